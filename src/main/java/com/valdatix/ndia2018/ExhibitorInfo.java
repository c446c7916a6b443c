/*
 * Shows one exhibitor's profile page inside the app's fragment stack. The page is built from the
 * event's Exhibitors.json in internal storage, for the exhibitor key passed in the arguments.
 * onCreateView wires the action buttons and calls displayInfoOnExhibitor. That method finds the
 * matching entry, draws every profile section and stores in fields the values the click handlers
 * read later. Favourites and visits are toggled in the Exbitors_Favorite and User_Visited tables
 * of the shared SQLite database, which is opened and closed through DatabaseManager around each
 * use. Calls and document opening go through runtime permission requests, with a call-state
 * listener for calls, and backToBackScreen decides where back navigation lands in
 * mainFragmentActivity's fragment stack.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.ExhibitorScheduleFragment;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.NoteAddEditFragment;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.MenuTypes;
import com.valdatix.models.NotesModel;
import com.valdatix.models.PresenterActivitiesModel;
import com.valdatix.models.ProductList;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.schdule.PhotoGalleryActivity;
import com.valdatix.schdule.ScheduleModuleManagement;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.ExhibitorTypeCategoryIndustrialParameterCount;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * Most fields are written while the profile is drawn and read later by click handlers. A handler
 * that runs before displayInfoOnExhibitor has reached the matching entry sees their initial null
 * or default values.
 */
