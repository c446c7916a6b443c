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

/**
 * Screen showing one activity's details. It handles check-in by scan, direct post or code,
 * registration counts, likes and comments, and links out to presenters, abstracts and room maps.
 */
public class ActivityInfo extends BaseFragment{

    String EndDateTimeUTC;
    String StartDateTimeUTC;
    View activityInfoView;
    View view;
    LayoutInflater inflater;
    LinearLayout llContainer;
    ArrayList<Bitmap> imageArray;

    ImageView addto_checkin_Image;
    TextView txt_chkin;
    LinearLayout sponsor_banner;

    String dataStr;
    String CheckedInCode = null;
    String sessionCheckInMethod = null;
    String isDeleteSessionCheckIn = null;
    String headerLabel = null;
    ArrayList<PollQuestion> pollquestion = null;
    String Name_for_google_analytics = "";
    ProgressDialog pd = null;
    ApplicationResource AppResource = null;
    boolean SAC_DisplayPoll = false;
    String SAC_SurveyCompletionLabel = null;
    boolean isActivtyList = false;
    int MinutesReminder = 0;
    String flag = "";
    boolean isMySession = false;
    boolean ComeFromMap = false;
    Theme thm = null;
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "";
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    String MenuTypeName = "ActivityTypeList";
    String DataFilterKey = null;
    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    boolean DisplayFavoriteButton = false;
    View docview = null;
    boolean isUserRegisteredForSession = false;
    int TotalActionCount = 0;
    String ActivityKeyForConflict = null;
    boolean DisplayRotatingSponsorBanner = false;
    boolean isUserLiked=false;
    NetworkCheck networkCheck = new NetworkCheck();
    int count = 0;
    Boolean flagDelete = false;
    float PreviousRating = 0.0F;
    boolean isChanged = false;
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;

