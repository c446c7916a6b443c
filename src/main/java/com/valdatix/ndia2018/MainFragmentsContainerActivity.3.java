package com.valdatix.ndia2018;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.ConntextMenuClass;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.models.SponsorsModel;
import com.valdatix.quiz.QuizConstants;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.ParseUser;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import pubnub_push.FCMRegistrationIntentService;
import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Container activity that hosts the app's main fragments.
 */
public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener {
	/**
	 * Static handle to the running instance; the login button launches sign-in through it, so it
	 * must point to a live activity when the button is clicked.
	 */
	public static MainFragmentsContainerActivity mActivity = null;
	ImageButton img_login_logout;

	NavigationView rightNavigationView;
	public MenuAdapter myListAdapter = null;
	String ekey = null;
	Theme thm = null;
	/**
	 * Used by setupSponsorsBanner to parse the sponsors JSON file into SponsorsModel.
	 */
	final Gson g = builder.create();
	int i = 0;
	/**
	 * setupSponsorsBanner replaces this with the map stored on the application.
	 */
	HashMap<String, String> timeIntervalHash = new HashMap<String, String>();
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	ConntextMenuClass tmenu = null;
	boolean isDisplayRandonSponsors = false;
	AutoEventDownloadAsyncTask UpdateTask = null;
	DrawerLayout drawer = null;
	ApplicationSettings AppSetting = null;
	int AuthModuleCount = 0;

	/**
	 * "register" sends isReg=true; any other value sends false. regType must not be null. If Play
	 * Services is missing and the error is not user-recoverable, nothing happens.
	 */
	private void StartRegistrationService(String regType) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode == ConnectionResult.SUCCESS) {
			Intent NotificationService = new Intent(this, FCMRegistrationIntentService.class);
			if (regType.equals("register")) {
				NotificationService.putExtra("isReg", true);
			} else {
				NotificationService.putExtra("isReg", false);
			}
			startService(NotificationService);
		} else if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
			GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Countly session tracking starts only when an app key is configured. Crash reporting
			// is enabled either way. Exceptions are only logged so the lifecycle call still
			// completes.
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStart(this);
			}
			Countly.sharedInstance().enableCrashReporting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Same condition as onStart, so the Countly start and stop calls stay paired.
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayLoginLogout() {
		AppSetting = ApplicationSettings.getAppSetting(this);
		img_login_logout = (ImageButton) findViewById(R.id.img_login_logout);
		img_login_logout.setVisibility(View.GONE);
		img_login_logout.setBackgroundColor(thm.getHeaderBackColor());
		img_login_logout.setImageResource(R.drawable.btn_login);

		// setAlpha(float) takes 0.0–1.0 from HONEYCOMB on. Older devices use the int overload on
		// 0–255, where 127 is about half opacity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			img_login_logout.setAlpha(0.5f);
		} else {
			img_login_logout.setAlpha(127);
		}
		// A user counts as logged in when client registration preferences exist or the application
		// holds an authenticated session. Logged-in users get full opacity.
		if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey) || ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				img_login_logout.setAlpha(1.0f);
			} else {
				img_login_logout.setAlpha(255);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				img_login_logout.setAlpha(0.5f);
			} else {
				img_login_logout.setAlpha(127);
			}
		}

		img_login_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The login state is checked again at click time, so the button reflects any
				// change since displayLoginLogout ran.
				if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) || ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
					// Local login data is cleared before choosing where to go. The button is
					// dimmed afterwards whichever path runs.
					userLogout();
					EventClass ec = ((ApplicationClass) getApplication()).getEc();
					// After logout there are three outcomes: the registration-required sign-in
					// screen, the event list when the event requires login, or just a confirmation
					// dialog.
					if (AppSetting.isIsRegistrationRequired()) {
						Intent resetPasswordScreenCall = new Intent(MainFragmentsContainerActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						resetPasswordScreenCall.putExtra("dialogtype", "Signin");
						resetPasswordScreenCall.putExtra("from", "");
						// The extra and the startActivityForResult request code are both 22; keep
						// them equal.
						resetPasswordScreenCall.putExtra("reqestCode", 22);
						resetPasswordScreenCall.putExtra("AccessCode", "");
						resetPasswordScreenCall.putExtra("menuType", "");
						resetPasswordScreenCall.putExtra("isSinglebrandedWithAuthReq", true);
						resetPasswordScreenCall.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
						resetPasswordScreenCall.putExtra("LoginMessage", getApplicationContext().getString(R.string.login_msg));
						mActivity.startActivityForResult(resetPasswordScreenCall, 22);
					} else if (ec.isCEV_RequireLoginFlag()) {
						Intent loginevent = new Intent(MainFragmentsContainerActivity.this, EventListActivity.class);
						// CLEAR_TOP with SINGLE_TOP reuses an existing EventListActivity and drops
						// the activities above it.
						loginevent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(loginevent);
					} else {
						showMessage();
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						img_login_logout.setAlpha(0.5f);
					} else {
						img_login_logout.setAlpha(127);
					}
				} else {
					Intent resetPasswordScreenCall = new Intent(MainFragmentsContainerActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					resetPasswordScreenCall.putExtra("dialogtype", "Signin");
					resetPasswordScreenCall.putExtra("from", "");
					resetPasswordScreenCall.putExtra("reqestCode", 22);
					resetPasswordScreenCall.putExtra("AccessCode", "");
					resetPasswordScreenCall.putExtra("menuType", "");
					resetPasswordScreenCall.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
					resetPasswordScreenCall.putExtra("LoginMessage", getApplicationContext().getString(R.string.login_msg));
					mActivity.startActivityForResult(resetPasswordScreenCall, 22);
				}
			}
		});
		if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {
			try {
				if (AppSetting.isIsRegistrationRequired()) {
					img_login_logout.setVisibility(View.GONE);
				} else if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
					img_login_logout.setVisibility(View.GONE);
				} else {
					img_login_logout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
			try {
				if (AppSetting.isIsRegistrationRequired()) {
					img_login_logout.setVisibility(View.GONE);
				} else if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
					img_login_logout.setVisibility(View.GONE);
				} else {
					img_login_logout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
			if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
				img_login_logout.setVisibility(View.GONE);
			} else {
				img_login_logout.setVisibility(View.GONE);
			}
		} else {
			img_login_logout.setVisibility(View.GONE);
		}
	}

	private void userLogout() {
		// Removes the auth object, preferences and profile stored for the current ClientKey, then
		// clears the session flag.
		writeRegistrationData.deleteClientAuthObject(this, ApplicationClass.ClientKey);
		writeRegistrationData.deleteClientPreferences(this, ApplicationClass.ClientKey);
		writeRegistrationData.deleteClientProfileForKey(this, ApplicationClass.ClientKey);
		((ApplicationClass) getApplicationContext()).setAuthenticatedSessionforClient(false);
		ApplicationClass.isUserLogout = true;
		try {
			// A Parse logout failure is only logged; the local state is already cleared by then.
			ParseUser.logOut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only on Wi-Fi. Reads <filesDir>/<ekey>/QuizResponses.json, and on the first entry whose
	 * SyncFlag is the string "false" sets the sync flag and shows one toast. Any exception,
	 * including a missing SyncFlag key, ends the check without a message.
	 */
	public void checkNeedOfUplaodQuiz() {
		boolean isNetAvailable = NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.this);
		boolean isWifi = NetworkCheck.checkNetworkConnectionWithWifi(MainFragmentsContainerActivity.this);
		if (isNetAvailable && isWifi) {
			try {
				String filePath = getFilesDir() + "/" + ekey;
				File file = new File(filePath, "QuizResponses" + ".json");
				if (file.exists()) {
					JSONArray quizjsonArray = null;
					StringBuilder sb = NetworkCheck.getStringFromJsonFile(this, ekey, "QuizResponses");
					try {
						if (sb != null && sb.toString().length() != 0) {
							quizjsonArray = new JSONArray(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (quizjsonArray.length() != 0) {
						for (int i = 0; i < quizjsonArray.length(); i++) {
							if (quizjsonArray.getJSONObject(i).getString("SyncFlag").equals("false")) {
								QuizConstants.isSyncFrmContextMenu = true;
								showMessage(this, "Sync quiz data through the menu.");
								// Stops at the first unsynced entry so only one toast appears.
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same check as checkNeedOfUplaodQuiz, for SurveyResponses.json. It sets the survey sync flag
	 * on the application instead.
	 */
	public void checkNeedOfUplaodSurvey() {
		boolean isNetAvailable = NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.this);
		boolean isWifi = NetworkCheck.checkNetworkConnectionWithWifi(MainFragmentsContainerActivity.this);
		if (isNetAvailable && isWifi) {
			try {
				String filePath = getFilesDir() + "/" + ekey;
				File file = new File(filePath, "SurveyResponses" + ".json");
				if (file.exists()) {
					JSONArray surveyjsonArray = null;
					StringBuilder sb = NetworkCheck.getStringFromJsonFile(this, ekey, "SurveyResponses");
					try {
						if (sb != null && sb.toString().length() != 0) {
							surveyjsonArray = new JSONArray(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (surveyjsonArray.length() != 0) {
						for (int i = 0; i < surveyjsonArray.length(); i++) {
							if (surveyjsonArray.getJSONObject(i).getString("SyncFlag").equals("false")) {
								((ApplicationClass) getApplication()).setSurveySyncFlag(true);
								// The message text comes from the resource key, with the English
								// text as fallback.
								showMessage(this, ApplicationResource.getInstance(this).getValue("SURVEY.NoDataTitle", "Sync survey data through the menu."));
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public void showMessage(Context con, String message) {
		Toast toast = Toast.makeText(con, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** Shows the logout confirmation dialog **/
	public void showMessage() {
		final Dialog dialog = new Dialog(MainFragmentsContainerActivity.this, R.style.ThemeDialogCustom);
		// requestWindowFeature must be called before setContentView, or the window rejects it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// Removes the default window background so only the dialog_box layout is drawn.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("OK");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		// Only the OK button is shown; it just dismisses the dialog.
		cancel.setVisibility(View.GONE);
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.title);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.message);
		textViewTitle.setVisibility(View.VISIBLE);
		textViewTitle.setText("Logout");
		textViewMessage.setText("You have logged out successfully.");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/***********************************************************************************************
	 * Function for Sponsers banner images
	 *******/
	public void setupSponsorsBanner() {
		HashMap<String, String> timeHash = new HashMap<String, String>();
		ArrayList<String> sponsersImgpath = new ArrayList<String>();
		ArrayList<String> sponsersKeypath = new ArrayList<String>();
		ArrayList<String> sponsersname = new ArrayList<String>();
		ArrayList<String> sponsersActionValue = new ArrayList<String>();
		ArrayList<Integer> sponsersClickAction = new ArrayList<Integer>();

		boolean isDisplayProfilePage = false;
		// Path is <filesDir>/<ekey>/Sponsers.json.
		File sponsersData = new File(getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Sponsers" + ".json");
		if (sponsersData.exists()) {
			SponsorsModel sponsersModel = null;

			try {
				sponsersModel = g.fromJson(new FileReader(sponsersData), SponsorsModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// If the file is missing or fails to parse, the empty lists are still pushed to the
			// application below. This clears banner data left from an earlier event.
			if (sponsersModel != null) {
				try {
					isDisplayRandonSponsors = sponsersModel.getSetting().isRandomizeRotatingBanner();
					if (sponsersModel.getSponsorsList() != null) {
						for (SponsorsModel.SponsorsList obj : sponsersModel.getSponsorsList()) {
							// ESS_ShowBanner is compared as the string "true". Only sponsors with
							// both a banner image and a sponsor key pass.
							if (obj.getESS_ShowBanner().equals("true")) {
								if (NetworkCheck.nullCheck(obj.getESS_BannerImage()) && NetworkCheck.nullCheck(obj.getESS_EventSponsorKEY())) {
									// The five lists are appended together, so index i refers to
									// the same sponsor in each. Times are keyed by sponsor key, so
									// a duplicate key keeps the last interval.
									timeHash.put(obj.getESS_EventSponsorKEY(), obj.getBannerTimeInterval());
									sponsersImgpath.add(obj.getESS_BannerImage());
									sponsersKeypath.add(obj.getESS_EventSponsorKEY());
									sponsersActionValue.add(obj.getBannerActionValue());
									// A non-numeric click action throws, and the loop stops at
									// that sponsor.
									sponsersClickAction.add(Integer.valueOf(obj.getBannerClickAction()));
									sponsersname.add(obj.getESS_SponsorName());
								}
							}

						}
					}
					if (sponsersModel.getSetting() != null) {
						isDisplayProfilePage = sponsersModel.getSetting().isSSP_DisplayProfilePageOnBanner();
					}
				} catch (Exception e) {
				}
			}

		}
		ApplicationClass application = (ApplicationClass) getApplication();
		application.setBannerTimeHash(timeHash);
		application.setSponsersImagePathList(sponsersImgpath);
		application.setSponsersKeyPathList(sponsersKeypath);
		application.setBannerActionValueList(sponsersActionValue);
		application.setBannerClickActionList(sponsersClickAction);
		application.setSponsersNameList(sponsersname);
		application.setCurrentEventKey(ekey);
		application.setSSP_DisplayProfilePageOnBanner(isDisplayProfilePage);
		try {
			// clear() empties the old map before the field is repointed. Moved after the
			// assignment, it would empty the application's map just stored.
			timeIntervalHash.clear();
			timeIntervalHash = ((ApplicationClass) getApplication()).getBannerTimeHash();
		} catch (Exception e) {

		}
	}

	/********************* Set messages count **********************/
	public void setupMessageCenterCount() {
		TextView tView = (TextView) findViewById(R.id.UnreadCount_messagecenter);
		MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
		// Each openDatabase is matched by a closeDatabase, here and in the branch below.
		int get_message_center_flag = queries.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey,
		        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey));
		DatabaseManager.getInstance().closeDatabase();
		// The badge shows only for a registered user with message center status 1. It displays
		// individual plus group unread counts, e.g. 2 + 3 shows "5".
		if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) && get_message_center_flag == 1) {
			int count = 0;
			SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
			int msgcount = queries.getCountofAllNewIndivisualMessageOfEvent(database, ekey,
			        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey))
			        + queries.getCountofAllNewGroupMessageOfEvent(database, ekey,
			                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey));
			count = msgcount;

			if (count > 0) {
				tView.setVisibility(View.VISIBLE);
				String str = String.valueOf(count);
				tView.setText(str);
			} else {
				tView.setVisibility(View.GONE);
			}
			DatabaseManager.getInstance().closeDatabase();
		} else {
			tView.setVisibility(View.GONE);
		}

	}

	public void setupNoticationCount() {
		int count = ((ApplicationClass) getApplication()).getNotificationCount();
		TextView tView = (TextView) findViewById(R.id.UnreadCount_notify);
		ImageButton bell = (ImageButton) findViewById(R.id.img_notify);
		// A positive count shows the badge with a fully opaque bell; zero hides it and dims the
		// bell to half.
		if (count > 0) {
			tView.setVisibility(View.VISIBLE);
			String str = String.valueOf(count);
			tView.setText(str);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				bell.setAlpha(1.0f);
			} else {
				bell.setAlpha(255);
			}
		} else {
			tView.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				bell.setAlpha(0.5f);
			} else {
				bell.setAlpha(127);
			}
		}
	}

	/** Opens the right context menu: a popup on tablets, the drawer otherwise **/
	private void loadRightContextMenu(View anchor) {
		((ApplicationClass) getApplication()).flagUserComeFrom = "";
		if (ApplicationClass.isTablet) {
			tmenu = new ConntextMenuClass(MainFragmentsContainerActivity.this, ekey);
			tmenu.makeContextList();
			PopupWindow dogs1 = tmenu.popupWindowDogs(getLayoutInflater());
			// The popup is shifted 250 pixels left of the anchor, since showAsDropDown offsets are
			// in pixels.
			dogs1.showAsDropDown(anchor, -250, 0);
		} else {
			// Gravity.END opens the drawer on the trailing side.
			drawer.openDrawer(Gravity.END);
		}
	}

	public DrawerLayout getSlide_me() {
		return drawer;
	}

	public void setSlide_me(final DrawerLayout slide_me) {
		this.drawer = slide_me;
	}

	/** Builds the right-hand drawer menu list **/
	private void loadRCM() {
		// unlock the right drawer
		if (!ApplicationClass.isTablet) {
			// Only phones use the drawer; tablets show the same menu as a popup from
			// loadRightContextMenu.
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_right_view));
		}

		tmenu = new ConntextMenuClass(MainFragmentsContainerActivity.this, ekey);
		ListView rightList = (ListView) rightNavigationView.findViewById(R.id.right_list);

		ArrayList<String> mReptileList = tmenu.makeContextList();

		myListAdapter = new MenuAdapter(MainFragmentsContainerActivity.this, mReptileList, ekey);

		rightList.setAdapter(myListAdapter);

		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				final String itemName = parent.getItemAtPosition(position).toString();
				// The click goes to the same tmenu that built the list, so the position and name
				// match its entries.
				tmenu.makeItemsCalls(view, position, itemName, null);
			}
		});

	}

	/** This methods closes the opened keyboard **/
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Call only while a view has focus; getCurrentFocus() returns null otherwise.
		inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}

	public int dpToPx(float dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Scales by screen density, then truncates, e.g. 10 dp at density 1.5 gives 15 px, and
		// 10.5 dp at 1.0 gives 10 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		return px;
	}

	// Call auto update according to working of earlier calls
	private void callAutoUpdate() {

		// At most one update task runs at a time. A new instance is created each time because an
		// AsyncTask can be executed only once.
		if (UpdateTask == null) {
			UpdateTask = new AutoEventDownloadAsyncTask(MainFragmentsContainerActivity.this, ((ApplicationClass) getApplication()).getEc(), ApplicationSettingClass.UpdatedDateString,
			        null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

				        @Override
				        public void onAutoupdateFinished() {
					        // loadDataAfterAutoupdate runs when the update task reports it has
					        // finished.
					        loadDataAfterAutoupdate();
				        }
			        }, false);

			UpdateTask.execute("");

		} else if (UpdateTask.getStatus() != AsyncTask.Status.RUNNING) {

			UpdateTask = new AutoEventDownloadAsyncTask(MainFragmentsContainerActivity.this, ((ApplicationClass) getApplication()).getEc(), ApplicationSettingClass.UpdatedDateString,
			        null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

				        @Override
				        public void onAutoupdateFinished() {
					        loadDataAfterAutoupdate();
				        }
			        }, false);

			UpdateTask.execute("");

		}
	}

}
