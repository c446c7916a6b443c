/*
 * Shows one event's sessions in a RecyclerView and lets the user open a session's details or add
 * it to or remove it from the local Activity_Favorite table, with an optional device calendar
 * event and reminder. A calendar-button click from the adapter stores the item in ActClass and
 * isAdd, checks the calendar permissions (requesting them with code 1 when needed) and calls
 * addToFavrite; onRequestPermissionsResult resumes the same call from those stored fields.
 * addToFavrite either toggles Activity_Is_Deleted_ on an existing row or goes through a reminder
 * dialog to ReminderAfterAccept, which sets MinutesReminder-based calendar entries and rewrites
 * the row. Both paths post a sync request when the client is registered and online. onResume
 * re-reads the last opened item's favorite state, and onCreateView wires the parent fragment's
 * search field to the adapter filter and scrolls to today's session.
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

/**
 * Must be hosted as a child fragment whose host activity is MainFragmentsContainerActivity with
 * its static mActivity set: onCreateView looks up the search field and clear button in
 * getParentFragment()'s view, and clicks, onResume and scrolling read and write positions through
 * mActivity.
 */
public class MySchduleSessionFragment extends Fragment {

    private ViewGroup rootLayout;

    /**
     * Mixed list taken from the arguments; only ActivitiesClass elements are treated as sessions
     * in onResume and in the scroll search, and other element types are skipped. The list is
     * handed to the adapter, and favorite flags are set on its items before notifyDataSetChanged.
     */
    ArrayList<Object> SessionList = null;
    /**
     * Scopes every Activity_Favorite query, the sync JSON and the per-event singletons looked up
     * in onCreateView and ReminderAfterAccept.
     */
    String EventKey = null;
    /**
     * Not used for filtering here; it is only forwarded unchanged to ActivityInfo when a session
     * is opened.
     */
    String DataFilterKey=null;
    /**
     * Set in onCreateView when the application's flagUserComeFrom equals "MAP", and forwarded to
     * ActivityInfo.
     */
    boolean ComeFromMap=false;
    /**
     * Assigned just before each ReminderAfterAccept call, from the dialog choice or 0. A value of
     * 0 means no alarm flag on the event and no reminder row.
     */
    int MinutesReminder = 0;
    ApplicationResource AppResource=null;

    /**
     * Holds the result of handleTopBannerOnOrientation; onPause resets it so the next onResume
     * attaches the listener again.
     */
    private boolean keyboardListenersAttached = false;
    private EditText searchField;
    private TextWatcher searchWatcher;
    /**
     * isAdd and ActClass keep the pending click across the runtime permission request, because
     * onRequestPermissionsResult receives no item; a second click before the answer replaces them.
     */
    boolean isAdd=false;
    ActivitiesClass ActClass=null;
    /**
     * Static, so it holds the list of whichever instance created its view last, until that
     * instance is destroyed. MyScheduleTabListFragment reads it in its onDestroyView, which runs
     * after this fragment's view is gone.
     */
    public static RecyclerView recycler_view_sessions;
    /**
     * Only used to choose whether the empty-list message appears (tab 1) in onCreateView.
     */
    int CurrentTab;

