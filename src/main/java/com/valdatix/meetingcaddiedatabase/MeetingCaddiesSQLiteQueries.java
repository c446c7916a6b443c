package com.valdatix.meetingcaddiedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries on the local database used by the schedule sync and the message centre. The caller
 * opens and closes the database.
 */
public class MeetingCaddiesSQLiteQueries {

	private static final String INDIVIDUAL_CHAT = "(GroupKey IS NULL OR GroupKey = '' OR GroupKey = '-1')";

	// ------------------------------------------------------------------ schedule sync

	/** Number of Activity_Favorite rows of the event with this activity key. */
	public int isRecordExistInACTIVITY_FAVOURITE_TABLE(SQLiteDatabase db, Context context, String eventKey, String localKey) {
		return count(db, "Activity_Favorite", "Event_Key = ? AND Activity_Key = ?", new String[]{eventKey, localKey});
	}

	/** Number of Agenda_Favorite rows of the event with this agenda key. */
	public int isRecordExistInAgenda_FAVOURITE_TABLE(SQLiteDatabase db, Context context, String eventKey, String localKey) {
		return count(db, "Agenda_Favorite", "Event_Key = ? AND Agenda_Key = ?", new String[]{eventKey, localKey});
	}

	// ------------------------------------------------------------------ message centre opt-in

	/** The user's message centre status for the event (1 = on), 0 when none is stored. */
	public int get_message_center_status(SQLiteDatabase db, String eventKey, String profileKey) {
		int status = 0;
		Cursor c = db.query(MeetingCaddieDatabaseHelper.TABLE_MESSAGE_CENTER_STATUS, new String[]{"Status"},
				"EventKey = ? AND ProfileKey = ?", new String[]{eventKey, profileKey}, null, null, null);
		try {
			if (c.moveToFirst()) {
				status = c.getInt(0);
			}
		} finally {
			c.close();
		}
		return status;
	}

	public boolean isRecordAvailableForEventAndUserAtMessageCenter(SQLiteDatabase db, Context context, String eventKey, String profileKey) {
		return count(db, MeetingCaddieDatabaseHelper.TABLE_MESSAGE_CENTER_STATUS, "EventKey = ? AND ProfileKey = ?",
				new String[]{eventKey, profileKey}) > 0;
	}

	public void delete_message_center_status(SQLiteDatabase db, Context context, String eventKey, String profileKey) {
		db.delete(MeetingCaddieDatabaseHelper.TABLE_MESSAGE_CENTER_STATUS, "EventKey = ? AND ProfileKey = ?",
				new String[]{eventKey, profileKey});
	}

	public void insert_message_center_status(SQLiteDatabase db, Context context, int status, String eventKey, String profileKey) {
		ContentValues values = new ContentValues();
		values.put("EventKey", eventKey);
		values.put("ProfileKey", profileKey);
		values.put("Status", status);
		db.insert(MeetingCaddieDatabaseHelper.TABLE_MESSAGE_CENTER_STATUS, null, values);
	}

	// ------------------------------------------------------------------ chat

	/** Keys of the chat groups the user belongs to in the event. */
	public List<String> get_chat_group_keys_list(SQLiteDatabase db, String eventKey, String profileKey) {
		List<String> groups = new ArrayList<String>();
		Cursor c = db.query(true, MeetingCaddieDatabaseHelper.TABLE_CHAT_GROUPS, new String[]{"GroupKey"},
				"EventKey = ? AND ProfileKey = ?", new String[]{eventKey, profileKey}, null, null, null, null);
		try {
			while (c.moveToNext()) {
				groups.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return groups;
	}

	public boolean isMessageAvailable(SQLiteDatabase db, String messageId) {
		return count(db, MeetingCaddieDatabaseHelper.TABLE_CHAT_MESSAGES, "MessageId = ?", new String[]{messageId}) > 0;
	}

	/**
	 * Stores a chat message. isNew is 1 for a message still to be read (0 for the user's own),
	 * groupKey is ""/"-1" for a personal message. Returns the row id, -1 on failure.
	 */
	public long insert_message(SQLiteDatabase db, String message, String senderKey, String timeToken, int isNew,
			int messageStatus, String eventKey, String messageId, String groupKey, String profileKey,
			String eventRegistrationKey) {
		ContentValues values = new ContentValues();
		values.put("Message", message);
		values.put("SenderKey", senderKey);
		values.put("TimeToken", timeToken);
		values.put("IsNew", isNew);
		values.put("MessageStatus", messageStatus);
		values.put("EventKey", eventKey);
		values.put("MessageId", messageId);
		values.put("GroupKey", groupKey);
		values.put("ProfileKey", profileKey);
		values.put("EventRegistrationKey", eventRegistrationKey);
		return db.insert(MeetingCaddieDatabaseHelper.TABLE_CHAT_MESSAGES, null, values);
	}

	/**
	 * Newest stored timetoken of a group chat (isGroup) or of the user's personal messages, "" when
	 * none is stored.
	 */
	public String getMaxDateTimeForGroupChat(SQLiteDatabase db, String eventKey, String channelKey, String profileKey, boolean isGroup) {
		String selection;
		String[] args;
		if (isGroup) {
			selection = "EventKey = ? AND ProfileKey = ? AND GroupKey = ?";
			args = new String[]{eventKey, profileKey, channelKey};
		} else {
			selection = "EventKey = ? AND ProfileKey = ? AND " + INDIVIDUAL_CHAT;
			args = new String[]{eventKey, profileKey};
		}
		String max = "";
		Cursor c = db.query(MeetingCaddieDatabaseHelper.TABLE_CHAT_MESSAGES, new String[]{"TimeToken"}, selection, args,
				null, null, "CAST(TimeToken AS INTEGER) DESC", "1");
		try {
			if (c.moveToFirst() && c.getString(0) != null) {
				max = c.getString(0);
			}
		} finally {
			c.close();
		}
		return max;
	}

	public int getCountofAllNewIndivisualMessageOfEvent(SQLiteDatabase db, String eventKey, String profileKey) {
		return count(db, MeetingCaddieDatabaseHelper.TABLE_CHAT_MESSAGES,
				"EventKey = ? AND ProfileKey = ? AND IsNew = 1 AND " + INDIVIDUAL_CHAT, new String[]{eventKey, profileKey});
	}

	public int getCountofAllNewGroupMessageOfEvent(SQLiteDatabase db, String eventKey, String profileKey) {
		return count(db, MeetingCaddieDatabaseHelper.TABLE_CHAT_MESSAGES,
				"EventKey = ? AND ProfileKey = ? AND IsNew = 1 AND NOT " + INDIVIDUAL_CHAT, new String[]{eventKey, profileKey});
	}

	private static int count(SQLiteDatabase db, String table, String selection, String[] args) {
		Cursor c = db.query(table, new String[]{"COUNT(*)"}, selection, args, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
