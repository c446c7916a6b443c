/*
 * Shows the detail page of one presentation and lets the user add it to the app schedule and the
 * device calendar, rate it, write notes and open its presenters, rooms, surveys and parent
 * activity. onCreateView reads the event's presentations.json, picks the entry matching the
 * "PresentationKey" argument and passes it to setPresentationUI, which fills each section and
 * attaches the listeners. A calendar tap runs through the permission check, addToFavrite, an
 * optional reminder dialog and ReminderAfterAccept, which writes the device calendar and the
 * Presentation_Favorite table. calView, isAdded and MinutesReminder carry state between those
 * steps, while PreviousRating and isChanged link the rating bar's two listeners.
 */
package com.valdatix.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.NotesModel;
import com.valdatix.models.PresentationsModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SurveyTypes;
import com.valdatix.ndia2018.TouchImageViewActivity;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * Uses mainFragmentActivity, imageLoader, getCircularBitmap and a two-argument showMessage without
 * declaring them, so they come from BaseFragment or its ancestors;
 * mainFragmentActivity.pushFragments is how every link on this page opens the next screen.
 */
public class PresentationsInfoFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; setPresentationUI, addToFavrite and ReminderAfterAccept
     * all look up widgets such as imgAddCalender in it, so it must be set before any of them run.
     */
    View presentationsInfoView;
    /**
     * Key of the event currently chosen in ApplicationClass; it names the folder under the app's
     * files directory that holds every JSON file read here, and it is the Event_Key column value
     * in Presentation_Favorite.
     */
    String eventKey;

    /**
     * Stays null when presentations.json is absent, fails to parse, or holds neither presentations
     * nor settings; each later use checks for null first.
     */
    PresentationsModel presentationsModel;
    /**
     * Taken from the "PresentationKey" argument. It is compared ignoring case when choosing the
     * presentation but exactly when matching notes, and it is the Presentation_Key column value
     * and the property name looked up in RatePresentation.json.
     */
    String presentationKey;
    Theme thm = null;
    /**
     * Either the settings' ProfilePageHeading or "Presentation"; it is forwarded to the notes
     * screen as PROFILE_TYPE.
     */
    String headerLabel;

    GsonBuilder builder = null;
    Gson g = null;
    /**
     * The presentation being shown. setPresentationUI is only called when it is non-null, and the
     * click listeners and ReminderAfterAccept read it later, so they rely on the page having found
     * a match.
     */
    PresentationsModel.Presentations presentationsObj = null;
    ApplicationResource AppResource = null;
    /**
     * Last rating known for this presentation, loaded from RatePresentation.json or set after a
     * post. isChanged becomes true once a positive rating is known; while both hold and the bar
     * still shows PreviousRating, the touch listener clears the bar before the RatingBar handles
     * the touch.
     */
    float PreviousRating = 0f;
    boolean isChanged = false;
    RatingBar ratingBar;
    PresentationsModel.Settings settingObj;
    /**
     * Start and end time joined by one space, so "9:00 AM" and "10:00 AM" give "9:00 AM 10:00 AM";
     * it stays empty when there is no start time and is passed to the notes screen.
     */
    String presentTime = "";
    /**
     * Raw start and end strings copied in setPresentationUI; ReminderAfterAccept parses them with
     * the pattern yyyy-MM-dd HH:mm:ss, so any other format makes that method return without
     * writing anything.
     */
    String StartDateTimeUTC;
    String EndDateTimeUTC;
    /**
     * Handle from DatabaseManager; each use opens it just before a query and calls closeDatabase
     * afterwards instead of keeping it open.
     */
    SQLiteDatabase db1 = null;

    // Add to Calender.
    int MinutesReminder = 0;
    /**
     * The tapped view and whether a favorite row already existed, saved before a permission
     * request so onRequestPermissionsResult can call addToFavrite with the same values once the
     * user answers.
     */
    View calView = null;
    boolean isAdded = false;

    /**
     * Returns the whole file as one string, appending the platform line separator after every line
     * including the last, so lines "a" and "b" become "a" + separator + "b" + separator. The
     * builder is pre-sized to the byte length, which can exceed the character count for multibyte
     * text; the finally block closes the Scanner even when reading throws.
     */
    private String readFile( File file ) throws IOException {
        StringBuilder text = new StringBuilder();
        // Getting total number of bytes from file | (int) file.length().
        text.ensureCapacity((int) file.length());

        Scanner reader = new Scanner(file);

        String lineSeparator = System.getProperty("line.separator");

        try {
            while (reader.hasNextLine()) {
                // Reading core lines/byte chunks and appending to buffer.
                text.append(reader.nextLine()).append(lineSeparator);
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }
    //***** // To avoid the blank screen issue.(If JSON not found display the default message)
    public void showMessage() {
        // Builds the shared dialog_box layout as a plain message box: the cancel button and title
        // are hidden and OK only dismisses. thm must already be set because the OK text colour
        // comes from it, which is why onCreateView loads the theme before it may call this.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A failure to clear the window background is only logged, so the dialog still shows
            // with the style's own background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("OK");
        okButton.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancel.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        message.setText("This feature is not currently setup or has no content. Please check later.");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //*******//

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container passed in.
        presentationsInfoView = inflater.inflate(R.layout.presentation_info_layout, null);

        // eventKey must be read before Theme.getInstance and before the file path is built,
        // because both depend on it.
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        eventKey = ( (ApplicationClass) getActivity().getApplication() ).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), eventKey);

        builder = new GsonBuilder();
        g = builder.create();
        // Resolves to <filesDir>/<eventKey>/presentations.json; File joins the child onto the
        // parent, so the leading slash does not make the path absolute.
        File pFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/presentations.json");
           try{
                    // When the file is missing the read is skipped and the model keeps its current
                    // value.
                    if(pFile.exists())
                    {
                        presentationsModel = FileUtils.readJsonFile(g, pFile, PresentationsModel.class);
                    }
                    // Because && binds tighter than ||, the model is discarded when it is null, or
                    // when its presentation list is null or empty and there are no settings as
                    // well. A file with settings but an empty list therefore survives; no
                    // presentation then matches and the page shows only its header label.
                    if(presentationsModel == null || (presentationsModel.getPresentationsArrayList() == null || presentationsModel.getPresentationsArrayList().size() == 0) && presentationsModel.getSettingObj() == null )
                    {
                        //JSONFile NoFound...
                            presentationsModel = null;
                            showMessage();
                    }
              }catch(JsonSyntaxException e){
                // Only these three read errors are caught; in those cases the message dialog is
                // not shown and the model stays as it was.
                e.printStackTrace();
              }catch(JsonIOException e){
                e.printStackTrace();
              }catch(FileNotFoundException e){
                e.printStackTrace();
              }

        // The fragment must be created with an arguments Bundle because getArguments() is
        // dereferenced directly.
        presentationKey = getArguments().getString("PresentationKey");


        if ( presentationsModel != null ) {
            settingObj = presentationsModel.getSettingObj();
            // The header falls back to "Presentation" both when settings are missing and when
            // NetworkCheck.nullCheck rejects the configured heading.
            if ( settingObj != null && NetworkCheck.nullCheck(settingObj.getProfilePageHeading()) ) {
                mainFragmentActivity.setHeaderLabel(settingObj.getProfilePageHeading());
                headerLabel = settingObj.getProfilePageHeading();
            }
            else {
                mainFragmentActivity.setHeaderLabel("Presentation");
                headerLabel = "Presentation";
            }

            // A null presentation list becomes an empty iterator, so the loop simply finds
            // nothing. The first entry whose key matches ignoring case is taken: with keys "p1"
            // then "P1" in the list, a request for "P1" selects the first one.
            Iterator<PresentationsModel.Presentations> iterator = presentationsModel.getPresentationsArrayList() == null ? new ArrayList<PresentationsModel.Presentations>().iterator() : presentationsModel.getPresentationsArrayList().iterator();
            while ( iterator.hasNext() ) {
                PresentationsModel.Presentations pt_obj = iterator.next();
                if ( pt_obj.getEventPresentationKey().equalsIgnoreCase(presentationKey) ) {
                    presentationsObj = pt_obj;
                    break;
                }
            }
        }

        // Without a match the inflated layout is returned untouched, showing only what its XML
        // defines.
        if ( presentationsObj != null ) {
            setPresentationUI();
        }

        return presentationsInfoView;
    }
    /**
     * Fills the page from presentationsObj in a fixed order: calendar icon and its tap handler,
     * notes icon, rating bar, title, date and time, notes link, description, summary, detail,
     * presentation notes, presenters, then rooms, surveys and the parent activity. It reads
     * several JSON files from the event folder and queries Presentation_Favorite but writes
     * nothing itself; all writing happens in the listeners it attaches.
     */
    private void setPresentationUI() {
        final TextView tvPresentationTitle = (TextView) presentationsInfoView.findViewById(R.id.presentation_name);
        final TextView tvPresentationDate = (TextView) presentationsInfoView.findViewById(R.id.presentation_title);
        final TextView tvPresentationTime = (TextView) presentationsInfoView.findViewById(R.id.presentation_employer);
        final LinearLayout layout_head = (LinearLayout) presentationsInfoView.findViewById(R.id.inner_content);
        layout_head.setBackgroundColor(thm.getPageBackColor());
        ratingBar = (RatingBar) presentationsInfoView.findViewById(R.id.ratingBar);

        final LinearLayout layout_notes = (LinearLayout) presentationsInfoView.findViewById(R.id.layout_notes);
        final ImageView imgNote = (ImageView) presentationsInfoView.findViewById(R.id.noteTrack);
        imgNote.setImageResource(R.drawable.grey_notes);
        // Event folder used for the notes file; the rating and survey files are found through
        // NetworkCheck helpers given the same eventKey.
        final String eventDirectory = getActivity().getFilesDir().toString() + "/" + eventKey;
        // Copied into fields so ReminderAfterAccept, which runs later from a dialog or permission
        // callback, can still read them.
        StartDateTimeUTC = presentationsObj.getStartDateTimeUTC();
        EndDateTimeUTC = presentationsObj.getEndDateTimeUTC();

        db1 = DatabaseManager.getInstance().openDatabase();
        Cursor cursor1 =
                db1.query("Presentation_Favorite", new String[]{"Presentation_Is_Deleted_"}, "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey}, null, null, null);
        cursor1.moveToFirst();

        // The icon reflects Presentation_Is_Deleted_, stored as text: "0" means on the schedule
        // and shows the blue icon, any other value means removed and shows grey. With no row the
        // layout's own image is left unchanged.
        if ( cursor1.getCount() > 0 ) {
            ImageView imgAddCalender = (ImageView) presentationsInfoView.findViewById(R.id.imgAddCalender);
            if ( cursor1.getString(0).equalsIgnoreCase("0") ) {
                imgAddCalender.setImageResource(R.drawable.blue_calendar_added);
            }
            else {
                imgAddCalender.setImageResource(R.drawable.grey_calendar);
            }
        }
        cursor1.close();
        DatabaseManager.getInstance().closeDatabase();

        LinearLayout tvCalender = (LinearLayout) presentationsInfoView.findViewById(R.id.layout_cal);

        // Each tap queries the table again because the row can change between taps. Any existing
        // row, even one marked deleted, sends isAdded true so addToFavrite toggles it; no row
        // sends false so a fresh row is created. On Android 6.0 and later both calendar
        // permissions must be granted at runtime; earlier versions grant them at install, so the
        // call goes straight through with permission true.
        tvCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db1 = DatabaseManager.getInstance().openDatabase();

                Cursor c =
                        db1.query("Presentation_Favorite", null, "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey}, null, null, null);

                if ( c.getCount() > 0 ) {
                    c.close();
                    calView = view;
                    isAdded = true;
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        if ( ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat
                                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED ) {
                            addToFavrite(view, true, true);
                        }
                        else {
                            // Request code 1 is the only code onRequestPermissionsResult handles,
                            // and the READ then WRITE order matters because that handler reads
                            // grantResults at positions 0 and 1.
                            requestPermissions(new String[]{ Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR }, 1);
                        }

                    }
                    else {
                        addToFavrite(view, true, true);
                    }
                }
                else {
                    calView = view;
                    isAdded = false;
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        if ( ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat
                                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED ) {
                            addToFavrite(view, false, true);
                        }
                        else {
                            requestPermissions(new String[]{ Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR }, 1);
                        }

                    }
                    else {
                        addToFavrite(view, false, true);
                    }
                }

                c.close();
                // The handle is closed only after addToFavrite has returned, since that method
                // does its own open and close through the same DatabaseManager.
                DatabaseManager.getInstance().closeDatabase();
            }
        });

        // The notes icon is blue only when PresentationsNotes.json holds an entry for this
        // presentation and event whose text is not blank after trimming; every other case,
        // including a read failure, leaves it grey.
        File jsonFileS = new File(eventDirectory, "PresentationsNotes.json");
        GsonBuilder builderS = null;
        Gson gsonS = null;
        NotesModel notesModel = null;
        if ( jsonFileS.exists() ) {
            try {
                builderS = new GsonBuilder();
                gsonS = builderS.create();
                notesModel = FileUtils.readJsonFile(gsonS, jsonFileS, NotesModel.class);
            } catch ( Exception e ) {
                e.printStackTrace();
            }

            try {
                if ( notesModel != null ) {
                    Iterator<NotesModel.Notes> iterator = notesModel.notes.iterator();
                    while ( iterator.hasNext() ) {
                        NotesModel.Notes notes = iterator.next();
                        // Keys are compared exactly here, unlike the presentation lookup. Entries
                        // for other presentations set grey as the loop passes them, and the first
                        // matching entry decides the icon and stops the loop.
                        if ( notes.getProfileKey().equals(presentationKey) && notes.getEventKey().equals(eventKey) ) {
                            if ( notes.getNote().trim().length() > 0 ) {
                                imgNote.setImageResource(R.drawable.blue_notes_added);
                            }
                            else {
                                imgNote.setImageResource(R.drawable.grey_notes);
                            }
                            break;
                        }
                        else {
                            imgNote.setImageResource(R.drawable.grey_notes);
                        }
                    }
                }
                else {
                    imgNote.setImageResource(R.drawable.grey_notes);
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        else {
            imgNote.setImageResource(R.drawable.grey_notes);
        }
        // The bar appears only when settings exist and enable ratings; otherwise it is hidden, but
        // its listeners are still attached below.
        if ( settingObj != null && settingObj.isShowRating() ) {
            ratingBar.setVisibility(View.VISIBLE);

            File mediaDir = new File(getActivity().getFilesDir() + "/" + eventKey, "RatePresentation.json");
            try {
                if ( mediaDir.exists() ) {
                    StringBuilder jsonBuffer = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, "RatePresentation");
                    if ( jsonBuffer != null && jsonBuffer.length() > 0 ) {
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(jsonBuffer.toString());
                            JSONArray Rate = null;

                            // The file is expected to look like {"Rate":[{"P1":"4"}, ...]}, and
                            // the first object holding this presentation's key wins. For key P1
                            // this sets PreviousRating to 4, isChanged to true and shows four
                            // stars; a stored "0" shows zero stars and leaves isChanged false. A
                            // missing "Rate" array or a non-numeric value is caught and the bar
                            // keeps its default.
                            Rate = jsons.getJSONArray("Rate");
                            for ( int i = 0; i < Rate.length(); i++ ) {
                                JSONObject r = Rate.getJSONObject(i);

                                if ( !r.isNull(presentationKey) ) {
                                    PreviousRating = Float.parseFloat(r.getString(presentationKey));
                                    if ( PreviousRating > 0 ) {
                                        isChanged = true;
                                    }
                                    ratingBar.setRating(Float.parseFloat(r.getString(presentationKey)));
                                    break;
                                }
                            }
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        else {
            ratingBar.setVisibility(View.GONE);
        }
        // Runs for every touch event and returns false so the RatingBar still processes it. When
        // the bar still shows a known rating, the first touch resets it to zero programmatically,
        // which reports fromUser false so the change listener ignores it, and clears isChanged so
        // the user's touch sets a fresh value.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ( isChanged && PreviousRating == ratingBar.getRating() ) {
                    isChanged = false;
                    ratingBar.setRating(0);
                }
                return false;
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user-made changes are handled; every setRating call in this class reports
                // fromUser false and falls through.
                if ( fromUser ) {
                    boolean isConnected = NetworkCheck.checkNetworkConnection(getActivity());
                    boolean isConnectedWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    // With no connection the alert is shown and the bar is put back to the value
                    // saved in RatePresentation.json, or to zero; PreviousRating is left
                    // unchanged.
                    if ( !isConnected ) {
                        showAlert();

                        // Restore the rating stored on the device.
                        float storedRating = 0f;
                        File mediaDir = new File(getActivity().getFilesDir() + "/" + eventKey, "RatePresentation.json");
                        try {
                            if ( mediaDir.exists() ) {
                                StringBuilder jsonBuffer = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, "RatePresentation");
                                if ( jsonBuffer != null && jsonBuffer.length() > 0 ) {
                                    JSONObject jsons = null;
                                    try {
                                        jsons = new JSONObject(jsonBuffer.toString());
                                        JSONArray Rate = null;

                                        Rate = jsons.getJSONArray("Rate");
                                        for ( int i = 0; i < Rate.length(); i++ ) {
                                            JSONObject r = Rate.getJSONObject(i);

                                            if ( !r.isNull(presentationKey) ) {
                                                storedRating = Float.parseFloat(r.getString(presentationKey));
                                                ratingBar.setRating(storedRating);
                                                break;
                                            }
                                        }
                                    } catch ( JSONException e ) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                        // storedRating starts at 0, so when the file, the array or the key is
                        // missing the bar ends at zero stars rather than at the tapped value.
                        ratingBar.setRating(storedRating);
                    }
                    else {

                        // A connection that NetworkCheck.checkNetworkConnectionWithWifi does not
                        // accept gets the same no-network alert and restore as being offline, so
                        // ratings are only sent when that check passes.
                        if ( !isConnectedWithWifi ) {

                            showAlert();
                            // Restore the rating stored on the device.
                            float storedRating = 0f;
                            File mediaDir = new File(getActivity().getFilesDir() + "/" + eventKey, "RatePresentation.json");
                            try {
                                if ( mediaDir.exists() ) {
                                    StringBuilder jsonBuffer = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, "RatePresentation");
                                    if ( jsonBuffer != null && jsonBuffer.length() > 0 ) {
                                        JSONObject jsons = null;
                                        try {
                                            jsons = new JSONObject(jsonBuffer.toString());
                                            JSONArray Rate = null;

                                            Rate = jsons.getJSONArray("Rate");
                                            for ( int i = 0; i < Rate.length(); i++ ) {
                                                JSONObject r = Rate.getJSONObject(i);

                                                if ( !r.isNull(presentationKey) ) {
                                                    storedRating = Float.parseFloat(r.getString(presentationKey));
                                                    ratingBar.setRating(storedRating);
                                                    break;
                                                }
                                            }
                                        } catch ( JSONException e ) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }
                            ratingBar.setRating(storedRating);
                        }
                        else {

                            // Choosing the value already held sends 0, which clears the rating,
                            // and a zero from the bar is raised to 1. Example: with PreviousRating
                            // 3, tapping the third star sends 0, while tapping the fourth sends 4.
                            if ( rating == PreviousRating ) {
                                ratingBar.setRating(0);
                                rating = 0;
                            }
                            else if ( rating == 0 ) {
                                rating = 1;
                                ratingBar.setRating(1);
                            }
                            // PreviousRating and isChanged are updated before the request is made,
                            // so they change whatever the outcome of the post.
                            PreviousRating = rating;
                            isChanged = true;
                            try {
                                // Builds {"EventKey":..., "Ratings":[{"EntityKey":presentationKey,
                                // "UserProfileKey":..., "DeviceID":..., "Rating":...}]}; the
                                // rating goes through String.valueOf on a float, so four stars
                                // become "4.0" and a cleared rating "0.0".
                                JSONObject jsonobject = new JSONObject();
                                JSONArray jsonarray = new JSONArray();
                                JSONObject jsonObject = new JSONObject();
                                jsonobject.put("EventKey", eventKey);
                                jsonObject.put("EntityKey", presentationKey);
                                String MemberProfileKey =
                                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                // A member without a stored profile key is sent with an empty
                                // UserProfileKey rather than without the field.
                                if ( TextUtils.isEmpty(MemberProfileKey) ) {
                                    MemberProfileKey = "";
                                }
                                jsonObject.put("UserProfileKey", MemberProfileKey);
                                // The device is identified by Settings.Secure.ANDROID_ID.
                                jsonObject.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
                                jsonObject.put("Rating", String.valueOf(( rating )));
                                jsonarray.put(jsonObject);
                                jsonobject.put("Ratings", jsonarray);
                                // The path is appended directly to ApplicationClass.EventsUrl, so
                                // that base needs its trailing separator for the address to be
                                // well formed.
                                String URL = ApplicationClass.EventsUrl + "Event/Presentation/Rate";

                                // Besides the URL and body, the task receives the item type
                                // "Presentations", the presentation key and the same rating
                                // string; this listener reads no result from it.
                                RatePostAsyncTask task =
                                        new RatePostAsyncTask(getActivity(), eventKey, "Presentations", URL, jsonobject.toString(), presentationKey, String.valueOf(( rating )));
                                task.execute();

                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });

        // Title, date and time each hide their TextView when NetworkCheck.nullCheck rejects the
        // value, instead of showing an empty line.
        if ( NetworkCheck.nullCheck(presentationsObj.getPresentationTitle()) ) {
            tvPresentationTitle.setVisibility(View.VISIBLE);
            tvPresentationTitle.setText(presentationsObj.getPresentationTitle());
        }
        else {
            tvPresentationTitle.setVisibility(View.GONE);
        }

        if ( NetworkCheck.nullCheck(presentationsObj.getFormattedDate()) ) {
            tvPresentationDate.setVisibility(View.VISIBLE);
            tvPresentationDate.setText(presentationsObj.getFormattedDate());
        }
        else {
            tvPresentationDate.setVisibility(View.GONE);
        }
        if ( NetworkCheck.nullCheck(presentationsObj.getStartTime()) ) {
            tvPresentationTime.setVisibility(View.VISIBLE);
            if ( NetworkCheck.nullCheck(presentationsObj.getEndTime()) ) {
                // An end time is only used together with a start time; with an end time but no
                // start time the time view is hidden.
                presentTime = presentationsObj.getStartTime() + " " + presentationsObj.getEndTime();
            }
            else {
                presentTime = presentationsObj.getStartTime();
            }
            tvPresentationTime.setText(presentTime);
        }
        else {
            tvPresentationTime.setVisibility(View.GONE);
        }

        // Notes clickListner...
        layout_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To pass the profile key
                Bundle bundle = new Bundle();
                // The notes screen receives this presentation's key, event, header label and
                // display texts; FILE_NAME names the same PresentationsNotes file the notes icon
                // is computed from.
                bundle.putString("PROFILE_KEY", presentationKey);
                bundle.putString("EVENT_KEY", eventKey);
                bundle.putString("PROFILE_TYPE", headerLabel);
                bundle.putString("FILE_NAME", "PresentationsNotes");
                bundle.putString("SUBJECT_NAME", presentationsObj.getPresentationTitle());
                bundle.putString("ACTIVITY_FORMATED_DATE", presentationsObj.getFormattedDate());
                bundle.putString("ACTIVITY_START_TIME_END_TIME", presentTime);

                bundle.putString("EMAIL", "");
                bundle.putString("PHONE", "");
                bundle.putString("INDICATOR", "PT");

                Fragment notesFragment = new NoteAddEditFragment();
                notesFragment.setArguments(bundle);
                mainFragmentActivity.pushFragments(notesFragment, true, true, false);
            }

        });
        // Description viewInitilization...
        final TextView tvdescription = (TextView) presentationsInfoView.findViewById(R.id.description_heading_txt);
        final LinearLayout llDescription = (LinearLayout) presentationsInfoView.findViewById(R.id.ll_description_layout);
        final TextView tvDescription = (TextView) presentationsInfoView.findViewById(R.id.presentation_EPR_Description);
        // Each text section below follows one rule: shown only when the presentation has content,
        // with a label from settings when configured and a fixed English default otherwise.
        if ( NetworkCheck.nullCheck(presentationsObj.getDescription()) ) {
            tvdescription.setVisibility(View.VISIBLE);
            llDescription.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvdescription.setTextColor(thm.getPageForeColor());
            if ( settingObj != null && NetworkCheck.nullCheck(settingObj.getDescriptionLabel()) ) {
                tvdescription.setText(settingObj.getDescriptionLabel());
            }
            else {
                tvdescription.setText("Description");
            }

            tvDescription.setText(presentationsObj.getDescription());

        }
        else {
            tvdescription.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
        }

        // Summary view initialization.
        LinearLayout ll_summary_layout = (LinearLayout) presentationsInfoView.findViewById(R.id.ll_summary_layout);
        final TextView tvSummary = (TextView) presentationsInfoView.findViewById(R.id.presentation_summary_header_textview);
        final WebView tvSummary_Data = (WebView) presentationsInfoView.findViewById(R.id.EPR_Summary_Webview);
        if ( NetworkCheck.nullCheck(presentationsObj.getSummary()) ) {

            ll_summary_layout.setVisibility(View.VISIBLE);
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setTextColor(thm.getPageForeColor());
            tvSummary_Data.setVisibility(View.VISIBLE);
            if ( settingObj != null && NetworkCheck.nullCheck(settingObj.getSummaryLabel()) ) {
                tvSummary.setText(settingObj.getSummaryLabel());
            }
            else {
                tvSummary.setText("Summary");
            }

            // The HTML is passed through CustomFont.getTypeFaceForWebviewRegular before loading,
            // with an empty base URL, the literal string "null" as history URL, and text/html in
            // UTF-8.
            tvSummary_Data.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getSummary()), "text/html", "UTF-8", "null");
        }
        else {
            ll_summary_layout.setVisibility(View.GONE);
        }
        // Detail view initialization.
        LinearLayout ll_detail_layout = (LinearLayout) presentationsInfoView.findViewById(R.id.ll_detail_layout);
        final TextView tvDetail = (TextView) presentationsInfoView.findViewById(R.id.presentation_detail_header_textview);
        final WebView tvDetail_Data = (WebView) presentationsInfoView.findViewById(R.id.EPR_DetailInfo_WebView);
        if ( NetworkCheck.nullCheck(presentationsObj.getDetailInfo()) ) {
            ll_detail_layout.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail_Data.setVisibility(View.VISIBLE);
            tvDetail.setTextColor(thm.getPageForeColor());
            if ( settingObj != null && NetworkCheck.nullCheck(settingObj.getDetailInfoLabel()) ) {
                tvDetail.setText(settingObj.getDetailInfoLabel());
            }
            else {
                tvDetail.setText("Detail Info");
            }
            tvDetail_Data.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getDetailInfo()), "text/html", "UTF-8", "null");

        }
        else {
            ll_detail_layout.setVisibility(View.GONE);
        }

        // Notes view initialization
        LinearLayout ll_notes_layout = (LinearLayout) presentationsInfoView.findViewById(R.id.ll_notes_layout);
        final TextView tvNotes = (TextView) presentationsInfoView.findViewById(R.id.presentation_notes_header_textview);
        final WebView tvNotes_Data = (WebView) presentationsInfoView.findViewById(R.id.presentation_notes_data_textview);
        // Unlike the summary and detail sections, this one also hides its header and WebView
        // individually when empty; these presentation notes come from the presentation data and
        // are separate from the user's own notes handled above.
        if ( NetworkCheck.nullCheck(presentationsObj.getNotes()) ) {
            ll_notes_layout.setVisibility(View.VISIBLE);
            tvNotes.setVisibility(View.VISIBLE);
            tvNotes.setTextColor(thm.getPageForeColor());
            tvNotes_Data.setVisibility(View.VISIBLE);
            if ( settingObj != null && NetworkCheck.nullCheck(settingObj.getNotesLabel()) ) {
                tvNotes.setText(settingObj.getNotesLabel());
            }
            else {
                tvNotes.setText("Notes");
            }
            tvNotes_Data.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(presentationsObj.getNotes()), "text/html", "UTF-8", "null");

        }
        else {
            ll_notes_layout.setVisibility(View.GONE);
            tvNotes.setVisibility(View.GONE);
            tvNotes_Data.setVisibility(View.GONE);
        }
        // Document List view initialization.
        LinearLayout llDocuments = (LinearLayout) presentationsInfoView.findViewById(R.id.presentation_ll_document_list_layout);
        RelativeLayout lLOfDocumentHeader = (RelativeLayout) presentationsInfoView.findViewById(R.id.rl_of_doc_header);
        TextView tvDocuments = (TextView) presentationsInfoView.findViewById(R.id.presentation_document_list_header_textview);
        // Presenter list
        TextView tvPrasenterLabel = (TextView) presentationsInfoView.findViewById(R.id.tvPrasenterLabel);
        LinearLayout llPrasenterLayout = (LinearLayout) presentationsInfoView.findViewById(R.id.llPrasenterLayout);
        // Presenters are listed only when settings exist, DisplayPresenters is on and the list is
        // non-empty; getPresenterObj() is dereferenced, so it must be non-null whenever that flag
        // is on. The document list is hidden in both branches, so this method never shows it.
        if ( settingObj != null && settingObj.isDisplayPresenters() && presentationsObj.getPresenterObj().getPresenterArrayList().size() > 0 ) {
            // Document list is hidden while presenters are shown.
            llDocuments.setVisibility(View.GONE);
            lLOfDocumentHeader.setVisibility(View.GONE);
            tvDocuments.setVisibility(View.GONE);
            llPrasenterLayout.setVisibility(View.VISIBLE);
            tvPrasenterLabel.setVisibility(View.VISIBLE);
            tvPrasenterLabel.setTextColor(thm.getPageForeColor());
            if ( NetworkCheck.nullCheck(settingObj.getPresentersLabel()) ) {
                tvPrasenterLabel.setText(settingObj.getPresentersLabel());
            }
            else {
                tvPrasenterLabel.setText("Presenter");
            }
            // Each presenter becomes one inflated presentation_list_layout row, with the name in
            // the title view and the presenter's job title in the date view.
            for ( final PresentationsModel.Presenters.PresentationPresenter presenter : presentationsObj.getPresenterObj().getPresenterArrayList() ) {
                boolean DispalyListImage = false;
                boolean DispalyListDefaulImage = false;
                // Presenters.json is read again for every presenter, only to get the two image
                // flags from its settings; if reading fails with a caught exception or the file
                // has no settings, both flags stay false and the row shows no image.
                File jsonFile =
                        new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Presenters.json");
                Gson gson = new GsonBuilder().create();
                PresentersModel presentersModel = null;
                try{
                      presentersModel = FileUtils.readJsonFile(gson, jsonFile, PresentersModel.class);
                   }
                   catch(JsonSyntaxException e){
                    e.printStackTrace();
                   }catch(JsonIOException e){
                   e.printStackTrace();

                   }catch(FileNotFoundException e){
                    e.printStackTrace();
                   }

                if ( presentersModel != null ) {
                    if ( presentersModel.getSetting() != null ) {
                        DispalyListImage = presentersModel.getSetting().isSPR_DisplayListImage();
                        DispalyListDefaulImage = presentersModel.getSetting().isSPR_DisplayListDefaultImage();
                    }
                }
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.presentation_list_layout, null);

                TextView tvPrasentationTitle = (TextView) customView.findViewById(R.id.tvPrasentationTitle);
                TextView tvPrasentationDate = (TextView) customView.findViewById(R.id.tvPrasentationDate);
                TextView tvPrasentationTime = (TextView) customView.findViewById(R.id.tvPrasentationTime);
                tvPrasentationTime.setVisibility(View.GONE);
                LinearLayout ll_presenter_imageLayout = (LinearLayout) customView.findViewById(R.id.presenterimageLayout);
                ImageView ivMemberImage = (ImageView) customView.findViewById(R.id.presenter_image);
                try {
                    String filesDir = getActivity().getApplicationContext().getFilesDir().toString();
                    ivMemberImage.setBackgroundColor(Color.TRANSPARENT);
                    // Image choice: the presenter's photo when list images are enabled and
                    // EPR_Image is non-empty, else the default person icon when default images are
                    // enabled, else no image area. Any exception in this block is ignored and the
                    // row is still added.
                    if ( DispalyListImage && presenter.getEPR_Image() != null && !presenter.getEPR_Image().isEmpty() ) {
                        String presenterImage = presenter.getEPR_Image().replace("\\", "/");
                        ll_presenter_imageLayout.setVisibility(View.VISIBLE);

                        // The default icon is drawn while loading and replaced by the loaded
                        // picture, both passed through getCircularBitmap with 100 as its third
                        // argument; onLoadingFailed does nothing here.
                        imageLoader.displayImage("file://" + filesDir + "/" + presenterImage, ivMemberImage, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                ((ImageView) view).setImageBitmap(getCircularBitmap(icon, ((ImageView) view), 100));

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view), 100));

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                    else if ( DispalyListDefaulImage ) {
                        ivMemberImage.setVisibility(View.VISIBLE);
                        ll_presenter_imageLayout.setVisibility(View.VISIBLE);
                        // An empty URI is given to the loader so its callbacks run; start, failure
                        // and a completion with an empty URI all draw the circular default person
                        // icon.
                        imageLoader.displayImage("", ivMemberImage, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                ((ImageView) view).setImageBitmap(getCircularBitmap(icon, ((ImageView) view), 100));

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                ((ImageView) view).setImageBitmap(getCircularBitmap(icon, ((ImageView) view), 100));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                if ( TextUtils.isEmpty(imageUri) ) {
                                    Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                    ((ImageView) view).setImageBitmap(getCircularBitmap(icon, ((ImageView) view), 100));

                                }
                                else {
                                    ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view), 100));
                                }

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                    else {
                        ll_presenter_imageLayout.setVisibility(View.GONE);
                    }

                } catch ( Exception e ) {

                }

                // A last name is shown only after a first name; with a last name but no first name
                // the name line is hidden.
                if ( NetworkCheck.nullCheck(presenter.getEPR_FirstName()) ) {
                    tvPrasentationTitle.setVisibility(View.VISIBLE);
                    String name = "";
                    if ( NetworkCheck.nullCheck(presenter.getEPR_LastName()) ) {
                        name = presenter.getEPR_FirstName() + " " + presenter.getEPR_LastName();
                    }
                    else {
                        name = presenter.getEPR_FirstName();
                    }
                    tvPrasentationTitle.setText(name);
                }
                else {
                    tvPrasentationTitle.setVisibility(View.GONE);
                }
                if ( NetworkCheck.nullCheck(presenter.getEPR_Title()) ) {
                    tvPrasentationDate.setVisibility(View.VISIBLE);
                    tvPrasentationDate.setText(presenter.getEPR_Title());
                }
                else {
                    tvPrasentationDate.setVisibility(View.GONE);
                }
                llPrasenterLayout.addView(customView);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens PresenterInfo for this presenter's key with "flag" set to false.
                        Fragment presenterInfo = new PresenterInfo();
                        Bundle bundle = new Bundle();
                        bundle.putString("PresenterKey", presenter.getPresenterKey());
                        bundle.putBoolean("flag", false);
                        presenterInfo.setArguments(bundle);
                        mainFragmentActivity.pushFragments(presenterInfo, true, true, false);
                    }
                });
            }
        }
        else {
            llPrasenterLayout.setVisibility(View.GONE);
            tvPrasenterLabel.setVisibility(View.GONE);
            llDocuments.setVisibility(View.GONE);
            lLOfDocumentHeader.setVisibility(View.GONE);
            tvDocuments.setVisibility(View.GONE);
        }
        // Activity list
        TextView tvActivities = (TextView) presentationsInfoView.findViewById(R.id.tvActivitiesLabel);
        LinearLayout llActivitiesLayout = (LinearLayout) presentationsInfoView.findViewById(R.id.llActivitiesLayout);
        // The activity section appears whenever getActivityName() is non-null, even if empty,
        // while the row text below uses NetworkCheck.nullCheck; rooms and surveys are also built
        // only in this branch.
        if ( presentationsObj.getActivityName() != null ) {
            llActivitiesLayout.setVisibility(View.VISIBLE);
            tvActivities.setVisibility(View.VISIBLE);
            tvActivities.setText("Sessions");
            tvActivities.setTextColor(thm.getPageForeColor());

            TextView booth_location = (TextView) presentationsInfoView.findViewById(R.id.locView);
            LinearLayout layout_track_base = (LinearLayout) presentationsInfoView.findViewById(R.id.ll_track_base_laout);

            TextView booth_survey = (TextView) presentationsInfoView.findViewById(R.id.surView);

            // rooms
            if ( presentationsObj.getRoomsArrayList() != null && presentationsObj.getRoomsArrayList().size() > 0 ) {
                // With at least one room, the locView TextView is hidden and one exb_booths_list
                // row per room is added instead.
                layout_track_base.setVisibility(View.VISIBLE);
                booth_location.setVisibility(View.GONE);

                for ( final PresentationsModel.Rooms room : presentationsObj.getRoomsArrayList() ) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View exb_booths_list = inflater.inflate(R.layout.exb_booths_list, null);
                    ImageView image = (ImageView) exb_booths_list.findViewById(R.id.imageView3);
                    TextView txtBoothName = (TextView) exb_booths_list.findViewById(R.id.txtBoothName);
                    TextView mapKey = (TextView) exb_booths_list.findViewById(R.id.mapkey);
                    TextView cordKey = (TextView) exb_booths_list.findViewById(R.id.cordkey);
                    ImageView ivRoomLocation = (ImageView) exb_booths_list.findViewById(R.id.ivRoomLocation);
                    ivRoomLocation.setVisibility(View.VISIBLE);
                    // A room with a non-blank EventMapKEY shows the map icon and a blue name and
                    // opens the map when tapped; without one the icon is hidden and the name keeps
                    // its layout colour.
                    if ( room.getEventMapKEY() != null && room.getEventMapKEY().trim().length() > 0 ) {
                        image.setVisibility(View.VISIBLE);
                    }
                    else {
                        image.setVisibility(View.GONE);
                    }
                    if ( NetworkCheck.nullCheck(room.getName()) ) {
                        txtBoothName.setVisibility(View.VISIBLE);

                        if ( room.getEventMapKEY() != null && room.getEventMapKEY().trim().length() > 0 ) {
                            String text = room.getName().toString();
                            SpannableString content = new SpannableString(text);

                            int color = Color.BLUE;
                            txtBoothName.setTextColor(color);
                            txtBoothName.setText(content);

                        }
                        else {
                            txtBoothName.setText(room.getName());
                        }

                    }
                    else {
                        txtBoothName.setVisibility(View.GONE);
                    }
                    layout_track_base.addView(exb_booths_list);
                    exb_booths_list.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if ( ( room.getEventMapKEY() != null && room.getEventMapKEY().trim().length() > 0 ) ) {

                                Bundle bundle = new Bundle();
                                bundle.putString("MapKey", room.getEventMapKEY());
                                bundle.putString("CoordKey", room.getImageMapCoordinateKEY());
                                bundle.putString("ActivityKey", room.getActivityKEY());
                                bundle.putString("displayName", presentationsObj.getActivityName());
                                // The map screen receives the room's map, coordinate and activity
                                // keys plus the activity name, and flagUserComeFrom is set to
                                // "ACTIVITY_INFO" on the application object before the push.
                                Fragment touchImageViewActivity = new TouchImageViewActivity();
                                touchImageViewActivity.setArguments(bundle);
                                ( (ApplicationClass) getActivity().getApplication() ).flagUserComeFrom = "ACTIVITY_INFO";
                                mainFragmentActivity.pushFragments(touchImageViewActivity, true, true, false);

                            }
                            else {
                                // A room without a map key disables its row on the first tap, so
                                // later taps do nothing.
                                exb_booths_list.setClickable(false);
                                exb_booths_list.setEnabled(false);
                            }

                        }
                    });
                }
            }
            // Surveys
            try {
                // Only a non-null, empty mapping list hides the survey area, through surwayLayout;
                // in every other case surveyLayout is shown and filled below.
                if ( presentationsObj.getSurveyMappings() != null && presentationsObj.getSurveyMappings().size() == 0 ) {
                    LinearLayout surwayLayout = (LinearLayout) presentationsInfoView.findViewById(R.id.surwayLayout);
                    surwayLayout.setVisibility(View.GONE);
                }
                else {

                    LinearLayout surveyLayout = (LinearLayout) presentationsInfoView.findViewById(R.id.surveyLayout);
                    surveyLayout.setVisibility(View.VISIBLE);
                    int surveyCount = 0;
                    JSONArray jsonArray_ = null;
                    try {
                        String eventDir = getActivity().getFilesDir() + "/" + eventKey;

                        StringBuilder sb = null;

                        // SurveyResponses.json, when present and non-empty, is parsed as a
                        // top-level JSON array of responses; a parse error leaves jsonArray_ null,
                        // so no survey counts as completed.
                        File settingFile = new File(eventDir, "SurveyResponses.json");

                        if ( settingFile.exists() ) {
                            sb = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, "SurveyResponses");
                        }

                        try {
                            if ( sb != null && sb.toString().length() != 0 ) {
                                jsonArray_ = new JSONArray(sb.toString());

                            }
                            else {
                                jsonArray_ = null;
                            }
                        } catch ( Exception e ) {
                            e.printStackTrace();
                            jsonArray_ = null;
                        }
                    } catch ( Exception e ) {

                    }

                    // A row is built for each mapping, but surveyLayout.removeAllViews() runs
                    // before every addView, so only the last mapping's row stays on screen.
                    for ( final PresentationsModel.Presentations.SurveyMappings surveyMappings : presentationsObj.getSurveyMappings() ) {
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_survey_item, null);

                        TextView activity_survay = (TextView) v.findViewById(R.id.activity_Survay);
                        // The mapping keys are written into TextViews of the row and read back
                        // from them on click, so each click uses the values of its own row.
                        final TextView txt_SMA_SurveyMappingKEY = (TextView) v.findViewById(R.id.txt_SMA_SurveyMappingKEY);
                        final TextView txt_SMA_ClientSurveyKEY = (TextView) v.findViewById(R.id.txt_SMA_ClientSurveyKEY);
                        final TextView txt_SurveyMappingKeyOfJson = (TextView) v.findViewById(R.id.txt_SurveyMappingKeyOfJson);
                        ImageView imsCompleted = (ImageView) v.findViewById(R.id.imageView2);
                        RelativeLayout rel_survey_item = (RelativeLayout) v.findViewById(R.id.rel_survey_item);
                        activity_survay.setTextColor(Color.BLUE);
                        activity_survay.setText("Survey");
                        txt_SMA_SurveyMappingKEY.setText(surveyMappings.getSMA_SurveyMappingKEY());
                        txt_SMA_ClientSurveyKEY.setText(surveyMappings.getSMA_ClientSurveyKEY());
                        txt_SurveyMappingKeyOfJson.setText(surveyMappings.getSMA_SurveyMappingKEY());

                        rel_survey_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // With exactly one mapping the survey opens directly, passing
                                // eventKey as ActivityKey and resetting the application's question
                                // counter to -1 before the push; with several, SurveyTypes
                                // receives the whole presentation serialized by Gson as SurveyData
                                // and the presentation key as ActivityKey.
                                if ( presentationsObj.getSurveyMappings().size() == 1 ) {
                                    Fragment surveyFrg = new Survey();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("SurveyType", "Presentation");
                                    bundle.putString("Activityflag", "true");
                                    bundle.putString("HeaderNmae", "Survey");
                                    bundle.putString("ActivityKey", eventKey);
                                    bundle.putString("SMA_SurveyMappingKEY", txt_SMA_SurveyMappingKEY.getText().toString());
                                    bundle.putString("SMA_ClientSurveyKEY", txt_SMA_ClientSurveyKEY.getText().toString());
                                    surveyFrg.setArguments(bundle);
                                    ( (ApplicationClass) getActivity().getApplication() ).setQuestionCounter(-1);
                                    mainFragmentActivity.pushFragments(surveyFrg, true, true, false);
                                }
                                else {

                                    Fragment surveyTypeFrg = new SurveyTypes();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Name", "Survey");
                                    bundle.putString("SurveyData", new GsonBuilder().create().toJson(presentationsObj));
                                    bundle.putString("ActivityKey", presentationsObj.getEventPresentationKey());
                                    bundle.putString("SurveyType", "Presentation");
                                    bundle.putString("Activityflag", "true");
                                    bundle.putString("HeaderNmae", "Survey");
                                    surveyTypeFrg.setArguments(bundle);
                                    mainFragmentActivity.pushFragments(surveyTypeFrg, true, true, false);
                                }


                            }
                        });

                        // surveyCount adds at most one per mapping, because the inner loop stops
                        // at the first response whose SurveyMappingKEY equals this mapping's key;
                        // a response without that property throws JSONException, which the outer
                        // catch logs.
                        if ( jsonArray_ != null ) {
                            for ( int index = 0; index < jsonArray_.length(); index++ ) {
                                JSONObject obj = jsonArray_.getJSONObject(index);
                                if ( obj.getString("SurveyMappingKEY").equals(surveyMappings.getSMA_SurveyMappingKEY()) ) {
                                    surveyCount++;
                                    break;
                                }
                            }
                        }
                        // The count is cumulative, so it can equal the total only on the last
                        // mapping and only if every mapping has a response. Example: with two
                        // mappings both answered, the count is 1 of 2 after the first and 2 of 2
                        // after the second, so the remaining row reads "Survey Completed" in
                        // silver and is set non-clickable.
                        if ( surveyCount == presentationsObj.getSurveyMappings().size() ) {
                            rel_survey_item.setClickable(false);
                            activity_survay.setTextColor(getResources().getColor(R.color.SILVER_APP));
                            imsCompleted.setVisibility(View.GONE);
                            activity_survay.setText("Survey Completed");
                        }


                        surveyLayout.removeAllViews();
                        surveyLayout.addView(v);
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }

            // The parent activity row reuses presentation_list_layout with its date and time lines
            // hidden.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View customView = inflater.inflate(R.layout.presentation_list_layout, null);

            TextView tvActivity = (TextView) customView.findViewById(R.id.tvPrasentationTitle);
            TextView tvActivityDate = (TextView) customView.findViewById(R.id.tvPrasentationDate);
            TextView tvActivityTime = (TextView) customView.findViewById(R.id.tvPrasentationTime);
            tvActivityDate.setVisibility(View.GONE);
            tvActivityTime.setVisibility(View.GONE);
            if ( NetworkCheck.nullCheck(presentationsObj.getActivityName()) ) {
                tvActivities.setVisibility(View.VISIBLE);
                tvActivity.setText(presentationsObj.getActivityName());
            }
            else {
                tvActivity.setVisibility(View.GONE);
            }
            llActivitiesLayout.addView(customView);
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ActivityInfo only when EventActivityKey is non-blank; otherwise the
                    // first tap disables the row.
                    if ( presentationsObj.getEventActivityKey() != null && presentationsObj.getEventActivityKey().trim().length() > 0 ) {
                        Fragment activityInfo = new ActivityInfo();
                        Bundle bundle = new Bundle();
                        bundle.putString("ActivityKey", presentationsObj.getEventActivityKey());
                        bundle.putBoolean("ComeFromMap", false);
                        bundle.putBoolean("isActivtyList", false);
                        bundle.putString("flag", "");
                        activityInfo.setArguments(bundle);
                        mainFragmentActivity.pushFragments(activityInfo, true, true, false);
                    }
                    else {
                        customView.setClickable(false);
                        customView.setEnabled(false);
                    }
                }
            });

        }
        else {
            llActivitiesLayout.setVisibility(View.GONE);
            tvActivities.setVisibility(View.GONE);
        }

    }
    /**
     * Resumes the calendar tap that asked for permission, using the view and isAdded saved in the
     * fields.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch ( requestCode ) {
            case 1: {

                // An empty result array, which Android delivers when the request is interrupted,
                // leaves everything unchanged. Both permissions granted lets addToFavrite touch
                // the device calendar; any denial still calls addToFavrite with permission false,
                // so the in-app schedule changes without a calendar event or reminder dialog.
                if ( grantResults.length > 0 ) {
                    if ( grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED ) {
                        addToFavrite(calView, isAdded, true);
                    }
                    else {
                        addToFavrite(calView, isAdded, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }

    // Add to favorite...
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addToFavrite(final View view, Boolean isAdded, final Boolean isPermisssion) {

        // Toggles this presentation on the schedule. With isAdded true a row exists: the device
        // calendar event stored in Presentation_EventId is deleted when permitted, then
        // Presentation_Is_Deleted_ is flipped, so an active row becomes removed with a grey icon
        // and a removed row becomes active and goes on to the reminder step. With isAdded false it
        // goes straight to the reminder step, which creates the row. The isAdded parameter shadows
        // the field of the same name.
        if ( isAdded ) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor =
                    database.query("Presentation_Favorite", new String[]{"Presentation_EventId"}, "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey}, null, null, null);
            cursor.moveToFirst();

            try {
                if ( cursor.getCount() > 0 ) {
                    // A null event id skips deletion; a non-numeric id throws in Long.parseLong
                    // and is caught below, leaving the calendar as it is while the toggle still
                    // proceeds.
                    if ( cursor.getString(0) != null ) {
                        if ( isPermisssion == true ) {
                            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
                                Uri uri2 = Uri.parse(returnCalenderEventUri());

                                Uri delUri = null;
                                delUri = ContentUris.withAppendedId(uri2, Long.parseLong(cursor.getString(0)));
                                // Below API 14 an id of "0", which is stored when permission was
                                // missing, is skipped; from API 14 the id is appended to
                                // Events.CONTENT_URI and deleted without that check.
                                if ( !cursor.getString(0).equals("0") ) {
                                    getActivity().getContentResolver().delete(delUri, null, null);
                                }

                            }
                            else {
                                Uri uri2 = Events.CONTENT_URI;
                                Uri delUri = null;
                                delUri = ContentUris.withAppendedId(uri2, Long.parseLong(cursor.getString(0)));
                                getActivity().getContentResolver().delete(delUri, null, null);

                            }
                        }
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }

            long INSERTorREPLACE = 0;
            // True when the stored flag is anything other than "0", meaning the row is currently
            // removed; no row or a failed read counts as active.
            boolean isPresentDeleted_Flag = false;
            try {
                Cursor cursor1 =
                        database.query("Presentation_Favorite", new String[]{"Presentation_Is_Deleted_"}, "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey}, null, null, null);
                cursor1.moveToFirst();

                if ( cursor1.getCount() > 0 ) {
                    if ( cursor1.getString(0).equalsIgnoreCase("0") ) {
                           isPresentDeleted_Flag = false;
                    }
                    else {
                        isPresentDeleted_Flag = true;
                    }

                }
                else {
                    isPresentDeleted_Flag = false;
                }

                cursor1.close();
            } catch ( Exception e ) {

            }
            try {
                ContentValues values = new ContentValues();
                values.put("Presentation_Key", presentationKey);
                values.put("Event_Key", eventKey);
                // The flag is inverted: a removed row gets "0" and an active one "1", and
                // Presentation_Sync_Flag is set to "1" on every change.
                if ( isPresentDeleted_Flag ) {
                    values.put("Presentation_Is_Deleted_", "0");
                }
                else {
                    values.put("Presentation_Is_Deleted_", "1");
                }

                values.put("Presentation_Sync_Flag", "1");

                // update returns the number of rows changed; zero, or an exception, skips both the
                // message and the reminder step.
                INSERTorREPLACE =
                        database.update("Presentation_Favorite", values, "Event_Key = ? AND Presentation_Key = ? ", new String[]{eventKey, presentationKey});

            } catch ( Exception e ) {
                e.printStackTrace();
            }
            if ( INSERTorREPLACE > 0 ) {
                // isPresentDeleted_Flag still holds the old state, so false here means the row was
                // active and has just been marked removed.
                if ( !isPresentDeleted_Flag ) {

                    if ( writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) ) {
                        NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    }
                    showMessage(getActivity(), "This item has been removed from the Calender");

                    ImageView imgAddCalender = (ImageView) presentationsInfoView.findViewById(R.id.imgAddCalender);
                    imgAddCalender.setImageResource(R.drawable.grey_calendar);

                }
                else {

                    if ( isPermisssion ) {
                        // The five choices map by position to MinutesReminder 10, 30, 60, 120 and
                        // 0, so "1 hour" at position 2 sets 60. MinutesReminder is a field because
                        // ReminderAfterAccept reads it from there instead of taking it as an
                        // argument.
                        final CharSequence optionTime[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View customView = inflater.inflate(R.layout.custom_title, null);

                        final TextView txtCustomTitle = (TextView) customView.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                        builder.setCustomTitle(customView);
                        builder.setItems(optionTime, new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int which ) {
                                switch ( which ) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(view, isPermisssion);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(view, isPermisssion);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(view, isPermisssion);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(view, isPermisssion);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(view, isPermisssion);
                                        break;

                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        // Without calendar permission no reminder can be created, so the dialog is
                        // skipped and ReminderAfterAccept only writes the in-app row.
                        MinutesReminder = 0;
                        ReminderAfterAccept(view, isPermisssion);
                    }
                }

            }

            // Close SQLiteDatabase
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }

        else {

            // No row exists yet, so there is nothing to delete or flip; the same reminder choice
            // leads to ReminderAfterAccept, which inserts the row.
            if ( isPermisssion ) {
                final CharSequence optionTime[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View customView = inflater.inflate(R.layout.custom_title, null);

                final TextView txtCustomTitle = (TextView) customView.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                builder.setCustomTitle(customView);
                builder.setItems(optionTime, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which ) {
                        switch ( which ) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(view, isPermisssion);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(view, isPermisssion);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(view, isPermisssion);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(view, isPermisssion);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(view, isPermisssion);
                                break;

                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {
                MinutesReminder = 0;
                ReminderAfterAccept(view, isPermisssion);
            }

        }
    }

    /**
     * Picks the legacy calendar events URI by API level: 7 and below use the old calendar
     * authority, 8 to 13 the com.android.calendar authority, and 14 and later get null. Every call
     * in this class happens only below API 14, where CalendarContract is not used.
     */
    public String returnCalenderEventUri() {
        String calendarUri = null;
        if ( Build.VERSION.SDK_INT <= 7 ) {
            calendarUri = "content://calendar/events";
        }
        else if ( ( Build.VERSION.SDK_INT > 7 ) && ( Build.VERSION.SDK_INT < 14 ) ) {
            calendarUri = "content://com.android.calendar/events";
        }
        return calendarUri;
    }

    /**
     * Creates the device calendar event and optional reminder when permitted, then replaces the
     * Presentation_Favorite row so it is active with the new event id, or "0" without permission.
     * It needs StartDateTimeUTC, EndDateTimeUTC and MinutesReminder set beforehand; a parse or
     * provider failure in the first stage returns without writing the table, and the finally block
     * always calls closeDatabase.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)

    public void ReminderAfterAccept(View v, boolean isPermission) {

        // Calendar id 1 is written for every event, so the event goes into whichever device
        // calendar has id 1.
        int calID = 1;
        Uri calendarUri;

        try {

            long startTime = 0;
            long endTime = 0;
            String eventID = null;
            SQLiteDatabase database = null;
            try {
                // The UTC strings become local wall-clock times in three steps: parse as if local,
                // add the zone's raw offset, then add one hour to the hour field when that moment
                // falls in daylight time. Example in a zone five hours behind UTC with daylight
                // time active: 13:00:00 parses as local 13:00, the offset gives 8:00, and the
                // daylight hour makes it 9:00, which is 13:00 UTC.
                Calendar gregCal = Calendar.getInstance();
                TimeZone timeZone = gregCal.getTimeZone();
                // getRawOffset excludes daylight saving, which is why the separate inDaylightTime
                // check adds the missing hour.
                int offsetFromUTC = timeZone.getRawOffset();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(timeZone);
                Date startDate = formatter.parse(StartDateTimeUTC);

                Date d = new Date(startDate.getTime() + offsetFromUTC);
                gregCal.setTime(d);

                int startyear = gregCal.get(Calendar.YEAR);
                int startmonth = gregCal.get(Calendar.MONTH);
                int startday = gregCal.get(Calendar.DAY_OF_MONTH);
                int startHour = gregCal.get(Calendar.HOUR_OF_DAY);
                int dateDifference = 1;

                // dateDifference is a fixed one hour added to the hour field, not to the date.
                boolean isInDaylightTime = timeZone.inDaylightTime(d);
                if ( isInDaylightTime ) {
                    startHour += dateDifference;
                }
                int startminute = gregCal.get(Calendar.MINUTE);

                Calendar cal = Calendar.getInstance();
                cal.set(startyear, startmonth, startday, startHour, startminute);// Note: months start from 0, meaning 0 = January
                Calendar endCal = Calendar.getInstance();

                Date endDate = formatter.parse(EndDateTimeUTC);

                Calendar gregCal1 = Calendar.getInstance();
                Date d1 = new Date(endDate.getTime() + offsetFromUTC);
                gregCal1.setTime(d1);

                int endyear = gregCal1.get(Calendar.YEAR);
                int endmonth = gregCal1.get(Calendar.MONTH);
                int endday = gregCal1.get(Calendar.DAY_OF_MONTH);
                int endHour = gregCal1.get(Calendar.HOUR_OF_DAY);

                isInDaylightTime = timeZone.inDaylightTime(d1);
                if ( isInDaylightTime ) {
                    endHour = endHour + dateDifference;
                }

                int endminute = gregCal1.get(Calendar.MINUTE);

                endCal.set(endyear, endmonth, endday, endHour, endminute);
                startTime = cal.getTimeInMillis();
                endTime = endCal.getTimeInMillis();

                // The table is opened only here, so any failure above returns before a handle
                // exists; this same handle is used for the delete and insert further down.
                database = DatabaseManager.getInstance().openDatabase();

                Cursor cursor =
                        database.query("Presentation_Favorite", new String[]{"Presentation_EventId"}, "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey},
                                null,
                                null, null);
                cursor.moveToFirst();
                // The stored event id is kept when no new calendar event is inserted; the table
                // write below stores "0" instead whenever permission is missing.
                if ( cursor.getCount() > 0 ) {
                    eventID = cursor.getString(0);
                }
                cursor.close();

                if ( isPermission ) {
                    // API 8 to 13 write through the legacy events URI with extra columns,
                    // including all-day, status, visibility and the UTC display name as time zone;
                    // API 14 and later use CalendarContract with the UTC id. HAS_ALARM is set only
                    // when a reminder was chosen.
                    if ( Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14 ) {
                        ContentValues values = new ContentValues();
                        values.put(Events.CALENDAR_ID, calID);
                        values.put(Events.TITLE, presentationsObj.getPresentationTitle());
                        values.put(Events.DESCRIPTION, presentationsObj.getActivityName());
                        values.put(Events.DTSTART, startTime);
                        values.put(Events.DTEND, endTime);
                        values.put(Events.ALL_DAY, 1); // 0 for false, 1 for true
                        values.put(Events.STATUS, 1);
                        values.put("visibility", 1);
                        if ( MinutesReminder != 0 ) {
                            values.put(Events.HAS_ALARM, 1);
                        }

                        String utcTimeZoneName = TimeZone.getTimeZone("UTC").getDisplayName();
                        values.put(Events.EVENT_TIMEZONE, utcTimeZoneName);

                        calendarUri = Uri.parse(returnCalenderEventUri());
                        Uri uri5 = getActivity().getContentResolver().insert(calendarUri, values);
                        // get the event ID that is the last element in the Uri
                        eventID = uri5.getLastPathSegment();

                    }
                    else {

                        if ( Build.VERSION.SDK_INT >= 14 ) {

                            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();

                            values.put(Events.DTSTART, startTime);
                            values.put(Events.DTEND, endTime);
                            values.put(Events.TITLE, presentationsObj.getPresentationTitle());
                            values.put(Events.DESCRIPTION, presentationsObj.getActivityName());
                            values.put(Events.CALENDAR_ID, calID);
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, utcTimeZone.getID());
                            if ( MinutesReminder != 0 ) {
                                values.put(Events.HAS_ALARM, 1);
                            }
                            Uri uri = cr.insert(Events.CONTENT_URI, values);

                            // get the event ID that is the last element in the Uri
                            eventID = uri.getLastPathSegment();

                        }
                    }
                }
            } catch ( Exception e ) {
                // Any failure while parsing, querying or inserting the event ends the method here;
                // the finally block still closes the database.
                e.printStackTrace();
                return;
            }
            try {
                // A reminder row is added only with permission and a non-zero MinutesReminder; it
                // links to the event id captured above, uses method 1, the alert method, and fires
                // MinutesReminder minutes before the start. A failure here is only logged and the
                // table row is still written.
                if ( isPermission ) {
                    if ( MinutesReminder != 0 ) {
                        if ( Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14 ) {

                            // Below API 14 the reminders URI is derived from the events URI by
                            // replacing /events with /reminders.
                            calendarUri = Uri.parse(returnCalenderEventUri().replace("/events", "/reminders"));
                        }
                        else {
                            calendarUri = Reminders.CONTENT_URI;

                        }

                        try {
                            ContentValues[] REMINDERS = new ContentValues[1];
                            ArrayList<ContentValues> reminders = new ArrayList<ContentValues>();

                            ContentValues values = null;

                            values = new ContentValues();
                            values.put(Reminders.EVENT_ID, eventID);
                            values.put(Reminders.METHOD, 1);
                            values.put(Reminders.MINUTES, MinutesReminder);
                            reminders.add(values);
                            REMINDERS = reminders.toArray(REMINDERS);
                            ContentResolver cr = getActivity().getContentResolver();

                            cr.bulkInsert(calendarUri, REMINDERS);

                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }

                    }
                }
                // The row stores the title, the optional date, the display start and end times and
                // the event key; the UTC strings are not stored.
                ContentValues values = new ContentValues();
                values.put("Presentation_Key", presentationKey);
                values.put("Presentation_Name", presentationsObj.getPresentationTitle());
                if ( presentationsObj.getPresentationDate() != null ) {
                    values.put("Presentation_Date", presentationsObj.getPresentationDate());
                }

                String sdate = StartDateTimeUTC;
                values.put("Presentation_Time_Start", presentationsObj.getStartTime());
                sdate = EndDateTimeUTC;
                values.put("Presentation_Time_End", presentationsObj.getEndTime());
                // Without permission the event id is "0", which addToFavrite skips when deleting
                // below API 14.
                if ( isPermission ) {
                    values.put("Presentation_EventId", eventID);
                }
                else {
                    values.put("Presentation_EventId", "0");
                }

                values.put("Event_Key", eventKey);
                values.put("Presentation_Sync_Flag", "1");
                values.put("Presentation_Is_Deleted_", "0");
                long rowcountID = 0;

                // Deleting before inserting leaves at most one row per presentation and event from
                // this path, whether or not one existed before.
                try {
                    // Remove any existing row before inserting
                    database.delete("Presentation_Favorite", "Presentation_Key = ? and Event_Key = ?", new String[]{presentationKey, eventKey});
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
                // Inserting Table Row
                rowcountID = database.insert("Presentation_Favorite", null, values);
                // insert returns -1 on failure, so only a real new row shows the confirmation and
                // turns the calendar icon blue.
                if ( rowcountID > 0 ) {
                    if ( writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) ) {
                        NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    }
                    showMessage(getActivity(), "This item added to the Calender");

                    ImageView imgAddCalender = (ImageView) presentationsInfoView.findViewById(R.id.imgAddCalender);
                    imgAddCalender.setImageResource(R.drawable.blue_calendar_added);
                }

            } catch ( Exception e ) {

            }

        }
        finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * No-network dialog used by the rating listener: the same dialog_box layout as showMessage,
     * but with a visible title, texts looked up in AppResource under APP.NoNetworkTitle and
     * APP.NoNetworkMessage with English defaults, and the cancel button hidden.
     */
    void showAlert() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        okButton.setTextColor(thm.getHeaderBackColor());

        cancel.setVisibility(View.GONE);
        cancel.setText("No");
        cancel.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
        message.setText(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
