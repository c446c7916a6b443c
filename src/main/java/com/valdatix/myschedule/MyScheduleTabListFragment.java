/*
 * Shows an event's schedule as tabs (Upcoming, Session, Agenda, Schedules) and swaps a child
 * fragment into each tab's container. Settings from schedulesetting.json decide which tabs exist,
 * and the lists handed to each fragment are built here. Sessions come from the activity model
 * singleton, agendas from the event's Info.json, and saved favourites from three SQLite favourite
 * tables. Each source is flattened into header strings followed by item rows, ordered by date and
 * then by parsed start and end times. A horizontal date strip and a full-screen filter dialog both
 * feed filterSelectedItems, and every change ends in loadTabByPosition, which rebuilds the list
 * for CurrentTag. onCreateView must run setupTabs before setDateHeaderForCurrentDatePosition,
 * because the latter reads the dates and tab tag the former fills in; the retained instance keeps
 * selection, scroll and tab state across view rebuilds.
 */
package com.valdatix.myschedule;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.MenusListCount;
import com.valdatix.models.ScaheduleSettings;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * tab list fragment for the activities.
 */

public class MyScheduleTabListFragment extends BaseFragment implements TabHost.OnTabChangeListener{

    /**
     * Bundle keys for newInstance's arguments; onCreate reads the same keys back, so a key changed
     * here must change in both places.
     */
    private static final String ARG_PARAM1 = "EventKey";
    private static final String ARG_PARAM2 = "MenuName";
    private static final String ARG_PARAM3 = "DataFilterKey";
    private static final String ARG_PARAM4 = "ComeFromMap";
    private static final String ARG_PARAM5 = "mapCoordKey";


    /**
     * EventKey and MenuName set in onCreate are overwritten in onCreateView from ApplicationClass;
     * mapCoordKey is null unless the application flag was "MAP" when newInstance ran.
     */
    String EventKey,MenuName, DataFilterKey ,mapCoordKey;
    LinearLayout ll_filtered_items, sponsor_banner;
    TabHost tabs = null;

    FragmentManager fm = null;
    /**
     * mCurrentTab is both the tab index passed to TabHost.setCurrentTab and a mode switch: with
     * upcoming display enabled, 0 makes getSessionsList collect only sessions running now or
     * starting within four hours.
     */
    int mCurrentTab = 1;

    Theme thm = null;
    MenuNameValueSingleton menuobject;

    boolean ComeFromMap = false;
    ActivityClassSingleton ActModel = null;
    /**
     * SessionListObject mixes String header rows with ActivitiesClass rows in display order;
     * getSessionsList or getMyScheduleList rebuilds it before it is handed to a tab fragment.
     */
    ArrayList<Object> SessionListObject = new ArrayList<>();
    ArrayList<Object> AgendaListObject = new ArrayList<>();
    /**
     * Agendas grouped under their raw date string; getAgendasList reads the keys in sorted string
     * order rather than in insertion order.
     */
    HashMap<String, ArrayList<EventAgendaListModels.Agendas>> Uniquemap = new LinkedHashMap<>();
    /**
     * Raw date strings shown in the date strip and indexed by SelectedPos; filled from activity
     * dates the first time getSessionsList finds it empty, then extended by getAgendas with agenda
     * dates.
     */
    ArrayList<String> SessionDateSet = new ArrayList<>();
    /**
     * Applied filters: "DT" entries hold a raw date string, "TY" an activity type name, and "TR" a
     * track name with its key; getSessionsList requires a match in every kind that is present.
     */
    ArrayList<FilterType> filterSelectedItems = new ArrayList<>();
    /**
     * Tracks gathered from every activity passed to prepareListData, unique by case-insensitive
     * name; the filter dialog offers only tracks seen during a session load.
     */
    ArrayList<ActivitiesModel.ActivitiesList.TrackList> tacklist = new ArrayList<>();
    /**
     * Tag of the tab whose list loadTabByPosition rebuilds; setupTabs may change it to "Upcoming"
     * or "Agenda", and onTabChanged sets it to the selected tab's tag.
     */
    String CurrentTag = "Session";
    ScaheduleSettings setting = null;
    /**
     * Set by updateTab: false on the Upcoming or Schedules tab when upcoming display is on, true
     * elsewhere; onDateSelect acts on a tapped date only while it is true.
     */
    boolean isTabClick = false;
    View ScheduleView = null;
    TextView txt_date = null;
    LinearLayoutManager layoutManager = null;
    /**
     * lastPos is the date strip's last visible item saved in onDestroyView; SelectedPos is the
     * chosen index into SessionDateSet, where 0 also stands for no choice made yet.
     */
    int lastPos = 0;
    int SelectedPos = 0;
    RecyclerView recycler_date = null;


    /**
     * DateAdapter calls this for a tapped date; the position is stored and applied as the date
     * filter only when isTabClick allows it, and the same flag is returned to the adapter.
     */
    DateAdapter.OnDateSeleted onDateSelect = new DateAdapter.OnDateSeleted() {
        @Override
        public boolean onDateSelect(int pos) {


            if(isTabClick){
                SelectedPos = pos;
            setDateHeaderbyPosition(pos);}

            return isTabClick;
        }
    };


    /**
     * adapter drives the dialog's filter rows, filterAdapter the list of applied filters;
     * lastCurrentpos is the tab index saved in onDestroyView, with 0 meaning no tab was saved.
     */
    FilterListAdapter adapter = null;
    SelectedFilterListHorizentalAdapter filterAdapter = null;
    int lastCurrentpos = 0;


    /**
     * Instantiates a new My schedule tab list fragment.
     */
    public MyScheduleTabListFragment() {
        // Required empty public constructor
    }

    /**
     * new instance of the My schedule tab list fragment.
     * @param EventKey the event key
     * @param MenuName the menu name
     * @param DataFilterKey the data filter key
     * @param ComeFromMap the come from map
     * @param mapCoordinateKey the map coordinate key
     * @return the my schedule tab list fragment
     */
    public static MyScheduleTabListFragment newInstance(String EventKey, String MenuName,String DataFilterKey, boolean ComeFromMap ,String mapCoordinateKey) {
        // ARG_PARAM5 is written only when the application flag is "MAP", so in any other case
        // onCreate reads null into mapCoordKey.
        MyScheduleTabListFragment fragment = new MyScheduleTabListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, EventKey);
        args.putString(ARG_PARAM2, MenuName);
        args.putString(ARG_PARAM3, DataFilterKey);
        args.putBoolean(ARG_PARAM4, ComeFromMap);
        if (ApplicationClass.getInstance().flagUserComeFrom.equals("MAP")) {
            args.putString(ARG_PARAM5, mapCoordinateKey);
        }

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults; the event key is reset from
        // ApplicationClass in onCreateView either way.
        if (getArguments() != null) {
            EventKey = getArguments().getString(ARG_PARAM1);
            MenuName = getArguments().getString(ARG_PARAM2);
            DataFilterKey = getArguments().getString(ARG_PARAM3);
            mapCoordKey = getArguments().getString(ARG_PARAM5);
            ComeFromMap = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The argument value is replaced by the application's current event key, which the file
        // paths and database queries below all use.
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();

        // Inflate the layout for this fragment
        ScheduleView = inflater.inflate(R.layout.fragment_my_schedule_tab_list, container, false);
        // The sponsor banner belongs to the host activity, not this layout, so findViewById can
        // return null here; onDestroyView makes it visible again when this view goes away.
        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);

        ll_filtered_items = (LinearLayout) ScheduleView.findViewById(R.id.ll_filtered_items);
        tabs = (TabHost) ScheduleView.findViewById(R.id.tabs);
        fm = getChildFragmentManager();

        thm = Theme.getInstance(getActivity(), EventKey);
        LinearLayout ll_parent = (LinearLayout) ScheduleView.findViewById(R.id.ll_parent);
        ll_parent.setBackgroundColor(thm.getPageBackColor());


        //Get Menu Name Object
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        MenuName = ApplicationClass.getInstance().getMenuName();
        mainFragmentActivity.setHeaderLabel(menuobject.getMenuName("Schedule", "Schedule"));
        // The banner flag stays false unless the activity model and its settings both exist and
        // enable the rotating sponsor banner, in which case the banner is shown; otherwise it is
        // hidden.
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
        boolean ShowSponserBanner=false;
        if(ActModel != null){
            if(ActModel.getActivitySetting()!=null)
                ShowSponserBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
        }
        // Schedule settings are read from <files dir>/<EventKey>/schedulesetting.json; a missing
        // or unreadable file leaves setting null, which the null checks in setupTabs allow for.
        File file = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/schedulesetting.json");
        try {
            if (file.exists()) {
                Gson gson = new GsonBuilder().create();
                setting= FileUtils.readJsonFile(gson, file, ScaheduleSettings.class);

            }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        if(ShowSponserBanner) {
            if(sponsor_banner!=null){
                sponsor_banner.setVisibility(View.VISIBLE);
            }
        }else{

            if(sponsor_banner!=null){
                sponsor_banner.setVisibility(View.GONE);
        }}

        txt_date =(TextView) ScheduleView.findViewById(R.id.txt_date);

        recycler_date =(RecyclerView) ScheduleView.findViewById(R.id.recycler_date);

        // Horizontal manager for the date strip, kept as a field so the strip can be scrolled to
        // the selected date and its visible position read back in onDestroyView.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_date.setLayoutManager(layoutManager);


        // Order matters: setupTabs fills SessionDateSet and picks CurrentTag and mCurrentTab, then
        // setDateHeaderForCurrentDatePosition chooses a date, adds it as a "DT" filter and loads
        // the chosen tab's list with it.
        setUpFilterbarWithItems();

        setupTabs();

        // Opening the filter dialog clears the search box and resets the host activity's saved
        // list positions, since the list will be rebuilt under new filters.
        Button btn_filter = ((Button) ScheduleView.findViewById(R.id.btn_filter));
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText)  ScheduleView.findViewById(R.id.ed_search);
                editText.setText("");

