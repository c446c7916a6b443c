/*
 * Shows one event track's details and, beneath them, its activities grouped by date and time slot.
 * onCreateView reads the track settings and the matching track from the event's Tracks.json and
 * fills the name, code, description, summary, detail and notes sections. It then asks
 * PrepareSessionData1 for an ordered map from date to a list that mixes time-slot strings with
 * activities. PrepareSessionData1 orders each date's slots through sortTime, ListValue and
 * avoidRepeat, and it also sets ActModel, which the row-image code reads later, so it must run
 * before rows are built. Tapping a row opens ActivityInfo for that activity's key.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.TracksListCategoryModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import utils.CustomFont;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

public class TrackDateWiseWithActivityListInfo extends BaseFragment {

    /**
     * Key of the current event, taken from the application object; it names the per-event folder
     * under the app files directory and is passed to Theme and ActivityClassSingleton.
     */
    private String Eventkey = null;
    /**
     * Track key from the "ETKEY" argument. It is matched case-insensitively against Tracks.json
     * entries and exactly against each activity's track entries; the value "allKey" makes
     * PrepareSessionData1 take every listed activity instead.
     */
    private String EventTracksKey = null;

    /**
     * Root view inflated in onCreateView; clearSearchBox looks up the search box through it, so
     * that method only works after onCreateView has run.
     */
    View trackDateWiseActivityListView;

    int textlength = 0;

    final ArrayList<String> TabName = new ArrayList<>();

    boolean first = false;
    boolean flagNote = true;
    int SavePosiotion = 0;
    /**
     * Copied from the track settings; when false, no date, time or activity rows are added at all.
     */
    boolean DisplayActivityListFlag = false;

    int SavePosition = 0;
    /**
     * Per-event theme supplying the background and text colours applied throughout onCreateView.
     */
    Theme thm = null;
    /**
     * Image options for activity thumbnails: the placeholder is used for an empty URI or a failed
     * load, results are cached in memory and on disc, and RGB_565 uses two bytes per pixel instead
     * of four.
     */
    DisplayImageOptions options = null;
    /**
     * Count read from the matching track; the activity header and its container are shown only
     * when it is above zero.
     */
    int TrackCount = 0;

    /**
     * Empties the search box and hides the soft keyboard from whichever view holds focus; with no
     * focused view only the text is cleared.
     */
    public void clearSearchBox(View v) {
        EditText editTXt = (EditText) trackDateWiseActivityListView.findViewById(R.id.searchbox);
        editTXt.setText("");
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Activity data for the event, assigned in PrepareSessionData1 and read again while the
     * activity rows decide whether to show an image.
     */
    ActivityClassSingleton ActModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment machinery, not this call, adds it to
        // the container.
        trackDateWiseActivityListView = inflater.inflate(R.layout.trackdatewisewith_activity_list_layout, container, false);

        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), Eventkey);
        options = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        LinearLayout inner_layout = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.inner_content);
        inner_layout.setBackgroundColor(thm.getPageBackColor());

        // The fragment must be created with arguments; without a bundle the next line throws
        // before anything is shown.
        Bundle bundle = this.getArguments();
        EventTracksKey = bundle.getString("ETKEY");

        Gson gson = new GsonBuilder().create();
        TracksListCategoryModel list = null;

        // Tracks.json is read from a folder named after the event key inside the app's private
        // files directory; when the file is absent, list stays null.
        File dir = new File(getActivity().getFilesDir().toString(), "/" + Eventkey);
        File ff = new File(dir, "/" + "Tracks" + ".json");
        // A parse, read or missing-file error is only printed, leaving list null so every section
        // below stays unfilled.
        try {
            if (ff.exists()) {
                list = FileUtils.readJsonFile(gson, ff, TracksListCategoryModel.class);
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }catch (JsonIOException e){
            e.printStackTrace();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }

        String ActivityLabel = null;
        String DescriptionLabel  = null;
        String SummaryLabel  = null;
        String DetailInfoLabel  = null;
        String NotesLabel = null;
        String ProfilePageHeading = null;
        String ETR_Name  = null;
        String ETR_Code = null;
        String ETR_Notes = null;
        String ETR_Description = null;
        String ETR_Summary = null;
        String ETR_DetailInfo = null;

        try {

            // Labels and the activity-list flag come from the track settings; if the settings are
            // missing, they keep their null and false defaults.
            if (list != null && list.getTrackSettings() != null) {
                ActivityLabel = list.getTrackSettings().getSTR_ActivityLabel();
                DescriptionLabel = list.getTrackSettings().getSTR_DesciptionLabel();
                SummaryLabel = list.getTrackSettings().getSTR_SummaryLabel();
                DetailInfoLabel = list.getTrackSettings().getSTR_DetailInfoLabel();
                NotesLabel = list.getTrackSettings().getSTR_NotesLabel();
                ProfilePageHeading = list.getTrackSettings().getSTR_ProfilePageHeading();
                DisplayActivityListFlag=list.getTrackSettings().isSTR_DisplayActivityList();
            }

            // a missing model ends up in the catch below
            for (TracksListCategoryModel.TrackList obj:list.getTracklist()
                    ) {
                // The first track whose key matches, ignoring case, supplies every value shown
                // below, and the loop stops there.
                if (obj.getETR_EventTrackKEY().equalsIgnoreCase(EventTracksKey)){
                    ETR_Name =obj.getETR_Name();
                    ETR_Code=obj.getETR_Code();
                    ETR_Notes=obj.getETR_Notes();
                    ETR_Description=obj.getETR_Description();
                    ETR_Summary=obj.getETR_Summary();
                    ETR_DetailInfo=obj.getETR_DetailInfo();
                    TrackCount=obj.getTrackCount();
                    break;
                }
            }
        }catch (Exception e){
            // Whatever failed, any values already copied are kept and the page is still built;
            // missing ones stay null and their sections are never switched on.
            Log.e("Json object is null", "......." +e);

        }

        // The page heading comes from the settings and is passed on even when it is null.
        mainFragmentActivity.setHeaderLabel(ProfilePageHeading);
        //Common data
        TextView txtETR_Name = (TextView) trackDateWiseActivityListView.findViewById(R.id.txtETR_Name);
        txtETR_Name.setTextColor(thm.getItemHeaderForeColor());

        TextView txtCode = (TextView) trackDateWiseActivityListView.findViewById(R.id.txtCode);

        //Track Name
        if (NetworkCheck.nullCheck(ETR_Name)) {
            // Name and code are only switched on here, never hidden, so when a value fails the
            // check the view keeps whatever visibility the layout gives it.
            txtETR_Name.setVisibility(View.VISIBLE);
            txtETR_Name.setText(ETR_Name);
        }

        //Track Code
        if (NetworkCheck.nullCheck(ETR_Code)) {
            txtCode.setVisibility(View.VISIBLE);
            txtCode.setText(ETR_Code);
        }

        //Track Description
        LinearLayout ll_Description = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.ll_Description);
        TextView Description_Header = (TextView) trackDateWiseActivityListView.findViewById(R.id.Description_Header);
        Description_Header.setTextColor(thm.getPageForeColor());
        TextView Description_text = (TextView) trackDateWiseActivityListView.findViewById(R.id.Description_text);

        // Each text section follows the same rule: the block appears only when the track value
        // passes the check, and its header appears only when the matching label does too.
        if (NetworkCheck.nullCheck(ETR_Description)) {
            ll_Description.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(DescriptionLabel)) {
                Description_Header.setVisibility(View.VISIBLE);
                Description_Header.setText(DescriptionLabel);
            }
            Description_text.setVisibility(View.VISIBLE);
            Description_text.setText(ETR_Description);
        }

        //Track Summary
        LinearLayout ll_Summary = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.ll_Summary);
        TextView summary_Header = (TextView) trackDateWiseActivityListView.findViewById(R.id.summary_Header);
        summary_Header.setTextColor(thm.getPageForeColor());
        WebView Summary_text = (WebView) trackDateWiseActivityListView.findViewById(R.id.Summary_text);

        if (NetworkCheck.nullCheck(ETR_Summary)) {
            ll_Summary.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(SummaryLabel)) {
                summary_Header.setVisibility(View.VISIBLE);
                summary_Header.setText(SummaryLabel);
            }
            Summary_text.setVisibility(View.VISIBLE);
            // Summary, detail info and notes are rendered as HTML, wrapped by CustomFont, with an
            // empty base URL and UTF-8 encoding.
            Summary_text.loadDataWithBaseURL ("",CustomFont.getTypeFaceForWebviewRegular(ETR_Summary), "text/html","UTF-8", "null");
        }

        //Track Detail Info
        LinearLayout ll_Detail_Info = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.ll_Detail_Info);
        TextView Detail_Info_Header = (TextView) trackDateWiseActivityListView.findViewById(R.id.Detail_Info_Header);
        Detail_Info_Header.setTextColor(thm.getPageForeColor());
        WebView Detail_Info_text = (WebView) trackDateWiseActivityListView.findViewById(R.id.Detail_Info_text);

        if (NetworkCheck.nullCheck(ETR_DetailInfo)) {
            ll_Detail_Info.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(DetailInfoLabel)) {
                Detail_Info_Header.setVisibility(View.VISIBLE);
                Detail_Info_Header.setText(DetailInfoLabel);
            }
            Detail_Info_text.setVisibility(View.VISIBLE);
            Detail_Info_text.loadDataWithBaseURL ("",CustomFont.getTypeFaceForWebviewRegular(ETR_DetailInfo), "text/html","UTF-8", "null");
        }

        //Track Notes
        LinearLayout ll_Notes = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.ll_Notes);
        TextView Notes_Header = (TextView) trackDateWiseActivityListView.findViewById(R.id.Notes_Header);
        Notes_Header.setTextColor(thm.getPageForeColor());
        WebView Notes_text = (WebView) trackDateWiseActivityListView.findViewById(R.id.Notes_text);

        if (NetworkCheck.nullCheck(ETR_Notes)) {
            ll_Notes.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(NotesLabel)) {
                Notes_Header.setVisibility(View.VISIBLE);
                Notes_Header.setText(NotesLabel);
            }
            Notes_text.setVisibility(View.VISIBLE);
            Notes_text.loadDataWithBaseURL ("",CustomFont.getTypeFaceForWebviewRegular(ETR_Notes), "text/html","UTF-8", "null");
        }

        //Activity list
        LinearLayout track_ll_activities_layout = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.track_ll_activities_layout);


        // The header block needs both the settings flag and a positive track count; the header
        // text itself is shown only when the activity label is set.
        if(DisplayActivityListFlag && TrackCount>0) {
            TextView presenter_activities_header_textview = (TextView) trackDateWiseActivityListView.findViewById(R.id.presenter_activities_header_textview);
            track_ll_activities_layout.setVisibility(View.VISIBLE);
            RelativeLayout ll_activity_header = (RelativeLayout) trackDateWiseActivityListView.findViewById(R.id.ll_activity_header);
            ll_activity_header.setBackgroundColor(thm.getPageBackColor());

            if (NetworkCheck.nullCheck(ActivityLabel)) {
                presenter_activities_header_textview.setVisibility(View.VISIBLE);

                ll_activity_header.setVisibility(View.VISIBLE);
                presenter_activities_header_textview.setTextColor(thm.getPageForeColor());
                presenter_activities_header_textview.setText(ActivityLabel);


            }
        }

        // This call must come before the row loop, because it assigns ActModel, which the image
        // code below reads.
        HashMap<String, ArrayList<Object>> SessionDataMap = PrepareSessionData1(EventTracksKey);


        // The returned map is a LinkedHashMap filled in sorted date order, so dates are listed in
        // that order.
        for (String keys : SessionDataMap.keySet()) {

            String CommonDate = "";
            // Date keys containing "-" are formatted with the "-" sign and all others with "+",
            // using a pattern of weekday, month name and day of month.
            if (keys.contains("-"))// to check whether the date is local or GLOBAL
            {
                CommonDate = NetworkCheck.getDateStringInStringFormat("-", keys, "EEEE, MMMM  dd");
            } else {
                CommonDate = NetworkCheck.getDateStringInStringFormat("+", keys, "EEEE, MMMM  dd");

            }


            // Rows are added whenever the flag is set; the container itself was only made visible
            // above when the track count is also positive.
            if ( DisplayActivityListFlag) {
                LayoutInflater inflater2 = (LayoutInflater) (getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                // Date header row
                View activity_list_items2 = inflater2.inflate(R.layout.track_activity_list_items, null);
                // The date header reuses the activity row layout, hiding the arrow and showing the
                // second image along with the coloured date strip.
                ImageView img21 = (ImageView) activity_list_items2.findViewById(R.id.imageView1);
                img21.setVisibility(View.GONE);
                RelativeLayout commom_date_ll = (RelativeLayout) activity_list_items2.findViewById(R.id.commom_date_ll);
                commom_date_ll.setBackgroundColor(thm.getPageBackColor());
                commom_date_ll.setVisibility(View.VISIBLE);

                ImageView img22 = (ImageView) activity_list_items2.findViewById(R.id.imageView11);
                img22.setVisibility(View.VISIBLE);


                TextView common_date = (TextView) activity_list_items2.findViewById(R.id.common_date);
                common_date.setTextColor(thm.getPageForeColor());
                common_date.setVisibility(View.VISIBLE);
                common_date.setText(CommonDate);

                track_ll_activities_layout.addView(activity_list_items2);

                //Header Display
                for (int i = 0; i < SessionDataMap.get(keys).size(); i++) {

                    // Each date's list alternates a time-slot string with the activities in that
                    // slot, so the entry's type decides which kind of row to build.
                    if (SessionDataMap.get(keys).get(i) instanceof String) {

                        View headermenupage = inflater.inflate(R.layout.activity_list_datewise_header_with_time, null);

                        TextView textView = (TextView) headermenupage.findViewById(R.id.header_activities_menu_details);
                        textView.setTextColor(getResources().getColor(R.color.GRAY_24));

                        ImageView img16 = (ImageView) headermenupage.findViewById(R.id.imageView1);
                        img16.setVisibility(View.GONE);

                        // The slot is "start end" joined by spaces, e.g. "9:00 AM 10:30 AM" splits
                        // into four tokens and is shown as "9:00 AM - 10:30 AM"; three tokens give
                        // "9:00 AM - 10:30", and any tokens past the fourth are dropped.
                        String[] val = SessionDataMap.get(keys).get(i).toString().split(" ");

                        if (val.length == 1)
                            textView.setText(val[0]);
                        else if(val.length == 2)
                            textView.setText(val[0] + " "+val[1]);
                        else if(val.length == 3)
                            textView.setText(val[0] + " "+val[1] +" - "+val[2] );
                        else
                            textView.setText(val[0] + " "+val[1] +" - "+val[2] +" "+val[3]);

                        // Padding is given in raw pixels, not density-independent units.
                        headermenupage.setPadding(0, 8, 0, 8);
                        headermenupage.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        track_ll_activities_layout.addView(headermenupage);
                    }

                    //ActivityList Info
                    else if (SessionDataMap.get(keys).get(i) instanceof ActivitiesModel.ActivitiesList) {

                        try {
                            // Everything for one activity row is inside this try, so a failure on
                            // one activity drops only that row.
                            final ActivitiesModel.ActivitiesList ActivitiesList = (ActivitiesModel.ActivitiesList) SessionDataMap.get(keys).get(i);
                            String activityKey = ActivitiesList.getEAC_EventActivityKEY();

                            final View activity_list_items = inflater.inflate(R.layout.track_activity_list_items, null);
                            // The tag only records the entry's position in the date's list, which
                            // counts time-slot strings as well as activities.
                            activity_list_items.setTag("activity" + i);

                            // All rows share one listener, which finds the activity through the
                            // key text set further down, not through the tag.
                            activity_list_items.setOnClickListener(PresenterActivityListClickListener);

                            TextView activity_name = (TextView) activity_list_items.findViewById(R.id.activitytitle);
                            activity_name.setTextColor(thm.getItemHeaderForeColor());

                            TextView presenter_name = (TextView) activity_list_items.findViewById(R.id.activity_presenter);

                            final TextView activity_location = (TextView) activity_list_items.findViewById(R.id.activity_location);

                            final TextView activity_key = (TextView) activity_list_items.findViewById(R.id.presenter_activity_list_activity_key);

                            // The arrow is shown when a name is present, but the location check
                            // below has the last word: with no location it ends up hidden.
                            ImageView arrow_img = (ImageView) activity_list_items.findViewById(R.id.imageView1);


                            //Display Activity Name
                            if (NetworkCheck.nullCheck(ActivitiesList.getEAC_ActivityName())) {
                                final LinearLayout activity_info = (LinearLayout) activity_list_items.findViewById(R.id.activity_info);
                                activity_info.setVisibility(View.VISIBLE);
                                activity_name.setVisibility(View.VISIBLE);
                                activity_name.setText(ActivitiesList.getEAC_ActivityName());
                                arrow_img.setVisibility(View.VISIBLE);
                            }

                            //Display Presenter
                            if (NetworkCheck.nullCheck(ActivitiesList.getEPR_FirstName())) {
                                presenter_name.setVisibility(View.VISIBLE);
                                String PRESENTER = ActivitiesList.getEPR_FirstName().trim();
                                presenter_name.setText(PRESENTER);
                            }

                            //Display Location
                            if (NetworkCheck.nullCheck(ActivitiesList.getELR_Name())) {
                                final LinearLayout activity_info = (LinearLayout) activity_list_items.findViewById(R.id.activity_info);
                                activity_info.setVisibility(View.VISIBLE);
                                activity_location.setVisibility(View.VISIBLE);
                                activity_location.setText(ActivitiesList.getELR_Name());
                                arrow_img.setVisibility(View.VISIBLE);
                            } else {
                                arrow_img.setVisibility(View.GONE);
                            }

                            //Display Image
                            LinearLayout imageLayout = (LinearLayout) activity_list_items.findViewById(R.id.activityimageLayout);
                            ImageView image = (ImageView) activity_list_items.findViewById(R.id.activity_image);

                            try{
                            // If ActModel or its settings are missing, the thrown exception is
                            // caught below and the image block is hidden.
                            if (ActModel.getActivitySetting() != null)
                                if (ActModel.getActivitySetting().isSAC_DisplayListImage() ){
                                    if (NetworkCheck.nullCheck(ActivitiesList.getEAC_Image())) {
                                        imageLayout.setVisibility(View.VISIBLE);
                                        imageLoader.displayImage("file://" + getActivity().getApplicationContext().getFilesDir().toString() + "/" + ActivitiesList.getEAC_Image().replace("\\", "/") , image, options);
                                    } else if (ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()) {
                                        // With no image but default images enabled, the block is
                                        // shown without loading anything, so the ImageView shows
                                        // what the layout or placeholder gives it.
                                        imageLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            catch (Exception e){
                                // Any failure in the image decision leaves the row without an
                                // image block rather than dropping the row.
                                imageLayout.setVisibility(View.GONE);
                            }
                            // setting the pt at the middle if both activity and presenter are'nt visible
                            if (activity_name.getVisibility() == View.GONE && presenter_name.getVisibility() == View.GONE) {

                                LinearLayout activity_info = (LinearLayout) activity_list_items.findViewById(R.id.activity_info);
                                activity_info.setVisibility(View.VISIBLE);
                                activity_name.setMinimumHeight(50);
                                activity_name.setGravity(Gravity.CENTER_VERTICAL);
                                activity_name.setPadding(5, 0, 20, 0);

                            } else if (presenter_name.getVisibility() == View.GONE && activity_location.getVisibility() == View.VISIBLE) {
                                // With no presenter but a location shown, the info block gets a
                                // minimum height of 50 and vertical centring so the remaining
                                // lines sit mid-row.
                                LinearLayout activity_info = (LinearLayout) activity_list_items.findViewById(R.id.activity_info);
                                activity_info.setMinimumHeight(50);
                                activity_info.setGravity(Gravity.CENTER_VERTICAL);
                                activity_info.setPadding(5, 0, 20, 0);
                                activity_info.setVisibility(View.VISIBLE);


                            }
                            // The key goes into a view in the row so the click listener can read
                            // it back from the clicked row.
                            activity_key.setText(activityKey);

                            track_ll_activities_layout.addView(activity_list_items);


                        } catch (Exception e) {
                            // The failed row is skipped and the loop goes on with the next entry.
                            e.printStackTrace();
                        }
                    }


                }


            }
        }

        return trackDateWiseActivityListView;
    }

    /**
     * Picks the calendars content URI by API level: the old authority up to level 7 and the
     * com.android.calendar one for 8 to 13; from level 14 on the result is null.
     */
    public String returnCalenderUri() {
        String Uri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            Uri = "content://calendar/calendars";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            Uri = "content://com.android.calendar/calendars";
        } else if (Build.VERSION.SDK_INT > 14) {
            Uri = null;
        }
        return Uri;
    }

    /**
     * Same API-level choice as returnCalenderUri, but for the events table; null from level 14 on.
     */
    public String returnCalenderEventUri() {
        String Uri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            Uri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            Uri = "content://com.android.calendar/events";
        } else if (Build.VERSION.SDK_INT > 14) {
            Uri = null;
        }
        return Uri;
    }

    /**
     * Returns true only when value is not in the list, so a true result means this start time has
     * not been handled yet.
     */
    public boolean avoidRepeat(int value, ArrayList<Integer> array) {
        for (int i = 0; i < array.size(); i++) {
            if (value == array.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders slot strings of the form "h:mm AM h:mm PM" by start time, and slots that share a
     * start time by end time, returning the original strings in that order. E.g. "10:00 AM 11:00
     * AM", "9:00 AM 10:30 AM", "9:00 AM 9:45 AM" come back as 9:00-9:45, 9:00-10:30, 10:00-11:00.
     */
    public ArrayList<String> sortTime(ArrayList<String> arrayval) {

        ListValue valobj = null;
        ArrayList<ListValue> result = new ArrayList<>();

        for (int i = 0; i < arrayval.size(); i++) {

            int th1 = 0;
            try {
                // Hour and minute that fail to parse fall back to 0.
                th1 = Integer.parseInt(arrayval.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);

            } catch (Exception e) {
                th1 = 0;
            }

            int tm1 = 0;
            try {
                tm1 = Integer.parseInt(arrayval.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception e) {
                tm1 = 0;
            }

            System.out.println("tm1.............." + tm1);

            // This token is read without a guard, so an entry with no space throws out of
            // sortTime, and PrepareSessionData1's catch then ends the whole build.
            String ampm1 = arrayval.get(i).split(" ")[1];

            System.out.println("ampm1.............." + ampm1);

            // PM hours other than 12 gain 12, so "1:15 PM" becomes hour 13; AM hours are used as
            // written.
            if (ampm1.toLowerCase().contains("pm")) {

                if (th1 != 12)
                    th1 += 12;
            }

            // Time becomes minutes since midnight, e.g. "1:15 PM" gives 13 * 60 + 15 = 795.
            int timeFrom = (th1 * 60) + tm1;

            System.out.println("timeFrom................" + timeFrom);

            int th2 = 0;
            try {
                // The end time is the third token; when it is missing or unparsable, the end time
                // counts as 0.
                if (arrayval.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(arrayval.get(i).split(" ")[2].split(":")[0]);
                } else {
                    th2 = 0;
                }
            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
                th2 = 0;
            }
            System.out.println("th2.............." + th2);

            int tm2 = 0;
            try {
                tm2 = Integer.parseInt(arrayval.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception e) {
                tm2 = 0;
            }

            System.out.println("tm2.............." + tm2);
            String ampm2 = null;

            try {
                ampm2 = arrayval.get(i).split(" ")[3];
            } catch (Exception e) {
                // no end-time suffix

            }
            System.out.println("ampm2.............." + ampm2);

            // The end suffix is optional; without it the end hour is taken as written.
            if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
                if (th2 != 12)
                    th2 += 12;
            }

            int timeTO = (th2 * 60) + tm2;
            System.out.println("timeTo................" + timeTO);

            // Flag 1 makes compareTo order by start time during the first sort.
            valobj = new ListValue();
            valobj.fromTime = timeFrom;
            valobj.originalTime = arrayval.get(i);
            valobj.toTime = timeTO;
            valobj.flag = 1;

            result.add(valobj);

        }

        // While every flag is 1, this sorts by start minute only; Collections.sort is stable, so
        // equal starts keep their input order.
        Collections.sort(result);
        ArrayList<ListValue> finalValue = new ArrayList<>();

        // Start minutes whose slots have already been written to finalValue; later entries with
        // one of these starts are skipped.
        ArrayList<Integer> repeatedVal = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {

            boolean freq = false;

            if (repeatedVal.size() > 0) {
                freq = avoidRepeat(result.get(i).fromTime, repeatedVal);
            } else {
                freq = false;
            }

            // On the first pass the list is empty and the entry is always handled; afterwards only
            // entries with a start time not yet seen.
            if (repeatedVal.size() == 0 || freq) {

                int count = 0;

                ArrayList<ListValue> res = new ArrayList<>();
                for (int j = 0; j < result.size(); j++) {
                    System.out.println("time from..after.." + result.get(i).originalTime);

                    // Entries sharing this start time are collected; they are the same objects as
                    // in result, so setting flag 2 changes them there too.
                    if (i != j && result.get(i).fromTime == result.get(j).fromTime) {
                        ListValue obj = new ListValue();
                        obj = result.get(j);
                        obj.flag = 2;
                        res.add(obj);
                        count++;
                    }
                }
                // The current entry joins its own group, and its start time is recorded so the
                // other members are not handled again.
                if (count > 0) {
                    ListValue obj = new ListValue();
                    obj = result.get(i);
                    obj.flag = 2;
                    res.add(obj);//adding the same
                    // from time
                    // value
                    repeatedVal.add(obj.fromTime);
                    System.out.println("count > 0........" + obj.originalTime);

                }

                // A slot with a unique start time goes straight to the output.
                if (count == 0) {

                    finalValue.add(result.get(i));
                    repeatedVal.add(result.get(i).fromTime);
                } else {
                    for (int k = 0; k < res.size(); k++) {
                        System.out.println("time from else before...." + res.get(k).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + res.size());
                    // With every member flagged 2, compareTo orders the group by end time.
                    Collections.sort(res);
                    Collections.reverse(res);

                    for (int k = 0; k < res.size(); k++) {
                        System.out.println("time from else middle...." + res.get(k).originalTime);
                    }
                    // This last sort decides the order, leaving the group with the earliest end
                    // first, e.g. 9:00-9:45 before 9:00-10:30.
                    Collections.sort(res);
                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + res.size());

                    finalValue.addAll(res);
                    for (int j = 0; j < res.size(); j++) {
                        System.out.println("time from else after...." + res.get(j).originalTime);
                    }
                }

            }
        }
        // Only the original strings are returned; the minute values served for ordering alone.
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < finalValue.size(); i++) {
            System.out.println("time from...." + finalValue.get(i).fromTime);
            list.add(finalValue.get(i).originalTime);
        }

        return list;
    }

    /**
     * Sort key for one slot string: start and end in minutes since midnight, plus a flag that
     * selects which of the two compareTo uses.
     */
    public class ListValue implements Comparable<ListValue> {

        int fromTime;
        String originalTime;
        int toTime;
        int flag;

        @Override
        public int compareTo(ListValue other) {
            // The other entry's flag picks the key: flag 1 compares start minutes, any other flag
            // compares end minutes, e.g. 540 vs 600 gives -60.
            System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..." + other.flag);

            if (other.flag == 1) {
                return this.fromTime - other.fromTime;
            } else if (other.flag == 1) {
                System.out.println("no data to sort...........");
                return 0;
            } else {
                System.out.println("toTime compared .....at listvalue...." + other.originalTime);
                return this.toTime - other.toTime;
            }

        }

    }


    /**
     * Reads the activity key stored in the clicked row and pushes an ActivityInfo fragment with it
     * under "ActivityKey".
     */
    View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //  Get item values from this clicked colum
            TextView activity_key = (TextView) view.findViewById(R.id.presenter_activity_list_activity_key);
            // Open the details of the selected activity
            Fragment fragment = new ActivityInfo();
            Bundle args = new Bundle();
            args.putString("ActivityKey", activity_key.getText().toString());
            fragment.setArguments(args);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        }
    };

    /**
     * Builds date -> [slot string, its activities, next slot string, ...] for the given track. The
     * first pass collects activities shown in the list, their dates and their unique
     * start=end=date slots; the second orders dates and slots and places each activity under its
     * slot.
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData1(String TrackKEY) {
        ArrayList<ActivitiesModel.ActivitiesList> mSchedule = new ArrayList<>();

        // Assigned to the field so onCreateView can read the activity settings when building rows.
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);

        // Insertion-ordered sets drop duplicates, so a date or a start/end/date combination
        // appears once however many activities share it.
        Set<String> uniqueDate1 = new LinkedHashSet<>();

        HashMap<String, ArrayList<Object>> mSessionEntriesMap = new LinkedHashMap<>();
        Set<String> uniqueTime = new LinkedHashSet<>();
        try {
            if (ActModel != null) {
                if (ActModel.getActivities() != null) {
                    for (ActivitiesModel.ActivitiesList Activities : ActModel.getActivities()) {
                        if (Activities.isShowInList()) {
                            // "allKey" takes every listed activity; any other key takes the
                            // activities named by track entries carrying that key.
                            if(TrackKEY.equals("allKey")){
                                uniqueDate1.add(Activities.getEAC_Date());
                                uniqueTime.add(Activities.getEAC_StartTime() + "=" + Activities.getEAC_EndTime() + "=" + Activities.getEAC_Date());
                                mSchedule.add(Activities);
                            }else{
                                ArrayList<ActivitiesModel.ActivitiesList.TrackList> TRACK_ARRAY = Activities.getTrackList();
                                if (TRACK_ARRAY != null && TRACK_ARRAY.size() > 0) {
                                    for (ActivitiesModel.ActivitiesList.TrackList track : TRACK_ARRAY) {

                                        if (track.getTrackKEY().equals(TrackKEY)) {

                                            // The track entry names an activity by key, which is
                                            // looked up in the full activity list; the first match
                                            // is added.
                                            String ActivityKEY = track.getActivityKEY();
                                            for (ActivitiesModel.ActivitiesList ActivityList : ActModel.getActivities()) {
                                                if (ActivityList.getEAC_EventActivityKEY().equals(ActivityKEY)) {
                                                    uniqueDate1.add(ActivityList.getEAC_Date());
                                                    // Slots are stored as start=end=date, e.g. "9:00
                                                    // AM=10:30 AM=<date>", so one set tells slots apart
                                                    // per date.
                                                    uniqueTime.add(ActivityList.getEAC_StartTime() + "=" + ActivityList.getEAC_EndTime() + "=" + ActivityList.getEAC_Date());
                                                    mSchedule.add(ActivityList);
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

            LinkedHashMap<String, ArrayList<String>> mSessionDataMapAll_1 = new LinkedHashMap<>();
            ArrayList<String> mySettingsList_2 = new ArrayList<>(uniqueTime);
            // mSchedule is put in the activities' natural order, which decides their order within
            // a slot.
            Collections.sort(mSchedule);
            // Dates are ordered as strings by the TreeSet, and that order becomes the map's
            // insertion order.
            Iterator<String> itr2 = new TreeSet<>(uniqueDate1).iterator();
            while (itr2.hasNext()) {
                ArrayList<String> DataList = new ArrayList<>();
                String date = itr2.next();

                for (String Time : mySettingsList_2) {

                    // A slot belongs to this date when its string contains the date text.
                    if (Time.contains(date.toString())) {
                        String[] splitByEqual = Time.split("=");
                        // Start and end are rejoined with a space, e.g. "9:00 AM=10:30 AM=<date>"
                        // becomes "9:00 AM 10:30 AM", the form sortTime and the header row expect.
                        DataList.add(splitByEqual[0] + " " + splitByEqual[1]);
                    }

                }
                mSessionDataMapAll_1.put(date, sortTime(DataList));

            }


            for (String eachDate : mSessionDataMapAll_1.keySet()) {
                ArrayList<Object> mSessionListItems = new ArrayList<>();

                ArrayList<String> timeList = new ArrayList<>();
                timeList = mSessionDataMapAll_1.get(eachDate);
                for (String time : timeList) {
                    // Each slot string is added first, then every scheduled activity with the same
                    // "start end" text and the same date, so activities follow their slot header.
                    mSessionListItems.add(time);
                    for (ActivitiesModel.ActivitiesList ActivityList : mSchedule) {

                        String val1 = ActivityList.getEAC_StartTime() + " " + ActivityList.getEAC_EndTime();
                        if (val1.equals(time)) {
                            if (ActivityList.getEAC_Date().equals(eachDate)) {

                                mSessionListItems.add(ActivityList);
                            }
                        }
                    }
                }

                mSessionEntriesMap.put(eachDate, mSessionListItems);
            }
        } catch (Exception e) {
            // On any exception the dates finished so far are returned and later dates are left
            // out.
            e.printStackTrace();
        }
        return mSessionEntriesMap;

    }

}
