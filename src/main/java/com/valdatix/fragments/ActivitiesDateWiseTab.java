/*
 * Shows an event's activities in a pager with one tab per date, each page listing time-slot
 * headers followed by their activities, plus search and a favorites sort. PrepareSessionData1
 * turns ActivityClassSingleton data into an ordered map from raw date key to rows. The build loops
 * copy that map into ActList, TabName, DateList and ArrayListOfActivityDataList, which stay
 * aligned by tab position. Every load path fills these lists before setting the pager adapter,
 * because each MeBookmarkActivityFragment page reads its rows back through the outer fragment.
 * addToFavrite and ReminderAfterAccept write the Activity_Favorite table, device calendar events
 * and schedule syncs.
 */
package com.valdatix.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel.ActivitiesList;
import com.valdatix.models.ActivitiesModel.ActivitiesList.ActivityRooms;
import com.valdatix.models.MySessionModelList;
import com.valdatix.models.NotesModel;
import com.valdatix.models.NotesModel.Notes;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.AllActivityCommonInterface;
import com.valdatix.ndia2018.AllActivityCommonTask;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

public class ActivitiesDateWiseTab extends BaseFragment {

    /**
     * Reminder lead time in minutes picked in the reminder dialog: 10, 30, 60, 120, or 0 for none.
     * ReminderAfterAccept reads it, and a value of 0 puts no hasAlarm on the calendar event and
     * inserts no reminder row.
     */
    int MinutesReminder = 0;
    private TabLayout tabLayout;
    /**
     * Index of the tab to show after a rebuild. onPause saves it from the pager, and
     * loadPostExecuteData sets it from the today or calendar-date match. loadRefreshBackground
     * resets it to 0 when fewer tabs remain, and afterSetAdapter uses it to highlight a tab.
     */
    private int selectedTabPosition = 0;
    /**
     * Activity whose calendar icon was tapped. Together with flagDelete, adapter and pos it
     * carries that click through a pending permission request into onRequestPermissionsResult,
     * which hands all four to addToFavrite.
     */
    ActivitiesClass AC;
    private String MenuName = null;
    LinearLayout sponsor_banner;
    private String Eventkey = null, coordKey = null;
    int textlength = 0;
    /**
     * Rows kept by the current search text. onTextChanged builds a fresh list on each keystroke
     * and gives it to a new list adapter.
     */
    private ArrayList<Object> arr_sort = new ArrayList<Object>();
    /**
     * One row list per date, in the same order as TabName and DateList, so loadPostExecuteData can
     * use a tab index to scan that tab's header strings for the row to scroll to. The build loops
     * append to it, and only loadRefreshBackground clears it.
     */
    private ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<>();

    /**
     * Display labels formatted as EEEE, MMMM dd, one per tab. Each label is the page title and
     * also the key pages use to find their rows in ActList, and getCount reports the size of this
     * list.
     */
    final ArrayList<String> TabName = new ArrayList<String>();
    /**
     * Raw date keys as they appear in the activity data, at the same index as their TabName label.
     * The tab views and the month line above the tabs format them again from here.
     */
    final ArrayList<String> DateList = new ArrayList<String>();
    SQLiteDatabase db1 = null;
    ApplicationResource AppResource = null;
    /**
     * flag decides which activities PrepareSessionData1 keeps. With "2" it keeps only favorited
     * keys. With "1" or "4" it keeps every listed activity, and "4" also narrows to sessions
     * running now or starting within four hours when any exist. Any other value matches the
     * activity type name. flagFavorite keeps the value from the arguments, so leaving the
     * Favorites sort can restore it.
     */
    String flag = "0", flagFavorite = "0";
    boolean first = false;

    /**
     * Map from raw date key to that date's rows, as returned by the last PrepareSessionData1 call.
     * Its insertion order decides the tab order.
     */
    HashMap<String, ArrayList<Object>> AdapterHash = null;
    /**
     * Rows for each tab keyed by display label. The pages and the search filter read their rows
     * from here.
     */
    HashMap<String, ArrayList<Object>> ActList = new HashMap<String, ArrayList<Object>>();

    /**
     * pos is the list position of the row whose calendar icon was tapped, kept for the permission
     * callback.
     */
    int SavePosiotion = 0,pos;
    /**
     * Tab label of a date chosen on a calendar screen, read from the calenderDate argument.
     * loadPostExecuteData calls equals on it whenever tabs exist, so callers pass an empty string
     * when there is no such date.
     */
    String DateFromCalenderActivity = null;
    boolean TypeFlag = false, ComeFromOther = false, ComeFromMap = false;
    /**
     * True when the tapped activity already has an Activity_Favorite row. That sends addToFavrite
     * into its toggle branch rather than its add branch, and the value is kept for the permission
     * callback.
     */
    Boolean flagDelete;
    File file = null;
    GsonBuilder builder = null;
    Gson g = null;
    Bundle extras;
    Theme thm = null;
    View sessionView = null;
    SessionCustomAdapter adapter;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    ViewPager mViewPager = null;
    /**
     * Index of the first time header whose start hour matches the current hour (or the calendar
     * hour) in that date's row list. The page uses it as its top row when it opens, and a row
     * click also stores its own position here.
     */
    int positiontoscroll = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    DisplayImageOptions options = null;
    ListCountSingleton TypeList = null;
    String MenuTypeName = "ActivityTypeList";
    MenuNameValueSingleton menuobject = null;
    int i = 0;
    /**
     * Activity count passed in the arguments, or the number of downloaded groups in the my-session
     * path. Above 100, the first build runs through AllActivityCommonTask and the refresh through
     * ResumeTask.
     */
    int ListCount = 0;
    String ProgressLoadingMessage = null;
    MySessionModelList mySessionModelList = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Pending refresh started in onActivityCreated and cancelled in onDetach.
     */
    ResumeTask task = null;


    /**
     * When set, only activities whose own data filter key equals this value, ignoring case, are
     * listed.
     */
    String DataFilterKey = null;

    /**
     * Keys of favorited activities from getActivityFavoritekeyList, or null when that query
     * failed. It is consulted for the Favorites sort and for the flag "2" filter.
     */
    ArrayList<String> list = null;
    /**
     * Current sort choice shown in the sort popup, either "Date & Time" or "Favorites". As a field
     * it outlives the view while the fragment instance is retained.
     */
    String sortByValue="Date & Time";
    /**
     * Options in the sort popup, rebuilt in onCreateView. The page fragments' SpinnerAdapter wraps
     * this same list object, so both see the same entries.
     */
    final ArrayList<String> categoryList = new ArrayList<>();
    boolean isMySession = false;
    /**
     * Row position to restore when coming back from an activity's detail screen. isfromProfile is
     * set on a row click and cleared by the next page that applies the position.
     */
    int remPosFromProfile=0;
    boolean isfromProfile=false;

    /**
     * Cancels a pending refresh so its onPostExecute does not rebuild lists for a fragment that
     * has left its activity. It also clears the shared ListCountSingleton instance before
     * resetting the child fragment manager.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (task != null)
        {
            task.cancel(true);
            task = null;
        }
        ListCountSingleton._instance = null;
        try {
            // Sets the support Fragment's private child fragment manager field to null through
            // reflection, so the manager that held the pager's pages is not reused after a later
            // attach. If the field is not found, the exception is printed and detaching carries
            // on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //viewPager page change listener
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        // Runs when the user swipes or taps to another page. It restyles the tab strip to mark the
        // new page and empties the search box, so the page starts from its full list.
        @Override
        public void onPageSelected(int position) {
            // Does nothing until afterSetAdapter has created the tabs and given each one its
            // custom view.
            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                TextView txt_date = (TextView)sessionView.findViewById(R.id.txt_date);
                // Every tab is first reset to grey, normal-weight text. The selected tab then gets
                // the theme header colour and bold type, as afterSetAdapter does for the first
                // selection.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    TextView hmTv = (TextView) tab.getCustomView().findViewById(R.id.txt1);
                    hmTv.setTextColor(Color.parseColor("#808080"));
                    TextView number = (TextView) tab.getCustomView().findViewById(R.id.txt2);
                    number.setTextColor(Color.parseColor("#808080"));
                    number.setTypeface(null, Typeface.NORMAL);

                    tabLayout.getTabAt(position).getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                //Set text of custom tab selected
                TextView hmTv3 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.txt1);
                hmTv3.setTextColor(thm.getHeaderBackColor());
                TextView number1 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.txt2);
                number1.setTextColor(thm.getHeaderBackColor());
                number1.setTypeface(null, Typeface.BOLD);

                String draftMonthName="";
                // Raw date keys contain either a minus or a plus sign, and the sign found is
                // passed to NetworkCheck together with the output pattern. Most places that format
                // a date key here make the same choice.
                if(DateList.get(position).contains("-"))
                {
                    draftMonthName = NetworkCheck.getDateStringInStringFormat("-", DateList.get(position), "MMMM yyyy");
                }
                else
                {
                    draftMonthName = NetworkCheck.getDateStringInStringFormat("+", DateList.get(position), "MMMM yyyy");
                }
                // The line above the tabs shows the month and year of the selected date.
                txt_date.setText(draftMonthName);

                //Clear search data when taps on another screen
                try
                {
                    // If the box already has a search watcher attached, setting empty text makes
                    // the watcher rebuild that page's full list. Any lookup failure here is
                    // ignored.
                    EditText Search = (EditText) sessionView.findViewById(R.id.ed_Search);
                    Search.setText("");

                    ListView favListView = (ListView) sessionView.findViewById(R.id.favListView);
                    favListView.requestLayout();

                    hideKeybord();

                }
                catch(Exception e){}
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // Only logs scroll progress; no state changes while a page is being dragged.
            Log.i("Values======", "1st " + position + "2nd " + positionOffset + "3rd  " + positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Hide the keyboard when a view other than an EditText is touched
     */
    private void onTapOutsideBehaviour(View view) {
        // Used only on the ViewPager. The listener returns false, so the touch still reaches the
        // pager and swiping keeps working after the keyboard is hidden.
        try {
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hide Keyboard
     */
    public void hideKeybord()
    {
        // Hides the soft keyboard for the focused view. When nothing has focus, getCurrentFocus
        // returns null and the resulting exception is swallowed, so the call has no effect.
        try
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Remembers the visible page so the next refresh, which sets the adapter again, can return to
     * it with setCurrentItem.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mViewPager) {
            selectedTabPosition = mViewPager.getCurrentItem();
        }
    }

    /**
     * One page of the pager: a searchable list of one date's rows plus the sort popup. It holds no
     * row data of its own and reads the outer fragment's ActList through the label at TabName
     * index pos, so it must only be shown after the outer lists are built.
     */
    public static class MeBookmarkActivityFragment extends Fragment {
        ArrayList<Object> activityObjectList = null;
        ListView favListView;
        /**
         * Bundle key under which the page index is saved.
         */
        String Key = "0";
        ListView tempListView = null;
        int pos;
        ActivitiesDateWiseTab instance;
        RelativeLayout filterTextRelativelayout;
        String selectedDate;
        TextWatcher searchWatcher;


        @Override
        public void onPause() {
            super.onPause();
        }

        /**
         * Constructor used by SectionsPagerAdapter. When the framework recreates a page it calls
         * the empty constructor instead, leaving instance null and selectedDate unset;
         * onCreateView makes up for the missing back-reference by taking the parent fragment.
         */
        public MeBookmarkActivityFragment(String selectedDate, int position, ActivitiesDateWiseTab ActivitiesDateWiseTab) {
            pos = position;
            instance = ActivitiesDateWiseTab;
            this.selectedDate = selectedDate;
        }

        public MeBookmarkActivityFragment() {
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Reads back the page index written by onSaveInstanceState.
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null)
            {
                pos = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState)
        {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
            if (instance == null) {
                // Pages recreated through the empty constructor have no back-reference, so the
                // fragment that owns the pager is used instead. This works because
                // loadPostExecuteData builds the adapter on that fragment's child fragment
                // manager.
                instance = (ActivitiesDateWiseTab) getParentFragment();
            }
            View rootView = inflater.inflate(R.layout.activity_list_item, container, false);
            favListView = (ListView) rootView.findViewById(R.id.favListView);
            tempListView = favListView;
            // The sort option adapter wraps the outer categoryList directly, so it shows whatever
            // onCreateView last put there.
            final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, instance.categoryList);

            filterTextRelativelayout=(RelativeLayout)rootView.findViewById(R.id.filterTextRelativelayout);
            // Tapping the filter bar opens a borderless dialog listing the sort options. Picking
            // one rebuilds every tab, not only this page.
            filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try{
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch(Exception e){e.printStackTrace();}


                    dialog.setContentView(R.layout.custom_sort_popup);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                    ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
                    TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
                    dialog.setCancelable(true);

                    dialog.show();
                    ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    lvActionPopup.setAdapter(adp);
                    lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try
                            {
                                // The chosen label is stored in sortByValue before branching, so
                                // the adapter's highlight follows it. It goes back to "Date &
                                // Time" when Favorites has nothing to show.
                                instance.sortByValue=instance.categoryList.get(position).toString();

                                if(instance.sortByValue.equals("Favorites"))
                                {
                                    // Favorites applies only when at least one favorite key
                                    // exists, because flag "2" makes PrepareSessionData1 keep only
                                    // those keys. With an empty or null list the sort reverts and
                                    // a toast explains why.
                                    if(instance.list!=null && instance.list.size()>0) {
                                        instance.flag = "2";

                                        // The rebuild comes first because loadRefreshPostExexcute
                                        // sets the pager adapter again. That recreates every page
                                        // from the refreshed lists and returns to
                                        // selectedTabPosition, which the rebuild has already
                                        // brought back within range.
                                        instance.loadRefreshBackground();
                                        instance.loadRefreshPostExexcute();
                                    }
                                    else
                                    {
                                        instance.sortByValue="Date & Time";
                                        showMessage(getActivity(), "Alert\nNo data available");
                                    }

                                }
                                else
                                {
                                    // Any other choice restores the flag passed in the arguments,
                                    // undoing a switch to "2".
                                    instance.flag=instance.flagFavorite;
                                    instance.loadRefreshBackground();
                                    instance.loadRefreshPostExexcute();
                                }
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });

            try
            {
                // Shows this page's rows, looked up through its tab label. If the lookup fails the
                // exception is printed and the list stays empty.
                favListView.setAdapter(instance.new SessionCustomAdapter(getActivity(), instance.ActList.get(instance.TabName.get(pos))));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // Only the page whose label equals today's formatted date scrolls to the header for
            // the current hour, so other dates open at their first row. With positiontoscroll at
            // 5, the sixth row is placed at the top.
            String currentDate=DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();

            if(currentDate.equals(selectedDate))
            {
                // scroll on current hour
                favListView.setSelectionFromTop(instance.positiontoscroll, 0);
            }

            final ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
            final EditText Search = (EditText) rootView.findViewById(R.id.ed_Search);
            // Each page view starts with an empty search box, so a page that is built again shows
            // its full list.
            Search.setText("");

            // The clear button empties the box, which an attached watcher turns back into the full
            // list, and it hides the keyboard for this field.
            clearButtion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Search.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
                }
            });

