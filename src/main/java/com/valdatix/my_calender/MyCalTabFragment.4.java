package com.valdatix.my_calender;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.FavActivities;
import com.valdatix.models.PresentationsModel;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;

public class MyCalTabFragment extends BaseFragment
{

    /**
     * Used as the filter in every query, in the JSON file path and in every sync payload, so it
     * must be set before any of them run.
     */
    String ekey = null;

    /**
     * Entries are only ever appended, so building the list twice without clearing it repeats each
     * day.
     */
    ArrayList<DateAndSessionList> ObjectList = new ArrayList<>();

    int i = 0;


    //==============================================================================================
    // Favorite Presentations
    //==============================================================================================
    //  Getting list of presentation by date
    public ArrayList<ActivitiesClass> getPresentationListByDate(String dateTime, PresentationsModel presentationsModel) {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] columns = {"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"};
        Cursor cursor = db.query("Presentation_Favorite", columns, "Event_Key = ?", new String[]{ekey}, null, null, null);

        cursor.moveToFirst();
        ArrayList<ActivitiesClass> activitiesArrayList = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {

            ActivitiesClass activitiesClass = new ActivitiesClass();


            // Index 4 is Presentation_Key in the columns array; reordering the array changes what
            // is read here.
            PresentationsModel.Presentations presObjects = getPresentationObject(presentationsModel, cursor.getString(4));

            if (presObjects != null) {

                activitiesClass.setEAC_ActivityName(presObjects.getPresentationTitle());
                activitiesClass.setEAC_Date(presObjects.getPresentationDate());
                activitiesClass.setEAC_StartTime(presObjects.getStartTime());
                activitiesClass.setEAC_EndTime(presObjects.getEndTime());
                activitiesClass.setEndDateTimeUTC(presObjects.getEndDateTimeUTC());
                activitiesClass.setStartDateTimeUTC(presObjects.getStartDateTimeUTC());
                activitiesClass.setActivityLocation("");
                activitiesClass.setEAC_EventActivityKEY(cursor.getString(4));
                activitiesClass.setType("PRE");

                try {
                    String sliptBySingh = "";
                    if (activitiesClass.getEAC_Date().contains("-")) {
                        sliptBySingh = "-";
                    } else if (activitiesClass.getEAC_Date().contains("+")) {
                        sliptBySingh = "+";
                    }

                    String disPlayDate = NetworkCheck.getDateStringInStringFormat(sliptBySingh, activitiesClass.getEAC_Date(), "EEEE, MMMM dd");
                    String passDate = "";
                    if (dateTime.contains("-")) {
                        passDate = "-";
                    } else if (dateTime.contains("+")) {
                        passDate = "+";
                    }
                    String orignalDate = NetworkCheck.getDateStringInStringFormat(passDate, dateTime, "EEEE, MMMM dd");

                    // Only weekday, month and day are compared, so the year takes no part in the
                    // match.
                    if (disPlayDate.equalsIgnoreCase(orignalDate)) {
                        activitiesArrayList.add(activitiesClass);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // The cursor must advance even when no presentation matched; otherwise the same row
            // would be read on every pass.
            cursor.moveToNext();
        }
        // This balances the openDatabase call above; the caller keeps its own open around this
        // call.
        DatabaseManager.getInstance().closeDatabase();

        return activitiesArrayList;
    }

    /**
     * Returns the first presentation whose key matches case-insensitively; null when the model is
     * null or empty, when nothing matches, or when a comparison throws.
     */
    public PresentationsModel.Presentations getPresentationObject(PresentationsModel presentationsModel, String presentationKey) {

        try {
            if (presentationsModel != null && presentationsModel.getPresentationsArrayList().size() > 0) {

                for (PresentationsModel.Presentations object : presentationsModel.getPresentationsArrayList()) {
                    if (object.getEventPresentationKey().equalsIgnoreCase(presentationKey)) {
                        return object;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Returns the stored session date falling on the same day as the given date, or the given date itself
    public String getPresentationsByLongDate(String indexDate) {

        String sliptBySingh = "";
        if (indexDate.contains("-")) {
            sliptBySingh = "-";
        } else if (indexDate.contains("+")) {
            sliptBySingh = "+";
        }

        // Unlike the day match in getPresentationListByDate, this format includes the year, and
        // Locale.US fixes the month names.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        String dateDisplay = "";
        if (sliptBySingh.equals("")) {
            java.util.Date date = new java.util.Date(Long.valueOf(indexDate));
            dateDisplay = simpleFormat.format(date);
        } else {
            // The text between "(" and the last '-' or '+' is taken as milliseconds, so
            // "(1500000000000+0000)" yields 1500000000000; a plain number such as "1500000000000"
            // is used whole.
            String date = indexDate.substring(indexDate.indexOf("(") + 1, indexDate.lastIndexOf(sliptBySingh));
            Long dateLong = Long.valueOf(date);
            dateDisplay = simpleFormat.format(new java.util.Date(dateLong));
        }
        // The first stored day with the same formatted date wins, and its millisecond value
        // replaces the input.
        for (DateAndSessionList item : ObjectList) {
            String displayDateList = simpleFormat.format(new java.util.Date(item.getDateSecond()));
            if (displayDateList.equalsIgnoreCase(dateDisplay)) {
                indexDate = item.getDateSecond() + "";
                break;
            }
        }

        return indexDate;
    }


    // Function For Creating List Presentations
    public void presentationListOfObject() {

        Cursor cursor = null;
        // uniqueDates holds the dd/MM/yyyy key used to drop repeats; uniqueValues keeps one plain
        // millisecond string per distinct day, the first row seen for that day.
        Set<String> uniqueValues = new HashSet<>();
        Set<String> uniqueDates = new HashSet<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"};
            // Only rows whose deleted flag is "0" count toward the days built here.
            cursor = db.query("Presentation_Favorite", columns, "Event_Key = ? And Presentation_Is_Deleted_ = ?", new String[]{ekey,"0"}, null, null, null);


            if (cursor.getCount() > 0) {



                // Presentations are read from <files dir>/<ekey>/presentations.json.
                File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey+"/presentations.json");



                Gson gson = new GsonBuilder()
                        .create();
                // If the file is missing or unreadable the model stays null, no presentation
                // matches, and each favourite day is still added with an empty session list.
                PresentationsModel presentationsModel = null ;
                try {
                    presentationsModel = gson.fromJson(new FileReader(file), PresentationsModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }




                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    try {
                        // Without an explicit locale or time zone, the default ones decide which
                        // calendar day a millisecond value falls on.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String disPlyDate = cursor.getString(1);
                        String sliptBySingh = "";
                        if (disPlyDate.contains("-")) {
                            sliptBySingh = "-";
                        } else if (disPlyDate.contains("+")) {
                            sliptBySingh = "+";
                        }
                        if (sliptBySingh.equals("")) {

                            String formmatedDate = simpleDateFormat.format(new java.util.Date(Long.parseLong(disPlyDate)));
                            if (!uniqueDates.contains(formmatedDate)) {
                                uniqueValues.add(disPlyDate);
                                uniqueDates.add(formmatedDate);
                            }
                        } else {
                            String date = disPlyDate.substring(disPlyDate.indexOf("(") + 1, disPlyDate.lastIndexOf(sliptBySingh));
                            String formattedDate = simpleDateFormat.format(new java.util.Date(Long.parseLong(date)));
                            if (!uniqueDates.contains(formattedDate)) {
                                uniqueValues.add(date);
                                uniqueDates.add(formattedDate);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    cursor.moveToNext();
                }


                // HashSet iteration order is unspecified, so days are appended to ObjectList in no
                // guaranteed date order.
                for (String indexDate : uniqueValues) {

                    // A session without a start or end time spans 0:00 to 23:59.
                    int startHour = 0, endHour = 23, startMinUTC = 0, endMinUTC = 59;


                    ArrayList<ActivitiesClass> activitiesArrayList = getPresentationListByDate(indexDate, presentationsModel);

                    ArrayList<FavActivities> ActivitiesList = new ArrayList<>();


                    for (int i = 0; i < activitiesArrayList.size(); i++) {


                        // indexDate is reassigned per session, and its last value after this loop
                        // keys the DateAndSessionList added below; with no sessions it keeps the
                        // uniqueValues entry, which is always a plain millisecond string.
                        indexDate = getPresentationsByLongDate(activitiesArrayList.get(i).getEAC_Date());

                        String sliptBySingh = "";
                        if (indexDate.contains("-")) {
                            sliptBySingh = "-";
                        } else if (indexDate.contains("+")) {
                            sliptBySingh = "+";
                        }
                        if (NetworkCheck.nullCheck(activitiesArrayList.get(i).getEAC_StartTime())) {
                            String startTime[] = activitiesArrayList.get(i).getEAC_StartTime().split(":");
                            // Times are read as "h:mm AM/PM"; "01:30 PM" splits into "01" and "30
                            // PM", giving hour 13 and minute 30. A time without ':' throws, and
                            // the outer catch ends the whole build with ObjectList only partly
                            // filled.
                            startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                            if (startTime[1].contains("PM") && startHour < 12) {
                                startHour += 12;
                            }
                            startMinUTC = Integer.parseInt((startTime[1].split(" "))[0].replaceFirst("^0", ""));
                        } else {
                            startHour = 0;
                            startMinUTC = 0;
                        }
                        if (NetworkCheck.nullCheck(activitiesArrayList.get(i).getEAC_EndTime())) {
                            String endTime[] = activitiesArrayList.get(i).getEAC_EndTime().split(":");
                            endHour = Integer.parseInt(endTime[0].replaceFirst("^0", ""));
                            if (endTime[1].contains("PM") && endHour < 12) {
                                endHour += 12;
                            }
                            endMinUTC = Integer.parseInt((endTime[1].split(" "))[0].replaceFirst("^0", ""));
                        } else {
                            endHour = 23;
                            endMinUTC = 59;
                        }
                        if (sliptBySingh.equals("")) {
                            long idDate = Long.valueOf(indexDate);
                            boolean matchedDate = false;
                            int dateIndex = 0;
                            // Days are matched by exact millisecond equality; dateIndex ends as
                            // the position of the match.
                            for (DateAndSessionList list : ObjectList) {
                                if (list.getDateSecond() == idDate) {
                                    matchedDate = true;
                                    break;
                                }
                                dateIndex++;
                            }

                            // An existing day gets the session in its own list; otherwise the current list is used
                            if (matchedDate) {
                                // From here ActivitiesList is that day's existing list, so the
                                // remaining sessions of this group go into it, and the entry added
                                // after the loop shares the same list object.
                                ActivitiesList = ObjectList.get(dateIndex).getListOfSession();
                            }
                            // These fallback strings correspond to the 0:00 and 23:59 defaults
                            // used for the numeric times.
                            String StartTime = activitiesArrayList.get(i).getEAC_StartTime() != null && activitiesArrayList.get(i).getEAC_StartTime().length() > 0 ? activitiesArrayList.get(i).getEAC_StartTime() : "12:00 AM";
                            String EndTime = activitiesArrayList.get(i).getEAC_EndTime() != null && activitiesArrayList.get(i).getEAC_EndTime().length() > 0 ? activitiesArrayList.get(i).getEAC_EndTime() : "11:59 PM";
                            ActivitiesList.add(new FavActivities(startHour, endHour, startMinUTC, endMinUTC, activitiesArrayList.get(i).getEAC_ActivityName(), activitiesArrayList.get(i).getActivityLocation(), StartTime, EndTime, activitiesArrayList.get(i).getEAC_EventActivityKEY(), activitiesArrayList.get(i).getType(), activitiesArrayList.get(i).getStartDateTimeUTC(), activitiesArrayList.get(i).getEndDateTimeUTC()));
                        } else {
                            String date = indexDate.substring(indexDate.indexOf("(") + 1, indexDate.lastIndexOf(sliptBySingh));
                            long idDate = Long.valueOf(date);
                            boolean matchedDate = false;
                            int dateIndex = 0;
                            for (DateAndSessionList list : ObjectList) {
                                if (list.getDateSecond() == idDate) {
                                    matchedDate = true;
                                    break;
                                }
                                dateIndex++;
                            }

                            if (matchedDate) {
                                ActivitiesList = ObjectList.get(dateIndex).getListOfSession();
                            }
                            String StartTime = activitiesArrayList.get(i).getEAC_StartTime() != null && activitiesArrayList.get(i).getEAC_StartTime().length() > 0 ? activitiesArrayList.get(i).getEAC_StartTime() : "12:00 AM";
                            String EndTime = activitiesArrayList.get(i).getEAC_EndTime() != null && activitiesArrayList.get(i).getEAC_EndTime().length() > 0 ? activitiesArrayList.get(i).getEAC_EndTime() : "11:59 PM";
                            ActivitiesList.add(new FavActivities(startHour, endHour, startMinUTC, endMinUTC, activitiesArrayList.get(i).getEAC_ActivityName(), activitiesArrayList.get(i).getActivityLocation(), StartTime, EndTime, activitiesArrayList.get(i).getEAC_EventActivityKEY(), activitiesArrayList.get(i).getType(), activitiesArrayList.get(i).getStartDateTimeUTC(), activitiesArrayList.get(i).getEndDateTimeUTC()));
                        }
                    }

                    String sliptBySingh = "";
                    if (indexDate.contains("-")) {
                        sliptBySingh = "-";
                    } else if (indexDate.contains("+")) {
                        sliptBySingh = "+";
                    }
                    if (sliptBySingh.equals("")) {
                        Long tempDate = Long.valueOf(indexDate);

                        // The raw date string, the session list and its millisecond value are
                        // stored together; the third argument is what later lookups compare
                        // against.
                        ObjectList.add(new DateAndSessionList(indexDate,
                                ActivitiesList, tempDate));
                    } else {
                        String tempDate1 = indexDate.substring(indexDate.indexOf("(") + 1, indexDate.lastIndexOf(sliptBySingh));
                        Long tempDate = Long.valueOf(tempDate1);
                        ObjectList.add(new DateAndSessionList(indexDate,
                                ActivitiesList, tempDate));
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // The database is closed whether the build finishes or stops on an exception.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // Destroy Current Fragment
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = 0;
    }

    // Message Handle
    @Override
    public void showMessage(Context mContext, String message) {

        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }




    // Prepare Single Schedule Sync
    public String prepareJsonSchedule(String localKey, String Location, String StartDate, String endDate, String endTime, String Name, String startTime) {
        JSONObject syncJson = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            syncJson.put("EventKey", ekey);
            syncJson.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject currentSchedule = new JSONObject();
            currentSchedule.put("LocalKey", localKey);
            currentSchedule.put("ScheduleDate", StartDate);
            if (endTime != null) {
                currentSchedule.put("ScheduleStartTime", endTime);
            }
            if (endDate != null) {
                currentSchedule.put("ScheduleEndTime", endDate);
            }
            currentSchedule.put("ScheduleLocationDescription", Location);
            currentSchedule.put("ScheduleName", Name);
            currentSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Custom_Schedule));
            currentSchedule.put("DeleteFlag", "false");
            array.put(currentSchedule);
            syncJson.put("Schedules", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the partly filled object is still returned.
        return syncJson.toString();
    }


    // Schedule Sync
    public void syncSchedule(String localKey, String Location, String StartDate, String endDate, String endTime, String Name, String startTime) {


        try {

            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(localKey, Location, StartDate, endDate, endTime, Name, startTime), false).execute(ApplicationClass.syncUrl);
        } catch (Exception e) {

        }
    }


    // Handler For All Schedules

    public void SyncAllSchedulesManually() {


        try {
            // Pending local schedules are pushed first; only when none are waiting does a server
            // pull run, reloading this screen through loadOnResume when it finishes.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ekey) > 0) {
                new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true).execute(ApplicationClass.syncUrl);
            } else {
                String url = ApplicationClass.syncOnLogInUrl + "EventKey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                SyncSchedulesOnLogInAsyncTask syncOnLogIn = new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                    @Override
                    public void callCalenderOnResume() {
                        MyCalTabFragment.this.loadOnResume();
                    }
                });
                syncOnLogIn.execute(url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    //Manually Sync Schedule Preparation
    public String prepareSyncData() {

        JSONArray array = new JSONArray();
        array = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);
        JSONObject syncJson = new JSONObject();
        try {
            syncJson.put("EventKey", ekey);
            syncJson.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            syncJson.put("Schedules", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return syncJson.toString();
    }


}