public class ExhibitorInfo extends BaseFragment{
	/**
	 * HTML sections for summary, detail info and notes. They are held as fields so onPause and
	 * onResume can forward lifecycle calls, and each stays null until displayInfoOnExhibitor
	 * reaches its section.
	 */
	WebView DetailInfoText,SummaryText,NotesText;
	View exhibitorInfoView;
	Bundle extras;
	String labelName;
	private String sortBy = null;
	/**
	 * ekey is the current event key taken from the application; it selects the event folder under
	 * filesDir and filters database rows.
	 */
	private String ekey = null;
	/**
	 * Key from the ExhibitorKey argument; it is matched against EEX_EventExhibitorKEY in
	 * Exhibitors.json and used as the row key in the favourites, visits and notes data.
	 */
	private String exhibitorKey = null;
	/**
	 * Exhibitor display name, set only when EEX_DisplayName passes NetworkCheck.nullCheck. It is
	 * reused as the title for notes, meetings, booth maps and analytics, and stays null otherwise.
	 */
	private String SubjectName=null;
	/**
	 * Contact and social values copied from the matched entry. The button handlers read them at
	 * click time, so they are still null when no entry matched.
	 */
	private String exhibitor_facebook_Url=null,exhibitor_twiter_Url= null, exhibitor_Googleplus_Url=null,exhibitor_Linkedin_Url=null,exhibitor_tele=null,exhibitor_mail=null,exhibitor_description=null,exhibitor_webside=null;
	/**
	 * Raw EEX_Image path, set only when the profile-image setting is on. It is saved with
	 * favourites and sent with feed and check-in actions.
	 */
	private String ImagePathOfExhibitorForAddToSchdule=null;
	/**
	 * String forms ("true" or "false") of the list-image and default-image settings, written into
	 * the favourites row as ImageFlag and Default_ImageFlag.
	 */
	private String EImageFlag="false";
    String EDefaultImageFlag="false";
    /**
     * When "true", the image frame stays visible even though the exhibitor has no image.
     */
    private String ProfileDefaultImageFlag="false";
	/**
	 * BoothInfo holds the EBO_BoothID from the single-booth path and ContactPerson holds the
	 * contact name; both are handed to the notes screen under date and time keys.
	 */
	String BoothInfo = null, ContactPerson = null;
	/**
	 * Parsed Exhibitors.json. It is null until displayInfoOnExhibitor reads the file, and it is
	 * read again by backToBackScreen and by the favourites filter.
	 */
	ExhibitorsModel exb = null;
	/**
	 * Overwritten for every entry scanned, so after the scan they hold the matched entry's keys
	 * (the loop breaks there) or the last entry's keys when none matches. A booth click replaces
	 * them with the clicked row's keys.
	 */
	String mapKey="", coordsKey="";
	/**
	 * Booth rows open the map only while this is true. It is set true when a booth row is drawn
	 * and false when the booth section is hidden.
	 */
	boolean boothClickFlag = false;
	/**
	 * Starts as a fixed label and becomes the trimmed EET_DisplayName, or an empty string, once
	 * the profile is drawn. It is stored as Exhibitor_type in the favourites row.
	 */
	String Name_for_google_analytics = "Exhibitor Info";
	ApplicationResource AppResource = null;
	boolean ExhibitorFlag = false;
	/**
	 * Navigation flag from the arguments; backToBackScreen handles the value "2" separately.
	 */
	String flag="";
	Theme thm = null;
	/**
	 * Text of the booth label view, captured after the booth section is drawn and saved with
	 * favourites.
	 */
	String Booth = null;
	/**
	 * The Gson instance built in onCreateView is passed to FileUtils.readJsonFile for the notes
	 * and exhibitor files.
	 */
	GsonBuilder builder = null;
	Gson g = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Container that receives one inflated row per booth; it is hidden when no booth is shown.
	 */
	LinearLayout ll_time_date = null;
    /**
     * Menu type used to look up the menu's display name for analytics and to count the type lists
     * in backToBackScreen.
     */
    String MenuTypeName = "ExhibitorTypeList";
    /**
     * Optional filter from the arguments. It limits which favourites count in
     * getExhibitorFavoritekeyList and is passed on to the type list screen.
     */
    String DataFilterKey = null;
    /**
     * Copied from the matched entry. When true, the meet button opens ExhibitorScheduleFragment
     * instead of the contact-based meeting flow.
     */
    boolean IsScheduled  =false;
    /**
     * When true, the profile heading is not pushed to the activity header; it is kept only in
     * labelName.
     */
    boolean isPopUp = false;
    NetworkCheck networkCheck = new NetworkCheck();
    /**
     * Last item picked in the call dialog, compared against "Call" and "Cancel".
     */
    String sortByValue = "Call";
    /**
     * Document row clicked last. It is kept so the storage-permission result (code 4) can open the
     * same document after the user grants access.
     */
    View docView = null;
    /**
     * Telephony manager and listener registered by getCalled. They are kept so a later call or
     * onDetach can unregister the listener.
     */
    private TelephonyManager callStateManager = null;
    private PhoneStateListener callStateListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the page. The order matters: displayInfoOnExhibitor must run before any code that
		// reads exb or the contact fields, and the Gson and theme objects it uses must exist
		// before it runs.
		exhibitorInfoView = inflater.inflate(R.layout.exbitorsinfo, null);
        AppResource=ApplicationResource.getInstance(getActivity());
        ImageButton exhibitor_facebook =(ImageButton)exhibitorInfoView.findViewById(R.id.Exhibitor_facebook); 
        ImageButton exhibitor_twiter=(ImageButton)exhibitorInfoView.findViewById(R.id.Exhibitor_twiter);
        ImageButton exhibitor_Googleplus=(ImageButton)exhibitorInfoView.findViewById(R.id.Exhibitor_Googleplus);
        // The Google Plus button is hidden here and again when social info is drawn, so it stays
        // hidden whatever URL is present.
        exhibitor_Googleplus.setVisibility(View.GONE);
        ImageButton exhibitor_Linkedin=(ImageButton)exhibitorInfoView.findViewById(R.id.Exhibitor_Linkedin);
        // Each social button delegates to a handler near the end of the class, which reads the URL
        // field that displayInfoOnExhibitor filled.
        exhibitor_facebook.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			facebookButtonEvent(v);
		}
	});
	exhibitor_twiter.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			twitterButtonEvent(v);
		}
	});
	exhibitor_Googleplus.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			googleplusButtonEvent(v);
		}
	});
	exhibitor_Linkedin.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			linkedInButtonEvent(v);
		}
	});
	// getArguments() is dereferenced directly, so this fragment must be created with an arguments
	// bundle.
	ExhibitorFlag = getArguments().getBoolean("ExhibitorFlag");
	ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
	extras = getArguments();
    // isPopUp defaults to false when the key is absent.
    if(extras.containsKey("isPopUp")){
        isPopUp = extras.getBoolean("isPopUp",false);
    }else{
        isPopUp = false;
    }
	sortBy = extras.getString("SORT_BY");
	flag = getArguments().getString("flag");
    DataFilterKey = getArguments().getString("DataFilterKey");
    countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());
    // The theme and menu-name singletons are keyed by event. displayInfoOnExhibitor reads colours
    // and menu names from them, so they are set up first.
    thm = Theme.getInstance(getActivity(), ekey);
    menuobject= MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
    LinearLayout relative_main = (LinearLayout)exhibitorInfoView.findViewById(R.id.inner_content);
    relative_main.setBackgroundColor(thm.getPageBackColor());
    TextView textEXName = (TextView)exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
    textEXName.setTextColor(thm.getItemHeaderForeColor());
	exhibitorKey = getArguments().getString("ExhibitorKey");
	
	// The Gson instance must be built before displayInfoOnExhibitor, which passes it to
	// FileUtils.readJsonFile.
	builder=new GsonBuilder();
	g = builder.create();
    ll_time_date = (LinearLayout)exhibitorInfoView.findViewById(R.id.ll_time_date);
	// Draws the whole profile and fills exb and the contact fields. All later code that reads
	// settings or those fields depends on this call running first.
	displayInfoOnExhibitor(exhibitorKey); 
	//display whether the exhibitor was visited or not
        if(exb != null && exb.getSettings() != null && (exb.getSettings().getDisplayVisitedButton() == null || exb.getSettings().getDisplayVisitedButton().equals("true")))
        {
            // A null DisplayVisitedButton setting counts as "true", which is the same default the
            // three action buttons below use.
            checkExhibitorVisitedFlag();
        }
		//display notes icon in grey or blue based on notes available or not
		ImageView noteTrack = (ImageView) exhibitorInfoView.findViewById(R.id.noteTrack);
		// Starts grey; only a non-blank note for this exhibitor in this event turns it blue.
		noteTrack.setImageResource(R.drawable.grey_notes);
		// Notes live in filesDir/<event key>/ExhibitorsNotes.json, and a missing file leaves the
		// grey icon.
		String storeDetailpath = getActivity().getFilesDir().toString()+"/"+ekey;
		File file = new File(storeDetailpath, "ExhibitorsNotes.json");
		if(file.exists()){
            NotesModel n = null;
			// Read errors are printed and leave n null, which skips the scan.
			try {n = FileUtils.readJsonFile(g, file, NotesModel.class);
			} catch (JsonSyntaxException e4) {
				e4.printStackTrace();
			} catch (JsonIOException e4) {
				e4.printStackTrace();
			} catch (FileNotFoundException e4) {
				e4.printStackTrace();
			}
            if(n != null) {
                // The first note that matches both profile and event ends the scan, so a later
                // entry for the same pair is never consulted. A whitespace-only note keeps the
                // grey icon.
                for(NotesModel.Notes noteslist : n.notes)
                {
                    if(noteslist.getProfileKey().equals(exhibitorKey) && noteslist.getEventKey().equals(ekey)) {
                        if(noteslist.getNote().trim().length() > 0 ){
                            noteTrack.setImageResource(R.drawable.blue_notes_added);
                        }
                        break;
                    }
                }
            }
		}
		
		
		LinearLayout notes_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_notes);
	    notes_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//go to Notes activity
				Bundle extras=new Bundle();
				// Passes booth and contact person under the date and time keys that
				// NoteAddEditFragment receives, along with FILE_NAME so the note is stored with
				// the exhibitor notes. INDICATOR "E" marks the profile kind.
				extras.putString("PROFILE_KEY", exhibitorKey);
				extras.putString("EVENT_KEY", ekey);
				extras.putString("PROFILE_TYPE", labelName);
                extras.putString("FILE_NAME", "ExhibitorsNotes");
				extras.putString("SUBJECT_NAME", SubjectName);
				extras.putString("ACTIVITY_FORMATED_DATE", BoothInfo);
				extras.putString("ACTIVITY_START_TIME_END_TIME", ContactPerson);
				extras.putString("EMAIL", exhibitor_mail);
				extras.putString("PHONE", exhibitor_tele);
                extras.putString("INDICATOR", "E");
				Fragment fragment = new NoteAddEditFragment();
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
	    
	    
		final TextView txt_fav = (TextView) exhibitorInfoView.findViewById(R.id.txt_fav);
		LinearLayout LayoutFav = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_fav);
	    LayoutFav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//add or remove exhibitor profile from favorites
				SQLiteDatabase mDatabase = null;
				// Checks whether a favourites row exists for this exhibitor and event.
				// addToFavrite then removes it (true) or adds it (false).
				mDatabase = DatabaseManager.getInstance().openDatabase();
				String[] columns = {"Exbitors_Key"};
				String  where = "Exbitors_Key = ? and Event_Key = ?";
				String[] selectionArgs = {exhibitorKey, ekey};
				Cursor mcursor = mDatabase.query("Exbitors_Favorite", columns, where, selectionArgs, null, null, null);
				int exhibitorCount=mcursor.getCount();
				if(exhibitorCount>0){
					addToFavrite(arg0,true);
				}
				else{
					addToFavrite(arg0,false);
				}
				mcursor.close();
                // addToFavrite opens and closes its own handle inside this open/close pair.
                DatabaseManager.getInstance().closeDatabase(); 

			}
		});
	    
	  //check in button and functionality
	    
	    final ImageView addto_checkin_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_checkin_Image);
	    
	    // The check-in control is made visible only when the feeds preference is on; otherwise it
	    // keeps its layout visibility.
	    if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
	    	addto_checkin_Image.setVisibility(View.VISIBLE);
	    
	    addto_checkin_Image.setOnClickListener(new OnClickListener() {
	      @Override
	      public void onClick(View arg0) {
	    try {
	    	 final ImageView addto_checkin_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_checkin_Image);
	        //If the user is not signed in go to the signin screen
	     if(ParseUser.getCurrentUser()!=null){
	      //check if the exhibitor is already checked in
	    	 if( NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()) )
		     {
	      // Needs a signed-in Parse user and a connection, Wi-Fi or other. With a user but no
	      // network, the tap does nothing.
	      TextView ExhibitorName = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
	      ActivityFeeds af=new ActivityFeeds();
	      // The icon is handed to ActivityFeeds.checkInStatus so it can update the icon itself.
	      // The exhibitor name is read from the header view that displayInfoOnExhibitor filled.
	      af.checkInStatus(addto_checkin_Image, exhibitorKey, Constants.TYPE_PARSE_CHECKIN_EXHIBITOR, ExhibitorName.getText().toString(), ekey, false,ImagePathOfExhibitorForAddToSchdule);
		     }
	    }
	      else{
	    		  // Without a signed-in user the sign-in screen opens with request code 42. Any
	    		  // exception in this handler is swallowed.
	    		  Intent intent=new Intent(getActivity(),SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
        	      intent.putExtra("dialogtype", "Signin");
        	      intent.putExtra("from", "checkin");
        	      intent.putExtra("reqestCode", 42);
        	      startActivityForResult(intent, 42); 
	    	  }
	     }
	catch(Exception e){
		
	}
	        }
	    });	    
        
    //For Buttons Visit, Meet, Photo
        final ImageView btn_visits = (ImageView) exhibitorInfoView.findViewById(R.id.btn_visits);
        // The three rows below become visible only when their setting is null or "true". Without
        // settings they keep the layout's visibility.
        LinearLayout layout_visits = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_visit);
        LinearLayout layout_meet = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_schedule);
        LinearLayout layout_photo = (LinearLayout) exhibitorInfoView.findViewById(R.id.layout_photos);

        if(exb != null && exb.getSettings() != null){
            if(exb.getSettings().getDisplayVisitedButton() == null || exb.getSettings().getDisplayVisitedButton().equals("true"))
            {
                layout_visits.setVisibility(View.VISIBLE);
            }
            if(exb.getSettings().getDisplayMeetingButton() == null || exb.getSettings().getDisplayMeetingButton().equals("true"))
            {
                layout_meet.setVisibility(View.VISIBLE);
            }
            if(exb.getSettings().getDisplayPhotoButton() == null || exb.getSettings().getDisplayPhotoButton().equals("true"))
            {
                layout_photo.setVisibility(View.VISIBLE);
            }
        }

        layout_visits.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try{
                    SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
                    String[] visited_columns = null;
                    // Rows match on Key alone, so a visit row for this key is found whatever its
                    // Event_Key.
                    String visited_where = "Key = ?";
                    String[] visited_selectionArgs = {exhibitorKey};
                    Cursor mcursor = mDatabase.query("User_Visited", visited_columns, visited_where, visited_selectionArgs, null, null, null);
                    int visitedCount = mcursor.getCount();
                    mcursor.close();
                    // An existing row means the tap removes the visit and turns the icon grey;
                    // otherwise a new row is inserted.
                    if (visitedCount > 0) {
                        int delCount = mDatabase.delete("User_Visited", "Key = ?", visited_selectionArgs);
                        if (delCount > 0) {
                            //visit removed, change icon color to grey
                            btn_visits.setImageResource(R.drawable.grey_location);
                        }
                    } else {
                          //Add EventKey, Key and Type
                          ContentValues values = new ContentValues();
                          values.put("Event_Key", ekey);
                          values.put("Key", exhibitorKey);
                          values.put("Type", "Exhibitor");
                          // insert returns the new row id, or -1 on failure. Only a successful
                          // insert sends analytics, shows "Visited" and turns the icon blue.
                          long isInserted = mDatabase.insert("User_Visited", null, values);
                          if (isInserted > 0) {
                              try {
                                  countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_booth_visit), SubjectName, exhibitorKey, null);
                              } catch (Exception e) {}
                              showMessage("Visited");
                              btn_visits.setImageResource(R.drawable.blue_checkedin);
                          }
                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
                catch (Exception e6){}
            }
        });

        layout_meet.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //go to meeting activity
                if(IsScheduled){
					// Scheduled exhibitors open their schedule. Otherwise a meeting request needs
					// an email or a phone number, and with neither a dialog explains that nothing
					// can be done.
					Fragment fragment = new ExhibitorScheduleFragment();
					Bundle meet = new Bundle();
					meet.putString("exhibitorKey", exhibitorKey);
					meet.putString("Title", SubjectName);
					fragment.setArguments(meet);
									
					mainFragmentActivity.pushFragments(fragment, true, true, false);
				}
                else if (NetworkCheck.nullCheck(exhibitor_mail) || NetworkCheck.nullCheck(exhibitor_tele))
                {
                    Fragment fragment = new ScheduleModuleManagement();
                    Bundle meet = new Bundle();
                    meet.putString("exhibitorKey", exhibitorKey);
                    meet.putString("Title", SubjectName);
                    fragment.setArguments(meet);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
                else {
                    final Dialog dialog2 = new Dialog(getActivity(),R.style.ThemeDialogCustom);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    try{
                        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    dialog2.setContentView(R.layout.dialog_box);
                    dialog2.setCancelable(true);
                    Button dialog_ok1 = (Button) dialog2.findViewById(R.id.dialog_ok);
                    dialog_ok1.requestFocus();
                    Button dialog_cancel = (Button) dialog2.findViewById(R.id.dialog_cancel);
                    // The cancel button is hidden, so OK and the back key (the dialog is
                    // cancelable) are the ways to close it.
                    dialog_cancel.setVisibility(View.GONE);
                    dialog_ok1.setText("Ok");
                    // set the custom dialog components - text and buttons
                    TextView title = (TextView) dialog2.findViewById(R.id.title);
                    TextView message = (TextView) dialog2.findViewById(R.id.message);
                    message.setVisibility(View.GONE);
                    title.setText("No exhibitor contact info available, cannot proceed.");
                    title.setGravity(Gravity.CENTER_HORIZONTAL);

                    dialog_ok1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }

                        }
                    });
                    dialog_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }
                    });
                    // The dialog is shown only while the activity is not finishing.
                    if (!getActivity().isFinishing()) {
                        dialog2.show();
                    }
                }
            }
        });

        layout_photo.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                try {
                    //go to Photo Gallery
                    Bundle extras = new Bundle();
                    // The gallery receives only the exhibitor key.
                    Fragment fragment = new PhotoGalleryActivity();
                    extras.putString("exhibitorKey", exhibitorKey);
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                } catch (Exception e9) {}
            }
        });
        // Each time the view is created with feeds turned on, a visit activity is posted with
        // delete false. Errors are ignored.
        boolean delete = false;
        if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {

            try
            {
                ActivityFeeds Liveservice = new ActivityFeeds();
                Liveservice.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_EXHIBITOR, textEXName.getText().toString(), ApplicationClass.ClientKey, ekey, exhibitorKey, delete, ImagePathOfExhibitorForAddToSchdule);
            }
            catch (Exception e10)
            {

            }
        }
        // The enabled state and backgrounds of these buttons are set by displayInfoOnExhibitor.
        // The handlers read the contact fields at click time.
        ImageButton btn_tel = (ImageButton) exhibitorInfoView.findViewById(R.id.tel);
        ImageButton btn_mail = (ImageButton) exhibitorInfoView.findViewById(R.id.mail);
        ImageButton btn_web = (ImageButton) exhibitorInfoView.findViewById(R.id.Web);
        btn_mail.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mailButtonEvent(v);
            }
        });
        btn_web.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                webButtonEvent(v);
            }
        });
        btn_tel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                telButtonEvent(v);
            }
        });
        return exhibitorInfoView; 
        
    }
	

	
	/**
	 * Forwards pause to each WebView that has been created, so their page processing stops while
	 * the fragment is paused.
	 */
	@Override
	public void onPause(){
		super.onPause();
		if (SummaryText != null) {
			SummaryText.onPause();
		} 
		if (DetailInfoText != null) {
			DetailInfoText.onPause();
		}
		if (NotesText != null) {
			NotesText.onPause();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
        try
        {
            // Hides the soft keyboard when the page comes back into view.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        catch(Exception e){e.printStackTrace();}
		// Resets the schedule icon to grey before the scan below.
		ImageView add_to_schedule = (ImageView) exhibitorInfoView.findViewById(R.id.schdule);
		add_to_schedule.setImageResource(R.drawable.grey_schedule_exhibitor);

        try
        {
            // Reads the event's /Exhibitors/Schedule JSON and stops at the first entry whose
            // ReceiverKEY is this exhibitor. A missing file or malformed JSON is ignored and
            // leaves the icon as set above.
            StringBuilder scheduleExhibitorSchedule = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "/Exhibitors/Schedule");
            JSONObject jsonObj = new JSONObject(scheduleExhibitorSchedule.toString());
            JSONArray jsonArrAct = jsonObj.getJSONArray("Schedule");
            for (int j = 0; j < jsonArrAct.length(); j++) {

                JSONObject jo1=jsonArrAct.getJSONObject(j);

                String ReciverKey= jo1.getString("ReceiverKEY");
                if (ReciverKey.equals(exhibitorKey)) {
                    add_to_schedule.setImageResource(R.drawable.grey_schedule_exhibitor);

                    break;
                }
            }
        }
        catch(Exception e)
        {

        }
		// Resumes the WebViews that were paused in onPause.
		if (SummaryText != null) {
			SummaryText.onResume();
		}
		if (DetailInfoText != null) {
			DetailInfoText.onResume();
		}
		if (NotesText != null) {
			NotesText.onResume();
		}
		
		
	}
	
	/**
	 * Sets the visit icon from User_Visited: blue when any row has this Key, grey otherwise.
	 * Errors are printed, and the database is closed in finally on every path.
	 */
	private void checkExhibitorVisitedFlag(){
		SQLiteDatabase mDatabase = null;
		try {
			mDatabase = DatabaseManager.getInstance().openDatabase();
			String[] visited_columns = null; 
			String visited_where = "Key = ?";
			String[] visited_selectionArgs = {exhibitorKey};
			Cursor mcursor = mDatabase.query("User_Visited", visited_columns, visited_where, visited_selectionArgs, null, null, null);
			int visitedCount = mcursor.getCount();
			mcursor.close();
			ImageView btn_visits_flag = (ImageView) exhibitorInfoView.findViewById(R.id.btn_visits);
			if(visitedCount > 0){
				btn_visits_flag.setImageResource(R.drawable.blue_checkedin);
			}
			else{
				btn_visits_flag.setImageResource(R.drawable.grey_location);
			}
		}
		catch (Exception e){
				e.printStackTrace();
		}
		finally
		{
            DatabaseManager.getInstance().closeDatabase();
		}
		
	}
	
	/**
	 * favFlagOpen true means a row already exists and is deleted; false inserts a new one. The
	 * name is read from the header view, so displayInfoOnExhibitor must have set it first.
	 */
	private void addToFavrite(View view,Boolean favFlagOpen){
		TextView text = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);

        if(!favFlagOpen)
		{ //add exhibitor to database
			// Posts a favourite feed activity only when feeds are enabled and a connection exists.
			// Failures are ignored and do not stop the insert.
			if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
		{
            
			if((NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())))
			{
				try
				{
					ActivityFeeds Liveservice = new ActivityFeeds();
					Liveservice.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_EXHIBITOR, text.getText().toString(), ApplicationClass.ClientKey, ekey, exhibitorKey, false, ImagePathOfExhibitorForAddToSchdule);
				}
				catch (Exception e)
				{
				}
            }
    }
           
			SQLiteDatabase mDatabase = null;
			mDatabase = DatabaseManager.getInstance().openDatabase();
	        try {
	        	// Analytics failures are swallowed so the insert still happens.
	        	countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_mark_fav),SubjectName, exhibitorKey,null);
	    	} catch (Exception e) {}
			ContentValues values = new ContentValues();
			values.put("Exbitors_Key", exhibitorKey);
			values.put("Exbitors_Name", text.getText().toString());
			// When the image path is null, no value is put for that column.
			if(ImagePathOfExhibitorForAddToSchdule!=null){
			values.put("Exbitors_ImagePath", ImagePathOfExhibitorForAddToSchdule);
			}
			values.put("Event_Key", ekey);

			values.put("Exbitors_Email", exhibitor_mail);
			values.put("Exbitors_Description", exhibitor_description);
			values.put("Exhibitor_type", Name_for_google_analytics );
			values.put("Exbitors_Phone", exhibitor_tele);
			// ContactId is written as 0; the other columns copy fields filled while the profile
			// was drawn, so they are null if the profile never matched.
			values.put("ContactId", 0);
			values.put("ImageFlag", EImageFlag);
            values.put("Default_ImageFlag", EDefaultImageFlag);
			values.put("Booth",Booth);
			// Only a positive row id counts as success. On -1 no message is shown and the icon is
			// left unchanged.
			long isInserted = mDatabase.insert("Exbitors_Favorite", null, values);
			if(isInserted>0){
                String msg = getResources().getString(R.string.addedfavorite);
                // The message comes from the APP.FavoriteAddSuccessMessage resource, falling back
                // to the local string followed by the favourites menu name. Any {MENU_NAME}
                // placeholder is then replaced, so "Added to {MENU_NAME}" with the menu name "My
                // Favorites" gives "Added to My Favorites".
                String favMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", msg+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
	        	String updateFavMessage = favMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites"));
	        	showMessage(getActivity(),updateFavMessage);
				ImageView add_to_schedule_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image);
				// The favourite icon lives in the view with id addto_schedule_Image.
				add_to_schedule_Image.setImageResource(R.drawable.blue_favorited);
			} 
        
	        
		} else{
			SQLiteDatabase mDatabase = null;
			mDatabase = DatabaseManager.getInstance().openDatabase();
			String where = "Exbitors_Key = ? and Event_Key = ?";
			String[] selectionArgs = {exhibitorKey, ekey};
			// delete returns the number of rows removed. Zero leaves the message unshown and the
			// icon unchanged.
			int deleteCount = mDatabase.delete("Exbitors_Favorite", where, selectionArgs);
			if(deleteCount > 0){
                String msg = getResources().getString(R.string.removedfavorite);
                // Same lookup and placeholder replacement as the add branch, using the remove
                // message resource.
                String favMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", msg+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
                String updateFavMessage = favMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites"));
	        	showMessage(getActivity(),updateFavMessage);
				ImageView add_to_schedule_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image);
				add_to_schedule_Image.setImageResource(R.drawable.grey_favorite);
			}
		}
        // Closes the handle opened in either branch.
        DatabaseManager.getInstance().closeDatabase();
		
		
	}


	/**
	 * Renders the profile for exhibitorKey2, which is the exhibitorKey argument. appearance is
	 * reused: first to hold image settings, then set to true only after the matched exhibitor is
	 * fully drawn, so the final deep-link check can tell whether anything was shown.
	 */
	private void displayInfoOnExhibitor(String exhibitorKey2) {
		boolean appearance=false;
		try
		  {
        File file = null;
        String storeDetailpath = getActivity().getFilesDir().toString();
        // Exhibitors.json sits under filesDir/<event key>. When the file is missing and the page
        // came from a deep link, this fragment is popped.
        file = new File(storeDetailpath, "/"+ekey+"/Exhibitors.json");

        try {if(file.exists()){
            exb = FileUtils.readJsonFile(g, file, ExhibitorsModel.class);
        }
        else{
            if (getArguments().containsKey("deepLinkingKey")){
                mainFragmentActivity.popFragments();
            }
        }
        } catch (JsonSyntaxException e4) {
            e4.printStackTrace();
        } catch (JsonIOException e4) {
            e4.printStackTrace();
        } catch (FileNotFoundException e4) {
            e4.printStackTrace();
        }
        // If the file was missing or unreadable, exb is still null here. The call throws, the
        // outer catch prints it, and the method returns with nothing drawn.
        if(exb.getSettings()!=null) {
            if (NetworkCheck.nullCheck(exb.getSettings().getSEX_ProfilePageHeading())) {
                // In pop-up mode the heading only feeds labelName, which the notes screen receives
                // as the profile type.
                if(!isPopUp) {
                    mainFragmentActivity.setHeaderLabel(exb.getSettings().getSEX_ProfilePageHeading());
                }
                labelName = exb.getSettings().getSEX_ProfilePageHeading();
            }
        }

		// Every exhibitor entry is scanned, but the body runs only for the one whose
		// EEX_EventExhibitorKEY equals the key. The break at the end of that block stops the scan.
		for (ExhibitorsModel.ExhibitorsList list : exb.getExbList()) {
			mapKey = list.getIMC_EventMapKEY();
			coordsKey = list.getIMC_ImageMapCoordinateKEY();
			if (list.getEEX_EventExhibitorKEY().equals(exhibitorKey2)) {
                IsScheduled = list.isIsScheduled();
				//display exhibitor name
				TextView exhibitorsListName = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_ex_name);
				 exhibitorsListName.setTextColor(thm.getItemHeaderForeColor());
				 TextView EET_DisplayNameTextView = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_EET_DisplayName);
				 TextView txt_booth = (TextView) exhibitorInfoView.findViewById(R.id.booth_text);
                 //display "featured" icon for exhibitor
                 ImageView img_isfeatered = (ImageView) exhibitorInfoView.findViewById(R.id.img_isfeatered);
                 // The featured badge is shown or hidden explicitly, whatever the layout default.
                 if(list.isIsFeatured())
                 {
                     img_isfeatered.setVisibility(View.VISIBLE);
                 }
                 else
                 {
                     img_isfeatered.setVisibility(View.GONE);
                 }
				//display image
                if(exb.getSettings()!=null) {
                    // These settings are kept as "true" or "false" strings. EImageFlag and
                    // EDefaultImageFlag go into favourites, and ProfileDefaultImageFlag decides
                    // the empty-image frame below.
                    appearance = exb.getSettings().isSEX_DisplayListImage();
                    EImageFlag=""+appearance;
                    appearance = exb.getSettings().isSEX_DisplayListDefaultImage();
                    EDefaultImageFlag=""+appearance;
                    appearance = exb.getSettings().isSEX_DisplayProfileDefaultImage();
                    ProfileDefaultImageFlag=""+appearance;
                }
				    LinearLayout image_border_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.imageborder);
				try {    
                    if(exb.getSettings()!=null)
                    {
                    appearance = exb.getSettings().isSEX_DisplayProfileImage();
				 
					// With the profile image setting on, a non-empty EEX_Image is loaded from
					// internal storage. Otherwise the frame is shown only when the
					// default-profile-image setting is "true".
					if (appearance) {
						// A placeholder is used when the image is missing or fails to load. Images
						// are cached in memory and on disk, follow EXIF orientation and decode as
						// RGB_565.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.noimageavailable)
                        .showImageOnFail(R.drawable.noimageavailable)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
					
						String uri  = list.getEEX_Image();	
                        ImagePathOfExhibitorForAddToSchdule = uri;
						String storeDetailpath1 = getActivity().getApplicationContext().getFilesDir().toString();
						String imagePath1;
						if (NetworkCheck.nullCheck(uri)) {
                            image_border_layout.setVisibility(View.VISIBLE);
							imagePath1 = uri.replace("\\", "/");
							imagePath1 = "file://" + storeDetailpath1 + "/" + imagePath1;
							ImageView image_exhibitor = (ImageView) exhibitorInfoView.findViewById(R.id.exhibitor_image);
							imageLoader.displayImage(imagePath1, image_exhibitor, options);	
						} else {
                            if(ProfileDefaultImageFlag.equals("true"))
                            {
                                image_border_layout.setVisibility(View.VISIBLE);
                            }
						}
					}
                    }
				}
				catch(Exception e)
				{
					// Any failure while setting up the image hides the frame.
					image_border_layout.setVisibility(View.GONE);
                    e.printStackTrace();
				}
				//display EEX_DisplayName TextVIew
				try {	
					// SubjectName stays null if the display name fails nullCheck. An exception
					// here returns from the method and skips every section below.
					if (NetworkCheck.nullCheck(list.getEEX_DisplayName())) {
						exhibitorsListName.setVisibility(View.VISIBLE);
						exhibitorsListName.setText(list.getEEX_DisplayName());
                        SubjectName = list.getEEX_DisplayName();
					} 
				} 
				catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
                try
                {
                    // Records a profile view each time the profile is drawn. Failures are ignored.
                    countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_prof_view),SubjectName, exhibitorKey,null);
                }
                catch(Exception e)
                {

                }

                try
                {
					// The type name view is set to GONE even when a name exists. The trimmed name
					// is kept for the favourites type column, and an empty string is used when
					// there is none.
					if (NetworkCheck.nullCheck(list.getEET_DisplayName())) {
						EET_DisplayNameTextView.setVisibility(View.GONE);
						EET_DisplayNameTextView.setText(list.getEET_DisplayName().trim());
                        Name_for_google_analytics = list.getEET_DisplayName().trim();
					} 
                    else
                    {
                        Name_for_google_analytics = "";
                    }
				}
				catch(Exception e)
				{	e.printStackTrace();
					return;
				}
				
				//display boothId
				try
				{
					// Booths need the booth setting. With a Booths list, one row is drawn per
					// booth that has a display ID; without a list, a single row comes from
					// EBO_BoothID. With neither, or with the setting off, the booth container is
					// hidden and booth clicks are disabled.
					if (exb.getSettings()!=null && exb.getSettings().isSEX_DisplayBooth()) {
                        if(list.getBooths() != null){
                            for(ExhibitorsModel.ExhibitorBooths booths : list.getBooths())
                            {
                                LayoutInflater inflaterBothList=(LayoutInflater) getActivity().getSystemService("layout_inflater");
                                View BooV = inflaterBothList.inflate(R.layout.exb_booths_list, null);
                                ImageView imgTick = (ImageView) BooV.findViewById(R.id.imageView3);
                                TextView txt_boothnew = (TextView) BooV.findViewById(R.id.txtBoothName);
                                TextView txtMapKey = (TextView) BooV.findViewById(R.id.mapkey);
                                TextView txtCordKey = (TextView) BooV.findViewById(R.id.cordkey);
                                ImageView ivRoomLocation = (ImageView) BooV.findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);
                                // Rows are added only for booths with a display ID. The map and
                                // coordinate keys are stored in hidden text views that
                                // OnBoothClicked reads back.
                                if (NetworkCheck.nullCheck(booths.getBoothDisplayID())) {

                                    boothClickFlag = true;
                                    txtMapKey.setText(booths.getEventMapKEY());
                                    txtCordKey.setText(booths.getImageMapCoordinateKEY());
                                    txt_boothnew.setText(booths.getBoothDisplayID());
                                    ll_time_date.addView(BooV);
                                }
                                // A booth becomes clickable, with its tick icon and coloured text,
                                // only when a map key was stored. A booth without a display ID
                                // never gets one, because its key text stays empty.
                                if (NetworkCheck.nullCheck(txtMapKey.getText().toString()))
                                {
                                    BooV.setOnClickListener(OnBoothClicked);
                                    imgTick.setVisibility(View.VISIBLE);
                                    txt_boothnew.setTextColor(Color.parseColor("#2489ce"));

                                }
                            }

                        }
                       else if (NetworkCheck.nullCheck(list.getEBO_BoothID())) {
                            // Single-booth path: the row is added before it is filled, and the
                            // older booth_text view is hidden in favour of it.
                            boothClickFlag=true;
                            LayoutInflater inflaterBoothList = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View booth_view = inflaterBoothList.inflate(R.layout.exb_booths_list, null);
                            ImageView imageView3 = (ImageView) booth_view.findViewById(R.id.imageView3);
                            ImageView ivRoomLocation = (ImageView) booth_view.findViewById(R.id.ivRoomLocation);
                            ivRoomLocation.setVisibility(View.VISIBLE);
                            ll_time_date.addView(booth_view);
                            TextView timeView = (TextView) booth_view.findViewById(R.id.timeView);
                            timeView.setVisibility(View.GONE);
                            txt_booth.setVisibility(View.GONE);
                            TextView txt_boothnew = (TextView) booth_view.findViewById(R.id.txtBoothName);
                            TextView txtMapKey = (TextView) booth_view.findViewById(R.id.mapkey);
                            TextView txtCordKey = (TextView) booth_view.findViewById(R.id.cordkey);
                             // BoothInfo is later handed to the notes screen.
                             BoothInfo = list.getEBO_BoothID();

                            // With a booth label setting, the hidden header text reads "<label>:
                            // <id>". For example, label "Booth" and id "412" give "Booth: 412";
                            // otherwise the header shows the bare id. Settings are known to be
                            // non-null here because of the check above.
                            if(NetworkCheck.nullCheck(exb.getSettings().getSEX_BoothLabel())) {
                                txt_booth.setText(exb.getSettings().getSEX_BoothLabel()+": "+list.getEBO_BoothID());
                                txt_boothnew.setText(list.getEBO_BoothID());
                                txtMapKey.setText(list.getIMC_EventMapKEY());
                                txtCordKey.setText(list.getIMC_ImageMapCoordinateKEY());
                            }
                            else{
                                txtMapKey.setText(list.getIMC_EventMapKEY());
                                txtCordKey.setText(list.getIMC_ImageMapCoordinateKEY());
                                txt_booth.setText(list.getEBO_BoothID());
                                txt_boothnew.setText(list.getEBO_BoothID());
                            }
                            // Same rule as the list path: the row is clickable only with a map
                            // key.
                            if (NetworkCheck.nullCheck(txtMapKey.getText().toString())) {
                                booth_view.setOnClickListener(OnBoothClicked);
                                imageView3.setVisibility(View.VISIBLE);
                                txt_boothnew.setTextColor(Color.parseColor("#2489ce"));
                            }



                        } else {
							ll_time_date.setVisibility(View.GONE);
                            boothClickFlag=false;
						}
					} else {
						boothClickFlag=false;
                        ll_time_date.setVisibility(View.GONE);
					}
				}
				catch(Exception e)
				{
				e.printStackTrace();
				}
				
				
				try{
                    // Up to three label rows (type, category and industry partner level) are
                    // added, each only when its key passes nullCheck. The container becomes
                    // visible with the first row, and an exception here returns from the method.
                    LinearLayout ll_llLabelContainer = (LinearLayout)exhibitorInfoView.findViewById(R.id.llLabelContainer);
                    LinearLayout ll_new_lables = (LinearLayout)exhibitorInfoView.findViewById(R.id.ll_new_lables);
                    LayoutInflater inflaterBoothList=(LayoutInflater) getActivity().getSystemService("layout_inflater");
                    if (NetworkCheck.nullCheck(list.getEET_ExhibitorTypeKEY()) )
                    {
                        View exhibitorLables = inflaterBoothList.inflate(R.layout.exb_booths_list, null);
                        TextView txtLabel = (TextView) exhibitorLables.findViewById(R.id.txtLabel);
                        // The "<label> :" prefix shows only when the settings provide a label;
                        // otherwise only the value is visible.
                        if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel()))
                        {
                            txtLabel.setVisibility(View.VISIBLE);
                            txtLabel.setText(exb.getSettings().getExhibitorTypeLabel()+" :");
                        }
                        else
                        {
                            txtLabel.setVisibility(View.GONE);
                        }
                        TextView txtBoothName = (TextView)exhibitorLables.findViewById(R.id.txtBoothName);
                        txtBoothName.setText(list.getEET_DisplayName().trim());
                        ll_new_lables.addView(exhibitorLables);
                        ll_llLabelContainer.setVisibility(View.VISIBLE);
                    }
                    if (NetworkCheck.nullCheck(list.getExhibitorCategoryKey()) )
                    {
                        View exhibitorLables = inflaterBoothList.inflate(R.layout.exb_booths_list, null);
                        TextView txtBoothName = (TextView)exhibitorLables.findViewById(R.id.txtBoothName);
                        TextView txtLabel = (TextView) exhibitorLables.findViewById(R.id.txtLabel);
                        if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel()))
                        {
                            txtLabel.setVisibility(View.VISIBLE);
                            txtLabel.setText(exb.getSettings().getExhibitorCategoryLabel()+" :");
                        }
                        else
                        {
                            txtLabel.setVisibility(View.GONE);
                        }
                        txtBoothName.setText(list.getExhibitorCategoryDisplayName());
                        ll_new_lables.addView(exhibitorLables);
                        ll_llLabelContainer.setVisibility(View.VISIBLE);
                    }
                    if (NetworkCheck.nullCheck(list.getExhibitorIndustryPartnerLevelKey()) )
                    {
                        View exhibitorLables = inflaterBoothList.inflate(R.layout.exb_booths_list, null);
                        TextView txtBoothName = (TextView)exhibitorLables.findViewById(R.id.txtBoothName);
                        TextView txtLabel = (TextView) exhibitorLables.findViewById(R.id.txtLabel);
                        if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel()))
                        {
                            txtLabel.setVisibility(View.VISIBLE);
                            txtLabel.setText(exb.getSettings().getExhibitorIndustryPartnerLevelLabel()+" :");
                        }
                        else
                        {
                            txtLabel.setVisibility(View.GONE);
                        }
                        txtBoothName.setText(list.getExhibitorIndustryPartnerDisplayName());
                        ll_new_lables.addView(exhibitorLables);
                        ll_llLabelContainer.setVisibility(View.VISIBLE);
                    }
				}
				catch(Exception e){
					e.printStackTrace();
					return;
				}

				try{
					//Activities of the exhibitor, grouped by date
					if(list.getExhibitorActivities() != null)
					{
						// Sessions are grouped by day. The date value of each activity is
						// collected, the values are sorted, and for each date a header row is
						// added, followed by that day's activities.
						if(list.getExhibitorActivities().getActList() != null && list.getExhibitorActivities().getActList().size() != 0){
							
							boolean isDisplayActivityImage = false;
							boolean isDisplayActivityDefaultImage = false;
							//Activity image display options from the activity settings
	                         	ActivityClassSingleton inst = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
	               	    		// Activity images follow the activity-module settings, not the
	               	    		// exhibitor settings. With no settings both flags stay false and
	               	    		// no activity image is shown.
	               	    		if(inst != null && inst.getActivitySetting() != null)
	               	    		{
	               	    			isDisplayActivityImage = inst.getActivitySetting().isSAC_DisplayListImage();
	               	    			isDisplayActivityDefaultImage = inst.getActivitySetting().isSAC_DisplayListDefaultImage();
	               	    		}
							
							DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.noimageavailable)
							.showImageOnFail(R.drawable.noimageavailable)
							.cacheInMemory(true)
							.cacheOnDisc(true)
                            .considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
							
								LinearLayout ll_activities_layout = (LinearLayout)exhibitorInfoView.findViewById(R.id.exbitors_ll_activities_layout);
								TextView presenter_activities_header_textview = (TextView) exhibitorInfoView.findViewById(R.id.presenter_activities_header_textview);
							
								ll_activities_layout.setVisibility(View.VISIBLE);
								presenter_activities_header_textview.setTextColor(thm.getPageForeColor());
                                RelativeLayout llHeader = (RelativeLayout)exhibitorInfoView.findViewById(R.id.ll_activity_header);


                                    // The TreeSet removes duplicate date strings but orders them
                                    // as text, so the values are copied into a Long list and
                                    // sorted numerically.
                                    Set<String> uniqueActivities = new TreeSet<String>();
                                    List<Long> uniqueActivitiesList = new ArrayList<>();
                                    long activityDate = 0;
                                    presenter_activities_header_textview.setVisibility(View.VISIBLE);

                                    presenter_activities_header_textview.setText("Sessions");

                                    for(PresenterActivitiesModel.Activities Actlist : list.getExhibitorActivities().getActList()) {
                                         // The number is taken between "(" and the first "-" when
                                         // one is present, otherwise the first "+". For example,
                                         // "/Date(1521072000000+0000)/" yields 1521072000000. A
                                         // string with neither sign throws, and the outer catch
                                         // then drops the rest of the session section silently.
                                         String Actdate = Actlist.getEAC_Date();
                                        if(Actdate.contains("-"))
                                        {
                                            activityDate = Long.valueOf(Actdate.substring(Actdate.indexOf("(")+1, Actdate.indexOf("-")));
                                        }
                                        else {
                                            activityDate = Long.valueOf(Actdate.substring(Actdate.indexOf("(")+1, Actdate.indexOf("+")));
                                        }
                                        uniqueActivities.add(String.valueOf(activityDate));
                                    }

                                    for (String date :uniqueActivities){
                                        uniqueActivitiesList.add(Long.parseLong(date));
                                    }
                                    Collections.sort(uniqueActivitiesList);

                                    for (int i = 0; i < uniqueActivitiesList.size(); i++) {

                                        LayoutInflater inflaterActivity = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View att_view = inflaterActivity.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                        ImageView Activity_Image = (ImageView)att_view.findViewById(R.id.imageView1);
                                        Activity_Image.setVisibility(View.GONE);
                                        RelativeLayout ll_lone_common_date = (RelativeLayout)att_view.findViewById(R.id.commom_date_ll);
                                        ll_lone_common_date.setBackgroundColor(thm.getPageBackColor());
                                        ll_lone_common_date.setVisibility(View.VISIBLE);
                                        ImageView common_date_img = (ImageView)att_view.findViewById(R.id.imageView11);
                                        TextView activity_common_date = (TextView)att_view.findViewById(R.id.common_date);
                                        activity_common_date.setTextColor(thm.getPageForeColor());
                                        activity_common_date.setVisibility(View.VISIBLE);
                                        // Headers are formatted in UTC as "MMMM dd, yyyy" with the
                                        // US locale, so 0 gives "January 01, 1970".
                                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        Long LongDate = uniqueActivitiesList.get(i);
                                        String dateString = sdf.format(new Date(LongDate));
                                        activity_common_date.setText(dateString);
                                        ll_activities_layout.addView(att_view);
                                        // Rows of the day are tagged "activity0", "activity1" and
                                        // so on, counting from zero for each date.
                                        int activtyIndex = 0;

                                        for (PresenterActivitiesModel.Activities activity : list.getExhibitorActivities().getActList())
                                        {
                                                // An activity belongs under this header when its raw
                                                // date string contains the millisecond value, so
                                                // each activity appears under the header built from
                                                // its own date.
                                                if (activity.getEAC_Date().contains(String.valueOf(uniqueActivitiesList.get(i)))) {
                                                    String activitykey = activity.getEAC_EventActivityKEY();
                                                    LayoutInflater inflaterPresenterActivity = (LayoutInflater) getActivity().getSystemService("layout_inflater");
                                                    View activityView = inflaterPresenterActivity.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                                    activityView.setTag("activity"+activtyIndex);
                                                    activtyIndex++;
                                                    // The click listener reads the activity key back
                                                    // from the hidden view filled further down.
                                                    activityView.setOnClickListener(ExibitorActivityListClickListener);


                                                        TextView activitytitle = (TextView) activityView.findViewById(R.id.activitytitle);
                                                        activitytitle.setTextColor(thm.getItemHeaderForeColor());
                                                        TextView activity_time = (TextView) activityView.findViewById(R.id.activity_time);
                                                        TextView activity_location = (TextView) activityView.findViewById(R.id.activity_location);
                                                        TextView presenter_activity_list_activity_key = (TextView) activityView.findViewById(R.id.presenter_activity_list_activity_key);
                                                        Activity_Image = (ImageView) activityView.findViewById(R.id.imageView1);
                                                        //To display activity name
                                                            if (NetworkCheck.nullCheck(activity.getEAC_ActivityName()))
                                                            {
                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setVisibility(View.VISIBLE);
                                                                activitytitle.setVisibility(View.VISIBLE);
                                                                activitytitle.setText(activity.getEAC_ActivityName());
                                                                Activity_Image.setVisibility(View.VISIBLE);
                                                            }

                                                            //To display Start and End Time of activity
                                                            String aStartTime = "";
                                                            String aEndTime = "";
                                                            //Start Time
                                                            if (NetworkCheck.nullCheck(activity.getEAC_StartTime())) {
                                                                activity_time.setVisibility(View.VISIBLE);
                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setVisibility(View.VISIBLE);
                                                                aStartTime = activity.getEAC_StartTime();
                                                                Activity_Image.setVisibility(View.VISIBLE);
                                                            }
                                                            // End Time
                                                            if (NetworkCheck.nullCheck(activity.getEAC_EndTime())) {
                                                                activity_time.setVisibility(View.VISIBLE);
                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setVisibility(View.VISIBLE);
                                                                aEndTime = activity.getEAC_EndTime();
                                                                Activity_Image.setVisibility(View.VISIBLE);
                                                            }
                                                            // Missing parts leave a bare dash: a start time of
                                                            // "9:00" with no end time shows "9:00 - ".
                                                            activity_time.setText(aStartTime + " - " + aEndTime);

                                                            LinearLayout activity_image_layout = (LinearLayout) activityView.findViewById(R.id.activityimageLayout);
                                                            activity_image_layout.setVisibility(View.GONE);
                                                            ImageView activityImage = (ImageView) activityView.findViewById(R.id.activity_image);
                                                            try {
                                                                String storeDetailpath1 = getActivity().getApplicationContext().getFilesDir().toString();
                                                                String imagePath1;
                                                                // A non-empty activity image is shown only when the
                                                                // list-image setting is on. Otherwise the
                                                                // placeholder appears if the default-image setting
                                                                // is on, and the image area stays hidden in every
                                                                // other case, including any failure.
                                                                if (isDisplayActivityImage && (activity.getEAC_Image() != null && !activity.getEAC_Image().isEmpty())) {

                                                                    String uri = activity.getEAC_Image();
                                                                    imagePath1 = uri.replace("\\", "/");
                                                                    activity_image_layout.setVisibility(View.VISIBLE);
                                                                    imageLoader.displayImage("file://" + storeDetailpath1 + "/" + imagePath1, activityImage,options);
                                                                } else if (isDisplayActivityDefaultImage) {
                                                                    activityImage.setImageResource(R.drawable.noimageavailable);
                                                                    activity_image_layout.setVisibility(View.VISIBLE);

                                                                } else {
                                                                    activity_image_layout.setVisibility(View.GONE);
                                                                }
                                                            } catch (Exception e) {
                                                                activity_image_layout.setVisibility(View.GONE);
                                                            }

                                                            //To display activity location
                                                            if (NetworkCheck.nullCheck(activity.getELR_Name())) {
                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setVisibility(View.VISIBLE);

                                                                activity_location.setVisibility(View.VISIBLE);
                                                                activity_location.setText(activity.getELR_Name());
                                                                Activity_Image.setVisibility(View.VISIBLE);
                                                            } else {
                                                                Activity_Image.setVisibility(View.VISIBLE);
                                                            }

                                                            // With neither title nor time visible, the title
                                                            // gets a 50 px minimum height and vertical centring.
                                                            // With no time but a location, the info block gets
                                                            // the same treatment.
                                                            if (activitytitle.getVisibility() == View.GONE && activity_time.getVisibility() == View.GONE) {
                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setVisibility(View.VISIBLE);
                                                                activitytitle.setMinimumHeight(50);
                                                                activitytitle.setGravity(Gravity.CENTER_VERTICAL);
                                                                activitytitle.setPadding(5, 0, 20, 0);
                                                            } else if (activity_time.getVisibility() == View.GONE && activity_location.getVisibility() == View.VISIBLE) {

                                                                LinearLayout activity_info = (LinearLayout) activityView.findViewById(R.id.activity_info);
                                                                activity_info.setMinimumHeight(50);
                                                                activity_info.setGravity(Gravity.CENTER_VERTICAL);
                                                                activity_info.setPadding(5, 0, 20, 0);
                                                                activity_info.setVisibility(View.VISIBLE);
                                                            }
                                                            // The activity key is stored in a hidden view for
                                                            // ExibitorActivityListClickListener.
                                                            presenter_activity_list_activity_key.setText(activitykey);//Activity key
                                                            ll_activities_layout.addView(activityView);

                                                    }
                                            }
                                    }




				}
				}
				}
				catch(Exception exp){}
					
		
				try{
					// Captures whatever the booth header text is now, possibly empty, for the
					// favourites row. A failure returns from the method.
					Booth = txt_booth.getText().toString();
					}
				catch(Exception e){
					e.printStackTrace();
					return;
					}
				//start document visit icon handler
			try
			{
                if(exb.getSettings()!=null){
                    // Documents are drawn only when the document setting is on.
                    appearance = exb.getSettings().isSEX_DisplayDocument();
					 
					if (appearance) {
                        // The document list goes through NetworkCheck.getCategorywiseDocList
                        // first, and nothing is drawn when it returns null or an empty list.
                        ArrayList<EventDocumentList> filteredDocList = NetworkCheck.getCategorywiseDocList(getActivity(), list.getDocList());
                        if(filteredDocList!=null && filteredDocList.size()>0) {
                            LinearLayout document_list = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_ll_document_list_layout);
                            RelativeLayout relRootView = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rl_of_doc_header_pro);
                            TextView header_tv = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_document_list_header_textview);
                            header_tv.setTextColor(thm.getPageForeColor());
                            document_list.setVisibility(View.VISIBLE);
                            if (NetworkCheck.nullCheck(exb.getSettings().getSEX_DocumentLabel())) {
                                header_tv.setText(exb.getSettings().getSEX_DocumentLabel());
                                header_tv.setVisibility(View.VISIBLE);
                                relRootView.setVisibility(View.VISIBLE);
                            }
                            for (EventDocumentList dclist : filteredDocList) {

                                LayoutInflater inflater_dc = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View doc_view = inflater_dc.inflate(R.layout.document_custom_layout, null);
                                TextView doc_name_tv = (TextView) doc_view.findViewById(R.id.doc_name_textview);
                                TextView doc_type_tv = (TextView) doc_view.findViewById(R.id.doc_type_textview);
                                TextView access_tv = (TextView) doc_view.findViewById(R.id.access_code);
                                TextView isAuth_tv = (TextView) doc_view.findViewById(R.id.isAuth);
                                TextView isExternal_tv = (TextView) doc_view.findViewById(R.id.isExternal);
                                // Hidden text views in each row carry the access code, external
                                // flag, authentication flag and path. The click handler and
                                // onDcClicked rebuild the request from the row alone.
                                if (NetworkCheck.nullCheck(dclist.getAccessCode())) {

                                    access_tv.setText(dclist.getAccessCode());
                                }
                                if (dclist.isExternal()) {
                                    isExternal_tv.setText("true");
                                } else {
                                    isExternal_tv.setText("false");
                                }
                                isAuth_tv.setText(dclist.isIsAuthenticationRequired() + "");
                                ImageView auth_lock = (ImageView) doc_view.findViewById(R.id.auth_lock);
                                if (dclist.isIsAuthenticationRequired()) {
                                    auth_lock.setVisibility(View.VISIBLE);
                                } else {
                                    auth_lock.setVisibility(View.GONE);
                                }

                                TextView doc_mime_type_tv = (TextView) doc_view.findViewById(R.id.doc_mime_type_textview);
                                TextView edo_path = (TextView) doc_view.findViewById(R.id.edo_path);
                                TextView doc_key_tv = (TextView) doc_view.findViewById(R.id.doc_key_textview);
                                ImageView imageViewIcon = (ImageView) doc_view.findViewById(R.id.imageView1);
                                ProgressBar doc_progressbar = (ProgressBar) doc_view.findViewById(R.id.doc_pdf_progressbar);
                                Button doc_btn = (Button) doc_view.findViewById(R.id.doc_pdf_btn);
                                // A file already present at <external storage>/<EDO_Path> hides
                                // the icon and shows the button instead.
                                File doc_file = new File(Environment.getExternalStorageDirectory() + "/" + dclist.getEDO_Path());
                                if (doc_file.exists()) {
                                    imageViewIcon.setVisibility(View.GONE);
                                    doc_btn.setVisibility(View.VISIBLE);
                                }
                                doc_view.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // On API 23 and later both storage permissions are needed.
                                        // If either is missing, both are requested with code 4 and
                                        // onRequestPermissionsResult opens docView once they are
                                        // granted; earlier versions open the document directly.
                                        docView = v;
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            if (ContextCompat.checkSelfPermission(getActivity(),
                                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    == PackageManager.PERMISSION_GRANTED
                                                    && ContextCompat.checkSelfPermission(getActivity(),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    == PackageManager.PERMISSION_GRANTED) {
                                                // Do something, when permissions granted
                                                try {
                                                    onDcClicked(v);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // do something, when permissions not granted
                                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        4);
                                            }
                                        } else {
                                            try {
                                                onDcClicked(v);
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                });
                                // The name and size lines each show only when their value passes
                                // nullCheck.
                                if (NetworkCheck.nullCheck(dclist.getEDO_Name())) {
                                    doc_name_tv.setVisibility(View.VISIBLE);
                                    doc_name_tv.setText(dclist.getEDO_Name());
                                } else {
                                    doc_name_tv.setVisibility(View.GONE);

                                }
                                if (NetworkCheck.nullCheck(dclist.getEDO_Size())) {
                                    doc_type_tv.setText(dclist.getEDO_Size());
                                    doc_type_tv.setVisibility(View.VISIBLE);

                                } else {
                                    doc_type_tv.setVisibility(View.GONE);
                                }

                                edo_path.setText(dclist.getEDO_Path());
                                document_list.addView(doc_view);

                            }
                        }
					}
				}
			}
			catch(Exception e)
			{}
				
			try {	
			  {
				// The description is kept in a field for the favourites row even when it is empty.
				// The plain-text section is shown only when the description passes nullCheck, and
				// its header only when a label is set.
				exhibitor_description = list.getEEX_Description();
				LinearLayout ll_Description = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Description);
				TextView description_header_tv = (TextView) exhibitorInfoView.findViewById(R.id.Description_Header);
				description_header_tv.setTextColor(thm.getPageForeColor());
				TextView description_text = (TextView) exhibitorInfoView.findViewById(R.id.Description_text);
				if (NetworkCheck.nullCheck(exhibitor_description)) {
					ll_Description.setVisibility(View.VISIBLE);
					if(exb.getSettings() != null)
					{
						if(NetworkCheck.nullCheck(exb.getSettings().getSEX_DescriptionLabel())){
							description_header_tv.setVisibility(View.VISIBLE);
							description_header_tv.setText(exb.getSettings().getSEX_DescriptionLabel());
						}
					}
					description_text.setVisibility(View.VISIBLE);
					description_text.setText(exhibitor_description);
				}
			  }

				LinearLayout ll_Summary = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Summary);
				TextView Summary_header_tv = (TextView) exhibitorInfoView.findViewById(R.id.summary_Header);
				Summary_header_tv.setTextColor(thm.getPageForeColor());
				// Summary, detail info and notes are HTML loaded into WebViews with JavaScript on,
				// after wrapping by CustomFont.getTypeFaceForWebviewRegular. Each section shows
				// only when its text passes nullCheck, and each header only when its label does.
				SummaryText = (WebView) exhibitorInfoView.findViewById(R.id.Summary_text);
				
				 if (NetworkCheck.nullCheck(list.getEEX_Summary())) {
						ll_Summary.setVisibility(View.VISIBLE);
						if(exb.getSettings() != null)
						{
							if(NetworkCheck.nullCheck(exb.getSettings().getSEX_SummaryLabel())){
                           Summary_header_tv.setVisibility(View.VISIBLE);
								Summary_header_tv.setText(exb.getSettings().getSEX_SummaryLabel());
							}
					    }
						SummaryText.setVisibility(View.VISIBLE);
						SummaryText.getSettings().setJavaScriptEnabled(true);	
						SummaryText.loadDataWithBaseURL("",
								CustomFont.getTypeFaceForWebviewRegular(list.getEEX_Summary()), "text/html", "UTF-8","null");
				} 

                LinearLayout ll_Detail_Info = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Detail_Info);
				TextView Detail_Info_header_tv = (TextView) exhibitorInfoView.findViewById(R.id.Detail_Info_Header);
				Detail_Info_header_tv.setTextColor(thm.getPageForeColor());
				DetailInfoText = (WebView) exhibitorInfoView.findViewById(R.id.Detail_Info_text);
			
				 if (NetworkCheck.nullCheck(list.getEEX_Detailinfo())) {
					 ll_Detail_Info.setVisibility(View.VISIBLE);
					 
					 if(exb.getSettings() != null)
							{
								if(NetworkCheck.nullCheck(exb.getSettings().getSEX_DetailInfoLabel())){
									Detail_Info_header_tv.setVisibility(View.VISIBLE);
                                    Detail_Info_header_tv.setText(exb.getSettings().getSEX_DetailInfoLabel());
								}
								
							}
					 
					    DetailInfoText.setVisibility(View.VISIBLE);
					    DetailInfoText.getSettings().setJavaScriptEnabled(true);	
						DetailInfoText.loadDataWithBaseURL("",
						CustomFont.getTypeFaceForWebviewRegular(list.getEEX_Detailinfo()), "text/html", "UTF-8","null");	
				 }
				
				//display html formatted notes
				LinearLayout ll_Notes = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Notes);
				TextView Notes_header_tv = (TextView) exhibitorInfoView.findViewById(R.id.Notes_Header);
				 Notes_header_tv.setTextColor(thm.getPageForeColor());
				NotesText = (WebView) exhibitorInfoView.findViewById(R.id.Notes_text);
				 if (NetworkCheck.nullCheck(list.getEEX_Notes())) {
					 
					 ll_Notes.setVisibility(View.VISIBLE);
					 if(exb.getSettings() != null)
					 {
						 if(NetworkCheck.nullCheck(exb.getSettings().getSEX_NotesLabel()))
						 {
							 Notes_header_tv.setVisibility(View.VISIBLE);
							 Notes_header_tv.setText(exb.getSettings().getSEX_NotesLabel());
						 }
					 }
					 NotesText.setVisibility(View.VISIBLE);
					 NotesText.getSettings().setJavaScriptEnabled(true);	
					 NotesText.loadDataWithBaseURL("",
							CustomFont.getTypeFaceForWebviewRegular(list.getEEX_Notes()),"text/html", "UTF-8","null");	}
				
			LinearLayout Contact_Person_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.Contact_Person_layout);
				
			try {
					// The contact block needs the contact setting and at least one of name, title
					// or fax. The header shows whenever a label exists, and the name is also
					// stored in ContactPerson for notes.
					if (exb.getSettings()!=null && exb.getSettings().isSEX_DisplayContact()) {
					boolean contactInfoPersent = false;
					TextView contact_Person_name = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_name);
					TextView contact_Person_Title = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Title);
					TextView contact_Person_Fax = (TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Fax);
					if (exb.getSettings()!=null && NetworkCheck.nullCheck(exb.getSettings().getSEX_ContactLabel())) {
                        TextView contact_Header = (TextView) exhibitorInfoView.findViewById(R.id.contact_Header);
						contact_Header.setTextColor(thm.getPageForeColor());
						contact_Header.setVisibility(View.VISIBLE);
						contact_Header.setText(exb.getSettings().getSEX_ContactLabel());
					}
					  if (NetworkCheck.nullCheck(list.getEEX_ContactName())) {
						  contactInfoPersent = true;
						  contact_Person_name.setVisibility(View.VISIBLE);
						  contact_Person_name.setText(list.getEEX_ContactName());
						  ContactPerson = list.getEEX_ContactName();
						} 
					   if (NetworkCheck.nullCheck(list.getEEX_Title())) {
						  contactInfoPersent = true;
						  contact_Person_Title.setVisibility(View.VISIBLE);
						  contact_Person_Title.setText(list.getEEX_Title());
						} 
					   if (NetworkCheck.nullCheck(list.getEEX_Fax())) {
							contactInfoPersent = true;
					      contact_Person_Fax.setVisibility(View.VISIBLE);
					      contact_Person_Fax.setText(list.getEEX_Fax());
						} 
					   if (contactInfoPersent) {
						   Contact_Person_layout.setVisibility(View.VISIBLE);
					} 
					}
                    else
                    {
                        Contact_Person_layout.setVisibility(View.GONE);
                    }
			} catch (Exception e) {
				e.printStackTrace();
			}
			    // Display metrics are passed to NetworkCheck.getBitmap to rescale each social and
			    // contact button bitmap before it is set.
			    DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
               int densityDpi = displayMetrics.densityDpi;
                // Each social button is enabled with its active background only when its URL
                // passes nullCheck. The row becomes visible if any flag is set, Google Plus
                // included, even though that button stays hidden.
                if(exb.getSettings()!=null && exb.getSettings().isSEX_DisplaySocialInfo()) {
					LinearLayout social_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_social_info_button_layout);
					TextView SocialInfo_Header_tv = (TextView) exhibitorInfoView.findViewById(R.id.SocialInfo_Header);
					SocialInfo_Header_tv.setTextColor(thm.getPageForeColor());
					boolean facebookFlag = false;
					boolean twitterFlag = false;
					boolean LinkedIn = false;
					boolean GooglePlus = false;
					exhibitor_facebook_Url = list.getEXS_FacebookPageURL();
					exhibitor_twiter_Url = list.getEXS_TwitterPageURL();
					exhibitor_Googleplus_Url = list.getEXS_GooglePlusPageURL();
					exhibitor_Linkedin_Url = list.getEXS_LinkedInPageURL();
					
                    if (exb.getSettings() != null  &&   NetworkCheck.nullCheck(exb.getSettings().getSEX_SocialInfoLabel())) {
						SocialInfo_Header_tv.setVisibility(View.VISIBLE);
						SocialInfo_Header_tv.setText(exb.getSettings().getSEX_SocialInfoLabel());
					}
					final ImageButton btn_facebook = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_facebook);
                    
                    Bitmap bitmap_fb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_facebook);
                    bitmap_fb  = NetworkCheck.getBitmap(bitmap_fb, displayMetrics);
                    Resources resfb = getResources(); 
                    btn_facebook.setImageDrawable(new BitmapDrawable(resfb,bitmap_fb));
					
					final ImageButton btn_twitter = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_twiter);
                    
                    Bitmap bitmap_twitter = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_twitter);
                    bitmap_twitter = NetworkCheck.getBitmap(bitmap_twitter, displayMetrics);
                    Resources restw = getResources(); 
                    btn_twitter.setImageDrawable(new BitmapDrawable(restw,bitmap_twitter));
					
					
                    final ImageButton btn_googleplus = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Googleplus);
                    btn_googleplus.setVisibility(View.GONE);
                    Bitmap bitmap_plus = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_gplus);
                    bitmap_plus = NetworkCheck.getBitmap(bitmap_plus, displayMetrics);
                    Resources resplus = getResources(); 
                    btn_googleplus.setImageDrawable(new BitmapDrawable(resplus,bitmap_plus));
					
					
					final ImageButton btn_Linkedin = (ImageButton) exhibitorInfoView.findViewById(R.id.Exhibitor_Linkedin); 
                    
                    Bitmap bitmap_ln = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.social_linkedin);
                    bitmap_ln = NetworkCheck.getBitmap(bitmap_ln, displayMetrics);
                    Resources resln = getResources(); 
                    btn_Linkedin.setImageDrawable(new BitmapDrawable(resln,bitmap_ln));
					
				    if (NetworkCheck.nullCheck(exhibitor_facebook_Url)) {
					    btn_facebook.setClickable(true);
	                    btn_facebook.setEnabled(true);
	                    facebookFlag = true;
	                    
	                    btn_facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
					} else {
                        btn_facebook.setClickable(false);
                        btn_facebook.setEnabled(false);


					}
				    if (NetworkCheck.nullCheck(exhibitor_Googleplus_Url)) {
                          
					    btn_googleplus.setClickable(true);
	                    btn_googleplus.setEnabled(true);
	                    GooglePlus= true;
	                    
	                    btn_googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
					} else {
                        btn_googleplus.setClickable(false);
                        btn_googleplus.setEnabled(false);

					}
                        if (NetworkCheck.nullCheck(exhibitor_Linkedin_Url)) {
                            btn_Linkedin.setClickable(true);
                            btn_Linkedin.setEnabled(true);
                            LinkedIn = true;

                            btn_Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
                        } else {
                            btn_Linkedin.setClickable(false);
                            btn_Linkedin.setEnabled(false);

                        }
				    if (NetworkCheck.nullCheck(exhibitor_twiter_Url)) {
                        btn_twitter.setClickable(true);
                        btn_twitter.setEnabled(true);
                        twitterFlag = true;
                        btn_twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
					} else {
                        btn_twitter.setClickable(false);
                        btn_twitter.setEnabled(false);
					}
				    if (facebookFlag == true||twitterFlag == true||LinkedIn==true||GooglePlus==true) {
					social_layout.setVisibility(View.VISIBLE);
					}
                }
				String exhibitorcity = null;
				String exhibitorstate = null;
				String exhibitorcountry = null;
				String exhibitorpostalcode = null;
				exhibitorcity = list.getEEX_City();
				exhibitorstate = list.getEEX_State();
				exhibitorcountry = list.getEEX_Country();
				exhibitorpostalcode = list.getEEX_PostalCode();
                if(exb.getSettings()!=null && exb.getSettings().isSEX_DisplayAddress()) {
					LinearLayout location_info_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.location_info_layout);
                    // The address block needs the address setting and at least one address part,
                    // country included.
                    if (NetworkCheck.nullCheck(list.getEEX_AddressLine1()) ||
							NetworkCheck.nullCheck(list.getEEX_AddressLine2()) ||
							NetworkCheck.nullCheck(list.getEEX_AddressLine3()) ||
							NetworkCheck.nullCheck(exhibitorcity) ||
							NetworkCheck.nullCheck(exhibitorstate)||
							NetworkCheck.nullCheck(exhibitorcountry)||
							NetworkCheck.nullCheck(exhibitorpostalcode))
					{
                    if (NetworkCheck.nullCheck(exb.getSettings().getSEX_AddressLabel())) {
                        TextView textview = (TextView) exhibitorInfoView.findViewById(R.id.location_Header_textview);
						textview.setTextColor(thm.getPageForeColor());
						textview.setVisibility(View.VISIBLE);
						textview.setText(exb.getSettings().getSEX_AddressLabel());
					}
					
						location_info_layout.setVisibility(View.VISIBLE);
						TextView exhibitor_address_line1 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line1);
						TextView exhibitor_address_line2 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line2);
						TextView exhibitor_address_line3 = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_address_line3);
					
					if (NetworkCheck.nullCheck(list.getEEX_AddressLine1())) {
						
						exhibitor_address_line1.setVisibility(View.VISIBLE);
						exhibitor_address_line1.setText(list.getEEX_AddressLine1());
					} 
					if (NetworkCheck.nullCheck(list.getEEX_AddressLine2())) {
						
						exhibitor_address_line2.setVisibility(View.VISIBLE);
						exhibitor_address_line2.setText(list.getEEX_AddressLine2());
					} 
					if (NetworkCheck.nullCheck(list.getEEX_AddressLine3())) {
						
						exhibitor_address_line3.setVisibility(View.VISIBLE);
						exhibitor_address_line3.setText(list.getEEX_AddressLine3());
					}
					TextView exhibitor_city_state_zipcode = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_city_state_zipcode);
					
					 // Builds one line from city, state and postal code. Examples: "Austin", "TX"
					 // and "78701" give "Austin, TX 78701"; city and code give "Austin 78701";
					 // state and code give "TX, 78701"; code alone gives "78701". The country line
					 // is set only inside this branch, so a country on its own is not shown.
					 if (NetworkCheck.nullCheck(exhibitorcity)	||
							 NetworkCheck.nullCheck(exhibitorstate)	||
							 NetworkCheck.nullCheck(exhibitorpostalcode)){
								exhibitor_city_state_zipcode.setVisibility(View.VISIBLE);
								if (NetworkCheck.nullCheck(exhibitorcity)) {
									exhibitor_city_state_zipcode.setText(exhibitorcity);
									if (NetworkCheck.nullCheck(exhibitorstate)) {
										exhibitor_city_state_zipcode.append(", "+exhibitorstate);
										if (NetworkCheck.nullCheck(exhibitorpostalcode)) {
											exhibitor_city_state_zipcode.append(" "+exhibitorpostalcode);
										}
									}else{
										if (NetworkCheck.nullCheck(exhibitorpostalcode)) {
											exhibitor_city_state_zipcode.append(" "+exhibitorpostalcode);
										}
									}
								}if (exhibitor_city_state_zipcode.getText().length()<=0) {
									if (NetworkCheck.nullCheck(exhibitorstate)) {
										exhibitor_city_state_zipcode.setText(exhibitorstate);
										if (NetworkCheck.nullCheck(exhibitorpostalcode)) {
											exhibitor_city_state_zipcode.append(", "+exhibitorpostalcode);
										
									}
								}
							   }
								if (exhibitor_city_state_zipcode.getText().length()<=0) {
									if (NetworkCheck.nullCheck(exhibitorpostalcode)) {
										exhibitor_city_state_zipcode.setText(exhibitorpostalcode);
								}
								}
								TextView cnt = (TextView) exhibitorInfoView.findViewById(R.id.country);
								
								 if (NetworkCheck.nullCheck(exhibitorcountry)) {
										cnt.setVisibility(View.VISIBLE);
       						            cnt.setText(exhibitorcountry);
								}
							}	
				    }
                }

                // Each product with a name, short info or detail is added as a row and makes the
                // block visible; products with none of these are skipped. The header and themed
                // name colour are applied only when a product label is set, and rows are still
                // added without them otherwise.
                if(exb.getSettings()!=null && exb.getSettings().isSEX_DisplayProduct()) {
					LinearLayout Product_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.Product_layout);
					RelativeLayout relRootView =(RelativeLayout) exhibitorInfoView.findViewById(R.id.rl_of_product_header_pro);
					if (list.getProdList()!=null && list.getProdList().size()!=0) {
						for (ProductList plist  : list.getProdList()) {
							if (NetworkCheck.nullCheck(plist.getName())||
									NetworkCheck.nullCheck(plist.getShortInfo()) ||
									NetworkCheck.nullCheck(plist.getDetailInfo())
							) {
								Product_layout.setVisibility(View.VISIBLE);
								// show Product Label while displaying products
                                if (NetworkCheck.nullCheck(exb.getSettings().getSEX_ProductLabel())) {
                                    TextView textview = (TextView) exhibitorInfoView.findViewById(R.id.Product_Header_textview);
									textview.setVisibility(View.VISIBLE);
									textview.setTextColor(thm.getPageForeColor());
                                    relRootView.setVisibility(View.VISIBLE);
									textview.setText(exb.getSettings().getSEX_ProductLabel());
									
									LayoutInflater inflaterprod=(LayoutInflater) getActivity().getSystemService("layout_inflater");
									 View prod = inflaterprod.inflate(R.layout.sponsors_profile_product_list_layout, null);
									 TextView Spr_product_name = (TextView) prod.findViewById(R.id.Spr_product_name);
									 Spr_product_name.setTextColor(thm.getItemHeaderForeColor());
									 TextView Spr_product_shortinfo = (TextView) prod.findViewById(R.id.Spr_product_shortinfo);
									 TextView Spr_product_detailInfo = (TextView) prod.findViewById(R.id.Spr_product_detailInfo);
									
									 if (NetworkCheck.nullCheck(plist.getName())) {
													
										 Spr_product_name.setVisibility(View.VISIBLE);
										 Spr_product_name.setText(plist.getName());
								}
									 if (NetworkCheck.nullCheck(plist.getShortInfo())) {
										 Spr_product_shortinfo.setVisibility(View.VISIBLE);
										 
										 Spr_product_shortinfo.setText(plist.getShortInfo());
								}
									 if (NetworkCheck.nullCheck(plist.getDetailInfo())) {
										 Spr_product_detailInfo.setVisibility(View.VISIBLE);
										 
										 Spr_product_detailInfo.setText(plist.getDetailInfo());
								}
								 Product_layout.addView(prod);

								
							} else{
								
								LayoutInflater inflaterprod=(LayoutInflater) getActivity().getSystemService("layout_inflater");
								 View prod = inflaterprod.inflate(R.layout.sponsors_profile_product_list_layout, null);
								 TextView Spr_product_name = (TextView) prod.findViewById(R.id.Spr_product_name);
								 TextView Spr_product_shortinfo = (TextView) prod.findViewById(R.id.Spr_product_shortinfo);
								 TextView Spr_product_detailInfo = (TextView) prod.findViewById(R.id.Spr_product_detailInfo);
								
								 if (NetworkCheck.nullCheck(plist.getName())) {
												
									 Spr_product_name.setVisibility(View.VISIBLE);
									 Spr_product_name.setText(plist.getName());
							}
								 if (NetworkCheck.nullCheck(plist.getShortInfo())) {
									 Spr_product_shortinfo.setVisibility(View.VISIBLE);
									 
									 Spr_product_shortinfo.setText(plist.getShortInfo());
							}
								 if (NetworkCheck.nullCheck(plist.getDetailInfo())) {
									 Spr_product_detailInfo.setVisibility(View.VISIBLE);
									 
									 Spr_product_detailInfo.setText(plist.getDetailInfo());
							}
							 Product_layout.addView(prod);
							}
						}
					} 
					}
                }
				
				// Phone, mail and web values are kept in fields for the button handlers, the meet
				// button and the notes screen.
				exhibitor_webside = list.getEEX_WebSite();
				exhibitor_mail = list.getEEX_Email();
				exhibitor_tele = list.getEEX_Phone();
				// image_Button_call holds the Web button, not the phone button.
				final ImageButton image_Button_call = (ImageButton) exhibitorInfoView.findViewById(R.id.Web);
				final ImageButton image_Button_mail = (ImageButton) exhibitorInfoView.findViewById(R.id.mail);
				final ImageButton image_Button_tel = (ImageButton) exhibitorInfoView.findViewById(R.id.tel);
				
				Bitmap bitmap5 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_web);
                bitmap5 = NetworkCheck.getBitmap(bitmap5, displayMetrics);
                Resources res5 = getResources(); 
                image_Button_call.setImageDrawable(new BitmapDrawable(res5,bitmap5));
                         
                Bitmap bitmap1 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_mail);
                bitmap1 = NetworkCheck.getBitmap(bitmap1, displayMetrics);
                Resources res = getResources(); 
                image_Button_mail.setImageDrawable(new BitmapDrawable(res,bitmap1));
                
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_phone);
                bitmap = NetworkCheck.getBitmap(bitmap, displayMetrics);
                Resources res3 = getResources(); 
                image_Button_tel.setImageDrawable(new BitmapDrawable(res3, bitmap));
				
					boolean Tel = false;
					boolean mail = false;
					boolean web = false;

					// Each present value shows its row and enables its button. Separators appear
					// before mail when the phone is shown, and before web when the phone or mail
					// is shown.
					if (NetworkCheck.nullCheck(exhibitor_tele)) {
						RelativeLayout ll_tel = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_tel);
						ll_tel.setVisibility(View.VISIBLE);
						
						TextView txt = (TextView) exhibitorInfoView.findViewById(R.id.txt_tel);
						txt.setText(exhibitor_tele);
						Tel = true;
						image_Button_tel.setClickable(true);
						image_Button_tel.setEnabled(true);
						
					}
					if (NetworkCheck.nullCheck(exhibitor_mail)) {
						if (Tel) {
							TextView sep = (TextView) exhibitorInfoView.findViewById(R.id.sp1);
							TextView sep1 = (TextView) exhibitorInfoView.findViewById(R.id.spp1);
							sep.setVisibility(View.VISIBLE);
							sep1.setVisibility(View.VISIBLE);

						}
						RelativeLayout ll_email = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_mail);
						ll_email.setVisibility(View.VISIBLE);
						
						TextView txt_mailText = (TextView) exhibitorInfoView.findViewById(R.id.txt_mail);
						txt_mailText.setText(exhibitor_mail);
						mail = true;
						image_Button_mail.setClickable(true);
						image_Button_mail.setEnabled(true);
						
					}
					if (NetworkCheck.nullCheck(exhibitor_webside)) {
						if (Tel || mail) {
							TextView sep = (TextView) exhibitorInfoView.findViewById(R.id.sp2);
							TextView sep1 = (TextView) exhibitorInfoView.findViewById(R.id.spp2);
							sep.setVisibility(View.VISIBLE);
							sep1.setVisibility(View.VISIBLE);

						}
						RelativeLayout rel_web = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_web);
						rel_web.setVisibility(View.VISIBLE);
					
						TextView txt_weblink = (TextView) exhibitorInfoView.findViewById(R.id.txt_web);
						txt_weblink.setText(exhibitor_webside);
						web = true;

						image_Button_call.setClickable(true);
						image_Button_call.setEnabled(true);
						
					}
					// Gradient backgrounds: mail gets one whenever mail is present. The phone
					// button gets one when the phone is alone, with mail, or whenever web is
					// present. The web button gets one when web is alone, with mail, or whenever
					// the phone is present. For example, web alone gives gradients to both the web
					// and phone buttons while the phone row stays hidden.
					if ((Tel && mail == false) && web == false) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_tel.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					} else if ((Tel && mail) || web) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_tel.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					}
					if (mail && !Tel && !web) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_mail.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					} else if (mail && !Tel && web) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_mail.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					} else if (mail && Tel && !web) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_mail.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					} else if (mail && Tel && web) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_mail.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					}
					if (web && !mail && !Tel) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_call.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_call.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					} else if ((web && mail) || Tel) {
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							 image_Button_call.setBackground(thm.getGradientColorCallMailWeb());
				            } else {
				            	image_Button_call.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				            }
					}
					// The bottom bar appears when at least one of the three values exists.
					if (Tel || mail || web) {

						LinearLayout ll_bottom_button_layout = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_bottom_button_layout);
						ll_bottom_button_layout.setVisibility(View.VISIBLE);

					}
	        	// Sets the favourite icon from the database. Reaching this line also sets
	        	// appearance to true, so the deep-link check below keeps the fragment.
	        	checkAddToSchdule();
	        	appearance=true;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Stops the scan once the matching exhibitor has been drawn.
			break;
	        
	}
		  }
		  }
		catch(Exception e){e.printStackTrace();
			return;
			}
		try {
			// When the page came from a deep link and no entry matched, the fragment pops itself.
			// The early returns above skip this check.
			if (getArguments().containsKey("deepLinkingKey") && appearance==false) {
				mainFragmentActivity.popFragments();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Rebuilds the document request from the hidden views of the clicked row: path, name and
	 * external flag. The path is also stored on MainFragmentsContainerActivity.mActivity before
	 * NetworkCheck.displayDoc opens the file or link. Analytics follows, and its failures are only
	 * printed.
	 */
	private void onDcClicked(View v) throws IOException{

        TextView pathTextview = (TextView)v.findViewById(R.id.edo_path);
        TextView nameTextview = (TextView)v.findViewById(R.id.doc_name_textview);
        // Boolean.valueOf yields true only for the text "true", ignoring case; any other text,
        // including an empty one, yields false.
        Boolean externalLink = Boolean.valueOf(((TextView)v.findViewById(R.id.isExternal)).getText().toString());
        String doc_path = pathTextview.getText().toString();
        final File file = new File(Environment.getExternalStorageDirectory() + "/"+doc_path);
        MainFragmentsContainerActivity.mActivity.setDocumentpath(doc_path);
        networkCheck.displayDoc(getActivity(), file, pathTextview.getText().toString(), externalLink, v, mainFragmentActivity);
        try {
            countlyAnalytics.sendEventData(menuobject.getMenuName(MenuTypeName, "Exhibitors"), getResources().getString(R.string.action_doc_download), nameTextview.getText().toString(), exhibitorKey, null);
        } catch(Exception e7) { e7.printStackTrace(); }
    }
	
	/**
	 * Sets the favourite icon from whether Exbitors_Favorite has a row for this exhibitor and
	 * event; it reads no schedule data.
	 */
	private void checkAddToSchdule() {
		SQLiteDatabase mDatabase = null;
		mDatabase = DatabaseManager.getInstance().openDatabase();
		String[] columns = {"Exbitors_Key"};
		String  where = "Exbitors_Key = ? and Event_Key = ?";
		String[] selectionArgs = {exhibitorKey, ekey};
		Cursor mcursor = mDatabase.query("Exbitors_Favorite", columns, where, selectionArgs, null, null, null);
		ImageView add_to_schedule_Image = (ImageView) exhibitorInfoView.findViewById(R.id.addto_schedule_Image);
		if(mcursor.getCount()>0){
			add_to_schedule_Image.setImageResource(R.drawable.blue_favorited);
		}else{
			add_to_schedule_Image.setImageResource(R.drawable.grey_favorite);
		}
		mcursor.close();
        DatabaseManager.getInstance().closeDatabase(); 
		
	}
	/**
	 * Opens a two-item list dialog. Picking Call dials through getCalled, either directly or after
	 * the CALL_PHONE permission is granted (request code 1).
	 */
	public void telButtonEvent(final View v) {
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}catch(Exception e){
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.layout_call_item);

    	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    	
		ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);

		dialog.setCancelable(true);
		dialog.show();
		
		final ArrayList<String> categoryList = new ArrayList<String>();
		categoryList.add("Call");
		categoryList.add("Cancel");

		 // The list uses the local SpinnerAdapter, so rows reuse their ViewHolder.
		 SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(),
  				R.layout.att_sortby_catagory_items, categoryList);
		 
		 lvActionPopup.setAdapter(dataAdapter);
		 lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {

						sortByValue = categoryList.get(position).toString();

								if(sortByValue.equals("Cancel"))
							{
								dialog.dismiss();
							}
							else if(sortByValue.equals("Call"))
							{
								// Without the permission only the request is made here, and
								// getCalled is reached through onRequestPermissionsResult with
								// code 1. Otherwise getCalled dials at once.
								if (Build.VERSION.SDK_INT >= 23) {
									if (ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.CALL_PHONE)
											!= PackageManager.PERMISSION_GRANTED) {
										// ask for the call permission
										requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
												1);
									} else {
										getCalled();
									}
								} else {
									getCalled();
								}
							}
							

					} catch (Exception e) {

						e.printStackTrace();
					}

					
					// Reached after either item, so the dialog also closes after Call and after a
					// caught exception.
					dialog.dismiss();
					
				}

			});
	 
	}
	// Handles the call and storage permission results
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Code 1 comes from the call dialog and code 4 from a document row; other codes are
		// ignored.
		switch (requestCode) {
			case 1: {
				// An empty result array, as returned when the request is interrupted, does
				// nothing.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						getCalled();

					} else {
						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}

				break;
			}
			case 4:
				if (grantResults.length > 0) {
					// Both read and write storage must be granted, in the order they were
					// requested, before the saved docView is opened.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						try {
							onDcClicked(docView);
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						super.onRequestPermissionsResult(requestCode, permissions,
								grantResults);
					}
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Registers a PhoneCallListener before dialing, so the app is brought back to the front when
	 * the call ends. It then starts ACTION_CALL for the stored phone number.
	 */
	private void getCalled() {
		TelephonyManager mTM = null;
		PhoneCallListener mPhoneListener;
		mPhoneListener = new PhoneCallListener();
			mTM = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			// A listener left from an earlier call is removed first.
			if (callStateManager != null && callStateListener != null) {
				// Unregisters the listener from an earlier call, so only one listener is active at
				// a time.
				callStateManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
			mTM.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			callStateManager = mTM;
			callStateListener = mPhoneListener;
			
		 // An empty number shows a message instead of dialing, and a failure to start the call
		 // shows another message.
		 if(!exhibitor_tele.equals("") && !exhibitor_tele.equals(null)){
			try {
                Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + (exhibitor_tele)));
				startActivity(intent);
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		}else{
					showMessage("Check Phone Number.");
				}
	}
	
	 /**
	  * Brings the app back after a call. OFFHOOK marks a call in progress, and the next IDLE after
	  * it starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP and clears the mark. An IDLE
	  * without an earlier OFFHOOK does nothing.
	  */
	 private class PhoneCallListener extends PhoneStateListener 
	    {
		 private boolean isPhoneCalling = false;
		 
	        public void onCallStateChanged(int state, String incomingNumber)
	        { 
	            if (TelephonyManager.CALL_STATE_OFFHOOK == state ) {
	               
	                isPhoneCalling = true;

	            } 
	            if(state == TelephonyManager.CALL_STATE_IDLE){
	            	 if(isPhoneCalling){
	            		 Context contex = getActivity();
                         Intent intent = contex.getPackageManager()
                                 .getLaunchIntentForPackage(contex.getPackageName()); 
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
                         startActivity(intent);
                         
                         isPhoneCalling = false;
	            	 }
	            }
            }
	     }
	 /**
	  * Opens a chooser for a plain-text ACTION_SEND addressed to exhibitor_mail. If that fails to
	  * start, a message is shown instead.
	  */
	 public void mailButtonEvent(View v) {
		 try {
			 new Intent(android.content.Intent.ACTION_SEND);
		        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		        intent.setType("text/plain");
		        intent.putExtra(android.content.Intent.EXTRA_EMAIL,
		                new String[]{exhibitor_mail});
		        startActivity(Intent.createChooser(intent, ""));
		} catch (Exception e) {
			 showMessage("Error in sending mail.");
		}
	       
	    }
	 /**
	  * Decides where back navigation goes. With the type-list page disabled, the stack is cleared
	  * and phones get the menu pushed. Otherwise flag "2" with no favourites left gets special
	  * handling, and every other case simply pops this fragment.
	  */
	 public void backToBackScreen() {
			
		 

		 ArrayList<MenuTypes> typeList = new ArrayList<MenuTypes>();
		 ArrayList<MenuTypes> cateList = new ArrayList<MenuTypes>();
		 ArrayList<MenuTypes> indutryList = new ArrayList<MenuTypes>();
		 
		 // Clearing the singleton forces the type, category and industry lists to be recounted for
		 // this event and filter.
		 ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
		 ExhibitorTypeCategoryIndustrialParameterCount typeCategoryCount = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(getActivity(),ekey,MenuTypeName,DataFilterKey);
		 
		 
		 typeList = typeCategoryCount.getList("TYPE");
	     cateList = typeCategoryCount.getList("CATEGORY");
	     indutryList = typeCategoryCount.getList("INDUSTRIAL_PARAMETER_LEVEL");
	     
	     boolean hasTypeLists = true;
	     
	     // hasTypeLists is false only when all three lists are empty.
	     if(typeList.size() <= 0 && cateList.size() <= 0  && indutryList.size() <= 0  )
	     {
	    	 hasTypeLists = false;
	     }
	     
			if(!exb.getSettings().isDisplayTypeListPage())
	     {
	    	 mainFragmentActivity.mStacks.clear();
	    	 // On tablets the cleared stack receives no new fragment here.
	    	 if(!ApplicationClass.isTablet)
				{
	    		 ((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
	    		 BaseFragment fragment = mainFragmentActivity.isTile() ? new MenuTileFragment() : new MenuActivity();
	    		 mainFragmentActivity.pushFragments(fragment, true, true, false);
	    	 }
	     }else{
	    	 try{
	    			// getExhibitorFavoritekeyList returns null on a database error; size() then
	    			// throws into the catch below, and navigation is left unchanged.
	    			if((flag != null && (flag.equals("2")) && getExhibitorFavoritekeyList().size() == 0)){
			    	 if(hasTypeLists)
			    	 {
			    		 ((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
			    		 Fragment fragment = new ExhibitorsTypeActivity();
			    		
			    		// remove the previous type list screen before pushing a new one
			    		 mainFragmentActivity.mStacks.pop();
		    			// After the first pop, a stack of 2 or 3 entries loses one more. For
		    			// example, 4 entries become 3, then 2, and the push makes 3.
		    			if(mainFragmentActivity.mStacks.size() == 2 || mainFragmentActivity.mStacks.size() == 3) {
		    				mainFragmentActivity.mStacks.pop();
		    			}
			    		
			    		 Bundle extras=new Bundle();
			    		 extras.putString("SORT_BY", sortBy);
			    		 extras.putString("Name", ApplicationClass.getInstance().getMenuName());
                        try {
                            // DataFilterKey is passed on only when it is non-empty.
                            if(!TextUtils.isEmpty(DataFilterKey)) {
                                extras.putString("DataFilterKey", DataFilterKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

						fragment.setArguments(extras);
						
						
						// Pushed with different flags from the other pushes in this class.
						mainFragmentActivity.pushFragments(fragment, true, false, false);
					}else if(!ApplicationClass.isTablet)
					 {
						((ApplicationClass)getActivity().getApplication()).setBackPressed(false);
						BaseFragment fragment = mainFragmentActivity.isTile() ? new MenuTileFragment() : new MenuActivity();
						mainFragmentActivity.mStacks.pop();
			    		mainFragmentActivity.pushFragments(fragment, true, true, false);
					}else{
						((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
						// On tablets, the current menu selection is run again from the menu type
						// and position stored in the application.
						MenuClickListener menuClick = new MenuClickListener(getActivity(),mainFragmentActivity.getMenuList(), ekey);
								menuClick.handleMenuClicked(((ApplicationClass)getActivity().getApplication()).getMenuType(), ((ApplicationClass)getActivity().getApplication()).getMenuposition(), null);
				    	    }
	    			}
	    			else
	    			{
	    				((ApplicationClass)getActivity().getApplication()).setBackPressed(true);
	    				// Every case other than flag "2" with no favourites left simply pops this
	    				// fragment.
	    				mainFragmentActivity.popFragments();
	    			}
	     }catch(Exception e)
	     {
	    	 e.printStackTrace();
	     }
	}
	}
	/* Get favorite exhibitor keys of the event, filtered by DataFilterKey when one is set. */
	private ArrayList<String> getExhibitorFavoritekeyList() {

		 // With a DataFilterKey, a favourite key is kept only if an exhibitor entry with that key,
		 // compared without case, has the same filter key. Without a filter, every favourite key
		 // of the event is returned. The only caller checks emptiness alone, errors return null,
		 // and the database is closed in finally.
		 SQLiteDatabase mDatabase = null;
		 ArrayList<String> filtereExhibitorsArrayList = new ArrayList<String>();
		 
		try
		{
			mDatabase = DatabaseManager.getInstance().openDatabase();
			String[] columns = {"Exbitors_Key"};
			String  where = "Event_Key = ?";
			String[] selectionArgs = { ekey };
			Cursor mcursor = mDatabase.query("Exbitors_Favorite", columns, where, selectionArgs, null, null, null);
			String key = null;

            if(NetworkCheck.nullCheck(DataFilterKey)) {
                while (mcursor.moveToNext()) {
                    // With exb null, the filtered path adds nothing and returns an empty list.
                    if (exb != null) {
                        for (int j = 0; j < mcursor.getCount(); j++) {
                            key = mcursor.getString(0);
                            for (ExhibitorsModel.ExhibitorsList list : exb.getExbList()) {

                                if (list.getEEX_EventExhibitorKEY().equalsIgnoreCase(key)) {
                                    if (list.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                        filtereExhibitorsArrayList.add(mcursor.getString(0).toString());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                while (mcursor.moveToNext()) {
                    filtereExhibitorsArrayList.add(mcursor.getString(0).toString());
                }
            }

            mcursor.close();
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
            DatabaseManager.getInstance().closeDatabase();
		}
		return filtereExhibitorsArrayList;
	}



	/**
	 * Adapter for the call dialog rows. getView also sets a fixed text colour, while
	 * getDropDownView returns the plain row.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> 
	{
		 
		/**
		 * Kept so getCustomView can index the items by position.
		 */
		List<String> objects = null;
		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) 
		{
			super(context, textViewResourceId, objects);
			this.objects = objects;
		}
		
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) 
		{
			
			return getCustomView(position, cnvtView, prnt);
		
		}

		// It gets a View that displays the data at the specified position 
		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) 
		{
			View v =  getCustomView(pos, cnvtView, prnt);
			
			TextView txtCategory =(TextView) v.findViewById(R.id.txt_category);
			txtCategory.setTextColor(Color.parseColor("#999999"));
			
			return v;
		}
		
		/**
		 * Holds child views for one row.
		 */
		class ViewHolder {
			
			TextView txt_category;
			
		}
		// It gets a View that displays the data at the specified position 
		public View getCustomView(int position, View cnvtView, ViewGroup prnt) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View mySpinner = cnvtView;
			final ViewHolder holder;
			// A recycled row already carries its holder as its tag, so only new rows are inflated
			// and have their text view looked up.
			if (mySpinner == null) {
				mySpinner = inflater.inflate(R.layout.att_sortby_catagory_items, prnt, false);
				holder = new ViewHolder();
				holder.txt_category = (TextView) mySpinner.findViewById(R.id.txt_category);
				mySpinner.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) mySpinner.getTag();
			}
		
			holder.txt_category.setText(objects.get(position));
			
			return mySpinner;
		}
	}
		//For Clicking the boothNumberview
		OnClickListener OnBoothClicked=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Copies the map and coordinate keys from the clicked booth row's hidden views into
			// the fields. The map fragment opens only when a map key exists and booth clicks are
			// enabled, and the application's flagUserComeFrom and image id are set before the
			// push.
			try
			{
				
				TextView mapKeyTv = (TextView) v.findViewById(R.id.mapkey);
				mapKey=mapKeyTv.getText().toString();
				
				TextView coordsKeyTv = (TextView) v.findViewById(R.id.cordkey);
				coordsKey=coordsKeyTv.getText().toString();
				
				if(NetworkCheck.nullCheck(mapKey) && boothClickFlag){
				Intent intent = new Intent(getActivity(),TouchImageViewActivity.class);
				((ApplicationClass)getActivity().getApplication()).flagUserComeFrom = "EXHIBITOR_INFO";
				((ApplicationClass)getActivity().getApplication()).setImgId(-1);
				final Bundle extras = new Bundle();
				extras.putString("MapKey", mapKey);
				extras.putString("ExhibitorKey", exhibitorKey);
				extras.putString("CoordKey", coordsKey );
				extras.putString("displayName", SubjectName);
				extras.putBoolean("FromList", false);
				Fragment fragment = new TouchImageViewActivity();
				fragment.setArguments(extras);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
				
				}
			}
			catch(Exception e){e.printStackTrace();}
			}
		};
		
		

        //Cancel a running document task
        @Override
        public void onDetach()
        {
            // Unregisters the call-state listener and cancels any running document task held in
            // ApplicationSettingClass.doctask, then clears both references.
            super.onDetach();

            // The call-state listener is released once this fragment detaches.
            if(callStateManager != null && callStateListener != null)
            {
                callStateManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                callStateListener = null;
            }

            if(ApplicationSettingClass.doctask != null)
            {
                ApplicationSettingClass.doctask.cancel(true);
                ApplicationSettingClass.doctask = null;
            }
        }

    /**
     * Opens ActivityInfo for the clicked session row, reading its key from the hidden view filled
     * when the row was built.
     */
    View.OnClickListener ExibitorActivityListClickListener=new OnClickListener() {

        @Override
        public void onClick(View v) {
             TextView activity_key = (TextView)v.findViewById(R.id.presenter_activity_list_activity_key);
             String act_key = activity_key.getText().toString();
            Fragment fragment = new ActivityInfo();
            Bundle bundle = new Bundle();
            bundle.putString("ActivityKey", act_key);
            bundle.putBoolean("ComeFromMap", false);
            bundle.putBoolean("isActivtyList", false);
            bundle.putString("flag","");
            fragment.setArguments(bundle);
            mainFragmentActivity.pushFragments(fragment, true, true, false);

        }
    };
	/**
	 * Opens the stored Twitter URL in WebViewActivity when checkNetworkConnection reports a
	 * connection. Otherwise it shows the no-network title and message from AppResource, with fixed
	 * fallbacks; the handlers below follow the same pattern.
	 */
	public void twitterButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",(exhibitor_twiter_Url));
	        bundle.putString("EventWeb", "presenInfo");
	        bundle.putString("Name","Twitter");
	        fragment.setArguments(bundle);
	        mainFragmentActivity.pushFragments(fragment, true, true, false);
		} else {
			String Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String networkMessage = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Title+"\n"+networkMessage);//showing network message..
       	}
	} 
	
	/**
	 * Same flow for the website field. The URL is passed as stored, null included.
	 */
	public void webButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",(exhibitor_webside));
	        bundle.putString("EventWeb", "presenInfo");
	        bundle.putString("Name","Website");
	        fragment.setArguments(bundle);
	        mainFragmentActivity.pushFragments(fragment, true, true, false);
		} else {
			String Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String networkMessage = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Title+"\n"+networkMessage);//showing network message..
       	}
	} 
	
	/**
	 * Same flow for the LinkedIn URL.
	 */
	public void linkedInButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",(exhibitor_Linkedin_Url));
	        bundle.putString("EventWeb", "presenInfo");
	        bundle.putString("Name","LinkedIn");
	        fragment.setArguments(bundle);
	        mainFragmentActivity.pushFragments(fragment, true, true, false);
		} else {
			String Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String networkMessage = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Title+"\n"+networkMessage);//showing network message..
       	}
	} 
	/**
	 * Same flow for the Google Plus URL, whose button stays hidden in this layout.
	 */
	public void googleplusButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",(exhibitor_Googleplus_Url));
	        bundle.putString("EventWeb", "presenInfo");
	        bundle.putString("Name","GooglePlus");
	        fragment.setArguments(bundle);
	        mainFragmentActivity.pushFragments(fragment, true, true, false);
		} else {
			String Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String networkMessage = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Title+"\n"+networkMessage);//showing network message..
       	}
	}
	/**
	 * Same flow for the Facebook URL.
	 */
	public void facebookButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",(exhibitor_facebook_Url));
	        bundle.putString("EventWeb", "presenInfo");
	        bundle.putString("Name","Facebook");
	        fragment.setArguments(bundle);
	        mainFragmentActivity.pushFragments(fragment, true, true, false);
		} else {
			String Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String networkMessage = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Title+"\n"+networkMessage);//showing network message..
       	}
	}
}
