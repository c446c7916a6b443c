/*
 * Shows the detail page for one abstract inside the shared main activity, chosen by the
 * "AbstractKey" fragment argument. onCreateView gathers the per-event singletons and theme.
 * setAbstractProfileData then looks up the abstract and fills the layout section by section:
 * image, title and codes, date and time, linked activities, tracks, HTML text blocks, authors and
 * documents. Each section is shown only when its data passes a check. Activity, author and
 * document rows keep their keys or paths in TextViews inside the row, so shared click listeners
 * read them back from the tapped view. A document tap is kept in docView so the download can
 * resume after the storage permission prompt, and onDetach cancels the shared document task.
 */
package com.valdatix.moduleabstract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.models.AbstractActivityList;
import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.AuthorsListModel;
import com.valdatix.models.EventDocumentList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment that draws every section under the single root view inflated in onCreateView, and
 * navigates through mainFragmentActivity from BaseFragment.
 */
public class AbstractProfileActivity extends BaseFragment {

    /**
     * Root of the inflated layout. Every lookup that is not on a row view or docView searches
     * under it, so it must be set before setAbstractProfileData runs.
     */
    View abstractProfileActivityView;
    Theme thm = null;
    /**
     * Per-event store of abstracts and display settings. getSettings() may return null, so each
     * settings read below is guarded by a null check.
     */
    AbstractModuleSingleton AbstractObject = null;
    /**
     * Current event key from the application object; it selects which theme, menu and abstract
     * singletons are returned.
     */
    private String Eventkey = null;
    ApplicationResource AppResource = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Key of the displayed abstract, read from the arguments and reused as the item key in both
     * analytics events.
     */
    String AbstractKey=null;
    /**
     * Heading shown in the main activity header, taken from the profile page heading setting when
     * that setting passes the check.
     */
    String headerLabel;
    /**
     * Row view of the last tapped document. onDocViewClicked reads the path, name, progress bar
     * and button from it, including when it is called later from the permission result.
     */
    View docView = null;
    /**
     * Builds the page. It inflates the layout without a parent, reads the abstract key from the
     * arguments and the event key from the application, then fetches the singletons that depend on
     * that key. getArguments() must not be null here, or the call throws before anything is shown.
     * The themed background is applied before the data is bound, and the same root view is
     * returned to the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the layout's root layout parameters are not resolved
        // against a parent.
        abstractProfileActivityView = inflater.inflate(R.layout.abstract_profile_layout, null);
        AbstractKey = getArguments().getString("AbstractKey");
        // The event key has to be known before the next four calls, since each singleton is
        // fetched for this event.
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(),Eventkey);
        AppResource = ApplicationResource.getInstance(getActivity());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
        AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        // Settings may be absent for the event. The header is changed only when they exist and
        // their profile heading passes the check; otherwise the main activity's header stays as it
        // was.
        if(AbstractObject.getSettings() != null) {
            if (NetworkCheck.nullCheck(AbstractObject.getSettings().getProfilePageHeading())) {
                headerLabel = AbstractObject.getSettings().getProfilePageHeading();
                mainFragmentActivity.setHeaderLabel(headerLabel);
            }
        }

        LinearLayout tabHandlerLayout = (LinearLayout)abstractProfileActivityView.findViewById(R.id.inner_content);
        tabHandlerLayout.setBackgroundColor(thm.getPageBackColor());
        setAbstractProfileData(AbstractKey);
        return abstractProfileActivityView;
    }

    /**
     * Binds one abstract to the page, fetching it by key from the event's singleton and stopping
     * quietly when the singleton or the abstract is null. Each section is made visible only when
     * its data passes a check, so a missing field leaves that section as the layout declares. The
     * outer try/catch only logs. An exception in a step without its own try keeps the sections
     * already filled and skips the rest. Several steps carry their own try, so one bad section
     * does not stop the others.
     */
    private void setAbstractProfileData(String AbstractKey)
    {
        try {
            // The singleton is fetched again and the field overwritten with the result, so later
            // settings reads in this method use this instance.
            AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            if (AbstractObject != null) {
                // When no abstract comes back for the key, nothing below runs and the page stays
                // as inflated.
                AbstractsModelList.AbstractsList abstractObjectList = AbstractObject.getAbstractData(AbstractKey);
                if (abstractObjectList != null) {
                    try {
                        // The analytics call is wrapped on its own, so a failure in the menu
                        // lookup or in sending never stops the page from being filled. "Abstract"
                        // is passed as the second argument to getMenuName.
                        countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"),getResources().getString(R.string.action_prof_view),abstractObjectList.getAbstractTitle(),AbstractKey,null);
                    } catch (Exception e) {

                    }
                    DisplayImageOptions options;
                    String cachePath = "";
                    String filePath = "";
                    // There are three outcomes for the image area. If settings are null or the
                    // image setting is off, the area is hidden. With the setting on and an image
                    // path present, the area is shown and the file loaded. With the setting on and
                    // no path, the area is shown only when the default-image setting is on.
                    if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayProfileImage()) {
                        // These options show the noimageavailable drawable when the URI is empty
                        // or loading fails. They cache in memory and on disk, honour EXIF
                        // orientation, and decode to RGB_565, which uses two bytes per pixel
                        // instead of four.
                        options = new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(R.drawable.noimageavailable)
                                .showImageOnFail(R.drawable.noimageavailable)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();

                        if (NetworkCheck.nullCheck(abstractObjectList.getImage())) {
                            ((LinearLayout)abstractProfileActivityView.findViewById(R.id.imageborderlayout)).setVisibility(View.VISIBLE);
                            // The image is read from the app's internal files directory, not from
                            // the network; a file that is not there ends in the fail drawable set
                            // above.
                            cachePath = getActivity().getFilesDir().toString();
                            filePath = abstractObjectList.getImage();
                            filePath = filePath.replace("\\", "/");
                            ImageView Image = (ImageView) abstractProfileActivityView.findViewById(R.id.image);
                            imageLoader.displayImage("file://" + cachePath + "/" + filePath, Image, options);
                        } else {
                            if (AbstractObject.getSettings().isDisplayProfileDefaultImage()) {
                                ((LinearLayout)abstractProfileActivityView.findViewById(R.id.imageborderlayout)).setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                ((LinearLayout)abstractProfileActivityView.findViewById(R.id.imageborderlayout)).setVisibility(View.GONE);
                            }
                        }
                    }
                    else
                    {
                        ((LinearLayout)abstractProfileActivityView.findViewById(R.id.imageborderlayout)).setVisibility(View.GONE);
                    }

                    TextView txt_abstract_title = (TextView) abstractProfileActivityView.findViewById(R.id.txt_abstract_title);
                    // The title colour is set even when no title is shown; text and visibility
                    // change only when the title passes the check.
                    txt_abstract_title.setTextColor(thm.getItemHeaderForeColor());
                    if (NetworkCheck.nullCheck(abstractObjectList.getAbstractTitle())) {
                        txt_abstract_title.setVisibility(View.VISIBLE);
                        txt_abstract_title.setText(abstractObjectList.getAbstractTitle());
                    }


                    TextView txt_abstract_code = (TextView) abstractProfileActivityView.findViewById(R.id.txt_abstract_code);
                    // The abstract code follows the same rule as the title: it is shown only when
                    // present, otherwise the view is left untouched.
                    if (NetworkCheck.nullCheck(abstractObjectList.getAbstractCode())) {
                        txt_abstract_code.setVisibility(View.VISIBLE);
                        txt_abstract_code.setText(abstractObjectList.getAbstractCode());
                    }

                    TextView txt_program_code = (TextView) abstractProfileActivityView.findViewById(R.id.txt_program_code);
                    // The program code likewise becomes visible only when it passes the check.
                    if (NetworkCheck.nullCheck(abstractObjectList.getProgramCode())) {
                        txt_program_code.setVisibility(View.VISIBLE);
                        txt_program_code.setText(abstractObjectList.getProgramCode());
                    }

                    RelativeLayout timeLayout = (RelativeLayout) abstractProfileActivityView.findViewById(R.id.timeLayout);
                    LinearLayout dateTimeLayout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_time_date);

                    TextView timeView = (TextView) abstractProfileActivityView.findViewById(R.id.timeView);
                    TextView date = (TextView) abstractProfileActivityView.findViewById(R.id.Abstract_date);
                    String DateofAbstract = null;
                    try {
                        // The date field holds a millisecond count inside parentheses, followed by
                        // an offset, and the branch is picked by whether the text contains a minus
                        // sign. Trace for /Date(1000-0500)/: "(" is at index 5 and the last "-" at
                        // index 10, so substring(6, 10) gives "1000", parsed as milliseconds. Only
                        // the digits before the offset are used for the value.
                        if (NetworkCheck.nullCheck(abstractObjectList.getDate())) {
                            if (abstractObjectList.getDate().contains("-")) {
                                // When the text contains "(-", the start index moves one place
                                // right, so the digits are taken after that pair rather than after
                                // "(" alone.
                                int seconds_start = abstractObjectList.getDate().indexOf("(-") == -1 ? abstractObjectList.getDate().indexOf("(") : abstractObjectList.getDate().indexOf("(-") + 1;

                                int seconds_end = abstractObjectList.getDate().lastIndexOf("-");
                                String seconds = abstractObjectList.getDate().substring(seconds_start + 1, seconds_end);
                                long milliSeconds = Long.valueOf(seconds);
                                SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                // Formatting in UTC makes the shown day the UTC day of the stored
                                // value, whatever the device time zone. The pattern gives the full
                                // month name, a two-digit day and a four-digit year in US English.
                                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                DateofAbstract = formatter.format(new Date(milliSeconds));
                            } else {
                                // In this branch there is no minus sign at all, so the start is
                                // always just after "(", and the number ends at the last "+". For
                                // /Date(1000+0000)/ this gives substring(6, 10), the text "1000".
                                int seconds_start = abstractObjectList.getDate().indexOf("(-") == -1 ? abstractObjectList.getDate().indexOf("(") : abstractObjectList.getDate().indexOf("(-") + 1;
                                int seconds_end = abstractObjectList.getDate().lastIndexOf("+");
                                String seconds = abstractObjectList.getDate().substring(seconds_start + 1, seconds_end);
                                long milliSeconds = Long.valueOf(seconds);
                                SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                DateofAbstract = formatter.format(new Date(milliSeconds));
                            }
                        }
                        // A parse failure jumps to the catch below and leaves the date view
                        // without text, which also keeps it hidden at the visibility check further
                        // down.
                        if (!TextUtils.isEmpty(DateofAbstract)) {
                            date.setText(DateofAbstract);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView startTime = (TextView) abstractProfileActivityView.findViewById(R.id.Abstract_time);
                    // Start and end default to empty strings, so a missing value never puts the
                    // text "null" into the view.
                    String startTimeString = "";
                    String endTimeString = "";
                    if (NetworkCheck.nullCheck(abstractObjectList.getStartTime())) {
                        startTimeString = abstractObjectList.getStartTime();
                    }
                    if (NetworkCheck.nullCheck(abstractObjectList.getEndTime())) {
                        endTimeString = abstractObjectList.getEndTime();
                    }

                    startTime.setText(startTimeString);

                    try {
                        // Trace: start "9:00 AM" and end "10:00 AM" give "9:00 AM - 10:00 AM".
                        // With no start time the text stays empty and the end time is dropped,
                        // since it is only ever appended to a start time.
                        if (!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTimeString)) {
                            startTime.append(" - " + endTimeString);
                        }

                        if (NetworkCheck.nullCheck(date.getText().toString())) {
                            date.setVisibility(View.VISIBLE);
                        }

                        if (NetworkCheck.nullCheck(startTime.getText().toString())) {
                            startTime.setVisibility(View.VISIBLE);
                        }

                        // The date and time row is shown when either part became visible, and both
                        // of its containers are switched on together.
                        if (date.getVisibility() == View.VISIBLE || startTime.getVisibility() == View.VISIBLE) {
                            dateTimeLayout.setVisibility(View.VISIBLE);
                            timeLayout.setVisibility(View.VISIBLE);
                            ImageView imgCalendar = (ImageView) abstractProfileActivityView.findViewById(R.id.img1);
                        }

                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    ArrayList<String> ActKeyList = new ArrayList<>();
                    ActKeyList.clear();
                    try {
                        LinearLayout activity_list_view = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ActivityLayout);
                        // Each linked activity gets a row inflated from the booth list layout,
                        // with its name in blue and a grey location icon. Any exception while
                        // building rows is swallowed silently, keeping the rows added so far.
                        if (abstractObjectList.getAbsActivityList() != null && abstractObjectList.getAbsActivityList().size() > 0) {
                            timeView.setVisibility(View.VISIBLE);
                            activity_list_view.setVisibility(View.VISIBLE);
                            for (AbstractActivityList activityList : abstractObjectList.getAbsActivityList()) {
                                LayoutInflater inflater1 = (LayoutInflater) this.getActivity().getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE);
                                View v = inflater1.inflate(R.layout.exb_booths_list, null);
                                // All activity rows share one listener, which identifies the
                                // activity from the tapped row's mapkey text rather than from the
                                // loop variable.
                                v.setOnClickListener(onActivityClicked);
                                activity_list_view.addView(v);
                                ImageView logo = (ImageView) v.findViewById(R.id.imageView3);
                                logo.setVisibility(View.VISIBLE);
                                TextView actName = (TextView) v.findViewById(R.id.txtBoothName);
                                actName.setText(activityList.getEAC_ActivityName());
                                actName.setTextColor(Color.parseColor("#0000ff"));
                                TextView actKey = (TextView) v.findViewById(R.id.mapkey);
                                // The activity key is written into the row's mapkey TextView so
                                // onActivityClicked can read it back from the tapped view.
                                actKey.setText(activityList.getEAC_EventActivityKEY());
                                ActKeyList.add(activityList.getEAC_EventActivityKEY());

                                ImageView location = (ImageView) v.findViewById(R.id.ivRoomLocation);
                                location.setImageResource(R.drawable.grey_location);
                                location.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e1) {
                    }
                    LinearLayout trackBaseLayout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_track_base_laout);
                    try {
                        // A null track list skips this block. Because the container is made
                        // visible inside the loop, an empty list also leaves it hidden.
                        if (abstractObjectList.getAbstractTracks() != null) {
                            for (AbstractsModelList.TrackList track : abstractObjectList.getAbstractTracks()) {
                                trackBaseLayout.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE);
                                View trackview = inflater.inflate(R.layout.track_item_in_activity_profile, null);
                                TextView textracktxtView = (TextView) trackview.findViewById(R.id.activity_track);
                                textracktxtView.setText(track.getName());
                                textracktxtView.setTextColor((getResources().getColor(R.color.GRAY_24)));
                                ImageView txtTrack = (ImageView) trackview.findViewById(R.id.imgTrack);
                                ImageView img2 = (ImageView) trackview.findViewById(R.id.imageView2);
                                img2.setVisibility(View.GONE);
                                LinearLayout linTrack = (LinearLayout) trackview.findViewById(R.id.lin_imgTrack);
                                try {
                                    // Track colour codes are stored without "#", which is added
                                    // before parsing; for example "FF0000" becomes "#FF0000". A
                                    // code that Color.parseColor rejects throws
                                    // IllegalArgumentException, which is caught below. The row is
                                    // still added, with whatever background was set before the
                                    // failure.
                                    if (NetworkCheck.nullCheck(track.getColorCode())) {
                                        txtTrack.setBackgroundColor(Color.parseColor("#" + track.getColorCode()));

                                        // setGradientColors returns null only when building the
                                        // drawable throws. In that case the theme's track colours
                                        // are used, the same fallback as for a track with no
                                        // colour code.
                                        if (setGradientColors(Color.parseColor("#" + track.getColorCode())) != null) {
                                            linTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + track.getColorCode())));
                                        } else {
                                            txtTrack.setBackgroundColor(thm.getTrackBgColor());
                                            linTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                        }
                                    } else {
                                        try {
                                            txtTrack.setBackgroundColor(thm.getTrackBgColor());
                                            linTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                        } catch (Exception e) {
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each track row is appended after its colours are resolved, even
                                // when colouring failed.
                                trackBaseLayout.addView(trackview);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Nine HTML sections follow with the same steps. Each shows its container,
                    // colours its header with the page foreground colour, and shows the header
                    // text only when settings exist and hold a label. It then loads the field's
                    // HTML into the section's WebView. A section whose field fails the check stays
                    // as the layout declares.
                    LinearLayout ll_Intro_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Intro_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getIntroduction())) {
                        ll_Intro_layout.setVisibility(View.VISIBLE);
                        WebView wb_ListData = (WebView) abstractProfileActivityView.findViewById(R.id.intro_data_webview);
                        TextView introductionheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.introduction_textview);
                        introductionheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getIntroductionLabel())) {
                                    introductionheaderText.setVisibility(View.VISIBLE);
                                    introductionheaderText.setText(AbstractObject.getSettings().getIntroductionLabel());
                                }
                            }
                        // loadDataWithBaseURL takes base URL, data, MIME type, encoding and
                        // history URL. Here the base URL is empty and the history URL is the
                        // four-letter text "null", not a null reference.
                        wb_ListData.loadDataWithBaseURL("", abstractObjectList.getIntroduction(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Method_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Method_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getMethods())) {
                        ll_Method_layout.setVisibility(View.VISIBLE);
                        WebView wb_method = (WebView) abstractProfileActivityView.findViewById(R.id.method_data_webview);
                        TextView methodheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.method_header_textview);
                        methodheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getMethodsLabel())) {
                                    methodheaderText.setVisibility(View.VISIBLE);
                                    methodheaderText.setText(AbstractObject.getSettings().getMethodsLabel());
                                }
                            }
                        wb_method.loadDataWithBaseURL("", abstractObjectList.getMethods(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Result_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Result_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getResults())) {
                        ll_Result_layout.setVisibility(View.VISIBLE);
                        WebView webview_Result = (WebView) abstractProfileActivityView.findViewById(R.id.result_data_webview);
                        TextView resultheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.result_textview);
                        resultheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getResultsLabel())) {
                                    resultheaderText.setVisibility(View.VISIBLE);
                                    resultheaderText.setText(AbstractObject.getSettings().getResultsLabel());
                                }
                            }
                        webview_Result.loadDataWithBaseURL("", abstractObjectList.getResults(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Reference_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Reference_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getReferences())) {
                        ll_Reference_layout.setVisibility(View.VISIBLE);
                        WebView webview_Reference = (WebView) abstractProfileActivityView.findViewById(R.id.Reference_data_webview);
                        TextView referenceheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.reference_header_textview);
                        referenceheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getReferencesLabel())) {
                                    referenceheaderText.setVisibility(View.VISIBLE);
                                    referenceheaderText.setText(AbstractObject.getSettings().getReferencesLabel());
                                }
                            }
                        webview_Reference.loadDataWithBaseURL("", abstractObjectList.getReferences(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Objective_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Objective_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getObjectives())) {
                        ll_Objective_layout.setVisibility(View.VISIBLE);
                        WebView webview_Objective = (WebView) abstractProfileActivityView.findViewById(R.id.Objective_data_webview);
                        TextView objectiveheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.objective_header_textview);
                        objectiveheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getObjectivesLabel())) {
                                    objectiveheaderText.setVisibility(View.VISIBLE);
                                    objectiveheaderText.setText(AbstractObject.getSettings().getObjectivesLabel());
                                }
                            }
                        webview_Objective.loadDataWithBaseURL("", abstractObjectList.getObjectives(), "text/html", "UTF-8", "null");
                    }
                    LinearLayout ll_Conclusions_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Conclusions_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getConclusions())) {
                        ll_Conclusions_layout.setVisibility(View.VISIBLE);
                        WebView webview_Conclusions = (WebView) abstractProfileActivityView.findViewById(R.id.Conclusions_data_webview);
                        TextView conclusionsheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.conclusions_header_textview);
                        conclusionsheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getConclusionsLabel())) {
                                    conclusionsheaderText.setVisibility(View.VISIBLE);
                                    conclusionsheaderText.setText(AbstractObject.getSettings().getConclusionsLabel());
                                }
                            }
                        webview_Conclusions.loadDataWithBaseURL("", abstractObjectList.getConclusions(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Summary_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Summary_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getSummary())) {
                        ll_Summary_layout.setVisibility(View.VISIBLE);
                        WebView webview_Summary = (WebView) abstractProfileActivityView.findViewById(R.id.activity_Summary_data_webview);
                        TextView summaryheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.activity_Summery_textview);
                        summaryheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getSummaryLabel())) {
                                    summaryheaderText.setVisibility(View.VISIBLE);
                                    summaryheaderText.setText(AbstractObject.getSettings().getSummaryLabel());
                                }
                            }
                        webview_Summary.loadDataWithBaseURL("", abstractObjectList.getSummary(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Detail_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Detail_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getDetailInfo())) {
                        ll_Detail_layout.setVisibility(View.VISIBLE);
                        WebView webview_Detail = (WebView) abstractProfileActivityView.findViewById(R.id.activity_detail_data_textview);
                        TextView detailheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.activity_detail_textview);
                        detailheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getDetailInfoLabel())) {
                                    detailheaderText.setVisibility(View.VISIBLE);
                                    detailheaderText.setText(AbstractObject.getSettings().getDetailInfoLabel());
                                }
                            }
                        webview_Detail.loadDataWithBaseURL("", abstractObjectList.getDetailInfo(), "text/html", "UTF-8", "null");
                    }

                    LinearLayout ll_Notes_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Notes_layout);
                    if (NetworkCheck.nullCheck(abstractObjectList.getNotes())) {
                        ll_Notes_layout.setVisibility(View.VISIBLE);
                        WebView webview_Notes = (WebView) abstractProfileActivityView.findViewById(R.id.activity_Notes_data_textview);
                        TextView notesheaderText = (TextView) abstractProfileActivityView.findViewById(R.id.activity_Notes_textview);
                        notesheaderText.setTextColor(thm.getPageForeColor());
                        if(AbstractObject.getSettings() != null) {
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getNotesLabel())) {
                                    notesheaderText.setVisibility(View.VISIBLE);
                                    notesheaderText.setText(AbstractObject.getSettings().getNotesLabel());
                                }
                            }
                        webview_Notes.loadDataWithBaseURL("", abstractObjectList.getNotes(), "text/html", "UTF-8", "null");
                    }

                    // Authors appear only when settings exist, the author setting is on and the
                    // list is non-empty. The header row additionally needs an author label, but
                    // author rows are added either way.
                    LinearLayout ll_Author_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Author_layout);
                    if(AbstractObject.getSettings() != null) {
                        if (AbstractObject.getSettings().isDisplayAuthor()) {
                            if (abstractObjectList.getAuthList() != null && abstractObjectList.getAuthList().size() > 0) {
                                ll_Author_layout.setVisibility(View.VISIBLE);
                                TextView authHeaderText =(TextView) abstractProfileActivityView.findViewById(R.id.Author_header_textview);
                                if (NetworkCheck.nullCheck(AbstractObject.getSettings().getAuthorLabel())) {
                                    authHeaderText.setTextColor(thm.getPageForeColor());
                                    authHeaderText.setText(AbstractObject.getSettings().getAuthorLabel());
                                    RelativeLayout rel_preshead = (RelativeLayout) abstractProfileActivityView.findViewById(R.id.rel_Author_layout);
                                    rel_preshead.setVisibility(View.VISIBLE);
                                }

                                // Authors are split into presenters and others by isIsPresenter.
                                ArrayList<AuthorsListModel.AuthorsList> present_list = new ArrayList<>();
                                ArrayList<AuthorsListModel.AuthorsList> other_list = new ArrayList<>();
                                // The source list is walked from its end, so before sorting each
                                // list holds its authors in reverse source order.
                                for (int x = abstractObjectList.getAuthList().size() - 1; x >= 0; x--) {
                                    if (abstractObjectList.getAuthList().get(x).isIsPresenter()) {
                                        present_list.add(abstractObjectList.getAuthList().get(x));
                                    } else {
                                        other_list.add(abstractObjectList.getAuthList().get(x));
                                    }
                                }
                                // Each list is sorted by the author model's natural ordering. If
                                // that throws, the exception is ignored and the list keeps its
                                // reversed order.
                                try {
                                    Collections.sort(present_list);
                                    Collections.sort(other_list);
                                } catch (Exception e) {
                                }

                                // Presenters are placed before the others, then the whole list is
                                // sorted by getSortOrder. Collections.sort is stable, so authors
                                // with equal sort orders keep this presenters-first arrangement.
                                // For example, a presenter and a non-presenter both with sort
                                // order 2 stay in that order.
                                present_list.addAll(other_list);
                                try {
                                    Collections.sort(present_list, new Comparator<AuthorsListModel.AuthorsList>() {

                                        @Override
                                        public int compare(AuthorsListModel.AuthorsList lhs, AuthorsListModel.AuthorsList rhs) {
                                            // Compares the sort orders numerically through
                                            // Integer.compareTo, giving the usual negative, zero
                                            // or positive result.
                                            return new Integer(lhs.getSortOrder()).compareTo(new Integer(rhs.getSortOrder()));
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // One row per author, all sharing onAuthorClicked.
                                for (AuthorsListModel.AuthorsList presenterlist : present_list) {
                                    LayoutInflater inflater1 = (LayoutInflater) this.getActivity().getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View v = inflater1.inflate(R.layout.activity_info_presenter_list_custom_layout, null);
                                    v.setOnClickListener(onAuthorClicked);
                                    TextView presenter_head = (TextView) v
                                            .findViewById(R.id.add_info_Heading);
                                    RelativeLayout isPresenter = (RelativeLayout) v.findViewById(R.id.ll_isPresenter);
                                    presenter_head.setText("");
                                    presenter_head.setTextColor(thm.getItemHeaderForeColor());
                                    TextView short_info = (TextView) v
                                            .findViewById(R.id.add_info_shortinfo);
                                    short_info.setVisibility(View.GONE);
                                    TextView employeer = (TextView) v.findViewById(R.id.Presenter_employer);
                                    employeer.setVisibility(View.GONE);
                                    ImageView imgarrow = (ImageView) v.findViewById(R.id.arrow);
                                    TextView authKey = (TextView) v.findViewById(R.id.txt_Auth_Key);
                                    // The display name is built by appending each present part
                                    // followed by a space. For example, Prefix, First and Last
                                    // give "Prefix First Last ", including the final space.
                                    if (NetworkCheck.nullCheck(presenterlist.getPrefix())) {
                                        presenter_head.append(presenterlist.getPrefix() + " ");
                                    }
                                    if (NetworkCheck.nullCheck(presenterlist.getFirstName())) {
                                        presenter_head.append(presenterlist.getFirstName() + " ");
                                    }
                                    if (NetworkCheck.nullCheck(presenterlist.getMiddleName())) {
                                        presenter_head.append(presenterlist.getMiddleName() + " ");
                                    }
                                    if (NetworkCheck.nullCheck(presenterlist.getLastName())) {
                                        presenter_head.append(presenterlist.getLastName() + " ");
                                    }
                                    if (NetworkCheck.nullCheck(presenterlist.getSuffix())) {
                                        presenter_head.append(presenterlist.getSuffix() + " ");
                                    }
                                    // The name and the arrow are shown only when at least one name
                                    // part was appended.
                                    if (presenter_head.getText().length() > 0) {
                                        presenter_head.setVisibility(View.VISIBLE);
                                        imgarrow.setVisibility(View.VISIBLE);
                                    }
                                    // setBackground exists only from API level 16, so older
                                    // devices use setBackgroundDrawable with the same themed
                                    // drawable.
                                    if (Build.VERSION.SDK_INT > 15) {
                                        isPresenter.setBackground(thm.getMenuImageColorWithRound());
                                    } else {
                                        isPresenter.setBackgroundDrawable(thm.getMenuImageColorWithRound());
                                    }
                                    // Non-presenters get INVISIBLE rather than GONE, so the badge
                                    // still takes its space in the row.
                                    if (presenterlist.isIsPresenter()) {
                                        isPresenter.setVisibility(View.VISIBLE);
                                    } else {
                                        isPresenter.setVisibility(View.INVISIBLE);
                                    }
                                    // The person key is written into the row's txt_Auth_Key
                                    // TextView so onAuthorClicked can read it back from the tapped
                                    // view.
                                    authKey.setText(presenterlist.getPersonKEY());

                                    ll_Author_layout.addView(v);
                                }
                            }
                        }
                    }

                    // Documents appear only when settings exist, document display is on and the
                    // list is non-empty. The header row additionally needs a document label.
                    LinearLayout ll_Document_layout = (LinearLayout) abstractProfileActivityView.findViewById(R.id.ll_Document_layout);
                    if(AbstractObject.getSettings() != null) {
                            if (AbstractObject.getSettings().isDisplayDocument()) {
                                if (abstractObjectList.getAbsDocList() != null && abstractObjectList.getAbsDocList().size() > 0) {
                                    ll_Document_layout.setVisibility(View.VISIBLE);
                                    if (NetworkCheck.nullCheck(AbstractObject.getSettings().getDocumentLabel())) {
                                        TextView docHeaderText = (TextView) abstractProfileActivityView.findViewById(R.id.Abstract_info_Doc_Header);
                                        docHeaderText.setTextColor(thm.getPageForeColor());
                                        docHeaderText.setText(AbstractObject.getSettings().getDocumentLabel());
                                        RelativeLayout rel_preshead = (RelativeLayout) abstractProfileActivityView.findViewById(R.id.ll_Document_header_layout);
                                        rel_preshead.setVisibility(View.VISIBLE);
                                    }
                                    for (EventDocumentList docList : abstractObjectList.getAbsDocList()) {
                                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.document_custom_layout, null);
                                        TextView docName = (TextView) view.findViewById(R.id.doc_name_textview);
                                        TextView docType = (TextView) view.findViewById(R.id.doc_type_textview);
                                        TextView docType2 = (TextView) view.findViewById(R.id.doc_mime_type_textview);
                                        TextView access_code = (TextView) view.findViewById(R.id.access_code);
                                        TextView isAuth = (TextView) view.findViewById(R.id.isAuth);
                                        // The access code and the authentication flag are kept as
                                        // text in the row, the flag as "true" or "false". The lock
                                        // icon is shown only when authentication is required.
                                        if (NetworkCheck.nullCheck(docList.getAccessCode())) {
                                            access_code.setText(docList.getAccessCode());
                                        }
                                        isAuth.setText(docList.isIsAuthenticationRequired() + "");
                                        ImageView imgLock = (ImageView) view.findViewById(R.id.auth_lock);
                                        if (docList.isIsAuthenticationRequired()) {
                                            imgLock.setVisibility(View.VISIBLE);
                                        } else {
                                            imgLock.setVisibility(View.GONE);
                                        }
                                        TextView docPath = (TextView) view.findViewById(R.id.edo_path);
                                        TextView docKey = (TextView) view.findViewById(R.id.doc_key_textview);//doc_key_textview
                                        ImageView imgDoc = (ImageView) view.findViewById(R.id.imageView1);
                                        final ProgressBar progressbar = (ProgressBar) view
                                                .findViewById(R.id.doc_pdf_progressbar);
                                        final Button btnView = (Button) view.findViewById(R.id.doc_pdf_btn);
                                        // When a file already exists under external storage at the
                                        // document's path, the row shows the view button instead
                                        // of the document icon.
                                        File pdfFolderPath = new File(Environment.getExternalStorageDirectory() + "/" + docList.getEDO_Path());
                                        if (pdfFolderPath.exists()) {
                                            imgDoc.setVisibility(View.GONE);
                                            btnView.setVisibility(View.VISIBLE);
                                        }
                                        // The tap handler first stores the row in docView, because
                                        // onDocViewClicked reads everything from that field. On
                                        // API 23 and later it needs both read and write storage
                                        // permission granted. Otherwise it asks for both with
                                        // request code 1, and the work continues in
                                        // onRequestPermissionsResult. Below API 23 these
                                        // permissions are granted at install, so it goes straight
                                        // on.
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                docView = v;
                                                if (android.os.Build.VERSION.SDK_INT >= 23) {
                                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                            == PackageManager.PERMISSION_GRANTED
                                                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            == PackageManager.PERMISSION_GRANTED) {
                                                        onDocViewClicked();
                                                    } else {
                                                        requestPermissions(
                                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                                    }
                                                } else {
                                                    onDocViewClicked();
                                                }
                                            }
                                        });
                                        if (NetworkCheck.nullCheck(docList.getEDO_Name())) {
                                            docName.setVisibility(View.VISIBLE);
                                            docName.setText(docList.getEDO_Name());
                                        }
                                        if (NetworkCheck.nullCheck(docList.getEDO_Size())) {
                                            docType.setVisibility(View.VISIBLE);
                                            docType.setText(docList.getEDO_Size());
                                        }
                                        if (NetworkCheck.nullCheck(docList.getLDT_MIMEType())) {
                                            docType2.setVisibility(View.GONE);
                                            docType2.setText(docList.getLDT_MIMEType());
                                        }
                                        // The path is stored in the row's edo_path TextView;
                                        // onDocViewClicked builds the download URL from this text.
                                        docPath.setText(docList.getEDO_Path());
                                        ll_Document_layout.addView(view);
                                    }
                                }
                            }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ActivityInfo for the tapped activity row. It passes the key from the row's mapkey
     * TextView as "ActivityKey", with ComeFromMap set to false, and pushes the fragment through
     * the main activity.
     */
    View.OnClickListener onActivityClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textview = (TextView) v.findViewById(R.id.mapkey);
            Fragment fragment = new ActivityInfo();
            Bundle bundle = new Bundle();
            bundle.putString("ActivityKey", textview.getText().toString());
            bundle.putBoolean("ComeFromMap", false);
            fragment.setArguments(bundle);
            mainFragmentActivity.pushFragments(fragment,true,true,false);
        }
    };

    /**
     * Opens AuthorProfileActivity with the key from the tapped row's txt_Auth_Key TextView as
     * "AuthorKey"; a row whose key fails the check does nothing.
     */
    View.OnClickListener onAuthorClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textview = (TextView) v.findViewById(R.id.txt_Auth_Key);
            if(NetworkCheck.nullCheck(textview.getText().toString())) {
                Fragment fragment = new AuthorProfileActivity();
                Bundle bundle = new Bundle();
                bundle.putString("AuthorKey", textview.getText().toString());
                fragment.setArguments(bundle);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }

        }
    };

    /**
     * Handles the answer to the storage request made from a document tap, and handles only request
     * code 1. Both results must be granted, since both permissions were requested together; then
     * the download continues with the row saved in docView. An empty result array, as when the
     * request is interrupted, does nothing. A denial is passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        onDocViewClicked();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts the download for the row in docView, so a document tap must have set docView first.
     * Both network checks must pass. The URL is then ApplicationClass.EventsUrlImage followed by
     * the row's path; it is stored on the main activity and passed with the row to
     * NetworkCheck.downloadDpcumentsWithAuth. Otherwise a no-network alert is shown and the row's
     * button and progress bar are hidden.
     */
    public void onDocViewClicked() {
        TextView docPath = (TextView) docView.findViewById(R.id.edo_path);
        final ProgressBar progressbar = (ProgressBar) docView
                .findViewById(R.id.doc_pdf_progressbar);
        final Button btnView = (Button) docView.findViewById(R.id.doc_pdf_btn);
        File pdfFolderPath = new File(Environment.getExternalStorageDirectory() + "/" + docPath.getText().toString());
        if (NetworkCheck.checkNetworkConnection(getActivity()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
            TextView txt_doc_name = (TextView) docView.findViewById(R.id.doc_name_textview);
            String docName = txt_doc_name.getText().toString();
            // The path is appended as is. For example, path "docs/a.pdf" gives EventsUrlImage +
            // "docs/a.pdf", so any separator must come from the base or the path.
            String pdfPath = ApplicationClass.EventsUrlImage + docPath.getText().toString();
            mainFragmentActivity.setDocumentpath(pdfPath);
            NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, pdfPath);
            try {
                // Download analytics are sent after the download call, and any failure is ignored,
                // so analytics never hold up the download.
                countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"), getResources().getString(R.string.action_doc_download), docName,AbstractKey,null);
            } catch (Exception e) {

            }
        }
        else {
            // Title and message are looked up in the app resources, with the given texts passed as
            // second arguments, and joined by a newline.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
            btnView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a rounded rectangle filled with one colour: a bottom-to-top gradient whose two stops
     * are the same colour, so no blend is visible. The corner radius of 12 is in pixels, so the
     * rounding looks smaller on denser screens. Returns null instead of throwing when construction
     * fails, which the track code uses to fall back to theme colours.
     */
    public GradientDrawable setGradientColors(int color) {
        GradientDrawable gradDrawable = null;
        try {
            gradDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            gradDrawable.setShape(GradientDrawable.RECTANGLE);
            gradDrawable.setCornerRadius(12);
        } catch (Exception e) {
            return null;
        }
        return gradDrawable;
    }

    /**
     * On detach, any document task held in the shared static ApplicationSettingClass.doctask is
     * cancelled with cancel(true), and the field is cleared so a later page finds no leftover task
     * there.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }
}
