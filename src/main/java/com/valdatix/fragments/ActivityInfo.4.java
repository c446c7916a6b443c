package com.valdatix.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CommonMethodsForSyncSchedules;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class ActivityInfo extends BaseFragment {

    ImageView addto_checkin_Image;
    TextView txt_chkin;
    String isDeleteSessionCheckIn = null;
    String sessionCheckInMethod = null;
    ApplicationResource AppResource = null;
    int MinutesReminder = 0;
    MenuNameValueSingleton menuobject = null;
    ActivityClassSingleton ActModel = null;
    private String PresenterImagePathToAddInFavrite = null;

    View docview = null;

    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;


    public void sessionCheckedInCodeValidationDialog(final Context context, final String givenCode) {
        try {
            final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final Button button_accessemail = (Button) Accessdialog.findViewById(R.id.ok);
            button_accessemail.requestFocus();

            ImageView Img_cancel = (ImageView) Accessdialog.findViewById(R.id.cancel);

            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            meaasge.setHint("Enter check In code");

            TextView lbl_modlogin = (TextView) Accessdialog.findViewById(R.id.lbl_modlogin);
            lbl_modlogin.setText("");

            TextView lbl_txt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);


            lbl_txt.setText("Please Enter Check In Code");
            button_accessemail.setText("Check In");


            button_accessemail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    // The entered code is compared after trimming and ignoring case.
                    if (meaasge.getText().toString().trim().equalsIgnoreCase(givenCode)) {

                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                                @Override
                                public void onResultHandle(String result) {

                                    // A null result leaves the icon unchanged. Otherwise the icon
                                    // follows isSessionCheckedIn, which is read after the task
                                    // finishes.
                                    if (result != null) {
                                        if (isSessionCheckedIn(ActivityKey)) {

                                            addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin.setText(R.string.lbl_checked_in);

                                        } else {

                                            addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                            txt_chkin.setText(R.string.lbl_check_in);
                                        }
                                    }
                                }
                            }).execute();

                        } else {
                            noNetWorkMes();
                        }

                        // The dialog closes as soon as the request starts or the no-network
                        // message shows, not when the result arrives.
                        if (Accessdialog != null) {
                            Accessdialog.dismiss();
                        }

                    } else {
                        // A wrong code clears the field and keeps the dialog open.
                        meaasge.setText("");
                        showAlertForWrongCheckinCode(Accessdialog);
                    }

                }
            });

            Img_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });

            // context must be an Activity. Anything else throws and is swallowed by the outer
            // catch, so no dialog appears.
            if (!((Activity) context).isFinishing()) {
                Accessdialog.show();
            }
        } catch (Exception ex) {
        }
    }


    private String Eventkey = null;
    private String ActivityKey=null;

    /**
     * True only when files/<Eventkey>/ModeratorLogin.json has a "Keys" array containing
     * ActivityKey. A missing or empty file, or bad JSON, returns false.
     */
    private boolean isModeratorLoggedIn() {

        boolean flag = false;

        File rootPath = new File(getActivity().getFilesDir() + "/" + Eventkey );

        File jsonFile = new File(rootPath, "ModeratorLogin" + ".json");
        boolean exist = jsonFile.exists();

        if (exist) {
            StringBuilder stringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");

            if (stringBuilder != null && stringBuilder.length() > 0) {
                String jsonModuleString = stringBuilder.toString();
                try {
                    JSONObject jsonObject = new JSONObject(jsonModuleString);
                    JSONArray jsonArray = jsonObject.getJSONArray("Keys");
                    ArrayList<String> keysList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        keysList.add(jsonArray.get(i).toString());

                        // The search stops at the first matching key.
                        if (keysList.contains(ActivityKey)) {
                            flag = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    private void loadQAFragment(String userProfileKey) {
        Fragment questionAnswerFragment = new QuestionAnswerFragment();
        Bundle qaBundle = new Bundle();
        qaBundle.putString("UserProfileKey", userProfileKey);
        qaBundle.putString("ActivityKey", ActivityKey);
        qaBundle.putString("QuestionAccessCode", QuestionAccessCode);
        qaBundle.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        questionAnswerFragment.setArguments(qaBundle);
        mainFragmentActivity.pushFragments(questionAnswerFragment, true, true, false);
    }

    Boolean flagDelete = false;
    View view = null;
    View activityInfoView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1: {

                if ((grantResults.length > 0)) {

                    // Request 1 expects two results, and both must be granted for perm to be true.
                    // Denial still calls addToFavrite with perm false, so the favorite changes
                    // without touching the device calendar.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // view and flagDelete are the fields saved before the permission request
                        // was made.
                        addToFavrite(view, flagDelete, true);
                    } else {
                        // Permission Denied
                        addToFavrite(view, flagDelete, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;

            case 2: {

                if ((grantResults.length > 0)) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startQRActivity();
                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;

            case 4: {

                if ((grantResults.length > 0)) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        try {
                            // docview holds the view saved when the download was first requested.
                            callDocumentDownload(docview, ActivityKey);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;

            default:
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addToFavrite(final View view, final Boolean flagDelete, final Boolean perm) {

        DatabaseManager databaseManager;

        // The feed entry is posted only when adding, only when activity feeds are enabled, and
        // only when a connection is available. Any failure is ignored.
        if (flagDelete == false) {
            // for new photoshare Feature.....
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {

                    try {
                        TextView ActivityTitle = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
                        new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, ActivityTitle.getText().toString(), ApplicationClass.ClientKey, Eventkey, ActivityKey, false, PresenterImagePathToAddInFavrite);
                    } catch (Exception ex) {
                    }
                }
            }

        }

        // When flagDelete is true, the existing Activity_Favorite row is toggled. When it is
        // false, only the feed entry above is posted and the code goes straight to the reminder
        // step below.
        if (flagDelete) {

            databaseManager = DatabaseManager.getInstance();
            SQLiteDatabase db = databaseManager.openDatabase();

            final String[] columns = {"Activity_EventId"};
            final String whereClause = "Activity_Key = ? and Event_Key = ?";
            final String[] whereArgs = {ActivityKey, Eventkey};

            Cursor cursor = db.query("Activity_Favorite", columns, whereClause, whereArgs, null, null, null);
            String EventId = null;
            cursor.moveToFirst();
            try {
                if (cursor.getCount() > 0) {
                    EventId = cursor.getString(0);
                    if (EventId != null) {
                        // This deletion runs before the toggle is known. The stored calendar event
                        // is therefore removed both when the favorite is being removed and when it
                        // is being restored.
                        if (perm) {
                            // On older platforms the URI comes from returnCalenderEventUri and an
                            // id of "0" is skipped. On newer ones the event is deleted by id with
                            // no such check. A non-numeric id throws and is caught below.
                            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                Uri eventUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(EventId));

                                if(!EventId.equals("0"))
                                {
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                }
                            }
                            else
                            {
                                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }


                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stays 0 when no row matches or the stored value is null, so those cases are treated
            // as a currently active favorite.
            int deleteValue = 0;

            try {
                Cursor cursor2 = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey,
                        Eventkey}, null, null, null);

                cursor2.moveToFirst();
                int count = cursor2.getCount();

                if (count > 0) {
                    String s = cursor2.getString(0);
                    // Only "0" means not deleted; any other value counts as deleted.
                    if (s.equalsIgnoreCase("0")) {
                        deleteValue = 0;

                    } else {
                        deleteValue = 1;
                    }
                }
                cursor2.close();
            } catch (Exception ex) {
            }

            long updateStatus = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", ActivityKey);
                values.put("Event_Key", Eventkey);

                // Flips the soft-delete flag: 0 becomes 1 (removed), and anything else becomes 0
                // (restored).
                if (deleteValue == 0) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                values.put("Activity_Sync_Flag", "1");
                // This only updates and never inserts. With no matching row, updateStatus stays 0
                // and neither a message nor a reminder follows.
                updateStatus = db.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, ActivityKey});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (updateStatus > 0) {

                // deleteValue 0 means the favorite was just removed. syncSchedule(true) then sends
                // it with DeleteFlag set, but only for a registered client on Wi-Fi.
                if (deleteValue == 0) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(true);
                        }
                    }
                    // The resource text may contain {MENU_NAME}, which is replaced with the
                    // current name of the schedule menu.
                    String removeSuccessMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), removeSuccessMessage
                            .replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                    ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.grey_calendar);

                } else {

                    if (perm) {

                        // The chosen index maps to minutes: 0 is 10, 1 is 30, 2 is 60, 3 is 120
                        // and 4 is 0 (no reminder). The items and the switch cases must stay in
                        // the same order.
                        final CharSequence[] items = {"10 Minutes","30 minutes", "1 hour", "2 hours","No Reminder"};

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitle = inflater.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = (TextView) customTitle.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customTitle);

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                switch (item) {
                                    case 0:

                                        MinutesReminder = 10;

                                        ReminderAfterAccept(view, perm);

                                        break;
                                    case 1:
                                        MinutesReminder = 30;

                                        ReminderAfterAccept(view, perm);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;

                                        ReminderAfterAccept(view, perm);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;

                                        ReminderAfterAccept(view, perm);
                                        break;
                                    case 4:

                                        MinutesReminder = 0;

                                        ReminderAfterAccept(view, perm);
                                        break;

                                    default:
                                        break;
                                }

                            }
                        });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();

                    } else {

                        // Without permission no reminder is offered, and 0 minutes is used.
                        MinutesReminder = 0;

                        ReminderAfterAccept(view, perm);
                    }
                }
            }

            cursor.close();
            databaseManager.closeDatabase();

        } else if (perm) {

            // The index mapping here matches the list above: 10, 30, 60, 120, then 0.
            final CharSequence[] items = {"10 Minutes","30 minutes", "1 hour", "2 hours","No Reminder"};

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTitle = inflater.inflate(R.layout.custom_title, null);
            TextView txtCustomTitle = (TextView) customTitle.findViewById(R.id.txtCustomTitle);
            txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(customTitle);

            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    switch (item) {
                        case 0:

                            MinutesReminder = 10;

                            ReminderAfterAccept(view, perm);

                            break;
                        case 1:
                            MinutesReminder = 30;

                            ReminderAfterAccept(view, perm);
                            break;
                        case 2:
                            MinutesReminder = 60;

                            ReminderAfterAccept(view, perm);
                            break;
                        case 3:
                            MinutesReminder = 120;

                            ReminderAfterAccept(view, perm);
                            break;
                        case 4:

                            MinutesReminder = 0;

                            ReminderAfterAccept(view, perm);
                            break;

                        default:
                            break;
                    }

                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();

        } else {

            MinutesReminder = 0;

            ReminderAfterAccept(view, perm);
        }
    }

    public String prepareJsonSchedule(boolean deleteFlag) {
        JSONObject jsonObject_EventKey = new JSONObject();
        JSONArray jsonArray_parent = new JSONArray();

        try
        {
            jsonObject_EventKey.put("EventKey", Eventkey);
            jsonObject_EventKey.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject jsonObject_Child = new JSONObject();

            jsonObject_Child.put("LocalKey", ActivityKey);

            // This uses the same sign test as getDefaultStartEndTime: "-" wins over "+", and
            // neither gives an empty separator. ScheduleDate is sent as yyyy-MM-dd.
            if(ActModel.getActivityModel(ActivityKey).getEAC_Date().contains("-"))
                jsonObject_Child.put("ScheduleDate",NetworkCheck.getDateStringInStringFormat("-",ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd"));
            else if(ActModel.getActivityModel(ActivityKey).getEAC_Date().contains("+"))
                jsonObject_Child.put("ScheduleDate",NetworkCheck.getDateStringInStringFormat("+",ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd"));
            else
                jsonObject_Child.put("ScheduleDate",NetworkCheck.getDateStringInStringFormat("",ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd"));

            if(ActModel.getActivityModel(ActivityKey).getEAC_EndTime()!=null&&ActModel.getActivityModel(ActivityKey).getEAC_EndTime().trim().length()>0)
                jsonObject_Child.put("ScheduleEndTime",ActModel.getActivityModel(ActivityKey).getEAC_EndTime());
            else
                jsonObject_Child.put("ScheduleEndTime", "11:59 PM");

            try
            {
                // Only the first room is sent. No rooms, a null list or a different element type
                // all fall back to an empty description.
                String locationName = ((ActivitiesModel.ActivitiesList.ActivityRooms) ActModel.getActivityModel(ActivityKey).getRoomList().get(0)).getName();
                jsonObject_Child.put("ScheduleLocationDescription", locationName);
            }
            catch (Exception e)
            {
                jsonObject_Child.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            jsonObject_Child.put("ScheduleName", ActModel.getActivityModel(ActivityKey).getEAC_ActivityName());

            // The start time is chosen by the end-time test. When the end time is null or blank,
            // the start is also replaced, by "12:00 AM", even if a start time exists.
            if(ActModel.getActivityModel(ActivityKey).getEAC_EndTime()!=null&&ActModel.getActivityModel(ActivityKey).getEAC_EndTime().trim().length()>0)
                jsonObject_Child.put("ScheduleStartTime",ActModel.getActivityModel(ActivityKey).getEAC_StartTime());
            else
                jsonObject_Child.put("ScheduleStartTime", "12:00 AM");

            jsonObject_Child.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));

            jsonObject_Child.put("DeleteFlag", deleteFlag);

            // When other schedules are waiting to sync, the stored array is sent instead, and this
            // activity's entry is not added to it.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jsonArray_parent = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jsonArray_parent.put(jsonObject_Child);
            }

            jsonObject_EventKey.put("Schedules", jsonArray_parent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the object is returned with whatever fields were set before the
        // failure.
        return jsonObject_EventKey.toString();
    }

    /**
     * Errors while building or starting the post are ignored, so nothing reports a failed sync
     * here.
     */
    public void syncSchedule(boolean deleteFlag) {
        try {
            PostScheduleAsyncTask postAsynk = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag), false);
            postAsynk.execute(ApplicationClass.syncUrl);
        } catch (Exception exception) {
        }
    }

    /**
     * Returns epoch millis for docDate at 00:00 when time is true, or at 23:59 when it is false,
     * in the device time zone. Returns 0 if the date cannot be converted or parsed.
     */
    public long getDefaultStartEndTime(boolean time, String docDate) {

        long newDateTime = 0;


        try {


            // "-" is tested before "+", so a date containing both is handled as "-". A date with
            // neither passes an empty separator.
            if(docDate.contains("-"))
                docDate = NetworkCheck.getDateStringInStringFormat("-",docDate, "yyyy-MM-dd");
            else if(docDate.contains("+"))
                docDate = NetworkCheck.getDateStringInStringFormat("+",docDate, "yyyy-MM-dd");
            else
                docDate = NetworkCheck.getDateStringInStringFormat("",docDate, "yyyy-MM-dd");


            Calendar calendar = Calendar.getInstance();
            TimeZone tz = calendar.getTimeZone();
            int tzOffset = tz.getRawOffset();

            SimpleDateFormat toString = new SimpleDateFormat("yyyy-MM-dd");
            toString.setTimeZone(tz);

            Date date = toString.parse(docDate);
            // cDate is the parsed local midnight shifted by the zone's raw offset, and the year,
            // month and day are read from cDate. In UTC+2 the shift is +7,200,000 ms, so 00:00
            // becomes 02:00 of the same day.
            Date cDate = new Date(date.getTime() + tzOffset);
            calendar.setTime(cDate);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            hour = 0;
            minute = 0;

            if (time == true) {
                hour = 0;
                minute = 0;
            } else {
                hour = 23;
                minute = 59;
            }
            // During daylight time one hour is added. The start becomes 01:00, and the end becomes
            // hour 24, which the lenient Calendar rolls to 00:59 of the next day.
            if (tz.inDaylightTime(cDate)) {
                hour = hour + 1;
            }

            // set() keeps the seconds and milliseconds of the current moment, so the result does
            // not fall on a whole minute.
            Calendar resultCal = Calendar.getInstance();
            resultCal.set(year, month, day, hour, minute);
            newDateTime = resultCal.getTimeInMillis();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newDateTime;
    }
}
