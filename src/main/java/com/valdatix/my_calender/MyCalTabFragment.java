/*
 * Shows the current event's saved sessions as one swipeable tab per day, each tab a single-day
 * WeekView, and lets the user link items to the phone calendar, sync schedules and export a PDF.
 * loadOnResume drives the build: getEventDate collects placeholder days from every source, the
 * three ListOfObject builders add days that carry session lists, and the two sets are merged and
 * sorted into ObjectList for SectionsPagerAdapter. Each CalendarFragment page reads that shared
 * list to draw events and handle taps. When calendar permission must be requested, click handlers
 * stash the item's key, times or event id in parent fields, and the request code picks the method
 * that finishes the work.
 */
package com.valdatix.my_calender;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.calendarview.WeekViewEvent;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import utils.CountlyAnalyticsSingleton;
import utils.GeneratePdfReport;
import utils.MenuNameValueSingleton;
import utils.Theme;
import android.text.format.DateFormat;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.EventAgendaListModels;
import com.valdatix.models.EventInfo;
import com.valdatix.models.PresentationsModel;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import utils.NetworkCheck;
import com.valdatix.models.FavActivities;
import java.util.HashSet;
import android.view.Gravity;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CommonMethodsForSyncSchedules;
import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import android.support.v4.content.ContextCompat;
import com.android.calendarview.DateTimeInterpreter;
import com.android.calendarview.WeekView;
import java.util.Calendar;
import android.app.Dialog;
import android.database.SQLException;
import android.graphics.RectF;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresentationsInfoFragment;
import com.valdatix.fragments.ViewEditAppointmentFragment;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.CustomScheduleActivity;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import utils.FileUtils;

/**
 * Tabbed "my calendar" screen for the current event. Tabs live in a ViewPager, and a bottom panel
 * holds the custom-schedule, sync and PDF-export buttons.
 *
 * Calendar tab screen that builds one pager tab per day that has activities, favorites, agendas or
 * presentations for event ekey.
 *
 * Builds the per-day list of favorited activities and agenda items for the event in ekey.
 * ObjectList accumulates across calls and is never cleared here.
 */
