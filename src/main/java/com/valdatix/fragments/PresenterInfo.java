/*
 * Shows one presenter's profile page for the current event. The page is built from the event's
 * Presenters.json in internal storage and the presenter key passed in the fragment arguments.
 * onCreateView reads the arguments and calls loadUiWithData, which finds the matching presenter
 * and fills the name, image, rating, HTML sections, social and contact buttons, presentations,
 * activities, documents and additional info, then syncs the favorite icon with the
 * Presenter_Favorite table. The click handlers attached afterwards read fields that loadUiWithData
 * sets, such as URLs, email, phone, SubjectName and the image path. Permission results come back
 * through onRequestPermissionsResult, which either dials (code 1) or opens a document (code 4),
 * and backToBackScreen decides where back navigation lands.
 */
package com.valdatix.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.NotesModel;
import com.valdatix.models.PresenterActivitiesModel;
import com.valdatix.models.PresenterPresentationsModel;
import com.valdatix.models.PresentersListModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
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
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * One fragment instance serves one presenter. Most of its fields are filled once by loadUiWithData
 * during onCreateView and are then read by the click listeners and by addToFavrite, so those
 * handlers see whatever the last successful load left behind.
 */
public class PresenterInfo extends BaseFragment {

	/**
	 * Key of the current event, read from ApplicationClass in onCreateView. It names the per-event
	 * folder under getFilesDir where the JSON files live, and it is part of every
	 * Presenter_Favorite query and insert.
	 */
	private String Eventkey = null;
	/**
	 * The four social URLs are assigned only inside the social-info block of loadUiWithData. When
	 * that block does not run they stay null, and the button handlers pass them to WebViewActivity
	 * exactly as they are.
	 */
	private String GooglePlusUrl = null;
	private String LinkedInUrl = null;
	private String TwitterUrl = null;
	private String facebookUrl = null;
	/**
	 * Presenter website, taken from EPR_WebSite. The web button opens it, and the notes screen
	 * receives it under the ACTIVITY_START_TIME_END_TIME key.
	 */
	private String Epr_web = null;
	/**
	 * Trimmed display name built in loadUiWithData. It is used as the analytics label and as the
	 * notes subject, and it stays null when the assembled name is empty.
	 */
	private String SubjectName = null;
	private String PresenterPhoneNumber = null;
	private String PresenterEmail = null;
	private String PresenterKey = null;
	/**
	 * Relative image path taken from EPR_Image, kept only when it is non-empty and not the text
	 * "null". It is written into the favorite row and sent with activity feed entries, and it
	 * stays null when the presenter has no image.
	 */
	private String ImagePathOfPresenterForAddToSchdule = null;
	/**
	 * Holds the text "true" or "false" copied from the profile-image setting; PDefaultImageFlag
	 * does the same for the default-image setting. addToFavrite writes both into the ImageFlag and
	 * Default_ImageFlag columns, and both keep "false" when the settings block is missing.
	 */
	private String PImageFlag = "false";
	private String PDefaultImageFlag = "false";
	/**
	 * The three WebViews are kept as fields so that onResume and onPause can forward the lifecycle
	 * to them. Each stays null until loadUiWithData assigns it, which is why those methods check
	 * for null first.
	 */
	WebView EPR_Credential_and_EPR_SummaryWebView;
	WebView EPR_DetailInfo_WebView;
	WebView presenter_notes_data_textview;

	/**
	 * Starts as "Presenter Info" and is replaced with the trimmed presenter name once a non-empty
	 * name has been assembled.
	 */
	String Name_for_google_analytics = "Presenter Info";
	ApplicationResource AppResource = null;

	/**
	 * Both values come from the launch arguments. When flag equals "2", backToBackScreen consults
	 * the favorite list before it decides how to go back.
	 */
	boolean isPresenter = false;
	String flag = null;
	Theme thm = null;
	GsonBuilder builder = null;
	Gson g = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Menu type key passed to ListCountSingleton in backToBackScreen to count how many presenter
	 * types exist.
	 */
	String MenuTypeName = "PresenterTypeList";
	NetworkCheck networkCheck = new NetworkCheck();
	String headerLabel;
	/**
	 * Filter value from the arguments. When it passes NetworkCheck.nullCheck,
	 * getPresenterFavoritekeyList keeps only favorites whose presenter has the same DataFilterKey,
	 * compared case-insensitively.
	 */
	String DataFilterKey = null;
	/**
	 * Parsed Presenters.json for the event. It stays null when the file is missing or cannot be
	 * parsed, and later code that dereferences it then throws into a surrounding catch.
	 */
	PresentersModel PreModel = null;
	/**
	 * The document row the user last tapped. It is kept so that the storage-permission result
	 * (request code 4) can reopen the same document through onDocClcked.
	 */
	View docView = null;
	String sortByValue = "Call";

	/**
	 * Rating state shared by the two RatingBar listeners. PreviousRating is the last loaded or
	 * posted value, and isChanged marks that a non-zero saved rating is showing, so the first
	 * touch on it can clear the bar.
	 */
	float PreviousRating = 0.0f;
	boolean isChanged = false;
	/**
	 * Root view inflated in onCreateView. Every view lookup in this class, including those made
	 * later by click handlers and addToFavrite, goes through it.
	 */
	View presenterInfoView;
	/**
	 * Created and registered the first time getCalled runs, then unregistered and cleared in
	 * onDestroy, so at most one listener is registered per fragment.
	 */
	private PhoneCallListener phoneCallListener = null;

