/*
 * Shows one exhibitor's appointment slots and the user's saved schedule for the current event
 * under two tabs. onCreateView starts a loader task for the exhibitor's schedules. Its callback
 * fills ObjectList with one DateAndSessionList per day through getEventDate, activityListOfObject
 * and agendaListOfObject, then merges and sorts that list and calls setUpTabs. The tab listener
 * swaps in AppontmentFragment or CalendarFragment, each hosting a ViewPager with one page per
 * ObjectList entry: MyTabFragment draws that day's slots from AppointMAp in a WeekView, and
 * MyCalendarFragment draws saved sessions on an hourly grid. These nested fragments read this
 * fragment's ObjectList, AppointMAp, events and pos through a held reference, so those fields must
 * be filled before the tabs exist.
 */
package com.valdatix.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.calendarview.DateTimeInterpreter;
import com.android.calendarview.WeekView;
import com.android.calendarview.WeekViewEvent;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.AttendeesModel;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.ExhibitorSchedule;
import com.valdatix.models.FavActivities;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.CustomScheduleActivity;
import com.valdatix.ndia2018.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * Outer fragment that owns the per-day list, the appointment map and the tab host that every
 * nested page fragment reads from. It also keeps the restore indexes for the tab and for both
 * pagers between onPause and the next view creation.
 */
public class ExhibitorScheduleFragment extends BaseFragment {

    /**
     * Both adapters are created and assigned by AppontmentFragment and CalendarFragment when their
     * views are built. Each stays null until its tab has been shown with data to page through.
     */
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    SectionsPagerAdapterCalendar mSectionsPagerAdapterCalendar = null;
    /**
     * Assigned by AppontmentFragment and CalendarFragment from their own inflated layouts. onPause
     * reads their current items, so each is null until its tab has been shown once.
     */
    ViewPager mViewPager = null;
    ViewPager mViewPagerCalendar = null;
    /**
     * Root view inflated in onCreateView and returned as this fragment's view; the TabHost and the
     * realtabcontent container live inside it.
     */
    View exhibitorschedule = null;
    /**
     * One entry per day. Both pager adapters use its size as the page count, and each page indexes
     * it by position, so it must not shrink while pages exist. The load callback replaces this
     * reference several times, so nested code reads it through the outer fragment instead of
     * keeping its own copy.
     */
    ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();
    /**
     * Static so that the static nested fragments can use the theme and the event key directly.
     * Both are set in onCreateView from the application's current event.
     */
    static Theme thm;
    static String ekey;
    /**
     * Index of the day page last chosen automatically. It is passed as "position" when a tab
     * fragment is created, and it is clamped after each load so it stays inside ObjectList. It
     * becomes -1 when the list is empty.
     */
    int pos = 0;

    /**
     * Exhibitor schedules grouped by the millisecond value that getLongDate parses from each
     * schedule's date; schedules share a list only when that value is equal. MyTabFragment and
     * AppontmentFragment find a day's list by comparing "EEEE, MMMM dd" labels of the keys, while
     * CalendarFragment looks up the day's exact value. It is filled by getEventDate and emptied in
     * onDetach, so a reload does not append duplicates.
     */
    HashMap<Long, ArrayList<ExhibitorSchedule.Schedule>> AppointMAp = new HashMap<Long, ArrayList<ExhibitorSchedule.Schedule>>();
    /**
     * Reused result list for MyTabFragment.onMonthChange; every page clears and refills this same
     * list object on each call.
     */
    List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
    String ExhibitorKey = null;
    String ExhibitorName = null;

    /**
     * Saves the current tab and the current page of each pager, so that setUpTabs,
     * AppontmentFragment and CalendarFragment can reopen them. The assignments run in order: if
     * the appointment pager is still null, the tab index is kept and the NullPointerException is
     * swallowed. An unopened calendar pager likewise leaves selectedCalTab unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            selectedTab = tHost.getCurrentTab();
            selectedAppTab = mViewPager.getCurrentItem();
            selectedCalTab = mViewPagerCalendar.getCurrentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Label source; each getValue call in this class passes a key together with a default text.
     */
    ApplicationResource AppResource = null;


    /**
     * Sets the support Fragment's private mChildFragmentManager field to null through reflection,
     * so a later attach does not reuse the child manager of this detached instance. A missing or
     * inaccessible field is rethrown as a RuntimeException. The clears that follow matter because
     * getEventDate appends to existing AppointMAp lists and would otherwise double every schedule
     * on the next load.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }

        if (AppointMAp != null) {
            AppointMAp.clear();
        }
        if (events != null) {
            events.clear();
        }
    }

    /**
     * Inflates the tab layout, reads the event key and the theme, and reads the exhibitorKey and
     * Title arguments, so getArguments must not be null. It then prepares an empty TabHost and
     * starts the schedule download. The view is returned at once with no tabs; tabs appear only
     * after the loader callback has built ObjectList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exhibitorschedule = inflater.inflate(
                R.layout.layout_exhibitor_schedule, null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);

        ExhibitorKey = getArguments().getString("exhibitorKey");
        ExhibitorName = getArguments().getString("Title");
        mainFragmentActivity.setHeaderLabel(ExhibitorName);
        AppResource = ApplicationResource.getInstance(getActivity());
        // A TabHost used outside a TabActivity needs setup() before any tab is added. clearAllTabs
        // makes sure setUpTabs starts from zero tabs.
        tHost = (TabHost) exhibitorschedule.findViewById(android.R.id.tabhost);
        tHost.setup();
        tHost.clearAllTabs();

        // The order inside the callback matters. getEventDate first fills ObjectList with
        // date-only entries and fills AppointMAp. That list is then set aside while
        // activityListOfObject and agendaListOfObject append entries carrying session lists to a
        // fresh ObjectList, and the two lists are merged below.
        new ExhibitorScheduleLoaderTask(getActivity(), new PostExecuteDataHandler() {
            @Override
            public void onResultData(ExhibitorSchedule data) {

                ObjectList.clear();
                getEventDate(data);
                // Collects the merged result; it replaces ObjectList once the merge is done.
                ArrayList<DateAndSessionList> temp_ObjectList = new ArrayList<DateAndSessionList>();
                ArrayList<DateAndSessionList> removed_ObjectList = new ArrayList<DateAndSessionList>();
                // removed_ObjectList now holds the date-only entries, whose session list is null
                // and whose date is already a label. The new empty ObjectList is what
                // activityListOfObject, getAgendaLongDate and agendaListOfObject read and append
                // to.
                removed_ObjectList = ObjectList;
                ObjectList = new ArrayList<DateAndSessionList>();
                activityListOfObject();
                agendaListOfObject();

                // The merge keeps exactly one entry per date-only day, in that list's order. The
                // first session entry whose raw date formats to the same "EEEE, MMMM dd" label
                // replaces it; otherwise the date-only entry stays. Session entries on days that
                // getEventDate did not produce are dropped, and any further session entries for a
                // matched day are ignored.
                for (DateAndSessionList removedList : removed_ObjectList) {
                    String removed_date = removedList.getDate();
                    boolean temp = false;
                    for (DateAndSessionList list : ObjectList) {
                        String date = list.getDate();
                        String separator = "";
                        // The separator found here is handed to
                        // NetworkCheck.getDateStringInStringFormat together with the raw date. As
                        // everywhere in this class, "-" is tested before "+", and an empty
                        // separator is passed for strings with neither sign.
                        if (date.contains("-")) {
                            separator = "-";
                        } else if (date.contains("+")) {
                            separator = "+";
                        }
                        String matchdate = NetworkCheck.getDateStringInStringFormat(separator, date, "EEEE, MMMM dd");
                        if (matchdate.equalsIgnoreCase(removed_date)) {
                            temp_ObjectList.add(list);
                            temp = true;
                            break;
                        }
                    }
                    if (!temp) {
                        temp_ObjectList.add(removedList);
                    }
                }

                ObjectList = new ArrayList<DateAndSessionList>();
                ObjectList = temp_ObjectList;

                // Keeps pos inside the new list. Example: pos 4 with three days gives pos 2, and
                // with no days pos becomes -1. Because the check uses <=, a pos equal to the size
                // is also lowered.
                if (ObjectList.size() <= pos) {
                    pos = ObjectList.size() - 1;
                }

                // The comparator orders by getDateSecond descending, because it compares date2 to
                // date1, and the reverse below turns that into ascending. Example: values 300,
                // 100, 200 sort to 300, 200, 100 and reverse to 100, 200, 300, so page 0 is the
                // earliest day. Entries with equal values end up in the reverse of their order
                // before sorting.
                Collections.sort(ObjectList,
                        new Comparator<DateAndSessionList>() {
                            @Override
                            public int compare(final DateAndSessionList date1, final DateAndSessionList date2) {
                                Long f = Long.valueOf(date2.getDateSecond());
                                Long s = Long.valueOf(date1.getDateSecond());
                                return f.compareTo(s);
                            }
                        });

                Collections.reverse(ObjectList);
                // Building the tabs fires the tab listener, which creates the child fragment that
                // reads ObjectList and AppointMAp, so this call must stay after the list is final.
                setUpTabs();
            }

            @Override
            public void onResultData(AttendeesModel data) {
            }
        }).execute(ApplicationClass.EventsUrl + "/Event/Exhibitor/Schedules?EventKey=" + ekey + "&ExhibitorKey=" + ExhibitorKey);

        return exhibitorschedule;
    }

    /**
     * Tab index saved in onPause; setUpTabs reopens it after the next load.
     */
    int selectedTab = 0;
    TabHost tHost = null;
    /**
     * Pager pages saved in onPause. A value of -1 means there is nothing to restore, and
     * AppontmentFragment and CalendarFragment set them back to -1 after applying them.
     */
    int selectedAppTab = -1, selectedCalTab = -1;

    /**
     * Registers the tab listener before adding tabs. Adding the first tab to an empty TabHost
     * makes it current and fires the listener, which adds the "Make Appointment" fragment.
     * setCurrentTab(selectedTab) then switches to "My Calendar" when that was the saved tab.
     */
    public void setUpTabs() {
        TabHost.OnTabChangeListener ontab = new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // First resets every indicator: each selector bar is hidden and each label is
                // drawn in the header colour. The current tab's bar is made visible further down.
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                    TextView sep = ((TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector));
                    sep.setBackgroundColor(thm.getHeaderBackColor());
                    ((TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText)).setTextColor(thm.getHeaderBackColor());
                    sep.setVisibility(View.INVISIBLE);
                }
                // Both fragments are looked up by tag and detached. The chosen one is then
                // attached again or, on first use, added under its tag. Only one is attached at a
                // time, and a detached fragment keeps its instance, so switching back reattaches
                // it instead of building a new one. These tags must match the tab spec tags.
                FragmentManager fm = getChildFragmentManager();
                AppontmentFragment schedule = (AppontmentFragment) fm.findFragmentByTag("Make Appointment");
                CalendarFragment Exhibitors = (CalendarFragment) fm.findFragmentByTag("My Calendar");
                FragmentTransaction ft = fm.beginTransaction();

                if (schedule != null) {
                    ft.detach(schedule);
                }
                if (Exhibitors != null) {
                    ft.detach(Exhibitors);
                }

