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

/**
 * Tabbed "my calendar" screen for the current event. Tabs live in a ViewPager, and a bottom panel
 * holds the custom-schedule, sync and PDF-export buttons.
 */
public class MyCalTabFragment extends BaseFragment {

    View calenderTabActivityView;
    Fragment fragments;
    String ekey = null;
    private String ActivityName = null;

    String activityKetTextViewValue;
    long cursValue;
    String tempActLocation;
    long tempEndMillis;
    String tempSessionName;
    String tempSessionStartMin;
    long tempStartMillis;
    List<WeekViewEvent> events = new ArrayList<>();
    int pos = 0;
    View dView = null;
    DateAndSessionList tempCalList = null;
    String EventId = null;
    String activityKey = null;
    int i = 0;
    SectionsPagerAdapter mSectionsPagerAdapter = null;

    ApplicationResource AppRes = null;

    ArrayList<DateAndSessionList> ObjectList = new ArrayList<>();

    static Theme thm;

    ViewPager mViewPager = null;

    int selectedTab = 0;

    LinearLayout rlbottomPannel;

    public static Intent getSendEmailIntent(Context ctx, String eTo, String sub, String msg, String fileName) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // An empty recipient list leaves the address for the user to fill in within the mail app.
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{});
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        Uri uriAttachment = Uri.parse("content://" + ctx.getPackageName() + ".provider/" + fileName);
        intent.putExtra(Intent.EXTRA_STREAM, uriAttachment);
        return intent;
    }

    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onPause() {
        super.onPause();

        // set selected tab
        selectedTab = mViewPager.getCurrentItem();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child FragmentManager on detach, so a
            // re-attached instance builds a new one instead of keeping one bound to the previous
            // host. If the library renames this field, the lookup fails and detaching crashes with
            // a RuntimeException.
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes pick the action to resume once the user answers the permission prompt. An
        // empty grant array means the prompt was cancelled, and then no action runs.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SyncAllSchedulesManually();
                    } else {
                        {
                            // Code 1 runs the sync on both grant and denial.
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

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        deleteAgendaFavorite(true);
                    } else {
                        // Codes 4 and 5 always delete; the flag only tells the delete whether the
                        // permission was granted.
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

    @Override
    public void onResume() {
        super.onResume();


        try {
            RelativeLayout btn_SyncSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);
            TextView txtDevider1 = (TextView) calenderTabActivityView.findViewById(R.id.txtBtnDevider1);

            // Checked again on every resume because registration can change while another screen
            // is in front. Any failure leaves the buttons as they were.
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

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragments = this;
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        calenderTabActivityView = inflater.inflate(R.layout.calendar_tabs,
                null);


        AppRes = ApplicationResource.getInstance(getActivity());


        // ekey must be non-null, because equalsIgnoreCase is called on it below. The fragment must
        // also be created with arguments, or getArguments() is null.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        ActivityName = getArguments().getString("MenuName");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        thm = Theme.getInstance(getActivity(), ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        LinearLayout main_content = (LinearLayout) calenderTabActivityView.findViewById(R.id.inner_content);

        main_content.setBackgroundColor(thm.getPageBackColor());

        rlbottomPannel = (LinearLayout) calenderTabActivityView.findViewById(R.id.rlbottomPannel);

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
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

        btn_customSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());
        btn_SyncSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());

        RelativeLayout btn_exportPdfSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_exportPdfSchedule);

        btn_exportPdfSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());

        if (ekey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            ImageView watermark = (ImageView) calenderTabActivityView.findViewById(R.id.imageview_watermark);
            watermark.setVisibility(View.VISIBLE);
            try {
                if (Build.VERSION.SDK_INT < 11) {
                    // 76 out of 255 matches the 0.3f alpha used on newer devices (0.3 × 255 ≈ 76).
                    watermark.getBackground().setAlpha(76);
                } else
                    watermark.setAlpha(.3f);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (ActivityName != null)
            mainFragmentActivity.setHeaderLabel(ActivityName);



        mViewPager = (ViewPager) calenderTabActivityView.findViewById(R.id.pager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring tabs are still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        PagerTabStrip strip = (PagerTabStrip) PagerTabStrip.class.cast(calenderTabActivityView.findViewById(R.id.pager_title_strip));
        ((ViewPager.LayoutParams) strip.getLayoutParams()).isDecor = true;
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(.5f);
        strip.setTextSpacing(20);
        strip.setTextColor(thm.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // clear the search box when switching tabs
                try {
                    // The search box is shared by all tabs, so a filter typed on one tab would
                    // otherwise carry over to the next.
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
        // Runs after the pager and its listener are in place.
        loadOnResume();


        return calenderTabActivityView;
    }

    public void exportPDF() {


        // Not cancelable, so the user cannot leave while the report is generated.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("Generating report please wait...");
        dialog.show();

        try {
            GeneratePdfReport gen = new GeneratePdfReport(getActivity(), ObjectList);
            gen.genPDF(ekey);
            dialog.cancel();


            // The attachment Uri is built from the name "schedule.pdf".
            Intent emailintent = getSendEmailIntent(getActivity(), "", "Eventpedia", "See attached report", "schedule.pdf");
            startActivity(emailintent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Gmail is not available on this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True if the event has at least one favorite. The checks run in order and stop at the first
     * hit: undeleted activity favorites, then activity favorites of type "EA", then of type "CF",
     * then any agenda favorite. Any exception gives false.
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
            // Runs on every path, balancing the openDatabase call above.
            DatabaseManager.getInstance().closeDatabase();
        }
        return FavCntFound;
    }

}