	/**
	 * Keeps the soft keyboard hidden whenever the page comes back to the foreground, then resumes
	 * whichever WebViews loadUiWithData created.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Any failure while reaching the activity window is only printed, so the WebViews below
		// are still resumed.
		try {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each WebView is resumed only when loadUiWithData assigned it; sections that never
		// loaded, or a presenter that was not found, leave these fields null.
		if (EPR_Credential_and_EPR_SummaryWebView != null)
			EPR_Credential_and_EPR_SummaryWebView.onResume();
		if (EPR_DetailInfo_WebView != null)
			EPR_DetailInfo_WebView.onResume();
		if (presenter_notes_data_textview != null)
			presenter_notes_data_textview.onResume();
	}

	/**
	 * Mirrors onResume: it pauses the same WebViews under the same null checks.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (EPR_Credential_and_EPR_SummaryWebView != null)
			EPR_Credential_and_EPR_SummaryWebView.onPause();
		if (EPR_DetailInfo_WebView != null)
			EPR_DetailInfo_WebView.onPause();
		if (presenter_notes_data_textview != null)
			presenter_notes_data_textview.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent. The returned view is kept in presenterInfoView and is also
		// the value onCreateView returns.
		presenterInfoView = inflator.inflate(R.layout.presenter_info, null);
		AppResource = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());
		// Eventkey must be set before the Theme and menu singletons and loadUiWithData run,
		// because all of them are keyed by it.
		Eventkey = ((ApplicationClass) (getActivity().getApplication()))
				.getCurrentEventKey();
		// The fragment is expected to be created with an arguments Bundle, since getArguments() is
		// dereferenced here directly. A string key that is missing simply yields null.
		DataFilterKey = getArguments().getString("DataFilterKey");
		isPresenter = getArguments().getBoolean("isPresenter");
		PresenterKey = getArguments().getString("PresenterKey");
		flag = getArguments().getString("flag");
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		// Default header text. loadUiWithData replaces it with SPR_ProfilePageHeading when the
		// settings provide one.
		headerLabel = getResources().getString(R.string.Presenterinfo_title);

		mainFragmentActivity.setHeaderLabel(headerLabel);

		thm = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				Eventkey);

		((LinearLayout) presenterInfoView.findViewById(R.id.inner_content))
				.setBackgroundColor(thm.getPageBackColor());
		TextView presenter_name_rtv = (TextView) presenterInfoView
				.findViewById(R.id.presenter_name);
		presenter_name_rtv.setTextColor(thm.getItemHeaderForeColor());
		LinearLayout ll_fav = (LinearLayout) presenterInfoView
				.findViewById(R.id.ll_fav_note);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// The Gson instance must exist before loadUiWithData, which passes g to
		// FileUtils.readJsonFile to parse Presenters.json.
		builder = new GsonBuilder();
		g = builder.create();

		// Fills the page and the fields that the listeners below rely on, such as phone, email,
		// website, social URLs, SubjectName and the image path.
		loadUiWithData();

		// The notes icon starts grey and turns blue only when a stored note for this presenter and
		// event contains non-blank text.
		ImageView noteTrack = (ImageView) presenterInfoView
				.findViewById(R.id.noteTrack);
		noteTrack.setImageResource(R.drawable.grey_notes);
		String dirNotes = getActivity().getFilesDir().toString() + "/"
				+ Eventkey;
		// Notes are stored per event at <filesDir>/<Eventkey>/PresentersNotes.json. The same file
		// name is handed to NoteAddEditFragment below, so saved edits show on the next visit.
		File fileNotes = new File(dirNotes, "PresentersNotes.json");
		NotesModel notesModel = null;
		if (fileNotes.exists()) {
			// Parse failures are only printed, so notesModel stays null and the icon falls back to
			// grey.
			try {
				notesModel = FileUtils.readJsonFile(g, fileNotes,
						NotesModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				if (notesModel != null) {
					// The first note whose profile key and event key both match decides the icon,
					// and the loop stops there. For example, a matching note with the text "  "
					// trims to length 0 and keeps the icon grey.
					for (NotesModel.Notes notes : notesModel.notes) {
						if (notes.getProfileKey().equals(PresenterKey)
								&& notes.getEventKey().equals(Eventkey)) {
							if (notes.getNote().trim().length() > 0) {
								noteTrack
										.setImageResource(R.drawable.blue_notes_added);
							} else {
								noteTrack
										.setImageResource(R.drawable.grey_notes);
							}
							break;
						}
					}
				} else {
					noteTrack.setImageResource(R.drawable.grey_notes);
				}

			} catch (Exception e) {
				Log.i("", e.getMessage());
			}
		} else {
			noteTrack.setImageResource(R.drawable.grey_notes);
		}
		((LinearLayout) presenterInfoView.findViewById(R.id.layout_notes))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the notes editor for this presenter. The arguments carry the
						// profile and event keys, the header label as the profile type, INDICATOR
						// "P", an empty formatted date, and the website in the time slot key.
						Bundle bdl = new Bundle();
						bdl.putString("PROFILE_KEY", PresenterKey);
						bdl.putString("EVENT_KEY", Eventkey);
						bdl.putString("PROFILE_TYPE", headerLabel);
						bdl.putString("FILE_NAME", "PresentersNotes");
						bdl.putString("SUBJECT_NAME", SubjectName);
						bdl.putString("ACTIVITY_FORMATED_DATE", "");
						bdl.putString("ACTIVITY_START_TIME_END_TIME",
								Epr_web);
						bdl.putString("EMAIL", PresenterEmail);
						bdl.putString("PHONE", PresenterPhoneNumber);
						bdl.putString("INDICATOR", "P");
						Fragment notesFragment = new NoteAddEditFragment();
						notesFragment.setArguments(bdl);
						mainFragmentActivity.pushFragments(notesFragment, true,
								true, false);
					}
				});
		TextView txt_fav = (TextView) presenterInfoView
				.findViewById(R.id.txt_fav);
		LinearLayout ll_layout_fav = (LinearLayout) presenterInfoView
				.findViewById(R.id.layout_fav);
		// Toggles the favorite. A row matching this presenter and event means the tap removes it
		// (isRemove true); no row means the tap adds it.
		ll_layout_fav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every openDatabase call in this class is paired with
				// DatabaseManager.closeDatabase once the cursor or statement is done.
				SQLiteDatabase db = DatabaseManager.getInstance()
						.openDatabase();
				Cursor mCursor = db.query("Presenter_Favorite",
						new String[] { "Presenter_Key" },
						"Presenter_Key = ? and Event_Key = ?", new String[] {
								PresenterKey, Eventkey }, null, null, null);
				if (mCursor.getCount() > 0) {
					addToFavrite(v, true);
				} else {
					addToFavrite(v, false);
				}
				mCursor.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		});
		// The check-in icon is shown only when the activity-feeds preference is on. The listener
		// is attached either way.
		final ImageView addto_checkin_Image = (ImageView) presenterInfoView
				.findViewById(R.id.addto_checkin_Image);
		
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}
		
		// Check-in requires a signed-in Parse user. When online, both network branches make the
		// same checkInStatus call; with no connection nothing happens. Any exception is swallowed.
		addto_checkin_Image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (ParseUser.getCurrentUser() != null) {
						if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
							final TextView presenter_name_rtv = (TextView) presenterInfoView
									.findViewById(R.id.presenter_name);
							ActivityFeeds ac = new ActivityFeeds();
							ac.checkInStatus(addto_checkin_Image,
									PresenterKey,
									Constants.TYPE_PARSE_CHECKIN_PRESENTER,
									presenter_name_rtv.getText().toString(),
									Eventkey, false, ImagePathOfPresenterForAddToSchdule);
						}else if (NetworkCheck.checkNetworkConnection(
								getActivity())) {
							final TextView presenter_name_rtv = (TextView) presenterInfoView
									.findViewById(R.id.presenter_name);
							ActivityFeeds ac = new ActivityFeeds();
							ac.checkInStatus(addto_checkin_Image,
									PresenterKey,
									Constants.TYPE_PARSE_CHECKIN_PRESENTER,
									presenter_name_rtv.getText().toString(),
									Eventkey, false, ImagePathOfPresenterForAddToSchdule);
						}
						
					} else {
						// Without a Parse user, the sign-in screen opens in Signin mode with
						// request code 42, and the same code is also passed as the reqestCode
						// extra.
						Intent intentSignin = new Intent(getActivity(),
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						intentSignin.putExtra("dialogtype", "Signin");
						intentSignin.putExtra("from", "checkin");
						intentSignin.putExtra("reqestCode", 42);

						startActivityForResult(intentSignin,
								42);
					}
				} catch (Exception e) {
				}

			}
		});
		// When feeds are on, a visit entry is posted as soon as the page is built. It uses the
		// name loadUiWithData already wrote into presenter_name, and any failure is ignored.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
			try{
			ActivityFeeds ac = new ActivityFeeds();
			ac.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_PRESENTER,
					presenter_name_rtv.getText().toString(),
					ApplicationClass.ClientKey, Eventkey, PresenterKey,
					false,ImagePathOfPresenterForAddToSchdule);
			}catch(Exception e){
				
			}
		}
	
		// These buttons get their listeners here. loadUiWithData has already enabled or disabled
		// the social buttons and made the contact rows visible according to the data.
		ImageButton facebook_btn_rtv = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_facebook);
		ImageButton twitter_btn_rtv = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_twitter);
		ImageButton googleplus_btn_rtv = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_googleplus);
		ImageButton LinkedIn_btn_rtv = (ImageButton) presenterInfoView
				.findViewById(R.id.presenter_linkedin);
		ImageButton tel = (ImageButton) presenterInfoView
				.findViewById(R.id.tel);
		ImageButton mail = (ImageButton) presenterInfoView
				.findViewById(R.id.mail);
		ImageButton web = (ImageButton) presenterInfoView
				.findViewById(R.id.Web);
		// When online, opens the Facebook URL in an in-app WebViewActivity labelled "Facebook".
		// When offline, shows the AppResource no-network title and message joined by a newline,
		// falling back to the defaults given.
		facebook_btn_rtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment complexFragment = new WebViewActivity();
					Bundle bdl = new Bundle();
					bdl.putString("url", facebookUrl);
					bdl.putString("EventWeb", "presenInfo");
					bdl.putString("Name", "Facebook");
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
			}
		});

		// Same flow as Facebook, using TwitterUrl and the label "Twitter".
		twitter_btn_rtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment complexFragment = new WebViewActivity();
					Bundle bdl = new Bundle();
					bdl.putString("url", TwitterUrl);
					bdl.putString("EventWeb", "presenInfo");
					bdl.putString("Name", "Twitter");
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
			}
		});

		// Same flow, using GooglePlusUrl. loadUiWithData hides this button, so the listener is
		// reachable only if that visibility changes.
		googleplus_btn_rtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment complexFragment = new WebViewActivity();
					Bundle bdl = new Bundle();
					bdl.putString("url", GooglePlusUrl);
					bdl.putString("EventWeb", "presenInfo");
					bdl.putString("Name", "GooglePlus");
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
			}
		});

		// Same flow, using LinkedInUrl and the label "LinkedIn".
		LinkedIn_btn_rtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment complexFragment = new WebViewActivity();
					Bundle bdl = new Bundle();
					bdl.putString("url", LinkedInUrl);
					bdl.putString("EventWeb", "presenInfo");
					bdl.putString("Name", "LinkedIn");
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
			}
		});

		// the call goes through the CALL_PHONE request; its result (code 1) dials in getCalled
		tel.setOnClickListener(new View.OnClickListener() {
			// The request goes out on every tap. When CALL_PHONE is already granted, the system
			// reports the grant straight back through onRequestPermissionsResult without showing a
			// dialog.
			public void onClick(View v) {
				requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
			}
		});

		// Opens a share chooser with a text/plain ACTION_SEND intent. The presenter email is given
		// as a one-element EXTRA_EMAIL array and the chooser title is empty. Failures, such as no
		// matching app, are swallowed.
		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);

					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { PresenterEmail });

					getActivity().startActivity(
							Intent.createChooser(intent, ""));
				} catch (Exception e) {
				}
			}
		});

		// Same WebViewActivity flow as the social buttons, using Epr_web and the label "Website".
		web.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					Fragment complexFragment = new WebViewActivity();
					Bundle bdl = new Bundle();
					bdl.putString("url", Epr_web);
					bdl.putString("EventWeb", "presenInfo");
					bdl.putString("Name", "Website");
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
				}
			}
		});

		return presenterInfoView;
	}

	/**
	 * Routes permission results by request code. Code 1 comes from the call button and code 4 from
	 * a document row. Any other code is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// result received for CALL_PHONE
		case 1: {
			// An empty grantResults array means the request was interrupted. In that case nothing
			// happens and the user has to tap again.
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getCalled();
				} else
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
			}
			break;
		}

		// result received for the storage permissions
		case 4: {

			if (grantResults.length > 0) {
				// Both storage permissions must be granted. They were requested in the order READ
				// then WRITE, so indexes 0 and 1 correspond to them.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					try {
						// Reopens the row saved in docView at tap time, so the document the user
						// chose opens once access is granted.
						onDocClcked(docView);
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
			}
			break;
		}

		}
	}

	/**
	 * function to start call from the app if permission is granted
	 */
	private void getCalled() {
		// One call-state listener is registered on the first call attempt and released in
		// onDestroy. An empty or null number only shows a message.
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Registering only when the field is null keeps repeated calls from adding more listeners;
		// onDestroy unregisters the single one.
		if (phoneCallListener == null) {
			phoneCallListener = new PhoneCallListener();
			telephonyManager
					.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		if (PresenterPhoneNumber != null && !PresenterPhoneNumber.equals("")) {
			try {
				// ACTION_CALL dials immediately rather than opening the dialer, which is why this
				// path runs only after CALL_PHONE was granted. Any failure to start the call shows
				// "Unable to call."
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + PresenterPhoneNumber));
				startActivity(callIntent);

			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}

	/**
	 * Adds the presenter to My Favorites or removes it from there
	 * 
	 * @param v
	 * @param isRemove
	 */

	private void addToFavrite(View v, Boolean isRemove) {
		// Only adding a favorite posts a feed entry, and only when feeds are on and either network
		// check passes. Feed errors are ignored and never block the database write below.
		if(!isRemove) {
			if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
				if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())
						|| NetworkCheck.checkNetworkConnection(getActivity())) {
					final TextView presenter_name_rtv = (TextView) presenterInfoView
							.findViewById(R.id.presenter_name);
					try{
					ActivityFeeds ac = new ActivityFeeds();
					ac.addActivityFeedsImplicitly(
							Constants.TYPE_PARSE_FAV_PRESENTER,
							presenter_name_rtv.getText().toString(),
							ApplicationClass.ClientKey, Eventkey, PresenterKey,
							false,ImagePathOfPresenterForAddToSchdule);
					}catch(Exception e){
						
					}
				}
			}
		}
		
		// One database handle serves either the delete or the insert branch and is closed at the
		// end of the method.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		if (isRemove) {
			// Deletes by presenter key and event key. The message and the grey icon appear only
			// when at least one row was deleted; zero rows gives no feedback.
			int delete = db.delete("Presenter_Favorite",
					"Presenter_Key = ? and Event_Key = ?", new String[] {
							PresenterKey, Eventkey });
			if (delete > 0) {
				
				// The text comes from the AppResource key, with the removedfavorite string plus
				// the menu name as the fallback. Any {MENU_NAME} placeholder is then replaced. For
				// example, "Removed from {MENU_NAME}" with menu name "My Favorites" becomes
				// "Removed from My Favorites".
				String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" ".concat(menuobject.getMenuName("MyBriefcase", "My Favorites")));
				showMessage(getActivity(), msg.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));

				ImageView mImageView = (ImageView) presenterInfoView
						.findViewById(R.id.addto_schedule_Image);

				mImageView.setImageResource(R.drawable.grey_favorite);
			}
		} else {

			try {
				// The analytics event for marking a favorite is sent before the insert and is not
				// retracted if the insert fails. Errors are ignored.
				countlyAnalytics.sendEventData(menuobject.getMenuName(
						"PresenterTypeList", "Speakers"), getResources()
						.getString(R.string.action_mark_fav), SubjectName,
						PresenterKey, null);
			} catch (Exception e) {
			}

			TextView presenter_name_rtv = (TextView) presenterInfoView
					.findViewById(R.id.presenter_name);
			TextView employer_rtv = (TextView) presenterInfoView
					.findViewById(R.id.presenter_employer);
			TextView presenter_title_rtv = (TextView) presenterInfoView
					.findViewById(R.id.presenter_title);
			// The row is built from the text currently on screen, so it relies on loadUiWithData
			// having filled the name, employer and title views.
			ContentValues cv = new ContentValues();
			cv.put("Presenter_Key", PresenterKey);
			cv.put("Presenter_Name", presenter_name_rtv.getText().toString());
			cv.put("Presenter_Employer", employer_rtv.getText().toString());
			cv.put("Presenter_Title", presenter_title_rtv.getText().toString());
			cv.put("Presenter_Title", presenter_title_rtv.getText().toString());
			cv.put("ImageFlag", PImageFlag);
			cv.put("Default_ImageFlag", PDefaultImageFlag);
			// The image path column is left out of the row when the presenter has no usable image
			// path.
			if (ImagePathOfPresenterForAddToSchdule != null) {
				cv.put("Presenter_ImagePath", ImagePathOfPresenterForAddToSchdule);
			}
			cv.put("Event_Key", Eventkey);
			cv.put("Presenter_Email",PresenterEmail);
			cv.put("Presenter_Phone",PresenterPhoneNumber);
			cv.put("ContactId",0);

			// SQLiteDatabase.insert returns the new row id, or -1 on failure. Only a positive id
			// shows the success message and switches the icon to blue.
			long insert = db.insert("Presenter_Favorite", null, cv);
			if (insert > 0) {
				
				String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" ".concat(menuobject.getMenuName("MyBriefcase", "My Favorites")));
				showMessage(getActivity(), msg.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));

				ImageView mImageView = (ImageView) presenterInfoView
						.findViewById(R.id.addto_schedule_Image);
				mImageView.setImageResource(R.drawable.blue_favorited);
			}
		}
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * 
	 * @return keys of the presenters added to My Favorites, or null on error
	 * 
	 */
	private ArrayList<String> getPresenterFavoritekeyList() {
		// With a usable DataFilterKey, a stored key is kept only when PreModel holds a presenter
		// with that key (case-insensitive) and the same DataFilterKey; otherwise every key stored
		// for the event is returned.
		ArrayList<String> sessionkeylist = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		try{
		db = DatabaseManager.getInstance().openDatabase();
		mCursor = db.query("Presenter_Favorite",
				new String[] { "Presenter_Key" }, "Event_Key = ?",
				new String[] { Eventkey }, null, null, null);
		// This branch reads PreModel.getAP(). If PreModel is null, the resulting exception is
		// caught below and the method returns null.
		if (NetworkCheck.nullCheck(DataFilterKey)) {
			while (mCursor.moveToNext()) {
				for (int i = 0; i < mCursor.getCount(); i++) {
					String current_PresetnerKEY = mCursor.getString(0);
					for (PresentersListModel list_item : PreModel.getAP()) {
						if (list_item.getEPR_PresenterKEY().equalsIgnoreCase(
								current_PresetnerKEY)) {
							if (DataFilterKey.equalsIgnoreCase(
									list_item.getDataFilterKey())) {
								sessionkeylist.add(mCursor.getString(0)
										.toString());
								break;
							}
						}
					}

				}

			}
		} else {
			while (mCursor.moveToNext()) {
				sessionkeylist.add(mCursor.getString(0).toString());
			}
		}
		}
		catch(Exception e){
			// On any failure the caller gets null rather than a partial list; backToBackScreen
			// treats null like a non-empty list and simply pops.
			sessionkeylist=null;
		}
		finally{
			// The finally block releases the cursor and the database handle on both the success
			// and the failure path.
			if (mCursor != null) mCursor.close();
			if (db != null) DatabaseManager.getInstance().closeDatabase();
		}
		return sessionkeylist;

	}

	// Shows a popup when there is no internet connection

	void showAlert() {
		// A single-button no-network dialog used by the rating listener. It has a transparent
		// window background, a hidden cancel button, and theme-coloured buttons, and it can be
		// cancelled with back.
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok);
		okBtn.setText("Ok");
		okBtn.requestFocus();
		Button noBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
		okBtn.setTextColor(thm.getHeaderBackColor());

		noBtn.setVisibility(View.GONE);
		noBtn.setText("No");
		noBtn.setTextColor(thm.getHeaderBackColor());

		// The title view is looked up with the support library's R.id.title, not an id from this
		// app's R class.
		TextView titleTV = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		TextView messageTV = (TextView) dialog.findViewById(R.id.message);

		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
		messageTV.setText(AppResource.getValue("APP.NoNetworkMessage",
				"No network avalible"));
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Loads the presenter from the event's Presenters.json and fills the UI
	 */
	private void loadUiWithData() {
		// The folder path ends with a slash; Presenters.json is looked up inside
		// <filesDir>/<Eventkey>/.
		final String dir = getActivity().getApplicationContext().getFilesDir()
				.toString() + "/" + Eventkey + "/";
		File file_presenter = new File(dir, "Presenters.json");
		try {
			// When the file is missing, PreModel stays null and a deep-link launch is popped at
			// once. The first PreModel dereference below then throws into the outermost catch,
			// leaving the layout unfilled.
			if (file_presenter.exists()) {
				PreModel = FileUtils.readJsonFile(g, file_presenter,
						PresentersModel.class);
			}else{
				if (getArguments().containsKey("deepLinkingKey")) {
					mainFragmentActivity.popFragments();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Records whether the presenter key was found. The check at the end uses it to pop a
		// deep-linked page whose presenter does not exist.
		boolean isDeepLingResult = false;
		try {

			// The page header comes from the settings heading when it passes nullCheck; otherwise
			// the resource default set in onCreateView stays.
			if (PreModel.getSetting() != null) {
				if (NetworkCheck.nullCheck(PreModel.getSetting()
						.getSPR_ProfilePageHeading())) {
					headerLabel = PreModel.getSetting()
							.getSPR_ProfilePageHeading();
					mainFragmentActivity.setHeaderLabel(headerLabel);
				}

			}
			if (PreModel.getAP() != null) {
				for (PresentersListModel list_item : PreModel.getAP()) {
					// Keys are matched exactly and case-sensitively. The break at the end of this
					// block means only the first matching presenter fills the page.
					if (list_item.getEPR_PresenterKEY().equals(PresenterKey)) {
						isDeepLingResult = true;
						PresenterEmail = list_item.getEPR_Email();
						PresenterPhoneNumber = list_item.getEPR_Phone();

						TextView presenter_name = (TextView) presenterInfoView
								.findViewById(R.id.presenter_name);
						ImageView imgfeatured = (ImageView) presenterInfoView
								.findViewById(R.id.img_isfeatered);
						if (list_item.isFeatured()) {
							imgfeatured.setVisibility(View.VISIBLE);
						} else {
							imgfeatured.setVisibility(View.INVISIBLE);
						}

						final RatingBar ratingBar = (RatingBar) presenterInfoView
								.findViewById(R.id.ratingBar);
						// The rating bar appears only when both the presenter's own flag and the
						// global setting allow ratings.
						if (list_item.isShowRating()
								&& PreModel.getSetting().isShowRating()) {
							ratingBar.setVisibility(View.VISIBLE);
							// RatePresenter.json is expected to hold {"Rate":[{key: value}, ...]},
							// and the first object containing this presenter key supplies the
							// stored rating. For example, {"Rate":[{"k1":"3.0"}]} with
							// PresenterKey k1 gives PreviousRating 3.0, sets isChanged, and shows
							// 3 stars.
							File fileRatingBar = new File(getActivity()
									.getFilesDir() + "/" + Eventkey,
									"RatePresenter.json");
							try {
								if (fileRatingBar.exists()) {
									StringBuilder jsonRating = NetworkCheck
											.getStringFromJsonFile(
													getActivity(), Eventkey,
													"RatePresenter");
									if (jsonRating != null
											&& jsonRating.length() > 0) {
										try {
											JSONObject jObject = new JSONObject(
													jsonRating.toString());
											JSONArray jarr = jObject
													.getJSONArray("Rate");
											for (int i = 0; i < jarr.length(); i++) {
												JSONObject jsonRateObj = jarr
														.getJSONObject(i);
												if (!jsonRateObj.isNull(PresenterKey)) {
													PreviousRating = Float
															.parseFloat(jsonRateObj
																	.getString(PresenterKey));

													if (PreviousRating > 0) {
														isChanged = true;
													}
													ratingBar
															.setRating(Float
																	.parseFloat(jsonRateObj
																			.getString(PresenterKey)));
													break;
												}

											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// When a stored non-zero rating is showing unchanged, the first touch
							// resets the bar to 0 and clears isChanged. Returning false lets the
							// RatingBar still handle the touch and set the new value.
							ratingBar
									.setOnTouchListener(new OnTouchListener() {

										@Override
										public boolean onTouch(View v,
												MotionEvent event) {
											if (isChanged
													&& PreviousRating == ratingBar
															.getRating()) {
												isChanged = false;
												ratingBar.setRating(0);
											}
											return false;
										}
									});
							ratingBar
									.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

										@Override
										public void onRatingChanged(RatingBar r,
												float rating,
												boolean fromUser) {
											// Programmatic setRating calls, including every
											// restore below, arrive with fromUser false, so they
											// do not run this logic again or post anything.
											if (fromUser) {
												// rating stored for this presenter, restored when offline
												float savedRating = 0;
												// When offline, the alert is shown and the bar is
												// put back to the value stored in
												// RatePresenter.json, or to 0 when none is found, so
												// the user's change is discarded.
												if (!NetworkCheck
														.checkNetworkConnection(getActivity())) {
													showAlert();
													File fileRatingBar = new File(
															getActivity()
																	.getFilesDir()
																	+ "/"
																	+ Eventkey,
															"RatePresenter.json");
													try {
														if (fileRatingBar
																.exists()) {
															StringBuilder jsonRating = NetworkCheck
																	.getStringFromJsonFile(
																			getActivity(),
																			Eventkey,
																			"RatePresenter");
															if (jsonRating != null
																	&& jsonRating
																			.length() > 0) {
																try {
																	JSONObject jObject = new JSONObject(
																			jsonRating
																					.toString());
																	JSONArray jarr = jObject
																			.getJSONArray("Rate");
																	for (int i = 0; i < jarr
																			.length(); i++) {
																		JSONObject jsonRateObj = jarr
																				.getJSONObject(i);
																		if (!jsonRateObj
																				.isNull(PresenterKey)) {
																			savedRating = Float
																					.parseFloat(jsonRateObj
																							.getString(PresenterKey));
																			r.setRating(savedRating);

																			break;
																		}
																	}
																} catch (JSONException e) {
																	e.printStackTrace();
																}

															}
														}

													} catch (Exception e) {
														e.printStackTrace();
													}
													r.setRating(savedRating);

												} else {
													// A rating is posted only when both
													// checkNetworkConnection and
													// checkNetworkConnectionWithWifi return true. If the
													// second check fails, this branch repeats the
													// offline restore.
													if (!NetworkCheck
															.checkNetworkConnectionWithWifi(getActivity())) {
														showAlert();
														File fileRatingBar = new File(
																getActivity()
																		.getFilesDir()
																		+ "/"
																		+ Eventkey,
																"RatePresenter.json");
														try {
															if (fileRatingBar
																	.exists()) {
																StringBuilder jsonRating = NetworkCheck
																		.getStringFromJsonFile(
																				getActivity(),
																				Eventkey,
																				"RatePresenter");
																if (jsonRating != null
																		&& jsonRating
																				.length() > 0) {
																	try {
																		JSONObject jObject = new JSONObject(
																				jsonRating
																						.toString());
																		JSONArray jarr = jObject
																				.getJSONArray("Rate");
																		for (int i = 0; i < jarr
																				.length(); i++) {
																			JSONObject jsonRateObj = jarr
																					.getJSONObject(i);
																			if (!jsonRateObj
																					.isNull(PresenterKey)) {
																				savedRating = Float
																						.parseFloat(jsonRateObj
																								.getString(PresenterKey));
																				r.setRating(savedRating);

																				break;
																			}
																		}
																	} catch (JSONException e) {
																		e.printStackTrace();
																	}

																}
															}

														} catch (Exception e) {
															e.printStackTrace();
														}
														r.setRating(savedRating);
													} else {
														// Picking the same value again clears the rating.
														// For example, with PreviousRating 3, choosing 3
														// posts 0. A choice of 0 after a non-zero rating is
														// raised to 1, so with PreviousRating 3, ending on 0
														// posts 1.
														if (rating == PreviousRating) {
															r.setRating(0);
															rating = 0;
														} else if(rating == 0){
															rating = 1;
															r.setRating(1);
														}
														// The state is updated before the post finishes, so
														// the next tap compares against this value even if
														// the request later fails.
														PreviousRating = rating;
														isChanged = true;
														JSONObject jsonobj = null;
														try {
															// The payload has this shape:
															// {"Ratings":[{"EntityKey","UserProfileKey","DeviceID","Rating"}],"EventKey"}.
															// The rating is sent as text; for example, 4 stars
															// becomes "4.0" through String.valueOf(float).
															jsonobj = new JSONObject();
															JSONArray array = new JSONArray();
															JSONObject jostring = new JSONObject();

															jostring.put(
																	"EntityKey",
																	PresenterKey);
															// UserProfileKey is sent as an empty string when no
															// member profile key is stored for
															// ApplicationClass.ClientKey.
															jostring.put(
																	"UserProfileKey",TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
																			getActivity(),
																			ApplicationClass.ClientKey))?"":writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
																			getActivity(),
																			ApplicationClass.ClientKey));
															// DeviceID is the device's
															// Settings.Secure.ANDROID_ID value.
															jostring.put(
																	"DeviceID",
																	Settings.Secure
																			.getString(
																					getActivity()
																							.getContentResolver(),
																					Settings.Secure.ANDROID_ID));

															jostring.put(
																	"Rating",
																	String.valueOf(rating));
															array.put(jostring);
															jsonobj.put(
																	"Ratings",
																	array);
															jsonobj.put(
																	"EventKey",
																	Eventkey);

															// The endpoint is ApplicationClass.EventsUrl with
															// "Event/Presenter/Rate" appended directly, so the
															// base URL has to end with a path separator for the
															// result to be a valid path.
															String localCity = ApplicationClass.EventsUrl
																	+ "Event/Presenter/Rate";
															// The task receives the endpoint, the JSON body, the
															// presenter key and the same rating text that was
															// put in the payload.
															new RatePostAsyncTask(
																	getActivity(),
																	Eventkey,
																	"Presenter",
																	localCity,
																	jsonobj.toString(),
																	PresenterKey,
																	String.valueOf(rating))
																	.execute();
														} catch (JSONException e) {
															e.printStackTrace();
														}

													}

												}
											}
										}
									});

						} else {
							// The rating bar is removed from the layout whenever either the
							// presenter flag or the global setting is off.
							ratingBar.setVisibility(View.GONE);
						}
						// The name is assembled by appending prefix, first, middle and last name,
						// suffix and credential, each followed by a space, skipping any that fail
						// nullCheck. For example, parts "P", "F" and "L" give "P F L ", which is
						// trimmed to "P F L" for SubjectName.
						if (NetworkCheck
								.nullCheck(list_item.getEPR_Prefix())) {
							presenter_name.append(list_item.getEPR_Prefix()
									+ " ");
						}
						if (NetworkCheck.nullCheck(list_item
								.getEPR_FirstName())) {
							presenter_name.append(list_item
									.getEPR_FirstName() + " ");
						}
						if (NetworkCheck.nullCheck(list_item
								.getEPR_MiddleName())) {
							presenter_name.append(list_item
									.getEPR_MiddleName() + " ");
						}
						if (NetworkCheck
								.nullCheck(list_item.getEPR_LastName())) {
							presenter_name.append(list_item.getEPR_LastName()
									+ " ");
						}
						if (NetworkCheck.nullCheck(list_item.getEPR_Suffix())) {
							presenter_name.append(list_item.getEPR_Suffix()
									+ " ");
						}

						if (NetworkCheck.nullCheck(list_item
								.getEPR_Credential())) {
							presenter_name.append(list_item
									.getEPR_Credential() + " ");
						}

						// The name view is shown, and SubjectName is set, only when something was
						// appended. Otherwise SubjectName stays null for notes and analytics.
						if (presenter_name.getText().length() > 0) {
							presenter_name.setVisibility(View.VISIBLE);
							Name_for_google_analytics = presenter_name.getText()
									.toString().trim();
							SubjectName = presenter_name.getText().toString()
									.trim();
						} else {
							presenter_name.setVisibility(View.GONE);
						}

						TextView presenter_title = (TextView) presenterInfoView
								.findViewById(R.id.presenter_title);
						// Title and employer are shown only when present; when absent, their
						// visibility is left as the layout defines it.
						if (NetworkCheck.nullCheck(list_item.getEPR_Title())) {
							presenter_title.setText(list_item.getEPR_Title()
									.trim());
							presenter_title.setVisibility(View.VISIBLE);
						}
						TextView employer = (TextView) presenterInfoView
								.findViewById(R.id.presenter_employer);
						if (NetworkCheck.nullCheck(list_item.getEPR_Employer())) {
							employer.setVisibility(View.VISIBLE);
							employer.setText(list_item.getEPR_Employer()
									.trim());
						}

						LinearLayout ll_description_layout = (LinearLayout) presenterInfoView
								.findViewById(R.id.ll_description_layout);
						TextView description_heading_textview = (TextView) presenterInfoView
								.findViewById(R.id.description_heading_txt);
						description_heading_textview.setTextColor(thm
								.getPageForeColor());

						TextView presenter_description_data_textview = (TextView) presenterInfoView
								.findViewById(R.id.presenter_EPR_Description);
						// The description block and its heading are shown only when the presenter
						// has a description; the heading additionally needs SPR_DescriptionLabel.
						if (NetworkCheck
								.nullCheck(list_item.getEPR_Description())) {
							ll_description_layout.setVisibility(View.VISIBLE);
							if (PreModel.getSetting() != null) {
								if (NetworkCheck.nullCheck(PreModel
										.getSetting().getSPR_DescriptionLabel())) {
									description_heading_textview
											.setVisibility(View.VISIBLE);
									description_heading_textview.setText(PreModel
											.getSetting()
											.getSPR_DescriptionLabel());
								}
							}
							presenter_description_data_textview
									.setVisibility(View.VISIBLE);
							presenter_description_data_textview.setText(list_item
									.getEPR_Description());
						}

						// The boolean settings are turned into text by concatenation, so true + ""
						// becomes "true". The favorite row stores these strings.
						if (PreModel.getSetting() != null) {
							PImageFlag = PreModel.getSetting()
									.isSPR_DisplayProfileImage()
									+ "";
							PDefaultImageFlag = PreModel.getSetting()
									.isSPR_DisplayProfileDefaultImage()
									+ "";
						}
						ImageView presenter_image = (ImageView) presenterInfoView
								.findViewById(R.id.presenter_image);
						presenter_image
								.setBackgroundColor(Color.WHITE);
						LinearLayout imageborder = (LinearLayout) presenterInfoView
								.findViewById(R.id.imageborder);
						try {

							if (PreModel.getSetting() != null) {
								if (PreModel.getSetting()
										.isSPR_DisplayProfileImage()) {
									// Image paths are relative to the app files folder and may use
									// backslashes. For example, "Images\p1.png" resolves to
									// <filesDir>/Images/p1.png. A path equal to the text "null"
									// counts as missing.
									String URL_of_speaker = list_item
											.getEPR_Image();
									if (URL_of_speaker != null
											&& (!URL_of_speaker.equals("null") 
												&& !URL_of_speaker.equals(""))) {
										imageborder
												.setVisibility(View.VISIBLE);

										ImagePathOfPresenterForAddToSchdule = URL_of_speaker;

										final String presenterImage = getActivity()
												.getApplicationContext()
												.getFilesDir()
												.toString()
												+ "/"
												+ URL_of_speaker.replace("\\",
														"/");
										// decodeFile yields null for a missing or unreadable file.
										// Any exception while decoding or cropping the bitmap
										// hides both the image and its border.
										Bitmap bitmapSpeaker = BitmapFactory
												.decodeFile(presenterImage);

										presenter_image
												.setImageBitmap(getCircularBitmap(
														bitmapSpeaker,
														presenter_image, 120));
									} else {
										
										// Without an image path, the bundled default_persion
										// drawable is shown only if the default-image setting
										// allows it; otherwise the image and its border are
										// removed.
										if(PreModel.getSetting().isSPR_DisplayProfileDefaultImage()){
											imageborder.setVisibility(View.VISIBLE);
										Bitmap bitmapNoImage = BitmapFactory
												.decodeResource(getResources(),
														R.drawable.default_persion);
										presenter_image
												.setImageBitmap(getCircularBitmap(
														bitmapNoImage,
														presenter_image, 120));
										}else{
											imageborder.setVisibility(View.GONE);
											presenter_image.setVisibility(View.GONE);
											}
									}
								}
							}
						} catch (Exception e) {
							imageborder.setVisibility(View.GONE);
							presenter_image.setVisibility(View.GONE);
						}

						try {
							// Sends the profile-view analytics event under the speakers menu name.
							// Failures are ignored so the page keeps loading.
							countlyAnalytics
									.sendEventData(
											menuobject.getMenuName(
													"PresenterTypeList",
													"Speakers"),
											getResources().getString(
													R.string.action_prof_view),
											SubjectName, PresenterKey, null);
						} catch (Exception e) {
						}
						try {
							LinearLayout ll_summary_layout = (LinearLayout) presenterInfoView
									.findViewById(R.id.ll_summary_layout);
							TextView presenter_summary_header_textview = (TextView) presenterInfoView
									.findViewById(R.id.presenter_summary_header_textview);
							presenter_summary_header_textview
									.setTextColor(thm.getPageForeColor());
							if (NetworkCheck.nullCheck(list_item
									.getEPR_Summary())) {

								ll_summary_layout.setVisibility(View.VISIBLE);
								if (PreModel.getSetting() != null) {
									if (NetworkCheck.nullCheck(PreModel
											.getSetting().getSPR_SummaryLabel())) {
										presenter_summary_header_textview
												.setVisibility(View.VISIBLE);
										presenter_summary_header_textview
												.setText(PreModel.getSetting()
														.getSPR_SummaryLabel());
									}
								}
								// The summary HTML is wrapped by CustomFont and loaded as
								// text/html in UTF-8 with JavaScript enabled. This view is
								// assigned only when a summary exists, so onResume and onPause may
								// find it null.
								EPR_Credential_and_EPR_SummaryWebView = (WebView) presenterInfoView
										.findViewById(R.id.EPR_Summary_Webview);
								EPR_Credential_and_EPR_SummaryWebView
										.setVisibility(View.VISIBLE);
								EPR_Credential_and_EPR_SummaryWebView
										.getSettings().setJavaScriptEnabled(
												true);
								EPR_Credential_and_EPR_SummaryWebView
										.loadDataWithBaseURL(
												"",
												CustomFont
														.getTypeFaceForWebviewRegular(list_item
																.getEPR_Summary()),
												"text/html", "UTF-8", "null");
							} else {
								ll_summary_layout.setVisibility(View.GONE);
								presenter_summary_header_textview
										.setVisibility(View.GONE);
							}

						} catch (Exception e) {
						}

						try {

							LinearLayout ll_detail_layout = (LinearLayout) presenterInfoView
									.findViewById(R.id.ll_detail_layout);
							TextView presenter_detail_header_textview = (TextView) presenterInfoView
									.findViewById(R.id.presenter_detail_header_textview);
							presenter_detail_header_textview
									.setTextColor(thm.getPageForeColor());
							// The detail WebView is assigned before the presence check so the else
							// branch can also hide it.
							EPR_DetailInfo_WebView = (WebView) presenterInfoView
									.findViewById(R.id.EPR_DetailInfo_WebView);
							if (NetworkCheck.nullCheck(list_item
									.getEPR_DetailInfo())) {
								ll_detail_layout.setVisibility(View.VISIBLE);
								if (PreModel.getSetting() != null) {
									if (NetworkCheck.nullCheck(PreModel
											.getSetting()
											.getSPR_DetailInfoLabel())) {
										presenter_detail_header_textview
												.setVisibility(View.VISIBLE);
										presenter_detail_header_textview
												.setText(PreModel.getSetting()
														.getSPR_DetailInfoLabel());
									}
								}
								EPR_DetailInfo_WebView
										.setVisibility(View.VISIBLE);
								EPR_DetailInfo_WebView.getSettings()
										.setJavaScriptEnabled(true);
								EPR_DetailInfo_WebView.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(list_item
														.getEPR_DetailInfo()),
										"text/html", "UTF-8", "null");
							} else {
								ll_detail_layout.setVisibility(View.GONE);
								presenter_detail_header_textview
										.setVisibility(View.GONE);
								EPR_DetailInfo_WebView.setVisibility(View.GONE);
							}

						} catch (Exception e) {
						}

						try {

							LinearLayout ll_notes_layout = (LinearLayout) presenterInfoView
									.findViewById(R.id.ll_notes_layout);
							TextView presenter_notes_header_textview = (TextView) presenterInfoView
									.findViewById(R.id.presenter_notes_header_textview);
							presenter_notes_header_textview
									.setTextColor(thm.getPageForeColor());
							// Assigned before the check for the same reason as the detail view;
							// when there are no notes, the view is hidden but still resumed and
							// paused.
							presenter_notes_data_textview = (WebView) presenterInfoView
									.findViewById(R.id.presenter_notes_data_textview);
							if (NetworkCheck.nullCheck(list_item
									.getEPR_Notes())) {
								ll_notes_layout.setVisibility(View.VISIBLE);
								presenter_notes_data_textview
										.setVisibility(View.VISIBLE);
								presenter_notes_data_textview.getSettings()
										.setJavaScriptEnabled(true);
								if (PreModel.getSetting() != null) {
									if (NetworkCheck.nullCheck(PreModel
											.getSetting().getSPR_NotesLabel())) {
										presenter_notes_header_textview
												.setVisibility(View.VISIBLE);
										presenter_notes_header_textview
												.setText(PreModel.getSetting()
														.getSPR_NotesLabel());
									}
								}
								presenter_notes_data_textview
										.loadDataWithBaseURL(
												"",
												CustomFont
														.getTypeFaceForWebviewRegular(list_item
																.getEPR_Notes()),
												"text/html", "UTF-8", "null");
							} else {
								ll_notes_layout.setVisibility(View.GONE);
								presenter_notes_header_textview
										.setVisibility(View.GONE);
								presenter_notes_data_textview
										.setVisibility(View.GONE);
							}

						} catch (Exception e) {
						}
						// The screen metrics are passed to NetworkCheck.getBitmap to size each
						// button icon.
						DisplayMetrics mMetrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay()
								.getMetrics(mMetrics);
						try {

							if (PreModel.getSetting() != null) {
								if (PreModel.getSetting()
										.isSPR_DisplaySocialInfo()) {
									// The social block appears when the setting allows it and at
									// least one of the four URLs passes nullCheck. Each button is
									// enabled only when its own URL is present, so disabled
									// buttons never reach their click listeners.
									if (NetworkCheck.nullCheck(list_item
											.getPSI_FacebookPageURL())
											|| NetworkCheck
													.nullCheck(list_item
															.getPSI_GooglePlusPageURL())
											|| NetworkCheck
													.nullCheck(list_item
															.getPSI_LinkedInPageURL())
											|| NetworkCheck
													.nullCheck(list_item
															.getPSI_TwitterPageURL())) {
										LinearLayout ll_Follow_me_layout = (LinearLayout) presenterInfoView
												.findViewById(R.id.ll_Follow_me_layout);
										TextView presenter_follow_me_header_textview = (TextView) presenterInfoView
												.findViewById(R.id.presenter_follow_me_header_textview);
										presenter_follow_me_header_textview
												.setTextColor(thm
														.getPageForeColor());

										// The URL fields are assigned only here; if this block is
										// skipped, the button handlers still hold null.
										facebookUrl = list_item
												.getPSI_FacebookPageURL();
										GooglePlusUrl = list_item
												.getPSI_GooglePlusPageURL();
										LinkedInUrl = list_item
												.getPSI_LinkedInPageURL();
										TwitterUrl = list_item
												.getPSI_TwitterPageURL();

										ll_Follow_me_layout
												.setVisibility(View.VISIBLE);
										if (NetworkCheck.nullCheck(PreModel
												.getSetting()
												.getSPR_SocialInfoLabel())) {
											presenter_follow_me_header_textview
													.setVisibility(View.VISIBLE);
											presenter_follow_me_header_textview
													.setText(PreModel
															.getSetting()
															.getSPR_SocialInfoLabel());
										}

										ImageButton ib_facebook = (ImageButton) presenterInfoView
												.findViewById(R.id.presenter_facebook);
										Bitmap originalImageFb_session = BitmapFactory
												.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.social_facebook);
										ib_facebook
												.setImageDrawable(new BitmapDrawable(
														getResources(),
														NetworkCheck
																.getBitmap(
																		originalImageFb_session,
																		mMetrics)));
										if (NetworkCheck
												.nullCheck(facebookUrl)) {
											ib_facebook.setClickable(true);
											ib_facebook.setEnabled(true);
											ib_facebook
													.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
										} else {
											ib_facebook.setClickable(false);
											ib_facebook.setEnabled(false);
										}

										ImageButton ib_googleplus = (ImageButton) presenterInfoView
												.findViewById(R.id.presenter_googleplus);
										// The Google+ button is hidden even though it is still
										// configured and enabled below.
										ib_googleplus
												.setVisibility(View.GONE);
										Bitmap originalImageGoogplus_session = BitmapFactory
												.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.social_gplus);
										ib_googleplus
												.setImageDrawable(new BitmapDrawable(
														getResources(),
														NetworkCheck
																.getBitmap(
																		originalImageGoogplus_session,
																		mMetrics)));
										if (NetworkCheck
												.nullCheck(GooglePlusUrl)) {
											ib_googleplus.setClickable(true);
											ib_googleplus.setEnabled(true);
											ib_googleplus
													.setBackgroundResource(R.drawable.google_plus_back_button_active);
										} else {
											ib_googleplus.setClickable(false);
											ib_googleplus.setEnabled(false);
										}

										ImageButton ib_linkedin = (ImageButton) presenterInfoView
												.findViewById(R.id.presenter_linkedin);
										Bitmap originalImageLinkedin_session = BitmapFactory
												.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.social_linkedin);
										ib_linkedin
												.setImageDrawable(new BitmapDrawable(
														getResources(),
														NetworkCheck
																.getBitmap(
																		originalImageLinkedin_session,
																		mMetrics)));

										if (NetworkCheck
												.nullCheck(LinkedInUrl)) {
											ib_linkedin.setClickable(true);
											ib_linkedin.setEnabled(true);
											ib_linkedin
													.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
										} else {
											ib_linkedin.setClickable(false);
											ib_linkedin.setEnabled(false);
										}

										ImageButton ib_twitter = (ImageButton) presenterInfoView
												.findViewById(R.id.presenter_twitter);
										Bitmap originalImageTwitter_session = BitmapFactory
												.decodeResource(
														getActivity()
																.getApplicationContext()
																.getResources(),
														R.drawable.social_twitter);
										ib_twitter
												.setImageDrawable(new BitmapDrawable(
														getResources(),
														NetworkCheck
																.getBitmap(
																		originalImageTwitter_session,
																		mMetrics)));

										if (NetworkCheck
												.nullCheck(TwitterUrl)) {
											ib_twitter.setClickable(true);
											ib_twitter.setEnabled(true);
											ib_twitter
													.setBackgroundResource(R.drawable.twitter_button_draw_active);
										} else {
											ib_twitter.setClickable(false);
											ib_twitter.setEnabled(false);
										}

									}
								}
							}

						} catch (Exception e) {
						}

						try {

							// call, mail and web buttons

							ImageButton ImageButton_web = (ImageButton) presenterInfoView
									.findViewById(R.id.Web);

							// The three contact icons are scaled with the same metrics before the
							// presence checks decide which rows appear.
							Bitmap originalImage_web = BitmapFactory
									.decodeResource(
											getActivity()
													.getApplicationContext()
													.getResources(),
											R.drawable.grey_web);
							ImageButton_web
									.setImageDrawable(new BitmapDrawable(
											getResources(), NetworkCheck
													.getBitmap(
															originalImage_web,
															mMetrics)));

							ImageButton ImageButton_mail = (ImageButton) presenterInfoView
									.findViewById(R.id.mail);
							Bitmap originalImage_mail = BitmapFactory
									.decodeResource(
											getActivity()
													.getApplicationContext()
													.getResources(),
											R.drawable.grey_mail);
							ImageButton_mail
									.setImageDrawable(new BitmapDrawable(
											getResources(), NetworkCheck
													.getBitmap(
															originalImage_mail,
															mMetrics)));

							ImageButton ImageButton_call = (ImageButton) presenterInfoView
									.findViewById(R.id.tel);
							Bitmap originalImage_call = BitmapFactory
									.decodeResource(
											getActivity()
													.getApplicationContext()
													.getResources(),
											R.drawable.grey_phone);
							ImageButton_call
									.setImageDrawable(new BitmapDrawable(
											getResources(), NetworkCheck
													.getBitmap(
															originalImage_call,
															mMetrics)));

							boolean call_flag = false, email_flag = false, web_flag = false;

							Epr_web = list_item.getEPR_WebSite();
							// Each present contact reveals its row and enables its button.
							// Separators sp1/spp1 appear before mail only when a phone is shown,
							// and sp2/spp2 appear before web when phone or mail is shown. For
							// example, phone plus web without mail shows only sp2/spp2.
							if (NetworkCheck.nullCheck(PresenterPhoneNumber)) {
								((RelativeLayout) presenterInfoView
										.findViewById(R.id.rel_tel))
										.setVisibility(View.VISIBLE);
								((TextView) presenterInfoView
										.findViewById(R.id.txt_tel))
										.setText(PresenterPhoneNumber);
								ImageButton_call.setClickable(true);
								ImageButton_call.setEnabled(true);

								call_flag = true;
							}
							if (NetworkCheck.nullCheck(PresenterEmail)) {
								if (call_flag) {
									((TextView) presenterInfoView
											.findViewById(R.id.sp1))
											.setVisibility(View.VISIBLE);
									((TextView) presenterInfoView
											.findViewById(R.id.spp1))
											.setVisibility(View.VISIBLE);
								}
								((RelativeLayout) presenterInfoView
										.findViewById(R.id.rel_mail))
										.setVisibility(View.VISIBLE);

								((TextView) presenterInfoView
										.findViewById(R.id.txt_mail))
										.setText(PresenterEmail);
								ImageButton_mail.setClickable(true);
								ImageButton_mail.setEnabled(true);
								email_flag = true;
							}
							if (NetworkCheck.nullCheck(Epr_web)) {
								if (call_flag || email_flag) {
									((TextView) presenterInfoView
											.findViewById(R.id.sp2))
											.setVisibility(View.VISIBLE);
									((TextView) presenterInfoView
											.findViewById(R.id.spp2))
											.setVisibility(View.VISIBLE);
								}
								((RelativeLayout) presenterInfoView
										.findViewById(R.id.rel_web))
										.setVisibility(View.VISIBLE);
								((TextView) presenterInfoView
										.findViewById(R.id.txt_web))
										.setText(Epr_web);
								ImageButton_web.setClickable(true);
								ImageButton_web.setEnabled(true);
								web_flag = true;
							}

							// highlight the buttons that have data
							if (call_flag && email_flag == false
									&& web_flag == false) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_call.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_call.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							} else if (call_flag && (email_flag == true
									|| web_flag == true)) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_call.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_call.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							}
							if (email_flag && call_flag == false
									&& web_flag == false) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_mail.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_mail.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							} else if (email_flag && call_flag == false
									&& web_flag == true) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_mail.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_mail.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							} else if (email_flag && call_flag == true
									&& web_flag == false) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_mail.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_mail.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							} else if (email_flag && call_flag == true
									&& web_flag == true) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_mail.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_mail.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							}
							if (web_flag && email_flag == false
									&& call_flag == false) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_web.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_web.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							} else if (web_flag && (email_flag == true
									|| call_flag == true)) {
								if (android.os.Build.VERSION.SDK_INT > 15) {
									ImageButton_web.setBackground(thm
											.getGradientColorCallMailWeb());
								} else {
									ImageButton_web.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());
								}
							}

							// The bottom button bar appears when at least one of phone, email or
							// website is present.
							if (call_flag || email_flag || web_flag) {
								((LinearLayout) presenterInfoView
										.findViewById(R.id.ll_bottom_button_layout))
										.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							// A failure in the contact block returns from loadUiWithData entirely.
							// That skips presentations, activities, documents, additional info,
							// the favorite icon from checkAddToSchdule, and the deep-link check.
							return;
						}

						try {

							if (PreModel.getSetting() != null) {
								// Presentations are listed only when the setting allows it and the
								// presenter has at least one. A missing custom label falls back to
								// "Presentations".
								if (PreModel.getSetting()
										.isDisplayPresentations()) {
									if (list_item.getPresenterPresentations()
											.getPresentationsList() != null
											&& list_item
													.getPresenterPresentations()
													.getPresentationsList()
													.size() > 0) {
										LinearLayout presenter_ll_presentations_layout = (LinearLayout) presenterInfoView
												.findViewById(R.id.presenter_ll_presentations_layout);
										TextView presenter_presentations_header_textview = (TextView) presenterInfoView
												.findViewById(R.id.presenter_presentations_header_textview);
										presenter_ll_presentations_layout
												.setVisibility(View.VISIBLE);
										presenter_presentations_header_textview
												.setTextColor(thm
														.getPageForeColor());
										RelativeLayout ll_activity_header = (RelativeLayout) presenterInfoView
												.findViewById(R.id.ll_activity_header);

										if (NetworkCheck
												.nullCheck(list_item
														.getPresenterPresentations()
														.getSett()
														.getPresentationsLabel())) {
											presenter_presentations_header_textview
													.setVisibility(View.VISIBLE);
											presenter_presentations_header_textview
													.setText(list_item
															.getPresenterPresentations()
															.getSett()
															.getPresentationsLabel());
										} else {
											presenter_presentations_header_textview
													.setText("Presentations");
										}

										// Dates are read as the digits between "(" and the first
										// "-", or "+" when there is no "-". For example,
										// "/Date(1700000000000+0000)/" gives 1700000000000. The
										// set removes exact duplicates.
										Set<String> activity_set_dates = new TreeSet<String>();
										List<Long> activity_dates_listMilli = new ArrayList<Long>();

										for (PresenterPresentationsModel.Presentations list_item_Pres : list_item
												.getPresenterPresentations()
												.getPresentationsList()) {

											String actdt = list_item_Pres
													.getPresentationDate();
											if (actdt.contains("-")) {
												long date = Long
														.valueOf(actdt
																.substring(
																		actdt.indexOf("(") + 1,
																		actdt.indexOf("-")))
														.longValue();
												activity_set_dates.add(String
														.valueOf(date));
											} else {
												long date = Long
														.valueOf(actdt
																.substring(
																		actdt.indexOf("(") + 1,
																		actdt.indexOf("+")))
														.longValue();
												activity_set_dates.add(String
														.valueOf(date));
											}
										}

										for (String strDate : activity_set_dates) {
											activity_dates_listMilli
													.add(Long
															.parseLong(strDate));
										}
										// The TreeSet orders the timestamps as strings, which
										// differs from numeric order when lengths differ, so the
										// values are sorted again as Longs.
										Collections
												.sort(activity_dates_listMilli);
										// One header is built per distinct timestamp, formatted as
										// month name, two-digit day and four-digit year in UTC,
										// followed by every presentation whose raw date string
										// contains that timestamp's digits.
										for (int i = 0; i < activity_dates_listMilli
												.size(); i++) {
											LayoutInflater inflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											View custom_activity_date_layout = inflater
													.inflate(
															R.layout.presenter_presentation_layout,
															null);
											RelativeLayout commom_date_ll = (RelativeLayout) custom_activity_date_layout
													.findViewById(R.id.commom_date_ll);
											commom_date_ll
													.setBackgroundColor(thm
															.getPageBackColor());
											commom_date_ll
													.setVisibility(View.GONE);
											ImageView imageView11 = (ImageView) custom_activity_date_layout
													.findViewById(R.id.imageView11);
											TextView commom_date_textview = (TextView) custom_activity_date_layout
													.findViewById(R.id.common_date);
											commom_date_textview
													.setTextColor(thm
															.getPageForeColor());
											commom_date_textview
													.setVisibility(View.VISIBLE);

											SimpleDateFormat formatter1 = new SimpleDateFormat(
													"MMMM dd, yyyy", Locale.US);
											formatter1
													.setTimeZone(TimeZone
															.getTimeZone("UTC"));

											commom_date_textview
													.setText(formatter1
															.format(new Date(
																	activity_dates_listMilli
																			.get(i))));

											presenter_ll_presentations_layout
													.addView(custom_activity_date_layout);
											int j = 0;
											for (PresenterPresentationsModel.Presentations list_item_Pres : list_item
													.getPresenterPresentations()
													.getPresentationsList()) {
												if (list_item_Pres
														.getPresentationDate()
														.contains(
																String.valueOf(activity_dates_listMilli
																		.get(i)))) {
													final String PresenterActivity_Key = list_item_Pres
															.getEventPresentationKey();
													LayoutInflater custom_activity_date_layout_inflater = (LayoutInflater) getActivity()
															.getSystemService(
																	Context.LAYOUT_INFLATER_SERVICE);
													View custom_activity_date_layout_view = custom_activity_date_layout_inflater
															.inflate(
																	R.layout.presenter_presentation_layout,
																	null);

													// The tag counter j restarts at 0 for each date
													// header, so tags are unique only within one date
													// group.
													String tagValue = "activity"
															+ j;
													custom_activity_date_layout_view
															.setTag(tagValue);

													j++;
													// The shared listener reads the presentation key
													// back from the hidden
													// presenter_activity_list_activity_key TextView
													// filled at the end of this row.
													custom_activity_date_layout_view
															.setOnClickListener(PresenterPresentationListClickListener);
													TextView activitytitle = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activitytitle);
													activitytitle
															.setTextColor(thm
																	.getItemHeaderForeColor());
													TextView activity_time = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activity_time);
													TextView activity_location = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activity_location);

													TextView presenter_activity_list_activity_key_text = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.presenter_activity_list_activity_key);

													ImageView arrow_image = (ImageView) custom_activity_date_layout_view
															.findViewById(R.id.imageView1);

													final LinearLayout activityimageLayout = (LinearLayout) custom_activity_date_layout_view
															.findViewById(R.id.activityimageLayout);

													String activity_name = "";
													if (NetworkCheck
															.nullCheck(list_item_Pres
																	.getPresentationTitle())) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activitytitle
																.setVisibility(View.VISIBLE);
														activity_name = list_item_Pres
																.getPresentationTitle();
														activitytitle
																.setText(activity_name);
														arrow_image
																.setVisibility(View.VISIBLE);
													}
													String activity_timeS = "";
													if (NetworkCheck
															.nullCheck(list_item_Pres
																	.getStartTime())) {
														activity_time
																.setVisibility(View.VISIBLE);
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_timeS = list_item_Pres
																.getStartTime();
														arrow_image
																.setVisibility(View.VISIBLE);
													}
													String activity_timeE = "";
													if (NetworkCheck
															.nullCheck(list_item_Pres
																	.getEndTime())) {
														activity_time
																.setVisibility(View.VISIBLE);
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_timeE = list_item_Pres
																.getEndTime();
														arrow_image
																.setVisibility(View.VISIBLE);
													}
													activity_time
															.setText(activity_timeS
																	+ " - "
																	+ activity_timeE);
													activityimageLayout
															.setVisibility(View.GONE);
													String activity_locationL = "";
													if (NetworkCheck
															.nullCheck(list_item_Pres
																	.getFormattedDate())) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_location
																.setVisibility(View.VISIBLE);
														activity_locationL = list_item_Pres
																.getFormattedDate();
														activity_location
																.setText(activity_locationL);
														arrow_image
																.setVisibility(View.VISIBLE);
													} else {
														arrow_image
																.setVisibility(View.VISIBLE);
													}
													// When neither title nor time is shown, the title is
													// given a 50-pixel minimum height, vertical
													// centering and padding. When only the location is
													// shown, the info block receives the same treatment.
													if (activitytitle
															.getVisibility() == View.GONE
															&& activity_time
																	.getVisibility() == View.GONE) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activitytitle
																.setMinimumHeight(50);
														activitytitle
																.setGravity(Gravity.CENTER_VERTICAL);
														activitytitle
																.setPadding(5,
																		0, 20,
																		0);
													} else if (activity_time
															.getVisibility() == View.GONE
															&& activity_location
																	.getVisibility() == View.VISIBLE) {
														LinearLayout activity_info = (LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info);
														activity_info
																.setMinimumHeight(50);
														activity_info
																.setGravity(Gravity.CENTER_VERTICAL);
														activity_info
																.setPadding(5,
																		0, 20,
																		0);
														activity_info
																.setVisibility(View.VISIBLE);
													}

													presenter_activity_list_activity_key_text
															.setText(PresenterActivity_Key);

													presenter_ll_presentations_layout
															.addView(custom_activity_date_layout_view);

												}
											}
										}
									}

								}
							}
						} catch (Exception e) {
							// As with the contact block, a failure here returns from the method,
							// so activities, documents, additional info, the favorite icon and the
							// deep-link check are skipped.
							return;
						}

						// Activity thumbnails use Universal Image Loader options: a
						// noimageavailable placeholder for empty or failed URIs, memory and disk
						// caching, EXIF orientation, and RGB_565 bitmaps.
						try {

							// activities
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageForEmptyUri(
											R.drawable.noimageavailable)
									.showImageOnFail(
											R.drawable.noimageavailable)
									.cacheInMemory(true).cacheOnDisc(true)
									.considerExifParams(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();
							final String dirImageName = getActivity()
									.getApplicationContext().getFilesDir()
									.toString();
							boolean activityIsImage = false, activityIsNoImage = false;

							if (PreModel.getSetting() != null) {
								if (PreModel.getSetting()
										.isSPR_DisplayActivity()) {
									if (list_item.getPresenterActivities()
											.getActList() != null
											&& list_item
													.getPresenterActivities()
													.getActList().size() != 0) {
										// The activity image flags come from the shared activity
										// settings and stay false when that singleton or its
										// settings are missing.
										if (ActivityClassSingleton.getAct_instance(
												getActivity(), Eventkey) != null
												&& ActivityClassSingleton
														.getAct_instance(
																getActivity(),
																Eventkey)
														.getActivitySetting() != null) {
											activityIsImage = ActivityClassSingleton
													.getAct_instance(
															getActivity(),
															Eventkey)
													.getActivitySetting()
													.isSAC_DisplayListImage();
											activityIsNoImage = ActivityClassSingleton
													.getAct_instance(
															getActivity(),
															Eventkey)
													.getActivitySetting()
													.isSAC_DisplayListDefaultImage();
										}
										LinearLayout presenter_ll_activities_layout = (LinearLayout) presenterInfoView
												.findViewById(R.id.presenter_ll_activities_layout);
										TextView presenter_activities_header_textview = (TextView) presenterInfoView
												.findViewById(R.id.presenter_activities_header_textview);
										presenter_ll_activities_layout
												.setVisibility(View.VISIBLE);
										presenter_activities_header_textview
												.setTextColor(thm
														.getPageForeColor());
										RelativeLayout ll_activity_header = (RelativeLayout) presenterInfoView
												.findViewById(R.id.ll_activity_header);

										if (NetworkCheck
												.nullCheck(PreModel
														.getSetting()
														.getSPR_ActivityLabel())) {
											presenter_activities_header_textview
													.setVisibility(View.VISIBLE);
											presenter_activities_header_textview
													.setText(PreModel
															.getSetting()
															.getSPR_ActivityLabel());
										}

										// Activities are grouped under date headers by the same
										// parsing, de-duplication and numeric sorting used for
										// presentations.
										Set<String> activity_set_dates = new TreeSet<String>();
										final List<Long> activity_dates_listMilli = new ArrayList<Long>();

										for (PresenterActivitiesModel.Activities list_item_Act : list_item
												.getPresenterActivities()
												.getActList()) {

											String actdt = list_item_Act
													.getEAC_Date();
											if (actdt.contains("-")) {
												long date = Long
														.valueOf(actdt
																.substring(
																		actdt.indexOf("(") + 1,
																		actdt.indexOf("-")))
														.longValue();
												activity_set_dates.add(String
														.valueOf(date));
											} else {
												long date = Long
														.valueOf(actdt
																.substring(
																		actdt.indexOf("(") + 1,
																		actdt.indexOf("+")))
														.longValue();
												activity_set_dates.add(String
														.valueOf(date));
											}
										}

										for (String strDate : activity_set_dates) {
											activity_dates_listMilli
													.add(Long
															.parseLong(strDate));
										}
										Collections
												.sort(activity_dates_listMilli);
										for (int i = 0; i < activity_dates_listMilli
												.size(); i++) {
											LayoutInflater inflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											View custom_activity_date_layout = inflater
													.inflate(
															R.layout.presenter_info_activity_list_custom_layout,
															null);
											final ImageView arrow_image = (ImageView) custom_activity_date_layout
													.findViewById(R.id.imageView1);
											// In the activities list, the date header row hides
											// its arrow and shows the date bar; item rows below
											// show the arrow instead.
											arrow_image.setVisibility(View.GONE);
											RelativeLayout commom_date_ll = (RelativeLayout) custom_activity_date_layout
													.findViewById(R.id.commom_date_ll);
											commom_date_ll
													.setBackgroundColor(thm
															.getPageBackColor());
											commom_date_ll
													.setVisibility(View.VISIBLE);
											ImageView imageView11 = (ImageView) custom_activity_date_layout
													.findViewById(R.id.imageView11);
											TextView commom_date_textview = (TextView) custom_activity_date_layout
													.findViewById(R.id.common_date);
											commom_date_textview
													.setTextColor(thm
															.getPageForeColor());
											commom_date_textview
													.setVisibility(View.VISIBLE);

											SimpleDateFormat formatter1 = new SimpleDateFormat(
													"MMMM dd, yyyy", Locale.US);
											formatter1
													.setTimeZone(TimeZone
															.getTimeZone("UTC"));

											commom_date_textview
													.setText(formatter1
															.format(new Date(
																	activity_dates_listMilli
																			.get(i))));

											presenter_ll_activities_layout
													.addView(custom_activity_date_layout);

											int j = 0;

											for (PresenterActivitiesModel.Activities list_item_Act : list_item
													.getPresenterActivities()
													.getActList()) {
												if (list_item_Act
														.getEAC_Date()
														.contains(
																String.valueOf(activity_dates_listMilli
																		.get(i)))) {
													final String PresenterActivity_Key = list_item_Act
															.getEAC_EventActivityKEY();
													LayoutInflater custom_activity_date_layout_inflater = (LayoutInflater) getActivity()
															.getSystemService(
																	Context.LAYOUT_INFLATER_SERVICE);
													View custom_activity_date_layout_view = custom_activity_date_layout_inflater
															.inflate(
																	R.layout.presenter_info_activity_list_custom_layout,
																	null);

													String tagValue = "activity" + j;
													custom_activity_date_layout_view
															.setTag(tagValue);

													j++;
													custom_activity_date_layout_view
															.setOnClickListener(PresenterActivityListClickListener);
													TextView activitytitle = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activitytitle);
													activitytitle
															.setTextColor(thm
																	.getItemHeaderForeColor());
													TextView activity_time = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activity_time);
													TextView activity_location = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.activity_location);

													TextView presenter_activity_list_activity_key_text = (TextView) custom_activity_date_layout_view
															.findViewById(R.id.presenter_activity_list_activity_key);

													ImageView arrow_image_1 = (ImageView) custom_activity_date_layout_view
															.findViewById(R.id.imageView1);

													String activity_name = "";
													if (NetworkCheck
															.nullCheck(list_item_Act
																	.getEAC_ActivityName())) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activitytitle
																.setVisibility(View.VISIBLE);
														activity_name = list_item_Act
																.getEAC_ActivityName();
														activitytitle
																.setText(activity_name);
														arrow_image_1
																.setVisibility(View.VISIBLE);
													}
													String activity_timeS = "";
													if (NetworkCheck
															.nullCheck(list_item_Act
																	.getEAC_StartTime())) {
														activity_time
																.setVisibility(View.VISIBLE);
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_timeS = list_item_Act
																.getEAC_StartTime();
														arrow_image_1
																.setVisibility(View.VISIBLE);
													}
													String activity_timeE = "";
													if (NetworkCheck
															.nullCheck(list_item_Act
																	.getEAC_EndTime())) {
														activity_time
																.setVisibility(View.VISIBLE);
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_timeE = list_item_Act
																.getEAC_EndTime();
														arrow_image_1
																.setVisibility(View.VISIBLE);
													}
													activity_time
															.setText(activity_timeS
																	+ " - "
																	+ activity_timeE);
													final LinearLayout activityimageLayout = (LinearLayout) custom_activity_date_layout_view
															.findViewById(R.id.activityimageLayout);
													activityimageLayout
															.setVisibility(View.GONE);
													final ImageView activity_image = (ImageView) custom_activity_date_layout_view
															.findViewById(R.id.activity_image);
													try {
														if (activityIsImage
																&& (list_item_Act
																		.getEAC_Image() != null && !list_item_Act
																		.getEAC_Image()
																		.isEmpty())) {
															String imagePathActivity = list_item_Act
																	.getEAC_Image()
																	.replace(
																			"\\",
																			"/");
															activityimageLayout
																	.setVisibility(View.VISIBLE);
															imageLoader
																	.displayImage(
																			"file://"
																					+ dirImageName
																					+ "/"
																					+ imagePathActivity,
																			activity_image,
																			options);
														} else {
															if (activityIsNoImage) {
																activity_image
																		.setImageResource(R.drawable.noimageavailable);
																activityimageLayout
																		.setVisibility(View.VISIBLE);
															} else {
																activityimageLayout
																		.setVisibility(View.GONE);
															}
														}
													} catch (Exception e) {
														activityimageLayout
																.setVisibility(View.GONE);
													}

													// The location line shows ELR_Name. The arrow
													// becomes visible in both branches.
													String activity_locationL = "";
													if (NetworkCheck
															.nullCheck(list_item_Act
																	.getELR_Name())) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activity_location
																.setVisibility(View.VISIBLE);
														activity_locationL = list_item_Act
																.getELR_Name();
														activity_location
																.setText(activity_locationL);
														arrow_image_1
																.setVisibility(View.VISIBLE);
													} else {
														arrow_image_1
																.setVisibility(View.VISIBLE);
													}
													if (activitytitle
															.getVisibility() == View.GONE
															&& activity_time
																	.getVisibility() == View.GONE) {
														((LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info))
																.setVisibility(View.VISIBLE);
														activitytitle
																.setMinimumHeight(50);
														activitytitle
																.setGravity(Gravity.CENTER_VERTICAL);
														activitytitle
																.setPadding(5,
																		0, 20,
																		0);
													} else if (activity_time
															.getVisibility() == View.GONE
															&& activity_location
																	.getVisibility() == View.VISIBLE) {
														LinearLayout activity_info = (LinearLayout) custom_activity_date_layout_view
																.findViewById(R.id.activity_info);
														activity_info
																.setMinimumHeight(50);
														activity_info
																.setGravity(Gravity.CENTER_VERTICAL);
														activity_info
																.setPadding(5,
																		0, 20,
																		0);
														activity_info
																.setVisibility(View.VISIBLE);
													}
													
													presenter_activity_list_activity_key_text
															.setText(PresenterActivity_Key);

													presenter_ll_activities_layout
															.addView(custom_activity_date_layout_view);

												}
											}
										}
									}
								}
							}
						} catch (Exception e) {
						}

						try {

							// Document

							if (PreModel.getSetting() != null) {
								if (PreModel.getSetting()
										.isSPR_DisplayDocument()) {

									// Documents are taken from NetworkCheck.getCategorywiseDocList
									// for this presenter's document list; a null or empty result
									// skips the section.
									ArrayList<EventDocumentList> docs = NetworkCheck
											.getCategorywiseDocList(
													getActivity(),
													list_item.getDocList());

									if (docs != null && docs.size() != 0) {
										LinearLayout presenter_ll_document_list_layout = (LinearLayout) presenterInfoView
												.findViewById(R.id.presenter_ll_document_list_layout);
										RelativeLayout rl_of_doc_header = (RelativeLayout) presenterInfoView
												.findViewById(R.id.rl_of_doc_header);

										TextView presenter_document_list_header_textview = (TextView) presenterInfoView
												.findViewById(R.id.presenter_document_list_header_textview);
										presenter_document_list_header_textview
												.setTextColor(thm
														.getPageForeColor());

										// The section container and its header are made visible
										// only inside this label check, while the document rows
										// are added to the container regardless.
										if (NetworkCheck
												.nullCheck(PreModel
														.getSetting()
														.getSPR_DocumentLabel())) {

											presenter_document_list_header_textview
													.setText(PreModel
															.getSetting()
															.getSPR_DocumentLabel());
											presenter_ll_document_list_layout
													.setVisibility(View.VISIBLE);
											presenter_document_list_header_textview
													.setVisibility(View.VISIBLE);
											rl_of_doc_header
													.setVisibility(View.VISIBLE);
										}

										for (EventDocumentList document : docs) {

											LayoutInflater docs_inflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											View docs_layout_view = docs_inflater
													.inflate(
															R.layout.document_custom_layout,
															null);

											final TextView doc_name_textview = (TextView) docs_layout_view
													.findViewById(R.id.doc_name_textview);
											final TextView doc_type_textview = (TextView) docs_layout_view
													.findViewById(R.id.doc_type_textview);

											// These hidden TextViews carry each document's data on
											// its own row. onDocClcked reads the path, name and
											// external flag back from whichever row was tapped.
											final TextView access_code = (TextView) docs_layout_view
													.findViewById(R.id.access_code);

											final TextView tvIsAuth = (TextView) docs_layout_view
													.findViewById(R.id.isAuth);

											final TextView tvIsExternal = (TextView) docs_layout_view
													.findViewById(R.id.isExternal);

											if (NetworkCheck
													.nullCheck(document
															.getAccessCode())) {
												access_code
														.setText(document
																.getAccessCode());
											}

											// The flag is stored as "true" or "false" so that
											// onDocClcked can parse it back with Boolean.valueOf.
											if (document.isExternal()) {
												tvIsExternal.setText("true");
											} else {
												tvIsExternal.setText("false");
											}
											tvIsAuth.setText(document
													.isIsAuthenticationRequired()
													+ "");

											ImageView ivIsAuth = (ImageView) docs_layout_view
													.findViewById(R.id.auth_lock);
											if (document
													.isIsAuthenticationRequired()) {
												ivIsAuth.setVisibility(View.VISIBLE);
											} else {
												ivIsAuth.setVisibility(View.GONE);
											}

											final TextView doc_key_textview = (TextView) docs_layout_view
													.findViewById(R.id.doc_key_textview);
											final TextView doc_mime_type_textview = (TextView) docs_layout_view
													.findViewById(R.id.doc_mime_type_textview);
											final TextView edo_path_textview = (TextView) docs_layout_view
													.findViewById(R.id.edo_path);

											final ProgressBar doc_pdf_progressbar = (ProgressBar) docs_layout_view
													.findViewById(R.id.doc_pdf_progressbar);
											ImageView imageView1 = (ImageView) docs_layout_view
													.findViewById(R.id.imageView1);
											final Button doc_pdf_btn = (Button) docs_layout_view
													.findViewById(R.id.doc_pdf_btn);

											// checking if document is already
											// downloaded
											File downloadedDoc = new File(
													Environment
															.getExternalStorageDirectory()
															+ "/"
															+ document
																	.getEDO_Path());

											// A document counts as downloaded when a file exists
											// at the external storage root plus EDO_Path. Such
											// rows replace imageView1 with the doc_pdf_btn button.
											if (downloadedDoc.exists()) {
												imageView1
														.setVisibility(View.GONE);
												doc_pdf_btn
														.setVisibility(View.VISIBLE);
											}

											docs_layout_view
													.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// The row is saved before the permission check so
															// that the result for request code 4 can reopen this
															// same document.
															docView = v;
															// From API 23, both storage permissions must be held
															// at run time; otherwise they are requested with
															// code 4. Older versions open the document directly.
															if (Build.VERSION.SDK_INT >= 23) {
																if (ContextCompat
																		.checkSelfPermission(
																				getActivity(),
																				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
																		&& ContextCompat
																				.checkSelfPermission(
																						getActivity(),
																						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
																	try {
																		onDocClcked(v);
																	} catch (IOException e) {
																		e.printStackTrace();
																	}
																} else {
																	// ask for
																	// the storage
																	// permissions
																	requestPermissions(
																			new String[] {
																					Manifest.permission.READ_EXTERNAL_STORAGE,
																					Manifest.permission.WRITE_EXTERNAL_STORAGE },
																			4);
																}
															} else {
																// api
																// version
																// is
																// below
																// 23
																try {
																	onDocClcked(v);
																} catch (IOException e) {
																	e.printStackTrace();
																}
															}

														}
													});

											if (NetworkCheck.nullCheck(document
													.getEDO_Name())) {
												doc_name_textview
														.setVisibility(View.VISIBLE);
												doc_name_textview
														.setText(document
																.getEDO_Name());
											} else {
												doc_name_textview
														.setVisibility(View.GONE);
											}
											// The type name is written but never shown. The size,
											// when present, overwrites that text and is displayed;
											// otherwise the view stays hidden.
											if (NetworkCheck
													.nullCheck(document
															.getLDT_DocumentTypeName())) {
												doc_type_textview
														.setVisibility(View.GONE);
												doc_type_textview
														.setText(document
																.getLDT_DocumentTypeName());
											} else {
												doc_type_textview
														.setVisibility(View.GONE);
											}
											if (NetworkCheck.nullCheck(document
													.getEDO_Size())) {
												doc_type_textview
														.setText(document
																.getEDO_Size());
												doc_type_textview
														.setVisibility(View.VISIBLE);
											} else {
												doc_type_textview
														.setVisibility(View.GONE);
											}

											// The MIME type view is hidden in both branches; it
											// only carries data.
											if (NetworkCheck.nullCheck(document
													.getLDT_MIMEType())) {
												doc_mime_type_textview
														.setVisibility(View.GONE);
											} else {
												doc_mime_type_textview
														.setVisibility(View.GONE);
												doc_mime_type_textview
														.setText(document
																.getLDT_MIMEType());
											}

											edo_path_textview.setText(document
													.getEDO_Path());

											presenter_ll_document_list_layout
													.addView(docs_layout_view);

										}

									}
								}
							}
						} catch (Exception e) {

						}

						try {

							if (PreModel.getSetting() != null) {
								if (PreModel.getSetting()
										.isSPR_DisplayAdditionalInfo()) {
									// Additional info rows are added when the setting allows it
									// and the list is non-empty. Each field view is shown only
									// when its text passes nullCheck, and rows get a listener that
									// does nothing.
									if (list_item
											.getPresenterAdditionalInfoList() != null
											&& list_item
													.getPresenterAdditionalInfoList()
													.size() != 0) {
										LinearLayout presenter_ll_additional_info_layout = (LinearLayout) presenterInfoView
												.findViewById(R.id.presenter_ll_additional_info_layout);
										TextView presenter_additional_header_textview = (TextView) presenterInfoView
												.findViewById(R.id.presenter_additional_header_textview);
										RelativeLayout ll_add_info_header = (RelativeLayout) presenterInfoView
												.findViewById(R.id.ll_add_info_header);
										presenter_ll_additional_info_layout
												.setVisibility(View.VISIBLE);
										if (NetworkCheck
												.nullCheck(PreModel
														.getSetting()
														.getSPR_AdditionalInfoLabel())) {
											presenter_additional_header_textview
													.setText(PreModel
															.getSetting()
															.getSPR_AdditionalInfoLabel());
											presenter_additional_header_textview
													.setVisibility(View.VISIBLE);
											presenter_additional_header_textview
													.setTextColor(thm
															.getPageForeColor());
											ll_add_info_header
													.setVisibility(View.VISIBLE);
										}
										for (EventAdditionalInfoList list_item_AddInfo : list_item
												.getPresenterAdditionalInfoList()) {

											LayoutInflater inflater = (LayoutInflater) getActivity()
													.getSystemService(
															Context.LAYOUT_INFLATER_SERVICE);
											View custom_additional_info_layout = inflater
													.inflate(
															R.layout.presenter_info_activity_additional_info_custom_layout,
															null);
											custom_additional_info_layout
													.setOnClickListener(PresenterAdditionalInfoClickListener);
											TextView additional_Heading = (TextView) custom_additional_info_layout
													.findViewById(R.id.additional_Heading);
											additional_Heading
													.setTextColor(thm
															.getItemHeaderForeColor());
											TextView additional_description = (TextView) custom_additional_info_layout
													.findViewById(R.id.additional_description);
											TextView additional_summary = (TextView) custom_additional_info_layout
													.findViewById(R.id.additional_summary);
											TextView additional_detailinfo = (TextView) custom_additional_info_layout
													.findViewById(R.id.additional_detailinfo);
											TextView additional_notes = (TextView) custom_additional_info_layout
													.findViewById(R.id.additional_notes);

											TextView AdditionalInfoKEY = (TextView) custom_additional_info_layout
													.findViewById(R.id.AdditionalInfoKEY);

											AdditionalInfoKEY
													.setText(list_item_AddInfo
															.getAdditionalInfoKEY());

											if (NetworkCheck
													.nullCheck(list_item_AddInfo
															.getHeading())) {
												additional_Heading
														.setVisibility(View.VISIBLE);
												additional_Heading
														.setText(list_item_AddInfo
																.getHeading());
											} else {
												additional_Heading
														.setVisibility(View.GONE);
											}
											if (NetworkCheck
													.nullCheck(list_item_AddInfo
															.getDescription())) {
												additional_description
														.setVisibility(View.VISIBLE);
												additional_description
														.setText(list_item_AddInfo
																.getDescription());
											} else {
												additional_description
														.setVisibility(View.GONE);
											}
											if (NetworkCheck
													.nullCheck(list_item_AddInfo
															.getSummary())) {
												additional_summary
														.setVisibility(View.VISIBLE);
												additional_summary
														.setText(list_item_AddInfo
																.getSummary());
											} else {
												additional_summary
														.setVisibility(View.GONE);
											}
											if (NetworkCheck
													.nullCheck(list_item_AddInfo
															.getDetailInfo())) {
												additional_detailinfo
														.setVisibility(View.VISIBLE);
												additional_detailinfo
														.setText(list_item_AddInfo
																.getDetailInfo());
											} else {
												additional_detailinfo
														.setVisibility(View.GONE);
											}
											if (NetworkCheck
													.nullCheck(list_item_AddInfo
															.getNotes())) {
												additional_notes
														.setVisibility(View.VISIBLE);
												additional_notes
														.setText(list_item_AddInfo
																.getNotes());
											} else {
												additional_notes
														.setVisibility(View.GONE);
											}
											presenter_ll_additional_info_layout
													.addView(custom_additional_info_layout);

										}
									}
								}
							}
						} catch (Exception e) {

						}
						// The favorite icon is synced only after every section has loaded, and
						// only for the matched presenter.
						checkAddToSchdule();
						break;
					}
					
						
				}
			}
				
			try {
				// A deep-linked page whose presenter key was not found in Presenters.json is
				// popped. Any error during this check is ignored.
				if (getArguments().containsKey("deepLinkingKey") && !isDeepLingResult) {
					mainFragmentActivity.popFragments();
				}	
			} catch (Exception e) {
			}
				
		} catch (Exception e) {
		}

	}

	/**
	 * Opens ActivityInfo for the tapped row. The key is read from the hidden TextView filled when
	 * the row was built, and ComeFromMap and isActivtyList are passed as false.
	 */
	View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView att_activity_activity_key = (TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key);
			final String ActivityKey = att_activity_activity_key.getText()
					.toString();
			Fragment complexFragment = new ActivityInfo();
			Bundle bdl = new Bundle();
			bdl.putString("ActivityKey", ActivityKey);
			bdl.putBoolean("ComeFromMap", false);
			bdl.putBoolean("isActivtyList", false);
			bdl.putString("flag", "");
			complexFragment.setArguments(bdl);

			mainFragmentActivity.pushFragments(complexFragment, true, true,
					false);

		}
	};
	
	/**
	 * Opens a tapped document. It reads the relative path, display name and external flag from the
	 * row's hidden views, resolves the path under external storage, records it on the container
	 * activity, and hands display to NetworkCheck.displayDoc.
	 */
	private void onDocClcked(View v) throws IOException {

		TextView referenceNotextView = (TextView) v.findViewById(R.id.edo_path);
		TextView doc_name_textview = (TextView) v.findViewById(R.id.doc_name_textview);
		final String doc_nameStr=doc_name_textview.getText().toString();
		Boolean isExternal=Boolean.valueOf(((TextView) v.findViewById(R.id.isExternal)).getText().toString());
		File myFile = new File(Environment.getExternalStorageDirectory() + "/"
				+ referenceNotextView.getText().toString());

		MainFragmentsContainerActivity.mActivity
		.setDocumentpath(referenceNotextView.getText()
				.toString());
		networkCheck.displayDoc(getActivity(), myFile,
				referenceNotextView.getText().toString(),isExternal,v,mainFragmentActivity);
		
		// The download analytics event is sent after the display call and uses the document name
		// as its label; failures are only printed.
		try{
		countlyAnalytics.sendEventData(menuobject.getMenuName(
				"PresenterTypeList", "Speakers"), getResources().getString(
						R.string.action_doc_download),doc_nameStr
				, PresenterKey, null);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}

	/**
	 * The call-state listener is unregistered with LISTEN_NONE before super.onDestroy. If the
	 * activity is already gone, the listener is left as it is.
	 */
	@Override
	public void onDestroy() {
		if (phoneCallListener != null && getActivity() != null) {
			((TelephonyManager) getActivity().getSystemService(
					Context.TELEPHONY_SERVICE)).listen(phoneCallListener,
					PhoneStateListener.LISTEN_NONE);
			phoneCallListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Cancels the shared static document task, if any, and clears it so no other screen sees a
	 * task started here.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (ApplicationSettingClass.doctask != null) {
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}

	}

	/**
	 * Uses the same hidden key TextView id as activity rows but opens PresentationsInfoFragment
	 * with the value passed as PresentationKey.
	 */
	View.OnClickListener PresenterPresentationListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView att_activity_activity_key = (TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key);
			final String ActivityKey = att_activity_activity_key.getText()
					.toString();
			Fragment complexFragment = new PresentationsInfoFragment();
			Bundle bdl = new Bundle();
			bdl.putString("PresentationKey", ActivityKey);
			complexFragment.setArguments(bdl);
			mainFragmentActivity.pushFragments(complexFragment, true, true,
					false);

		}
	};

	View.OnClickListener PresenterAdditionalInfoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Sets the favorite icon to blue when a Presenter_Favorite row exists for this presenter and
	 * event, and to grey otherwise.
	 */
	private void checkAddToSchdule() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor mCursor = db.query("Presenter_Favorite",
				new String[] { "Presenter_Key" },
				"Presenter_Key = ? and Event_Key = ?", new String[] {
						PresenterKey, Eventkey }, null, null, null);
		ImageView mImageView = (ImageView) presenterInfoView.findViewById(R.id.addto_schedule_Image);

		if (mCursor.getCount() > 0) {
			mImageView.setImageResource(R.drawable.blue_favorited);
		} else {
			mImageView.setImageResource(R.drawable.grey_favorite);
		}
		mCursor.close();
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Decides where back goes. Only when flag is "2" and the favorite list comes back empty does
	 * it navigate elsewhere instead of popping; every other case marks back as pressed and pops
	 * this fragment.
	 */
	public void backToBackScreen() {
		
		// Nulls the static instance right before getInstance, so the count below comes from the
		// instance that call returns for this event, menu type and filter.
		ListCountSingleton._instance = null;
		int cntOpt = ListCountSingleton.getInstance(getActivity(),
				Eventkey, MenuTypeName, DataFilterKey)
				.getMenuTypeList(MenuTypeName).size();
		// Favorites are consulted only for flag "2". For example, if the last favorite was just
		// removed, the list is empty and the user does not go back to an empty favorites list.
		ArrayList<String> favoriteKeys = (flag != null && flag.equals("2")) ? getPresenterFavoritekeyList() : null;
		if (favoriteKeys != null && favoriteKeys.size() == 0) {
			// When no type list page is shown, all stacks are cleared. On phones the main menu is
			// then pushed as tiles or a list according to isTile; on tablets nothing is pushed.
			if (!PreModel.getSetting().isDisplayTypeListPage()) {
				mainFragmentActivity.mStacks.clear();
				if (!ApplicationClass.isTablet) {
					((ApplicationClass) getActivity().getApplication())
							.setBackPressed(false);
					BaseFragment mainAdapter;
					if (mainFragmentActivity.isTile()) {
						mainAdapter = new MenuTileFragment();
					} else {

						mainAdapter = new MenuActivity();
					}
					mainFragmentActivity.pushFragments(mainAdapter, true, true,
							false);
				}

			} else {
				// With more than one presenter type, this screen is popped, plus one more when the
				// stack size is then 2 or 3, before PresenterTypeActivity is pushed. For example,
				// a stack of 4 becomes 3, then 2, then the type page is pushed.
				if (cntOpt > 1) {
					((ApplicationClass) getActivity().getApplication())
							.setBackPressed(false);
					Fragment complexFragment = new PresenterTypeActivity();
					mainFragmentActivity.mStacks.pop();
					if (mainFragmentActivity.mStacks.size() == 2
							|| mainFragmentActivity.mStacks.size() == 3) {
						mainFragmentActivity.mStacks.pop();
					}
					Bundle bdl = new Bundle();
					bdl.putString("Name", headerLabel);
					complexFragment.setArguments(bdl);
					mainFragmentActivity.pushFragments(complexFragment, true,
							false, false);

				} else {
					// With a single type, phones pop and push the main menu, while tablets replay
					// the stored menu selection through MenuClickListener using the saved menu
					// type and position.
					if (!ApplicationClass.isTablet) {
						((ApplicationClass) getActivity().getApplication())
								.setBackPressed(false);
						BaseFragment mainAdapter;
						if (mainFragmentActivity.isTile()) {
							mainAdapter = new MenuTileFragment();
						} else {
							mainAdapter = new MenuActivity();
						}
						mainFragmentActivity.mStacks.pop();
						mainFragmentActivity.pushFragments(mainAdapter, true,
								true, false);
					} else {
						((ApplicationClass) getActivity().getApplication())
								.setBackPressed(true);
						((ApplicationClass) getActivity().getApplication())
								.setBackPressed(true);
						MenuClickListener menuclick = new MenuClickListener(
								getActivity(),
								mainFragmentActivity.getMenuList(), Eventkey);
						menuclick
								.handleMenuClicked(
										((ApplicationClass) getActivity()
												.getApplication()).getMenuType(),
												((ApplicationClass) getActivity()
														.getApplication())
														.getMenuposition(), null);
					}
				}

			}
		}else
		
			{
				((ApplicationClass) getActivity().getApplication())
						.setBackPressed(true);
				mainFragmentActivity.popFragments();
			}

		}

	/**
	 * Spinner adapter that draws each entry with the att_sortby_catagory_items layout. Dropdown
	 * rows keep the layout's text colour, while the collapsed selected view turns grey.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> objects = null;

		public SpinnerAdapter(Context context, int resId, List<String> objects) {
			super(context, resId, objects);
			this.objects = objects;
		}

		// Use this method to create the dropdown views
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		// Use this method to create each selected item view
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = getCustomView(position, convertView, parent);
			TextView textViewName = (TextView) v
					.findViewById(R.id.txt_category);
			textViewName.setTextColor(Color.parseColor("#999999")); // Grey
			return v;
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getActivity()
					.getLayoutInflater();
			ViewHolder viewHolder = null;
			// Recycled rows reuse the ViewHolder stored in the view tag, so each row looks up
			// txt_category once, when it is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.att_sortby_catagory_items,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.txt_category = (TextView) convertView
						.findViewById(R.id.txt_category);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.txt_category.setText(objects.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView txt_category;
		}
	}

	/**
	 * Watches call state after the app starts a call. isPhoneCalling becomes true when the line
	 * goes off-hook and false when it returns to idle; no other action is taken.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// call is active

				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// call ended after having been active
				if (isPhoneCalling) {

					isPhoneCalling = false;
				}

			}
		}
	}

}
