/*
 * Downloads one event's content in the background and stores it as files under the app's files
 * directory, in a folder named by the event key. onPreExecute sets up whichever progress widget
 * was supplied and creates the image downloader. doInBackground queues every listed image on that
 * downloader, then fetches a fixed sequence of JSON endpoints and publishes progress between
 * steps. onProgressUpdate copies each value into the event object and the widget, and shows the
 * label that readJsonFromUrlUsingHttpConnection sets after each saved file. onPostExecute drops
 * many static singletons, hides the progress UI and parses the event; its optional opt-in dialog
 * leads into setupButtonAction.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.applogin.UserData;
import com.valdatix.matchmaking.MatchMakingContainerActivity;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.models.EventInfo;
import com.valdatix.moduleabstract.AbstractModuleSingleton;
import com.valdatix.moduleabstract.AuthorSingletonClass;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.UserProfileConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import loadingdots.DotsTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.ClientAuth;
import utils.CountlyAnalyticsSingleton;
import utils.FileUtils;
import utils.ListCountSingleton;
import utils.MessageCenterSettingClass;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.TempProfileKeys;
import utils.Theme;

/**
 * Runs as an AsyncTask whose String parameters are ignored and whose Integer progress values run
 * from 0 to 100. doInBackground returns "" when it reaches its end, even if single fetches failed,
 * because each fetch has its own catch. It returns null only when an exception escapes the outer
 * try, and onPostExecute treats null as a failed download.
 */
public class SingleEventDownloadAsynTask extends AsyncTask<String, Integer, String>
{

	/**
	 * Static, so every instance and any caller of the static accessors below share it. It starts
	 * at 1 and onPostExecute sets it back to 0; the download loop in this class never reads it.
	 */
	static int progress = 1;
	/**
	 * Must be an Activity for the dialog listeners and setupButtonAction, which cast it. Its files
	 * directory is the root of every folder written here.
	 */
	private Context context = null;
	/**
	 * The event being downloaded: its key names the target folder and the query string of each
	 * request, and it receives the timestamp, server time and every progress value.
	 */
	private EventClass EC = null;
	/**
	 * Takes precedence over the circular bar: every branch that picks a widget checks this one
	 * first.
	 */
	private ProgressBar pb = null;


	/**
	 * When true, onPostExecute shows the notification opt-in dialog and may send the download
	 * analytics event. When false, onPreExecute shows a ProgressDialog if an indicator image was
	 * given, and the after-update listener is called.
	 */
	boolean askForNotification = false;
	/**
	 * Created in onPreExecute on every path, so it is non-null by the time doInBackground queues
	 * images on it.
	 */
	ImageDownloaderForEvent loader = null;
	MenuAdapter myListAdapter = null;
	ApplicationResource AppRes = null;

	CountlyAnalyticsSingleton countlyAnalytics=null;

	/**
	 * Hidden when the task starts; its presence with askForNotification false also decides whether
	 * the ProgressDialog is used.
	 */
	ImageView img_indicator_download = null;
	RateTextCircularProgressBar mRateTextCircularProgressBar = null;
	TextView downloadedIndicator = null;

    /**
     * When true, setupButtonAction does nothing, so the opt-in buttons only dismiss the dialog.
     */
    private boolean flagOfMenuActivity = false;
	/**
	 * Label text shared between threads: readJsonFromUrlUsingHttpConnection writes it on the
	 * worker thread and onProgressUpdate reads it on the UI thread. Every assignment in this class
	 * gives a non-empty string, which onProgressUpdate relies on when it reads the first
	 * character.
	 */
	String download = "";

	ProgressDialog Progdialog=null;
	/**
	 * Set after each fetch and read by the next successful fetch when it builds the label. The
	 * text shown after the tracks fetch therefore reads "Speakers Downloaded", and the first
	 * fetch, made while this is still "", produces " Downloaded".
	 */
	String moduleName = "";
	/**
	 * Filled in onPostExecute just before the opt-in dialog is built; both button listeners read
	 * it.
	 */
	String EvtKey = null;


	/**
	 * Variant with a text label that shows the "Downloading Images.." text and later step labels.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass evtClass, ProgressBar pb,  boolean flagt,boolean askNotification,TextView textView) {
		this.context = context;
		this.EC = evtClass;
		this.pb = pb;
		this.flagOfMenuActivity = flagt;
		this.askForNotification = askNotification;
		this.downloadedIndicator = textView;
		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * Variant for menu rows: the adapter is refreshed in onPostExecute, and the indicator image is
	 * hidden while the download runs.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass evtClass, ProgressBar pb, boolean flagt, boolean askNotification, MenuAdapter menuAdapter, ImageView img_indicator_download) {
		this.context = context;
		this.EC = evtClass;
		this.pb = pb;
		this.img_indicator_download = img_indicator_download;
		this.flagOfMenuActivity = flagt;
		this.askForNotification = askNotification;
		this.myListAdapter = menuAdapter;
		AppRes = ApplicationResource.getInstance(context);
	}


	/**
	 * Same as the menu variant, plus a circular bar that is used only when pb is null.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass evtClass, ProgressBar pb, boolean flagt, boolean askNotification, MenuAdapter menuAdapter, ImageView img_indicator_download,RateTextCircularProgressBar rateTextCircularProgressBar) {
		this.context = context;
		this.EC = evtClass;
		this.pb = pb;
		this.img_indicator_download = img_indicator_download;
		this.flagOfMenuActivity = flagt;
		this.askForNotification = askNotification;
		this.myListAdapter = menuAdapter;
		mRateTextCircularProgressBar = rateTextCircularProgressBar;
		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * With isShowDialog true, onPreExecute builds a full-screen dialog whose circular bar then
	 * serves as the progress widget. The field initializer for isShowDialog runs before this body,
	 * so the value assigned here stands.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass evtClass, ProgressBar pb,  boolean flagt,boolean askNotification,boolean isShowDialog) {
		this.context = context;
		this.EC = evtClass;
		this.pb = pb;
		this.flagOfMenuActivity = flagt;
		this.askForNotification = askNotification;
		this.isShowDialog = isShowDialog;
		AppRes = ApplicationResource.getInstance(context);
	}



	public static int getProgress() {
		return progress;
	}

	/**
	 * Post-increment: with progress at 5 this returns 5 and leaves 6 stored.
	 */
	public static int IncrementProgress() {
		return progress++;
	}

	public static void setProgress(int progress) {
		SingleEventDownloadAsynTask.progress = progress;
	}


