/*
 * Downloads a user's schedules from a server URL on a background thread and mirrors them into the
 * local SQLite favourite tables. doInBackground returns the response body as text. onPostExecute
 * dismisses the progress dialog and, unless the no-connection sentinel came back, hands the text
 * to insertSyncedRecords and then calls the optional calenderResume callback. insertSyncedRecords
 * first deletes local rows whose keys are absent from the response, then updates or inserts each
 * server schedule into Activity_Favorite or Agenda_Favorite according to its type. Each database
 * helper opens the DatabaseManager database, keeps the handle in db1 and closes it in a finally
 * block; first-time custom schedules may also be written to the device calendar.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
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
 * The single String parameter is the schedule URL, and the String result is either the raw
 * response body or the "falseNoConnetion" sentinel.
 */
public  class SyncSchedulesOnLogInAsyncTask extends AsyncTask<String, Integer, String>
{
    String scheduleJsonString = null;
    /**
     * Used for the dialog, string resources, permission checks and the calendar content resolver;
     * the parsing and database code reads it without a null check.
     */
    Context context = null;
    /**
     * Built in onPreExecute whatever the display flag is, so onPostExecute can test isShowing
     * before dismissing it.
     */
    ProgressDialog pd = null;
    /**
     * Holds whichever handle was opened last; every helper overwrites it with its own openDatabase
     * call before using it.
     */
    SQLiteDatabase db1=null;
    /**
     * When false the dialog is still created but never shown, so the sync runs silently.
     */
    boolean displayPrograssDialog=false;

    /**
     * Null when the two-argument constructor is used, in which case no resume notification is sent
     * after a sync.
     */
    calenderResume instance_calenderResume;
    /**
     * Lets a calendar screen reload its data once the synced rows have been written.
     */
    public interface calenderResume{
        void callCalenderOnResume();
    }
    /**
     * Creates the task without a callback.
     */
    public SyncSchedulesOnLogInAsyncTask(Context context, boolean displayprogress){
        this.scheduleJsonString=scheduleJsonString;
        this.context=context;
        displayPrograssDialog=displayprogress;
    }

    /**
     * Creates the task with a callback that is invoked after a successful download has been
     * stored.
     */
    public SyncSchedulesOnLogInAsyncTask(Context context, boolean displayprogress,calenderResume instance){
        this.scheduleJsonString=scheduleJsonString;
        this.context=context;
        displayPrograssDialog=displayprogress;
        this.instance_calenderResume=instance;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is on screen for the whole
     * download when requested.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setCancelable(false);
        pd.setMessage("Syncing schedule");
        if(displayPrograssDialog)
            pd.show();



    }


    /**
     * Sends a GET with the Authorization header taken from ApplicationClass.BasicAuth. Any
     * exception, including the one getInputStream raises for an HTTP error status, is caught, and
     * the method then returns the sentinel.
     */
    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        String url = params[0];
        try {
            URL url_extened=new URL(url);

            urlConnection = (HttpURLConnection) url_extened.openConnection();
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            int responseCode = urlConnection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine strips the line terminators, so the lines are joined with no separator;
            // that is harmless for a JSON body.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String responseString = stringBuilder.toString();
            return responseString;

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            // Runs on both the success and the failure path, so the connection is released whether
            // or not a body was read.
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        // Only reached after an exception; onPostExecute compares against this exact text,
        // ignoring case.
        return "falseNoConnetion";
    }


    /**
     * Runs on the UI thread, so JSON parsing and every SQLite write below also happen on the main
     * thread. Both branches dismiss the dialog, but only the success branch stores data and calls
     * back.
     */
    @Override
    protected void onPostExecute(String loginDetails) {
        super.onPostExecute(loginDetails);
        // A body that is not the sentinel is treated as a download, even if the server reports
        // failure; insertSyncedRecords then checks IsSuccess itself.
        if (!loginDetails.equalsIgnoreCase("falseNoConnetion"))
        {
            if (context !=null) {
                if(pd!=null)
                {
                    if(pd.isShowing())
                        pd.dismiss();
                }
            }
            // Records are written before the callback fires, so the resumed calendar screen reads
            // the freshly synced rows.
            insertSyncedRecords(loginDetails);
            if(instance_calenderResume !=null)
                instance_calenderResume.callCalenderOnResume();



        }
            else
            if (context !=null) {
                if(pd!=null)
                {
                    if(pd.isShowing())
                        pd.dismiss();
                }
            }

    }

