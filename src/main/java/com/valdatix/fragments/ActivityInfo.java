/*
 * Shows one event activity's profile and lets the user act on it. onCreateView reads the activity
 * key and navigation flags from the arguments, then calls loadUiWithData to fill every section
 * from ActivityClassSingleton and from JSON files under the event folder. It then wires the notes,
 * like, comment, register, poll, favorite, check-in and Q&A buttons. Server calls run in
 * GetDataFromServerTask, PostDataToServerTask and SessionCheckedIntask, whose callbacks repaint
 * icons, and sign-in detours come back through onActivityResult by request code. Favorites live in
 * the Activity_Favorite table and, with calendar permission, also in the device calendar through
 * addToFavrite and ReminderAfterAccept.
 */
package com.valdatix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.models.ActivityRegisterCount;
import com.valdatix.moduleabstract.AbstractProfileActivity;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.TouchImageViewActivity;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.polls.PollQuestion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.NotesModel;
import com.valdatix.models.QuestionsSettingClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.polls.PollType;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.models.ActivityLike;
import com.valdatix.ndia2018.ScanActivity;
import java.io.FileOutputStream;
import java.util.List;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.WindowManager;
import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import utils.CommonMethodsForSyncSchedules;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import com.valdatix.models.ActivityRegUnRegPostClass;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import utils.ListCountSingleton;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.ActivityPresentersModel;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.PresentersModel;
import com.valdatix.ndia2018.SurveyTypes;
import com.valdatix.ndia2018.TrackDateWiseWithActivityListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import utils.CustomFont;
import android.os.AsyncTask;
import android.provider.Settings;
import com.valdatix.polls.PollAnswerActivity;
import com.valdatix.polls.PollingActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import utils.ApplicationSettingClass;
import utils.FileUtils;

/**
 * Screen showing one activity's details. It handles check-in by scan, direct post or code,
 * registration counts, likes and comments, and links out to presenters, abstracts and room maps.
 *
 * Detail screen for one activity. It reads the activity key, flags and filter from its arguments
 * and builds the legend icons plus the notes, likes, comments, registration, poll, favorite,
 * check-in and Q&A buttons. isOnlyNoteButton stays true only while no button other than notes
 * becomes visible.
 *
 * Shows one activity, identified by ActivityKey within Eventkey, with likes, comments, survey, QR
 * scan and moderator access. Per-event state is kept as JSON files under the app's files
 * directory.
 *
 * Fragment that records an activity in the Activity_Favorite table and can mirror it as an event
 * in the device calendar.
 *
 * Shows one activity's details and handles checking the user in to that session or out of it. It
 * supports direct, QR-scan and code-entry check-in.
 *
 * Fragment that fills one activity's profile screen from ActivityClassSingleton data and files in
 * the event folder. It shows rating, survey, image, date and time, location, tracks, summary,
 * details, notes, documents, presentations, presenters, abstracts and additional info. Each
 * section's visibility follows the activity settings and whether the activity has data for it.
 */
@SuppressWarnings("deprecation")
public class ActivityInfo extends BaseFragment{

    /**
     * Set in loadUiWithData from the activity model. ReminderAfterAccept and
     * ReminderAfterAcceptUpdate parse both with the pattern yyyy-MM-dd HH:mm:ss. A value in any
     * other shape makes those methods fall into their catch blocks, and then neither a calendar
     * event nor a favorite row is written.
     */
    String EndDateTimeUTC;
    String StartDateTimeUTC;
    /**
     * Root view inflated in onCreateView. Nearly every helper looks up its widgets through it, so
     * those helpers must run only after onCreateView has assigned it.
     */
    View activityInfoView;
    /**
     * The view passed to the favorite button's click. It is kept here so
     * onRequestPermissionsResult can hand it to addToFavrite once the calendar permission request
     * returns.
     */
    View view;
    LayoutInflater inflater;
    /**
     * Holds the row of legend icons built in onCreateView; it is hidden when no legend image could
     * be decoded.
     */
    LinearLayout llContainer;
    ArrayList<Bitmap> imageArray;

    /**
     * Check-in icon and label, assigned in onCreateView before the check-in switch runs.
     * isSessionCheckedIn repaints both, so calling it before that assignment would throw a
     * NullPointerException.
     */
    ImageView addto_checkin_Image;
    TextView txt_chkin;
    LinearLayout sponsor_banner;

    /**
     * Last value read from the scanner result under SCAN_RESULT. After an optional Session: or
     * session: prefix is cut off, it becomes the activity key sent in the check-in post.
     */
    String dataStr;
    /**
     * Check-in code from the activity model. sessionCheckedInCodeValidationDialog compares the
     * typed code with it after trimming and ignoring case.
     */
    String CheckedInCode = null;
    /**
     * Check-in mode copied from the DisplayCheckIn setting ("1", "2" or "3") just before a post.
     * buildSessionCheckedInPostData sends it as CheckInMethod.
     */
    String sessionCheckInMethod = null;
    /**
     * Sent as IsDeleted in the check-in post. checkedInSession sets "0", and the
     * already-checked-in paths set "1" before offering the uncheck dialog. The value stays until
     * one of these paths runs again, so every later post reuses it.
     */
    String isDeleteSessionCheckIn = null;
    /**
     * Profile page heading from the settings. It is also passed to the note editor as
     * PROFILE_TYPE, so it is null there when no heading is configured.
     */
    String headerLabel = null;
    /**
     * Filled by PollQuestionAsyncTask on its background thread and read in its onPostExecute on
     * the main thread.
     */
    ArrayList<PollQuestion> pollquestion = null;
    String Name_for_google_analytics = "";
    /**
     * Shared progress dialog that PollQuestionAsyncTask shows in onPreExecute and dismisses in
     * onPostExecute.
     */
    ProgressDialog pd = null;
    ApplicationResource AppResource = null;
    /**
     * Copied from the activity settings in loadUiWithData. The poll button appears only when this
     * is true and PollShowMapping.json maps a poll to this activity.
     */
    boolean SAC_DisplayPoll = false;
    /**
     * Text that replaces the survey label once every mapped survey has a stored response on this
     * device.
     */
    String SAC_SurveyCompletionLabel = null;
    boolean isActivtyList = false;
    /**
     * Reminder lead time in minutes chosen in the reminder dialog: 10, 30, 60, 120, or 0 for none.
     * ReminderAfterAccept adds an alarm flag and a reminder row only when it is not 0.
     */
    int MinutesReminder = 0;
    /**
     * Navigation flag from the arguments. backToBackScreen treats "2" as a request to leave for a
     * menu when the user has no favorites left; null always pops this fragment.
     */
    String flag = "";
    boolean isMySession = false;
    /**
     * True when the screen was opened from the map. backToBackScreen then marks MAP as the return
     * target and skips the menu redirect.
     */
    boolean ComeFromMap = false;
    Theme thm = null;
	// Add Image Path of ACTIVITY_INFO
    String ImagePath = "";
    /**
     * String forms ("true" or "false") of the list image settings, written as Default_ImageFlag
     * and ImageFlag into each new favorite row.
     */
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    /**
     * Each block in onCreateView that shows a button other than notes sets this to false. If it is
     * still true at the end, the button bar is narrowed to half the window width and centred.
     */
    boolean isOnlyNoteButton = true;
    /**
     * Analytics singleton. Every call through it sits in its own try, so a reporting failure never
     * stops the main action.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "";
    /**
     * Activity date as MM/dd/yyyy, followed by a space and the start time when one exists. It is
     * the date argument of every analytics event sent from this screen.
     */
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Menu type whose item count backToBackScreen reads to choose between the activities menu and
     * the main menu.
     */
    String MenuTypeName = "ActivityTypeList";
    /**
     * Filter key from the arguments. When it is set, getActivityFavoritekeyList counts only
     * favorites whose activity carries the same filter key.
     */
    String DataFilterKey = null;
    /**
     * These WebViews are created only for sections that have content. pauseWebview and
     * resumeWebview null-check each one before forwarding the lifecycle call.
     */
    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    /**
     * Favorite setting read in loadUiWithData. When it is false the calendar button stays hidden,
     * though its click listener is still attached.
     */
    boolean DisplayFavoriteButton = false;
    /**
     * Document row last tapped. It is kept so that the storage permission result (request 4) can
     * open the same document.
     */
    View docview = null;
    /**
     * Mirror of the server's registration state. It chooses the dialog text and whether the next
     * post is RG or UNRG. A registered state with a count of 0 is shown and stored as not
     * registered.
     */
    boolean isUserRegisteredForSession = false;
    /**
     * Registration count last reported by the server. It is shown in brackets after the label when
     * above 0, for example Registered (12).
     */
    int TotalActionCount = 0;
    /**
     * Key of the session that isRegirationConflictForSession found overlapping. The conflict alert
     * uses it to name that session.
     */
    String ActivityKeyForConflict = null;
    boolean DisplayRotatingSponsorBanner = false;
    /**
     * Whether the user has liked this activity, as last read from SessionLike.json.
     * onLikeIconClicked sends an unlike when it is true.
     */
    boolean isUserLiked=false;
    NetworkCheck networkCheck = new NetworkCheck();
    /**
     * Total like count from the last server reply. The like label opens the list of likers only
     * while it is above 0.
     */
    int count = 0;
    /**
     * True when the favorite button found an existing row, so addToFavrite toggles that row
     * instead of adding one. It is kept for the permission callback.
     */
    Boolean flagDelete = false;
    /**
     * PreviousRating is the rating last stored or sent, and isChanged says it is above 0. Together
     * they let a second tap on the same star count clear the rating.
     */
    float PreviousRating = 0.0F;
    boolean isChanged = false;
    /**
     * Moderator access code of the activity. authenticateModerator compares input against it, and
     * loadQAFragment passes it on.
     */
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;