    public MySchduleSessionFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes EventKey and param2 DataFilterKey; the list is stored as Serializable, so its
     * elements must be serializable whenever the arguments bundle is written out.
     */
    public static MySchduleSessionFragment newInstance(String param1, String param2, ArrayList<Object> filteredSessionList, int currentTabPosition) {
        MySchduleSessionFragment fragment = new MySchduleSessionFragment();
        Bundle args = new Bundle();
        args.putSerializable("SessionList", filteredSessionList);
        args.putString("EventKey", param1);
        args.putString("DataFilterKey",param2);
        args.putInt("CurrentTab",currentTabPosition);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onResume() {
        // Re-reads only the item the user last opened (clickedPos from the host activity), because
        // the detail screen can change its favorite state; the rest of the list is not re-read.
        super.onResume();
        // onCreateView already attaches the listener and sets the flag, so this only runs after
        // onPause has cleared it.
        if (!keyboardListenersAttached && rootLayout != null)
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        try {
            int clickedPos = MainFragmentsContainerActivity.mActivity.getClickedPos();
            // An empty list skips the refresh; a clickedPos past the end of the list throws, and
            // the outer catch logs it.
            if (!(SessionList.size() <= 0)) {
                if (((SessionList.get(clickedPos)) instanceof ActivitiesClass)) {
                    try {
                        String[] activity_key = {"Activity_Key", "Activity_Is_Deleted_"};
                        Cursor cursor = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", activity_key, "Activity_Key = ? and Event_Key = ?",
                                new String[]{((ActivitiesClass) (SessionList.get(clickedPos))).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // Column 1 is Activity_Is_Deleted_: "0" means a live favorite. Any
                            // other value, a missing row or a failed query all mark the item as
                            // not added.
                            if (cursor.getString(1).equalsIgnoreCase("0"))
                                ((ActivitiesClass) (SessionList.get(clickedPos))).setAddedToMySchedule(true);
                            else
                                ((ActivitiesClass) (SessionList.get(clickedPos))).setAddedToMySchedule(false);
                        } else {
                            ((ActivitiesClass) (SessionList.get(clickedPos))).setAddedToMySchedule(false);
                        }
                        cursor.close();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ((ActivitiesClass) (SessionList.get(clickedPos))).setAddedToMySchedule(false);
                        mAdapter.notifyDataSetChanged();
                    } finally {
                        // Runs even when the query throws, pairing the openDatabase call above.
                        DatabaseManager.getInstance().closeDatabase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SessionList must come from these arguments, since onCreateView and onResume call
        // SessionList.size() directly.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            SessionList =(ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey=getArguments().getString("EventKey");
            DataFilterKey=getArguments().getString("DataFilterKey");
            CurrentTab=getArguments().getInt("CurrentTab");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 matches the request made in onCalendarButtonClicked. Indexes 0 and 1 are read
        // because two permissions were requested together. An empty grantResults leaves the
        // pending click unhandled.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addToFavrite(isAdd, ActClass, true);

                }
                else
                {
                    // A denial still saves the favorite, only with permission false, so no
                    // calendar event or reminder is created.
                    addToFavrite(isAdd, ActClass, false);
                    super.onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                }
            }
        }
    }
    /**
     * Saves AC as a favorite, or re-saves it. Without permission the row gets Activity_EventId "0"
     * and no calendar event is made. With permission a calendar event and an optional reminder of
     * MinutesReminder minutes are created. A row that already holds an event id has that event
     * deleted first. Failures are logged and shown as a short error toast.
     */
    public  void ReminderAfterAccept(ActivitiesClass AC, boolean permission) {

        // Analytics sits in its own try so a failure there does not stop the save below.
        try {

            String date = null;
            // The sign found in the stored date picks the separator handed to
            // getDateStringInStringFormat; the result is formatted MM/dd/yyyy for the analytics
            // event.
            if (AC.getEAC_Date().contains("-")) {
                date = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");

            } else {
                date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
            }

            // **************  countly summery data start ***********

            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), date);

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        String Datecompare = AC.getEAC_Date();
        boolean isFavDateAdded = false;
        // Reuse the stored date value of an existing favorite on the same day
        Cursor cursorcheckDate = null;
        // Every favorite of this event is scanned. The activity's date and each stored date are
        // reduced to "MMMM dd, yyyy" text in the device zone, and the first stored value on the
        // same day replaces Datecompare, so favorites of one day share the identical Activity_Date
        // string. An exception midway leaves Datecompare in whatever form it had reached.
        try {
            SimpleDateFormat formatc = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            // Opened here and closed in the finally block below; the second open further down has
            // its own close.
            cursorcheckDate = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{EventKey}, null, null, null);
            cursorcheckDate.moveToFirst();
            if(cursorcheckDate.getCount() > 0)
            {
                String from = "";
                if (Datecompare.contains("-"))
                {
                    from = "-";
                }
                else if (Datecompare.contains("+"))
                {
                    from = "+";
                }

                // The millisecond count sits between "(" and the sign. For "x(1000-0100)",
                // indexOf("(") is 1 and lastIndexOf("-") is 6, so substring(2, 6) gives "1000".
                if (from.equals("-"))
                {
                    int indexpos = Datecompare.indexOf("(");
                    if (indexpos == -1)
                    {
                        indexpos = Datecompare.indexOf("(-");
                    }

                    // Cutting at the last "-" keeps a negative count's own minus sign:
                    // "(-1000-0100)" yields "-1000", which Long.valueOf accepts.
                    String DateStr = Datecompare.substring(indexpos + 1, Datecompare.lastIndexOf("-"));
                    long curCalval = Long.valueOf(DateStr);
                    Datecompare = formatc.format(new Date(curCalval));
                    
                }
                else if (from.equals("+"))
                {
                    // The "+" form cuts at the first "+": "(1000+0100)" yields "1000".
                    String DateStr =  Datecompare.substring(Datecompare.indexOf("(") + 1, Datecompare.indexOf("+"));
                    long curCalval = Long.valueOf(DateStr);
                    Datecompare = formatc.format(new Date(curCalval));
                }

                for(int i = 0; i < cursorcheckDate.getCount(); i++)
                {
                    String str = cursorcheckDate.getString(0);
                    from = "";
                    if (str.contains("-"))
                    {
                        from = "-";
                    }
                    else if (str.contains("+"))
                    {
                        from = "+";
                    }
                    if (from.equals("-"))
                    {
                        int indexpos = str.indexOf("(");
                        if (indexpos == -1)
                        {
                            indexpos = str.indexOf("(-");
                        }
                        Long curCalval = Long.valueOf(str.substring(indexpos + 1, str.lastIndexOf("-")));
                        str= formatc.format(new Date(curCalval));
                    }
                    else if (from.equals("+"))
                    {
                        Long curCalval = Long.valueOf(str.substring(str.indexOf("(") + 1, str.indexOf("+")));
                        str = formatc.format(new Date(curCalval));
                    }
                    else
                    {
                        // A stored value with neither sign is parsed whole as milliseconds.
                        Long curCalval = Long.valueOf(str);
                        str = formatc.format(new Date(curCalval));
                    }
                    // Matching compares day text, not instants, so two times on the same local day
                    // match.
                    if (Datecompare.equals(str))
                    {
                        // The cursor's stored text, not the formatted day, becomes the value
                        // written to the new row.
                        Datecompare = cursorcheckDate.getString(0);
                        isFavDateAdded = true;
                        break;
                    }
                    cursorcheckDate.moveToNext();
                }

                if (!isFavDateAdded)
                {
                    Datecompare = AC.getEAC_Date();
                }
            }
            else
            {
                Datecompare = AC.getEAC_Date();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (cursorcheckDate != null)
                cursorcheckDate.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        Cursor cursor = null;
        try
        {

            long endMilliseconds;

            // The UTC start string is parsed as if it were local, shifted by the raw offset, then
            // moved one more hour during daylight time. Example: raw offset +2 h, start "…
            // 10:00:00": parsed as local 10:00, plus 2 h reads 12:00; in daylight time the hour
            // becomes 13, so beginTime is 13:00 local, which is 10:00 UTC in a +3 h summer zone.
            Calendar calinst = Calendar.getInstance();
            TimeZone zone = calinst.getTimeZone();
            int offset = zone.getRawOffset();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(zone);
            Date startDate = format.parse(AC.getStartDateTimeUTC());
            calinst.setTime(new Date(startDate.getTime() + offset));

            int year = calinst.get(Calendar.YEAR);
            int month = calinst.get(Calendar.MONTH);
            int day = calinst.get(Calendar.DAY_OF_MONTH);
            int hours = calinst.get(Calendar.HOUR_OF_DAY);

            // Daylight time is tested on the shifted instant, the same one the fields were read
            // from.
            if (zone.inDaylightTime(new Date(startDate.getTime() + offset)))
            {
                hours = hours + 1;
            }
            int minutes = calinst.get(Calendar.MINUTE);
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(year, month, day, hours, minutes);


            Calendar endTime = Calendar.getInstance();
            // The end time follows the same parse, shift and daylight steps as the start.
            Date End_Date_UTC = format.parse(AC.getEndDateTimeUTC());

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(End_Date_UTC.getTime() + offset));
            int endyear = cal.get(Calendar.YEAR);
            int endmonth = cal.get(Calendar.MONTH);
            int endday = cal.get(Calendar.DAY_OF_MONTH);
            int endhours = cal.get(Calendar.HOUR_OF_DAY);
            if (zone.inDaylightTime(new Date(End_Date_UTC.getTime() + offset)))
            {
                endhours = endhours + 1;
            }
            int endminutes = cal.get(Calendar.MINUTE);

            endTime.set(endyear, endmonth, endday, endhours, endminutes);

            long startMilliseconds = beginTime.getTimeInMillis();
            endMilliseconds = endTime.getTimeInMillis();

            // A blank start or end time replaces the computed instant with 00:00 or 23:59 of
            // Datecompare's day; getDefaultStartEndTime returns 0 if that day cannot be parsed.
            if (AC.getEAC_StartTime() == null || AC.getEAC_StartTime().trim().length() == 0)
            {
                startMilliseconds = getDefaultStartEndTime(true, Datecompare);
            }
            if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().trim().length() == 0)
            {
                endMilliseconds = getDefaultStartEndTime(false, Datecompare);
            }

            // This handle serves the rest of the method and is closed in the finally block at the
            // end.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            String m_AddedEventId = null;
            // Looks up the calendar event id stored by an earlier save of the same activity.
            cursor = database.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                m_AddedEventId = cursor.getString(0);

            // A row that already holds an event id first has the device event with that id
            // deleted. The row is then replaced below with a new event and optional reminder.
            if (m_AddedEventId != null) {
                // Without permission the earlier device event is not touched, and the new row
                // below gets "0" as its event id.
                if (permission) {
                    // Below API 14 the events URI comes from returnCalenderEventUri, since
                    // CalendarContract only exists from API 14.
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri deleteUri = null;
                        Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());
                        deleteUri = ContentUris.withAppendedId(EVENTS_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                }

            }
            {
                // Stays null when permission is false or the API level is 7 or below, because
                // neither branch below runs then.
                String m_EventCalId = null;
                if (permission) {

                    // Raw column names are used for API 8–13, where the CalendarContract constants
                    // are unavailable.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put("calendar_id", 1);
                        values.put("title", AC.getEAC_ActivityName().trim());
                        values.put("description", AC.getEAC_ActivityName().trim());
                        values.put("eventLocation", AC.getELR_Name());
                        values.put("dtstart", startMilliseconds);
                        values.put("dtend", endMilliseconds);
                        values.put("allDay", 1);
                        values.put("eventStatus", 1);
                        values.put("visibility", 1);
                        if (MinutesReminder != 0)
                            values.put("hasAlarm", 1);
                        // The event time zone is UTC; dtstart and dtend are absolute millisecond
                        // instants either way.
                        values.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());
                        Uri uri = cr.insert(EVENTS_URI, values);
                        // The new event's id is the last path segment of the returned URI; a null
                        // URI throws, and the outer catch shows the error toast.
                        String CalID = uri.getLastPathSegment();
                        m_EventCalId = CalID;
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tzDefault = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values2 = new ContentValues();
                        values2.put(CalendarContract.Events.DTSTART, startMilliseconds);
                        values2.put(CalendarContract.Events.DTEND, endMilliseconds);
                        values2.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                        // The description joins the name, the location (or an empty string when it
                        // is null) and the name again, separated by spaces.
                        values2.put(CalendarContract.Events.DESCRIPTION,
                                AC.getEAC_ActivityName().trim() + " " + (AC.getELR_Name() != null ? AC.getELR_Name().trim() : "")
                                        + " " + AC.getEAC_ActivityName().trim());
                        values2.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values2.put(CalendarContract.Events.EVENT_TIMEZONE,
                                tzDefault.getID());
                        if (MinutesReminder != 0)
                            values2.put(CalendarContract.Reminders.HAS_ALARM, 1);

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values2);

                        m_EventCalId = uri.getLastPathSegment();
                    }
                }

