/*
 * Lets the user enter a title, a location or description, a day and start and end times, then
 * saves the entry as a "CF" row in the local Activity_Favorite table and, when calendar access is
 * granted, as a device calendar event with an optional reminder. onCreateView seeds the form from
 * the arguments or, in edit mode, from the stored row. The click listener opens the date and time
 * picker fragments, which write back into the shared fields year, month, day, hour, minute,
 * long_date, long_start_time and long_end_time. Add recomputes the times from the field text,
 * validates, asks for calendar permissions, then goes through addNewCalendarEvent to
 * ReminderAfterAccept, which does all the writes. When the device is registered and online,
 * syncSchedule posts the entry as JSON and leaves the screen once the post finishes; otherwise the
 * screen is popped at once.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment behind the schedule form; its fields are read and written directly by the nested picker
 * fragments, so the form state lives here rather than in the dialogs.
 */
public class CustomScheduleActivity extends BaseFragment {

    /**
     * Picker seed values; month is zero-based as Calendar returns it, except after showDate, which
     * stores the 1-based month that onDateSet passes in.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Hour and minute last chosen in a time picker; the pickers themselves are seeded from the
     * field text instead.
     */
    private int hour;
    private int minute;
    /**
     * Reassigned by each click handler, so it only holds the moment of the last picker click.
     */
    private Calendar calendar;
    private ViewGroup rootLayout;
    /**
     * True while the keyboard/banner listener from handleTopBannerOnOrientation is attached; it
     * stops onResume from attaching a second one and is cleared in onPause.
     */
    private boolean keyboardListenersAttached = false;

    /**
     * Hides the soft keyboard of the focused view before a picker opens; when no view has focus
     * getCurrentFocus returns null, and that exception, like any other here, is printed and
     * ignored.
     */
    public void hideKeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    Theme thm = null;
    /**
     * Key of the current event, taken from the application object; every Activity_Favorite query,
     * the update filter and the sync JSON are scoped by it.
     */
    String ekey = null;
    /**
     * Activity_Key of the row being edited; ReminderAfterAccept may replace it with the key found
     * in the table or with a fresh UUID.
     */
    String ActivityFavKey = null;
    /**
     * Selected day in milliseconds, set from the "date" argument, from the stored row, by showDate
     * (UTC midnight of the picked day) or by the same-day match in ReminderAfterAccept.
     */
    long long_date;
    /**
     * Start and end instants compared by the Add validation; they are rebuilt from the field text
     * by setUpStartEndTimeinMillies just before that check.
     */
    long long_start_time;
    long long_end_time;
    /**
     * Together with a non-null CalendarEventId, selects the update path instead of the insert path
     * when saving, and stops the automatic end time in onTimeSet.
     */
    boolean isEdit=false;
    /**
     * Device calendar event id as text; it is parsed with Long.parseLong when the calendar event
     * is updated, so a non-numeric value makes the save fail inside ReminderAfterAccept's catch.
     */
    String CalendarEventId=null;
    /**
     * Reminder lead time in minutes chosen in the reminder dialog; 0 means no reminder row and no
     * hasAlarm flag.
     */
    int MinutesReminder=0;
    EditText ed_end_time;
    EditText ed_start_time;
    View customScheduleActivityView=null;
    String headerLabel=null;
    /**
     * Tells TimePickerFragment which field it serves: 1 for the start time, 2 for the end time.
     */
    int type=1;

