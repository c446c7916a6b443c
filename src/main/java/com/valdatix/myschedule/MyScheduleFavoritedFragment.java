/*
 * Shows the user's saved schedule items in a RecyclerView, with items grouped under date header
 * strings, and handles adding and removing favorites, device calendar events and reminders, server
 * sync and PDF export. onCreateView builds the list, hooks up the search box and clear button that
 * live in the parent fragment, wires the bottom buttons, and scrolls to an item dated today. Taps
 * on a list item's calendar button go through a runtime permission check and then to one of two
 * addToFavrite overloads: agenda ("AG") and presentation ("PN") items use their own tables, and
 * other items use Activity_Favorite and ReminderAfterAccept. After a favorite row changes, the
 * code posts to the server only when the client is registered and a network is available.
 * SessionList is handed to the adapter when it is created, and the code calls notifyDataSetChanged
 * after each change it makes to that list.
 */
package com.valdatix.myschedule;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresentationsInfoFragment;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.CustomScheduleActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.ndia2018.writeRegistrationData;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.GeneratePdfReport;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Must be hosted inside a parent fragment whose view already holds R.id.ed_search and
 * R.id.clearButtion, because onCreateView looks both up through getParentFragment().getView() and
 * has no null checks.
 */
public class MyScheduleFavoritedFragment extends Fragment {

    /**
     * Holds a mix of objects: date header Strings, each followed by the ActivitiesClass items for
     * that day, as getMyScheduleList builds it. The removal loops and the auto-scroll loop depend
     * on this layout.
     */
    ArrayList<Object> SessionList = null;
    /**
     * Starts as the bundle value, but onCreateView replaces it with ApplicationClass's current
     * event key, and every later database query and JSON payload uses that value.
     */
    String EventKey = null;
    String DataFilterKey = null;
    boolean ComeFromMap = false;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    UpcomingAndMyScheduleListAdapter mAdapter = null;
    Theme thm = null;

    /**
     * ActClass and isAdd hold the item and direction from the most recent calendar-button tap.
     * onRequestPermissionsResult needs them to finish the action after the permission dialog
     * returns, because the callback receives no item.
     */
    ActivitiesClass ActClass;
    boolean isAdd;

    /**
     * Reminder lead time in minutes, set from the reminder dialog to 10, 30, 60 or 120, or to 0
     * for no reminder. ReminderAfterAccept reads it to decide whether to set HAS_ALARM and whether
     * to insert a Reminders row.
     */
    int MinutesReminder = 0;

    ApplicationResource AppResource = null;
    private ViewGroup rootLayout;
    /**
     * Set true when handleTopBannerOnOrientation reports that its listener is attached. onPause
     * sets it back to false so that onResume attaches the listener again.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * The search EditText belongs to the parent fragment and onCreateView adds a new watcher each
     * time it runs. Keeping both references lets onDestroyView remove that watcher, so recreating
     * the view does not stack up extra watchers on the same field.
     */
    private EditText searchField;
    private TextWatcher searchWatcher;

    /**
     * Puts the inputs into the fragment arguments Bundle, which Android restores when it recreates
     * the fragment. The list is stored as a Serializable under "SessionList", so the objects it
     * holds must be serializable.
     */
    public static MyScheduleFavoritedFragment newInstance(String EventKey,
                                                          String DataFilterKey, ArrayList<Object> FavoriteIDList) {
        MyScheduleFavoritedFragment f = new MyScheduleFavoritedFragment();
        Bundle args = new Bundle();
        args.putSerializable("SessionList", FavoriteIDList);
        args.putString("EventKey", EventKey);
        args.putString("DataFilterKey", DataFilterKey);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get data from bundle
        if (getArguments() != null) {
            // This is an unchecked cast from the Serializable. onCreateView calls size() on
            // SessionList without a null check, so callers must always supply "SessionList".
            SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Replaces any EventKey that came from the arguments, so the list, the menu names and the
        // favorites queries all follow whichever event the application currently has selected.
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        View v = inflater.inflate(R.layout.fragment_my_schedule_favorited,
                container, false);

        RecyclerView MSFavoritedList = (RecyclerView) v
                .findViewById(R.id.recycler_view_schedulesessions);

        AppResource = ApplicationResource.getInstance(getActivity());

        //Count analytics
        this.countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        this.menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);

        // listItemsClickedListener is a field with an initializer, so it is already set by the
        // time onCreateView runs. The adapter also receives the inflated root view v.
        mAdapter = new UpcomingAndMyScheduleListAdapter(getActivity(),
                EventKey, listItemsClickedListener, SessionList, v);

        // Requires the parent fragment's view to exist already; if getView() returned null here,
        // this line would throw before the list is set up.
        EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);

        // When the view is recreated while the search box still holds text, the filter is applied
        // again so the list matches what the box shows.
        if (!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }

        TextView txt_NoUpcomming = (TextView) v
                .findViewById(R.id.txt_noupcomming);