                // A reminder needs both permission and a nonzero MinutesReminder. Its own try lets
                // a failed reminder insert still leave the favorite row saved below.
                if (permission && MinutesReminder != 0) {
                    ArrayList<ContentValues> values = new ArrayList<ContentValues>();
                    Uri REMINDERS_URI = null;
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else {
                        REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
                    }
                    try {
                        // reminder1
                        ContentValues values1 = new ContentValues();
                        values1.put("event_id", m_EventCalId);
                        // Method 1 is the alert method of CalendarContract.Reminders; minutes is
                        // the lead time chosen in the dialog.
                        values1.put("method", 1);
                        values1.put("minutes", MinutesReminder);
                        values.add(values1);

                        getActivity()
                                .getContentResolver()
                                .bulkInsert(REMINDERS_URI,
                                        values.toArray(new ContentValues[values.size()]));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // Datecompare here is either the shared same-day value found above or the
                // activity's own date.
                ContentValues value = new ContentValues();
                value.put("Activity_Key", AC.getEAC_EventActivityKEY());
                value.put("Activity_Name", AC.getEAC_ActivityName().trim());
                if (Datecompare != null) {
                    value.put("Activity_Date", Datecompare);
                }
                if (AC.getELR_Name() != null) {
                    value.put("Location", AC.getELR_Name());
                }
                // The text defaults "12:00 AM" and "11:59 PM" mirror the 00:00 and 23:59 instants
                // used for the calendar event.
                if (AC.getEAC_StartTime() == null || AC.getEAC_StartTime().trim().length() <= 0) {
                    value.put("Activity_Stime", "12:00 AM");
                } else {
                    value.put("Activity_Stime", AC.getEAC_StartTime());
                }
                if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().trim().length() <= 0) {
                    value.put("Activity_Etime", "11:59 PM");
                } else {
                    value.put("Activity_Etime", AC.getEAC_EndTime());
                }


                // "0" marks a row with no calendar event; addToFavrite skips deleting id "0" below
                // API 14.
                if (permission) {
                    value.put("Activity_EventId", m_EventCalId);
                } else {
                    value.put("Activity_EventId", "0");
                }

                value.put("Event_Key", EventKey);
                value.put("Activity_imagepath", AC.getEAC_Imagepath());

                ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);

