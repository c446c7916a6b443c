/*
 * Holds app-wide feature switches and shared constants, and checks whether the server has newer
 * data for an event. getEventDataUpdateFlag reads the event's stored ServerDateTime from the local
 * Event table and trims it. It then sends that value as DownloadDate to the CheckUpdates endpoint,
 * with the app's Authorization header. The result is left in the static isUpdateAvailable, and the
 * date that was sent is kept in UpdatedDateString. The raw response body is returned.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.Downloader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ApplicationSettingClass {

	public static Downloader doctask = null;
	/**
	 * Holds the trimmed date sent in the last check that got a 200 or 201 response.
	 */
	public static String UpdatedDateString;

	/**
	 * True only when the last successful check returned exactly the body "true".
	 */
	public static boolean isUpdateAvailable = false;

	public static final boolean isPubmediaApp = false;

	public static final boolean isEventsForceApp = false;

	/**
	 * set true/false. if you want document authentication on/off
	 */
	public static final boolean isDocumentAuthentication = false;

	/*
	 * set true/false. if you want to show/hide Leader Board
	 */
	public static final boolean isLeaderBoard = true;

	public static final String APPLevel_AttendeeMessage = "You are not registered attendee for this event"
			+ "\nPlease contact Event Planner.\n";

	public static final String APPLevel_EventFeed_Password = "YOUR_EVENT_FEED_PASSWORD";

	/**
	 * These three values are the isFrom keys that AccessCodeCheckDialog switches on to choose
	 * where an accepted code is stored.
	 */
	public static final String ACCESSCODE_EVENT = "EVENT";

	public static final String ACCESSCODE_DOC = "DOCUMENT";

	public static final String ACCESSCODE_MODULE = "MODULE";

	public static String getEventDataUpdateFlag(Context context,
			String EventKEy) {
		boolean isAlreadyExists = false;
		SQLiteDatabase dbsqlAdapter = null;
		Cursor event_data = null;
		// Stays null, and is returned as null, when no row matches, the stored date is null, or an
		// exception occurs.
		String updateflag = null;
		try {
			// Paired with closeDatabase in the finally block.
			dbsqlAdapter = DatabaseManager.getInstance().openDatabase();
			try {
				event_data = dbsqlAdapter.query("Event",
						new String[] { "CEV_ClientEventKEY",
								"ServerDateTime", },
						"CEV_ClientEventKEY" + " = ?",
						new String[] { EventKEy }, null, null, null);
			} catch (Exception e) {
				Log.i("errro", e.getMessage());
			}
			// Only the first matching row is read.
			if (event_data.getCount() > 0) {
				event_data.moveToFirst();
				String DateString = event_data.getString(1);
				if (DateString != null) {
					isAlreadyExists = true;
				}

				if (isAlreadyExists) {

					// Keeps the text between the first two double quotes, up to its first dot. For
					// example, "ABC.DEF" in quotes gives ABC. Stored text without a quote throws
					// here, and the method then returns null.
					DateString = DateString.split("\"")[1].split("\\.")[0];

					URL url;

					HttpURLConnection httpcon;
					// read the response
					String result = null;
					// Only DownloadDate is URL-encoded; the event key is appended as given.
					String Url = ApplicationClass.EventsUrl + "event/"
							+ "CheckUpdates?" + "EventKey=" + EventKEy + "&"
							+ "DownloadDate=" + URLEncoder.encode(DateString, "UTF-8");

					url = new URL(Url);
					httpcon = (HttpURLConnection) url.openConnection();
					httpcon.setRequestMethod("GET");
					httpcon.setRequestProperty("Content-length", "0");
					httpcon.setRequestProperty("Authorization",
							ApplicationClass.BasicAuth);
					httpcon.setUseCaches(false);
					httpcon.setAllowUserInteraction(false);
					// A connect or read that takes longer than 5 seconds throws; the method then
					// returns null and the static flags keep their earlier values.
					httpcon.setConnectTimeout(5000);
					httpcon.setReadTimeout(5000);
					httpcon.connect();
					int statuscode = httpcon.getResponseCode();
					StringBuilder sb = new StringBuilder();
					// The body is read only for 200 or 201. Any other status produces "false".
					if (statuscode == HttpURLConnection.HTTP_OK || statuscode == HttpURLConnection.HTTP_CREATED) {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(httpcon.getInputStream()));
						String line;

						try {
							// Lines are joined without separators, so a body of "true" split over
							// lines still reads as "true".
							while ((line = br.readLine()) != null) {
								sb.append(line);
							}
						} finally {
							br.close();
							httpcon.disconnect();
						}
						UpdatedDateString = DateString;
						result = sb.toString();

						// The comparison is exact and case-sensitive: "True" or "true " counts as
						// no update.
						if (result.equals("true")) {
							isUpdateAvailable = true;
						} else {
							isUpdateAvailable = false;
						}

					} else {
						result = "false";
						isUpdateAvailable = false;
					}

					updateflag = result;

				}
			}
			// The cursor and the database are both closed in finally.
		} catch (Exception e) {
		} finally {
			if (event_data != null) {
				event_data.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}

		return updateflag;

	}

}