	/**
	 * Runs on the UI thread before doInBackground, so every widget and the loader exist before any
	 * background work starts.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		download = "Downloading Images..";
		// Must run before the widget selection below, because showDialoug assigns
		// mRateTextCircularProgressBar; with pb null the loader then binds to the dialog's bar.
		if(isShowDialog){
			showDialoug();
		}
		// The ProgressDialog is used only on the path where no opt-in question follows and an
		// indicator image exists; onProgressUpdate updates its message and onPostExecute dismisses
		// it.
		if(!askForNotification && img_indicator_download != null){
			Progdialog = new ProgressDialog(context, 3);
			Progdialog.setCancelable(false);
			Progdialog.setMessage(download);
			Progdialog.setCancelable(false);
			Progdialog.show();
		}
		// Picks the widget the loader reports to: pb first, then the circular bar, and otherwise a
		// null bar. The event object is told a bar is visible only in the first two cases.
		if (pb != null) {
			loader = new ImageDownloaderForEvent(context, pb, EC);
			if(downloadedIndicator != null){
				downloadedIndicator.setText(download);
			}
			pb.setVisibility(View.VISIBLE);
			EC.setProgressBarVisibility(true);
			pb.invalidate();
		}else if(mRateTextCircularProgressBar != null){
			loader = new ImageDownloaderForEvent(context, mRateTextCircularProgressBar, EC);
			EC.setProgressBarVisibility(true);
		}else{
			// Reached only when both widgets are null, so the loader is built with a null bar.
			loader = new ImageDownloaderForEvent(context,mRateTextCircularProgressBar , EC);
		}


		if (img_indicator_download != null){
			img_indicator_download.setVisibility(View.GONE);
		}



		// Any exception in this block is printed and ignored, so preparing login data or clearing
		// caches never stops the download from starting.
		try
		{
			String userMemberProfileKey="";
			if(!TextUtils.isEmpty(userMemberProfileKey) && NetworkCheck.nullCheck(EC.getUserProfileKey())){
				String userName = "";
				String password = "";

				// Reads the remembered login JSON and takes the user name and password from it; if
				// either the string or the parsed object is null, both stay empty.
				String regData = writeRegistrationData.getRememberAppLoginData(context);
				if(regData!=null){
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson = gsonb.create();
					UserData userData =  gson.fromJson(regData, UserData.class);
					if(userData!=null) {
						userName = userData.getUserName();
						password = userData.getPass();
					}
				}

				// Temporary profile keys are saved only once per event key; an existing entry is
				// left as it is.
				if(writeRegistrationData.getTempProfileKeys(context, EC.getClienteventKey())==null){
					TempProfileKeys tempobj = new TempProfileKeys(EC.getCevClientkey(), EC.getUserProfileKey(), EC.getEventUserProfileKey());
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson = gsonb.create();
					String temp_obj = gson.toJson(tempobj);
					writeRegistrationData.saveTempProfileKeys(context, EC.getClienteventKey(), temp_obj);
				}

				writeRegistrationData.setEventKeyForAppLogin(context, EC.getClienteventKey());
				writeRegistrationData.saveClientMapping(context, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(EC.getUserProfileKey(), userName, password));
				writeRegistrationData.saveClientMappingDummy(context, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(EC.getUserProfileKey(), userName, password));
				writeRegistrationData.saveClientMemprofileKey(context, EC.getUserProfileKey(), ApplicationClass.ClientKey, EC.getEventUserProfileKey());
				writeRegistrationData.saveClientMemprofileKeyForEventlist(context, EC.getUserProfileKey(), ApplicationClass.ClientKey, EC.getEventUserProfileKey());

				// Reads the same remembered-login data again. A null string gives a null UserData,
				// and the next getter call then throws into the catch below, which also skips the
				// cache clearing.
				String jsons = writeRegistrationData.getRememberAppLoginData(context);
				Gson gson = new Gson();
				UserData userdata = null;
				userdata = gson.fromJson(jsons, UserData.class);
				String name = "";
				// Builds the display name as "First Last", as "First" alone when there is no last
				// name, and as "" when there is no first name.
				if (NetworkCheck.nullCheck(userdata.getFirstName())) {
					name = userdata.getFirstName();
					if (NetworkCheck.nullCheck(userdata.getLastName()))
						name = name + " " + userdata.getLastName();
				}
				writeRegistrationData.saveRegisterData(context, ApplicationClass.ClientKey, name, userdata.getCompanyName(), userdata.getEmailAdds(), "", userdata.getJobTitle(), userdata.getUserName(), userdata.getPass(), userdata.getProfileImage(), userdata.getFirstName(), userdata.getLastName(), "");
			}

			((ApplicationClass) context.getApplicationContext()).getImageLoader().clearMemoryCache();
			((ApplicationClass) context.getApplicationContext()).getImageLoader().clearDiscCache();
		}catch(Exception e){
			// Printing the trace is the only handling; the task goes on as if this block had
			// succeeded.
			e.printStackTrace();
		}
	}

	/**
	 * Defaults to false; only the fourth constructor sets it.
	 */
	boolean isShowDialog = false;
	/**
	 * The full-screen progress dialog from showDialoug, dismissed in onPostExecute. The opt-in
	 * dialog there is a separate local variable.
	 */
	Dialog dialog=null;

	/**
	 * Builds a full-screen dialog with a transparent background from the progress layout, takes
	 * its circular bar as the task's widget with a maximum of 100, and shows it. The dialog cannot
	 * be cancelled, so it stays up until onPostExecute dismisses it.
	 */
	public void showDialoug(){
		dialog = new Dialog(context,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the background call is guarded; the setLayout call two lines later uses getWindow()
		// without a guard.
		try{dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}catch (Exception e){e.printStackTrace();}
		dialog.setContentView(R.layout.layout_progress);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		mRateTextCircularProgressBar=	(RateTextCircularProgressBar)dialog.findViewById(R.id.progressBar);
		mRateTextCircularProgressBar.setMax(100);
		mRateTextCircularProgressBar.clearAnimation();

		mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10);
		TextView txt_update=(TextView)dialog.findViewById(R.id.txt_update);
		txt_update.setText("Downloading content");
		DotsTextView dots=(DotsTextView)dialog.findViewById(R.id.dots);
		// Toggles the dots animation, then hides the dots view either way, so only the percentage
		// text and the caption stay visible.
		if (dots.isPlaying())
			dots. stop();
		else
			dots.start();
		dots.setVisibility(View.GONE);
		txt_update.setVisibility(View.VISIBLE);
		mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);
		CircularProgressBar.isDownload = true;
		dialog.setCancelable(false);

