package com.valdatix.supplier_schedule;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.FileUtils;

/**
 * The supplier schedules of one event, read from files/<eventKey>/UniProSupplierSchedules.json, grouped by SupplierNumber
 * (the key the list screen is opened with).
 */
public class SupplierScheduleSingltone {
	/** The loaded schedules. The menu sets it to null so the next use rereads the file. */
	public static SupplierScheduleSingltone supplier_schedule__instance = null;

	String EventKey = null;
	HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>> schedulesByKey = new HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>>();

	/** Throws JsonSyntaxException when the file is not valid JSON. */
	private SupplierScheduleSingltone(Context c, String eventKey) {
		EventKey = eventKey;
		File scheduleFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/UniProSupplierSchedules.json");
		if (!scheduleFile.exists()) {
			return;
		}
		SupplierScheduleModel model = null;
		try {
			model = FileUtils.readJsonFile(new Gson(), scheduleFile, SupplierScheduleModel.class);
		} catch (JsonIOException | FileNotFoundException e) {
			e.printStackTrace();
		}
		if (model == null || model.getSchedules() == null) {
			return;
		}
		for (SupplierScheduleModel.SupplierSchedules schedule : model.getSchedules()) {
			String key = schedule.getSupplierNumber();
			if (key == null) {
				continue;
			}
			ArrayList<SupplierScheduleModel.SupplierSchedules> list = schedulesByKey.get(key);
			if (list == null) {
				list = new ArrayList<SupplierScheduleModel.SupplierSchedules>();
				schedulesByKey.put(key, list);
			}
			list.add(schedule);
		}
	}

	/**
	 * Returns the schedules of eventKey, loading them when none are loaded or the loaded ones
	 * belong to another event. Throws JsonSyntaxException when the file is not valid JSON.
	 */
	public static SupplierScheduleSingltone get_instance(Context c, String eventKey) {
		if (supplier_schedule__instance == null || (eventKey != null && !eventKey.equals(supplier_schedule__instance.EventKey))) {
			supplier_schedule__instance = new SupplierScheduleSingltone(c, eventKey);
		}
		return supplier_schedule__instance;
	}

	/** SupplierNumber to that supplier's schedules, in file order. */
	public HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>> getSupplierWiseScheduleHash() {
		return schedulesByKey;
	}
}