public class MyCalTabFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView. onResume and the page-change listener look up the sync
     * button, its divider and the search box inside it, so both depend on onCreateView having run
     * first.
     */
    View calenderTabActivityView;
    /**
     * Set to this fragment at the start of onCreateView so that loadOnResume can give
     * SectionsPagerAdapter a fragment whose child fragment manager hosts the day pages.
     */
    Fragment fragments;
    /**
     * Key of the current event, read from the Application in onCreateView. Every favorites query
     * filters Event_Key by it, and it names the folder under the app files directory that holds
     * Info.json and presentations.json.
     */
    String ekey = null;
    /**
     * Taken from the "MenuName" argument. It becomes the header label and is forwarded as
     * "MenuName" to CustomScheduleActivity from both the custom-schedule button and the CF dialog.
     */
    private String ActivityName = null;

    /**
     * Key of the favorite whose phone-calendar link is being changed. CalendarFragment click
     * handlers set it before requesting permission, and the insert and delete methods run from the
     * permission result use it in their WHERE clauses. A later tap overwrites it.
     */
    String activityKetTextViewValue;
	// Permission Variables
    long cursValue;
    /**
     * With the four fields after it, this holds the details of an item waiting for calendar
     * permission. The AGE, PRE and activity add handlers fill all five before requesting codes 2,
     * 7 and 3. onProfileButtonClick, presentationFavoriteTable and activityFaviorateTable then
     * build the same start, end, title and description values from them.
     */
    String tempActLocation;
    long tempEndMillis;
    String tempSessionName;
    String tempSessionStartMin;
    long tempStartMillis;
    /**
     * One list shared by every CalendarFragment page. onMonthChange clears it, refills it with the
     * events of the page that asked, and returns this same object, so it holds the events of the
     * last page that called.
     */
    List<WeekViewEvent> events = new ArrayList<>();
    /**
     * Tab index. loadOnResume seeds it from the app-wide calenderReturnFlag, clamps it to the list
     * size and sets it to today's tab when one matches. The "Go To Profile" buttons copy it back
     * into calenderReturnFlag before opening a detail screen.
     */
    int pos = 0;
    View dView = null;
    DateAndSessionList tempCalList = null;
    /**
     * Id of the phone-calendar event last inserted, taken as the final path segment of the URI
     * returned by insert. The add handlers set it to null before each attempt, so a non-null value
     * afterwards means this attempt produced an event id.
     */
    String EventId = null;
    String activityKey = null;
    int i = 0;
    /**
     * Replaced by a new adapter each time loadOnResume finds at least one day. The old adapter is
     * not reused.
     */
    SectionsPagerAdapter mSectionsPagerAdapter = null;

    /**
     * Localized text source. Every getValue call passes a key and an English fallback, and the
     * fallback is what appears when the key has no value.
     */
    ApplicationResource AppRes = null;

    /**
     * One entry per tab, in two shapes. A placeholder from getEventDate has a display-text date
     * and a null session list. A session entry from the builders has a raw date string and a list
     * of FavActivities. In both, getDateSecond holds epoch milliseconds, which loadOnResume sorts
     * on.
     */
    ArrayList<DateAndSessionList> ObjectList = new ArrayList<>();

    /**
     * Set in onCreateView and read for header and background colors. Being static lets the static
     * nested CalendarFragment read it directly, so the last created MyCalTabFragment decides the
     * colors for all pages.
     */
    static Theme thm;

    /**
     * Holds one CalendarFragment per ObjectList entry. onPause reads its current item, and
     * loadOnResume sets its adapter and current item.
     */
    ViewPager mViewPager = null;

    /**
     * Tab to reopen when today is not among the tabs. It starts at 0 and changes only in onPause.
     */
    int selectedTab = 0;

    /**
     * Bottom bar that holds the custom-schedule, sync and PDF buttons, tinted from the theme in
     * onCreateView.
     */
    LinearLayout rlbottomPannel;

    /**
     * Builds a share intent for the generated report. Type, subject and body come from the
     * arguments, and the recipients array is always empty, so the chosen app asks for an address.
     * The attachment is given only as a content URI, so the receiving app must be able to open
     * that URI.
     */
    public static Intent getSendEmailIntent(Context ctx, String eTo, String sub, String msg, String fileName) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{});
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // The URI authority is the package name plus ".provider", and the path is the file name.
        // The file is reachable only if a content provider with that authority serves it under
        // that path.
        Uri uriAttachment = Uri.parse("content://" + ctx.getPackageName() + ".provider/" + fileName);
        intent.putExtra(Intent.EXTRA_STREAM, uriAttachment);
        return intent;
    }

    CountlyAnalyticsSingleton countlyAnalytics = null;

    /**
     * Remembers the visible page so that, if loadOnResume does not find today's tab, it returns to
     * the same position. It reads mViewPager, so it assumes onCreateView has run.
     */
    @Override
    public void onPause() {
        super.onPause();

        // set selected tab
        selectedTab = mViewPager.getCurrentItem();

    }


    /**
     * After the base detach, the support Fragment's private mChildFragmentManager field is set to
     * null through reflection. If the linked support library has no field of that name, or access
     * is refused, the exception is wrapped in a RuntimeException and detaching crashes.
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
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    MenuNameValueSingleton menuobject = null;

    int listIndicator = 0;

    /**
     * Handles results for requests made by this fragment itself. Code 1 comes from the sync
     * confirmation dialog. Codes 2 to 5 run the same methods as the CalendarFragment handler. An
     * empty grantResults array does nothing in every case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // Code 1 syncs whether or not calendar permission was granted. The denied
                    // branch also passes the result to the base class.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SyncAllSchedulesManually();
                    } else {
                        {
                            SyncAllSchedulesManually();
                        }
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
              break;
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // Codes 2 and 3 add an item to the phone calendar only on a grant. Each insert
                    // method checks the permissions again before inserting.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onProfileButtonClick();
                    } else {
                        {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }

                break;
            }

            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        activityFaviorateTable();
                    } else {
                        {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }

                break;
            }
            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // For codes 4 and 5 a denial still calls the delete method with false. That
                    // skips the phone-calendar delete but still runs the database update that
                    // follows.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        deleteAgendaFavorite(true);
                    } else {
                        deleteAgendaFavorite(false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }

                break;
            }
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        deleteActivityFavorite(true);
                    } else {
                        deleteActivityFavorite(false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Repeats the registration check from onCreateView each time the screen returns, so the sync
     * button and its divider appear or hide when registration changed elsewhere. Any failure, such
     * as a missing view, is ignored and leaves visibility unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();


        try {
            RelativeLayout btn_SyncSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);
            TextView txtDevider1 = (TextView) calenderTabActivityView.findViewById(R.id.txtBtnDevider1);

            // The result depends only on stored preferences for ApplicationClass.ClientKey. True
            // shows the sync controls and false removes them from layout with GONE.
            boolean is_registered = writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey);
            if (is_registered) {
                btn_SyncSchedule.setVisibility(View.VISIBLE);
                txtDevider1.setVisibility(View.VISIBLE);
            } else {
                btn_SyncSchedule.setVisibility(View.GONE);
                txtDevider1.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up theme, buttons, tab strip and pager, then calls loadOnResume so the tabs exist
     * before the view is returned. It needs getArguments to be non-null, because "MenuName" is
     * read without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragments = this;
        calenderTabActivityView = inflater.inflate(R.layout.calendar_tabs,
                null);


        AppRes = ApplicationResource.getInstance(getActivity());


        // The event key must come first, because Theme and MenuNameValueSingleton are both looked
        // up by it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        ActivityName = getArguments().getString("MenuName");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        thm = Theme.getInstance(getActivity(), ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        LinearLayout main_content = (LinearLayout) calenderTabActivityView.findViewById(R.id.inner_content);

        main_content.setBackgroundColor(thm.getPageBackColor());

        rlbottomPannel = (LinearLayout) calenderTabActivityView.findViewById(R.id.rlbottomPannel);

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            rlbottomPannel.setBackground(
                    thm.getMenuImageColorWithRectangle());
        } else {
            rlbottomPannel.setBackgroundDrawable(
                    thm.getMenuImageColorWithRectangle());
        }


        RelativeLayout btn_customSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_customSchedule);
        RelativeLayout btn_SyncSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);
        try {
            TextView txtDevider1 = (TextView) calenderTabActivityView.findViewById(R.id.txtBtnDevider1);

            boolean is_registered = writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey);
            if (is_registered) {
                btn_SyncSchedule.setVisibility(View.VISIBLE);
                txtDevider1.setVisibility(View.VISIBLE);
            } else {
                btn_SyncSchedule.setVisibility(View.GONE);
                txtDevider1.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

        // One listener class serves all three buttons and switches on the clicked view's id.
        btn_customSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());
        btn_SyncSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());

        RelativeLayout btn_exportPdfSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_exportPdfSchedule);

        btn_exportPdfSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());

        // Only the event whose key equals ApplicationClass.ASSHEventKey gets the visible
        // watermark. The comparison ignores case.
        if (ekey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            ImageView watermark = (ImageView) calenderTabActivityView.findViewById(R.id.imageview_watermark);
            watermark.setVisibility(View.VISIBLE);
            try {
                // Both branches give roughly 30% opacity. Drawable alpha runs 0 to 255, and 0.3 ×
                // 255 = 76.5, truncated to 76. View.setAlpha(float) exists only from API 11.
                if (Build.VERSION.SDK_INT < 11) {
                    watermark.getBackground().setAlpha(76);
                } else
                    watermark.setAlpha(.3f);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The header keeps its previous text when "MenuName" is absent.
        if (ActivityName != null)
            mainFragmentActivity.setHeaderLabel(ActivityName);



        mViewPager = (ViewPager) calenderTabActivityView.findViewById(R.id.pager);
        // ViewPager does not keep fewer than one page on each side of the current one, so a limit
        // of 0 is raised to its default of 1.
        mViewPager.setOffscreenPageLimit(0);
        // Marking the strip as a decor view makes the pager lay it out beside the pages instead of
        // treating it as a page. The strip uses the theme header color for its text and indicator,
        // and 20 pixels of text spacing.
        PagerTabStrip strip = PagerTabStrip.class.cast(calenderTabActivityView.findViewById(R.id.pager_title_strip));
        ((ViewPager.LayoutParams) strip.getLayoutParams()).isDecor = true;
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(.5f);
        strip.setTextSpacing(20);
        strip.setTextColor(thm.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Only page selection does work. It clears the search box if the layout has one, and a
        // missing box throws into the empty catch.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // clear the search box when switching tabs
                try {
                    EditText searchBox = (EditText) calenderTabActivityView.findViewById(R.id.searchbox);
                    searchBox.setText("");
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Builds ObjectList and attaches the adapter before the view is returned, so the first
        // frame already shows the tabs.
        loadOnResume();


        return calenderTabActivityView;
    }

    /**
     * Shows a modal progress dialog, generates the report from the current ObjectList for event
     * ekey, then opens a share chooser with "schedule.pdf" attached. The dialog is cancelled only
     * after genPDF returns.
     */
    public void exportPDF() {


        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("Generating report please wait...");
        dialog.show();

        try {
            // The report is built from ObjectList as it stands, so its tabs and sessions are the
            // ones on screen after the last loadOnResume.
            GeneratePdfReport gen = new GeneratePdfReport(getActivity(), ObjectList);
            gen.genPDF(ekey);
            dialog.cancel();


            // startActivity throws ActivityNotFoundException when no installed app accepts the
            // intent. That is the only exception caught here, and it shows a toast.
            Intent emailintent = getSendEmailIntent(getActivity(), "", "Eventpedia", "See attached report", "schedule.pdf");
            startActivity(emailintent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Gmail is not available on this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the event has anything to report. The checks run in order, each only while
     * nothing has been found: non-deleted rows in Activity_Favorite, rows of type EA, rows of type
     * CF, and any row in Agenda_Favorite. The last three checks ignore the deleted flag. Any
     * exception yields false.
     */
    public boolean hasFav() {
        SQLiteDatabase db = null;
        boolean FavCntFound = false;
        try {
            db = DatabaseManager.getInstance().openDatabase();

            Cursor c = db.query("Activity_Favorite",
                    new String[]{"Activity_Date"},
                    "Event_Key = ? AND Activity_Is_Deleted_ = ? ",
                    new String[]{ekey, "0"}, null, null, null);
            c.moveToFirst();
            if (c.getCount() > 0) {
                FavCntFound = true;
            }
            c.close();
            // Each later query runs only while the flag is still false, so at most one query finds
            // rows.
            if (FavCntFound == false) {
                c = db.query("Activity_Favorite",
                        new String[]{"Activity_Date"},
                        "Event_Key = ? and Favorited_Type = ? ",
                        new String[]{ekey, "EA"}, null, null, null);
                c.moveToFirst();
                if (c.getCount() > 0) {
                    FavCntFound = true;
                }
                c.close();
            }
            if (FavCntFound == false) {
                c = db.query("Activity_Favorite",
                        new String[]{"Activity_Date"},
                        "Event_Key = ? and Favorited_Type = ? ",
                        new String[]{ekey, "CF"}, null, null, null);
                c.moveToFirst();
                if (c.getCount() > 0) {
                    FavCntFound = true;
                }
                c.close();
            }
            if (FavCntFound == false) {
                c = db.query("Agenda_Favorite",
                        new String[]{"Agenda_Date"},
                        "Event_Key = ?",
                        new String[]{ekey}, null, null, null);
                c.moveToFirst();
                if (c.getCount() > 0) {
                    FavCntFound = true;
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early return false, so each openDatabase here has
            // a matching close.
            DatabaseManager.getInstance().closeDatabase();
        }
        return FavCntFound;
    }


    /**
     * Fills ObjectList with placeholder days and no sessions, one per calendar day on which
     * anything exists. Sources are every activity of the event, non-deleted CF and EA favorites,
     * all agendas in Info.json, and all presentations in presentations.json. Days are keyed by the
     * same display text, so duplicates across sources collapse to one entry.
     */
    public void getEventDate() {
        try {
            HashMap<String, String> list = new HashMap<String, String>();
            ActivityClassSingleton.act_instance=null;
            ActivityClassSingleton activityClassSingleton = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
            // The display key uses Locale.US and the UTC zone, giving weekday name, month name and
            // two-digit day. Two timestamps fall on the same key only if they fall on the same UTC
            // day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Set<String> dateNumberSet = new LinkedHashSet<String>();
            if (activityClassSingleton!=null && activityClassSingleton.getActivities()!=null) {
                for (ActivitiesModel.ActivitiesList activitiesList : activityClassSingleton.getActivities()) {

                    // Dates come in three encodings. "(1234567890000+0100)" contains "+", and the
                    // text between "(" and the first "+" gives 1234567890000.
                    // "(1234567890000-0100)" contains "-", and the text between "(" and the last
                    // "-" gives the same number. A string with neither is parsed as milliseconds
                    // directly.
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
                            String date_string = activitiesList.getEAC_Date().substring(index+1,activitiesList.getEAC_Date().lastIndexOf("-"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else if(delimiter.equals("+")){
                            String date_string = activitiesList.getEAC_Date().substring(activitiesList.getEAC_Date().indexOf("(")+1,activitiesList.getEAC_Date().indexOf("+"));
                            long longDate = Long.valueOf(date_string);
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }else{
                            long longDate = Long.valueOf(activitiesList.getEAC_Date());
                            activity_date = simpleDateFormat.format(new Date(longDate));
                        }
                        // HashMap.put replaces an earlier value for the same day, so the raw
                        // string from the source read last wins for that day. Only the values are
                        // used later.
                        list.put(activity_date, activitiesList.getEAC_Date());
                        dateNumberSet.add(activitiesList.getEAC_Date());
                    }
                }
            }
            try {
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // Custom (CF) favorites add their days even when the activity list above is empty.
                // Rows flagged deleted are excluded.
                Cursor cs = db.query("Activity_Favorite",
                        new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? ",
                        new String[]{ekey, "CF", "0"}, null, null, null);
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
                // Appointment (EA) favorites add their days in the same way.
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

                // Info.json sits in a folder named by ekey under the app's files directory. The
                // same path is used in agendaListOfObject.
                File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                EventInfo eventInfoObj = null;

                Gson json = new GsonBuilder().create();
                try {
                    // A parse or missing-file error is only printed, which leaves eventInfoObj
                    // null. The agenda loop then throws into the outer catch, so presentations are
                    // not read on that call either.
                    eventInfoObj = FileUtils.readJsonFile(json, file, EventInfo.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }


                // Every agenda in the event info contributes a day, whether or not it is a
                // favorite.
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
                // Only JsonSyntaxException is caught here. Any other failure reading
                // presentations.json reaches the outer catch.
                try {
                    PresentationsModel presentationsObject = FileUtils.readJsonFile(json, file3, PresentationsModel.class);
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
                // Closes the database whether the block above finished or threw. The activity loop
                // before it did not use the database.
                DatabaseManager.getInstance().closeDatabase();
            }

            // The map values hold one raw date string per display day. HashMap iteration order is
            // unspecified, so ObjectList order here is arbitrary until loadOnResume sorts it.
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
                    // Placeholder entries keep the display text as their date and a null session
                    // list. getPageTitle and the today check in loadOnResume therefore use the
                    // date as text without reformatting it.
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
    /**
     * Rebuilds ObjectList. Placeholders from getEventDate are set aside, the three builders create
     * the session entries, and then every placeholder day is replaced by the first session entry
     * on the same day. Days that have no placeholder are dropped. The list is sorted ascending by
     * milliseconds, and today's tab, or else selectedTab, is shown with a new adapter.
     */
    public void loadOnResume(){
        ObjectList.clear();

        // calenderReturnFlag is the tab index stored by a detail-screen button before navigating
        // away. onDestroy resets it to 0.
        pos = ((ApplicationClass)getActivity().getApplication()).calenderReturnFlag;
        getEventDate();
        ArrayList<DateAndSessionList> list22 = new ArrayList<>();
        // The clone keeps the placeholders. ObjectList is then replaced, so getAgendaLongDate and
        // getPresentationsByLongDate search only session entries while the builders run.
        ArrayList<DateAndSessionList> list23 = (ArrayList<DateAndSessionList>) ObjectList.clone();
        ObjectList = new ArrayList<>();

        // Order matters. Activities run first, so agendas and presentations can attach to an
        // activity day that already exists through their same-day lookups.
        activityListOfObject();
        agendaListOfObject();
        presentationListOfObject();
        // Example: placeholders for Monday and Tuesday and session entries only for Tuesday give
        // [Monday placeholder, Tuesday session entry]. A placeholder has exactly one match at
        // most, because the inner loop stops at the first one.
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
                // Session entries hold raw strings, so each is formatted to the same
                // weekday-month-day text before comparing. The comparison ignores case.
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

        // Keeps pos inside the list. For an empty list it becomes -1.
        if(ObjectList.size()<=pos){
            pos=ObjectList.size()-1;
        }

        // The comparator sorts by descending milliseconds, and the reverse makes the final order
        // ascending. For 300, 100, 200 the sort gives 300, 200, 100 and the reverse gives 100,
        // 200, 300.
        Collections.sort(ObjectList, new Comparator<DateAndSessionList>() {
            @Override
            public int compare(DateAndSessionList lhs, DateAndSessionList rhs) {
                return Long.valueOf(rhs.getDateSecond()).compareTo(Long.valueOf(lhs.getDateSecond()));
            }
        });

        Collections.reverse(ObjectList);

        if (ObjectList.size() > 0) {
            // Today's text comes from android.text.format.DateFormat in the device zone and
            // locale. A tab matches only when its text, built with Locale.US, reads the same apart
            // from case.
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

                // Session entries need their raw date formatted. Placeholders already hold the
                // text.
                if(ObjectList.get(j).getListOfSession()!=null){
                    dateRe = NetworkCheck.getDateStringInStringFormat(delimiter,ObjectList.get(j).getDate(),"EEEE, MMMM dd");
                }else {
                    dateRe = ObjectList.get(j).getDate();
                }

                // The first tab matching today gets a new adapter, becomes the current item, and
                // is stored in pos.
                if (currentDate.toString().equalsIgnoreCase(dateRe)) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(fragments);
                    mViewPager.setAdapter(mSectionsPagerAdapter);

                    mViewPager.setCurrentItem(j);
                    pos = j;
                    flag = true;
                    break;
                }
            }

            // Without a match the adapter is still rebuilt and selectedTab is restored. When
            // ObjectList is empty, neither branch runs and no adapter is set.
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
        // Converts density-independent pixels using the display metrics, and the cast drops the
        // fraction. At density 1.5, 11dp gives 16.5, returned as 16.
        int res = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        return res;
    }

    /**
     * Returns the older calendar provider path for API 7 and below, the com.android.calendar path
     * for API 8 to 13, and null from API 14. Callers use it only on their pre-14 branches.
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
     * Returns the non-deleted agenda favorites of the event that fall on dateName's display day,
     * each filled from its agenda in eventInfoObj with type "AGE" and an empty location. It opens
     * the database itself and closes it before returning.
     */
    public ArrayList<ActivitiesClass> getAgendaListByDate(String dateName, EventInfo eventInfoObj)
    {
        ArrayList<ActivitiesClass> agendaList = new ArrayList<ActivitiesClass>();
        SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();

        Cursor cs = db.query("Agenda_Favorite",
                new String[]{"Agenda_Name", "Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ? And Agenda_Is_Deleted_ = ?",
                new String[]{ekey, "0"}, null, null, null);
        cs.moveToFirst();
        for (int i = 0; i < cs.getCount(); i++) {

            ActivitiesClass activitiesClass=new ActivitiesClass();

            EventAgendaListModels.Agendas agenda;
            // Column 4 is Agenda_Key. A favorite whose agenda is missing from Info.json, or any
            // favorite when eventInfoObj is null, is skipped.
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
                // The "AGE" type makes CalendarFragment.onEventClick use the agenda dialog for
                // this item.
                activitiesClass.setType("AGE");
                try{
                    String delimiter2 = "";
                    if(activitiesClass.getEAC_Date().contains("-")){
                        delimiter2 = "-";
                    }else if(activitiesClass.getEAC_Date().contains("+")){
                        delimiter2 = "+";
                    }
                    String dateStringInStringFormat = NetworkCheck.getDateStringInStringFormat(delimiter2,activitiesClass.getEAC_Date(),"EEEE, MMMM dd");

                    String delimiter = "";
                    if(dateName.contains("-")){
                        delimiter = "-";
                    }else if(dateName.contains("+")){
                        delimiter = "+";
                    }
                    String dateStringInStringFormat1 = NetworkCheck.getDateStringInStringFormat(delimiter,dateName,"EEEE, MMMM dd");
                    // Both sides are formatted to the weekday-month-day text, so the day matches
                    // even when the two raw strings use different encodings. A parse error skips
                    // only that row.
                    if (dateStringInStringFormat.equalsIgnoreCase(dateStringInStringFormat1)) {
                        agendaList.add(activitiesClass);
                    }
                    }catch(Exception ec){ec.printStackTrace();
                    }
            }
            cs.moveToNext();

        }
        cs.close();
        DatabaseManager.getInstance().closeDatabase();
        return agendaList;
    }

    /**
     * Linear search of the agenda list for a key equal to AgenDa_key, ignoring case. The first
     * match is returned. It returns null when eventInfoObj is null, the list is empty, nothing
     * matches, or any exception occurs.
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

    /**
     * Returns the non-deleted activity favorites of the event on the given display day. Rows of
     * type AF, PF, RF or null take name, date, times and UTC fields from the activity model, and
     * other types use their stored columns. Location, key and type always come from the favorite
     * row.
     */
    public ArrayList<ActivitiesClass> getActivityListByDate(String date) {
        ActivityClassSingleton.act_instance = null;
        ActivityClassSingleton activityHandler = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        cursor = db.query("Activity_Favorite", new String[]{"Activity_Name",
                        "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key",
                        "Activity_EventId", "A_PresenterName", "Favorited_Type"}, "Event_Key = ? and Activity_Is_Deleted_ = ? ",
                new String[]{ekey, "0"}, null, null, null);
        cursor.moveToFirst();
        ArrayList<ActivitiesClass> activityList = new ArrayList<ActivitiesClass>();
        int countcursor = cursor.getCount();
        for (int i = 0; i < countcursor; i++) {
            ActivitiesClass eventActivityclass = new ActivitiesClass();
            // Column 8 is Favorited_Type. The comparisons below are exact and case-sensitive.
            String objtype = cursor.getString(8);
            // These types refer to activities in the event data, so the details come from the
            // model found by the row's Activity_Key in column 5.
            if (objtype == null || objtype.equals("AF") || objtype.equals("PF") || objtype.equals("RF")) {
                ActivitiesModel.ActivitiesList eventActivities = activityHandler.getActivityModel(cursor.getString(5));
                eventActivityclass.setEndDateTimeUTC(eventActivities.getEndDateTimeUTC());
                eventActivityclass.setStartDateTimeUTC(eventActivities.getStartDateTimeUTC());
                // For AF, the model's time wins unless it is null or blank, and then the time
                // stored in the favorite row is used. PF and RF always take the model's times.
                if ("AF".equals(objtype)) {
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
                // Other types, such as CF custom schedules and EA appointments, have no model, so
                // the stored row supplies name, date and times.
                eventActivityclass.setEAC_StartTime(cursor.getString(2));
                eventActivityclass.setEAC_EndTime(cursor.getString(3));
                eventActivityclass.setEAC_ActivityName(cursor.getString(0));
                eventActivityclass.setEAC_Date(cursor.getString(1));
            }

            eventActivityclass.setActivityLocation(cursor.getString(4));
            eventActivityclass.setEAC_EventActivityKEY(cursor.getString(5));
            // A null type is stored as "" so callers can call equals on it.
            eventActivityclass.setType(objtype != null ? objtype : "");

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
                // Keeps a row only when its date and the requested date format to the same text. A
                // date that cannot be parsed drops only that row.
                if (eDate.equalsIgnoreCase(selecteddate))
                    activityList.add(eventActivityclass);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cursor.moveToNext();
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return activityList;
    }

    /**
     * Adds one session entry per calendar day of the non-deleted activity favorites. Each entry
     * holds that day's activities, with start and end converted to 24-hour hours and minutes, and
     * the day's milliseconds. Entries are appended to ObjectList, so loadOnResume must have reset
     * the list first.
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
                        // Days are compared as dd/MM/yyyy in the device's default zone. The first
                        // row seen for a day picks that day's representative date.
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
                                // A plain-milliseconds date is stored as it is.
                                dateSet.add(dateStartUtc);
                                dateCompareSet.add(dateComp);
                            }
                        } else {
                            String actDate = dateStartUtc.substring(dateStartUtc.indexOf("(") + 1, dateStartUtc.lastIndexOf(type));
                            Date ActWithActivityStartDate = new Date(Long.parseLong(actDate));
                            String dateComp = sdf.format(ActWithActivityStartDate);
                            if (!dateCompareSet.contains(dateComp)) {
                                // For a delimited date, only the extracted milliseconds are
                                // stored. From "(1234567890000+0100)" that is "1234567890000", so
                                // getActivityListByDate receives plain digits.
                                dateSet.add(actDate);
                                dateCompareSet.add(dateComp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    cursor.moveToNext();
                }

                // Each representative date yields one list. getActivityListByDate filters by
                // display day, so every activity on that day is included whatever date encoding it
                // uses.
                for (String dateSelect : dateSet) {
                    ArrayList<ActivitiesClass> postHmArrayList = getActivityListByDate(dateSelect);
                    ArrayList<FavActivities> eventActivityclass = new ArrayList<FavActivities>();
                    String type = "";
                    for (int j = 0; j < postHmArrayList.size(); j++) {
                        // The entry's date becomes the raw date of the last activity in the list.
                        // With no activities, the representative date stays.
                        dateSelect = postHmArrayList.get(j).getEAC_Date();
                        if (NetworkCheck.nullCheck(postHmArrayList.get(j).getEAC_StartTime())) {
                            String time = postHmArrayList.get(j).getEAC_StartTime();
                            // For "02:30 PM", split on ":" gives "02" and "30 PM". The hour
                            // becomes 2, then 14 because PM and below 12, and the minute is taken
                            // from "30".
                            String[] arOfTime = time.split(":");
                            String AmPmTime = arOfTime[1];
                            String Shour = arOfTime[0].replaceFirst("^0", "");
                            Sthour = Integer.parseInt(Shour);
                            if (AmPmTime.contains("PM") && Sthour < 12) {
                                Sthour += 12;
                            }
                            Stminute = Integer.parseInt(arOfTime[1].split(" ")[0].replaceFirst("^0", ""));

                        } else {
                            // A missing or blank start time becomes 0:00.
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
                            // A missing end time becomes 0:00 here. The agenda and presentation
                            // builders use 23:59 instead.
                            Ethour = 0;
                            Eminute = 0;
                        }

                        eventActivityclass.add(new FavActivities(Sthour, Ethour,
                                Stminute, Eminute, postHmArrayList.get(j).getEAC_ActivityName(),
                                postHmArrayList.get(j).getActivityLocation(), postHmArrayList.get(j).getEAC_StartTime(),
                                postHmArrayList.get(j).getEAC_EndTime(), postHmArrayList.get(j).getEAC_EventActivityKEY(), postHmArrayList.get(j).getType(), postHmArrayList.get(j).getStartDateTimeUTC(), postHmArrayList.get(j).getEndDateTimeUTC()));
                    }

                    // The entry's milliseconds come from the same three encodings as elsewhere.
                    if (dateSelect.contains("-"))
                        type = "-";
                    else if (dateSelect.contains("+"))
                        type = "+";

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
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Releases the database opened above. getActivityListByDate opens and closes it again
            // for each day while the cursor here stays open.
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Formats sDate as "MMMM dd, yyyy" with Locale.US in the default zone and looks for the first
     * ObjectList entry with the same text. On a match it returns that entry's milliseconds as
     * digits, otherwise sDate unchanged. Example: an entry at 86400000 and an input of
     * "(90000000+0000)" on the same calendar date return "86400000".
     */
    public String getAgendaLongDate(String sDate) {
        String ssDate = "";
        String type1 = "";
        if (sDate.contains("-"))
            type1 = "-";
        else if (sDate.contains("+"))
            type1 = "+";
        // Includes the year, so the same weekday and date in different years do not match.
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
                // The returned digits contain no "-" or "+", so callers take their
                // plain-milliseconds branch and match getDateSecond exactly.
                sDate = dateList.getDateSecond() + "";
                break;
            }
        }
        return sDate;
    }

    /**
     * Adds the days of non-deleted agenda favorites. Each agenda is appended to the session list
     * of an existing ObjectList entry for its day when one exists, or to a new list otherwise, and
     * one entry is then added per representative day. Empty times default to 0:00 and 23:59.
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

            // Info.json is read only when favorites exist. A read failure leaves obj null, and
            // getAgendaListByDate then returns nothing for every day.
            if (countcursor1 > 0) {
                file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                Gson gson1 = new GsonBuilder().create();
                try {
                    obj = FileUtils.readJsonFile(gson1, file, EventInfo.class);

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

                // Each representative day is looked up with getAgendaListByDate, which matches by
                // display day.
                for (String db_dateForm1 : dateSet) {

                    ArrayList<ActivitiesClass> postHmArrayList1 = getAgendaListByDate(db_dateForm1, obj);

                    ArrayList<FavActivities> eventActivityclass1 = new ArrayList<FavActivities>();
                    for (int j = 0; j < postHmArrayList1.size(); j++) {
                        // Resolves the agenda date to the milliseconds of an existing entry on
                        // that calendar date, so it can join an activity day.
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
                            // A missing end time becomes 23:59, the end of the day.
                            Ethour = 23;
                            Eminute = 59;
                        }
                        boolean available = false;
                        String stime = "";
                        String etime = "";
                        // Plain digits mean either an existing entry's milliseconds or an
                        // undelimited raw date.
                        if (type.equals("")) {
                            long parsedSelBoxDate1 = Long.valueOf(db_dateForm1);
                            int z = 0;
                            for (DateAndSessionList tttt : ObjectList) {
                                // The match needs identical milliseconds, which getAgendaLongDate
                                // supplies when a same-day entry exists.
                                if (tttt.getDateSecond() == parsedSelBoxDate1) {
                                    available = true;
                                    // The local variable now refers to the existing entry's own
                                    // list, so the add below changes that entry's sessions
                                    // directly.
                                    eventActivityclass1 = ObjectList.get(z).getListOfSession();
                                    // Empty times are shown as "12:00 AM" and "11:59 PM".
                                    // CalendarFragment.onEventClick recognizes these exact strings
                                    // and pins the phone-calendar event to the start or end of the
                                    // tab's day.
                                    stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                    etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                    eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                            Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                            postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                                    break;
                                }
                                z++;
                            }
                            // Without a same-day entry, the agenda goes into the local list that
                            // becomes a new entry after the loop.
                            if (!available) {
                                stime = postHmArrayList1.get(j).getEAC_StartTime() != null && postHmArrayList1.get(j).getEAC_StartTime().length() > 0 ? postHmArrayList1.get(j).getEAC_StartTime() : "12:00 AM";
                                etime = postHmArrayList1.get(j).getEAC_EndTime() != null && postHmArrayList1.get(j).getEAC_EndTime().length() > 0 ? postHmArrayList1.get(j).getEAC_EndTime() : "11:59 PM";
                                eventActivityclass1.add(new FavActivities(Sthour, Ethour,
                                        Stminute, Eminute, postHmArrayList1.get(j).getEAC_ActivityName(),
                                        postHmArrayList1.get(j).getActivityLocation(), stime, etime, postHmArrayList1.get(j).getEAC_EventActivityKEY(), postHmArrayList1.get(j).getType(), postHmArrayList1.get(j).getStartDateTimeUTC(), postHmArrayList1.get(j).getEndDateTimeUTC()));
                            }
                        } else {
                            // For a delimited date, the milliseconds are extracted before the
                            // exact match.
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
                    // The entry is added even when the day already existed. That produces a second
                    // entry with the same milliseconds sharing the same list. loadOnResume keeps
                    // only the first session entry that matches each placeholder day.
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
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }


    //==============================================================================================
    // Favorite Presentations
    //==============================================================================================
    //  Getting list of presentation by date
    public ArrayList<ActivitiesClass> getPresentationListByDate(String dateTime, PresentationsModel presentationsModel) {


        // Returns the non-deleted presentation favorites of the event that fall on dateTime's
        // display day, filled from presentationsModel with type "PRE" and an empty location. It
        // opens and closes the database itself.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] columns = {"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"};
        Cursor cursor = db.query("Presentation_Favorite", columns, "Event_Key = ? And Presentation_Is_Deleted_ = ?", new String[]{ekey, "0"}, null, null, null);

        cursor.moveToFirst();
        ArrayList<ActivitiesClass> activitiesArrayList = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {

            ActivitiesClass activitiesClass = new ActivitiesClass();


            // Column 4 is Presentation_Key. Favorites whose presentation is not found in the model
            // are skipped.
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
                // The "PRE" type routes taps to the presentation dialog in onEventClick.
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

                    // Both dates are formatted to weekday-month-day text, and the match ignores
                    // case. A parse error drops only that favorite.
                    if (disPlayDate.equalsIgnoreCase(orignalDate)) {
                        activitiesArrayList.add(activitiesClass);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            cursor.moveToNext();
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return activitiesArrayList;
    }

    /**
     * Returns the first presentation whose key equals presentationKey, ignoring case. It returns
     * null for a null or empty model, no match, or any exception.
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

        // With an ObjectList entry at 172800000 and an input of "(180000000-0000)" on the same
        // calendar date in the default zone, it returns "172800000". Without such an entry the
        // input comes back unchanged.
        String sliptBySingh = "";
        if (indexDate.contains("-")) {
            sliptBySingh = "-";
        } else if (indexDate.contains("+")) {
            sliptBySingh = "+";
        }

        SimpleDateFormat simpleFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        String dateDisplay = "";
        if (sliptBySingh.equals("")) {
            java.util.Date date = new java.util.Date(Long.valueOf(indexDate));
            dateDisplay = simpleFormat.format(date);
        } else {
            String date = indexDate.substring(indexDate.indexOf("(") + 1, indexDate.lastIndexOf(sliptBySingh));
            Long dateLong = Long.valueOf(date);
            dateDisplay = simpleFormat.format(new java.util.Date(dateLong));
        }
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

        // Adds the days of non-deleted presentation favorites, with the same steps as
        // agendaListOfObject. Days are deduplicated by dd/MM/yyyy, each day's presentations are
        // fetched by display day, sessions join an existing entry's list on an exact milliseconds
        // match, and one new entry is added per day.
        Cursor cursor = null;
        Set<String> uniqueValues = new HashSet<>();
        Set<String> uniqueDates = new HashSet<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"};
            cursor = db.query("Presentation_Favorite", columns, "Event_Key = ? And Presentation_Is_Deleted_ = ?", new String[]{ekey,"0"}, null, null, null);


            if (cursor.getCount() > 0) {



                // presentations.json sits in the event's folder. A read failure leaves
                // presentationsModel null, and no presentation matches afterwards.
                File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey+"/presentations.json");



                Gson gson = new GsonBuilder()
                        .create();
                PresentationsModel presentationsModel = null ;
                try {
                    presentationsModel = FileUtils.readJsonFile(gson, file, PresentationsModel.class);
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
                        // The first favorite seen for each device-zone day chooses the
                        // representative. For delimited dates the extracted milliseconds are
                        // stored.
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


                for (String indexDate : uniqueValues) {

                    // These defaults cover a day with no presentations. Both branches below set
                    // all four values for each presentation.
                    int startHour = 0, endHour = 23, startMinUTC = 0, endMinUTC = 59;


                    ArrayList<ActivitiesClass> activitiesArrayList = getPresentationListByDate(indexDate, presentationsModel);

                    ArrayList<FavActivities> ActivitiesList = new ArrayList<>();


                    for (int i = 0; i < activitiesArrayList.size(); i++) {


                        // Turns the presentation date into an existing entry's milliseconds when
                        // one lies on the same calendar date.
                        indexDate = getPresentationsByLongDate(activitiesArrayList.get(i).getEAC_Date());

                        String sliptBySingh = "";
                        if (indexDate.contains("-")) {
                            sliptBySingh = "-";
                        } else if (indexDate.contains("+")) {
                            sliptBySingh = "+";
                        }
                        if (NetworkCheck.nullCheck(activitiesArrayList.get(i).getEAC_StartTime())) {
                            // For "11:05 AM", split on ":" gives "11" and "05 AM". The hour stays
                            // 11, and the minute is 5 after the leading zero is removed.
                            String startTime[] = activitiesArrayList.get(i).getEAC_StartTime().split(":");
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
                            // A missing end time becomes 23:59, the same as for agendas.
                            endHour = 23;
                            endMinUTC = 59;
                        }
                        if (sliptBySingh.equals("")) {
                            // The match needs identical milliseconds with an entry already in
                            // ObjectList.
                            long idDate = Long.valueOf(indexDate);
                            boolean matchedDate = false;
                            int dateIndex = 0;
                            for (DateAndSessionList list : ObjectList) {
                                if (list.getDateSecond() == idDate) {
                                    matchedDate = true;
                                    break;
                                }
                                dateIndex++;
                            }

                            // An existing day gets the session in its own list; otherwise the current list is used
                            if (matchedDate) {
                                ActivitiesList = ObjectList.get(dateIndex).getListOfSession();
                            }
                            String StartTime = activitiesArrayList.get(i).getEAC_StartTime() != null && activitiesArrayList.get(i).getEAC_StartTime().length() > 0 ? activitiesArrayList.get(i).getEAC_StartTime() : "12:00 AM";
                            String EndTime = activitiesArrayList.get(i).getEAC_EndTime() != null && activitiesArrayList.get(i).getEAC_EndTime().length() > 0 ? activitiesArrayList.get(i).getEAC_EndTime() : "11:59 PM";
                            // Empty text times become "12:00 AM" and "11:59 PM" so the pinning
                            // rules in onEventClick apply.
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
                    // One entry per representative day is added, keyed by the last resolved date.
                    // When that day already existed, the new entry shares the existing list, as in
                    // agendaListOfObject.
                    if (sliptBySingh.equals("")) {
                        Long tempDate = Long.valueOf(indexDate);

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
            // The cursor is closed here on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // Destroy Current Fragment
    @Override
    public void onDestroy() {
        // After the base teardown, the app-wide calenderReturnFlag is reset to 0. The
        // detail-screen buttons set that value from pos, and loadOnResume reads it back.
        super.onDestroy();
        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = 0;
    }

    // Message Handle
    @Override
    public void showMessage(Context mContext, String message) {

        // Shows a long toast centered on the screen.
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }




    // Prepare Single Schedule Sync
    public String prepareJsonSchedule(String localKey, String Location, String StartDate, String endDate, String endTime, String Name, String startTime) {
        // Builds a sync payload holding the event key, the stored member profile key and a
        // one-element "Schedules" array. The two schedule time keys are written only when their
        // arguments are non-null. The type text comes from the Custom_Schedule string resource,
        // and DeleteFlag is the string "false", not a JSON boolean.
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
        // A JSONException is only printed, so the caller still receives whatever keys were added
        // before the failure.
        return syncJson.toString();
    }


    // Schedule Sync
    public void syncSchedule(String localKey, String Location, String StartDate, String endDate, String endTime, String Name, String startTime) {


        try {

            // Posts the single-schedule payload to ApplicationClass.syncUrl with the task's flag
            // false. Any exception is swallowed silently.
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(localKey, Location, StartDate, endDate, endTime, Name, startTime), false).execute(ApplicationClass.syncUrl);
        } catch (Exception e) {

        }
    }


    // Handler For All Schedules

    public void SyncAllSchedulesManually() {


        // When local schedules are waiting, they are all posted, with the flag true. Otherwise the
        // server copy is fetched for this event and profile, and the callback rebuilds the tabs
        // with loadOnResume once the task reports back.
        try {
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ekey) > 0) {
                new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true).execute(ApplicationClass.syncUrl);
            } else {
                // The query string is built by concatenation: syncOnLogInUrl followed by
                // "EventKey=" and the key, then "&UserProfileKey=" and the stored profile key.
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

        // The array comes from CommonMethodsForSyncSchedules for this event and is wrapped with
        // the event and profile keys.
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
		
	/**
	 * Adds a waiting agenda item to the phone calendar from the temp fields and records the new
	 * event id in Agenda_Favorite. It runs for request code 2 after the AGE add handler has
	 * stashed the item. Without both calendar permissions nothing is inserted.
	 */
	public void onProfileButtonClick() {
		try {
			// eventTimezone gets the UTC zone ID. dtstart and dtend are taken as epoch
			// milliseconds.
			String currentTimezone = TimeZone.getTimeZone("UTC").getID();
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			values.put("dtstart", tempStartMillis);
			values.put("dtend", tempEndMillis);
			values.put("title", tempSessionName);
			values.put("description", tempSessionStartMin + " "
					+ tempActLocation + " " + tempSessionName);
			values.put("calendar_id", 1);
			values.put("eventTimezone", currentTimezone);
			Uri uri = Events.CONTENT_URI;
			// Both READ_CALENDAR and WRITE_CALENDAR must be granted, so a partial grant inserts
			// nothing.
			if ((ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				uri = cr.insert(uri, values);
				EventId = uri.getLastPathSegment();
				
			}
			// The AGE add handler sets EventId to null before requesting code 2, so without a
			// successful insert no row is updated here.
			if (EventId != null) {
				values = new ContentValues();
				values.put("Agenda_EventId", EventId);
				SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				// The update matches Agenda_Key only, with no Event_Key filter. The confirmation
				// toast appears only when at least one row changed.
				long rowss = data.update("Agenda_Favorite", values,
						"Agenda_Key = ?",
						new String[] { activityKetTextViewValue });
				if (rowss > 0) {
					showMessage(
							getActivity(),
							AppRes.getValue(
									"FAVORITE.PhoneCalendarAddMessage",
									"This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as onProfileButtonClick but for activities. It inserts from the temp fields and
	 * writes the id into Activity_Favorite.Activity_EventId for activityKetTextViewValue. It runs
	 * for request code 3, whose handler nulls EventId and stashes the values first.
	 */
	public void activityFaviorateTable() {
		try {
			String currentTimezone = TimeZone.getTimeZone("UTC").getID();
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			values.put("dtstart", tempStartMillis);
			values.put("dtend", tempEndMillis);
			values.put("title", tempSessionName);
			values.put("description", tempSessionStartMin + " "
					+ tempActLocation + " " + tempSessionName);
			values.put("calendar_id", 1);
			values.put("eventTimezone", currentTimezone);
			Uri uri = Events.CONTENT_URI;
			if ((ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				uri = cr.insert(uri, values);
				EventId = uri.getLastPathSegment();
			}
			// A non-null EventId here means the insert above just succeeded, because the
			// requesting handler cleared it.
			if (EventId != null) {
				values = new ContentValues();
				values.put("Activity_EventId", EventId);
				SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				long rowss = data.update("Activity_Favorite", values,
						"Activity_Key = ?",
						new String[] { activityKetTextViewValue });
				if (rowss > 0) {
					showMessage(
							getActivity(),
							AppRes.getValue(
									"FAVORITE.PhoneCalendarAddMessage",
									"This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Runs for request code 6. It removes the phone-calendar event with id cursValue when both
     * permissions are granted, then sets the favorite's Activity_EventId to "0". The database is
     * updated only when the provider reports at least one deleted row.
     */
    public void activityDelete(boolean isGranted){

        try {
            int iNumRowsDeleted=0;
            if ((ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
                Uri deleteUri = null;
                // cursValue was parsed from the favorite's stored event id by the activity dialog
                // before it requested code 6.
                deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
                iNumRowsDeleted = getActivity().getContentResolver().delete(deleteUri, null, null);

            }
            SQLiteDatabase mSqLiteDatabase = DatabaseManager.getInstance().openDatabase();
            // Without permission, or if the event no longer exists, no row is deleted and the
            // stored link is left as it is.
            if(iNumRowsDeleted > 0){
                ContentValues values = new ContentValues();

                values.put("Activity_EventId","0"); // after delete event from phone calendar we need to replace eventID with 0
                long rowss = mSqLiteDatabase.update("Activity_Favorite", values,
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{activityKetTextViewValue, ekey });
                if(rowss>0){
                    showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
                }
            }
            DatabaseManager.getInstance().closeDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Runs for request code 4. On a grant it deletes phone-calendar event cursValue. In every case
	 * it then sets Agenda_EventId to "0" for the item and event, so a denial clears the stored
	 * link even though the phone event remains.
	 */
	public void deleteAgendaFavorite(boolean isGranted) {
		try {
			if(isGranted){
				if ((ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
					Uri deleteUri = null;
					deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
					getActivity().getContentResolver().delete(deleteUri, null, null);
				}
			}
			// This update runs whether or not the phone delete ran. The database is closed in
			// finally.
			SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();

			values.put("Agenda_EventId","0");// when delete event from phone calendar we need to replace eventID with 0

			long rowss = data.update("Agenda_Favorite",values,"Agenda_Key = ? and Event_Key = ?",new String[]{activityKetTextViewValue, ekey});

			if (rowss > 0) {
				showMessage(getActivity(),
						AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
								"This item has been removed from the Phone Calendar"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Runs for request code 7. With both permissions it inserts a phone-calendar event from the
	 * temp fields and stores its id in Presentation_Favorite for activityKetTextViewValue. It does
	 * nothing without both permissions. It is private, yet the static nested CalendarFragment can
	 * call it.
	 */
	private void presentationFavoriteTable() {
		try {
			if ((ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				ContentValues values = new ContentValues();
				values.put("dtstart", tempStartMillis);
				values.put("dtend", tempEndMillis);
				values.put("title", tempSessionName);
				values.put("description", tempSessionStartMin + " "
						+ tempActLocation + " " + tempSessionName);
				values.put("calendar_id", 1);
				values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
				// If insert returns null, reading its path throws and the catch below only prints
				// the error, so nothing is stored.
				Uri uri = getActivity().getContentResolver().insert(Events.CONTENT_URI, values);
				values = new ContentValues();
				values.put("Presentation_EventId", uri.getLastPathSegment());
				SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				if (data.update("Presentation_Favorite", values, "Presentation_Key = ?",
						new String[] { activityKetTextViewValue }) > 0) {
					showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarAddMessage",
							"This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs for request code 8. It deletes phone event cursValue only when isGranted and both
	 * permissions hold, then always sets Presentation_EventId to "0" for the item and event. The
	 * database is opened before the try and closed in finally.
	 */
	private void deletePresentationFavorite(boolean isGranted) {
		SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
		try {
			if (isGranted && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				getActivity().getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, cursValue), null, null);
			}
			ContentValues values = new ContentValues();
			values.put("Presentation_EventId", "0");
			if (data.update("Presentation_Favorite", values, "Presentation_Key = ? and Event_Key = ?", new String[]{activityKetTextViewValue, ekey}) > 0) {
				showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
						"This item has been removed from the Phone Calendar"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Runs for request code 5 to remove a CF custom schedule. On a grant it deletes phone event
	 * cursValue. It then marks the CF row deleted and flagged for sync, and rebuilds the tabs when
	 * a row changed.
	 */
	public void deleteActivityFavorite(boolean isGranted) {
		try {
			if(isGranted){
				if ((ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
					Uri deleteUri = null;
							deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
					getActivity().getContentResolver().delete(deleteUri, null, null);


				}

            }
            SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				try
				{
					// Reads the CF row's key, date and times and formats its date as yyyy-MM-dd.
					// Errors in this block are ignored, so it never stops the deletion below.
					Cursor cur = data.query("Activity_Favorite",new String[]{"Activity_Key","Activity_Date","Activity_Stime","Activity_Etime"},"Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",new String[]{activityKetTextViewValue,"CF",ekey},null,null,null);
					cur.moveToFirst();
					if(cur.getCount() > 0)
					{
						String ProductDate=cur.getString(0);
						String SessionStartMin2 =cur.getString(1);
						String SessionStartTime2 =cur.getString(2);
						String SessionEndTime2 =cur.getString(3);
						SimpleDateFormat FsdateFormats = new SimpleDateFormat("yyyy-MM-dd");
						String operator="";
						if(SessionStartMin2.contains("-"))
							operator="-";
						else  if(SessionStartMin2.contains("+"))
							operator="+";

						String STMin="";
						if(operator.equals("-"))
						{
							STMin=SessionStartMin2.substring(SessionStartMin2.indexOf("(") == -1 ? SessionStartMin2.indexOf("(-") + 1 : SessionStartMin2.indexOf("(") + 1, SessionStartMin2.lastIndexOf("-"));
							STMin = FsdateFormats.format(new Date(Long.valueOf(STMin)));
						}
						else if(operator.equals("+"))
						{
							STMin=SessionStartMin2.substring(SessionStartMin2.indexOf("(") + 1, SessionStartMin2.indexOf("+"));
							STMin = FsdateFormats.format(new Date(Long.valueOf(STMin)));
						}
						else
						{
							STMin = FsdateFormats.format(new Date(Long.valueOf(SessionStartMin2)));
						}
					}
				}
				catch(Exception e)
				{
				}
			// The row is kept and only flagged. Every tab builder filters on Activity_Is_Deleted_
			// = 0, so the item leaves the calendar after the reload.
			ContentValues data_values = new ContentValues();
			data_values.put("Activity_Is_Deleted_", "1");
			data_values.put("Activity_Sync_Flag", "1");
			long	 rowss= data.update("Activity_Favorite", data_values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{activityKetTextViewValue,"CF",ekey});
			if(rowss > 0){
				showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar") );
				// Rebuilding creates a new adapter, so the current pages are replaced by ones
				// without the removed item.
				loadOnResume();
			}
			DatabaseManager.getInstance().closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * One day page: a WeekView showing a single day's sessions from its DateAndSessionList. Taps
	 * open a dialog whose buttons open details, link or unlink the item with the phone calendar,
	 * or delete a custom schedule, routing through the parent fragment's methods and fields.
	 */
	public static class CalendarFragment extends Fragment implements
			WeekView.MonthChangeListener, WeekView.EventClickListener {
		private WeekView mWeekView;
		/**
		 * The day this page shows, passed in by SectionsPagerAdapter.getItem. It stays null when
		 * the page is built with the no-argument constructor.
		 */
		DateAndSessionList CalList = null;
        View rootView = null;
        /**
         * Parent fragment. Its ObjectList, events, ekey, AppRes and stash fields are used
         * throughout, and onMonthChange returns an empty list while it is null.
         */
        MyCalTabFragment instance=null;
		/**
		 * A page created with this constructor has neither a day nor a parent. onCreateView then
		 * skips the WeekView setup and onMonthChange returns no events.
		 */
		public CalendarFragment() {
		}

		/**
		 * The adapter's only way to build a page. It ties the page to one ObjectList entry and to
		 * the live parent.
		 */
		public CalendarFragment(DateAndSessionList CalList,MyCalTabFragment instance) {
			this.CalList = CalList;
            this.instance=instance;
		}

		/**
		 * Filled with ten event colors in onCreateView. onMonthChange colors events from the theme
		 * or gray instead.
		 */
		int[] COLORS;

		/**
		 * Sets how the WeekView labels days and hours. A day label is the upper-cased weekday
		 * abbreviation, or only its first letter when shortDate is true, followed by a space and
		 * the month and day numbers in the default locale.
		 */
		private void setupDateTimeInterpreter(final boolean shortDate) {
			mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
				@Override
				public String interpretDate(Calendar date) {
					SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale
							.getDefault());
					String weekday = sdf.format(date.getTime());
					SimpleDateFormat sdf2 = new SimpleDateFormat(" M/d", Locale
							.getDefault());
					String tempDate = sdf2.format(date.getTime());
					return (shortDate ? String.valueOf(weekday.charAt(0)) : weekday)
							.toUpperCase() + tempDate;
				}

				@Override
				public String interpretTime(int hour, int minutes) {
					// Hours map to 12-hour labels: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12
					// PM" and 13 gives "1 PM".
					return hour > 11 ? (hour == 12 ? "12 PM" : (hour - 12)
							+ " PM") : (hour == 0 ? "12 AM" : hour + " AM");
				}
			});
		}

        /**
         * Handles results of requests made from this page. Code 1 syncs. Codes 2, 3 and 7 finish
         * an agenda, activity or presentation add. Codes 4, 5, 6 and 8 finish an agenda removal, a
         * CF deletion, an activity unlink or a presentation removal. Denials call the delete
         * methods with false where they take a flag.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.SyncAllSchedulesManually();
                        }else{
                            instance.SyncAllSchedulesManually();
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        // Returning after a non-empty result skips the break. An empty
                        // grantResults array falls through to break and does nothing.
                        return;
                    }
                    break;
                case 2:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.onProfileButtonClick();
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.activityFaviorateTable();
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.deleteAgendaFavorite(true);
                        }else{
                            instance.deleteAgendaFavorite(false);
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;

                case 5:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.deleteActivityFavorite(true);
                        }else{
                            instance.deleteActivityFavorite(false);
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                case 6:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.activityDelete(true);
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                case 7:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.presentationFavoriteTable();
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                case 8:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.deletePresentationFavorite(true);
                        }else{
                            instance.deletePresentationFavorite(false);
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                default:
                    break;


            }
        }


		/**
		 * Finds the tapped session in this page's list, then opens a type-specific path. CF gives
		 * a delete/profile dialog, EA opens the appointment editor, AGE and PRE give
		 * add/remove/profile dialogs, and any other type gives the activity dialog. It needs the
		 * page's CalList and parent to be set.
		 */
		@Override
		public void onEventClick(
				final WeekViewEvent eventWeekView, RectF eventRect) {
			int index = -1;
			try {
				if (CalList.getListOfSession() != null) {
					// The loop has no break, so with repeated keys the last matching session wins.
					for (int i = 0; i < CalList.getListOfSession().size(); i++) {
						if (eventWeekView.getActivityKey().equalsIgnoreCase(CalList.getListOfSession().get(i).getEventActivityKey())) {
							index = i;
						}
					}
				}
			} catch (Exception areaex) {
			}
			// The dialog title is the session's original start and end joined by "-", for example
			// "9:00 AM-10:00 AM". If no session matched, index is still -1 and these lookups throw
			// out of the method.
			final String strSessionStartMin = (CalList.getListOfSession().get(index).getOriStartTime() + "-" + CalList.getListOfSession().get(index).getOriEndTime());
			final String strSessionName = (CalList.getListOfSession().get(index).getSessionName());
			final String strActlocation = (CalList.getListOfSession().get(index).getActivityLocation());

			// CF items are custom schedules. Their dialog offers editing and deletion, not a
			// phone-calendar toggle.
			if (eventWeekView.getType().equals("CF")) {
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);
					final SQLiteDatabase MyDb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);

					// Reads the CF row's stored phone-calendar event id, where "0" means not
					// linked. The cursor stays open for the click handlers.
					final Cursor c_ser = MyDb.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
							new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
							null, null, null);
					DatabaseManager.getInstance().closeOnDismiss(dialog, c_ser);

					// The cursor is left open after this read. The click handlers below read
					// column 0 again later. The delete handler closes it, and so does any dismiss.
					c_ser.moveToFirst();

					String Event_Id = null;

					// With no matching row Event_Id stays null, the equals call below throws into
					// the catch, and no dialog is shown.
					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.setTextColor(thm.getHeaderBackColor());

					profile.setVisibility(View.VISIBLE);
					Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
					// Both branches label the button "Delete" and show it. The linked state is
					// checked again when it is clicked.
					if (!Event_Id.equals("0")) {
						ok.setText("Delete");
						ok.setVisibility(View.VISIBLE);
					} else {
						ok.setText("Delete");
						ok.setVisibility(View.VISIBLE);
					}
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);
					ok.setTextColor(thm.getHeaderBackColor());
					cancel.setTextColor(thm.getHeaderBackColor());

					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);

					final String Event_Id2 = Event_Id;
					profile.setOnClickListener(new View.OnClickListener() {
						/**
						 * This method will be invoked when a view has been clicked.
						 *
						 * @param v The view that was clicked.
						 */
						@Override
						public void onClick(View v) {
							// The edit screen receives the event key, the item key, its stored
							// calendar event id, isEdit true and the menu name.
							Fragment newFragment = new CustomScheduleActivity();
							Bundle searchBundle = new Bundle();
							searchBundle.putString("ekey", instance.ekey);
							searchBundle.putString("ActivityFavKey", eventWeekView.getActivityKey());
							// This reads the cursor when the button is clicked, not when the
							// dialog is built. The cursor is closed when the dialog is dismissed.
							searchBundle.putString("CalendarEventId", c_ser.getString(0));
							searchBundle.putBoolean("isEdit", true);
							searchBundle.putString("MenuName", instance.ActivityName);
							newFragment.setArguments(searchBundle);
							MyCalTabFragment myFrag = instance;
							myFrag.mainFragmentActivity.pushFragments(newFragment, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A linked item first loses its phone event. An unlinked one, id "0",
							// is deleted from the database straight away in the else branch.
							if (!Event_Id2.equals("0")) {

								int rows = 0;
								// Before API 14 the event URI comes from returnCalenderEventUri,
								// which gives the older provider paths.
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									// Stored for deleteActivityFavorite, which finds the CF row by
									// this key if permission must be requested.
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											// rows stays 0 on this path, so the database deletion
											// below is skipped. Request code 5 later runs
											// deleteActivityFavorite, which deletes the phone
											// event and flags the row.
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Request code 5 marks a CF removal. The other
											// branches use 4, 6 and 8 for removal and 2, 3 and 7
											// for adding.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								// The database deletion happens here only when the provider
								// confirmed that the phone event was deleted.
								if (rows > 0) {
									String Dte = null;
									String ActivityKey = null;
									String stSTime = null;
									String stETime = null;

									try {
										// Reads the CF row and formats its date as yyyy-MM-dd. Any
										// error is ignored and does not stop the deletion below.
										final Cursor c_serahd = MyDb.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Date", "Activity_Stime", "Activity_Etime"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
												new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
												null, null, null);

										c_serahd.moveToFirst();

										if (c_serahd.getCount() > 0) {
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

											ActivityKey = c_serahd.getString(0);
											Dte = c_serahd.getString(1);
											stSTime = c_serahd.getString(2);
											stETime = c_serahd.getString(3);

											String symbol = "";
											if (Dte.contains("-")) {
												symbol = "-";
											} else if (Dte.contains("+")) {
												symbol = "+";
											}

											String ETResult = "";
											String ETdate = null;
											if (symbol.equals("-")) {
												int tempPosition = Dte.indexOf("(");
												if (tempPosition == -1) {
													tempPosition = Dte.indexOf("(-");
												}
												ETdate = Dte.substring(tempPosition + 1, Dte.lastIndexOf("-"));
												Date Eventdate = new Date(Long.valueOf(ETdate));
												ETResult = sdf.format(Eventdate);
											} else if (symbol.equals("+")) {
												ETdate = Dte.substring(Dte.indexOf("(") + 1, Dte.indexOf("+"));
												Date Eventdate = new Date(Long.valueOf(ETdate));
												ETResult = sdf.format(Eventdate);
											} else {
												Date Eventdate = new Date(Long.valueOf(Dte));
												ETResult = sdf.format(Eventdate);
											}
										}
									} catch (Exception e) {

									}

									// Soft delete, the same as deleteActivityFavorite: the row
									// stays, flagged deleted and flagged for sync, and the rebuild
									// removes it from the tabs.
									ContentValues values = new ContentValues();
									values.put("Activity_Is_Deleted_", "1");
									values.put("Activity_Sync_Flag", "1");

									if (MyDb.update("Activity_Favorite", values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Calendar"));
										instance.loadOnResume();
									}
								}

								// Closes the dialog's cursor and database explicitly and then
								// dismisses. This runs even when the permission request is
								// pending.
								c_ser.close();

								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							} else {
								// An unlinked custom schedule has no phone event, so it is flagged
								// deleted directly.
								try {
									final Cursor c_serahd = MyDb.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Date", "Activity_Stime", "Activity_Etime"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
											new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
											null, null, null);

									c_serahd.moveToFirst();

									if (c_serahd.getCount() > 0) {
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
										String ActivityKey = c_serahd.getString(0);
										String Dte = c_serahd.getString(1);
										String stSTime = c_serahd.getString(2);
										String stETime = c_serahd.getString(3);

										String symbol = "";
										if (Dte.contains("-")) {
											symbol = "-";
										} else if (Dte.contains("+")) {
											symbol = "+";
										}

										String ETResult = "";
										String ETdate = null;
										if (symbol.equals("-")) {
											int tempPosition = Dte.indexOf("(");
											if (tempPosition == -1) {
												tempPosition = Dte.indexOf("(-");
											}
											ETdate = Dte.substring(tempPosition + 1, Dte.lastIndexOf("-"));
											Date Eventdate = new Date(Long.valueOf(ETdate));
											ETResult = sdf.format(Eventdate);
										} else if (symbol.equals("+")) {
											ETdate = Dte.substring(Dte.indexOf("(") + 1, Dte.indexOf("+"));
											Date Eventdate = new Date(Long.valueOf(ETdate));
											ETResult = sdf.format(Eventdate);
										} else {
											Date Eventdate = new Date(Long.valueOf(Dte));
											ETResult = sdf.format(Eventdate);
										}
									}
								} catch (Exception e) {

								}

								ContentValues values = new ContentValues();
								values.put("Activity_Is_Deleted_", "1");
								values.put("Activity_Sync_Flag", "1");

								if (MyDb.update("Activity_Favorite", values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey}) > 0) {
									instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Calendar"));
									instance.loadOnResume();
								}
								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					// The dialog is shown only while the activity is not finishing.
					if (!getActivity().isFinishing()) {
						dialog.show();
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (eventWeekView.getType().equals("EA")) {
				// Appointments open the editor keyed by the item's key. The other arguments are
				// empty strings.
				Fragment itemFrag = new ViewEditAppointmentFragment();
				Bundle argsavn = new Bundle();
				argsavn.putBoolean("isEdit", true);
				argsavn.putString("PrimaryKey", eventWeekView.getActivityKey());
				argsavn.putString("exhibitorKey", "");
				argsavn.putString("ExhibitorName", "");
				argsavn.putString("Date", "");
				argsavn.putString("StartTime", "");
				argsavn.putString("EndTime", "");
				argsavn.putString("HeaderKey", "");
				argsavn.putString("LongDate", "");
				itemFrag.setArguments(argsavn);
				MyCalTabFragment myFrag = instance;
				myFrag.mainFragmentActivity.pushFragments(itemFrag, true, true, false);
			} else if (eventWeekView.getType().equals("AGE")) {
				// Agenda items: the phone-calendar start and end are computed before the dialog is
				// built, so the add button can use them. Sessions whose text times are the "12:00
				// AM" or "11:59 PM" defaults are pinned to the start or end of the tab's day.
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					Date AgendaStartDate = mat.parse(CalList.getListOfSession().get(index).getUTC_StartDateTime());
					// The UTC wall time is parsed as local time and shifted by the raw offset.
					// With a raw offset of −5 hours, a UTC time of 14:00 gives hour 9. When that
					// instant is in daylight time, the increment below makes it 10.
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					// getRawOffset leaves out daylight saving, so one hour is added back when the
					// instant falls in daylight time.
					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					Calendar beginTime = Calendar.getInstance();
					// "12:00 AM" is the default that agendaListOfObject gives to a missing start
					// time, so the event starts at the beginning of the tab's day.
					if (CalList.getListOfSession()
							.get(index).getOriStartTime()
							.equalsIgnoreCase("12:00 AM"))
					{
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar currentTime = Calendar.getInstance();
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							// The tab's date is parsed in the device zone and shifted by the raw
							// offset. Only the year, month and day of the result are used.
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							// The start hour is 0, or 1 when that moment is in daylight time.
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);// 12:00 AM
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// Calendar.set changes only year through minute, so seconds and
						// milliseconds keep the values from when getInstance ran.
						beginTime.set(year, month, dayOfMonth, hour, minutes);
					}

					Date _Agendadate = null;
					// The end uses the same conversion as the start. tzOffset may have been
					// reassigned in the pinning block above, which reads the same device zone.
					_Agendadate = mat.parse(CalList.getListOfSession().get(index).getUTC_EndDateTime());
					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;

					java.util.Date Eendate = new java.util.Date(etempAgendaDate);

					endCalender.setTime(Eendate);

					year = endCalender.get(Calendar.YEAR);
					month = endCalender.get(Calendar.MONTH);
					dayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					hour = endCalender.get(Calendar.HOUR_OF_DAY);

					// As for the start, one hour is added when the end instant is in daylight
					// time.
					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++hour;

					minutes = endCalender.get(Calendar.MINUTE);
					Calendar endTime = Calendar.getInstance();
					// An end is pinned to the end of the list's day when the end reads
					// "11:59 PM".
					if (CalList.getListOfSession().get(index).getOriEndTime()
							.equalsIgnoreCase("11:59 PM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							// The end is set to 23:59, or to hour 24 in daylight time, which a
							// lenient Calendar rolls over to 00:59 of the following day.
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						endTime.set(year, month, dayOfMonth, hour, minutes);
					}


					// Both values are final so the add handler can capture them.
					final long endMillis = endTime.getTimeInMillis();
					final long startMillis = beginTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);

					// Reads the agenda favorite's stored event id, where "0" means not linked. The
					// add handler reads column 0 again from this open cursor.
					final Cursor c_ser = myndb.query("Agenda_Favorite", new String[]{"Agenda_EventId"},
							"Event_Key = ? and Agenda_Key = ? ",
							new String[]{instance.ekey, eventWeekView.getActivityKey()},
							null,
							null,
							null);
					DatabaseManager.getInstance().closeOnDismiss(dialog, c_ser);

					c_ser.moveToFirst();

					String Event_Id = null;

					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					// In this dialog the dialog_profile button adds or removes the phone event and
					// dialog_ok opens the profile, the reverse of the CF layout. A null Event_Id
					// throws on equals below and the catch stops the dialog.
					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);

					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removal follows the CF branch's API-level checks. When permission
							// must be requested, request code 4 runs deleteAgendaFavorite.
							if (!Event_Id2.equals("0")) {
								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Request code 4 marks the AGE removal path. The id
											// waiting for the result is in
											// cursValue.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								// The link is cleared here only when the phone event was deleted.
								// The database cursor is closed explicitly afterwards.
								if (rows > 0) {
									ContentValues values = new ContentValues();
									values.put("Agenda_EventId", "0");
									if (myndb.update("Agenda_Favorite", values, "Agenda_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}
								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}

							} else {
								// Cleared first, so the update after the insert runs only if an
								// insert in this handler returned an id.
								instance.EventId = null;
								// API 8 to 13 insert through the older provider path as an all-day
								// event with an alarm. On API 7 and below neither branch runs, and
								// nothing is linked.
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									// The time zone is stored as the display name of UTC, not its
									// ID, in this insert path.
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									// Both fields are set so onProfileButtonClick can update the
									// right agenda row if permission has to be requested.
									instance.activityKey = eventWeekView.getActivityKey();
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											// Stashes the computed event for onProfileButtonClick,
											// which request code 2 runs after a grant.
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								// The update matches Agenda_Key only, with no Event_Key filter.
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Agenda_EventId", instance.EventId);
									SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();
									if (mydb.update("Agenda_Favorite", values, "Agenda_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					// The key is copied to a final local so the profile listener can pass it to
					// AgendaInfoDateWiseList.
					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;
							// The tab index in pos has just been stored in calenderReturnFlag, so
							// loadOnResume can read it back on return.
							String strActvityKey = eventKeyTempValue;
							Fragment newFragment = new AgendaInfoDateWiseList();
							Bundle searchBundle = new Bundle();
							searchBundle.putString("AgendakEY", strActvityKey.toString());
							searchBundle.putString("Name", "Agenda");
							newFragment.setArguments(searchBundle);
							MyCalTabFragment myFrag = instance;
							myFrag.mainFragmentActivity.pushFragments(newFragment, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (eventWeekView.getType().equals("PRE")) {
				// Presentations follow the same steps as agendas, with Presentation_Favorite,
				// request codes 8 for removal and 7 for adding, and PresentationsInfoFragment for
				// the profile.
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					// Same UTC-to-local conversion as the agenda branch: parsed as local, shifted
					// by the raw offset, and one hour added in daylight time.
					Date AgendaStartDate = mat.parse(CalList.getListOfSession().get(index).getUTC_StartDateTime());
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					Calendar beginTime = Calendar.getInstance();
					if (CalList.getListOfSession()
							.get(index).getOriStartTime()
							.equalsIgnoreCase("12:00 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar currentTime = Calendar.getInstance();
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						beginTime.set(year, month, dayOfMonth, hour, minutes);
					}

					Date _Agendadate = null;
					_Agendadate = mat.parse(CalList.getListOfSession().get(index).getUTC_EndDateTime());

					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;

					java.util.Date Eendate = new java.util.Date(etempAgendaDate);

					endCalender.setTime(Eendate);

					year = endCalender.get(Calendar.YEAR);
					month = endCalender.get(Calendar.MONTH);
					dayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					hour = endCalender.get(Calendar.HOUR_OF_DAY);

					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++hour;

					minutes = endCalender.get(Calendar.MINUTE);
					Calendar endTime = Calendar.getInstance();
					if (CalList.getListOfSession().get(index).getOriEndTime()
							.equalsIgnoreCase("11:59 PM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						endTime.set(year, month, dayOfMonth, hour, minutes);
					}



					final long endMillis = endTime.getTimeInMillis();
					final long startMillis = beginTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);
					// Reads the presentation favorite's stored event id. As in the other dialogs,
					// a missing row leaves Event_Id null and the dialog is not shown.
					final Cursor c_ser = myndb.query("Presentation_Favorite", new String[]{"Presentation_EventId"},
							"Event_Key = ? and Presentation_Key = ? ",
							new String[]{instance.ekey, eventWeekView.getActivityKey()},
							null,
							null,
							null);
					DatabaseManager.getInstance().closeOnDismiss(dialog, c_ser);

					c_ser.moveToFirst();

					String Event_Id = null;

					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);


					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {

								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											// The parsed stored id waits in cursValue for
											// deletePresentationFavorite.
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Removal for PRE items uses request code 8.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 8);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								if (rows > 0) {
									ContentValues values = new ContentValues();
									values.put("Presentation_EventId", "0");
									if (myndb.update("Presentation_Favorite", values, "Presentation_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}

								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							} else {
								// Add path. It has the same API-level branches as agendas, and
								// request code 7 finishes the work in presentationFavoriteTable.
								instance.EventId = null;
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									instance.activityKey = eventWeekView.getActivityKey();
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											// Stashed values feed presentationFavoriteTable, which
											// matches the row by activityKetTextViewValue set
											// above.
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											// Adding for PRE items uses request code 7.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 7);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								// The new id is written by Presentation_Key only.
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Presentation_EventId", instance.EventId);
									SQLiteDatabase mydb1 = DatabaseManager.getInstance().openDatabase();
									if (mydb1.update("Presentation_Favorite", values, "Presentation_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;
							String strActvityKey = eventKeyTempValue;
							// Opens the presentation details for the tapped key after the tab
							// index has been saved.
							Fragment pif = new PresentationsInfoFragment();
							Bundle pifb = new Bundle();
							pifb.putString("PresentationKey", strActvityKey.toString());
							pif.setArguments(pifb);
							MyCalTabFragment myFrag = instance;
							myFrag.mainFragmentActivity.pushFragments(pif, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Every other type, including favorited activities, ends here. Begin and end are
				// first set from the converted UTC times and then overridden when the text times
				// are the full-day defaults.
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					Date AgendaStartDate = mat.parse(CalList.getListOfSession().get(index).getUTC_StartDateTime());
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					Date _Agendadate = null;
					_Agendadate = mat.parse(CalList.getListOfSession().get(index).getUTC_EndDateTime());


					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;
					java.util.Date Eendate = new java.util.Date(etempAgendaDate);
					endCalender.setTime(Eendate);

					int endYear = endCalender.get(Calendar.YEAR);
					int endMonth = endCalender.get(Calendar.MONTH);
					int endDayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					int endHour = endCalender.get(Calendar.HOUR_OF_DAY);

					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++endHour;

					int endMinutes = endCalender.get(Calendar.MINUTE);

					// Both calendars are set before the pinning checks, so a failed pinning leaves
					// the converted times in place.
					Calendar beginTime = Calendar.getInstance();
					beginTime.set(year, month, dayOfMonth, hour, minutes);
					Calendar endTime = Calendar.getInstance();
					endTime.set(endYear, endMonth, endDayOfMonth, endHour, endMinutes);
					if (CalList.getListOfSession().get(index).getOriStartTime()
							.equalsIgnoreCase("12:00 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");
							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}
							Calendar currentTime = Calendar.getInstance();
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);// 12:00 AM
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (CalList.getListOfSession().get(index).getOriEndTime()
							.equalsIgnoreCase("11:59 PM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");
							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}
							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					final long startMillis = beginTime.getTimeInMillis();
					final long endMillis = endTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);
					// The activity row is matched by key and event without a type filter.
					final Cursor c_ser = myndb.query("Activity_Favorite", new String[]{"Activity_EventId"},
							"Activity_Key = ? and Event_Key = ?",
							new String[]{eventWeekView.getActivityKey(), instance.ekey},
							null,
							null,
							null);
					DatabaseManager.getInstance().closeOnDismiss(dialog, c_ser);

					c_ser.moveToFirst();

					String Event_Id = null;
					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);
					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {
								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											// Request code 6 runs activityDelete, which deletes
											// the phone event with this id.
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 6);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								if (rows > 0) {
									ContentValues values = new ContentValues();
									values.put("Activity_EventId", "0");
									if (myndb.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}

								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							}


							else {
								// Add path for activities. With permission or below API 23 it
								// inserts directly and stores the id by Activity_Key.
								instance.EventId = null;
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											// Here the dialog is dismissed before permission is
											// requested. activityFaviorateTable finishes the work
											// for request code 3 using the stashed fields and key.
											if (dialog != null) {
												dialog.dismiss();
											}
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											instance.activityKetTextViewValue = eventWeekView.getActivityKey().toString();
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Activity_EventId", instance.EventId);
									SQLiteDatabase mydb1 = DatabaseManager.getInstance().openDatabase();
									// The update matches Activity_Key only, so favorites of the
									// same key in other events are updated too.
									if (mydb1.update("Activity_Favorite", values, "Activity_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});
					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;

							String strActvityKey = eventKeyTempValue;
							// Opens the activity details with callfromCalender true after saving
							// the tab index.
							Fragment oif = new ActivityInfo();
							Bundle oifb = new Bundle();
							oifb.putString("ActivityKey", strActvityKey);
							oifb.putBoolean("callfromCalender", true);
							oif.setArguments(oifb);
							MyCalTabFragment myFrag = instance;
							myFrag.mainFragmentActivity.pushFragments(oif, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        /**
         * Builds this page's events each time the WeekView asks. The year and month arguments are
         * not used. The page's day is found again in the parent's ObjectList by display text. Each
         * session's 12-hour text times are converted to 24-hour times on that day, CF items are
         * drawn gray and others in the theme header color.
         */
        @Override
        public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
            if (instance == null)
                return new ArrayList<WeekViewEvent>();
            if (instance.events != null)
                instance.events.clear();
            try {
                // The day is matched by weekday-month-day text in the device zone. Without a match
                // the list stays empty and no events are produced.
                CharSequence interim = DateFormat.format("EEEE, MMMM dd", CalList.getDateSecond());
                ArrayList<FavActivities> list = new ArrayList<FavActivities>();
                long timeInSecond = 0;
                for (int i = 0; i < instance.ObjectList.size(); i++) {
                    CharSequence interim2 = DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());
                    if (interim.toString().equalsIgnoreCase(interim2.toString())) {
                        list = instance.ObjectList.get(i).getListOfSession();
                        timeInSecond = instance.ObjectList.get(i).getDateSecond();
                        break;
                    }
                }
                if (list != null) {
                    int j = 1;

                    for (FavActivities favActivities : list) {
                        int startTimeHours;
                        int endTimeHours;
                        // convert "h:mm AM/PM" to a 24-hour value
                        String[] start = favActivities.getOriStartTime().split(" ");
                        // For "1:30 PM", the hour text is "1" and the minutes "30". A time with no
                        // space-separated AM or PM throws into the catch below and keeps the
                        // parsed hour.
                        String[] time = start[0].split(":");
                        startTimeHours = Integer.parseInt(time[0]);
                        try {
                            String AmString = start[1];
                            // PM adds 12 except at 12: "1:30 PM" gives 13 and "12:45 PM" stays 12.
                            if (AmString.equalsIgnoreCase("PM")) {
                                if (startTimeHours == 12)
                                    startTimeHours = 12;
                                else
                                    startTimeHours = startTimeHours + 12;
                                if (startTimeHours == 24)
                                    startTimeHours = 0;
                            } else if (AmString.equalsIgnoreCase("AM")) {
                                // "12:15 AM" gives hour 0.
                                if (startTimeHours == 12)
                                    startTimeHours = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String[] split = favActivities.getOriEndTime().split(" ");
                        String[] yr = split[0].split(":");
                        endTimeHours = Integer.parseInt(yr[0]);
                        try {
                            String AmString = split[1];
                            if (AmString.equalsIgnoreCase("PM")) {
                                if (endTimeHours == 12)
                                    endTimeHours = 12;
                                else endTimeHours = endTimeHours + 12;
                                if (endTimeHours == 24)
                                    endTimeHours = 0;

                            } else if (AmString.equalsIgnoreCase("AM")) {
                                if (endTimeHours == 12)
                                    endTimeHours = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts from the day's milliseconds, then replaces only the hour and
                        // minute. Seconds and milliseconds stay as they were in that value.
                        Calendar startTime = Calendar.getInstance();
                        startTime.setTimeInMillis(timeInSecond);
                        startTime.set(Calendar.HOUR_OF_DAY, startTimeHours);
                        startTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                        // The end is a clone of the start, so it stays on the same day and only
                        // its hour and minute change.
                        Calendar endTime = (Calendar) startTime.clone();
                        endTime.set(Calendar.HOUR_OF_DAY, endTimeHours);
                        endTime.set(Calendar.MINUTE, Integer.parseInt(yr[1]));
                        String fullTime = "";
                        try {
                            fullTime=(favActivities.getOriStartTime()!=null? favActivities.getOriStartTime():"")+" - "+(favActivities.getOriEndTime()!=null? favActivities.getOriEndTime():"");

                        } catch (Exception e) {

                        }
                        // Ids count from 1 for each call, so the same id can appear on different
                        // pages.
                        WeekViewEvent event = new WeekViewEvent(j, favActivities.getSessionName(), favActivities.getActivityLocation()!=null?favActivities.getActivityLocation():"", startTime, endTime,
                                favActivities.getUTC_StartDateTime(), favActivities.getEventActivityKey(), favActivities.getUTC_StartDateTime(), favActivities.getUTC_EndDateTime(), String.valueOf(timeInSecond),favActivities.getType(),fullTime);

                        int length = COLORS.length;
                        // The type check ignores case. Only CF custom schedules are drawn gray.
                        if (event.getType().equalsIgnoreCase("CF")) {
                            event.setColor(Color.GRAY);
                        } else {
                            event.setColor(thm.getHeaderBackColor());
                        }
                        instance.events.add(event);
                        j++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the parent's shared list, which the next call from any page clears.
            return instance.events;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates the page, registers for event requests and loads the ten colors. Scrolling,
            // click handling and text settings are applied only when the page's day has sessions.
            rootView = inflater.inflate(
                    R.layout.calendar_tab_list_items, container, false);
            mWeekView = (WeekView)rootView. findViewById(R.id.weekView);
            mWeekView.setMonthChangeListener(this);
            COLORS = new int[] {
                    getResources().getColor(R.color.event_color_01),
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
            // Placeholder days from getEventDate have a null session list, so their pages get no
            // click listener, no date labels and no scroll position.
            if (CalList != null && CalList.getListOfSession() != null && CalList.getListOfSession().size() > 0) {

                CharSequence interim = DateFormat.format("EEEE, MMMM dd", CalList.getDateSecond());
                ArrayList<FavActivities> list = new ArrayList<FavActivities>();

                for (int i = 0; i < instance.ObjectList.size(); i++) {
                    CharSequence interim2 = DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());
                    if (interim.toString().equalsIgnoreCase(interim2.toString())) {
                        list = instance.ObjectList.get(i).getListOfSession();
                        break;
                    }
                }
                if (list != null && list.size() > 0) {
                    // scroll to the hour of the first session
                    String[] start = list.get(0).getOriStartTime().split(" ");
                    // The scroll hour comes from the list's first session in build order, not the
                    // earliest session. For "3:15 PM" it is 15.
                    String[] time = start[0].split(":");
                    int startTimeHours=0;
                    startTimeHours = Integer.parseInt(time[0]);
                    try {
                        String AmString = start[1];
                        if (AmString.equalsIgnoreCase("PM")) {
                            if (startTimeHours == 12)
                                startTimeHours = 12;
                            else
                                startTimeHours = startTimeHours + 12;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Scrolls the WeekView to that hour.
                    mWeekView.setmScrollToHour(startTimeHours);
                }
                // Taps reach onEventClick, and date labels use full weekday abbreviations.
                mWeekView.setOnEventClickListener(this);
                setupDateTimeInterpreter(false);
                // One visible day, a 12dp column gap, 14sp labels and 13sp event text, each
                // converted to pixels with the display metrics.
                mWeekView.setNumberOfVisibleDays(1);
                mWeekView.setColumnGap((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                                getResources().getDisplayMetrics()));
                mWeekView.setTextSize((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                                getResources().getDisplayMetrics()));
                mWeekView.setEventTextSize((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                                getResources().getDisplayMetrics()));
            }
            return rootView;
        }
    }

  /**
   * Pages over the parent's live ObjectList field. loadOnResume creates a new adapter after
   * replacing that list.
   */
  public class SectionsPagerAdapter extends
            FragmentStatePagerAdapter {
        public SectionsPagerAdapter(Fragment f) {
            // Pages live in the parent's child fragment manager, which onDetach clears through
            // reflection.
            super(f.getChildFragmentManager());
        }

        @Override
        public Parcelable saveState() {

            // Returning null saves no page state, so restoreState has nothing to restore and pages
            // come back only through getItem.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new page bound to the entry at that position and to this parent.
            return new MyCalTabFragment.CalendarFragment(ObjectList.get(position), MyCalTabFragment.this);
        }

        /**
         * The page count is read from the current ObjectList on each call.
         */
        @Override
        public int getCount() {
            // Show total pages.
            return ObjectList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Session entries hold raw dates, which are formatted to weekday-month-day text.
            // Placeholders are returned as they are.
            String symb = "";
            if (ObjectList.get(position).getDate().contains("-"))
                symb = "-";
            else if (ObjectList.get(position).getDate().contains("+"))
                symb = "+";
            String TitleValue = ObjectList.get(position).getListOfSession()!=null? NetworkCheck.getDateStringInStringFormat(symb, ObjectList.get(position).getDate(), "EEEE, MMMM dd"):ObjectList.get(position).getDate();

            return TitleValue;
        }

    }

    /**
     * Shared click handler for the bottom buttons, choosing its work by the clicked view's id.
     */
    public class OnCustomScheduleButtonClicked implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_SyncSchedule:
                    // Sync needs a stored registration and a network connection, each reported
                    // with its own message. A confirmation dialog comes before any work.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);
                            Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
                            dialog_ok.setText("Yes");
                            dialog_ok.requestFocus();
                            final Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                            dialog_cancel.setText("No");
                            dialog_ok.setTextColor(thm.getHeaderBackColor());
                            dialog_cancel.setTextColor(thm.getHeaderBackColor());
                            TextView dialog_title = (TextView) dialog.findViewById(R.id.title);
                            TextView dialog_message = (TextView) dialog.findViewById(R.id.message);
                            dialog_title.setText("Alert");
                            dialog_message.setText("This will sync your schedule added from different devices. Do you want to sync?");
                            dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // From API 23 both calendar permissions are checked. If one is
                                    // missing, request code 1 is sent, and this fragment's handler
                                    // syncs whether or not it is granted.
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                                                == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            dialog.dismiss();
                                            SyncAllSchedulesManually();
                                        } else {
                                            dialog.dismiss();
                                            requestPermissions(
                                                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                                        }
                                    } else {
                                        dialog.dismiss();
                                        SyncAllSchedulesManually();
                                    }
                                }
                            });
                            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            });

                            if (!getActivity().isFinishing()) {
                                dialog.show();
                            }

                        } else {
                            // Uses the one-argument showMessage overload, not the two-argument
                            // toast method defined above.
                            showMessage("No network available.");
                        }
                    } else {
                        showMessage("Please Login first, then Sync.");
                    }
                    break;
                case R.id.btn_customSchedule:
                    Fragment frag = new CustomScheduleActivity();
                    Bundle args = new Bundle();
                    args.putString("MenuName", ActivityName);
                    // Opens the custom-schedule screen preset to the visible tab's milliseconds.
                    // It needs at least one tab, because with an empty ObjectList the get call
                    // throws.
                    args.putString("date", String.valueOf((ObjectList.get(mViewPager.getCurrentItem()).getDateSecond())));
                    frag.setArguments(args);
                    mainFragmentActivity.pushFragments(frag, true, true, false);
                    break;
                case R.id.btn_exportPdfSchedule:
                    // The PDF is exported only when hasFav finds something. Otherwise a message
                    // asks for a session first.
                    if (hasFav()) {
                        exportPDF();
                    } else {
                        showMessage("Please add session first, then export a PDF.");
                    }
                    break;
            }
        }
    }
}
