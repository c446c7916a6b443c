/*
 * Defines the app's local SQLite schema and builds it through SQLiteOpenHelper. onCreate runs each
 * statement of CREATE_TABLES in order, and onUpgrade drops every table named in TABLES before
 * calling onCreate again, so an upgrade discards all stored rows. DatabaseManager creates the
 * single helper, and MeetingCaddiesSQLiteQueries uses the package-visible table-name constants.
 */
package com.valdatix.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: favourites / personal schedule, visited exhibitors, downloaded events
 * and the message centre. All values are stored as text ("0"/"1" flags) except the message centre
 * counters.
 */
class MeetingCaddieDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper opens or creates the file under this name in the app's databases directory.
	 */
	static final String DATABASE_NAME = "MeetingCaddie.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which here wipes
	 * every table and its data.
	 */
	static final int DATABASE_VERSION = 1;

	/**
	 * Package-visible so the query class names the same tables that the CREATE statements build.
	 */
	static final String TABLE_MESSAGE_CENTER_STATUS = "MessageCenter_Status";
	static final String TABLE_CHAT_GROUPS = "Chat_Groups";
	static final String TABLE_CHAT_MESSAGES = "Chat_Messages";

	/**
	 * Each entry is one statement, run in order by onCreate. A table added here must also be
	 * listed in TABLES, or onUpgrade leaves it in place and its plain CREATE TABLE then fails.
	 * MessageId is UNIQUE, so inserting a duplicate message makes SQLiteDatabase.insert return -1.
	 */
	private static final String[] CREATE_TABLES = {
			"CREATE TABLE Activity_Favorite (Activity_Key TEXT, Event_Key TEXT, Activity_Name TEXT, Activity_Date TEXT,"
					+ " Location TEXT, Activity_Stime TEXT, Activity_Etime TEXT, Activity_EventId TEXT, A_PresenterName TEXT,"
					+ " Favorited_Type TEXT, Activity_Sync_Flag TEXT, Activity_Is_Deleted_ TEXT, Activity_imagepath TEXT,"
					+ " ImageFlag TEXT, Default_ImageFlag TEXT)",
			"CREATE TABLE Agenda_Favorite (Agenda_Key TEXT, Event_Key TEXT, Agenda_Name TEXT, Agenda_Date TEXT,"
					+ " Agenda_Time_Start TEXT, Agenda_Time_End TEXT, Agenda_EventId TEXT, Agenda_Sync_Flag TEXT,"
					+ " Agenda_Is_Deleted_ TEXT, Cal_Id TEXT)",
			"CREATE TABLE Presentation_Favorite (Presentation_Key TEXT, Event_Key TEXT, Presentation_Name TEXT,"
					+ " Presentation_Date TEXT, Presentation_Time_Start TEXT, Presentation_Time_End TEXT,"
					+ " Presentation_EventId TEXT, Presentation_Sync_Flag TEXT, Presentation_Is_Deleted_ TEXT, Cal_Id TEXT)",
			// Presenter_ImagePath is also written by the exhibitor list.
			"CREATE TABLE Exbitors_Favorite (Exbitors_Key TEXT, Event_Key TEXT, Exbitors_Name TEXT, Exbitors_Description TEXT,"
					+ " Exbitors_Email TEXT, Exbitors_Phone TEXT, Exbitors_ImagePath TEXT, Presenter_ImagePath TEXT,"
					+ " Exhibitor_type TEXT, Booth TEXT, ContactId TEXT, ImageFlag TEXT, Default_ImageFlag TEXT)",
			// Full-row reads take the presenter key from column 3.
			"CREATE TABLE Presenter_Favorite (Presenter_Name TEXT, Presenter_Employer TEXT, Presenter_Title TEXT,"
					+ " Presenter_Key TEXT, Event_Key TEXT, Presenter_Email TEXT, Presenter_Phone TEXT,"
					+ " Presenter_ImagePath TEXT, ContactId TEXT, ImageFlag TEXT, Default_ImageFlag TEXT)",
			// Full-row reads take the sponsor key from column 0.
			"CREATE TABLE Sponsers_Favorite (Sponsers_Key TEXT, Event_Key TEXT, Sponsers_Name TEXT)",
			"CREATE TABLE Attendees_Contact (Attendee_Key TEXT, Event_Key TEXT, is_Favorited TEXT)",
			"CREATE TABLE User_Visited (Key TEXT, Event_Key TEXT, Type TEXT)",
			// Full-row reads take the event key from column 0.
			"CREATE TABLE Event (CEV_ClientEventKEY TEXT PRIMARY KEY, CEV_ClientKEY TEXT, CEV_Code TEXT, CEV_Enddate TEXT,"
					+ " CEV_EventTypeKEY TEXT, CEV_Icon TEXT, CEV_Image TEXT, CEV_Logo TEXT, CEV_LongName TEXT,"
					+ " CEV_ShortName TEXT, CEV_StartDate TEXT, CEV_RequireLoginFlag TEXT, DateInfo TEXT, ELO_City TEXT,"
					+ " ELO_Country TEXT, ELO_State TEXT, ServerDateTime TEXT, is_added_toCal TEXT)",
			"CREATE TABLE " + TABLE_MESSAGE_CENTER_STATUS + " (EventKey TEXT, ProfileKey TEXT, Status INTEGER)",
			"CREATE TABLE " + TABLE_CHAT_GROUPS + " (EventKey TEXT, ProfileKey TEXT, GroupKey TEXT)",
			"CREATE TABLE " + TABLE_CHAT_MESSAGES + " (MessageId TEXT UNIQUE, Message TEXT, SenderKey TEXT,"
					+ " TimeToken TEXT, IsNew INTEGER, MessageStatus INTEGER, EventKey TEXT, GroupKey TEXT,"
					+ " ProfileKey TEXT, EventRegistrationKey TEXT)",
	};

	/**
	 * All twelve CREATE_TABLES tables, in the same order, dropped by onUpgrade.
	 */
	private static final String[] TABLES = {"Activity_Favorite", "Agenda_Favorite", "Presentation_Favorite",
			"Exbitors_Favorite", "Presenter_Favorite", "Sponsers_Favorite", "Attendees_Contact", "User_Visited", "Event",
			TABLE_MESSAGE_CENTER_STATUS, TABLE_CHAT_GROUPS, TABLE_CHAT_MESSAGES};

	/**
	 * A null factory gives default cursors. The file is not opened until getWritableDatabase is
	 * called from DatabaseManager.openDatabase.
	 */
	MeetingCaddieDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves no
		// partial schema.
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not consulted. IF EXISTS keeps the upgrade from failing
		// when an older file lacks one of these tables.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// Rebuilds the empty schema at the new version.
		onCreate(db);
	}
}