    /**
     * Builds the form: reads the arguments (MenuName, CalendarEventId, ActivityFavKey, isEdit,
     * date), applies theme colours, seeds the date and time state, prefills from the database in
     * edit mode and attaches the keyboard listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        customScheduleActivityView = inflater.inflate(R.layout.layout_customschedule_activity, null);
        // getArguments must not be null here; a fragment created without arguments throws on the
        // next lines.
        Bundle b = getArguments();
        headerLabel=getArguments().getString("MenuName");
        ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

        CalendarEventId=b.getString("CalendarEventId");
        ActivityFavKey=b.getString("ActivityFavKey");
        isEdit=b.getBoolean("isEdit");

        // Theme colours are looked up per event key and applied to the labels and both buttons
        // below.
        thm = Theme.getInstance(getActivity(), ekey);
        ((LinearLayout)customScheduleActivityView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
        mainFragmentActivity.setHeaderLabel("New Event");

        final EditText tf_date = (EditText) this.customScheduleActivityView.findViewById(R.id.ed_date);
        // Seeds every picker field with the current moment so the first dialog opens at today and
        // now.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Defaults the selected day to now when no "date" argument is given.
        long_date=calendar.getTimeInMillis();

        // An incoming "date" is detected for a leading or embedded sign, but the whole string is
        // then parsed as a long, so only plain digits with an optional leading sign get through;
        // anything else throws out of onCreateView.
        String date=b.getString("date");
        if(!TextUtils.isEmpty(date)){
            String sign="";
            if(date.contains("-")){
                sign="-";
            } else if(date.contains("+")){
                sign="+";
            }
            long_date=Long.parseLong(date);

            // The detected sign and the raw value go to the shared helper, which renders the day
            // with the pattern MMMM dd, yyyy.
            String strdate = NetworkCheck.getDateStringInStringFormat(sign,date,"MMMM dd, yyyy");
            tf_date.setText(strdate);
        }

        ed_end_time = (EditText) this.customScheduleActivityView.findViewById(R.id.ed_end_time);

        // Both instants start equal to now while both fields show "12:00 AM"; the values only
        // matter once Add rebuilds them from that text.
        long_start_time=calendar.getTimeInMillis();
        ed_start_time = (EditText) this.customScheduleActivityView.findViewById(R.id.ed_start_time);
        ed_start_time.setText("12:00 AM");
        ed_end_time.setText("12:00 AM");
        long_end_time=calendar.getTimeInMillis();

        // One listener class serves the date field, both time fields and both buttons, dispatching
        // on the view id.
        tf_date.setOnClickListener(new OnCustomScheduleButtonClicked());
        ed_start_time.setOnClickListener(new OnCustomScheduleButtonClicked());

        ed_end_time.setOnClickListener(new OnCustomScheduleButtonClicked());
        ((TextView)customScheduleActivityView.findViewById(R.id.txt_name)).setTextColor(thm.getPageForeColor());

        ((TextView)customScheduleActivityView.findViewById(R.id.txt_description)).setTextColor(thm.getPageForeColor());

        ((TextView)customScheduleActivityView.findViewById(R.id.txt_date)).setTextColor(thm.getPageForeColor());

        ((TextView)customScheduleActivityView.findViewById(R.id.txt_start_time)).setTextColor(thm.getPageForeColor());
        ((TextView)customScheduleActivityView.findViewById(R.id.txt_end_time)).setTextColor(thm.getPageForeColor());

        Button btnAdd=(Button) this.customScheduleActivityView.findViewById(R.id.btn_Add);
        btnAdd.setTextColor(thm.getHeaderForeColor());
        // setBackground exists from API 16 on (SDK_INT above 15); older versions use the
        // deprecated setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT > 15) {
            btnAdd.setBackground(thm.getGradientColorWithRound());
        } else {
            btnAdd.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        btnAdd.setOnClickListener(new OnCustomScheduleButtonClicked());
        Button btnCancel=(Button) this.customScheduleActivityView.findViewById(R.id.btn_Cancel);
        btnCancel.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT > 15) {
            btnCancel.setBackground(thm.getGradientColorWithRound());
        } else {
            btnCancel.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        final EditText name_tf = (EditText) this.customScheduleActivityView.findViewById(R.id.ed_name);
        final EditText location_tf = (EditText) this.customScheduleActivityView.findViewById(R.id.ed_description);
        // Edit mode prefills from the "CF" row for this event and calendar event id, narrowed
        // further by ActivityFavKey when one was passed.
        if(isEdit && CalendarEventId!=null) {
            try {
                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                Cursor dataCursor=null;
                if(ActivityFavKey!=null && ActivityFavKey.length()>0) {
                    dataCursor = database.query(
                            "Activity_Favorite",
                            new String[]{"Activity_Name", "Activity_Date", "Location", "Activity_Stime", "Activity_Etime"},
                            "Event_Key = ? and Activity_Key = ? and Favorited_Type = ? and Activity_EventId = ? ",
                            new String[]{ekey, ActivityFavKey, "CF", CalendarEventId}, null, null, null);
                } else {
                    dataCursor = database.query(
                            "Activity_Favorite",
                            new String[]{"Activity_Name", "Activity_Date", "Location", "Activity_Stime", "Activity_Etime"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_EventId = ? ",
                            new String[]{ekey, "CF", CalendarEventId}, null, null, null);
                }
                // Only the first matching row is used; with no match the fields keep their
                // defaults.
                dataCursor.moveToFirst();
                if (dataCursor.getCount() > 0) {
                    name_tf.setText(dataCursor.getString(0));
                    location_tf.setText(dataCursor.getString(2));


                    // The stored day is formatted in UTC so the text shows the same calendar day
                    // that showDate stored as UTC midnight.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // Stored dates come in three shapes: plain milliseconds, or milliseconds after
                    // "(" followed by a "-" or "+" part; the millisecond value is cut out and also
                    // becomes long_date.
                    String sign = "";
                    if (dataCursor.getString(1).contains("-")) {
                        sign = "-";
                    } else if (dataCursor.getString(1).contains("+")) {
                        sign = "+";
                    }

                    String myDate="";
                    if (sign.equals("-")) {
                        // When there is no "(", both searches return -1 and the substring starts
                        // at index 0; the end is the last "-", so "(1000-0100)" yields "1000".
                        int timeStart = dataCursor.getString(1).indexOf("(");
                        if (timeStart == -1) {
                            timeStart = dataCursor.getString(1).indexOf("(-");
                        }
                        int timeEnd =dataCursor.getString(1).lastIndexOf("-");
                        String onlyDate = dataCursor.getString(1).substring(timeStart + 1, timeEnd);
                        long_date=Long.valueOf(onlyDate);
                        myDate = formatter.format(Long.valueOf(onlyDate));
                    } else if (sign.equals("+")) {
                        // For the "+" shape the value runs from after "(" to the first "+", so
                        // "(1000+0100)" yields "1000".
                        int timeStart = dataCursor.getString(1).indexOf("(");
                        int timeEnd = dataCursor.getString(1).indexOf("+");
                        String onlyDate = dataCursor.getString(1).substring(timeStart + 1, timeEnd);
                        long_date=Long.valueOf(onlyDate);
                        myDate = formatter.format(Long.valueOf(onlyDate));
                    } else {
                        long_date=Long.valueOf(dataCursor.getString(1));
                        myDate = formatter.format(Long.valueOf(dataCursor.getString(1)));
                    }


                    if (myDate != null) {
                        tf_date.setText(myDate);
                    }

                    // Stored start and end texts are shown unchanged, in the same "h:mm AM" form
                    // that updateTime writes.
                    ed_start_time.setText(dataCursor.getString(3));
                    ed_end_time.setText(dataCursor.getString(4));
                }
                dataCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }finally
            {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        btnCancel.setOnClickListener(new OnCustomScheduleButtonClicked());
        this.rootLayout = (ViewGroup) customScheduleActivityView.findViewById(R.id.inner_content);
        // The helper returns whether it attached its listener, and that result is kept so onResume
        // knows whether to try again.
        keyboardListenersAttached=writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);

        return customScheduleActivityView;
    }

    /**
     * Re-attaches the listener removed in onPause, but only once the layout exists and no listener
     * is attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!keyboardListenersAttached && this.rootLayout != null)
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), this.rootLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keyboard listener attached in onCreateView; onResume attaches it again.
        // onDestroy repeats the removal.
        writeRegistrationData.removeKeyBoardListener(this.rootLayout);
        keyboardListenersAttached = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        writeRegistrationData.removeKeyBoardListener(this.rootLayout);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Handles request code 1 from the Add click; the results follow the requested order, read
     * first and write second.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty result array, as when the request is cancelled, saves nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // With both permissions granted the reminder dialog opens; otherwise the
                        // entry is saved locally only, with no calendar event and no reminder.
                        addNewCalendarEvent(true);
                    } else {
                        addNewCalendarEvent(false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }

        }
    }
    /**
     * Pops this fragment to return to the previous screen; used by Cancel, after a save without
     * sync and from the sync callback.
     */
    private void loadBackstackView() {
        mainFragmentActivity.popFragments();
    }

