package com.valdatix.winner;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

import utils.FileUtils;

/**
 * The award winners of one event, read from files/<eventKey>/ACSWinners.json.
 */
public class WinnerModelSingleton {
	public static WinnerModelSingleton winner_instance = null;

	String EventKey = null;
	/** The parsed file; null when the file is missing or not valid JSON. */
	public WinnerModel winnerModel = null;

	private WinnerModelSingleton(Context c, String eventKey) {
		EventKey = eventKey;
		File winnersFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/ACSWinners.json");
		if (winnersFile.exists()) {
			try {
				winnerModel = FileUtils.readJsonFile(new Gson(), winnersFile, WinnerModel.class);
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the winners of eventKey, loading them when none are loaded or the loaded ones belong
	 * to another event.
	 */
	public static WinnerModelSingleton get_instance(Context c, String eventKey) {
		if (winner_instance == null || (eventKey != null && !eventKey.equals(winner_instance.EventKey))) {
			winner_instance = new WinnerModelSingleton(c, eventKey);
		}
		return winner_instance;
	}
}