            // The watcher is attached on the first click or touch rather than when the view is
            // built.
            Search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addSearchTOEditTextActivity(Search, favListView, clearButtion);
                }
            });

            // Returning false lets the EditText handle the touch as usual, so it still gains focus
            // and shows the keyboard.
            Search.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    addSearchTOEditTextActivity(Search, favListView, clearButtion);
                    return false;
                }
            });

            // Applied once. The flag is cleared here, so only the first page built after coming
            // back from an activity's details restores the saved position.
            if(instance.isfromProfile)
            {
                instance.isfromProfile=false;

                favListView.setSelectionFromTop(instance.remPosFromProfile,0);
            }
            return rootView;
        }

        /**
         * Short toast centred on the screen, used for the empty-favorites alert.
         */
        public void showMessage(Context cntx, String _msg) {

            Toast toast = Toast.makeText(cntx, _msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }


        /**
         * Search data by activity name, presenter, location and keywords
         *
         * @param list_of_Fav_Activity
         */
        private void addSearchTOEditTextActivity(final EditText searchActivity, final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
            // Keeps a single watcher per box: the previous one is removed before a new one, bound
            // to the current list view and clear button, is added. Repeated taps therefore never
            // stack watchers.
            if (searchWatcher != null) {
                searchActivity.removeTextChangedListener(searchWatcher);
            }
            searchWatcher = new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (searchActivity.getText().toString().equals(""))
                        clearButtion.setVisibility(View.GONE);
                    clearButtion.setVisibility(View.VISIBLE);
                    // The query length is stored on the outer fragment and compared with each
                    // row's text. A query longer than the row text can never match, which also
                    // keeps the prefix substring within range.
                    instance.textlength = s.length();
                    // A new list is started for every change, so the previous result is never
                    // cleared in place.
                    instance.arr_sort = new ArrayList<Object>();
                    // Each row gets one searchable text. A header row uses its own time string. An
                    // activity row joins its name, presenters, location and keywords with spaces,
                    // skipping null parts.
                    for (int i = 0; i < instance.ActList.get(instance.TabName.get(pos)).size(); i++) {
                        String tv = null ;
                        if(instance.ActList.get(instance.TabName.get(pos)).get(i) instanceof String)
                        {
                            tv = (String) instance.ActList.get(instance.TabName.get(pos)).get(i);
                        }
                        else {
                            ActivitiesClass _actvity = (ActivitiesClass) instance.ActList.get(instance.TabName.get(pos)).get(i);
                            if(_actvity.getEAC_ActivityName() != null)
                            {
                                tv = _actvity.getEAC_ActivityName();
                            }
                            if(_actvity.getPresenterlistString() != null)
                            {
                                tv = tv + " " +_actvity.getPresenterlistString();
                            }
                            if(_actvity.getELR_Name() != null)
                            {
                                tv = tv + " " + _actvity.getELR_Name();
                            }
                            if(_actvity.getKeyWords() != null)
                            {
                                tv = tv + " " + _actvity.getKeyWords();
                            }

                        }


                        //Add time in array list
                        if (instance.textlength == 0) {
                            instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));
                        }
                        // An empty query copies every row in order. Otherwise a row is kept when
                        // its text starts with the query ignoring case, or contains it ignoring
                        // case.
                        if (instance.textlength <= tv.length()) {
                            if (instance.textlength != 0) {
                                if (s.toString().equalsIgnoreCase((String) tv.subSequence(0,
                                        instance.textlength)) ||
                                        tv.toLowerCase().contains(s.toString().toLowerCase())) {

                                    // A matching header brings along every activity that follows
                                    // it, up to the next header. For example, query "09" matching
                                    // "09:00 AM 10:00 AM" adds that header and its activities,
                                    // while query "key" matching only an activity named Keynote
                                    // adds that activity without its header.
                                    if(instance.ActList.get(instance.TabName.get(pos)).get(i) instanceof String)
                                    {
                                        instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));

                                        //find next string position
                                        for (int j = i + 1; j < instance.ActList.get(instance.TabName.get(pos)).size(); j++) {

                                            if ((instance.ActList.get(instance.TabName.get(pos)).get(j) instanceof ActivitiesClass)) {
                                                instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(j));
                                            }
                                            else {
                                                break;
                                            }
                                        }
                                    }
                                    else {
                                        instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));
                                    }
                                }
                            }
                        }
                    }
                    // The filtered rows go into a new arr_sort list on each change, so each page's
                    // adapter keeps its own rows.
                    list_of_Fav_Activity.setAdapter(instance.new SessionCustomAdapter(getActivity(), instance.arr_sort));
                }
            };
            searchActivity.addTextChangedListener(searchWatcher);
        }


        /**
         * Row adapter for the sort popup. The option equal to the outer sortByValue is drawn dark
         * grey (#333333) and the others light grey (#999999), so the current choice stands out.
         */
        class SpinnerAdapter extends ArrayAdapter<String>{
            List<String> objects = null;

            public SpinnerAdapter(Context context, int textViewResourceId,
                                  List<String> objects) {
                super(context, textViewResourceId, objects);
                this.objects = objects;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                         ViewGroup parent) {
                return getCustomView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View row = getCustomView(position, convertView, parent);
                TextView textView = (TextView) row.findViewById(R.id.txt_category);
                if(instance.sortByValue.equals(objects.get(position))) {
                    textView.setTextColor(Color.parseColor("#333333"));
                }
                else
                {
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                return row;
            }

            /**
             * Reuses convertView when one is given and takes its cached text view from the
             * ViewHolder tag, inflating and tagging a new row only when none is passed in.
             */
            public View getCustomView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater=getActivity().getLayoutInflater();

                ViewHolder holder;
                View row = convertView;

                if (row == null)
                {
                    row=inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

                    holder = new ViewHolder();
                    holder.txt_category = (TextView) row.findViewById(R.id.txt_category);

                    row.setTag(holder);
                } else
                {
                    holder = (ViewHolder)row.getTag();
                }

                if(instance.sortByValue.equals(objects.get(position))) {
                    holder.txt_category.setTextColor(Color.parseColor("#333333"));
                }
                else
                {
                    holder.txt_category.setTextColor(Color.parseColor("#999999"));
                }

                holder.txt_category.setText(objects.get(position));
                return row;
            }

            class ViewHolder{
                TextView txt_category;
            }
        }
    }



    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment
     * for each date tab. Since this is implemented as a
     * {@link FragmentStatePagerAdapter}, a new fragment
     * is created when needed to be displayed.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Uses the outer fragment's child fragment manager, so the pages are nested fragments
         * whose parent is the outer fragment.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Formats the DateList entry at this position as EEEE, MMMM dd. Both lists come from the
         * same key, so the result equals the TabName label there. The page gets that label, its
         * index and the outer fragment; if formatting throws, null is returned.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a MeBookmarkActivityFragment
            MeBookmarkActivityFragment fragment = null;
            try {

                String draftMonth = null;
                if(DateList.get(position).contains("-"))
                {
                    draftMonth =  NetworkCheck.getDateStringInStringFormat("-", DateList.get(position), "EEEE, MMMM dd");
                }
                else
                {
                    draftMonth =  NetworkCheck.getDateStringInStringFormat("+", DateList.get(position), "EEEE, MMMM dd");
                }

                fragment = new MeBookmarkActivityFragment(draftMonth, position, ActivitiesDateWiseTab.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        /**
         * Builds the custom tab view. The date is formatted as EEE dd and split at the first
         * space: the weekday abbreviation goes to txt1 and the day number to txt2. Any failure
         * leaves the inflated view without text.
         */
        public View getTabView(int position) {

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            try {
                String date = null;
                if(DateList.get(position).contains("-"))
                {
                    date =  NetworkCheck.getDateStringInStringFormat("-", DateList.get(position), "EEE dd");
                }
                else
                {
                    date =  NetworkCheck.getDateStringInStringFormat("+", DateList.get(position), "EEE dd");
                }


                TextView tv1 = (TextView) v.findViewById(R.id.txt1);
                TextView tv2 = (TextView) v.findViewById(R.id.txt2);

                tv1.setText(date.substring(0, date.indexOf(" ")));
                tv2.setText(date.substring(date.indexOf(" ") + 1));

            } catch (Exception e) {
                e.printStackTrace();

            }

            return v;
        }

        /**
         * Returning null means no page state is saved. Pages are then always built fresh from the
         * current lists instead of being restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * The tab count comes from TabName, so TabName must be filled before the adapter is set on
         * the pager.
         */
        @Override
        public int getCount() {
            return TabName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                // These titles are replaced on screen by the custom views that afterSetAdapter
                // attaches after setupWithViewPager.
                return TabName.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }

    /**
     * The activity-level sponsor banner may have been hidden by the activity settings while this
     * screen was shown, so it is made visible again when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(sponsor_banner != null)
        {
            sponsor_banner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // The layout holds the tab strip, the pager and the month line that the tab code updates.
        sessionView = inflater.inflate(R.layout.layout_datetabs, container, false);

        super.onCreate(savedInstanceState);
        // The banner lives in the host activity's layout, not in this fragment's view, so it can
        // be null when the host has none.
        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);

        extras = getArguments();

        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        // Arguments are required: reading them from a null bundle throws before any view is set
        // up.
        isMySession=extras.getBoolean("isMySession");
        ComeFromOther = extras.getBoolean("ComeFromOther");
        ComeFromMap = extras.getBoolean("ComeFromMap");

        TypeFlag = extras.getBoolean("TypeFlag");
        ComeFromOther = extras.getBoolean("ComeFromOther");
        // PrepareSessionData1 and getActivityFavoritekeyList call equals on flag, so this argument
        // is expected. flagFavorite keeps the original value for the sort popup to restore.
        flag=extras.getString("flag");
        flagFavorite=flag;
        DataFilterKey = extras.getString("DataFilterKey");
        DateFromCalenderActivity = extras.getString("calenderDate");


        //Get Event Key
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        // Loaded after flag and the event key are set, because the query filters on the event key
        // and narrows to today's rows when flag is "4".
        list = getActivityFavoritekeyList();

       // sortByValue survives view recreation while the instance is retained, so coming back in
       // Favorites mode re-applies it. With no favorites it falls back to "Date & Time" and flag
       // "1".
       if (sortByValue != null && sortByValue.equals("Favorites"))
        {
            if (list != null && list.size() > 0)
            {
                flag = "2";
            }
            else
            {
                sortByValue = "Date & Time";
                flag = "1";
            }
        }

        // Cleared first because the list is a field that outlives the view, which keeps the two
        // options from being added twice.
        categoryList.clear();

        categoryList.add("Date & Time");
        categoryList.add("Favorites");

        if(categoryList.size()>2){
            categoryList.add("Clear Filter");
        }



        // The header label is shown in the title bar and also passed to PrepareSessionData1 as the
        // activity type name to match when flag selects by type.
        MenuName = ((ApplicationClass) getActivity().getApplication()).getHeaderLabelName();
        mainFragmentActivity.setHeaderLabel(MenuName);

        //Get instance of CountlyAnalyticsSingleton
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        // The Gson instance parses the notes file in PrepareSessionData1 and the downloaded
        // my-session response.
        builder = new GsonBuilder();
        g = builder.create();

        //Get instance of design Attributes
        thm = Theme.getInstance(getActivity(), Eventkey);
        // Supplies the menu names used in favorite toast messages and in analytics events.
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);


        TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);

        // A value above 100 moves the first build into AllActivityCommonTask and the refresh into
        // ResumeTask.
        ListCount = extras.getInt("ListCount");

        // Shared image options for list rows: a placeholder for empty or failed paths, memory and
        // disc caching, EXIF orientation applied, and RGB_565 decoding, which takes two bytes per
        // pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        LinearLayout innerRelative = (LinearLayout) sessionView.findViewById(R.id.inner_content);
        // The page background uses the event theme colour.
        innerRelative.setBackgroundColor(thm.getPageBackColor());

        // The fields outlive the view when the instance is retained, so the tab lists are emptied
        // before this build appends to them.
        ActList.clear();
        TabName.clear();
        DateList.clear();

        // The my-session path lists activities assigned to the user. A group list already
        // downloaded is reused; otherwise DownloadMySessionListAsyncTask fetches it and builds the
        // tabs in its onPostExecute.
        if(isMySession)
        {
            if(mySessionModelList !=null && mySessionModelList.getGroups() != null && mySessionModelList.getGroups().size() > 0)
            {
                try {

                    // Reloaded here because the group list now exists, and
                    // getActivityFavoritekeyList keeps only favorites that match a group's
                    // activity key.
                    list = getActivityFavoritekeyList();

                    ListCount = mySessionModelList.getGroups().size();

                    //Get ActivityClass Singleton instance
                    ActivityClassSingleton.act_instance = null;
                    // The singleton was reset just before, so it is built again from the
                    // downloaded groups instead of returning the event's full activity list.
                    ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey, mySessionModelList.getGroups());

                    // The banner is shown only when the activity setting asks for a rotating
                    // sponsor banner; with no setting it is hidden.
                    boolean DisplayRotatingSponsorBanner = false;
                    if(ActModel.getActivitySetting() != null){
                        DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
                    }
                    if(DisplayRotatingSponsorBanner)
                    {
                        if(sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if(sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.GONE);
                        }
                    }

                    // Passing 0 skips the map-location filter.
                    AdapterHash = PrepareSessionData1(MenuName, 0);


                    // AdapterHash is a LinkedHashMap, so iterating its keys keeps the sorted date
                    // order, and all four lists receive each date at the same index.
                    for (String key : AdapterHash.keySet()) {
                        ArrayListOfActivityDataList.add(AdapterHash.get(key));
                        String draftMonthName="";
                        if(key.contains("-"))
                        {
                            draftMonthName =  NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                        }
                        else
                        {
                            draftMonthName =  NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                        }

                        ActList.put(draftMonthName,
                                AdapterHash.get(key));
                        TabName.add(draftMonthName);
                        DateList.add(key);
                    }
                    Log.d("***On Create View ****", "*************");

                    // Sets up tabs and the scroll target, then loadRefreshPostExexcute sets the
                    // adapter again and moves to selectedTabPosition, since onActivityCreated does
                    // not refresh this path.
                    loadPostExecuteData();
                    loadRefreshPostExexcute();

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // The task shows a progress dialog, downloads the groups and builds the tabs when
                // it finishes.
                new DownloadMySessionListAsyncTask(getActivity()).execute();
            }
        }
        else
        {
            //Get ActivityClass Singleton instance
            ActivityClassSingleton.act_instance = null;

            // The singleton was reset just before, so getAct_instance builds it again for this
            // event before the tabs are built.
            try {
                // Large lists are built inside AllActivityCommonTask, which shows the loading
                // message. Its background callback fills the tab lists and loadOnPostExecute then
                // applies the banner and the pager.
                if (ListCount > 100) {
                    ProgressLoadingMessage = "Loading...";

                    new AllActivityCommonTask(getActivity(), ProgressLoadingMessage, new AllActivityCommonInterface() {
                        @Override
                        public void loadDoInBackground() {
                            try {

                                // Failures in this callback are swallowed, which leaves the tab
                                // lists as far as they got.
                                ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);

                                AdapterHash = PrepareSessionData1(MenuName, 0);

                                for (String key : AdapterHash.keySet()) {
                                    ArrayListOfActivityDataList.add(AdapterHash.get(key));

                                    String draftMonthName="";
                                    if(key.contains("-"))
                                    {
                                        draftMonthName =  NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                                    }
                                    else
                                    {
                                        draftMonthName =  NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                                    }

                                    ActList.put(draftMonthName,
                                            AdapterHash.get(key));
                                    TabName.add(draftMonthName);
                                    DateList.add(key);
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }

                        // Runs after the build callback, so the lists and ActModel are ready when
                        // the pager is set up.
                        @Override
                        public void loadOnPostExecute() {

                            try
                            {
                                boolean DisplayRotatingSponsorBanner = false;
                                if(ActModel.getActivitySetting() != null){
                                    DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
                                }
                                if(DisplayRotatingSponsorBanner)
                                {
                                    if(sponsor_banner != null) {
                                        sponsor_banner.setVisibility(View.VISIBLE);
                                    }
                                }
                                else {
                                    if(sponsor_banner != null) {
                                        sponsor_banner.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            Log.d("***Load on post execute ****", "*************");

                            loadPostExecuteData();

                        }

                    }).execute();
                } else {
                    Log.d("***Load on post execute Else ****", "*************");


                    // Small lists are built and shown at once, before onActivityCreated runs its
                    // own refresh.
                    loadBackgroundData();
                    loadPostExecuteData();
                }
            } catch (Exception e) {
                ProgressLoadingMessage = "Loading...";
                e.printStackTrace();
            }
        }

        return sessionView;
    }

    /**
     * Load activities and build the tab data
     */
    private void loadBackgroundData() {
        // Appends to the tab lists without clearing them, so callers empty them first as
        // onCreateView does. The banner follows the rotating-banner setting and is hidden when the
        // setting is absent.
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);

        boolean DisplayRotatingSponsorBanner = false;
        if(ActModel.getActivitySetting() != null){
            DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
        }
        if(DisplayRotatingSponsorBanner)
        {
            if(sponsor_banner != null) {
                sponsor_banner.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(sponsor_banner != null) {
                sponsor_banner.setVisibility(View.GONE);
            }
        }

        // Passing 0 skips the map-location filter.
        AdapterHash = PrepareSessionData1(MenuName, 0);

        for (String key : AdapterHash.keySet()) {
            ArrayListOfActivityDataList.add(AdapterHash.get(key));
            String draftMonthName="";
            if(key.contains("-"))
            {
                draftMonthName =  NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
            }
            else
            {
                draftMonthName =  NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
            }

            ActList.put(draftMonthName,
                    AdapterHash.get(key));
            TabName.add(draftMonthName);
            DateList.add(key);
        }
    }

    /**
     * Set up the view pager and tabs, selecting today's tab (or the date
     * passed from the calendar) and the list position of the matching hour
     */
    private void loadPostExecuteData() {
        try {
            // The adapter is built on the child fragment manager so recreated pages can find this
            // fragment through getParentFragment.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            mViewPager = (ViewPager) sessionView.findViewById(R.id.pager);
            // Touching the pager hides the keyboard opened by a page's search box.
            onTapOutsideBehaviour(mViewPager);
            tabLayout = (TabLayout) sessionView.findViewById(R.id.tabs);
            tabLayout.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
            tabLayout.setTabTextColors(Color.parseColor("#808080"), thm.getHeaderBackColor());
            tabLayout.setSelectedTabIndicatorHeight(12);
            mViewPager.setOnPageChangeListener(pageListener);

            // Today's date in the same EEEE, MMMM dd form as the tab labels, so a plain string
            // comparison finds today's tab.
            String currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();

            // Only today's tab is handled in this loop. When no label matches, nothing is set here
            // and the pager gets its adapter from a later loadRefreshPostExexcute.
            for (int i = 0; i < TabName.size(); i++) {
                if (!currentDate.equals(TabName.get(i))) {
                    continue;
                }
                if (TabName.size() > 0) {
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    afterSetAdapter();
                }
                selectedTabPosition = i;
                Log.d("****Tab Name Size and Selected position****", TabName.size() + " " + selectedTabPosition);
                if (currentDate.equals(TabName.get(selectedTabPosition))) {
                    Log.d("****Tab Name Size and Selected position****", TabName.size() + " " + selectedTabPosition);
                    // Only header strings are examined. A header such as "02:30 PM 03:15 PM"
                    // splits on spaces into start time, AM or PM, end time and AM or PM.
                    positiontoscroll = 0;
                    for (int j = 0; j < ArrayListOfActivityDataList.get(selectedTabPosition).size(); j++) {
                        try {
                            if (ArrayListOfActivityDataList.get(selectedTabPosition).get(j) instanceof String) {
                                String[] timeData = ((String) ArrayListOfActivityDataList.get(selectedTabPosition).get(j)).split(" ");
                                // The regex strips leading zeros but keeps at least one digit, so
                                // "02" becomes "2" and "00" becomes "0" before parsing.
                                int startHour = Integer.parseInt(timeData[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                                Integer.parseInt(timeData[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                                // PM hours other than 12 gain 12, turning "02:30 PM" into 14. At
                                // 14:xx the index of that header becomes positiontoscroll and the
                                // scan stops.
                                if (timeData[1].equals("PM") && startHour != 12) {
                                    startHour += 12;
                                }
                                if (timeData.length == 4) {
                                    timeData[3].equals("PM");
                                }
                                if (getCurrentHour() == startHour) {
                                    positiontoscroll = j;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The adapter is set again after positiontoscroll is known, so the pages built by
                // this call read the matched index.
                if (TabName.size() >= 1) {
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    afterSetAdapter();
                }
                break;
            }

            // A date picked on a calendar screen overrides today's tab. DateFromCalenderActivity
            // must be in the same label form as TabName, and the startHour argument is a 24-hour
            // value compared with each header's start hour.
            if (TabName.size() >= 1 && !DateFromCalenderActivity.equals("")) {
                // A missing or non-numeric startHour throws NumberFormatException. The outer catch
                // absorbs it, leaving the pager as the today search set it.
                int calenderHour = Integer.parseInt(extras.getString("startHour"));
                for (int i = 0; i < TabName.size(); i++) {
                    if (DateFromCalenderActivity.equals(TabName.get(i))) {
                        selectedTabPosition = i;
                        positiontoscroll = 0;
                        for (int j = 0; j < ArrayListOfActivityDataList.get(selectedTabPosition).size(); j++) {
                            if (ArrayListOfActivityDataList.get(selectedTabPosition).get(j) instanceof String) {
                                String[] timeData = ((String) ArrayListOfActivityDataList.get(selectedTabPosition).get(j)).split(" ");
                                int startHour = Integer.parseInt(timeData[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                                if (timeData.length > 2) {
                                    Integer.parseInt(timeData[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                                }
                                if (timeData[1].equals("PM") && startHour != 12) {
                                    startHour += 12;
                                }
                                if (timeData.length == 4) {
                                    timeData[3].equals("PM");
                                }
                                if (calenderHour == startHour) {
                                    positiontoscroll = j;
                                    break;
                                }
                            }
                        }
                        if (TabName.size() > 0) {
                            mViewPager.setAdapter(mSectionsPagerAdapter);
                            afterSetAdapter();
                        }
                        // Returns as soon as the calendar date's tab is found, so no later tab is
                        // examined.
                        return;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Configure the tabs after the adapter is set and highlight the selected one
     */
    private void afterSetAdapter() {
        try {
            int size = TabName.size();
            try {
                // A single tab is centred; several tabs fill the strip.
                if (size == 1) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                } else {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Up to seven tabs share the width in fixed mode; more than seven switch to a
            // scrollable strip.
            if (size > 7) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom
            // views must be attached after this call.
            tabLayout.setupWithViewPager(mViewPager);

            int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
            float density = getActivity().getResources().getDisplayMetrics().density;
            // For a screen 1080 pixels wide, 1080 / 16 is 67 in integer division, and the density
            // factor is multiplied and divided out, so each custom tab view asks for 67 pixels.
            float tabWidth = widthPixels / 16 * density / density;

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View tabView = mSectionsPagerAdapter.getTabView(i);
                tabView.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(tabView);
            }
            Log.e("Error..." + tabLayout.getTabCount(), "" + selectedTabPosition);
            try {
                // The selected tab gets a white background and its texts the header colour, as the
                // page listener does on later swipes.
                tabLayout.getTabAt(selectedTabPosition).getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            //Set text of custom tab selected
            TextView hmTv = (TextView) tabLayout.getTabAt(selectedTabPosition).getCustomView().findViewById(R.id.txt1);
            hmTv.setTextColor(thm.getHeaderBackColor());
            TextView number = (TextView) tabLayout.getTabAt(selectedTabPosition).getCustomView().findViewById(R.id.txt2);
            number.setTextColor(thm.getHeaderBackColor());
            number.setTypeface(null, Typeface.BOLD);

            // The month line shows the selected date as MMMM yyyy.
            TextView txt_date = (TextView) sessionView.findViewById(R.id.txt_date);
            String draftMonthName="";
            if(DateList.get(selectedTabPosition).contains("-"))
            {
                draftMonthName = NetworkCheck.getDateStringInStringFormat("-", DateList.get(selectedTabPosition), "MMMM yyyy");
            }
            else
            {
                draftMonthName = NetworkCheck.getDateStringInStringFormat("+", DateList.get(selectedTabPosition), "MMMM yyyy");
            }
            txt_date.setText(draftMonthName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hour of day, 0 to 23, in the device's default time zone, read through the deprecated
     * getHours of java.sql.Time.
     */
    public int getCurrentHour() {
        return new Time(System.currentTimeMillis()).getHours();
    }

    private void loadRefreshPostExexcute() {
        try {
            // With no tabs nothing is touched, so the pages already on screen stay as they were.
            // Otherwise setting the adapter recreates the pages from the current lists before
            // moving to selectedTabPosition.
            if (TabName.size() > 0) {
                mViewPager.setAdapter(mSectionsPagerAdapter);
                afterSetAdapter();
                mViewPager.setCurrentItem(selectedTabPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuild the tab data from the current filter
     */
    private void loadRefreshBackground() {
        // Unlike loadBackgroundData, this clears all four tab lists before refilling them. It
        // passes 1 so PrepareSessionData1 applies the map-location filter when the user came from
        // the map, and the database is opened before the build and closed after it.
        db1 = DatabaseManager.getInstance().openDatabase();
        AdapterHash = PrepareSessionData1(MenuName, 1);
        ActList.clear();
        TabName.clear();
        DateList.clear();
        ArrayListOfActivityDataList.clear();

        for (String key : AdapterHash.keySet()) {
            ArrayListOfActivityDataList.add(AdapterHash.get(key));
            String draftMonthName="";
            if(key.contains("-"))
            {
                draftMonthName =  NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
            }
            else
            {
                draftMonthName =  NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
            }

            ActList.put(draftMonthName,
                    AdapterHash.get(key));
            TabName.add(draftMonthName);
            DateList.add(key);
        }
        try {
            // Keeps the saved tab inside the new tab count. If position 4 of five tabs was showing
            // and the favorites filter leaves two tabs, the pager goes back to the first tab.
            if (TabName.size() <= selectedTabPosition) {
                selectedTabPosition = 0;
            }
        } catch (Exception e) {
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The my-session path is left out, because its tabs come from onCreateView or the download
        // task, which refresh the pager themselves. Other paths keep the fragment instance across
        // configuration changes and refresh the tabs once more after onCreateView has built them.
        if (!isMySession) {
            setRetainInstance(true);
            // More than 100 activities are refreshed through a task queued after the load.
            if (ListCount > 100) {
                task = new ResumeTask();
                task.execute();
            } else {
                loadRefreshBackground();
                loadRefreshPostExexcute();
            }
        }
    }

    /**
     * List adapter for one page. A row is either a time header string or an ActivitiesClass, and
     * each getView call inflates the layout for that row type.
     */
    private class SessionCustomAdapter extends ArrayAdapter<Object> {
        ArrayList<Object> objects = null;
        Context context = null;

        /**
         * The base ArrayAdapter and the objects field share one list, which is why the search
         * builds a new list rather than changing this one.
         */
        public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
            super(context, R.layout.activity_list_datewise_header_with_time, objects);
            this.objects = objects;
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        private LayoutInflater inflater = null;
        SessionCustomAdapter adapterTemp = null;

        {
            // Instance initializer that keeps a reference to this adapter for the click listener,
            // which stores it in the outer adapter field and passes it to addToFavrite for the
            // later notifyDataSetChanged.
            adapterTemp = this;
        }

        @Override
        public View getView(final int position, final View view, ViewGroup parent) {

            View rowView = null;

            try {
                if ((objects.get(position)) instanceof String) {
                    rowView = inflater.inflate(
                            R.layout.activity_list_datewise_header_with_time,
                            parent, false);

                    TextView header = (TextView) rowView
                            .findViewById(R.id.header_activities_menu_details);
                    header.setTextColor(thm.getPageForeColor());
                    ImageView imageview= (ImageView) rowView.findViewById(R.id.imageView1);

                    imageview.setVisibility(View.VISIBLE);

                    String headerdata = objects.get(position).toString();

                    // Headers are built as start time, a space, then end time, and are split on
                    // spaces to place a dash. "09:00 AM 10:30 AM" becomes "09:00 AM - 10:30 AM".
                    // An empty start gives " 10:30 AM", split as "", "10:30", "AM", shown as " -
                    // 10:30 AM". An empty end loses its trailing parts to split, leaving "09:00 AM
                    // - ".
                    String[] aData = headerdata.split(" ");

                    if (aData.length == 0) {
                        header.setText(" - ");
                    } else if (aData.length == 1) {
                        header.setText(aData[0]);
                    } else if (aData.length == 2) {
                        header.setText(aData[0] + " " + aData[1] + " - ");
                    } else if (aData.length == 3) {
                        if (aData[0].equals("")) {
                            header.setText(" - " + aData[1] + " " + aData[2]);
                        } else {
                            header.setText(aData[0] + " " + aData[1] + " - "
                                    + aData[2]);
                        }
                    } else {
                        header.setText(aData[0] + " " + aData[1] + " - "
                                + aData[2] + " " + aData[3]);
                    }
                } else {
                    final ActivitiesClass Ac = (ActivitiesClass) objects
                            .get(position);
                    rowView = inflater.inflate(
                            R.layout.activities_menu_header_below_details,
                            parent, false);

                    ImageView iv_cal = (ImageView) rowView
                            .findViewById(R.id.activity_menu_details_image);


                    // Checks the favorite row for this activity and event. The table is opened and
                    // closed for every activity row drawn.
                    db1 = DatabaseManager.getInstance().openDatabase();
                    Cursor cursor = db1
                            .query("Activity_Favorite", new String[]{
                                            "Activity_Key", "Activity_Is_Deleted_"},
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{Ac.getEAC_EventActivityKEY(),
                                            Eventkey}, null, null, null);

                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // Activity_Is_Deleted_ "0" marks a live favorite, shown with the blue
                        // added icon. A row marked deleted, or no row at all, shows the grey icon.
                        if (cursor.getString(1).equalsIgnoreCase("0")) {
                            iv_cal.setImageResource(R.drawable.blue_calendar_added);
                            iv_cal.setVisibility(View.VISIBLE);
                        } else {
                            iv_cal.setImageResource(R.drawable.grey_calendar);
                            iv_cal.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_cal.setImageResource(R.drawable.grey_calendar);
                        iv_cal.setVisibility(View.VISIBLE);
                    }

                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();

                    iv_cal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            db1 = DatabaseManager.getInstance().openDatabase();
                            // Read again on click, because the icon state drawn earlier may be out
                            // of date.
                            Cursor cursor = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"},
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{Ac.getEAC_EventActivityKEY(), Eventkey}, null, null, null);

                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // Rows whose Favorited_Type is "RF" cannot be toggled from this
                                // list; an alert shows msg_remove_reg_fav and nothing changes.
                                if (cursor.getString(1).equalsIgnoreCase("RF")) {
                                    cursor.close();
                                    DatabaseManager.getInstance().closeDatabase();
                                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                                    return;
                                } else {
                                    int i = positiontoscroll;
                                    // An existing row, live or marked deleted, takes the toggle
                                    // branch of addToFavrite. The fields saved here let
                                    // onRequestPermissionsResult finish the same click.
                                    flagDelete=true;

                                    AC=Ac;
                                    pos=position;
                                    adapter=adapterTemp;

                                    // From API 23, calendar read and write must both be granted at
                                    // runtime. Otherwise they are requested with code 1 and
                                    // onRequestPermissionsResult continues from the saved fields.
                                    // Below API 23 the permissions are granted at install.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                            addToFavrite(true, Ac, adapterTemp, position, true);
                                        }
                                        else {
                                            ActivitiesDateWiseTab.this.requestPermissions(
                                                    new String[]{Manifest.permission.READ_CALENDAR,
                                                            Manifest.permission.WRITE_CALENDAR},
                                                    1);

                                        }
                                    }
                                    else{
                                        addToFavrite(true, Ac, adapterTemp, position, true);
                                    }
                                }
                            } else {
                                // No row yet, so the add branch runs: it shows the reminder dialog
                                // and ReminderAfterAccept inserts the row.
                                flagDelete=false;
                                AC=Ac;
                                adapter=adapterTemp;

                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        addToFavrite(false, Ac, adapterTemp, position, true);
                                    }
                                    else {
                                        ActivitiesDateWiseTab.this.requestPermissions(
                                                new String[]{Manifest.permission.READ_CALENDAR,
                                                        Manifest.permission.WRITE_CALENDAR},
                                                1);

                                    }
                                }
                                else{
                                    addToFavrite(false, Ac, adapterTemp, position, true);
                                }
                            }
                            cursor.close();
                            DatabaseManager.getInstance().closeDatabase();

                        }
                    });

                    TextView txt_activityname = (TextView) rowView
                            .findViewById(R.id.txtEAC_ActivityName);

                    TextView M_Description = (TextView) rowView
                            .findViewById(R.id.txtDescription);
                    // The description shows only when the activity setting enables it and the text
                    // passes NetworkCheck.nullCheck.
                    if(Ac.isShowDescription() && NetworkCheck.nullCheck(Ac.getEAC_Description()))
                    {
                        M_Description.setVisibility(View.VISIBLE);
                        M_Description.setText(Ac.getEAC_Description());
                    }else
                    {
                        M_Description.setVisibility(View.GONE);
                    }
                    txt_activityname.setTextColor(thm.getItemHeaderForeColor());
                    TextView txt_presenterName = (TextView) rowView
                            .findViewById(R.id.txtEPR_FirstName);
                    TextView txt_location = (TextView) rowView
                            .findViewById(R.id.txtLocationELR_Name);
                    TextView txt_favkey = (TextView) rowView.findViewById(R.id.Activity_Key);
                    ImageView activity_imageview = (ImageView) rowView.findViewById(R.id.activity_image);

                    txt_activityname.setText(Ac.getEAC_ActivityName());

                    // Presenter and location lines are hidden for empty text or the literal string
                    // "null". Which lines are hidden decides the name layout further down.
                    if (!(Ac.getPresenterlistString().equals(null))
                            && !(Ac.getPresenterlistString().equals(""))
                            && !(Ac.getPresenterlistString().equals("null"))) {
                        txt_presenterName.setVisibility(View.VISIBLE);
                        txt_presenterName.setText(Ac.getPresenterlistString());
                    } else {
                        txt_presenterName.setVisibility(View.GONE);
                        txt_presenterName.setText("");
                    }

                    if (!(Ac.getELR_Name().equals(null))
                            && !(Ac.getELR_Name().equals("")) && !Ac.getELR_Name().equals("null")) {
                        txt_location.setVisibility(View.VISIBLE);

                        txt_location.setText(Ac.getELR_Name());
                    } else {
                        txt_location.setVisibility(View.GONE);
                        txt_location.setText("");
                    }

                    LinearLayout imageLayout = (LinearLayout) rowView.findViewById(R.id.activityimageLayout);
                    try {

                        // Image paths are relative to the app's files directory. The list image is
                        // used when the setting allows it and a path exists, then the placeholder
                        // when the default-image setting allows it; otherwise the image area is
                        // hidden, as it is on any exception.
                        String mstrext_str = context.getApplicationContext()
                                .getFilesDir().toString();

                        // Check in activity settings whether to display the list image or default image
                        if (ActModel.getActivitySetting()
                                .isSAC_DisplayListImage()
                                && Ac.getEAC_Imagepath() != null
                                && !Ac.getEAC_Imagepath().isEmpty()) {

                            // for windows event image and dataFile cache
                            // image path is link with (\\)
                            String imagePath = Ac.getEAC_Imagepath().replace("\\", "/");

                            // set visibility visible for image layout
                            imageLayout.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    "file://" + mstrext_str + "/" + imagePath,
                                    activity_imageview,
                                    ActivitiesDateWiseTab.this.options);

                        } else if (ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()) {
                            activity_imageview
                                    .setImageResource(R.drawable.noimageavailable);
                            // set visibility visible for image layout
                            imageLayout.setVisibility(View.VISIBLE);
                        } else {
                            // set visibility GONE for image layout
                            imageLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // set visibility GONE for image layout
                        imageLayout.setVisibility(View.GONE);
                    }

                    // Rows with only a name get a 50-pixel minimum height and a vertically centred
                    // name. Rows with a location but no presenter centre the details block
                    // instead.
                    if ((txt_presenterName.getVisibility() == View.GONE)
                            && (txt_location.getVisibility() == View.GONE)) {
                        txt_activityname.setMinimumHeight(50);
                        txt_activityname.setGravity(Gravity.CENTER_VERTICAL);
                        txt_activityname.setPadding(5, 0, 9, 0);
                    } else if ((txt_presenterName.getVisibility() == View.GONE)
                            && (txt_location.getVisibility() == View.VISIBLE)) {
                        RelativeLayout rel_activityname = (RelativeLayout) rowView
                                .findViewById(R.id.activity_details_layout);
                        rel_activityname.setMinimumHeight(50);
                        rel_activityname.setGravity(Gravity.CENTER_VERTICAL);
                        rel_activityname.setPadding(5, 0, 9, 0);
                    }

                    txt_favkey.setText(Ac.getEAC_EventActivityKEY());

                    ImageView noteTrack = (ImageView) rowView.findViewById(R.id.noteTrack);
                    if(Ac.isNoteAdded()){

                        noteTrack.setVisibility(View.GONE);
                    }
                    else{
                        noteTrack.setVisibility(View.GONE);
                    }
                    // Opening an activity records where to come back to. positiontoscroll takes
                    // the tapped index, and remPosFromProfile is set for the next page built.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiontoscroll=position;

                            remPosFromProfile=position;
                            isfromProfile=true;
                            // Above the second row the restore position is one less, so tapping
                            // row 6 brings the list back with row 5 at the top and the tapped row
                            // just below it.
                            if(position>1)
                                remPosFromProfile=remPosFromProfile-1;

                            Fragment fragment = new ActivityInfo();
                            Bundle bundle = new Bundle();
                            bundle.putString("ActivityKey", Ac.getEAC_EventActivityKEY());
                            bundle.putBoolean("ComeFromMap",ComeFromMap);
                            bundle.putBoolean("isMySession", isMySession);
                            // Both branches pass the current flag to the detail screen. In
                            // Favorites mode with no favorite keys left, the sort also falls back
                            // to the first category.
                            if (sortByValue != null && sortByValue.equals("Favorites")) {


                                bundle.putString("flag",flag);

                                if (list == null || list.size() <= 0) {

                                    sortByValue = categoryList.get(0);
                                }
                            }
                            else
                            {
                                bundle.putString("flag",flag);
                            }

                            bundle.putBoolean("isActivtyList",true);
                            bundle.putString("DataFilterKey",DataFilterKey);

                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);

                        }
                    });
                }
            }
            catch (Exception e) {
                // When the row could not be inflated, the view passed in is returned instead. A
                // row inflated before the exception is returned as far as it was filled.
                if (rowView == null) {
                    return view;
                }
            }

            return rowView;
        }
    }

    /**
     * Reports whether any activity dated today is running now or starts within the next four
     * hours. PrepareSessionData1 uses the answer to decide whether flag "4" narrows the list to
     * those activities.
     */
    public boolean isSessionHappeningNow() {

        boolean isAvailable = false;
        Set<String> groupSet = new LinkedHashSet<String>();

        // Both today's date and each activity's date are formatted as EEEE, MMMM dd, so whole days
        // are compared as plain strings.
        String todaysDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();
        String TodaysTime = (String) DateFormat.format("kk:mm", System.currentTimeMillis()); //24 Hours format "15:49"

        String listDate = "";

        String nowTimeString = TodaysTime.split(":")[0] + ":" + TodaysTime.split(":")[1];

        if (ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
            for (ActivitiesList item : ActModel.getActivities()) {

                if(item.getEAC_Date().contains("-"))
                {
                    listDate =  NetworkCheck.getDateStringInStringFormat("-", item.getEAC_Date(), "EEEE, MMMM dd");
                }
                else
                {
                    listDate =  NetworkCheck.getDateStringInStringFormat("+", item.getEAC_Date(), "EEEE, MMMM dd");
                }
                //Date
                if (listDate.equals(todaysDate)) {
                    try {
                        String startTime24 = item.getEAC_StartTime24H(); // eg: 18:00 or 18:32
                        String endTime24 = item.getEAC_EndTime24H();

                        // Each HH:mm string is parsed onto the same base day, so the getTime
                        // values differ only by time of day and fit in an int. Four hours is
                        // 14,400,000 milliseconds.
                        SimpleDateFormat displayFormat = new SimpleDateFormat("kk:mm");

                        Date nowTime = displayFormat.parse(nowTimeString);
                        Date startTime = displayFormat.parse(startTime24);
                        Date endTime = displayFormat.parse(endTime24);

                        int time1 = (int) nowTime.getTime();
                        int time2 = (int) startTime.getTime();
                        int time3 = (int) endTime.getTime();

                        int islaterTime = time1 + (60 * 60 * 1000 * 4);


                        // An activity counts when now falls between its start and end, or when its
                        // start is at most four hours ahead. At 13:15, an activity from 16:00 is
                        // inside the window and one from 18:00 is not.
                        if (time2 <= time1 && time1 <= time3) {
                            groupSet.add(item.getEAC_StartTime() + "=" + item.getEAC_EndTime() + "=" + item.getEAC_Date());
                        } else if (time1 <= time2 && time2 <= islaterTime) {//if session starts within the next 4 hours we will show it in HappeningNow Tab.
                            groupSet.add(item.getEAC_StartTime() + "=" + item.getEAC_EndTime() + "=" + item.getEAC_Date());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        if (groupSet.size() > 0) {

            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Prepare the data that is to be displayed on the screen
     *
     * @param type
     * @param menuType 1 to filter by the map location the user came from
     * @return
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData1(String type, int menuType) {

        //Get instance of DisplayMatrics
        DisplayMetrics dm = new DisplayMetrics();
        // Takes the screen metrics from the host activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // ProfileList gets one ActivitiesClass per kept activity. getActivitiesListData fills two
        // sets in its own parameter order: here setheger receives the distinct raw dates and
        // mergeArrNew1 the distinct start=end=date strings.
        ArrayList ProfileList = new ArrayList();
        // arraylist for marging multi activities
        ArrayList<String> mergeArrNew;
        LinkedHashSet<String> mergeArrNew1 = new LinkedHashSet<String>();
        // arraylist for sort header data
        ArrayList<String> mergeheger = new ArrayList<String>();

        LinkedHashSet<String> setheger = new LinkedHashSet<String>();

        LinkedHashMap<String, ArrayList<String>> HashMap;

        // A LinkedHashMap keeps the order in which dates are added, which becomes the tab order.
        HashMap<String, ArrayList<Object>> Data = new LinkedHashMap<String, ArrayList<Object>>();

        try {
            List<ActivitiesList> acList = ActModel.getActivities();

            if (acList != null) {

                // The map filter runs only on refresh builds, and only when the application
                // records that the user came from the map.
                if(menuType ==1) { // Map coord key filter for Map binding

                    try {
                        if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                            coordKey = extras.getString("mapCoordKey");

                            //Logic to filter activity, location wise, if location is present for activity
                            List<ActivitiesList> filterList = new ArrayList<ActivitiesList>();
                            // An activity with rooms is kept when any room's map coordinate key
                            // equals mapCoordKey. An activity without rooms is checked against its
                            // own location coordinate key.
                            for (ActivitiesList item : ActModel.getActivities())
                            {
                                if(item.getRoomList() != null)
                                {
                                    for (ActivityRooms item1 : item.getRoomList()) {
                                        if (item1.getImageMapCoordinateKEY().equals(coordKey)) {
                                            filterList.add(item);
                                            break;
                                        }
                                    }
                                }
                                else if(item.getELR_ImageMapCoordinateKEY().equals(coordKey))
                                {
                                    filterList.add(item);
                                }
                            }
                            // The filtered list replaces the source, and the application flag is
                            // cleared so the next refresh lists every activity again.
                            acList = new ArrayList<ActivitiesList>();
                            acList = filterList;

                            ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom = "";
                        }
                    }catch (Exception e){}
                }

                //Read saved notes data
                File file = new File(getActivity().getFilesDir().toString() + "/" + Eventkey, "ActivityNotes.json");
                // Notes are optional. With no file or a parse failure the model stays null, and no
                // activity gets a note flag from it.
                NotesModel MyNotesList  = null;

                if(file.exists())
                {
                    try {
                        //Parse notes data from Json
                        MyNotesList = FileUtils.readJsonFile(g, file, NotesModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }


                // noData is true only when flag "4" is in use and some session is happening now or
                // soon. In that case every kept activity must also pass the happening-now window;
                // otherwise the full selection is shown.
                boolean noData = false;

                if (flag.equals("4") || flagFavorite.equals("4")) {
                    noData = isSessionHappeningNow();
                }

                //Filter by DataFilterKey
                if(DataFilterKey != null) {
                    // With a data filter key, an activity must be listed, have a non-empty filter
                    // key and match it ignoring case before the flag rules apply.
                    for (ActivitiesList act : acList) {
                        if (act.isShowInList() && NetworkCheck.nullCheck(act.getDataFilterKey()) && act.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            ActivitiesClass AC = new ActivitiesClass();
                            // Flag "2" keeps an activity only when its key is in the favorite key
                            // list. Flags "1" and "4" keep everything. Other flags keep activities
                            // whose type name equals the header label, or those with a blank
                            // display name when the label is "No Type".
                            if (flag.equals("2")) {
                                try {
                                    String Key = act.getEAC_EventActivityKEY();
                                    if (list.size() > 0 && NetworkCheck.nullCheck(Key)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).equals(Key)) {
                                                if (noData)
                                                    getHappeneningNow(ProfileList, setheger, mergeArrNew1, MyNotesList,act, AC);
                                                else
                                                    getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (flag.equals("1")) {
                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1, MyNotesList,act, AC);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (flag.equals("4")) {
                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                } catch (Exception e) {

                                }
                            } else if (act.getECT_ActivityTypeName().equalsIgnoreCase(type)) {
                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                } catch (Exception e) {

                                }
                            }
                            else if (type.equalsIgnoreCase("No Type")
                                    && act.getECT_DisplayName().trim().length() == 0) {
                                if (noData)
                                    getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                else
                                    getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                            }
                        }
                    }
                }
                else
                {
                    //Non filtering by Keys
                    for (ActivitiesList act : acList) {
                        // The same flag rules as above, applied without the data filter key check.
                        if (act.isShowInList())
                        {
                            ActivitiesClass AC = new ActivitiesClass();
                            if (flag.equals("2")) {

                                try {
                                    String Key = act.getEAC_EventActivityKEY();
                                    if (list.size() > 0 && NetworkCheck.nullCheck(Key)) {

                                        for (int i = 0; i < list.size(); i++) {

                                            if (list.get(i).equals(Key)) {

                                                if (noData)
                                                    getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                                else
                                                    getActivitiesListData(ProfileList, setheger, mergeArrNew1, MyNotesList,act, AC);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (flag.equals("1")) {

                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else if (flag.equals("4")) {
                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1, MyNotesList,act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                } catch (Exception e) {

                                }
                            } else if (act.getECT_ActivityTypeName().equalsIgnoreCase(type)) {
                                try {
                                    if (noData)
                                        getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                    else
                                        getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                } catch (Exception e) {

                                }
                            }
                            else if (type.equalsIgnoreCase("No Type")
                                    && act.getECT_DisplayName().trim().length() == 0) {
                                if (noData)
                                    getHappeneningNow(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                                else
                                    getActivitiesListData(ProfileList, setheger, mergeArrNew1,MyNotesList, act, AC);
                            }
                        }
                    }
                }

                // Turns the collected sets into ordered rows. Dates are sorted as strings, and the
                // time slots of each date are ordered by sortTime.
                HashMap = new LinkedHashMap<String, ArrayList<String>>();
                mergeArrNew = new ArrayList<>(mergeArrNew1);
                mergeheger = new ArrayList<>(setheger);
                Collections.sort(mergeheger);
                Collections.sort(ProfileList);

                /* Sort date list with time and then add in hashmap against date*/
                for (String str_header : mergeheger) {
                    // For each date, the stored start=end=date strings containing that date become
                    // "start end" texts. For example "09:00 AM=10:00 AM=key" gives "09:00 AM 10:00
                    // AM".
                    ArrayList<String> arr = new ArrayList<String>();
                    for (String name : mergeArrNew) {
                        if (name.contains(str_header.toString())) {
                            String[] txt = name.split("=");
                            String data = txt[0] + " " + txt[1];
                            arr.add(data);
                        }
                    }
                    HashMap.put(str_header, sortTime(arr));
                }

                /* Sort events list with date in header and then in data */
                for (String str_header : HashMap.keySet()) {
                    // Each time text is followed by every activity with the same start, end and
                    // date. Activities A and B at 09:00–10:00 and C at 11:00–12:00 on one date
                    // give the rows: header, A, B, header, C.
                    ArrayList<Object> arr1 = new ArrayList<>();
                    arr1 = new ArrayList<Object>();
                    for (String string : HashMap.get(str_header)) {

                        arr1.add(string);

                        for (ActivitiesClass code : (ArrayList<ActivitiesClass>) ProfileList) {
                            if ((code.getEAC_StartTime() + " " + code.getEAC_EndTime()).equals(string)) {
                                if (code.getEAC_Date().equals(str_header)) {
                                    arr1.add(code);
                                }
                            }
                        }
                    }
                    Data.put(str_header, arr1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the map built so far is returned, possibly empty, which leaves no tabs.
        return Data;
    }

    /**
     * Add activities into ArrayList for happening now
     *
     * @param arr
     * @param mergeheger
     * @param setheger
     * @param Notes
     * @param actList
     * @param AC
     */
    private void getHappeneningNow(ArrayList<ActivitiesClass> arr,Set<String> mergeheger, Set<String> setheger, NotesModel Notes, ActivitiesList actList, ActivitiesClass AC) {

        // Applies the same running-now-or-within-four-hours window as isSessionHappeningNow to one
        // activity. Only activities dated today and inside that window reach
        // getActivitiesListData.
        String todaysDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();

        String TodaysTime = (String) DateFormat.format("kk:mm", System.currentTimeMillis()); //24 Hours format "15:49"

        String listDate = "";

        String nowTimeString = TodaysTime.split(":")[0] + ":" + TodaysTime.split(":")[1];

        if(actList.getEAC_Date().contains("-"))
        {
            listDate =  NetworkCheck.getDateStringInStringFormat("-", actList.getEAC_Date(), "EEEE, MMMM dd");
        }
        else
        {
            listDate =  NetworkCheck.getDateStringInStringFormat("+", actList.getEAC_Date(), "EEEE, MMMM dd");
        }
        //Date
        if (listDate.equals(todaysDate)) {
            try
            {
                String startTime24 = actList.getEAC_StartTime24H();
                String endTime24 = actList.getEAC_EndTime24H();

                SimpleDateFormat displayFormat = new SimpleDateFormat("kk:mm");

                Date nowTime = displayFormat.parse(nowTimeString);
                Date startTime = displayFormat.parse(startTime24);
                Date endTime = displayFormat.parse(endTime24);

                int time1 = (int) nowTime.getTime();
                int time2 = (int) startTime.getTime();
                int time3 = (int) endTime.getTime();

                int islaterTime = time1 + (60 * 60 * 1000 * 4);

                if( time2 <= time1 && time1 <= time3)
                {
                    //Add Activities Data in ArrayList
                    getActivitiesListData(arr,mergeheger,setheger,Notes,actList,AC);
                }
                else if(time1 <= time2 && time2 <= islaterTime) {//if session starts within the next 4 hours we will show it in HappeningNow Tab.
                    //Add Activities Data in ArrayList
                    getActivitiesListData(arr,mergeheger,setheger,Notes,actList,AC);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Add Activity Data into ArrayList
     *
     * @param arr
     * @param mergeheger
     * @param setheger
     * @param note
     * @param actList
     * @param AC
     */
    private void getActivitiesListData(ArrayList<ActivitiesClass> arr,Set<String> mergeheger,Set<String> setheger, NotesModel note,ActivitiesList actList, ActivitiesClass AC)
    {
        // Copies one activity's display fields into the given ActivitiesClass, records its date
        // and time slot in the two sets, and appends it to the list.
        AC.setEAC_ActivityName(actList.getEAC_ActivityName());

        AC.setStartDateTimeUTC(actList.getStartDateTimeUTC());
        AC.setEndDateTimeUTC(actList.getEndDateTimeUTC());

        AC.setELR_Name(actList.getELR_Name());

        AC.setEAC_Imagepath(actList.getEAC_Image());
        AC.setEAC_Description(actList.getEAC_Description());
        if(ActModel !=null && ActModel.getActivitySetting() != null)
        {
            AC.setShowDescription(ActModel.getActivitySetting().isDisplayDescriptionInList());
        }
        try {

            // Room names are joined with commas, skipping blank names, so rooms "Hall A", "" and
            // "Room 2" become "Hall A, Room 2". Without rooms the activity's location name or an
            // empty string is used.
            if(actList.getRoomList() != null)
            {
                String roomNames = "";
                for (ActivityRooms item : actList.getRoomList())
                {
                    if (NetworkCheck.nullCheck(item.getName())) {
                        if (roomNames.length() > 0)
                            roomNames += ", " + item.getName();
                        else
                            roomNames += "" + item.getName();
                    }
                }

                AC.setELR_Name(roomNames);
            }
            else if(NetworkCheck.nullCheck(actList.getELR_Name()))
            {
                AC.setELR_Name(actList.getELR_Name());
            }
            else
            {
                AC.setELR_Name("");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // set the Presenter list as a string
        if (NetworkCheck.nullCheck(actList.getEPR_FirstName())) {
            // The presenter text is the activity's first-name field, or an empty string when that
            // field fails the null check.
            AC.setPresenterlistString(actList.getEPR_FirstName());
        } else {
            AC.setPresenterlistString("");
        }

        AC.setEAC_Date(actList.getEAC_Date());
        AC.setEAC_EventActivityKEY(actList.getEAC_EventActivityKEY());
        AC.setEAC_EndTime(actList.getEAC_EndTime());
        AC.setEAC_StartTime(actList.getEAC_StartTime());
        AC.setKeyWords(actList.getKeywords());

        if(ActModel.getActivitySetting() != null){
            AC.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
            AC.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
        }
        AC.setEAC_Imagepath(actList.getEAC_Image());

        // Sets drop duplicates, so each date, and each start=end=date combination, appears once
        // however many activities share it.
        mergeheger.add(actList.getEAC_Date());
        setheger.add(actList.getEAC_StartTime() + "=" + actList.getEAC_EndTime()
                + "=" + actList.getEAC_Date());

        // More than one track marks the activity as multitrack; exactly one track supplies its
        // colour code.
        if(actList.getTrackList() != null)
        {
            if (actList.getTrackList().size() > 1) {
                AC.setMultitrack(true);
            } else if (actList.getTrackList().size() > 0) {
                AC.setColorCode(actList.getTrackList().get(0).getColorCode());
            }
        }

        // The first note whose profile key and event key match decides the flag: non-blank text
        // sets it, blank text clears it.
        if(note!=null)
        {
            try {
                for (Notes _note : note.notes) {
                    if (_note.getProfileKey().equals(actList.getEAC_EventActivityKEY()) && _note.getEventKey().equals(Eventkey)) {
                        if (_note.getNote().trim().length() > 0) {
                            AC.setNoteAdded(true);
                        } else {
                            AC.setNoteAdded(false);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                AC.setNoteAdded(false);
                Log.i("", e.getMessage());
            }
        }
        arr.add(AC);
    }



    /**
     * Rebuilds the tab data and applies it to the pager, both on the UI thread, so the lists do
     * not change while the pager reads them.
     */
    class ResumeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Cancelling the task in onDetach means onCancelled runs instead of onPostExecute, so no
         * rebuild happens after detaching.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            //Reload session data
            loadRefreshBackground();
            loadRefreshPostExexcute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Sort key for one time header, holding start and end as minutes after midnight. compareTo
     * reads the argument's flag: 1 compares start times and any other value compares end times.
     * Values stay below a few thousand, so the subtraction cannot overflow.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime, toTime;
        String originalTime;
        int flag; // 1: compare by from time, otherwise by to time

        @Override
        public int compareTo(ListValue s) {
            if (s.flag == 1) {
                return this.fromTime - s.fromTime;
            } else if (s.flag != 1) {
                return (this.toTime - s.toTime);
            }
            return 0;
        }
    }

    /**
     * Orders "start end" header texts by start time and, among equal starts, by end time. Each
     * part that cannot be parsed falls back to 0 (or "am" for the first marker). "02:30 PM 03:15
     * PM" becomes start 870 and end 915 minutes.
     */
    public ArrayList<String> sortTime(ArrayList<String> arr) {

        int th1, tm1, th2, tm2;
        String ampm1, ampm2;
		/* initilize the array list object */
        ArrayList<ListValue> arrListValue = new ArrayList<ListValue>();

		/* Split following based on time and set it to the ListValue class */
        for (int i = 0; i < arr.size(); i++) {
            try {
                th1 = Integer.parseInt(arr.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception exc) {
                th1 = 0;
            }
            try {
                tm1 = Integer.parseInt(arr.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception exc) {
                tm1 = 0;
            }
            System.out.println("tm1.............." + tm1);
            try {
                ampm1 = arr.get(i).split(" ")[1];
            } catch (Exception exc) {
                ampm1 = "am";
            }
            System.out.println("ampm1.............." + ampm1);
            // PM hours other than 12 gain 12, so "02:30" PM becomes 14 × 60 + 30 = 870 minutes.
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12) {
                    th1 = th1 + 12;
                }
            }
            int timeFrom = (th1 * 60) + tm1;
            System.out.println("timeFrom................" + timeFrom);
            try {
                th2 = 0;
                // The end time is read only when the text has at least three space-separated
                // parts; otherwise its hour stays 0.
                if (arr.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(arr.get(i).split(" ")[2].split(":")[0]);
                }
            } catch (Exception exc) {
                Log.i("Rxception", exc.getMessage());
                th2 = 0;
            }

            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(arr.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception exc) {
                tm2 = 0;
            }
            System.out.println("tm2.............." + tm2);
            String test = null;
            try {
                test = arr.get(i).split(" ")[3];
            } catch (Exception exc) {
            }
            ampm2 = test;
            System.out.println("ampm2.............." + ampm2);
            // A missing end marker leaves the end hour as parsed.
            if (ampm2 != null)
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12) {
                        th2 = th2 + 12;
                    }
                }
            int timeTo = (th2 * 60) + tm2;
            System.out.println("timeTo................" + timeTo);
            ListValue listValue = new ListValue();
            listValue.fromTime = timeFrom;
            listValue.originalTime = arr.get(i);
            listValue.toTime = timeTo;
            // Every entry starts with flag 1, so the first sort orders all entries by start time.
            listValue.flag = 1;
            arrListValue.add(listValue);
        }

		/* Sort the list value with From time of list values. */
        Collections.sort(arrListValue);

		/* Initialize the array list that will contain the set of res data. */
        ArrayList<ListValue> reListValue = new ArrayList<ListValue>();

		/* Time difference Logic start form here. */
        ArrayList<Integer> timefrom = new ArrayList<Integer>();
        // Walks the start-sorted entries, handling each start time once. An entry with a unique
        // start is copied straight to the result. Entries sharing a start are gathered into one
        // group with the current entry.
        for (int i = 0; i < arrListValue.size(); i++) {
            boolean newAdd = false;

			/*
             * Check if timefrom array contain the same values/time then.
			 */
            if (timefrom.size() > 0) {
                // After the first entry, a start already in timefrom marks a group that has been
                // handled, and the entry is skipped.
                newAdd = avoidRepeat(arrListValue.get(i).fromTime, timefrom);
            }
			/*
			 * Check the array list doesn't contain the value therefore we will
			 * add the values into the array list.
			 */
            if (timefrom.size() == 0 || newAdd) {
                int count = 0;
                ArrayList<ListValue> reListValue1 = new ArrayList<ListValue>();
                for (int j = 0; j < arrListValue.size(); j++) {
                    System.out.println("time from..after.."
                            + arrListValue.get(i).originalTime);
                    if (i != j) {
                        if (arrListValue.get(i).fromTime == arrListValue
                                .get(j).fromTime) {
                            count++;
                            ListValue listValue = new ListValue();
                            listValue = arrListValue.get(j);
                            // The shared objects get flag 2, so sorting the group compares end
                            // times. Entries "09:00 AM 11:00 AM" and "09:00 AM 10:00 AM" both
                            // start at 540 and come out as the 10:00 one, then the 11:00 one.
                            listValue.flag = 2;
                            reListValue1.add(listValue);
                        }
                    }
                }

				/*
				 * Check if the first values time and the other values time are
				 * the same then.
				 */
                if (count > 0) {
                    // The current entry joins its group, and its start time is recorded so the
                    // rest of the group is not handled again.
                    ListValue listValue = new ListValue();
                    listValue = arrListValue.get(i);
                    listValue.flag = 2;
                    reListValue1.add(listValue);
                    timefrom.add(listValue.fromTime);
                    System.out.println("count > 0........" + listValue.originalTime);
                }
				/*
				 * Add the data into the timefrom Array and then sort the list
				 * values.
				 */
                if(count == 0)
                {
                    //Add the data into the timefrom Array.
                    reListValue.add(arrListValue.get(i));
                    // A start time seen only once is recorded so it is not handled twice.
                    timefrom.add(arrListValue.get(i).fromTime);
                }else
                {
                    for (int j = 0; j < reListValue1.size(); j++) {
                        System.out
                                .println("time from else before...."
                                        + reListValue1.get(j).originalTime);
                    }

                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
                            + reListValue1.size());

                    //Sort the list values.
                    Collections.sort(reListValue1);
                    // The sort, reverse and second sort together leave the group in ascending
                    // end-time order before it is appended.
                    Collections.reverse(reListValue1);
                    for (int j = 0; j < reListValue1.size(); j++) {
                        System.out.println("time from else middle...."
                                + reListValue1.get(j).originalTime);
                    }

                    Collections.sort(reListValue1);
                    System.out
                            .println("size afterr>>>>>>>>>>>>>>>>>>>> "
                                    + reListValue1.size());
                    reListValue.addAll(reListValue1);

                    for (int j = 0; j < reListValue1.size(); j++) {
                        System.out.println("time from else after...."
                                + reListValue1.get(j).originalTime);
                    }
                }
            }
        }
		/* Initialize the array list. */
        ArrayList<String> sortedList = new ArrayList<String>();
        // The result holds the original texts in the final order.
        for (int i = 0; i < reListValue.size(); i++) {
            System.out.println("time from...." + reListValue.get(i).fromTime);
            sortedList.add(reListValue.get(i).originalTime);
        }
        return sortedList;
    }

    /**
     * This method is used to avoid duplicate repeatability
     *
     * @param value
     * @param timeFromList
     * @return
     */
    public boolean avoidRepeat(int value, ArrayList<Integer> timeFromList) {
        // Returns true when the value is not in the list yet, and true for an empty list; the list
        // is scanned from the start.
        boolean b = true;
        for (int i = 0; i < timeFromList.size(); i++) {
            if (value == timeFromList.get(i)) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * Returns the keys of favorited activities from the database
     */
    private ArrayList<String> getActivityFavoritekeyList() {
        // Reads the rows of this event whose Activity_Is_Deleted_ is "0", skipping Favorited_Type
        // "CF" and "EA".
        ArrayList<String> list = new ArrayList<String>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            cursor = db
                    .query("Activity_Favorite", new String[]{
                                    "Activity_Key",
                                    "Favorited_Type",
                                    "Activity_Date"},
                            "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                            new String[]{Eventkey, "0"}, null, null, null);

            while (cursor.moveToNext()) {

                if(!cursor.getString(1).equals("CF")
                        && !cursor.getString(1).equals("EA"))
                {
                    // With flag "4", only favorites dated today are kept. The stored date is
                    // formatted with the minus sign and compared with today's EEEE, MMMM dd text.
                    if(flag.equals("4") || flagFavorite.equals("4"))
                    {
                        String formatDate = NetworkCheck.getDateStringInStringFormat("-",cursor.getString(2),"EEEE, MMMM dd");
                        String currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString();

                        if(currentDate.equals(formatDate))
                        {
                            list.add(cursor.getString(0).toString());
                        }
                    }
                    else
                    {
                        list.add(cursor.getString(0).toString());
                    }

                }
            }
        } catch (Exception e) {
            // A failed query returns null. The finally block still closes the cursor and the
            // database before the method returns.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();

        }

        // Re-asserts flag "2" when Favorites is the current sort and the previously stored list
        // had keys.
        if(sortByValue!=null && sortByValue.equals("Favorites")) {
            if (this.list != null && this.list.size() > 0)
                flag="2";
        }

        ArrayList<String> tempList=new ArrayList<String>();

        try
        {
            // In the my-session path, only favorites whose key equals a group's activity key,
            // ignoring case, are kept, in group order. A failure here returns null.
            if(isMySession)
            {

                for (int i = 0; i < mySessionModelList.getGroups().size(); i++)
                {
                    String keyName=mySessionModelList.getGroups().get(i).getActivityKey();
                    for(String key:list)
                    {
                        if(keyName.equalsIgnoreCase(key))
                        {
                            tempList.add(key);
                        }
                    }
                }

                if(sortByValue!=null && sortByValue.equals("Favorites")) {
                    if (this.list != null && this.list.size() > 0)
                        flag="2";
                }

                return tempList;
            }
        } catch(Exception e){
            return null;
        }

        return list;
    }

    /*
     * Download JSON from the given URL
     */
    public String readJSONFeed(String URL) {

        // Fetches a URL with GET and the application's Authorization header, and returns the body
        // lines joined without line breaks. A status other than 200 or 201 gives an empty string,
        // and an I/O failure returns whatever was read so far.
        String stringResult = "";
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-length", "0");
            connection.setUseCaches(false);
            connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            connection.setAllowUserInteraction(false);
            connection.connect();
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            stringResult = stringBuilder.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            stringResult = stringBuilder.toString();
        } catch (ProtocolException e) {
            e.printStackTrace();
            stringResult = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            stringResult = stringBuilder.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return stringResult;
    }


    /**
     * Returns the calendar event URI for the device API level:
     * <p/>
     * API Level 7 and below: content://calendar/events
     * <p/>
     * API Level 8 to 13: content://com.android.calendar/events
     * <p/>
     * null otherwise (CalendarContract is used instead)
     */
    public String returnCalenderEventUri() {
        // Consulted only on API levels below 14, where CalendarContract is not available.
        String CalanderEventsUri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            CalanderEventsUri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            CalanderEventsUri = "content://com.android.calendar/events";
        }
        return CalanderEventsUri;
    }

    /**
     * Add activity to favrite.
     *
     * @param isDelete
     * @param ac
     * @param adapter
     * @param position
     * @param hasPermission
     */
    private void addToFavrite(Boolean isDelete, final ActivitiesClass ac, final SessionCustomAdapter adapter, final int position,boolean hasPermission) {

        // isDelete is true when a favorite row already exists. That branch removes the device
        // calendar event recorded in Activity_EventId, then flips Activity_Is_Deleted_, so a live
        // favorite is removed and a removed one is re-added through ReminderAfterAccept. isDelete
        // false shows the reminder choice for a new favorite.
        if (isDelete) { // Delete Activity
            // delete the device calendar event
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite",
                    new String[]{"Activity_EventId", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{ac.getEAC_EventActivityKEY(), Eventkey},
                    null, null, null);
            cursor.moveToFirst();
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.getString(0) != null) {

                        // check if the registration is added to favorite then delete not allowed msg should be show
                        if (cursor.getString(1).equalsIgnoreCase("RF")) {
                            // A favorite of type "RF" is not removed here; an alert shows
                            // msg_remove_reg_fav and the method stops.
                            cursor.close();
                            NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                            return;

                        } else {

                            // The device event is deleted only with calendar permission. Below API
                            // 14 the legacy events URI is used, skipping a stored id of "0". From
                            // API 14 CalendarContract.Events is used.
                            if (hasPermission) {
                                if (Build.VERSION.SDK_INT < 14) {
                                    Uri GC_uri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
                                    if (!cursor.getString(0).equals("0")) {
                                        requireActivity().getContentResolver().delete(GC_uri, null, null);
                                    }
                                } else {
                                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                                    requireActivity().getContentResolver().delete(uri, null, null);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // isFavorit is true when the stored row is already marked deleted, which makes this
            // click a re-add.
            boolean isFavorit = false;
            Cursor cursor2 = null;
            try {
                cursor2 = db.query("Activity_Favorite",
                        new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{ac.getEAC_EventActivityKEY(), Eventkey},
                        null, null, null);
                cursor2.moveToFirst();

                if (cursor2.getCount() > 0) {
                    if (cursor2.getString(0).equalsIgnoreCase("0")) {
                        isFavorit = false;
                    } else {
                        isFavorit = true;
                    }
                } else {
                    isFavorit = false;
                }
            } catch (Exception e) {
            } finally {
                try {
                    cursor2.close();
                } catch (Exception e2) {
                }
            }

            long n1=0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key",
                        ac.getEAC_EventActivityKEY());
                cv.put("Event_Key", Eventkey);
                // A live row is marked deleted ("1") and a deleted one is restored ("0").
                // Activity_Sync_Flag "1" is set either way.
                if (isFavorit == false) {
                    cv.put("Activity_Is_Deleted_", "1");
                } else {
                    cv.put("Activity_Is_Deleted_", "0");
                }
                cv.put("Activity_Sync_Flag", "1");
                n1 = db.update("Activity_Favorite", cv,
                        "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{Eventkey,
                                ac.getEAC_EventActivityKEY()});

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The follow-up runs only when the update changed a row.
            if (n1 > 0) {
                if ((isFavorit == false)) {

                    // A removal is synced only for a registered client with a network connection.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, ac);
                    }

                    // The message text comes from the app resources with a fallback. Its menu name
                    // placeholder is replaced by the schedule menu name, defaulting to My
                    // Schedule.
                    String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)
                            + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg);
                    ac.setAddedToMySchedule(false);
                    list = getActivityFavoritekeyList();
                    // In Favorites mode the tabs are rebuilt without the removed activity. When it
                    // was the last favorite, the sort switches back to "Date & Time" with flag "1"
                    // and an alert says there is no data.
                    if(sortByValue.equals("Favorites"))
                    {
                        if(list!=null && list.size()>0) {
                            flag = "2";
                            loadRefreshBackground();
                            loadRefreshPostExexcute();
                        }
                        else
                        {
                            if(list!=null && list.size()==0) {
                                flag = "1";
                                sortByValue="Date & Time";
                                loadRefreshBackground();
                                loadRefreshPostExexcute();
                            }
                            showMessage(getActivity(),"Alert\nNo data available");

                        }

                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // A re-add with calendar permission asks for a reminder first. Without
                    // permission no reminder is possible, so ReminderAfterAccept runs at once with
                    // 0 minutes.
                    if (hasPermission) {
                        final CharSequence[] items = {"10 Minutes", "30 minutes",
                                "1 hour", "2 hours", "No Reminder"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialog = inflater.inflate(R.layout.custom_title, null);
                        TextView customTItle = (TextView) dialog
                                .findViewById(R.id.txtCustomTitle);
                        customTItle
                                .setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(dialog);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // Item positions map to 10, 30, 60 and 120 minutes, and to 0 for
                                // No Reminder.
                                switch (item) {
                                    case 0: // 10 Minutes

                                        MinutesReminder = 10;
                                        ReminderAfterAccept(ac, adapter, position, hasPermission);
                                        break;
                                    case 1: // 30 Minutes
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(ac, adapter, position, hasPermission);
                                        break;
                                    case 2: // 1 hour
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(ac, adapter, position, hasPermission);
                                        break;
                                    case 3: // 2 hours
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(ac, adapter, position, hasPermission);
                                        break;
                                    case 4: // No reminder
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(ac, adapter, position, hasPermission);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(ac, adapter, position, hasPermission);

                    }
                }

            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {  //Add Activity

            // A new favorite with permission lets the user pick a reminder. Without permission it
            // is saved with no reminder and no calendar event.
            if (hasPermission) {
                final CharSequence[] item2 = {"10 Minutes", "30 minutes", "1 hour",
                        "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialog1 = inflater.inflate(R.layout.custom_title, null);
                TextView customTItle = (TextView) dialog1
                        .findViewById(R.id.txtCustomTitle);
                customTItle
                        .setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                builder.setCustomTitle(dialog1);
                builder.setItems(item2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {

                            case 0: // 10 Minutes
                                MinutesReminder = 10;
                                ReminderAfterAccept(ac, adapter, position, hasPermission);
                                break;
                            case 1: // 30 Minutes
                                MinutesReminder = 30;
                                ReminderAfterAccept(ac, adapter, position, hasPermission);
                                break;
                            case 2: // 1 hour
                                MinutesReminder = 60;
                                ReminderAfterAccept(ac, adapter, position, hasPermission);

                                break;
                            case 3: // 2 hours
                                MinutesReminder = 120;
                                ReminderAfterAccept(ac, adapter, position, hasPermission);

                                break;
                            case 4: // No reminder
                                MinutesReminder = 0;
                                ReminderAfterAccept(ac, adapter, position, hasPermission);

                                break;

                            default:
                                break;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
            else {
                MinutesReminder = 0;
                ReminderAfterAccept(ac, adapter, position,hasPermission);

            }
        }
    }

    public void ReminderAfterAccept(ActivitiesClass ac,
                                    SessionCustomAdapter adapter, int position, boolean hasPermission) {
        String date2 = null, date2_Temp;

        // Sends an analytics event with the menu name, the mark-favorite action, the activity name
        // and key, and the date as MM/dd/yyyy. Failures only print.
        try {
            String draftEndDate = "MM/dd/yyyy";
            if(ac.getEAC_Date().contains("-"))
            {
                draftEndDate =  NetworkCheck.getDateStringInStringFormat("-", ac.getEAC_Date(), "MM/dd/yyyy");
            }
            else
            {
                draftEndDate =  NetworkCheck.getDateStringInStringFormat("+", ac.getEAC_Date(), "MM/dd/yyyy");
            }
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                    getResources().getString(R.string.action_mark_fav),
                    ac.getEAC_ActivityName(), ac.getEAC_EventActivityKEY(), draftEndDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finding date in database and
        // converting to date used by calendar
        date2_Temp = ac.getEAC_Date();
        // Looks for a stored Activity_Date of this event on the same day, so all favorites of one
        // day keep the same stored date text. Both sides are compared as MMMM dd, yyyy in the US
        // locale.
        Cursor cursor1 = null;
        try {
            // checking if same activity date exists in database
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            final SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            boolean activitydateExists = false;

            cursor1 = db.query("Activity_Favorite",
                    new String[]{"Activity_Date"},
                    "Event_Key = ?",
                    new String[]{Eventkey}, null, null, null);

            cursor1.moveToFirst();
            if (cursor1.getCount() > 0) {
                String s = "";
                // The activity's date text carries a millisecond count after "(" and before its
                // offset sign. That number is read as a long and formatted for comparison.
                if (date2_Temp.contains("-")) {
                    s = "-";

                } else if (date2_Temp.contains("+")) {
                    s = "+";

                }
                if (s.equals("-")) {

                    int startsAt = date2_Temp.indexOf("(");
                    if (startsAt == -1)
                        startsAt = date2_Temp.indexOf("(-");
                    int endsAt = date2_Temp.lastIndexOf("-");
                    String parsedLong = date2_Temp.substring(startsAt + 1,
                            endsAt);
                    long DateTime = Long.valueOf(parsedLong);
                    date2_Temp = sdf.format(new Date(DateTime));

                }
                if (s.equals("+")) {

                    int startsAt = date2_Temp.indexOf("(");
                    int endsAt = date2_Temp.indexOf("+");
                    String parsedLong = date2_Temp.substring(startsAt + 1,
                            endsAt);
                    long DateTime = Long.valueOf(parsedLong);
                    date2_Temp = sdf.format(new Date(DateTime));

                }

                // Stored dates use the same form, or a plain millisecond count when they contain
                // no sign. The first one on the same day is reused as date2.
                for (int i = 0; i < cursor1.getCount(); i++) {
                    String dateFromDb = cursor1.getString(0);
                    String s1 = "";
                    if (dateFromDb.contains("-")) {
                        s1 = "-";

                    } else if (dateFromDb.contains("+")) {
                        s1 = "+";

                    }
                    String formattedDbDate;
                    if (s1.equals("-")) {

                        int startsAt = dateFromDb.indexOf("(");
                        if (startsAt == -1)
                            startsAt = dateFromDb.indexOf("(-");
                        String parsedLong = dateFromDb.substring(startsAt + 1,
                                dateFromDb.lastIndexOf("-"));
                        long DateTime = Long.valueOf(parsedLong);
                        formattedDbDate = sdf.format(new Date(DateTime));

                    } else if (s1.equals("+")) {

                        int startsAt = dateFromDb.indexOf("(");
                        String parsedLong = dateFromDb.substring(startsAt + 1,
                                dateFromDb.indexOf("+"));
                        long DateTime = Long.valueOf(parsedLong);
                        formattedDbDate = sdf.format(new Date(DateTime));

                    } else {


                        long DateTime = Long.valueOf(dateFromDb);
                        formattedDbDate = sdf.format(new Date(DateTime));

                    }
                    if (date2_Temp.equals(formattedDbDate)) {
                        date2 = cursor1.getString(0);
                        activitydateExists = true;
                        break;
                    } else {
                        activitydateExists = false;

                    }
                    cursor1.moveToNext();
                }


            }
            // When no stored date falls on that day, the activity's own date text is used.
            if (activitydateExists == false) {

                date2 = ac.getEAC_Date();

            }


        } catch (Exception e) {

            // On any failure, date2 takes whatever date2_Temp holds at that point, either the raw
            // date or its MMMM dd, yyyy form.
            date2 = date2_Temp;
            e.printStackTrace();
        } finally {
            if (cursor1 != null) {
                cursor1.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        try {
            SQLiteDatabase db2;
            String GoogleEventID = null;
            ContentResolver cr = null;

            Uri uri = null;

            ContentValues values = null;
            try {
                // Convert activity start and end to device calendar times
                Calendar cal = Calendar.getInstance();
                // Moves the UTC start time to local wall time. The text is parsed as local time,
                // the raw zone offset is added, and one hour is added when daylight time applies.
                // With a −5 hour raw offset, 14:00:00 becomes 09:00, and 10:00 in daylight time.
                TimeZone tzz = cal.getTimeZone();
                int offset = tzz.getRawOffset();
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf2.setTimeZone(tzz);
                Date d = sdf2.parse(ac.getStartDateTimeUTC());


                Date dt = new Date(d.getTime() + offset);
                cal.setTime(dt);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                int hour = cal.get(Calendar.HOUR_OF_DAY);

                int min = cal.get(Calendar.MINUTE);
                boolean timeZoneFlag = tzz.inDaylightTime(dt);

                if (timeZoneFlag) {
                    hour += 1;
                }

                Calendar calStart = Calendar.getInstance();
                calStart.set(year, month, day, hour, min);


                Calendar calEnd = Calendar.getInstance();

                d = sdf2.parse(ac.getEndDateTimeUTC());

                dt = new Date(d.getTime() + offset);
                cal.setTime(dt);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DATE);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                min = cal.get(Calendar.MINUTE);

                timeZoneFlag = tzz.inDaylightTime(dt);

                if (timeZoneFlag) {
                    hour += 1;
                }


                calEnd.set(year, month, day, hour, min);

                // The calendar entry's start and end come from the converted fields. A missing
                // start or end time falls back to 00:00 or 23:59 on the activity's date.
                long startMillis = calStart.getTimeInMillis();
                long endMillis = calEnd.getTimeInMillis();


                if (ac.getEAC_StartTime() == null || ac.getEAC_StartTime().length() == 0) {
                    startMillis = getDefaultStartEndTime(true, ac.getEAC_Date());
                }
                if (ac.getEAC_EndTime() == null || ac.getEAC_EndTime().length() == 0) {
                    endMillis = getDefaultStartEndTime(false, ac.getEAC_Date());
                }

                // Stays open until the finally block at the end of the method.
                db2 = DatabaseManager.getInstance().openDatabase();
                Cursor cursor2 = db2.query("Activity_Favorite", new String[]{
                                "Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{ac.getEAC_EventActivityKEY(), Eventkey}, null, null, null);

                cursor2.moveToFirst();
                if (cursor2.getCount() > 0) {
                    GoogleEventID = cursor2.getString(0);
                }
                cursor2.close();
                // If the row already has an event id (a favorite removed and added again), the old
                // device event is removed; with calendar permission a new event and the chosen
                // reminder are then added below. Without permission the id is reset to "0" and the
                // method ends here without inserting a new event or rewriting the row.
                if (GoogleEventID != null) {

                    if (hasPermission) {
                        if (Build.VERSION.SDK_INT < 14) {
                            Uri GC_uri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(GoogleEventID));
                            requireActivity().getContentResolver().delete(GC_uri, null, null);
                        } else {
                            Uri GC_uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(GoogleEventID));
                            requireActivity().getContentResolver().delete(GC_uri, null, null);
                        }
                        GoogleEventID = null;
                    }
                }
                // Reached only without calendar permission when an event id was stored. The id is
                // reset to "0", the add is synced and announced, and the method returns without
                // rewriting the favorite row.
                if (GoogleEventID != null) {
                    ContentValues GC_values = new ContentValues();
                    GC_values.put("Activity_EventId", "0");
                    db2.update("Activity_Favorite", GC_values,
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{ac.getEAC_EventActivityKEY(), Eventkey});

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, ac); //false is for add to favorite
                    }

                    String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)
                            + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg);
                    ac.setAddedToMySchedule(true);
                    list = getActivityFavoritekeyList();
                    adapter.notifyDataSetChanged();
                    cursor2.close();

                    return;

                } else if (hasPermission) {

                    // On API 8 to 13 the event goes through the legacy events URI as an all-day
                    // event in calendar 1. The last path segment of the returned URI is the new
                    // event id.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        values = new ContentValues();
                        values.put("calendar_id", 1);
                        values.put("title", ac.getEAC_ActivityName().trim());
                        values.put("description", ac.getEAC_ActivityName().trim());
                        values.put("eventLocation", ac.getELR_Name());
                        values.put("dtstart", startMillis);
                        values.put("dtend", endMillis);
                        values.put("allDay", 1); // 0 for false, 1 for true
                        values.put("eventStatus", 1);

                        values.put("visibility", 1);
                        if (MinutesReminder != 0)
                            values.put("hasAlarm", 1); // 0 for false, 1 for true
                        values.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        uri = Uri.parse(returnCalenderEventUri());
                        try {
                            uri = requireActivity().getApplicationContext().getContentResolver()
                                    .insert(uri, values);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                            uri = null;
                        }

                        GoogleEventID = uri.getLastPathSegment();

                    } else if (Build.VERSION.SDK_INT >= 14) {
                        // From API 14 the event goes into calendar 1 through CalendarContract with
                        // UTC as its time zone. A failed insert leaves the event id null, so no
                        // reminder is added and the row stores a null id.
                        TimeZone timez = TimeZone.getTimeZone("UTC");
                        cr = requireActivity().getContentResolver();
                        values = new ContentValues();
                        values.put("dtstart", startMillis);
                        values.put("dtend", endMillis);
                        values.put("title", ac.getEAC_ActivityName().trim());
                        values.put("description", ac.getEAC_ActivityName().trim() + " " + (ac.getELR_Name() != null ? ac.getELR_Name().trim() : "")
                                + " " + ac.getEAC_ActivityName().trim());
                        values.put("calendar_id", 1);
                        values.put("eventTimezone", timez.getID());
                        if (MinutesReminder != 0)
                            values.put("hasAlarm", 1); // 0 for false, 1 for true

                        try {
                            uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            GoogleEventID = uri.getLastPathSegment();

                        } catch (Exception exc) {
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            try {
                Uri uri2 = null;
                // A reminder row is added only with permission, a non-zero lead time and a known
                // event id. Method 1 is the alert method of CalendarContract.Reminders.
                if (hasPermission && MinutesReminder != 0) {
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        uri2 = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else {
                        uri2 = CalendarContract.Reminders.CONTENT_URI;
                    }
                    // the chosen reminder for the new device calendar event
                    if (GoogleEventID != null) {
                        values = new ContentValues();
                        values.put("event_id", GoogleEventID);
                        values.put("method", 1);
                        values.put("minutes", MinutesReminder);
                        requireActivity().getContentResolver().insert(uri2, values);
                    }
                }

                // The favorite row is rewritten in full. The stored date, an "01:00 AM" or "11:59
                // PM" default for missing times, the event id (or "0" without permission), the
                // image flags, sync flag "1", deleted "0" and type "AF" are all set.
                values = new ContentValues();

                values.put("Activity_Key", ac.getEAC_EventActivityKEY());
                values.put("Activity_Name", ac.getEAC_ActivityName().trim());
                if (date2 != null)
                    values.put("Activity_Date", date2);

                if (ac.getELR_Name() != null)
                {
                    values.put("Location", ac.getELR_Name());
                }

                if (ac.getEAC_StartTime() == null
                        || ac.getEAC_StartTime().length() == 0)
                    values.put("Activity_Stime", "01:00 AM");
                else
                    values.put("Activity_Stime", ac.getEAC_StartTime());

                if (ac.getEAC_EndTime() == null
                        || ac.getEAC_EndTime().length() == 0)
                    values.put("Activity_Etime", "11:59 PM");
                else
                    values.put("Activity_Etime", ac.getEAC_EndTime());

                if (hasPermission)
                    values.put("Activity_EventId", GoogleEventID);
                else
                    values.put("Activity_EventId", "0");
                values.put("Event_Key", Eventkey);
                values.put("Activity_imagepath", ac.getEAC_Imagepath());


                //Get activity setting data
                final ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                // The image flags are stored as the text "true" or "false".
                values.put("ImageFlag", "" + ActModel.getActivitySetting().isSAC_DisplayListImage());
                values.put("Default_ImageFlag", "" + ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());

                values.put("Activity_Sync_Flag", "1");
                values.put("Activity_Is_Deleted_", "0");

                try {
                    values.put("Favorited_Type", "AF");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (ac.getPresenterlistString() != null)
                    values.put("A_PresenterName", ac.getPresenterlistString());
                else
                    values.put("A_PresenterName", "");
                try {
                    // Any existing row for this activity and event is deleted first, so the insert
                    // below leaves exactly one row.
                    db2.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",
                            new String[]{ac.getEAC_EventActivityKEY(), Eventkey});
                } catch (Exception e2) {
                }
                long n1 = db2.insert("Activity_Favorite", null, values);
                // Only a successful insert triggers the sync, the message, the favorite list
                // reload and the list refresh.
                if (n1 > 0) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, ac); //false is for add to favorite
                    }

                    String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)
                            + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));

                    showMessage(getActivity(), msg);

                    ac.setAddedToMySchedule(true);
                    list = getActivityFavoritekeyList();
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception exx) {
            }
        } finally {
            // Closes the database opened at the start of this block, whichever path was taken.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns milliseconds for 00:00 (start) or 23:59 (end) local time on the activity's date.
     * Returns 0 if the date cannot be parsed.
     */
    public long getDefaultStartEndTime(boolean isStart, String Date) {

        // A date containing neither sign is passed to NetworkCheck with an empty sign. The
        // formatted yyyy-MM-dd text is parsed back in the local zone before the hour and minute
        // are set.
        try {
            String draftEndDate = "MM/dd/yyyy";
            if(Date.contains("-"))
            {
                draftEndDate =  NetworkCheck.getDateStringInStringFormat("-", Date, "yyyy-MM-dd");
            }
            else if(Date.contains("+"))
            {
                draftEndDate =  NetworkCheck.getDateStringInStringFormat("+", Date, "yyyy-MM-dd");
            }
            else
                draftEndDate =  NetworkCheck.getDateStringInStringFormat("", Date, "yyyy-MM-dd");

            Calendar cal = Calendar.getInstance();
            TimeZone tzz = cal.getTimeZone();
            int offset = tzz.getRawOffset();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            sdf2.setTimeZone(tzz);
            Date d = sdf2.parse(draftEndDate);

            cal.setTime(d);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            if (isStart == true) {
                hour = 0;
                min = 0;
            } else {
                hour = 23;
                min = 59;

            }
            Calendar calStart = Calendar.getInstance();
            calStart.set(year, month, day, hour, min);
            // The seconds and milliseconds come from the moment Calendar.getInstance ran, since
            // set only replaces year to minute.
            return calStart.getTimeInMillis();

        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }


    }

    /*
     * Syncing Schedule method
     */
    private void syncSchedule(boolean isDelete, ActivitiesClass ac) {
        // Posts the schedule JSON to the application's sync URL through PostScheduleAsyncTask. Any
        // exception while starting it is ignored.
        try {
            String syncURL = ApplicationClass.syncUrl;

            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDelete, ac), false).execute(syncURL);
        } catch (Exception exc) {
        }
    }

    /*
     * Prepare schedule Json for syncing
     */
    private String prepareJsonSchedule(boolean isDelete, ActivitiesClass AC) {

        // Builds the sync body: EventKey, UserProfileKey and a Schedules array. The entry for this
        // activity carries its key, date as yyyy-MM-dd, start and end times with the same defaults
        // as the favorite row, location, name, type and delete flag.
        String jsonString = null;

        JSONObject jsonObject = new JSONObject();
        JSONArray jArry = new JSONArray();

        String temp_date;
        String s = "";

        try {

            jsonObject.put("EventKey", Eventkey);
            String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                    ApplicationClass.ClientKey);

            jsonObject.put("UserProfileKey", memberProfileKey);

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("LocalKey", AC.getEAC_EventActivityKEY());

            // The date's sign picks the NetworkCheck mode; a date with neither sign uses an empty
            // sign.
            if (AC.getEAC_Date().contains("-")) {
                s = "-";
            } else if (AC.getEAC_Date().contains("+")) {
                s = "+";
            }

            if (s.equals("-")) {
                temp_date =  NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "yyyy-MM-dd");
            } else if (s.equals("+")) {
                temp_date =  NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "yyyy-MM-dd");
            } else {
                temp_date =  NetworkCheck.getDateStringInStringFormat("", AC.getEAC_Date(), "yyyy-MM-dd");
            }
            jsonObj.put("ScheduleDate", temp_date);


            if (AC.getEAC_EndTime() == null
                    || AC.getEAC_EndTime().length() == 0)
                jsonObj.put("ScheduleEndTime", "11:59 PM");
            else
                jsonObj.put("ScheduleEndTime", AC.getEAC_EndTime());

            try {
                jsonObj.put("ScheduleLocationDescription", AC.getELR_Name());
            } catch (Exception ex) {
                jsonObj.put("ScheduleLocationDescription", "");
                ex.printStackTrace();
            }

            jsonObj.put("ScheduleName", AC.getEAC_ActivityName());
            if (AC.getEAC_StartTime() == null
                    || AC.getEAC_StartTime().length() == 0)
                jsonObj.put("ScheduleStartTime", "01:00 AM");
            else
                jsonObj.put("ScheduleStartTime", AC.getEAC_StartTime());
            jsonObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // DeleteFlag is true for a removal and false for an add.
            jsonObj.put("DeleteFlag", isDelete);
            // When CommonMethodsForSyncSchedules reports schedules waiting to sync, the array
            // comes from there and this entry is not appended.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jArry = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArry.put(jsonObj);
            }
            jsonObject.put("Schedules", jArry);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonString = jsonObject.toString();

        return jsonString;
    }

    /**
     * Continue adding or removing the favorite once the calendar
     * permission request has been answered
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // check whether the result is from CALENDAR permissions request where requestCode = 1
        if(requestCode == 1){
            // Both calendar permissions are requested together, so both results must be granted.
            // Otherwise the saved click still runs without calendar access, storing event id "0"
            // and adding no device event.
            if(grantResults.length > 0) {
                // If request is granted than grantResult[0] = 0 else -1
                // in this case we are getting two permissions for CALENDAR
                if(grantResults[0] == 0 && grantResults[1] == 0){
                    // Finishes the click saved in AC, adapter, pos and flagDelete with calendar
                    // access.
                    addToFavrite(flagDelete, AC, adapter, pos,true);
                }
                else{
                    addToFavrite(flagDelete, AC, adapter, pos,false);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }




    /**
     * Downloads the activities assigned to the user for this event and builds the tabs from them,
     * or shows a no-data dialog when none come back.
     */
    public class DownloadMySessionListAsyncTask extends AsyncTask<String, Void, String> {

        ProgressDialog pb = null;
        Context c = null;

        /**
         * The progress dialog is created against the fragment's activity when the task is
         * constructed.
         */
        public DownloadMySessionListAsyncTask(Context cnt) {
            c = cnt;
            pb = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed while the download runs.
            super.onPreExecute();
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The request URL is the my-session base URL followed by the event key and the member
            // profile key as UserProfileKey.
            String downloadString = ApplicationClass.getMySessionUrl+Eventkey+ "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

            //Get Json data from WebCall

            String Response = readJSONFeed(downloadString);

            // Gson returns null for an empty response, which then counts as no groups.
            mySessionModelList = g.fromJson(Response, MySessionModelList.class);

            if(mySessionModelList !=null && mySessionModelList.getGroups() !=null && mySessionModelList.getGroups().size() > 0)
            {
                ListCount = mySessionModelList.getGroups().size();

                //Get ActivityClass Singleton instance
                ActivityClassSingleton.act_instance = null;
                // Building the singleton from the groups here keeps that work off the main thread;
                // onPostExecute only builds the rows.
                ActModel = ActivityClassSingleton.getAct_instance(getActivity(),Eventkey,mySessionModelList.getGroups());
            }

            return Response;
        }

        @Override
        protected void onPostExecute(String Response) {
            if (pb != null) {
                pb.cancel();
            }
            try {
                // Same build as the cached branch of onCreateView: banner, rows, tab lists,
                // favorite keys, then the pager.
                if(mySessionModelList !=null && mySessionModelList.getGroups() !=null && mySessionModelList.getGroups().size() > 0)
                {
                    boolean DisplayRotatingSponsorBanner = false;
                    if(ActModel.getActivitySetting() != null){
                        DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
                    }
                    if(DisplayRotatingSponsorBanner)
                    {
                        if(sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if(sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.GONE);
                        }
                    }

                    AdapterHash = PrepareSessionData1(MenuName, 0);


                    for (String key : AdapterHash.keySet()) {
                        ArrayListOfActivityDataList.add(AdapterHash.get(key));
                        String draftMonthName="";
                        if(key.contains("-"))
                        {
                            draftMonthName =  NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                        }
                        else
                        {
                            draftMonthName =  NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                        }

                        ActList.put(draftMonthName,
                                AdapterHash.get(key));
                        TabName.add(draftMonthName);
                        DateList.add(key);
                    }
                    // Loaded after the groups exist, because the my-session favorite list keeps
                    // only keys found in the groups.
                    list = getActivityFavoritekeyList();
                    Log.d("***In Post Execute ****", "*************");

                    loadPostExecuteData();
                    loadRefreshPostExexcute();

                }
                else {
                    // No groups, or a failed download, ends in the no-data dialog.
                    showMessageForNodata();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the user there are no sessions, with a single OK button.
     */
    public void showMessageForNodata() {

        final Dialog dialogNoData = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialogNoData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
            dialogNoData.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch(Exception ex){ex.printStackTrace();}

        dialogNoData.setContentView(R.layout.dialog_box);
        dialogNoData.setCancelable(true);
        final Button OK = (Button) dialogNoData.findViewById(R.id.dialog_ok);
        OK.setText("OK");
        OK.requestFocus();
        Button Cancel = (Button) dialogNoData.findViewById(R.id.dialog_cancel);
        OK.setTextColor(thm.getHeaderBackColor());

        Cancel.setVisibility(View.GONE);
        TextView title = (TextView) dialogNoData.findViewById(R.id.title);
        TextView TextMsg = (TextView) dialogNoData.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        TextMsg.setText("There is no session setup or you have no assigned sessions.");
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK closes the dialog, marks a back navigation on the application and pops this
                // screen off the fragment stack.
                dialogNoData.dismiss();
                ((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
                mainFragmentActivity.popFragments();
            }
        });

        dialogNoData.show();

    }

}