                // The event's activity settings are copied as "true" or "false" strings through
                // boolean + "".
                value.put("ImageFlag", act_instance.getActivitySetting().isSAC_DisplayListImage() + "");
                value.put("Default_ImageFlag", act_instance.getActivitySetting().isSAC_DisplayListDefaultImage() + "");
                // Adding the Activity to Synch List
                value.put("Activity_Sync_Flag", "1");
                value.put("Activity_Is_Deleted_", "0");
                try {
                    value.put("Favorited_Type", "AF");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (AC.getPresenterlistString() != null) {
                    value.put("A_PresenterName", AC.getPresenterlistString());
                } else {
                    value.put("A_PresenterName", "");
                }

                try {
                    // Delete followed by insert replaces any earlier row, including a soft-deleted
                    // one; a failed delete is ignored and the insert is still tried.
                    database.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                } catch (Exception ex) {

                }

                // insert returns the new row id, or -1 on failure, so only a positive value leads
                // to the success message and the flag change.
                long resultactivityDetails = database.insert("Activity_Favorite", null, value);
                if (resultactivityDetails > 0) {


                    // Sync is posted only for a registered client with a network connection;
                    // otherwise the row keeps its sync flag "1".
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }
                    }

                    // The configured message falls back to the built text, and any "{MENU_NAME}"
                    // placeholder in it becomes the schedule menu's name.
                    String strcustomtext = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    strcustomtext = strcustomtext.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender","My Schedule"));
                    showMessage(getActivity(), strcustomtext);