    /**
     * Click dispatcher for the form; the picker cases reset the shared date fields before opening
     * a dialog because the dialogs read them.
     */
    public class OnCustomScheduleButtonClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Seeds the date picker from long_date in the device time zone, so it opens on the
                // currently selected day.
                case R.id.ed_date:
                    hideKeybord();
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date(long_date));
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                    setDate();
                    break;

                // The start and end cases seed year, month and day with today; onTimeSet combines
                // the picked time with these values, not with the selected day.
                case R.id.ed_start_time:
                    hideKeybord();
                    calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    DialogFragment timeFragment = new TimePickerFragment(CustomScheduleActivity.this);
                    timeFragment.setTargetFragment(CustomScheduleActivity.this, 0);
                    timeFragment.show(getFragmentManager(), "timePicker");
                    // type is set after show(); show only commits a fragment transaction, so
                    // onCreateDialog runs later and reads the new value.
                    type=1;

                    break;

                case R.id.ed_end_time:
                    hideKeybord();
                    calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    DialogFragment timeFragment1 = new TimePickerFragment(CustomScheduleActivity.this);
                    timeFragment1.setTargetFragment(CustomScheduleActivity.this, 0);
                    timeFragment1.show(getFragmentManager(), "timePicker");
                    type=2;

                    break;
                case R.id.btn_Cancel:
                    loadBackstackView();
                    break;
                // Rebuilds the start and end instants from the field text first so the order check
                // compares what the user sees; only the first failing check shows a message.
                case R.id.btn_Add:
                    setUpStartEndTimeinMillies();

                    final EditText name_tf = (EditText) customScheduleActivityView.findViewById(R.id.ed_name);
                    final EditText location_tf = (EditText) customScheduleActivityView.findViewById(R.id.ed_description);
                    final EditText tf_date = (EditText) customScheduleActivityView.findViewById(R.id.ed_date);

                    if (name_tf.getText().toString().isEmpty()) {
                        showMessage("Please enter title.");

                    } else if (tf_date.getText().toString().isEmpty()) {
                        showMessage("Please enter date.");

                    } else if (ed_start_time.getText().toString().isEmpty()) {
                        showMessage("Please enter start date.");

                    } else if (ed_end_time.getText().toString().isEmpty()) {
                        showMessage("Please enter end date.");

                    }else if(long_start_time>long_end_time){
                        showMessage("Event start time should not be greater than end time");
                    }
                    else {
                        // From Android 6.0 calendar access is a runtime permission; earlier
                        // versions grant it at install, so the save goes straight to the reminder
                        // dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                addNewCalendarEvent(true);
                            } else {
                                // The fragment's own requestPermissions routes the answer back to
                                // onRequestPermissionsResult with code 1.
                                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                            }
                        }else{
                            addNewCalendarEvent(true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Combines the UTC calendar day of long_date with the hour and minute parsed from the two time
     * fields, in the device time zone, and stores the results in long_start_time and
     * long_end_time.
     */
    public void setUpStartEndTimeinMillies(){
        Date day=new Date(long_date);
        Calendar d = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        d.setTime(day);
        int d_year = d.get(Calendar.YEAR);
        int d_month = d.get(Calendar.MONTH);
        int d_day= d.get(Calendar.DAY_OF_MONTH);
        Calendar cal1=Calendar.getInstance();
        // Joining both texts with " - " and splitting again puts the start text in hr[0] and the
        // end text in hr[1].
        final String[] hr=(ed_start_time.getText().toString()+" - "+ed_end_time.getText().toString()).split(" - ");
        int hour=0;
        int mn=0;
        // "3:05 PM" splits into "3" and "05 PM"; the hour becomes 3 and, with PM, 15.
        final String[] temp = hr[0].split(":");
        try{
            // A parse failure leaves the hour at 0; replaceFirst strips one leading zero, so "09"
            // becomes "9".
            hour = Integer.parseInt(temp[0].replaceFirst("^0", ""));
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        // 24-hour text such as "15:30 " has neither suffix, so its hour is kept as parsed.
        if (hr[0].contains("PM") && hour != 12)
            hour += 12;
        // 12 AM is midnight
        if (hr[0].contains("AM") && hour == 12)
            hour = 0;
        try {
            // The first two characters are the minutes; the pattern removes leading zeros but
            // keeps the last character, so "05" gives 5 and "00" gives 0 rather than an empty
            // string.
            mn = Integer.parseInt(temp[1].substring(0, 2).replaceFirst("^0+(?!$)", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // set() does not touch seconds and milliseconds, so they keep the values of the moment
        // getInstance ran.
        cal1.set(d_year, d_month, d_day, hour, mn);
        long_start_time =cal1.getTimeInMillis();


        Calendar cal2=Calendar.getInstance();
        // The end text is parsed the same way, but one try covers hour and minute; on failure the
        // minute falls back to 0 while an already parsed hour is kept.
        final String[] temp1 = hr[1].split(":");
        hour=0;
        try{
            hour = Integer.parseInt(temp1[0].replaceFirst("^0", ""));
            mn = Integer.parseInt(temp1[1].substring(0, 2).replaceFirst("^0", ""));
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
            mn=0;
        }
        if (hr[1].contains("PM") && hour != 12)
            hour += 12;
        // 12 AM is midnight
        if (hr[1].contains("AM") && hour == 12)
            hour = 0;

        cal2.set(d_year, d_month, d_day, hour, mn);
        long_end_time =cal2.getTimeInMillis();
    }

    /**
     * Saves the entry: reuses the stored date value of a same-day schedule, computes start and
     * end, then either updates or inserts the calendar event (only when isAccepted) and the
     * Activity_Favorite row, and finally syncs or pops the screen. Any exception ends the save
     * with a printed trace, and the database is closed in finally.
     */
    public void ReminderAfterAccept(boolean isAccepted){
        try{
            SQLiteDatabase database= DatabaseManager.getInstance().openDatabase();
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            SimpleDateFormat activityFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // activityDate is the day used for matching stored rows, myActivityDate the yyyy-MM-dd
            // day sent to the server and eventDate the value stored in Activity_Date, by default
            // the raw milliseconds.
            String activityDate = formatter.format(new Date(long_date));
            String eventDate = String.valueOf(long_date);
            activityFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String myActivityDate = activityFormatter.format(new Date(long_date));
            // Every non-deleted row of this event, of any favorite type, is scanned for one on the
            // same day.
            Cursor dataCursor = database.query(
                    "Activity_Favorite",
                    new String[] { "Activity_Date", "Favorited_Type"},
                    "Event_Key = ? AND Activity_Is_Deleted_ = ?  ",
                    new String[] { ekey, "0" }, null, null, null);
            dataCursor.moveToFirst();
            // look for a stored schedule on the same day and reuse its stored date value
            for(int i=0;i<dataCursor.getCount();i++) {

                // Each stored date is cut down to its millisecond value with the same three-shape
                // rule used in onCreateView.
                String myDate = dataCursor.getString(0);

                String sign="";
                if(myDate.contains("-")){
                    sign="-";
                }else if(myDate.contains("+")){
                    sign="+";
                }

                String tempDate = "";
                long dateValue;
                if (sign.equals("-")) {
                    int timeStart = myDate.indexOf("(");
                    if (timeStart == -1) {
                        timeStart = myDate.indexOf("(-");
                    }
                    int timeEnd = myDate.lastIndexOf("-");
                    String onlyDate = myDate.substring(timeStart + 1, timeEnd);
                    dateValue = Long.valueOf(onlyDate);
                    tempDate = formatter.format(new Date(dateValue));
                } else if (sign.equals("+")) {
                    int timeStart = myDate.indexOf("(");
                    int timeEnd = myDate.indexOf("+");
                    String onlyDate = myDate.substring(timeStart + 1, timeEnd);
                    dateValue = Long.valueOf(onlyDate);
                    tempDate = formatter.format(new Date(dateValue));
                } else {
                    dateValue = Long.valueOf(myDate);
                    tempDate = formatter.format(new Date(dateValue));
                }

                // On a same-day match long_date takes the stored milliseconds and eventDate the
                // raw stored string, so rows on one day share one stored date value.
                if (activityDate.equals(tempDate)) {
                    long_date = dateValue;
                    eventDate = dataCursor.getString(0);
                    break;
                }else{
                    dataCursor.moveToNext();
                }
            }

            dataCursor.close();

            // Start and end are rebuilt as in setUpStartEndTimeinMillies, but into local values
            // and from the possibly replaced long_date.
            String[] hr=(ed_start_time.getText().toString()+" - "+ed_end_time.getText().toString()).split(" - ");
            int hour=0;
            int mn=0;


            // The day parts come from long_date in UTC to match the UTC midnight that showDate
            // stores.
            Date day=new Date(long_date);
            Calendar d = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            d.setTime(day);
            int d_year = d.get(Calendar.YEAR);
            int d_month = d.get(Calendar.MONTH);
            int d_day= d.get(Calendar.DAY_OF_MONTH);

            Calendar cal1=Calendar.getInstance();
            final String[] temp = hr[0].split(":");
            try{
                hour = Integer.parseInt(temp[0].replaceFirst("^0", ""));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
            if (hr[0].contains("PM") && hour != 12)
                hour += 12;
            // 12 AM is midnight
            if (hr[0].contains("AM") && hour == 12)
                hour = 0;
            try {
                mn = Integer.parseInt(temp[1].substring(0, 2).replaceFirst("^0+(?!$)", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            cal1.set(d_year, d_month, d_day, hour, mn);
            // start_millis and end_millis become DTSTART and DTEND of the calendar event.
            long start_millis =cal1.getTimeInMillis();


            Calendar cal2=Calendar.getInstance();
            final String[] temp1 = hr[1].split(":");
            hour=0;
            try{
                hour = Integer.parseInt(temp1[0].replaceFirst("^0", ""));
                mn = Integer.parseInt(temp1[1].substring(0, 2).replaceFirst("^0", ""));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
                mn=0;
            }
            if (hr[1].contains("PM") && hour != 12)
                hour += 12;
            // 12 AM is midnight
            if (hr[1].contains("AM") && hour == 12)
                hour = 0;

            cal2.set(d_year, d_month, d_day, hour, mn);
            long end_millis =cal2.getTimeInMillis();

            final EditText name_tf = (EditText) customScheduleActivityView.findViewById(R.id.ed_name);
            final EditText location_tf = (EditText) customScheduleActivityView.findViewById(R.id.ed_description);
            // The update path needs both isEdit and a calendar event id; otherwise a new entry is
            // inserted.
            if(isEdit && CalendarEventId!=null) {

                if(isAccepted) {
                    // Below API 14 the calendar is written through raw column names and the
                    // content URI string from returnCalenderEventUri, with allDay set to 1 and
                    // calendar id 1.
                    if (Build.VERSION.SDK_INT < 14) {
                        ContentValues updateAndroidCalendar = new ContentValues();
                        updateAndroidCalendar.put("calendar_id", 1);
                        updateAndroidCalendar.put("title", name_tf.getText().toString());
                        updateAndroidCalendar.put("description", location_tf.getText().toString());
                        updateAndroidCalendar.put("dtstart", start_millis);
                        updateAndroidCalendar.put("dtend", end_millis);
                        updateAndroidCalendar.put("allDay", 1);
                        updateAndroidCalendar.put("eventStatus", 1);
                        updateAndroidCalendar.put("visibility", 1);
                        if (MinutesReminder != 0)
                            updateAndroidCalendar.put("hasAlarm", 1);
                        updateAndroidCalendar.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

                        Uri updateUri = null;
                        // The calendar event id is appended to the events URI to address that one
                        // event.
                        updateUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(CalendarEventId));

                        requireActivity().getContentResolver().update(updateUri, updateAndroidCalendar, null, null);
                    } else {
                        Uri updateUri = null;
                        // From API 14 the CalendarContract columns are used, still with calendar
                        // id 1 and the UTC zone id.
                        updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(CalendarEventId));
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentValues updateAndroidCalendar = new ContentValues();
                        updateAndroidCalendar.put(CalendarContract.Events.DTSTART, start_millis);
                        updateAndroidCalendar.put(CalendarContract.Events.DTEND, end_millis);
                        updateAndroidCalendar.put(CalendarContract.Events.TITLE, name_tf.getText().toString());
                        updateAndroidCalendar.put(CalendarContract.Events.DESCRIPTION, location_tf.getText().toString());
                        updateAndroidCalendar.put(CalendarContract.Events.CALENDAR_ID, 1);
                        updateAndroidCalendar.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                        if (MinutesReminder != 0)
                            updateAndroidCalendar.put("hasAlarm", 1);
                        requireActivity().getContentResolver().update(updateUri, updateAndroidCalendar, null, null);

                    }

                    // A reminder row is inserted for the edited event whenever a lead time was
                    // chosen; reminder rows already on the event are not touched here.
                    if(MinutesReminder!=0){
                        Uri nuRuri=null;
                        ContentValues valuesReminders = new ContentValues();
                        // API 8 to 13 builds the reminders URI from the legacy string; other
                        // versions use CalendarContract.Reminders.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            nuRuri=Uri.parse(returnCalenderEventUri()+"reminders");
                        }else{
                            nuRuri=CalendarContract.Reminders.CONTENT_URI;
                        }
                        valuesReminders.put("event_id", CalendarEventId);
                        valuesReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        valuesReminders.put(CalendarContract.Reminders.MINUTES,MinutesReminder); //minutes is custom
                        requireActivity().getContentResolver().insert(nuRuri, valuesReminders);
                    }
                }
                // Finds the Activity_Key of the row to update, by ActivityFavKey when set and
                // otherwise by calendar event id; a hit replaces ActivityFavKey.
                String existing_activity_key="";
                try{
                    if(ActivityFavKey!=null && ActivityFavKey.length()>0) {
                        dataCursor = database.query(
                                "Activity_Favorite",
                                new String[] { "Activity_Key" },
                                "Favorited_Type = ? and Event_Key = ? and Activity_Key = ?",
                                new String[] { "CF", ekey, ActivityFavKey }, null, null, null);
                    } else {
                        dataCursor = database.query(
                                "Activity_Favorite",
                                new String[] { "Activity_Key" },
                                "Favorited_Type = ? and Event_Key = ? and Activity_EventId = ?",
                                new String[] { "CF", ekey, CalendarEventId }, null, null, null);
                    }
                    dataCursor.moveToFirst();
                    if(dataCursor.getCount()>0){
                        existing_activity_key=dataCursor.getString(0);
                        ActivityFavKey=existing_activity_key;
                    }
                    dataCursor.close();
                    try {
                        UUID uuid = UUID.randomUUID();
                        String random_activity_key = uuid.toString();
                        // A fresh UUID is used only when no key is known; the update below then
                        // matches no row, ins is 0 and the screen stays open.
                        if(ActivityFavKey==null){
                            ActivityFavKey=random_activity_key;
                        }

                    }catch (Exception e){

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Every saved field is written again, with the delete flag "0" and the sync flag
                // "1".
                ContentValues values=new ContentValues();
                values.put("Activity_Key", ActivityFavKey);
                values.put("Activity_EventId", CalendarEventId);
                values.put("Activity_Name",name_tf.getText().toString());
                if (eventDate != null)
                    values.put("Activity_Date", String.valueOf(eventDate));
                if (location_tf.getText().toString() != null)
                    values.put("Location", location_tf.getText().toString());
                if (String.valueOf(this.ed_start_time.getText().toString()) != null)
                    values.put("Activity_Stime", String.valueOf(this.ed_start_time.getText().toString()));
                if (String.valueOf(this.ed_end_time.getText().toString()) != null)
                    values.put("Activity_Etime", String.valueOf(this.ed_end_time.getText().toString()));
                values.put("Event_Key", ekey);
                values.put("Activity_Is_Deleted_","0");
                values.put("Activity_Sync_Flag","1");
                try{
                    values.put("Favorited_Type","CF");
                }catch(Exception e1){
                    e1.printStackTrace();
                }
                // Only the row with this event key, activity key and "CF" type is updated; the
                // return value is the number of rows changed.
                long ins=database.update("Activity_Favorite", values, "Event_Key = ? and Activity_Key = ? and Favorited_Type = ? ",new String[] { ekey, ActivityFavKey, "CF" });


                // After a change, the entry is posted when the device is registered and
                // NetworkCheck reports a connection; otherwise the screen is popped at once.
                if(ins>0) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(ActivityFavKey, location_tf.getText().toString(), myActivityDate, String.valueOf(this.ed_start_time.getText().toString()), String.valueOf(this.ed_end_time.getText().toString()), name_tf.getText().toString());
                        } else {
                            loadBackstackView();
                        }
                    } else {
                        loadBackstackView();
                    }
                }


            } else {
                // Insert path; lastPathSegment stays null unless a calendar event is created.
                String lastPathSegment = null;
                if(isAccepted) {

                    // API 8 to 13 uses the legacy URI; API 14 and above use CalendarContract; API
                    // 7 and below match neither branch, so no calendar event is written.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues insertAndroidCalendar = new ContentValues();
                        insertAndroidCalendar.put("calendar_id", 1);
                        insertAndroidCalendar.put("title", name_tf.getText().toString());
                        insertAndroidCalendar.put("description", location_tf.getText().toString());
                        insertAndroidCalendar.put("dtstart", start_millis);
                        insertAndroidCalendar.put("dtend", end_millis);
                        insertAndroidCalendar.put("allDay", 1);
                        insertAndroidCalendar.put("eventStatus", 1);
                        insertAndroidCalendar.put("visibility", 1);
                        if (MinutesReminder != 0)
                            insertAndroidCalendar.put("hasAlarm", 1);
                        insertAndroidCalendar.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

                        Uri newRuri = null;
                        newRuri = Uri.parse(returnCalenderEventUri());

                        Uri uriReturned = requireActivity().getContentResolver().insert(newRuri, insertAndroidCalendar);
                        // The last path segment of the returned URI is the new event's id, later
                        // stored in Activity_EventId.
                        lastPathSegment = uriReturned.getLastPathSegment();

                    } else if (Build.VERSION.SDK_INT >= 14) {

                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = requireActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, start_millis);
                        values.put(CalendarContract.Events.DTEND, end_millis);
                        values.put(CalendarContract.Events.TITLE, name_tf.getText().toString());
                        values.put(CalendarContract.Events.DESCRIPTION, location_tf.getText().toString());
                        values.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        if (MinutesReminder != 0)
                            values.put("hasAlarm", 1);
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        // insert may return null, in which case no event id and no reminder are
                        // recorded.
                        lastPathSegment = uri != null ? uri.getLastPathSegment() : null;
                        // A reminder is only added when the event was created and a lead time was
                        // chosen.
                        if (lastPathSegment != null && MinutesReminder != 0) {
                            Uri nuRuri=null;
                            ContentValues valuesReminders = new ContentValues();
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                nuRuri=Uri.parse(returnCalenderEventUri()+"reminders");
                            }else{
                                nuRuri=CalendarContract.Reminders.CONTENT_URI;
                            }
                            valuesReminders.put("event_id", lastPathSegment);
                            valuesReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            valuesReminders.put(CalendarContract.Reminders.MINUTES,MinutesReminder); //minutes is custom
                            requireActivity().getContentResolver().insert(nuRuri, valuesReminders);
                        }
                    }
                }

                // Every new row gets a random UUID as its Activity_Key, which is also the LocalKey
                // sent to the server.
                String random_activity_key = null;
                try {
                    UUID uuid = UUID.randomUUID();
                    random_activity_key = uuid.toString();
                }catch (Exception e){

                }

                ContentValues values=new ContentValues();
                values.put("Activity_Key", random_activity_key);
                values.put("Activity_Name",name_tf.getText().toString());
                if (eventDate != null)
                    values.put("Activity_Date", String.valueOf(eventDate));
                if (location_tf.getText().toString() != null)
                    values.put("Location", location_tf.getText().toString());
                if (String.valueOf(this.ed_start_time.getText().toString()) != null)
                    values.put("Activity_Stime", String.valueOf(this.ed_start_time.getText().toString()));
                if (String.valueOf(this.ed_end_time.getText().toString()) != null)
                    values.put("Activity_Etime", String.valueOf(this.ed_end_time.getText().toString()));
                // Rows without a calendar event store "0" as their event id.
                if(isAccepted && lastPathSegment != null) {
                    values.put("Activity_EventId", lastPathSegment);
                } else {
                    values.put("Activity_EventId","0");
                }
                values.put("Event_Key", ekey);
                values.put("Favorited_Type","CF");
                values.put("Activity_Sync_Flag","1");
                values.put("Activity_Is_Deleted_","0");
                // insert returns the new row id, or -1 on failure, so only a successful insert
                // shows the message and continues to sync or pop.
                long ins = database.insert("Activity_Favorite", null, values);
                if(ins>0) {
                    showMessage("Event is Added to Calendar");
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(random_activity_key, location_tf.getText().toString(), myActivityDate, String.valueOf(this.ed_start_time.getText().toString()), String.valueOf(this.ed_end_time.getText().toString()), name_tf.getText().toString());
                        } else {
                            loadBackstackView();
                        }
                    } else {
                        loadBackstackView();
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    /**
     * With calendar access, asks for a reminder lead time; the chosen item sets MinutesReminder to
     * 10, 30, 60, 120 or 0 minutes and then saves. Dismissing the dialog without a choice saves
     * nothing. Without access the save runs at once with no reminder and no calendar write.
     */
    public void addNewCalendarEvent(final boolean Isaccepted){
            if(Isaccepted) {
                final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 3);
                builder.setTitle("Adding this to your calendar, would you like a reminder?");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(Isaccepted);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(Isaccepted);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(Isaccepted);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(Isaccepted);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(Isaccepted);
                                break;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }else {
                MinutesReminder = 0;
                ReminderAfterAccept(Isaccepted);
            }

    }

    public String returnCalenderEventUri() {
        if (Build.VERSION.SDK_INT <= 7) {
            return "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            return "content://com.android.calendar/events";
        } else if (Build.VERSION.SDK_INT >= 14) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Shows the date dialog with this fragment as target, so a recreated dialog can find the form
     * again.
     */
    public void setDate() {
        DialogFragment dateFragment = new DatePickerFragment(this);
        dateFragment.setTargetFragment(this, 0);
        dateFragment.show(getFragmentManager(), "datePicker");

    }

    /**
     * Date dialog writing back into the form; it holds a direct reference to the form fragment.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        CustomScheduleActivity instance;

        /**
         * The no-argument constructor lets the framework recreate the dialog; instance is then
         * recovered from the target fragment in onCreateDialog.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(CustomScheduleActivity instance) {
            this.instance = instance;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (instance == null) {
                instance = (CustomScheduleActivity) getTargetFragment();
            }

            // year, month and day were just set from long_date by the date click, with the
            // zero-based month DatePickerDialog expects.
            return new DatePickerDialog(getActivity(), this, instance.year, instance.month, instance.day);

        }

        /**
         * The picker month is zero-based, so 1 is added here and showDate subtracts it again for
         * Calendar.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText tf_date = (EditText) instance.customScheduleActivityView.findViewById(R.id.ed_date);
            instance.showDate(year, (month + 1), day, tf_date);
        }
    }
    /**
     * Time dialog for whichever field type names; it reads the field's current text to seed itself
     * and writes the picked time back.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        CustomScheduleActivity instance;

        public TimePickerFragment() {
        }

        public TimePickerFragment(CustomScheduleActivity instance) {
            this.instance = instance;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A recreated dialog has no instance; it is recovered from the target fragment set
            // before show.
            if (instance == null) {
                instance = (CustomScheduleActivity) getTargetFragment();
            }

            int hour = 0;
            int minute = 0;
            if(instance.type==1){
                // Converts the field text "h:mm AM/PM" into the 24-hour values the picker expects:
                // "12:00 AM" gives 24 and then 0, "12:15 PM" stays 12 and "3:15 PM" gives 15.
                // Text without a suffix makes hr[1] throw inside the try, and the parsed hour is
                // used as is.
                String hr[] = instance.ed_start_time.getText().toString().split(" ");
                String[] temp = hr[0].split(":");
                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.HOUR, Integer.parseInt(temp[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
                hour = Integer.parseInt(temp[0]);
                try {
                    if ((hour == 12) != hr[1].equalsIgnoreCase("PM")) {
                        hour += 12;
                        if (hour == 24) {
                            hour = 00;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                minute = Integer.parseInt(temp[1]);

            }else if(instance.type==2){
                // Same conversion as the start branch, reading the end field instead.
                String hr[] = instance.ed_end_time.getText().toString().split(" ");
                String[] temp = hr[0].split(":");
                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.HOUR, Integer.parseInt(temp[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
                hour = Integer.parseInt(temp[0]);
                try {
                    if ((hour == 12) != hr[1].equalsIgnoreCase("PM")) {
                        hour += 12;
                        if (hour == 24) {
                            hour = 00;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                minute = Integer.parseInt(temp[1]);
            }

            // The dialog shows 12-hour or 24-hour mode following the device setting, while the
            // seed is always given in 24-hour form.
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }


        /**
         * Stores the picked time in the shared hour and minute, computes the instant on year,
         * month and day (today, as set by the click) and writes the field text; for new entries
         * the start pick also fills the end field.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if(instance.type==1) {
                instance.hour = hourOfDay;
                instance.minute = minute;
                Calendar cal = Calendar.getInstance();
                cal.set(instance.year, instance.month, instance.day, instance.hour, instance.minute);
                instance.long_start_time = cal.getTimeInMillis();

                EditText tf_time = (EditText) instance.customScheduleActivityView.findViewById(R.id.ed_start_time);
                instance.updateTime(instance.hour, instance.minute, tf_time);
                if(!instance.isEdit) {
                    // new events default to an end time 30 minutes after the start
                    EditText tf_end_time = (EditText) instance.customScheduleActivityView.findViewById(R.id.ed_end_time);

                    // The start text written a moment ago is split to read its AM/PM part in
                    // 12-hour mode.
                    final String[] hr = (instance.ed_start_time.getText().toString()).split(" ");

                    // 30 minutes is 30 × 60 × 1000 = 1,800,000 ms; a start of 11:45 PM gives an
                    // end text of 12:15 AM.
                    long end_time = instance.long_start_time + (30 * 60 * 1000);
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(new Date(end_time));
                    int hrs;
                    // Each branch reads HOUR_OF_DAY; the 12-hour conversion is left to updateTime.
                    if (!DateFormat.is24HourFormat(getActivity())) {
                        if(hr[1].equalsIgnoreCase("AM")){
                            hrs = cal1.get(Calendar.HOUR_OF_DAY);
                        } else {
                            hrs = cal1.get(Calendar.HOUR_OF_DAY);
                        }
                    } else {
                        hrs = cal1.get(Calendar.HOUR_OF_DAY);
                    }

                    int min2 = cal1.get(Calendar.MINUTE);
                    // Only the end text changes here; long_end_time keeps its value until Add
                    // rebuilds it from the text.
                    instance.updateTime(hrs, min2, tf_end_time);
                }
            } else if(instance.type==2) {
                // An end pick changes only the end time and leaves the start untouched.
                instance.hour = hourOfDay;
                instance.minute = minute;
                Calendar cal = Calendar.getInstance();
                cal.set(instance.year, instance.month, instance.day, instance.hour, instance.minute);
                instance.long_end_time = cal.getTimeInMillis();

                EditText tf_end_time = (EditText) instance.customScheduleActivityView.findViewById(R.id.ed_end_time);
                instance.updateTime(instance.hour, instance.minute, tf_end_time);
            }
        }
    }



    /**
     * Writes a 24-hour time into a field as "h:mm AM/PM", or as "H:mm " with an empty suffix when
     * the device uses 24-hour time; this is the text the parsers in this class read back.
     */
    private void updateTime(int hours, int mins, EditText timeEdit) {

        String timeSet = "";


        // In 12-hour mode 0 becomes "12 AM", 12 stays "12 PM" and 15 becomes "3 PM"; the hour is
        // never zero-padded.
        if (!DateFormat.is24HourFormat(getActivity())) {
            if (hours > 12) {
                hours -= 12;
                timeSet = "PM";
            } else if (hours == 0) {
                hours += 12;
                timeSet = "AM";
            } else if (hours == 12)
                timeSet = "PM";
            else
                timeSet = "AM";
        }

        // Minutes are padded to two digits, so 7 becomes "07" and 0:07 is shown as "12:07 AM".
        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();

        timeEdit.setText(aTime);
    }

    /**
     * Takes a 1-based month, stores the picked day in the shared fields and sets long_date to UTC
     * midnight of that day, then shows it formatted in UTC so the text matches the stored day.
     */
    private void showDate(int year, int month, int day, EditText tf_date) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // set() keeps the current seconds and milliseconds, so long_date is UTC 00:00 of the day
        // plus the seconds and milliseconds of the moment of the call.
        cal.set(this.year, this.month - 1, this.day,0,0);
        long_date = cal.getTimeInMillis();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strdate = formatter.format(new Date(long_date));
            tf_date.setText(strdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the sync body: EventKey, UserProfileKey and a Schedules array holding either this one
     * entry or the helper's list of pending schedules. On a JSONException the partly built object
     * is still returned as text.
     */
    public String prepareJsonSchedule(String id,String desc,String schedule_date,String schedule_start_time,String schedule_end_time,String name) {

        JSONObject root = new JSONObject();
        JSONObject schedulesObj = null;
        JSONArray SchedulesArray=new JSONArray();
        try {



            root.put("EventKey", ekey);
            root.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            schedulesObj = new JSONObject();
            // LocalKey carries the row's Activity_Key so the server entry can be matched to the
            // local row.
            schedulesObj.put("LocalKey",id);

            schedulesObj.put("ScheduleDate", schedule_date);
            if(String.valueOf(schedule_end_time)!=null)
                schedulesObj.put("ScheduleEndTime", schedule_end_time);
            if(String.valueOf(schedule_start_time)!=null)
                schedulesObj.put("ScheduleStartTime", schedule_start_time);
            schedulesObj.put("ScheduleLocationDescription", desc);
            schedulesObj.put("ScheduleName", name);

            // ScheduleType comes from a string resource; DeleteFlag is sent as the string "false".
            schedulesObj.put("ScheduleType", getActivity().getResources().getString(R.string.Custom_Schedule));


            schedulesObj.put("DeleteFlag", "false");



            // When the helper reports pending schedules for this event, its array replaces the
            // single entry built above, which is then not sent on its own.
            int  ss=CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),ekey);

            // pending unsynced schedules are sent instead of the single new one
            if(ss>0)
            {
                SchedulesArray=CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(),ekey);
            }
            else {


                SchedulesArray.put(schedulesObj);
            }
            root.put("Schedules", SchedulesArray);


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return root.toString();

    }

    /**
     * Posts the JSON to ApplicationClass.syncUrl in a PostScheduleAsyncTask and pops this screen
     * when the task reports it has finished; an exception while building or starting the task is
     * swallowed and the screen stays open.
     */
    public void syncSchedule(String id,String desc,String schedule_date,String schedule_start_time,String schedule_end_time,String name){
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(id,desc,schedule_date,schedule_start_time,schedule_end_time,name), false, new PostScheduleAsyncTask.onSyncFinisher() {
                @Override
                public void onScyncFinished() {
                    loadBackstackView();
                }
            }).execute(ApplicationClass.syncUrl);
        }catch(Exception e){}
    }
}