        // The no-items label always shows for an empty list. Its text is changed to the no-match
        // message only when the search box has text or the host activity reports at least one
        // active filter; otherwise the label keeps its layout text.
        if (SessionList.size() <= 0) {
            txt_NoUpcomming.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(ed_search.getText().toString()) || MainFragmentsContainerActivity.mActivity.getMyScheduleFilterlistSize() > 0) {
                txt_NoUpcomming.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }

        } else {
            txt_NoUpcomming.setVisibility(View.GONE);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        MSFavoritedList.setLayoutManager(linearLayoutManager);
        MSFavoritedList.setItemAnimator(new DefaultItemAnimator());
        MSFavoritedList.setAdapter(mAdapter);

        // The theme is loaded for the current event key; the bottom panel background and the sync
        // dialog button colours both come from it.
        thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());

        // show the watermark only for the ASSH event
        if(EventKey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)){
            ImageView imageview_watermark =(ImageView) v
                    .findViewById(R.id.imageview_watermark);
            imageview_watermark.setVisibility(View.VISIBLE);
            try {
                // Before Honeycomb, View.setAlpha does not exist, so the alpha is set on the
                // background drawable using the 0 to 255 scale. Later versions use setAlpha(0.3f)
                // on the view. Any failure only skips the fading.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    imageview_watermark.getBackground().setAlpha(76);
                } else {
                    imageview_watermark.setAlpha(0.3f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Today's date is formatted with the same pattern that is passed to NetworkCheck below, so
        // the two strings can be compared directly. checkPos gets the first item dated today, and
        // SessionPos gets the first item dated today whose start hour equals the current hour.
        CharSequence datestring = DateFormat.format("EEEE, MMMM dd yyyy",
                System.currentTimeMillis());
        int SessionPos = 0;
        int checkPos=0;
        for (int i = 0; i < SessionList.size(); i++) {
            try {
            if (SessionList.get(i) instanceof ActivitiesClass) {
                ActivitiesClass AC = (ActivitiesClass) SessionList.get(i);
                String dateDisplay = null;
                // The raw date string is checked for "-". That sign is passed to NetworkCheck, and
                // any string without "-" is passed as "+". A header String in SessionList fails
                // the instanceof check above and is skipped.
                if(AC.getEAC_Date().contains("-")){
                    dateDisplay = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                }else{
                    dateDisplay = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                }

                if (datestring.toString().equalsIgnoreCase(dateDisplay)) {
                    // checkPos keeps the first match with a non-zero index. A match at index 0
                    // leaves it at 0, so a later match can still replace it. With a header String
                    // at index 0, the first real item is at index 1 or higher anyway.
                    if(checkPos==0){
                        checkPos=i;
                    }
                    String StartTime = AC.getEAC_StartTime();
                    // Start and end time are joined with a space and split again. For example,
                    // "02:15 PM" and "03:00 PM" give ["02:15","PM","03:00","PM"]. Index 0 is the
                    // start time, index 1 its AM/PM marker and index 2 the end time.
                    String startT1 = StartTime+" "+AC.getEAC_EndTime();

                    String[] starttime = startT1.split(" ");
                    String hour = starttime[0].split(":")[0].toString();
                    // Strips leading zeros but keeps a single "0", because the negative lookahead
                    // stops it from emptying the string. "02" becomes "2", and "00" becomes "0".
                    hour = hour.replaceFirst("^0+(?!$)", "");
                    int hours = Integer.parseInt(hour);
                    String[] endtime = startT1.split(" ");
                    String hour2 = endtime[2].split(":")[0].toString();
                    hour2 = hour2.replaceFirst("^0+(?!$)", "");
                    // the end hour has to be numeric as well
                    Integer.parseInt(hour2);

                    // Converts the start hour to 24-hour form for comparison with getCurrentHour.
                    // "02:15 PM" gives 14 and "12:30 PM" stays 12. AM hours are kept as parsed, so
                    // "12:00 AM" compares as 12.
                    if (starttime[1].equals("PM") && hours != 12) {
                        hours += 12;
                    }

                    if (getCurrentHour() == hours) {
                        SessionPos = i;
                        break;
                    }

                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Scroll priority is: first a return position saved on the host activity, then the
            // item matching the current hour, then the first item dated today. A value of 0 in any
            // of these counts as no target, and the list then stays at the top.
            if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0) {
                int pos = MainFragmentsContainerActivity.mActivity
                        .getReturnPos();
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            } else {
                if(SessionPos> 0){
                    linearLayoutManager.scrollToPositionWithOffset(SessionPos, 0);
                }else{
                    if(checkPos>0){
                        linearLayoutManager.scrollToPositionWithOffset(checkPos, 0);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout ll = (LinearLayout) v
                .findViewById(R.id.rlbottomPannel);

        int sdk = android.os.Build.VERSION.SDK_INT;
        // setBackground exists from Jelly Bean on; older versions need the deprecated
        // setBackgroundDrawable, which takes the same drawable.
        if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ll.setBackground(thm.getMenuImageColorWithRectangle());
        } else {
            ll.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
        }



        RelativeLayout btn_exportPdf = (RelativeLayout) v.findViewById(R.id.btn_exportPdfSchedule);
        RelativeLayout btn_syncSchedule = (RelativeLayout) v.findViewById(R.id.btn_SyncSchedule);
        RelativeLayout btn_custom_Schedule = (RelativeLayout) v.findViewById(R.id.btn_customSchedule);


        try {
            TextView txtBtnDevider1 = (TextView) v.findViewById(R.id.txtBtnDevider1);
            //get return true if client is registered
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                btn_syncSchedule.setVisibility(View.VISIBLE);
                txtBtnDevider1.setVisibility(View.VISIBLE);
            } else {
                btn_syncSchedule.setVisibility(View.GONE);
                txtBtnDevider1.setVisibility(View.GONE);
            }
        }catch (Exception e){}

        // Each button gets its own OnButtonClicked instance. The listener keeps no state and picks
        // its action from the clicked view's id.
        btn_exportPdf.setOnClickListener(new OnButtonClicked());
        btn_syncSchedule.setOnClickListener(new OnButtonClicked());
        btn_custom_Schedule.setOnClickListener(new OnButtonClicked());

        final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        // The list is filtered only when the user presses Done, Search or Enter, not on every
        // keystroke; the watcher below only shows or hides the clear button. Returning false lets
        // the EditText carry on with its default handling of the action.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() must not return null here, or hiding the soft keyboard
                    // throws inside the listener.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                return false;
            }
        });

        searchField = ed_search;
        // All three callbacks read the EditText rather than the CharSequence they are given. The
        // clear button is shown only by onTextChanged on non-empty text, and each callback hides
        // it when the field is empty.
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);

                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

        };
        ed_search.addTextChangedListener(searchWatcher);
        // Resets the adapter filter before clearing the text. Setting the text to "" also fires
        // the watcher, which hides the clear button.
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Clear the textbox when clear btn is clicked
                mAdapter.getFilter().filter("");
                ed_search.setText("");

            }
        });

        rootLayout = (ViewGroup) v.findViewById(R.id.flRootLayout);
        // The helper's return value records whether the listener was attached, so onResume does
        // not attach a second one while the view is still showing.
        keyboardListenersAttached=  writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);

        return v;
    }

    /**
     * Uses java.sql.Time only for the deprecated Date.getHours, which returns the hour from 0 to
     * 23 in the device's default time zone. The auto-scroll loop compares this value with the
     * converted start hour.
     */
    public int getCurrentHour() {
        Time now = new Time(System.currentTimeMillis());
        return now.getHours();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields are null if onCreateView never reached the search setup, so the check avoids
        // a NullPointerException during teardown.
        if (searchField != null && searchWatcher != null) {
            searchField.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause removes the keyboard listener and clears the flag, so returning to this fragment
        // attaches it again as long as the view exists.
        if (!keyboardListenersAttached && rootLayout != null) {
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        }
        try {
            // The host activity stores the index of the last tapped row, and that row's favorite
            // state is re-read here from Activity_Favorite when the fragment resumes. If the index
            // is out of range, the error goes to the outer catch and nothing changes.
            int ClickPos = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if(SessionList.size()>0){
                if(SessionList.get(ClickPos) instanceof ActivitiesClass){
                    try {
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                        // Activity_Is_Deleted_ equal to "0" means the favorite is active. No row,
                        // any other value, or any exception marks the item as not added, and the
                        // adapter is told to redraw. The finally block always pairs openDatabase
                        // with closeDatabase.
                        Cursor cur = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{((ActivitiesClass) SessionList.get(ClickPos)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                        if (cur.getCount() > 0) {
                            cur.moveToFirst();
                            if (cur.getString(1).equalsIgnoreCase("0"))
                                ((ActivitiesClass) SessionList.get(ClickPos)).setAddedToMySchedule(true);
                            else
                                ((ActivitiesClass) SessionList.get(ClickPos)).setAddedToMySchedule(false);
                        } else
                            ((ActivitiesClass) SessionList.get(ClickPos)).setAddedToMySchedule(false);
                        cur.close();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ((ActivitiesClass) SessionList.get(ClickPos)).setAddedToMySchedule(false);
                        mAdapter.notifyDataSetChanged();
                    } finally {
                        DatabaseManager.getInstance().closeDatabase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives row events from the adapter: a plain tap opens a detail screen, the calendar button
     * adds or removes a favorite, and a long press asks for confirmation and then deletes the
     * Activity_Favorite row.
     */
    UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener = new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {

        @Override
        public void onItemClicked(int Position, ActivitiesClass AC) {
            // Stores the tapped index on the host activity, and onResume reads it back to refresh
            // that row's favorite state when the user returns.
            MainFragmentsContainerActivity.mActivity.setClickedPos(Position);
            // Chooses the screen by item type, compared without regard to case. "CF" opens
            // CustomScheduleActivity in edit mode, "AG" opens AgendaInfoDateWiseList, "PN" opens
            // PresentationsInfoFragment, and any other type opens ActivityInfo.
            if(AC.getType().equalsIgnoreCase("CF")){
                Fragment fragment = new CustomScheduleActivity();
                Bundle b = new Bundle();
                b.putString("ekey", ApplicationClass.getInstance().getCurrentEventKey());
                b.putString("ActivityFavKey", AC.getEAC_EventActivityKEY());
                // The item's calender flag, which getMyScheduleList fills from the stored
                // Activity_EventId, goes to the editor as CalendarEventId.
                b.putString("CalendarEventId", AC.getCalenderAddRemoveFlag());
                b.putBoolean("isEdit", true);
                b.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                fragment.setArguments(b);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }else if(AC.getType().equalsIgnoreCase("AG")){
                Fragment fragment = new AgendaInfoDateWiseList();
                Bundle b = new Bundle();
                b.putString("AgendakEY", AC.getEAC_EventActivityKEY());
                // Fetches the menu names again for the current event key before reading the
                // "AgendaList" label, so that the label follows the selected event.
                menuobject = MenuNameValueSingleton
                        .getMenu_instance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
                b.putString("Name", menuobject.getMenuName("AgendaList",
                        "Agenda"));

                fragment.setArguments(b);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }else if(AC.getType().equalsIgnoreCase("PN")){
                Fragment fragment = new PresentationsInfoFragment();
                Bundle b = new Bundle();
                b.putString("PresentationKey", AC.getEAC_EventActivityKEY());
                fragment.setArguments(b);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }else{
                Fragment fragment = new ActivityInfo();
                Bundle b = new Bundle();
                b.putString("ActivityKey", AC.getEAC_EventActivityKEY());
                b.putBoolean("ComeFromMap", ComeFromMap);
                b.putBoolean("isActivtyList", true);
                b.putString("DataFilterKey", DataFilterKey);
                fragment.setArguments(b);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }
        }

        @Override
        public void onCalendarButtonClicked(int Position, boolean isAdd, ActivitiesClass AC) {
            // These are stored before the permission check because requestPermissions returns at
            // once. The result arrives later in onRequestPermissionsResult with request code 1,
            // which reads these fields.
            MyScheduleFavoritedFragment.this.isAdd = isAdd;
            MyScheduleFavoritedFragment.this.ActClass = AC;
            // From API 23 on, calendar access needs runtime permission for both read and write.
            // Below API 23, permissions are granted at install time, so the code goes straight to
            // the favorite change with calendar work enabled.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.READ_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) {
                    // Agenda and presentation items go to the overload that takes the item first
                    // and uses Agenda_Favorite or Presentation_Favorite. All other types go to the
                    // overload that takes the flag first and uses Activity_Favorite.
                    if (AC.getType().equalsIgnoreCase("AG") || AC.getType().equalsIgnoreCase("PN")) {
                        addToFavrite(AC, isAdd, true);
                    } else {
                        addToFavrite(isAdd, AC, true);
                    }
                } else {
                    //permission is not granted
                    requestPermissions(
                            new String[]{android.Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                            1);
                }
            } else if (AC.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN")) {
                addToFavrite(AC, isAdd, true);
            } else {
                addToFavrite(isAdd, AC, true);
            }

        }

        @Override
        public void onListLongPress(final int Position, final ActivitiesClass AC) {

            // Builds the confirmation dialog from R.layout.dialog_box with no title bar and a
            // transparent window background. If setting the background fails, the error is only
            // printed and the dialog is still shown.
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
            dialog_ok.requestFocus();
            Button dialog_cancel = (Button) dialog
                    .findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
            TextView textMassage = (TextView) dialog.findViewById(R.id.message);
            dialog_ok.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
            dialog_cancel.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

            // Labels come from AppResource with built-in fallbacks. The {MENU_NAME} placeholder in
            // either text is replaced with the "MyBriefcase" menu name, so a configured "Remove
            // from {MENU_NAME}" reads "Remove from My Favorites" when that name is the default.
            title.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase",  "My Favorites") + " Delete").replace("{MENU_NAME}",  menuobject.getMenuName("MyBriefcase", "My Favorites")));
            textMassage.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from "+menuobject.getMenuName("MyBriefcase",  "My Favorites") +"?" ).replace("{MENU_NAME}",  menuobject.getMenuName("MyBriefcase", "My Favorites")));

            dialog_ok.setOnClickListener(new View.OnClickListener() {

                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                @Override
                public void onClick(View v) {
                    try {

                        SQLiteDatabase db = DatabaseManager.getInstance()
                                .openDatabase();
                        // Reads the device calendar event id stored with this favorite. A missing
                        // row leaves eventId null, and a stored "0" also means no calendar event,
                        // so nothing is deleted from the calendar in either case.
                        Cursor eventIdCur = db.query("Activity_Favorite",
                                new String[]{"Activity_EventId"},
                                "Activity_Key = ? and Event_Key = ?",
                                new String[]{AC.getEAC_EventActivityKEY(),
                                        EventKey}, null, null, null);
                        eventIdCur.moveToFirst();
                        String eventId = null;
                        if (eventIdCur.getCount() > 0) {
                            eventId = eventIdCur.getString(0);
                        }
                        if (eventId != null) {
                            if (!eventId.equals("0")) {
                                // Before Ice Cream Sandwich, there is no CalendarContract, so the
                                // events URI string comes from returnCalenderEventUri. From Ice
                                // Cream Sandwich on, Events.CONTENT_URI is used. Both append the
                                // numeric event id.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    String calendarEvent_URL = null;
                                    calendarEvent_URL = returnCalenderEventUri();
                                    Uri eventUri = ContentUris.withAppendedId(
                                            Uri.parse(calendarEvent_URL),
                                            Long.parseLong(eventIdCur.getString(0)));

                                    getActivity().getContentResolver().delete(
                                            eventUri, null, null);
                                } else {
                                    Uri deleteUri = null;
                                    deleteUri = ContentUris
                                            .withAppendedId(
                                                    CalendarContract.Events.CONTENT_URI,
                                                    Long.parseLong(eventIdCur
                                                            .getString(0)));
                                    int rows = getActivity().getContentResolver()
                                            .delete(deleteUri, null, null);
                                    Log.i("delete a event", "" + rows);
                                }
                            }
                        }
                        eventIdCur.close();
                        try {
                            // Deletes the favorite row outright rather than flipping
                            // Activity_Is_Deleted_ as the addToFavrite overloads do, and no server
                            // sync is posted from here. The list and the toast are updated only if
                            // a row was actually deleted.
                            long i = db.delete("Activity_Favorite",
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{AC.getEAC_EventActivityKEY(),
                                            EventKey});
                            if (i > 0) {

                                String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
                                        "This has been removed from "+menuobject.getMenuName("MyBriefcase",  "My Favorites"));
                                showMessage(getActivity(), message.replace("{MENU_NAME}",  menuobject.getMenuName("MyBriefcase", "My Favorites")));
                                Log.i("delete a event", "" + i);
                                try {
                                    // Removes the item, and its date header when the item is the
                                    // only one under that header. For [D1, A, D2, B]: removing B
                                    // (index 3, the last, with header D2 before it) removes index
                                    // 3 and then 2, giving [D1, A]. Removing A (index 1, with
                                    // header D2 after it and header D1 before it) gives [D2, B].
                                    // The item is removed before its header so that index - 1
                                    // still points at the header.
                                    int index = 0;
                                    for (Object object : SessionList) {
                                        if (object instanceof ActivitiesClass) {
                                            ActivitiesClass acr = (ActivitiesClass) object;
                                            if (acr.getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                                if (SessionList.size() > (index + 1)) {
                                                    if (SessionList.get(index + 1) instanceof ActivitiesClass) {
                                                        SessionList.remove(index);
                                                    } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                                        SessionList.remove(index);
                                                        SessionList.remove(index - 1);
                                                    } else {
                                                        SessionList.remove(index);
                                                    }
                                                } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                                    SessionList.remove(index);
                                                    SessionList.remove(index - 1);
                                                } else {
                                                    SessionList.remove(index);
                                                }
                                                // The loop must stop here: the for-each iterator
                                                // throws ConcurrentModificationException on its next
                                                // step after the list has been changed.
                                                break;
                                            }
                                        }
                                        index++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed only after the delete path has run without an
                        // exception; if the outer try throws, the dialog stays open, while the
                        // finally block still closes the database.
                        if (dialog != null)
                            dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DatabaseManager.getInstance().closeDatabase();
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

            // Showing a dialog while the activity is finishing can fail with a bad window token,
            // so in that case the dialog is built but not shown.
            if (!getActivity().isFinishing())
                dialog.show();
        }

    };

    /**
     * Request code 1 comes from the calendar button and code 2 from the sync confirmation. Both
     * requests ask for READ_CALENDAR and WRITE_CALENDAR, which is why grantResults[1] is read. An
     * empty result array, as on a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // With both permissions granted, the stored tap from ActClass and isAdd is
                        // finished with calendar work enabled. On denial it still runs, but with
                        // isReminderSet false, so the favorite changes and no device calendar
                        // event is created or deleted.
                        if (ActClass.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN")) {
                            addToFavrite(ActClass, isAdd, true);
                        } else {
                            addToFavrite(isAdd, ActClass, true);
                        }
                    } else {
                        if (ActClass.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN")) {
                            addToFavrite(ActClass, isAdd, false);
                        } else {
                            addToFavrite(isAdd, ActClass, false);
                        }
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0) {
                    // The manual sync runs whether or not the permissions were granted; only a
                    // denial also passes the result to super.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        SyncAllSchedulesManually();
                    } else {
                        SyncAllSchedulesManually();
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles agenda and presentation items, and does nothing but open and close the database
     * unless flag is true. It reads the stored calendar event id and, when reminders are allowed,
     * deletes that event. It then flips the row's *_Is_Deleted_ value with the sync flag set to
     * "1". The update returns how many rows changed, so for an item with no row in the table the
     * update changes nothing and the method shows no message.
     */
    private void addToFavrite(ActivitiesClass AC, Boolean flag, boolean isReminderSet) {
        SQLiteDatabase db = DatabaseManager.getInstance()
                .openDatabase();
        if (flag) {
            // deleted records whether the row is already marked deleted. "0" means active and
            // gives deleted = false; the update below then writes the opposite value, which turns
            // the row into a removal or a re-add.
            Cursor eventIdCur = null;
            boolean deleted = false;
            if (AC.getType().equalsIgnoreCase("AG")) {
                eventIdCur = db.query("Agenda_Favorite",
                        new String[]{"Agenda_EventId"},
                        "Agenda_Key = ? and Event_Key = ?",
                        new String[]{AC.getEAC_EventActivityKEY(),
                                EventKey}, null, null, null);
            } else if (AC.getType().equalsIgnoreCase("PN")) {
                eventIdCur = db.query("Presentation_Favorite",
                        new String[]{"Presentation_EventId"},
                        "Presentation_Key = ? and Event_Key = ?",
                        new String[]{AC.getEAC_EventActivityKEY(),
                                EventKey}, null, null, null);
            }

            // eventIdCur is set only for "AG" and "PN". Callers route only those two types here,
            // and any other type would throw on this line.
            eventIdCur.moveToFirst();
            // Calendar deletion runs only when a row exists and its stored event id is not "0"; a
            // stored "0" means this favorite never got a device calendar event.
            if (eventIdCur.getCount() > 0 && !eventIdCur.getString(0).equals("0")) {
                if (isReminderSet) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        String calendarEvent_URL = null;
                        calendarEvent_URL = returnCalenderEventUri();
                        Uri eventUri = ContentUris.withAppendedId(
                                Uri.parse(calendarEvent_URL),
                                Long.parseLong(eventIdCur.getString(0)));

                        if (eventIdCur.getString(0).equals("0")) {

                        } else {
                            getActivity().getContentResolver().delete(eventUri,
                                    null, null);
                        }
                    } else {
                        try {
                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(
                                    CalendarContract.Events.CONTENT_URI,
                                    Long.parseLong(eventIdCur.getString(0)));
                            // Any error from the calendar provider is ignored, so the favorite
                            // flip below still happens even when the event cannot be deleted.
                            getActivity().getContentResolver()
                                    .delete(deleteUri, null, null);
                        } catch (Exception e) {

                        }

                    }
                }
            }

            // If reading the flag fails, deleted stays false, the update then writes "1", and the
            // item is treated as removed.
            try {
                if (AC.getType().equalsIgnoreCase("AG")) {
                    Cursor c = db.query("Agenda_Favorite",
                            new String[]{"Agenda_Is_Deleted_"},
                            "Agenda_Key = ? and Event_Key = ?",
                            new String[]{AC.getEAC_EventActivityKEY(),
                                    EventKey}, null, null, null);
                    c.moveToFirst();
                    if (c.getCount() > 0) {
                        if (c.getString(0).equalsIgnoreCase("0")) {
                            deleted = false;
                        } else
                            deleted = true;
                    } else
                        deleted = false;
                    c.close();
                } else if (AC.getType().equalsIgnoreCase("PN")) {
                    Cursor c = db.query("Presentation_Favorite",
                            new String[]{"Presentation_Is_Deleted_"},
                            "Presentation_Key = ? and Event_Key = ?",
                            new String[]{AC.getEAC_EventActivityKEY(),
                                    EventKey}, null, null, null);
                    c.moveToFirst();
                    if (c.getCount() > 0) {
                        if (c.getString(0).equalsIgnoreCase("0")) {
                            deleted = false;
                        } else
                            deleted = true;
                    } else
                        deleted = false;
                    c.close();
                }
            } catch (Exception e) {

            }

            long i = 0;
            try {
                if (AC.getType().equalsIgnoreCase("AG")) {
                    ContentValues cv = new ContentValues();
                    cv.put("Agenda_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Event_Key", EventKey);
                    // For example, a stored Agenda_Is_Deleted_ of "0" gives deleted = false, so
                    // "1" is written and the removal branch below runs. A stored "1" gives "0" and
                    // the add branch runs.
                    if (deleted)
                        cv.put("Agenda_Is_Deleted_", "0");
                    else
                        cv.put("Agenda_Is_Deleted_", "1");
                    cv.put("Agenda_Sync_Flag", "1");
                    i = db.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ",
                            new String[]{EventKey, AC.getEAC_EventActivityKEY()});
                } else if (AC.getType().equalsIgnoreCase("PN")) {
                    ContentValues cv = new ContentValues();
                    cv.put("Presentation_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Event_Key", EventKey);
                    if (deleted)
                        cv.put("Presentation_Is_Deleted_", "0");
                    else
                        cv.put("Presentation_Is_Deleted_", "1");
                    cv.put("Presentation_Sync_Flag", "1");
                    i = db.update("Presentation_Favorite", cv, "Event_Key = ? AND Presentation_Key = ? ",
                            new String[]{EventKey, AC.getEAC_EventActivityKEY()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // i is the number of rows updated. At 0 (no row, or the update threw) the list, the
            // toast and the server all stay unchanged.
            if (i > 0) {
                if (!deleted) {

                    // synchronize the removed bookmark
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        //do sync operation here
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            // For a removal, the server is told with DeleteFlag true, but only
                            // when the client is registered and a network is available. Otherwise
                            // the row keeps sync flag "1", which the sync helpers can pick up
                            // later.
                            syncSchedule(true, AC);
                        }
                    }

                    // The fallback text joins the removed-favorite string resource with the
                    // "MyCalender" menu name. A configured text may instead contain {MENU_NAME},
                    // which the next line replaces.
                    String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
                            getResources().getString(R.string.removedfavorite) +" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    // This is the same item-and-header removal as in the long-press handler; see
                    // the worked example there. The break after removal keeps the for-each
                    // iterator from failing.
                    try {
                        int index = 0;
                        for (Object object : SessionList) {
                            if (object instanceof ActivitiesClass) {
                                ActivitiesClass acr = (ActivitiesClass) object;
                                if (acr.getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    if (SessionList.size() > (index + 1)) {
                                        if (SessionList.get(index + 1) instanceof ActivitiesClass) {
                                            SessionList.remove(index);
                                        } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                            SessionList.remove(index);
                                            SessionList.remove(index - 1);
                                        } else {
                                            SessionList.remove(index);
                                        }
                                    } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                        SessionList.remove(index);
                                        SessionList.remove(index - 1);
                                    } else {
                                        SessionList.remove(index);
                                    }
                                    break;
                                }
                            }
                            index++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {

                    // synchronize the added bookmark with the server
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        //do sync operation here
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }
                    }

                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                            getResources().getString(R.string.addedfavorite) + " "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                    // A re-added item stays in the list; only its flag changes so the adapter can
                    // show it as added.
                    AC.setAddedToMySchedule(true);

                    mAdapter.notifyDataSetChanged();

                }
            }
            // The event-id cursor is closed only inside the flag branch, because that is the only
            // place it is opened; the database itself is closed on both paths.
            eventIdCur.close();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds an activity favorite once the reminder choice is known. It logs an analytics event,
     * chooses the date text to store, converts the UTC start and end to milliseconds, and then
     * does one of two things. If a row with an event id already exists, it deletes that calendar
     * event when reminders are on, sets the id to "0", and syncs. Otherwise it creates a calendar
     * event and, when MinutesReminder is non-zero, a reminder, then replaces the Activity_Favorite
     * row.
     */
    public void ReminderAfterAccept(ActivitiesClass AC, boolean isReminderSet) {

        try {
            // The date is sent to analytics as MM/dd/yyyy. An analytics failure is only printed,
            // so the favorite is still saved.
            String dateFormate = "";
            if(AC.getEAC_Date().contains("-")){
                dateFormate = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");
            }else{
                dateFormate = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
            }
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                    getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), dateFormate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String activityDate = AC.getEAC_Date();
        long milleSeconds = 0;

        String tzString="";

        // reuse the stored date string of a favorite that falls on the same day
        Cursor dateCur = null;
        // Looks for a favorite already stored for this event on the same calendar day. On a match,
        // activityDate becomes that stored raw string, so favorites on the same day are saved with
        // the same date text. Without a match, the item's own raw date is used.
        try {
            boolean isDateFound = false;
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            SQLiteDatabase db = DatabaseManager.getInstance()
                    .openDatabase();
            Cursor cur = db.query("Activity_Favorite",
                    new String[]{"Activity_Date"},
                    "Event_Key = ?", new String[]{EventKey},
                    null, null, null);
            dateCur = cur;
            cur.moveToFirst();

            String dateDisplay2 = "";
            if (cur.getCount() > 0) {
                // activityDate is normalised to "MMMM dd, yyyy" in Locale.US so that it can be
                // compared with the stored dates, which are formatted the same way in the loop
                // below.
                if(activityDate.contains("-")){
                    tzString = "-";
                }else if(activityDate.contains("+")){
                    tzString = "+";
                }
                if(tzString.equals("-")){
                    int s2 = activityDate.indexOf("(");
                    // When the string has no "(", s2 stays -1, so the substring starts at index 0.
                    // For example, "1520000000000-0500" has its last "-" at index 13 and yields
                    // the digits 1520000000000 as milliseconds.
                    if(s2==-1){
                        s2 = activityDate.indexOf("(-");
                    }
                    int f2 = activityDate.lastIndexOf("-");
                    milleSeconds = Long.valueOf(activityDate.substring(s2 + 1, f2));
                    activityDate = formatter.format(new Date(milleSeconds));
                }else if(tzString.equals("+")){

                    int s2 = activityDate.indexOf("(");
                    // For a "+" value the number runs from just after "(" up to the first "+". For
                    // example, "(1520000000000+0100)" yields 1520000000000.
                    int f2 = activityDate.indexOf("+");
                    milleSeconds = Long.valueOf(activityDate.substring(s2 + 1, f2));
                    activityDate = formatter.format(new Date(milleSeconds));
                }
            } else {
                // With no stored favorites there is nothing to match against, so the item's raw
                // date string is kept as is.
                activityDate = AC.getEAC_Date();
            }

            for (int k = 0; k < cur.getCount(); k++) {

                //format & match date
                String activity_Date = cur.getString(0);
                tzString = "";
                if(activity_Date.contains("-")){
                    tzString = "-";
                }else if(activity_Date.contains("+")){
                    tzString = "+";
                }
                if(tzString.equals("-")){
                    int s = activity_Date.indexOf("(");
                    if(s==-1){
                        s = activity_Date.indexOf("(-");
                    }
                    int f = activity_Date.lastIndexOf("-");
                    milleSeconds = Long.valueOf(activity_Date.substring(s + 1, f));
                    dateDisplay2 = formatter.format(new Date(milleSeconds));
                }else if(tzString.equals("+")){
                    int s = activity_Date.indexOf("(");
                    int f = activity_Date.indexOf("+");
                    milleSeconds = Long.valueOf(activity_Date.substring(s + 1, f));
                    dateDisplay2 = formatter.format(new Date(milleSeconds));
                }else{
                    // A stored date with neither "-" nor "+" is treated as a bare millisecond
                    // count and parsed whole.
                    milleSeconds = Long.valueOf(activity_Date);
                    dateDisplay2  = formatter.format(new Date(milleSeconds));
                }

                if (activityDate.equals(dateDisplay2)) {
                    activityDate = cur.getString(0);
                    isDateFound = true;
                    break;
                }

                cur.moveToNext();

            }

            // activityDate was reformatted above for matching, so when nothing matches it has to
            // be reset to the raw date string before it is stored.
            if (!isDateFound) {
                activityDate = AC.getEAC_Date();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // dateCur points to the cursor so that finally can close it even when parsing throws
            // partway through the loop.
            if (dateCur != null) {
                dateCur.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        try {
            //prepare add to schedule
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = df.parse(AC.getStartDateTimeUTC());
            Calendar calen = Calendar.getInstance();
            calen.setTime(date);

            int year = calen.get(Calendar.YEAR);
            int month = calen.get(Calendar.MONTH);
            int day = calen.get(Calendar.DAY_OF_MONTH);
            int hour = calen.get(Calendar.HOUR_OF_DAY);
            int minute = calen.get(Calendar.MINUTE);


            Calendar startCal = Calendar.getInstance(TimeZone
                    .getTimeZone("UTC"));
            startCal.set(year, month, day, hour, minute);// int year, int month,int day, int hourOfDay, int minute
            long startMillis = startCal.getTimeInMillis();


            // The end time goes through the same steps as the start; endMillis becomes DTEND of
            // the new calendar event.
            Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            String endS = AC.getEndDateTimeUTC();
            Date date1 = df.parse(endS);
            Calendar end = Calendar.getInstance();
            end.setTime(date1);

            year = end.get(Calendar.YEAR);
            month = end.get(Calendar.MONTH);
            day = end.get(Calendar.DAY_OF_MONTH);
            hour = end.get(Calendar.HOUR_OF_DAY);
            minute = end.get(Calendar.MINUTE);


            endCal.set(year, month, day, hour, minute);

            long endMillis = endCal.getTimeInMillis();

            SQLiteDatabase db = DatabaseManager.getInstance()
                    .openDatabase();
            Cursor cur = db.query("Activity_Favorite",
                    new String[]{"Activity_EventId"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{AC.getEAC_EventActivityKEY(), EventKey},
                    null, null, null);
            cur.moveToFirst();
            String eventId = null;
            if (cur.getCount() > 0) {
                eventId = cur.getString(0);
            }

            // A non-null event id means a favorite row already exists with a calendar link. When
            // reminders are allowed, the event it points to is deleted. The id is then set to "0",
            // and the row is reported as added without a new calendar event or reminder being
            // created on this path.
            if (eventId != null) {
                if (isReminderSet) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        String calendarEvent_URL = null;
                        calendarEvent_URL = returnCalenderEventUri();
                        Uri eventUri = ContentUris.withAppendedId(
                                Uri.parse(calendarEvent_URL),
                                Long.parseLong(cur.getString(0)));

                        getActivity().getContentResolver().delete(eventUri,
                                null, null);
                    } else {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI,
                                Long.parseLong(cur.getString(0)));
                        getActivity().getContentResolver()
                                .delete(deleteUri, null, null);
                    }
                }

                ContentValues cv = new ContentValues();
                cv.put("Activity_EventId", "0");
                long i = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                // i counts the updated rows, so the sync, the toast and the flag change happen
                // only when the row was found.
                if (i > 0) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        //do sync operation here
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }
                    }

                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                            getResources().getString(R.string.addedfavorite) + " "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    AC.setAddedToMySchedule(true);
                    mAdapter.notifyDataSetChanged();
                }
                cur.close();
            } else {
                cur.close();
                // The event is written to calendar id 1. On API versions 8 to 13, raw provider
                // column names are used with the URI from returnCalenderEventUri. From Ice Cream
                // Sandwich on, CalendarContract columns are used with the UTC time zone ID.
                // HAS_ALARM is set only when MinutesReminder is non-zero. The new event id is the
                // last path segment of the URI returned by insert.
                if (isReminderSet) {
                    // create the event in the device calendar
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ContentValues con = new ContentValues();
                        con.put("calendar_id", 1);
                        con.put("title", AC.getEAC_ActivityName().trim());
                        con.put("description", AC.getEAC_ActivityName().trim());
                        con.put("eventLocation", AC.getELR_Name());
                        con.put("dtstart", startMillis);
                        con.put("dtend", endMillis);
                        con.put("allDay", 1);
                        con.put("eventStatus", 1);
                        con.put("visibility", 1);
                        if (!(MinutesReminder == 0)) {
                            con.put("hasAlarm", 1);
                        }
                        con.put("eventTimezone", TimeZone.getTimeZone("UTC")
                                .getDisplayName());

                        String calendarEvent_URL = null;
                        calendarEvent_URL = returnCalenderEventUri();

                        Uri eventUri = Uri.parse(calendarEvent_URL);
                        eventUri = getActivity().getContentResolver().insert(eventUri, con);
                        eventId = eventUri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");

                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();

                        values.put(Events.DTSTART, startMillis);
                        values.put(Events.DTEND, endMillis);

                        values.put(Events.TITLE, AC.getEAC_ActivityName().trim());
                        // The description joins the activity name, the trimmed location or an
                        // empty string when the location is null, and the name again, separated by
                        // single spaces.
                        values.put(Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + (AC.getELR_Name() != null ? AC.getELR_Name().trim() : "") + " " + AC.getEAC_ActivityName().trim());
                        values.put(Events.CALENDAR_ID, 1);
                        values.put(Events.EVENT_TIMEZONE, timeZone.getID());

                        if (!(MinutesReminder == 0)) {
                            values.put(Events.HAS_ALARM, 1);
                        }
                        Uri eventUri = cr.insert(Events.CONTENT_URI, values);
                        eventId = eventUri.getLastPathSegment();
                    }
                }

                // A reminder row is added only when calendar work is allowed and a non-zero lead
                // time was chosen. Its EVENT_ID is the id of the event just created, and its
                // METHOD is METHOD_ALERT. Any failure is only printed, so the favorite row below
                // is still written.
                if (isReminderSet) {
                    if (!(MinutesReminder == 0)) {
                        Uri remider_URL = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            remider_URL = Uri.parse(returnCalenderEventUri()
                                    + "reminders");
                        } else {
                            remider_URL = Reminders.CONTENT_URI;
                        }
                        try {
                            ContentResolver cr = getActivity().getContentResolver();
                            ArrayList<ContentValues> values = new ArrayList<>();
                            ContentValues cv = new ContentValues();
                            cv.put(Reminders.EVENT_ID, eventId);// id contains event
                            // id
                            cv.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                            cv.put(Reminders.MINUTES, MinutesReminder);

                            values.add(cv);

                            cr.bulkInsert(remider_URL, values.toArray(new ContentValues[0]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                // The row stores the chosen date text, the times and location when they are
                // non-null, and the new calendar event id. When calendar work was not allowed, the
                // id is "0", which is the value that later removals and the long-press delete
                // treat as having no calendar event.
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                cv.put("Activity_Name", AC.getEAC_ActivityName().trim());
                if (activityDate != null) {
                    cv.put("Activity_Date", activityDate);
                }

                if (AC.getELR_Name() != null) {
                    cv.put("Location", AC.getELR_Name());
                }

                if (AC.getEAC_StartTime() != null) {
                    cv.put("Activity_Stime", AC.getEAC_StartTime());
                }

                if (AC.getEAC_EndTime() != null) {
                    cv.put("Activity_Etime", AC.getEAC_EndTime());
                }

                if (isReminderSet) {
                    cv.put("Activity_EventId", eventId);
                } else {
                    cv.put("Activity_EventId", "0");
                }
                cv.put("Event_Key", EventKey);

                cv.put("Activity_imagepath", AC.getEAC_Imagepath());

                ActivityClassSingleton act_instance = ActivityClassSingleton
                        .getAct_instance(getActivity(), EventKey);
                // The two image settings are stored as the strings "true" or "false";
                // getMyScheduleList turns them back into booleans with Boolean.parseBoolean.
                cv.put("ImageFlag",
                        "" + act_instance
                                .getActivitySetting()
                                .isSAC_DisplayListImage());
                cv.put("Default_ImageFlag", ""
                        + act_instance
                        .getActivitySetting()
                        .isSAC_DisplayListDefaultImage());

                // Sync flag "1", deleted flag "0" and type "AF" mark a new active favorite that
                // still needs syncing. getMyScheduleList lists rows of type AF, PF, CF or null and
                // skips all other types.
                cv.put("Activity_Sync_Flag","1");
                cv.put("Activity_Is_Deleted_","0");

                try{
                    cv.put("Favorited_Type","AF");
                }catch (Exception e){e.printStackTrace();}
                if (AC.getPresenterlistString() != null)
                    cv.put("A_PresenterName", AC.getPresenterlistString());
                else
                    cv.put("A_PresenterName", "");
                // Any existing row for this activity and event is deleted first, so the insert
                // leaves exactly one row. A failure of that delete is ignored.
                try{
                    db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC
                            .getEAC_EventActivityKEY(), EventKey});
                }catch (Exception e){}
                long i = db.insert("Activity_Favorite", null, cv);
                // insert returns the new row id, or -1 on failure, so the success toast and the
                // sync run only when the insert succeeded.
                if (i > 0) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        //do sync operation here
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }
                    }

                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                            getResources().getString(R.string.addedfavorite) + " "+menuobject.getMenuName("MyCalender",  "My Schedule"));

                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    AC.setAddedToMySchedule(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        } finally {
            // The try block above has an empty catch, so any parse or provider error stops the add
            // without a message. This finally still closes the connection opened earlier in the
            // try block.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Builds the payload for one item and sends it to ApplicationClass.syncUrl with
     * PostScheduleAsyncTask, passing false as its third argument. Any error while starting the
     * task is ignored.
     */
    private void syncSchedule(boolean isDeleted, ActivitiesClass acClass){
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted, acClass), false).execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
        }
    }

    /**
     * Produces {"EventKey", "UserProfileKey", "Schedules": [...]}. When the sync helper reports
     * pending schedules, the array is replaced by the helper's array and the single schedule built
     * here is not added to it. On a JSONException the object built so far is still returned.
     */
    private String prepareJsonSchedule(boolean isDeleted, ActivitiesClass ac){
        JSONObject jsonObject = new JSONObject();
        JSONArray schedulesArray = new JSONArray();
        try {
            jsonObject.put("EventKey", EventKey);
            jsonObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject schedule = new JSONObject();
            schedule.put("LocalKey", ac.getEAC_EventActivityKEY());

            String activityDate = null;
            // The date is formatted as yyyy-MM-dd, and the sign found in the raw string ("-", "+"
            // or none) is passed on to NetworkCheck.
            if(ac.getEAC_Date().contains("-")){
                activityDate = NetworkCheck.getDateStringInStringFormat("-", ac.getEAC_Date(), "yyyy-MM-dd");
            }else if(ac.getEAC_Date().contains("+")){
                activityDate = NetworkCheck.getDateStringInStringFormat("+", ac.getEAC_Date(), "yyyy-MM-dd");
            }else{
                activityDate = NetworkCheck.getDateStringInStringFormat("", ac.getEAC_Date(), "yyyy-MM-dd");
            }

            schedule.put("ScheduleDate", activityDate);
            schedule.put("ScheduleEndTime", ac.getEAC_EndTime());
            try {
                schedule.put("ScheduleLocationDescription", ac.getELR_Name());
            } catch (Exception e) {
                schedule.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }
            schedule.put("ScheduleName", ac.getEAC_ActivityName());
            schedule.put("ScheduleStartTime", ac.getEAC_StartTime());
            schedule.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // DeleteFlag is true for removals and false for adds; callers pass true only from the
            // removal branches.
            schedule.put("DeleteFlag", isDeleted);

            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), EventKey) > 0) {
                schedulesArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
            } else {
                schedulesArray.put(schedule);
            }

            jsonObject.put("Schedules", schedulesArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Shows a long toast centred on the screen; every success and error message in this fragment
     * goes through here.
     */
    public void showMessage(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Gives the events URI string for pre-Ice Cream Sandwich calendar providers: the older
     * "calendar" authority up to ECLAIR_MR1, and the "com.android.calendar" authority after it. It
     * returns null from Ice Cream Sandwich on, so callers use it only in their pre-ICS branches.
     */
    public String returnCalenderEventUri() {
        int sdk = Build.VERSION.SDK_INT;
        String calendarEvent_URL = null;
        if (sdk <= Build.VERSION_CODES.ECLAIR_MR1) {
            calendarEvent_URL = "content://calendar/events";
        } else if (sdk > Build.VERSION_CODES.ECLAIR_MR1
                && sdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            calendarEvent_URL = "content://com.android.calendar/events";
        }
        return calendarEvent_URL;
    }



    /**
     * Handles activity-type items. When flag is true it works on the existing Activity_Favorite
     * row: it refuses rows of type "RF", deletes the linked calendar event when allowed, and flips
     * Activity_Is_Deleted_. A removal then updates the server and the list, and a re-add asks for
     * a reminder and goes on to ReminderAfterAccept. When flag is false it asks for a reminder
     * when allowed and then calls ReminderAfterAccept.
     */
    private void addToFavrite(Boolean flag, ActivitiesClass AC, boolean isReminderSet) {
        if (flag) {
            final SQLiteDatabase db = DatabaseManager.getInstance()
                    .openDatabase();

            Cursor eventIdCur = db
                    .query("Activity_Favorite",
                            new String[]{"Activity_EventId", "Favorited_Type"},
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{AC.getEAC_EventActivityKEY(),
                                    EventKey}, null, null, null);
            eventIdCur.moveToFirst();
            try {
                if (eventIdCur.getCount() > 0) {
                    if (eventIdCur.getString(0) != null) {
                        // Rows of type "RF" cannot be removed here. The code shows an alert, and
                        // because it returns before the normal cleanup at the end of the method,
                        // it closes the cursor and the database itself first.
                        if(eventIdCur.getString(1).equalsIgnoreCase("RF")){
                            eventIdCur.close();
                            NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                            DatabaseManager.getInstance().closeDatabase();
                            return;
                        }
                        if (isReminderSet) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                String calendarEvent_URL = null;
                                calendarEvent_URL = returnCalenderEventUri();
                                Uri eventUri = ContentUris.withAppendedId(
                                        Uri.parse(calendarEvent_URL),
                                        Long.parseLong(eventIdCur.getString(0)));

                                // Before Ice Cream Sandwich, a stored id of "0" means no event, so
                                // nothing is deleted. The Ice Cream Sandwich branch sends the
                                // delete for whatever id is stored, and any exception it throws is
                                // caught below.
                                if (eventIdCur.getString(0).equals("0")) {

                                } else {
                                    getActivity().getContentResolver().delete(
                                            eventUri, null, null);
                                }
                            } else {
                                Uri deleteUri = null;
                                deleteUri = ContentUris
                                        .withAppendedId(
                                                CalendarContract.Events.CONTENT_URI,
                                                Long.parseLong(eventIdCur
                                                        .getString(0)));
                                getActivity().getContentResolver()
                                        .delete(deleteUri, null, null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Despite its name, isFavorited is true when the row is currently marked deleted. A
            // stored "0" gives false, so "1" is written and the row is removed; a stored "1" gives
            // true, so "0" is written and the row is re-added.
            boolean isFavorited = false;

            try {
                Cursor c = db.query("Activity_Favorite",
                        new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{AC.getEAC_EventActivityKEY(),
                                EventKey}, null, null, null);
                c.moveToFirst();
                if (c.getCount() > 0) {

                    if (c.getString(0).equalsIgnoreCase("0")) {
                        isFavorited = false;
                    } else
                        isFavorited = true;
                } else
                    isFavorited = false;
                c.close();

            } catch (Exception e) {

            }


            long i = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                cv.put("Event_Key", EventKey);
                if (isFavorited)
                    cv.put("Activity_Is_Deleted_", "0");
                else
                    cv.put("Activity_Is_Deleted_", "1");
                cv.put("Activity_Sync_Flag", "1");
                i = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{EventKey, AC.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The update reports how many rows changed. For a brand-new item with no row, it
            // changes none, so nothing happens here.
            if (i > 0) {
                if (!isFavorited) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        //do sync operation here
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(true, AC);
                        }
                    }


                    String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
                            getResources().getString(R.string.removedfavorite) + " " +menuobject.getMenuName("MyCalender",  "My Schedule"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}",  menuobject.getMenuName("MyCalender", "My Schedule")));
                    AC.setAddedToMySchedule(false);

                    // This is the same item-and-header removal as in the long-press handler, and
                    // it needs the same break after the list has been changed.
                    try {
                        int index = 0;
                        for (Object object : SessionList) {
                            if (object instanceof ActivitiesClass) {
                                ActivitiesClass acr = (ActivitiesClass) object;
                                if (acr.getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    if (SessionList.size() > (index + 1)) {
                                        if (SessionList.get(index + 1) instanceof ActivitiesClass) {
                                            SessionList.remove(index);
                                        } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                            SessionList.remove(index);
                                            SessionList.remove(index - 1);
                                        } else {
                                            SessionList.remove(index);
                                        }
                                    } else if (!(SessionList.get(index - 1) instanceof ActivitiesClass)) {
                                        SessionList.remove(index);
                                        SessionList.remove(index - 1);
                                    } else {
                                        SessionList.remove(index);
                                    }
                                    break;
                                }
                            }
                            index++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mAdapter.notifyDataSetChanged();

                } else {
                    if (isReminderSet) {

                        // The item index maps to minutes: 0 gives 10, 1 gives 30, 2 gives 60, 3
                        // gives 120, and 4, "No Reminder", gives 0. For every choice the work then
                        // continues in ReminderAfterAccept.
                        final CharSequence[] item = {"10 Minutes", "30 minutes",
                                "1 hour", "2 hours",
                                "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View title = inflater.inflate(R.layout.custom_title, null);
                        TextView textView_title = (TextView) title.findViewById(R.id.txtCustomTitle);
                        textView_title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                        builder.setCustomTitle(title);
                        // ReminderAfterAccept runs only when the user picks an item. If the dialog
                        // is dismissed instead, the Activity_Is_Deleted_ value already written
                        // above stays "0", but the item's added flag and the calendar are left
                        // unchanged.
                        builder.setItems(item, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(AC, isReminderSet);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(AC, isReminderSet);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(AC, isReminderSet);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(AC, isReminderSet);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(AC, isReminderSet);
                                        break;
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(AC, isReminderSet);
                    }
                }
            }
            // These closes run before any dialog choice is made; ReminderAfterAccept later opens
            // its own connection.
            eventIdCur.close();
            DatabaseManager.getInstance().closeDatabase();

        } else if (isReminderSet) {
            // With flag false, nothing is written before the choice is made, so dismissing this
            // dialog leaves the item unsaved.
            final CharSequence[] item = {"10 Minutes", "30 minutes",
                    "1 hour", "2 hours",
                    "No Reminder"};
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View title = inflater.inflate(R.layout.custom_title, null);
            TextView textView_title = (TextView) title.findViewById(R.id.txtCustomTitle);
            textView_title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

            builder.setCustomTitle(title);
            builder.setItems(item, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(AC, isReminderSet);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(AC, isReminderSet);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(AC, isReminderSet);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(AC, isReminderSet);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(AC, isReminderSet);
                            break;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            MinutesReminder = 0;
            ReminderAfterAccept(AC, isReminderSet);
        }
    }

    /**
     * Handles the three bottom-panel buttons by view id. Export needs at least one favorite, sync
     * needs both registration and a network, and the custom-schedule button always opens a blank
     * editor.
     */
    class OnButtonClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_exportPdfSchedule:
                    // hasFav queries the database on the UI thread before the PDF is built; when
                    // it finds nothing, a toast is shown instead.
                    if(hasFav()){
                        exportPDF();
                    }else{
                        showMessage(getActivity(), "Please add session first, then export a PDF.");
                    }
                    break;

                case R.id.btn_SyncSchedule:
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                            // The confirmation dialog reuses R.layout.dialog_box, with both
                            // buttons coloured from the theme's header colour and with fixed title
                            // and message text.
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
                            Button dialog_cancel = (Button) dialog
                                    .findViewById(R.id.dialog_cancel);
                            dialog_cancel.setText("No");
                            dialog_ok.setTextColor(thm.getHeaderBackColor());
                            dialog_cancel.setTextColor(thm.getHeaderBackColor());
                            TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
                            TextView textMassage = (TextView) dialog.findViewById(R.id.message);

                            title.setText("Alert");
                            textMassage.setText("This will sync your schedule added from different devices. Do you want to sync?");

                            dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                    // The same permission rule applies as for the calendar button,
                                    // but with request code 2. onRequestPermissionsResult runs the
                                    // sync whether the permissions are granted or denied.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                android.Manifest.permission.READ_CALENDAR)
                                                == PackageManager.PERMISSION_GRANTED &&
                                                ContextCompat.checkSelfPermission(getActivity(),
                                                        Manifest.permission.WRITE_CALENDAR)
                                                        == PackageManager.PERMISSION_GRANTED) {
                                            SyncAllSchedulesManually();
                                        } else {
                                            //permission is not granted
                                            requestPermissions(
                                                    new String[]{android.Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                                    2);
                                        }
                                    } else {
                                        SyncAllSchedulesManually();
                                    }
                                }
                            });

                            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            if (!getActivity().isFinishing())
                                dialog.show();
                        } else {
                            showMessage(getActivity(), "No network available.");
                        }
                    } else {
                        showMessage(getActivity() , "Please Login first, then Sync.");
                    }

                    break;

                case R.id.btn_customSchedule:
                    //Add to My Schedule
                    Fragment fragment = new CustomScheduleActivity();
                    Bundle b = new Bundle();
                    b.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    b.putString("date", "");
                    fragment.setArguments(b);
                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                    break;

            }

        }

    }

    /**
     * If any local schedule changes are pending, they are all posted to syncUrl. Otherwise the
     * schedules are downloaded from syncOnLogInUrl with EventKey and UserProfileKey appended, and
     * the callback rebuilds the list from the database.
     */
    public void SyncAllSchedulesManually() {
        try {
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ApplicationClass.getInstance().getCurrentEventKey()) > 0) {
                new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true).execute(new String[]{ApplicationClass.syncUrl});
            } else {
                // The query string is joined onto syncOnLogInUrl as is; for event key E and
                // profile key P it appends "EventKey=E&UserProfileKey=P".
                String baseUrl = ApplicationClass.syncOnLogInUrl + "EventKey=" + ApplicationClass.getInstance().getCurrentEventKey() + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                    @Override
                    public void callCalenderOnResume() {
                        getMyScheduleList();
                    }
                }).execute(new String[]{baseUrl});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds SessionList from the local tables. It reads active Activity_Favorite rows and every
     * Agenda_Favorite row for the event, sorts them by milliseconds, and then writes each distinct
     * day as a header String followed by that day's items.
     */
    private void getMyScheduleList() {
        // The list is cleared before the queries run. If a query throws, the empty catch leaves
        // the list partly rebuilt, and the adapter is still told to redraw.
        SessionList.clear();
        ArrayList<ActivitiesClass> favorites = new ArrayList<ActivitiesClass>();

        try {
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cur = db.query("Activity_Favorite",
                    new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName", "Activity_imagepath", "ImageFlag", "Default_ImageFlag", "Favorited_Type"},
                    "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"},
                    null, null, null);
            if (cur.getCount() > 0) {
                ActivityClassSingleton AActivity = ActivityClassSingleton
                        .getAct_instance(getActivity(), EventKey);
                cur.moveToFirst();
                for (int i = 0; i < cur.getCount(); i++) {
                    String type = cur.getString(11);
                    // Only rows with a type of null, "AF", "PF" or "CF" are listed; rows of any
                    // other type, such as "RF" or "EA", are skipped.
                    if(!(type==null || type.equals("AF") || type.equals("PF") || type.equals("CF"))){
                        cur.moveToNext();
                        continue;
                    }
                    ActivitiesModel.ActivitiesList session = null;
                    // Rows other than "CF" take their details from the activity model when one
                    // exists for the stored key. Custom rows, and rows whose key has no model, use
                    // the values stored in the favorite row instead.
                    if(!"CF".equals(type)){
                        session = AActivity.getActivityModel(cur.getString(5));
                    }

                    ActivitiesClass acClass = new ActivitiesClass();
                    acClass.setType(type);
                    if (session != null) {
                        acClass.setEAC_ActivityName(session.getEAC_ActivityName());
                        acClass.setEAC_Date(session.getEAC_Date());

                        String dateStringMillisecond = null;
                        // This is the same millisecond extraction used in ReminderAfterAccept, but
                        // with the last "+" as the end. For "(1520000000000+0100)" it also yields
                        // 1520000000000.
                        if (session.getEAC_Date().contains("-")) {
                            int s2 = session.getEAC_Date().indexOf("(");
                            int f2 = session.getEAC_Date().lastIndexOf("-");
                            String dateStringMillisecond2 = session.getEAC_Date().substring(s2 + 1, f2);
                            dateStringMillisecond = dateStringMillisecond2;
                        } else if (session.getEAC_Date().contains("+")) {
                            int s2 = session.getEAC_Date().indexOf("(");
                            int f2 = session.getEAC_Date().lastIndexOf("+");
                            String dateStringMillisecond2 = session.getEAC_Date().substring(s2 + 1, f2);
                            dateStringMillisecond = dateStringMillisecond2;
                        }

                        // A date with no sign is taken to be a bare millisecond count.
                        if (dateStringMillisecond == null) {
                            acClass.setMilliseconds(Long.valueOf(session.getEAC_Date()));
                        } else {
                            acClass.setMilliseconds(Long.valueOf(dateStringMillisecond));
                        }
                        acClass.setEAC_StartTime(session.getEAC_StartTime());
                        acClass.setEAC_EndTime(session.getEAC_EndTime());
                        acClass.setELR_Name(session.getELR_Name());
                        acClass.setEAC_EventActivityKEY(session.getEAC_EventActivityKEY());
                        acClass.setCalenderAddRemoveFlag(cur.getString(6));
                        String presenters = "";
                        if (cur.getString(7) != null)
                            presenters = cur.getString(7);
                        acClass.setEAC_Imagepath(cur.getString(8));
                        acClass.setEndDateTimeUTC(session.getEndDateTimeUTC());
                        acClass.setStartDateTimeUTC(session.getStartDateTimeUTC());
                        acClass.setSAC_DisplayListImageFlag(Boolean.parseBoolean(cur.getString(9)));
                        acClass.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(cur.getString(10)));
                        acClass.setPresenterUnderFavriteActivity(presenters);
                        acClass.setAddedToMySchedule(true);
                    } else {

                        acClass.setEAC_StartTime(cur.getString(2));
                        acClass.setEAC_EndTime(cur.getString(3));
                        acClass.setEAC_ActivityName(cur.getString(0));
                        acClass.setEAC_Date(cur.getString(1));
                        acClass.setActivityLocation(cur.getString(4));
                        acClass.setEAC_EventActivityKEY(cur.getString(5));

                        String dateStringMillisecond = null;
                        if (cur.getString(1).contains("-")) {
                            int s2 = cur.getString(1).indexOf("(");
                            int f2 = cur.getString(1).lastIndexOf("-");
                            String dateStringMillisecond2 = cur.getString(1).substring(s2 + 1, f2);
                            dateStringMillisecond = dateStringMillisecond2;
                        } else if (cur.getString(1).contains("+")) {
                            int s2 = cur.getString(1).indexOf("(");
                            int f2 = cur.getString(1).lastIndexOf("+");
                            String dateStringMillisecond2 = cur.getString(1).substring(s2 + 1, f2);
                            dateStringMillisecond = dateStringMillisecond2;
                        }
                        if (dateStringMillisecond == null) {
                            acClass.setMilliseconds(Long.valueOf(cur.getString(1)));
                        } else {
                            acClass.setMilliseconds(Long.valueOf(dateStringMillisecond));
                        }
                        acClass.setCalenderAddRemoveFlag(cur.getString(6));
                        String presenters = "";
                        if (cur.getString(7) != null)
                            presenters = cur.getString(7);
                        acClass.setPresenterUnderFavriteActivity(presenters);
                        acClass.setAddedToMySchedule(true);
                    }

                    favorites.add(acClass);
                    cur.moveToNext();
                }
            }
            cur.close();


            // Agenda favorites are read whatever their Agenda_Is_Deleted_ value is. That column is
            // stored on the item as its calender flag, and the location is left empty.
            cur = db.query("Agenda_Favorite",
                    new String[]{"Agenda_Key", "Agenda_Name", "Agenda_Time_Start", "Agenda_Time_End", "Event_Key", "Cal_Id", "Agenda_EventId", "Agenda_Date", "Agenda_Sync_Flag", "Agenda_Is_Deleted_"},
                    "Event_Key = ?", new String[]{EventKey},
                    null, null, null);
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                for (int i = 0; i < cur.getCount(); i++) {

                    ActivitiesClass acClass = new ActivitiesClass();
                    acClass.setType("AG");
                    acClass.setEAC_StartTime(cur.getString(2));
                    acClass.setEAC_EndTime(cur.getString(3));
                    acClass.setEAC_Date(cur.getString(7));
                    acClass.setEAC_ActivityName(cur.getString(1));
                    acClass.setActivityLocation("");
                    acClass.setEAC_EventActivityKEY(cur.getString(0));
                    acClass.setCalenderAddRemoveFlag(cur.getString(9));

                    String dateStringMillisecond = null;
                    if (cur.getString(7).contains("-")) {
                        int s2 = cur.getString(7).indexOf("(");
                        int f2 = cur.getString(7).lastIndexOf("-");
                        String dateStringMillisecond2 = cur.getString(7).substring(s2 + 1, f2);
                        dateStringMillisecond = dateStringMillisecond2;
                    } else if (cur.getString(7).contains("+")) {
                        int s2 = cur.getString(7).indexOf("(");
                        int f2 = cur.getString(7).lastIndexOf("+");
                        String dateStringMillisecond2 = cur.getString(7).substring(s2 + 1, f2);
                        dateStringMillisecond = dateStringMillisecond2;
                    }

                    if (dateStringMillisecond == null) {
                        acClass.setMilliseconds(Long.valueOf(cur.getString(7)));
                    } else {
                        acClass.setMilliseconds(Long.valueOf(dateStringMillisecond));
                    }

                    acClass.setPresenterUnderFavriteActivity("");
                    acClass.setAddedToMySchedule(true);
                    favorites.add(acClass);
                    cur.moveToNext();
                }
            }
            cur.close();

            // The comparator sorts from largest to smallest milliseconds, and reversing the result
            // gives ascending order. For example, 300, 100, 200 sorts to 300, 200, 100 and then
            // reverses to 100, 200, 300.
            Collections.sort(favorites, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass s1, ActivitiesClass s2) {
                    return Long.valueOf(s2.getMilliseconds()).compareTo(Long.valueOf(s1.getMilliseconds()));
                }
            });

            Collections.reverse(favorites);

            // A LinkedHashSet keeps the raw date strings in first-seen order, which is ascending
            // after the sort, and drops exact duplicates.
            Set<String> sessionDistinctDate = new LinkedHashSet<String>();

            for (int i = 0; i < favorites.size(); i++) {
                sessionDistinctDate.add(favorites.get(i)
                        .getEAC_Date());
            }
            // The time ordering within each date is done by MyScheduleTabListFragment.sortTime,
            // and the list it returns replaces favorites.
            MyScheduleTabListFragment sessionSorter = new MyScheduleTabListFragment();
            favorites = sessionSorter.sortTime(favorites, sessionDistinctDate);
            ArrayList<String> dates = new ArrayList<>(sessionDistinctDate);
            //Separate the duplicate date
            ArrayList<String> sessionDates = new ArrayList<>();
            // Different raw strings can still fall on the same formatted day, for example two
            // millisecond values a few hours apart. Each date is therefore formatted and compared
            // with the dates already kept, and only the first raw string for each day is kept.
            for (String date : dates) {
                String date1 = null;
                if (date.toString().contains("-")) {
                    date1 = NetworkCheck.getDateStringInStringFormat("-", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                } else if (date.toString().contains("+")) {
                    date1 = NetworkCheck.getDateStringInStringFormat("+", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                } else {
                    date1 = NetworkCheck.getDateStringInStringFormat("", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                }

                boolean check = false;
                for (String date2 : sessionDates) {
                    String date3 = null;
                    if (date2.toString().contains("-")) {
                        date3 = NetworkCheck.getDateStringInStringFormat("-", date2.toString(),
                                "EEEE, MMMM dd, yyyy");
                    } else if (date2.toString().contains("+")) {
                        date3 = NetworkCheck.getDateStringInStringFormat("+", date2.toString(),
                                "EEEE, MMMM dd, yyyy");
                    } else {
                        date3 = NetworkCheck.getDateStringInStringFormat("", date2.toString(),
                                "EEEE, MMMM dd, yyyy");
                    }

                    if (date1.equalsIgnoreCase(date3)) {
                        check = true;
                    }
                }


                if (!check) {
                    sessionDates.add(date);
                }

            }

            // Writes each kept day's raw string as a header, followed by every favorite whose
            // formatted date equals it. For example, days d1 and d2 with items A and B on d1 and C
            // on d2 give [d1, A, B, d2, C].
            for (String date : sessionDates) {

                SessionList.add(date);

                String dateDisplay = null;
                if (date.toString().contains("-")) {
                    dateDisplay = NetworkCheck.getDateStringInStringFormat("-", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                } else if (date.toString().contains("+")) {
                    dateDisplay = NetworkCheck.getDateStringInStringFormat("+", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                } else {
                    dateDisplay = NetworkCheck.getDateStringInStringFormat("", date.toString(),
                            "EEEE, MMMM dd, yyyy");
                }

                for (ActivitiesClass session : favorites) {

                    String dateDisplay2 = null;
                    if (session.getEAC_Date().toString().contains("-")) {
                        dateDisplay2 = NetworkCheck.getDateStringInStringFormat("-", session.getEAC_Date().toString(),
                                "EEEE, MMMM dd, yyyy");
                    } else if (session.getEAC_Date().toString().contains("+")) {
                        dateDisplay2 = NetworkCheck.getDateStringInStringFormat("+", session.getEAC_Date().toString(),
                                "EEEE, MMMM dd, yyyy");
                    } else {
                        dateDisplay2 = NetworkCheck.getDateStringInStringFormat("", session.getEAC_Date().toString(),
                                "EEEE, MMMM dd, yyyy");
                    }

                    if (dateDisplay.equalsIgnoreCase(dateDisplay2)) {

                        SessionList.add(session);
                    }

                }
            }
        } catch (Exception e) {
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends every pending schedule the helper returns for the current event, with no filtering for
     * a single item. On a JSONException, the object built so far is still returned.
     */
    public String prepareSyncData(){
        JSONObject jsonObject = new JSONObject();
        JSONArray schedulesArray = new JSONArray();
        schedulesArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());

        try {
            jsonObject.put("EventKey", ApplicationClass.getInstance().getCurrentEventKey());
            jsonObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jsonObject.put("Schedules", schedulesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, builds the PDF from the current
     * SessionList, closes the dialog once genPDF returns, and then opens a share intent. Only
     * ActivityNotFoundException is caught here, and it shows a toast.
     */
    public void exportPDF(){
        final ProgressDialog mProgress = new ProgressDialog(getActivity());
        mProgress.setCancelable(false);
        mProgress.setTitle("Generating report please wait...");
        mProgress.show();
        try {
            GeneratePdfReport pdf = new GeneratePdfReport(getActivity(), SessionList, ApplicationClass.getInstance().getCurrentEventKey());
            pdf.genPDF();
            mProgress.cancel();
            Intent intent = getSendEmailIntent(getActivity(), "", "Eventpedia",
                    "See attached report", "schedule.pdf");
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(),	"Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
        }
    }

    public Intent getSendEmailIntent(Context context, String email,
                                     String subject, String content, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://" + context.getPackageName() +
                        ".provider/" + fileName));
        return intent;
    }

    /**
     * Returns true when the current event has an active Activity_Favorite row. Failing that, it
     * checks for any row of type "EA", and then any row of type "CF", whatever their delete flag.
     * Any exception returns false, and the finally block still closes the database.
     */
    public boolean hasFav(){
        boolean isAvailable = false;
        try {
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cur = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "0"}, null, null, null);
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                isAvailable = true;
            }
            cur.close();


            if (!isAvailable) {
                Cursor curAG = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "EA"}, null, null, null);
                curAG.moveToFirst();
                if (curAG.getCount() > 0) {
                    isAvailable = true;
                }
                curAG.close();
            }

            if(!isAvailable){
                Cursor curAG = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "CF"}, null, null, null);
                curAG.moveToFirst();
                if (curAG.getCount() > 0) {
                    isAvailable = true;
                }
                curAG.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return isAvailable;
    }

    /**
     * Paired with the listener attached in onCreateView or onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // This runs in pairs with the attach in onCreateView or onResume. Clearing the flag makes
        // the next onResume attach the listener again.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        keyboardListenersAttached = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the keyboard listener once more while the fragment is being destroyed, using
        // the same rootLayout reference that onCreateView stored.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }
}
