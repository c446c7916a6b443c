package com.valdatix.my_calender;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.PresentationsModel;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import utils.NetworkCheck;

/**
 * Calendar tab screen that builds one pager tab per day that has activities, favorites, agendas or
 * presentations for event ekey.
 */
public class MyCalTabFragment extends BaseFragment {

   Fragment fragments;
    String ekey=null;
    int pos = 0;
    ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();

    int i=0;

   SectionsPagerAdapter mSectionsPagerAdapter=null;
    ViewPager mViewPager=null;
    int selectedTab =0;

    public void getEventDate() {
        try {
            HashMap<String, String> list = new HashMap<String, String>();
            // Cleared before getAct_instance so a previously held instance is not reused for this
            // lookup.
            ActivityClassSingleton.act_instance=null;
            ActivityClassSingleton activityClassSingleton = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            // UTC makes the day label depend only on the millis, not on the device time zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Set<String> dateNumberSet = new LinkedHashSet<String>();
            if (activityClassSingleton!=null && activityClassSingleton.getActivities()!=null) {
                for (ActivitiesModel.ActivitiesList activitiesList : activityClassSingleton.getActivities()) {

                    if (NetworkCheck.nullCheck(activitiesList.getEAC_Date())) {
                        String delimiter = "";
                        if(activitiesList.getEAC_Date().contains("-")){
                            delimiter = "-";
                        }else if(activitiesList.getEAC_Date().contains("+")){
                            delimiter = "+";
                        }
                        String activity_date = "";
                        if(delimiter.equals("-")){
                            int index = activitiesList.getEAC_Date().indexOf("(");
                            if(index==-1){
                                index = activitiesList.getEAC_Date().indexOf("(-"); //(-1469116200000-0700
                            }
                            // Text from after "(" to the last "-" is read as epoch millis, and the
                            // offset is dropped. "(1469116200000-0700" gives 1469116200000, and
                            // "(-1469116200000-0700" keeps its leading minus. A string holding "-"
                            // is parsed this way even if it also holds "+".
                            String date_string = activitiesList.getEAC_Date().substring(index+1,activitiesList.getEAC_Date().lastIndexOf("-"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else if(delimiter.equals("+")){
                            String date_string = activitiesList.getEAC_Date().substring(activitiesList.getEAC_Date().indexOf("(")+1,activitiesList.getEAC_Date().indexOf("+"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else{
                            // With neither sign, the whole string must be plain millis. Anything
                            // else throws NumberFormatException, and the outer catch then ends the
                            // whole method.
                            long longDate = Long.valueOf(activitiesList.getEAC_Date());
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }
                        // Keyed by day label, so a later source with the same day replaces the raw
                        // string. Each day keeps one value.
                        list.put(activity_date, activitiesList.getEAC_Date());
                        dateNumberSet.add(activitiesList.getEAC_Date());
                    }
                }
            }
            try {
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                Cursor cs = db.query("Activity_Favorite",
                        new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? ",
                        new String[]{ekey, "CF", "0"}, null, null, null);
                // An empty cursor gives zero passes through the loop.
                cs.moveToFirst();
                for (int i = 0; i < cs.getCount(); i++) {

                    String dateString1 = cs.getString(0);

                    String delimiter1 = "";
                    if(dateString1.contains("-")){
                        delimiter1 = "-";
                    }else if(dateString1.contains("+")){
                        delimiter1 = "+";
                    }
                    String activity_date1 = "";
                    if(delimiter1.equals("-")){
                        int index = dateString1.indexOf("(");
                        if(index==-1){
                            index = dateString1.indexOf("(-"); //(-1469116200000-0700
                        }
                        String date_string = dateString1.substring(index+1,dateString1.lastIndexOf("-"));
                        long longDate = Long.valueOf(date_string);
                        activity_date1 = simpleDateFormat.format(new Date(longDate));
                    }else if(delimiter1.equals("+")){
                        String date_string = dateString1.substring(dateString1.indexOf("(")+1,dateString1.indexOf("+"));
                        long longDate = Long.valueOf(date_string);
                        activity_date1 = simpleDateFormat.format(new Date(longDate));
                    }else{
                        long longDate = Long.valueOf(dateString1);
                        activity_date1 = simpleDateFormat.format(new Date(longDate));
                    }
                    list.put(activity_date1, cs.getString(0));
                    dateNumberSet.add(cs.getString(0));
                    cs.moveToNext();
                }

                cs.close();
                Cursor cs1 = db.query("Activity_Favorite",
                        new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? ",
                        new String[]{ekey, "EA", "0"}, null, null, null);
                cs1.moveToFirst();
                if (cs1.getCount() > 0) {

                    for (int i = 0; i < cs1.getCount(); i++) {
                        String dateString2 = cs1.getString(0);

                        String delimiter2 = "";
                        if(dateString2.contains("-")){
                            delimiter2 = "-";
                        }else if(dateString2.contains("+")){
                            delimiter2 = "+";
                        }
                        String activity_date2 = "";
                        if(delimiter2.equals("-")){
                            int index = dateString2.indexOf("(");
                            if(index==-1){
                                index = dateString2.indexOf("(-"); //(-1469116200000-0700
                            }
                            String date_string = dateString2.substring(index+1,dateString2.lastIndexOf("-"));
                            long longDate = Long.valueOf(date_string);
                            activity_date2 = simpleDateFormat.format(new Date(longDate));
                        }else if(delimiter2.equals("+")){
                            String date_string = dateString2.substring(dateString2.indexOf("(")+1,dateString2.indexOf("+"));
                            long longDate = Long.valueOf(date_string);
                            activity_date2 = simpleDateFormat.format(new Date(longDate));
                        }else{
                            long longDate = Long.valueOf(dateString2);
                            activity_date2 = simpleDateFormat.format(new Date(longDate));
                        }
                        list.put(activity_date2, cs1.getString(0));
                        dateNumberSet.add(cs1.getString(0));
                        cs1.moveToNext();
                    }
                }

                cs1.close();

                // Event files live under the app files directory in a folder named by ekey.
                File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                EventInfo eventInfoObj = null;

                Gson json = new GsonBuilder().create();
                try {
                    // If Info.json is missing or malformed, eventInfoObj stays null. The agenda
                    // loop below then throws, and the catch at the end of this block skips the
                    // presentation dates too.
                    eventInfoObj = json.fromJson(new FileReader(file), EventInfo.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }


                for (EventAgendaListModels.Agendas agenda : eventInfoObj.getAgendaListObject().getAG()) {

                    String date2 = agenda.getEAG_Date();

                    String delimiter3 = "";
                    if(date2.contains("-")){
                        delimiter3 = "-";
                    }else if(date2.contains("+")){
                        delimiter3 = "+";
                    }
                    String agenda_date = "";
                    if(delimiter3.equals("-")){
                        int index = date2.indexOf("(");
                        if(index==-1){
                            index = date2.indexOf("(-"); //(-1469116200000-0700
                        }
                        String date_string = date2.substring(index+1,date2.lastIndexOf("-"));
                        long longDate = Long.valueOf(date_string);
                        agenda_date = simpleDateFormat.format(new Date(longDate));
                    }else if(delimiter3.equals("+")){
                        String date_string = date2.substring(date2.indexOf("(")+1,date2.indexOf("+"));
                        long longDate = Long.valueOf(date_string);
                        agenda_date = simpleDateFormat.format(new Date(longDate));
                    }else {
                        long longDate = Long.valueOf(date2);
                        agenda_date = simpleDateFormat.format(new Date(longDate));
                    }
                    list.put(agenda_date, agenda.getEAG_Date());
                    dateNumberSet.add(agenda.getEAG_Date());

                }

                //Presentations
                File file3 = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/presentations.json");
                try {
                    // Only JsonSyntaxException is handled here. A missing presentations.json
                    // reaches the outer catch, which only ends this last step.
                    PresentationsModel presentationsObject = json.fromJson(new FileReader(file3), PresentationsModel.class);
                    for (PresentationsModel.Presentations agenda : presentationsObject.getPresentationsArrayList()) {
                        String dateString2 = agenda.getPresentationDate();

                        String delimiter = "";
                        if(dateString2.contains("-")){
                            delimiter = "-";
                        }else if(dateString2.contains("+")){
                            delimiter = "+";
                        }
                        String activity_date = "";
                        if(delimiter.equals("-")){
                            int index = dateString2.indexOf("(");
                            if(index==-1){
                                index = dateString2.indexOf("(-"); //(-1469116200000-0700
                            }
                            String date_string = dateString2.substring(index+1,dateString2.lastIndexOf("-"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else if(delimiter.equals("+")){
                            String date_string = dateString2.substring(dateString2.indexOf("(")+1,dateString2.indexOf("+"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else{
                            long longDate = Long.valueOf(dateString2);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }
                        list.put(activity_date, agenda.getPresentationDate());
                        dateNumberSet.add(agenda.getPresentationDate());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // Runs even when a step above throws, so every openDatabase in this block is
                // paired with closeDatabase.
                DatabaseManager.getInstance().closeDatabase();
            }

            // HashMap values come out in no fixed order; loadOnResume sorts them afterwards.
            ArrayList<String> numberList = new ArrayList<>(list.values()); // get list of unique dates

            for (String number : numberList) {

                String delimiter = "";
                if(number.contains("-")){
                    delimiter = "-";
                }else if(number.contains("+")){
                    delimiter = "+";
                }

                if(delimiter.equals("-")){
                    int index = number.indexOf("(");
                    if(index==-1){
                        index = number.indexOf("(-"); //(-1469116200000-0700
                    }
                    String date_string = number.substring(index+1,number.lastIndexOf("-"));
                    long longDate = Long.valueOf(date_string);
                    String dateStr = simpleDateFormat.format(new Date(longDate));
                    // A null session list marks an entry whose date is already a day label.
                    // loadOnResume checks this to decide whether to format the date.
                    ObjectList.add(new DateAndSessionList(dateStr, null, longDate));
                }else if(delimiter.equals("+")){
                    String date_string = number.substring(number.indexOf("(")+1,number.indexOf("+"));
                    long longDate = Long.valueOf(date_string);
                    String dateStr = simpleDateFormat.format(new Date(longDate));
                    ObjectList.add(new DateAndSessionList(dateStr, null, longDate));
                }else{
                    long longDate = Long.valueOf(number);
                    String dateStr = simpleDateFormat.format(new Date(longDate));
                    ObjectList.add(new DateAndSessionList(dateStr, null, longDate));
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    public void loadOnResume(){
        // Cleared first because getEventDate appends to ObjectList.
        ObjectList.clear();

        // pos starts from the application-wide calenderReturnFlag.
        pos = ((ApplicationClass)getActivity().getApplication()).calenderReturnFlag;
        getEventDate();
        ArrayList<DateAndSessionList> list22 = new ArrayList<>();
        // A copy of the day entries from getEventDate is kept before ObjectList is replaced by a
        // fresh list for the three calls below.
        ArrayList<DateAndSessionList> list23 = (ArrayList<DateAndSessionList>) ObjectList.clone();
        ObjectList = new ArrayList<>();

        activityListOfObject();
        agendaListOfObject();
        presentationListOfObject();
        // For each day from getEventDate, the first ObjectList entry whose date formats to the
        // same day label takes its place; otherwise the bare day entry is kept. This gives one
        // entry per day.
        for(DateAndSessionList dateAndSessionList : list23){
            boolean flag = false;
            String date1 = dateAndSessionList.getDate();
            for(DateAndSessionList dateAndSessionList1 : ObjectList){
                String date2 = dateAndSessionList1.getDate();


                String delimiter = "";
                if(date2.contains("-")){
                    delimiter = "-";
                }else if(date2.contains("+")){
                    delimiter = "+";
                }
                String dateRe = "";
                dateRe = NetworkCheck.getDateStringInStringFormat(delimiter,date2,"EEEE, MMMM dd");

                if(dateRe.equalsIgnoreCase(date1)){
                    list22.add(dateAndSessionList1);
                    flag = true;
                    break;
                }
            }
            if(!flag){
                list22.add(dateAndSessionList);
            }
        }

        ObjectList = new ArrayList<>();

        ObjectList = list22;

        // Keeps pos within the list. For an empty list, pos becomes -1.
        if(ObjectList.size()<=pos){
            pos=ObjectList.size()-1;
        }

        // Sorts by getDateSecond from largest to smallest, and the reverse below turns that into
        // earliest day first.
        Collections.sort(ObjectList, new Comparator<DateAndSessionList>() {
            @Override
            public int compare(DateAndSessionList lhs, DateAndSessionList rhs) {
                // Long.compareTo avoids the overflow that subtracting two millis values could
                // cause.
                return Long.valueOf(rhs.getDateSecond()).compareTo(Long.valueOf(lhs.getDateSecond()));
            }
        });

        Collections.reverse(ObjectList);

        if (ObjectList.size() > 0) {
            // Today's label in the device time zone, compared ignoring case with each tab's label.
            CharSequence currentDate =  DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());

            boolean flag=false;
            for (int j=0;j<ObjectList.size();j++) {

                String delimiter = "";
                if(ObjectList.get(j).getDate().contains("-")){
                    delimiter = "-";
                }else if(ObjectList.get(j).getDate().contains("+")){
                    delimiter = "+";
                }

                String dateRe = "";

                // Entries with a session list hold a raw date string, so it is formatted to a
                // label before comparing. Bare day entries already hold the label.
                if(ObjectList.get(j).getListOfSession()!=null){
                    dateRe = NetworkCheck.getDateStringInStringFormat(delimiter,ObjectList.get(j).getDate(),"EEEE, MMMM dd");
                }else {
                    dateRe = ObjectList.get(j).getDate();
                }

                // A new adapter is set and the pager opens on today's tab, with pos recording that
                // index. mViewPager must already be set.
                if (currentDate.toString().equalsIgnoreCase(dateRe)) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(fragments);
                    mViewPager.setAdapter(mSectionsPagerAdapter);

                    mViewPager.setCurrentItem(j);
                    pos = j;
                    flag = true;
                    break;
                }
            }

            // No tab matches today, so the pager opens on selectedTab instead.
            if (!flag) {
                if (ObjectList.size() > 0) {

                    mSectionsPagerAdapter = new SectionsPagerAdapter( fragments);
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mViewPager.setCurrentItem(selectedTab);
                }
            }
        }
    }


    /*
    This method calculates the dp value into respective pixel values
     */
    public int dpToPx(float value){
        int res = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        return res;
    }

    /**
     * Returns null on API level 14 and above, since neither branch matches there.
     */
    public String returnCalenderEventUri() {
        String calendarUriBase = null;
        if (Build.VERSION.SDK_INT <= 7) {
            // this is the uri before froyo
            calendarUriBase = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            // this is the uri after froyo
            calendarUriBase = "content://com.android.calendar/events";
        }
        return calendarUriBase;
    }


    /**
     * Returns favorite agendas of ekey whose date falls on the same day label as dateName.
     */
    public ArrayList<ActivitiesClass> getAgendaListByDate(String dateName, EventInfo eventInfoObj)
    {
        ArrayList<ActivitiesClass> agendaList = new ArrayList<ActivitiesClass>();
        SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();

        // The projection order fixes the column indexes, with index 4 being Agenda_Key.
        Cursor cs = db.query("Agenda_Favorite",
                new String[]{"Agenda_Name", "Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ?",
                new String[]{ekey}, null, null, null);
        cs.moveToFirst();
        for (int i = 0; i < cs.getCount(); i++) {

            ActivitiesClass activitiesClass=new ActivitiesClass();

            EventAgendaListModels.Agendas agenda;
            // Favorites whose key has no agenda in eventInfoObj are skipped.
            agenda=getAgendaObject(eventInfoObj, cs.getString(4));
            if(agenda!=null){
                activitiesClass.setEAC_ActivityName(agenda.getEAG_Activity());
                activitiesClass.setEAC_Date(agenda.getEAG_Date());
                activitiesClass.setEAC_StartTime(agenda.getEAG_StartTime());
                activitiesClass.setEAC_EndTime(agenda.getEAG_EndTime());
                activitiesClass.setEndDateTimeUTC(agenda.getEndDateTimeUTC());
                activitiesClass.setStartDateTimeUTC(agenda.getStartDateTimeUTC());
                activitiesClass.setActivityLocation("");
                activitiesClass.setEAC_EventActivityKEY(cs.getString(4));
                // Location is left empty and the type is "AGE" for every entry built here.
                activitiesClass.setType("AGE");
                try{
                    String delimiter2 = "";
                    if(activitiesClass.getEAC_Date().contains("-")){
                        delimiter2 = "-";
                    }else if(activitiesClass.getEAC_Date().contains("+")){
                        delimiter2 = "+";
                    }
                    // Both dates are reduced to "EEEE, MMMM dd" labels, so only the day is
                    // compared, not the time.
                    String dateStringInStringFormat = NetworkCheck.getDateStringInStringFormat(delimiter2,activitiesClass.getEAC_Date(),"EEEE, MMMM dd");

                    String delimiter = "";
                    if(dateName.contains("-")){
                        delimiter = "-";
                    }else if(dateName.contains("+")){
                        delimiter = "+";
                    }
                    String dateStringInStringFormat1 = NetworkCheck.getDateStringInStringFormat(delimiter,dateName,"EEEE, MMMM dd");
                    if (dateStringInStringFormat.equalsIgnoreCase(dateStringInStringFormat1)) {
                        agendaList.add(activitiesClass);
                    }
                    }catch(Exception ec){ec.printStackTrace();
                    }
            }
            cs.moveToNext();

        }
        DatabaseManager.getInstance().closeDatabase();
        return agendaList;
    }

    /**
     * Returns the first agenda whose key matches AgenDa_key ignoring case. Returns null when
     * eventInfoObj is null, nothing matches, or the lookup throws.
     */
    public EventAgendaListModels.Agendas getAgendaObject(EventInfo eventInfoObj,String AgenDa_key)
    {
        try{
            if(eventInfoObj!=null)
            {
                if(eventInfoObj.getAgendaListObject().getAG().size()>0)
                {
                    for(EventAgendaListModels.Agendas agenda:eventInfoObj.getAgendaListObject().getAG())
                    {
                        if(agenda.getEAG_EventAgendaKEY().equalsIgnoreCase(AgenDa_key))
                            return agenda;
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return null;
    }


}
