package utils;

import android.content.Context;

import com.valdatix.models.AttendeesModel;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The downloaded attendee list of one event (files/<eventKey>/Attendees.json) with lookups by
 * registration key and by user profile key.
 */
public class SingletonObjects {
	/** The loaded list. The download tasks set it to null so the next use rereads the file. */
	public static SingletonObjects object = null;

	String EventKey = null;
	ArrayList<AttendeesModel.AttendeeiesInfoModel> AttList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
	AttendeesModel.Settings Settings = null;
	/** ERE_EventRegistrationKey to attendee. */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> byRegistrationKey = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
	/** UserProfileKEY to attendee. */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> byProfileKey = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();

	private SingletonObjects(Context c, String eventKey) {
		EventKey = eventKey;
		File attendeeFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/Attendees.json");
		if (attendeeFile.exists()) {
			try {
				AttendeesModel model = FileUtils.readJsonFile(new Gson(), attendeeFile, AttendeesModel.class);
				if (model != null) {
					if (model.getAttendees() != null) {
						AttList = model.getAttendees();
					}
					Settings = model.getSettings();
				}
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		for (AttendeesModel.AttendeeiesInfoModel att : AttList) {
			if (att.getERE_EventRegistrationKey() != null) {
				byRegistrationKey.put(att.getERE_EventRegistrationKey(), att);
			}
			if (att.getUserProfileKEY() != null) {
				byProfileKey.put(att.getUserProfileKEY(), att);
			}
		}
	}

	/**
	 * Returns the attendees of eventKey, loading them when none are loaded or the loaded ones
	 * belong to another event.
	 */
	public static SingletonObjects get_Objects(Context c, String eventKey) {
		if (object == null || (eventKey != null && !eventKey.equals(object.EventKey))) {
			object = new SingletonObjects(c, eventKey);
		}
		return object;
	}

	/** All attendees, in file order (empty when there is no file). */
	public ArrayList<AttendeesModel.AttendeeiesInfoModel> getAttList() {
		return AttList;
	}

	/** The attendee with this ERE_EventRegistrationKey, or null. */
	public AttendeesModel.AttendeeiesInfoModel getAttendee(String registrationKey) {
		return byRegistrationKey.get(registrationKey);
	}

	/** The attendee-list settings, or null when the file has none. */
	public AttendeesModel.Settings getSettings() {
		return Settings;
	}

	/** The attendees by UserProfileKEY. */
	public HashMap<String, AttendeesModel.AttendeeiesInfoModel> getValue() {
		return byProfileKey;
	}
}
