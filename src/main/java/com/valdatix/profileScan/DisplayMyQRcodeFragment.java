/*
 * Shows the signed-in user's profile as a QR code. When both network checks pass and the stored
 * member profile key passes NetworkCheck.nullCheck, onCreateView starts a background task that
 * fetches the profile JSON. setUserInfo receives that JSON, builds the code's text from the first
 * profile, and takes the format from the event's scan.json setting. The setting chooses a
 * comma-joined field list, a vCard 3.0 string or the badge name for the current event, and the
 * code is drawn sized to the screen. When the setting is missing or holds another value, no code
 * is drawn; when the network checks fail, only an alert message is shown.
 */
package com.valdatix.profileScan;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdatix.memodule.QRCodeEncoder;
import com.valdatix.models.ScanSetting;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

public class DisplayMyQRcodeFragment extends BaseFragment {

	View displayMyQRcodeFragmentView;

	/**
	 * Set by the two NetworkCheck calls in onCreateView; the download starts only when both are
	 * true.
	 */
	boolean network_no_wifi = false;
	boolean network_no_wifi_Available = false;

	/**
	 * First entry of the downloaded Profiles array, kept so the BadgeID branch can read its
	 * EventUserProfiles.
	 */
	JSONObject Profile = null;
	String EventKey=null;

	ApplicationResource AppResource =null;

	Theme thm = null;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		displayMyQRcodeFragmentView = inflater.inflate(
				R.layout.display_my_qr_fragment_view, container, false);

