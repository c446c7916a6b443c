package com.valdatix.fragments;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.ActivityPresentersModel;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.PresentersModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SurveyTypes;
import com.valdatix.ndia2018.TrackDateWiseWithActivityListInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment that fills one activity's profile screen from ActivityClassSingleton data and files in
 * the event folder. It shows rating, survey, image, date and time, location, tracks, summary,
 * details, notes, documents, presentations, presenters, abstracts and additional info. Each
 * section's visibility follows the activity settings and whether the activity has data for it.
 */
public class ActivityInfo extends BaseFragment {

    String headerLabel = null;
    View activityInfoView;
    LinearLayout sponsor_banner;
    View view;
    String Name_for_google_analytics = "";
    boolean SAC_DisplayPoll = false;
    String SAC_SurveyCompletionLabel = null;
    Theme thm = null;
    String ImagePath = "";
    /**
     * These flags are held as the text "true" or "false" rather than as booleans.
     */
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    boolean DisplayRotatingSponsorBanner = false;
    String QuestionAccessCode = null;

    /**
     * Builds the whole screen for ActivityKey in a fixed order. The settings and activity are read
     * first, because every later section depends on them. Most sections check getActivitySetting()
     * for null, but several read it directly and rely on the outer catch.
     */
    private void loadUiWithData(String ActivityKey) {
        // The static act_instance is cleared first, so getAct_instance is called with no instance
        // held for this Eventkey.
        ActivityClassSingleton.act_instance=null;
        ActModel = ActivityClassSingleton.getAct_instance(
                getActivity(), Eventkey);
        try {
            if (ActModel.getActivitySetting() != null)
                if (NetworkCheck.nullCheck(""
                        + ActModel.getActivitySetting().isSAC_DisplayPoll())){
                    SAC_DisplayPoll = ActModel.getActivitySetting()
                            .isSAC_DisplayPoll();
                }
            ActivitiesModel.ActivitiesList act = ActModel
                    .getActivityModel(ActivityKey);
            // With no activity for this key, nothing on the screen is filled in. When the fragment
            // was opened from a deep link (arguments hold "deepLinkingKey"), it is also popped.
            // getArguments() must be non-null here.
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

            QuestionAccessCode = act.getQuestionAccessCode();
            try {
                final RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                // Needs getActivitySetting() to be non-null. If it throws, the catch at the end of
                // this block skips the rest of the rating setup, including both listeners, while
                // the load goes on.
                if(act.isShowRating() && ActModel.getActivitySetting().isShowRating()) {
                    ratingBar.setVisibility(View.VISIBLE);

                    // Ratings live in <filesDir>/<Eventkey>/RateActivity.json: an object whose
                    // "Rate" array holds objects keyed by activity key, with the rating as text.
                    // The first entry found for this key wins, because of the break.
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
                                            PreviousRating = Float.parseFloat(jsonObj.getString(ActivityKey));
                                            // isChanged marks that a positive saved rating is on
                                            // the bar. A saved 0 leaves it false, so the touch
                                            // listener has nothing to clear.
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

                // onTouch runs before the bar applies the touch. If a saved rating is still on the
                // bar, it is cleared to 0 and isChanged dropped first. Returning false lets
                // RatingBar handle the touch as usual, which then reports the new value to the
                // change listener.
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


                // Only changes made by the user (b true) are handled. The setRating calls made
                // inside this listener report b as false and fall through, so restoring or
                // adjusting the bar here never loops back into saving.
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        if(b){

                            boolean isOffline = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean isWIFI = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                            float storedRating = 0;
                            // The new rating is kept only when both network checks return true.
                            // When checkNetworkConnection returns false, the bar is put back to
                            // the stored value and showAlert is called, whatever the wifi check
                            // says.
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
                                // storedRating stays 0 when the file, its "Rate" array or this
                                // activity's entry is missing. In that case the bar is emptied
                                // rather than left on the value the user just chose.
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
                                // Choosing the value already saved clears it: previous 3, user
                                // picks 3, 0 is saved. A user 0 that is not a repeat is raised to
                                // 1: previous 3, user drags to 0, 1 is saved. The repeat test runs
                                // first, so previous 0 and user 0 saves 0.
                                if(v==PreviousRating){
                                    ratingBar.setRating(0);
                                    v=0;
                                } else if(v==0)
                                {
                                    v=1;
                                    ratingBar.setRating(1);
                                }
                                // PreviousRating and isChanged are updated before saving, so the
                                // touch listener sees the new value on the next tap.
                                PreviousRating = v;
                                isChanged = true;

                                setupRating(v,ActivityKey);
                            }
                        }

                    }
                });

            }catch (Exception e){e.printStackTrace();}

            // Flags are kept as the text "true" or "false". An exception in this block is
            // swallowed, and the defaults "false" and "" stay.
            try {
                if (ActModel.getActivitySetting() != null)
                    if (NetworkCheck.nullCheck(""
                            + ActModel.getActivitySetting()
                            .isSAC_DisplayListImage())) {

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

                // The host header changes only when a heading is configured; otherwise it keeps
                // its current label.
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
                // The section is hidden right away only when the map exists and is empty.
                // Otherwise it depends on isSAC_DisplaySurvey below.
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
                                    // One mapping opens Survey directly with that mapping's keys.
                                    // Several open SurveyTypes, which gets the whole activity as
                                    // JSON in "SurveyData".
                                    if (act.getSurveymap().size() == 1) {
                                        Fragment fragment = new Survey();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SurveyType","Session");
                                        bundle.putString("Activityflag","true");
                                        // Bundle keys such as "HeaderNmae" are matched by exact
                                        // text, so their spelling has to stay as it is.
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
                            if (responseArray != null) {
                                for (int j = 0; j < responseArray.length(); j++) {
                                    // Each response object needs "SurveyMappingKEY". getString
                                    // throws without it, and the catch below then drops the rest
                                    // of the survey section.
                                    if (responseArray.getJSONObject(j).getString("SurveyMappingKEY")
                                            .equals(mapping.getSMA_SurveyMappingKEY())) {
                                        completedCount++;
                                        break;
                                    }
                                }
                            }
                            // All mapped surveys answered: show the completion label
                            if (completedCount == act.getSurveymap().size()) {
                                rel_survey_item.setClickable(false);
                                tv_survey.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                survey_arrow.setVisibility(View.GONE);
                                tv_survey.setText(SAC_SurveyCompletionLabel);
                            }
                            // Each pass clears the survey container before adding its own row, so
                            // only the row built for the last mapping stays on screen. That single
                            // row stands for every mapping of the activity, and its click handler
                            // decides between one survey and the survey list.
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
                // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops alpha. An empty
                // URI or a failed load shows noimageavailable.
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

                    imageLoader.displayImage("file://" + fileName + "/"
                                    + url, Img, options);


                } else {
                    // With no image path, the frame stays visible only when profile default images
                    // are on.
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

            // EAC_Date is expected as text with epoch milliseconds after "(" and then a "+" or "-"
            // offset. The sign found picks the separator given to the formatter. The "MMMM dd,
            // yyyy" text is for display, and "MM/dd/yyyy" is for analytics.
            if(countly_eaC_date.contains("-")){
                formattedDate = NetworkCheck.getDateStringInStringFormat("-",countly_eaC_date,"MMMM dd, yyyy");
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-",countly_eaC_date,"MM/dd/yyyy");
            }else{
                formattedDate = NetworkCheck.getDateStringInStringFormat("+",countly_eaC_date,"MMMM dd, yyyy");
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+",countly_eaC_date,"MM/dd/yyyy");
            }
            // Use the stored favorite date of the same day when one exists
            try{
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
                Cursor c = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[] { Eventkey }, null, null, null);
                c.moveToFirst();
                // With no favorite rows the loop below does not run, and isFound stays false.
                if(c.getCount()<=0){
                    countly_eaC_date = act.getEAC_Date();
                }else{
                    String type_ofDate = "";
                    if (countly_eaC_date.contains("-")) {
                        type_ofDate = "-";
                    } else if (countly_eaC_date.contains("+")) {
                        type_ofDate = "+";
                    }

                    if (type_ofDate.equals("-")) {
                        int index_open = countly_eaC_date.indexOf("(");
                        if (index_open == -1) {
                            index_open = countly_eaC_date.indexOf("(-");
                        }
                        // Worked example: "/Date(86400000-0500)/" has "(" at 5 and its last "-" at
                        // 14, so substring(6, 14) gives "86400000".
                        int lastIndex_close = countly_eaC_date.lastIndexOf("-");
                        String timeStamp = countly_eaC_date.substring(index_open + 1, lastIndex_close);
                        countly_eaC_date = sdf.format(new Date(Long.valueOf(timeStamp)));
                    } else if (type_ofDate.equals("+")) {
                        // Same for a "+" offset: "/Date(86400000+0000)/" has "(" at 5 and "+" at
                        // 14, giving "86400000".
                        String timeStamp = countly_eaC_date.substring(countly_eaC_date.indexOf("(") + 1, countly_eaC_date.indexOf("+"));
                        countly_eaC_date = sdf.format(new Date(Long.valueOf(timeStamp)));
                    }
                }

                boolean isFound = false;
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
                    // On a match the stored row's raw text, not the formatted day, becomes the
                    // activity date.
                    if (countly_eaC_date.equals(actDate)) {
                        countly_eaC_date = c.getString(0);
                        isFound = true;
                        break;
                    }
                    c.moveToNext();
                }
                if (!isFound) {
                    countly_eaC_date = act.getEAC_Date();
                }

            }catch(Exception e){
                e.printStackTrace();
            }finally{
                // The database is closed on every path, including when parsing throws.
                DatabaseManager.getInstance().closeDatabase();
            }
            // ActivityDate_ and ActivityFormatedDate keep the raw date text, either from the
            // favorite row or from the activity. The readable "MMMM dd, yyyy" text goes to
            // Date_activity instead.
            ActivityDate_ = countly_eaC_date;
            ActivityFormatedDate = ActivityDate_;
            ActivityStartTime_ = act.getEAC_StartTime();
            // The analytics date becomes "MM/dd/yyyy" text plus a space and the start time when
            // one exists, e.g. "<MM/dd/yyyy> 10:00 AM".
            if (NetworkCheck.nullCheck(ActivityStartTime_)){
                Countly_EAC_Date = Countly_EAC_Date +" "+ActivityStartTime_;
            }
            Date_activity = formattedDate;
            ActivityEndTime_ = act.getEAC_EndTime();
            // The date row shows unless the formatted text is empty or the literal text "null".
            if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                tv_Activity_date.setVisibility(View.VISIBLE);
                tv_Activity_date.setText(Date_activity);
            }
            TextView activity_time = (TextView) activityInfoView
                    .findViewById(R.id.Activity_time);
            // The time layout becomes visible when there is a date, a start time or an end time.
            // The three checks below only widen when it shows.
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

            // This runs after the checks above and overwrites the " - end" text whenever a start
            // time exists. ActivityStartTime_EndTime keeps the same joined text.
            if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                activity_time.setVisibility(View.VISIBLE);
                activity_time.setText(ActivityStartTime_
                        + " - " + ActivityEndTime_);
                ActivityStartTime_EndTime = ActivityStartTime_
                        + " - " + ActivityEndTime_;
            }
            try{
                // countlyAnalytics and menuobject start as null in their fields. The try keeps a
                // failure here from ending the rest of the load.
                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"), getResources().getString(R.string.action_prof_view),SubjectName, ActivityKey,Countly_EAC_Date);
            }catch (Exception e){e.printStackTrace();}




            LinearLayout location = (LinearLayout) activityInfoView.findViewById(R.id.LocationLayout);
            try {

                if(ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayLocation()){

                    // A room list, even an empty one, takes precedence over the single ELR_Name
                    // room.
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

                            // A room row is added to the layout only when the room has a name.
                            if (NetworkCheck.nullCheck(roomName.getName())) {

                                map_key.setText(roomName.getEventMapKEY());
                                cordkey.setText(roomName.getImageMapCoordinateKEY());
                                boothName.setText(roomName.getName());

                                location.addView(rowView);

                            }
                            // Only rows with a map key get OnRoomClicked, the icon and the link
                            // color #2489ce.
                            if (NetworkCheck.nullCheck(map_key.getText().toString())) {
                                rowView.setOnClickListener(OnRoomClicked);
                                boothIcon.setVisibility(View.VISIBLE);
                                boothName.setTextColor(Color.parseColor("#2489ce"));
                            }
                            // Room names are joined with ", ": rooms "A" then "B" give "A, B".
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
                        // View.setBackground exists from API 16 on; older versions need
                        // setBackgroundDrawable.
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
            if (act.getTrackList() != null && act.getTrackList().size() > 0) {
                ll_track_base_layout.setVisibility(View.VISIBLE);
                TextView locView = (TextView) activityInfoView.findViewById(R.id.locView);
                locView.setVisibility(View.VISIBLE);

                // postition hides the separator under the last track only. With three tracks, the
                // row at index 2 gets no separator.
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
                            // ColorCode is hex without "#", e.g. "1A2B3C" becomes "#1A2B3C". Text
                            // that Color.parseColor rejects throws and is caught, leaving the
                            // row's layout backgrounds.
                            trackColorView.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));

                            // When setGradientColors returns null, the theme track colors are
                            // used, and they also replace the solid color set just above.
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
                    if (postition == act.getTrackList().size()-1) {
                        sv.setVisibility(View.GONE);
                    }
                    postition++;

                }
            }

            LinearLayout ll_Summary_layout = (LinearLayout) activityInfoView
                    .findViewById(R.id.ll_Summary_layout);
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

                // JavaScript is enabled for the summary HTML, which is wrapped by CustomFont and
                // loaded with an empty base URL.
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

            if (ActModel.getActivitySetting() != null
                    && ActModel.getActivitySetting()
                    .isSAC_DisplayDocument()) {

                ll_doc_layout.setVisibility(View.VISIBLE);
                TextView tv_Doc_Heaader = (TextView) activityInfoView
                        .findViewById(R.id.Activity_info_Doc_Header);
                tv_Doc_Heaader.setTextColor(thm.getPageForeColor());

                tv_Doc_Heaader.setText(ActModel.getActivitySetting()
                        .getSAC_DocumentLabel());

                // Rows come from the category-wise list, and the section is hidden when that list
                // is null or empty. The loop still runs only when the raw doc list is non-null.
                ArrayList<EventDocumentList> catDocList =  NetworkCheck.getCategorywiseDocList(getActivity(),act.getDocList());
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
                        // These hidden TextViews carry the access code, the external and auth
                        // flags and the path on the row view itself. That row view is what gets
                        // passed to callDocumentDownload on click.
                        TextView tv_doc_access_code = (TextView)rowView.findViewById(R.id.access_code);
                        final TextView tv_doc_auth_flag = (TextView) rowView.findViewById(R.id.isAuth);
                        final TextView isExternal = (TextView) rowView.findViewById(R.id.isExternal);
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
                        // A file already present at EDO_Path under external storage swaps the view
                        // icon for the pdf button.
                        File file = new File(Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path());

                        if (file.exists()) {
                            view_doc_btn.setVisibility(View.GONE);
                            pdf_btn.setVisibility(View.VISIBLE);
                        }

                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // docview is set before the permission check, so the tapped row
                                // stays held on the fragment while permission is requested with
                                // request code 4.
                                docview = v;
                                // From API 23 on, both storage permissions must be granted at run
                                // time before the download runs. Below that, the download runs
                                // directly.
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

                        // The MIME type is put on the row, but the view is kept hidden.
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
            // Only this container is cleared before filling. The other sections append to whatever
            // the layout already holds.
            allPrasentationList.removeAllViews();
            TextView tvPrasentation = (TextView) activityInfoView
                    .findViewById(R.id.tvPrasentationLabel);



            // getActivityPresentations() must be non-null here, since its size is read before the
            // display setting.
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

                    // The list is sorted and stored back on act on each pass. Rows read by index
                    // after sorting, so they come in sortPresentaationList order.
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


                    // The date text is set, but the view stays hidden in both branches.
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



                    // Captured per row, so each click opens the presentation of its own row.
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
            if(ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayPresenter()){
                String presentationfilePath = getActivity().getApplicationContext().getFilesDir().toString();
                // Presenters.json in the event folder supplies only the two list-image flags. If
                // it is missing or not valid JSON, both flags stay false and no presenter images
                // show.
                File file_settings = new File(presentationfilePath, "/" + Eventkey + "/Presenters.json");
                GsonBuilder builder_setting = new GsonBuilder();
                Gson gson_setting = builder_setting.create();
                PresentersModel subject;

                try {
                    subject = gson_setting.fromJson(new FileReader(file_settings), PresentersModel.class);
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
                // presenter.Pre must be non-null. Its size alone decides whether the presenter
                // section shows.
                NO_OF_Prsenter_INFO = presenter.Pre.size();

                ArrayList<String> titleList = new ArrayList<String>();
                HashMap<String, ArrayList<ActivityPresentersModel.Presenters>> mPresenterList = new HashMap<String, ArrayList<ActivityPresentersModel.Presenters>>();
                if (NO_OF_Prsenter_INFO == 0) {
                    ll_Presenter_layout.setVisibility(View.GONE);
                } else {
                    // Group presenters by role, falling back to the presenter label
                    try {
                        for (ActivityPresentersModel.Presenters presenterModelList : presenter.Pre) {
                            String key = ActModel
                                    .getActivitySetting()
                                    .getSAC_PresenterLabel();
                            // Worked example: roles "Chair", " Chair " and "" give a group "Chair"
                            // holding two presenters, plus a group under SAC_PresenterLabel
                            // holding one.
                            if (presenterModelList != null) {
                                if (presenterModelList.getAPR_PresenterRole() != null && presenterModelList.getAPR_PresenterRole().trim().length() > 0)
                                    key = presenterModelList.getAPR_PresenterRole().trim();
                            }
                            if (mPresenterList.containsKey(key)) {
                                ArrayList<ActivityPresentersModel.Presenters> list = mPresenterList.get(key);
                                list.add(presenterModelList);
                                // The list was already changed in place, so removing and putting
                                // it back leaves the map with the same content.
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

                Iterator<String> keyIterator = (Iterator<String>) titleList.iterator();
                // i counts rows across all role groups, not per group. Only the first presenter
                // row overall hides its spacer, and the tags run "Presenter0", "Presenter1", ...
                // without restarting.
                int i = 0;
                while (keyIterator.hasNext()) {
                    String ptitle = (String) keyIterator.next();
                    if (mPresenterList.get(ptitle).size() > 0) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View rowView_header = inflater.inflate(R.layout.presenter_header_sesstion_profile_layout, null);
                        TextView textView = (TextView) rowView_header.findViewById(R.id.presenter_textview);
                        textView.setText(ptitle);
                        textView.setTextColor(thm.getPageForeColor());
                        ll_Presenter_layout.addView(rowView_header);

// Sort Presenter List in Ascending
                        ArrayList<ActivityPresentersModel.Presenters> filterList = mPresenterList.get(ptitle);
                        // Sorts within one role group only, by last name with case ignored. Every
                        // presenter here needs a non-null EPR_LastName; otherwise the outer catch
                        // ends the load.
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

                            // The name is built as "First Last Credential" with missing parts left
                            // out. First, last and credential give "A B C"; last and credential
                            // only give "B C".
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

                                if (isDisplayPresenter_list && presenterModelList.getEPR_Image() != null && !presenterModelList.getEPR_Image().isEmpty()) {
                                    String url = presenterModelList.getEPR_Image().replace("\\", "/");
                                    presenterimageLayout.setVisibility(View.VISIBLE);
                                    // The default person image is drawn circular as a placeholder
                                    // when loading starts. On success the loaded file replaces it,
                                    // cropped by getCircularBitmap with 100. On failure the
                                    // placeholder stays.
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
                                    // An empty URI is passed, so the listener draws the default
                                    // person image whichever callback fires.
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
                            // Keys are appended in row order. Tag "Presenter<n>" therefore matches
                            // entry n of Presenter_Key_List, provided the list is empty when this
                            // pass starts.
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
                                    // Worked example: "/Date(86400000-0500)/" has i_endBracket 5
                                    // and its last "-" at 14, giving substring(6, 14), "86400000".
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

                        // A TreeSet of strings iterates in text order, which matches numeric order
                        // only while all values have the same digit count. "1" comes before any
                        // value that starts with "1", e.g. {"1517443200000", "1", "1514764800000"}
                        // iterates as "1", "1514764800000", "1517443200000".
                        Iterator<String> it = set.iterator();
                        while (it.hasNext()) {
                            String date = (String) it.next();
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
                            // 1L is the marker for undated abstracts and is shown as "NO DATE".
                            // Dated headers are formatted in UTC, unlike the device-zone day match
                            // used for favorites above.
                            if(dateArrayList.get(d)!=1L) {
                                String actDate = sdf.format(new Date(dateArrayList.get(d)));
                                commonDateTextview.setText(actDate);
                            }else{
                                commonDateTextview.setText("NO DATE");
                            }
                            ll_Abstracts_layout.addView(rowView);

                            // i restarts for each date header, so row tags "activity0",
                            // "activity1", ... repeat across headers.
                            int i = 0;
                            for (AbstractsModelList.AbstractsList abst : act.getAbstraList()) {

                                if(NetworkCheck.nullCheck(abst.getDate())) {
                                    // An abstract goes under a header when its raw date text
                                    // contains that header's milliseconds as a substring.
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
                                        TextView activity_time = (TextView) rowView_tracklist.findViewById(R.id.activity_time);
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
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                            activity_info_layout.setVisibility(View.VISIBLE);
                                            startTime = abst.getStartTime();
                                            imageView1.setVisibility(View.VISIBLE);
                                        }


                                        String endTime = "";
                                        if (NetworkCheck.nullCheck(abst.getEndTime())) {
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                            activity_info_layout.setVisibility(View.VISIBLE);
                                            endTime = abst.getEndTime();
                                            imageView1.setVisibility(View.VISIBLE);
                                        }
                                        // With neither time the text is " - ". The view stays
                                        // hidden in that case, since only a start or end time
                                        // makes it visible.
                                        activity_time.setText(startTime + " - " + endTime);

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
                                    TextView activity_time = (TextView) rowView_tracklist.findViewById(R.id.activity_time);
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
                                        activity_time.setVisibility(View.VISIBLE);
                                        LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                        activity_info_layout.setVisibility(View.VISIBLE);
                                        startTime = abst.getStartTime();
                                        imageView1.setVisibility(View.VISIBLE);
                                    }


                                    String endTime = "";
                                    if (NetworkCheck.nullCheck(abst.getEndTime())) {
                                        activity_time.setVisibility(View.VISIBLE);
                                        LinearLayout activity_info_layout = (LinearLayout) rowView_tracklist.findViewById(R.id.activity_info);
                                        activity_info_layout.setVisibility(View.VISIBLE);
                                        endTime = abst.getEndTime();
                                        imageView1.setVisibility(View.VISIBLE);
                                    }
                                    activity_time.setText(startTime + " - " + endTime);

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
            TextView tv_Spacer = (TextView)activityInfoView.findViewById(R.id.spacerofadd_info);
            if(ActModel != null
                    && ActModel.getActivitySetting() != null
                    && ActModel.getActivitySetting().isSAC_DisplayAdditionalInfo()) {
                TextView AdditionalInfo_Header = (TextView)activityInfoView.findViewById(R.id.AdditionalInfo_Header);
                AdditionalInfo_Header.setTextColor(thm.getPageForeColor());
                // The header and spacer show only for a non-empty list. The header text is set
                // only in that case.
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

                        // These fields are overwritten per row and end up pointing at the WebViews
                        // of the last row.
                        AAI_Summary = (WebView) rowView_tracklist.findViewById(R.id.Aai_Summery);
                        AAI_DetailInfo = (WebView) rowView_tracklist.findViewById(R.id.Aai_detailInfo);
                        AAI_Notes = (WebView) rowView_tracklist.findViewById(R.id.Aai_Notes);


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
            // Runs only when nothing above threw into the outer catch.
            checkActivityAddToSchuduleNew(ActivityKey);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

    String Date_activity = "";
    private String Eventkey = null;

    ActivityClassSingleton ActModel = null;

    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;

    private int NO_OF_Prsenter_INFO = 0;
    /**
     * Presenter keys in display order, appended on each load.
     */
    private ArrayList<String> Presenter_Key_List = new ArrayList<String>();

    boolean DisplayFavoriteButton = false;
    View docview = null;

    String EndDateTimeUTC;
    String StartDateTimeUTC;
    private String SubjectName = null;
    private String ActivityEndTime_ = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    String CheckedInCode = null;
    /**
     * Starts empty. The location code appends room names to it, joined by ", ".
     */
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * isChanged and PreviousRating are shared by the rating bar's touch and change listeners.
     * PreviousRating is the last saved value, 0 for none.
     */
    boolean isChanged = false;
    float PreviousRating = 0;
}
