/*
 * Runs as an AsyncTask: onPreExecute shows a progress dialog on the UI thread, doInBackground
 * posts the request and saves the reply off the UI thread, and onPostExecute closes the dialog and
 * reports to the handler. doInBackground returns the reply text on success and null on any
 * failure, and that value alone decides which handler calls follow. pd is the one piece of state
 * shared between the UI-thread steps. The task is built once per run with its event key, context,
 * handler and navigation flag.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.valdatix.matchmaking.MatchmakingPostResultHandler;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the matching of the signed-in user's profile against the event's sessions, exhibitors and
 * attendees on the server (POST EventsUrl + "event/MatchMaking" with EventKey, UserProfileKey and
 * ClientKEY; reply {"IsSuccess", "Connections":[ConnectionModel.Connections...]}).
 * A successful reply is kept in filesDir/<eventKey>/MatchMakingResults.json, where
 * MatchMakingResultFragments reads it, and handed to handleResult(String).
 * Then the handler gets handleResultInNextActivity(true) when openNextActivity is set (the wizard
 * leaves for the main screen), otherwise handleResult(true); a failure gives handleResult(false).
 */
public class MatchMakingAsyncTask extends AsyncTask<Void, Void, String> {

	public static final String RESULT_FILE_NAME = "MatchMakingResults";

	/**
	 * Event key: sent as EventKey and also names the folder under filesDir where the result file
	 * is written.
	 */
	String ekey;
	Context context;
	MatchmakingPostResultHandler handler;
	boolean openNextActivity;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; it stays null until the task is
	 * executed.
	 */
	ProgressDialog pd = null;

	public MatchMakingAsyncTask(String ekey, Context context, MatchmakingPostResultHandler handler, boolean openNextActivity) {
		this.ekey = ekey;
		this.context = context;
		this.handler = handler;
		this.openNextActivity = openNextActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.setMessage("Matching...");
		pd.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			JSONObject input = new JSONObject();
			input.put("EventKey", ekey);
			// Profile key of the signed-in member, looked up in the preferences stored for the
			// client key.
			input.put("UserProfileKey", writeRegistrationData
					.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
			input.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());

			connection = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "event/MatchMaking").openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Content-Language", "en-US");
			connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			OutputStream out = connection.getOutputStream();
			out.write(input.toString().getBytes("UTF-8"));
			out.close();

			// Only 200 and 201 carry a result.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_CREATED) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();

			String result = sb.toString();
			// A reply without IsSuccess counts as a failure, and a body that is not JSON throws
			// and is caught below; the file is written only after this check, so a failed reply
			// leaves any earlier result file as it was.
			if (!new JSONObject(result).optBoolean("IsSuccess", false)) {
				return null;
			}
			File dir = new File(context.getFilesDir(), ekey);
			// Creates filesDir/<ekey> when it is missing; if the folder still cannot be used, the
			// stream below throws and the task returns null.
			dir.mkdirs();
			FileOutputStream fos = new FileOutputStream(new File(dir, RESULT_FILE_NAME + ".json"));
			fos.write(result.getBytes("UTF-8"));
			fos.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null returns for a bad status or IsSuccess
			// false.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Dismissing a dialog whose activity is finishing can throw, so that case is skipped
			// and the whole call is guarded.
			if (pd != null && pd.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// null stands for every failure: a status other than 200/201, IsSuccess false, a network
		// or parse error, or a file write error, and all of them show the same timeout message.
		if (result == null) {
			ApplicationResource AppRes = ApplicationResource.getInstance(context.getApplicationContext());
			Toast toast = Toast.makeText(context, AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n"
					+ AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (handler != null) {
				handler.handleResult(false);
			}
			return;
		}

		// The handler receives the raw JSON first, then the boolean or next-activity call, so the
		// data is in place before it reacts.
		if (handler != null) {
			handler.handleResult(result);
			if (openNextActivity) {
				handler.handleResultInNextActivity(true);
			} else {
				handler.handleResult(true);
			}
		}
	}
}