		AppResource = ApplicationResource.getInstance(getActivity());

		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		 network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity()
					.getApplicationContext());

			network_no_wifi_Available = NetworkCheck
					.checkNetworkConnectionWithWifi(getActivity()
							.getApplicationContext());

			if (network_no_wifi && network_no_wifi_Available) {

				String ContactKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
						ApplicationClass.ClientKey);

				// When the key fails this check, nothing is downloaded and the screen stays blank
				// with no message.
				if (NetworkCheck.nullCheck(ContactKey)) {
					new JsonSettingsAndProfileDownloadTask().execute();
				}
			}else{
				showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			}

		return displayMyQRcodeFragmentView;
	}

	/**
	 * Runs on the UI thread from onPostExecute. Fields are read in order inside one try block; any
	 * exception ends the reading silently, so every later field stays an empty string (a missing
	 * FirstName key also leaves LastName, Title, Employer and UserProfileKey empty).
	 */
	private void setUserInfo(String jsonstring) {

		String Firstname = "";
		String Lastname = "";
		String Email = "";
		String Phone = "";
		String Title = "";
		String Employer = "";
		String UserProfileKey="";

		try {
			JSONObject object = new JSONObject(jsonstring); // convering
															// toString and the
															// json object
			JSONArray jsonArray = object.getJSONArray("Profiles");
			Profile = jsonArray.getJSONObject(0);

			if (NetworkCheck.nullCheckWithField(Profile, "Email"))
				Email = Profile.getString("Email");

			if (NetworkCheck.nullCheckWithField(Profile, "Phone"))
				Phone = Profile.getString("Phone");

			Firstname = "";
			// A value equal to the field's own name is treated as a placeholder and left empty;
			// getString throws when the key is absent, which skips the rest of the block.
			if (Profile.getString("FirstName") != null
					&& !Profile.getString("FirstName").equals("")
					&& !Profile.getString("FirstName").equals("FirstName"))
				Firstname = Profile.getString("FirstName");

			// capitalize the first letter, if there is one
			if (Firstname.length() > 0)
				Firstname = Firstname.substring(0, 1).toUpperCase()
						+ Firstname.substring(1);

			Lastname = "";

			if (Profile.getString("LastName") != null
					&& !Profile.getString("LastName").equals("")
					&& !Profile.getString("LastName").equals("LastName"))
				Lastname = Profile.getString("LastName");

			if (Lastname.length() > 0)
				Lastname = Lastname.substring(0, 1).toUpperCase()
						+ Lastname.substring(1);

			if (NetworkCheck.nullCheckWithField(Profile, "Title"))
				Title = Profile.getString("Title");

			if (NetworkCheck.nullCheckWithField(Profile, "Employer"))
				Employer = Profile.getString("Employer");


			// Read last, so any earlier exception leaves it empty.
			UserProfileKey = Profile.getString("UserProfileID");

		} catch (Exception e) {

		}

		// Stays null unless one of the three scan types matches, and then no QR code is drawn.
		String scaneData = null;

		String paths = getActivity().getFilesDir().toString() + "/"+ EventKey;
		File OutputFile = new File(paths, "scan.json");
		Gson gson = new GsonBuilder().create();
		ScanSetting scanSetting =null;
		try {
			// A missing scan.json is caught and printed, leaving scanSetting null.
			scanSetting = FileUtils.readJsonFile(gson, OutputFile, ScanSetting.class);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Fields are joined in a fixed order; for example key 42, Ann, Lee with the other four
		// fields empty gives "42,Ann,Lee,,,,".
		if(scanSetting!=null && scanSetting.getScanSetting()!=null && scanSetting.getScanSetting().getAttendeeScanType()!=null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia")){
			scaneData =UserProfileKey + "," + Firstname
					+ "," + Lastname + "," + Email
					+ "," + Phone + "," + Title + ","
					+ Employer;

		}else if(scanSetting!=null && scanSetting.getScanSetting()!=null && scanSetting.getScanSetting().getAttendeeScanType()!=null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0")){

			// Builds a vCard from the name, organization, email, title and phone, written out as
			// version 3.0 text.
			VCard   vcard = new VCard();
			StructuredName n = new StructuredName();
			n.setFamily(Lastname);
			n.setGiven(Firstname);
			vcard.setStructuredName(n);
			vcard.setOrganization(Employer);
			vcard.addEmail(Email);
			vcard.addTitle(Title);
			vcard.addTelephoneNumber(Phone);

			String  vcardData = Ezvcard.write(vcard).version(VCardVersion.V3_0).go();

			scaneData =vcardData;

		}else if(scanSetting!=null && scanSetting.getScanSetting()!=null && scanSetting.getScanSetting().getAttendeeScanType()!=null && scanSetting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")){

			try {
				String BadgeID = null;
				// Finds the EventUserProfiles entry whose EventKey matches the current event,
				// ignoring case; if several match, the last one wins. If Profile is null because
				// parsing failed, the exception is caught and no code is drawn.
				JSONArray jsonArray= Profile.getJSONArray("EventUserProfiles");
				for(int i=0; i< jsonArray.length();i++)
				{
					if(jsonArray.getJSONObject(i).getString("EventKey").equalsIgnoreCase(EventKey)) {

						BadgeID = jsonArray.getJSONObject(i).getString("BadgeName");
						scaneData =BadgeID;
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}


		// Draws only when the text passes NetworkCheck.nullCheck.
		if(NetworkCheck.nullCheck(scaneData)){
			WindowManager manager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			int width;
			int height;
			int smallerDimension;

			// getSize is tried on newer API levels, with getWidth and getHeight as the fallback.
			if(Build.VERSION.SDK_INT >= 11){
				try {
					Point point = new Point();
					display.getSize(point);
					width = point.x;
					height = point.y;
				}
				catch (Exception ignored) {
					width = display.getWidth();
					height = display.getHeight();
				}
			}else {
				width = display.getWidth();
				height = display.getHeight();
			}

			smallerDimension = width < height ? width : height;
			// The code is three quarters of the shorter screen edge; for 1080x1920 that is 1080 *
			// 3 / 4 = 810 pixels, in integer arithmetic with the multiplication done first.
			smallerDimension = smallerDimension * 3 / 4;
			QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(scaneData,
					null,
					"TEXT_TYPE",
					BarcodeFormat.QR_CODE.toString(),
					smallerDimension);
			try {
				Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
				ImageView my_image = (ImageView) displayMyQRcodeFragmentView.findViewById(R.id.image_qrcode);

				my_image.setImageBitmap(bitmap);

			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the profile response body, or null; failed records an exception so onPostExecute can
	 * tell a network error from a non-success response.
	 */
	public class JsonSettingsAndProfileDownloadTask extends
			AsyncTask<String, Void, String> {
		String Type = null;
		ProgressDialog pd = null;
		boolean failed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null for any response code other than 200 or 201, including 404; in those
			// cases failed stays false and no message is shown.
			String output = null;
			String authentication = ApplicationClass.BasicAuth;

			HttpURLConnection httpUrlConnection = null;
			try {
				StringBuilder result = null;
				// The client key is lowercased and the profile key is read again from preferences,
				// here on the background thread.
				String URL = ApplicationClass.EventsUrl
						+ "event/UserProfile?ClientKey="
						+ ApplicationClass.ClientKey.toLowerCase()
						+ "&UserProfileKEY="
						+ writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey);

				URL url = new URL(URL);
				httpUrlConnection = (HttpURLConnection) url.openConnection();

				httpUrlConnection.setRequestMethod("GET");

				httpUrlConnection.setRequestProperty("Content-length", "0");
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setAllowUserInteraction(false);
				httpUrlConnection.setConnectTimeout(30000);
				httpUrlConnection.setReadTimeout(30000);
				// add HTTP headers
				httpUrlConnection
						.setRequestProperty("Authorization", authentication);

				httpUrlConnection.connect();

				int resCode = httpUrlConnection.getResponseCode();
				// 200 and 201 both read the body; lines are joined without line breaks, which JSON
				// parsing tolerates.
				switch (resCode) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(
									httpUrlConnection.getInputStream()));

					String line;
					result = new StringBuilder();


					while ((line = reader.readLine()) != null) {

						result.append(line);
					}

					reader.close();
					output = result.toString();

					break;
				case HttpURLConnection.HTTP_NOT_FOUND:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			} finally {
				// Runs on success and on failure, so the connection is always released.
				if (httpUrlConnection != null)
					httpUrlConnection.disconnect();
			}
			return output;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed before the activity check so it does not stay open after the
			// fragment is detached.
			if (pd.isShowing())
				pd.dismiss();

			// getActivity() is null once the fragment is detached; returning here avoids touching
			// the views or a missing context.
			if (getActivity() == null)
				return;

			if (result != null) {
				setUserInfo(result);

			} else if (failed) {
				showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			}
		}
	}

}
