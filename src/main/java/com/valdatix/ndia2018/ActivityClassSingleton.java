package com.valdatix.ndia2018;

import android.content.Context;

import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.MySessionModelList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import utils.FileUtils;

/**
 * The activities (sessions) and activity settings of one event, read from
 * files/<eventKey>/Activities.json, with a lookup by EAC_EventActivityKEY.
 */
public class ActivityClassSingleton {
	/** The loaded activities. Screens and download tasks set it to null to force a reread. */
	public static ActivityClassSingleton act_instance = null;

	String EventKey = null;
	/** True when only the user's own sessions were kept (the three-argument getAct_instance). */
	boolean onlyMySessions = false;
	ArrayList<ActivitiesModel.ActivitiesList> Activities = new ArrayList<ActivitiesModel.ActivitiesList>();
	ActivitiesModel.Settings Settings = null;
	HashMap<String, ActivitiesModel.ActivitiesList> activitiesByKey = new HashMap<String, ActivitiesModel.ActivitiesList>();

	private ActivityClassSingleton(Context c, String eventKey, ArrayList<MySessionModelList.MySessionModel> mySessions) {
		EventKey = eventKey;
		Gson gson = new GsonBuilder().create();
		ActivitiesModel model = null;
		File activitiesJson = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/Activities.json");
		if (activitiesJson.exists()) {
			try {
				model = FileUtils.readJsonFile(gson, activitiesJson, ActivitiesModel.class);
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (model == null) {
			return;
		}
		Settings = model.getActivitySetting();
		HashSet<String> keep = null;
		if (mySessions != null) {
			onlyMySessions = true;
			keep = new HashSet<String>();
			for (MySessionModelList.MySessionModel session : mySessions) {
				if (session.getActivityKey() != null) {
					keep.add(session.getActivityKey().toLowerCase());
				}
			}
		}
		if (model.getActivities() != null) {
			for (ActivitiesModel.ActivitiesList activity : model.getActivities()) {
				String key = activity.getEAC_EventActivityKEY();
				if (keep != null && (key == null || !keep.contains(key.toLowerCase()))) {
					continue;
				}
				Activities.add(activity);
				if (key != null) {
					activitiesByKey.put(key, activity);
				}
			}
		}
	}

	/**
	 * Returns all activities of eventKey, loading them when none are loaded, the loaded ones belong
	 * to another event, or only the user's own sessions were loaded.
	 */
	public static ActivityClassSingleton getAct_instance(Context c, String eventKey) {
		if (act_instance == null || act_instance.onlyMySessions
				|| (eventKey != null && !eventKey.equals(act_instance.EventKey))) {
			act_instance = new ActivityClassSingleton(c, eventKey, null);
		}
		return act_instance;
	}

	/**
	 * Returns the activities of eventKey that are among mySessions (matched on the activity key,
	 * ignoring case). Always rereads the file.
	 */
	public static ActivityClassSingleton getAct_instance(Context c, String eventKey,
			ArrayList<MySessionModelList.MySessionModel> mySessions) {
		act_instance = new ActivityClassSingleton(c, eventKey, mySessions);
		return act_instance;
	}

	/** The activities in file order (empty when there is no file). */
	public ArrayList<ActivitiesModel.ActivitiesList> getActivities() {
		return Activities;
	}

	/** The activity with this EAC_EventActivityKEY, or null. */
	public ActivitiesModel.ActivitiesList getActivityModel(String activityKey) {
		return activitiesByKey.get(activityKey);
	}

	/** The activity-module settings, or null when the file has none. */
	public ActivitiesModel.Settings getActivitySetting() {
		return Settings;
	}
}