    /**
     * Pauses each created WebView so its page stops work while the fragment is hidden. onPause
     * calls this before the superclass.
     */
    public void pauseWebview() {
        if (SummaryTextView != null) {
            SummaryTextView.onPause();
        }
        if (DetailTextView != null) {
            DetailTextView.onPause();
        }
        if (NotesTextView != null) {
            NotesTextView.onPause();
        }
        if (AAI_Summary != null) {
            AAI_Summary.onPause();
        }
        if (AAI_DetailInfo != null) {
            AAI_DetailInfo.onPause();
        }
        if (AAI_Notes != null) {
            AAI_Notes.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebViews that onPause paused, once the fragment is visible again.
        resumeWebview();
    }

    public void resumeWebview() {
        if (SummaryTextView != null) {
            SummaryTextView.onResume();
        }
        if (DetailTextView != null) {
            DetailTextView.onResume();
        }
        if (NotesTextView != null) {
            NotesTextView.onResume();
        }
        if (AAI_Summary != null) {
            AAI_Summary.onResume();
        }
        if (AAI_DetailInfo != null) {
            AAI_DetailInfo.onResume();
        }
        if (AAI_Notes != null) {
            AAI_Notes.onResume();
        }
    }

    @Override
    public void onPause() {
        pauseWebview();
        super.onPause();
    }

    /**
     * Builds a flat rectangle with a corner radius of 10 pixels. Both gradient stops get the same
     * colour, so no visible gradient forms. It returns null if construction throws, and the track
     * rows then fall back to theme colours.
     */
    public GradientDrawable setGradientColors(int ColorBar) {
        GradientDrawable gradient = null;
        try {
            int color1 = ColorBar;
            int color2 = ColorBar;
            int colors[] = {color1, color2};
            gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            gradient.setShape(GradientDrawable.RECTANGLE);
            float cornerRadius = 10f;
            gradient.setCornerRadius(cornerRadius);
        } catch (Exception e) {
            return null;
        }
        return gradient;
    }

    /**
     * Shows the configured no-network title and message together in one long toast, centred on
     * screen. The built-in text is used when the resource has no value.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(getActivity(), AppResource.getValue(
                "APP.NoNetworkTitle", "Alert")
                + "\n"
                + AppResource.getValue(
                "APP.NoNetworkMessage", "No network avalible"),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Resumes flows that left for another screen, keyed by request code. 0 is the QR scanner; 220,
     * 320 and 520 are sign-in before direct, scan and code check-in; 420 comes before Q&A, 720
     * before registration, 5001 before a like and 5002 before comments. Sign-in results count only
     * when the result extra is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    // Only a non-empty scan continues. For example Session:ABC12 is cut after the
                    // first colon to ABC12, while a value without the prefix is sent unchanged.
                    dataStr = data.getStringExtra("SCAN_RESULT");
                    if (dataStr.length() > 0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            if (dataStr.startsWith("Session") || dataStr.startsWith("session")) {
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                            }

                            // The scanned key, not this screen's key, is posted. On a non-null
                            // result the icon is repainted from CheckedIn.json through
                            // isSessionCheckedIn; a null result leaves the icon as it was.
                            new SessionCheckedIntask(this.dataStr, this.Eventkey, this.isDeleteSessionCheckIn, buildSessionCheckedInPostData(this.dataStr, this.sessionCheckInMethod, this.isDeleteSessionCheckIn), new onPostResulthandler() {
                                @Override
                                public void onResultHandle(String result) {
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
                    }
                }
                break;
            case 220:
                // After sign-in the local check-in list is read first. If this activity is already
                // in it, isDeleteSessionCheckIn becomes "1" and the uncheck dialog is offered
                // instead of a new check-in.
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (isSessionCheckedIn(this.ActivityKey)) {
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            // Direct check-in posts this screen's activity key with whatever mode
                            // and delete flag were set before the sign-in detour.
                            new SessionCheckedIntask(this.ActivityKey, this.Eventkey, this.isDeleteSessionCheckIn, buildSessionCheckedInPostData(this.ActivityKey, this.sessionCheckInMethod, this.isDeleteSessionCheckIn), new onPostResulthandler() {
                                @Override
                                public void onResultHandle(String result) {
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
                    }
                }
                break;
            case 320:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (this.isSessionCheckedIn(this.ActivityKey)) {
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        // Scan mode: after sign-in the scanner opens directly, and its result
                        // arrives under request code 0.
                        startQRActivity();
                    }
                }
                break;
            case 420:
                if (data != null && data.getBooleanExtra("result", false)) {
                    // Opens Q&A after attendee sign-in, passing the stored profile key of the
                    // signed-in member.
                    String ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    loadQAFragment(ProfileKey);
                }
                break;
            case 520:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (this.isSessionCheckedIn(this.ActivityKey)) {
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        // Code mode: after sign-in the check-in code dialog opens with the
                        // activity's code.
                        this.sessionCheckedInCodeValidationDialog(getActivity(), this.CheckedInCode);
                    }
                }
                break;
            case 720:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                        // Re-reads the registration state now that the user is signed in, then
                        // opens the register or unregister prompt from the callback.
                        final String ProfileKey_getActivityReg;
                        if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                            ProfileKey_getActivityReg = "";
                        } else {
                            ProfileKey_getActivityReg = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        }

                        // The profile key is appended only when it is non-empty, so the server can
                        // report whether this user has registered. For example the URL can end in
                        // &ActivityKey=A1&UserProfileKey=P9.
                        String URL = ApplicationClass.ActivityRegistrationCount + this.Eventkey + "&ActivityKey=" + this.ActivityKey
                                + (NetworkCheck.nullCheck(ProfileKey_getActivityReg) ? "&UserProfileKey=" + ProfileKey_getActivityReg : "");
                        (new GetDataFromServerTask(getActivity(), URL, true, new DataResponseListener() {
                            @Override
                            public void getResponseData(String response) {
                                try {
                                    ActivityRegisterCount activityRegCount = null;
                                    GsonBuilder builder = new GsonBuilder();
                                    Gson gson = builder.create();
                                    activityRegCount = gson.fromJson(response, ActivityRegisterCount.class);
                                    if (activityRegCount != null) {
                                        ImageView imgRegister = (ImageView) activityInfoView.findViewById(R.id.img_reg);
                                        TextView txtRegisterCount = (TextView) activityInfoView.findViewById(R.id.txt_reg);
                                        TotalActionCount = activityRegCount.getActivityRegClass().getTotalActionCount();
                                        // When registered with a count above 0, the label shows
                                        // Registered (n) and isRegirationConflictForSession(true,
                                        // true) appends this session to SessionConflict.json
                                        // unless an overlapping entry of this user is found. When
                                        // registered with 0, the button shows as not registered.
                                        // When not registered, this user's entry is removed from
                                        // that file.
                                        if (activityRegCount.getActivityRegClass() != null && activityRegCount.getActivityRegClass().isUserActionDone()) {
                                            isUserRegisteredForSession = true;
                                            imgRegister.setImageResource(R.drawable.blue_register);

                                            if (TotalActionCount > 0) {
                                                isRegirationConflictForSession(true, true);
                                                txtRegisterCount.setText("Registered (" + TotalActionCount + ")");
                                            } else {
                                                isUserRegisteredForSession = false;
                                                imgRegister.setImageResource(R.drawable.grey_unregister);
                                                txtRegisterCount.setText("Register");
                                            }
                                        } else {
                                            isUserRegisteredForSession = false;
                                            isRegirationConflictForSession(false, true);
                                            imgRegister.setImageResource(R.drawable.grey_unregister);
                                            if (TotalActionCount > 0) {
                                                txtRegisterCount.setText("Register (" + TotalActionCount + ")");
                                            } else {
                                                txtRegisterCount.setText("Register");
                                            }
                                        }
                                        // Called inside the callback so the prompt reflects the
                                        // freshly read isUserRegisteredForSession. A null or
                                        // unparsable reply skips the prompt.
                                        registerUnregisterUserForSession();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })).execute();
                    } else {
                        showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    }
                }
                break;
            case 5001:
                if (data != null && data.getBooleanExtra("result", false)) {
                    // The like is sent only after sign-in reported success.
                    this.onLikeIconClicked();
                }
                break;
            case 5002:
                if (data != null && data.getBooleanExtra("result", false)) {
                    // Comments open only after sign-in reported success.
                    this.displayCommentList();
                }
                break;
        }
    }

    /**
     * Reads CheckedIn.json in the event folder: an object whose keys are user profile keys and
     * whose values are arrays of checked-in activity keys. It looks for ActivityKey, ignoring
     * case, and repaints the check-in icon. When parsing fails or the profile key is absent, it
     * returns false at once without repainting.
     */
    private boolean isSessionCheckedIn(String ActivityKey) {
        boolean SessionCheckedInSuccess = false;

        String Path = ApplicationClass.getInstance().getFilesDir() + "/" + Eventkey;
        File f = new File(Path, "CheckedIn.json");

        boolean check = f.exists();
        JSONObject CheckedInsessionObj = new JSONObject();
        JSONArray CheckedInsessionArray = new JSONArray();
        if (check) {
            // getStringFromJsonFile reads the file by event key and base name. A null result
            // leaves the answer false.
            StringBuilder str = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), Eventkey, "CheckedIn");
            if (str != null) {
                try {
                    CheckedInsessionObj = new JSONObject(str.toString());
                    String userProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    CheckedInsessionArray = CheckedInsessionObj.getJSONArray(userProfileKey);
                    for (int i = 0; i < CheckedInsessionArray.length(); i++) {
                        String obj = CheckedInsessionArray.get(i).toString();
                        if (obj.equalsIgnoreCase(ActivityKey)) {
                            SessionCheckedInSuccess = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        if (SessionCheckedInSuccess) {
            addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
            txt_chkin.setText(R.string.lbl_checked_in);
        } else {
            addto_checkin_Image.setImageResource(R.drawable.grey_location);
            txt_chkin.setText(R.string.lbl_check_in);
        }
        return SessionCheckedInSuccess;
    }

    /**
     * Builds the check-in post body {"EventKey":..., "Profiles":[{"ActivityKEY", "UserProfileKEY",
     * "ActivityDate", "Type":"IN", "CheckInMethod", "IsDeleted", ...}]}. ActivityDate is the
     * device's current date in yyyy-MM-dd form. Type stays IN even when IsDeleted is "1". The
     * method returns null if any put throws.
     */
    private String buildSessionCheckedInPostData(String QRdataStr, String SessionCheckedInMethod, String isDeleteSessionCheckIn) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("EventKey", this.Eventkey);
            JSONObject jsonObjCheckedIn = new JSONObject();
            jsonObjCheckedIn.put("ActivityKEY", QRdataStr);
            jsonObjCheckedIn.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jsonObjCheckedIn.put("UserProfileID", "");
            jsonObjCheckedIn.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            jsonObjCheckedIn.put("CheckInTime", "");
            jsonObjCheckedIn.put("CheckOutTime", "");
            jsonObjCheckedIn.put("Type", "IN");
            jsonObjCheckedIn.put("CheckInMethod", SessionCheckedInMethod);
            jsonObjCheckedIn.put("IsDeleted", isDeleteSessionCheckIn);
            JSONArray checkedInJson = new JSONArray();
            checkedInJson.put(jsonObjCheckedIn);
            json.put("Profiles", checkedInJson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);
    }

    /**
     * Activity data and settings for the current event, rebuilt by loadUiWithData. onCreateView
     * and the click listeners dereference it, so loadUiWithData must run first.
     */
    ActivityClassSingleton ActModel = null;

    /**
     * Opens the abstract profile for the tapped row. The key sits in the row's hidden TextView,
     * filled in loadUiWithData; an empty key does nothing.
     */
    View.OnClickListener AbstractListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView AbstractKey = (TextView) v
                    .findViewById(R.id.presenter_activity_list_activity_key);

            if (NetworkCheck.nullCheck(AbstractKey.getText().toString())) {
                Fragment fragment = new AbstractProfileActivity();

                Bundle args = new Bundle();
                args.putString("AbstractKey", AbstractKey.getText().toString());
                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }

        }

    };


    private String Eventkey = null;
    /**
     * Number of presenters in the activity, and their keys in display order. The row tags
     * Presenter0, Presenter1 and so on index into this list.
     */
    private int NO_OF_Prsenter_INFO = 0;
    private ArrayList<String> Presenter_Key_List = new ArrayList<String>();
    /**
     * Finds the tapped row's index by comparing its tag with Presenter0 up to Presenter(n-1), then
     * opens PresenterInfo with the key at that index. For tag Presenter2, the third key is used.
     */
    View.OnClickListener PresenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int count = 0; count < NO_OF_Prsenter_INFO; count++) {
                if (v.getTag().equals("Presenter" + count)) {
                    {
                        String presentKey = Presenter_Key_List.get(count);
                        Fragment fragment = new PresenterInfo();
                        Bundle args = new Bundle();
                        args.putString("PresenterKey", presentKey);
                        args.putBoolean("flag", false);
                        fragment.setArguments(args);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                        break;
                    }
                }
            }
        }
    };

    private String ActivityStartTime_EndTime = null;
    /**
     * Date, start time and end time as later written to Activity_Favorite and used for calendar
     * defaults. ActivityDate_ may be the raw date string of another stored favorite on the same
     * day; see loadUiWithData.
     */
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    /**
     * Room names joined with commas, such as Hall A, Hall B. It becomes the calendar event
     * location and the favorite row's Location.
     */
    private String ActivityLocation_ = "";
    /**
     * Presenter first name from the activity model, stored as A_PresenterName in new favorite
     * rows, or an empty string when null.
     */
    private String PresenterNameToAddInFavrite = null;
    /**
     * Image path handed to the activity feed when a favorite is added. It is set only when the
     * activity has an image and the profile image is shown.
     */
    private String PresenterImagePathToAddInFavrite = null;
    private String SMA_SurveyMappingKEY = null;
    private String SMA_ClientSurveyKEY = null;
    /**
     * Date string and the start and end time joined as 9:00 AM - 10:00 AM, passed to the note
     * editor.
     */
    private String ActivityFormatedDate = null;
    private String SubjectName = null;
    private String ActivityKey = null;

    /**
     * Opens the room map for the tapped location row. The map and coordinate keys come from that
     * row's hidden TextViews. Before the push, the application's image id is set to -1 and
     * flagUserComeFrom to ACTIVITY_INFO. Rows without a map key never get this listener.
     */
    View.OnClickListener OnRoomClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                ((ApplicationClass) getActivity().getApplication())
                        .setImgId(-1);
                TextView MapKey = (TextView) v.findViewById(R.id.mapkey);
                TextView CoordinateList = (TextView) v.findViewById(R.id.cordkey);
                String coordinate = CoordinateList.getText().toString();
                String mapKey = MapKey.getText().toString();
                if (NetworkCheck.nullCheck(mapKey)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MapKey", mapKey);
                    bundle.putString("CoordKey", coordinate);
                    bundle.putString("ActivityKey", ActivityKey);
                    bundle.putString("displayName", SubjectName);
                    Fragment frg = new TouchImageViewActivity();
                    frg.setArguments(bundle);

                    ApplicationClass app = (ApplicationClass) getActivity().getApplication();
                    app.flagUserComeFrom = "ACTIVITY_INFO";

                    mainFragmentActivity.pushFragments(frg, true, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent. Eventkey is read next because loadUiWithData builds ActModel
		// for that event.
		activityInfoView = inflater.inflate(R.layout.activity_info, null);
		sponsor_banner = (LinearLayout) getActivity().findViewById(
				R.id.sponsor_banner);
		AppResource = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());
		pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		
		// Arguments are required: getArguments() must be non-null, and ActivityKey selects the
		// activity within the event.
		ActivityKey = getArguments().getString("ActivityKey");
		ComeFromMap = getArguments().getBoolean("ComeFromMap");
		isActivtyList = getArguments().getBoolean("isActivtyList");
		flag = getArguments().getString("flag");
		DataFilterKey = getArguments().getString("DataFilterKey");
		// isMySession keeps its default of false unless the caller passes it.
		if (getArguments().containsKey("isMySession"))
			isMySession = getArguments().getBoolean("isMySession");

		// Theme colours for this event, used below and by every dialog of this screen.
		thm = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				Eventkey);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

		((LinearLayout) activityInfoView.findViewById(R.id.inner_content))
				.setBackgroundColor(thm.getPageBackColor());
		LinearLayout ll_fav_note = (LinearLayout) activityInfoView
				.findViewById(R.id.ll_fav_note);
		((TextView) activityInfoView.findViewById(R.id.Eac_Activity_name))
				.setTextColor(thm.getItemHeaderForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_Summery_textview))
				.setTextColor(thm.getPageForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_detail_textview))
				.setTextColor(thm.getPageForeColor());
		((TextView) activityInfoView
				.findViewById(R.id.activity_Notes_textview))
				.setTextColor(thm.getPageForeColor());

		// From this point ActModel must be non-null. The legend loop below is skipped when there
		// is no model for ActivityKey.
		loadUiWithData(ActivityKey);
		
		// Legend icons are built only after loadUiWithData, since the loop reads ActModel.
		llContainer = (LinearLayout) activityInfoView
				.findViewById(R.id.llContainer);
		
		imageArray = new ArrayList<Bitmap>(); 
                // imageArray is list of images for all legends
		
		LayoutInflater lInflater = getActivity().getLayoutInflater();
		// Legend icons are sized from the screen width in dp, so they scale with the device.
		int deviceWidth = 0;
		
		int deviceHeight = 0;
		DisplayMetrics metrics = getActivity().getResources()
				.getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		
		// Screen width in dp, rounded, minus 20. For example, 1080 pixels at density 3.0 gives
		// (int)(360 + 0.5) - 20 = 340.
		int pixelsWidthoftheDevice= (int) (deviceWidth/metrics.density+0.5)-20;
		
		// One bitmap per legend of the activity, decoded from the app files folder with
		// backslashes turned into slashes. A missing file is skipped, so the row can hold fewer
		// icons than there are legends. When there is no model, no icons are built.
		for (int i = 0; ActModel.getActivityModel(ActivityKey) != null && i < ActModel.getActivityModel(ActivityKey).getLegends().size(); i++) {
			String path = getActivity().getApplicationContext().getFilesDir()
					.toString()
					+ "/"
					+ ActModel.getActivityModel(ActivityKey)
							.getLegends().get(i).getImagePath()
							.replace("\\", "/");
			Bitmap bitmap;
			try {
				File imageFile = new File(path);
				FileInputStream imageStream = new FileInputStream(imageFile);
				try {
					bitmap = BitmapFactory.decodeStream(imageStream);
				} finally {
					try {
						imageStream.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				imageArray.add(bitmap);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		
		
		int widthavailable=pixelsWidthoftheDevice / 40;

		LinearLayout newll = (LinearLayout) lInflater.inflate(
				R.layout.image_rd_item_cont, null); 
                
		int i = 0;
		// Icon edge in pixels: pixelsWidthoftheDevice / 13 in dp, converted to pixels, minus 4.
		// For example, 340 / 13 = 26 dp, which is 78 pixels at density 3.0, giving 74.
		int iconsize =  (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, pixelsWidthoftheDevice / 13,
				getResources().getDisplayMetrics())-4;
		 
		newll.removeAllViews(); 
		// Each bitmap gets its own square ImageView with margins of 4 pixels at the sides and 7 at
		// top and bottom, all in one inflated row.
		for ( i = 0; i < imageArray.size(); i++) {
			ImageView iv = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconsize,
					iconsize);
			lp.setMargins(4, 7, 4, 7);
			iv.setLayoutParams(lp);
			iv.setImageBitmap(imageArray.get(i));
			newll.addView(iv);
		}

		llContainer.removeAllViews();
		llContainer.addView(newll);
		// i ends equal to the number of decoded icons, so the legend area is hidden when none were
		// loaded.
		if (i > 0) {
			llContainer.setVisibility(View.VISIBLE);
		} else {
			llContainer.setVisibility(View.GONE);
		}
		
		ImageView noteTrack = (ImageView) activityInfoView
				.findViewById(R.id.noteTrack);
		// The notes icon turns blue only when ActivityNotes.json holds a note for this activity
		// and event whose text is not blank. Any read or parse failure leaves it grey.
		noteTrack.setImageResource(R.drawable.grey_notes);
		String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
		File mFile = new File(path, "ActivityNotes.json");
		if (mFile.exists()) {
			Gson gson = new GsonBuilder().create();
			NotesModel notes = null;
			try {
				notes = FileUtils.readJsonFile(gson, mFile, NotesModel.class);
			} catch (JsonSyntaxException e2) {
				e2.printStackTrace();
			} catch (JsonIOException e2) {
				e2.printStackTrace();
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			}
			try {
				for (NotesModel.Notes note : notes.notes) {
					if (note.getProfileKey().equals(ActivityKey)
							&& note.getEventKey().equals(Eventkey)) {
						if (note.getNote().trim().length() > 0)
							noteTrack.setImageResource(R.drawable.blue_notes_added);
						else
							noteTrack.setImageResource(R.drawable.grey_notes);
						break;
					}
				}
			} catch (Exception ex) {
				Log.i("", ex.getMessage());
			}
		} else {
			noteTrack.setImageResource(R.drawable.grey_notes);
		}

		// Opens NoteAddEditFragment with this activity's key, event, heading, name, date and time,
		// the file name ActivityNotes and indicator A. Email and phone are passed empty.
		noteTrack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle notesBundle = new Bundle();
				notesBundle.putString("PROFILE_KEY", ActivityKey);
				notesBundle.putString("EVENT_KEY", Eventkey);
				notesBundle.putString("PROFILE_TYPE", headerLabel);
				notesBundle.putString("FILE_NAME", "ActivityNotes");

				notesBundle.putString("SUBJECT_NAME", SubjectName);
				notesBundle.putString("ACTIVITY_FORMATED_DATE",
						ActivityFormatedDate);
				notesBundle.putString("ACTIVITY_START_TIME_END_TIME",
						ActivityStartTime_EndTime);
				notesBundle.putString("EMAIL", "");
				notesBundle.putString("PHONE", "");
				notesBundle.putString("INDICATOR", "A");
				Fragment mFragment = new NoteAddEditFragment();
				mFragment.setArguments(notesBundle);
				mainFragmentActivity.pushFragments(mFragment, true, true, false);
			}
		});

		LinearLayout layout_likes = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_likes);
		// Likes stay hidden unless the setting shows them. The first count comes from
		// setSessionLikes with the cache flag set and isLikeclicked false, so the local like list
		// is read but not toggled.
		layout_likes.setVisibility(View.GONE);
		if (ActModel != null
				&& ActModel.getActivitySetting().isDisplayLikes()) {
			isOnlyNoteButton = false;
			layout_likes.setVisibility(View.VISIBLE);
			ImageView img_like = (ImageView) activityInfoView
					.findViewById(R.id.img_like);
			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				setSessionLikes(true, false);
			}
			// When likes need authentication, a signed-in member likes at once. Otherwise the
			// sign-in screen opens with request code 5001, and the like is sent from
			// onActivityResult.
			img_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						if (ActModel.getActivitySetting()
								.isAuthenticationRequiredForLikes()) {
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								onLikeIconClicked();
							} else if (!TextUtils.isEmpty("")
									&& !writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {
								showNoAttendeeDialog();
							} else {
								Intent intent = new Intent(getActivity(),
										SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
								intent.putExtra("dialogtype", "Signin");
								intent.putExtra("from", "");
								intent.putExtra("reqestCode",
										5001);
								intent.putExtra(
										"LoginMessage",
										getActivity()
												.getApplicationContext()
												.getString(R.string.login_msg));
								startActivityForResult(intent,
										5001);
							}
						} else {
							onLikeIconClicked();
						}
					} else {
						showMessage(AppResource.getValue(
								"APP.NoNetworkTitle", "Alert")
								+ "\n"
								+ AppResource.getValue("APP.NoNetworkMessage",
										"No network avalible"));
					}
				}
			});
			TextView txt_like = (TextView) activityInfoView
					.findViewById(R.id.txt_like);
			// The label opens the list of attendees who liked, but only after a count above 0 has
			// been received and while a connection exists.
			txt_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (count > 0
							&& NetworkCheck.checkNetworkConnection(getActivity())) {
						DisplaySessionLikeAttendeesList mFragment = DisplaySessionLikeAttendeesList
								.newInstance(ActivityKey);
						mainFragmentActivity
								.pushFragments(mFragment, true, true, false);
					}
				}
			});

		}
		LinearLayout layout_comment = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_comment);
		// The comment icon is first set from the local usercomment.json. The server's
		// UserCommented flag replaces it once the count arrives.
		layout_comment.setVisibility(View.GONE);
		if (ActModel != null
				&& ActModel.getActivitySetting().isDisplayComments()) {
			isOnlyNoteButton = false;
			layout_comment.setVisibility(View.VISIBLE);
			final ImageView img_comment = (ImageView) activityInfoView
					.findViewById(R.id.img_comment);
			if (isUserCommented())
				img_comment.setImageResource(R.drawable.blue_comments);
			else
				img_comment.setImageResource(R.drawable.grey_comments);
			final TextView txt_comment = (TextView) activityInfoView
					.findViewById(R.id.txt_comment);
			// When the user is signed in, the count URL gains the member's profile key so the
			// server can report whether this user commented.
			String url = ApplicationClass.ActivityCommentCount + Eventkey
					+ "&ActivityKey=" + ActivityKey;

			if (writeRegistrationData.checkPreferencesClientRegister(
					getActivity(), ApplicationClass.ClientKey)) {
				url = ApplicationClass.ActivityCommentCount + Eventkey
						+ "&ActivityKey=" + ActivityKey + "&UserProfileKey="
						+ writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey);
			}
			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				new GetDataFromServerTask(getActivity(), url, true,
						new DataResponseListener() {

							@Override
							public void getResponseData(String response) {
								try {
									JSONObject resobj = new JSONObject(response);
									int count = resobj.getJSONObject(
											"CommentCount")
											.getInt("TotalCount");
									if (count > 0)
										txt_comment.setText("Comment" + " ("
												+ count + ")");
									else
										txt_comment.setText("Comment");

									if (resobj.getJSONObject("CommentCount")
											.getBoolean("UserCommented")) {
										img_comment
												.setImageResource(R.drawable.blue_comments);
									} else {
										img_comment
												.setImageResource(R.drawable.grey_comments);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).execute();
			}
			// When comments require authentication, they open for a signed-in member or a
			// moderator of this activity. Others are offered attendee sign-in (request 5002) or
			// the moderator code.
			layout_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						if (ActModel.getActivitySetting()
								.isAuthenticationRequiredForComments()) {
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								displayCommentList();
							} else if (isModeratorLoggedIn()) {
								displayCommentList();
							} else if (!TextUtils.isEmpty("")
									&& !writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {
								showNoAttendeeDialog();
							} else {
								showLoginOptions(
										5002,
										false, true);
							}
						} else {
							displayCommentList();
						}
					} else {
						showMessage(AppResource.getValue(
								"APP.NoNetworkTitle", "Alert")
								+ "\n"
								+ AppResource.getValue("APP.NoNetworkMessage",
										"No network avalible"));
					}
				}
			});
		}

		LinearLayout layout_reg = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_reg);
		// The registration button appears when the activity asks for it. The current count and
		// state load in the background.
		if (ActModel != null
				&& ActModel.getActivityModel(ActivityKey) != null
				&& ActModel.getActivityModel(ActivityKey)
						.isShowRegistration()) {
			layout_reg.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;
			final ImageView img_reg = (ImageView) activityInfoView
					.findViewById(R.id.img_reg);
			final TextView txt_reg = (TextView) activityInfoView
					.findViewById(R.id.txt_reg);
			if (NetworkCheck
					.checkNetworkConnection(getActivity()
							.getApplicationContext())) {
				String MemberProfileKEY = "";
				

				if (TextUtils
						.isEmpty(writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey))) {

				} else {
					MemberProfileKEY = writeRegistrationData
							.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey);
				}
				// Same URL shape as the request in onActivityResult. Here the reply only paints
				// the icon and label; no prompt follows.
				String url = ApplicationClass.ActivityRegistrationCount
						+ Eventkey + "&ActivityKey=" + ActivityKey
						+ (NetworkCheck.nullCheck(MemberProfileKEY) ? "&UserProfileKey="
								+ MemberProfileKEY
								: "");
				new GetDataFromServerTask(getActivity(), url, false,
						new DataResponseListener() {

							@Override
							public void getResponseData(String response) {
								try {
									Gson mGSON = new GsonBuilder().create();
									ActivityRegisterCount activityRegisterCount = mGSON
											.fromJson(
													response,
													ActivityRegisterCount.class);
									if (activityRegisterCount != null) {
										TotalActionCount = activityRegisterCount
												.getActivityRegClass()
												.getTotalActionCount();
										if (activityRegisterCount
												.getActivityRegClass() != null
												&& activityRegisterCount
														.getActivityRegClass()
														.isUserActionDone()) {
											isUserRegisteredForSession = true;
											img_reg.setImageResource(R.drawable.blue_register);
											if (TotalActionCount > 0) {
												isRegirationConflictForSession(
														true, true);
												txt_reg.setText("Registered"
														+ " ("
														+ TotalActionCount
														+ ")");
											} else {
												isUserRegisteredForSession = false;
												img_reg.setImageResource(R.drawable.grey_unregister);
												txt_reg.setText("Register");
											}
										} else {
											isUserRegisteredForSession = false;
											isRegirationConflictForSession(
													false, true);
											img_reg.setImageResource(R.drawable.grey_unregister);
											if (TotalActionCount > 0) {
												txt_reg.setText("Register"
														+ " ("
														+ TotalActionCount
														+ ")");
											} else {
												txt_reg.setText("Register");
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).execute();
			}
			// Signed-in members get the register or unregister prompt. Others go to sign-in with
			// request code 720, whose result re-reads the state and then prompts.
			layout_reg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (writeRegistrationData.checkPreferencesClientRegister(
							getActivity(), ApplicationClass.ClientKey)) {
						registerUnregisterUserForSession();
					} else if (!TextUtils.isEmpty("")
							&& !writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
						showNoAttendeeDialog();
					} else if (NetworkCheck
							.checkNetworkConnection(getActivity())) {
						Intent intent = new Intent(getActivity(),
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						intent.putExtra("dialogtype", "Signin");
						intent.putExtra("from", "");
						intent.putExtra("reqestCode",
								720);
						intent.putExtra(
								"LoginMessage",
								getActivity().getApplicationContext()
										.getString(R.string.login_msg));
						startActivityForResult(intent,
								720);
					} else {
						noNetWorkMes();
					}
				}
			});
		} else {
			layout_reg.setVisibility(View.GONE);
		}
		ImageView img_Poll = (ImageView) activityInfoView.findViewById(R.id.poleimage);
		TextView view_poll = (TextView) activityInfoView.findViewById(R.id.view_poll);
		RelativeLayout layout_poll = (RelativeLayout) activityInfoView
				.findViewById(R.id.layout_poll);

		// PollShowMapping.json has a Mappings array. The poll button appears when an entry's
		// SMA_MappingElementKEY equals this activity key, ignoring case, and SAC_DisplayPoll is
		// on. A missing or unreadable file leaves the button hidden, because the catch here is
		// empty.
		StringBuilder buf = null;
		try {
			buf = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,
					"PollShowMapping");
			if (NetworkCheck.nullCheck(buf.toString())) {
				JSONObject json_data = new JSONObject(buf.toString());
				JSONArray jsonArray = json_data.getJSONArray("Mappings");
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject json_data2 = jsonArray.getJSONObject(j);
					if (NetworkCheck.nullCheck(json_data2
							.getString("SMA_MappingElementKEY"))) {
						if (json_data2.getString("SMA_MappingElementKEY")
								.equalsIgnoreCase(ActivityKey)) {
							if (SAC_DisplayPoll) {
								layout_poll.setVisibility(View.VISIBLE);
								view_poll.setVisibility(View.VISIBLE);
								isOnlyNoteButton = false;
							}
							break;
						}
					}
				}
			}
		} catch (Exception e1) {
		}

		// The poll click stops with a no-network message unless both the general and the Wi-Fi
		// connection checks pass.
		layout_poll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean connect = NetworkCheck
						.checkNetworkConnection(getActivity()
								.getApplicationContext());
				
				boolean connectWifi = NetworkCheck
						.checkNetworkConnectionWithWifi(getActivity()
								.getApplicationContext());

				if (!connect) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				}
				
				
				if (!connectWifi) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				}

				// PollType gets the settings' poll label, this activity's key, a URL built from
				// PollQuestionsGroop with the activity and client keys, and FromMenu false.
				Fragment mFragment = new PollType();
				Bundle mBundle = new Bundle();
				mBundle.putString("Name",
						ActModel.getActivitySetting().getSAC_PollLabel());
				mBundle.putString("ActivityKey", ActivityKey);
				mBundle.putString("URL", ApplicationClass.PollQuestionsGroop
						+ ActivityKey
						+ "&Clientkey=" + ApplicationClass.ClientKey);
				mBundle.putBoolean("FromMenu", false);
				mFragment.setArguments(mBundle);
				MainFragmentsContainerActivity.mActivity.pushFragments(
						mFragment, true, true, true);
			}
		});

		final ImageView addto_schedule_Image = (ImageView) activityInfoView
				.findViewById(R.id.addto_schedule_Image);
		LinearLayout layout_cal = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_cal);
		// The calendar button shows only when the favorite setting is on, and only then counts
		// against isOnlyNoteButton.
		if (DisplayFavoriteButton) {
			addto_schedule_Image.setVisibility(View.VISIBLE);
			layout_cal.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;
		}
		// Toggles the favorite. An existing row that is not RF leads to addToFavrite with
		// flagDelete true, which removes or restores it. No row leads to adding. The clicked view
		// and flagDelete are stored first so the permission callback can continue.
		layout_cal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] columns = new String[] { "Activity_Key",
						"Favorited_Type" };
				
				Cursor cur = DatabaseManager
						.getInstance()
						.openDatabase()
						.query("Activity_Favorite",
								columns,
								"Activity_Key = ? and Event_Key = ?",
								new String[] { ActivityKey, Eventkey }, null,
								null, null);
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					// "RF" favorites come from a registration and cannot be removed here
					if (cur.getString(1).equalsIgnoreCase("RF")) {
						cur.close();
						DatabaseManager.getInstance().closeDatabase();
						NetworkCheck.showAlert(
								getActivity(),
								getActivity().getResources()
										.getString(
												R.string.msg_remove_reg_fav));
						return;
					} else {
						
						view = v;
						flagDelete = true;
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

							// On Android 6 and later both calendar permissions must be granted. If
							// either is missing, both are requested with code 1, which
							// onRequestPermissionsResult answers.
							if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
									&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
								addToFavrite(view,true,true);
							}else{
								String[] permissions = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
								requestPermissions(permissions,1);
							}

						}else{
							addToFavrite(view,true,true);
						}
					}
				} else {
					view = v;
					flagDelete = false;
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

						if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
							addToFavrite(view,false,true);
						}else{
							String[] permissions = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
							requestPermissions(permissions,1);
						}

					}else{
						addToFavrite(view,false,true);
					}
				}
				// The cursor and database are closed here on every path except RF, which closes
				// them before returning.
				cur.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		});

		addto_checkin_Image = (ImageView) activityInfoView
				.findViewById(R.id.addto_checkin_Image);
		txt_chkin = (TextView) activityInfoView.findViewById(R.id.txt_chkin);
		final LinearLayout layout_chkin = (LinearLayout) activityInfoView
				.findViewById(R.id.layout_chkin);

		// DisplayCheckIn "0" hides check-in. "1", "2" and "3" show it when the activity allows
		// check-in and paint it from CheckedIn.json; the three modes look the same here and differ
		// only when tapped. Any other value leaves the layout's default visibility.
		try {
			if (ActModel.getActivitySetting() != null
					&& ActModel.getActivitySetting().getDisplayCheckIn() != null) {
				switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
				case "0":
					layout_chkin.setVisibility(View.GONE);
					break;
				case "1":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;
				case "2":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;
				case "3":
					if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image
									.setImageResource(R.drawable.blue_checkedin);
							txt_chkin.setText(R.string.lbl_checked_in);
						} else {
							addto_checkin_Image
									.setImageResource(R.drawable.grey_location);
							txt_chkin.setText(R.string.lbl_check_in);
						}
					} else {
						layout_chkin.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// With notes as the only button, the bar becomes half the window width. It keeps its
		// layout height and is centred with 5-pixel side and 10-pixel top and bottom margins. For
		// example, a 1080-pixel window gives a 540-pixel bar.
		if (isOnlyNoteButton) {
			ViewGroup.LayoutParams params = ll_fav_note.getLayoutParams();

			int height = params.height;
			DisplayMetrics windowMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(windowMetrics);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					windowMetrics.widthPixels / 2, height);
			int margin=5,margin1=10;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.setMargins(margin, margin1, margin, margin1);
			ll_fav_note.setLayoutParams(layoutParams);
		}

		// If the user is not yet checked in, a confirmation leads to checkedInSession. If already
		// checked in, isDeleteSessionCheckIn becomes "1" and the mode is recorded. A signed-in
		// member then gets the uncheck dialog; others go to sign-in with 220, 320 or 520 by mode,
		// or get the no-network toast.
		layout_chkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a check-in setting the tap does nothing, which also keeps
				// checkedInSession from switching on a null mode.
				if (ActModel.getActivitySetting() == null
						|| ActModel.getActivitySetting().getDisplayCheckIn() == null)
					return;
				if (!isSessionCheckedIn(ActivityKey)) {
					showAlertForSessionCheckIn();
				} else {
					isDeleteSessionCheckIn = "1";
					switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
					case "0":

						break;
					case "1":
						sessionCheckInMethod = "1";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									220);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									220);
						} else {
							noNetWorkMes();
						}
						break;
					case "2":
						sessionCheckInMethod = "2";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									320);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									320);
						} else {
							noNetWorkMes();
						}
						break;
					case "3":
						sessionCheckInMethod = "3";
						layout_chkin.setVisibility(View.VISIBLE);
						if (writeRegistrationData
								.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) {
							if (isSessionCheckedIn(ActivityKey)) {
								isDeleteSessionCheckIn = "1";
								showAlertForSessionUncheck("You are already checked in");
							}
						} else if (!TextUtils.isEmpty("")
								&& !writeRegistrationData
										.checkPreferencesClientRegister(
												getActivity(),
												ApplicationClass.ClientKey)) {
							showNoAttendeeDialog();
						} else if (NetworkCheck
								.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							intent.putExtra("reqestCode",
									520);
							intent.putExtra(
									"LoginMessage",
									getActivity()
											.getApplicationContext()
											.getString(
													R.string.login_msg));
							startActivityForResult(intent,
									520);
						} else {
							noNetWorkMes();
						}
						break;

					default:
						break;
					}
				}
			}
		});

		// Q&A is shown when questions.json turns on the activity question feature; a missing file
		// keeps it hidden. The approval flag is stored here for loadQAFragment.
		final RelativeLayout layout_qa = (RelativeLayout) activityInfoView
				.findViewById(R.id.layout_qa);
		TextView view_qa = (TextView) activityInfoView.findViewById(R.id.view_qa);
		layout_qa.setVisibility(View.GONE);
		mFile = new File(path, "questions.json");
		if (mFile.exists()) {
			try {
				final QuestionsSettingClass QASetting = FileUtils.readJsonFile(new GsonBuilder()
						.create(), mFile, QuestionsSettingClass.class);
				if (QASetting != null && QASetting.getQuestionSetting() != null
						&& QASetting.getQuestionSetting().isActivityQuestionFeatureOn()) {
					layout_qa.setVisibility(View.VISIBLE);
					view_qa.setVisibility(View.VISIBLE);
					ApprovalRequiredForQuestionDisplay = QASetting
							.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
					// When Q&A requires authentication, members open it with their profile key and
					// moderators of this activity with an empty key. Others choose attendee
					// sign-in (request 420) or the moderator code.
					layout_qa.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NetworkCheck
									.checkNetworkConnection(getActivity())) {
								if (QASetting.getQuestionSetting()
										.isAuthenticationRequired()) {
									if (writeRegistrationData
											.checkPreferencesClientRegister(
													getActivity(),
													ApplicationClass.ClientKey)) {

										loadQAFragment(writeRegistrationData
												.checkPreferencesClientRegisterGetMemberProfileKEY(
														getActivity(),
														ApplicationClass.ClientKey));
									} else if (isModeratorLoggedIn()) {
										loadQAFragment("");
									} else if (!TextUtils.isEmpty("")
											&& !writeRegistrationData
													.checkPreferencesClientRegister(
															getActivity(),
															ApplicationClass.ClientKey)) {
										showNoAttendeeDialog();
									} else {
										showLoginOptions(
												420,
												false, false);
									}
								} else {
									loadQAFragment("");
								}
							} else {
								noNetWorkMes();
							}
						}
					});
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return activityInfoView;
	} 

    /**
     * Opens the comment list for this activity, titled with its name.
     */
    public void displayCommentList() {
        DisplayAddCommentListFragment mComments = DisplayAddCommentListFragment.newInstance(ActivityKey,SubjectName);
        mainFragmentActivity.pushFragments(mComments, true, true, false);
    }

    /**
     * True when usercomment.json in the current event folder has an object under this activity key
     * whose Keys array is non-empty. A missing file, a missing key or a parse error gives false.
     */
    private boolean isUserCommented() {
        boolean result = false;
        try {
            File f= new File(getActivity().getFilesDir() +
                    "/" + ApplicationClass.getInstance().getCurrentEventKey() +
                    "/usercomment.json");
            if(f.exists()) {
                StringBuilder json = NetworkCheck.getStringFromJsonFile(
                        getActivity(),
                        ApplicationClass.getInstance().getCurrentEventKey(),
                        "usercomment");
                if (json != null && json.length() > 0) {
                    try {
                        JSONObject jobj = new JSONObject(json.toString());
                        if (! jobj.isNull(ActivityKey)) {
                            JSONArray keys = jobj.getJSONObject(ActivityKey).getJSONArray("Keys");
                            if (keys != null && keys.length() > 0) result = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch(Exception ex) { ex.printStackTrace(); }
        return  result;
    }

    /**
     * Sends the opposite of the current like state: Like 1 when not liked, or Like 0 with Deleted
     * true when liked. It includes the device's ANDROID_ID and the member profile key, or an empty
     * string. The reply body is not read; setSessionLikes then refetches the count and toggles the
     * local list.
     */
    public void onLikeIconClicked() {
        ActivityLike like = new ActivityLike();
        like.setEventKey(this.Eventkey);
        ActivityLike.ActivityLikes act = like.new ActivityLikes();
        act.setEntityKey(ActivityKey);
        act.setLike(isUserLiked ? 0 : 1);
        act.setDeleted(isUserLiked ? true : false);
        String deviceId = android.provider.Settings.Secure.getString(
                getActivity().
                        getBaseContext().
                        getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        act.setDeviceID(deviceId);
        // An empty string, not null, is sent when no member is signed in.
        act.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        ArrayList<ActivityLike.ActivityLikes> list = new ArrayList<>();
        list.add(act);
        like.setActlist(list);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(like);
        new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike, json, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                setSessionLikes(false, true);
            }
        }).execute();
    }

    // Toggles this activity's key in the locally stored like list when isLiked is set, then updates the like icon.
    public boolean checkIsLiked(boolean isLiked) {
        // SessionLike.json holds {"Likes":[...]} with activity keys. For example, with Likes [A1,
        // B2] and isLiked true, key B2 is removed and false returned, while key C3 is appended and
        // true returned. With isLiked false the method only reports membership.
        boolean result = false;
        try {
                File ActivityLikeJsonFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/SessionLike.json");
                String ActivityLIKESJS = "Likes";
                JSONObject job = new JSONObject();
                JSONArray ActLike = new JSONArray();
                if (ActivityLikeJsonFile.exists()) {
                    StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionLike");
                    if (json != null && json.length() > 0) {
                        try {
                            job = new JSONObject(json.toString());
                            ActLike = job.getJSONArray(ActivityLIKESJS);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                int size = ActLike.length();
                List<String> list = new ArrayList<String>();
                int index = 0;
                for (int i = 0; i < ActLike.length(); i++) {
                    list.add(ActLike.get(i).toString());
                    // index keeps the last position matched ignoring case, while the membership
                    // test below is case-sensitive.
                    if (ActLike.get(i).toString().equalsIgnoreCase(ActivityKey)) index = i;
                }

              boolean  checkLiked = list.contains(ActivityKey);
                result = checkLiked;
                if (isLiked && !list.contains(ActivityKey)) {
                    ActLike.put(size, ActivityKey);
                    result = true;
                } else if (isLiked) {
                        ActLike.remove(index);
                        result = false;
                    }

            // The file is rewritten even when nothing changed, so a first read creates it with an
            // empty Likes array.
            job.put(ActivityLIKESJS, ActLike);
            String topost = job.toString();
            FileOutputStream ActivityStreamJsn = new FileOutputStream(ActivityLikeJsonFile, false);
            ActivityStreamJsn.write(topost.getBytes());
            ActivityStreamJsn.close();

            isUserLiked = result;
            ImageView imageLike = (ImageView) activityInfoView.findViewById(R.id.img_like);
            if(isUserLiked) {
                imageLike.setImageResource(R.drawable.blue_like);
            } else  {
                imageLike.setImageResource(R.drawable.grey_like);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    /**
     * Fetches the like count, adding the member's profile key when signed in. Above 0 the label
     * reads Like (n) in blue; otherwise it reads Like in grey. checkIsLiked(isLikeclicked) then
     * toggles the local list only when this call follows a like post.
     */
    public void setSessionLikes(final boolean fromCache, final boolean isLikeclicked) {
        final TextView txt_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
        String getLikesURL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey;

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
            getLikesURL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        new GetDataFromServerTask(getActivity(), getLikesURL, fromCache, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                try {

                    JSONObject jobj = new JSONObject(result);
                    JSONObject job = jobj.getJSONObject("LikeCount");
                    count = job.getInt("TotalCount");
                    if (count > 0) {
                        txt_like.setText("Like (" + count + ")");
                        txt_like.setTextColor(Color.parseColor("#2489ce"));
                    } else {
                        txt_like.setTextColor(Color.parseColor("#8f8f8f"));
                        txt_like.setText("Like");
                    }

                        checkIsLiked(isLikeclicked);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();

    }


    /**
     * Opens the session survey for a tapped survey row, reading both survey keys from that row's
     * hidden TextViews. The application's question counter is reset to -1 before the push.
     */
    public void onSurveyItemClicked(View v) {
        Survey survey = new Survey();
        Bundle bundle = new Bundle();
        bundle.putString("SurveyType", "Session");
        bundle.putString("Activityflag", "true");
        bundle.putString("HeaderNmae", "");
        if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
            bundle.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
        }
        bundle.putString("ActivityKey", ActivityKey);

        TextView survey_url = (TextView) (v.findViewById(R.id.txt_SMA_SurveyMappingKEY));
        TextView survey_url_client = (TextView) (v.findViewById(R.id.txt_SMA_ClientSurveyKEY));
        bundle.putString("SMA_SurveyMappingKEY", survey_url.getText().toString());
        bundle.putString("SMA_ClientSurveyKEY", survey_url_client.getText().toString());
        survey.setArguments(bundle);
        ApplicationClass obApp = (ApplicationClass) (getActivity().getApplication());
        obApp.setQuestionCounter(-1);
        mainFragmentActivity.pushFragments(survey, true, true, false);
    }

    /**
     * Opens ScanActivity for request code 0 when the camera check passes; otherwise it shows a
     * short toast.
     */
    private void startQRActivity() {
        if(isCameraAvailable()) {
            Intent i = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(i, 0);
        }
        else {
            Toast.makeText(getActivity(),"Rear Facing Camera Unavailable",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers attendee sign-in, whose result returns under rspcode, or moderator entry with the
     * activity's access code. forlike and forComment choose what authenticateModerator opens after
     * a match.
     */
    private void showLoginOptions(final int rspcode, final boolean forlike, final boolean forComment) {
        CharSequence[] opItems = { "Sign in as Attendee", "Sign in as Moderator" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(opItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        Intent mainIntent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        mainIntent.putExtra("dialogtype", "Signin");
                        mainIntent.putExtra("from", "");
                        mainIntent.putExtra("reqestCode", rspcode);
                        mainIntent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(mainIntent, rspcode);
                        break;
                    case 1:
                        authenticateModerator(getActivity(),QuestionAccessCode,forlike,forComment);
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Error dialog for a wrong moderator code. Try again closes only this dialog so the code
     * dialog stays open; Cancel closes both.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bOK.setText("Try again");
        bOK.requestFocus();
        Button bCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        bOK.setTextColor(thm.getHeaderBackColor());
        bCancel.setVisibility(View.VISIBLE);
        bCancel.setText("Cancel");
        bCancel.setTextColor(thm.getHeaderBackColor());
        TextView tv1 = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv2 = (TextView) dialog.findViewById(R.id.message);
        tv1.setVisibility(View.GONE);
        tv1.setText("Error");
        tv2.setText("Invalid access code entered. Please try again.");
        bOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Accessdialog!=null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The same two-button error flow, for a wrong check-in code.
     */
    void showAlertForWrongCheckinCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bOK.setText("Try Again");
        bOK.requestFocus();
        Button bCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        bOK.setTextColor(thm.getHeaderBackColor());
        bCancel.setVisibility(View.VISIBLE);
        bCancel.setText("Cancel");
        bCancel.setTextColor(thm.getHeaderBackColor());
        TextView tv1 = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv2 = (TextView) dialog.findViewById(R.id.message);
        tv1.setVisibility(View.GONE);
        tv1.setText("Error");
        tv2.setText("Invalid check In code entered.");
        bOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Accessdialog!=null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a full-screen code dialog. If the trimmed input equals givenCode ignoring case,
     * ActivityKey is added once to the Keys array of ModeratorLogin.json in the event folder, and
     * then likes, comments or Q&A open, in that order of precedence. A wrong code clears the field
     * and shows the retry dialog. A null givenCode never matches.
     */
    public void authenticateModerator(final Context c, final String givenCode,final boolean forlike,final boolean forComment) {

        try {

            final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
            okButton.requestFocus();
            final ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);
            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            TextView lblTxt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
            // Only the comment route changes the label; the like and Q&A routes keep the layout's
            // text.
            if(forComment) lblTxt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    // The soft keyboard is hidden first so the next dialog or screen is not
                    // covered.
                    if (meaasge.getText().toString().trim().equalsIgnoreCase(givenCode)) {
                        if(Accessdialog!=null) {
                            Accessdialog.dismiss();
                            // Remember this activity as one the user is a moderator for
                            String dirPath = getActivity().getFilesDir() + "/" + Eventkey;
                            File p = new File(dirPath,"ModeratorLogin.json");
                            JSONObject job = new JSONObject();
                            JSONArray KEYS = new JSONArray();
                            if (p.exists()) {
                                StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
                                if (json != null && json.length() > 0) {
                                    try {
                                        job = new JSONObject(json.toString());
                                        try {
                                            KEYS = job.getJSONArray("Keys");
                                        } catch (JSONException e) {

                                        }
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                            try {
                                List<String> list = new ArrayList<String>();
                                int size = KEYS.length();
                                // Existing keys are collected first so the activity is appended
                                // only once. For example, Keys [A1] and ActivityKey B2 give [A1,
                                // B2].
                                for (int i = 0; i < KEYS.length(); i++) {
                                    list.add(KEYS.get(i).toString());
                                }
                                if(!list.contains(ActivityKey)) KEYS.put(size, ActivityKey);
                                job.put("Keys", KEYS);
                                String toPost = job.toString();
                                FileOutputStream os = new FileOutputStream(p, false);
                                os.write(toPost.getBytes());
                                os.close();
                            } catch(Exception ex) { ex.printStackTrace(); }
                            if (forlike) {
                                onLikeIconClicked();
                            } else if(forComment) {
                                displayCommentList();
                            } else {
                                loadQAFragment("");
                            }
                        }
                    } else {
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });
            // The context must be an Activity, and the dialog shows only while it is not
            // finishing. Any exception while building the dialog is dropped, and then nothing
            // shows.
            if (!((Activity) c).isFinishing()) {
                Accessdialog.show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Reuses the access-code layout for a check-in code. On a match it posts a check-in for this
     * activity with the current mode and delete flag. On a mismatch it clears the field and shows
     * the retry dialog.
     */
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

                    if (meaasge.getText().toString().trim().equalsIgnoreCase(givenCode)) {

                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                                @Override
                                public void onResultHandle(String result) {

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

                        // The dialog closes after a match whether or not a connection was
                        // available for the post.
                        if (Accessdialog != null) {
                            Accessdialog.dismiss();
                        }

                    } else {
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

            if (!((Activity) context).isFinishing()) {
                Accessdialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True when ModeratorLogin.json in the event folder lists this activity key in its Keys array.
     * A missing file or a parse error gives false.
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

    /**
     * Opens Q&A with the given profile key (empty for moderators or when no authentication is
     * needed), the activity key, its access code and the approval flag read from questions.json.
     */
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

    /**
     * Continues the flows that asked for permissions: 1 is calendar read and write for the
     * favorite, 2 the camera for QR check-in, and 4 storage for documents. An empty result array
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1: {

                if ((grantResults.length > 0)) {

                    // If both calendar permissions are granted, the favorite is also written to
                    // the device calendar; otherwise it is saved without a calendar event (perm
                    // false). grantResults must hold two entries here, matching the two
                    // permissions requested.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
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

                    // With the camera granted, the scan flow that checkedInSession started goes on
                    // to the scanner.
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

                    // Both storage permissions reopen the row stored in docview, the row tapped
                    // before the request.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        try {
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

    /**
     * Adds or toggles this activity's favorite. When adding, an activity-feed entry is posted
     * first if feeds are on and a connection exists. With flagDelete, the row's
     * Activity_Is_Deleted_ flips: "0" becomes "1", the calendar event is removed and a delete is
     * synced; any other value becomes "0" and the reminder flow follows. Without flagDelete the
     * reminder flow runs directly. perm says whether calendar access was granted.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addToFavrite(final View view, final Boolean flagDelete, final Boolean perm) {

        DatabaseManager databaseManager;

        if (flagDelete == false) {
            // for new photoshare Feature.....
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                // Feed posting is wrapped in its own catch so a feed failure never blocks the
                // favorite.
                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {

                    try {
                        TextView ActivityTitle = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
                        new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, ActivityTitle.getText().toString(), ApplicationClass.ClientKey, Eventkey, ActivityKey, false, PresenterImagePathToAddInFavrite);
                    } catch (Exception ex) {
                    }
                }
            }

        }

        if (flagDelete) {

            databaseManager = DatabaseManager.getInstance();
            SQLiteDatabase db = databaseManager.openDatabase();

            final String[] columns = {"Activity_EventId"};
            final String whereClause = "Activity_Key = ? and Event_Key = ?";
            final String[] whereArgs = {ActivityKey, Eventkey};

            Cursor cursor = db.query("Activity_Favorite", columns, whereClause, whereArgs, null, null, null);
            String EventId = null;
            // Activity_EventId is the calendar event id stored when the favorite was added, and
            // with permission that event is deleted. Before API 14 an id of "0" is skipped, since
            // ReminderAfterAccept stores "0" when it made no event.
            cursor.moveToFirst();
            try {
                if (cursor.getCount() > 0) {
                    EventId = cursor.getString(0);
                    if (EventId != null) {
                        if (perm) {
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
                                // From API 14 the event is deleted through CalendarContract by its
                                // numeric id.
                                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }


                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            int deleteValue = 0;

            try {
                Cursor cursor2 = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey,
                        Eventkey}, null, null, null);

                cursor2.moveToFirst();
                int count = cursor2.getCount();

                if (count > 0) {
                    String s = cursor2.getString(0);
                    if (s.equalsIgnoreCase("0")) {
                        deleteValue = 0;

                    } else {
                        deleteValue = 1;
                    }
                }
                cursor2.close();
            } catch (Exception ex) {
            }

            // The update also sets Activity_Sync_Flag to "1", marking the row for the next
            // schedule sync.
            long updateStatus = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", ActivityKey);
                values.put("Event_Key", Eventkey);

                // The flip happens only through update, so a missing row gives an updateStatus of
                // 0 and nothing further happens.
                if (deleteValue == 0) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                values.put("Activity_Sync_Flag", "1");
                updateStatus = db.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, ActivityKey});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (updateStatus > 0) {

                if (deleteValue == 0) {
                    // On removal, a signed-in member whose Wi-Fi check passes also posts the
                    // schedule with DeleteFlag true. In the message, the {MENU_NAME} placeholder
                    // is replaced by the My Schedule menu name.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(true);
                        }
                    }
                    String removeSuccessMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), removeSuccessMessage
                            .replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                    ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.grey_calendar);

                } else {

                    if (perm) {

                        // Reminder choices map by position to 10, 30, 60 and 120 minutes, and No
                        // Reminder to 0. Every choice continues in ReminderAfterAccept with the
                        // same permission flag.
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

                        // Without calendar access no reminder is offered, and the lead time is 0.
                        MinutesReminder = 0;

                        ReminderAfterAccept(view, perm);
                    }
                }
            }

            // The first cursor stays open across the calendar delete and the update, and is closed
            // only here.
            cursor.close();
            databaseManager.closeDatabase();

        } else if (perm) {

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

    /**
     * Builds {"EventKey", "UserProfileKey", "Schedules":[...]} for the schedule sync. The single
     * entry uses this activity's key, its date reformatted to yyyy-MM-dd, its name and first room,
     * and its times, with 12:00 AM and 11:59 PM when they are missing. When
     * CommonMethodsForSyncSchedules reports pending schedules, its array is sent instead of this
     * entry.
     */
    public String prepareJsonSchedule(boolean deleteFlag) {
        JSONObject jsonObject_EventKey = new JSONObject();
        JSONArray jsonArray_parent = new JSONArray();

        try
        {
            jsonObject_EventKey.put("EventKey", Eventkey);
            jsonObject_EventKey.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject jsonObject_Child = new JSONObject();

            jsonObject_Child.put("LocalKey", ActivityKey);

            // The date string's sign character, - or +, is passed to the shared parser; a string
            // with neither is parsed with an empty separator.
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
                // A missing or empty room list sends an empty location instead of failing the
                // whole body.
                String locationName = ActModel.getActivityModel(ActivityKey).getRoomList().get(0).getName();
                jsonObject_Child.put("ScheduleLocationDescription", locationName);
            }
            catch (Exception e)
            {
                jsonObject_Child.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            jsonObject_Child.put("ScheduleName", ActModel.getActivityModel(ActivityKey).getEAC_ActivityName());

            // A null or blank start time is sent as "12:00 AM".
            if(ActModel.getActivityModel(ActivityKey).getEAC_StartTime()!=null&&ActModel.getActivityModel(ActivityKey).getEAC_StartTime().trim().length()>0)
                jsonObject_Child.put("ScheduleStartTime",ActModel.getActivityModel(ActivityKey).getEAC_StartTime());
            else
                jsonObject_Child.put("ScheduleStartTime", "12:00 AM");

            jsonObject_Child.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));

            jsonObject_Child.put("DeleteFlag", deleteFlag);

            // DeleteFlag travels only in this entry, so when the pending-schedules array is sent
            // instead, this activity's entry is not in the body.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jsonArray_parent = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jsonArray_parent.put(jsonObject_Child);
            }

            jsonObject_EventKey.put("Schedules", jsonArray_parent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject_EventKey.toString();
    }

    /**
     * Posts the prepared schedule to the sync URL in the background. Any exception while building
     * or starting the task is dropped.
     */
    public void syncSchedule(boolean deleteFlag) {
        try {
            PostScheduleAsyncTask postAsynk = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag), false);
            postAsynk.execute(ApplicationClass.syncUrl);
        } catch (Exception exception) {
        }
    }

    /**
     * Returns local midnight (time true) or 23:59 (time false) on the given activity day. Only
     * year through minute are set, so seconds and milliseconds keep the current clock's values. A
     * parse failure returns 0.
     */
    public long getDefaultStartEndTime(boolean time, String docDate) {

        long newDateTime = 0;


        try {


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
            // The year, month and day are read from the parsed local midnight.
            calendar.setTime(date);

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
            Calendar resultCal = Calendar.getInstance();
            resultCal.set(year, month, day, hour, minute);
            newDateTime = resultCal.getTimeInMillis();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newDateTime;
    }

	// ReminderAfterAccept - Event favourite list
	@SuppressLint("NewApi")
	@TargetApi(14)
	public void ReminderAfterAccept(View v, boolean syncSchedule)
	{

		// Analytics runs in its own try so a reporting failure cannot stop the favorite from being
		// saved. If a row already exists for this activity and event, its old calendar event is
		// dropped. With syncSchedule false that row's event id is then cleared; otherwise a new row
		// is written, and a calendar event too when syncSchedule is true.
		try
		{
			countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// Add / Create Event into Android Calendar 
		try
		{
		 // Converts the stored UTC start to local wall time: the string is parsed as local time
		 // and the zone's raw offset is added. With a raw offset of -5 hours, 14:00 UTC becomes
		 // 09:00, and one hour is added while daylight time is in force, giving 10:00.
		 Calendar calendar = Calendar.getInstance();
		 TimeZone local = calendar.getTimeZone();
		 int timezoneOffset = local.getRawOffset();
		 
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 dateFormat.setTimeZone(local);
		 // A null or badly shaped StartDateTimeUTC throws here, and the outer catch then skips the
		 // favorite entirely.
		 Date date = dateFormat.parse(this.StartDateTimeUTC);
		 Date dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 int year   = calendar.get(Calendar.YEAR);
		 int month  = calendar.get(Calendar.MONTH);
		 int day    = calendar.get(Calendar.DAY_OF_MONTH);
		 int hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 int minute = calendar.get(Calendar.MINUTE);
		 Calendar startcal = null;
	     startcal = Calendar.getInstance();
	     startcal.set(year, month, day, hour, minute);
	     
	     calendar = Calendar.getInstance();
		 local = calendar.getTimeZone();
		 timezoneOffset = local.getRawOffset();
		 
		 // The end time is converted the same way.
		 date = dateFormat.parse(this.EndDateTimeUTC);
		 calendar = Calendar.getInstance();
		 dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 year   = calendar.get(Calendar.YEAR);
		 month  = calendar.get(Calendar.MONTH);
		 day    = calendar.get(Calendar.DAY_OF_MONTH);
		 hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 minute = calendar.get(Calendar.MINUTE);
		 Calendar endcal = null;
	     endcal = Calendar.getInstance();
	     endcal.set(year, month, day, hour, minute);

		 long startMillis = startcal.getTimeInMillis();
		 long endMillis   = endcal.getTimeInMillis();
		 // Missing start or end times fall back to the start or end of the activity day from
		 // getDefaultStartEndTime.
		 if(ActivityStartTime_ == null || ActivityStartTime_.length() == 0)
		 {
			 startMillis = getDefaultStartEndTime(true, ActivityDate_);
		 }	  
		 if(ActivityEndTime_ == null || ActivityEndTime_.length() == 0)
		 {
			 endMillis = getDefaultStartEndTime(false, ActivityDate_);
		 }
		 
		String eve_id = null;
	    
	    SQLiteDatabase dbSqliteObject = DatabaseManager.getInstance()
				.openDatabase();
	    // Reads the stored calendar event id of any existing favorite row; null means there is no
	    // row or no id.
	    Cursor cursor = dbSqliteObject.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?",  new String[] { ActivityKey, Eventkey }, null, null, null);
	    cursor.moveToFirst();
	    // moveToFirst runs before the count check, so getString is reached only when a row exists.
	    if(cursor.getCount() > 0)
	    {
	    	eve_id = cursor.getString(0);
	    }

	    
		 // Any existing row (a favorite removed and added again), including one whose id was reset
		 // to "0", has its old calendar event dropped. With calendar permission a new event and row
		 // are then written in the else branch; without it only the stored event id is cleared.
		 if(eve_id != null)
		 {
			 // Before API 14 the legacy events URI from returnCalenderEventUri is used for the
			 // delete; later versions use CalendarContract Events.
			 if(syncSchedule)
			 {
				 if(Build.VERSION.SDK_INT < 14)
				 {
					 Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
					 getActivity().getContentResolver().delete(deleteUri, null, null);
				 }
				 else
				 {
					 Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
					 getActivity().getContentResolver().delete(deleteUri, null, null);
				 }
				 eve_id = null;
			 }
		 }
		 if(eve_id != null)
		 {
			 // Reached only without calendar access and with an existing row. The row keeps its
			 // data, but its event id becomes "0"; then the sync and added message follow as in
			 // the insert branch.
			 ContentValues values = new ContentValues();
			 values.put("Activity_EventId","0");
			 dbSqliteObject.update("Activity_Favorite",values, "Activity_Key = ? and Event_Key = ?", new String[]{ ActivityKey, Eventkey });
			 
			 if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
			 {
				 if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
				 {
					 syncSchedule(false);
				 }	
			 }
			 
			 String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
			 showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
			 
			 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
			 iv.setImageResource(R.drawable.blue_calendar_added);
			 
			 if(cursor != null)
			 {
				 cursor.close();
				 cursor = null;
			 }
		 }
		 else
		 {
			 cursor.close();
			 TextView tv_ = (TextView)activityInfoView.findViewById(R.id.Eac_Activity_name);
			 
			 if(syncSchedule)
			 {
				 // Before API 14 the event goes through the legacy provider with string column
				 // names and calendar_id 1 and is marked all-day. Later versions insert through
				 // CalendarContract with calendar 1 and the UTC zone id.
				 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
				 {
					 String CalID = "1";
					 ContentValues myEvent = new ContentValues();
					 myEvent.put("calendar_id", Integer.parseInt(CalID));
					 myEvent.put("title", tv_.getText().toString());
					 myEvent.put("description", tv_.getText().toString());
					 myEvent.put("eventLocation", ActivityLocation_);
					 myEvent.put("dtstart",startMillis);
					 myEvent.put("dtend",endMillis);
					 myEvent.put("allDay", 1);
					 myEvent.put("eventStatus", 1);
					 myEvent.put("visibility", 1);
					 if(MinutesReminder != 0)
					 {
						 myEvent.put("hasAlarm", 1);
					 }
					 myEvent.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
				     Uri EVENTS_CALENDER = Uri.parse(returnCalenderEventUri());
					 
				     Uri newEvent = getActivity().getContentResolver().insert(EVENTS_CALENDER, myEvent);
					 // The new event's id is the last path segment of the returned URI. It links
					 // the reminder and is stored in the favorite row.
					 eve_id = newEvent.getLastPathSegment();
				 }
				 else if( Build.VERSION.SDK_INT >= 14 ) // Ice Cream Sandwich and later
				 {
					 TimeZone timeZone = TimeZone.getTimeZone("UTC");
					 ContentResolver cr = getActivity().getContentResolver();
					 ContentValues values_ = new ContentValues();
					 values_.put( Events.DTSTART, startMillis); // long (start date)
					 values_.put( Events.DTEND, endMillis); // long (end date)
					 values_.put( Events.TITLE, tv_.getText().toString()); // String
					 values_.put( Events.DESCRIPTION, tv_.getText().toString() + " " + ActivityLocation_ + " " + tv_.getText().toString()); // String

					 values_.put( Events.CALENDAR_ID, 1 ); // long (1)
					 values_.put( Events.EVENT_TIMEZONE, timeZone.getID() ); // String
					 
					 if(MinutesReminder != 0)
					 {
						 values_.put(Events.HAS_ALARM, 1);
					 }
					 Uri uri = cr.insert(Events.CONTENT_URI, values_); // provider
					 eve_id = uri.getLastPathSegment();
				 }
			 }
		
			 // A reminder row is added only with calendar access and a non-zero lead time, linked
			 // by the new event id. A failed insert is logged, and the favorite is still saved.
			 if(syncSchedule && MinutesReminder != 0)
			 {
				Uri rem_URL = null;
				
				if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
				 {
					rem_URL = Uri.parse(returnCalenderEventUri() + "reminders");
				 }
				 else
				 {
					 rem_URL = Reminders.CONTENT_URI;
				 }
				
				 ContentValues reminders= new ContentValues();
					reminders.put("event_id", eve_id); 
					reminders.put("method", 1);
					reminders.put("minutes", MinutesReminder);
					ArrayList<ContentValues> values_ = new ArrayList<ContentValues>();
					values_.add(reminders);
					
				 try
				 {
					getActivity().getContentResolver().bulkInsert(rem_URL, values_.toArray(new ContentValues[values_.size()]));
				 }
				 catch (Exception e)
				 {
					e.printStackTrace();
				 }
			 }
				// The favorite row records the name, date, location and times, using 12:00 AM and
				// 11:59 PM when times are missing.
				ContentValues val=new ContentValues();
				val.put("Activity_Key",ActivityKey);
				val.put("Activity_Name",tv_.getText().toString());
				if(ActivityDate_ != null)
					val.put("Activity_Date",ActivityDate_);
				
					if(ActivityLocation_ != null)
					val.put("Location",ActivityLocation_);
					
					if(ActivityStartTime_ != null && ActivityStartTime_.length() > 0)
					{
						val.put("Activity_Stime",ActivityStartTime_);
					}
					else
					{
						val.put("Activity_Stime","12:00 AM");
					}
					if(ActivityEndTime_ != null && ActivityEndTime_.length() > 0)
					{
						val.put("Activity_Etime",ActivityEndTime_);
					}
					else
					{
						val.put("Activity_Etime","11:59 PM");
					}
				if(syncSchedule)
				 {
					// Without calendar access the row stores "0" as its event id, which the
					// removal path later skips before API 14.
					val.put("Activity_EventId",eve_id);
				 }
				else
				{
					val.put("Activity_EventId","0");
				}
				
				val.put("Event_Key",Eventkey);
				val.put("Activity_imagepath",ImagePath);
				val.put("ImageFlag",ImageFalg);// true or false
				val.put("Default_ImageFlag",DefaultImageFlag);
				// true or false
				val.put("Activity_Sync_Flag","1");
				val.put("Activity_Is_Deleted_","0");
			
				try {
				// New rows are always type AF, active and flagged for sync.
				val.put("Favorited_Type", "AF"); }
				catch (Exception ex) { ex.printStackTrace(); } 
				 if(PresenterNameToAddInFavrite!=null) {   
					 val.put("A_PresenterName",PresenterNameToAddInFavrite);
				 }else { 
					 val.put("A_PresenterName","");
				 }
				long Reagax=0;
				// Any previous row for this activity and event is deleted first, so the insert
				// leaves exactly one row.
				try{
					dbSqliteObject.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",  new String[] { ActivityKey, Eventkey });	
				}catch(Exception ex){}
				Reagax =dbSqliteObject.insert("Activity_Favorite", null, val);
				// insert returns the new row id or -1. Only a positive id leads to the sync, the
				// message and the blue icon.
				if(Reagax > 0)
				{
					if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
						{
							syncSchedule(false);
						}	
					}
					
					String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
					
					 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
					 iv.setImageResource(R.drawable.blue_calendar_added);
				}
		 }
			
		 
		}
		catch(Exception e)
		{		
			e.printStackTrace();
		}
		finally
		{
			DatabaseManager.getInstance().closeDatabase();

		}
	}
	
	// ReminderAfterAcceptUpdate - Event favourite list
	@SuppressLint("NewApi")
	@TargetApi(14)
		public void ReminderAfterAcceptUpdate(View v)
			{
		// Variant without the reminder dialog or time fallbacks. An existing row's calendar event
		// is deleted and, if the provider reports a deleted row, its id is reset to "0". With no
		// stored id, a new event and favorite row are inserted. Failures after analytics are
		// dropped silently.
		try
		{
			countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// Add / Create Event into Android Calendar 
		try
		{
		 // The start and end are converted from UTC exactly as in ReminderAfterAccept.
		 int deletedrows=0;
		 long startMillis=0,endMillis =0;
		 Calendar calendar = Calendar.getInstance();
		 TimeZone local = calendar.getTimeZone();
		 
		 int timezoneOffset = local.getRawOffset();
		 
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    
		 dateFormat.setTimeZone(local);
		 Date date = dateFormat.parse(this.StartDateTimeUTC);
		 Date dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 
		 int year   = calendar.get(Calendar.YEAR);
		 int month  = calendar.get(Calendar.MONTH);
		 int day    = calendar.get(Calendar.DAY_OF_MONTH);
		 int hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 int minute = calendar.get(Calendar.MINUTE);
		 Calendar startcal = null;
	     startcal = Calendar.getInstance();
	     startcal.set(year, month, day, hour, minute);
	     startMillis = startcal.getTimeInMillis();
	     
	     calendar = Calendar.getInstance();
		 local = calendar.getTimeZone();
		 timezoneOffset = local.getRawOffset();
		 
		 date = dateFormat.parse(this.EndDateTimeUTC);
		 calendar = Calendar.getInstance();
		 dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 year   = calendar.get(Calendar.YEAR);
		 month  = calendar.get(Calendar.MONTH);
		 day    = calendar.get(Calendar.DAY_OF_MONTH);
		 hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 minute = calendar.get(Calendar.MINUTE);
		 Calendar endcal = null;
	     endcal = Calendar.getInstance();
	     endcal.set(year, month, day, hour, minute);
	    
		 endMillis   = endcal.getTimeInMillis();	  
		   
			 
	    String eve_id = null;
	   
	    SQLiteDatabase dbSqliteObject = DatabaseManager.getInstance()
				.openDatabase();
	    Cursor cursor = dbSqliteObject.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[] { ActivityKey, Eventkey }, null, null, null);
	    cursor.moveToFirst();
	    if(cursor.getCount() > 0)
	    {
	    	eve_id = cursor.getString(0);
	    }
	
	 
		 if(eve_id != null)
		 {
			 if(Build.VERSION.SDK_INT < 14)
			 {
				 Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
				 deletedrows = getActivity().getContentResolver().delete(deleteUri, null, null);
			 }
			 else
			 {
				 Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
				 deletedrows = getActivity().getContentResolver().delete(deleteUri, null, null);
			 }
		 
		 // The id is reset only when the provider actually deleted the event.
		 if(deletedrows > 0)
		 {
			 ContentValues values = new ContentValues();
			 values.put("Activity_EventId","0");
			 dbSqliteObject.update("Activity_Favorite",values, "Activity_Key = ? and Event_Key = ?", new String[]{ ActivityKey, Eventkey });
		 }
		 

			if(cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		 }		
	else 
	{
		
		 TextView tv_ = (TextView)activityInfoView.findViewById(R.id.Eac_Activity_name);
		  
		 //Code start for creating event in calendar
		 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
		 {
			 String CalID = "1";
			 ContentValues myEvent = new ContentValues();
			 myEvent.put("calendar_id", Integer.parseInt(CalID));
			 myEvent.put("title", tv_.getText().toString());
			 myEvent.put("description", tv_.getText().toString());
			 myEvent.put("eventLocation", ActivityLocation_);
			 myEvent.put("dtstart",startMillis);
			 myEvent.put("dtend",endMillis);
			 myEvent.put("allDay", 1);
			 myEvent.put("eventStatus", 1);
			 
			 myEvent.put("visibility", 1);
			 
			 if(MinutesReminder != 0)
			 {
				 myEvent.put("hasAlarm", 1);
			 }
			  
			 
			 myEvent.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
		     
			 Uri EVENTS_CALENDER = Uri.parse(returnCalenderEventUri());
			 
			 Uri newEvent = getActivity().getContentResolver().insert(EVENTS_CALENDER, myEvent);
			 eve_id = newEvent.getLastPathSegment();
		 }
		 else if( Build.VERSION.SDK_INT >= 14 ) // Ice Cream Sandwich and later
		 {
			 
			 TimeZone timeZone = TimeZone.getTimeZone("UTC");
					
			 ContentResolver cr = getActivity().getContentResolver();
			 ContentValues values_ = new ContentValues();
			 values_.put( Events.DTSTART, startMillis); // long (start date)
			 values_.put( Events.DTEND, endMillis); // long (end date)
			 values_.put( Events.TITLE, tv_.getText().toString()); // String
			 values_.put( Events.DESCRIPTION, tv_.getText().toString() + " " + ActivityLocation_ + " " + tv_.getText().toString()); // String

			 
			 values_.put( Events.CALENDAR_ID, 1 ); // long (1)
			 values_.put( Events.EVENT_TIMEZONE, timeZone.getID() ); // String
			 
			 
			 if(MinutesReminder != 0)
			 {
				 values_.put(Events.HAS_ALARM, 1);
			 }
			 Uri uri = cr.insert(Events.CONTENT_URI, values_); // provider
			 eve_id = uri.getLastPathSegment();
		
		 }
			 
			 
			 if(eve_id != null)
			 {
				 // Reminder values are built here but not written to the calendar
				 if(MinutesReminder != 0)
				 {
					 Uri rem_URL = null;
					 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
					 {
						 rem_URL = Uri.parse(returnCalenderEventUri() + "reminders");
					 }
					 else 
					 {
						 rem_URL = Reminders.CONTENT_URI;
					 } 
						
						ContentValues reminders= new ContentValues();
					reminders.put("event_id", eve_id);
					reminders.put("method", 1);	
					reminders.put("minutes", MinutesReminder);
					
					
				}
				ContentValues val=new ContentValues();
				val.put("Activity_Key",ActivityKey);
				val.put("Activity_Name",tv_.getText().toString());
				
				if(ActivityDate_ != null)
				val.put("Activity_Date",ActivityDate_);
				
				if(ActivityLocation_ != null)
				val.put("Location",ActivityLocation_);
				
				if(ActivityStartTime_ != null && ActivityStartTime_.length() > 0)
				{
					val.put("Activity_Stime",ActivityStartTime_);
				}
				else
				{
					val.put("Activity_Stime","12:00 AM");
				}
				if(ActivityEndTime_ != null && ActivityEndTime_.length() > 0)
				{
					val.put("Activity_Etime",ActivityEndTime_);
				}
				else
				{
					val.put("Activity_Etime","11:59 PM");
				}
				 
				val.put("Activity_EventId",eve_id);
				val.put("Event_Key",Eventkey);
				
				
				val.put("Activity_imagepath",ImagePath);
				val.put("ImageFlag",ImageFalg);
				val.put("Default_ImageFlag",DefaultImageFlag);
				
				val.put("Activity_Sync_Flag","1");
				
				val.put("Activity_Is_Deleted_","0");
				
				try
				{
				val.put("Favorited_Type","AF"); 
				} catch(Exception ex){ex.printStackTrace();}
				
				// Presenter name for MultiPresenter
				if(PresenterNameToAddInFavrite!=null)
				{
					val.put("A_PresenterName",PresenterNameToAddInFavrite);
				}
				else
				{
					val.put("A_PresenterName","");
				}
				
				// This branch runs only when no event id was read, and it inserts without deleting
				// first.
				long Reagax=dbSqliteObject.insert("Activity_Favorite", null, val);
				if(Reagax > 0)
				{
					if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
						{
							syncSchedule(false);
						}	
					}
			
					String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
					
					 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
					 iv.setImageResource(R.drawable.blue_calendar_added);
					
				}
			 }
			}
		}
		catch(Exception e)
		{		
		}
	}


	/**
	 * Paints the favorite icon from Activity_Favorite. For types null, AF and PF it is blue only
	 * when Activity_Is_Deleted_ is "0"; any other type is blue whenever a row exists. With no row
	 * it is grey.
	 */
	private void checkActivityAddToSchuduleNew(String ActKey){
		SQLiteDatabase db=null;
		db=DatabaseManager.getInstance().openDatabase();
	
		Cursor c=db.query("Activity_Favorite",
				new String[] {"Activity_Key","Favorited_Type","Activity_Is_Deleted_" }, 
				"Activity_Key = ? and " +"Event_Key = ?", 
				new String[] {ActKey,Eventkey}, 
				null,null ,null);
		
		
		ImageView AddToSchedule=(ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
		c.moveToFirst();
		if(c.getCount()>0){
			String type=c.getString(1);
			// Types outside AF and PF are shown as added regardless of their deleted flag.
			if(type==null || type.equals("AF") || type.equals("PF")){
				
				if(c.getString(2).equalsIgnoreCase("0")){
					AddToSchedule.setImageResource(R.drawable.blue_calendar_added);
					

				}
				else{
					AddToSchedule.setImageResource(R.drawable.grey_calendar);
				}
			}
			else
			{
				AddToSchedule.setImageResource(R.drawable.blue_calendar_added);
			}
		}else{
			AddToSchedule.setImageResource(R.drawable.grey_calendar);
		}
		c.close();
		DatabaseManager.getInstance().closeDatabase();
	}

	
	/**
	 * Returns the legacy calendar events URI for API 7 and below, or for API 8 to 13. From API 14
	 * it returns null, and callers use CalendarContract instead, so it must not be parsed on those
	 * versions.
	 */
	public String returnCalenderEventUri(){
		
		/*check mobile api version */
    	if (android.os.Build.VERSION.SDK_INT <= 7) {
			String eventUriString = "content://calendar/events";	
			return eventUriString;
	    }
    	
    	else if (android.os.Build.VERSION.SDK_INT > 7 && android.os.Build.VERSION.SDK_INT < 14) {
    		String eventUriString = "content://com.android.calendar/events";	
			return eventUriString;
	    }
    	
    	else{
    		return null;
    	}
		
	}
	
	/**
	 * Keeps SessionConflict.json, an object keyed by activity date whose arrays hold {ActivityKey,
	 * UserProfilekey, StartTimein24Hr, EndTimein24Hr} per registration. With true, it returns true
	 * at the first entry of this user that overlaps this session and records that entry's key;
	 * otherwise it appends this session and rewrites the file. With false, it removes this user's
	 * entry for this activity. It returns false unless a conflict is found.
	 */
	public boolean isRegirationConflictForSession(boolean isRegirationConflictForSession,boolean isWriteToFile){
		File Root=null;
		Root=new File(getActivity().getFilesDir().getAbsolutePath()+"/"+Eventkey+"/SessionConflict.json");
		String ClientUserProfilekey="";
		
		try{
			ActivitiesModel.ActivitiesList	p = ActModel.getActivityModel(ActivityKey);
			JSONObject mainJObject=new JSONObject();
			JSONArray jsArray=new JSONArray();
			if(Root.exists()){
				if(p!=null){
					ClientUserProfilekey=writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
					
					
					StringBuilder currentSpeakerData = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");
					if(currentSpeakerData!=null)
					{
						
						mainJObject = new JSONObject(currentSpeakerData.toString());
						
						try {
							// When there is no array for this date, jsArray stays empty, and the
							// date gets a new array when this session is appended.
							jsArray=mainJObject.getJSONArray(p.getEAC_Date());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						if(isRegirationConflictForSession){
							
							String UserProfileKey="";
							for(int i=0;i<jsArray.length();i++){
								JSONObject jsonObject = jsArray.getJSONObject(i);
								UserProfileKey=jsonObject.getString("UserProfilekey");
								if(UserProfileKey.equalsIgnoreCase(ClientUserProfilekey)){
									String StartTime24H=jsonObject.getString("StartTimein24Hr");
									// Overlap is decided by isDateConfliced on the 24-hour times
									// of this session and the stored entry.
									if(isDateConfliced(p.getEAC_StartTime24H(),p.getEAC_EndTime24H(),StartTime24H,jsonObject.getString("EndTimein24Hr"))){
										ActivityKeyForConflict=jsonObject.getString("ActivityKey");
										return true;
									}
								}
							}
						}
						else{
							boolean isRegisteredUser=false;
							String UserProfileKey="";
							for(int i=0;i<jsArray.length();i++){
								JSONObject jsonObject = jsArray.getJSONObject(i);
								UserProfileKey=jsonObject.getString("UserProfilekey");
								if(UserProfileKey.equalsIgnoreCase(ClientUserProfilekey) && jsonObject.getString("ActivityKey").equalsIgnoreCase(ActivityKey)){
									// Only the first matching entry is removed before the file is
									// rewritten.
									jsArray.remove(i);
									isRegisteredUser=true;
									break;
								}
							}
							
							if(isRegisteredUser){
								mainJObject.remove(p.getEAC_Date());
								mainJObject.put(p.getEAC_Date(), jsArray);
								FileOutputStream FOStream=null;
								FOStream=new FileOutputStream(Root,false);
								FOStream.write(mainJObject.toString().getBytes());	
								FOStream.flush();
								FOStream.close();
								
							}
						}
						
					}
				}

			}//if file exist
			
			
			// This also runs when the file did not exist, creating it with just this session's
			// entry.
			if(isRegirationConflictForSession&& p!=null){
				JSONObject j_ObjNew=new JSONObject();
				j_ObjNew.put("ActivityKey", ActivityKey);
				j_ObjNew.put("UserProfilekey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				j_ObjNew.put("StartTimein24Hr", p.getEAC_StartTime24H());
				j_ObjNew.put("EndTimein24Hr",p.getEAC_EndTime24H());
			
				jsArray.put(j_ObjNew);
				mainJObject.put(p.getEAC_Date(), jsArray);
				FileOutputStream FOStream=null;
				FOStream=new FileOutputStream(Root,false);
				FOStream.write(mainJObject.toString().getBytes());	
				FOStream.flush();
				FOStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * "kk" reads hours 1-24, so all four times parse onto the same base day and compare as millis.
	 * It is a conflict when the new start or end falls inside [ST1, ET1], or the new session
	 * covers ST1, ends included. For
	 * example, 09:00-10:00 against 09:30-11:00 conflicts because 10:00 lies in range, and
	 * 10:00-11:00 against 09:00-10:00 conflicts because the ends touch. An unparsable time gives
	 * false.
	 */
	public boolean  isDateConfliced(String ST,String ET,String ST1,String ET1){
		try{
		SimpleDateFormat sdf=new SimpleDateFormat("kk:mm");
		Date Date1= sdf.parse(ST);
		Date Date2= sdf.parse(ET);
		
		Date Date3= sdf.parse(ST1);
		Date Date4= sdf.parse(ET1);
		
		long d1=Date1.getTime();
		long d2=Date2.getTime();
		
		long s1=Date3.getTime();
		long e1=Date4.getTime();
		
		
		
		if((s1<=d1 && d1<=e1)){
			return true;
		}else if((s1<=d2 && d2<=e1) || (d1<=s1 && s1<=d2)){
			return true;
		}else{
		return false;
		}
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;	
	}
	
	/**
	 * The register prompt needs a connection; offline users get only the no-network message.
	 */
	private void registerUnregisterUserForSession()
	{
		if(NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()))
		{
				showAlertForRegister();
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
	
	/**
	 * Asks to register or unregister, depending on isUserRegisteredForSession. On Yes for a new
	 * registration the conflict check runs first, and a clash shows the conflicting session's
	 * name.
	 */
	void showAlertForRegister()
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Yes");
		btnOk.requestFocus();		
		final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("No");
		btnCancel.setTextColor(thm.getHeaderBackColor());
		final TextView dialog_title=(TextView) dialog.findViewById(android.support.v4.R.id.title);
		final TextView dialog_messge=(TextView) dialog.findViewById(R.id.message);
		dialog_title.setVisibility(View.GONE);
		dialog_title.setText("Alert");
		if(isUserRegisteredForSession)
		{
			dialog_messge.setText("Do you want to unregister from this session?");
		}
		else
		{
			dialog_messge.setText("Do you want to register for this session?");
		}
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(!isUserRegisteredForSession)
				{
					// A true result means an overlap was found and nothing was written; false
					// means this session was appended.
					if(isRegirationConflictForSession(true,true))
					{
						ActivitiesModel.ActivitiesList	p = ActModel.getActivityModel(ActivityKeyForConflict);
						String message="There is a schedule conflict, you cannot register this session. Please check. "+" \n"+"Conflict session: "+(p!=null?p.getEAC_ActivityName():"");
						showAlert(message);
					}
					else
					{
						// The entry appended by the check is removed again before posting, and a
						// REGISTERED reply re-adds it.
						isRegirationConflictForSession(false,true);
						onRegisterButtonClicked();
					}
				}
				else
				{
					onRegisterButtonClicked();
				}				
				
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Posts RG or UNRG with the event, activity and member profile key. The reply must hold
	 * ScheduleList, IsSuccess and Status. UNREGISTERED, REGISTERED, FULL and CONFLICT each repaint
	 * the button or show the server message, reading AdditionalData as the new count.
	 */
	private void onRegisterButtonClicked()
	{
		ActivityRegUnRegPostClass activityRegUnRegPostClass=new ActivityRegUnRegPostClass();
		activityRegUnRegPostClass.setEventKey(Eventkey);
		activityRegUnRegPostClass.setActivityKey(ActivityKey);
		// The type follows the state before the post: a registered user sends UNRG, anyone else
		// RG.
		activityRegUnRegPostClass.setType(isUserRegisteredForSession?"UNRG":"RG");
		activityRegUnRegPostClass.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))?"":writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
		
		Gson gson=new GsonBuilder().create();	    	
		String param = gson.toJson(activityRegUnRegPostClass);
		
		// Progress text: Please wait... for unregistering, Checking availability for registering.
		String Message=isUserRegisteredForSession?"Please wait...":"Checking availability";	    	
		PostDataToServerTask post_data_to_server=new PostDataToServerTask(getActivity(), ApplicationClass.ActivityRegisterUnRegister,param, Message, new DataResponseListener()
    	{
			@Override
			public void getResponseData(String result)
			{
				ImageView img_reg=(ImageView) activityInfoView.findViewById(R.id.img_reg);
				TextView txt_reg=(TextView) activityInfoView.findViewById(R.id.txt_reg);
				try
				{
					JSONObject reader = new JSONObject(result);
					// This is read before IsSuccess is tested, so a reply without ScheduleList
					// throws and leaves the button as it was.
					JSONObject scheduleList=reader.getJSONObject("ScheduleList");
					if(reader.getBoolean("IsSuccess"))
					{
						if(reader.getString("Status").equalsIgnoreCase("UNREGISTERED"))
						{
							isUserRegisteredForSession=false;
							img_reg.setImageResource(R.drawable.grey_unregister);
							txt_reg.setText("Register");
							TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
							if(TotalActionCount>0){
								txt_reg.setText("Register"+" ("+TotalActionCount+")");
							}else{
								
								txt_reg.setText("Register");
							}
							
							isRegirationConflictForSession(false,false);
							
						}
						else if(reader.getString("Status").equalsIgnoreCase("REGISTERED"))
						{
							isUserRegisteredForSession=true;
							img_reg.setImageResource(R.drawable.blue_register);
							TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
							// Registered with a count of 0 is shown as not registered, as in the
							// other registration callbacks.
							if(TotalActionCount>0){
								txt_reg.setText("Registered"+" ("+TotalActionCount+")");
							}else{
								
								isUserRegisteredForSession=false;
								img_reg.setImageResource(R.drawable.grey_unregister);
								txt_reg.setText("Register");
							}
							
							isRegirationConflictForSession(true,false);
						}
						else if(reader.getString("Status").equalsIgnoreCase("FULL"))
						{
							isUserRegisteredForSession=false;
							showAlert(reader.getString("Message"));
							img_reg.setImageResource(R.drawable.grey_unregister);
							try {
								TotalActionCount=Integer.valueOf(reader.getString("AdditionalData"));
								if(TotalActionCount>0){
										txt_reg.setText("Register"+" ("+TotalActionCount+")");
								}else{
									
									txt_reg.setText("Register");
								}
								
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else if(reader.getString("Status").equalsIgnoreCase("CONFLICT"))
						{
							showAlert(reader.getString("Message"));							
						}
						
						// After any successful reply, the returned schedule list is stored, and
						// the favorite icon is re-read from Activity_Favorite.
						new SyncSchedulesOnLogInAsyncTask(getActivity(), false).insertSyncedRecords(scheduleList.toString());
						checkActivityAddToSchuduleNew(ActivityKey) ;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		post_data_to_server.execute();
	}
		
	
	
	

	/**
	 * Handles back navigation. When flag is "2", the screen was not opened from the map or as My
	 * Session, and no favorites remain, it replaces this screen with a menu. Every other case pops
	 * this fragment.
	 */
	public void backToBackScreen() {
		if(ComeFromMap){
			((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="MAP";
		}else{
			((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="";
		}
		
		ListCountSingleton._instance=null;
		int Activity_Type_Count=0;
		// The singleton is cleared first so the menu type count is rebuilt for this event and
		// filter.
		Activity_Type_Count= ListCountSingleton.getInstance(getActivity(),Eventkey,MenuTypeName,DataFilterKey).getMenuTypeList(MenuTypeName).size();
		if(flag!=null){
		// With the type list page off, phones get the main menu (tile or list form).
		if(!ComeFromMap && flag.equals("2") && getActivityFavoritekeyList().size()==0 && isMySession==false)
		{
				// Otherwise, with more than one activity type, the activities menu is pushed; with
				// one or none, phones get the main menu and tablets re-run the current menu item
				// through MenuClickListener.
				if(!ActModel.getActivitySetting().isDisplayTypeListPage()){
					if(!ApplicationClass.isTablet){
						((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
						BaseFragment menuActivity = mainFragmentActivity.isTile()?new MenuTileFragment():new MenuActivity();
						mainFragmentActivity.mStacks.pop();mainFragmentActivity.pushFragments(menuActivity,true, true,false);
					}
				
				}else if(Activity_Type_Count>1){
							((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
							ActivitiesMenu activitiesMenu=new ActivitiesMenu();
							
							mainFragmentActivity.mStacks.pop();
							// After this screen is popped, a stack of size 2 or 3 also loses its
							// next entry before the activities menu is pushed.
							if(mainFragmentActivity.mStacks.size()==2 || mainFragmentActivity.mStacks.size()==3){
								mainFragmentActivity.mStacks.pop();
							}
							
							Bundle bundle=new Bundle(); 
							bundle.putString("Name",((ApplicationClass)getActivity().getApplicationContext()).getHeaderLabelName());
							activitiesMenu.setArguments(bundle);
							 mainFragmentActivity.pushFragments(activitiesMenu,true, false,false);
				}else{
					
					if(!ApplicationClass.isTablet){
						((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
						BaseFragment menuActivity = mainFragmentActivity.isTile()?new MenuTileFragment():new MenuActivity();
						mainFragmentActivity.mStacks.pop();mainFragmentActivity.pushFragments(menuActivity,true, true,false);
					}else{
						((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
						((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
						new MenuClickListener(getActivity(),mainFragmentActivity.getMenuList(),Eventkey).handleMenuClicked(((ApplicationClass)getActivity().getApplication()).getMenuType(), ((ApplicationClass)getActivity().getApplication()).getMenuposition(), null);
					}
				}
			
		}else{
			((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		}
		}else{
			((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		}
	
	}

	/**
	 * Returns the keys of active favorites (Activity_Is_Deleted_ "0") in this event, excluding
	 * type CF. With DataFilterKey set, only activities carrying that filter key are counted. An
	 * exception returns null.
	 */
	private ArrayList<String> getActivityFavoritekeyList(){
		SQLiteDatabase db=null;
		Cursor c=null;
		ArrayList<String> objectNameslist=new ArrayList<String>();
		try {
			db=DatabaseManager.getInstance().openDatabase();
			if(NetworkCheck.nullCheck(DataFilterKey))
			{
				 c = db.query("Activity_Favorite",
						new String[] {"Activity_Key", "Favorited_Type"},
						"Event_Key = ? AND Activity_Is_Deleted_ = ?",
						new String[] { Eventkey ,"0"}, null, null, null);
				while (c.moveToNext()){
					if(!c.getString(1).equals("CF")){
						for(int i=0;i<c.getCount();i++)
						{
							
							String ActivityKey1=c.getString(0);
							
							for(ActivitiesModel.ActivitiesList activityItem:ActModel.getActivities())
							{
								if(activityItem.getEAC_EventActivityKEY().equalsIgnoreCase(ActivityKey1)
										&& activityItem.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
								{
									objectNameslist.add(c.getString(0).toString());
									break;
								}
							}
						}
					}
				}
				c.close();
			}
			else
			{
			 c = db.query("Activity_Favorite",
					new String[] {"Activity_Key", "Favorited_Type"},
					"Event_Key = ? AND Activity_Is_Deleted_ = ?",
					new String[] { Eventkey ,"0"}, null, null, null);
				while (c.moveToNext()){
					if(!c.getString(1).equals("CF")){
						objectNameslist.add(c.getString(0).toString());
					}
				}
			c.close();
			}
		} catch (Exception e) {
			return null;
		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		
		return objectNameslist;
	}
	
	/**
	 * No-network dialog with a single OK button, shown when a rating cannot be sent.
	 */
	void showAlert()
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Ok");
		btnOk.requestFocus();
		final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());
		btnCancel.setVisibility(View.GONE);
		btnCancel.setText("No");
		btnCancel.setTextColor(thm.getHeaderBackColor());
		final TextView dialog_title=(TextView) dialog.findViewById(android.support.v4.R.id.title);
		final TextView dialog_messge=(TextView) dialog.findViewById(R.id.message);
		dialog_title.setVisibility(View.VISIBLE);
		dialog_title.setText(AppResource.getValue("APP.NoNetworkTitle","Alert"));
		dialog_messge.setText(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}



    /**
     * Posts the check-in for this activity with the current flags, which the callers set to
     * IsDeleted "1". A user who is not signed in goes to sign-in with request 220.
     */
    public void sessionUncheck() {

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                        @Override
                        public void onResultHandle(String result) {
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


        } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            showNoAttendeeDialog();
        } else {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                intent.putExtra("dialogtype", "Signin");
                intent.putExtra("from", "");
                intent.putExtra("reqestCode", 220);
                intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                startActivityForResult(intent, 220);
            } else {
                noNetWorkMes();
            }
        }

    }

    /**
     * Starts a check-in with IsDeleted "0" according to the DisplayCheckIn mode: "1" posts
     * directly, "2" opens the scanner after a camera permission check (request 2), and "3" opens
     * the code dialog. Users who are not signed in go to sign-in with 220, 320 or 520, so
     * onActivityResult continues the same mode.
     */
    public void checkedInSession() {
        isDeleteSessionCheckIn = "0";
        LinearLayout layoutCheckIn = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

        // A null DisplayCheckIn would throw here; the click handler returns early in that case
        // before this can run.
        switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
            case "1":
                sessionCheckInMethod = "1";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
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


                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 220);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 220);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            case "2":
                sessionCheckInMethod = "2";
                isDeleteSessionCheckIn = "0";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    // From Android 6 the camera must be granted first. The result comes back
                    // through onRequestPermissionsResult under code 2.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            startQRActivity();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        }
                    } else {
                        startQRActivity();
                    }
                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 320);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 320);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            case "3":
                sessionCheckInMethod = "3";
                isDeleteSessionCheckIn = "0";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    // The dialog compares the entered code with CheckedInCode read from the
                    // activity model.
                    sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 520);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 520);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            default:
                break;

        }
    }

	/**
	 * Confirmation dialog whose OK runs sessionUncheck. Its text comes from the unCheckIn_msg
	 * resource.
	 */
	void showAlertForSessionUncheck(String message) {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton_cancel.setVisibility(View.VISIBLE);
        dialogButton_cancel.setText("Cancel");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(R.string.unCheckIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sessionUncheck();
                dialog.dismiss();
            }
        });
        dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
	}


	/**
	 * Confirmation dialog whose OK runs checkedInSession. Its text comes from the checkedIn_msg
	 * resource.
	 */
	void showAlertForSessionCheckIn() {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton_cancel.setVisibility(View.VISIBLE);
        dialogButton_cancel.setText("Cancel");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(R.string.checkedIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedInSession();
                dialog.dismiss();
            }
        });
        dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

	}

	
	/**
	 * Single-button alert that shows the given message under the title Alert.
	 */
	void showAlert(String message) {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton_cancel.setVisibility(View.GONE);
        dialogButton_cancel.setText("No");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(message);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
	}

    /**
     * Fills every section of the profile from the activity model and files under the event folder,
     * and sets the fields later used for favorites, notes, check-in and analytics. Each section
     * hides itself when its setting is off or the activity has no data for it. Because of the
     * outer catch, a failure in one section leaves the later sections unfilled.
     */
    private void loadUiWithData(String ActivityKey) {
        // Clearing the cached instance makes getAct_instance rebuild the model for this event
        // instead of reusing an earlier one.
        ActivityClassSingleton.act_instance=null;
        ActModel = ActivityClassSingleton.getAct_instance(
                getActivity(), Eventkey);
        try {
            // The poll flag is copied only when activity settings exist; otherwise it stays false.
            if (ActModel.getActivitySetting() != null)
                if (NetworkCheck.nullCheck(""
                        + ActModel.getActivitySetting().isSAC_DisplayPoll())){
                    SAC_DisplayPoll = ActModel.getActivitySetting()
                            .isSAC_DisplayPoll();
                }
            ActivitiesModel.ActivitiesList act = ActModel
                    .getActivityModel(ActivityKey);
            // For an unknown key, a deep-link launch pops this screen, and in every case the
            // method returns with the fields at their defaults.
            if (act == null) {
                if(getArguments().containsKey("deepLinkingKey")){
                    mainFragmentActivity.popFragments();
                }
                return;
            }else{
                CheckedInCode = act.getCheckInCode();
            }

            if (ActModel.getActivitySetting() != null) {
                DisplayFavoriteButton = ActModel.getActivitySetting()
                        .isDisplayFavoriteButton();
                DisplayRotatingSponsorBanner = ActModel.getActivitySetting()
                        .isDisplayRotatingSponsorBanner();
            }


            // Hides the sponsor banner unless the setting asks for it; onDestroyView shows it
            // again.
            if (DisplayRotatingSponsorBanner) {
                if(sponsor_banner != null) {
                    sponsor_banner.setVisibility(View.VISIBLE);
                }
            } else {
                if(sponsor_banner != null) {
                    sponsor_banner.setVisibility(View.GONE);
                }
            }


            StartDateTimeUTC = act.getStartDateTimeUTC();
            EndDateTimeUTC = act.getEndDateTimeUTC();

            // Access code for moderator entry on likes, comments and Q&A.
            QuestionAccessCode = act.getQuestionAccessCode();
            try {
                // RateActivity.json holds {"Rate":[{"A1":"4.0"}, ...]}. The first object that has
                // this activity key gives the stored rating, which fills the bar and
                // PreviousRating.
                final RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                if(act.isShowRating() && ActModel.getActivitySetting().isShowRating()) {
                    ratingBar.setVisibility(View.VISIBLE);

                    File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity" + ".json");
                    try{
                        StringBuilder responseStrBuilder = new StringBuilder();
                        if (f.exists()) {
                            responseStrBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,"RateActivity");
                            if(responseStrBuilder != null && responseStrBuilder.length()>0 ){
                                JSONObject responseStrJSON =null;
                                try {
                                    responseStrJSON = new JSONObject(responseStrBuilder.toString());

                                    JSONArray jarr = null;
                                    jarr = responseStrJSON.getJSONArray("Rate");

                                    for (int i=0;i<jarr.length();i++){
                                        JSONObject jsonObj = jarr.getJSONObject(i);
                                        if(!jsonObj.isNull(ActivityKey)) {
                                            // Any stored rating above 0 arms the clear-on-repeat
                                            // behaviour of the touch listener.
                                            PreviousRating = Float.parseFloat(jsonObj.getString(ActivityKey));
                                            if (PreviousRating > 0) {
                                                isChanged = true;
                                            }
                                            ratingBar.setRating(Float.parseFloat(jsonObj.getString(ActivityKey)));
                                            break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }catch(Exception e ) {e.printStackTrace();}
                }else
                    ratingBar.setVisibility(View.GONE);

                // Runs on each touch before the bar handles it. While the bar still shows the
                // stored rating, it is reset to 0 once. For example, with 3 stored, a tap on the
                // third star reports 3 again, which the change listener turns into 0 to clear the
                // rating.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (isChanged == true) {

                            if (PreviousRating == ratingBar.getRating()) {
                                isChanged = false;
                                ratingBar.setRating(0);
                            }
                        }

                        return false;
                    }
                });


                // Only changes made by the user are handled. When checkNetworkConnection returns
                // false, or the Wi-Fi check fails, the stored rating is restored from
                // RateActivity.json (0 when absent) and the no-network dialog is shown.
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        if(b){

                            boolean isOffline = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean isWIFI = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                            float storedRating = 0;
                            if(!isOffline){
                                File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity" + ".json");
                                try{
                                    StringBuilder responseStrBuilder = new StringBuilder();
                                    if (f.exists()) {
                                        responseStrBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,"RateActivity");
                                        if(responseStrBuilder != null && responseStrBuilder.length()>0 ){
                                            JSONObject responseStrJSON =null;
                                            try {
                                                responseStrJSON = new JSONObject(responseStrBuilder.toString());

                                                JSONArray jarr = null;
                                                jarr = responseStrJSON.getJSONArray("Rate");

                                                for (int i=0;i<jarr.length();i++){
                                                    JSONObject jsonObj = jarr.getJSONObject(i);
                                                    if(!jsonObj.isNull(ActivityKey)) {
                                                        storedRating = Float.parseFloat(jsonObj.getString(ActivityKey));
                                                        ratingBar.setRating(storedRating);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }catch(Exception e ) {e.printStackTrace();}
                                ratingBar.setRating(storedRating);
                                showAlert();

                            }
                            else if(!isWIFI) {
                                File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity" + ".json");
                                try{
                                    StringBuilder responseStrBuilder = new StringBuilder();
                                    if (f.exists()) {
                                        responseStrBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,"RateActivity");
                                        if(responseStrBuilder != null && responseStrBuilder.length()>0 ){
                                            JSONObject responseStrJSON =null;
                                            try {
                                                responseStrJSON = new JSONObject(responseStrBuilder.toString());

                                                JSONArray jarr = null;
                                                jarr = responseStrJSON.getJSONArray("Rate");

                                                for (int i=0;i<jarr.length();i++){
                                                    JSONObject jsonObj = jarr.getJSONObject(i);
                                                    if(!jsonObj.isNull(ActivityKey)) {
                                                        storedRating = Float.parseFloat(jsonObj.getString(ActivityKey));
                                                        ratingBar.setRating(storedRating);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }catch(Exception e ) {e.printStackTrace();}
                                ratingBar.setRating(storedRating);
                                showAlert();
                            }
                            else{
                                // Online, a repeat of the previous value posts 0, and a 0 is
                                // raised to 1 so a rating of zero is never sent by a drag to
                                // nothing.
                                if(v==PreviousRating){
                                    ratingBar.setRating(0);
                                    v=0;
                                } else if(v==0)
                                {
                                    v=1;
                                    ratingBar.setRating(1);
                                }
                                PreviousRating = v;
                                isChanged = true;

                                setupRating(v,ActivityKey);
                            }
                        }

                    }
                });

            }catch (Exception e){e.printStackTrace();}

            try {
                if (ActModel.getActivitySetting() != null)
                    if (NetworkCheck.nullCheck(""
                            + ActModel.getActivitySetting()
                            .isSAC_DisplayListImage())) {

                        // Stored as the strings true or false for later favorite rows.
                        ImageFalg = "" + ActModel.getActivitySetting()
                                .isSAC_DisplayListImage();

                    }
                if (ActModel.getActivitySetting() != null)
                    if (NetworkCheck.nullCheck(""
                            + ActModel.getActivitySetting()
                            .isSAC_DisplayListDefaultImage())) {
                        DefaultImageFlag = ""
                                + ActModel.getActivitySetting()
                                .isSAC_DisplayListDefaultImage();
                    }
                if (NetworkCheck.nullCheck(act
                        .getEAC_Image())) {
                    // A non-empty activity image becomes ImagePath for favorite rows.
                    ImagePath = act
                            .getEAC_Image();
                }

            } catch (Exception e) {

            }

            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel
                    .getActivitySetting()
                    .getSAC_ProfilePageHeading())) {
                headerLabel = ActModel.getActivitySetting()
                        .getSAC_ProfilePageHeading();

                // A configured profile heading also becomes the screen's header label.
                mainFragmentActivity
                        .setHeaderLabel(headerLabel);
            }
            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel
                    .getActivitySetting()
                    .getSAC_SurveyCompletionLabel())) {
                SAC_SurveyCompletionLabel = ActModel
                        .getActivitySetting()
                        .getSAC_SurveyCompletionLabel();
            }
            try {
                // An empty survey map hides the survey area.
                if ((act.getSurveymap()!=null) && (act.getSurveymap().size() == 0)) {
                    LinearLayout ll = (LinearLayout) activityInfoView
                            .findViewById(R.id.surwayLayout);
                    ll.setVisibility(View.GONE);
                }else{
                    if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplaySurvey()){
                        LinearLayout ll_survey = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);

                        // Survey responses already submitted on this device
                        StringBuilder surveyResponses = null;
                        // SurveyResponses.json, when present, is an array of responses already
                        // submitted on this device, each carrying a SurveyMappingKEY.
                        try {
                            String surveyFilePath = getActivity().getFilesDir() + "/" + Eventkey;
                            if (new File(surveyFilePath, "SurveyResponses.json").exists()) {
                                surveyResponses = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SurveyResponses");
                            }
                        } catch (Exception e) {
                            surveyResponses = null;
                        }
                        JSONArray responseArray = null;
                        if (surveyResponses != null) {
                            try {
                                if (surveyResponses.toString().length() != 0) {
                                    responseArray = new JSONArray(surveyResponses.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        int completedCount = 0;
                        // Each mapping clears the container before adding its own row, so one row
                        // remains, built from the last mapping.
                        for (ActivitiesModel.ActivitiesList.SurveyMappings mapping : act.getSurveymap()) {
                            View surveyRow = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.layout_survey_item, null);
                            TextView tv_survey = (TextView) surveyRow.findViewById(R.id.activity_Survay);
                            final TextView txt_SMA_SurveyMappingKEY = (TextView) surveyRow.findViewById(R.id.txt_SMA_SurveyMappingKEY);
                            final TextView txt_SMA_ClientSurveyKEY = (TextView) surveyRow.findViewById(R.id.txt_SMA_ClientSurveyKEY);
                            TextView txt_SurveyMappingKeyOfJson = (TextView) surveyRow.findViewById(R.id.txt_SurveyMappingKeyOfJson);
                            ImageView survey_arrow = (ImageView) surveyRow.findViewById(R.id.imageView2);
                            RelativeLayout rel_survey_item = (RelativeLayout) surveyRow.findViewById(R.id.rel_survey_item);
                            if (ActModel.getActivitySetting() != null
                                    && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
                                tv_survey.setText(ActModel.getActivitySetting().getSAC_SurveyLabel());
                            }
                            txt_SMA_SurveyMappingKEY.setText(mapping.getSMA_SurveyMappingKEY());
                            txt_SMA_ClientSurveyKEY.setText(mapping.getSMA_ClientSurveyKEY());
                            txt_SurveyMappingKeyOfJson.setText(mapping.getSMA_SurveyMappingKEY());
                            rel_survey_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping opens Survey directly when there is exactly one
                                    // mapping, or SurveyTypes with the whole activity as JSON when
                                    // there are several.
                                    if (act.getSurveymap().size() == 1) {
                                        Fragment fragment = new Survey();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SurveyType","Session");
                                        bundle.putString("Activityflag","true");
                                        bundle.putString("HeaderNmae", "");
                                        if (ActModel.getActivitySetting() != null
                                                && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
                                            bundle.putString("HeaderNmae", ActModel.getActivitySetting()
                                                    .getSAC_SurveyLabel());
                                        }
                                        bundle.putString("ActivityKey",ActivityKey);
                                        bundle.putString("SMA_SurveyMappingKEY",txt_SMA_SurveyMappingKEY.getText().toString());
                                        bundle.putString("SMA_ClientSurveyKEY",txt_SMA_ClientSurveyKEY.getText().toString());
                                        fragment.setArguments(bundle);
                                        ((ApplicationClass)getActivity().getApplication()).setQuestionCounter(-1);
                                        mainFragmentActivity.pushFragments(fragment, true, true,false);
                                    } else {
                                        Fragment fragment = new SurveyTypes();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Name",ActModel.getActivitySetting().getSAC_SurveyLabel());
                                        bundle.putString("SurveyData",new GsonBuilder().create().toJson(act));
                                        bundle.putString("ActivityKey",ActivityKey);
                                        bundle.putString("SurveyType","Session");
                                        bundle.putString("Activityflag","true");
                                        bundle.putString("HeaderNmae", "");
                                        if (ActModel.getActivitySetting() != null
                                                && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
                                            bundle.putString("HeaderNmae", ActModel.getActivitySetting()
                                                    .getSAC_SurveyLabel());
                                        }
                                        fragment.setArguments(bundle);
                                        mainFragmentActivity.pushFragments(fragment, true, true,false);
                                    }
                                }
                            });
                            // completedCount counts the mappings so far that have a stored
                            // response, and the completion label appears only when it reaches the
                            // mapping count. For example, with two mappings both answered, it
                            // reaches 2 at the second row.
                            if (responseArray != null) {
                                for (int j = 0; j < responseArray.length(); j++) {
                                    if (responseArray.getJSONObject(j).getString("SurveyMappingKEY")
                                            .equals(mapping.getSMA_SurveyMappingKEY())) {
                                        completedCount++;
                                        break;
                                    }
                                }
                            }
                            // All mapped surveys answered: show the completion label
                            if (completedCount == act.getSurveymap().size()) {
                                // A completed survey row is greyed, loses its arrow and can no
                                // longer be clicked.
                                rel_survey_item.setClickable(false);
                                tv_survey.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                survey_arrow.setVisibility(View.GONE);
                                tv_survey.setText(SAC_SurveyCompletionLabel);
                            }
                            ll_survey.removeAllViews();
                            ll_survey.addView(surveyRow);
                        }
                    }else{
                        LinearLayout ll = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);
                        ll.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
            }

            ActivitiesModel.Settings settings = ActModel.getActivitySetting();
            if (settings != null && ActModel.getActivitySetting()
                    .isSAC_DisplayProfileImage()) {
                // The profile image comes from the app files folder through imageLoader, with a
                // placeholder for empty or failed loads, cached in memory and on disk. Without an
                // image, the frame stays only when the default-image setting is on.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.noimageavailable)
                        .showImageOnFail(R.drawable.noimageavailable)
                        .cacheInMemory(true).cacheOnDisc(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                if (NetworkCheck.nullCheck(act
                        .getEAC_Image())) {
                    LinearLayout imgborderlay = (LinearLayout) activityInfoView
                            .findViewById(R.id.imageborderlayout);
                    imgborderlay.setVisibility(View.VISIBLE);
                    PresenterImagePathToAddInFavrite = act
                            .getEAC_Image();
                    String fileName = getActivity()
                            .getApplicationContext().getFilesDir()
                            .toString();
                    String url = act
                            .getEAC_Image().replace("\\", "/");
                    ImageView Img = (ImageView) activityInfoView.findViewById(R.id.image);

                    // Backslashes in the stored path are turned into slashes before the file URI
                    // is built.
                    imageLoader.displayImage("file://" + fileName + "/"
                                    + url, Img, options);


                } else {
                    if (ActModel.getActivitySetting()
                            .isSAC_DisplayProfileDefaultImage()) {
                        LinearLayout imgborderlay = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        imgborderlay.setVisibility(View.VISIBLE);

                    } else {
                        LinearLayout imgborderlay = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        imgborderlay.setVisibility(View.GONE);
                    }
                }
            } else {

                LinearLayout imgborderlay = (LinearLayout) activityInfoView
                        .findViewById(R.id.imageborderlayout);
                imgborderlay.setVisibility(View.GONE);
            }
            TextView Name = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
            // The name also fills SubjectName, used for notes, comments, maps and analytics. A
            // missing name leaves it null.
            if (NetworkCheck.nullCheck(act.getEAC_ActivityName())) {
                Name.setVisibility(View.VISIBLE);
                Name.setText(act.getEAC_ActivityName());
                Name_for_google_analytics = act.getEAC_ActivityName();
                SubjectName = act.getEAC_ActivityName();
            }
            TextView Description = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_description);

            if (NetworkCheck.nullCheck(act.getEAC_Description())) {
                Description.setVisibility(View.VISIBLE);
                Description.setText(act.getEAC_Description());
            }
            RelativeLayout times_rl = (RelativeLayout) activityInfoView.findViewById(R.id.timeLayout);
            LinearLayout ll_time_date = (LinearLayout) activityInfoView.findViewById(R.id.ll_time_date);
            TextView times = (TextView) activityInfoView.findViewById(R.id.timeView);
            TextView tv_Activity_date = (TextView) activityInfoView.findViewById(R.id.Activity_date);
            String countly_eaC_date = act.getEAC_Date();
            String formattedDate;

            // The date string carries a - or + sign. Both the displayed form (MMMM dd, yyyy) and
            // the analytics form (MM/dd/yyyy) come from the shared parser.
            if(countly_eaC_date.contains("-")){
                formattedDate = NetworkCheck.getDateStringInStringFormat("-",countly_eaC_date,"MMMM dd, yyyy");
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-",countly_eaC_date,"MM/dd/yyyy");
            }else{
                formattedDate = NetworkCheck.getDateStringInStringFormat("+",countly_eaC_date,"MMMM dd, yyyy");
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+",countly_eaC_date,"MM/dd/yyyy");
            }
            // Use the stored favorite date of the same day when one exists
            try{
                // With no favorites at all, the activity's own string is kept. Otherwise the
                // number between "(" and the last "-", or between "(" and "+", is read as epoch
                // milliseconds and formatted as MMMM dd, yyyy in the device zone. For example, a
                // string such as /Date(1520208000000-0500)/ yields 1520208000000.
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
                Cursor c = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[] { Eventkey }, null, null, null);
                c.moveToFirst();
                if(c.getCount()<=0){
                    countly_eaC_date = act.getEAC_Date();
                }else{
                    String type_ofDate = "";
                    if (countly_eaC_date.contains("-")) {
                        type_ofDate = "-";
                    } else if (countly_eaC_date.contains("+")) {
                        type_ofDate = "+";
                    }

                    // The activity's own date is turned into the same MMMM dd, yyyy text before
                    // the favorite rows are compared with it.
                    if (type_ofDate.equals("-")) {
                        int index_open = countly_eaC_date.indexOf("(");
                        if (index_open == -1) {
                            index_open = countly_eaC_date.indexOf("(-");
                        }
                        int lastIndex_close = countly_eaC_date.lastIndexOf("-");
                        String timeStamp = countly_eaC_date.substring(index_open + 1, lastIndex_close);
                        countly_eaC_date = sdf.format(new Date(Long.valueOf(timeStamp)));
                    } else if (type_ofDate.equals("+")) {
                        String timeStamp = countly_eaC_date.substring(countly_eaC_date.indexOf("(") + 1, countly_eaC_date.indexOf("+"));
                        countly_eaC_date = sdf.format(new Date(Long.valueOf(timeStamp)));
                    }
                }

                boolean isFound = false;
                // Rows without a - or + are parsed as plain milliseconds.
                for(int i=0;i<c.getCount();i++){
                    String str = c.getString(0);

                    String type = "";
                    if (str.contains("-")) {
                        type = "-";
                    } else if (str.contains("+")) {
                        type = "+";
                    }

                    String actDate;
                    if (type.equals("-")){
                        int index_open_ = str.indexOf("(");
                        if (index_open_ == -1) {
                            index_open_ = str.indexOf("(-");
                        }
                        int lastIndex_close_ = str.lastIndexOf("-");
                        long milliSeconds_ = Long.valueOf(str.substring(index_open_ + 1, lastIndex_close_));
                        actDate = sdf.format(new Date(milliSeconds_));
                    }else if(type.equals("+")){
                        long milliSeconds_ = Long.valueOf(str.substring(str.indexOf("(") + 1, str.indexOf("+")));
                        actDate = sdf.format(new Date(milliSeconds_));
                    }else{
                        long milliSeconds = Long.valueOf(str);
                        actDate = sdf.format(new Date(milliSeconds));
                    }
                    // On a same-day match, the stored raw string replaces the activity's, so
                    // favorites of one day share one date value.
                    if (countly_eaC_date.equals(actDate)) {
                        countly_eaC_date = c.getString(0);
                        isFound = true;
                        break;
                    }
                    c.moveToNext();
                }
                c.close();
                if (!isFound) {
                    countly_eaC_date = act.getEAC_Date();
                }

            }catch(Exception e){
                e.printStackTrace();
            }finally{
                DatabaseManager.getInstance().closeDatabase();
            }
            // ActivityDate_ is this matched or original raw string. It is written as Activity_Date
            // and passed to getDefaultStartEndTime.
            ActivityDate_ = countly_eaC_date;
            ActivityFormatedDate = ActivityDate_;
            ActivityStartTime_ = act.getEAC_StartTime();
            if (NetworkCheck.nullCheck(ActivityStartTime_)){
                Countly_EAC_Date = Countly_EAC_Date +" "+ActivityStartTime_;
            }
            Date_activity = formattedDate;
            ActivityEndTime_ = act.getEAC_EndTime();
            if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                tv_Activity_date.setVisibility(View.VISIBLE);
                tv_Activity_date.setText(Date_activity);
            }
            TextView activity_time = (TextView) activityInfoView
                    .findViewById(R.id.Activity_time);
            // The time row shows when a date or a time exists. With an end time the label first
            // reads " - end", and the start-time block below replaces it with start - end, for
            // example 9:00 AM - 10:00 AM.
            if (NetworkCheck.nullCheck(Date_activity)
                    || NetworkCheck.nullCheck(ActivityStartTime_)) {
                ll_time_date.setVisibility(View.VISIBLE);
                times_rl.setVisibility(View.VISIBLE);
            }
            if (NetworkCheck.nullCheck(Date_activity)
                    || NetworkCheck.nullCheck(ActivityEndTime_)) {
                ll_time_date.setVisibility(View.VISIBLE);
                times_rl.setVisibility(View.VISIBLE);
            }
            if (NetworkCheck.nullCheck(Date_activity)
                    || NetworkCheck.nullCheck(ActivityStartTime_)) {
                if (ActivityEndTime_!=null && !ActivityEndTime_.equals("")) {
                    activity_time.setVisibility(View.VISIBLE);
                    activity_time.setText(" - " + ActivityEndTime_);
                }else{
                    ll_time_date.setVisibility(View.VISIBLE);
                    times_rl.setVisibility(View.VISIBLE);
                }

            }

            if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                activity_time.setVisibility(View.VISIBLE);
                activity_time.setText(ActivityStartTime_
                        + " - " + ActivityEndTime_);
                ActivityStartTime_EndTime = ActivityStartTime_
                        + " - " + ActivityEndTime_;
            }
            try{
                // Records a profile view with the menu name, activity name, key and analytics
                // date.
                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"), getResources().getString(R.string.action_prof_view),SubjectName, ActivityKey,Countly_EAC_Date);
            }catch (Exception e){e.printStackTrace();}




            // Location rows come from the room list when present, or else from the single ELR room
            // fields. A row with a map key turns blue, shows the booth icon and opens the map.
            LinearLayout location = (LinearLayout) activityInfoView.findViewById(R.id.LocationLayout);
            try {

                if(ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayLocation()){

                    // A row is added only for a room with a name, while its map key decides the
                    // listener.
                    if(act.getRoomList() != null) {
                        for (ActivitiesModel.ActivitiesList.ActivityRooms roomName : act.getRoomList()) {
                            times.setVisibility(View.VISIBLE);
                            View rowView = null;
                            LayoutInflater  inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            rowView = inflaterobj1.inflate(R.layout.exb_booths_list, null);
                            ImageView boothIcon = (ImageView) rowView.findViewById(R.id.imageView3);
                            TextView boothName = (TextView) rowView.findViewById(R.id.txtBoothName);
                            TextView map_key = (TextView) rowView.findViewById(R.id.mapkey);
                            TextView cordkey = (TextView) rowView.findViewById(R.id.cordkey);
                            ImageView ivRoomLocation = (ImageView) rowView.findViewById(R.id.ivRoomLocation);
                            ivRoomLocation.setVisibility(View.VISIBLE);

                            if (NetworkCheck.nullCheck(roomName.getName())) {

                                map_key.setText(roomName.getEventMapKEY());
                                cordkey.setText(roomName.getImageMapCoordinateKEY());
                                boothName.setText(roomName.getName());

                                location.addView(rowView);

                            }
                            if (NetworkCheck.nullCheck(map_key.getText().toString())) {
                                rowView.setOnClickListener(OnRoomClicked);
                                boothIcon.setVisibility(View.VISIBLE);
                                boothName.setTextColor(Color.parseColor("#2489ce"));
                            }
                            // ActivityLocation_ collects the names in order, for example Hall A,
                            // Hall B.
                            ActivityLocation_ = android.text.TextUtils.isEmpty(ActivityLocation_) ? boothName.getText().toString() : ActivityLocation_+", "+boothName.getText().toString();
                        }
                    }else if(NetworkCheck.nullCheck(act.getELR_Name())){
                        times.setVisibility(View.VISIBLE);
                        View rowView = null;
                        LayoutInflater inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflaterobj1.inflate(R.layout.exb_booths_list, null);
                        ImageView boothIcon = (ImageView) rowView.findViewById(R.id.imageView3);
                        ImageView ivRoomLocation = (ImageView) rowView.findViewById(R.id.ivRoomLocation);
                        ivRoomLocation.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT > 15) {
                            ivRoomLocation.setBackground(thm.getGradientColorWithRound());
                        } else {
                            ivRoomLocation.setBackgroundDrawable(thm.getGradientColorWithRound());

                        }
                        location.addView(rowView);
                        TextView time_ = (TextView) rowView.findViewById(R.id.timeView);
                        time_.setVisibility(View.GONE);
                        TextView boothName = (TextView) rowView.findViewById(R.id.txtBoothName);
                        TextView map_key = (TextView) rowView.findViewById(R.id.mapkey);
                        TextView cordkey = (TextView) rowView.findViewById(R.id.cordkey);


                        map_key.setText(act.getIMC_EventMapKEY());
                        cordkey.setText(act.getELR_ImageMapCoordinateKEY());
                        boothName.setText(act.getELR_Name());

                        if (NetworkCheck.nullCheck(map_key.getText().toString())) {
                            rowView.setOnClickListener(OnRoomClicked);
                            boothIcon.setVisibility(View.VISIBLE);
                            boothName.setTextColor(Color.parseColor("#2489ce"));
                        }
                        // The single-room fallback replaces ActivityLocation_ with that room's
                        // name.
                        ActivityLocation_ = boothName.getText().toString();

                    }else{
                        location.setVisibility(View.GONE);
                    }
                }else{
                    location.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Track list
            LinearLayout ll_track_base_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_track_base_laout);
            // Each track row opens the track's date-wise activity list. A colour code is prefixed
            // with # and parsed by Color.parseColor for the swatch and a flat rounded background.
            // Without a code, or if parsing throws, theme colours apply.
            if (act.getTrackList() != null && act.getTrackList().size() > 0) {
                ll_track_base_layout.setVisibility(View.VISIBLE);
                TextView locView = (TextView) activityInfoView.findViewById(R.id.locView);
                locView.setVisibility(View.VISIBLE);

                int postition = 0;
                for (final ActivitiesModel.ActivitiesList.TrackList t : act.getTrackList()) {
                    LayoutInflater  inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View  rowView_tracklist = inflater.inflate(R.layout.track_item_in_activity_profile, null);
                    TextView tv_track_name = (TextView) rowView_tracklist.findViewById(R.id.activity_track);
                    tv_track_name.setText(t.getName());
                    final ImageView trackColorView = (ImageView) rowView_tracklist.findViewById(R.id.imgTrack);
                    final TextView sv = (TextView) rowView_tracklist.findViewById(R.id.surView);
                    final LinearLayout lin_imgTrack = (LinearLayout) rowView_tracklist.findViewById(R.id.lin_imgTrack);
                    rowView_tracklist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Fragment fragment = new TrackDateWiseWithActivityListInfo();
                            Bundle bundle = new Bundle();
                            bundle.putString("EKEY", Eventkey);
                            bundle.putString("ETKEY",t.getTrackKEY());
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true,false);

                        }
                    });
                    try {
                        if (NetworkCheck.nullCheck(t.getColorCode())){
                            trackColorView.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));

                            if (setGradientColors(Color.parseColor("#" + t.getColorCode())) != null) {
                                lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + t.getColorCode())));
                            }else{
                                trackColorView.setBackgroundColor(thm.getTrackBgColor());
                                lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                            }
                        }else{
                            trackColorView.setBackgroundColor(thm.getTrackBgColor());
                            lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                        }
                    }catch (Exception e){e.printStackTrace();}
                    ll_track_base_layout.addView(rowView_tracklist);
                    // The separator is hidden on the last track row.
                    if (postition == act.getTrackList().size()-1) {
                        sv.setVisibility(View.GONE);
                    }
                    postition++;

                }
            }

            LinearLayout ll_Summary_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Summary_layout);
            // Summary, details and notes each render HTML in a WebView with JavaScript on, wrapped
            // by CustomFont, and each hides when its text is empty. Custom labels replace the
            // section titles only when configured.
            if (NetworkCheck.nullCheck(act.getEAC_Summary())) {
                ll_Summary_layout.setVisibility(View.VISIBLE);
                SummaryTextView = (WebView) activityInfoView
                        .findViewById(R.id.activity_Summary_data_webview);
                TextView tv_Summary = (TextView) activityInfoView
                        .findViewById(R.id.activity_Summery_textview);

                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SummaryLabel())){
                    tv_Summary.setVisibility(View.VISIBLE);
                    tv_Summary.setText(ActModel.getActivitySetting().getSAC_SummaryLabel());
                }

                // The assignment to SummaryTextView is what lets pauseWebview and resumeWebview
                // reach this view.
                SummaryTextView.getSettings().setJavaScriptEnabled(true);

                SummaryTextView
                        .loadDataWithBaseURL(
                                "",
                                CustomFont
                                        .getTypeFaceForWebviewRegular(act
                                                .getEAC_Summary()),
                                "text/html", "UTF-8", "null");

            }
            else {
                ll_Summary_layout.setVisibility(View.GONE);
            }

            LinearLayout ll_Detail_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Detail_layout);
            if (NetworkCheck.nullCheck(act.getEAC_DetailInfo())) {
                ll_Detail_layout.setVisibility(View.VISIBLE);
                DetailTextView = (WebView) activityInfoView
                        .findViewById(R.id.activity_detail_data_textview);
                TextView tv_detail_info = (TextView) activityInfoView
                        .findViewById(R.id.activity_detail_textview);

                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_DetailInfoLabel())){
                    tv_detail_info.setVisibility(View.VISIBLE);
                    tv_detail_info.setText(ActModel.getActivitySetting().getSAC_DetailInfoLabel());

                }
                DetailTextView.getSettings().setJavaScriptEnabled(true);
                DetailTextView
                        .loadDataWithBaseURL(
                                "",
                                CustomFont
                                        .getTypeFaceForWebviewRegular(act
                                                .getEAC_DetailInfo()),
                                "text/html", "UTF-8", "null");
            } else {
                ll_Detail_layout.setVisibility(View.GONE);
            }

            LinearLayout ll_Notes_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Notes_layout);
            if (NetworkCheck.nullCheck(act.getEAC_Notes())) {
                ll_Notes_layout.setVisibility(View.VISIBLE);
                NotesTextView = (WebView) activityInfoView
                        .findViewById(R.id.activity_Notes_data_textview);
                TextView tv_Notes = (TextView) activityInfoView
                        .findViewById(R.id.activity_Notes_textview);

                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_NotesLabel())){
                    tv_Notes.setVisibility(View.VISIBLE);
                    tv_Notes.setText(ActModel.getActivitySetting().getSAC_NotesLabel());
                }

                NotesTextView.getSettings().setJavaScriptEnabled(true);
                NotesTextView
                        .loadDataWithBaseURL(
                                "",
                                CustomFont
                                        .getTypeFaceForWebviewRegular(act
                                                .getEAC_Notes()),
                                "text/html", "UTF-8", "null");

            } else {
                ll_Notes_layout.setVisibility(View.GONE);
            }

            LinearLayout ll_doc_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Document_layout);

            // Documents show when the setting is on and the categorised list is non-empty. Each
            // row stores the path, external flag, authentication flag and access code in hidden
            // TextViews, which callDocumentDownload reads back.
            if (ActModel.getActivitySetting() != null
                    && ActModel.getActivitySetting()
                    .isSAC_DisplayDocument()) {

                ll_doc_layout.setVisibility(View.VISIBLE);
                TextView tv_Doc_Heaader = (TextView) activityInfoView
                        .findViewById(R.id.Activity_info_Doc_Header);
                tv_Doc_Heaader.setTextColor(thm.getPageForeColor());

                tv_Doc_Heaader.setText(ActModel.getActivitySetting()
                        .getSAC_DocumentLabel());

                ArrayList<EventDocumentList> catDocList =  NetworkCheck.getCategorywiseDocList(getActivity(),act.getDocList());
                // An empty categorised list hides the section; the loop then has nothing to add.
                if (catDocList == null || catDocList.size() == 0) {
                    ll_doc_layout.setVisibility(View.GONE);
                }

                if (act.getDocList() != null) {
                    for (EventDocumentList doc : catDocList) {

                        LayoutInflater  inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View  rowView = inflater.inflate(R.layout.document_custom_layout, null);
                        TextView tv_doc_name = (TextView) rowView.findViewById(R.id.doc_name_textview);
                        TextView tv_doc_size = (TextView) rowView.findViewById(R.id.doc_type_textview);
                        TextView tv_doc_mime_type = (TextView) rowView.findViewById(R.id.doc_mime_type_textview);
                        TextView tv_doc_access_code = (TextView)rowView.findViewById(R.id.access_code);
                        final TextView tv_doc_auth_flag = (TextView) rowView.findViewById(R.id.isAuth);
                        final TextView isExternal = (TextView) rowView.findViewById(R.id.isExternal);
                        // The access code is copied only when present, so the hidden field keeps
                        // its layout default otherwise.
                        if (NetworkCheck.nullCheck(doc.getAccessCode())) {
                            tv_doc_access_code.setText(doc.getAccessCode());
                        }

                        if (doc.isExternal()) {
                            isExternal.setText("true");
                        } else {
                            isExternal.setText("false");
                        }

                        tv_doc_auth_flag.setText(doc.isIsAuthenticationRequired()+"");

                        final ImageView lock_icon = (ImageView) rowView.findViewById(R.id.auth_lock);
                        if (doc.isIsAuthenticationRequired()) {
                            lock_icon.setVisibility(View.VISIBLE);
                        } else {
                            lock_icon.setVisibility(View.GONE);
                        }

                        final TextView tv_doc_edo_path = (TextView) rowView.findViewById(R.id.edo_path);

                        TextView tv_doc_id = (TextView) rowView.findViewById(R.id.doc_key_textview);

                        ImageView view_doc_btn = (ImageView) rowView.findViewById(R.id.imageView1);

                        final ProgressBar progress_bar = (ProgressBar) rowView.findViewById(R.id.doc_pdf_progressbar);

                        Button pdf_btn = (Button) rowView.findViewById(R.id.doc_pdf_btn);
                        // A file already present on external storage shows the open button instead
                        // of the view icon.
                        File file = new File(Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path());

                        if (file.exists()) {
                            view_doc_btn.setVisibility(View.GONE);
                            pdf_btn.setVisibility(View.VISIBLE);
                        }

                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                docview = v;
                                // From API 23, storage read and write must both be granted.
                                // Otherwise both are requested with code 4, and the tapped row is
                                // reopened from onRequestPermissionsResult.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        try {
                                            callDocumentDownload(v, ActivityKey);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},4);
                                    }
                                }
                                else {

                                    try {
                                        callDocumentDownload(v, ActivityKey);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        if (NetworkCheck.nullCheck(doc.getEDO_Name())) {
                            tv_doc_name.setVisibility(View.VISIBLE);
                            tv_doc_name.setText(doc.getEDO_Name());
                        }

                        if (NetworkCheck.nullCheck(doc.getEDO_Size())) {
                            tv_doc_size.setVisibility(View.VISIBLE);
                            tv_doc_size.setText(doc.getEDO_Size());
                        }

                        if (NetworkCheck.nullCheck(doc.getLDT_MIMEType())) {
                            tv_doc_mime_type.setVisibility(View.GONE);
                            tv_doc_mime_type.setText(doc.getLDT_MIMEType());
                        }

                        tv_doc_edo_path.setText(doc.getEDO_Path());

                        ll_doc_layout.addView(rowView);
                    }
                }
            }
            else {
                ll_doc_layout.setVisibility(View.GONE);
            }

            LinearLayout allPrasentationList = (LinearLayout) activityInfoView
                    .findViewById(R.id.llPrasentationLayout);
            allPrasentationList.removeAllViews();
            TextView tvPrasentation = (TextView) activityInfoView
                    .findViewById(R.id.tvPrasentationLabel);



            // Presentations appear when the setting is on and there is at least one. Titles are
            // shown, dates stay hidden, and times read start - end when both exist. Tapping a row
            // opens that presentation by key.
            if (ActModel != null
                            && ActModel.getActivitySetting() != null
                            && act.getActivityPresentations().size() > 0
                            && ActModel.getActivitySetting().isDisplayPresentations()) {

                allPrasentationList.setVisibility(View.VISIBLE);

                if (NetworkCheck.nullCheck(ActModel.getActivitySetting()
                        .getPresentationsLabel())) {
                    tvPrasentation.setVisibility(View.VISIBLE);
                    tvPrasentation.setTextColor(thm.getPageForeColor());
                    tvPrasentation.setText(ActModel.getActivitySetting()
                            .getPresentationsLabel());
                } else {
                    tvPrasentation.setVisibility(View.GONE);
                }
                for(int i = 0; i< act.getActivityPresentations().size(); i++) {

                    // The sorted list is stored back on the model, so index i reads the sorted
                    // order.
                    act.setActivityPresentations(sortPresentaationList(act.getActivityPresentations()));

                    View rowView = null;
                    LayoutInflater  inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflaterobj1.inflate(R.layout.presentation_list_layout, null);

                    TextView presentationTitle = (TextView)rowView.findViewById(R.id.tvPrasentationTitle);
                    TextView presentationDate = (TextView)rowView.findViewById(R.id.tvPrasentationDate);
                    TextView presentationTime = (TextView)rowView.findViewById(R.id.tvPrasentationTime);


                    if (NetworkCheck.nullCheck(act
                            .getActivityPresentations()
                            .get(i)
                            .getPresentationTitle())) {
                        presentationTitle.setVisibility(View.VISIBLE);
                        presentationTitle.setTextColor(thm.getItemHeaderForeColor());
                        presentationTitle.setText(act
                                .getActivityPresentations().get(i)
                                .getPresentationTitle());
                    } else {
                        presentationTitle.setVisibility(View.GONE);
                    }


                    if (NetworkCheck.nullCheck(act
                            .getActivityPresentations()
                            .get(i)
                            .getPresentationDate())) {
                        presentationDate.setVisibility(View.GONE);
                        presentationDate.setText(act
                                .getActivityPresentations().get(i)
                                .getPresentationDate());
                    }
                    else {
                        presentationDate.setVisibility(View.GONE);
                    }

                    // An end time is appended only after a start time, so a row with only an end
                    // time shows no time.
                    if (NetworkCheck.nullCheck(act
                            .getActivityPresentations()
                            .get(i)
                            .getStartTime())) {
                        presentationTime.setVisibility(View.VISIBLE);
                        String pTime = act
                                .getActivityPresentations().get(i)
                                .getStartTime();
                        if (NetworkCheck.nullCheck(act
                                .getActivityPresentations()
                                .get(i)
                                .getEndTime())) {
                            pTime += " - "+act
                                    .getActivityPresentations().get(i)
                                    .getEndTime();
                        }
                        presentationTime.setText(pTime);
                    }
                    else {
                        presentationTime.setVisibility(View.GONE);
                    }



                    final ActivitiesModel.ActivitiesList.Presentations presentationsObj  = act.getActivityPresentations().get(i);
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String key = presentationsObj.getPresentationKey();

                            Fragment fragment = new PresentationsInfoFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("PresentationKey",key);
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment,true,true,false);
                        }
                    });



                    allPrasentationList.addView(rowView);

                }
            } else {
                allPrasentationList.setVisibility(View.GONE);
            }


// Start Presenter for dialy activity info
            LinearLayout ll_Presenter_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Presenter_layout);
            boolean isDisplayPresenter_list = false ;
            boolean isDisplay_Image1 = false ;
            // The settings in Presenters.json decide list images (SPR_DisplayListImage) and
            // default images. An unreadable file turns both off.
            if(ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayPresenter()){
                String presentationfilePath = getActivity().getApplicationContext().getFilesDir().toString();
                File file_settings = new File(presentationfilePath, "/" + Eventkey + "/Presenters.json");
                GsonBuilder builder_setting = new GsonBuilder();
                Gson gson_setting = builder_setting.create();
                PresentersModel subject;

                try {
                    subject = FileUtils.readJsonFile(gson_setting, file_settings, PresentersModel.class);
                }catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    subject = null;
                } catch (JsonIOException e) {
                    e.printStackTrace();
                    subject = null;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    subject = null;
                }
                if (subject!=null) {
                    if (subject.getSetting() != null) {
                        isDisplayPresenter_list = subject.getSetting().isSPR_DisplayListImage();
                        isDisplay_Image1 = subject.getSetting().isSPR_DisplayListDefaultImage();
                    }
                }

                ActivityPresentersModel presenter = act.getActivityPresenters();
                PresenterNameToAddInFavrite = act.getEPR_FirstName();
                // presenter.Pre must be non-null. Its size is kept for PresenterClickListener.
                NO_OF_Prsenter_INFO = presenter.Pre.size();

                ArrayList<String> titleList = new ArrayList<String>();
                HashMap<String, ArrayList<ActivityPresentersModel.Presenters>> mPresenterList = new HashMap<String, ArrayList<ActivityPresentersModel.Presenters>>();
                // With no presenters the section hides, and the header loop below has no titles to
                // show.
                if (NO_OF_Prsenter_INFO == 0) {
                    ll_Presenter_layout.setVisibility(View.GONE);
                } else {
                    // Group presenters by role, falling back to the presenter label
                    try {
                        // Groups presenters by trimmed role, falling back to the presenter label.
                        // For example, roles Speaker, Moderator and blank with the label
                        // Presenters give the headers Moderator, Presenters, Speaker after the
                        // sort.
                        for (ActivityPresentersModel.Presenters presenterModelList : presenter.Pre) {
                            String key = ActModel
                                    .getActivitySetting()
                                    .getSAC_PresenterLabel();
                            if (presenterModelList != null) {
                                if (presenterModelList.getAPR_PresenterRole() != null && presenterModelList.getAPR_PresenterRole().trim().length() > 0)
                                    key = presenterModelList.getAPR_PresenterRole().trim();
                            }
                            if (mPresenterList.containsKey(key)) {
                                ArrayList<ActivityPresentersModel.Presenters> list = mPresenterList.get(key);
                                list.add(presenterModelList);
                                mPresenterList.remove(key);
                                mPresenterList.put(key, list);
                            } else {
                                ArrayList<ActivityPresentersModel.Presenters> list = new ArrayList<ActivityPresentersModel.Presenters>();
                                list.add(presenterModelList);
                                mPresenterList.put(key, list);
                            }
                        }
                        titleList.addAll(mPresenterList.keySet()); // does not care about the order
                        Collections.sort(titleList); // now it does
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ll_Presenter_layout.setVisibility(View.VISIBLE);
                }

                Iterator<String> keyIterator = titleList.iterator();
                int i = 0;
                while (keyIterator.hasNext()) {
                    String ptitle = keyIterator.next();
                    if (mPresenterList.get(ptitle).size() > 0) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View rowView_header = inflater.inflate(R.layout.presenter_header_sesstion_profile_layout, null);
                        TextView textView = (TextView) rowView_header.findViewById(R.id.presenter_textview);
                        textView.setText(ptitle);
                        textView.setTextColor(thm.getPageForeColor());
                        ll_Presenter_layout.addView(rowView_header);

// Sort Presenter List in Ascending
                        ArrayList<ActivityPresentersModel.Presenters> filterList = mPresenterList.get(ptitle);
                        // Within a group, presenters sort by last name, ignoring case.
                        Collections.sort(filterList, new Comparator<ActivityPresentersModel.Presenters>() {
                            @Override
                            public int compare(ActivityPresentersModel.Presenters lhs, ActivityPresentersModel.Presenters rhs) {
                                return lhs.getEPR_LastName().compareToIgnoreCase(rhs.getEPR_LastName());
                            }
                        });

// End Sort Presenter List in Ascending

                        for (ActivityPresentersModel.Presenters presenterModelList : filterList) {

                            View rowView = null;
                            rowView = inflater.inflate(R.layout.activity_info_presenter_list_custom_layout, null);

                            // Tags run Presenter0, Presenter1 and so on across all groups in
                            // display order. Keys are appended to Presenter_Key_List in the same
                            // order, so a tag's number indexes its key. The first row hides its
                            // spacer.
                            rowView.setTag("Presenter" + i);
                            final TextView add_info_spacer = (TextView) rowView.findViewById(R.id.add_info_spacer);
                            add_info_spacer.setVisibility(View.VISIBLE);
                            if (i == 0) {
                                add_info_spacer.setVisibility(View.GONE);
                            }
                            i++;
                            rowView.setOnClickListener(PresenterClickListener);
                            final TextView add_info_Heading = (TextView) rowView.findViewById(R.id.add_info_Heading);
                            add_info_Heading.setTextColor(thm.getItemHeaderForeColor());
                            TextView add_info_shortinfo = (TextView) rowView.findViewById(R.id.add_info_shortinfo);
                            TextView Presenter_employer = (TextView) rowView.findViewById(R.id.Presenter_employer);
                            ImageView arrow = (ImageView) rowView.findViewById(R.id.arrow);

                            // Display name: first and last name, or only the one present, followed
                            // by the credential. For example First, Last and Cred give First Last
                            // Cred.
                            StringBuffer precenterName = new StringBuffer();
                            if (NetworkCheck.nullCheck(presenterModelList.getEPR_FirstName())) {
                                precenterName.append(presenterModelList.getEPR_FirstName());
                                if (NetworkCheck.nullCheck(presenterModelList.getEPR_LastName()))
                                    precenterName.append(" " + presenterModelList.getEPR_LastName());
                            } else if (NetworkCheck.nullCheck(presenterModelList.getEPR_LastName())) {
                                precenterName.append(presenterModelList.getEPR_LastName());
                            }
                            if (NetworkCheck.nullCheck(presenterModelList.getEPR_Credential()))
                                precenterName.append(" " + presenterModelList.getEPR_Credential());

                            if (NetworkCheck.nullCheck(precenterName.toString())) {
                                add_info_Heading.setVisibility(View.VISIBLE);
                                add_info_Heading.setText(precenterName.toString());
                                arrow.setVisibility(View.VISIBLE);
                            }

                            if (NetworkCheck.nullCheck(presenterModelList.getEPR_Employer())) {
                                Presenter_employer.setVisibility(View.VISIBLE);
                                Presenter_employer.setText(presenterModelList.getEPR_Employer());
                            } else {
                                Presenter_employer.setVisibility(View.GONE);
                            }
                            if (NetworkCheck.nullCheck(presenterModelList.getEPR_Title())) {
                                add_info_shortinfo.setVisibility(View.VISIBLE);
                                add_info_shortinfo.setText(presenterModelList.getEPR_Title());
                            } else {
                                add_info_shortinfo.setVisibility(View.GONE);
                            }

                            LinearLayout presenterimageLayout = (LinearLayout) rowView.findViewById(R.id.presenterimageLayout);
                            presenterimageLayout.setVisibility(View.GONE);
                            try {
                                ImageView presenter_image = (ImageView) rowView.findViewById(R.id.presenter_image);
                                String fileName = getActivity().getApplicationContext().getFilesDir().toString();
                                presenter_image.setBackgroundColor(Color.TRANSPARENT);

                                // A configured list image loads from the files folder and is
                                // cropped to a circle of 100, showing the default person image
                                // while loading.
                                if (isDisplayPresenter_list && presenterModelList.getEPR_Image() != null && !presenterModelList.getEPR_Image().isEmpty()) {
                                    String url = presenterModelList.getEPR_Image().replace("\\", "/");
                                    presenterimageLayout.setVisibility(View.VISIBLE);
                                    // onLoadingFailed draws nothing, so a failed load keeps the
                                    // circular default from onLoadingStarted.
                                    imageLoader.displayImage("file://" + fileName + "/" + url, presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bm = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                    R.drawable.default_persion);
                                            ImageView imageView = (ImageView) view;
                                            imageView.setImageBitmap(getCircularBitmap(bm, imageView, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (!TextUtils.isEmpty(imageUri)) {
                                                ImageView imageView = (ImageView) view;
                                                imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView, 100));
                                            }

                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                } else if (isDisplay_Image1) {
                                    presenter_image.setVisibility(View.VISIBLE);
                                    presenterimageLayout.setVisibility(View.VISIBLE);
                                    // An empty URI is passed here, and the start, failure and
                                    // completion callbacks each draw the circular default person
                                    // image.
                                    imageLoader.displayImage("", presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bm = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                    R.drawable.default_persion);
                                            ImageView imageView = (ImageView) view;
                                            imageView.setImageBitmap(getCircularBitmap(bm, imageView, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            Bitmap bm = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                    R.drawable.default_persion);
                                            ImageView imageView = (ImageView) view;
                                            imageView.setImageBitmap(getCircularBitmap(bm, imageView, 100));
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (TextUtils.isEmpty(imageUri)) {
                                                Bitmap bm = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                        R.drawable.default_persion);
                                                ImageView imageView = (ImageView) view;
                                                imageView.setImageBitmap(getCircularBitmap(bm, imageView, 100));
                                            } else {
                                                ImageView imageView = (ImageView) view;
                                                imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView, 100));
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                } else {
                                    presenterimageLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                presenterimageLayout.setVisibility(View.GONE);
                            }

                            arrow.setVisibility(View.VISIBLE);
                            ll_Presenter_layout.addView(rowView);
                            Presenter_Key_List.add(presenterModelList
                                    .getAPR_PresenterKEY());

                        }

                    }
                }
            }else{
                ll_Presenter_layout.setVisibility(View.GONE);
            }
// End Presenter for dialy activity info

// Abstract Listing activity Info
            LinearLayout ll_Abstracts_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Abstract_layout);

            // Abstracts are grouped under date headers when the setting is on.
            if (ActModel.getActivitySetting() != null
                    && ActModel.getActivitySetting().isDisplayAbstract()) {
                TextView abstractSessionLabel = (TextView) activityInfoView.findViewById(R.id.abstract_textview);
                abstractSessionLabel.setTextColor(thm.getPageForeColor());
                if(NetworkCheck.nullCheck(ActModel.getActivitySetting().getAbstractLabel())) {
                    abstractSessionLabel.setText(ActModel.getActivitySetting().getAbstractLabel());
                }
                try{
                    if (act.getAbstraList() != null) {
                        // Collect the distinct abstract dates; "1" marks abstracts without a date
                        Set<String> set = new TreeSet<String>();
                        // Collects distinct dates as millisecond strings, with "1" for abstracts
                        // without a date. For example, /Date(1520208000000-0500)/ gives
                        // 1520208000000. The TreeSet orders these strings as text, which matches
                        // numeric order while their lengths are equal.
                        ArrayList<Long> dateArrayList = new ArrayList<>();
                        for (AbstractsModelList.AbstractsList tList : act.getAbstraList()) {
                            String Date = tList.getDate();
                            if(NetworkCheck.nullCheck(Date)) {
                                int i_endBracket;
                                if (Date.indexOf("(-") == -1) {
                                    i_endBracket = Date.indexOf("(");
                                } else {
                                    i_endBracket = Date.indexOf("(-") + 1;
                                    Date = Date.substring(i_endBracket + 1);
                                }
                                if(Date.contains("-")){
                                    int first_period = Date.lastIndexOf("-");
                                    long milliSeconds = Long.valueOf(Date.substring(i_endBracket + 1, first_period));
                                    set.add(String.valueOf(milliSeconds));
                                }else if(Date.contains("+")){
                                    int first_period = Date.lastIndexOf("+");
                                    long milliSeconds = Long.valueOf(Date.substring(i_endBracket + 1, first_period));
                                    set.add(String.valueOf(milliSeconds));
                                }
                            }else{
                                set.add("1");
                            }
                        }

                        Iterator<String> it = set.iterator();
                        while (it.hasNext()) {
                            String date = it.next();
                            if(date.equals("1")){
                                dateArrayList.add(Long.valueOf(1));
                            }else{
                                dateArrayList.add(Long.parseLong(date));
                            }
                        }

                        for(int d=0;d<dateArrayList.size();d++){
                            View rowView = null;
                            rowView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                            ImageView headerArrow = (ImageView) rowView.findViewById(R.id.imageView1);
                            headerArrow.setVisibility(View.GONE);
                            RelativeLayout ll_date = (RelativeLayout) rowView.findViewById(R.id.commom_date_ll);
                            ll_date.setBackgroundColor(thm.getPageBackColor());
                            ll_date.setVisibility(View.VISIBLE);
                            TextView commonDateTextview = (TextView) rowView.findViewById(R.id.common_date);
                            commonDateTextview.setTextColor(thm.getItemHeaderForeColor());
                            commonDateTextview.setVisibility(View.VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            // Headers are formatted in UTC as MMMM dd, yyyy, and the "1" marker
                            // prints NO DATE.
                            if(dateArrayList.get(d)!=1L) {
                                String actDate = sdf.format(new Date(dateArrayList.get(d)));
                                commonDateTextview.setText(actDate);
                            }else{
                                commonDateTextview.setText("NO DATE");
                            }
                            ll_Abstracts_layout.addView(rowView);

                            int i = 0;
                            for (AbstractsModelList.AbstractsList abst : act.getAbstraList()) {

                                if(NetworkCheck.nullCheck(abst.getDate())) {
                                    // A dated abstract is listed under a header when its date
                                    // string contains that header's millisecond text. Each row's
                                    // hidden key opens the abstract.
                                    if(abst.getDate().contains(String.valueOf(dateArrayList.get(d)))){
                                        ll_Abstracts_layout.setVisibility(View.VISIBLE);
                                        final String key = abst.getEventAbstractKEY();
                                        View rowView_tracklist = null;
                                        LayoutInflater inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        rowView_tracklist = inflaterobj1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                        rowView_tracklist.setOnClickListener(AbstractListClickListener);
                                        rowView_tracklist.setTag("activity" + i);
                                        i++;
                                        TextView activitytitle_ = (TextView) rowView_tracklist.findViewById(R.id.activitytitle);
                                        activitytitle_.setTextColor(thm.getItemHeaderForeColor());
                                        TextView activity_time_ = (TextView) rowView_tracklist.findViewById(R.id.activity_time);
                                        TextView programCode = (TextView) rowView_tracklist.findViewById(R.id.program_code);
                                        TextView AbstractCode = (TextView) rowView_tracklist.findViewById(R.id.activity_location);
                                        TextView presenterAbstaractKeyTextView = (TextView) rowView_tracklist.findViewById(R.id.presenter_activity_list_activity_key);
                                        final ImageView imageView1 = (ImageView) rowView_tracklist.findViewById(R.id.imageView1);



                                        if (NetworkCheck.nullCheck(abst.getAbstractTitle())) {
                                            LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                            activity_info_layout.setVisibility(View.VISIBLE);
                                            activitytitle_.setVisibility(View.VISIBLE);
                                            activitytitle_.setText(abst.getAbstractTitle());
                                            imageView1.setVisibility(View.VISIBLE);
                                        }

                                        String startTime = "";


                                        if (NetworkCheck.nullCheck(abst.getStartTime())) {
                                            activity_time_.setVisibility(View.VISIBLE);
                                            LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                            activity_info_layout.setVisibility(View.VISIBLE);
                                            startTime = abst.getStartTime();
                                            imageView1.setVisibility(View.VISIBLE);
                                        }


                                        String endTime = "";
                                        if (NetworkCheck.nullCheck(abst.getEndTime())) {
                                            activity_time_.setVisibility(View.VISIBLE);
                                            LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                            activity_info_layout.setVisibility(View.VISIBLE);
                                            endTime = abst.getEndTime();
                                            imageView1.setVisibility(View.VISIBLE);
                                        }
                                        activity_time_.setText(startTime + " - " + endTime);

                                        if (NetworkCheck.nullCheck(abst.getAbstractCode())) {

                                            AbstractCode.setVisibility(View.VISIBLE);
                                            AbstractCode.setText(abst.getAbstractCode());

                                        }

                                        if (NetworkCheck.nullCheck(abst
                                                .getProgramCode())) {

                                            programCode.setVisibility(View.VISIBLE);
                                            programCode.setText(abst.getProgramCode());
                                        }



                                        presenterAbstaractKeyTextView.setText(key);
                                        ll_Abstracts_layout.addView(rowView_tracklist);
                                    }
                                }else {
                                    ll_Abstracts_layout.setVisibility(View.VISIBLE);
                                    final String key = abst.getEventAbstractKEY();
                                    View rowView_tracklist = null;
                                    LayoutInflater inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    rowView_tracklist = inflaterobj1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                    rowView_tracklist.setOnClickListener(AbstractListClickListener);
                                    rowView_tracklist.setTag("activity" + i);
                                    i++;
                                    TextView activitytitle_ = (TextView) rowView_tracklist.findViewById(R.id.activitytitle);
                                    activitytitle_.setTextColor(thm.getItemHeaderForeColor());
                                    TextView activity_time_ = (TextView) rowView_tracklist.findViewById(R.id.activity_time);
                                    TextView programCode = (TextView) rowView_tracklist.findViewById(R.id.program_code);
                                    TextView AbstractCode = (TextView) rowView_tracklist.findViewById(R.id.activity_location);
                                    TextView presenterAbstaractKeyTextView = (TextView) rowView_tracklist.findViewById(R.id.presenter_activity_list_activity_key);
                                    final ImageView imageView1 = (ImageView) rowView_tracklist.findViewById(R.id.imageView1);

                                    if (NetworkCheck.nullCheck(abst.getAbstractTitle())) {
                                        LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                        activity_info_layout.setVisibility(View.VISIBLE);
                                        activitytitle_.setVisibility(View.VISIBLE);
                                        activitytitle_.setText(abst.getAbstractTitle());
                                        imageView1.setVisibility(View.VISIBLE);
                                    }

                                    String startTime = "";



                                    if (NetworkCheck.nullCheck(abst.getStartTime())) {
                                        activity_time_.setVisibility(View.VISIBLE);
                                        LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                        activity_info_layout.setVisibility(View.VISIBLE);
                                        startTime = abst.getStartTime();
                                        imageView1.setVisibility(View.VISIBLE);
                                    }


                                    String endTime = "";
                                    if (NetworkCheck.nullCheck(abst.getEndTime())) {
                                        activity_time_.setVisibility(View.VISIBLE);
                                        LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                        activity_info_layout.setVisibility(View.VISIBLE);
                                        endTime = abst.getEndTime();
                                        imageView1.setVisibility(View.VISIBLE);
                                    }
                                    activity_time_.setText(startTime + " - " + endTime);

                                    if (NetworkCheck.nullCheck(abst.getAbstractCode())) {

                                        AbstractCode.setVisibility(View.VISIBLE);
                                        AbstractCode.setText(abst.getAbstractCode());

                                    }

                                    if (NetworkCheck.nullCheck(abst
                                            .getProgramCode())) {

                                        programCode.setVisibility(View.VISIBLE);
                                        programCode.setText(abst.getProgramCode());
                                    }



                                    presenterAbstaractKeyTextView.setText(key);
                                    ll_Abstracts_layout.addView(rowView_tracklist);
                                }
                            }
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
            }
            // Start Additional Info of Activiy
            LinearLayout ll_Additional_layout = (LinearLayout)activityInfoView.findViewById(R.id.ll_Additional_layout);
            // Additional info shows one section per entry, with heading, description, and HTML
            // summary, details and notes in WebViews.
            TextView tv_Spacer = (TextView)activityInfoView.findViewById(R.id.spacerofadd_info);
            if(ActModel != null
                    && ActModel.getActivitySetting() != null
                    && ActModel.getActivitySetting().isSAC_DisplayAdditionalInfo()) {
                TextView AdditionalInfo_Header = (TextView)activityInfoView.findViewById(R.id.AdditionalInfo_Header);
                AdditionalInfo_Header.setTextColor(thm.getPageForeColor());
                // The section header and spacer show only when the list has entries.
                if (act.getAddInfoList() != null && act.getAddInfoList().size() != 0) {
                    ll_Additional_layout.setVisibility(View.VISIBLE);
                    tv_Spacer.setVisibility(View.VISIBLE);
                    AdditionalInfo_Header.setText(ActModel.getActivitySetting().getSAC_AdditionalInfoLabel());
                }
                if (act.getAddInfoList() != null) {
                    for (EventAdditionalInfoList AAI_List : act.getAddInfoList()) {
                        View rowView_tracklist = null;
                        LayoutInflater  inflaterobj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView_tracklist = inflaterobj1.inflate(R.layout.activity_additional_info_section, null);

                        TextView Aai_Heading = (TextView) rowView_tracklist.findViewById(R.id.Aai_Heading);

                        Aai_Heading.setTextColor(thm.getItemHeaderForeColor());
                        TextView Aai_Description  = (TextView) rowView_tracklist.findViewById(R.id.Aai_Description);

                        AAI_Summary = (WebView) rowView_tracklist.findViewById(R.id.Aai_Summery);
                        AAI_DetailInfo = (WebView) rowView_tracklist.findViewById(R.id.Aai_detailInfo);
                        AAI_Notes = (WebView) rowView_tracklist.findViewById(R.id.Aai_Notes);


                        // Each row reassigns the AAI_ fields, so afterwards they point at the last
                        // row's WebViews, the ones pauseWebview and resumeWebview reach.
                        if (NetworkCheck.nullCheck(AAI_List.getHeading())) {
                            Aai_Heading.setVisibility(View.VISIBLE);
                            Aai_Heading.setText(AAI_List.getHeading());
                        }


                        if (NetworkCheck.nullCheck(AAI_List.getDescription())) {
                            Aai_Description.setVisibility(View.VISIBLE);
                            Aai_Description.setText(AAI_List.getDescription());
                        }


                        if (NetworkCheck.nullCheck(AAI_List.getSummary())) {
                            AAI_Summary.setVisibility(View.VISIBLE);
                            AAI_Summary.getSettings().setJavaScriptEnabled(true);
                            AAI_Summary
                                    .loadDataWithBaseURL(
                                            "",
                                            CustomFont
                                                    .getTypeFaceForWebviewRegular(AAI_List
                                                            .getSummary()),
                                            "text/html", "UTF-8", "");
                        }

                        if (NetworkCheck.nullCheck(AAI_List.getDetailInfo())) {
                            AAI_DetailInfo.setVisibility(View.VISIBLE);
                            AAI_DetailInfo.getSettings().setJavaScriptEnabled(true);
                            AAI_DetailInfo
                                    .loadDataWithBaseURL(
                                            "",
                                            CustomFont
                                                    .getTypeFaceForWebviewRegular(AAI_List
                                                            .getDetailInfo()),
                                            "text/html", "UTF-8", "");
                        }

                        if (NetworkCheck.nullCheck(AAI_List.getNotes())) {
                            AAI_Notes.setVisibility(View.VISIBLE);
                            AAI_Notes.getSettings().setJavaScriptEnabled(true);
                            AAI_Notes
                                    .loadDataWithBaseURL(
                                            "",
                                            CustomFont
                                                    .getTypeFaceForWebviewRegular(AAI_List
                                                            .getNotes()),
                                            "text/html", "UTF-8", "");
                        }


                        ll_Additional_layout.addView(rowView_tracklist);
                    }
                }

            }
            else {
                ll_Additional_layout.setVisibility(View.GONE);
            }
            // Paints the favorite icon last, after all the sections are built.
            checkActivityAddToSchuduleNew(ActivityKey);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders presentations by start time, then end time, in minutes from midnight parsed from h:mm
     * AM/PM text, where PM adds 12 except at hour 12. For example, 1:30 PM is 13 * 60 + 30 = 810,
     * and 9:05 AM is 545. Unparsable parts count as 0.
     */
    private ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortPresentaationList(ArrayList<ActivitiesModel.ActivitiesList.Presentations> presentationsArrayList) {
        ArrayList<ListValue> latlanlist = new ArrayList<>();
        for (int i = 0; i < presentationsArrayList.size(); i++) {
            int th1 = 0, tm1 = 0, th2, tm2;
            try {

                // Each piece is parsed in its own try, so a missing part counts as 0 and the other
                // parts still apply.
                th1 = Integer.parseInt(presentationsArrayList.get(i).getStartTime().split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e1) {
            }
            try {
                tm1 = Integer.parseInt(presentationsArrayList.get(i).getStartTime().split(":")[1].split(" ")[0]);

            } catch (Exception e) {
            }
            System.out.println("tm1.............." + tm1);
            // Like the other parts, this split is guarded, so a start time without a space gets
            // no 12-hour shift.
            String ampm1 = "";
            try {
                ampm1 = presentationsArrayList.get(i).getStartTime().split(" ")[1];
            } catch (Exception e) {
            }
            System.out.println("ampm1.............." + ampm1);
            // The suffix test ignores case, so pm and PM both shift the hour.
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12) {
                    th1 = th1 + 12;
                }
            }
            int timeFrom = (th1 * 60 + tm1);
            System.out.println("timeFrom................" + timeFrom);

			/*toTime calculaion */
            try {
                // The end hour is parsed only when the end time has a space-separated suffix;
                // otherwise it is 0.
                if (presentationsArrayList.get(i).getEndTime().split(" ").length >= 2) {
                    th2 = Integer.parseInt(presentationsArrayList.get(i).getEndTime().split(":")[0]);
                } else {
                    th2 = 0;
                }
            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
                th2 = 0;
            }
            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(presentationsArrayList.get(i).getEndTime().split(":")[1].split(" ")[0]);
            } catch (Exception e) {
                tm2 = 0;
            }
            System.out.println("tm2.............." + tm2);
            String ampm2 = null;
            try {
                ampm2 = presentationsArrayList.get(i).getEndTime().split(" ")[1];
            } catch (Exception e) {
            }
            System.out.println("ampm2.............." + ampm2);
            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12) {
                        th2 = th2 + 12;
                    }
                }
            }
            int timeTo = (th2 * 60 + tm2);
            System.out.println("timeTo................" + timeTo);

            ListValue values = new ListValue();
            values.fromTime = timeFrom;
            values.presentationKey = presentationsArrayList.get(i).getPresentationKey();
            values.toTime = timeTo;
            values.flag = 1;
            latlanlist.add(values);
        }


        // ListValue orders by start, then end; equal pairs keep no defined order between them.
        Collections.sort(latlanlist);

        ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortedPresentaationList = new ArrayList<>();
        for (int i = 0; i < latlanlist.size(); i++) {
            String key = latlanlist.get(i).presentationKey;
            for (int j = 0; j < presentationsArrayList.size(); j++) {
                // Entries are rebuilt from the sorted keys, each key taking the first presentation
                // with that key, ignoring case.
                if (key.equalsIgnoreCase(presentationsArrayList.get(j).getPresentationKey())) {
                    sortedPresentaationList.add(presentationsArrayList.get(j));
                    break;
                }
            }
        }


        return sortedPresentaationList;
    }
    /**
     * Returns false when num is already in the list, and true otherwise. The Integer elements are
     * unboxed for the comparison.
     */
    public boolean avoidRepeat(int num, ArrayList<Integer> list) {

        for (int count = 0; count < list.size(); count++) {
            if (num == list.get(count))
                return false;
        }

        return true;
    }

    /**
     * Sort key of one presentation: its start and end as minutes from midnight, plus its key.
     */
    public class ListValue implements Comparable<ListValue> {
        String presentationKey;
        int fromTime;
        int toTime;
        int flag;

        @Override
        public int compareTo(ListValue o) {
            int comparesion = 0;
            // Subtraction is enough for values of this size. For example, 545 against 810 gives
            // -265, so the 9:05 AM entry comes first.
            comparesion = this.fromTime - o.fromTime;
            if (comparesion == 0) {
                comparesion = this.toTime - o.toTime;
            }
            return comparesion;
        }
    }

    /**
     * Opens the tapped document. The path under external storage, the external flag and the name
     * come from the row's hidden TextViews. The path is also handed to the container activity
     * before NetworkCheck.displayDoc runs, and a download event is logged afterwards.
     */
    private void callDocumentDownload(View v,String activitykey) throws IOException{
        TextView txt_path=(TextView)v.findViewById(R.id.edo_path);
        String docname = ((TextView)v.findViewById(R.id.doc_name_textview)).getText().toString();
        Boolean isExternal = Boolean.valueOf(((TextView)v.findViewById(R.id.isExternal)).getText().toString());
        File file=new File(Environment.getExternalStorageDirectory() + "/" +txt_path.getText().toString());
        MainFragmentsContainerActivity.mActivity.setDocumentpath(txt_path.getText().toString());
        networkCheck.displayDoc(getActivity(),file,txt_path.getText().toString(),isExternal,v,mainFragmentActivity);
        try{
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),getResources().getString(R.string.action_doc_download),docname,activitykey,Countly_EAC_Date);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posts {"Ratings":[{"EntityKey", "UserProfileKey", "DeviceID", "Rating"}], "EventKey"} to
     * EventsUrl plus Event/Activity/Rate through RatePostAsyncTask. That task also receives the
     * key and the rating as text, for example 4.0.
     */
    private void setupRating(float rating,String key) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject jobj;
        try {
            jsonObject = new JSONObject();
            jsonArray = new JSONArray();
            jobj = new JSONObject();
            jobj.put("EntityKey", key);
            jobj.put("UserProfileKey", TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jobj.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            jobj.put("Rating", String.valueOf(rating));
            jsonArray.put(jobj);
            jsonObject.put("Ratings", jsonArray);
            jsonObject.put("EventKey", Eventkey);
            String URL = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            new RatePostAsyncTask(getActivity(), Eventkey, "Activity", URL, jsonObject.toString(), key, String.valueOf(rating)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared list-count instance and cancels a running document task before the
     * fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ListCountSingleton._instance = null;
        // The task reference is nulled after cancelling so a later screen starts without it.
        if(ApplicationSettingClass.doctask != null){
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }


    /**
     * Alert telling a non-attendee to contact the event planner; only OK is shown.
     */
    private void showNoAttendeeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialog_ok =(Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("OK");
        dialog_ok.requestFocus();
        Button dialog_cncl =(Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_cncl.setVisibility(View.GONE);
        TextView title = (TextView)dialog.findViewById(android.support.v4.R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        msg.setText("You are not registered attendee for this event"+"\n"+"Please contact Event Planner."+"\n");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Loads the activity's poll with a GET request carrying the basic-auth header and 5-second
     * timeouts, and builds pollquestion in the background. Any error leaves pollquestion null or
     * partly filled.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context c = null;
        String activitykey = null;

        public PollQuestionAsyncTask(Context c, String activitykey) {
            this.c = c;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // The URL combines PollQuestionsGroop, the activity key and the client key, the
                // same form given to PollType.
                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey
                        + "&Clientkey=" + ApplicationClass.ClientKey);
                conn = (HttpURLConnection) url
                        .openConnection();

                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();

                int status = conn.getResponseCode();
                StringBuilder response = new StringBuilder();
                // Only 200 and 201 read a body; any other status leaves the response empty, and
                // nothing is parsed.
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                        }
                        br.close();

                }
                Log.i("Question list===", response.toString());

                if (NetworkCheck.nullCheck(response.toString())) {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    JSONArray MappingArray = jsonObj.getJSONArray("Mappings");
                    ArrayList<PollQuestion> MappingObj = new ArrayList<PollQuestion>();
                    // Every question is tagged with the SMA_SurveyMappingKEY of the last mapping
                    // read, while all mappings travel in MappingObj.
                    String SMA_SurveyMappingKEY = null, SMA_ClientSurveyKEY;
                    for (int k = 0; k < MappingArray.length(); k++) {
                        SMA_SurveyMappingKEY = MappingArray.getJSONObject(k).getString("SMA_SurveyMappingKEY");
                        SMA_ClientSurveyKEY = MappingArray.getJSONObject(k).getString("SMA_ClientSurveyKEY");
                        MappingObj.add(new PollQuestion(SMA_SurveyMappingKEY,SMA_ClientSurveyKEY));
                    }
                    JSONArray QueArray = jsonObj.getJSONArray("Surveys");
                    // The list is replaced on every run, so an earlier result never mixes into a
                    // new one.
                    pollquestion = new ArrayList<>();
                    for (int i = 0; i < QueArray.length(); i++) {
                        JSONObject SurveysObject = QueArray.getJSONObject(i);
                        String CSU_Title = SurveysObject.getString("CSU_Title");
                        String CSU_ClientSurveyKEY = SurveysObject.getString("CSU_ClientSurveyKEY");
                        String CSU_SubmitText = SurveysObject.getString("CSU_SubmitText");
                        String CSU_ViewResultText = SurveysObject.getString("CSU_ViewResultText");
                        String StartDateTimeUTC = SurveysObject.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = SurveysObject.getString("EndDateTimeUTC");
                        String SurveyClosedMessage = "";
                        if (!SurveysObject.isNull("SurveyClosedMessage")) {
                            if (SurveysObject.getString("SurveyClosedMessage") != null)
                                SurveyClosedMessage = SurveysObject.getString("SurveyClosedMessage").trim();
                        }
                        // PreSurveyMessage falls back to the closed message, and ShowResults
                        // defaults to true when absent.
                        String PreSurveyMessage = SurveyClosedMessage;
                        if(!SurveysObject.isNull("PreSurveyMessage")) {
                            if(SurveysObject.getString("PreSurveyMessage") != null)
                                PreSurveyMessage = SurveysObject.getString("PreSurveyMessage").trim();
                        }
                        boolean ShowResults = true;
                        if(!SurveysObject.isNull("ShowResults")) {
                            ShowResults = SurveysObject.getBoolean("ShowResults");
                        }
                        // Each survey element becomes one PollQuestion holding its answer items
                        // and its survey's texts and time window.
                        JSONArray SurveysElementArray = SurveysObject.getJSONArray("SurveyElements");
                        for (int j = 0; j < SurveysElementArray.length(); j++) {
                            JSONObject ElementObject = SurveysElementArray.getJSONObject(j);
                            JSONArray ItemsArray = ElementObject.getJSONArray("ElementItems");
                            ArrayList<PollQuestion> Items = new ArrayList<>();
                            for (int k = 0; k < ItemsArray.length(); k++) {
                                JSONObject ItemObject = ItemsArray.getJSONObject(k);
                                String SEI_Label = ItemObject.getString("SEI_Label");
                                int SEI_SortOrder = Integer.parseInt(ItemObject.getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = ItemObject.getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = ItemObject.getString("SEI_SurveyElementKEY");
                                Items.add(new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
                            }
                            String SEL_Label = ElementObject.getString("SEL_Label");
                            String SEL_SurveyElementKEY = ElementObject.getString("SEL_SurveyElementKEY");
                            String LSE_SurveyElementTypeName = ElementObject.getString("LSE_SurveyElementTypeName");
                            int SEL_SortOrder = Integer.parseInt(ElementObject.getString("SEL_SortOrder"));
                            PollQuestion poll = new PollQuestion(SEL_Label, SEL_SurveyElementKEY, LSE_SurveyElementTypeName, Items, SMA_SurveyMappingKEY, CSU_Title, MappingObj, CSU_ClientSurveyKEY, SEL_SortOrder, CSU_SubmitText, CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC, ShowResults, PreSurveyMessage, "");
                            pollquestion.add(poll);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog shown in onPreExecute is closed before any navigation.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            try {
                if (pollquestion != null && pollquestion.size() != 0) {
                    // One question opens PollAnswerActivity directly with its type and key,
                    // several are sorted and open PollingActivity, and none shows a message.
                    if (pollquestion.size() == 1 && pollquestion != null) {
                        String mQuestiontype = pollquestion.get(0).getLSE_SurveyElementTypeName();
                        String mquestionKey = pollquestion.get(0).getQuestionKey();
                        Fragment fragment = new PollAnswerActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("AnswerType", mQuestiontype);
                        bundle.putString("QuestionKey", mquestionKey);
                        bundle.putString("ActivityKey", ActivityKey);
                        bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    } else if (pollquestion.size() > 1 && pollquestion != null) {
                        Fragment fragment = new PollingActivity();
                        // Several questions are sorted by PollQuestion's own ordering before
                        // PollingActivity receives them.
                        Collections.sort(pollquestion);
                        Bundle bundle = new Bundle();
                        bundle.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                        bundle.putString("ActivityKey", ActivityKey);
                        bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                } else {
                    showMessage("No poll available for this session");
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }

    }
}
