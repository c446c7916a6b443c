/*
 * Writes one event into the Event table, keyed by its client event key, and inserts the row or
 * updates it in place. Each column takes the EventClass value, falls back to the matching
 * Info.json value from the event's folder, and is otherwise left out of the write. parseEvent
 * reads Info.json first, builds the values through put, and then queries for an existing row to
 * choose between update and insert. Defaults for the login flag and the calendar flag are added
 * only on insert. The database opened through DatabaseManager is closed in a finally block.
 */
package com.valdatix.ndia2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.EventInfo;

import java.io.File;
import java.io.FileReader;

/**
 * Stores a downloaded event in the Event table: the values of the EventClass, completed from the
 * event's Info.json. Values missing from both keep what the row already holds.
 */
public class EventsDataParser {

	private final Context context;

	public EventsDataParser(Context context) {
		this.context = context;
	}

	public void parseEvent(EventClass ec) {
		// The key is both the row identity and the Info.json folder name, so without it nothing is
		// read or written.
		if (ec == null || ec.getClienteventKey() == null) {
			return;
		}
		String eventKey = ec.getClienteventKey();
		EventInfo info = readInfo(eventKey);

		ContentValues values = new ContentValues();
		put(values, "CEV_ClientEventKEY", eventKey, null);
		// Only some columns have an Info.json fallback; CEV_Code, CEV_ShortName, CEV_Icon,
		// CEV_EventTypeKEY and ServerDateTime come only from EventClass. For example, a null long
		// name in ec with "X" in Info.json writes "X".
		put(values, "CEV_ClientKEY", ec.getCevClientkey(), info == null ? null : info.getCEV_ClientKEY());
		put(values, "CEV_Code", ec.getCEV_Code(), null);
		put(values, "CEV_Enddate", ec.getCEV_Enddate(), info == null ? null : info.getCEV_Enddate());
		put(values, "CEV_EventTypeKEY", ec.getCEV_EventTypeKEY(), null);
		put(values, "CEV_Icon", ec.getCEV_Icon(), null);
		put(values, "CEV_Image", ec.getCEV_Image(), info == null ? null : info.getCEV_Image());
		put(values, "CEV_Logo", ec.getCEV_Logo(), info == null ? null : info.getCEV_Logo());
		put(values, "CEV_LongName", ec.getCEV_LongName(), info == null ? null : info.getCEV_LongName());
		put(values, "CEV_ShortName", ec.getCEV_ShortName(), null);
		put(values, "CEV_StartDate", ec.getCEV_StartDate(), info == null ? null : info.getCEV_StartDate());
		put(values, "DateInfo", ec.getDateInfo(), info == null ? null : info.getDateInfo());
		put(values, "ELO_City", ec.getELO_City(), info == null ? null : info.getELO_City());
		put(values, "ELO_Country", ec.getELO_Country(), info == null ? null : info.getELO_Country());
		put(values, "ELO_State", ec.getELO_State(), info == null ? null : info.getELO_State());
		put(values, "ServerDateTime", ec.getServerDateTime(), null);
		// On update, an unknown flag is left out so it does not overwrite the stored value;
		// String.valueOf stores it as the text "true" or "false".
		if (ec.isRequireLoginFlagKnown()) {
			values.put("CEV_RequireLoginFlag", String.valueOf(ec.isCEV_RequireLoginFlag()));
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			Cursor c = db.query("Event", new String[]{"CEV_ClientEventKEY"}, "CEV_ClientEventKEY = ?",
					new String[]{eventKey}, null, null, null);
			// The count only decides between update and insert; the update's where clause touches
			// every row with this key.
			boolean exists = c.getCount() > 0;
			c.close();
			if (exists) {
				db.update("Event", values, "CEV_ClientEventKEY = ?", new String[]{eventKey});
			} else {
				// A new row always gets a login flag, taken from isCEV_RequireLoginFlag even when
				// the flag is not known.
				if (!values.containsKey("CEV_RequireLoginFlag")) {
					values.put("CEV_RequireLoginFlag", String.valueOf(ec.isCEV_RequireLoginFlag()));
				}
				// Set only on insert, so an update never resets the row's calendar state.
				values.put("is_added_toCal", "0");
				db.insert("Event", null, values);
			}
		} finally {
			// Paired with openDatabase at the top of the try block, so it also runs if the query
			// or write throws.
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * A non-null value wins over the fallback, and an empty string counts as present. When both
	 * are null the column is omitted rather than written as NULL.
	 */
	private static void put(ContentValues values, String column, String value, String fallback) {
		if (value != null) {
			values.put(column, value);
		} else if (fallback != null) {
			values.put(column, fallback);
		}
	}

	private EventInfo readInfo(String eventKey) {
		// Resolves to <filesDir>/<eventKey>/Info.json.
		File file = new File(context.getFilesDir(), eventKey + "/Info.json");
		if (!file.exists()) {
			return null;
		}
		FileReader reader = null;
		try {
			reader = new FileReader(file);
			// Any read or parse exception yields null, and parseEvent then writes the EventClass
			// values alone.
			return new Gson().fromJson(reader, EventInfo.class);
		} catch (Exception e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