                    AC.setAddedToMySchedule(true);
                    mAdapter.notifyDataSetChanged();
                }

            }

        }
        catch (Exception e1) {
            // Any failure in the calendar or database steps ends here; the toast needs the
            // fragment to still be attached.
            e1.printStackTrace();
            if (getActivity() != null)
                showMessage(getActivity(), "Unable to save this favorite. Please try again.");
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the device-calendar millis for 00:00 (start) or 23:59 (end) of the activity's day.
     * Returns 0 on any failure.
     */
    public long getDefaultStartEndTime(boolean isStartTime, String dateActivity) {
        long timeInMilliseconds = 0;
        try {
            String StrConvertedDate = null;
            // The sign in the date picks the separator passed to getDateStringInStringFormat, with
            // "" when neither sign is present; the result is plain yyyy-MM-dd.
            if (dateActivity.contains("-"))
                StrConvertedDate = NetworkCheck.getDateStringInStringFormat("-", dateActivity, "yyyy-MM-dd");
            else if (dateActivity.contains("+"))
                StrConvertedDate = NetworkCheck.getDateStringInStringFormat("+", dateActivity, "yyyy-MM-dd");
            else
                StrConvertedDate = NetworkCheck.getDateStringInStringFormat("", dateActivity, "yyyy-MM-dd");

            Calendar CalActivityStart = Calendar.getInstance();

            TimeZone zone = CalActivityStart.getTimeZone();
            int offset = zone.getRawOffset();
            SimpleDateFormat StartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            StartDateFormat.setTimeZone(zone);
            Date startDate = StartDateFormat.parse(StrConvertedDate);

            // Parsing gives local midnight, so the fields below take the activity's own day.
            CalActivityStart.setTime(startDate);

            int year = CalActivityStart.get(Calendar.YEAR);
            int month = CalActivityStart.get(Calendar.MONTH);
            int day = CalActivityStart.get(Calendar.DAY_OF_MONTH);
            int hours = CalActivityStart.get(Calendar.HOUR_OF_DAY);
            int minutes = CalActivityStart.get(Calendar.MINUTE);

            int startHour = 0;
            int startMin = 0;
            // The start bound is 00:00 and the end bound 23:59, so the two minute marks lie 23 ×
            // 3,600,000 + 59 × 60,000 = 86,340,000 ms apart on the same local day.
            if (isStartTime) {
                startHour = 0;
                startMin = 0;
            } else {
                startHour = 23;
                startMin = 59;
            }

            // A fresh calendar in the device zone is set to the parsed day with the chosen hour
            // and minute.
            Calendar c = Calendar.getInstance();

            c.set(year, month, day, startHour, startMin);
            timeInMilliseconds = c.getTimeInMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return timeInMilliseconds;
    }


    /**
     * Posts asynchronously to ApplicationClass.syncUrl; an exception while building or starting
     * the task is swallowed, and the local row keeps its sync flag "1".
     */
    private void syncSchedule(boolean isDelete, ActivitiesClass AC) {

        try {
            PostScheduleAsyncTask SyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDelete, AC), false);
            SyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds {EventKey, UserProfileKey, Schedules: [...]}, where each schedule carries LocalKey,
     * ScheduleDate, ScheduleName, location, end time, type and DeleteFlag.
     */
    private String prepareJsonSchedule(boolean isDelete, ActivitiesClass AC) {
        JSONObject jsonschedule = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonschedule.put("EventKey", EventKey);
            jsonschedule.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject jsonScheduleObj = new JSONObject();
            jsonScheduleObj.put("LocalKey", AC.getEAC_EventActivityKEY());


            String strScheduleDate = null;

            // The schedule date is sent as yyyy-MM-dd, with the separator chosen the same way as
            // in getDefaultStartEndTime.
            if (AC.getEAC_Date().contains("-"))
                strScheduleDate = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "yyyy-MM-dd");
            else if (AC.getEAC_Date().contains("+"))
                strScheduleDate = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "yyyy-MM-dd");
            else
                strScheduleDate = NetworkCheck.getDateStringInStringFormat("", AC.getEAC_Date(), "yyyy-MM-dd");

            jsonScheduleObj.put("ScheduleDate", strScheduleDate);
            jsonScheduleObj.put("ScheduleEndTime", AC.getEAC_EndTime());
            try {
                jsonScheduleObj.put("ScheduleLocationDescription", AC.getELR_Name());
            } catch (Exception ex) {
                jsonScheduleObj.put("ScheduleLocationDescription", "");
                ex.printStackTrace();
            }
            jsonScheduleObj.put("ScheduleName", AC.getEAC_ActivityName());
            // This second put overrides the first ScheduleEndTime, giving "11:59 PM" for a blank
            // end time to match the stored row.
            if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().trim().length() <= 0)
            {
                jsonScheduleObj.put("ScheduleEndTime", "11:59 PM");

            } else {
                jsonScheduleObj.put("ScheduleEndTime", AC.getEAC_EndTime());

            }
            jsonScheduleObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // true comes from a removal in addToFavrite and false from a save in
            // ReminderAfterAccept.
            jsonScheduleObj.put("DeleteFlag", isDelete);

			/* if checked for already present schedules */

            int currentUnSyncedSchedules = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), EventKey);

            // When the helper reports unsynced schedules, the array comes entirely from
            // getSchedulesArray and jsonScheduleObj is not added here.
            if (currentUnSyncedSchedules > 0) // found already present schedules
            {

                jsonArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
            } else {
                jsonArray.put(jsonScheduleObj);
            }
            jsonschedule.put("Schedules", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException leaves the object partly filled, and it is still returned and sent.
        return jsonschedule.toString();
    }

    public void showMessage(Context ctx, String strinfo) {
        // Long-duration toast centered on screen, used for both success and error messages.
        Toast toast = Toast.makeText(ctx, strinfo, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Gives the legacy events URI for API 7 and below or for API 8–13, and null from API 14 on;
     * every caller in this class uses it only below API 14.
     */
    public String returnCalenderEventUri() {
        String CalendarEventUri = null;

        if (Build.VERSION.SDK_INT <= 7)

        {
            CalendarEventUri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)

        {
            CalendarEventUri = "content://com.android.calendar/events";
        }
        return CalendarEventUri;
    }

    /**
     * result is the adapter's isAdded flag. When true, the existing row is read: an "RF" row stops
     * with an alert, a live row is soft-deleted and unsynced, and a soft-deleted row is restored
     * and re-saved through the reminder step. When false, no row is read and the reminder step
     * runs directly.
     */
    private void addToFavrite(Boolean result, ActivitiesClass AC, boolean permission) {
        if (result) {

                // Closed at the end of the true branch, or in the "RF" early return.
                SQLiteDatabase DB = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = DB.query("Activity_Favorite", new String[]{"Activity_EventId", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                cursor.moveToFirst();
                try {
                    if (cursor.getCount() > 0) {
                        if (cursor.getString(0) != null) {
                            // Rows whose Favorited_Type is "RF" cannot be removed from this
                            // screen; the early return skips the toggle below.
                            if (cursor.getString(1).equalsIgnoreCase("RF")) {
                                cursor.close();
                                NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                                DatabaseManager.getInstance().closeDatabase();
                                return;
                            }

                            // The stored calendar event is deleted before the toggle, even when
                            // the toggle then restores the row, since ReminderAfterAccept creates
                            // a new event in that case.
                            if (permission) {
                                if (Build.VERSION.SDK_INT < 14) {
                                    Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());
                                    Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI, Long.parseLong(cursor.getString(0)));
                                    // A stored id of "0" marks a favorite saved without
                                    // permission, which has no calendar event to delete.
                                    if (!cursor.getString(0).equals("0")) {
                                        getActivity().getContentResolver().delete(deleteUri, null, null);
                                    }
                                } else {
                                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                                    getActivity().getContentResolver().delete(deleteUri, null, null);
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                long result2 = 0;
                int Flag = 0;
                try {
                    // Flag 0 means remove (a live row, or no row at all) and Flag 1 means restore
                    // (a soft-deleted row); a failed query leaves Flag at 0.
                    Cursor cursorDelete = DB.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    cursorDelete.moveToFirst();
                    if (cursorDelete.getCount() > 0) {
                        if (cursorDelete.getString(0).equalsIgnoreCase("0")) {
                            Flag = 0;

                        } else {
                            Flag = 1;

                        }
                    } else {
                        Flag = 0;
                    }
                    cursorDelete.close();
                } catch (Exception ex) {
                }
                try {

                    ContentValues Delvalue = new ContentValues();

                    Delvalue.put("Activity_Key", AC.getEAC_EventActivityKEY());
                    Delvalue.put("Event_Key", EventKey);

                    // Flips the soft-delete marker; the row itself is kept either way.
                    if (Flag == 0)
                        Delvalue.put("Activity_Is_Deleted_", "1");
                    else
                        Delvalue.put("Activity_Is_Deleted_", "0");

                    Delvalue.put("Activity_Sync_Flag", "1");
                    // With no matching row the update changes 0 rows, result2 stays 0 and nothing
                    // else happens.
                    result2 = DB.update("Activity_Favorite", Delvalue, "Event_Key = ? AND Activity_Key = ? ",
                            new String[]{EventKey, AC.getEAC_EventActivityKEY()});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (result2 > 0) {
                    // Removal: sends a DeleteFlag true sync when possible, shows the configured
                    // removal text and clears the item's flag.
                    if (Flag == 0) {


                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                syncSchedule(true, AC);
                            }
                        }

                        String  strcustomtext = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                        strcustomtext = strcustomtext.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender","My Schedule"));
                        showMessage(getActivity(), strcustomtext);

                        AC.setAddedToMySchedule(false);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Restore: the update above already made the row live again, and
                        // ReminderAfterAccept then rewrites it with a new calendar event.
                        final boolean permission_result = permission;
                        if (permission) {
                            final CharSequence[] addRemoveItemArray = {"10 Minutes",
                                    "30 minutes", "1 hour", "2 hours", "No Reminder"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialoglayout = inflater.inflate(R.layout.custom_title, null);
                            TextView txtTitle = (TextView) dialoglayout.findViewById(R.id.txtCustomTitle);
                            txtTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                            builder.setCustomTitle(dialoglayout);

                            // Items 0–4 map to 10, 30, 60, 120 and 0 minutes. Dismissing without a
                            // choice calls nothing, so the row stays restored but without a
                            // calendar event.
                            builder.setItems(addRemoveItemArray,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which) {
                                                case 0:
                                                    MinutesReminder = 10;
                                                    ReminderAfterAccept(AC, permission_result);
                                                    break;

                                                case 1:
                                                    MinutesReminder = 30;
                                                    ReminderAfterAccept(AC, permission_result);
                                                    break;

                                                case 2:
                                                    MinutesReminder = 60;
                                                    ReminderAfterAccept(AC, permission_result);
                                                    break;

                                                case 3:
                                                    MinutesReminder = 120;
                                                    ReminderAfterAccept(AC, permission_result);
                                                    break;

                                                case 4:
                                                    MinutesReminder = 0;
                                                    ReminderAfterAccept(AC, permission_result);
                                                    break;


                                            }
                                        }
                                    });

                            AlertDialog alert2 = builder.create();
                            alert2.show();

                        } else {
                            // Without permission there is no reminder to offer, so the row is
                            // saved with 0 minutes and event id "0".
                            MinutesReminder = 0;
                            ReminderAfterAccept(AC, permission_result);
                        }

                    }
                }
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
        } else {

            // Adding: any existing row is replaced inside ReminderAfterAccept, so nothing is read
            // here; dismissing the dialog saves nothing.
            final boolean permission_result = permission;
            if (permission) {
                final CharSequence[] addRemoveItemArray = {"10 Minutes",
                        "30 minutes", "1 hour", "2 hours", "No Reminder"};

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialoglayout = inflater.inflate(R.layout.custom_title, null);
                TextView txtTitle = (TextView) dialoglayout.findViewById(R.id.txtCustomTitle);
                txtTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(dialoglayout);

                builder.setItems(addRemoveItemArray,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(AC, permission_result);
                                        break;

                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(AC, permission_result);
                                        break;

                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(AC, permission_result);
                                        break;

                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(AC, permission_result);
                                        break;

                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(AC, permission_result);
                                        break;


                                }
                            }
                        });

                AlertDialog alert2 = builder.create();
                alert2.show();

            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(AC, permission_result);
            }

        }

    }

    /**
     * Both are set in onCreateView and must exist before any favorite is saved or removed.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_schdule_session, container, false);
        AppResource = ApplicationResource.getInstance(getActivity());
        // Records whether the user came from the map screen, so ActivityInfo can be told this when
        // a session is opened.
        if(((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP"))
            ComeFromMap=true;
        else
            ComeFromMap=false;

        countlyAnalytics =  CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject =  MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // Assigned to the static field so that MyScheduleTabListFragment can reach the list of the
        // most recently created page.
        recycler_view_sessions=(RecyclerView)view.findViewById(R.id.recycler_view_sessions);

        // The adapter gets the click listener and this fragment's view; all favorite changes call
        // notifyDataSetChanged on it.
        mAdapter =  new SessionListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_sessions.setLayoutManager(mLayoutManager);
        recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
        recycler_view_sessions.setAdapter(mAdapter);


        // Find today's session in the current hour (or the first of today) to scroll to
        CharSequence currentDates = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());
        // position ends as today's session starting in the current hour or, failing that, today's
        // first session; tempPos keeps today's first match. Because 0 also means "none yet", a
        // first match at index 0 lets the next one become tempPos.
        int position=0, tempPos=0;
        for(int i=0;i<SessionList.size();i++){
            try {
                if ((SessionList.get(i)) instanceof ActivitiesClass) {
                    ActivitiesClass AC = (ActivitiesClass) (SessionList.get(i));

                    String curDate;
                    // Dates are compared as "EEEE, MMMM dd yyyy" text in the device zone, with the
                    // separator chosen by the sign in the stored date.
                    if (AC.getEAC_Date().contains("-"))
                        curDate = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    else
                        curDate = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");

                    if (currentDates.toString().equalsIgnoreCase(curDate)) {

                        if(tempPos == 0)
                        {
                            position =i;
                            tempPos = position;
                        }


                        // Example: start "09:30 AM" and end "10:45 AM" join and split into
                        // ["09:30", "AM", "10:45", "AM"], so index 0 holds the start, 1 its AM/PM
                        // and 2 the end.
                        String strStartTime = AC.getEAC_StartTime() + " " + AC.getEAC_EndTime();
                        String[] timeSpilt = strStartTime.split(" ");


                        String BeforeTime = null, AfterTime = null;
                        String[] StartTime = timeSpilt[0].split(":");
                        BeforeTime = StartTime[0].toString();
                        // The regex drops leading zeros but keeps a lone zero: "09" becomes "9"
                        // and "00" becomes "0".
                        BeforeTime = BeforeTime.replaceFirst("^0+(?!$)", "");
                        int Start = Integer.parseInt(BeforeTime);

                        String[] EndTime = timeSpilt[2].split(":");
                        AfterTime = EndTime[0].toString();
                        AfterTime = AfterTime.replaceFirst("^0+(?!$)", "");
                        int End = Integer.parseInt(AfterTime);

                        // "1 PM" becomes 13 and "12 PM" stays 12; AM hours, including 12, are kept
                        // as written.
                        if (timeSpilt[1].equals("PM")) {
                            if (Start != 12) {
                                Start = Start + 12;
                            }
                        }
                        if (timeSpilt.length == 4) {
                            timeSpilt[3].equals("PM");
                        }
                        int HrInWhichEventOccurs = getCurrentHour();

                        // The first session of today starting in the current local hour wins, and
                        // the break stops the search there.
                        if (HrInWhichEventOccurs == Start) {
                            position = i;
                            break;
                        }
                    }

                }
            }catch(Exception e){
                // A session with a missing date or an unexpected time format is skipped, and the
                // search goes on.
                e.printStackTrace();
            }
        }

        try
        {
            // A return position stored by the host activity takes priority over the scroll to
            // today's session.
            if(MainFragmentsContainerActivity.mActivity.getReturnPos()>0) {
                mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
            }
            else if(!(position<=0))
            {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
            else
            {
             if(tempPos > 0)
             {
                 mLayoutManager.scrollToPositionWithOffset(tempPos, 0);
             }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The search box lives in the parent fragment's view, so it is shared by every page the
        // parent shows.
        final EditText ed_search=(EditText) getParentFragment().getView().findViewById(R.id.ed_search);
        // Reapplies any text already typed, so a newly created page matches the current search.
        if(!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }


        TextView txtNoItem=(TextView)view.findViewById(R.id.txt_noupcomming);
        // The "no data" message is shown only for an empty list on tab 1.
        if(SessionList.size()<=0 && CurrentTab==1)
        {
            txtNoItem.setVisibility(View.VISIBLE);
            txtNoItem.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
        }
        else
        {
            txtNoItem.setVisibility(View.GONE);
        }


        final ImageButton clearButtion=(ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        // setOnEditorActionListener replaces any listener set earlier on this shared field, so the
        // page whose view was created last handles search actions.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done, Search, or an Enter key-down hides the keyboard and filters; returning
                // false keeps the field's default action handling.
                if(actionId==EditorInfo.IME_ACTION_DONE||
                        actionId == EditorInfo.IME_ACTION_SEARCH||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) )
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                return false;
            }
        });

        searchField = ed_search;
        // The watcher only shows or hides the clear button; filtering waits for a search action or
        // the clear button. It is kept in searchWatcher so onDestroyView can remove it from the
        // shared field.
        ed_search.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if(ed_search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if(ed_search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(ed_search.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
                else
                {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }
        });


        clearButtion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the adapter filter before emptying the text, so the full list returns.
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });
        // Kept so the keyboard listener can be removed from the same view group in onPause and
        // onDestroyView.
        rootLayout = (ViewGroup) view.findViewById(R.id.flRootLayout);
        // The keyboard listener attached here is removed in onPause and onDestroyView, and
        // attached again in onResume.
        keyboardListenersAttached=writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);


        return view;

    }

    /**
     * java.sql.Time's getHours gives the current local hour from 0 to 23, which is compared with a
     * session's 24-hour start hour.
     */
    public int getCurrentHour() {
        Time now = new Time(System.currentTimeMillis());
        return now.getHours();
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
        // Detaches the keyboard listener while paused; onResume attaches it again because the flag
        // is now false.
        super.onPause();

        writeRegistrationData.removeKeyBoardListener(rootLayout);
        keyboardListenersAttached = false;
    }

    @Override
    public void onDestroyView() {
        // Removing the watcher matters because the search field belongs to the parent and would
        // otherwise keep notifying this page.
        super.onDestroyView();

        writeRegistrationData.removeKeyBoardListener(rootLayout);
        if (searchField != null && searchWatcher != null)
            searchField.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter comparison shows whether the static field still points at this instance's
        // list, so a newer page's list is never cleared here.
        if (recycler_view_sessions != null && recycler_view_sessions.getAdapter() == mAdapter)
            recycler_view_sessions = null;
    }

    /**
     * Created in onCreateView; onResume, ReminderAfterAccept and addToFavrite refresh it after
     * changing an item's flag.
     */
    SessionListAdapter mAdapter=null;

    SessionListAdapter.OnListItemsClickedListener listItemsClickedListener = new SessionListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int position, ActivitiesClass AC) {
            // The stored position lets onResume refresh this item's favorite state on return from
            // the detail screen.
            MainFragmentsContainerActivity.mActivity.setClickedPos(position);

            Fragment FragSessions = new ActivityInfo();
            Bundle args = new Bundle();

            args.putString("ActivityKey",AC.getEAC_EventActivityKEY());
            args.putBoolean("ComeFromMap", ComeFromMap);
            args.putBoolean("isActivtyList",true);
            args.putString("DataFilterKey",DataFilterKey);
            FragSessions.setArguments(args);
            MainFragmentsContainerActivity.mActivity.pushFragments(FragSessions, true, true,false);

        }

        @Override
        public void onCalendarButtonClicked(int position, boolean isAdded, ActivitiesClass AC) {

            // Stored before any permission request, because onRequestPermissionsResult reads them
            // back to finish this click.
            ActClass=AC;
            isAdd=isAdded;

            // Calendar Permissions
            if (Build.VERSION.SDK_INT >= 23) {

                // Both read and write access are needed, because saving deletes an old event,
                // inserts a new one and may add a reminder.
                if(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED ) {

                    addToFavrite(isAdded, AC, true);
                }
                else
                {

                    // Requested through the fragment, so the answer arrives in this fragment's
                    // onRequestPermissionsResult with code 1.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                            1);

                }
            }else
            {
                // Below API 23 calendar permissions are granted at install time, so the save goes
                // ahead with permission true.
                addToFavrite(isAdded, AC, true);
            }

        }



        // Long presses are accepted and ignored.
        @Override
        public void onListLongPress(int position, ActivitiesClass AC) {

        }
    };



}