    /**
     * This function parse json string to insert records in schedule table into local device database.
     * @param jsonStringToInsert
     */
    public void insertSyncedRecords(String jsonStringToInsert){
        // Expects an object containing Result.IsSuccess, EventKey, UserProfileKey and an optional
        // Schedules array. If any required key is missing, getJSONObject, getBoolean or getString
        // throws a JSONException, the catch at the end handles it, and no rows change.
        try {
            JSONObject jobject = new JSONObject(jsonStringToInsert);
            JSONObject Result=jobject.getJSONObject("Result");
            boolean IsSuccess=Result.getBoolean("IsSuccess");
            // When the server reports failure the local tables are left exactly as they were.
            if (IsSuccess) {
                String EventKey=jobject.getString("EventKey");
                // The value is discarded, but getString still throws when the key is missing,
                // which aborts the whole sync.
                jobject.getString("UserProfileKey");
                // Stays empty when Schedules fails the field check or cannot be read as an array.
                // The delete step then finds no server keys at all, so every local schedule for
                // the event is removed.
                JSONArray SchedulesArray=new JSONArray();
                if (NetworkCheck.nullCheckWithField(jobject,"Schedules")) {

                    try {
                        SchedulesArray=jobject.getJSONArray("Schedules");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Deletion runs before the upserts. Matching is by key only, so rows that the
                // server still returns survive and are then refreshed by the loop below.
                deleteRecordsNotPresentInResponse(EventKey, SchedulesArray);

                if (SchedulesArray.length() > 0) {
                    for (int i = 0; i < SchedulesArray.length(); i++) {

                        // Fields that are missing from the server object stay as empty strings
                        // rather than null, so the null checks in the insert and update helpers
                        // store "" for them.
                        String A_LocalKey = "";
                        String A_ScheduleType = "";
                        int A_IsDeleted = 0;
                        String A_Schedulename = "";
                        String A_ScheduleDate = "";
                        String A_ScheduleStartTime = "";
                        String A_ScheduleEndTime = "";
                        String A_ScheduleLocation_Desciption = "";

                        JSONObject AgendaObject = SchedulesArray.getJSONObject(i);

                        if (NetworkCheck.nullCheckWithField(AgendaObject, "LocalKey")) {
                            A_LocalKey = AgendaObject.getString("LocalKey");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleType")) {
                            A_ScheduleType = AgendaObject.getString("ScheduleType");
                        }

                        //0 or false means not deleted and 1 or true means deleted
                        if (AgendaObject.getBoolean("DeleteFlag")) {
                            A_IsDeleted = 1;
                        }

                        if (NetworkCheck.nullCheckWithField(AgendaObject, "Company")) {
                            AgendaObject.getString("Company");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "Email")) {
                            AgendaObject.getString("Email");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "FirstName")) {
                            AgendaObject.getString("FirstName");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "LastName")) {
                            AgendaObject.getString("LastName");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "Phone")) {
                            AgendaObject.getString("Phone");
                        }
                        // Stays 0 when the date cannot be parsed, so the stored date becomes "0"
                        // and the row is still written.
                        long time = 0;
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleDate")) {
                            try {
                                // The date is read as midnight UTC; for example "03/05/2018"
                                // becomes 1520208000000, which is stored as that decimal string.
                                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date date = formatter.parse(AgendaObject.getString("ScheduleDate"));
                                time = date.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            A_ScheduleDate = String.valueOf(time);
                        }


                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleEndTime")) {
                            A_ScheduleEndTime = AgendaObject.getString("ScheduleEndTime");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleLocationDescription")) {
                            A_ScheduleLocation_Desciption = AgendaObject.getString("ScheduleLocationDescription");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleName")) {
                            A_Schedulename = AgendaObject.getString("ScheduleName");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "ScheduleStartTime")) {
                            A_ScheduleStartTime = AgendaObject.getString("ScheduleStartTime");
                        }
                        if (NetworkCheck.nullCheckWithField(AgendaObject, "Title")) {
                            AgendaObject.getString("Title");
                        }


                        // Provides the existence checks that decide between updating and
                        // inserting.
                        MeetingCaddiesSQLiteQueries q = new MeetingCaddiesSQLiteQueries();
                        try {
                            // This handle serves only the existence check; the update and insert
                            // helpers open and close their own, and the finally below closes this
                            // one.
                            db1 = DatabaseManager.getInstance().openDatabase();

                            // These four types are stored in Activity_Favorite and Agenda goes to
                            // Agenda_Favorite; any other type is skipped. Types are compared with
                            // the string resources, ignoring case.
                            if (A_ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))
                                    || A_ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))
                                    || A_ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))
                                    || A_ScheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {

                                int count = q.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, EventKey, A_LocalKey);
                                // A positive count means a row already exists for this event and
                                // key, so it is updated in place instead of being duplicated.
                                if (count > 0) {
                                    updateOther(A_LocalKey, EventKey, A_Schedulename, A_ScheduleDate, A_ScheduleLocation_Desciption, A_ScheduleStartTime, A_ScheduleEndTime, A_IsDeleted, A_ScheduleType);
                                } else {
                                    insertOther(A_LocalKey, EventKey, A_Schedulename, A_ScheduleDate, A_ScheduleLocation_Desciption, A_ScheduleStartTime, A_ScheduleEndTime, A_IsDeleted, A_ScheduleType);

                                }
                            } else {
                                if (A_ScheduleType.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule))) {
                                    int count = q.isRecordExistInAgenda_FAVOURITE_TABLE(db1, context, EventKey, A_LocalKey);
                                    if (count > 0) {

                                        // An agenda update changes only the key, event, sync flag
                                        // and deleted flag; name, date and times from the server
                                        // are not refreshed.
                                        updateAgendaSchedule(A_LocalKey, EventKey, A_IsDeleted);
                                    } else {
                                        insertAgendaSchedule(A_LocalKey, EventKey, A_Schedulename, A_ScheduleDate, A_ScheduleStartTime, A_ScheduleEndTime, A_IsDeleted);
                                    }
                                }
                            }

                        } catch (Exception e) {
                        } finally {
                            // Runs even when the helpers above throw, so each open of this handle
                            // is paired with a close.
                            DatabaseManager.getInstance().closeDatabase();
                        }
                    }
                }

            }} catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * This function is used to delete records from local device database when a schedule is deleted from server.
     * @param eventKey
     * @param SchedulesArray
     */
    public void deleteRecordsNotPresentInResponse(String eventKey,JSONArray SchedulesArray) {
        // Starts empty, so if the local lookup throws, nothing is deleted. Each entry returned by
        // CommonMethodsForSyncSchedules.getAllSchedulesArray is expected to carry Type and Key; an
        // entry missing either is skipped by the JSONException catch. Example: local keys A and B
        // with server keys a and C keeps A, because matching ignores case, and deletes B.
        JSONArray aLLScheduleArray=new JSONArray();
        try{
            aLLScheduleArray=  CommonMethodsForSyncSchedules.getAllSchedulesArray(context,eventKey);

        }catch(Exception e){
            e.printStackTrace();
        }
        if (aLLScheduleArray.length()>0){
            for (int i=0;i<aLLScheduleArray.length();i++){

                try {
                    JSONObject jsonObject= aLLScheduleArray.getJSONObject(i);
                    String scheduleType=jsonObject.getString("Type");
                    String localKEY=jsonObject.getString("Key");
                    boolean found=false;
                    // Linear scan of the server array for each local entry, so the cost grows with
                    // local count times server count.
                    for (int j=0;j<SchedulesArray.length();j++){
                        JSONObject jsonObjectSchedules= SchedulesArray.getJSONObject(j);
                        // A server entry without LocalKey matches no local record.
                        // Keys match case-insensitively and ignore schedule type.
                        String scheduleTypeSchedules= jsonObjectSchedules.optString("LocalKey");
                        if (scheduleTypeSchedules.toString().equalsIgnoreCase(localKEY)){
                            found=true;
                            break;
                        }
                    }
                    // The table is chosen by the local entry's type: the Agenda type goes to
                    // Agenda_Favorite, and any other type, recognised or not, goes to
                    // Activity_Favorite.
                    if (found==false){// not present in the server response, so delete it

                        if(scheduleType.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule))){
                            try{
                                db1=DatabaseManager.getInstance().openDatabase();
                                // Both event key and agenda key must match, so rows belonging to
                                // other events are never touched.
                                int x = db1.delete("Agenda_Favorite","Event_Key = ? AND Agenda_Key = ?",new String[]{eventKey,localKEY});
                                // Logs how many rows were removed; it is 0 when the row had
                                // already gone.
                                Log.d("del1..",""+x);
                            }catch(Exception e){
                                e.printStackTrace();
                            }finally{
                                DatabaseManager.getInstance().closeDatabase();
                            }

                        }else{
                            try{
                                db1=DatabaseManager.getInstance().openDatabase();
                                int x = db1.delete("Activity_Favorite","Event_Key = ? AND Activity_Key = ?",new String[]{eventKey,localKEY});
                                Log.d("del1..",""+x);
                            }catch(Exception e){
                                e.printStackTrace();
                            }finally{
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
     * This function is used to update a agenda schedule.
     * @param A_Keyid
     * @param Ueserid
     * @param Is_activity_deleted
     */
    public void updateAgendaSchedule(String  A_Keyid,String Ueserid,int Is_activity_deleted){
        // The second parameter receives the event key from insertSyncedRecords and is used both as
        // a column value and in the WHERE clause. The sync flag is reset to "0", and the deleted
        // flag is stored as the text "0" or "1".
        try{
            db1=DatabaseManager.getInstance().openDatabase();
            ContentValues ObjContentValues = new ContentValues();
            ObjContentValues.put("Agenda_Key", A_Keyid);
            ObjContentValues.put("Event_Key", Ueserid);
            ObjContentValues.put("Agenda_Sync_Flag","0");
            ObjContentValues.put("Agenda_Is_Deleted_", "" +Is_activity_deleted);
            // Matches on event and agenda key together; if no row matches, nothing is changed and
            // no row is inserted.
            int cnt = db1.update("Agenda_Favorite", ObjContentValues, "Event_Key = ? AND Agenda_Key = ? ", new String[] { Ueserid, A_Keyid });


        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * This function is used to insert ra agenda type schedule.
     * @param A_Keyid
     * @param Ueserid
     * @param A_Name
     * @param A_date
     * @param A_stime
     * @param A_endtime
     * @param Is_activity_deleted
     */
    public void insertAgendaSchedule(String  A_Keyid,String Ueserid,String A_Name,String A_date,String A_stime,String A_endtime,int Is_activity_deleted){

        try {
            // Date and times are written only when non-null. insertSyncedRecords passes "" rather
            // than null for missing values, so those columns receive empty strings.
            db1=DatabaseManager.getInstance().openDatabase();
            ContentValues ObjContentValues = new ContentValues();
            ObjContentValues.put("Agenda_Key", A_Keyid);
            ObjContentValues.put("Event_Key", Ueserid);
            ObjContentValues.put("Agenda_Name", A_Name);

            if(null!=A_date)
                ObjContentValues.put("Agenda_Date",A_date);
            if(null!=A_stime)
                ObjContentValues.put("Agenda_Time_Start",A_stime);
            // An agenda row never gets a calendar event, so its event id is always "0".
            ObjContentValues.put("Agenda_EventId", "0");
            if(null!=A_endtime)
                ObjContentValues.put("Agenda_Time_End",A_endtime);

            ObjContentValues.put("Agenda_Sync_Flag", "0");

            ObjContentValues.put("Agenda_Is_Deleted_", "" +Is_activity_deleted);
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a
            // failed insert passes unnoticed here.
            long countAgenda = db1.insert("Agenda_Favorite", null, ObjContentValues);



        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    public void updateOther(String A_Keyid,String Ueserid,String A_Name,String A_date,String loaction,String A_stime,String A_endtime,int Is_activity_deleted,String A_scheduletype){

        try
        {
            // Updates every activity column from the server values. Activity_EventId is not
            // included, so a calendar event id stored at insert time is kept.
            db1=DatabaseManager.getInstance().openDatabase();


            ContentValues ObjContentValues = new ContentValues();

            ObjContentValues.put("Activity_Key", A_Keyid);
            ObjContentValues.put("Event_Key", Ueserid);
            ObjContentValues.put("Activity_Name", A_Name);

            if(null!=A_date)
                ObjContentValues.put("Activity_Date",A_date);
            if(null!=loaction)
                ObjContentValues.put("Location",loaction);
            if (null!=A_stime)
                ObjContentValues.put("Activity_Stime",A_stime);
            if (null!=A_endtime)
                ObjContentValues.put("Activity_Etime", A_endtime);

            ObjContentValues.put("Activity_Is_Deleted_", "" +Is_activity_deleted);
            ObjContentValues.put("Activity_Sync_Flag", "0");

            // Maps each of the four activity types to the short code stored in Favorited_Type; a
            // type matching none of them leaves that column unchanged.
            try {
                if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Session_Schedule))){
                    ObjContentValues.put("Favorited_Type","AF");
                } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                    ObjContentValues.put("Favorited_Type","RF");
                } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                    ObjContentValues.put("Favorited_Type","EA");
                } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                    ObjContentValues.put("Favorited_Type","CF");
                }
            }catch(Exception e){
                e.printStackTrace();
            }


            // Matches on event key and activity key, the same pair that
            // isRecordExistInACTIVITY_FAVOURITE_TABLE found, so the row counted there is the one
            // updated.
            int cntin = db1.update("Activity_Favorite", ObjContentValues, "Event_Key = ? AND Activity_Key = ? ", new String[] { Ueserid, A_Keyid });
            Log.d("countinsert...",""+cntin);



        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * The row values are built first. Only the Custom type also tries to create a device calendar
     * event. Then the row is inserted whether or not that step succeeded.
     */
    public void insertOther(String  A_Keyid,String Ueserid,String A_Name,String A_date,String loaction,String A_stime,String A_endtime,int Is_activity_deleted,String A_scheduletype){

        long countActivity=0;
        ContentValues ObjContentValues = new ContentValues();

        ObjContentValues.put("Activity_Key", A_Keyid);
        ObjContentValues.put("Event_Key", Ueserid);
        ObjContentValues.put("Activity_Name", A_Name);

        if(null!=A_date)
            ObjContentValues.put("Activity_Date",A_date);
        if(null!=loaction)
            ObjContentValues.put("Location",loaction);
        if (null!=A_stime)
            ObjContentValues.put("Activity_Stime",A_stime);
        if (null!=A_endtime)
            ObjContentValues.put("Activity_Etime", A_endtime);


        // Default event id; the calendar step replaces it only when an event is created, and a
        // thrown exception there leaves "0" in place.
        ObjContentValues.put("Activity_EventId","0");
        ObjContentValues.put("Activity_Sync_Flag", "0");
        ObjContentValues.put("Activity_Is_Deleted_", "" +Is_activity_deleted);


        try {
            if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Session_Schedule))){
                ObjContentValues.put("Favorited_Type","AF");
            } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                ObjContentValues.put("Favorited_Type","RF");
            } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                ObjContentValues.put("Favorited_Type","EA");
            } else if (A_scheduletype.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                ObjContentValues.put("Favorited_Type","CF");

                // Start and end are converted to epoch millis in UTC. Either becomes 0 when its
                // time string is empty or does not parse.
                long f=getLongdate(A_date,A_stime);
                long f1=getLongdate(A_date,A_endtime);

                // custom schedules are also added to the device calendar when permitted
                try{
                    // Both read and write calendar permission must already be granted; this code
                    // never requests them.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED){
                        String eventID=null;
                        try{
                            // API 8 to 13 uses raw column names and the provider URI from
                            // returnCalenderEventUri. Calendar id 1 is fixed and the event is
                            // marked all-day.
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("calendar_id", 1);

                                contentValues.put("title", A_Name);
                                contentValues.put("description", loaction);
                                contentValues.put("dtstart",f);
                                contentValues.put("dtend", f1);
                                contentValues.put("allDay", 1);
                                contentValues.put("eventStatus", 1);
                                contentValues.put("visibility", 1);
                                // This path stores the time zone display name, whereas the API 14
                                // path below stores the zone ID.
                                contentValues.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

                                Uri calendarURI = Uri.parse(returnCalenderEventUri());
                                Uri inserteduri =  context.getContentResolver().insert(calendarURI,contentValues);
                                eventID=inserteduri.getLastPathSegment();

                            }else if(Build.VERSION.SDK_INT >= 14){
                                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                ContentResolver cr = context.getContentResolver();
                                ContentValues contentvalues = new ContentValues();

                                contentvalues.put(CalendarContract.Events.DTSTART,f);
                                contentvalues.put(CalendarContract.Events.DTEND,f1);
                                contentvalues.put(CalendarContract.Events.TITLE,A_Name);
                                contentvalues.put(CalendarContract.Events.DESCRIPTION,loaction);
                                contentvalues.put(CalendarContract.Events.CALENDAR_ID, 1);
                                contentvalues.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                                Uri calendarUri1 = cr.insert(CalendarContract.Events.CONTENT_URI, contentvalues);
                                // The inserted event's URI ends with its row id, which is saved so
                                // the activity row refers to the calendar entry.
                                eventID=calendarUri1.getLastPathSegment();
                            }

                            ObjContentValues.put("Activity_EventId", eventID);
                        }
                        catch (Exception ex)
                        {
                        }

                    }
                    else{
                        // Without both permissions no calendar event exists, so the id is
                        // explicitly "0".
                        ObjContentValues.put("Activity_EventId","0");
                    }



                }catch(Exception e)
                {

                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Presenter name is always written as empty text for synced activities.
        ObjContentValues.put("A_PresenterName", "");


        try {
            db1=DatabaseManager.getInstance().openDatabase();
            // The row is inserted whatever the outcome of the calendar step; countActivity is -1
            // if SQLite rejects it.
            countActivity= db1.insert("Activity_Favorite", null, ObjContentValues);


        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {


            DatabaseManager.getInstance().closeDatabase();
        }
        Log.d("countinsert...",""+countActivity);

    }

    /**
     * Chooses the calendar provider URI by API level for the pre-CalendarContract path. It returns
     * null from API 14 on, where insertOther uses CalendarContract.Events.CONTENT_URI instead.
     */
    public String returnCalenderEventUri(){
        if (Build.VERSION.SDK_INT <= 7)
        {
            return "content://calendar/events";
        }
        else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
        {
            return "content://com.android.calendar/events";
        }
        return null;
    }

    // date_sent is epoch millis; it is formatted as MM/dd/yyyy and combined with time_sent
    public long getLongdate(String date_sent,String time_sent){
        // Stays null when date_sent is not a number, which makes the combined text start with
        // "null" and the later parse fail.
        String test=null;
        long date=0;
        try{
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));


            // The stored date is epoch millis as text, for example "1520208000000", which formats
            // to "03/05/2018" in UTC.
            date= Long.parseLong(date_sent);
            Date startDate = new Date(date);
            test=formatter.format(startDate);
        }catch(Exception e){}
        // Builds text such as "03/05/2018 02:30 PM" for the 12-hour pattern below.
        test=test+" "+time_sent;
        long sent_data=0;

        // A 12-hour clock with an AM/PM marker read in the default locale; "03/05/2018 02:30 PM"
        // parses to 1520208000000 + 52200000 = 1520260200000.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        try {
            date1 = formatter.parse(test);
            sent_data=date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 0 when parsing failed, for example with an empty time string, so the calendar event then
        // starts or ends at the epoch.
        return sent_data;
    }
}