    /**
     * Any of the six web views may still be null if its section was never built, so each one is
     * checked on its own.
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

    /**
     * The base class resumes first, then the web views, mirroring onPause, which pauses them
     * before calling the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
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
     * Both gradient stops use the same colour, so the result is a solid rounded rectangle with a
     * 10px corner radius. Returns null if building the drawable throws.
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
     * Shows a long, centred toast of title plus message, falling back to the built-in English text
     * when the resource keys are absent.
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
     * Every request code except 0 does its work only when the returned intent carries the boolean
     * extra "result" set to true. An absent intent or a false flag leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the QR scanner. An empty scan or a cancelled scan does nothing.
            case 0:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    dataStr = data.getStringExtra("SCAN_RESULT");
                    if (dataStr.length() > 0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            // Strips a "Session:" or "session:" prefix, keeping everything after
                            // the first colon. For example, "Session:AB12" becomes "AB12". A scan
                            // without the prefix is posted as scanned.
                            if (dataStr.startsWith("Session") || dataStr.startsWith("session")) {
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                            }

                            // The scanned text, not this screen's ActivityKey, is sent as the
                            // activity key. A scan for a different session is therefore posted as
                            // that session.
                            new SessionCheckedIntask(this.dataStr, this.Eventkey, this.isDeleteSessionCheckIn, buildSessionCheckedInPostData(this.dataStr, this.sessionCheckInMethod, this.isDeleteSessionCheckIn), new onPostResulthandler() {
                                @Override
                                public void onResultHandle(String result) {
                                    // A non-null result means the request finished. The icon is
                                    // then redrawn from the local check-in file rather than from
                                    // the response text.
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
            // Direct check-in for this screen's own activity. If the user is already checked in,
            // the delete flag is set to "1" and the uncheck prompt is shown instead of posting.
            case 220:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (isSessionCheckedIn(this.ActivityKey)) {
                        // Stays "1" for later posts from this screen. It is sent to the server as
                        // IsDeleted.
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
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
            // Same already-checked-in guard as above, but a new check-in goes through the QR
            // scanner. That scan comes back as request code 0.
            case 320:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (this.isSessionCheckedIn(this.ActivityKey)) {
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        startQRActivity();
                    }
                }
                break;
            // The Q&A screen is opened with whatever profile key is stored for the current client.
            // This key may be empty.
            case 420:
                if (data != null && data.getBooleanExtra("result", false)) {
                    String ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    loadQAFragment(ProfileKey);
                }
                break;
            // Same guard, but a new check-in is confirmed through the code dialog using
            // CheckedInCode.
            case 520:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (this.isSessionCheckedIn(this.ActivityKey)) {
                        this.isDeleteSessionCheckIn = "1";
                        showAlertForSessionUncheck("You are already checked in");
                    } else {
                        this.sessionCheckedInCodeValidationDialog(getActivity(), this.CheckedInCode);
                    }
                }
                break;
            // Fetches the registration state and attendee count for this activity, then redraws
            // the register button.
            case 720:
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                        final String ProfileKey_getActivityReg;
                        // An empty stored profile key is normalised to "". This lets the nullCheck
                        // below drop the UserProfileKey parameter rather than send it blank.
                        if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                            ProfileKey_getActivityReg = "";
                        } else {
                            ProfileKey_getActivityReg = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        }

                        // ActivityRegistrationCount must already end where the event key value
                        // goes. ActivityKey is always appended, and UserProfileKey only when a
                        // profile key is present.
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
                                        if (activityRegCount.getActivityRegClass() != null && activityRegCount.getActivityRegClass().isUserActionDone()) {
                                            isUserRegisteredForSession = true;
                                            imgRegister.setImageResource(R.drawable.blue_register);

                                            // A count of zero overrides the user's registered
                                            // flag, and the button falls back to the plain
                                            // unregistered "Register" state.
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
                                            // When the user is not registered, the count is shown
                                            // only if at least one registration exists. For
                                            // example, a count of 3 shows "Register (3)".
                                            if (TotalActionCount > 0) {
                                                txtRegisterCount.setText("Register (" + TotalActionCount + ")");
                                            } else {
                                                txtRegisterCount.setText("Register");
                                            }
                                        }
                                        // Runs after every successful parse, whatever the branch.
                                        // Parse or view errors are only logged.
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
            // A true result re-runs the like action.
            case 5001:
                if (data != null && data.getBooleanExtra("result", false)) {
                    this.onLikeIconClicked();
                }
                break;
            // A true result opens the comment list.
            case 5002:
                if (data != null && data.getBooleanExtra("result", false)) {
                    this.displayCommentList();
                }
                break;
        }
    }

    /**
     * Reads <files>/<Eventkey>/CheckedIn.json. The file maps each user profile key to an array of
     * checked-in activity keys, which are compared without regard to case. A missing file, or no
     * entry for the current user, counts as not checked in.
     */
    private boolean isSessionCheckedIn(String ActivityKey) {
        boolean SessionCheckedInSuccess = false;

        String Path = ApplicationClass.getInstance().getFilesDir() + "/" + Eventkey;
        File f = new File(Path, "CheckedIn.json");

        boolean check = f.exists();
        JSONObject CheckedInsessionObj = new JSONObject();
        JSONArray CheckedInsessionArray = new JSONArray();
        if (check) {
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
                    // On a parse error this returns false without touching the icon, so the icon
                    // keeps its previous state.
                    return false;
                }
            }
        }

        // Side effect: every call also redraws the check-in icon and label. Callers use this
        // method for both the query and the UI refresh.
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
     * Builds the request body as {"EventKey":…, "Profiles":[{…}]}, always holding exactly one
     * profile entry. Returns null if building the JSON throws.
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
            // Uses the device's local date at send time, in the form yyyy-MM-dd.
            jsonObjCheckedIn.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            jsonObjCheckedIn.put("CheckInTime", "");
            jsonObjCheckedIn.put("CheckOutTime", "");
            // Type is always "IN". Removing a check-in is expressed only through the IsDeleted
            // value.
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

    /**
     * Leaves the sponsor banner visible once this view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);
    }

    ActivityClassSingleton ActModel = null;

    /**
     * Each abstract row carries its key in a TextView. Rows whose key fails nullCheck do not
     * navigate.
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
    private int NO_OF_Prsenter_INFO = 0;
    private ArrayList<String> Presenter_Key_List = new ArrayList<String>();
    /**
     * Presenter views are tagged "Presenter0", "Presenter1" and so on. The number is used as an
     * index into Presenter_Key_List, so NO_OF_Prsenter_INFO must not exceed that list's size.
     */
    View.OnClickListener PresenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int count = 0; count < NO_OF_Prsenter_INFO; count++) {
                // Tags are matched by string equality, so a tag must be set as a String of exactly
                // this form.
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
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;
    private String SMA_SurveyMappingKEY = null;
    private String SMA_ClientSurveyKEY = null;
    private String ActivityFormatedDate = null;
    private String SubjectName = null;
    private String ActivityKey = null;

    /**
     * Each room view holds its map key and coordinate list in TextViews. Navigation happens only
     * when the map key passes nullCheck, and any failure is only logged.
     */
    View.OnClickListener OnRoomClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Resets the application's image id to -1 before the map screen opens. This runs even
            // when no map key is present.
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
                    // Records on the application object that the map was opened from this screen.
                    app.flagUserComeFrom = "ACTIVITY_INFO";

                    mainFragmentActivity.pushFragments(frg, true, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
