/*
 * Builds the sync payloads for an event's favourited schedules from two SQLite tables,
 * Agenda_Favorite and Activity_Favorite, read through the shared DatabaseManager.
 * getSchedulesArray exports full rows whose sync flag is "1", isScheduleAvailableToSync counts
 * those same rows, and getAllSchedulesArray lists every key and type for the event whatever its
 * flag. Each method opens the database, reads one table after the other into one result, and
 * closes the database before returning, so every openDatabase call is paired with one
 * closeDatabase call.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonMethodsForSyncSchedules {


    /**
     * Returns one JSON object per pending agenda row followed by one per pending activity row of
     * the four exported types, each carrying the key, date, times, location, name, localized type
     * label and a "true"/"false" delete flag.
     */
    public static JSONArray getSchedulesArray(Context context,String Event_Key)  {

        // Column order here fixes the cursor indices used below: 0 name, 1 date, 2 start, 3 end, 4
        // key, 6 deleted flag.
        String Agenda_Favorite[] = {"Agenda_Name",
                "Agenda_Date",
                "Agenda_Time_Start",
                "Agenda_Time_End",
                "Agenda_Key",
                "Agenda_EventId",
                "Agenda_Is_Deleted_"};

        // Indices used below: 0 name, 1 date, 2 start, 3 end, 4 location, 5 key, 8 Favorited_Type
        // code, 9 deleted flag.
        String Activity_Favorite[] = {"Activity_Name",
                "Activity_Date",
                "Activity_Stime",
                "Activity_Etime",
                "Location",
                "Activity_Key",
                "Activity_EventId",
                "A_PresenterName",
                "Favorited_Type",
                "Activity_Is_Deleted_"};


        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.query("Agenda_Favorite", Agenda_Favorite, "Event_Key = ? And Agenda_Sync_Flag = ? ", new String[]{Event_Key, "1"}, null, null, null);

        cursor.moveToFirst();
        org.json.JSONArray jsonArray = new org.json.JSONArray();


        // The loop runs getCount() times and steps with moveToNext, so an empty result adds
        // nothing; it depends on moveToFirst having been called just before.
        for (int i = 0; i < cursor.getCount(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LocalKey", cursor.getString(4));

                // Date stays "" when conversion throws, including when the stored date is null and
                // contains() fails, so the row is still exported with an empty ScheduleDate.
                String Date = "";
                try {
                    // The separator found in the stored date ("-" first, then "+", else "") is
                    // passed with the target pattern yyyy-MM-dd to the date helper.
                    if (cursor.getString(1).contains("-")) {
                        Date = NetworkCheck.getDateStringInStringFormat("-", cursor.getString(1), "yyyy-MM-dd");
                    } else if (cursor.getString(1).length() > 0 && cursor.getString(1).contains("+")) {
                        Date = NetworkCheck.getDateStringInStringFormat("+", cursor.getString(1), "yyyy-MM-dd");
                    } else {
                        Date = NetworkCheck.getDateStringInStringFormat("", cursor.getString(1), "yyyy-MM-dd");
                    }
                }catch (Exception e){

                }
                jsonObject.put("ScheduleDate", Date);
                // Agenda rows leave out ScheduleStartTime and ScheduleEndTime when null, while
                // activity rows below send "" instead.
                if (cursor.getString(2) != null) {
                    jsonObject.put("ScheduleStartTime", cursor.getString(2));
                }
                if (cursor.getString(3) != null) {
                    jsonObject.put("ScheduleEndTime", cursor.getString(3));
                }
                // Agenda rows have no location column, so the description is always blank.
                jsonObject.put("ScheduleLocationDescription", "");
                jsonObject.put("ScheduleName", cursor.getString(0));
                jsonObject.put("ScheduleType", context.getResources().getString(R.string.Agenda_Schedule));
                // A stored "0" becomes "false"; any other non-null value, such as "1", becomes
                // "true".
                if (cursor.getString(6).equalsIgnoreCase("0")) {
                    jsonObject.put("DeleteFlag", "false");
                } else {
                    jsonObject.put("DeleteFlag", "true");
                }


                jsonArray.put(jsonObject);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            cursor.moveToNext();
        }


        // Errors while reading activities are printed, and the agenda objects already collected
        // are still returned.
        try {
            cursor.close();
            cursor = database.query("Activity_Favorite", Activity_Favorite, "Event_Key = ? And Activity_Sync_Flag = ? ", new String[]{Event_Key, "1"}, null, null, null);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    // Only the codes AF, CF, EA and RF, in any case, are exported; rows with other
                    // codes are skipped but the cursor still moves on.
                    if (cursor.getString(8).equalsIgnoreCase("AF") || cursor.getString(8).equalsIgnoreCase("CF") || cursor.getString(8).equalsIgnoreCase("EA") || cursor.getString(8).equalsIgnoreCase("RF")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("LocalKey", cursor.getString(5));
                        String Date = "";
                        try {
                            if (cursor.getString(1).length() > 0 && cursor.getString(1).contains("-")) {
                                Date = NetworkCheck.getDateStringInStringFormat("-", cursor.getString(1), "yyyy-MM-dd");
                            } else if (cursor.getString(1).length() > 0 && cursor.getString(1).contains("+")) {
                                Date = NetworkCheck.getDateStringInStringFormat("+", cursor.getString(1), "yyyy-MM-dd");
                            } else {
                                Date = NetworkCheck.getDateStringInStringFormat("", cursor.getString(1), "yyyy-MM-dd");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jsonObject.put("ScheduleDate", Date);
                        if (cursor.getString(2) != null) {
                            jsonObject.put("ScheduleStartTime", cursor.getString(2));
                        } else {
                            jsonObject.put("ScheduleStartTime", "");
                        }
                        if (cursor.getString(3) != null) {
                            jsonObject.put("ScheduleEndTime", cursor.getString(3));
                        } else {
                            jsonObject.put("ScheduleEndTime", "");
                        }
                        if (cursor.getString(4) != null) {
                            jsonObject.put("ScheduleLocationDescription", cursor.getString(4));
                        } else {
                            jsonObject.put("ScheduleLocationDescription", "");
                        }
                        jsonObject.put("ScheduleName", cursor.getString(0));
                        // Maps each code to its label resource: EA exhibitor, AF session, CF
                        // custom, RF registered.
                        if (cursor.getString(8).equalsIgnoreCase("EA")) {
                            jsonObject.put("ScheduleType", context.getResources().getString(R.string.Exhibitor_Schedule));
                        } else if (cursor.getString(8).equalsIgnoreCase("AF")) {
                            jsonObject.put("ScheduleType", context.getResources().getString(R.string.Session_Schedule));
                        } else if (cursor.getString(8).equalsIgnoreCase("CF")) {
                            jsonObject.put("ScheduleType", context.getResources().getString(R.string.Custom_Schedule));
                        } else if (cursor.getString(8).equalsIgnoreCase("RF")) {
                            jsonObject.put("ScheduleType", context.getResources().getString(R.string.Registerd_Schedule));
                        }
                        if (cursor.getString(9).equalsIgnoreCase("0")) {
                            jsonObject.put("DeleteFlag", "false");
                        } else {
                            jsonObject.put("DeleteFlag", "true");
                        }


                        jsonArray.put(jsonObject);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Closing the cursor and then the database balances the openDatabase at the start of the
        // method.
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();


        return jsonArray;
    }
    /**
     * Returns the number of agenda rows plus activity rows with sync flag "1" for the event, for
     * example 2 + 3 = 5, and 0 when nothing is pending. The activity count has no type filter, so
     * it can exceed the length of getSchedulesArray's result.
     */
    public static int isScheduleAvailableToSync(Context context,String Event_Key) {
        int totalscheduledelete;

        totalscheduledelete = 0;
        try {
            String Agenda_Favorite[] = {"Agenda_Name",
                    "Agenda_Date",
                    "Agenda_Time_Start",
                    "Agenda_Time_End",
                    "Agenda_Key",
                    "Agenda_EventId"
            };


            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Agenda_Favorite", Agenda_Favorite, "Event_Key = ? And Agenda_Sync_Flag = ? ", new String[]{Event_Key, "1"}, null, null, null);
            cursor.moveToFirst();
            // getCount does not depend on the cursor position; a failed query leaves the running
            // total unchanged.
            totalscheduledelete += cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each block opens and closes the database on its own, so the two queries do not share
            // a connection.
            DatabaseManager.getInstance().closeDatabase();

        }

        try {
            String Activity_Favorite[] = {"Activity_Name",
                    "Activity_Date",
                    "Activity_Stime",
                    "Activity_Etime",
                    "Location",
                    "Activity_Key",
                    "Activity_EventId",
                    "A_PresenterName",
                    "Favorited_Type"};


            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Activity_Favorite", Activity_Favorite, "Event_Key = ? And Activity_Sync_Flag = ? ", new String[]{Event_Key, "1"}, null, null, null);
            cursor.moveToFirst();
            totalscheduledelete += cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();

        }
        return totalscheduledelete;
    }

    /**
     * Lists every agenda and activity favourite of the event, whatever its sync flag, as Key/Type
     * pairs using the same type labels as getSchedulesArray.
     */
    public static JSONArray getAllSchedulesArray(Context context,String Event_Key) {

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor=null;
        cursor = database.query("Agenda_Favorite", new String[]{"Agenda_Key"}, "Event_Key = ? ", new String[]{Event_Key}, null, null, null);
        cursor.moveToFirst();
        org.json.JSONArray DeletedArray = new org.json.JSONArray();


        for (int i = 0; i < cursor.getCount(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("Key", cursor.getString(0));
                jsonObject.put("Type", context.getResources().getString(R.string.Agenda_Schedule));
                DeletedArray.put(jsonObject);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            cursor.moveToNext();
        }


        //activity
        try {

            cursor.close();
            // Column 1 holds the type code, which is filtered and mapped the same way as in
            // getSchedulesArray.
            cursor = database.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"}, "Event_Key = ? ", new String[]{Event_Key}, null, null, null);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    if (cursor.getString(1).equalsIgnoreCase("AF") || cursor.getString(1).equalsIgnoreCase("CF") || cursor.getString(1).equalsIgnoreCase("EA") || cursor.getString(1).equalsIgnoreCase("RF")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Key", cursor.getString(0));
                        if (cursor.getString(1).equalsIgnoreCase("EA")) {
                            jsonObject.put("Type", context.getResources().getString(R.string.Exhibitor_Schedule));
                        } else if (cursor.getString(1).equalsIgnoreCase("AF")) {
                            jsonObject.put("Type", context.getResources().getString(R.string.Session_Schedule));
                        } else if (cursor.getString(1).equalsIgnoreCase("CF")) {
                            jsonObject.put("Type", context.getResources().getString(R.string.Custom_Schedule));
                        } else if (cursor.getString(1).equalsIgnoreCase("RF")) {
                            jsonObject.put("Type", context.getResources().getString(R.string.Registerd_Schedule));
                        }
                        DeletedArray.put(jsonObject);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Close both the cursor and the database, even after an activity read error caught above.
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return DeletedArray;

    }
}
