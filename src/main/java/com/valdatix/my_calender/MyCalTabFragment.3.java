package com.valdatix.my_calender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.EventInfo;
import com.valdatix.models.FavActivities;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import utils.NetworkCheck;

/**
 * Builds the per-day list of favorited activities and agenda items for the event in ekey.
 * ObjectList accumulates across calls and is never cleared here.
 */
public class MyCalTabFragment extends BaseFragment {

    ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();
    String ekey = null;
    int i = 0;

    /**
     * Builds the favorite activities of this event that fall on the same day as date. The date may
     * be plain epoch milliseconds or a value carrying a "+" or "-" offset.
     */
    public ArrayList<ActivitiesClass> getActivityListByDate(String date) {
        // The static instance is cleared so the handler is obtained again for the current ekey.
        ActivityClassSingleton.act_instance = null;
        ActivityClassSingleton activityHandler = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        // ekey must be set before this runs, because a null bind argument makes the query throw.
        // Only rows whose deleted flag is "0" are read. The column order fixes the getString
        // indexes below (0 name, 1 date, 2 start, 3 end, 4 location, 5 key, 8 type).
        cursor = db.query("Activity_Favorite", new String[]{"Activity_Name",
                        "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key",
                        "Activity_EventId", "A_PresenterName", "Favorited_Type"}, "Event_Key = ? and Activity_Is_Deleted_ = ? ",
                new String[]{ekey, "0"}, null, null, null);
        cursor.moveToFirst();
        ArrayList<ActivitiesClass> activityList = new ArrayList<ActivitiesClass>();
        int countcursor = cursor.getCount();
        for (int i = 0; i < countcursor; i++) {
            ActivitiesClass eventActivityclass = new ActivitiesClass();
            String objtype = cursor.getString(8);
            // Rows marked AF, PF or RF take name, date and times from the activity model looked up
            // by Activity_Key (column 5). Other rows use the values stored in the favorite row
            // itself.
            if (objtype.equals(null) || objtype.equals("AF") || objtype.equals("PF") || objtype.equals("RF")) {
                ActivitiesModel.ActivitiesList eventActivities = activityHandler.getActivityModel(cursor.getString(5));
                eventActivityclass.setEndDateTimeUTC(eventActivities.getEndDateTimeUTC());
                eventActivityclass.setStartDateTimeUTC(eventActivities.getStartDateTimeUTC());
                // For AF rows the model's times win. The stored row times are used only when the
                // model's are null or blank.
                if (objtype.equals("AF")) {
                    if (eventActivities.getEAC_StartTime() != null && eventActivities.getEAC_StartTime().trim().length() > 0)
                        eventActivityclass.setEAC_StartTime(eventActivities.getEAC_StartTime());
                    else
                        eventActivityclass.setEAC_StartTime(cursor.getString(2));

                    if (eventActivities.getEAC_EndTime() != null && eventActivities.getEAC_EndTime().trim().length() > 0)
                        eventActivityclass.setEAC_EndTime(eventActivities.getEAC_EndTime());
                    else
                        eventActivityclass.setEAC_EndTime(cursor.getString(3));
                } else {
                    eventActivityclass.setEAC_StartTime(eventActivities.getEAC_StartTime());
                    eventActivityclass.setEAC_EndTime(eventActivities.getEAC_EndTime());
                }
                eventActivityclass.setEAC_ActivityName(eventActivities.getEAC_ActivityName());
                eventActivityclass.setEAC_Date(eventActivities.getEAC_Date());

            } else {
                eventActivityclass.setEAC_StartTime(cursor.getString(2));
                eventActivityclass.setEAC_EndTime(cursor.getString(3));
                eventActivityclass.setEAC_ActivityName(cursor.getString(0));
                eventActivityclass.setEAC_Date(cursor.getString(1));
            }

            eventActivityclass.setActivityLocation(cursor.getString(4));
            eventActivityclass.setEAC_EventActivityKEY(cursor.getString(5));
            eventActivityclass.setType(cursor.getString(8));

            // A row whose date cannot be converted is skipped rather than ending the whole list.
            try {
                String type = "";
                if (eventActivityclass.getEAC_Date().contains("-"))
                    type = "-";
                else if (eventActivityclass.getEAC_Date().contains("+"))
                    type = "+";
                String eDate = NetworkCheck.getDateStringInStringFormat(type, eventActivityclass.getEAC_Date(), "EEEE, MMMM dd");
                String sDate = "";
                if (date.contains("-"))
                    sDate = "-";
                else if (date.contains("+"))
                    sDate = "+";
                String selecteddate = NetworkCheck.getDateStringInStringFormat(sDate, date, "EEEE, MMMM dd");
                // The pattern has no year, so activities on the same weekday, month and day of
                // another year also match.
                if (eDate.equalsIgnoreCase(selecteddate))
                    activityList.add(eventActivityclass);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is kept outside the try so the cursor advances even when a row fails.
            cursor.moveToNext();
        }
        DatabaseManager.getInstance().closeDatabase();
        return activityList;
    }

    /**
     * Groups favorite activities by calendar day and appends one DateAndSessionList per day to
     * ObjectList. Any failure is printed and leaves whatever was already added.
     */
    public void activityListOfObject() {
        Set<String> dateSet = new HashSet<>();
        Set<String> dateCompareSet = new HashSet<>();
        int Sthour = 0;
        int Stminute = 0;
        int Ethour = 0;
        int Eminute = 0;
        try {

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = null;
            cursor = db.query("Activity_Favorite", new String[]{"Activity_Name",
                            "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key",
                            "Activity_EventId", "A_PresenterName"}, "Event_Key = ? And Activity_Is_Deleted_ = ? ",
                    new String[]{ekey, "0"}, null, null, null);
            int countcursor1 = cursor.getCount();

            if (countcursor1 > 0) {

                cursor.moveToFirst();

                for (int i = 0; i < countcursor1; i++) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String dateStartUtc = cursor.getString(1);
                        String type = "";
                        if (dateStartUtc.contains("-"))
                            type = "-";
                        else if (dateStartUtc.contains("+"))
                            type = "+";
                        if (type.equals("")) {
                            // A value with no sign is taken as plain epoch milliseconds.
                            Date ActWithActivityStartDate = new Date(Long.parseLong(dateStartUtc));
                            String dateComp = sdf.format(ActWithActivityStartDate);
                            // Only the first row seen for each dd/MM/yyyy day (default time zone)
                            // enters dateSet, so each calendar day is fetched once. For offset
                            // values the stripped milliseconds are stored, not the full string.
                            if (!dateCompareSet.contains(dateComp)) {
                                dateSet.add(dateStartUtc);
                                dateCompareSet.add(dateComp);
                            }
                        } else {
                            // Offset dates keep the digits between "(" and the last sign. For
                            // example "(1514764800000+0000)" gives 1514764800000. "-" is checked
                            // before "+", so a value holding both is split at the last "-".
                            String actDate = dateStartUtc.substring(dateStartUtc.indexOf("(") + 1, dateStartUtc.lastIndexOf(type));
                            Date ActWithActivityStartDate = new Date(Long.parseLong(actDate));
                            String dateComp = sdf.format(ActWithActivityStartDate);
                            if (!dateCompareSet.contains(dateComp)) {
                                dateSet.add(actDate);
                                dateCompareSet.add(dateComp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    cursor.moveToNext();
                }

                // HashSet iteration order is unspecified, so days are appended to ObjectList in no
                // particular date order.
                for (String dateSelect : dateSet) {
                    ArrayList<ActivitiesClass> postHmArrayList = getActivityListByDate(dateSelect);
                    ArrayList<FavActivities> eventActivityclass = new ArrayList<FavActivities>();
                    String type = "";
                    for (int j = 0; j < postHmArrayList.size(); j++) {
                        // The day key is overwritten with each activity's own date, so the entry
                        // is keyed by the last activity's date string. If no activity matched, it
                        // keeps the bare milliseconds taken from dateSet.
                        dateSelect = postHmArrayList.get(j).getEAC_Date();
                        if (NetworkCheck.nullCheck(postHmArrayList.get(j).getEAC_StartTime())) {
                            String time = postHmArrayList.get(j).getEAC_StartTime();
                            // Times are read as "h:mm AM/PM". For example "02:30 PM" splits into
                            // "02" and "30 PM", giving hour 14 and minute 30. "12:xx PM" stays 12,
                            // and AM hours are kept as written, so "12:05 AM" gives hour 12.
                            String[] arOfTime = time.split(":");
                            String AmPmTime = arOfTime[1];
                            String Shour = arOfTime[0].replaceFirst("^0", "");
                            Sthour = Integer.parseInt(Shour);
                            if (AmPmTime.contains("PM") && Sthour < 12) {
                                Sthour += 12;
                            }
                            Stminute = Integer.parseInt(arOfTime[1].split(" ")[0].replaceFirst("^0", ""));

                        } else {
                            // An activity with no start time sorts as 0:00.
                            Sthour = 0;
                            Stminute = 0;
                        }
                        if (NetworkCheck.nullCheck(postHmArrayList.get(j).getEAC_EndTime())) {
                            String time = postHmArrayList.get(j).getEAC_EndTime();
                            String[] arOfTime = time.split(":");
                            String AmPmTime = arOfTime[1];
                            String Ehour = arOfTime[0].replaceFirst("^0", "");
                            Ethour = Integer.parseInt(Ehour);

                            if (AmPmTime.contains("PM") && Ethour < 12) {
                                Ethour += 12;
                            }
                            Eminute = Integer.parseInt(arOfTime[1].split(" ")[0].replaceFirst("^0", ""));

                        } else {
                            // An activity with no end time gets 0:00, unlike agenda items, which
                            // default to 23:59.
                            Ethour = 0;
                            Eminute = 0;
                        }

                        eventActivityclass.add(new FavActivities(Sthour, Ethour,
                                Stminute, Eminute, postHmArrayList.get(j).getEAC_ActivityName(),
                                postHmArrayList.get(j).getActivityLocation(), postHmArrayList.get(j).getEAC_StartTime(),
                                postHmArrayList.get(j).getEAC_EndTime(), postHmArrayList.get(j).getEAC_EventActivityKEY(), postHmArrayList.get(j).getType(), postHmArrayList.get(j).getStartDateTimeUTC(), postHmArrayList.get(j).getEndDateTimeUTC()));
                    }

                    if (dateSelect.contains("-"))
                        type = "-";
                    else if (dateSelect.contains("+"))
                        type = "+";

                    // The entry's numeric key is the epoch milliseconds inside the date string.
                    // DateAndSessionList keeps both the string and this number.
                    if (type.equals("")) {
                        long parsedSelBoxDate1 = Long.valueOf(dateSelect);
                        ObjectList.add(new DateAndSessionList(dateSelect,
                                eventActivityclass, parsedSelBoxDate1));
                    } else {
                        long parsedSelBoxDate1 = Long.valueOf(dateSelect.substring(dateSelect.indexOf("(") + 1, dateSelect.lastIndexOf(type)));
                        ObjectList.add(new DateAndSessionList(dateSelect,
                                eventActivityclass, parsedSelBoxDate1));
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns the millisecond key of an ObjectList day that falls on the same "MMMM dd, yyyy" date
     * as sDate (US locale, default time zone). Otherwise it returns sDate unchanged. sDate is
     * either plain epoch milliseconds or a value with the number between "(" and a trailing sign.
     */
    public String getAgendaLongDate(String sDate) {
        String ssDate = "";
        String type1 = "";
        if (sDate.contains("-"))
            type1 = "-";
        else if (sDate.contains("+"))
            type1 = "+";
        SimpleDateFormat sdfs = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        if (type1.equals("")) {
            long parsedSelBoxDate1 = Long.valueOf(sDate);
            ssDate = sdfs.format(new Date(parsedSelBoxDate1));
        } else {
            long parsedSelBoxDate1 = Long.valueOf(sDate.substring(sDate.indexOf("(") + 1, sDate.lastIndexOf(type1)));
            ssDate = sdfs.format(new Date(parsedSelBoxDate1));
        }
        // use the key of an already listed day that falls on the same calendar date
        for (DateAndSessionList dateList : ObjectList) {
            Date dd = new Date(dateList.getDateSecond());
            String sssDate = sdfs.format(dd);
            if (sssDate.equalsIgnoreCase(ssDate)) {
                sDate = dateList.getDateSecond() + "";
                break;
            }
        }
        return sDate;
    }

    /**
     * Groups favorite agenda items by day and merges them into ObjectList next to the activity
     * days.
     */
    public void agendaListOfObject() {
        Set<String> dateSet = new HashSet<String>();
        Set<String> dateCompareSet = new HashSet<>();
        int Sthour = 0;
        int Stminute = 0;
        int Ethour = 0;
        int Eminute = 0;
        File file = null;
        EventInfo obj = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = null;
            cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Name",
                            "Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End", "Agenda_Key", "Agenda_EventId"},
                    "Event_Key = ? And Agenda_Is_Deleted_ = ?", new String[]{ekey, "0"}, null, null, null);
            int countcursor1 = cursor.getCount();

            if (countcursor1 > 0) {
                // Event details are read from Info.json under the app files directory in a folder
                // named by ekey. If the file is missing or is not valid JSON, obj stays null and
                // is still passed on.
                file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                Gson gson1 = new GsonBuilder().create();
                try {
                    obj = gson1.fromJson(new FileReader(file), EventInfo.class);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                cursor.moveToFirst();

                for (int i = 0; i < countcursor1; i++) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String dateStartUtc = cursor.getString(1);
                        String type = "";
                        if (dateStartUtc.contains("-"))
                            type = "-";
                        else if (dateStartUtc.contains("+"))
                            type = "+";
                        if (type.equals("")) {
                            Date ActWithActivityStartDate = new Date(Long.parseLong(dateStartUtc));
                            String dateComp = sdf.format(ActWithActivityStartDate);
                            if (!dateCompareSet.contains(dateComp)) {
                                dateSet.add(dateStartUtc);
                                dateCompareSet.add(dateComp);
                            }
                        } else {
                            String actDate = dateStartUtc.substring(dateStartUtc.indexOf("(") + 1, dateStartUtc.lastIndexOf(type));
                            Date ActWithActivityStartDate = new Date(Long.parseLong(actDate));
                            String dateComp = sdf.format(ActWithActivityStartDate);
                            if (!dateCompareSet.contains(dateComp)) {
                                dateSet.add(actDate);
                                dateCompareSet.add(dateComp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    cursor.moveToNext();
                }

                for (String db_dateForm1 : dateSet) {

                    ArrayList<ActivitiesClass> postHmArrayList1 = getAgendaListByDate(db_dateForm1, obj);

                    ArrayList<FavActivities> eventActivityclass1 = new ArrayList<FavActivities>();
                    for (int j = 0; j < postHmArrayList1.size(); j++) {
                        // The agenda date is swapped for the millisecond key of an already listed
                        // day on the same calendar date, if there is one. This lets the lookup
                        // below find that day.
                        db_dateForm1 = getAgendaLongDate(postHmArrayList1.get(j).getEAC_Date());
                        String type = "";
                        if (db_dateForm1.contains("-"))
                            type = "-";
                        else if (db_dateForm1.contains("+"))
                            type = "+";
                        if (NetworkCheck.nullCheck(postHmArrayList1.get(j).getEAC_StartTime())) {
                            String time = postHmArrayList1.get(j).getEAC_StartTime();
                            String[] arOfTime = time.split(":");
                            String AmPmTime = arOfTime[1];
                            String Shour = arOfTime[0].replaceFirst("^0", "");
                            Sthour = Integer.parseInt(Shour);
                            if (AmPmTime.contains("PM") && Sthour < 12) {
                                Sthour += 12;
                            }
                            Stminute = Integer.parseInt(arOfTime[1].split(" ")[0].replaceFirst("^0", ""));
                        } else {
                            Sthour = 0;
                            Stminute = 0;
                        }

                        if (NetworkCheck.nullCheck(postHmArrayList1.get(j).getEAC_EndTime())) {
                            String time = postHmArrayList1.get(j).getEAC_EndTime();
                            String[] arOfTime = time.split(":");
                            String AmPmTime = arOfTime[1];
                            String Ehour = arOfTime[0].replaceFirst("^0", "");
                            Ethour = Integer.parseInt(Ehour);

                            if (AmPmTime.contains("PM") && Ethour < 12) {
                                Ethour += 12;
                            }
                            Eminute = Integer.parseInt(arOfTime[1].split(" ")[0].replaceFirst("^0", ""));
                        } else {
                            // A missing agenda end becomes 23:59. This matches the "11:59 PM" text
                            // used below, while a missing start stays 0:00 to match "12:00 AM".
                            Ethour = 23;
                            Eminute = 59;
                        }
                        boolean available = false;
                        String stime = "";
                        String etime = "";
                        if (type.equals("")) {
                            long parsedSelBoxDate1 = Long.valueOf(db_dateForm1);
                            int z = 0;
                            // The lookup only finds days already in ObjectList, so agenda items
                            // join activity days only when activityListOfObject has already filled
                            // it. On a match the item is appended to that day's own session list,
                            // which eventActivityclass1 now points to.
                            for (DateAndSessionList tttt : ObjectList) {
                                if (tttt.getDateSecond() == parsedSelBoxDate1) {
                                    available = true;
                                    eventActivityclass1 = ObjectList.get(z).getListOfSession();
                                    // Empty times are shown as the whole day, "12:00 AM" to "11:59
                                    // PM".
                                    stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                    etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                    eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                            Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                            postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                                    break;
                                }
                                z++;
                            }
                            if (!available) {
                                stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                        Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                        postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                            }
                        } else {
                            long parsedSelBoxDate1 = Long.valueOf(db_dateForm1.substring(db_dateForm1.indexOf("(") + 1, db_dateForm1.lastIndexOf(type)));
                            int z = 0;
                            boolean exist = false;
                            for (DateAndSessionList tttt : ObjectList) {
                                if (tttt.getDateSecond() == parsedSelBoxDate1) {
                                    exist = true;
                                    eventActivityclass1 = ObjectList.get(z).getListOfSession();
                                    stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                    etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                    eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                            Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                            postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                                    break;
                                }
                                z++;
                            }
                            if (!exist) {
                                stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                        Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                        postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                            }
                        }


                    }
                    String type = "";
                    if (db_dateForm1.contains("-"))
                        type = "-";
                    else if (db_dateForm1.contains("+"))
                        type = "+";
                    if (type.equals("")) {
                        long parsedSelBoxDate1 = Long.valueOf(db_dateForm1);
                        ObjectList.add(new DateAndSessionList(db_dateForm1,
                                eventActivityclass1, parsedSelBoxDate1));
                    } else {
                        long parsedSelBoxDate1 = Long.valueOf(db_dateForm1.substring(db_dateForm1.indexOf("(") + 1, db_dateForm1.lastIndexOf(type)));
                        ObjectList.add(new DateAndSessionList(db_dateForm1,
                                eventActivityclass1, parsedSelBoxDate1));
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }
}
