package utils;

import android.content.Context;
import android.util.Log;

import com.valdatix.models.AttendeeOnlineModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The current attendee list of one event, fetched from the server when the object is built
 * (GET EventsUrl + "event/attendeelist?eventkey=<key>&OnlyUpdates=false") and kept in
 * files/<eventKey>/AttendeeOnline.json. When the fetch fails, the last saved copy is used.
 * get_Objects does network work on first use, so call it off the UI thread.
 */
public class SingletonOnlineAttendeeClass {
	/** The loaded list. Screens set it to null so the next use fetches it again. */
	public static SingletonOnlineAttendeeClass object = null;

	String EventKey = null;
	ArrayList<AttendeeOnlineModel.OnlineAttendeeList> AttList = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
	AttendeeOnlineModel.Settings Settings = null;
	/** ERE_EventRegistrationKey to attendee. */
	HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> byRegistrationKey = new HashMap<String, AttendeeOnlineModel.OnlineAttendeeList>();

	private SingletonOnlineAttendeeClass(Context c, String eventKey) {
		EventKey = eventKey;
		File onlineFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/AttendeeOnline.json");
		download(eventKey, onlineFile);
		if (onlineFile.exists()) {
			try {
				AttendeeOnlineModel model = FileUtils.readJsonFile(new Gson(), onlineFile, AttendeeOnlineModel.class);
				if (model != null) {
					if (model.getOnlineAttList() != null) {
						AttList = model.getOnlineAttList();
					}
					Settings = model.getSettings();
				}
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		for (AttendeeOnlineModel.OnlineAttendeeList att : AttList) {
			if (att.getERE_EventRegistrationKey() != null) {
				byRegistrationKey.put(att.getERE_EventRegistrationKey(), att);
			}
		}
	}

	/** Replaces target with the server's list when the server answers 200 with a body. */
	private static void download(String eventKey, File target) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(ApplicationClass.EventsUrl + "event/attendeelist?eventkey="
					+ URLEncoder.encode(eventKey, "UTF-8") + "&OnlyUpdates=false");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			StringBuilder body = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			if (body.toString().trim().length() == 0) {
				return;
			}
			target.getParentFile().mkdirs();
			File tmp = new File(target.getPath() + ".tmp");
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			if (!tmp.renameTo(target)) {
				tmp.delete();
			}
		} catch (IOException | RuntimeException e) {
			Log.i("OnlineAttendees", "attendee list not fetched: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Returns the attendees of eventKey, fetching them when none are loaded or the loaded ones
	 * belong to another event.
	 */
	public static SingletonOnlineAttendeeClass get_Objects(Context c, String eventKey) {
		if (object == null || (eventKey != null && !eventKey.equals(object.EventKey))) {
			object = new SingletonOnlineAttendeeClass(c, eventKey);
		}
		return object;
	}

	/** All attendees, in server order (empty when neither the server nor a saved copy had any). */
	public ArrayList<AttendeeOnlineModel.OnlineAttendeeList> getAttList() {
		return AttList;
	}

	/** The attendee with this ERE_EventRegistrationKey, or null. */
	public AttendeeOnlineModel.OnlineAttendeeList getAttendee(String registrationKey) {
		return byRegistrationKey.get(registrationKey);
	}

	/** The attendee-list settings (image flags), or null. */
	public AttendeeOnlineModel.Settings getSettings() {
		return Settings;
	}

	/** The same settings object, used for the sorting options. */
	public AttendeeOnlineModel.Settings getDetailedSetting() {
		return Settings;
	}
}