                if (tabId.equalsIgnoreCase("Make Appointment")) {

                    TextView sep = ((TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector));
                    sep.setBackgroundColor(thm.getHeaderBackColor());
                    sep.setVisibility(View.VISIBLE);
                    ((TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText)).setTextColor(thm.getHeaderBackColor());

                    // A new AppontmentFragment receives this parent directly and the current pos
                    // as its "position" argument.
                    if (schedule == null) {
                        Fragment df = new AppontmentFragment(ExhibitorScheduleFragment.this);
                        Bundle args = new Bundle();
                        args.putInt("position", pos);
                        df.setArguments(args);
                        ft.add(R.id.realtabcontent, df, "Make Appointment");
                    } else {
                        ft.attach(schedule);
                    }
                } else {
                    // Any tab id other than "Make Appointment" is handled as "My Calendar", with
                    // the same indicator styling and the same add-or-attach step.
                    TextView sep = ((TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector));
                    sep.setBackgroundColor(thm.getHeaderBackColor());
                    sep.setVisibility(View.VISIBLE);
                    ((TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText)).setTextColor(thm.getHeaderBackColor());
                    if (Exhibitors == null) {
                        Fragment df = new CalendarFragment(ExhibitorScheduleFragment.this);
                        Bundle args = new Bundle();
                        args.putInt("position", pos);
                        df.setArguments(args);
                        ft.add(R.id.realtabcontent, df, "My Calendar");
                    } else {
                        ft.attach(Exhibitors);
                    }
                }
                // The transaction is only scheduled here. The fragment's view is created on a
                // later pass of the main thread, by which time ObjectList is already set.
                ft.commit();

            }
        };

        tHost.setOnTabChangedListener(ontab);

        TabHost.TabSpec tSpec, tSpec1;

        // The tab spec tags double as the fragment tags searched for in the listener, so the two
        // must be changed together.
        tSpec = tHost.newTabSpec("Make Appointment");
        View v1 = makeTabIndicator("Make Appointment");
        // Only the first tab's sep view is shown; the second tab's is hidden.
        final TextView t1 = (TextView) v1.findViewById(R.id.sep);
        t1.setBackgroundColor(thm.getHeaderBackColor());
        t1.setVisibility(View.VISIBLE);
        tSpec.setIndicator(v1);
        // The tab content is an empty placeholder; what the user sees is the child fragment placed
        // in realtabcontent.
        tSpec.setContent(new DummyTabContent(getActivity()));
        tHost.addTab(tSpec);

        tSpec1 = tHost.newTabSpec("My Calendar");
        View v2 = makeTabIndicator("My Calendar");
        final TextView t2 = (TextView) v2.findViewById(R.id.sep);
        t2.setVisibility(View.GONE);
        tSpec1.setIndicator(v2);
        tSpec1.setContent(new DummyTabContent(getActivity()));
        tHost.addTab(tSpec1);
        // When selectedTab is 0 the first tab is already current, and no second change event
        // fires.
        tHost.setCurrentTab(selectedTab);

    }


    /**
     * Collects one label per day, formatted "EEEE, MMMM dd" in UTC, from four sources in order:
     * every activity in ActivityClassSingleton, the downloaded exhibitor schedules, the "CF" rows
     * of Activity_Favorite, and the agendas in the event's Info.json. hm maps each label to the
     * last raw date string seen for it, and each surviving string becomes a DateAndSessionList
     * with a null session list. A parse error in the first two sources aborts the whole method,
     * while one in the last two only skips their remaining rows.
     */
    public void getEventDate(ExhibitorSchedule data) {

        try {
            HashMap<String, String> hm = new HashMap<String, String>();
            ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
            // Using UTC makes each label depend only on the millisecond value, not on the device's
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Set<String> sdSet = new LinkedHashSet<String>();
            if (act_instance != null) {
                if (act_instance.getActivities() != null) {
                    for (ActivitiesModel.ActivitiesList md : act_instance.getActivities()) {
                        // Activities whose date fails NetworkCheck.nullCheck add no day.
                        if (NetworkCheck.nullCheck(md.getEAC_Date())) {
                            String sdate = md.getEAC_Date();
                            String separator = "";
                            // Raw dates come in three shapes. With "-", the number lies between
                            // the first "(" and the last "-"; with "+", it lies between the first
                            // "(" and the first "+"; with neither, the whole string is the number.
                            // Example: "a(1000-7)" and "a(1000+7)" both read 1000. The number is
                            // used as epoch milliseconds, and a string containing both signs takes
                            // the "-" branch.
                            if (sdate.contains("-")) {
                                separator = "-";
                            } else if (sdate.contains("+")) {
                                separator = "+";
                            }
                            String msDate = "";
                            if (separator.equals("-")) {
                                int indexStart = sdate.indexOf("(");
                                if (indexStart == -1) {
                                    indexStart = sdate.indexOf("(-");
                                }
                                int indexEnd = sdate.lastIndexOf("-");
                                String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                                long milis_string1 = Long.valueOf(R_SessionTime);
                                Date date = new Date(milis_string1);
                                msDate = sdf.format(date);
                            } else if (separator.equals("+")) {
                                int indexStart = sdate.indexOf("(");
                                int indexEnd = sdate.indexOf("+");
                                String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                                long milis_string1 = Long.valueOf(R_SessionTime);
                                Date date = new Date(milis_string1);
                                msDate = sdf.format(date);
                            } else {
                                long milis_string = Long.valueOf(md.getEAC_Date());
                                Date date = new Date(milis_string);
                                msDate = sdf.format(date);
                            }
                            // Because hm is keyed by label, a later raw string for the same day
                            // replaces the earlier one. ObjectList therefore gets one entry per
                            // day, carrying whichever raw value came last.
                            hm.put(msDate, md.getEAC_Date());
                            sdSet.add(md.getEAC_Date());
                        }
                    }
                }
            }

            if (data != null) {
                if (data.getSchedules() != null) {
                    // Each schedule both adds its day and is filed into AppointMAp under its own
                    // millisecond value.
                    for (ExhibitorSchedule.Schedule md : data.getSchedules()) {
                        if (NetworkCheck.nullCheck(md.getDate())) {
                            String sdate = md.getDate();
                            String separator = "";
                            if (sdate.contains("-")) {
                                separator = "-";
                            } else if (sdate.contains("+")) {
                                separator = "+";
                            }
                            String msDate = "";
                            if (separator.equals("-")) {
                                int indexStart = sdate.indexOf("(");
                                if (indexStart == -1) {
                                    indexStart = sdate.indexOf("(-");
                                }
                                int indexEnd = sdate.lastIndexOf("-");
                                String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                                long milis_string1 = Long.valueOf(R_SessionTime);
                                Date date = new Date(milis_string1);
                                msDate = sdf.format(date);
                            } else if (separator.equals("+")) {
                                int indexStart = sdate.indexOf("(");
                                int indexEnd = sdate.indexOf("+");
                                String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                                long milis_string1 = Long.valueOf(R_SessionTime);
                                Date date = new Date(milis_string1);
                                msDate = sdf.format(date);
                            } else {
                                long milis_string = Long.valueOf(md.getDate());
                                Date date = new Date(milis_string);
                                msDate = sdf.format(date);
                            }
                            hm.put(msDate, md.getDate());
                            sdSet.add(md.getDate());
                            // The schedule's millisecond value is stored on the schedule and used
                            // as its AppointMAp key. Schedules at different times of one day
                            // therefore sit under different keys.
                            long l = getLongDate(md);
                            md.setDateSecond(l);
                            // An existing list for the same value is appended to in place.
                            if (AppointMAp.containsKey(l)) {
                                ArrayList<ExhibitorSchedule.Schedule> temp = new ArrayList<ExhibitorSchedule.Schedule>();
                                temp = AppointMAp.get(l);
                                temp.add(md);
                                AppointMAp.put(l, temp);
                            } else {
                                ArrayList<ExhibitorSchedule.Schedule> temp = new ArrayList<ExhibitorSchedule.Schedule>();
                                temp.add(md);
                                AppointMAp.put(l, temp);
                            }

                        }
                    }
                }
            }

            // This open is paired with the closeDatabase in the finally block. The helper queries
            // elsewhere in this class open and close the database on their own.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                // Only rows whose Favorited_Type is "CF" add days here. Other favourite rows reach
                // ObjectList through activityListOfObject.
                Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ekey, "CF"}, null, null, null);
                cursor.moveToFirst();

                // The loop runs getCount times and calls moveToNext at the end of each pass, after
                // moveToFirst has placed the cursor on row 0.
                for (int i = 0; i < cursor.getCount(); i++) {
                    String sdate = cursor.getString(0);
                    String separator = "";
                    if (sdate.contains("-")) {
                        separator = "-";
                    } else if (sdate.contains("+")) {
                        separator = "+";
                    }
                    String msDate = "";
                    if (separator.equals("-")) {
                        int indexStart = sdate.indexOf("(");
                        if (indexStart == -1) {
                            indexStart = sdate.indexOf("(-");
                        }
                        int indexEnd = sdate.lastIndexOf("-");
                        String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        Date date = new Date(milis_string1);
                        msDate = sdf.format(date);
                    } else if (separator.equals("+")) {
                        int indexStart = sdate.indexOf("(");
                        int indexEnd = sdate.indexOf("+");
                        String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        Date date = new Date(milis_string1);
                        msDate = sdf.format(date);
                    } else {
                        long milis_string = Long.valueOf(cursor.getString(0));
                        Date date = new Date(milis_string);
                        msDate = sdf.format(date);
                    }
                    hm.put(msDate, cursor.getString(0));
                    sdSet.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                // Info.json lives in the app's files directory under a folder named after the
                // event key. If reading it fails, eventinfo stays null and the agenda loop throws,
                // which the catch below swallows. Agenda days are then missing, but the days
                // gathered so far are kept.
                File directory = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                Gson gson = new GsonBuilder().create();
                EventInfo eventinfo = null;
                try {
                    eventinfo = FileUtils.readJsonFile(gson, directory, EventInfo.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                for (EventAgendaListModels.Agendas md : eventinfo.getAgendaListObject().getAG()) {
                    String sdate = md.getEAG_Date();
                    String separator = "";
                    if (sdate.contains("-")) {
                        separator = "-";
                    } else if (sdate.contains("+")) {
                        separator = "+";
                    }
                    String msDate = "";
                    if (separator.equals("-")) {
                        int indexStart = sdate.indexOf("(");
                        if (indexStart == -1) {
                            indexStart = sdate.indexOf("(-");
                        }
                        int indexEnd = sdate.lastIndexOf("-");
                        String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        Date date = new Date(milis_string1);
                        msDate = sdf.format(date);
                    } else if (separator.equals("+")) {
                        int indexStart = sdate.indexOf("(");
                        int indexEnd = sdate.indexOf("+");
                        String R_SessionTime = sdate.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        Date date = new Date(milis_string1);
                        msDate = sdf.format(date);
                    } else {
                        long milis_string = Long.valueOf(md.getEAG_Date());
                        Date date = new Date(milis_string);
                        msDate = sdf.format(date);
                    }
                    hm.put(msDate, md.getEAG_Date());
                    sdSet.add(md.getEAG_Date());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }

            // HashMap values come out in no fixed order, which is why the load callback sorts
            // ObjectList afterwards.
            List<String> msData = new ArrayList<String>(hm.values());

            // Each raw value is parsed again into milliseconds and paired with its UTC label. The
            // null session list marks a date-only entry: getPageTitle shows its date as is, and
            // the merge in onCreateView replaces it when a session entry falls on the same day.
            for (int i = 0; i < msData.size(); i++) {
                String msDate = "";
                String date = msData.get(i);
                String separator = "";
                if (date.contains("-")) {
                    separator = "-";
                } else if (date.contains("+")) {
                    separator = "+";
                }
                if (separator.equals("-")) {
                    int indexStart = date.indexOf("(");
                    if (indexStart == -1) {
                        indexStart = date.indexOf("(-");
                    }
                    int indexEnd = date.lastIndexOf("-");
                    String R_SessionTime = date.substring(indexStart + 1, indexEnd);
                    long milis_string1 = Long.valueOf(R_SessionTime);
                    Date date1 = new Date(milis_string1);
                    msDate = sdf.format(date1);
                    ObjectList.add(new DateAndSessionList(msDate, null, milis_string1));
                } else if (separator.equals("+")) {
                    int indexStart = date.indexOf("(");
                    int indexEnd = date.indexOf("+");
                    String R_SessionTime = date.substring(indexStart + 1, indexEnd);

                    long milis_string1 = Long.valueOf(R_SessionTime);
                    Date date1 = new Date(milis_string1);
                    msDate = sdf.format(date1);
                    ObjectList.add(new DateAndSessionList(msDate, null, milis_string1));
                } else {
                    long milis_string = Long.valueOf(msData.get(i));
                    Date date1 = new Date(milis_string);
                    msDate = sdf.format(date1);
                    ObjectList.add(new DateAndSessionList(msDate, null, milis_string));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a raw date to the getDateSecond value of the ObjectList entry on the same "MMMM dd,
     * yyyy" day, returned as a decimal string; without a match the input comes back unchanged. The
     * formatter has no time zone set, so days follow the device's zone. It only sees entries
     * already in ObjectList, which during a load are those added so far by activityListOfObject.
     */
    public String getAgendaLongDate(String Dt) {

        String separator = "";
        if (Dt.contains("-")) {
            separator = "-";
        } else if (Dt.contains("+")) {
            separator = "+";
        }
        String msDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        // With no separator the string is a plain millisecond count. Otherwise the number runs
        // from after the first "(" to the last occurrence of the separator, for "+" as well;
        // getEventDate uses the first "+" instead.
        if (separator.equals("")) {
            long milis_string = Long.valueOf(Dt);
            Date date = new Date(milis_string);
            msDate = sdf.format(date);
        } else {
            int indexStart = Dt.indexOf("(");
            int indexEnd = Dt.lastIndexOf(separator);
            String R_SessionTime = Dt.substring(indexStart + 1, indexEnd);
            long milis_string1 = Long.valueOf(R_SessionTime);
            Date date = new Date(milis_string1);
            msDate = sdf.format(date);
        }
        // Example: input "1000" and an entry whose getDateSecond is 900, formatting to the same
        // day, give "900". The first such entry wins.
        for (DateAndSessionList list : ObjectList) {
            String date = sdf.format(new Date(list.getDateSecond()));
            if (date.equalsIgnoreCase(msDate)) {
                Dt = list.getDateSecond() + "";
                break;
            }
        }
        return Dt;
    }

    /**
     * Builds one DateAndSessionList with a session list for each distinct Activity_Date string in
     * Activity_Favorite for this event, of any favourite type. For each string,
     * getActivityListByDate returns every non-deleted favourite on that day, and their times
     * become 24-hour numbers in FavActivities. Two different raw strings on the same day give two
     * entries with the same sessions, and the merge in onCreateView keeps the first.
     */
    public void activityListOfObject() {

        Set<String> dateList = new HashSet<String>();

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName"},
                    "Event_Key = ?", new String[]{ekey}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    // A set of raw strings: exact duplicates collapse, but different strings for
                    // one day do not.
                    dateList.add(cursor.getString(1));
                    cursor.moveToNext();
                }

                for (String d : dateList) {

                    ArrayList<ActivitiesClass> list = getActivityListByDate(d);
                    ArrayList<FavActivities> pojoArrListTemp = new ArrayList<FavActivities>();
                    for (int i = 0; i < list.size(); i++) {
                        // d is overwritten with each activity's own date, normalised by
                        // getAgendaLongDate. After the loop, the entry is keyed by the last
                        // activity's date, or by the original favourite string when the day has no
                        // activities.
                        d = list.get(i).getEAC_Date();
                        d = getAgendaLongDate(d);
                        // Hours and minutes stay 0 when a time is missing.
                        int StH = 0, StM = 0, EdH = 0, EdM = 0;

                        if (NetworkCheck.nullCheck(list.get(i).getEAC_StartTime())) {
                            String[] S_TempArray = list.get(i).getEAC_StartTime().split(":");
                            // "hh:mm AM/PM" to 24-hour values. Example: "02:30 PM" gives StH 14
                            // and StM 30. "12:10 PM" stays 12, and "12:10 AM" gives 0.
                            StH = Integer.parseInt(S_TempArray[0].replaceFirst("^0", ""));

                            if (S_TempArray[1].contains("PM")) {
                                if (StH < 12) {
                                    StH = StH + 12;
                                }
                            } else if (S_TempArray[1].contains("AM") && StH == 12) {
                                StH = 0;
                            }
                            S_TempArray = S_TempArray[1].split(" ");
                            StM = Integer.parseInt(S_TempArray[0].replaceFirst("^0", ""));
                        }

                        // End times get the same PM rule but no AM rule. "12:15 AM" keeps EdH at
                        // 12, and "05:45 PM" gives EdH 17 and EdM 45.
                        if (NetworkCheck.nullCheck(list.get(i).getEAC_EndTime())) {
                            String[] E_TempArray = list.get(i).getEAC_EndTime().split(":");
                            EdH = Integer.parseInt(E_TempArray[0].replaceFirst("^0", ""));

                            if (E_TempArray[1].contains("PM")) {
                                if (EdH < 12) {
                                    EdH = EdH + 12;
                                }
                            }
                            E_TempArray = E_TempArray[1].split(" ");
                            EdM = Integer.parseInt(E_TempArray[0].replaceFirst("^0", ""));
                        }
                        // FavActivities takes start hour, end hour, start minute and end minute in
                        // that order. It then takes the name, the location, the original start and
                        // end strings, the key, the type and the two UTC date-times.
                        pojoArrListTemp.add(new FavActivities(StH, EdH, StM, EdM, list.get(i).getEAC_ActivityName(), list.get(i).getActivityLocation(), list.get(i).getEAC_StartTime(), list.get(i).getEAC_EndTime(),
                                list.get(i).getEAC_EventActivityKEY(), list.get(i).getType(), list.get(i).getStartDateTimeUTC(), list.get(i).getEndDateTimeUTC()));
                    }
                    // The entry's millisecond value is parsed from d by the rules of
                    // getAgendaLongDate.
                    String separator = "";
                    if (d.contains("-")) {
                        separator = "-";
                    } else if (d.contains("+")) {
                        separator = "+";
                    }
                    if (separator.equals("")) {
                        long milis_string = Long.valueOf(d);
                        ObjectList.add(new DateAndSessionList(d, pojoArrListTemp, milis_string));
                    } else {
                        int indexStart = d.indexOf("(");
                        int indexEnd = d.lastIndexOf(separator);
                        String R_SessionTime = d.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        ObjectList.add(new DateAndSessionList(d, pojoArrListTemp, milis_string1));
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Linear search of the event's agendas for a case-insensitive key match. Returns null when
     * eventInfo is null, when nothing matches, or when the lookup throws, for example on a missing
     * agenda list.
     */
    public EventAgendaListModels.Agendas getAgendaObject(EventInfo eventInfo, String Key) {
        try {
            if (eventInfo != null) {
                if (eventInfo.getAgendaListObject().getAG().size() > 0) {
                    for (EventAgendaListModels.Agendas md : eventInfo.getAgendaListObject().getAG()) {
                        if (md.getEAG_EventAgendaKEY().equalsIgnoreCase(Key)) {
                            return md;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds day entries from Agenda_Favorite using the agenda details in Info.json. When an
     * agenda item's millisecond value equals that of an entry already in ObjectList, the item is
     * appended to that entry's list, and the entry added for this day then shares that same list
     * object. Otherwise items collect in a fresh list. Unlike activityListOfObject, dates do not
     * pass through getAgendaLongDate, so matching needs exactly the same millisecond value.
     */
    public void agendaListOfObject() {

        Set<String> dateList = new HashSet<String>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Name", "Agenda_Date", "Agenda_Time_Start",
                            "Agenda_Time_End", "Agenda_Key", "Agenda_EventId"},
                    "Event_Key = ?", new String[]{ekey}, null, null, null);

            // The event file is read only when agenda favourites exist. If it cannot be read,
            // eventinfo is null, getAgendaObject returns null for every row, and each day ends up
            // with an empty list.
            if (cursor.getCount() > 0) {
                /*********** Eventinfo *************/
                File directory = new File(getActivity().getApplicationContext().getFilesDir().toString(),
                        "/" + ekey + "/Info.json");
                Gson gson = new GsonBuilder().create();
                EventInfo eventinfo = null;
                try {
                    eventinfo = FileUtils.readJsonFile(gson, directory, EventInfo.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                /*********** Eventinfo *************/

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    dateList.add(cursor.getString(1));
                    cursor.moveToNext();
                }

                for (String d : dateList) {
                    ArrayList<ActivitiesClass> list = getAgendaListByDate(d, eventinfo);
                    ArrayList<FavActivities> pojoArrListTemp = new ArrayList<FavActivities>();
                    for (int i = 0; i < list.size(); i++) {
                        // d becomes the agenda's own date; the entry added after the loop uses the
                        // last one.
                        d = list.get(i).getEAC_Date();

                        // The time rules match activityListOfObject: a 12 AM hour becomes 0 only
                        // for start times.
                        int StH = 0, StM = 0, EdM = 0, EdH = 0;
                        if (NetworkCheck.nullCheck(list.get(i).getEAC_StartTime())) {
                            String[] S_TempArray = list.get(i).getEAC_StartTime().split(":");
                            StH = Integer.parseInt(S_TempArray[0].replaceFirst("^0", ""));

                            if (S_TempArray[1].contains("PM")) {
                                if (StH < 12) {
                                    StH = StH + 12;
                                }
                            } else if (S_TempArray[1].contains("AM") && StH == 12) {
                                StH = 0;
                            }
                            S_TempArray = S_TempArray[1].split(" ");
                            StM = Integer.parseInt(S_TempArray[0].replaceFirst("^0", ""));
                        }

                        if (NetworkCheck.nullCheck(list.get(i).getEAC_EndTime())) {
                            String[] E_TempArray = list.get(i).getEAC_EndTime().split(":");
                            EdH = Integer.parseInt(E_TempArray[0].replaceFirst("^0", ""));

                            if (E_TempArray[1].contains("PM")) {
                                if (EdH < 12) {
                                    EdH = EdH + 12;
                                }
                            }
                            E_TempArray = E_TempArray[1].split(" ");
                            EdM = Integer.parseInt(E_TempArray[0].replaceFirst("^0", ""));
                        }

                        String separator = "";
                        if (d.contains("-")) {
                            separator = "-";
                        } else if (d.contains("+")) {
                            separator = "+";
                        }
                        if (separator.equals("")) {
                            long milis_string = Long.valueOf(d);
                            boolean temp = false;
                            // Only the first entry with an equal value is used. pojoArrListTemp
                            // then points at that entry's list, so later items of this day also go
                            // into it, whether or not they match.
                            for (DateAndSessionList das : ObjectList) {
                                if (das.getDateSecond() == milis_string) {
                                    int k = ObjectList.indexOf(das);
                                    pojoArrListTemp = ObjectList.get(k).getListOfSession();
                                    pojoArrListTemp.add(new FavActivities(StH, EdH, StM, EdM, list.get(i).getEAC_ActivityName(), list.get(i).getActivityLocation(), list.get(i).getEAC_StartTime(), list.get(i).getEAC_EndTime(),
                                            list.get(i).getEAC_EventActivityKEY(), list.get(i).getType(), list.get(i).getStartDateTimeUTC(), list.get(i).getEndDateTimeUTC()));
                                    temp = true;
                                    break;
                                }
                            }
                            if (!temp) {
                                pojoArrListTemp.add(new FavActivities(StH, EdH, StM, EdM, list.get(i).getEAC_ActivityName(), list.get(i).getActivityLocation(), list.get(i).getEAC_StartTime(), list.get(i).getEAC_EndTime(),
                                        list.get(i).getEAC_EventActivityKEY(), list.get(i).getType(), list.get(i).getStartDateTimeUTC(), list.get(i).getEndDateTimeUTC()));
                            }
                        } else {
                            int indexStart = d.indexOf("(");
                            int indexEnd = d.lastIndexOf(separator);
                            String R_SessionTime = d.substring(indexStart + 1, indexEnd);
                            long milis_string1 = Long.valueOf(R_SessionTime);
                            boolean temp = false;
                            for (DateAndSessionList das : ObjectList) {
                                if (das.getDateSecond() == milis_string1) {
                                    int k = ObjectList.indexOf(das);
                                    pojoArrListTemp = ObjectList.get(k).getListOfSession();
                                    pojoArrListTemp.add(new FavActivities(StH, EdH, StM, EdM, list.get(i).getEAC_ActivityName(), list.get(i).getActivityLocation(), list.get(i).getEAC_StartTime(), list.get(i).getEAC_EndTime(),
                                            list.get(i).getEAC_EventActivityKEY(), list.get(i).getType(), list.get(i).getStartDateTimeUTC(), list.get(i).getEndDateTimeUTC()));
                                    temp = true;
                                    break;
                                }
                            }
                            if (!temp) {
                                pojoArrListTemp.add(new FavActivities(StH, EdH, StM, EdM, list.get(i).getEAC_ActivityName(), list.get(i).getActivityLocation(), list.get(i).getEAC_StartTime(), list.get(i).getEAC_EndTime(),
                                        list.get(i).getEAC_EventActivityKEY(), list.get(i).getType(), list.get(i).getStartDateTimeUTC(), list.get(i).getEndDateTimeUTC()));
                            }
                        }

                    }
                    // The new entry takes d from the last agenda processed, or the original
                    // favourite string if the day had none.
                    String separator = "";
                    if (d.contains("-")) {
                        separator = "-";
                    } else if (d.contains("+")) {
                        separator = "+";
                    }
                    if (separator.equals("")) {
                        long milis_string = Long.valueOf(d);
                        ObjectList.add(new DateAndSessionList(d, pojoArrListTemp, milis_string));
                    } else {
                        int indexStart = d.indexOf("(");
                        int indexEnd = d.lastIndexOf(separator);
                        String R_SessionTime = d.substring(indexStart + 1, indexEnd);
                        long milis_string1 = Long.valueOf(R_SessionTime);
                        ObjectList.add(new DateAndSessionList(d, pojoArrListTemp, milis_string1));
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Reads every agenda favourite of the event, not only those on gDate, and keeps the ones whose
     * agenda date has the same "EEEE, MMMM dd" label as gDate. Details come from the matching
     * agenda in eventInfo, and rows with no agenda there are skipped. Items get type "AGE" and an
     * empty location. Opens and closes the database itself.
     */
    public ArrayList<ActivitiesClass> getAgendaListByDate(String gDate, EventInfo eventInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.query("Agenda_Favorite", new String[]{"Agenda_Name", "Agenda_Date",
                        "Agenda_Time_Start", "Agenda_Time_End", "Agenda_Key", "Agenda_EventId"},
                "Event_Key = ?", new String[]{ekey}, null, null, null);
        c.moveToFirst();
        ArrayList<ActivitiesClass> aList = new ArrayList<ActivitiesClass>();
        for (int i = 0; i < c.getCount(); i++) {
            ActivitiesClass mObj = new ActivitiesClass();

            EventAgendaListModels.Agendas egm = getAgendaObject(eventInfo, c.getString(4));
            // The cursor must be advanced before continue; otherwise the next pass would read the
            // same row again.
            if (egm == null) {
                c.moveToNext();
                continue;
            }

            mObj.setEAC_ActivityName(egm.getEAG_Activity());
            mObj.setEAC_Date(egm.getEAG_Date());
            mObj.setEAC_StartTime(egm.getEAG_StartTime());
            mObj.setEAC_EndTime(egm.getEAG_EndTime());
            mObj.setEndDateTimeUTC(egm.getEndDateTimeUTC());
            mObj.setStartDateTimeUTC(egm.getStartDateTimeUTC());
            mObj.setActivityLocation("");
            mObj.setEAC_EventActivityKEY(c.getString(4));
            mObj.setType("AGE");
            // A date that fails to format skips only this row.
            try {
                String separator = "";
                if (mObj.getEAC_Date().contains("-")) {
                    separator = "-";
                } else if (mObj.getEAC_Date().contains("+")) {
                    separator = "+";
                }
                String ObjDate = NetworkCheck.getDateStringInStringFormat(separator, mObj.getEAC_Date(), "EEEE, MMMM dd");

                String dateSeparator = "";
                if (gDate.contains("-")) {
                    dateSeparator = "-";
                } else if (gDate.contains("+")) {
                    dateSeparator = "+";
                }
                String matchdate = NetworkCheck.getDateStringInStringFormat(dateSeparator, gDate, "EEEE, MMMM dd");
                if (ObjDate.equalsIgnoreCase(matchdate)) {
                    aList.add(mObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.moveToNext();
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return aList;
    }

    /**
     * Returns the non-deleted Activity_Favorite rows of this event that fall on the same "EEEE,
     * MMMM dd" day as gDate. For types null, "AF", "PF" and "RF", the name, date and times come
     * from the activity in ActivityClassSingleton found by Activity_Key. For any other type they
     * come from the row itself. Location, key and type come from the row for every type.
     */
    public ArrayList<ActivitiesClass> getActivityListByDate(String gDate) {

        ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name",
                        "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName", "Favorited_Type"},
                "Event_Key = ? and Activity_Is_Deleted_ = ? ", new String[]{ekey, "0"}, null, null, null);
        c.moveToFirst();
        ArrayList<ActivitiesClass> aList = new ArrayList<ActivitiesClass>();
        for (int i = 0; i < c.getCount(); i++) {
            ActivitiesClass mObj = new ActivitiesClass();
            String Fav_Type = c.getString(8);
            if (Fav_Type == null || Fav_Type.equals("AF") || Fav_Type.equals("PF") || Fav_Type.equals("RF")) {
                ActivitiesModel.ActivitiesList eac = act_instance.getActivityModel(c.getString(5));
                mObj.setEndDateTimeUTC(eac.getEndDateTimeUTC());
                mObj.setStartDateTimeUTC(eac.getStartDateTimeUTC());
                mObj.setEAC_StartTime(eac.getEAC_StartTime());
                mObj.setEAC_EndTime(eac.getEAC_EndTime());
                mObj.setEAC_ActivityName(eac.getEAC_ActivityName());
                mObj.setEAC_Date(eac.getEAC_Date());
            } else {
                mObj.setEAC_StartTime(c.getString(2));
                mObj.setEAC_EndTime(c.getString(3));
                mObj.setEAC_ActivityName(c.getString(0));
                mObj.setEAC_Date(c.getString(1));
            }
            mObj.setActivityLocation(c.getString(4));
            mObj.setEAC_EventActivityKEY(c.getString(5));
            mObj.setType(c.getString(8));

            // A date that fails to format skips only this row.
            try {
                String separator = "";
                if (mObj.getEAC_Date().contains("-")) {
                    separator = "-";
                } else if (mObj.getEAC_Date().contains("+")) {
                    separator = "+";
                }
                String ObjDate = NetworkCheck.getDateStringInStringFormat(separator, mObj.getEAC_Date(), "EEEE, MMMM dd");

                String dateSeparator = "";
                if (gDate.contains("-")) {
                    dateSeparator = "-";
                } else if (gDate.contains("+")) {
                    dateSeparator = "+";
                }
                String matchdate = NetworkCheck.getDateStringInStringFormat(dateSeparator, gDate, "EEEE, MMMM dd");
                if (ObjDate.equalsIgnoreCase(matchdate)) {
                    aList.add(mObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.moveToNext();
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return aList;
    }

    /**
     * Appointment pager adapter: one MyTabFragment per ObjectList entry, each handed this outer
     * fragment and its page index.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            try {
                fragment = new MyTabFragment(ExhibitorScheduleFragment.this);
                Bundle args = new Bundle();
                args.putInt("position", i);
                fragment.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        /**
         * The page count follows ObjectList, so the adapter has to be replaced or notified if the
         * list changes while pages are shown.
         */
        @Override
        public int getCount() {
            return ObjectList.size();
        }

        /**
         * Session entries hold a raw date and are formatted into a label; date-only entries
         * already hold the label.
         */
        public CharSequence getPageTitle(int position) {
            String separator = "";
            if (ObjectList.get(position).getDate().contains("-")) {
                separator = "-";
            } else if (ObjectList.get(position).getDate().contains("+")) {
                separator = "+";
            }
            if (ObjectList.get(position).getListOfSession() != null)
                return NetworkCheck.getDateStringInStringFormat(separator, ObjectList.get(position).getDate(), "EEEE, MMMM dd");
            else
                return ObjectList.get(position).getDate();
        }

        /**
         * Returning null keeps no saved page state for this pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * One day of exhibitor slots in a single-day WeekView. The day is ObjectList[position], and
     * its slots are the AppointMAp list whose key formats to the same label. Clicking a slot whose
     * event name is not "0" opens the appointment form.
     */
    public static class MyTabFragment extends Fragment implements WeekView.MonthChangeListener, WeekView.EventClickListener {
        DateAndSessionList dateAndSessionList = null;
        private WeekView mWeekView;
        int[] COLORS;
        int position = 0;
        /**
         * Bundle key for position. The saved value is read back in onActivityCreated, which runs
         * after onCreateView has already set position from the arguments.
         */
        String Key = "=";
        View innerView = null;

        /**
         * Parent set through the constructor; it is null when the system recreates the page
         * through the no-argument constructor.
         */
        ExhibitorScheduleFragment instance;

        public MyTabFragment() {
        }

        public MyTabFragment(ExhibitorScheduleFragment ins) {
            this.instance = ins;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Restores position saved in onSaveInstanceState; the day shown was already chosen from
         * the arguments.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, position);
        }

        /**
         * Builds the page: it finds this day's entry and slot list, scrolls to the first slot's
         * hour and configures the WeekView, which then asks onMonthChange for its events.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // A page the fragment manager restored is never shown: saveState() keeps no page
            // state, so the pager builds new pages through getItem.
            if (instance == null)
                return null;
            innerView = inflater.inflate(R.layout.layout_exhibitorschedule_innertabs, null);
            position = getArguments().getInt("position");
            mWeekView = (WeekView) innerView.findViewById(R.id.weekView);
            position = getArguments().getInt("position");
            // position must be a valid index into the parent's current ObjectList.
            dateAndSessionList = instance.ObjectList.get(position);

            mWeekView.setOnEventClickListener(this);
            // Ten colours that onMonthChange cycles across open slots.
            COLORS = new int[]{getResources().getColor(R.color.event_color_01),
                    getResources().getColor(R.color.event_color_02),
                    getResources().getColor(R.color.event_color_03),
                    getResources().getColor(R.color.event_color_04),
                    getResources().getColor(R.color.event_color_05),
                    getResources().getColor(R.color.event_color_06),
                    getResources().getColor(R.color.event_color_07),
                    getResources().getColor(R.color.event_color_08),
                    getResources().getColor(R.color.event_color_09),
                    getResources().getColor(R.color.event_color_10)
            };

            // Keys are matched by formatted label in the device's time zone, and only the first
            // matching key's list is used. When several keys fall on one day, the HashMap's
            // iteration order decides which one.
            ArrayList<Long> keys = new ArrayList<Long>(instance.AppointMAp.keySet());
            CharSequence mData = DateFormat.format("EEEE, MMMM dd", dateAndSessionList.getDateSecond());

            ArrayList<ExhibitorSchedule.Schedule> mList = new ArrayList<ExhibitorSchedule.Schedule>();
            for (Long key : keys) {
                CharSequence keyDate = DateFormat.format("EEEE, MMMM dd", key);
                if (mData.toString().equalsIgnoreCase(keyDate.toString())) {
                    mList = instance.AppointMAp.get(key);
                    break;
                }
            }
            if (mList != null) {
                if (mList.size() > 0) {
                    // Start times are read as "h:mm AM/PM". Example: "02:00 PM" scrolls to hour
                    // 14, while "12:30 PM" stays 12, and "12:30 AM" is also 12 because no AM rule
                    // applies here.
                    String[] Shh = mList.get(0).getStartTime().split(" ");
                    int hhs = Integer.parseInt(Shh[0].split(":")[0]);
                    if (Shh[1].equalsIgnoreCase("PM")) {
                        if (hhs != 12)
                            hhs = hhs + 12;
                    }
                    mWeekView.setmScrollToHour(hhs);
                }
            }
            mWeekView.setMonthChangeListener(this);
            setupDateTimeInterpreter(false);
            // One visible day, a 12 dp column gap, 14 sp hour labels and 16 sp event text, each
            // converted to pixels for this display.
            mWeekView.setNumberOfVisibleDays(1);
            mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
            mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            return innerView;
        }

        /**
         * The column header reads as an upper-cased short weekday plus " M/d", or the weekday's
         * first letter only when shortDate is true. Hour labels use a 12-hour clock: 0 gives "12
         * AM", 9 gives "9 AM", 12 gives "12 PM" and 15 gives "3 PM".
         */
        private void setupDateTimeInterpreter(final boolean shortDate) {
            mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                    String weekday = weekdayNameFormat.format(date.getTime());
                    SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());
                    if (shortDate)
                        weekday = String.valueOf(weekday.charAt(0));
                    return weekday.toUpperCase() + format.format(date.getTime());
                }

                @Override
                public String interpretTime(int hour, int minutes) {

                    if (hour > 11) {
                        if (hour == 12) {
                            return "12 PM";
                        } else
                            return (hour - 12) + " PM";
                    } else {
                        if (hour == 0) {
                            return "12 AM";
                        } else
                            return hour + " AM";
                    }
                }
            });
        }

        /**
         * Rebuilds the parent's shared events list from this page's slot list and returns it; the
         * requested year and month are not used. Ids restart at 1 on every call. Every page
         * returns the same list object and clears it on each call.
         */
        @Override
        public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {

            if (instance.events != null) {
                instance.events.clear();
            }
            try {
                ArrayList<Long> keys = new ArrayList<Long>(instance.AppointMAp.keySet());
                CharSequence mData = DateFormat.format("EEEE, MMMM dd", dateAndSessionList.getDateSecond());

                ArrayList<ExhibitorSchedule.Schedule> mList = new ArrayList<ExhibitorSchedule.Schedule>();
                for (Long key : keys) {
                    CharSequence keyDate = DateFormat.format("EEEE, MMMM dd", key);
                    if (mData.toString().equalsIgnoreCase(keyDate.toString())) {
                        mList = instance.AppointMAp.get(key);
                        break;
                    }
                }
                if (mList != null) {
                    int id = 1;
                    int j = 0;
                    for (ExhibitorSchedule.Schedule temp : mList) {
                        // The slot's day comes from its millisecond date; the hour and minute are
                        // then replaced with the parsed start time, in the device's time zone.
                        long mSessionDate = instance.getLongDate(temp);
                        String[] startDate = temp.getStartTime().split(" ");
                        String[] parts = startDate[0].split(":");
                        String typeOfTime = startDate[1];
                        int hour = Integer.parseInt(parts[0]);
                        try {
                            // Example: "01:15 PM" gives 13, "12:15 PM" stays 12 and "12:15 AM"
                            // gives 0.
                            if (typeOfTime.equalsIgnoreCase("PM")) {
                                if (hour != 12)
                                    hour = hour + 12;

                                if (hour == 24)
                                    hour = 0;
                            } else if (typeOfTime.equalsIgnoreCase("AM")) {
                                if (hour == 12)
                                    hour = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String[] endDate = temp.getEndTime().split(" ");
                        String[] endTime = endDate[0].split(":");
                        String typeOfTimes = endDate[1];
                        // The end time is converted by the same rules.
                        int hours = Integer.parseInt(endTime[0]);
                        try {
                            if (typeOfTimes.equalsIgnoreCase("PM")) {
                                if (hours != 12)
                                    hours = hours + 12;

                                if (hours == 24)
                                    hours = 0;
                            } else if (typeOfTimes.equalsIgnoreCase("AM")) {
                                if (hours == 12)
                                    hours = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Calendar startTime = Calendar.getInstance();
                        startTime.setTimeInMillis(mSessionDate);
                        startTime.set(Calendar.HOUR_OF_DAY, hour);
                        startTime.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
                        // The end is cloned from the start, so it lies on the same day with only
                        // the hour and minute replaced.
                        Calendar endTimeTemp = (Calendar) startTime.clone();
                        endTimeTemp.set(Calendar.HOUR_OF_DAY, hours);
                        endTimeTemp.set(Calendar.MINUTE, Integer.parseInt(endTime[1]));

                        WeekViewEvent event = new WeekViewEvent(id, temp.getNoOfSlots(), startTime, endTimeTemp, temp.getFormattedDate(),
                                temp.getExhibitorAppointmentHeaderKey(), temp.getStartTime(), temp.getEndTime(), temp.getDate());

                        // The colour index wraps after ten coloured slots. Slots whose NoOfSlots
                        // is "0" are drawn gray and do not advance the index. Example: counts "2",
                        // "0", "3" get COLORS[0], gray, then COLORS[1].
                        if (j >= COLORS.length) {
                            j = 0;
                        }
                        if (!temp.getNoOfSlots().equals("0")) {
                            event.setColor(COLORS[j]);
                            j++;
                        } else {
                            event.setColor(Color.GRAY);
                        }
                        instance.events.add(event);
                        id = id + 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance.events;

        }

        /**
         * Opens ViewEditAppointmentFragment in create mode, with isEdit false and an empty
         * PrimaryKey, for the clicked slot. It passes the slot's date, formatted start and end,
         * header key and long date, and pushes the form through the parent's mainFragmentActivity.
         */
        @Override
        public void onEventClick(WeekViewEvent event, RectF eventRect) {
            if (!event.getName().equals("0")) {
                Fragment viewEditFragment = new ViewEditAppointmentFragment();
                Bundle args = new Bundle();
                args.putString("exhibitorKey", instance.ExhibitorKey);
                args.putString("ExhibitorName", instance.ExhibitorName);
                args.putString("Date", event.getDate());
                args.putString("StartTime", event.getFormatedStartTime());
                args.putString("EndTime", event.getFormatedEndTime());
                args.putString("HeaderKey", event.getExhibitorAppointmentHeaderKey());
                args.putString("LongDate", event.getLongdate());
                args.putBoolean("isEdit", false);
                args.putString("PrimaryKey", "");
                viewEditFragment.setArguments(args);
                instance.mainFragmentActivity.pushFragments(viewEditFragment, true, true, false);
            }

        }
    }

    /**
     * Calendar pager adapter: one MyCalendarFragment per ObjectList entry, with page titles built
     * as in SectionsPagerAdapter.
     */
    public class SectionsPagerAdapterCalendar extends FragmentStatePagerAdapter {

        public SectionsPagerAdapterCalendar(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            try {
                fragment = new MyCalendarFragment(ExhibitorScheduleFragment.this);
                Bundle args = new Bundle();
                args.putInt("position", i);
                fragment.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return ObjectList.size();
        }

        public CharSequence getPageTitle(int position) {
            String separator = "";
            if (ObjectList.get(position).getDate().contains("-")) {
                separator = "-";
            } else if (ObjectList.get(position).getDate().contains("+")) {
                separator = "+";
            }
            if (ObjectList.get(position).getListOfSession() != null)
                return NetworkCheck.getDateStringInStringFormat(separator, ObjectList.get(position).getDate(), "EEEE, MMMM dd");
            else
                return ObjectList.get(position).getDate();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * One day of the user's saved sessions on an hourly grid. Each session is a block in the row
     * of its start hour. Tapping a block opens a dialog whose buttons depend on its type: "CF"
     * offers profile and delete, "EA" opens the appointment form directly, and "AGE" and other
     * types offer adding to or removing from the phone calendar plus a details page.
     */
    public static class MyCalendarFragment extends Fragment {
        DateAndSessionList CalList = null;
        int position = 0;
        View rootView = null;
        /**
         * Block last tapped. The calendar actions read its texts, including when they run later
         * from a permission result.
         */
        View clickedView = null;
        /**
         * Phone calendar event id of the tapped session as stored in the database; "0" means it
         * has no phone event yet.
         */
        String EventId = "";
        /**
         * Start and end in milliseconds, computed when an "AGE" or activity block is tapped and
         * used when inserting the phone event.
         */
        long startMils = 0L;
        long endMils = 0L;

        ExhibitorScheduleFragment instance;

        public MyCalendarFragment() {
        }

        public MyCalendarFragment(ExhibitorScheduleFragment ins) {
            this.instance = ins;
        }

        /**
         * Restored pages aside, this builds the grid first and then places the day's sessions into
         * it, so the row lookup by hour below finds existing rows.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Restored by the fragment manager: never shown, see MyTabFragment.
            if (instance == null)
                return null;
            rootView = inflater.inflate(R.layout.calendar_tab_list_items,
                    container, false);
            position = getArguments().getInt("position");
            CalList = instance.ObjectList.get(position);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.calenderMainLayout);
            linearLayout.removeAllViews();

            // Builds 25 rows so that the row index equals the hour, which lets
            // getChildAt(startHour) below land in the right row. Labels read "12 AM", "1 AM" to
            // "11 AM", "Noon", "1 PM" to "11 PM", and a final "12 AM" row whose session area is
            // hidden. Tags hold the hour as a string.
            for (int j = 0; j < 25; j++) {
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater1.inflate(R.layout.my_calender_time_frame, null);
                TextView time = (TextView) view.findViewById(R.id.startTime);
                LinearLayout mylinearLayout = (LinearLayout) view.findViewById(R.id.ll_for_add_session);
                if (j < 12) {
                    if (j == 0) {
                        time.setText("12 AM");
                        time.setTag("0");
                        mylinearLayout.setTag("0");
                    } else {
                        if (j < 10) {
                            time.setText(j + " AM");
                        } else {
                            time.setText(j + " AM");
                        }
                        time.setTag(""
                                + j);
                        mylinearLayout.setTag(""
                                + j);
                    }
                } else {
                    if (j == 24) {
                        time.setText("12 AM");
                        time.setGravity(Gravity.TOP);
                        time.setTag(""
                                + j);
                        mylinearLayout.setVisibility(View.GONE);
                    } else if (j > 12) {
                        time.setText((j - 12) + " PM");
                        time.setTag(""
                                + j);
                        mylinearLayout.setTag(""
                                + j);
                    } else if (j == 12) {
                        time.setText("Noon");
                        time.setTag(""
                                + j);
                        mylinearLayout.setTag(""
                                + j);
                    }
                }
                linearLayout.addView(view);
            }

            // TopTime is the start hour of the first session in list order and drives the initial
            // scroll.
            int TopTime = 0;
            // Date-only days have a null session list and show just the empty grid.
            if (CalList.getListOfSession() != null) {
                for (int i = 0; i < CalList.getListOfSession().size(); i++) {
                    int startTime = CalList.getListOfSession().get(i).getStH();
                    if (i == 0) {
                        TopTime = startTime;
                    }
                    // StH has to lie between 0 and 24; the end hour plays no part in placement.
                    View calView = linearLayout.getChildAt(startTime);
                    LinearLayout MyLinearLayout1 = (LinearLayout) calView.findViewById(R.id.ll_for_add_session);

                    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater1.inflate(R.layout.calender_session, null);

                    // Type picks the block style. "CF" and "EA" have their own gradients and text
                    // colours, while "AGE" and any other type share the default gradient and the
                    // header text colour. Builds above API 15 use setBackground, older ones
                    // setBackgroundDrawable.
                    final String Type = CalList.getListOfSession().get(i).getType();
                    if (Type != null && Type.equals("CF")) {
                        if (Build.VERSION.SDK_INT > 15) {
                            view.setBackground(thm.getGradientCustomScheduleColorWithRound());
                        } else {
                            view.setBackgroundDrawable(thm.getGradientCustomScheduleColorWithRound());
                        }
                    } else if (Type != null && Type.equals("EA")) {
                        if (Build.VERSION.SDK_INT > 15) {
                            view.setBackground(thm.getGradientExhibitorAppointmentColorWithRound());
                        } else {
                            view.setBackgroundDrawable(thm.getGradientExhibitorAppointmentColorWithRound());
                        }
                    } else if (Type != null && Type.equals("AGE")) {
                        if (Build.VERSION.SDK_INT > 15) {
                            view.setBackground(thm.getGradientColorWithRound());
                        } else {
                            view.setBackgroundDrawable(thm.getGradientColorWithRound());
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 15) {
                            view.setBackground(thm.getGradientColorWithRound());
                        } else {
                            view.setBackgroundDrawable(thm.getGradientColorWithRound());
                        }
                    }
                    // The hidden key text carries the activity, agenda or appointment key to the
                    // click handlers and to the calendar methods.
                    final TextView eact = (TextView) view.findViewById(R.id.activityKeyTextView);
                    eact.setText(CalList.getListOfSession().get(i).getEventActivityKey());
                    TextView startTimex = (TextView) view.findViewById(R.id.start_minute);
                    TextView session = (TextView) view.findViewById(R.id.session);
                    TextView location = (TextView) view.findViewById(R.id.location);
                    TextView endTime = (TextView) view.findViewById(R.id.end_time);
                    if (Type != null && Type.equals("CF")) {
                        startTimex.setTextColor(thm.getItemHeaderForeColor());
                        session.setTextColor(thm.getItemHeaderForeColor());
                        location.setTextColor(thm.getItemHeaderForeColor());
                        endTime.setTextColor(thm.getItemHeaderForeColor());
                    } else if (Type != null && Type.equals("EA")) {
                        startTimex.setTextColor(thm.getHeaderBackColor());
                        session.setTextColor(thm.getHeaderBackColor());
                        location.setTextColor(thm.getHeaderBackColor());
                        endTime.setTextColor(thm.getHeaderBackColor());
                    } else if (Type != null && Type.equals("AGE")) {
                        startTimex.setTextColor(thm.getHeaderForeColor());
                        session.setTextColor(thm.getHeaderForeColor());
                        location.setTextColor(thm.getHeaderForeColor());
                        endTime.setTextColor(thm.getHeaderForeColor());
                    } else {
                        startTimex.setTextColor(thm.getHeaderForeColor());
                        session.setTextColor(thm.getHeaderForeColor());
                        location.setTextColor(thm.getHeaderForeColor());
                        endTime.setTextColor(thm.getHeaderForeColor());
                    }

                    // The time range "start-end" is shown in the start view, which is why the end
                    // view is hidden.
                    startTimex.setText(CalList.getListOfSession().get(i).getOriStartTime() + "-" + CalList.getListOfSession().get(i).getOriEndTime());
                    session.setText(CalList.getListOfSession().get(i).getSessionName());
                    location.setText(CalList.getListOfSession().get(i).getActivityLocation());
                    endTime.setVisibility(View.GONE);
                    // Zero width with weight 0.1 lets several blocks starting in the same hour
                    // share the row side by side. The margins are set on the same params object
                    // after it has been attached.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
                    view.setLayoutParams(params);
                    params.setMargins(0, 2, 1, 0);
                    // Index captured so that the click handler reads this block's UTC times.
                    final int counterpos = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembered for the calendar actions, which may run later from
                            // onRequestPermissionsResult.
                            clickedView = v;
                            // "CF" block: looks up the row's Activity_EventId by favourite type,
                            // event, name and location, taking the last two from the block's
                            // texts. It then offers profile, delete and cancel.
                            if (Type.equals("CF")) {
                                TextView startTimex = null;
                                TextView session = null;
                                TextView location = null;
                                Button profileBtn = null;
                                Button okBtn = null;
                                Button cancelBtn = null;

                                try {
                                    startTimex = (TextView) v.findViewById(R.id.start_minute);
                                    session = (TextView) v.findViewById(R.id.session);
                                    location = (TextView) v.findViewById(R.id.location);

                                    final Dialog customDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                                    final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    try {
                                        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    customDialog.setContentView(R.layout.dialog_box_all_buttons);
                                    customDialog.setCancelable(true);

                                    String seleQ = "Activity_Favorite";
                                    String[] columns = {"Activity_EventId"};
                                    String wherecond = "Favorited_Type = ? and Event_Key = ? and Activity_Name = ? and Location = ?";
                                    String[] wherecon1 = {"CF", ekey, session.getText().toString(), location.getText().toString()};

                                    final Cursor c_ser = db.query(seleQ, columns, wherecond, wherecon1, null, null, null);
                                    DatabaseManager.getInstance().closeOnDismiss(customDialog, c_ser);
                                    c_ser.moveToFirst();
                                    // With no matching row, eventId stays null; the equals check
                                    // below then throws and the catch swallows it, so no dialog
                                    // appears.
                                    String eventId = null;
                                    if (c_ser.getCount() > 0) {
                                        eventId = c_ser.getString(0);
                                    }

                                    profileBtn = (Button) customDialog.findViewById(R.id.dialog_profile);
                                    profileBtn.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                                    profileBtn.setTextColor(thm.getHeaderBackColor());
                                    profileBtn.setVisibility(View.VISIBLE);

                                    okBtn = (Button) customDialog.findViewById(R.id.dialog_ok);
                                    // Delete is offered only when the entry has a phone event id
                                    // other than "0".
                                    if (!eventId.equals("0")) {
                                        okBtn.setText("Delete");
                                        okBtn.setVisibility(View.VISIBLE);
                                    }
                                    cancelBtn = (Button) customDialog.findViewById(R.id.dialog_cancel);
                                    cancelBtn.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                                    cancelBtn.setVisibility(View.VISIBLE);
                                    okBtn.setTextColor(thm.getHeaderBackColor());
                                    cancelBtn.setTextColor(thm.getHeaderBackColor());
                                    TextView titleTxt = (TextView) customDialog.findViewById(R.id.title);
                                    TextView msgTxt = (TextView) customDialog.findViewById(R.id.message);
                                    titleTxt.setText(startTimex.getText().toString());
                                    msgTxt.append(session.getText().toString());
                                    msgTxt.append("\n");
                                    msgTxt.append(location.getText().toString());

                                    profileBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Fragment customActivity = new CustomScheduleActivity();
                                            Bundle args = new Bundle();
                                            args.putString("ekey", ekey);
                                            // The profile button reads the cursor again, so the
                                            // cursor must still be open when that button is
                                            // tapped.
                                            args.putString("CalendarEventId", c_ser.getString(0));
                                            args.putBoolean("isEdit", true);
                                            args.putString("MenuName", "");
                                            customActivity.setArguments(args);
                                            instance.mainFragmentActivity.pushFragments(customActivity, true, true, false);
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    final String savedEventId = eventId;
                                    okBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // On API 23 and up, deletion needs both calendar
                                            // permissions. Without them it asks with request code
                                            // 1, and onRequestPermissionsResult completes the
                                            // delete using EventId and clickedView. In either case
                                            // the cursor and database are closed and the dialog is
                                            // dismissed right away.
                                            if (!savedEventId.equals("0")) {
                                                EventId = c_ser.getString(0);
                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                                                        onCustonScheduleOkClicked();
                                                    } else {
                                                        // Asking through the fragment routes the result to
                                                        // this fragment's onRequestPermissionsResult.
                                                        requestPermissions(
                                                                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                                                1);
                                                    }
                                                } else {
                                                    onCustonScheduleOkClicked();
                                                }
                                                c_ser.close();
                                                DatabaseManager.getInstance().closeDatabase();
                                                if (customDialog != null) {
                                                    customDialog.dismiss();
                                                }
                                            }
                                        }
                                    });

                                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    // show it
                                    if (!getActivity().isFinishing())
                                        customDialog.show();
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                } catch (SQLException s) {
                                    s.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (Type.equals("EA")) {
                                // An "EA" block opens the appointment form in edit mode, keyed by
                                // the block's key; the other arguments are left empty.
                                Fragment df = new ViewEditAppointmentFragment();
                                Bundle args = new Bundle();
                                args.putBoolean("isEdit", true);
                                args.putString("PrimaryKey", eact.getText().toString());
                                args.putString("exhibitorKey", instance.ExhibitorKey);
                                args.putString("ExhibitorName", instance.ExhibitorName);
                                args.putString("Date", "");
                                args.putString("StartTime", "");
                                args.putString("EndTime", "");
                                args.putString("HeaderKey", "");
                                args.putString("LongDate", "");
                                df.setArguments(args);
                                instance.mainFragmentActivity.pushFragments(df, true, true, false);
                            } else if (Type.equals("AGE")) {
                                // "AGE" block: converts the session's UTC start and end, given as
                                // "yyyy-MM-dd HH:mm:ss", into local times. It then shows a dialog
                                // to add or remove the phone event or to open the agenda.
                                TextView startTimex = null;
                                TextView session = null;
                                TextView location = null;
                                Button profileBtn = null;
                                Button okBtn = null;
                                Button cancelBtn = null;

                                try {
                                    startTimex = (TextView) v.findViewById(R.id.start_minute);
                                    session = (TextView) v.findViewById(R.id.session);
                                    location = (TextView) v.findViewById(R.id.location);

                                    final Dialog customDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                                    Calendar cal = Calendar.getInstance();
                                    TimeZone tz = cal.getTimeZone();

                                    // The string is parsed as local time, the raw offset is added
                                    // and the fields are read back, with one more hour added when
                                    // daylight time applies at the shifted time. Example: with an
                                    // offset of +2 h, "… 10:00:00" parses as local 10:00 and
                                    // shifts to 12:00, or 13:00 under daylight time. The fields
                                    // are then set on a Calendar whose seconds and milliseconds
                                    // stay those of the current time.
                                    long timeInMilis = tz.getRawOffset();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf.setTimeZone(tz);
                                    String startTime = CalList.getListOfSession().get(counterpos).getUTC_StartDateTime();
                                    Date sdate = sdf.parse(startTime);
                                    Date tempSdate = new Date(sdate.getTime() + timeInMilis);
                                    cal.setTime(tempSdate);
                                    int year = cal.get(Calendar.YEAR);
                                    int month = cal.get(Calendar.MONTH);
                                    int day = cal.get(Calendar.DAY_OF_MONTH);
                                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                                    if (tz.inDaylightTime(tempSdate)) {
                                        hour = hour + 1;
                                    }
                                    int mins = cal.get(Calendar.MINUTE);

                                    Calendar beginTime = Calendar.getInstance();
                                    beginTime.set(year, month, day, hour, mins);
                                    long startMilis = beginTime.getTimeInMillis();
                                    Calendar endTimemilis = Calendar.getInstance();
                                    String endTimes = CalList.getListOfSession().get(counterpos).getUTC_EndDateTime();
                                    sdate = sdf.parse(endTimes);
                                    Calendar endCal = Calendar.getInstance();
                                    tempSdate = new Date(sdate.getTime() + timeInMilis);
                                    endCal.setTime(tempSdate);
                                    year = endCal.get(Calendar.YEAR);
                                    month = endCal.get(Calendar.MONTH);
                                    day = endCal.get(Calendar.DAY_OF_MONTH);
                                    hour = endCal.get(Calendar.HOUR_OF_DAY);
                                    if (tz.inDaylightTime(tempSdate)) {
                                        hour = hour + 1;
                                    }
                                    mins = endCal.get(Calendar.MINUTE);

                                    endTimemilis.set(year, month, day, hour, mins);
                                    long endMilis = endTimemilis.getTimeInMillis();
                                    startMils = startMilis;
                                    endMils = endMilis;

                                    final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    try {
                                        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    customDialog.setContentView(R.layout.dialog_box_all_buttons);
                                    customDialog.setCancelable(true);

                                    // Agenda rows are found by event and agenda key. The stored id
                                    // decides the button label: an id other than "0" offers
                                    // removal, and "0" offers adding.
                                    String seleQ = "Agenda_Favorite";
                                    String[] columns = {"Agenda_EventId"};
                                    String wherecond = "Event_Key = ? and Agenda_Key = ? ";
                                    String[] wherecon1 = {ekey, eact.getText().toString()};

                                    final Cursor c_ser = db.query(seleQ, columns, wherecond, wherecon1, null, null, null);
                                    DatabaseManager.getInstance().closeOnDismiss(customDialog, c_ser);
                                    c_ser.moveToFirst();
                                    String eventId = null;
                                    if (c_ser.getCount() > 0) {
                                        eventId = c_ser.getString(0);
                                    }

                                    profileBtn = (Button) customDialog.findViewById(R.id.dialog_profile);
                                    if (!eventId.equals("0")) {
                                        profileBtn.setText(instance.AppResource.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                                        profileBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        profileBtn.setText(instance.AppResource.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                                        profileBtn.setVisibility(View.VISIBLE);
                                    }
                                    okBtn = (Button) customDialog.findViewById(R.id.dialog_ok);
                                    okBtn.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                                    okBtn.requestFocus();
                                    cancelBtn = (Button) customDialog.findViewById(R.id.dialog_cancel);
                                    cancelBtn.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                                    cancelBtn.setVisibility(View.VISIBLE);
                                    TextView titleTxt = (TextView) customDialog.findViewById(R.id.title);
                                    TextView msgTxt = (TextView) customDialog.findViewById(R.id.message);
                                    titleTxt.setText(startTimex.getText().toString());
                                    msgTxt.append(session.getText().toString());
                                    msgTxt.append("\n");
                                    msgTxt.append(location.getText().toString());

                                    profileBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The id is read at tap time. The action then runs at
                                            // once, or after the permission prompt with request
                                            // code 2.
                                            EventId = c_ser.getString(0);
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                                    onCalendarAgendaClicked();
                                                } else {
                                                    requestPermissions(
                                                            new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                                            2);
                                                }
                                            } else {
                                                onCalendarAgendaClicked();
                                            }
                                            c_ser.close();
                                            DatabaseManager.getInstance().closeDatabase();
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    okBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Opens the agenda details for the block's key.
                                            Fragment agendaInfo = new AgendaInfoDateWiseList();
                                            Bundle args = new Bundle();
                                            args.putString("AgendakEY", eact.getText().toString().toString());
                                            args.putString("Name", "Agenda");
                                            agendaInfo.setArguments(args);
                                            instance.mainFragmentActivity.pushFragments(agendaInfo, true, true, false);
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    // show it
                                    if (!getActivity().isFinishing())
                                        customDialog.show();
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                } catch (SQLException s) {
                                    s.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other type is handled as an activity, using the same time
                                // conversion as "AGE". The id comes from Activity_Favorite by
                                // activity key and event. The phone action uses request code 3,
                                // and the details button opens ActivityInfo with callfromCalender
                                // set.
                                TextView startTimex = null;
                                TextView session = null;
                                TextView location = null;
                                Button profileBtn = null;
                                Button okBtn = null;
                                Button cancelBtn = null;

                                try {
                                    startTimex = (TextView) v.findViewById(R.id.start_minute);
                                    session = (TextView) v.findViewById(R.id.session);
                                    location = (TextView) v.findViewById(R.id.location);

                                    final Dialog customDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                                    Calendar cal = Calendar.getInstance();
                                    TimeZone tz = cal.getTimeZone();

                                    long timeInMilis = tz.getRawOffset();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf.setTimeZone(tz);
                                    String startTime = CalList.getListOfSession().get(counterpos).getUTC_StartDateTime();
                                    Date sdate = sdf.parse(startTime);
                                    Date tempSdate = new Date(sdate.getTime() + timeInMilis);
                                    cal.setTime(tempSdate);
                                    int year = cal.get(Calendar.YEAR);
                                    int month = cal.get(Calendar.MONTH);
                                    int day = cal.get(Calendar.DAY_OF_MONTH);
                                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                                    if (tz.inDaylightTime(tempSdate)) {
                                        hour = hour + 1;
                                    }
                                    int mins = cal.get(Calendar.MINUTE);

                                    Calendar beginTime = Calendar.getInstance();
                                    beginTime.set(year, month, day, hour, mins);
                                    long startMilis = beginTime.getTimeInMillis();
                                    Calendar endTimemilis = Calendar.getInstance();
                                    String endTimes = CalList.getListOfSession().get(counterpos).getUTC_EndDateTime();
                                    sdate = sdf.parse(endTimes);
                                    Calendar endCal = Calendar.getInstance();
                                    tempSdate = new Date(sdate.getTime() + timeInMilis);
                                    endCal.setTime(tempSdate);
                                    year = endCal.get(Calendar.YEAR);
                                    month = endCal.get(Calendar.MONTH);
                                    day = endCal.get(Calendar.DAY_OF_MONTH);
                                    hour = endCal.get(Calendar.HOUR_OF_DAY);
                                    if (tz.inDaylightTime(tempSdate)) {
                                        hour = hour + 1;
                                    }
                                    mins = endCal.get(Calendar.MINUTE);

                                    endTimemilis.set(year, month, day, hour, mins);
                                    long endMilis = endTimemilis.getTimeInMillis();
                                    startMils = startMilis;
                                    endMils = endMilis;

                                    final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    try {
                                        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    customDialog.setContentView(R.layout.dialog_box_all_buttons);
                                    customDialog.setCancelable(true);

                                    String seleQ = "Activity_Favorite";
                                    String[] columns = {"Activity_EventId"};
                                    String wherecond = "Activity_Key = ? and Event_Key = ?";
                                    String[] wherecon1 = {eact.getText().toString(), ekey};

                                    final Cursor c_ser = db.query(seleQ, columns, wherecond, wherecon1, null, null, null);
                                    DatabaseManager.getInstance().closeOnDismiss(customDialog, c_ser);

                                    c_ser.moveToFirst();
                                    String eventId = null;
                                    if (c_ser.getCount() > 0) {
                                        eventId = c_ser.getString(0);
                                    }

                                    profileBtn = (Button) customDialog.findViewById(R.id.dialog_profile);
                                    if (!eventId.equals("0")) {
                                        profileBtn.setText(instance.AppResource.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                                        profileBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        profileBtn.setText(instance.AppResource.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                                        profileBtn.setVisibility(View.VISIBLE);
                                    }
                                    okBtn = (Button) customDialog.findViewById(R.id.dialog_ok);
                                    okBtn.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                                    okBtn.requestFocus();
                                    cancelBtn = (Button) customDialog.findViewById(R.id.dialog_cancel);
                                    cancelBtn.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                                    cancelBtn.setVisibility(View.VISIBLE);
                                    TextView titleTxt = (TextView) customDialog.findViewById(R.id.title);
                                    TextView msgTxt = (TextView) customDialog.findViewById(R.id.message);
                                    titleTxt.setText(startTimex.getText().toString());
                                    msgTxt.append(session.getText().toString());
                                    msgTxt.append("\n");
                                    msgTxt.append(location.getText().toString());

                                    profileBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            EventId = c_ser.getString(0);
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                                    onSessionCalendarClicked();
                                                } else {
                                                    requestPermissions(
                                                            new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                                            3);
                                                }
                                            } else {
                                                onSessionCalendarClicked();
                                            }
                                            c_ser.close();
                                            DatabaseManager.getInstance().closeDatabase();
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    okBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Fragment activityInfo = new ActivityInfo();
                                            Bundle args = new Bundle();
                                            args.putString("ActivityKey", eact.getText().toString());
                                            args.putBoolean("callfromCalender", true);
                                            activityInfo.setArguments(args);
                                            instance.mainFragmentActivity.pushFragments(activityInfo, true, true, false);
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            if (customDialog != null) {
                                                customDialog.dismiss();
                                            }
                                        }
                                    });

                                    // show it
                                    if (!getActivity().isFinishing())
                                        customDialog.show();
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                } catch (SQLException s) {
                                    s.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    MyLinearLayout1.addView(view);
                }
            }

            // Scrolls so that the hour before the first session is at the top, taking each row as
            // 75 dp high. Example: TopTime 9 scrolls to 8 × 75 dp, and hour 0 stays at the top.
            // The non-zero scroll is posted so that it runs after layout.
            final ScrollView scrollView1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
            for (int j = 0; j < 25; j++) {
                if (TopTime == j) {
                    if (j == 0) {
                        scrollView1.smoothScrollTo(0, j * 50);
                    } else {
                        final int scrollY = (dpToPx(75) * (j - 1));
                        new Handler().post(new Runnable() {
                            public void run() {
                                scrollView1.smoothScrollTo(0, scrollY);
                            }
                        });
                    }
                    break;
                }
            }
            return rootView;
        }

        /**
         * Toggles the phone calendar event for the tapped activity block. With EventId "0" it
         * inserts an event spanning startMils to endMils into calendar 1 and stores the returned
         * id in Activity_EventId. Otherwise it deletes the event with that id and stores "0" back.
         * A message is shown only when the database row changed, and clickedView must already be
         * set by a block tap.
         */
        void onSessionCalendarClicked() {

            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                TextView startTimex = (TextView) clickedView.findViewById(R.id.start_minute);
                TextView session = (TextView) clickedView.findViewById(R.id.session);
                TextView location = (TextView) clickedView.findViewById(R.id.location);
                TextView eact = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
                String eventId = null;
                if (EventId.equals("0")) {
                    // API 8 to 13 go through the provider URI with plain column names, while 14
                    // and up use CalendarContract. At API 7 or lower neither branch runs, so
                    // eventId stays null and nothing is stored.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues eventValues = new ContentValues();
                        eventValues.put("calendar_id", 1);
                        eventValues.put("title", session.getText().toString());
                        eventValues.put("description", session.getText().toString());
                        eventValues.put("eventLocation", location.getText().toString());
                        eventValues.put("dtstart", startMils);
                        eventValues.put("dtend", endMils);
                        eventValues.put("allDay", 1); // 0 for false, 1 for true
                        eventValues.put("eventStatus", 1);
                        eventValues.put("visibility", 1);
                        eventValues.put("hasAlarm", 1);
                        eventValues.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri eventUri = Uri.parse(returnCalenderEventUri());
                        Uri uri = getActivity().getContentResolver().insert(eventUri, eventValues);
                        eventId = uri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startMils);
                        values.put(CalendarContract.Events.DTEND, endMils);
                        values.put(CalendarContract.Events.TITLE, session.getText().toString());
                        values.put(CalendarContract.Events.DESCRIPTION, startTimex.getText().toString() + " " + location.getText().toString() + " " + session.getText().toString());
                        values.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
                        // The new event's id is the last segment of the returned URI.
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        eventId = uri.getLastPathSegment();
                    }
                    if (eventId != null) {
                        ContentValues actcv = new ContentValues();
                        actcv.put("Activity_EventId", eventId);
                        // Storing the id filters on the activity key alone, whereas the removal
                        // below also filters on the event key.
                        String wherecond = "Activity_Key = ?";
                        String[] whereconds = {eact.getText().toString()};
                        long c = db.update("Activity_Favorite", actcv, wherecond, whereconds);
                        if (c > 0) {
                            instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
                        }
                    }
                } else {

                    int deletedRows = 0;

                    if (Build.VERSION.SDK_INT < 14) {
                        Uri eventUri = Uri.parse(returnCalenderEventUri());
                        // EventId is parsed as a long; a non-numeric value throws and is caught
                        // below.
                        Uri deleteUri = ContentUris.withAppendedId(eventUri, Long.parseLong(EventId));
                        deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
                        deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                    if (deletedRows > 0) {
                        ContentValues actcv = new ContentValues();
                        actcv.put("Activity_EventId", "0");
                        String wherecond = "Activity_Key = ? and Event_Key = ?";
                        String[] whereconds = {eact.getText().toString(), ekey};
                        long c = db.update("Activity_Favorite", actcv, wherecond, whereconds);
                        if (c > 0) {
                            instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        /**
         * The same add-or-remove toggle as onSessionCalendarClicked, applied to agenda blocks,
         * with the id kept in Agenda_EventId of Agenda_Favorite.
         */
        private void onCalendarAgendaClicked() {
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String eventId = null;
            try {
                if (EventId.equals("0")) {
                    TextView session = (TextView) clickedView.findViewById(R.id.session);
                    TextView location = (TextView) clickedView.findViewById(R.id.location);
                    TextView startTimex = (TextView) clickedView.findViewById(R.id.start_minute);
                    TextView eact = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues eventValues = new ContentValues();
                        eventValues.put("calendar_id", 1);
                        eventValues.put("title", session.getText().toString());
                        eventValues.put("description", session.getText().toString());
                        eventValues.put("eventLocation", location.getText().toString());
                        eventValues.put("dtstart", startMils);
                        eventValues.put("dtend", endMils);
                        eventValues.put("allDay", 1); // 0 for false, 1 for true
                        eventValues.put("eventStatus", 1);
                        eventValues.put("visibility", 1);
                        eventValues.put("hasAlarm", 1);
                        eventValues.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri eventUri = Uri.parse(returnCalenderEventUri());
                        Uri uri = getActivity().getContentResolver().insert(eventUri, eventValues);
                        eventId = uri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startMils);
                        values.put(CalendarContract.Events.DTEND, endMils);
                        values.put(CalendarContract.Events.TITLE, session.getText().toString());
                        values.put(CalendarContract.Events.DESCRIPTION, startTimex.getText().toString() + " " + location.getText().toString() + " " + session.getText().toString());
                        values.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        eventId = uri.getLastPathSegment();
                    }
                    if (eventId != null) {
                        ContentValues actcv = new ContentValues();
                        actcv.put("Agenda_EventId", eventId);
                        String wherecond = "Agenda_Key = ?";
                        String[] whereconds = {eact.getText().toString()};
                        long c = db.update("Agenda_Favorite", actcv, wherecond, whereconds);
                        if (c > 0) {
                            instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
                        }
                    }

                } else {
                    int deletedRows = 0;

                    if (Build.VERSION.SDK_INT < 14) {
                        Uri eventUri = Uri.parse(returnCalenderEventUri());
                        Uri deleteUri = ContentUris.withAppendedId(eventUri, Long.parseLong(EventId));
                        deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
                        deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                    if (deletedRows > 0) {
                        TextView eact = (TextView) clickedView.findViewById(R.id.activityKeyTextView);
                        ContentValues actcv = new ContentValues();
                        actcv.put("Agenda_EventId", "0");
                        String wherecond = "Agenda_Key = ? and Event_Key = ?";
                        String[] whereconds = {eact.getText().toString(), ekey};
                        long c = db.update("Agenda_Favorite", actcv, wherecond, whereconds);
                        if (c > 0) {
                            instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        /**
         * Completes the action that asked for calendar permissions: 1 deletes a "CF" entry, 2
         * toggles an agenda event and 3 toggles an activity event. Both results must be granted;
         * they arrive in request order, read first and then write. An empty result, as after a
         * cancelled prompt, does nothing.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String permissions[], int[] grantResults) {
            switch (requestCode) {
                case 1: {
                    int size = grantResults.length;
                    if (size > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            onCustonScheduleOkClicked();
                        } else {
                            super.onRequestPermissionsResult(requestCode,
                                    permissions, grantResults);
                        }
                    }
                }
                break;

                case 2: {
                    int size = grantResults.length;
                    if (size > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            onCalendarAgendaClicked();
                        } else {
                            super.onRequestPermissionsResult(requestCode,
                                    permissions, grantResults);
                        }
                    }
                }
                break;

                case 3: {
                    int size = grantResults.length;
                    if (size > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            onSessionCalendarClicked();
                        } else {
                            super.onRequestPermissionsResult(requestCode,
                                    permissions, grantResults);
                        }
                    }
                }
                break;
            }
        }

        /**
         * Deletes the phone event with id EventId. Only if a row was removed does it also delete
         * the "CF" favourite rows with this event and the block's name and location, showing a
         * message when any were deleted.
         */
        private void onCustonScheduleOkClicked() {
            try {
                final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                TextView session = (TextView) clickedView.findViewById(R.id.session);
                TextView location = (TextView) clickedView.findViewById(R.id.location);
                int deletedRows = 0;

                if (Build.VERSION.SDK_INT < 14) {
                    Uri eventUri = Uri.parse(returnCalenderEventUri());
                    Uri deleteUri = ContentUris.withAppendedId(eventUri, Long.parseLong(EventId));
                    deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                } else {
                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
                    deletedRows = getActivity().getContentResolver().delete(deleteUri, null, null);
                }

                if (deletedRows > 0) {
                    //Delete the Activity Olso
                    String whereclas = "Favorited_Type = ? and Event_Key = ? and Activity_Name = ? and Location = ?";
                    String[] whereArgs = {"CF", ekey, session.getText().toString(), location.getText().toString()};
                    long delete = db.delete("Activity_Favorite", whereclas, whereArgs);
                    if (delete > 0) {
                        instance.showMessage(getActivity(), instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }

        }

        /**
         * Converts dp to whole pixels for this display. Example: at density 2.0, 75 dp gives 150
         * px.
         */
        public int dpToPx(float dp) {
            return (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                            .getDisplayMetrics());
        }

        /**
         * Provider URI for older builds: the first form up to API 7 and the second from 8 to 13.
         * It returns null from 14 on, where the callers use CalendarContract instead.
         */
        public String returnCalenderEventUri() {
            if (Build.VERSION.SDK_INT <= 7) {
                return "content://calendar/events";
            } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                return "content://com.android.calendar/events";
            }
            return null;
        }
    }

    /**
     * "Make Appointment" tab content: a ViewPager of appointment days. It sets the parent's
     * mViewPager, styles the title strip and chooses the start page.
     */
    public static class AppontmentFragment extends Fragment {

        DateAndSessionList dateAndSessionList = null;
        int position = 0;
        String Key = "=";
        ExhibitorScheduleFragment instance;

        public AppontmentFragment() {
        }

        public AppontmentFragment(ExhibitorScheduleFragment ins) {
            this.instance = ins;
        }

        /**
         * Restores position saved in onSaveInstanceState; the start page itself is chosen in
         * onCreateView.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, position);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // A fragment recreated by the system has no parent reference, so it takes its parent
            // fragment instead.
            if (instance == null)
                instance = (ExhibitorScheduleFragment) getParentFragment();
            View innerView = inflater.inflate(R.layout.layout_appintment, null);

            instance.mViewPager = (ViewPager) innerView.findViewById(R.id.pager);

            PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(innerView
                    .findViewById(R.id.pager_title_strip));

            ViewPager.LayoutParams params = (ViewPager.LayoutParams) pagerTabStrip
                    .getLayoutParams();
            // Marks the strip as decor so that the pager lays it out as a fixed header rather than
            // as a page.
            params.isDecor = true; /* set the isDecor true */
            pagerTabStrip.setDrawFullUnderline(false);
            pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
            pagerTabStrip.setBackgroundColor(Color.WHITE);
            pagerTabStrip.setNonPrimaryAlpha(0.5f);
            pagerTabStrip.setTextSpacing(20);
            pagerTabStrip.setTextColor(thm.getHeaderBackColor());
            pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            TextView timezoneRemarks = (TextView) innerView.findViewById(R.id.ToastForDoubleTap);
            timezoneRemarks.setText("Click on the blocks to schedule an appointment");
            timezoneRemarks.setVisibility(View.VISIBLE);
            // Without a network a message is shown, but the page still builds.
            boolean isNetworkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
            if (!isNetworkAvailable) {
                instance.showMessage(instance.AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +
                        instance.AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            }
            // The adapter is set only when there are both days and appointments; otherwise the
            // pager stays empty.
            if (instance.ObjectList.size() > 0) {
                if (instance.AppointMAp.size() > 0) {
                    CharSequence currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
                    Date CurrentDate = new Date(System.currentTimeMillis());
                    boolean alreadyExecuted = false;
                    // Picks the first day that carries today's label, or whose stored time is now
                    // or later, and that has slots in AppointMAp, matched by label. That page is
                    // selected and becomes pos. Example: day 0 in the past, day 1 later but
                    // without slots and day 2 later with slots give page 2. A day labelled today
                    // without slots does not fall through to the time check.
                    for (int i = 0; i < instance.ObjectList.size(); i++) {
                        // compareTo gives -1, 0 or 1 when comparing the day's stored instant with
                        // now, so today's entry at an earlier hour yields -1.
                        int c = (new Date(instance.ObjectList.get(i).getDateSecond()).compareTo(CurrentDate));
                        CharSequence datatobeseen = DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());
                        if (datatobeseen.toString().equalsIgnoreCase(currentDate.toString())) {
                            ArrayList<ExhibitorSchedule.Schedule> alocal = null;
                            for (Long key : new ArrayList<Long>(instance.AppointMAp
                                    .keySet())) {
                                CharSequence keyDate = DateFormat.format("EEEE, MMMM dd", key);
                                if (datatobeseen.toString().equalsIgnoreCase(keyDate.toString())) {
                                    alocal = instance.AppointMAp.get(key);
                                    break;
                                }
                            }
                            if (alocal != null && alocal.size() > 0) {
                                instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
                                instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
                                instance.mViewPager.setCurrentItem(i);
                                instance.pos = i;
                                alreadyExecuted = true;
                                break;
                            }
                        } else if (c >= 0) {
                            ArrayList<ExhibitorSchedule.Schedule> alocal = null;
                            for (Long key : new ArrayList<Long>(instance.AppointMAp
                                    .keySet())) {
                                CharSequence keyDate = DateFormat.format("EEEE, MMMM dd", key);
                                if (datatobeseen.toString().equalsIgnoreCase(keyDate.toString())) {
                                    alocal = instance.AppointMAp.get(key);
                                    break;
                                }
                            }
                            if (alocal != null && alocal.size() > 0) {
                                instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
                                instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
                                instance.mViewPager.setCurrentItem(i);
                                instance.pos = i;
                                alreadyExecuted = true;
                                break;
                            }
                        }
                    }
                    // When no day was chosen, the adapter opens on page 0 and that index is taken
                    // as the page to restore.
                    if (!alreadyExecuted && instance.ObjectList.size() > 0) {
                        instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(getChildFragmentManager());
                        instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
                        instance.selectedAppTab = instance.mViewPager.getCurrentItem();
                    }
                    // A page saved in onPause wins over the automatic choice and is then cleared;
                    // pos is not changed on this path.
                    if (instance.selectedAppTab != -1) {
                        instance.mViewPager.setCurrentItem(instance.selectedAppTab);
                        instance.selectedAppTab = -1;
                    }
                }
            }
            return innerView;
        }
    }


    /**
     * Returns the millisecond value inside a schedule's raw date by the rules of getEventDate: the
     * number between "(" and the last "-", or between "(" and the first "+". Example: "a(1000+7)"
     * gives 1000.
     */
    public long getLongDate(ExhibitorSchedule.Schedule md) {
        String separator = "+";

        if (md.getDate().contains("-")) {
            separator = "-";
        } else if (md.getDate().contains("+")) {
            separator = "+";
        }

        if (separator.equals("-")) {
            int indexStart = md.getDate().indexOf("(");
            if (indexStart == -1) {
                indexStart = md.getDate().indexOf("(-");
            }
            int indexEnd = md.getDate().lastIndexOf("-");
            String R_SessionTime = md.getDate().substring(indexStart + 1, indexEnd);
            long milis_string1 = Long.valueOf(R_SessionTime);
            return milis_string1;
        } else if (separator.equals("+")) {
            int indexStart = md.getDate().indexOf("(");
            int indexEnd = md.getDate().indexOf("+");
            String R_SessionTime = md.getDate().substring(indexStart + 1, indexEnd);
            long milis_string1 = Long.valueOf(R_SessionTime);
            return milis_string1;
        } else {
            long milis_string = Long.valueOf(md.getDate());
            return milis_string;
        }
    }

    /**
     * "My Calendar" tab content: a ViewPager of MyCalendarFragment days, whose start page is
     * picked much as in AppontmentFragment.
     */
    public static class CalendarFragment extends Fragment {

        DateAndSessionList dateAndSessionList = null;
        int position = 0;
        String Key = "=";
        ExhibitorScheduleFragment instance;

        public CalendarFragment() {
        }

        public CalendarFragment(ExhibitorScheduleFragment ins) {
            this.instance = ins;
        }

        /**
         * Restores position saved in onSaveInstanceState; the start page itself is chosen in
         * onCreateView.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, position);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            if (instance == null)
                instance = (ExhibitorScheduleFragment) getParentFragment();
            View innerView = inflater
                    .inflate(R.layout.layout_appintment, null);

            instance.mViewPagerCalendar = (ViewPager) innerView
                    .findViewById(R.id.pager);
            // ViewPager raises limits below 1 to 1, so the neighbouring pages are still built.
            instance.mViewPagerCalendar.setOffscreenPageLimit(0);
            PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(innerView
                    .findViewById(R.id.pager_title_strip));

            ViewPager.LayoutParams params = (ViewPager.LayoutParams) pagerTabStrip
                    .getLayoutParams();
            params.isDecor = true; /* set the isDecor true */
            pagerTabStrip.setDrawFullUnderline(false);
            pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
            pagerTabStrip.setBackgroundColor(Color.WHITE);
            pagerTabStrip.setNonPrimaryAlpha(0.5f);
            pagerTabStrip.setTextSpacing(20);
            pagerTabStrip.setTextColor(thm.getHeaderBackColor());
            pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            TextView timezoneRemarks = (TextView) innerView.findViewById(R.id.ToastForDoubleTap);
            // The tap hint shown on the appointment tab is hidden here.
            timezoneRemarks.setVisibility(View.GONE);
            // Unlike the appointment tab, the adapter is set whenever there are days. Slots are
            // found by the exact AppointMAp key equal to the day's getDateSecond, not by label.
            if (instance.ObjectList.size() > 0) {
                CharSequence currentDate = DateFormat.format("EEEE, MMMM dd",
                        System.currentTimeMillis());
                Date CurrentDate = new Date(System.currentTimeMillis());
                boolean alreadyExecuted = false;
                for (int i = 0; i < instance.ObjectList.size(); i++) {
                    int c = (new Date(instance.ObjectList.get(i).getDateSecond())
                            .compareTo(CurrentDate));
                    CharSequence datatobeseen = DateFormat.format("EEEE, MMMM dd",
                            instance.ObjectList.get(i).getDateSecond());
                    if (datatobeseen.toString().equalsIgnoreCase(currentDate.toString())) {
                        ArrayList<ExhibitorSchedule.Schedule> alocal = instance.AppointMAp
                                .get(instance.ObjectList.get(i).getDateSecond());
                        if (alocal != null && alocal.size() > 0) {
                            instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
                                    getChildFragmentManager());
                            instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
                            instance.mViewPagerCalendar.setCurrentItem(i);
                            instance.pos = i;
                            alreadyExecuted = true;
                            break;
                        }
                    } else if (c >= 0) {
                        ArrayList<ExhibitorSchedule.Schedule> alocal = instance.AppointMAp
                                .get(instance.ObjectList.get(i).getDateSecond());
                        if (alocal != null && alocal.size() > 0) {
                            instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
                                    getChildFragmentManager());
                            instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
                            instance.mViewPagerCalendar.setCurrentItem(i);
                            instance.pos = i;
                            alreadyExecuted = true;
                            break;
                        }
                    }
                }
                // When no day was chosen and selectedCalTab is -1, the pager clamps the item to 0,
                // and the resulting index is taken as the page to restore.
                if (!alreadyExecuted && instance.ObjectList.size() > 0) {
                    instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
                            getChildFragmentManager());
                    instance.mViewPagerCalendar.setAdapter(instance.mSectionsPagerAdapterCalendar);
                    instance.mViewPagerCalendar.setCurrentItem(instance.mViewPagerCalendar
                            .getCurrentItem());
                    instance.mViewPagerCalendar.setCurrentItem(instance.selectedCalTab);
                    instance.selectedCalTab = instance.mViewPagerCalendar.getCurrentItem();
                }
                // A page saved in onPause wins over the automatic choice and is then cleared.
                if (instance.selectedCalTab != -1) {
                    instance.mViewPagerCalendar.setCurrentItem(instance.selectedCalTab);
                    instance.selectedCalTab = -1;
                }
            }
            return innerView;
        }
    }

    /**
     * Returns an empty view for each tab; the real content is the child fragment in
     * realtabcontent.
     */
    public class DummyTabContent implements TabHost.TabContentFactory {
        private Context mContext;

        public DummyTabContent(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);

            return v;
        }
    }

    /**
     * Builds a tab indicator: the label in the header colour and a hidden selector bar, which the
     * tab listener shows for the current tab.
     */
    private View makeTabIndicator(String string) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_happening_nowtabs, null);

        final TextView t = (TextView) view.findViewById(R.id.tabsText);
        t.setTextColor(thm.getHeaderBackColor());

        final TextView sep = (TextView) view.findViewById(R.id.selector);
        sep.setBackgroundColor(thm.getHeaderBackColor());
        sep.setVisibility(View.INVISIBLE);

        t.setText(string);
        return view;
    }
}
