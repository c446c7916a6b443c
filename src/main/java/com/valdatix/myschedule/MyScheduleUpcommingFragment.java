/*
 * A fragment that lists sessions in a RecyclerView and lets the user add them to or remove them
 * from a personal schedule kept in the local Activity_Favorite table, optionally adding a device
 * calendar event and reminder and posting the change to a sync URL. newInstance packs the list and
 * keys into arguments, onCreate unpacks them, and onCreateView builds the adapter, scrolls to
 * today's sessions and hooks the parent fragment's search field. A calendar-button tap goes
 * through a permission check to addToFavrite, which either flips an existing row's deleted flag or
 * asks for a reminder time and calls ReminderAfterAccept. Fields isAdd, ActClass and
 * MinutesReminder carry state between the tap, the permission callback, the dialog and the write.
 */
package com.valdatix.myschedule;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class MyScheduleUpcommingFragment extends Fragment {

	/**
	 * Static, so it is shared by every instance of this fragment; onDestroy clears it only while
	 * it still holds this instance's adapter.
	 */
	public static RecyclerView recycler_view_sessions;
	/**
	 * Mixed list in which only ActivitiesClass entries are treated as sessions; every loop here
	 * skips other entry types. It is filled in onCreate, and onResume and onCreateView call size()
	 * on it.
	 */
	ArrayList<Object> SessionList = null;
	String EventKey = null;
	String DataFilterKey = null;
	boolean ComeFromMap = false;
	/**
	 * Set by the reminder dialog or by addToFavrite just before each ReminderAfterAccept call; 0
	 * means no alarm flag and no reminder row are written.
	 */
	int MinutesReminder = 0;
    ApplicationResource AppResource = null;
	/**
	 * Tab index from the arguments; onCreateView shows the "nothing upcoming" text for an empty
	 * list only when this is 0.
	 */
	int CurrentTab;
	private ViewGroup rootLayout;

	/**
	 * True while writeRegistrationData has a keyboard listener on rootLayout; onPause resets it so
	 * onResume attaches the listener again.
	 */
	private boolean keyboardListenersAttached = false;
	/**
	 * The parent's search field and this fragment's watcher are kept so onDestroyView can detach
	 * the watcher, because the field belongs to the parent view and outlives this fragment's view.
	 */
	private EditText searchField;
	private TextWatcher searchWatcher;



	/**
	 * param1 is stored as the event key and param2 as the data filter key; onCreate reads the same
	 * four argument keys back.
	 */
	public static MyScheduleUpcommingFragment newInstance(String param1, String param2, ArrayList<Object> SessionList, int CurrentTab) {
		MyScheduleUpcommingFragment fragment = new MyScheduleUpcommingFragment();
		Bundle args = new Bundle();
		args.putSerializable("SessionList", SessionList);
		args.putString("EventKey", param1);
		args.putString("DataFilterKey", param2);
		args.putInt("CurrentTab", CurrentTab);
		

		fragment.setArguments(args);
		return fragment;
	}

	public MyScheduleUpcommingFragment() {
		// Required empty public constructor
	}

	@Override
	public void onResume() {
		super.onResume();
		// rootLayout is null until onCreateView has run, so the listener is only reattached once
		// the view exists.
		if (!keyboardListenersAttached && rootLayout != null)
			keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);

		try{
			// Pos is the index saved by onItemClicked before the detail screen opened, so on
			// return only that row's favorite state is refreshed; an index outside the list throws
			// and is caught by the outer catch.
			int Pos=MainFragmentsContainerActivity.mActivity.getClickedPos();
			if(SessionList.size()>0)
			{

				if(SessionList.get(Pos) instanceof ActivitiesClass){
					try{
						// Looks up the stored favorite row for this session and event; column 1 is
						// Activity_Is_Deleted_.
						Cursor c = DatabaseManager.getInstance().openDatabase()
								.query("Activity_Favorite", new String[]{ "Activity_Key" , "Activity_Is_Deleted_" }
										, "Activity_Key = ? and Event_Key = ?",new String[]{((ActivitiesClass)SessionList.get(Pos)).getEAC_EventActivityKEY(),EventKey}, null, null, null);
						if (c.getCount() > 0) {
							c.moveToFirst();

							// A row with deleted flag "0" marks the session as added; any other
							// flag, no row, or a failed query marks it not added.
							if(c.getString(1).equalsIgnoreCase("0")){
								((ActivitiesClass)SessionList.get(Pos)).setAddedToMySchedule(true);
							}else{
								((ActivitiesClass)SessionList.get(Pos)).setAddedToMySchedule(false);
							}

						}else{
							((ActivitiesClass)SessionList.get(Pos)).setAddedToMySchedule(false);
						}
						c.close();
						mAdapter.notifyDataSetChanged();
					}catch(Exception e){
						((ActivitiesClass)SessionList.get(Pos)).setAddedToMySchedule(false);
						mAdapter.notifyDataSetChanged();
					}finally{
						// Pairs with the openDatabase call above so the shared manager's open
						// count stays balanced on every path.
						DatabaseManager.getInstance().closeDatabase();
					};
				}
			}}catch(Exception e){
			e.printStackTrace();
		}


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Unchecked cast of the list passed through newInstance.
			SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
			EventKey = getArguments().getString("EventKey");
			DataFilterKey = getArguments().getString("DataFilterKey");
			CurrentTab = getArguments().getInt("CurrentTab");
		}
	}
	/**
	 * Returns the millisecond time of 00:00 (isStart) or 23:59 of the day in dateTime, or 0 if
	 * parsing fails. The day fields are read from the parsed local midnight.
	 */
	public long getDefaultStartEndTime(boolean isStart,String dateTime){


		try{
			String DateString=dateTime;
			// A "-" or "+" in the date is passed to the helper as the separator and a plain value
			// as ""; ReminderAfterAccept reads such strings as a millisecond count that follows
			// "(" and precedes the sign.
			if(dateTime.contains("-")){
				DateString=NetworkCheck.getDateStringInStringFormat("-",dateTime,"yyyy-MM-dd");
			}else if(dateTime.contains("+")){
				DateString=NetworkCheck.getDateStringInStringFormat("+",dateTime,"yyyy-MM-dd");
			}else{
				DateString=NetworkCheck.getDateStringInStringFormat("",dateTime,"yyyy-MM-dd");
			}
			Calendar current = Calendar.getInstance();
		    TimeZone tz = current.getTimeZone();	 
		    
			int timezoneAltered = tz.getRawOffset();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing in the device zone yields local midnight of that day, so the year, month and
			// day read next are the local calendar day.
			sdf.setTimeZone(tz);  
			Date date = sdf.parse(DateString);
			current.setTime(date);
		    int CurrentYear = current.get(Calendar.YEAR);
		    int CurrentMonth = current.get(Calendar.MONTH);
		    int CurrentDay = current.get(Calendar.DAY_OF_MONTH);
		    int CurrentHour = current.get(Calendar.HOUR_OF_DAY);
		    int CurrentMin = current.get(Calendar.MINUTE);
		    int Hours=0,Min=0;
		    if(isStart){
		    	Hours=0;
		    	Min=0;
		    }else{
		    	Hours=23;
		    	Min=59;
		    }
		    // set() only touches fields down to minutes, so cal keeps the current seconds and
		    // milliseconds; for "2018-03-05" and isStart false the result is 23:59 local that day
		    // plus the present clock seconds.
		    Calendar cal=Calendar.getInstance();
		    cal.set(CurrentYear, CurrentMonth, CurrentDay, Hours, Min);
		    long time=cal.getTimeInMillis();
		    return time;
		}catch(Exception e){
			      e.printStackTrace();
			      // A failed parse returns 0, which ReminderAfterAccept would then use as the
			      // event start or end.
			      return 0;
		}
		
	}

	/**
	 * Runs after MinutesReminder has been chosen (0 means no reminder). If an active row with an
	 * Activity_EventId exists, its calendar event is deleted, the id is reset to "0" and the row
	 * is left otherwise unchanged. If no such row exists, a calendar event and optional reminder
	 * are created and a fresh favorite row is written.
	 */
	public void  ReminderAfterAccept(final ActivitiesClass AC,
			final boolean permis){
		// Both the session date and each stored favorite date are rendered with this one pattern
		// so they can be compared as day text.
		String D_FOrmate = "MMMM dd, yyyy";
		String DateOnly = "";

		try {
			String DateString = AC.getEAC_Date();
			if (DateString.contains("-")) {
				DateOnly = NetworkCheck
						.getDateStringInStringFormat("-",
								AC.getEAC_Date(), "MM/dd/yyyy");
			} else {
				DateOnly = NetworkCheck
						.getDateStringInStringFormat("+",
								AC.getEAC_Date(), "MM/dd/yyyy");
			}
			// Analytics hit for the add action with the session name, key and date; any failure
			// here is logged and the add continues.
			countlyAnalytics
					.sendEventData(
							menuobject.getMenuName("ActivityTypeList",
									"Sessions"),
							getResources().getString(
									R.string.action_mark_fav),
							AC.getEAC_ActivityName(),
							AC.getEAC_EventActivityKEY(), DateOnly);

		} catch (Exception e) {
			e.printStackTrace();
		}

		String Date = AC.getEAC_Date();
		Cursor c = null;
		try{
			String DueleDate = "";
			String DateString = "";
			SimpleDateFormat dateformat = new SimpleDateFormat(
					D_FOrmate,Locale.US);
			// Reads every favorite date already stored for this event, looking for one on the same
			// day as this session; if found, its stored string is reused as Date for the new row.
			c = DatabaseManager
					.getInstance()
					.openDatabase()
					.query("Activity_Favorite",
							new String[] { "Activity_Date" },
							"Event_Key = ?",
							new String[] { EventKey }, null, null,
							null);
			c.moveToFirst();
			boolean ActivityDateMatched = false;
			if (c.getCount() > 0) {
				if (Date.contains("-")) {
					DateString = "-";
				} else if (Date.contains("+")) {
					DateString = "+";
				} else {
					DateString = "";
				}
				if (DateString.equals("-")) {
					// If no "(" is present the fallback search finds none either, so Index + 1 is
					// 0 and the whole text before the last "-" is read as milliseconds.
					int Index = Date.indexOf("(");
					if (Index == -1) {
						Index = Date.indexOf("(-");
					}
					// For example "(1520208000000-0500)" yields the substring 1520208000000, which
					// is formatted as "MMMM dd, yyyy" day text in the device zone.
					String DefaultAct_date = Date.substring(
							Index + 1, Date.lastIndexOf("-"));
					String dateOnly = dateformat
							.format(new Date(Long
									.valueOf(DefaultAct_date)));
					Date = dateOnly;

				} else if (DateString.equals("+")) {
					// In the "+" form the millisecond count lies between the first "(" and the
					// first "+".
					String DefaultAct_date = Date.substring(Date
							.indexOf("(") + 1, Date.indexOf("+"));
					String dateOnly = dateformat
							.format(new Date(Long
									.valueOf(DefaultAct_date)));
					Date = dateOnly;
				}
				for (int i = 0; i < c.getCount(); i++) {
					DueleDate = c.getString(0);
					if (DueleDate.contains("-")) {
						DateString = "-";
					} else if (DueleDate.contains("+")) {
						DateString = "+";
					} else {
						DateString = "";
					}
					if (DateString.equals("-")) {
						int Index = DueleDate.indexOf("(");
						if (Index == -1) {
							Index = DueleDate.indexOf("(-");
						}
						String DefaultAct_date = DueleDate.substring(
								Index + 1, DueleDate.lastIndexOf("-"));
						DueleDate = dateformat.format(new Date(Long
								.valueOf(DefaultAct_date)));

					} else if (DateString.equals("+")) {
						String DefaultAct_date = DueleDate.substring(
								DueleDate.indexOf("(") + 1,
								DueleDate.indexOf("+"));
						DueleDate = dateformat.format(new Date(Long
								.valueOf(DefaultAct_date)));
					} else {
						// A stored date with no sign is read whole as a millisecond count.
						DueleDate = dateformat.format(new Date(Long
								.valueOf(DueleDate)));
					}
					// The first stored date that falls on the same day wins, and the loop stops
					// there.
					if (Date.equals(DueleDate)) {
						Date = c.getString(0);
						ActivityDateMatched = true;
						break;
					}
					c.moveToNext();
				}

			}
			// With no same-day match the session's own date string is used unchanged.
			if (!ActivityDateMatched) {
				Date = AC.getEAC_Date();
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any parse failure also falls back to the session's own date string.
			Date = AC.getEAC_Date();
		}finally{
			if (c != null) {
				c.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}



		try {
			// The UTC strings are parsed as UTC and their fields read in the device zone, so a
			// start of 10:00:00 UTC on a UTC+2 device gives local 12:00; cal1 sets those local
			// fields back, giving the same instant with the current seconds and milliseconds kept.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date dateTime = sdf.parse(AC.getStartDateTimeUTC());
			Calendar c1 = Calendar.getInstance();
			c1.setTime(dateTime);
			int AC_Start_Yr = c1.get(Calendar.YEAR);
			int AC_Start_Month = c1.get(Calendar.MONTH);
			int AC_Start_Day = c1.get(Calendar.DAY_OF_MONTH);
			int AC_Start_Hour = c1.get(Calendar.HOUR_OF_DAY);
			int AC_Start_Min = c1.get(Calendar.MINUTE);
			Calendar cal1 = Calendar.getInstance();
			
			cal1.set(AC_Start_Yr, AC_Start_Month,
					AC_Start_Day, AC_Start_Hour, AC_Start_Min);
			    
			    Calendar cal2 = Calendar.getInstance();
			    Date dateTime2 = sdf.parse(AC.getEndDateTimeUTC());
			    Calendar c3 = Calendar.getInstance();
			    c3.setTime(dateTime2);
			    int AC_End_Yr = c3.get(Calendar.YEAR);
			    int AC_End_Month = c3.get(Calendar.MONTH);
			    int AC_End_Day = c3.get(Calendar.DAY_OF_MONTH);
			    int AC_End_Hour = c3.get(Calendar.HOUR_OF_DAY);
			    int AC_End_Min = c3.get(Calendar.MINUTE);
			    cal2.set(AC_End_Yr, AC_End_Month, AC_End_Day, AC_End_Hour, AC_End_Min);
			
			long startTime = cal1.getTimeInMillis();

			long endTime = cal2.getTimeInMillis();
			
			// With no start or end time text, the bounds become 00:00 and 23:59 of the day in
			// Date, which may be the matched stored string.
			if(AC.getEAC_StartTime() == null || AC.getEAC_StartTime().trim().length()==0){
				startTime=getDefaultStartEndTime(true, Date);
			}
			if(AC.getEAC_EndTime() == null || AC.getEAC_EndTime().trim().length()==0){
				endTime=getDefaultStartEndTime(false, Date);
			}
			SQLiteDatabase db = DatabaseManager
					.getInstance().openDatabase();
			// event_id is taken only from an active row (deleted flag "0"); a missing or deleted
			// row leads to the create branch.
			Cursor c2 = db.query("Activity_Favorite",
					new String[] { "Activity_EventId", "Activity_Is_Deleted_" },
					"Activity_Key = ? and Event_Key = ?",
					new String[] { AC.getEAC_EventActivityKEY(),
							EventKey }, null, null, null);
			c2.moveToFirst();
			String event_id = null;
			if (c2.getCount() > 0 && "0".equals(c2.getString(1))) {
				event_id = c2.getString(0);
			}
			// Existing active row: its calendar event is removed when permitted and the row is
			// detached from it, while its deleted flag is left as it was.
			if (event_id != null) {
				if(permis){
					// Below SDK 14 the event URI comes from returnCalenderEventUri, which returns
					// a legacy provider path for those versions.
					if (Build.VERSION.SDK_INT < 14) {
						Uri eventUri = ContentUris.withAppendedId(
								Uri.parse(returnCalenderEventUri()),
								Long.parseLong(c2.getString(0)));
						getActivity().getContentResolver().delete(
								eventUri, null, null);
					} else {
						Uri eventUri = ContentUris.withAppendedId(
								CalendarContract.Events.CONTENT_URI,
								Long.parseLong(c2.getString(0)));
						getActivity().getContentResolver().delete(
								eventUri, null, null);
					}
				}
				// "0" stands for no calendar event; the pre-14 branch of addToFavrite skips its
				// delete for this value.
				ContentValues remove = new ContentValues();
				remove.put("Activity_EventId", "0");

				db.update("Activity_Favorite", remove,
						"Activity_Key = ? and Event_Key = ?",
						new String[] {
								AC.getEAC_EventActivityKEY(),
								EventKey });
				if (writeRegistrationData
						.checkPreferencesClientRegister(
								getActivity(),
								ApplicationClass.ClientKey)) {
					if (NetworkCheck
							.checkNetworkConnectionWithWifi(getActivity())) {
						// Posting happens only when the client is registered and a network is
						// available; false marks the schedule entry as not deleted.
						syncSchedule(false,AC);
					}
				}
				// The configured message falls back to the built-in string plus the menu name, and
				// any {MENU_NAME} placeholder is replaced.
				String FavoriteMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
				showMessage(getActivity(),FavoriteMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
				AC.setAddedToMySchedule(true);
				mAdapter.notifyDataSetChanged();
				c2.close();
			} else {
				c2.close();
				if(permis){
					// SDK 8 to 13 writes the legacy provider columns, including an all-day flag,
					// into calendar id 1.
					if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {

						final ContentValues event = new ContentValues();
						event.put(Events.CALENDAR_ID, 1);
						event.put(Events.TITLE, AC.getEAC_ActivityName()
								.trim());
						event.put(Events.DESCRIPTION, AC
								.getEAC_ActivityName().trim());
						event.put(Events.EVENT_LOCATION,
								AC.getELR_Name());
						event.put(Events.DTSTART, startTime);
						event.put(Events.DTEND, endTime);
						event.put(Events.ALL_DAY, 1);
						event.put(Events.STATUS, 1);
						event.put("visibility", 1);
						if (MinutesReminder != 0) {
							event.put(Events.HAS_ALARM, 1);
						}
						event.put(Events.EVENT_TIMEZONE, TimeZone
								.getTimeZone("UTC").getDisplayName());
						Uri eventsUri = Uri
								.parse(returnCalenderEventUri());
						Uri url = getActivity().getContentResolver()
								.insert(eventsUri, event);
						// The new event's id is the last path segment of the returned row URI; it
						// is used for the reminder and stored in the favorite row.
						event_id = url.getLastPathSegment();

					} else if (Build.VERSION.SDK_INT >= 14) {
						// SDK 14 and up inserts through CalendarContract with the UTC zone id;
						// start and end are absolute milliseconds, so the zone does not move them.
						TimeZone timeZone = TimeZone
								.getTimeZone("UTC");
						ContentResolver cr = getActivity()
								.getContentResolver();
						ContentValues values = new ContentValues();
						values.put(Events.DTSTART, startTime);
						values.put(Events.DTEND, endTime);
						values.put(Events.TITLE, AC.getEAC_ActivityName()
								.trim());
						// Description is the session name, the location (empty if null) and the
						// name again, joined by spaces.
						values.put(Events.DESCRIPTION,
								AC.getEAC_ActivityName()
								.trim()
								+ " "
								+ (AC.getELR_Name() != null ? AC.getELR_Name().trim() : "")
								+ " "
								+ AC.getEAC_ActivityName().trim());
						values.put(Events.CALENDAR_ID, 1);
						values.put(Events.EVENT_TIMEZONE,
								timeZone.getID());
						if (MinutesReminder != 0) {
							values.put(Events.HAS_ALARM, 1);
						}
						Uri uri = cr
								.insert(Events.CONTENT_URI, values);
						event_id = uri.getLastPathSegment();
					}
				}
				// A reminder is written only when calendar access was granted and a non-zero time
				// was chosen; only SDK 8 to 13 builds its URI by appending "reminders" to the
				// events URI string.
				if (permis) {
					if (MinutesReminder != 0) {
						Uri REMINDERS_URI;
						if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
							REMINDERS_URI = Uri
									.parse(returnCalenderEventUri() + "reminders");
						} else {
							REMINDERS_URI = Reminders.CONTENT_URI;
						}
						// A failed reminder insert is logged and the favorite row is still
						// written.
						try {
							final ArrayList<ContentValues> valuesArray = new ArrayList<ContentValues>();

							ContentValues row = new ContentValues();
							row.put(Reminders.EVENT_ID, event_id);
							row.put(Reminders.METHOD,
									Reminders.METHOD_ALERT);
							row.put(Reminders.MINUTES,
									MinutesReminder);
							valuesArray.add(row);
							getActivity().getContentResolver()
									.bulkInsert(
											REMINDERS_URI,
											valuesArray
											.toArray(new ContentValues[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Missing start and end times are stored as "12:00 AM" and "11:59 PM", the same
				// defaults prepareJsonSchedule sends.
				ContentValues cv = new ContentValues();

				cv.put("Activity_Key",
						AC.getEAC_EventActivityKEY());
				cv.put("Activity_Name", AC
						.getEAC_ActivityName().trim());
				if (Date != null) {
					cv.put("Activity_Date", Date);
				}
				if (AC.getELR_Name() != null) {
					cv.put("Location",
							AC.getELR_Name());
				}
				if (AC.getEAC_StartTime() != null
						&& AC.getEAC_StartTime().trim().length() != 0) {
					cv.put("Activity_Stime", AC.getEAC_StartTime());
				} else {
					cv.put("Activity_Stime", "12:00 AM");
				}
				if (AC.getEAC_EndTime() != null
						&& AC.getEAC_EndTime().trim().length() != 0) {
					cv.put("Activity_Etime", AC.getEAC_EndTime());
				} else {
					cv.put("Activity_Etime", "11:59 PM");
				}

				// Without calendar permission no event was created, so "0" is stored as the event
				// id.
				if(permis){
					cv.put("Activity_EventId", event_id);
				}else{
					cv.put("Activity_EventId", "0");
				}
				cv.put("Event_Key", EventKey);
				cv.put("Activity_imagepath", AC.getEAC_Imagepath());
				ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
				// Both image flags are stored as the strings "true" or "false".
				cv.put("ImageFlag", ""+act_instance.getActivitySetting().isSAC_DisplayListImage());
				cv.put("Default_ImageFlag", ""+act_instance.getActivitySetting().isSAC_DisplayListDefaultImage());
				cv.put("Activity_Sync_Flag","1");
				cv.put("Activity_Is_Deleted_","0");
				try{
					// "AF" rows can be removed through addToFavrite; rows typed "RF" are refused
					// there with an alert.
					cv.put("Favorited_Type","AF");
				}catch(Exception e){e.printStackTrace();}
				if (AC.getPresenterlistString() != null) {
					cv.put("A_PresenterName",
							AC.getPresenterlistString());
				}else{
					cv.put("A_PresenterName","");
				}

				try {
					// Any earlier row for this session and event is deleted first, so this path
					// leaves a single row per pair; a failed delete is ignored.
					db.delete("Activity_Favorite","Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
				}catch(Exception e){

				}

				long rows = db.insert(
						"Activity_Favorite",
						null, cv);
				// SQLite insert returns -1 on failure, so the message, sync and row update only
				// follow a stored row.
				if (rows > 0) {
					if (writeRegistrationData
							.checkPreferencesClientRegister(
									getActivity(),
									ApplicationClass.ClientKey)) {
						if (NetworkCheck
								.checkNetworkConnectionWithWifi(getActivity())) {
							syncSchedule(false,AC);
						}
					}
					String FavoriteMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),FavoriteMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

					AC.setAddedToMySchedule(true);
					mAdapter.notifyDataSetChanged();

				}

			}
		} catch (Exception e) {
		} finally {
			// Pairs with the openDatabase at the start of this block. The empty catch above means
			// a bad UTC time string ends the add with no row written and no message.
			DatabaseManager.getInstance().closeDatabase();
		}


	}

	/**
	 * Passed to the adapter in onCreateView; the adapter calls back with the tapped position and
	 * session.
	 */
	UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener = new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {
		

		@Override
		public void onItemClicked(int position, ActivitiesClass AC) {
			// Saved so onResume can refresh this row's favorite state after the detail screen
			// closes.
			MainFragmentsContainerActivity.mActivity.setClickedPos(position);
			Fragment fragment = new ActivityInfo();
			Bundle bundle = new Bundle();
			bundle.putString("ActivityKey",AC.getEAC_EventActivityKEY());
			bundle.putBoolean("ComeFromMap", ComeFromMap);
			bundle.putBoolean("isActivtyList", true);
			bundle.putString("DataFilterKey", DataFilterKey);
			fragment.setArguments(bundle);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true,false);
		}



		@Override
		public void onCalendarButtonClicked(int position, boolean isAdd , ActivitiesClass AC) {
			// ActClass and isAdd keep the tapped item across the permission request, because
			// onRequestPermissionsResult has only the grant results to work with.
			ActClass = AC;

			MyScheduleUpcommingFragment.this.isAdd = isAdd;
			// From SDK 23 both read and write calendar access must be granted; request code 1 is
			// the one onRequestPermissionsResult handles.
			if (Build.VERSION.SDK_INT >= 23){
	            // calendar access needs runtime permissions from Marshmallow on
	            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
	                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED ) {
	                addToFavrite(isAdd,AC,true);
	            } else {
	                requestPermissions(
	                        new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR},
	                        1);
	            }

	        } else{
	            addToFavrite(isAdd,AC,true);
	        }
		}

		
		@Override
		public void onListLongPress(int position, ActivitiesClass AC) {
			
		}

	};

	
	boolean isAdd=false;
	ActivitiesClass ActClass;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	UpcomingAndMyScheduleListAdapter mAdapter = null;

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
	    // grantResults follows the order requested, read then write. If either is denied the add
	    // still runs with permis false, so the schedule is saved without a calendar event; an
	    // empty result array does nothing.
	    switch (requestCode) {
	        case 1: {
	            if (grantResults.length > 0) {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
	                    addToFavrite(isAdd,ActClass,true);


	                } else {
	                    addToFavrite(isAdd,ActClass,false);
	                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	                }
	            }  
	        }
	    }
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(
				R.layout.fragment_my_schedule_upcomming, container, false);
		// AppResource, countlyAnalytics and menuobject are set here, and both add paths use them,
		// so they depend on onCreateView having run first.
		AppResource = ApplicationResource.getInstance(getActivity());
		// The map origin flag is passed on to the detail fragment opened from a list tap.
		if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom
				.equals("MAP")) {
			ComeFromMap = true;
		} else {
			ComeFromMap = false;
		}

			countlyAnalytics = CountlyAnalyticsSingleton
					.getInstance(getActivity());

			menuobject = MenuNameValueSingleton
					.getMenu_instance(getActivity(), EventKey);
		
		
		
		recycler_view_sessions = (RecyclerView) rootView
				.findViewById(R.id.recycler_view_sessions);

		mAdapter = new UpcomingAndMyScheduleListAdapter(
				getActivity(), EventKey, listItemsClickedListener, SessionList,rootView);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());

		recycler_view_sessions.setLayoutManager(mLayoutManager);
		recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
		recycler_view_sessions.setAdapter(mAdapter);
		// session of today starting in the current hour
		int to_position = 0 ;
		// first session of today
		int first_today_position = -1 ;
		// Today is formatted with the same pattern used for each session date below, so a string
		// compare tells whether a session is today.
		CharSequence currentdate = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());

		// Finds the first session dated today and the first one today whose start hour equals the
		// current hour; a session whose date or times fail to parse is logged and skipped.
		for(int i=0 ; i<SessionList.size() ; i++)
		{
			try {
				if(SessionList.get(i) instanceof ActivitiesClass)
				{
					ActivitiesClass AC = (ActivitiesClass) SessionList.get(i);
					String DateString = AC.getEAC_Date();
					String ActivityDate = "";
					if (DateString.contains("-")) {
						ActivityDate = NetworkCheck.getDateStringInStringFormat("-",
								AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
					} else {
						ActivityDate = NetworkCheck.getDateStringInStringFormat("+",
								AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
					}
					if(currentdate.toString().equalsIgnoreCase(ActivityDate))
					{
						if(first_today_position == -1)
							first_today_position = i ;
						// "hh:mm AM hh:mm PM" -> 24 hour start hour
						String[] times = (AC.getEAC_StartTime()+" "+AC.getEAC_EndTime()).split(" ");
						int startHour = Integer.parseInt(times[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
						// the end hour has to parse as well
						Integer.parseInt(times[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
						if(times[1].equals("PM") && startHour != 12)
							startHour += 12;
						if(getCurrentHour() == startHour)
						{
							to_position = i ;
							break;
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Order of preference: the position saved when returning from a detail screen, then the
		// current-hour session, then the first session of today; index 0 needs no scroll.
		try {
			if(MainFragmentsContainerActivity.mActivity.getReturnPos() > 0)
			{
				mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
			}
			else if(to_position > 0)
				mLayoutManager.scrollToPositionWithOffset(to_position, 0);
			else if(first_today_position > 0)
				mLayoutManager.scrollToPositionWithOffset(first_today_position, 0);
		}catch(Exception e)
		{
			e.printStackTrace();
		}


		//Search Performing Here
		final EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
		if (!TextUtils.isEmpty(ed_search.getText().toString()))
			mAdapter.getFilter().filter(
					ed_search.getText().toString());


		TextView txt_noupcomming = (TextView)rootView.findViewById(R.id.txt_noupcomming);
		// "Nothing upcoming" text is shown only on tab 0 with an empty list.
		if(SessionList.size()<=0 && CurrentTab==0){
			txt_noupcomming.setVisibility(View.VISIBLE);
			txt_noupcomming.setText("There is nothing upcoming within 4 hours");
		}
		else{txt_noupcomming.setVisibility(View.GONE);}

		final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,
					android.view.KeyEvent event) {
				// Filtering runs on the Done or Search action or an Enter key press, after hiding
				// the keyboard from the currently focused view; returning false leaves the default
				// handling in place.
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| (actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					//Hide: 
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					mAdapter.getFilter().filter(
							ed_search.getText().toString());
				}
				return false;
			}
		});
		searchField = ed_search;
		// The watcher only shows or hides the clear button; filtering happens on the editor action
		// or the clear tap. It is stored so onDestroyView can detach it, or each rebuilt view
		// would add another watcher to the parent's field.
		ed_search.addTextChangedListener(searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				} else {
					clearButtion.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				}
			}
		});

		clearButtion.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Clears the filter, then the text; setting empty text makes the watcher hide the
				// button.
				mAdapter.getFilter().filter(
						"");
				ed_search.setText("");
			}
		});

		rootLayout = (ViewGroup) rootView.findViewById(R.id.flRootLayout);
		// The result is recorded so onResume does not attach a second listener.
		keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);
		return rootView;
	}

	public int getCurrentHour(){
		// Hour of the current time in the default zone, 0 to 23, compared with the 24-hour start
		// hours computed in onCreateView.
		return new Time(System.currentTimeMillis()).getHours();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (searchField != null && searchWatcher != null)
			searchField.removeTextChangedListener(searchWatcher);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}
	@Override
	public void onPause() {
		super.onPause();
		// Detaching here and clearing the flag lets onResume attach the listener again when the
		// page returns.
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		keyboardListenersAttached = false;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		//Destroy Keyboard Listners
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		// Clears the shared static only if it still shows this instance's adapter, so a view owned
		// by a newer instance is left alone.
		if (recycler_view_sessions != null && recycler_view_sessions.getAdapter() == mAdapter)
			recycler_view_sessions = null;
	}
	private void syncSchedule(boolean deleteFlag,ActivitiesClass AC) {
		try {
			// Posts the JSON body to the sync URL; any failure to build or start the task is
			// swallowed.
			new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag,AC),false).execute(ApplicationClass.syncUrl);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds {"EventKey","UserProfileKey","Schedules":[...]}; when stored schedules are pending,
	 * the array from CommonMethodsForSyncSchedules is sent instead and this session's object is
	 * not added.
	 */
	private String prepareJsonSchedule(boolean deleteFlag, ActivitiesClass AC) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("EventKey", EventKey);
			jsonObject
					.put("UserProfileKey",
							writeRegistrationData
									.checkPreferencesClientRegisterGetMemberProfileKEY(
											getActivity(),
											ApplicationClass.ClientKey));
			JSONObject updateJsonSchechule = new JSONObject();
			updateJsonSchechule.put("LocalKey", AC.getEAC_EventActivityKEY());
			String DateString = AC.getEAC_Date();
			String ActivityDate = "";

			// The schedule date is sent as yyyy-MM-dd using the same sign rules as
			// getDefaultStartEndTime.
			if (DateString.contains("-")) {
				ActivityDate = NetworkCheck.getDateStringInStringFormat("-",
						AC.getEAC_Date(), "yyyy-MM-dd");
			} else if (DateString.contains("+")) {
				ActivityDate = NetworkCheck.getDateStringInStringFormat("+",
						AC.getEAC_Date(), "yyyy-MM-dd");
			} else {
				String DateString1 = AC.getEAC_Date();
				ActivityDate = NetworkCheck.getDateStringInStringFormat("",
						DateString1, "yyyy-MM-dd");
			}
			updateJsonSchechule.put("ScheduleDate", ActivityDate);
			try {
				updateJsonSchechule.put("ScheduleLocationDescription",AC.getELR_Name());
			} catch (Exception e) {
				updateJsonSchechule.put("ScheduleLocationDescription", "");
				e.printStackTrace();
			}
			updateJsonSchechule.put("ScheduleName", AC.getEAC_ActivityName());
			// Same empty-time defaults as the stored favorite row.
			if(AC.getEAC_StartTime() == null || AC.getEAC_StartTime().trim().length()==0){
				updateJsonSchechule.put("ScheduleStartTime","12:00 AM");
			}else{
				updateJsonSchechule.put("ScheduleStartTime", AC.getEAC_StartTime());
			}
			if(AC.getEAC_EndTime() == null || AC.getEAC_EndTime().trim().length()==0){
				updateJsonSchechule.put("ScheduleEndTime","11:59 PM");
			}else{
				updateJsonSchechule.put("ScheduleEndTime", AC.getEAC_EndTime());
			}
			updateJsonSchechule.put("ScheduleType", getActivity()
					.getResources().getString(R.string.Session_Schedule));
			// true only on the removal path of addToFavrite; both calls in ReminderAfterAccept
			// send false.
			updateJsonSchechule.put("DeleteFlag", deleteFlag);
			if (CommonMethodsForSyncSchedules
					.isScheduleAvailableToSync(getActivity(), EventKey) > 0) {
				jsonArray = CommonMethodsForSyncSchedules
						.getSchedulesArray(getActivity(), EventKey);
			} else {
				jsonArray.put(updateJsonSchechule);
			}
			jsonObject.put("Schedules", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	

	/**
	 * Long toast centered on the screen.
	 */
	public void showMessage(Context mContext, String message) {
		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Legacy events URI for SDK 13 and below; null on 14 and up, and every caller here uses it
	 * only on sub-14 branches.
	 */
	public String returnCalenderEventUri()
	{
		if (Build.VERSION.SDK_INT <= 7) {
			return "content://calendar/events";

		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			return "content://com.android.calendar/events";
		}
		return null;
	}

	/**
	 * isAdd true toggles an existing row and isAdd false always takes the new-add path; permis
	 * says whether calendar access was granted. With isAdd true and no matching row the update
	 * changes nothing, so no message appears.
	 */
	private void addToFavrite(Boolean isAdd, ActivitiesClass AC ,boolean permis) {
		if (isAdd) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor EventIDCur = db.query
					("Activity_Favorite", new String[] {"Activity_EventId" ,"Favorited_Type" },
							"Activity_Key = ? and Event_Key = ?",
							new String[] {AC.getEAC_EventActivityKEY(),EventKey}, null, null, null );
			EventIDCur.moveToFirst();
			try{
				if (EventIDCur.getCount() > 0){
					if (EventIDCur.getString(0) != null) {
						// Rows typed "RF" cannot be removed here; the alert is shown and the
						// method returns after closing its own cursor and database.
						if(EventIDCur.getString(1).equalsIgnoreCase("RF")){
							EventIDCur.close();
							DatabaseManager.getInstance().closeDatabase();
							NetworkCheck.showAlert(getActivity() , getActivity().getResources().getString(R.string.msg_remove_reg_fav));
							return ;
						}else{
							if(permis){
								if (Build.VERSION.SDK_INT < 14) {
									Uri nEventUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(EventIDCur.getString(0)));
									// Below SDK 14 the delete is skipped when the stored id is
									// "0", meaning no calendar event was attached.
									if(!EventIDCur.getString(0).equals("0")){
										getActivity().getContentResolver().delete(nEventUri, null, null);
									}

								}else {
									Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventIDCur.getString(0)));
									getActivity().getContentResolver().delete(eventUri, null, null);
								}
							}

						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			boolean FlagIsDelete = false;
			try {
				Cursor FlagCur = db
						.query("Activity_Favorite",
								new String[] { "Activity_Is_Deleted_" },
								"Activity_Key = ? and Event_Key = ?",
								new String[] { AC.getEAC_EventActivityKEY(),
										EventKey }, null, null, null);
				FlagCur.moveToFirst();
				if (FlagCur.getCount() > 0) {
					// FlagIsDelete is true when the row is currently deleted; no row counts as not
					// deleted.
					if (FlagCur.getString(0).equalsIgnoreCase("0")) {
						FlagIsDelete = false;
					} else {
						FlagIsDelete = true;
					}
				} else {
					FlagIsDelete = false;
				}
				FlagCur.close();
			} catch (Exception e) {
			}
			long change = 0;
			try {
				ContentValues cv = new ContentValues();
				cv.put("Activity_Key",
						AC.getEAC_EventActivityKEY());
				cv.put("Event_Key", EventKey);
				// Flips the flag: an active row becomes deleted ("1") and a deleted row becomes
				// active ("0").
				if (FlagIsDelete == false) {
					cv.put("Activity_Is_Deleted_", "1");
				} else {
					cv.put("Activity_Is_Deleted_", "0");
				}
				cv.put("Activity_Sync_Flag", "1");
				change = db.update("Activity_Favorite", cv,
						"Event_Key = ? AND Activity_Key = ? ",
						new String[] { EventKey,
								AC.getEAC_EventActivityKEY() });
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An active row that was just deleted posts a delete sync and shows the removal
			// message; a row that was just restored goes on to the reminder step.
			if (change > 0) {
				if (FlagIsDelete == false) {
					if (writeRegistrationData
							.checkPreferencesClientRegister(
									getActivity(),
									ApplicationClass.ClientKey)) {
						if (NetworkCheck
								.checkNetworkConnectionWithWifi(getActivity())) {
							syncSchedule(true,AC);
						}
					}
					String FavoriteMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),FavoriteMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
					AC.setAddedToMySchedule(false);
					mAdapter.notifyDataSetChanged();
				} else {

					// Item index to minutes: 0 is 10, 1 is 30, 2 is 60, 3 is 120, 4 is no
					// reminder. Because the row is now active, ReminderAfterAccept takes its
					// existing-row branch when Activity_EventId is not null.
					if(permis){
						final CharSequence[] items = { "10 Minutes",
								"30 minutes", "1 hour", "2 hours", "No Reminder" };
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View dialogView = inflater.inflate(R.layout.custom_title, null);
						TextView txtCustomTitle = (TextView) dialogView.findViewById(R.id.txtCustomTitle);

						txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

						builder.setCustomTitle(dialogView);
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int item) {
								switch (item) {
								case 0:
									MinutesReminder = 10;
									ReminderAfterAccept(AC, permis);
									break;
								case 1:
									MinutesReminder = 30;
									ReminderAfterAccept(AC, permis);
									break;
								case 2:
									MinutesReminder = 60;
									ReminderAfterAccept(AC, permis);
									break;
								case 3:
									MinutesReminder = 120;
									ReminderAfterAccept(AC, permis);
									break;
								case 4:
									MinutesReminder = 0;
									ReminderAfterAccept(AC, permis);
									break;

								default:
									break;
								}
							}
						});
						AlertDialog helpDialog = builder.create();
						helpDialog.show();
					}else{

						// Without calendar access no reminder is possible, so the write runs at
						// once with no reminder time.
						MinutesReminder = 0;
						ReminderAfterAccept(AC, permis);	
					}
				}
			}

			// Closes this method's cursor and database even while the dialog is still open;
			// ReminderAfterAccept opens its own when a choice is made.
			EventIDCur.close();
			DatabaseManager.getInstance().closeDatabase();

		} else {
			// New add: the reminder dialog appears only when calendar access was granted;
			// otherwise the row is written at once with no reminder.
			if(permis){

			final CharSequence[] items = { "10 Minutes",
					"30 minutes", "1 hour", "2 hours", "No Reminder" };
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.custom_title, null);
			TextView txtCustomTitle = (TextView) dialogView.findViewById(R.id.txtCustomTitle);

			txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");



			builder.setCustomTitle(dialogView);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0:
						MinutesReminder = 10;

						ReminderAfterAccept(AC, permis);
						
						
						break;
					case 1:
						MinutesReminder = 30;
						ReminderAfterAccept(AC, permis);
						break;
					case 2:
						MinutesReminder = 60;
						ReminderAfterAccept(AC, permis);
						break;
					case 3:
						MinutesReminder = 120;
						ReminderAfterAccept(AC, permis);
						break;
					case 4:
						MinutesReminder = 0;
						ReminderAfterAccept(AC, permis);
						break;

					default:
						break;
					}
				}
			});

			// If the dialog is dismissed without a choice, ReminderAfterAccept is never called and
			// nothing is saved.
			AlertDialog helpDialog = builder.create();
			helpDialog.show();
		}else{
			MinutesReminder = 0;

			ReminderAfterAccept(AC, permis);
		}
		}
	
	}
}
