/*
 * Posts a schedule JSON body to a URL on a background thread, then mirrors the schedule list the
 * server returns into the local Agenda_Favorite and Activity_Favorite tables. doInBackground
 * returns the response text, or the marker falseNoConnetion on any exception, and onPostExecute
 * branches on that marker. On a real response, insertSyncedRecords first removes local schedules
 * whose keys are absent from the response, then updates or inserts one row per returned schedule,
 * choosing the table by schedule type. Database steps open the shared database through
 * DatabaseManager, keep the handle in db1, and close it again. Custom schedules inserted for the
 * first time are also written to the device calendar.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;

/**
 * Takes the request URL as its String argument and yields the response body, or the failure
 * marker, as its String result.
 */
public class PostScheduleAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Request body; it is sent as UTF-8 bytes, and its UTF-8 byte length is also reported in the
     * Content-Length header.
     */
    String scheduleJsonString = null;
    Context context = null;
    /**
     * Created in onPreExecute whether or not it is shown, so it is never null by the time
     * onPostExecute checks isShowing.
     */
    ProgressDialog pd = null;
    /**
     * Shared handle that each helper reassigns from DatabaseManager; nested helper calls overwrite
     * the value an outer caller stored.
     */
    SQLiteDatabase db1 = null;
    boolean displayPrograssDialog = false;
    /**
     * Stays null when the three-argument constructor is used; called only after a response other
     * than the failure marker has been processed.
     */
    PostScheduleAsyncTask.onSyncFinisher syncListener = null;

    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog) {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;

    }

    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog, PostScheduleAsyncTask.onSyncFinisher onScyncFinished) {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
        this.syncListener = onScyncFinished;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Cancelable is false, so the user cannot dismiss the dialog; only onPostExecute closes
        // it.
        pd = new ProgressDialog(context, 3);
        pd.setCancelable(false);
        pd.setMessage("Syncing schedule");
        if (displayPrograssDialog == true) {
            pd.show();
        }
    }

    @Override
    protected String doInBackground(String... requestUrl) {
        URL url;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(requestUrl[0]);

            urlConnection = (HttpURLConnection) url
                    .openConnection();
            // setDoOutput and setRequestMethod must run before connect, or the request cannot
            // carry a POST body.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // A chunk length of 0 selects the default chunk size, so the body is streamed instead
            // of buffered whole.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Counts bytes, not characters: the body {"a":"é"} is 9 characters but 10 UTF-8 bytes,
            // so the header says 10.
            urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(scheduleJsonString.getBytes("UTF-8").length));
            urlConnection.setRequestProperty("Content-Language", "en-US");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.connect();
            // Send request
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(scheduleJsonString.getBytes("UTF-8"));
            wr.flush();
            wr.close();
            // HttpURLConnection throws an IOException here for an error status such as 404 or 500,
            // which lands in the catch below and produces the failure marker.
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer buffer = new StringBuffer();
            String inputData = "";
            // readLine strips line breaks, so a multi-line response is joined into one line; JSON
            // still parses that way.
            while ((inputData = reader.readLine()) != null) {
                buffer.append(inputData);
            }

            reader.close();
            urlConnection.getResponseCode();

            return buffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "falseNoConnetion";
        } finally {
            // Runs on both the success and failure paths, after the body has been read or the
            // exception caught.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }


    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The marker check ignores case, so a server body that equals the marker in any case is
        // treated as a failure too.
        if (!result.equalsIgnoreCase("falseNoConnetion")) {
            // onPostExecute runs on the main thread, so all the parsing and database writes below
            // happen there.
            insertSyncedRecords(result);

            // The listener fires after the records are stored and before the dialog is dismissed.
            if (this.syncListener != null) {
                syncListener.onScyncFinished();
            }


            try {
                if (context != null && pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                if (context != null && pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a top-level object with Result.IsSuccess, EventKey, UserProfileKey and, optionally,
     * a Schedules array. A missing required key raises JSONException, which the outer catch logs,
     * so nothing is written when IsSuccess is false or a header key is absent.
     */
    public void insertSyncedRecords(String result) {

        try {
            JSONObject schedulesObj = new JSONObject(result);
            JSONObject headerObj = schedulesObj.getJSONObject("Result");
            if (headerObj.getBoolean("IsSuccess")) {
                String eventKey = schedulesObj.getString("EventKey");
                String userKey = schedulesObj.getString("UserProfileKey");
                // Stays empty when Schedules is absent or null, in which case the deletion step
                // below finds no matching key and removes every local schedule for the event.
                JSONArray schedulesArray = new JSONArray();
                if (NetworkCheck.nullCheckWithField(schedulesObj, "Schedules")) {
                    try {
                        schedulesArray = schedulesObj.getJSONArray("Schedules");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Stale local rows are deleted before any update or insert, so rows named in the
                // response are never removed by this pass.
                deleteRecordsNotPresentInResponse(eventKey, schedulesArray);

                if (schedulesArray.length() > 0) {


                    for (int i = 0; i < schedulesArray.length(); i++) {
                        JSONObject obj = schedulesArray.getJSONObject(i);

                        // Every field defaults to an empty string rather than null, so the null
                        // checks in the insert and update helpers pass and empty strings get
                        // stored.
                        String localKey = "";
                        String date = "";
                        String startTime = "";
                        String endTime = "";
                        String location = "";
                        String name = "";
                        String scheduleType = "";
                        String first_name = "";
                        String last_name = "";
                        String phone = "";
                        String email = "";
                        String comment = "";
                        String session_type = "";
                        int isDeletedFlag = 0;

                        if (NetworkCheck.nullCheckWithField(obj, "LocalKey")) {
                            localKey = obj.getString("LocalKey");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleType")) {
                            scheduleType = obj.getString("ScheduleType");
                        }


                        // DeleteFlag is read without a presence check; if it is missing,
                        // getBoolean throws JSONException, which leaves the whole loop, so later
                        // schedules in the array are not processed.
                        isDeletedFlag = obj.getBoolean("DeleteFlag") ? 1 : 0;

                        if (NetworkCheck.nullCheckWithField(obj, "Company")) {
                            comment = obj.getString("Company");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "Email")) {
                            email = obj.getString("Email");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "FirstName")) {
                            first_name = obj.getString("FirstName");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "LastName")) {
                            last_name = obj.getString("LastName");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "Phone")) {
                            phone = obj.getString("Phone");
                        }

                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleDate")) {
                            date = obj.getString("ScheduleDate");
                            long longdate = 0;

                            try {
                                // Turns MM/dd/yyyy at midnight UTC into epoch milliseconds stored
                                // as a decimal string; for example, "01/02/2018" becomes
                                // "1514851200000", and an unparseable date becomes "0".
                                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date newDate = dateFormat.parse(date);
                                longdate = newDate.getTime();
                            } catch (ParseException e) {
                                longdate = 0;
                                e.printStackTrace();
                            }

                            date = String.valueOf(longdate);

                        }
                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleEndTime")) {
                            endTime = obj.getString("ScheduleEndTime");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleLocationDescription")) {
                            location = obj.getString("ScheduleLocationDescription");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleName")) {
                            name = obj.getString("ScheduleName");
                        }
                        if (NetworkCheck.nullCheckWithField(obj, "ScheduleStartTime")) {
                            startTime = obj.getString("ScheduleStartTime");

                        }
                        if (NetworkCheck.nullCheckWithField(obj, "Title")) {
                            session_type = obj.getString("Title");
                        }

                        // This open covers only the existence lookups; the update and insert
                        // helpers open and close the database again on their own.
                        db1 = DatabaseManager.getInstance().openDatabase();
                        MeetingCaddiesSQLiteQueries sqliteQueries = new MeetingCaddiesSQLiteQueries();
                        try {


                            // Types are compared case-insensitively against string resources; a
                            // schedule whose type matches none of the four is skipped without a
                            // write.
                            if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule)) || scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)) || scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                                //  update activity Schedule
                                int recordCountActivity = sqliteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, eventKey, localKey);
                                // Upsert by lookup: a count above zero for the event key and local
                                // key means a row already exists.
                                if (recordCountActivity > 0) {
                                    updateOther(localKey, eventKey, name, date, location, startTime, endTime, isDeletedFlag, scheduleType);
                                } else {
                                    insertOther(localKey, eventKey, name, date, location, startTime, endTime, isDeletedFlag, scheduleType);
                                }

                            } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule))) {//update agenda Schedule
                                int recordCountAgenda = sqliteQueries.isRecordExistInAgenda_FAVOURITE_TABLE(db1, context, eventKey, localKey);
                                // An existing agenda row gets only its flags refreshed; a new one
                                // gets the full name, date and time fields.
                                if (recordCountAgenda > 0) {
                                    updateAgendaSchedule(localKey, eventKey, isDeletedFlag);
                                } else {
                                    insertAgendaSchedule(localKey, eventKey, name, date, startTime, endTime, isDeletedFlag);
                                }
                            }


                        } catch (Exception e) {
                        } finally {
                            // Closes in finally so the lookup's open is always balanced, even when
                            // a lookup or helper throws and the empty catch above swallows the
                            // error for this item.
                            DatabaseManager.getInstance().closeDatabase();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies no name, date or time from the server; it rewrites the key columns with their
     * current values and sets only the sync flag and the deleted flag.
     */
    public void updateAgendaSchedule(String localKey, String eventKey, int isDeletedFlag) {
        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("Agenda_Key", localKey);
            values.put("Event_Key", eventKey);
            // Every row written from the server response gets sync flag "0", here and in the other
            // three write helpers.
            values.put("Agenda_Sync_Flag", "0");
            // The deleted flag is stored as the text "0" or "1".
            values.put("Agenda_Is_Deleted_", "" + isDeletedFlag);
            String whereClause = "Event_Key = ? AND " + "Agenda_Key = ? ";
            String whereArgs[] = {eventKey, localKey};
            db1.update("Agenda_Favorite", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Agenda_EventId is always set to "0", and no calendar entry is created for agenda schedules.
     */
    public void insertAgendaSchedule(String localKey, String eventKey, String name, String date, String startTime, String endTime, int isDeletedFlag) {
        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("Agenda_Key", localKey);
            values.put("Event_Key", eventKey);
            values.put("Agenda_Name", name);

            if (date != null) {
                values.put("Agenda_Date", date);
            }
            if (startTime != null) {
                values.put("Agenda_Time_Start", startTime);
            }
            values.put("Agenda_EventId", "0");
            if (endTime != null) {
                values.put("Agenda_Time_End", endTime);
            }
            values.put("Agenda_Sync_Flag", "0");
            values.put("Agenda_Is_Deleted_", "" + isDeletedFlag);
            db1.insert("Agenda_Favorite", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * The value set is built before the database is opened; the row is matched by event key and
     * activity key.
     */
    public void updateOther(String localKey, String eventKey, String name, String date, String location, String startTime, String endTime, int isDeletedFlag, String scheduleType) {
        try {
            ContentValues values = new ContentValues();
            values.put("Activity_Key", localKey);
            values.put("Event_Key", eventKey);
            values.put("Activity_Name", name);
            if (date != null) {
                values.put("Activity_Date", date);
            }
            if (location != null) {
                values.put("Location", location);
            }
            if (startTime != null) {
                values.put("Activity_Stime", startTime);
            }
            if (endTime != null) {
                values.put("Activity_Etime", endTime);
            }
            values.put("Activity_Is_Deleted_", "" + isDeletedFlag);
            values.put("Activity_Sync_Flag", "0");
            try {
                // Maps the type to the stored code: Session to AF, Exhibitor to EA, Custom to CF.
                // Any other type leaves Favorited_Type out, though insertSyncedRecords calls this
                // only for these three types.
                if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                    values.put("Favorited_Type", "AF");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                    values.put("Favorited_Type", "EA");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                    values.put("Favorited_Type", "CF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db1 = DatabaseManager.getInstance().openDatabase();
            String whereClause = "Event_Key = ? AND " + "Activity_Key = ? ";
            String whereArgs[] = {eventKey, localKey};
            // The affected-row count is logged and is 0 when no row matches the two keys.
            long count = db1.update("Activity_Favorite", values, whereClause, whereArgs);
            Log.d("countinsert...", "" + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Matches updateOther's column set, except that a Custom schedule also creates a device
     * calendar event whose id is stored in Activity_EventId.
     */
    public void insertOther(String localKey, String eventKey, String name, String date, String location, String startTime, String endTime, int isDeletedFlag, String scheduleType) {
        ContentValues values = new ContentValues();
        values.put("Activity_Key", localKey);
        values.put("Event_Key", eventKey);
        values.put("Activity_Name", name);
        if (date != null) {
            values.put("Activity_Date", date);
        }
        if (location != null) {
            values.put("Location", location);
        }
        if (startTime != null) {
            values.put("Activity_Stime", startTime);
        }
        if (endTime != null) {
            values.put("Activity_Etime", endTime);
        }
        values.put("Activity_Sync_Flag", "0");
        values.put("Activity_Is_Deleted_", "" + isDeletedFlag);
        try {
            if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                values.put("Favorited_Type", "AF");
            } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                values.put("Favorited_Type", "EA");
            } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                values.put("Favorited_Type", "CF");

                // date here is the epoch-millisecond string produced in insertSyncedRecords, which
                // getLongdate turns back into a calendar day before adding the time.
                long endlongdate = getLongdate(date, endTime);
                long startLongDate = getLongdate(date, startTime);
                String insertedIdinPhoneCalender = null;

                // Custom schedules are also added to the phone calendar
                try {
                    // API 8 to 13 use raw column names and the URI from returnCalenderEventUri;
                    // API 14 and later use CalendarContract. On API 7 or lower neither branch
                    // runs, and Activity_EventId is stored as null.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues calendarValues = new ContentValues();
                        calendarValues.put("calendar_id", 1);
                        calendarValues.put("title", name);
                        calendarValues.put("description", location);
                        calendarValues.put("dtstart", startLongDate);
                        calendarValues.put("dtend", endlongdate);
                        calendarValues.put("allDay", 1);
                        calendarValues.put("eventStatus", 1);
                        calendarValues.put("visibility", 1);
                        calendarValues.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

                        Uri calendarUri = Uri.parse(returnCalenderEventUri());
                        Uri calenderUri = context.getContentResolver().insert(calendarUri, calendarValues);

                        // The last path segment of the URI returned by the provider is the new
                        // event's row id; a null URI throws here, and the empty catch skips
                        // storing an id.
                        insertedIdinPhoneCalender = calenderUri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = context.getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, startLongDate);
                        values1.put(CalendarContract.Events.DTEND, endlongdate);
                        values1.put(CalendarContract.Events.TITLE, name);
                        values1.put(CalendarContract.Events.DESCRIPTION, location);
                        values1.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values1);
                        insertedIdinPhoneCalender = uri.getLastPathSegment();
                    }


                    // Only reached when the calendar insert did not throw.
                    values.put("Activity_EventId", insertedIdinPhoneCalender);
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows created here always get an empty presenter name.
        values.put("A_PresenterName", "");

        // Unlike the other helpers, the open, insert and close here are not wrapped in
        // try/finally.
        db1 = DatabaseManager.getInstance().openDatabase();

        db1.insert("Activity_Favorite", null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Fetches the local schedules for the event as objects with Type and Key, then scans the
     * response array linearly for each one, comparing LocalKey case-insensitively; the cost is
     * local count times response count. Keys that are not found are deleted from the agenda table
     * or the activity table, according to Type.
     */
    public void deleteRecordsNotPresentInResponse(String eventKey, JSONArray schedulesArray) {
        JSONArray schedulesKeyArray = new JSONArray();

        try {
            // If this lookup throws, the array stays empty and nothing is deleted.
            schedulesKeyArray = CommonMethodsForSyncSchedules.getAllSchedulesArray(context, eventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (schedulesKeyArray.length() > 0) {
            for (int i = 0; i < schedulesKeyArray.length(); i++) {
                try {
                    JSONObject obj = schedulesKeyArray.getJSONObject(i);

                    String type = obj.getString("Type");
                    String key = obj.getString("Key");
                    boolean isPresent = false;
                    for (int j = 0; j < schedulesArray.length(); j++) {
                        JSONObject syncObject = schedulesArray.getJSONObject(j);
                        // optString gives "" for a missing LocalKey, so such a response entry
                        // matches only a local key that is empty.
                        String localKey = syncObject.optString("LocalKey");
                        if (localKey.toString().equalsIgnoreCase(key)) {
                            isPresent = true;

                            break;
                        }
                    }

                    if (isPresent == false) {
                        // Any type other than the agenda resource, including an unknown one, is
                        // deleted from Activity_Favorite.
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule))) {
                            try {
                                db1 = DatabaseManager.getInstance().openDatabase();
                                long count = db1.delete("Agenda_Favorite", "Event_Key = ? AND " + "Agenda_Key = ?", new String[]{eventKey, key});
                                Log.d("del1..", "" + count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        } else {
                            try {
                                db1 = DatabaseManager.getInstance().openDatabase();
                                long count = db1.delete("Activity_Favorite", "Event_Key = ? AND " + "Activity_Key = ?", new String[]{eventKey, key});
                                Log.d("del1..", "" + count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        }

                    }

                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * Returns null on API 14 and later; insertOther calls it only on API 8 to 13.
     */
    public String returnCalenderEventUri() {
        String calendarUriBase = null;

        if (Build.VERSION.SDK_INT <= 7) {
            calendarUriBase = "content://calendar/events";

        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            calendarUriBase = "content://com.android.calendar/events";

        }
        return calendarUriBase;
    }

    /**
     * longDate must be an epoch-millisecond string; it is formatted back to MM/dd/yyyy in UTC and
     * joined with the time, then parsed as MM/dd/yyyy hh:mm a in UTC. For example, "1514851200000"
     * with "02:30 PM" gives "01/02/2018 02:30 PM", which is 1514903400000. A non-numeric longDate
     * leaves the date part null, and a time without an AM/PM marker fails to parse; both make the
     * method return 0.
     */
    public long getLongdate(String longDate, String endTime) {
        String dateformat = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date newDate = new Date(Long.parseLong(longDate));
            dateformat = dateFormat.format(newDate);
        } catch (Exception e) {
        }

        // When the first parse fails, the text becomes "null " plus the time, which the second
        // format cannot parse.
        String dateEndtime = dateformat + " " + endTime;

        try {
            SimpleDateFormat deliveryFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
            deliveryFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = deliveryFormat.parse(dateEndtime);
            return startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Callback the caller supplies through the four-argument constructor; it is invoked on the
     * main thread after a successful sync.
     */
    interface onSyncFinisher {
        public void onScyncFinished();
    }

}
