package com.valdatix.my_calender;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.android.calendarview.WeekView;
import com.android.calendarview.WeekViewEvent;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.FavActivities;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.CustomScheduleActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import utils.NetworkCheck;
import utils.Theme;

public class MyCalTabFragment extends BaseFragment {
  public static class CalendarFragment extends Fragment implements WeekView.MonthChangeListener,
        WeekView.EventClickListener {
        DateAndSessionList CalList = null;
        private WeekView mWeekView;
        int[] COLORS;
        View rootView = null;
        MyCalTabFragment instance;

        /**
         * Rebuilds the shared instance.events list for every month the view asks for and returns
         * that same list, so each month request gets the events of this page's single day. Events
         * from any earlier call are cleared first, and ids restart at 1.
         */
        @Override
        public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
            if (instance.events != null)
                instance.events.clear();
            try {
                CharSequence interim = DateFormat.format("EEEE, MMMM dd", CalList.getDateSecond());
                ArrayList<FavActivities> list = new ArrayList<FavActivities>();
                long timeInSecond = 0;
                for (int i = 0; i < instance.ObjectList.size(); i++) {
                    CharSequence interim2 = DateFormat.format("EEEE, MMMM dd", instance.ObjectList.get(i).getDateSecond());
                    // Days are matched on the formatted "EEEE, MMMM dd" text, so the year is
                    // ignored. The first entry in ObjectList with the same weekday, month and day
                    // wins.
                    if (interim.toString().equalsIgnoreCase(interim2.toString())) {
                        list = instance.ObjectList.get(i).getListOfSession();
                        timeInSecond = instance.ObjectList.get(i).getDateSecond();
                        break;
                    }
                }
                // If no day matches, list stays the empty list created above and timeInSecond
                // stays 0, so no events are added.
                if (list != null) {
                    int j = 1;

                    for (FavActivities favActivities : list) {
                        int startTimeHours;
                        int endTimeHours;
                        // convert "h:mm AM/PM" to a 24-hour value
                        String[] start = favActivities.getOriStartTime().split(" ");
                        String[] time = start[0].split(":");
                        // A hour or minute that is not a number, or a time with no colon, throws
                        // outside the inner try. The outer catch then drops this session and all
                        // later ones, but events already added are still returned.
                        startTimeHours = Integer.parseInt(time[0]);
                        try {
                            String AmString = start[1];
                            if (AmString.equalsIgnoreCase("PM")) {
                                if (startTimeHours == 12)
                                    startTimeHours = 12;
                                else
                                    startTimeHours = startTimeHours + 12;
                                if (startTimeHours == 24)
                                    startTimeHours = 0;
                            } else if (AmString.equalsIgnoreCase("AM")) {
                                if (startTimeHours == 12)
                                    startTimeHours = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The end time is converted with the same rules as the start time.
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
                        Calendar startTime = Calendar.getInstance();
                        // The stored date goes to setTimeInMillis, so getDateSecond must be in
                        // milliseconds. Hour and minute are then overwritten, and the seconds and
                        // milliseconds of the stored value are kept.
                        startTime.setTimeInMillis(timeInSecond);
                        startTime.set(Calendar.HOUR_OF_DAY, startTimeHours);
                        startTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                        // The end time is cloned from the start, so it always falls on the start's
                        // calendar day and only its hour and minute change.
                        Calendar endTime = (Calendar) startTime.clone();
                        endTime.set(Calendar.HOUR_OF_DAY, endTimeHours);
                        endTime.set(Calendar.MINUTE, Integer.parseInt(yr[1]));
                        String fullTime = "";
                        try {
                            fullTime=(favActivities.getOriStartTime()!=null? favActivities.getOriStartTime():"")+" - "+(favActivities.getOriEndTime()!=null? favActivities.getOriEndTime():"");

                        } catch (Exception e) {

                        }
                        WeekViewEvent event = new WeekViewEvent(j, favActivities.getSessionName(), favActivities.getActivityLocation()!=null?favActivities.getActivityLocation():"", startTime, endTime,
                                favActivities.getUTC_StartDateTime(), favActivities.getEventActivityKey(), favActivities.getUTC_StartDateTime(), favActivities.getUTC_EndDateTime(), String.valueOf(timeInSecond),favActivities.getType(),fullTime);

                        int length = COLORS.length;
                        // A null type throws here and ends the loop through the outer catch. "CF"
                        // sessions are gray, and all others use the theme header color.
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
            return instance.events;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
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
            // Scrolling, click handling and sizing are set up only when this page has at least one
            // session. Otherwise the WeekView keeps its defaults, but the month listener above is
            // still attached.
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


                    mWeekView.setmScrollToHour(startTimeHours);
                }
                mWeekView.setOnEventClickListener(this);
                setupDateTimeInterpreter(false);
                mWeekView.setNumberOfVisibleDays(1);
                // Converts dp and sp to pixels for the current display. For example, at density
                // 2.0 the 12dp gap becomes 24px.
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
    List<WeekViewEvent> events = new ArrayList<>();
    ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();
    int i=0;
    ViewPager mViewPager=null;
    private String ActivityName = null;
    static Theme thm;

  public class SectionsPagerAdapter extends
            FragmentStatePagerAdapter {
        public SectionsPagerAdapter(Fragment f) {
            super(f.getChildFragmentManager());
        }

        /**
         * Returning null means the adapter saves no page state, so after a restore every page is
         * rebuilt from ObjectList.
         */
        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page shows one DateAndSessionList entry, and the page count follows
            // ObjectList.size().
            return new MyCalTabFragment.CalendarFragment(ObjectList.get(position), MyCalTabFragment.this);
        }

        @Override
        public int getCount() {
            // Show total pages.
            return ObjectList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Picks the offset sign that appears in the stored date string and passes it to the
            // date formatter. "-" is checked before "+". A day whose session list is null shows
            // its raw date string as the title.
            String symb = "";
            if (ObjectList.get(position).getDate().contains("-"))
                symb = "-";
            else if (ObjectList.get(position).getDate().contains("+"))
                symb = "+";
            String TitleValue = ObjectList.get(position).getListOfSession()!=null? NetworkCheck.getDateStringInStringFormat(symb, ObjectList.get(position).getDate(), "EEEE, MMMM dd"):ObjectList.get(position).getDate();

            return TitleValue;
        }

    }

    public class OnCustomScheduleButtonClicked implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_SyncSchedule:
                    // Sync needs a registered client and then a network check, and each failure
                    // shows its own message.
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
                                    // From API 23, both calendar permissions must already be
                                    // granted at runtime. If either is missing, this click only
                                    // requests them with request code 1 and does not sync. The
                                    // dialog is dismissed in every branch.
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

                            // Showing a dialog on a finishing activity can fail with a bad window
                            // token, so it is skipped in that case.
                            if (!getActivity().isFinishing()) {
                                dialog.show();
                            }

                        } else {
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
                    // Passes the date of the page currently shown. This needs mViewPager to be set
                    // and ObjectList to have an entry at the current item.
                    args.putString("date", String.valueOf((ObjectList.get(mViewPager.getCurrentItem()).getDateSecond())));
                    frag.setArguments(args);
                    mainFragmentActivity.pushFragments(frag, true, true, false);
                    break;
                case R.id.btn_exportPdfSchedule:
                    // PDF export runs only when hasFav reports saved sessions.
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
