/*
 * doInBackground fetches and parses the reply off the main thread and returns null on any failure.
 * onPostExecute runs on the main thread: it compares the reply's VersionCode with the installed
 * versionCode and shows a two-button dialog only when the server's code is higher. The activity
 * passed in is kept for both the dialog and the store link.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the event server for the newest app version of the client
 * (GET EventsUrl + "Client/AppVersion?ClientKey=&Platform=Android" → {"VersionCode":int, "Message":"..."})
 * and, when it is newer than the installed one, offers to open the app's store page.
 */
public class CheckAppVersionUpdateTask extends AsyncTask<Void, Void, JSONObject> {

	private final Activity activity;

	public CheckAppVersionUpdateTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(ApplicationClass.EventsUrl + "Client/AppVersion?ClientKey="
					+ ApplicationClass.ClientKey + "&Platform=Android");
			conn = (HttpURLConnection) url.openConnection();
			// Every request carries the shared basic-auth header. The five-second connect and read
			// limits keep a slow server from holding up the task.
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any status other than 200 means no update prompt.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined without separators, which does not affect parsing the JSON.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		// No dialog is shown for an activity that is already finishing.
		if (reply == null || activity.isFinishing()) {
			return;
		}
		try {
			int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// A missing or non-numeric VersionCode reads as 0, which never exceeds an installed
			// code. For example, server 12 with installed 11 shows the dialog; 11 with 11 does
			// not.
			if (reply.optInt("VersionCode", 0) <= installed) {
				return;
			}
			final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			((TextView) dialog.findViewById(R.id.title)).setText(R.string.start_app_update_title);
			((TextView) dialog.findViewById(R.id.message)).setText(
					reply.optString("Message", activity.getString(R.string.start_app_update_message)));
			Button update = (Button) dialog.findViewById(R.id.dialog_ok);
			update.setText(R.string.start_app_update_ok);
			update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The market: link needs an app that handles it. If there is none,
					// startActivity throws; the exception is caught after the dialog has already
					// been dismissed.
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			Button later = (Button) dialog.findViewById(R.id.dialog_cancel);
			later.setText(R.string.start_app_update_later);
			later.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
