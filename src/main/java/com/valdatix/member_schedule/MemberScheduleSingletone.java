package com.valdatix.member_schedule;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;

/**
 * The member schedules of one event, read from files/<eventKey>/UniProMemberSchedules.json, grouped by MemberNumber
 * (the key the list screen is opened with).
 */
public class MemberScheduleSingletone {
	/** The loaded schedules. The menu sets it to null so the next use rereads the file. */
	public static MemberScheduleSingletone member_schedule__instance = null;

	String EventKey = null;
	HashMap<String, ArrayList<MemberScheduleModel.MemberSchedules>> schedulesByKey = new HashMap<String, ArrayList<MemberScheduleModel.MemberSchedules>>();

	/** Throws JsonSyntaxException when the file is not valid JSON. */
	private MemberScheduleSingletone(Context c, String eventKey) {
		EventKey = eventKey;
		File scheduleFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/UniProMemberSchedules.json");
		if (!scheduleFile.exists()) {
			return;
		}
		MemberScheduleModel model = null;
		try {
			model = FileUtils.readJsonFile(new Gson(), scheduleFile, MemberScheduleModel.class);
		} catch (JsonIOException | FileNotFoundException e) {
			e.printStackTrace();
		}
		if (model == null || model.getSchedules() == null) {
			return;
		}
		for (MemberScheduleModel.MemberSchedules schedule : model.getSchedules()) {
			String key = schedule.getMemberNumber();
			if (key == null) {
				continue;
			}
			ArrayList<MemberScheduleModel.MemberSchedules> list = schedulesByKey.get(key);
			if (list == null) {
				list = new ArrayList<MemberScheduleModel.MemberSchedules>();
				schedulesByKey.put(key, list);
			}
			list.add(schedule);
		}
	}

	/**
	 * Returns the schedules of eventKey, loading them when none are loaded or the loaded ones
	 * belong to another event. Throws JsonSyntaxException when the file is not valid JSON.
	 */
	public static MemberScheduleSingletone get_instance(Context c, String eventKey) {
		if (member_schedule__instance == null || (eventKey != null && !eventKey.equals(member_schedule__instance.EventKey))) {
			member_schedule__instance = new MemberScheduleSingletone(c, eventKey);
		}
		return member_schedule__instance;
	}

	/** MemberNumber to that member's schedules, in file order. */
	public HashMap<String, ArrayList<MemberScheduleModel.MemberSchedules>> getMemberWiseScheduleHash() {
		return schedulesByKey;
	}
}