		if (dialog != null) {

			dialog.show();
		}
	}

	/**
	 * Runs on the worker thread. It fetches the image list, then the server time, then each
	 * content endpoint in a fixed order, each in its own try so one failure doesn't stop the
	 * others. Loading app resources and the login tracking call come last, followed by a final
	 * progress of 100.
	 */
	@Override
	protected String doInBackground(String... params) {
		try
		{

			String s = "";
			// Chooses the timestamp pattern that matches the device's 12- or 24-hour setting: "kk"
			// gives an hour from 1 to 24, "hh" gives 1 to 12 followed by AM or PM.
			if (DateFormat.is24HourFormat(context)) {
				s = (String) DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
			} else {
				s = (String) DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
			}

			EC.setLastUpdatedDateTime(s);
			int currProgress = 0;

			// Folder named by the event key under the app's files directory. Every fetch except
			// AppSettings writes its JSON file here, and mkdirs creates it on the first download.
			String clientFilesPath = context.getFilesDir() + "/" + EC.getClienteventKey();
			File filescache = new File(clientFilesPath);
			filescache.mkdirs();


			try {
				int ProgressValue = 0;
				 // The image loader receives this base value plus the image count; with 40 images
				 // it gets 57.
				 ProgressValue = 17;
				HttpURLConnection conn = null;
				if (!TextUtils.isEmpty("")) {
					URL url = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + EC.getClienteventKey() + "&ApplicationKey=");
					conn = (HttpURLConnection) url.openConnection();
				} else {
					URL url = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + EC.getClienteventKey());
					conn = (HttpURLConnection) url.openConnection();
				}
				// GET with 5-second connect and read timeouts. Any status other than 200 or 201
				// skips the images without an error.
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				conn.connect();
				int status = conn.getResponseCode();
				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}
						br.close();
						conn.disconnect();
						// The body must be a JSON array of image names; anything else throws into
						// the outer catch, and then no image is queued and currProgress stays 0.
						JSONArray json = new JSONArray(sb.toString());
						// the image count is the starting point of the progress unless a progress bar already has a value
						currProgress = json.length();
						// With 40 images, currProgress becomes 40 and ProgressValue becomes 57.
						ProgressValue += json.length();

						try {
							for (int i = 0; i < json.length(); i++) {
								String imagename = json.getString(i);
								// Backslashes become forward slashes so a stored Windows-style
								// path can be appended to a URL.
								imagename = imagename.replace("\\", "/");
								String imagepath = ApplicationClass.EventsUrlImage;
								try {
									if (!TextUtils.isEmpty("") && imagename.toLowerCase().startsWith("".toLowerCase())) {
										imagepath = ApplicationClass.ApplicationImage;
									}
									// Names that start with the client key come from the client
									// image base; all other names keep the event image base.
									if (imagename.startsWith(ApplicationClass.ClientKey)) {
										imagepath = ApplicationClass.ClientUrlImage;
									}
									// A failure on one image is swallowed, so the loop goes on to
									// the next index.
									loader.GetImageFromUrl(context, imagepath, imagename, i, ProgressValue);

								} catch (Exception exc) {
								}
							}

							// Runs only after every image has been queued: the loader is shut down
							// and then asked to check for completion.
							loader.shutdown();
							loader.CheckAllDone();
						} catch (Exception exc) {

						}
						break;
				}
			} catch (Exception exc) {
			}
			try
			{
				// Fetches the server's current time. The text is stored on the event only when the
				// body is non-empty, and it keeps the trailing newline that the read loop adds.
				URL url = new URL(ApplicationClass.EventsUrl + "serverdatetime");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);

				conn.connect();
				int status = conn.getResponseCode();

				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}
						br.close();
						conn.disconnect();

						if(sb.length()!=0)
							EC.setServerDateTime(sb.toString());
				}
			}
			catch(Exception e) {
				// String.valueOf turns a null exception message into the text "null" before
				// logging.
				Log.i("-------",String.valueOf(e.getMessage()));
			}

			// These two values set the progress sequence: each step adds progressStep to
			// progressOffset, and the value published is currProgress plus progressOffset.
			int progressOffset;
			int progressStep;
			try
			{
				// Kept only on the branch where the circular bar reads 0 and images were listed.
				// That branch starts at 0 with steps of 4, and after the 22 increments below it
				// reaches 4 + 22 × 4 = 92 before the final 100.
				progressOffset = 4;
				// With pb, counting continues from the bar's current value one unit at a time. If
				// pb shows 30, the first publish is 31.
				if (pb != null) {
					currProgress = pb.getProgress();
					progressStep = 1;
					progressOffset = 1;
				}else if(mRateTextCircularProgressBar != null){
					// A circular bar that already shows progress is continued in steps of 1 from
					// its current value.
					if(mRateTextCircularProgressBar.getProgress() != 0){
						currProgress = mRateTextCircularProgressBar.getProgress();
						progressStep = 1;
						progressOffset = 1;
					}else if(currProgress != 0){


						currProgress = 0;
						progressStep = 4;
					}else{
						// With no images and an empty circular bar, counting starts at 0 in steps
						// of 1, so the last stepped publish is 23.
						progressStep = 1;
						progressOffset = 1;
					}




				}else {
					progressStep = 1;
					progressOffset = 1;
				}

			    try
				{

					// First publish before any JSON fetch: 1 in the single-step cases from 0, and
					// 4 in the four-step case.
					publishProgress(currProgress + progressOffset);
					URL url = new URL(ApplicationClass.EventsUrl + "event/presenters");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "Presenters",filescache);
					Log.i("presenters------","presenters*******");
				}catch(Exception e) { }
			}
			catch (Exception e)
			{
				// Assigns both values so they are definitely assigned once this try ends, as Java
				// requires before the additions below read them.
				progressStep = 1;
				progressOffset = 1;
			}
				// The logged figures are fixed offsets of currProgress and don't match the
				// published value when the step is 4.
				Log.i("pb progresss json---------",""+(currProgress + 2));
				moduleName = "Speakers";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

                 try
				{
					URL url2 = new URL(ApplicationClass.EventsUrl + "event/tracks");
					readJsonFromUrlUsingHttpConnection(url2.toString(),EC.getClienteventKey(), "Tracks",filescache);
					Log.i("Tracks------","Tracks*******");
				}catch(Exception e) { }
				Log.i("pb progresss json---------",""+(currProgress+3));
				moduleName = "Tracks";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL url3 = new URL(ApplicationClass.EventsUrl + "event/info");
					readJsonFromUrlUsingHttpConnection(url3.toString(),EC.getClienteventKey(), "Info",filescache);
					Log.i("info------", "info********");
				}catch(Exception e) {  }
				Log.i("pb progresss json---------",""+(currProgress+4));
				moduleName = "Event info";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL acturl = new URL(ApplicationClass.EventsUrl + "event/activities");

					readJsonFromUrlUsingHttpConnection(acturl.toString(),EC.getClienteventKey(), "Activities",filescache);
					Log.i("activities--------","activities******");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+5));
				moduleName = "Sessions";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL murl = new URL(ApplicationClass.EventsUrl + "event/menu");
					readJsonFromUrlUsingHttpConnection(murl.toString(), EC.getClienteventKey(),
							"Menu",filescache);
					Log.i("Menu-------", "Menu******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+6));
				moduleName = "Menus";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL spurl = new URL(ApplicationClass.EventsUrl + "event/sponsors");

					readJsonFromUrlUsingHttpConnection(spurl.toString(), EC.getClienteventKey(),
							"Sponsers",filescache);
					Log.i("Sponsers------", "Sponsers*******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+7));
				moduleName = "Sponsors";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL surl = new URL(ApplicationClass.EventsUrl + "event/maps");

					readJsonFromUrlUsingHttpConnection(surl.toString(), EC.getClienteventKey(),
							"Maps",filescache);
					Log.i("AreaInfo-------", "AreaInfo********");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+8));
				moduleName = "Maps";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL aurl = new URL(ApplicationClass.EventsUrl + "event/areainfo");

					readJsonFromUrlUsingHttpConnection(aurl.toString(), EC.getClienteventKey(),
							"AreaInfo",filescache);
					Log.i("AreaInfo-----------------", "AreaInfo*******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+9));
				moduleName = "General info";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL extUrl = new URL(ApplicationClass.EventsUrl + "event/exhibitors");

					readJsonFromUrlUsingHttpConnection(extUrl.toString(), EC.getClienteventKey(),
							"Exhibitors",filescache);
					Log.i("exhibitors------", "exhibitors******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+10));
				moduleName = "Exhibitors";
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/attendeelist");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Attendees",filescache);
					Log.i("attendees------", "attendees*******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+11));
				moduleName = "Attendees";
				progressOffset += progressStep;
				// From this step on, a value of 100 or more is replaced by the widget's current
				// value, so only the final publish reaches 100. With pb starting at 90, the offset
				// here is 11, 101 is not below 100, and the bar's own value is published. With no
				// widget, nothing is published at these points.
				if (pb != null){
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				}
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/twitter");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Twitter",filescache);
					Log.i("Twitter-------", "Twitter******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+12));
				moduleName = "Twitter";
				progressOffset += progressStep;
				if (pb != null) {
					publishProgress(currProgress + progressOffset >= 100 ? pb.getProgress() : currProgress + progressOffset);
				}
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/surveys");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Surveys",filescache);
					Log.i("Surveys--------", "Surveys*******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+13));
				moduleName = "Survey";
				progressOffset += progressStep;
				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/Notifications");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Notification",filescache);
					Log.i("Notifications--------", "Notifications*******");
				}catch(Exception e){}

				Log.i("pb progresss json---------",""+(currProgress+14));
				moduleName = "Notifications";
				progressOffset += progressStep;
				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);


				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/facebook");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Facebook",filescache);
					Log.i("Facebook------", "Facebook*******");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+15));
				moduleName = "Facebook";
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);



				try
				{

					URL vimeourl = new URL(ApplicationClass.EventsUrl + "event/vimeo");
					readJsonFromUrlUsingHttpConnection(vimeourl.toString(), EC.getClienteventKey(), "Vimeo",filescache);
					Log.i("Vimeo---------------", "Vimeo**********");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+16));
				moduleName = "Vimeo";
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				// The favorites fetch has no increment of its own; the increment after the custom
				// elements fetch covers both.
				try
				{
					URL favurl = new URL(ApplicationClass.EventsUrl + "event/favorites");

					readJsonFromUrlUsingHttpConnection(favurl.toString(), EC.getClienteventKey(),
							"Favorites",filescache);
					Log.i("favorites---", "favorites******");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+17));

				try
				{
					URL customEleurl = new URL(ApplicationClass.EventsUrl + "event/Customelements");
					readJsonFromUrlUsingHttpConnection(customEleurl.toString(), EC.getClienteventKey(),
							"Customelements",filescache);
					Log.i("Customelements---------", "Customelements**********");
				}catch(Exception e){}
				moduleName = "Custom elements";
				Log.i("pb progresss json---------",""+(currProgress+17));
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				// The fetches from here to the abstracts step publish no progress, so the bar
				// holds its value while they run.
				try
				{
					URL pollShowingMapping = new URL(ApplicationClass.EventsUrl + "event/poll/mappings");
					readJsonFromUrlUsingHttpConnection(pollShowingMapping.toString(), EC.getClienteventKey(),
							"PollShowMapping",filescache);
					Log.i("PollShowMapping---------", "PollShowMapping**********");
				}catch(Exception e){}

				try
				{
					URL youtubeurl = new URL(ApplicationClass.EventsUrl + "event/youtube");
					readJsonFromUrlUsingHttpConnection(youtubeurl.toString(), EC.getClienteventKey(), "Youtube",filescache);
					Log.i("Youtube---------", "Youtube**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/Documents");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "Documents",filescache);
					Log.i("Documents---------", "Documents**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/customlinks");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "CustomLinks",filescache);
					Log.i("customlinks---------", "customlinks**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/getnewsfeed");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "getnewsfeed",filescache);

					Log.i("getnewsfeed---------", "getnewsfeed**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/Analytics");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "Analytics",filescache);
					Log.i("Analytics---------", "Analytics**********");
				}catch(Exception e){}


				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/photoshare");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "photoshare",filescache);
					Log.i("photoshare---------", "photoshare**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/theme");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "theme",filescache);
					Log.i("theme---------", "theme**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/CountlyAnalytics");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "CountlyAnalytics",filescache);
					Log.i("CountlyAnalytics---------", "CountlyAnalytics**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/Me");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "MeModule",filescache);
					Log.i("Me---------", "Me**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/IBeacons");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "IBeacons",filescache);
					Log.i("IBeacon---------", "IBeacons**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/evententitycount");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "evententitycount",filescache);
					Log.i("evententitycount---------", "evententitycount**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/MessageCenter/details");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "MessageCenter",filescache);
					Log.i("MessageCenterDetails---------", "MessageCenterDetail**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/scan");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "scan",filescache);

					Log.i("scan---------", "scan**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/question/Settings");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "questions",filescache);

					Log.i("questions---------", "questions**********");
				}catch(Exception e){}

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/abstracts");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "abstracts",filescache);

					Log.i("abstracts---------", "abstracts**********");
				}catch(Exception e){}

				moduleName = "Abstracts";
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/authors");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "authors",filescache);

					Log.i("authors---------", "authors**********");
				}catch(Exception e){}

				moduleName = "Authors";
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);

				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/presentations");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "presentations",filescache);

					Log.i("Presentations---------", "Presentations**********");
				}catch(Exception e){}

				moduleName = "Presentations";
				progressOffset += progressStep;

				if (pb != null)
					publishProgress(currProgress + progressOffset>=100?pb.getProgress():currProgress + progressOffset);
				else if(mRateTextCircularProgressBar != null)
					publishProgress(currProgress + progressOffset>=100? mRateTextCircularProgressBar.getProgress():currProgress + progressOffset);


				try
				{
					URL url = new URL(ApplicationClass.EventsUrl + "event/turnoutnow");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "turnoutnow",filescache);						Log.i("turnoutnow---------", "turnoutnow**********");
				}catch(Exception e){}

				try
				{
					// Uses a separate base URL; readJsonFromUrlUsingHttpConnection still appends
					// the eventkey query.
					URL url = new URL(ApplicationClass.instagramURL + "Event/Instagram");
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "Instagram",filescache);						Log.i("instagram---------", "instagram**********");
				}catch(Exception e){}

				try
				{
					// A complete URL from the application class; the eventkey query is appended to
					// it like the others.
					URL url = new URL(ApplicationClass.leadershipActivityTypeURL);
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "UserActivityType",filescache);						Log.i("UserActivityType----", "UserActivityType**********");
				}catch(Exception e){}

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "event/schedule");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"schedulesetting",filescache);
					Log.i("turnoutnow---------", "turnoutnow**********");
				}catch(Exception e){}

				try
				{
					URL atturl = new URL(ApplicationClass.EventsUrl + "Event/Quizes");

					readJsonFromUrlUsingHttpConnection(atturl.toString(), EC.getClienteventKey(),
							"Quizes",filescache);
					Log.i("Quizes---------", "Quizes**********");
				}catch(Exception e){}
				try
				{
					URL spurl = new URL(ApplicationClass.EventsUrl + "event/ACSWinners");

					readJsonFromUrlUsingHttpConnection(spurl.toString(), EC.getClienteventKey(),
							"ACSWinners",filescache);
					Log.i("ACSWinners------", "ACSWinners********");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+18));
				moduleName = "Winners";
				progressOffset += progressStep;

				// Published without the 100 cap used in the steps above, and this call runs
				// whether or not a widget exists.
				publishProgress(currProgress + progressOffset);


                try
				{
					URL spurl = new URL(ApplicationClass.EventsUrl + "event/UniProSupplierSchedules");

					readJsonFromUrlUsingHttpConnection(spurl.toString(), EC.getClienteventKey(),
							"UniProSupplierSchedules",filescache);
					Log.i("SupplierSchedules----", "UniProSupplierSchedules********");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+18));
				progressOffset += progressStep;

				publishProgress(currProgress + progressOffset);


			     try
				{
					URL spurl = new URL(ApplicationClass.EventsUrl + "event/UniProMemberSchedules");

					readJsonFromUrlUsingHttpConnection(spurl.toString(), EC.getClienteventKey(),
							"UniProMemberSchedules",filescache);
					Log.i("MemberSchedules------", "UniProMemberSchedules********");
				}catch(Exception e){}
				Log.i("pb progresss json---------",""+(currProgress+18));


                try
				{
					// App settings go to a folder named by the event's client key, not the event
					// key. The URL already carries the client key, and the AppSettings flag makes
					// the fetch use it unchanged.
					String clientpath = context.getFilesDir() + "/" + EC.getCevClientkey();
					File customFilescache = new File(clientpath);
					if (!customFilescache.exists())
						customFilescache.mkdirs();
					URL url = new URL(ApplicationClass.EventsUrl +"Client/Settings?ClientKey="+ApplicationClass.ClientKey);
					readJsonFromUrlUsingHttpConnection(url.toString(), EC.getClienteventKey(), "AppSettings",customFilescache);
					Log.i("AppSettings---------", "AppSettings**********");
				}catch(Exception e){}
				progressOffset += progressStep;


				publishProgress(currProgress + progressOffset);

                // Runs after all event files are saved; it writes a resources file shared by every
                // event at the root of the files directory.
                loadAppResources();

				trackDownloadedEventForLoginUser();

                // Always sent last, so the bar ends at 100 whatever the earlier steps produced.
                publishProgress(100);

		}
		catch (Exception exc)
		{
				// Resets the widget to 0; the null result makes onPostExecute show the failure
				// toast.
				publishProgress(0);
				return null;
		}

		return "";
	}

	/**
	 * Downloads the application text resources into Resources.json at the root of the files
	 * directory, replacing the previous file. The culture comes from the app settings unless a
	 * client group key is set, in which case it is en-US. Every exception is swallowed, and the
	 * stream and connection are closed in the finally block.
	 */
	private void loadAppResources(){
		HttpURLConnection conn = null;
		BufferedReader br = null;
		FileOutputStream out = null;
		try {

        	String clientFilesPath = "" + context.getApplicationContext().getFilesDir();
        	File filescache = new File(clientFilesPath);
			File jsonResources=new File(filescache, "Resources.json");
			URL url = null;
			ApplicationSettings AppSettings = ApplicationSettings.getAppSetting(context);

			if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
				url = new URL(ApplicationClass.EventsUrl + "ApplicationResources?Culture=" + AppSettings.getCulture());
			} else {
				url = new URL(ApplicationClass.EventsUrl + "ApplicationResources?Culture=en-US");
			}

			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-length", "0");
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setUseCaches(false);
			conn.setAllowUserInteraction(false);
			// Uses 30-second timeouts; the event JSON fetches allow 60 seconds and the image list
			// and server time allow 5.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);

			conn.connect();

			int status = conn.getResponseCode();

			switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line + "\n");
					}

					// Opened with append set to false, so a shorter response leaves no trailing
					// bytes from the previous file.
					out = new FileOutputStream(jsonResources, false);
					out.write(sb.toString().getBytes());

					out.close();
					br.close();
					break;
			}
			// Drops the cached resource instance after any request that didn't throw, whatever its
			// status, so the next access can't keep using the old instance.
			ApplicationResource._instance=null;
		}catch (Exception e){

		}finally {
			try { if (out != null) out.close(); } catch (IOException e) {}
			try { if (br != null) br.close(); } catch (IOException e) {}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Runs on the UI thread for each publishProgress call and receives the single value passed.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Clears this shared instance on every update, not only at the end of the download.
		InterActiveSingleton._instance = null;

		// Copies the value into the event object and the active widget, then refreshes the event
		// list adapter so the row for this event redraws with the new value.
		if (pb != null) {
			EC.setProgress1(values[0]);
			pb.setProgress(values[0]);
			if(EC.getAdapterOfList() != null)
				EC.getAdapterOfList().notifyDataSetChanged();
		}else if(mRateTextCircularProgressBar != null){
			EC.setProgress1(values[0]);
			mRateTextCircularProgressBar.setProgress(values[0]);
			mRateTextCircularProgressBar.invalidate();

			if(EC.getAdapterOfList() != null) {
				EC.getAdapterOfList().notifyDataSetChanged();
				// The circular-bar path also refreshes every section of the sectioned list
				// adapter.
				EC.getAdapterOfList().notifyAllSectionsDataSetChanged();
			}
		}

		// A label that equals one of these endpoint names is replaced by a generic
		// "Downloading..." text.
		if ((download).equals("theme") || (download).equals("IBeacons") || (download).equals("evententitycount") || (download).equals("turnoutnow") || (download).equals("Analytics")
				|| (download).equals("CountlyAnalytics")) {
			download = "Downloading...";
		}

		// Uppercases the first character. The label is never empty here, and the " Downloaded"
		// label from the first fetch starts with a space, which stays unchanged.
		download = Character.toUpperCase(download.charAt(0)) + download.substring(1);

		if(downloadedIndicator != null){
			downloadedIndicator.setText(download);
		}

		// Mirrors the onPreExecute condition, so the message is updated only on a dialog that was
		// created there.
		if(!askForNotification && img_indicator_download != null){
			if (Progdialog != null){
				Progdialog.setMessage(download);
				Progdialog.setCancelable(false);
				Progdialog.show();
			}
		}

	}

	/**
	 * Fetches one endpoint and saves its body as flag.json in destFile. Except for AppSettings,
	 * the URL is JsonUrl with "?eventkey=" and the event key appended. It returns true after a
	 * save and also after a status other than 200 or 201, in which case the file is left alone. It
	 * returns false when the rename fails or an exception is thrown; the caller ignores the
	 * result.
	 */
	public boolean readJsonFromUrlUsingHttpConnection(String JsonUrl,	String eventKey, String flag,	File destFile) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File tmpFilePath = null;
		try {
			try {
				URL url;
				conn = null;
				File destFilePath = null;
				destFilePath = new File(destFile, flag + ".json");
				// The AppSettings URL already has its query string, so it is used as given.
				if (flag.equals("AppSettings")) 
				{
					url = new URL(JsonUrl);
					conn = (HttpURLConnection) url.openConnection();
				} 
				else
				{
					if (flag.equalsIgnoreCase("Attendees")){
						if(!TextUtils.isEmpty("")){
							url = new URL(JsonUrl + "?eventkey=" + eventKey + "&ApplicationKey=");
						}else{
							url = new URL(JsonUrl + "?eventkey=" + eventKey);
						}
							
					}else{
						// Appends the event key as the only query parameter, so JsonUrl must not
						// already contain a "?".
						url = new URL(JsonUrl + "?eventkey=" + eventKey);
					}
					
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				// 60-second timeouts, since lists such as attendees can be large.
				conn.setConnectTimeout(60000);
				conn.setReadTimeout(60000);
				conn.connect();

				int status = conn.getResponseCode();
				switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:

					is = new BufferedInputStream(conn.getInputStream());
					// The body goes to a side file, which replaces the whole file only once it is
					// complete.
					tmpFilePath = new File(destFile, flag + ".json.tmp");
					// The side file is overwritten on each attempt, so leftovers from an earlier
					// failed run don't matter.
					fos = new FileOutputStream(tmpFilePath, false);
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					// Copies the body in 1024-byte chunks until read returns -1 at the end of the
					// stream.
					while ((bytesRead = is.read(buffer)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}
					is.close();
					fos.flush();
					fos.close();
					// If the rename fails, the method returns false and the finally block deletes
					// the side file, so the previous flag.json stays as it was.
					if (!tmpFilePath.renameTo(destFilePath))
						return false;

					conn.disconnect();

					// Activities, abstracts and authors have their singleton cleared and rebuilt
					// right away from the file just saved; other modules are dropped in
					// onPostExecute instead.
					if (flag.equals("Activities")) {
						ActivityClassSingleton.act_instance = null;
						ActivityClassSingleton.getAct_instance(context,
								eventKey);
					}

					if(flag.equals("abstracts")){
						AbstractModuleSingleton.abs_instance = null;
						AbstractModuleSingleton.getAbstract_instance(context,eventKey);
					}

					if(flag.equals("authors")){
						AuthorSingletonClass.obj_author = null;
						AuthorSingletonClass.getAuthor_Object(context,eventKey);
					}

					// Set only after a successful save, so failed or skipped fetches leave the
					// previous label in place.
					download=moduleName+" Downloaded";

					return true;
				}
				// Reached for any other status: the file is left unchanged and the method still
				// reports true.
				return true;
			} catch (Exception e) {

				e.printStackTrace();
				return false;
			}
		} finally {
			try { if (is != null) is.close(); } catch (IOException e) {}
			try { if (fos != null) fos.close(); } catch (IOException e) {}
			// After a successful rename the side file no longer exists under that name, so this
			// delete only removes leftovers from failed attempts.
			if (tmpFilePath != null)
				tmpFilePath.delete();
			if (conn != null) {
				conn.disconnect();

			}
		}

	}

	/**
	 * Opens the next screen after the opt-in dialog. It does nothing when the task was started
	 * from the menu. With a current event key set, it opens one of three screens: the sponsor
	 * splash, the login wizard, or the main container. Without one, it hands the event back to the
	 * event list activity.
	 */
	private void setupButtonAction(String evtKey) {
		if (!flagOfMenuActivity) {

			if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) 
			{
				EventInfo einf = null;
				// The event info is read only when this call returns false. Otherwise einf stays
				// null, and neither the splash nor the wizard can be chosen.
				boolean b=((ApplicationClass) context.getApplicationContext()).getCustomSponsorsmap(ApplicationClass.EventKey);
				if(!b)
				{
					File file = new File(context.getFilesDir().toString(), "/" +ApplicationClass.EventKey + "/Info.json");
					Gson gson = null;
					GsonBuilder gsonb = new GsonBuilder();
					gson = gsonb.create();
					try 
					{
						einf = FileUtils.readJsonFile(gson, file, EventInfo.class);
					} 
					catch (JsonSyntaxException e) {
						e.printStackTrace();
					} 
					catch (JsonIOException e) {
						e.printStackTrace();
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				String evtKey1 = ApplicationClass.EventKey;
				String path = context.getFilesDir().toString();
				File directory = new File(path + "/" + evtKey1	+ "/SponsorSplash");
				String[] files=null;
				// Uses the first name returned by File.list(), whose order is not guaranteed; path
				// is null when the folder is missing or empty.
				if(directory.isDirectory()){
					files	=directory.list();
				}
				if(files!=null){
					if(files.length>0){
						String s = directory.getAbsolutePath() + "/"	+ files[0];
						path=s;
					}else{
						path=null;
					}

				}else{
					path=null;
				}
				ApplicationSettings AppSettings = ApplicationSettings.getAppSetting(context);	


				// The splash needs all of these: info with settings, the event-level splash flag
				// set, and a file in the SponsorSplash folder.
				if (einf!=null && einf.getSettings()!=null &&  einf.getSettings().isDisplayEventLevelSponsorSplash() && path!=null) {

					Intent intent = new Intent(context,CustomSplashActivity.class);

					intent.putExtra("eventkey", ApplicationClass.EventKey);
					intent.putExtra("display_login_wizard",einf.getSettings().isDisplayWizard());
					intent.putExtra("event_level_login_flag",EC.CEV_RequireLoginFlag);

					intent.putExtra("Path", path);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
				else if (writeRegistrationData.getDisplayLoginWizardFlagFirstTime(context) && ApplicationClass.EventKey != null && ApplicationClass.EventKey.trim().length() > 0 && einf != null && einf.getSettings() != null && einf.getSettings().isDisplayWizard() && (AppSettings.isIsRegistrationRequired() || EC.CEV_RequireLoginFlag) && writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey)) {
					Intent intent = new Intent(context,MatchMakingContainerActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("fromMenuClick", false);
					context.startActivity(intent);
				}
				else
				{
					// Fallback screen, opened with the key passed in rather than the current event
					// key.
					Intent intent =  new Intent(context,	MainFragmentsContainerActivity.class);
					intent.putExtra("eventkey", evtKey);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			}
			else{
				// Without a current event key, the context must be the event list activity. A
				// downloaded event is opened first, then the first tab is loaded.
				if (EC != null && EC.isDownloadedEvent()) {
					((EventListActivity) context).onEventClicked(EC);
					((EventListActivity) context).loadEventDataForTab(1);
				} else {
					((EventListActivity) context).loadEventDataForTab(1);
				}
			}

			// Finishes the current activity only when an event key is set, so the event list stays
			// open in the other case.
			if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
				((Activity) context).finish();
			}

		}

	}



	/**
	 * Runs on the UI thread after doInBackground. It always clears caches and hides the progress
	 * UI. On a null result it only shows a failure toast; otherwise it notifies listeners, parses
	 * the event and builds the opt-in dialog.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);


		// Clears the bitmap cache map so bitmaps cached before the download are not reused.
		try{

			((ApplicationClass) context.getApplicationContext()).CeateBitmapCacheMaps().clear();
		}catch (Exception e){e.printStackTrace();}
		if(Progdialog!=null){
			if(Progdialog.isShowing()){
				Progdialog.dismiss();
			}
		}


		// Resets the static counter shared by all instances, though it is written through this
		// instance.
		this.progress = 0;
		// Each of these static holders is set to null, so objects cached from the previous files
		// are not reused after the download.
		ApplicationClass.DownloadEventKeyAfterSignIn = "";
		Theme.ThemeObject = null;
		ApplicationSettings.AppSetting = null;
		ListCountSingleton._instance = null;
		ApplicationSettingClass.isUpdateAvailable = false;
		SingletonObjects.object = null;
		MessageCenterSettingClass.obj_MessageSetting = null;

		MyFavoriteSingleClass.inc_myFavorite = null;


		// Sets 100 and hides the bar only if it is still visible.
		if (pb != null) {
			if (pb.getVisibility() == View.VISIBLE) {
				pb.setProgress(100);
				pb.setVisibility(View.GONE);
				pb.invalidate();
			}
		}

		// Clears the visibility flag on the event whether or not a bar was shown.
		EC.setProgressBarVisibility(false);

		if (myListAdapter != null) {
			myListAdapter.notifyDataSetChanged();
		}

		if (isShowDialog) {

			if (dialog != null) {
				RelativeLayout rl=(RelativeLayout)dialog.findViewById(R.id.rel_loading);
				if (rl!=null)
				{
					rl.setVisibility(View.GONE);
				}
				dialog.dismiss();
			}
		}
		if (mRateTextCircularProgressBar != null){
			mRateTextCircularProgressBar.setVisibility(View.GONE);
		}
		// Updates the banner list for the event on both success and failure.
		NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());
		if (result == null) {
			Toast tast=Toast.makeText(context, "Failed to Download try again.", Toast.LENGTH_LONG);
			tast.setGravity(Gravity.CENTER, 0, 0);
			tast.show();
		}
		else
			 {

		try {
			// The after-update listener runs only when no opt-in question follows, and only if the
			// container activity and its listener exist.
			if(!askForNotification) {
				if (MainFragmentsContainerActivity.mActivity != null && MainFragmentsContainerActivity.mActivity.getListener() != null) {
					MainFragmentsContainerActivity.mActivity.getListener().actionPerformAfterUpdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The analytics event is sent only when this event's analytics settings file was
		// downloaded and the opt-in dialog is going to be shown. The analytics singleton is
		// rebuilt first so it reads that file.
		if(new File(context.getApplicationContext().getFilesDir().toString(),"/"+ EC.getClienteventKey() + "/CountlyAnalytics.json").exists() && askForNotification){
			CountlyAnalyticsSingleton._instance = null;
			countlyAnalytics = CountlyAnalyticsSingleton.getInstance(context);
			try{

				((ApplicationClass)context.getApplicationContext()).setEVENT_NAME(EC.getCEV_LongName());
				countlyAnalytics.sendEventData("Event", context.getResources().getString(R.string.action_evt_download),EC.getCEV_LongName(),	EC.getClienteventKey(), null);

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// Parses the event from the newly saved files after all the singleton resets above.
		new EventsDataParser(context).parseEvent(EC);

		// Adds an activity-feed entry for the download only when the feed preference is on; any
		// failure is ignored.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(context)) {
			try {
				ActivityFeeds feeds = new ActivityFeeds();
				feeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_DOWNLOAD_EVENT, EC.getCEV_LongName(), ApplicationClass.ClientKey, EC.getClienteventKey(), "", false, EC.getCEV_Logo());
			} catch (Exception e) {

			}
		}

		// Saved in a field so the button listeners can use it after this method returns.
		EvtKey = EC.getClienteventKey();

			 // A local dialog separate from the progress dialog field; the two listeners below
			 // capture this one.
			 Dialog  dialog =  new Dialog(context,R.style.ThemeDialogCustom);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			 try{dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}catch (Exception e){e.printStackTrace();}

			 dialog.setContentView(R.layout.dialog_box);
			 dialog.setCancelable(true);
			 Button btnyes = (Button) dialog.findViewById(R.id.dialog_ok);
			 // Button, title and message texts come from the app resources, with the given English
			 // defaults when a key is absent.
			 btnyes.setText(AppRes.getValue("APP.NotificationPermissionOKButtonLabel","Yes"));
			 btnyes.requestFocus();
			 Button btnno = (Button) dialog.findViewById(R.id.dialog_cancel);
			 btnno.setText(AppRes.getValue("APP.NotificationPermissionCancelButtonLabel","No"));

			 TextView title = (TextView)dialog.findViewById(R.id.title);
			 TextView message = (TextView)dialog.findViewById(R.id.message);


			 title.setText(AppRes.getValue("APP.NotificationPermissionTitle","Message"));
			 message.setText(AppRes.getValue("APP.NotificationPermissionMessage","Do you want to get notifications for this event?"));




			 // Yes: a registered client gets the group lookup with true, and an unregistered one
			 // registers the device for the event. The dialog closes and setupButtonAction runs
			 // only while the activity is not finishing.
			 btnyes.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {

				 if (writeRegistrationData.checkPreferencesClientRegister(context, EC.getCevClientkey())) {

					 GetGroupsForNotificationAsyncTask getGroupsForNotificationAsyncTask = new GetGroupsForNotificationAsyncTask(context, EvtKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), true);
					 getGroupsForNotificationAsyncTask.execute();
				 } else {
					 ((ApplicationClass) context.getApplicationContext()).registerDevice(context, EvtKey, null);
				 }
				 if (dialog != null) {
					 if (!((Activity) context).isFinishing()) {
						 dialog.dismiss();
						 setupButtonAction(EvtKey);
					 }
				 }
			 }
		 });

			 // No: a registered client gets the group lookup with false, and the device is
			 // unregistered in every case before the dialog closes and setupButtonAction runs.
			 btnno.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (writeRegistrationData.checkPreferencesClientRegister(context, EC.getCevClientkey())) {
					 GetGroupsForNotificationAsyncTask groupsForNotificationAsyncTask = new GetGroupsForNotificationAsyncTask(context, EvtKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), false);
					 groupsForNotificationAsyncTask.execute();
				 }
				 ((ApplicationClass) context.getApplicationContext()).unRegisterDevice(context, EvtKey);
				 if (dialog != null) {

					 if (!((Activity) context).isFinishing()) {
						 dialog.dismiss();
						 setupButtonAction(EvtKey);
					 }
				 }
			 }
		 });

			 // The dialog appears only when askForNotification is true. Otherwise
			 // setupButtonAction is not reached from this method, and a failure to show is
			 // ignored.
			 if(askForNotification){
		 			if(context != null){
		 				try{
		 			dialog.show();
		 		}catch(Exception e){

		 		}
		 	}
		}

	}

	}



	/**
	 * Stores a message-center status of 0 for this event and the member profile, deleting any
	 * existing row first so exactly one row remains. Each open through DatabaseManager is matched
	 * by the close at the end, and both must stay paired if steps are added.
	 */
	public void addMessageCenterOptInOutStatusForEventUser(){
		String ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
		MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

		if (meetingCaddiesSQLiteQueries.isRecordAvailableForEventAndUserAtMessageCenter(database, context, EC.getClienteventKey(), ProfileKey)){
			meetingCaddiesSQLiteQueries.delete_message_center_status(database, context, EC.getClienteventKey(), ProfileKey);
			meetingCaddiesSQLiteQueries.insert_message_center_status(database, context,	0, EC.getClienteventKey(), ProfileKey);
		}else
			meetingCaddiesSQLiteQueries.insert_message_center_status(database, context,	0, EC.getClienteventKey(), ProfileKey);
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Posts the stored credentials, client key and event key as JSON to the member-profile
	 * validation URL. It returns quietly when the client is not registered, has no auth object,
	 * lacks a user name or password, or has no network. The response is read to the end and
	 * discarded, and every exception ends the method without a report.
	 */
	private void trackDownloadedEventForLoginUser() {
		if(!writeRegistrationData.checkPreferencesClientRegister(context, EC.getCevClientkey()))
			return;
		ClientAuth clientauth = writeRegistrationData
				.getClientAuthObject(context,EC.getCevClientkey());
			if(clientauth == null)
				return;


			String userName = clientauth.getUsername();
			String pass = clientauth.getPassword();
			if(!(NetworkCheck.nullCheck(userName) && NetworkCheck
					.nullCheck(pass)))
				return;

			JSONObject holder = new JSONObject();
			HttpURLConnection urlConnection = null;
			try {
			holder.put(UserProfileConstants.UserName,	userName);
			holder.put(UserProfileConstants.Password, pass);
			holder.put("ClientKEY", EC.getCevClientkey());



				// An empty event key is sent as "" rather than omitted from the JSON.
				if (NetworkCheck.nullCheck(EC.getClienteventKey()))
					holder.put(UserProfileConstants.EventKey, EC.getClienteventKey());
				else
					holder.put(UserProfileConstants.EventKey, "");


			// Checked after the JSON is built but before any connection is opened.
			if (!NetworkCheck.checkNetworkConnection(context.getApplicationContext()))
				return;

			URL url;

			DataOutputStream dos = null;

				url = new URL(ApplicationClass.MemberProfilevalidate);

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setChunkedStreamingMode(0);

			urlConnection.setRequestProperty("Content-Type","application/json");
			urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				// The length is counted in UTF-8 bytes, the same encoding used for the body
				// written below.
				urlConnection.setRequestProperty("Content-Length","" + Integer.toString((holder.toString()).getBytes("UTF-8").length));
			urlConnection.setRequestProperty("Content-Language", "en-US");
			urlConnection.setUseCaches(false);
			// Send request
			urlConnection.connect();
			// Writes the JSON as UTF-8 bytes, and the stream is closed before the response is
			// read.
			dos = new DataOutputStream(urlConnection.getOutputStream());
			dos.write(holder.toString().getBytes("UTF-8"));

			dos.flush();
			dos.close();
			// Get the Response
			InputStream is = urlConnection.getInputStream();
			// Reads the response to the end with a carriage return after each line; the text is
			// then thrown away.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuffer response = new StringBuffer();

			while ((line = rd.readLine()) != null) {
				response.append(line);
				response.append('\r');
			}
			rd.close();
			response.toString();



				if (urlConnection != null) {
					urlConnection.disconnect();
				}

			} catch (Exception e) {
				return;

			} finally {
			if (urlConnection != null) {
				try {
					urlConnection.disconnect();
				} catch (Exception e) {
					return;
				}
			}
		}
		return;
	}


}