                showFilterDialog();
                mainFragmentActivity.setReturnPos(0);
                mainFragmentActivity.setAgendaclickedPos(0);
                mainFragmentActivity.setClickedPos(0);
            }
        });

        setDateHeaderForCurrentDatePosition();

        return ScheduleView;
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set date header for current date position.
     */
    public void setDateHeaderForCurrentDatePosition() {
        // Builds the date strip from SessionDateSet with one entry flagged as selected, applies
        // that date through setDateHeaderbyPosition (which also reloads the current tab), then
        // scrolls the strip.
        ArrayList<DateHeader> datelist = new ArrayList<DateHeader>();

        CharSequence currentCharSequenceDate  = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());

        /*****select today's date when no date is selected yet******/
        if(SelectedPos==0) {
            // A SelectedPos of 0 is treated as unset: each stored date is formatted as "EEEE, MMMM
            // dd" and compared with today in the same format, and the first match becomes the
            // selection; with no match it stays 0, the first date.
            for (int i=0;i<SessionDateSet.size();i++) {

                String day;
                String date = SessionDateSet.get(i);

                // A date string carries an offset marked by "-" or "+", or neither; the sign found
                // is passed as the separator NetworkCheck is to use, and an unsigned string gets
                // an empty separator.
                if (date.contains("-")) {
                    day = NetworkCheck.getDateStringInStringFormat("-", date, "EEEE, MMMM dd");
                } else if (date.contains("+")) {
                    day = NetworkCheck.getDateStringInStringFormat("+", date, "EEEE, MMMM dd");
                } else {
                    day = NetworkCheck.getDateStringInStringFormat("", date, "EEEE, MMMM dd");
                }

               if(day.equals(currentCharSequenceDate.toString())){
                   SelectedPos=i;
                   break;
               }

            }
        }
        // Only the DateHeader at SelectedPos is flagged; if SelectedPos lies past the end of the
        // list, none is.
        int currentpos = 0;
        for (String date : SessionDateSet) {
            if (currentpos == SelectedPos) {
                datelist.add(new DateHeader(date, true));
            } else {
                datelist.add(new DateHeader(date, false));
            }
            currentpos++;
        }
          // Applying the date here also loads the current tab's list, before the strip's adapter
          // is attached below.
          setDateHeaderbyPosition(SelectedPos);
        recycler_date.setAdapter(new DateAdapter(getActivity(), datelist ,onDateSelect));
        // After a view rebuild the strip returns to where it had been scrolled (lastPos); on a
        // first build it scrolls the selected date to the leading edge.
        if(lastPos==0){

            layoutManager.scrollToPositionWithOffset(SelectedPos, 0);
        }else{
            layoutManager.scrollToPositionWithOffset(lastPos, 0);
        }

    }

    /**
     * Sets the date header for the given position and applies that date as the date filter.
     *
     * @param pos date position
     */
    public void setDateHeaderbyPosition(int pos) {


        // The chosen date's month and year go to the header; an index outside SessionDateSet
        // throws on the first get and is caught below, leaving the header, filters and tab
        // unchanged.
        try {
            String day;

            if (SessionDateSet.get(pos).contains("-")) {
                day = NetworkCheck.getDateStringInStringFormat("-", SessionDateSet.get(pos), "MMMM yyyy");
            } else if (SessionDateSet.get(pos).contains("+")) {
                day = NetworkCheck.getDateStringInStringFormat("+",  SessionDateSet.get(pos), "MMMM yyyy");
            } else {
                day = NetworkCheck.getDateStringInStringFormat("", SessionDateSet.get(pos), "MMMM yyyy");
            }

            txt_date.setText(day);


            // Earlier date entries are dropped so the new date replaces the date filter rather
            // than adding to it; type and track entries are kept.
            for (int i=0;i<filterSelectedItems.size();i++){
                if(filterSelectedItems.get(i).getFiltertype().equalsIgnoreCase("DT")){
                    filterSelectedItems.remove(i);

                }
            }


            // The date entry is stored with state false and an empty key; getSessionsList and
            // getAgendasList match it on its item text alone.
            FilterType type3 = new FilterType();
            type3.setFilteritem(SessionDateSet.get(pos));
            type3.setFiltertype("DT");
            type3.setState(false);
            type3.setFilterkey("");

            filterSelectedItems.add(type3);
             // Each date change reloads the tab named by CurrentTag against the updated filter
             // list.
             loadTabByPosition();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Show filter dialog.
     */
    private void showFilterDialog() {
        // A full-screen, non-cancelable dialog, so back presses and outside taps do not close it;
        // only the apply and close buttons dismiss it.
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.FILL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Window.requestFeature must run before setContentView below; the platform throws if
        // content has already been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // hide the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_filter);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView recycler_view = (RecyclerView) dialog.findViewById(R.id.recycler_filter);
        // filterList mixes String section headers with FilterType rows; the adapter and the toggle
        // callback tell them apart by type.
        final ArrayList<Object> filterList = new ArrayList<Object>();

        try {
            // The "Type" section is added only when the count file lists two or more activity
            // types, sorted first; any failure reading the counts leaves the section out.
            ListCountSingleton listcount = ListCountSingleton.getInstance(getActivity(), EventKey, "ActivityTypeList", DataFilterKey);
            ArrayList<MenusListCount.ListCount.MenuTypes> alstMenuTypeListCountFile_Original = listcount.getMenuTypeList("ActivityTypeList");
            if (alstMenuTypeListCountFile_Original != null) {
                if (alstMenuTypeListCountFile_Original.size() > 1) {
                    Collections.sort(alstMenuTypeListCountFile_Original);
                    filterList.add("Type");
                    for (MenusListCount.ListCount.MenuTypes type : alstMenuTypeListCountFile_Original) {
                        FilterType type2 = new FilterType();
                        type2.setFilteritem(type.getDisplayName());
                        type2.setFiltertype("TY");
                        type2.setState(false);
                        type2.setFilterkey(type.getTypeKey());
                        filterList.add(type2);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The track section needs schedule settings that enable tracks and at least one track
        // gathered by prepareListData; its header is the configured track label when present, else
        // the menu name for TrackList with "Tracks" as default.
        if (setting!=null &&setting.getSetting() != null) {
            if (setting.getSetting().isDisplayTrack()) {
                try {
                    if (tacklist != null && tacklist.size() > 0) {
                        Collections.sort(tacklist);

                        String xmlTrackListTitle = menuobject.getMenuName("TrackList", "Tracks");
                        filterList.add(NetworkCheck.nullCheck(setting.getSetting().getTrackLabel()) ? setting.getSetting().getTrackLabel().trim() : xmlTrackListTitle);
                        for (ActivitiesModel.ActivitiesList.TrackList track : tacklist)
                        {
                            FilterType type2 = new FilterType();
                            type2.setFilteritem(track.getName());
                            type2.setFiltertype("TR");
                            type2.setState(false);
                            type2.setFilterkey(track.getTrackKEY());
                            filterList.add(type2);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setLayoutManager(manager);


        // Tapping a FilterType row flips its state; tapping a header changes nothing but still
        // redraws the list.
        FilterListAdapter.OnTypeSeleted onTypeSeleted = new FilterListAdapter.OnTypeSeleted() {
            @Override
            public void onTypeSelect(int position) {

                if (filterList.get(position) instanceof FilterType) {


                    if (((FilterType) filterList.get(position)).isState()) {
                        ((FilterType) filterList.get(position)).setState(false);
                    } else {
                        ((FilterType) filterList.get(position)).setState(true);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        };

        // Each applied filter ticks the first row whose item text matches it, ignoring case; the
        // date entry is stored with state false, so it never ticks a row.
        for (FilterType type2 : filterSelectedItems) {
            for (Object object : filterList) {

               if (object instanceof FilterType) {

                 FilterType type = (FilterType) object;
                   if ( type.getFilteritem().equalsIgnoreCase(type2.getFilteritem())) {
                       type.setState(type2.isState());
                        break;
                  }
                     }

            }
        }

        adapter = new FilterListAdapter(getActivity(), filterList, onTypeSeleted);
        recycler_view.setAdapter(adapter);



        //-----------------------------------HEADER BUTTON CLICK LISTNER--------------------------------------

        //....................clear all selected filters.....................//
        Button clear = (Button) dialog.findViewById(R.id.btn_clear);
        // Clearing unticks every row and empties the applied filters, then re-adds the current
        // date so the strip keeps filtering; setDateHeaderbyPosition reloads the tab at once,
        // before apply is pressed.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (Object type2 : filterList) {

                    if (type2 instanceof FilterType) {

                        FilterType type = (FilterType) type2;
                        type.setState(false);


                    }
                }
                filterSelectedItems.clear();
                setDateHeaderbyPosition(SelectedPos);
                adapter.notifyDataSetChanged();
            }
        });
        // Reports the number of applied filters, the date entry included, to the host activity as
        // the dialog opens.
        MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());


        //...........................apply filter button click...........................//
        Button apply = (Button) dialog.findViewById(R.id.btn_apply);
        // Applied filters are rebuilt from scratch: the current date first, then every ticked row.
        // The ticked FilterType objects themselves are stored, and later dialogs create fresh rows
        // and re-tick them by name.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSelectedItems.clear();
                // setDateHeaderbyPosition already reloads the tab once with only the date filter;
                // loadTabByPosition below reloads it again with the ticked rows added.
                setDateHeaderbyPosition(SelectedPos);
                for (Object type2 : filterList) {

                    if (type2 instanceof FilterType) {

                        FilterType type = (FilterType) type2;
                        if (type.isState()) {
                            filterSelectedItems.add(type);
                        }
                    }
                }
                MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                setUpFilterbarWithItems();
                loadTabByPosition();
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });


        //..................cross button click ...................//
        ImageView close = (ImageView) dialog.findViewById(R.id.btn_close);
        // Closing adds no ticked rows: ticks changed in this dialog live only on its own
        // FilterType objects. A Clear pressed earlier in the same dialog has already taken effect
        // and stays.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setUpFilterbarWithItems();
                loadTabByPosition();

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        //---------------------------------------------------------------------------------------------

        dialog.show();

    }


    /**
     * set up filter items to the filter items listview .
     */
    private void setUpFilterbarWithItems() {

        // With filters present, the horizontal list is rebuilt over filterSelectedItems itself, so
        // a removal made through it changes the applied filters directly.
        if (filterSelectedItems.size() > 0) {
            ll_filtered_items.setVisibility(View.GONE);

            /******************filterlistItemclick**************************/
            SelectedFilterListHorizentalAdapter.OnItemCleckedListener onItemClicked = new SelectedFilterListHorizentalAdapter.OnItemCleckedListener() {
                @Override
                public void onItemClicked(FilterType item) {
                    // tempfilterList is the same list object, so the loop stops right after
                    // removing the first entry whose text matches, before the indexes shift.
                    final ArrayList<FilterType> tempfilterList = filterSelectedItems;
                    for (int i = 0; i < tempfilterList.size(); i++) {
                        if (tempfilterList.get(i).getFilteritem().equalsIgnoreCase(item.getFilteritem())) {
                            filterSelectedItems.remove(i);
                            break;
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                    // After a removal the count, the filter list and the current tab's list are
                    // refreshed in the same order as after applying the dialog.
                    MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                    setUpFilterbarWithItems();
                    loadTabByPosition();
                }
            };

            RecyclerView recycler_view = (RecyclerView) ScheduleView.findViewById(R.id.recycler_filter);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recycler_view.setLayoutManager(manager);
            filterAdapter = new SelectedFilterListHorizentalAdapter(getActivity(), filterSelectedItems, onItemClicked);


            recycler_view.setAdapter(filterAdapter);

        } else {
            ll_filtered_items.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the fragment of the current tab.
     */
    private void loadTabByPosition() {

        // Each case constant is compared with the tag's hash code and then confirmed by an exact
        // string comparison; a tag with no case, or a matching hash with different text, loads
        // nothing.
        switch (CurrentTag.hashCode()) {
            case -645326218:
                if (CurrentTag.equals("Session")) {
                    // Session uses 1 when upcoming display is on and 0 otherwise, which is its
                    // index in the tab row; neither value triggers happening-now mode, so
                    // getSessionsList builds the full filtered list.
                    mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
                    getSessionsList();
                    updateTab("Session", R.id.tab2, MySchduleSessionFragment.newInstance(EventKey,DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case 1371335996:
                if (CurrentTag.equals("Upcoming")) {
                    // Mode 0 makes getSessionsList keep only sessions running now or starting
                    // within four hours when upcoming display is on; the same fragment is built
                    // whether or not any were found.
                    mCurrentTab = 0;
                    getSessionsList();
                    if (SessionListObject.size() > 0) {
                        updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey,DataFilterKey, SessionListObject, mCurrentTab));

                    } else {
                        SessionListObject.clear();
                        updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                    }
                }
                break;
            case 1843257500:
                if (CurrentTag.equals("Schedules")) {

                    // Schedules takes the saved tab index when one exists, otherwise 3;
                    // getMyScheduleList fills SessionListObject from the favourite tables rather
                    // than from the activity model.
                    if (lastCurrentpos == 0) {
                        mCurrentTab = 3;
                    } else {
                        mCurrentTab = lastCurrentpos;
                    }
                    getMyScheduleList();
                    updateTab("Schedules", R.id.tab4, MyScheduleFavoritedFragment.newInstance(EventKey,DataFilterKey, SessionListObject));
                }
                break;
            case 1959135276:
                if (CurrentTag.equals("Agenda")) {
                    // mCurrentTab becomes 2 when it already is 2 or session rows exist, otherwise
                    // 1, before the agenda list is rebuilt.
                    if (SessionListObject.size() > 0 || mCurrentTab == 2)
                        mCurrentTab = 2;
                    else
                        mCurrentTab = 1;
                    getAgendasList();
                    updateTab("Agenda", R.id.tab3, MyScheduleAgendaFragment.newInstance(EventKey,DataFilterKey, AgendaListObject));
                }
                break;

        }
    }

    /**
     * Gets the happening now sessions.
     *
     * @param dates             the session date list
     * @param timeSortingList   the activity time sorting list
     * @param SbjActivitiesList the sbj activities list
     * @param activity          the activity
     */
    private void getHappeningNowSessions(Set<String> dates, Set<String> timeSortingList, ArrayList<ActivitiesClass> SbjActivitiesList, ActivitiesModel.ActivitiesList activity) {
        // Adds the activity only when its date, formatted as "EEEE, MMMM dd", is today, and it is
        // either running now or starts within the next four hours.
        String currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();
        String time = DateFormat.format("kk:mm", System.currentTimeMillis()).toString();
        String[] parts = time.split(":");
        String currentTime = parts[0] + ":" + parts[1];
        String day = activity.getEAC_Date().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", activity.getEAC_Date(), "EEEE, MMMM dd") : NetworkCheck.getDateStringInStringFormat("+", activity.getEAC_Date(), "EEEE, MMMM dd");

        if (day.equals(currentDate)) {
            try {
                String strtStartdate = activity.getEAC_StartTime24H();
                String strtEnddate = activity.getEAC_EndTime24H();
                SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");

                Date date1 = sdf.parse(currentTime);
                Date date2 = sdf.parse(strtStartdate);
                Date date3 = sdf.parse(strtEnddate);

                // Times parsed from hour and minute alone land on the same day, so their
                // millisecond values fit in int and compare directly. Example: at 13:00, a start
                // of 16:30 is 3.5 hours ahead, inside the 14,400,000 ms window, so the activity is
                // added.
                int currentTimeInmili = (int) date1.getTime();
                int startTimeInmili = (int) date2.getTime();
                int endTimeInmili = (int) date3.getTime();
                int fourHoursInmili = (4 * 60 * 60 * 1000);
                // The running test comes first; an activity that has already ended, or one
                // starting more than four hours later, passes neither test.
                if (startTimeInmili <= currentTimeInmili && currentTimeInmili <= endTimeInmili) {
                    dates.add(activity.getEAC_Date());
                    prepareListData(dates, timeSortingList, SbjActivitiesList, activity);
                } else if (currentTimeInmili <= startTimeInmili && startTimeInmili <= currentTimeInmili + fourHoursInmili) {
                    dates.add(activity.getEAC_Date());
                    prepareListData(dates, timeSortingList, SbjActivitiesList, activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Gets the Agendas list.
     */
    private void getAgendasList() {
        // Both collections are rebuilt from Info.json on every call, so each agenda's favourite
        // state is read from the database again each time.
        Uniquemap.clear();
        AgendaListObject.clear();

        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");
        Gson gson = new GsonBuilder().create();
        EventInfo EI = null;
        // If Info.json is missing or malformed, EI stays null; the loops below then throw, the
        // exception is caught, and the agenda list stays empty.
        try {
            EI = FileUtils.readJsonFile(gson, file, EventInfo.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {

            boolean isDateFilterExist = false;

            for (FilterType type : filterSelectedItems) {
                if (type.getFiltertype().equals("DT")) {
                    isDateFilterExist = true;
                    break;
                }
            }
            // With a DataFilterKey, only agendas whose own key matches it, ignoring case, are
            // kept; when a date filter is present, an agenda must also have a raw date string
            // equal to a "DT" entry.
            if (DataFilterKey != null) {

                if (isDateFilterExist) {
                    for (FilterType type : filterSelectedItems) {
                        if (type.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas agenda : EI.getAgendaListObject().getAG()) {
                                if (type.getFilteritem().equalsIgnoreCase(agenda.getEAG_Date())) {
                                    if (NetworkCheck.nullCheck(agenda.getDataFilterKey()) && agenda.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                        getAgendas(agenda);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas agenda : EI.getAgendaListObject().getAG()) {
                        if (NetworkCheck.nullCheck(agenda.getDataFilterKey()) && agenda.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            getAgendas(agenda);
                        }
                    }
                }

            } else {


                if (isDateFilterExist) {
                    for (FilterType type : filterSelectedItems) {
                        if (type.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas agenda : EI.getAgendaListObject().getAG()) {
                                if (type.getFilteritem().equalsIgnoreCase(agenda.getEAG_Date())) {
                                    getAgendas(agenda);
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas agenda : EI.getAgendaListObject().getAG()) {
                        getAgendas(agenda);
                    }
                }
            }

            // Dates are visited in string order. Within a date, each distinct "start - end" text
            // becomes a header followed by every agenda of that date with the same range, ranges
            // appearing in the order their first agenda was filed. Example: 9:00-10:00,
            // 11:00-12:00, 9:00-10:00 give "9:00 - 10:00" with two agendas, then "11:00 - 12:00"
            // with one.
            ArrayList<String> arr_list = new ArrayList<>(Uniquemap.keySet());
            Collections.sort(arr_list);
            for (String key : arr_list) {
                ArrayList<EventAgendaListModels.Agendas> value = Uniquemap.get(key);
                for (EventAgendaListModels.Agendas agendas : value) {
                    String time = agendas.getEAG_StartTime() + " - " + agendas.getEAG_EndTime();
                    if (!AgendaListObject.contains(time)) {
                        AgendaListObject.add(time);
                        for (EventAgendaListModels.Agendas agendas2 : value) {
                            String group = agendas2.getEAG_StartTime() + " - " + agendas2.getEAG_EndTime();
                            if (group.equalsIgnoreCase(time)) {
                                AgendaListObject.add(agendas2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets the Agendas by agenda date in hashMap.
     *
     * @param agendas .
     */
    private void getAgendas(EventAgendaListModels.Agendas agendas) {

        // Each agenda gets its favourite flags from the database before being filed under its raw
        // date string.
        if (Uniquemap.containsKey(agendas.getEAG_Date())) {
            ArrayList<EventAgendaListModels.Agendas> temp2 = Uniquemap.get(agendas.getEAG_Date());
            getAddedScheduleAgendas(agendas);
            temp2.add(agendas);
            Uniquemap.put(agendas.getEAG_Date(), temp2);
        } else {
            ArrayList<EventAgendaListModels.Agendas> temp3 = new ArrayList<>();
            getAddedScheduleAgendas(agendas);
            temp3.add(agendas);
            Uniquemap.put(agendas.getEAG_Date(), temp3);
        }

        // Agenda dates missing from SessionDateSet are appended and the list re-sorted as plain
        // strings, so the date strip covers agenda days too; this ordering follows the text, not
        // the embedded milliseconds.
        boolean DateAvailable = false;

        for (String date : SessionDateSet) {
            String newDate = agendas.getEAG_Date();
            if (newDate.equalsIgnoreCase(date)) {

                DateAvailable = true;
                break;
            }
        }
        if (!DateAvailable) {
            SessionDateSet.add(agendas.getEAG_Date());
            Collections.sort(SessionDateSet);
        }
    }

    /**
     * Looks up the agenda's favourite row for this event: any row marks it as stored, and it
     * counts as scheduled only when the first row's Agenda_Is_Deleted_ is "0". Each call opens and
     * closes the shared database through DatabaseManager, so the two calls must stay paired.
     */
    private void getAddedScheduleAgendas(EventAgendaListModels.Agendas agendas) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{agendas.getEAG_EventAgendaKEY(), EventKey}, null, null, null);
        if ((cursor.getCount() > 0)) {
            cursor.moveToFirst();
            agendas.setAddedToDB(true);
            if (cursor.getString(0).equalsIgnoreCase("0")) {
                agendas.setAddedToMySchedule(true);
                cursor.close();
            } else {
                agendas.setAddedToMySchedule(false);
                cursor.close();
            }

        } else {
            agendas.setAddedToDB(false);
            agendas.setAddedToMySchedule(false);
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds the dates of saved "CF" favourites to SessionDateSet when no existing entry falls on
     * the same calendar day, comparing both as "MMMM dd, yyyy" in US locale. The inner loop reads
     * SessionDateSet afresh for each row, so dates added earlier in the loop are compared too, and
     * with an empty set the first row is always added.
     */
    private void addCustDateForFilter() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        boolean datesNeedsSorting = false;
        cursor = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? AND Favorited_Type = ?", new String[]{EventKey, "0", "CF"}, null, null, null);
        if (cursor.getCount() > 0) {
            boolean isNewDateFound = false;
            String lastCharacterOfDateSep = "";
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                isNewDateFound = true;
                for (String date : SessionDateSet) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    lastCharacterOfDateSep = "";
                    String currentDateStringWithLetters = cursor.getString(0);
                    lastCharacterOfDateSep = currentDateStringWithLetters.contains("-") ? "-" : currentDateStringWithLetters.contains("+") ? "+" : "";

                    String currentDateString = "";
                    if (lastCharacterOfDateSep.equals("")) {
                        // An unsigned date is read as plain milliseconds; otherwise the digits
                        // between "(" and the last sign are used. Example: "(1000-0500)" gives
                        // 1000.
                        currentDateString = sdf2.format(new Date(Long.valueOf(currentDateStringWithLetters)));
                    } else {
                        currentDateString = sdf2.format(new Date(Long.valueOf(currentDateStringWithLetters.substring(currentDateStringWithLetters.indexOf("(") + 1, currentDateStringWithLetters.lastIndexOf(lastCharacterOfDateSep)))));
                    }

                    lastCharacterOfDateSep = "";
                    lastCharacterOfDateSep = date.contains("-") ? "-" : date.contains("+") ? "+" : "";

                    String existingDateString = "";

                    if (lastCharacterOfDateSep.equals("")) {
                        existingDateString = sdf2.format(new Date(Long.valueOf(date)));
                    } else {
                        existingDateString = sdf2.format(new Date(Long.valueOf(date.substring(date.indexOf("(") + 1, date.lastIndexOf(lastCharacterOfDateSep)))));
                    }
                    if (existingDateString.equalsIgnoreCase(currentDateString)) {
                        isNewDateFound = false;
                        break;
                    }
                }
                if (isNewDateFound) {
                    SessionDateSet.add(cursor.getString(0));
                    datesNeedsSorting = true;
                }
                cursor.moveToNext();
            }
        }
        // This sort uses the embedded milliseconds, unlike the plain string sort applied to
        // SessionDateSet elsewhere.
        if (datesNeedsSorting) {
            Collections.sort(SessionDateSet, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return getDateInmiliSec(lhs).compareTo(getDateInmiliSec(rhs));
                }
            });
        }
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Extracts the millisecond count from a date string: the part between "(" and the last "-" or
     * "+", or the whole string when neither sign occurs. Example: "(5000+0100)" gives 5000 and
     * "86400000" gives 86400000; text that is not a number makes Long.valueOf throw.
     */
    private Long getDateInmiliSec(String s) {
        String dateinmilisec = null;
        if (s.contains("-"))
            dateinmilisec = s.substring(s.indexOf("(") + 1, s.lastIndexOf("-"));
        else if (s.contains("+"))
            dateinmilisec = s.substring(s.indexOf("(") + 1, s.lastIndexOf("+"));

        return dateinmilisec == null ? Long.valueOf(s) : Long.valueOf(dateinmilisec);
    }


    /**
     * Gets the my schedule list.
     */
    private void getMyScheduleList() {
        // A fresh list object is assigned on each call, so a list handed to an earlier fragment
        // instance is not emptied by this rebuild.
        SessionListObject = new ArrayList<>();
        SessionListObject.clear();

        ArrayList<ActivitiesClass> tempList = new ArrayList<ActivitiesClass>();

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = null;

            //............Activities...............

            cursor = db.query("Activity_Favorite", new String[]{
                            "Activity_Name", "Activity_Date", "Activity_Stime",
                            "Activity_Etime", "Location", "Activity_Key",
                            "Activity_EventId", "A_PresenterName", "Activity_imagepath",
                            "ImageFlag", "Default_ImageFlag", "Favorited_Type",
                    }, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"},
                    null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ActivitiesModel.ActivitiesList activity;
                for (int i = 0; i < cursor.getCount(); i++) {

                    // Only untyped rows and the "AF", "PF", "CF" and "RF" types are listed; rows
                    // of any other Favorited_Type are skipped. "CF" rows are never looked up in
                    // the activity model, so they are built from the stored columns alone.
                    String flag = cursor.getString(11);

                    if (flag == null || flag.equals("AF") || flag.equals("PF") || flag.equals("CF") || flag.equals("RF")) {
                        activity = null;
                        if (!("CF".equals(flag)))
                            activity = ActModel.getActivityModel(cursor.getString(5));

                        ActivitiesClass ac = new ActivitiesClass();
                        ac.setType(flag);
                        ac.setAddedToDB(true);

                        // When the model still has the activity, its current name, date, times and
                        // room name are used; the image flags, presenter name, image path and the
                        // Activity_EventId value still come from the favourite row.
                        if (activity != null) {
                            ac.setEAC_ActivityName(activity.getEAC_ActivityName());
                            ac.setEAC_Date(activity.getEAC_Date());


                            // Milliseconds come from the date text between "(" and the last sign,
                            // or from the whole string when it has no sign; they drive the date
                            // sort below.
                            String newDateWithoutPrefix = null;
                            if (activity.getEAC_Date().contains("-")) {
                                int startindex = activity.getEAC_Date().indexOf("(");
                                int endindex = activity.getEAC_Date().lastIndexOf("-");
                                newDateWithoutPrefix = activity.getEAC_Date().substring(startindex + 1, endindex);
                            } else if (activity.getEAC_Date().contains("+")) {
                                int startindex = activity.getEAC_Date().indexOf("(");
                                int endindex = activity.getEAC_Date().lastIndexOf("+");
                                newDateWithoutPrefix = activity.getEAC_Date().substring(startindex + 1, endindex);
                            }
                            ac.setMilliseconds(newDateWithoutPrefix == null ? Long.valueOf(activity.getEAC_Date()) : Long.valueOf(newDateWithoutPrefix));
                            ac.setEAC_StartTime(activity.getEAC_StartTime());
                            ac.setEAC_EndTime(activity.getEAC_EndTime());
                            ac.setELR_Name(activity.getELR_Name());
                            ac.setEAC_EventActivityKEY(activity.getEAC_EventActivityKEY());
                            // Column 6 is Activity_EventId, stored through
                            // setCalenderAddRemoveFlag.
                            ac.setCalenderAddRemoveFlag(cursor.getString(6));
                            String presenterCur = "";
                            if (cursor.getString(7) != null) presenterCur = cursor.getString(7);
                            ac.setEAC_Imagepath(cursor.getString(8));
                            ac.setEndDateTimeUTC(activity.getEndDateTimeUTC());
                            ac.setStartDateTimeUTC(activity.getStartDateTimeUTC());
                            ac.setSAC_DisplayListImageFlag(Boolean.parseBoolean(cursor.getString(9)));
                            ac.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(cursor.getString(10)));
                            ac.setPresenterUnderFavriteActivity(presenterCur);
                            ac.setAddedToMySchedule(true);
                        } else {
                            ac.setEAC_StartTime(cursor.getString(2));
                            ac.setEAC_EndTime(cursor.getString(3));
                            ac.setEAC_ActivityName(cursor.getString(0));
                            ac.setEAC_Date(cursor.getString(1));
                            ac.setActivityLocation(cursor.getString(4));
                            ac.setEAC_EventActivityKEY(cursor.getString(5));
                            ac.setCalenderAddRemoveFlag(cursor.getString(6));
                            String newDateWithoutPrefix = null;
                            if (cursor.getString(1).contains("-")) {
                                int startindex = cursor.getString(1).indexOf("(");
                                int endindex = cursor.getString(1).lastIndexOf("-");
                                newDateWithoutPrefix = cursor.getString(1).substring(startindex + 1, endindex);
                            } else if (cursor.getString(1).contains("+")) {
                                int startindex = cursor.getString(1).indexOf("(");
                                int endindex = cursor.getString(1).lastIndexOf("+");
                                newDateWithoutPrefix = cursor.getString(1).substring(startindex + 1, endindex);
                            }
                            ac.setMilliseconds(newDateWithoutPrefix == null ? Long.valueOf(cursor.getString(1)) : Long.valueOf(newDateWithoutPrefix));
                            ac.setCalenderAddRemoveFlag(cursor.getString(6));
                            ac.setPresenterUnderFavriteActivity(cursor.getString(7) != null ? cursor.getString(7) : "");
                            ac.setAddedToMySchedule(true);
                        }
                        tempList.add(ac);

                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();

            //.............Agendas...............

            cursor = db.query("Agenda_Favorite", new String[]{
                            "Agenda_Key", "Agenda_Name", "Agenda_Time_Start",
                            "Agenda_Time_End", "Event_Key", "Cal_Id",
                            "Agenda_EventId", "Agenda_Date",
                            "Agenda_Sync_Flag", "Agenda_Is_Deleted_",
                    }, "Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[]{EventKey, "0"},
                    null, null, null);
            // Agenda favourites become rows typed "AG". Column 9 is Agenda_Is_Deleted_, which the
            // query limits to "0", and it is stored through setCalenderAddRemoveFlag.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ActivitiesClass ac = new ActivitiesClass();
                    ac.setType("AG");

                    ac.setEAC_Date(cursor.getString(7));
                    ac.setEAC_StartTime(cursor.getString(2));
                    ac.setEAC_EndTime(cursor.getString(3));
                    ac.setEAC_ActivityName(cursor.getString(1));
                    ac.setActivityLocation("");
                    ac.setEAC_EventActivityKEY(cursor.getString(0));
                    ac.setCalenderAddRemoveFlag(cursor.getString(9));
                    String newDateWithoutPrefix = null;
                    if (cursor.getString(7).contains("-")) {
                        int startindex = cursor.getString(7).indexOf("(");
                        int endindex = cursor.getString(7).lastIndexOf("-");
                        newDateWithoutPrefix = cursor.getString(7).substring(startindex + 1, endindex);
                    } else if (cursor.getString(7).contains("+")) {
                        int startindex = cursor.getString(7).indexOf("(");
                        int endindex = cursor.getString(7).lastIndexOf("+");
                        newDateWithoutPrefix = cursor.getString(7).substring(startindex + 1, endindex);
                    }
                    ac.setMilliseconds(newDateWithoutPrefix == null ? Long.valueOf(cursor.getString(7)) : Long.valueOf(newDateWithoutPrefix));
                    ac.setPresenterUnderFavriteActivity("");
                    ac.setAddedToMySchedule(true);
                    ac.setAddedToDB(true);
                    tempList.add(ac);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            //.............Presentation...............
            cursor = db.query("Presentation_Favorite", new String[]{
                            "Presentation_Key", "Presentation_Name", "Presentation_Time_Start",
                            "Presentation_Time_End", "Event_Key", "Cal_Id",
                            "Presentation_EventId", "Presentation_Date",
                            "Presentation_Sync_Flag", "Presentation_Is_Deleted_",
                    }, "Event_Key = ? AND Presentation_Is_Deleted_ = ? ", new String[]{EventKey, "0"},
                    null, null, null);
            // Presentation favourites are read the same way as agenda rows, typed "PN", with
            // column 7 as the date.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ActivitiesClass ac = new ActivitiesClass();
                    ac.setType("PN");

                    ac.setEAC_Date(cursor.getString(7));
                    ac.setEAC_StartTime(cursor.getString(2));
                    ac.setEAC_EndTime(cursor.getString(3));
                    ac.setEAC_ActivityName(cursor.getString(1));
                    ac.setActivityLocation("");
                    ac.setEAC_EventActivityKEY(cursor.getString(0));
                    ac.setCalenderAddRemoveFlag(cursor.getString(9));
                    String newDateWithoutPrefix = null;
                    if (cursor.getString(7).contains("-")) {
                        int startindex = cursor.getString(7).indexOf("(");
                        int endindex = cursor.getString(7).lastIndexOf("-");
                        newDateWithoutPrefix = cursor.getString(7).substring(startindex + 1, endindex);
                    } else if (cursor.getString(7).contains("+")) {
                        int startindex = cursor.getString(7).indexOf("(");
                        int endindex = cursor.getString(7).lastIndexOf("+");
                        newDateWithoutPrefix = cursor.getString(7).substring(startindex + 1, endindex);
                    }
                    ac.setMilliseconds(newDateWithoutPrefix == null ? Long.valueOf(cursor.getString(7)) : Long.valueOf(newDateWithoutPrefix));
                    ac.setPresenterUnderFavriteActivity("");
                    ac.setAddedToMySchedule(true);
                    ac.setAddedToDB(true);
                    tempList.add(ac);
                    cursor.moveToNext();
                }
            }
            cursor.close();


            /*****for date sorting*****/
            Collections.sort(tempList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(final ActivitiesClass object1, final ActivitiesClass object2) {
                    return Long.valueOf(object2.getMilliseconds()).compareTo(Long.valueOf(object1.getMilliseconds()));
                }
            });
            Collections.reverse(tempList);


            // Distinct raw date strings, in the order they first appear in the date-sorted rows;
            // sortTime then orders each date's rows by start and end time.
            Set<String> tempHashset = new LinkedHashSet<>();
            for (int i = 0; i < tempList.size(); i++) {
                tempHashset.add(tempList.get(i).getEAC_Date());
            }

            ArrayList<ActivitiesClass> actlst = sortTime(tempList, tempHashset);
            ArrayList<String> tempArrayList = new ArrayList<>(tempHashset);
            ArrayList<String> setList = new ArrayList<>();

            // Raw strings that differ, for example by offset, can fall on the same day when
            // formatted as "EEEE, MMMM dd, yyyy"; only the first raw string of each formatted day
            // is kept as a header.
            for (String date : tempArrayList) {
                String newDate = date.toString().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", date.toString(), "EEEE, MMMM dd, yyyy") : date.toString().contains("+") ? NetworkCheck.getDateStringInStringFormat("+", date.toString(), "EEEE, MMMM dd, yyyy") : NetworkCheck.getDateStringInStringFormat("", date.toString(), "EEEE, MMMM dd, yyyy");

                boolean DateAvailable = false;

                for (String date2 : setList) {
                    String newDate2 = date2.toString().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", date2.toString(), "EEEE, MMMM dd, yyyy") : date2.toString().contains("+") ? NetworkCheck.getDateStringInStringFormat("+", date2.toString(), "EEEE, MMMM dd, yyyy") : NetworkCheck.getDateStringInStringFormat("", date2.toString(), "EEEE, MMMM dd, yyyy");
                    if (newDate2.equalsIgnoreCase(newDate)) {
                        DateAvailable = true;
                        break;
                    }
                }
                if (!DateAvailable) {
                    setList.add(date);
                }
            }

            // Each kept day adds its raw string as a header, followed by every time-sorted row
            // whose formatted day matches, so rows filed under different raw strings of one day
            // end up together.
            for (String list2 : setList) {
                SessionListObject.add(list2);
                String newDate2 = list2.toString().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", list2.toString(), "EEEE, MMMM dd, yyyy") : list2.toString().contains("+") ? NetworkCheck.getDateStringInStringFormat("+", list2.toString(), "EEEE, MMMM dd, yyyy") : NetworkCheck.getDateStringInStringFormat("", list2.toString(), "EEEE, MMMM dd, yyyy");

                for (ActivitiesClass s : actlst) {
                    String newDate = s.getEAC_Date().toString().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", s.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy") : s.getEAC_Date().toString().contains("+") ? NetworkCheck.getDateStringInStringFormat("+", s.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy") : NetworkCheck.getDateStringInStringFormat("", s.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    if (newDate.equalsIgnoreCase(newDate2)) {
                        SessionListObject.add(s);
                    }
                }
            }

        } catch (Exception throwable) {

        } finally {
            // Runs on success and on failure, balancing the openDatabase call above; a failure
            // partway through leaves SessionListObject with the rows added so far.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Orders activities date by date, following the order of tempHashset, and within a date by
     * parsed start time, with equal starts ordered by end time; an activity whose date matches no
     * set entry, ignoring case, is left out of the result.
     */
    public ArrayList<ActivitiesClass> sortTime(ArrayList<ActivitiesClass> list2, Set<String> tempHashset) {

        ArrayList<String> list = new ArrayList<String>(tempHashset);
        ArrayList<ActivitiesClass> templst = new ArrayList<>();

        for (int j = 0; j < list.size(); j++) {

            String date = list.get(j);

            ArrayList<ListValue> listVal = new ArrayList<>();
            for (int k = 0; k < list2.size(); k++) {

                if (list2.get(k).getEAC_Date().equalsIgnoreCase(date)) {
                    int timeFrom = 0;
                    // Times are read from "start end". Example: "1:30 PM 3:00 PM" gives hour 1,
                    // raised to 13 by "PM", so 13*60+30 = 810 minutes, and an end of 15*60 = 900.
                    // Only PM hours other than 12 gain 12, so "12:15 PM" is 735.
                    String actTime = list2.get(k).getEAC_StartTime() + " " + list2.get(k).getEAC_EndTime();
                    int th1 = 0;
                    try {
                        th1 = Integer.parseInt(actTime.split(" ")[0].split(":")[0]);
                        System.out.println("th1..............".concat(th1 + ""));
                    } catch (Exception exc) {
                        th1 = 0;
                    }
                    int tm1 = 0;
                    try {
                        tm1 = Integer.parseInt(actTime.split(" ")[0].split(":")[1]);
                    } catch (Exception thr) {
                        tm1 = 0;
                    }
                    System.out.println("tm1..............".concat(tm1 + ""));
                    String ampm1 = actTime.split(" ")[1];
                    System.out.println("ampm1..............".concat(ampm1 + ""));


                    if (ampm1.toLowerCase().contains("pm") && th1 != 12)
                        th1 += 12;
                    timeFrom = (th1 * 60) + tm1;
                    System.out.println("timeFrom................".concat(timeFrom + ""));

                    int tpht2 = 0;
                    try {
                        if (actTime.length() >= 3)
                            tpht2 = Integer.parseInt(actTime.split(" ")[2].split(":")[0]);
                        else
                            tpht2 = 0;
                    } catch (Exception exc) {
                        Log.i("Rxception",exc.getMessage());
                        tpht2 = 0;

                    }
                    System.out.println("th2..............".concat(tpht2 + ""));
                    ListValue lv = new ListValue();
                    int tpmt2 = 0;
                    try {
                        tpmt2 = Integer.parseInt(actTime.split(" ")[2].split(":")[1]);
                    } catch (Exception exc) {
                        tpmt2 = 0;
                    }
                    System.out.println("tm2..............".concat(tpmt2 + ""));
                    String tampm2 = "";
                    try {
                        tampm2 = actTime.split(" ")[3];
                    } catch (Exception exc) {
                        tampm2 = null;
                    }
                    System.out.println("ampm2..............".concat(tampm2 + ""));
                    if (tampm2 != null && tampm2.toLowerCase().contains("pm") && tpht2 != 12)
                        tpht2 += 12;

                    int timeTo = (tpht2 * 60) + tpmt2;

                    System.out.println("timeTo................".concat(timeTo + ""));

                    lv.fromTime = timeFrom;
                    lv.originalTime = actTime;
                    lv.toTime = timeTo;
                    lv.flag = 1;
                    lv.Act = list2.get(k);
                    listVal.add(lv);

                }

            }

            // Every entry still has flag 1 here, so this sort orders by start minute.
            Collections.sort(listVal);
            ArrayList<ListValue> listFinal = new ArrayList<>();

            ArrayList<Integer> timeList = new ArrayList<>();

            // Each start minute is handled once, at its first entry: avoidRepeat reports whether
            // that minute is still absent from timeList. Entries sharing the minute are gathered,
            // switched to flag 2 so they compare by end minute, and appended as a group; a lone
            // entry is appended as is.
            for (int m = 0; m < listVal.size(); m++) {
                boolean avoidRepeat = false;
                if (timeList.size() > 0)
                    avoidRepeat = avoidRepeat(listVal.get(m).fromTime, timeList);
                if (timeList.size() == 0 || avoidRepeat) {

                    ArrayList<ListValue> listUnderSameKey = new ArrayList<>();
                    int count = 0;

                    for (int n = 0; n < listVal.size(); n++) {
                        System.out.println("time from..after.."+listVal.get(m).originalTime);
                        if (m != n) {
                            if (listVal.get(m).fromTime == listVal.get(n).fromTime) {
                                ListValue lv = new ListValue();
                                lv = listVal.get(n);
                                lv.flag = 2;
                                listUnderSameKey.add(lv);
                                count++;
                            }
                        }
                    }

                    if (count > 0) {

                        ListValue lv = new ListValue();
                        lv = listVal.get(m);
                        lv.flag = 2;
                        listUnderSameKey.add(lv);
                        timeList.add(lv.fromTime);
                        System.out.println("count > 0........"+lv.originalTime);

                    }

                    if(count==0){
                        listFinal.add(listVal.get(m));
                        timeList.add(listVal.get(m).fromTime);
                    }else{
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else before...." + listUnderSameKey.get(i).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+listUnderSameKey.size());
                        // With flag 2 on every member, these sorts compare end minutes, so the
                        // group leaves in ascending end time. Example: 8:00-9:00, 9:00-10:00 and
                        // 9:00-9:30 come out as 8:00-9:00, 9:00-9:30, 9:00-10:00.
                        Collections.sort(listUnderSameKey);
                        Collections.reverse(listUnderSameKey);
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else middle...." + listUnderSameKey.get(i).originalTime);
                        }
                        Collections.sort(listUnderSameKey);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+listUnderSameKey.size());
                        listFinal.addAll(listUnderSameKey);
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else after...." + listUnderSameKey.get(i).originalTime);
                        }
                    }

                }

            }

            // Only the activities are returned; the parsed minutes and flags stay in the ListValue
            // objects.
            for (int i = 0; i < listFinal.size(); i++) {
                System.out.println("time from...."+listFinal.get(i).fromTime);
                templst.add(listFinal.get(i).Act);
            }
        }
        return templst;
    }

    /**
     * Gets the activities(sessions) list.
     */
    private void getSessionsList() {
        // Builds SessionListObject from the activity model: activities marked to show in lists are
        // filtered, turned into rows by prepareListData, grouped by date and ordered by time,
        // using only activities placed at mapCoordKey in map mode.
        SessionListObject = new ArrayList<Object>();
        ArrayList<ActivitiesModel.ActivitiesList> ActivitiesList = ActModel.getActivities();

        boolean ComeFromMap = false;
        try {
            // Map mode is decided by the application's flag at the time of the call, not by the
            // ComeFromMap argument; onDetach resets that flag.
            ComeFromMap = ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP") ? true : false;

            if (ComeFromMap) {
                ArrayList<ActivitiesModel.ActivitiesList> mapActivitiesLists = new ArrayList<ActivitiesModel.ActivitiesList>();
                for (ActivitiesModel.ActivitiesList act : ActModel.getActivities()) {
                    if (act.isShowInList()) {
                        // An activity matches when any of its rooms has the map coordinate key;
                        // without a room list, the activity's own coordinate key is compared
                        // instead.
                        if (act.getRoomList() != null) {
                            for (ActivitiesModel.ActivitiesList.ActivityRooms room : act.getRoomList()) {
                                if (room.getImageMapCoordinateKEY().equals(mapCoordKey)) {
                                    mapActivitiesLists.add(act);
                                    break;
                                }
                            }
                        } else {
                            if (act.getELR_ImageMapCoordinateKEY().equals(mapCoordKey))
                                mapActivitiesLists.add(act);
                        }
                    }
                }
                ActivitiesList = new ArrayList<ActivitiesModel.ActivitiesList>();
                ActivitiesList = mapActivitiesLists;
            }
        } catch (Exception ex) {

        }


        // dates collects the dates of rows actually added, setdates1 the dates of every activity
        // considered for the strip, and timeSortingList the "start=end=date" keys written by
        // prepareListData.
        Set<String> dates = new LinkedHashSet<String>();
        Set<String> setdates1 = new LinkedHashSet<>();
        Set<String> timeSortingList = new LinkedHashSet<String>();
        ArrayList<ActivitiesClass> SbjActivitiesList = new ArrayList<ActivitiesClass>();


        ArrayList<FilterType> filterP = new ArrayList<>();
        ArrayList<FilterType> filterR = new ArrayList<>();
        ArrayList<FilterType> filterTR = new ArrayList<>();

        // Filters are split by kind only when SessionDateSet already has dates; on the first load,
        // with an empty date list, every filter is ignored.
        if (SessionDateSet.size() > 0) {
            for (FilterType type : filterSelectedItems) {
                switch (type.getFiltertype()) {

                    case "DT":
                        filterP.add(type);
                        break;
                    case "TY":
                        filterR.add(type);
                        break;
                    case "TR":
                        filterTR.add(type);
                        break;
                }

            }
        }


        // The DataFilterKey restriction applies whenever DataFilterKey is set.
        if (DataFilterKey != null) {
            if(ActivitiesList != null) {
                for (ActivitiesModel.ActivitiesList activity : ActivitiesList) {
                            if (activity.isShowInList()) {
                            boolean flag1 = false;
                            // For each kind present the activity must match at least one entry:
                            // the flag starts true, a match sets it false, and the final negation
                            // turns that into true. A kind with no entries passes.
                            if (filterP.size() > 0) {
                                flag1 = true;
                                for (FilterType isselected : filterP) {

                                    if (isselected.getFilteritem().equalsIgnoreCase(activity.getEAC_Date())
                                            ) {
                                        flag1 = false;
                                        break;
                                    }

                                }
                                flag1 = !flag1;
                            } else {
                                flag1 = true;
                            }

                            boolean flag2 = false;
                            if (filterR.size() > 0) {
                                flag2 = true;
                                for (FilterType isselected : filterR) {


                                    // Type filters compare the item text with the activity type
                                    // name, ignoring case.
                                    if (isselected.getFilteritem().equalsIgnoreCase(activity.getECT_ActivityTypeName())) {
                                        flag2 = false;
                                        break;
                                    }

                                }
                                flag2 = !flag2;
                            } else {
                                flag2 = true;

                            }

                            boolean flag3 = true;
                            if (filterTR.size() > 0) {
                                flag3 = true;

                                // A track filter matches only when both the track name and the
                                // track key agree; an activity without tracks fails any track
                                // filter.
                                if (activity.getTrackList() != null && activity.getTrackList().size() > 0) {
                                    for (FilterType isselected : filterTR) {
                                        for (ActivitiesModel.ActivitiesList.TrackList track : activity.getTrackList()) {
                                            if (isselected.getFilteritem().equalsIgnoreCase(track.getName()) && isselected.getFilterkey().equalsIgnoreCase(track.getTrackKEY())) {
                                                flag3 = false;
                                                break;
                                            }
                                        }


                                    }


                                }

                                flag3 = !flag3;
                            } else {
                                flag3 = true;

                            }

                            // With a DataFilterKey, activities whose own key is empty or different
                            // are skipped entirely and add no date to the strip.
                            if (NetworkCheck.nullCheck(activity.getDataFilterKey()) && activity.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                setdates1.add(activity.getEAC_Date());
                                // In happening-now mode (upcoming display on and mCurrentTab 0)
                                // the date, type and track filters are bypassed and
                                // getHappeningNowSessions alone decides.
                                if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                                    getHappeningNowSessions(dates, timeSortingList, SbjActivitiesList, activity);
                                }else if (flag1 && flag2 && flag3) {
                                    dates.add(activity.getEAC_Date());

                                    prepareListData(dates, timeSortingList, SbjActivitiesList, activity);

                                }
                        }
                    }
                }
            }
        } else if (ActivitiesList != null) {
            for (ActivitiesModel.ActivitiesList activity : ActivitiesList) {
                if(activity.isShowInList()) {
                    boolean flag1 = false;
                    if(filterP.size()>0){
                        flag1=true;
                        for(FilterType isselected: filterP){

                            if(isselected.getFilteritem().equalsIgnoreCase(activity.getEAC_Date())
                                    ){
                                flag1=false;
                                break;
                            }

                        }
                        flag1=!flag1;
                    }else{
                        flag1=true;
                    }

                    boolean flag2 = false;
                    if(filterR.size()>0){
                        flag2=true;
                        for(FilterType isselected: filterR){
                            if(isselected.getFilteritem().equalsIgnoreCase(activity.getECT_ActivityTypeName())
                                    ){
                                flag2=false;
                                break;
                            }
                        }
                        flag2=!flag2;
                    }else{
                        flag2=true;
                    }

                    boolean flag3 = false;
                    if(filterTR.size()>0){
                        flag3=true;

                        if(activity.getTrackList()!=null && activity.getTrackList().size()>0){
                            for(FilterType isselected: filterTR){
                                for (ActivitiesModel.ActivitiesList.TrackList track:activity.getTrackList()){
                                    if(isselected.getFilteritem().equalsIgnoreCase(track.getName())&&isselected.getFilterkey().equalsIgnoreCase(track.getTrackKEY())  ){
                                        flag3=false;
                                        break;
                                    }
                                }
                            }


                        }

                        flag3=!flag3;
                    }else{
                        flag3=true;
                    }

                    // Without a DataFilterKey every listed activity adds its date whether or not
                    // it passes the filters, so the strip offers every day.
                    setdates1.add(activity.getEAC_Date());
                    if(setting.getSetting().isDisplayUpcoming()&&mCurrentTab== 0){
                        getHappeningNowSessions(dates,timeSortingList,SbjActivitiesList,activity);
                    }else if (flag1 && flag2 && flag3) {
                        dates.add(activity.getEAC_Date());
                        prepareListData(dates, timeSortingList, SbjActivitiesList, activity);
                    }
                }
            }
        }

        // timeSorted maps each date, in string order, to its time ranges as "start end" text
        // ordered by sortTime.
        LinkedHashMap<String, ArrayList<String>> timeSorted = new LinkedHashMap<String, ArrayList<String>>();
        ArrayList<String> tempTimeSorting = new ArrayList<String>(timeSortingList);
        ArrayList<String> date = new ArrayList<String>(dates);
        Collections.sort(date);

        ArrayList<String> setdates2 = new ArrayList<String>(setdates1);
        // SessionDateSet is filled here only when empty, so the dates found by the first load stay
        // for later loads, sorted as plain strings.
        if (SessionDateSet.size() == 0) {
            Collections.sort(setdates2);
            SessionDateSet = setdates2;

        }
        try{
            // Coming from the map, the selection jumps to the date of the earliest activity at
            // that place, found by sorting on the embedded milliseconds and taking the first date
            // present in SessionDateSet.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
            Collections.sort(SessionDateSet);

            if(ActivitiesList != null) {
                Collections.sort(ActivitiesList, new Comparator<ActivitiesModel.ActivitiesList>() {
                    @Override
                    public int compare(final ActivitiesModel.ActivitiesList sr1, final ActivitiesModel.ActivitiesList sr2) {
                        return Long.valueOf(getTimeInMilliForObject(sr1)).compareTo(Long.valueOf(getTimeInMilliForObject(sr2)));
                    }
                });
                outerloop:
                for (ActivitiesModel.ActivitiesList acts : ActivitiesList) {
                    for (int i = 0; i < SessionDateSet.size(); i++) {
                        if (acts.getEAC_Date().equalsIgnoreCase(SessionDateSet.get(i))) {
                            SelectedPos=i;
                            break outerloop;
                        }
                    }
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }


        // SbjActivitiesList is ordered by ActivitiesClass's own compareTo, which sets the order of
        // rows sharing one time range.
        Collections.sort(SbjActivitiesList);

        for (String date1 : date) {
            ArrayList<String> tt = new ArrayList<>();
            for (String time : tempTimeSorting) {
                // Entries of the form "start=end=date" that contain the date become "start end".
                // Example: "9:00 AM=10:00 AM=(5000-0500)" becomes "9:00 AM 10:00 AM".
                if (time.contains(date1.toString())) {
                    String[] split = time.split("=");
                    String key = split[0].trim();
                    String val = split[1].trim();
                    tt.add(key + " " + val);
                }
            }
            // tt is replaced by its time-ordered copy; a failure inside sortTime yields an empty
            // list, and that date then shows no rows.
            tt = sortTime(tt);
            timeSorted.put(date1, tt);
        }

        // Happening-now mode emits the raw date string as a header followed by the activities in
        // time order; otherwise no date header is added and each time range becomes a header row
        // instead.
        if (setting.getSetting().isDisplayUpcoming()&&mCurrentTab== 0) {
        for (String date1 : timeSorted.keySet()) {
            ArrayList<String> ab = new ArrayList<>();
            ab = timeSorted.get(date1);
            SessionListObject.add(date1);
            for (String time : ab) {
                for (ActivitiesClass act : SbjActivitiesList) {
                    if ((act.getEAC_StartTime() + " " + act.getEAC_EndTime()).equals(time) && act.getEAC_Date().equals(date1)) {
                        SessionListObject.add(act);
                    }
                }
            }
        }
        }  else {

            for (String date1 : timeSorted.keySet()) {
                ArrayList<String> ab = new ArrayList<>();
                ab = timeSorted.get(date1);
                for (String time : ab) {
                    // Header text for a range: a blank range shows "-", a range starting with a
                    // space is kept as is, and otherwise " - " is placed before the third part.
                    // Example: "9:00 AM 10:00 AM" shows "9:00 AM - 10:00 AM", and "9:00 10:00"
                    // stays "9:00 10:00".
                    String newtime = "-";
                    if (time.trim().length() > 0) {
                        String[] array = time.split(" ");
                        if (array[0].equals("")) {
                           newtime = time;
                        } else if (array.length == 1) {
                            newtime = array[0];
                        } else if (array.length == 2) {
                            newtime = array[0] + " " + array[1];
                        } else if (array.length == 3) {
                            newtime = array[0] + " " + array[1] + " - " + array[2];
                        } else {
                            newtime = array[0] + " " + array[1] + " - " + array[2] + " " + array[3];
                        }
                    }

                    SessionListObject.add(newtime);
                    // A row joins this header when its start and end match the range exactly and
                    // its raw date equals this date.
                    for (ActivitiesClass act : SbjActivitiesList) {
                        if ((act.getEAC_StartTime() + " " + act.getEAC_EndTime()).equals(time) && act.getEAC_Date().equals(date1)) {
                            SessionListObject.add(act);
                        }
                    }
                }

            }
        }

    }

    /**
     * Same millisecond extraction as getDateInmiliSec, applied to an activity's date for the
     * map-mode sort.
     */
    private long getTimeInMilliForObject(ActivitiesModel.ActivitiesList sr1) {

        String newDateWithoutPrefix = null;
        if (sr1.getEAC_Date().contains("-")) {
            int startindex = sr1.getEAC_Date().indexOf("(");
            int endindex = sr1.getEAC_Date().lastIndexOf("-");
            newDateWithoutPrefix = sr1.getEAC_Date().substring(startindex + 1, endindex);
        } else if (sr1.getEAC_Date().contains("+")) {
            int startindex = sr1.getEAC_Date().indexOf("(");
            int endindex = sr1.getEAC_Date().lastIndexOf("+");
            newDateWithoutPrefix = sr1.getEAC_Date().substring(startindex + 1, endindex);
        }

        return newDateWithoutPrefix == null ? Long.valueOf(sr1.getEAC_Date()) : Long.valueOf(newDateWithoutPrefix);
    }

    /**
     * Prepare list data as per selected filter.
     *
     * @param dates             the session date list
     * @param timeSortingList   the activity time sorting list
     * @param SbjActivitiesList the sbj activities list
     * @param activity          the activity
     */
    private void prepareListData(Set<String> dates, Set<String> timeSortingList, ArrayList<ActivitiesClass> SbjActivitiesList, ActivitiesModel.ActivitiesList activity) {
        // Builds one ActivitiesClass row from a model activity, fills its favourite state from
        // Activity_Favorite, records its time range for sorting, and gathers its tracks for the
        // filter dialog.
        ActivitiesClass ac = new ActivitiesClass();
        ac.setEAC_ActivityName(activity.getEAC_ActivityName());

        try {
            // Room names passing NetworkCheck.nullCheck are joined with ", ", so rooms A and B
            // give "A, B"; without a room list the activity's own room name is used, or "".
            if (activity.getRoomList() != null) {


                String ELR_Name = "";
                for (ActivitiesModel.ActivitiesList.ActivityRooms roomobject : activity.getRoomList()) {

                    if (NetworkCheck.nullCheck(roomobject.getName())) {
                        ELR_Name = ELR_Name.length() > 0 ? (ELR_Name + ", " + roomobject.getName()) : (ELR_Name + "" + roomobject.getName());
                    }

                }

                ac.setELR_Name(ELR_Name);
            } else {
                if (NetworkCheck.nullCheck(activity.getELR_Name())) {
                    ac.setELR_Name(activity.getELR_Name());
                } else {
                    ac.setELR_Name("");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (NetworkCheck.nullCheck(activity.getEPR_FirstName())) {
            ac.setPresenterlistString(activity.getEPR_FirstName());
        } else {
            ac.setPresenterlistString("");
        }

        if (NetworkCheck.nullCheck(activity.getStartDateTimeUTC())) {
            ac.setStartDateTimeUTC(activity.getStartDateTimeUTC());
        } else {
            ac.setStartDateTimeUTC("");
        }
        if (NetworkCheck.nullCheck(activity.getEndDateTimeUTC())) {
            ac.setEndDateTimeUTC(activity.getEndDateTimeUTC());
        } else {
            ac.setEndDateTimeUTC("");
        }
        // A database failure marks the row as neither stored nor scheduled rather than dropping
        // it.
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = null;
            cursor = db.query("Activity_Favorite", new String[]{
                            "Activity_Key", "Activity_Is_Deleted_",
                            "Favorited_Type"
                    }, "Activity_Key = ? and Event_Key = ?",
                    new String[]{activity.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                ac.setAddedToDB(true);
                // "AF", "PF" and untyped favourites count as scheduled only while
                // Activity_Is_Deleted_ is "0". Any other type counts as scheduled whatever the
                // deleted flag says.
                String currentFlag = cursor.getString(2);
                if (currentFlag == null || currentFlag.equals("AF") || currentFlag.equals("PF")) {
                    if (cursor.getString(1).equalsIgnoreCase("0"))
                        ac.setAddedToMySchedule(true);
                    else
                        ac.setAddedToMySchedule(false);
                } else {
                    ac.setAddedToMySchedule(true);
                }
            } else {
                ac.setAddedToDB(false);
                ac.setAddedToMySchedule(false);
            }
            cursor.close();
        } catch (Exception ex) {
            ac.setAddedToDB(false);
            ac.setAddedToMySchedule(false);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }


        ac.setEAC_Date(activity.getEAC_Date());

        ac.setEAC_EventActivityKEY(activity.getEAC_EventActivityKEY());
        ac.setEAC_EndTime(activity.getEAC_EndTime());
        ac.setEAC_StartTime(activity.getEAC_StartTime());
        ac.setKeyWords(activity.getKeywords());
        if(ActModel.getActivitySetting()!=null) {
            ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
            ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
        }
        ac.setEAC_Imagepath(activity.getEAC_Image());
        // getSessionsList splits this key on "=" and reads parts 0 and 1, so the start and end
        // times must not contain "=" themselves.
        timeSortingList.add(activity.getEAC_StartTime() + "=" + activity.getEAC_EndTime() + "=" + activity.getEAC_Date());
        if (activity.getTrackList() != null) {

            // collect every track that is not yet known
            for(ActivitiesModel.ActivitiesList.TrackList allTrack:activity.getTrackList()){
                boolean isFound=false;
                for (ActivitiesModel.ActivitiesList.TrackList madeTrack:tacklist){
                    if(allTrack.getName().equalsIgnoreCase(madeTrack.getName())){
                        isFound=true;
                        break;
                    }
                }
                if(!isFound){
                    tacklist.add(allTrack);
                } else {
                    continue;
                }
            }

            // Several tracks mark the row as multi-track; a single track gives it that track's
            // colour code.
            if (activity.getTrackList().size() > 1) {
                ac.setMultitrack(true);
            } else if (activity.getTrackList().size() > 0) {
                ac.setColorCode(activity.getTrackList().get(0).getColorCode());
            }

        }
        SbjActivitiesList.add(ac);
    }


    /**
     * Holds one time range in minutes, its original text and, for the activity version of
     * sortTime, the activity; flag selects which minute compareTo uses.
     */
    public class ListValue implements Comparable<ListValue> {

        int fromTime = 0;
        int toTime = 0;
        String originalTime;
        ActivitiesClass Act;
        int flag;

        /**
         * The other item's flag picks the key: 1 compares start minutes, any other value end
         * minutes. The subtraction stays within int range because the values are minute counts of
         * a day.
         */
        @Override
        public int compareTo(ListValue o) {
            // the flag of the compared item decides whether start or end times are compared
            int compareQuantity = o.flag;

            if (compareQuantity == 1) {
                return this.fromTime - o.fromTime;
            } else if (compareQuantity != 1) {
                return this.toTime - o.toTime;
            } else {
                return 0;
            }
        }
    }


    /**
     * Returns the "start end" strings ordered by start minute, with equal starts ordered by end
     * minute, grouped the same way as the activity version; a missing AM/PM part counts as AM and
     * a missing end as 0 minutes. Any failure returns an empty list.
     */
    public ArrayList<String> sortTime(ArrayList<String> list) {
        try {
            ArrayList<ListValue> listVal = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                int timeFrom = 0;
                int th1 = 0;
                try {
                    th1 = Integer.parseInt(list.get(k).split(" ")[0].split(":")[0]);
                    System.out.println("th1..............".concat(th1 + ""));
                } catch (Exception exc) {
                    th1 = 0;
                }
                int tm1 = 0;
                try {
                    tm1 = Integer.parseInt(list.get(k).split(" ")[0].split(":")[1]);
                } catch (Exception thr) {
                    tm1 = 0;
                }
                System.out.println("tm1..............".concat(tm1 + ""));
                String ampm1 = "";
                try {
                    ampm1 = list.get(k).split(" ")[1];
                } catch (Exception exc) {
                    ampm1 = "am";
                }
                System.out.println("ampm1..............".concat(ampm1 + ""));


                if (ampm1.toLowerCase().contains("pm") && th1 != 12)
                    th1 += 12;
                timeFrom = (th1 * 60) + tm1;
                System.out.println("timeFrom................".concat(timeFrom + ""));

                int timeTo = 0;
                int th2 = 0;
                try {
                    if (list.get(k).split(" ").length >= 3)
                        th2 = Integer.parseInt(list.get(k).split(" ")[2].split(":")[0]);
                    else
                        th2 = 0;
                } catch (Exception exc) {
                    Log.i("Rxception", exc.getMessage());
                    th2 = 0;

                }
                System.out.println("th2..............".concat(th2 + ""));
                ListValue lv = new ListValue();
                int tm2 = 0;
                try {
                    tm2 = Integer.parseInt(list.get(k).split(" ")[2].split(":")[1]);
                } catch (Exception exc) {
                    tm2 = 0;
                }
                System.out.println("tm2..............".concat(tm2 + ""));
                String ampm2 = null;
                try {
                    ampm2 = list.get(k).split(" ")[3];
                } catch (Exception exc) {
                    ampm2 = null;
                }
                System.out.println("ampm2..............".concat(ampm2 + ""));
                if (ampm2 != null && ampm2.toLowerCase().contains("pm") && th2 != 12)
                    th2 += 12;

                timeTo = (th2 * 60) + tm2;

                System.out.println("timeTo................".concat(timeTo + ""));
                lv.fromTime = timeFrom;
                lv.originalTime = list.get(k);
                lv.toTime = timeTo;
                lv.flag = 1;
                listVal.add(lv);


            }

            // Every entry still has flag 1, so this sort orders by start minute before grouping.
            Collections.sort(listVal);
            ArrayList<ListValue> listFinal = new ArrayList<>();

            ArrayList<Integer> timeList = new ArrayList<>();

            for (int m = 0; m < listVal.size(); m++) {
                boolean avoidRepeat = false;
                if (timeList.size() > 0)
                    avoidRepeat = avoidRepeat(listVal.get(m).fromTime, timeList);
                if (timeList.size() == 0 || avoidRepeat) {

                    ArrayList<ListValue> listUnderSameKey = new ArrayList<>();
                    int count = 0;

                    for (int n = 0; n < listVal.size(); n++) {
                        System.out.println("time from..after.."+listVal.get(m).originalTime);
                        if (m != n) {
                            if (listVal.get(m).fromTime == listVal.get(n).fromTime) {
                                ListValue lv = new ListValue();
                                lv = listVal.get(n);
                                lv.flag = 2;
                                listUnderSameKey.add(lv);
                                count++;
                            }
                        }
                    }

                    if (count > 0) {

                        ListValue lv = new ListValue();
                        lv = listVal.get(m);
                        lv.flag = 2;
                        listUnderSameKey.add(lv);
                        timeList.add(lv.fromTime);
                        System.out.println("count > 0........"+lv.originalTime);

                    }

                    if(count==0){
                        listFinal.add(listVal.get(m));
                        timeList.add(listVal.get(m).fromTime);
                    }else{
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else before...." + listUnderSameKey.get(i).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+listUnderSameKey.size());
                        Collections.sort(listUnderSameKey);
                        Collections.reverse(listUnderSameKey);
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else middle...." + listUnderSameKey.get(i).originalTime);
                        }
                        Collections.sort(listUnderSameKey);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+listUnderSameKey.size());
                        listFinal.addAll(listUnderSameKey);
                        for (int i=0; i<listUnderSameKey.size(); i++) {
                            System.out.println("time from else after...." + listUnderSameKey.get(i).originalTime);
                        }
                    }

                }

            }


            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < listFinal.size(); i++) {
                System.out.println("time from...."+listFinal.get(i).fromTime);
                result.add(listFinal.get(i).originalTime);
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList<String>();
        }
    }
    /**
     * Returns true when from is not yet in timeList, meaning that start minute has not been
     * placed; the check compares values, not positions.
     */
    public boolean avoidRepeat(int from, ArrayList<Integer> timeList) {
        boolean eligible = true;
        for (int i = 0; i < timeList.size(); i++) {
            if (from == timeList.get(i)) {
                eligible = false;
                break;
            }
        }
        return eligible;
    }




    /**
     * Picks the initial tab and mode, builds the first list, and adds tabs in the fixed order
     * Upcoming, Session, Agenda, Schedules, each only when its setting allows; mCurrentTab ends as
     * the index onActivityCreated selects.
     */
    private void setupTabs() {
        tabs.setup();


        mCurrentTab = 0;


        boolean sessionAdded = false;
        // A happening-now list is built first, so that the Upcoming tab can be chosen when it has
        // sessions.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming()) {
            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                mCurrentTab = 0;

                getSessionsList();
            }
        }

        // lastCurrentpos 0 means a first build: Upcoming is chosen when it found sessions;
        // otherwise the Session tab's mode is set and the full list built. On a rebuild the saved
        // tab index overrides the mode.
        if (lastCurrentpos == 0) {

            if (SessionListObject.size() > 0) {
                CurrentTag = "Upcoming";
                mCurrentTab = 0;
            } else {
                if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity()) {
                    if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                        mCurrentTab = 1;
                        if (setting != null && setting.getSetting() != null)
                            mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
                        if (lastCurrentpos != 0)
                            mCurrentTab = lastCurrentpos;

                        getSessionsList();
                    }
                }
            }
        } else {
            if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity()) {
                if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                    mCurrentTab = 1;
                    if (setting != null && setting.getSetting() != null)
                        mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;

                    if (lastCurrentpos != 0)
                        mCurrentTab = lastCurrentpos;

                    getSessionsList();
                }
            }
        }


        // Tab indexes follow these additions, so Upcoming is index 0 when shown and the Session
        // tab comes next.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming()) {
            tabs.addTab(newTab("Upcoming", NetworkCheck.nullCheck(setting.getSetting().getUpcomingLabel()) ? setting.getSetting().getUpcomingLabel() : "Upcoming", R.id.tab1));
        }

        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity()) {
            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                tabs.addTab(newTab("Session", NetworkCheck.nullCheck(setting.getSetting().getActivityLabel()) ? setting.getSetting().getActivityLabel() : "All Sessions", R.id.tab2));
                sessionAdded = true;
            }
        }

        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayAgenda()) {


            // The Agenda tab appears only when Info.json lists at least one agenda; without a
            // Session tab, CurrentTag is set to Agenda so the first list load builds agendas.
            File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");
            Gson gson = new GsonBuilder().create();
            EventInfo EI = null;

            try {
                EI = FileUtils.readJsonFile(gson, file, EventInfo.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (EI != null && EI.getAgendaListObject().getAG() != null && EI.getAgendaListObject().getAG().size() > 0) {
                getAgendasList();

                if (!sessionAdded) {
                    CurrentTag = "Agenda";
                }

                tabs.addTab(newTab("Agenda", NetworkCheck.nullCheck(setting.getSetting().getAgendaLabel()) ? setting.getSetting().getAgendaLabel() : "At a Glance", R.id.tab3));
            }


        }

        // The My Schedule tab, when enabled, is the last one added.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayMySchedule()) {
            tabs.addTab(newTab("Schedules", NetworkCheck.nullCheck(setting.getSetting().getMyScheduleLabel()) ? setting.getSetting().getMyScheduleLabel() : "My Schedule", R.id.tab4));
        }

    }

    /**
     * Tabs are identified by their tag, which onTabChanged and updateTab receive, so these tag
     * strings must match the ones the switches compare.
     */
    private TabHost.TabSpec newTab(String tag, String labelId, int tabContentId) {

        TabHost.TabSpec tabSpec = tabs.newTabSpec(tag);
        tabSpec.setIndicator(makeTabIndicator(labelId));
        tabSpec.setContent(tabContentId);
        return tabSpec;

    }


    /**
     * Each indicator starts in the inactive style until setupTabSelector repaints the selected
     * one; setTextSize with a single float uses scaled pixels.
     */
    private View makeTabIndicator(String text) {


        // Inflate the tab indicator layout
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        final TextView tabsText = (TextView) root.findViewById(R.id.tabsText);

        tabsText.setTextSize(12.0f);

        tabsText.setText(text);
        setUpInActivetab(tabsText, root);

        return root;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Resetting the application flag means the next session load here is not treated as map
        // mode.
        super.onDetach();
        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps fields such as the filters, SelectedPos, lastPos and
        // lastCurrentpos when the view is destroyed and rebuilt, which the restore logic in
        // onCreateView and setupTabs relies on.
        setRetainInstance(true);
        try {
            tabs.setOnTabChangedListener(this);
            // TabHost selects tab 0 as soon as the first tab is added, before this listener is
            // set, so selecting 0 again raises no onTabChanged call; the Upcoming case below
            // therefore commits its fragment directly.
            tabs.setCurrentTab(mCurrentTab);

            // In happening-now mode the date strip is disabled and date taps are refused, because
            // that list bypasses the date filter.
            if (setting.getSetting().isDisplayUpcoming()&&mCurrentTab == 0) {
                if (recycler_date != null) {
                    if (setting.getSetting().isDisplayUpcoming()) {
                        isTabClick =false;
                    }else{
                        isTabClick =true;
                    }
                    recycler_date.setClickable(false);
                    recycler_date.setEnabled(false);
                }
                if (SessionListObject.size() > 0) {
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));

                } else {
                    SessionListObject.clear();
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
            } else {
                if (recycler_date != null) {
                    isTabClick =true;
                    recycler_date.setClickable(true);
                    recycler_date.setEnabled(true);
                }
            }

            setupTabSelector();
            // Coming from the map, the date strip is rebuilt so it shows the date getSessionsList
            // selected for the mapped place.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                setDateHeaderForCurrentDatePosition();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs on each tab switch: restyles the tabs, records the new tag and rebuilds that tab's list
     * before swapping in its fragment; most cases also reset saved positions in the host activity.
     */
    @Override
    public void onTabChanged(String tabId) {
        setupTabSelector();
        mainFragmentActivity.setClickedPos(0);
        CurrentTag = tabId;
        switch (tabId.hashCode()) {
            case -645326218:
                if (tabId.equals("Session")) {
                    mainFragmentActivity.setAgendaclickedPos(0);
                    mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;

                    getSessionsList();
                    updateTab(tabId, R.id.tab2, MySchduleSessionFragment.newInstance(EventKey,DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case 1371335996:
                if (tabId.equals("Upcoming")) {

                    mainFragmentActivity.setAgendaclickedPos(0);
                    mainFragmentActivity.setReturnPos(0);
                    mCurrentTab = 0;

                    getSessionsList();
                    if (SessionListObject.size() > 0) {
                        // Upcoming resets the date selection so today's date is searched for
                        // again; setDateHeaderForCurrentDatePosition reloads the tab itself, so
                        // the fragment is then committed a second time.
                        SelectedPos=0;
                        setDateHeaderForCurrentDatePosition();
                        updateTab(tabId, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey,DataFilterKey, SessionListObject, mCurrentTab));

                    } else {
                        SessionListObject.clear();
                        updateTab(tabId, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey,DataFilterKey, SessionListObject, mCurrentTab));
                    }


                }
                break;
            case 1843257500:
                if (tabId.equals("Schedules")) {

                    mainFragmentActivity.setReturnPos(0);
                    mainFragmentActivity.setAgendaclickedPos(0);

                    if (lastCurrentpos == 0) {
                        mCurrentTab = 3;
                    } else {
                        mCurrentTab = lastCurrentpos;
                    }

                    getMyScheduleList();
                    updateTab(tabId, R.id.tab4, MyScheduleFavoritedFragment.newInstance(EventKey, DataFilterKey,SessionListObject));
                }
                break;
            case 1959135276:
                if (tabId.equals("Agenda")) {
                    // Agenda's mode is 2 when session rows are present, else 1.
                    mCurrentTab = 2;
                    if ((SessionListObject.size() <= 0))
                        mCurrentTab = 1;
                    mainFragmentActivity.setReturnPos(0);
                    getAgendasList();
                    updateTab(tabId, R.id.tab3, MyScheduleAgendaFragment.newInstance(EventKey, DataFilterKey,AgendaListObject));

                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Saves what a rebuilt view restores: the tab index, the agenda list's last visible row,
        // the sessions list's first fully visible row and the date strip's last visible item, the
        // list positions being read from static views of the child fragments.
        super.onDestroyView();
        if (tabs != null) {
            lastCurrentpos = tabs.getCurrentTab();
        }
        try {

            if (MyScheduleAgendaFragment.recycler_view_agendas != null) {
                int pos = ((LinearLayoutManager) MyScheduleAgendaFragment.recycler_view_agendas.getLayoutManager()).findLastVisibleItemPosition();
                MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(pos);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The banner hidden in onCreateView is shown again for the screen that follows.
        if(sponsor_banner!=null){sponsor_banner.setVisibility(View.VISIBLE);}
        if (MySchduleSessionFragment.recycler_view_sessions != null) {
            MainFragmentsContainerActivity.mActivity.setReturnPos(((LinearLayoutManager) MySchduleSessionFragment.recycler_view_sessions.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        }
        if (layoutManager != null) {
            lastPos = layoutManager.findLastVisibleItemPosition();
        }

    }

    /**
     * Paints every tab inactive, then the current one active; any failure along the way is caught
     * and printed.
     */
    private void setupTabSelector() {
        try {
            for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                TextView tv = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                setUpInActivetab(tv, tabs.getTabWidget().getChildTabViewAt(i));
            }


            TextView tv = (TextView) tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);
            setUpActivetab(tv, tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Active tabs get white text on a grey fill; View.setBackground exists only from API 16, so
     * older versions use setBackgroundDrawable.
     */
    public void setUpActivetab(TextView t, View v) {
        t.setTextColor(Color.parseColor("#ffffff"));
        if (Build.VERSION.SDK_INT > 15) {
            v.setBackground(getActiveTabRectangle());
        } else {
            v.setBackgroundDrawable(getActiveTabRectangle());
        }
    }

    /**
     * Inactive tabs get grey text on a white fill, with the same API 16 split for setting the
     * background.
     */
    public void setUpInActivetab(TextView t, View v) {
        t.setTextColor(Color.parseColor("#919191"));

        if (Build.VERSION.SDK_INT > 15) {
            v.setBackground(getInActiveTabRectangle());
        } else {
            v.setBackgroundDrawable(getInActiveTabRectangle());
        }
    }

    /**
     * Upcoming and Schedules disable the date strip, and with upcoming display on they also make
     * onDateSelect refuse taps; other tabs enable the strip and accept taps.
     */
    private void updateTab(String tabId, int placeholder, Fragment f) {
        if (tabId.equalsIgnoreCase("Upcoming") || tabId.equalsIgnoreCase("Schedules")) {
            if (recycler_date != null) {

                    if (setting.getSetting().isDisplayUpcoming()) {
                        isTabClick = false;
                    } else {
                        isTabClick = true;
                    }
                    recycler_date.setClickable(false);
                    recycler_date.setEnabled(false);
            }
        } else {
            if (recycler_date != null) {
                isTabClick =true;
                recycler_date.setClickable(true);
                recycler_date.setEnabled(true);
            }
        }
        // replace swaps the child fragment in the tab's container under the tab tag;
        // commitAllowingStateLoss lets it run even after the activity has saved its state, and the
        // change is lost if that saved state is later restored.
        fm.beginTransaction().replace(placeholder, f, tabId).commitAllowingStateLoss();
    }


    /**
     * Get In Active tab drawable.
     *
     * @return GradientDrawable
     */

    public GradientDrawable getInActiveTabRectangle() {

        try {

            // Two equal colours make the gradient a flat white fill.
            GradientDrawable drawable = new GradientDrawable(

                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff"),
            });
            drawable.setShape(GradientDrawable.RECTANGLE);

            return drawable;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Get active tab drawable.
     *
     * @return GradientDrawable Object
     */

    public GradientDrawable getActiveTabRectangle() {

        try {

            // Two equal colours make the gradient a flat grey fill, marking the selected tab.
            GradientDrawable drawableOfChk = new GradientDrawable(

                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    Color.parseColor("#bbbbbb"),
                    Color.parseColor("#bbbbbb"),
            });
            drawableOfChk.setShape(GradientDrawable.RECTANGLE);

            return drawableOfChk;
        } catch (Exception e) {

            return null;
        }
    }




}
