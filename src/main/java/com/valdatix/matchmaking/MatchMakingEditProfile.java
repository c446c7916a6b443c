package com.valdatix.matchmaking;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.loginwizard.LoginWizardContainerActivity;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.ApplicationSettings;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.ProgressWheel;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.UserProfileConstants;
import com.popup.dialog.ActionItem;
import com.popup.dialog.QuickAction;
import com.urbanairship.UAirship;
import java.io.File;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.ClientAuth;
import utils.CropDialog;
import utils.EmailValidator;
import utils.FileUtils;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.PubnubService;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.photoshare.Constants;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import java.io.FileOutputStream;
import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import com.valdatix.loginwizard.LoginWizardInterface;
import com.valdatix.loginwizard.LoginWizardTaskCompleteHandler;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

// Fragment for editing the match-making profile: sets up the edit-profile view,
// the change-password dialog and the image pick and capture flow.
/**
 * Fragment that loads the signed-in user's profile from the events service, stores it locally, and
 * then logs the user in to Parse or creates the Parse account.
 *
 * Profile edit fragment. It keeps the picked image's path and PNG bytes for the save task, and the
 * flags below choose where the result is reported.
 *
 * Builds a registration or profile-edit form from server settings. It is hosted by match making,
 * the login wizard, My Profile or the main fragment container. Each field's visibility, required
 * state and editability come from a numeric display code in the settings, and the host decides
 * which save path is wired up.
 *
 * Fragment that renders the sign-in and forgot-password screens into llEditProfileContainer,
 * swapping the whole container content for each screen.
 */
public class MatchMakingEditProfile extends MatchMakingBaseFragment {

	/**
	 * Root view inflated in onCreateView and handed back to the framework. Every screen this
	 * fragment shows lives in its llEditProfileContainer child, not in this view directly.
	 */
	View matchMakingEditProfileView;
	/**
	 * Local file path of the most recently picked and cropped image. ImageLoader sets it, and
	 * AsynForMemberRegistration uploads that file when it is non-null. It is reset to null after a
	 * successful upload, so the next save does not upload the same picture again. The back handler
	 * also clears it before the activity closes.
	 */
	public String UserProfileImage = null;
	private ViewGroup rootLayout;
	/**
	 * The avatar view on the profile form. It is assigned only inside register, so
	 * ImageLoader.onPostExecute and the image-loading callbacks rely on the form having been built
	 * before a photo is picked.
	 */
	ImageView profile_image = null;
	/**
	 * Container whose children are swapped as a whole for each screen: the loading spinner, the
	 * profile form, the sign-in screen and the forgot-password screen. Only one screen is attached
	 * at a time, because each one calls removeAllViews first.
	 */
	LinearLayout llEditProfileContainer;
	/**
	 * Bottom button row of the profile form. register shows it only when the fragment is hosted
	 * neither by match making nor by the login wizard, because those hosts drive saving through
	 * their own Next and Previous buttons.
	 */
	LinearLayout llBotButton;
	Fragment tempFragment;
	/**
	 * Set only when the FromMatchMaking argument is true. Code that reads it is guarded by
	 * fromMatchMaking, so in every other host it stays null.
	 */
	public MatchMakingContainerActivity matchMakingContainerActivity;
	/**
	 * Set only when the FromLoginWizard argument is true. Like the match-making host, it is read
	 * only behind the matching flag.
	 */
	public LoginWizardContainerActivity loginWizardContainerActivity;
	/**
	 * Server-side path returned by the image upload endpoint. Once it is non-empty, every later
	 * form submit sends it as the ProfileImage value in place of the path stored in Profile.
	 */
	String memberProfileImageKey = "";
	/**
	 * Extra sent back in the result intent by setResultBack. It is initialised to an empty string
	 * and is not reassigned in this class.
	 */
	String menuType = "";
	/**
	 * Progress bar shown over the avatar while an image is decoded or downloaded. Like
	 * profile_image, it is assigned in register.
	 */
	ProgressBar load_loading_progressbar;

	ApplicationResource AppResource = null;
	String headerName;
	/**
	 * EditMode is true when an existing profile is edited rather than a new one registered. It is
	 * set by the download task for the EditModeProfile type and by register when stored
	 * credentials or a registration exist. It decides the submit label, whether the password
	 * fields are hidden, whether UserProfileKEY or a password goes into the body, and whether the
	 * Parse user is updated after a save.
	 */
	boolean BackResult = false, EditMode = false;
	/**
	 * Result code for setResultBack. onCreateView sets it to 3333 unless the login wizard hosts
	 * the fragment, where it stays 0. setResultBack handles the value 111 separately by starting
	 * the stored after-sign-in intent.
	 */
	int reqestCode = 0;
	/**
	 * PNG bytes of the picked image. ImageLoader fills it, and after a successful edit-mode save
	 * AsynForMemberRegistration attaches the bytes to the Parse user as both picture and
	 * thumbnail.
	 */
	byte[] imag = null;
	ApplicationSettings AppSetting = null;
	/**
	 * True when the event's menu includes a PhotoActivity entry. It decides whether sign-in also
	 * logs in to or signs up with Parse, and whether setResultBack waits for that Parse step or
	 * runs as soon as the login is validated.
	 */
	boolean isPhotoActivity = false;
	/**
	 * The first entry of the Profiles array in a combined settings-and-profile response. It stays
	 * null for a new registration. In edit mode it pre-fills the form, and the plain submit uses
	 * it to fill values for fields that are hidden.
	 */
	JSONObject Profile = null;
	/**
	 * AccessCode is reset to an empty string in onCreateView and passed back through
	 * setResultBack. EventKey is the current event key, used for theme, menu lookups and the
	 * styling of alert dialogs.
	 */
	String AccessCode = null, EventKey = null;
	/**
	 * Set to true in onCreateView, which makes the cancel icon on the sign-in screen show a
	 * message rather than close the activity.
	 */
	boolean isSinglebrandedWithAuthReq = false;

	Theme thm = null;
	Fragment fragment;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
	 * file chooser and 2 for the camera.
	 */
	static final int FILE_SELECT_CODE = 0;
	static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Selects what the first download fetches. "EditModeProfile" requests the profile together
	 * with its settings, "Register" and "Signin" request settings only, and any other value
	 * fetches settings without showing a screen.
	 */
	String dialogtype = "EditModeProfile";
	/**
	 * Tag for the screen that opened this fragment, such as "login", "firstnew", "formSigin",
	 * "changePassword", "c_menu" or "checkin". The back and skip handlers on the form branch on
	 * it.
	 */
	String from = "";
	private boolean keyboardListenersAttached = false;
	/**
	 * Share flags kept as the strings "0" and "1". The phone, email and address switches on the
	 * form set them, and every save path copies them into the ShareDisplayPhone, ShareDisplayEmail
	 * and ShareDisplayAddress values.
	 */
	String displayPhoneFlag = "0";
	String displayEmailFlag = "0";
	String displayAddressFlag = "0";
	/**
	 * State of the attendee-list switch. Each save sends it as DisplayInAttendeeList with the
	 * value 1 or 0.
	 */
	boolean displayInAttendeeFlag = false;

	/**
	 * Callback handed to CropDialog. When the user confirms a crop it receives the URI of the
	 * cropped image and starts an ImageLoader, which decodes the image, stores its path and bytes,
	 * and shows it as the avatar.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {

		@Override
		public void makeByteArrayFromCropUri(Uri cropImagePath) {
			new ImageLoader(cropImagePath).execute();

		}

	};

	/**
	 * Host flags read from the fragment arguments. They default to false when no arguments are
	 * passed and decide which activity casts are made, which buttons are shown and which save path
	 * is wired up.
	 */
	boolean fromMyProfile = false;
	boolean fromMatchMaking = false;
    // is this user from Login Wizard?
	boolean fromLoginWizard = false;

	/**
	 * Hides the soft keyboard for whichever view currently has focus. With no focused view it does
	 * nothing, and an exception, for example when the fragment is detached and getActivity returns
	 * null, is swallowed.
	 */
	private void hideKeyboard() {
		// Check if no view has focus:
		try {
			View view = getActivity().getCurrentFocus();
			if (view != null) {

				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Entry point of the screen. It reads the host flags and screen type from the arguments, sets
	 * up the header and host buttons, shows a spinner in the container and starts the settings or
	 * profile download that later replaces the spinner with a real screen. The inflated root is
	 * returned at once, before any data has arrived.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the layout parameters of the layout's root element are not
		// applied at this point.
		matchMakingEditProfileView = inflater.inflate(
				R.layout.match_making_edit_profile_layout, null);

		// Keeps a reference to this fragment. The fragment field a few lines below holds the same
		// object.
		tempFragment = this;
		// Resize mode lets the window shrink when the keyboard opens, so the long form can still
		// scroll to fields that would otherwise sit under it.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		llEditProfileContainer = (LinearLayout) matchMakingEditProfileView
				.findViewById(R.id.llEditProfileContainer);
		// Arguments are optional. When present, dialogtype defaults to "EditModeProfile" and
		// HeaderName to "Edit Profile", while "from" has no default and reads as null when it is
		// absent.
		if (getArguments() != null) {
			fromMyProfile = getArguments().getBoolean("FromMyProfile");
			fromMatchMaking = getArguments().getBoolean("FromMatchMaking");
			fromLoginWizard = getArguments()
					.getBoolean("FromLoginWizard", false);
			this.dialogtype = getArguments().getString("dialogtype",
					"EditModeProfile");
			this.from = getArguments().getString("from");
			headerName = getArguments()
					.getString("HeaderName", "Edit Profile");
		}
		fragment = MatchMakingEditProfile.this;

		// This cast requires the host activity to be a MatchMakingContainerActivity whenever
		// FromMatchMaking is true; any other host would throw a ClassCastException here.
		if (fromMatchMaking)
			matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();
		
		
		// The login wizard shows its own title, so only other hosts get the header label. That
		// label goes through the static MainFragmentsContainerActivity reference and is skipped
		// when the reference is null.
		if(fromLoginWizard){
			loginWizardContainerActivity = (LoginWizardContainerActivity) getActivity();	
		}else{
			if (MainFragmentsContainerActivity.mActivity != null) {
				MainFragmentsContainerActivity.mActivity
						.setHeaderLabel(headerName);

			}
		}
		

		// Create the view that will host the dialog
		View viewl = inflater.inflate(R.layout.sign_in_dialog, null);

		// Replaces whatever the container held with the sign-in dialog layout, whose progress
		// wheel acts as the loading indicator until the download task swaps in the real screen.
		llEditProfileContainer.removeAllViews();

		llEditProfileContainer.addView(viewl);

		// Start the loading spinner
		((ProgressWheel) viewl.findViewById(R.id.Imagedownoad_progressBar))
				.spin();

		// Settings are loaded from the UAirship application context; string resources come from
		// the current activity.
		AppSetting = ApplicationSettings.getAppSetting(UAirship
				.getApplicationContext());
		// AppResource supplies the localised alert texts, each looked up with a fallback such as
		// "Alert" or "No network avalible".
		AppResource = ApplicationResource.getInstance(getActivity());

		// Stretches the hosting window to full screen in both directions.
		getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		// Clears the shared static menu object before the menu instance for this event is fetched
		// a few lines below.
		MenuNameValueSingleton.menu_object = null;

		// Uses the application's current event key. When it is null, the static
		// ApplicationClass.EventKey is used instead and written back as the current key, so later
		// lookups in this fragment find it.
		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		if (EventKey == null) {
			EventKey = ApplicationClass.EventKey;
			((ApplicationClass) getActivity().getApplication())
					.setCurrentEventKey(EventKey);
		}

		// Theme for this event. Its header colour styles the submit, skip and dialog buttons.
		thm = Theme.getInstance(getActivity(), EventKey);

		MenuNameValueSingleton menu_instance = MenuNameValueSingleton
				.getMenu_instance(getActivity(), EventKey);

		// Assigned unconditionally here. See the field for its effect on the sign-in cancel
		// button.
		isSinglebrandedWithAuthReq = true;

		// Relabels the host's navigation buttons. In the login wizard the previous button becomes
		// Cancel, and the wizard's save callback finishes the wizard when it is pressed.
		if (fromMatchMaking) {
			(matchMakingContainerActivity.btnNext).setText("Next");
		}
		if (fromLoginWizard) {
			(loginWizardContainerActivity.btnNext).setText("Next");
			(loginWizardContainerActivity.btnPrev).setText("Cancel");
		}
		
		try {
			// A failure while checking the menu is only logged, and isPhotoActivity then stays
			// false, which turns off the Parse steps after sign-in.
			isPhotoActivity = menu_instance.isMenuAvailable("PhotoActivity");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The login wizard keeps the result code 0. Every other host uses 3333.
		if (!fromLoginWizard)
			reqestCode = 3333;
		
		
		AccessCode = "";

		// Both NetworkCheck tests must pass before the download starts. Otherwise the spinner
		// stays on screen and the no-network message is shown instead.
		boolean isConneted = NetworkCheck.checkNetworkConnection(getActivity());
		boolean isConnetedwithWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getActivity());

		// The task reads its Type and from values from its constructor. execute passes no URL,
		// because doInBackground builds the request address itself.
		if (isConneted && isConnetedwithWifi) {

			// Download the registration settings and profile
			new JsonSettingsAndProfileDownloadTask(this.dialogtype, this.from)
					.execute();

		} else {

			// The message combines the localised title and body on two lines, for example
			// "Alert\nNo network avalible" when both keys fall back to their defaults.
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
		return matchMakingEditProfileView;
	}

	/**
	 * Only forwards to the superclass. Running tasks are not cancelled when the fragment pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Shows the full-screen change-password dialog. result is either a combined profile response,
	 * whose labels sit under Settings, or a bare settings object. isFromLogin is passed on to
	 * ResetPasswordTask and decides where the user lands after a successful change: true returns
	 * to the sign-in screen, false reloads the form or closes the activity.
	 */
	private void setForGotpasswordData( String result, boolean isFromLogin)
			{

				// A plain Dialog with a full-screen, title-less theme, so the change-password
				// layout covers the whole screen.
				final Dialog forgotpassword = new Dialog(getActivity(),
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				forgotpassword.requestWindowFeature(Window.FEATURE_NO_TITLE);

				forgotpassword
						.setContentView(R.layout.member_profile_change_password);
				// Cancelable, so the back key closes it as well as the cancel icon wired in
				// getEnterOldOrNewPaswword.
				forgotpassword.setCancelable(true);
				forgotpassword.show();
				JSONObject JOs = null;
				try {

					// A response containing Profiles keeps its labels under Settings; any other
					// object is used as it stands. If result is not valid JSON, JOs stays null and
					// the label block below fails at once, leaving the texts from the layout.
					JSONObject JsonOB = new JSONObject(result);
					if (NetworkCheck.nullCheckWithField(JsonOB, "Profiles")) {
						JOs = JsonOB.getJSONObject("Settings");
					} else {
						JOs = new JSONObject(result);
					}

				} catch (Exception ex) {

				}

				TextView chang_pass = (TextView) forgotpassword
						.findViewById(R.id.Title_signin);
				// The heading is hidden even though its text is set further down.
				chang_pass.setVisibility(View.GONE);
				final EditText old_password = (EditText) forgotpassword
						.findViewById(R.id.old_password_edittext);
				final EditText new_password = (EditText) forgotpassword
						.findViewById(R.id.new_password_edittext);
				final EditText new_password_confirm = (EditText) forgotpassword
						.findViewById(R.id.new_password_edittext_confirm);
				final TextView emailText = (TextView) forgotpassword
						.findViewById(R.id.new_password_confirm_password_not_match);

				EditText email_edittext = (EditText) forgotpassword
						.findViewById(R.id.email_edittext);

				final TextView UserNamelbl = (TextView) forgotpassword
						.findViewById(R.id.email_textview);

				final TextView UserPasswordlbl = (TextView) forgotpassword
						.findViewById(R.id.old_password_textview);

				final TextView UserNewlbl = (TextView) forgotpassword
						.findViewById(R.id.new_password_textview);

				final TextView UserNewConfirmlbl = (TextView) forgotpassword
						.findViewById(R.id.new_password_confirm_textview);

				final Button submit = (Button) forgotpassword
						.findViewById(R.id.Submit_Reset_Password);
				// Every label is set in one try block, so the first missing key stops the
				// remaining labels, and the submit text, from being set. The email regex set first
				// is global and is also used by later validation elsewhere.
				try {
					EmailValidator.EmailPatternPstring = JOs
							.getString("EmailValidationRegEx");

					chang_pass.setText(JOs.getString("ChangePasswordPageHeading"));

					UserNamelbl.setText(JOs.getString("UserNameLabel"));
					UserPasswordlbl.setText(JOs
							.getString("CPOldPasswordLabel"));
					UserNewlbl.setText(JOs.getString("CPNewPasswordLabel"));
					UserNewConfirmlbl.setText(JOs
							.getString("CPConfirmNewPasswordLabel"));

					submit.setText(JOs.getString("CPOKButtonLabel"));
				} catch (Exception e) {

				}

				// Prefill the stored credentials of the client, if any
				ClientAuth CA_user = null;

				try {
					// Pre-fills the stored user name and password for the current client key when
					// the client key is non-empty and stored credentials exist. The old-password
					// field therefore starts with the saved password.
					if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
						CA_user = writeRegistrationData
								.getClientUSER_PASS(
										getActivity(),
										ApplicationClass.ClientKey);
						if (CA_user != null) {
							email_edittext.setText(CA_user
									.getUsername());
							old_password.setText(CA_user
									.getPassword());
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Hands the views to the method that wires the submit, cancel and text-change
				// handlers. The user name label text is passed along so that ResetPasswordTask can
				// name the field in its error message.
				getEnterOldOrNewPaswword(old_password, new_password,
						new_password_confirm, emailText, email_edittext,
						UserNamelbl.getText().toString(), isFromLogin, result,
						forgotpassword);

			}

	/**
	 * Wires the dialog's cancel icon, its submit button and two text watchers. Submit validates
	 * the input, builds the JSON body and starts ResetPasswordTask; the watchers only hide the
	 * mismatch label.
	 */
	private void getEnterOldOrNewPaswword(
			final EditText oldPsswordEditText,
			final EditText newPsswordEditText,
			final EditText newConfirmPsswordEditText,
			final TextView textPasswordNotMatch,
			final EditText email_edittext, final String UserNamelbl,
			final boolean isFromLogin, final String result, final Dialog forgotpassword
			) {

		final Button Submit = (Button) forgotpassword
				.findViewById(R.id.Submit_Reset_Password);
		
		final ImageView Cancel = (ImageView) forgotpassword
				.findViewById(R.id.cancel_button);
		
		// The cancel icon closes the dialog without any request.
		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forgotpassword.dismiss();
			}
		});
		Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// All three password entries are lowercased before they are compared and sent, so
				// "Secret" and "secret" count as the same password here and on the server request.
				String old_password = oldPsswordEditText.getText().toString()
						.toLowerCase();
				String new_password = newPsswordEditText.getText().toString()
						.toLowerCase();
				String new_password_confirm = newConfirmPsswordEditText
						.getText().toString().toLowerCase();

				String email = email_edittext.getText().toString();

				// All four inputs must pass NetworkCheck.nullCheck. If any fails, the user sees
				// "Please enter all fields" and nothing is sent.
				boolean nullValid = NetworkCheck.nullCheck(email)
						&& NetworkCheck.nullCheck(old_password)
						&& NetworkCheck.nullCheck(new_password)
						&& NetworkCheck.nullCheck(new_password_confirm);

				if (nullValid) {

					// A differing new and confirm password stops here with an error alert and no
					// request.
					if (!new_password.equals(new_password_confirm)
							|| (new_password_confirm.length() > new_password
									.length())) {

						AlertMessageDialog
								.showAlertDialoh(
										getActivity(),
										"Error",
										"New password does not match with Confirm password",
										"Ok", EventKey);

					} else if (!old_password.equals("")
							&& !new_password.equals("")
							&& !new_password_confirm.equals("")
							&& new_password.equals(new_password_confirm
									.toString())) {

						// This point is reached only when old, new and confirm passwords are
						// non-empty and new equals confirm. The request is sent only when both
						// network checks pass; otherwise a centred toast is shown.
						boolean isConneted = NetworkCheck
								.checkNetworkConnection(getActivity());
						boolean isConnetedwithWifi = NetworkCheck
								.checkNetworkConnectionWithWifi(getActivity());

						if (isConneted && isConnetedwithWifi) {

							// The JSON body is built by the helper defined inside this listener.
							JSONObject postMessage = getJsonObjectPasswordChange(
									old_password, new_password, email);

							// Endpoint is the events base URL plus
							// "event/UserProfile/Password/Change". The address and the body go to
							// the task as two string parameters.
							String url = ApplicationClass.EventsUrl
									+ "event/UserProfile/Password/Change";
							// The dialog itself is handed to the task, which dismisses it only
							// after a successful change, so the user can correct the input after a
							// failure.
							new ResetPasswordTask(getActivity(), UserNamelbl,
									isFromLogin, result, forgotpassword).execute(url,
									postMessage.toString());
						} else {

							// Toast centred on screen, with the same localised title and message
							// as the no-network alerts elsewhere.
							Toast toast = Toast
									.makeText(
											getActivity(),
											AppResource.getValue(
													"APP.NoNetworkTitle",
													"Alert")
													+ "\n"
													+ AppResource.getValue(
															"APP.NoNetworkMessage",
															"No network avalible"),
											Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

				} else {
					// Shown when any of the four fields fails the empty check.
					AlertMessageDialog.showAlertDialoh(getActivity(), "Error",
							"Please enter all fields", "Ok", EventKey);
				}

			}

			// Builds the change-password body with UserName, Password, ClientKEY and OldPassword.
			// Everything except the user name is lowercased. A failure part-way, such as a null
			// client key, is swallowed, and the object is returned holding the keys put so far.
			private JSONObject getJsonObjectPasswordChange( String password, String new_password,
					String emailId) {
				JSONObject eventCodeObj = new JSONObject();
				try {
					eventCodeObj.put(UserProfileConstants.UserName,
							emailId);
					eventCodeObj.put("Password",
							new_password.toLowerCase());
					eventCodeObj.put("ClientKEY",
							ApplicationClass.ClientKey.toLowerCase());
					eventCodeObj.put("OldPassword",
							password.toLowerCase());

				} catch (Exception ex) {

				}

				return eventCodeObj;
			}
		});

		// Hides the mismatch label as soon as the new password equals the confirm field's current
		// text. Edits to the confirm field itself do not trigger this check.
		newPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.toString().equals(
						newConfirmPsswordEditText.getText().toString())) {
					textPasswordNotMatch.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		// Hides the mismatch label as soon as the old-password field holds any text.
		oldPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.toString().length() > 0) {
					textPasswordNotMatch.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	/**
	 * Opens a system chooser for any openable file type. The result arrives in onActivityResult
	 * under FILE_SELECT_CODE. When no app can handle the intent, ActivityNotFoundException is
	 * caught and nothing happens.
	 */
	public void onGalleryButtonClicked() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(
					Intent.createChooser(intent, "Select a File"),
					FILE_SELECT_CODE);

		} catch (ActivityNotFoundException ex) {

		}


	}

	/**
	 * Continues the photo flow after the runtime permission prompt. Code 1 comes from the
	 * take-photo option, which asks for camera, write and read storage; code 2 comes from the
	 * select-photo option, which asks for write and read storage. Only when every requested
	 * permission is granted does the matching action run; otherwise the call goes to the
	 * superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// An empty result array means the prompt was dismissed, so nothing happens and the
			// user must tap the option again.
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {

					// Indices follow the order of the request array in register: 0 camera, 1 write
					// storage, 2 read storage.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED
							&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
						onCameraButtonClicked();

					} else {

						super.onRequestPermissionsResult(requestCode,
								permissions, grantResults);
					}
				}
				break;
			}
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {

					// Indices follow the two-entry request for write and read storage.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						onGalleryButtonClicked();

					} else {

						super.onRequestPermissionsResult(requestCode,
								permissions, grantResults);
					}
				}
				break;
			}

			default:

				break;
		}
	}

	/**
	 * Starts the camera. A leftover pickImageResult.jpeg in the external cache is deleted first,
	 * and the output URI from FileUtils is passed as EXTRA_OUTPUT when available. The captured
	 * image comes back through onActivityResult with CAMERA_PIC_REQUEST.
	 */
	public void onCameraButtonClicked() {

		// getExternalCacheDir returns null when shared storage is unavailable; the delete is then
		// skipped and the capture still starts.
		File cameraDir = getActivity().getExternalCacheDir();
		if (cameraDir != null) {
			File pickImageResult = new File(cameraDir.getPath(),
					"pickImageResult.jpeg");
			if (pickImageResult.exists())
				pickImageResult.delete();
		}
		Uri pickImageResultUri = FileUtils.getCaptureImageOutputUri();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without an output URI the intent carries no EXTRA_OUTPUT, and the camera app decides
		// where the result goes.
		if (pickImageResultUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pickImageResultUri);
		}

		startActivityForResult(intent, CAMERA_PIC_REQUEST);

	}

	/**
	 * Read by AsynForMemberRegistration to decide whether an upload is needed, and by register to
	 * redraw a photo picked earlier.
	 */
	public String getUserProfileImage() {
		return UserProfileImage;
	}

	public void setUserProfileImage(String userProfileImage) {
		UserProfileImage = userProfileImage;
	}

	/**
	 * Turns a picked image URI into a file path. For content URIs it reads the MediaStore DATA
	 * column of the first row; for file URIs it takes the URI path. Any other scheme, an empty
	 * cursor or a failing query returns null, and the cursor is closed on both the normal and the
	 * failure path. ImageLoader uses this method only below API 19.
	 */
	public String getPath(Context context, Uri selectedImageUri) {
		String selectedImagePath = null;
		if ("content".equalsIgnoreCase(selectedImageUri.getScheme())) {

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						selectedImageUri, filePathColumn, null, null, null);
				// getColumnIndexOrThrow throws when the provider has no DATA column; the catch
				// below then closes the cursor and the method returns null.
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				if (cursor.moveToFirst()) {
					selectedImagePath = cursor.getString(columnIndex);
				}
				cursor.close();
			} catch (Exception ex) {
				if (cursor != null)
					cursor.close();

			}
		} else if ("file".equalsIgnoreCase(selectedImageUri.getScheme())) {
			selectedImagePath = selectedImageUri.getPath();
		}
		return selectedImagePath;
	}

	/**
	 * Both the file chooser and the camera lead to the same step: FileUtils.getPickImageResultUri
	 * extracts the image URI and CropDialog opens on it with imageCroper as callback. Cancelled
	 * results and a null URI do nothing, and other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			Uri pickImageResultUri = null;
			switch (requestCode) {
			case FILE_SELECT_CODE:
				if (resultCode == Activity.RESULT_OK) {
					pickImageResultUri = FileUtils.getPickImageResultUri(data);
					if (pickImageResultUri != null) {
						CropDialog oCrop=new CropDialog(getActivity(),pickImageResultUri,imageCroper);
						oCrop.showCropper();
					}
				}
				break;
			// The camera branch is wrapped in try, so a failure while reading the result or
			// opening the cropper is swallowed and no crop dialog appears.
			case CAMERA_PIC_REQUEST:

				try {

					if (resultCode == Activity.RESULT_OK) {
						pickImageResultUri = FileUtils.getPickImageResultUri(data);
						if (pickImageResultUri != null) {
							CropDialog oCrop=new CropDialog(getActivity(),pickImageResultUri,imageCroper);
							oCrop.showCropper();
						}
					}

				} catch (Exception ex) {

				}

				break;

			default:

				break;

			}



	}

	/**
	 * Reports completion to the hosting activity. With result code 111 it starts
	 * ApplicationClass.aftersignInIntent, cast to Intent; otherwise it sets the activity result
	 * with the result flag, AccessCode and menuType, using reqestCode as the result code. It does
	 * not finish the activity.
	 */
	public void setResultBack(boolean result) {

		if (reqestCode == 111) {

			getActivity().startActivity((Intent) ApplicationClass.aftersignInIntent);
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("result", result);
			resultIntent.putExtra("AccessCode", AccessCode);
			resultIntent.putExtra("menuType", menuType);
			getActivity().setResult(reqestCode, resultIntent);
		}

	}

	/**
	 * Shows a QuickAction popup anchored at v with three items. Tapping item 1, 2 or 3 copies that
	 * item's title into txt_share and dismisses the popup; any other id only dismisses it.
	 */
	public void showActions(View v, final TextView txt_share) {
		final QuickAction mQuickAction = new QuickAction(getActivity(), 1);
		mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
											int actionId) {
						// here we can filter which action item was clicked with
						// pos or actionId parameter
						switch (actionId) {

							// pos is the item's position in the popup, so
							// source.getActionItem(pos) yields the tapped item and its title is
							// copied to txt_share.
							case 1: {
								txt_share
										.setText(source.getActionItem(pos)
												.getTitle().toString());
								mQuickAction.dismiss();
								break;
							}

							case 2: {
								txt_share
										.setText(source.getActionItem(pos)
												.getTitle().toString());
								mQuickAction.dismiss();
								break;
							}

							case 3: {
								txt_share
										.setText(source.getActionItem(pos)
												.getTitle().toString());
								mQuickAction.dismiss();
								break;
							}
							default: {
								mQuickAction.dismiss();
								break;
							}
						}

					}
				});

		ActionItem editItem = new ActionItem(1, "Show & Share");
		ActionItem musicItem = new ActionItem(2, "Share");
		ActionItem showhide = new ActionItem(3, "Hide");
		// Marks the Hide item sticky. Items are added in the order Hide, Show & Share, Share,
		// which fixes their positions in the popup.
		showhide.setSticky(true);

		mQuickAction.addActionItem(showhide);

		mQuickAction.addActionItem(editItem);

		mQuickAction.addActionItem(musicItem);

		// Show quick action window for a views

		mQuickAction.show(v);

	}
    /**
     * *************Dialoug Box*********************
     */
    public void showDialoug(String messsage) {
        // Shows a simple alert dialog titled "Alert" with the given message. Both the Ok and
        // Cancel buttons only dismiss it, and their text uses the theme's header colour.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background lets the rounded dialog_box layout show without the
            // default dialog frame; a failure here is only logged.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();
        Button dialogButton2 = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton2.setTextColor(thm.getHeaderBackColor());
        dialogButton2.setVisibility(View.GONE);
        dialogButton2.setText("Cancel");
        dialogButton2.setVisibility(View.VISIBLE);
        // The title view is found through a support-library resource id, not an id from this app's
        // resources.
        TextView tvTitle = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("Alert");
        tv.setText(messsage);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs after a successful sign-in. It GETs the member profile for the stored profile key,
     * saves the main fields to local registration storage, then logs in to Parse or creates the
     * Parse user, restarts the message service when messaging is active, and starts the schedule
     * sync for the current event.
     */
    public class SaveDataAfterLogin extends AsyncTask<Void, Void, String> {
        Context context = null;
        ProgressDialog pd = null;
        /**
         * The password the user typed at sign-in. It is stored with the registration data and used
         * for the Parse login or sign-up.
         */
        String mPassword = "";

        /**
         * pd is the progress dialog AsynForMemberLogin already showed. This task dismisses it once
         * the Parse step finishes or fails.
         */
        public SaveDataAfterLogin(Context context, ProgressDialog pd, String mPassword) {
            this.context = context;
            this.pd = pd;
            this.mPassword = mPassword;
        }

        /**
         * A null result means the request threw, and leads to the timeout message. A non-success
         * HTTP status returns an empty string, which fails JSON parsing and lands in the first
         * catch below, where the dialog is dismissed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                JSONArray jsnAp = null;
                try {
                    // Only the first entry of the Profiles array is used.
                    jsnAp = new JSONObject(result).getJSONArray("Profiles");
                    if (jsnAp != null) {
                        JSONObject jrr = null;
                        jrr = jsnAp.getJSONObject(0);
                        if (jrr != null) {
                            String txtEmailId = "";
                            String txtName = "";
                            String txtCompany = "";
                            String txtPosition = "";
                            String txtPhone = "";
                            String clientKey = "";
                            String txtUserName = "";

                            // Each optional field is copied only when nullCheckWithField passes,
                            // so missing ones stay "". The name joins first and last name with a
                            // space, for example "Ana" and "Lee" become "Ana Lee"; with only a
                            // last name present the name stays "". The client key is lowercased.
                            try {
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Email))
                                    txtEmailId = jrr.getString(UserProfileConstants.Email);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.FirstName)) {
                                    txtName = jrr.getString(UserProfileConstants.FirstName);
                                    if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.LastName))
                                        txtName = txtName + " " + jrr.getString(UserProfileConstants.LastName);
                                }
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Employer))
                                    txtCompany = jrr.getString(UserProfileConstants.Employer);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Title))
                                    txtPosition = jrr.getString(UserProfileConstants.Title);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Phone))
                                    txtPhone = jrr.getString(UserProfileConstants.Phone);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.ClientKEY))
                                    clientKey = jrr.getString(UserProfileConstants.ClientKEY).toLowerCase();
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.UserName))
                                    txtUserName = jrr.getString(UserProfileConstants.UserName);
                            } catch (JSONException je) {
                            }
                            // ProfileImage, FirstName, LastName and NickName are read with plain
                            // getString, so if any key is missing a JSONException skips both the
                            // save and the Parse step and lands in the catch, which dismisses the
                            // dialog and, with the photo feature, still reports success.
                            writeRegistrationData.saveRegisterData(getActivity(),
                                    clientKey,
                                    txtName,
                                    txtCompany,
                                    txtEmailId,
                                    txtPhone,
                                    txtPosition,
                                    txtUserName,
                                    mPassword,
                                    jrr.getString(UserProfileConstants.ProfileImage),
                                    jrr.getString(UserProfileConstants.FirstName),
                                    jrr.getString(UserProfileConstants.LastName),
                                    jrr.getString(UserProfileConstants.NickName));


                            // The Parse step runs when the photo feature exists or the client is
                            // already registered on this device.
                            if (isPhotoActivity || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                ParseQuery<ParseUser> query = ParseUser.getQuery();
                                query.whereExists(Constants.PARSE_USER_UNAME);
                                // The Parse user is looked up by lowercased user name and the
                                // client key. count() runs this query at once and waits for its
                                // result before a branch is chosen.
                                query.whereEqualTo(Constants.PARSE_USER_UNAME, jrr.getString(UserProfileConstants.UserName).toLowerCase());
                                query.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
                                // An existing Parse user is logged in; otherwise GetParseImageFile
                                // downloads the profile image and signs up a new Parse user.
                                if (query.count() > 0) {
                                    try {
                                        ParseUser.logInInBackground(jrr.getString(UserProfileConstants.UserName).toLowerCase(), mPassword, new LogInCallback() {
                                            public void done(ParseUser parseuser, ParseException e) {
                                                if (parseuser != null) {
                                                    Log.i("------------>", "");
                                                    if (pd != null)
                                                        pd.dismiss();
                                                    // Only with the photo feature does a successful
                                                    // Parse login report the result to the host. Without
                                                    // it, AsynForMemberLogin has already called
                                                    // setResultBack.
                                                    if (isPhotoActivity) {
                                                        setResultBack(true);
                                                    }
                                                } else {
                                                    if (pd != null)
                                                        pd.dismiss();
                                                    Log.i("------------>", "");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.i("------------->", e.getMessage());
                                    }
                                } else {
                                    // The image task receives the profile JSON, the dialog and the
                                    // password, and uses the profile image base URL as its only
                                    // parameter.
                                    new GetParseImageFile(jrr, pd, mPassword).execute(ApplicationClass.ProfileImageDownloadBaseUrl);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (pd != null)
                        pd.dismiss();
                    if (isPhotoActivity) {
                        setResultBack(true);
                    }
                    ex.printStackTrace();
                }

                // Second independent step: for a non-empty current event key it reads the
                // message-center status for this member from the local database. When the client
                // is registered and the status is 1, the message service is stopped and started
                // again.
                try {
                    ApplicationClass cls = ((ApplicationClass) (getActivity()).getApplication());
                    String event_key = cls.getCurrentEventKey();
                    if (NetworkCheck.nullCheck(event_key)) {
                        MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
                        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                        int isRoamingActive;
                        try {
                            isRoamingActive = queries.get_message_center_status(database, event_key, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        } finally {
                            DatabaseManager.getInstance().closeDatabase();
                        }
                        if (writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey) && isRoamingActive == 1) {
                            Intent intent = new Intent(context, PubnubService.class);
                            getActivity().stopService(intent);
                            // Stopping before starting forces a fresh start of the service even
                            // when it was already running.
                            getActivity().startService(intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    String event_key = null;
                    ApplicationClass cls = ((ApplicationClass) (getActivity()).getApplication());
                    event_key = cls.getCurrentEventKey();
                    if (NetworkCheck.nullCheck(event_key)) {
                        // Builds the sync address from the base URL, the event key and the stored
                        // profile key, for example base + "EventKey=E1&UserProfileKey=P9", and
                        // runs SyncSchedulesOnLogInAsyncTask with it.
                        String syncUrl = ApplicationClass.syncOnLogInUrl + "EventKey=" + event_key + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
                        new SyncSchedulesOnLogInAsyncTask(context, false).execute(syncUrl);
                    }
                } catch (Exception ex) {
                }
            } else {
                // Null result: the dialog is dismissed if still showing and a connection-timeout
                // message is shown. No Parse or sync step runs.
                if (pd != null && pd.isShowing())
                    pd.dismiss();

                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }

        /**
         * GETs the profile for the client key and stored profile key with basic authorization and
         * 30-second timeouts. Status 200 or 201 returns the body joined without line breaks, any
         * other status returns an empty string, and an exception returns null. The connection is
         * always closed in finally.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            try {
                String url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" +
                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("GET");
                // The GET carries an explicit zero Content-length header.
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.connect();
                StringBuilder sb = new StringBuilder();
                int response = urlConnection.getResponseCode();
                switch (response) {
                    case HttpURLConnection.HTTP_CREATED:
                    case HttpURLConnection.HTTP_OK:
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        break;
                }
                return sb.toString();
            } catch (Exception ex) {
                return null;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

    }

    /**
     * Creates the Parse account when none exists yet for this user. doInBackground downloads the
     * profile picture and re-encodes it as PNG; onPostExecute fills a new ParseUser with user
     * name, password, display name, names and picture files, and signs it up in the background.
     */
    private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
        JSONObject valueJson = null;
        ProgressDialog pd = null;
        String mPassword = "";

        /**
         * The JSON is the profile entry from the profile response, pd is the sign-in progress
         * dialog and password is the plain password typed at sign-in.
         */
        public GetParseImageFile(JSONObject value, ProgressDialog pd1, String password) {
            valueJson = value;
            pd = pd1;
            mPassword = password;
        }

        /**
         * Returns the PNG bytes of the profile picture, or null when the profile has no image or
         * the download fails, so the account is then created without a picture.
         */
        @Override
        protected byte[] doInBackground(String... imageUrl) {
            try {
                InputStream in = null;
                byte[] byteArray = null;
                Bitmap bitPhoto = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                try {
                    // An image is fetched only when ProfileImage passes nullCheck. Backslashes
                    // become forward slashes before the path is appended to the base URL, so
                    // "img\\a.png" becomes "img/a.png".
                    if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.ProfileImage))) {
                        String filePhoto = valueJson.getString(UserProfileConstants.ProfileImage).replace("\\", "/");
                        in = getHttpConnection(imageUrl[0] + filePhoto);
                        // getHttpConnection returns null for any status other than 200. The decode
                        // then yields no bitmap, the compress call throws, and the outer catch
                        // makes the task return null.
                        bitPhoto = BitmapFactory.decodeStream(in, null, options);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG compression ignores the quality argument, so 100 has no effect on
                        // the output.
                        bitPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        in.close();
                        byteArray = stream.toByteArray();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return byteArray;
            } catch (Exception ex) {
                return null;
            }
        }

        /**
         * Runs on the UI thread. Any exception while building the user only dismisses the dialog,
         * and no sign-up is attempted.
         */
        @Override
        protected void onPostExecute(byte[] result) {
            try {
                ParseUser user = new ParseUser();
                // The Parse password is derived from the typed password by
                // NetworkCheck.getParsePassword, not taken as it stands.
                String parsePassword = NetworkCheck.getParsePassword(getActivity(), mPassword);
                if (!TextUtils.isEmpty("")) {
                    user.setUsername(valueJson.getString(UserProfileConstants.UserName));
                    user.setPassword(parsePassword);
                } else {
                    user.setUsername(valueJson.getString(UserProfileConstants.UserName).toLowerCase());
                    user.setPassword(parsePassword);
                }

                // Display name is the nickname when present; otherwise first and last name joined
                // by a space, for example "Ana Lee".
                if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.NickName)))
                    user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.NickName));
                else
                    user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.FirstName) + " " + valueJson.getString(UserProfileConstants.LastName));

                // The client key is stored in lowercase; the user-name lookup in
                // SaveDataAfterLogin queries the same field.
                user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                user.put(Constants.PARSE_USER_FNAME, valueJson.getString(UserProfileConstants.FirstName));
                user.put(Constants.PARSE_USER_LNAME, valueJson.getString(UserProfileConstants.LastName));
                // Two ParseFile objects are built from the same bytes, one for the picture and one
                // for the thumbnail. Each save() is a blocking upload that finishes before the
                // user is signed up.
                if (result != null) {
                    ParseFile profFile = new ParseFile("file.png", result);
                    profFile.save();
                    ParseFile profFileThumb = new ParseFile("file.png", result);
                    profFileThumb.save();
                    user.put(Constants.PARSE_USER_PROFPIC, profFile);
                    user.put(Constants.PARSE_USER_PROFTHUMB, profFileThumb);
                }
                // The sign-up callback dismisses the dialog either way. It reports success to the
                // host only with the photo feature; a failure is just logged.
                user.signUpInBackground(new SignUpCallback() {
                    public void done(ParseException e) {
                        if (e == null) {
                            if (pd != null)
                                pd.dismiss();
                            if (isPhotoActivity) {
                                setResultBack(true);
                            }
                        } else {
                            if (pd != null)
                                pd.dismiss();
                            Log.i("------------->", e.getMessage());
                        }
                    }
                });
            } catch (Exception ex) {
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception ex1) {
                    if (pd != null)
                        pd.dismiss();
                }
            }
        }

        /**
         * Opens a GET with basic authorization and returns the response stream only for status
         * 200. Any other status disconnects and returns null, and an exception is logged and also
         * yields null.
         */
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                } else {
                    httpConnection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    /**
     * Downloads one bitmap from the URL given to execute and, when both view and bitmap are
     * non-null, sets it on the view passed to the constructor.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        ImageView ImageProfile = null;

        public GetXMLTask(ImageView profileImage) {
            ImageProfile = profileImage;
        }

        /**
         * Any exception during the download yields null, which onPostExecute ignores.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                Bitmap map = downloadImage(urls[0]);
                return map;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (ImageProfile != null && result != null)
                ImageProfile.setImageBitmap(result);
        }

        // Download Image from the Url
        private Bitmap downloadImage(String URL) {
            // Decodes at full size because inSampleSize is 1.
            Bitmap bitmap = null;
            InputStream in = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            try {
                in = getHttpConnection(URL);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString) throws IOException {
            // Same request shape as in GetParseImageFile: GET with basic authorization, stream
            // only on status 200, otherwise null.
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                } else {
                    httpConnection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }
	
	
	
	/**
	 * Loads the picked image in the background and shows it as the circular profile picture.
	 */
	class ImageLoader extends AsyncTask<Void, Void, Void>{
		
		/**
		 * URI of the cropped image, as delivered by the CropDialog callback.
		 */
		Uri OutputUri;
		
		/**
		 * Written on the background thread and read in onPostExecute. It stays null when no path
		 * could be resolved or the file could not be decoded.
		 */
		Bitmap decoded  = null;
		
		public  ImageLoader(Uri outputFileUri){
			
			this.OutputUri = outputFileUri;
			
		}


		/**
		 * Shows the decoded image as a circular bitmap with radius 160 through getCircularBitmap,
		 * hides the progress bar and shows a centred toast when the URI string contains one
		 * particular document-provider authority. When decoding failed, the avatar keeps its
		 * previous image.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			
			if(decoded!=null)
			{
				
				Bitmap circularBitmap = getCircularBitmap(decoded, profile_image, 160);
				
				profile_image.setImageBitmap(circularBitmap);
				
				
			}
			
			load_loading_progressbar.setVisibility(View.GONE);
			
			if(OutputUri.toString().contains("com.google.android.apps.docs.storage"))
			{
				Toast sctst =  Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
				
				   sctst.setGravity(Gravity.CENTER, 0, 0);
				   
				   sctst.show();
				
				
			}
		}


		/**
		 * Shows the avatar's progress bar before decoding begins; this assumes register has
		 * already assigned it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}

		

		/**
		 * Resolves the URI to a file path, decodes it, and stores both the path and the PNG bytes
		 * in the fragment's fields for the next save.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			
			// From API 19 FileUtils.getPath resolves the URI; older versions use the local
			// getPath. A null result leaves UserProfileImage null, so no upload happens on save.
			boolean isLippopluS = Build.VERSION.SDK_INT >= 19 ;
			
			if(isLippopluS)
			{
				UserProfileImage = FileUtils.getPath(getActivity(), OutputUri);
				
			}
			else
			{
				
			
				UserProfileImage = getPath(getActivity(), OutputUri);
			}
			
			
			if(UserProfileImage!=null)
			{
				
				
				// Decodes at full resolution. When decoding returns null, imag keeps the bytes
				// from any earlier pick.
				decoded = BitmapFactory.decodeFile(UserProfileImage);
				if(decoded!=null)
				{
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG compression ignores the quality value of 90, so the bytes are lossless.
					decoded.compress(Bitmap.CompressFormat.PNG, 90, stream);
					imag = stream.toByteArray();
				}

			}
			
			
			return null;
		}

		
		
	}
	
	
	
	/**
	 * Saves the profile. doInBackground first uploads a picked image as multipart form data and
	 * puts the returned server path into the JSON, then POSTs the JSON to the member-profile
	 * endpoint and, in edit mode, updates the logged-in Parse user. onPostExecute reads Status,
	 * IsSuccess and PrimaryKey, handles duplicates, caches the profile locally, stores the profile
	 * key, moves on according to the host and origin, and tells the listener.
	 */
	class AsynForMemberRegistration extends AsyncTask<JSONObject, Integer, String> {

		Context context = null;
		ProgressDialog pd = null;
		
		CheckBox activityfeeds = null;
		
		/**
		 * The JSON passed to execute. The upload step adds ProfileImage to this same object, and
		 * onPostExecute reads the saved values back from it.
		 */
		JSONObject ValueJson  = null;
		
		/**
		 * The settings response the form was built from. After a new registration from an origin
		 * other than c_menu or firstnew it rebuilds the sign-in screen.
		 */
		String resultLog = null ;
		
		/**
		 * Origin tag of the form, the same value as the fragment's "from"; "c_menu" and "firstnew"
		 * close the activity after a new registration.
		 */
		String cfrom = null;
		
		/**
		 * Lowercased user name, set while the Parse user is being updated.
		 */
		String user = "";
		
		/**
		 * Receives the boolean outcome. The plain submit button passes null; the match-making and
		 * login-wizard save callbacks pass handlers, and onPostExecute calls the listener only for
		 * those two hosts.
		 */
		PostResultHandeler listener = null;
	

		/**
		 * Shows a non-cancelable "Saving" dialog, so the user cannot interact with the form until
		 * onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pd.setCancelable(false);
			pd.setMessage("Saving");
			pd.show();
		}

		/**
		 * pd must be a fresh ProgressDialog, because onPreExecute shows it and onPostExecute
		 * dismisses it.
		 */
		public AsynForMemberRegistration(Context con, ProgressDialog	 pd, CheckBox activitfeeds, String resultlog, String clientbtn, final PostResultHandeler listener) {
			this.context = con;
			this.pd = pd;
			this.activityfeeds = activitfeeds;
			this.resultLog = resultlog;
			this.cfrom = clientbtn;
			this.listener = listener;
		}

		/**
		 * Returns the raw response body of the profile POST, or null when that request fails. A
		 * failing image upload is swallowed and the profile is still posted without the new image.
		 */
		@Override
		protected String doInBackground(JSONObject... JSONparams) {
		
			HttpURLConnection urlConnection = null;
			
			
			try{
				
				
				ValueJson = JSONparams[0];
				
				// The upload runs only when a picked image path is set.
				if(getUserProfileImage()!=null)
				{
					
					
					FileInputStream fileInputStream = new FileInputStream(getUserProfileImage());
					HttpURLConnection connection = null;
					try {
					
			        
			        // Upload endpoint is the events base URL plus
			        // "event/UserProfile/UploadProfileImage".
			        String urls = ApplicationClass.EventsUrl +"event/UserProfile/UploadProfileImage";
			      
			        
					connection = (HttpURLConnection) new URL(urls).openConnection();
		             
		            // Allow Inputs & Outputs
		            connection.setDoInput(true);
		            connection.setDoOutput(true);
		            connection.setUseCaches(false);
		             
		            // Enable POST method
		            connection.setRequestMethod("POST");
		             
		            connection.setRequestProperty("Connection", "Keep-Alive");
		            connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
		            
		            
		            // The multipart body uses the boundary "*****". It holds a ClientKey part with
		            // the lowercased client key, then an uploadedfile part named profileImage.jpg
		            // with the file bytes, and ends with "--*****--".
		            String boundary = "*****";
		            String twoHyphens = "--";
		            String lineEnd = "\r\n";
		            
		            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		             
		            
		            
		            DataOutputStream outputStream = new DataOutputStream( connection.getOutputStream());
		            // Writes the first part header. With key abc the part reads "--*****",
		            // "Content-Disposition: form-data; name=\"ClientKey\"", a blank line, "abc",
		            // each line ended by CRLF.
		            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		            
		            
		            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + "ClientKey"+ "\"" + lineEnd);
		            
		            outputStream.writeBytes(lineEnd);
		            outputStream.writeBytes(ApplicationClass.ClientKey.toLowerCase());
		            outputStream.writeBytes(lineEnd);
		            
		             
		            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + "profileImage.jpg" + "\"" + lineEnd);
		             
		            outputStream.writeBytes(lineEnd);
		            Log.e("file Uploading", "Headers are written");
		             
		            // create a buffer of maximum size
		            int bytesAvailable = fileInputStream.available();
		             
		            // Copies the file in chunks of at most 1024 bytes, each sized by available().
		            // A 2500-byte file goes out as 1024, 1024 and 452 bytes; then available() is
		            // 0, the read of length 0 returns 0 and the loop ends.
		            int maxBufferSize = 1024;
		            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
		            byte[] buffers = new byte[bufferSize];
		             
		            // read file and write it into form...
		            int bytesRead = fileInputStream.read(buffers, 0, bufferSize);
		             
		            while (bytesRead > 0)
		            {
		               outputStream.write(buffers, 0, bytesRead);
		               bytesAvailable = fileInputStream.available();
		               bufferSize = Math.min(bytesAvailable, maxBufferSize);
		               bytesRead = fileInputStream.read(buffers, 0, bufferSize);
		            }
		            
		             
		             
		            // send multipart form data necesssary after file data...
		            outputStream.writeBytes(lineEnd);
		            // Closing delimiter "--*****--" followed by CRLF, after the CRLF that ends the
		            // file bytes.
		            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
		             
		            outputStream.flush();
		             
		            // getResponseCode sends the request and waits for the status before the body
		            // is read.
		            Log.e("file Uploading", "File Sent, Response: " + String.valueOf(connection.getResponseCode()));
		             
		            InputStream is = connection.getInputStream();
		             
		            // retrieve the response from server
		            int ch;
		 
		            StringBuffer b =new StringBuffer();
		            // Reads the reply one byte at a time and appends each byte as a char, which
		            // fits an ASCII JSON reply.
		            while( ( ch = is.read() ) != -1 ){ b.append( (char)ch ); }
		            String s=b.toString();
		            
		            
		            if(s!=null)
		            {
		            
		            try{
		            	
		            JSONObject Valuejson = new JSONObject(s);
		            
		            // On IsSuccess the local path is cleared, so a repeated save does not upload
		            // again. The server's FilePath goes into memberProfileImageKey for later saves
		            // and into this request's ProfileImage value.
		            if(Valuejson.getBoolean("IsSuccess"))
		            {
		            	
		            	setUserProfileImage(null);
		            	
		            	memberProfileImageKey = Valuejson.getString("FilePath");
		            	
		            	// JSONparams[0] is the same object as ValueJson, so onPostExecute also
		            	// sees the new image path.
		            	JSONparams[0].put(UserProfileConstants.ProfileImage, memberProfileImageKey);
		            	
		            }
		            
		            
		            }catch(Exception e){}
		            
		            
		            
		            }
		            
		            Log.i("Response",s);
		              fileInputStream.close();  
		              outputStream.close();
					} finally {
						// The finally block closes the file stream and disconnects even when the
						// upload throws.
						fileInputStream.close();
						if (connection != null)
							connection.disconnect();
					}
		            
					
				}
				
				
				
			}catch(Exception e){}
			
			
		try{
			
			
			// Profile save endpoint, read from ApplicationClass.
			String urlString = ApplicationClass.MemberProfileinsert; // URL to call

			try {

				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				// Chunked streaming with the default chunk size, so the body is streamed rather
				// than buffered to compute its length.
				urlConnection.setChunkedStreamingMode(0);

				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestProperty("Content-Length", ""
						+ Integer.toString(JSONparams[0].toString().getBytes().length));
				urlConnection.setRequestProperty("Content-Language", "en-US");
				urlConnection.setUseCaches(false);

				urlConnection.setRequestProperty("Authorization",
						ApplicationClass.BasicAuth);

				urlConnection.connect();
				// and put all the content to write inside.
				DataOutputStream writer = new DataOutputStream(
						urlConnection.getOutputStream());
				
				// The body is sent as UTF-8 bytes, matching the declared Content-Length.
				writer.write(JSONparams[0].toString().getBytes("UTF-8"));
				writer.flush();
				writer.close();

				
				InputStream in = urlConnection.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;

				StringBuffer b = new StringBuffer();

				while ((line = reader.readLine()) != null) {
					// Response lines are joined with a carriage return after each line.
					b.append(line + '\r');
				}
				reader.close();

				String s = b.toString();
				
				
				try{
					
					if(s!=null){
					JSONObject jsonObjects = new JSONObject(s.toString());
					
					
					
					// Only when the server reports IsSuccess, the form is in edit mode and a Parse
					// user is logged in does the Parse profile get updated.
					if(jsonObjects.getBoolean("IsSuccess"))
					{
			            
						if(ParseUser.getCurrentUser()!=null && EditMode ){
			            
						ParseUser currentUser = ParseUser.getCurrentUser();
						
						currentUser.setUsername(JSONparams[0].getString(UserProfileConstants.UserName).toLowerCase());
						
						user = JSONparams[0].getString(UserProfileConstants.UserName).toLowerCase();
						
						
						// Display name is the nickname when that field passes nullCheckWithField;
						// otherwise first and last name joined by a space.
						currentUser.put(Constants.PARSE_USER_DISPNAME, (NetworkCheck.nullCheckWithField(JSONparams[0], UserProfileConstants.NickName))?JSONparams[0].getString(UserProfileConstants.NickName):(JSONparams[0].getString(UserProfileConstants.FirstName) + " " +JSONparams[0].getString(UserProfileConstants.LastName)));
						
						currentUser.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
						
						
						
						currentUser.put(Constants.PARSE_USER_FNAME, JSONparams[0].getString(UserProfileConstants.FirstName));
						
						
						currentUser.put(Constants.PARSE_USER_LNAME, JSONparams[0].getString(UserProfileConstants.LastName));
						
						
						// Picture and thumbnail are replaced only when a new image was picked
						// during this visit. Both files are saved with blocking calls on this
						// background thread, and the user is then saved in the background.
						if(imag!=null)
						{
						ParseFile file = new ParseFile("file.png", imag);
						file.save();
						
						ParseFile profthumbfile = new ParseFile("file.png", imag);
						profthumbfile.save();
						
						
						currentUser.put(Constants.PARSE_USER_PROFPIC, file);
						
						currentUser.put(Constants.PARSE_USER_PROFTHUMB, profthumbfile);
						
						}
						
						currentUser.saveInBackground();
						
						
						}
						
					}
					
					}
					
				}catch(Exception e){}

				// The raw body is returned even when the Parse update throws, because that failure
				// is caught just above.
				return s;

			} catch (Exception e) {

				return null;
			} finally {

				if (urlConnection != null)
					urlConnection.disconnect();
			}
			
			}
			catch(Exception e){}
			finally{
				
				if (urlConnection != null)
					urlConnection.disconnect();
				
				
			}

			return null;

		}

		/**
		 * Runs on the UI thread with the raw response. A null response skips all result handling
		 * and the listener, leaving only the My Profile pop at the end.
		 */
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			
			// The saving dialog is dismissed before any result handling.
			if(context!=null && pd!=null)
			{
				
				pd.dismiss();
			}
			
			if(s!=null)
			{
			String status = "";
			
			String PrimaryKey = "";
			
			boolean issucess = false;
			
			try{

			// Missing keys leave the defaults: empty status, empty primary key and false success.
			// PrimaryKey is read first, so if it is missing IsSuccess and Status are never read.
			JSONObject jsonObjects = new JSONObject(s.toString());
			PrimaryKey = jsonObjects.getString("PrimaryKey");
			issucess= jsonObjects.getBoolean("IsSuccess");
			status = jsonObjects.getString("Status");
			
			}catch(Exception e){}
			
			
			
			// A DUPLICATE status is checked first and shows the duplicate alert with the stop
			// icon; no data is saved and no listener is called.
			if(status.equals("DUPLICATE"))
			{
				
				String installtitle = AppResource.getValue("MEM_PRO.EmailValidationTitle", "Alert");
				
				String resultset = AppResource.getValue("MEM_PRO.EmailValidationMessage", "Username entered is already exists.");
				
				String installcanceltext  = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
				
				Drawable icon = getActivity().getResources().getDrawable(R.drawable.stop);
				
				AlertMessageDialog.showAlertDialogWithImage(getActivity(),  installtitle,  resultset,  installcanceltext, icon, EventKey );
			}
			else
			if(issucess)
			{
				
				
				// The cached values come from the submitted JSON, not from the response.
				if(ValueJson!=null)
				{
					
					
					String FName = "";
					String LName = "";
					String full_Name = "";
					
					String NickName = "";
					
					String user_image = "";
					String username = "";
					String pass = "";
					String email = "";
					
					String company = "";
					String job = "";
					String Phone = "";
					
					String clientKey = "";
					
					
					// Every field is read inside one try block, so the first getString on a
					// missing key ends the block and leaves that field and all later ones as "".
					try{
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Email))
							  email = ValueJson.getString(UserProfileConstants.Email);
						
						if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.Password))){
						pass = ValueJson.getString(UserProfileConstants.Password);
						
						
						}
						if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.ProfileImage))){
						user_image = ValueJson.getString(UserProfileConstants.ProfileImage);
						
						
						}
						
						// the full name holds the first name, followed by the last name when both are present
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.FirstName))
						{
						full_Name = ValueJson.getString(UserProfileConstants.FirstName);
						FName = ValueJson.getString(UserProfileConstants.FirstName);
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.LastName))
						{
						LName = ValueJson.getString(UserProfileConstants.LastName);
						
						full_Name = full_Name +
								" " +ValueJson.getString(UserProfileConstants.LastName);
						}
						}
						
						
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.NickName))
							{
							 NickName = ValueJson.getString(UserProfileConstants.NickName);
							}
							
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Employer))
						company = ValueJson.getString(UserProfileConstants.Employer);
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Title))
						job = ValueJson.getString(UserProfileConstants.Title);
						
						
						 if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Phone))
							 Phone = ValueJson.getString(UserProfileConstants.Phone);
						 
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.ClientKEY))
						{
						clientKey = ValueJson.getString(UserProfileConstants.ClientKEY).toLowerCase();
						}
						
						if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.UserName)){
						username = ValueJson.getString(UserProfileConstants.UserName);
						
						
						}
						
						
						}catch(JSONException e){}
						
					
					
					// Writes the cached profile values for this device, including the password and
					// the image path read above.
					writeRegistrationData.saveRegisterData(getActivity(), 
							 clientKey, 
							  full_Name,
							   company, 
							   email, 
							  Phone, 
							   job,
							   username, 
							   pass, 
							   user_image,
							   FName,
							   LName, NickName);
				
				}
				
				
				
				
				// Edit mode stores the returned primary key as the member profile key and reports
				// success through setResultBack.
				if(EditMode)
				{
					
					writeRegistrationData.saveClientMemprofileKey(getActivity(), PrimaryKey, ApplicationClass.ClientKey, "");
					
					
					// Outside the login wizard, a pending single-event download kept as the
					// after-sign-in intent is cleared, together with the event list's task
					// reference.
					if(!fromLoginWizard && ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask)
						{
							
							ApplicationClass.aftersignInIntent = null;
							
							
							  try
							  {
							    EventListActivity.setAsyntaskNull();
							  }
							  catch (Exception e) {}
							  
							
						}
					
					
					setResultBack(true);
					
					
				}
				else
				{
					
					// A new registration stores the new primary key, then either closes the
					// activity for the c_menu and firstnew origins or shows the sign-in screen
					// rebuilt from the stored settings response.
					writeRegistrationData.saveClientMemprofileKey(getActivity(), PrimaryKey, ApplicationClass.ClientKey, "");
					
					if(cfrom.equals("c_menu") || cfrom.equals("firstnew")){
						
						
						getActivity().finish();
						
					}else{
						
						// This task object is never executed; it only provides setLoginData, which
						// swaps the sign-in screen into the container.
						JsonSettingsAndProfileDownloadTask downloadtask= new JsonSettingsAndProfileDownloadTask("", "");
						
						downloadtask.setLoginData(resultLog);
					}
					
				}
				
				// The match-making and login-wizard hosts get the success value through the
				// listener handed over by their save callback.
				if (fromLoginWizard) {
					listener.handleResult(issucess);
				}
				
				if (fromMatchMaking) {
					listener.handleResult(issucess);
				}
				
				
			}
			else
			{
				// When IsSuccess is false and the status is not DUPLICATE, the two hosts are told
				// the save failed and no message is shown here.
				if (fromMatchMaking) {
					listener.handleResult(false);
				}
				
				if (fromLoginWizard) {
					listener.handleResult(false);
				}
			
			}
			
			}
			
			// Whenever the response was received, from the My Profile host the fragment is popped,
			// whatever the result.
			if(fromMyProfile)
			{
				
				MainFragmentsContainerActivity.mActivity.popFragments();
				
			}

			
			
		}

		
	}
	
	/**
	 * Validates sign-in credentials. doInBackground POSTs them to the member-validate endpoint;
	 * onPostExecute routes to the change-password dialog, to storing the session and running
	 * SaveDataAfterLogin, or to an error alert.
	 */
	class AsynForMemberLogin extends AsyncTask<JSONObject, Integer, String>{
		ProgressDialog pd  =null; 
		String mUserName=null;
		String mPassword=null; 
		CheckBox mrbtn=null;
		/**
		 * Settings response the sign-in screen was built from. It supplies the change-password
		 * labels when the server reports an expired password.
		 */
		String settings=null;
		/**
		 * mrbtn is the remember-me checkbox; its state at completion decides whether credentials
		 * are stored.
		 */
		public AsynForMemberLogin( ProgressDialog pd, String username, String pass,CheckBox mrbtn,String settings) { 
			this.pd = pd;
			mUserName = username; 
			mPassword = pass;
			this.mrbtn=mrbtn;
			this.settings=settings;
		}
		
		/**
		 * Shows the non-cancelable "Sign in..." dialog that this task or SaveDataAfterLogin
		 * dismisses later.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
		    pd.setMessage("Sign in...");
			pd.show();
		}

		/**
		 * Returns the response body joined without line breaks, or null on any failure. Timeouts
		 * are 100 seconds for both connect and read.
		 */
		@Override
		protected String doInBackground(JSONObject... params) {
			URL url; String response = null;
			HttpURLConnection connection =null;
			try {
				url = new URL(ApplicationClass.MemberProfilevalidate);
	 
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json"); 
				connection.setRequestProperty("Content-Length", "" + Integer.toString(params[0].toString().getBytes().length));
				connection.setRequestProperty("Content-Language", "en-US");
				connection.setUseCaches(false); 
				connection.setConnectTimeout(100000);
				connection.setReadTimeout(100000);  
				connection.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
				connection.connect();
				
				DataOutputStream os2 = new DataOutputStream(connection.getOutputStream());
		        os2.write(params[0].toString().getBytes("UTF-8"));
		        os2.flush();
		        os2.close();
		        
				InputStream is = connection.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				StringBuffer decodedString = new StringBuffer();
				String line=null;
				while ((line = in.readLine()) != null) {
					decodedString.append(line);
				}
				in.close();
				response = decodedString.toString();
				response = response.toString();
			} catch (Exception e1) {
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			
			String UserProfileKEY ;
			boolean IsValid = false ; 
			
			// A null response or the literal text "false" is treated as a connection failure and
			// shows the timeout message.
			if(response!=null && !response.equals("false")) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					IsValid = jsonObj.getBoolean("IsValid");
					UserProfileKEY = jsonObj.getString("UserProfileKEY"); 
					
					// When PasswordExpired or PasswordState is 1 the change-password dialog opens
					// with isFromLogin true, so a successful change returns to the sign-in screen.
					// If either key is missing, getInt throws and the catch only dismisses the
					// dialog.
					if (jsonObj.getInt("PasswordExpired") == 1 || jsonObj.getInt("PasswordState") == 1) {
						if (pd != null) {
							pd.dismiss();
						}
						setForGotpasswordData(settings, true);
					} else if(IsValid && UserProfileKEY!=null){
						// Store the login response when it carries the user's categories
						if(!jsonObj.isNull("Categories") && jsonObj.getJSONArray("Categories").length()>0){
							// A non-empty Categories array causes the whole login response to be
							// written to UserCategories.json in the app's files directory,
							// replacing any earlier copy.
							File CategoriesFile = new File( getActivity().getFilesDir() +"/", "UserCategories.json");
							
							String JsonObjectString = jsonObj.toString();
							FileOutputStream outStream = new FileOutputStream(CategoriesFile, false); 
					        outStream.write(JsonObjectString.getBytes());
					        outStream.close();
						}
						try{
							// With remember me checked, the credentials and profile key are stored
							// for the lowercased client key; unchecked, the session is marked
							// authenticated and any stored credentials are deleted.
							if(mrbtn.isChecked()){ 
								writeRegistrationData.saveClient( getActivity(), mUserName, UserProfileKEY,ApplicationClass.ClientKey.toLowerCase(), mPassword); 
								writeRegistrationData.saveClientUSER_PASS( getActivity(), ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(UserProfileKEY, mUserName, mPassword));
								
							} else {
								((ApplicationClass) UAirship.getApplicationContext()).setAuthenticatedSessionforClient(true);
								writeRegistrationData.deleteClientUSER_PASS( getActivity(), ApplicationClass.ClientKey.toLowerCase()); 
							}
							// The client mapping and both profile-key entries are saved whatever
							// the checkbox state, so later screens can find the member's profile
							// key.
							writeRegistrationData.saveClientMapping( getActivity(), ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(UserProfileKEY, mUserName, mPassword));
							writeRegistrationData.saveClientMemprofileKey( getActivity(), UserProfileKEY, ApplicationClass.ClientKey, "");
							writeRegistrationData.saveClientMemprofileKeyForEventlist( getActivity(), UserProfileKEY, ApplicationClass.ClientKey, "");
							
							// SaveDataAfterLogin shares the same dialog. Without the photo feature
							// the result is reported and the dialog dismissed at once, without
							// waiting for that task.
							new SaveDataAfterLogin(getActivity(), pd, mPassword).execute();
							
							if(!isPhotoActivity){
								setResultBack(true); 
								if(pd!=null){
									pd.dismiss();
								}
							}
						}catch(Exception ex){
							if(pd!=null && pd.isShowing()){
								pd.dismiss();
							}
						}
					} else if(!IsValid){
						// An invalid login shows the server's Message text with the stop icon and
						// no title.
						if(pd!=null && pd.isShowing()){ pd.dismiss(); } 
						String ErrorMessage = jsonObj.getString("Message");
						String okMessage = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						Drawable widgetColorStop = getActivity().getResources().getDrawable(R.drawable.stop);
						AlertMessageDialog.showAlertDialogWithImage(getActivity(), "", ErrorMessage, okMessage, widgetColorStop, EventKey);
					}
				} catch (Exception e) {
					if(pd!=null && pd.isShowing()){
						pd.dismiss();
					}
				}
			} else {
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert")+"\n"+AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
		} 
	}
  
    
	/**
	 * register turns the downloaded settings, with the profile when one exists, into the form and
	 * wires up every save path.
	 *
	 * Builds the sign-in and forgot-password screens from a settings JSON string. Each screen
	 * replaces the container's views, so only one is ever shown.
	 */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>{
		/**
		 * Created in onPreExecute; onPostExecute dismisses it only if it is showing.
		 */
		ProgressDialog pd = null;
		/**
		 * Type picks the request and the screen: "EditModeProfile" loads the profile and builds
		 * the form, "Register" loads settings and builds the form, "Signin" loads settings and
		 * shows sign-in, and any other value loads settings without showing anything. from is
		 * passed on to register.
		 */
		String Type = null ; String from = null ;
		/**
		 * Instances built with two empty strings elsewhere are never executed; they only serve as
		 * a way to call setLoginData.
		 */
		public JsonSettingsAndProfileDownloadTask (String Type, String from) { 
			super();
			this.Type = Type; 
			this.from = from;
		}
		
	    /**
	     * Prepares a cancelable "Please wait..." dialog on the UI thread before the request
	     * starts.
	     */
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
	    	pd.setCancelable(true); 
			pd.setMessage("Please wait...");
			
	    }
		
		/**
		 * Fetches either the profile or the settings. Status 200 or 201 yields the body joined
		 * without line breaks; an exception yields null. The connection is closed in finally.
		 */
		protected String doInBackground(String... url) {
			String response = null;
			HttpURLConnection conn = null;
			try {
				if(Type.equals("EditModeProfile")){
					// Set on the background thread, before register reads it on the UI thread in
					// onPostExecute.
					EditMode =true;
					// Profile request for the lowercased client key and the stored member profile
					// key, with basic authorization and no explicit timeouts.
					String requestUrl = ApplicationClass.EventsUrl+"Event/UserProfile?ClientKey="+ApplicationClass.ClientKey.toLowerCase()+"&UserProfileKEY="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
					URL u = new URL(requestUrl);
					conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-length", "0");
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
					conn.connect();
					StringBuilder sCurrentLine = new StringBuilder();
					int status = conn.getResponseCode();
					switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null) {
							sCurrentLine.append(line);
						}
						br.close();
						break;
					}
					// Any other status leaves the builder empty, so this branch then returns an
					// empty string.
					response = sCurrentLine.toString();
					
				} else {
					// Settings-only request with 50-second connect and read timeouts.
					String requestUrl =  ApplicationClass.EventsUrl+"event/UserProfile/settings?ClientKey="+ApplicationClass.ClientKey.toLowerCase();
					URL u = new URL(requestUrl);
					conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-length", "0");
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					conn.setConnectTimeout(50000);
					conn.setReadTimeout(50000);
					conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth); 
					conn.connect();
					StringBuilder sCurrentLine = new StringBuilder();
					int status = conn.getResponseCode();
					switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null) {
							sCurrentLine.append(line);
						}
						br.close();
						// Settings are only returned on a successful response
						response = sCurrentLine.toString();
						break;
					}
				}
			} catch (Exception e) {
				response = null;
			} finally {
				if (conn != null)
					conn.disconnect();
			}
			
			return response;
		}
		
		/**
		 * Runs on the UI thread. A response that passes nullCheck goes to register or setLoginData
		 * according to Type; otherwise the connection-timeout message is shown and the spinner
		 * layout stays in place.
		 */
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if(pd.isShowing()){
				pd.dismiss();
			}
			if(NetworkCheck.nullCheck(response)){ 
				if(Type.equals("Register")){
					register(response, from);
				} else if(Type.equals("EditModeProfile")) {
					register(response, from);
				} else if(Type.equals("Signin")){
					setLoginData(response);
				}
			} else {
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert")+"\n"+AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
		}
		
		
		/**
		 * Returns a white rectangle drawable with a 2-pixel grey border, or null if building it
		 * throws.
		 */
		public GradientDrawable getGradientStaticColorWithRound(){
			try {
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF")});
				gd.setShape(GradientDrawable.RECTANGLE); 
				gd.setStroke(2, Color.parseColor("#666666"));
				return gd;
			} catch (Exception e) {
				return null;
			} 
		}

		/**
		 * Builds the profile form from the downloaded response and wires every save path: the
		 * submit button, and either the match-making step interface or the login-wizard interface.
		 * It decides edit mode, applies each field's display code, pre-fills values from Profile
		 * in edit mode and loads the avatar. Any exception is logged and may leave the form partly
		 * set up.
		 */
		private void register(String result, String from) {
			JSONObject settings = null;
			final String s = result;
			final String f = from;
			try {
				ClientAuth regauth;
				// A failure reading the stored authentication object is treated the same as having
				// none.
				try {
					regauth = writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey);
				} catch (Exception e) {
					e.printStackTrace();
					regauth = null;
				}
				// Without stored authentication, the response is treated as bare settings only
				// when the client is neither registered on this device nor session-authenticated;
				// otherwise it is read as Profiles plus Settings and edit mode is switched on.
				if (regauth == null) {
					if (!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && !((ApplicationClass) UAirship.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
						settings = new JSONObject(result);
					} else {
						EditMode = true;
						JSONObject input = new JSONObject(result);
						JSONArray Profiles = input.getJSONArray("Profiles");
						Profile = Profiles.getJSONObject(0);
						if (fromLoginWizard)
							loginWizardContainerActivity.setProfile(Profile);
						settings = input.getJSONObject("Settings");

					}

				} else {

					// With stored authentication the response is always read as a combined profile
					// response, and only its first profile is used.
					EditMode = true;
					JSONObject input = new JSONObject(result);
					JSONArray Profiles = input.getJSONArray("Profiles");
					Profile = Profiles.getJSONObject(0);
					if (fromLoginWizard)
						loginWizardContainerActivity.setProfile(Profile);
					settings = input.getJSONObject("Settings");
				}

				// The form layout replaces the spinner. Everything after this works on views found
				// in rootView.
				View rootView = getActivity().getLayoutInflater().inflate(R.layout.match_making_edit_registration_profile, null);
				llBotButton=(LinearLayout)rootView.findViewById(R.id.llBotButton);
				if (!fromMatchMaking &&!fromLoginWizard) {
					llBotButton.setVisibility(View.VISIBLE);
				}
				else{
					llBotButton.setVisibility(View.GONE);
				}
				llEditProfileContainer.removeAllViews();
				llEditProfileContainer.addView(rootView);
				load_loading_progressbar = (ProgressBar) rootView.findViewById(R.id.load_loading_progressbar);
				final View formView = rootView;

				final TextView title = (TextView) rootView.findViewById(R.id.Title_signin);
				title.setVisibility(View.GONE);
				final Button changePassword = (Button) rootView.findViewById(R.id.change_Password);
				// The change-password button is visible only in edit mode.
				// DisplayChangePasswordLink 0 always hides it, and 1 or 2 keep it tied to edit
				// mode.
				if (EditMode) {
					changePassword.setVisibility(View.VISIBLE);
				} else {
					changePassword.setVisibility(View.GONE);
				}
				// A missing DisplayChangePasswordLink key makes getInt throw, which sends control
				// to the outer catch and leaves the rest of the form unconfigured.
				if (settings.getInt("DisplayChangePasswordLink") == 0)
					changePassword.setVisibility(View.GONE);
				else if (settings.getInt("DisplayChangePasswordLink") == 1) {
					if (EditMode) {
						changePassword.setVisibility(View.VISIBLE);
					} else {
						changePassword.setVisibility(View.GONE);
					}
				}
				if (settings.getInt("DisplayChangePasswordLink") == 2) {
					if (EditMode) {
						changePassword.setVisibility(View.VISIBLE);
					}
				}

				final CheckBox chkShowContacts = (CheckBox) rootView.findViewById(R.id.chk_showcontacts);

				if (EditMode) {
					// In edit mode the checkbox starts checked when any of the three stored share
					// values is above zero.
					if (Profile.getInt(UserProfileConstants.ShareDisplayAddress) > 0 || Profile.getInt(UserProfileConstants.ShareDisplayEmail) > 0 || Profile.getInt(UserProfileConstants.ShareDisplayPhone) > 0)
						chkShowContacts.setChecked(true);
					else
						chkShowContacts.setChecked(false);

				}

				LinearLayout social_ll = (LinearLayout) rootView.findViewById(R.id.ll_social);
				final EditText ed_fb = (EditText) rootView.findViewById(R.id.ed_fb);
				final EditText ed_tw = (EditText) rootView.findViewById(R.id.ed_tw);
				final EditText ed_gp = (EditText) rootView.findViewById(R.id.ed_gp);
				// ed_gp is always hidden; its hint and text are still set below, and it is still
				// read and sent on save.
				ed_gp.setVisibility(View.GONE);
				final EditText ed_li = (EditText) rootView.findViewById(R.id.ed_li);

				// Hints use the settings labels and fall back to fixed names when a label fails
				// nullCheck.
				ed_fb.setHint(NetworkCheck.nullCheck(settings.getString("FacebookLabel")) ? settings.getString("FacebookLabel") : "Facebook");
				ed_tw.setHint(NetworkCheck.nullCheck(settings.getString("TwitterLabel")) ? settings.getString("TwitterLabel") : "Twitter");
				ed_gp.setHint(NetworkCheck.nullCheck(settings.getString("GooglePlusLabel")) ? settings.getString("GooglePlusLabel") : "GooglePlus");
				ed_li.setHint(NetworkCheck.nullCheck(settings.getString("LinkedInLabel")) ? settings.getString("LinkedInLabel") : "LinkedIn");

				RelativeLayout rl_attendee, rl_phone, rl_email, rl_address;
				rl_attendee = (RelativeLayout) rootView.findViewById(R.id.rlDispAtten);
				rl_phone = (RelativeLayout) rootView.findViewById(R.id.rlDispPh);
				rl_email = (RelativeLayout) rootView.findViewById(R.id.rlDispEmail);
				rl_address = (RelativeLayout) rootView.findViewById(R.id.rlDispAdds);

				SwitchCompat attendeeSwitch = (SwitchCompat) rootView.findViewById(R.id.attendeeSwitch);
				SwitchCompat phoneSwitch = (SwitchCompat) rootView.findViewById(R.id.phoneSwitch);
				SwitchCompat emailSwitch = (SwitchCompat) rootView.findViewById(R.id.emailSwitch);
				SwitchCompat addressSwitch = (SwitchCompat) rootView.findViewById(R.id.addressSwitch);

				// The attendee-list row shows for the match-making, My Profile and login-wizard
				// hosts and is hidden for any other.
				if (fromMatchMaking || (fromMyProfile || fromLoginWizard)) {
					rl_attendee.setVisibility(View.VISIBLE);
				} else {
					rl_attendee.setVisibility(View.GONE);
				}

				// The phone and email share rows follow DisplayPhone and DisplayEmail: 0 hides
				// them and any other value shows them. The address row is hidden only when all
				// three address-line codes are 0.
				if (settings.getInt("DisplayPhone") == 0) {
					rl_phone.setVisibility(View.GONE);
				} else {
					rl_phone.setVisibility(View.VISIBLE);
				}
				if (settings.getInt("DisplayEmail") == 0) {
					rl_email.setVisibility(View.GONE);
				} else {
					rl_email.setVisibility(View.VISIBLE);
				}
				if (settings.getInt("DisplayAddressLine1") == 0 && settings.getInt("DisplayAddressLine2") == 0 && settings.getInt("DisplayAddressLine3") == 0) {
					rl_address.setVisibility(View.GONE);
				} else {
					rl_address.setVisibility(View.VISIBLE);
				}

				// Each switch writes its state into the fragment's flag fields, which every save
				// path reads later.
				attendeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							displayInAttendeeFlag = true;
						} else {
							displayInAttendeeFlag = false;
						}

					}
				});

				phoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							displayPhoneFlag = "1";
						} else {
							displayPhoneFlag = "0";
						}

					}
				});

				emailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							displayEmailFlag = "1";
						} else {
							displayEmailFlag = "0";
						}

					}
				});
				addressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked) {
							displayAddressFlag = "1";
						} else {
							displayAddressFlag = "0";
						}
					}
				});

				// In edit mode the switches are pre-set from the profile. setChecked fires the
				// listeners above, so the flag fields take these starting values too.
				if (EditMode)
					try {
						String currentEventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
						boolean b = false;
						JSONArray ayEventProfiles = Profile.getJSONArray("EventUserProfiles");
						// Searches EventUserProfiles for the entry whose EventKey matches the
						// current event ignoring case, and uses the first match's
						// DisplayInAttendeeList; with no match the switch is off.
						for (int i = 0; i < ayEventProfiles.length(); i++) {
							JSONObject obj = ayEventProfiles.getJSONObject(i);
							// A null current event key throws here and skips the rest of this
							// block, leaving all four switches unchecked and the flags at their
							// defaults.
							if (currentEventKey.equalsIgnoreCase(obj.getString("EventKey"))) {
								b = obj.getBoolean("DisplayInAttendeeList");
								break;
							}
						}

						if (b) {
							attendeeSwitch.setChecked(true);
						} else {
							attendeeSwitch.setChecked(false);
						}
						// A stored share value of "0" turns the switch off; any other value,
						// including "2", turns it on.
						if (Profile.getString(UserProfileConstants.ShareDisplayPhone).equals("0")) {
							phoneSwitch.setChecked(false);
						} else {
							phoneSwitch.setChecked(true);
						}
						if (Profile.getString(UserProfileConstants.ShareDisplayEmail).equals("0")) {
							emailSwitch.setChecked(false);
						} else {
							emailSwitch.setChecked(true);
						}
						if (Profile.getString(UserProfileConstants.ShareDisplayAddress).equals("0")) {
							addressSwitch.setChecked(false);
						} else {
							addressSwitch.setChecked(true);
						}

					} catch (Exception e) {

					}

				if (EditMode) {
					try {

						// Pre-fills the social link fields from SocialInfo. A missing key ends
						// this block, and the remaining links stay empty.
						JSONObject social = Profile.getJSONObject(UserProfileConstants.SocialInfo);

						if (NetworkCheck.nullCheck(social.getString(UserProfileConstants.TwitterPageURL))) {
							String twittwer = social.getString(UserProfileConstants.TwitterPageURL);
							ed_tw.setText(twittwer);
						}
						if (NetworkCheck.nullCheck(social.getString(UserProfileConstants.FacebookPageURL))) {
							String facebook = social.getString(UserProfileConstants.FacebookPageURL);
							ed_fb.setText(facebook);
						}
						if (NetworkCheck.nullCheck(social.getString(UserProfileConstants.GooglePlusPageURL))) {
							String googlePlus = social.getString(UserProfileConstants.GooglePlusPageURL);
							ed_gp.setText(googlePlus);
						}
						if (NetworkCheck.nullCheck(social.getString(UserProfileConstants.LinkedInPageURL))) {
							String linkedIn = social.getString(UserProfileConstants.LinkedInPageURL);
							ed_li.setText(linkedIn);
						}
					} catch (Exception e) {
					}

				}

				// DisplaySocialInfo: 0 hides the social section, 1 shows it, 2 shows it and tags
				// all four fields "req", 3 shows them disabled in grey, 4 does both. The labels
				// are then set for each key that is present.
				if (NetworkCheck.nullCheckWithField(settings, "DisplaySocialInfo")) {
					if (settings.getInt("DisplaySocialInfo") == 0) {
						social_ll.setVisibility(View.GONE);
					} else if (settings.getInt("DisplaySocialInfo") == 1) {
						social_ll.setVisibility(View.VISIBLE);
					} else if (settings.getInt("DisplaySocialInfo") == 2) {
						ed_fb.setTag("req");
						ed_tw.setTag("req");
						ed_gp.setTag("req");
						ed_li.setTag("req");
						social_ll.setVisibility(View.VISIBLE);
					} else if (settings.getInt("DisplaySocialInfo") == 3) {
						social_ll.setVisibility(View.VISIBLE);
						ed_fb.setEnabled(false);
						ed_fb.setClickable(false);
						ed_fb.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_fb.setTextColor(Color.parseColor("#8b8b8b"));
						ed_tw.setEnabled(false);
						ed_tw.setClickable(false);
						ed_tw.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_tw.setTextColor(Color.parseColor("#8b8b8b"));
						ed_gp.setEnabled(false);
						ed_gp.setClickable(false);
						ed_gp.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_gp.setTextColor(Color.parseColor("#8b8b8b"));
						ed_li.setEnabled(false);
						ed_li.setClickable(false);
						ed_li.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_li.setTextColor(Color.parseColor("#8b8b8b"));
					} else if (settings.getInt("DisplaySocialInfo") == 4) {
						ed_fb.setTag("req");
						ed_tw.setTag("req");
						ed_gp.setTag("req");
						ed_li.setTag("req");
						social_ll.setVisibility(View.VISIBLE);
						ed_fb.setEnabled(false);
						ed_fb.setClickable(false);
						ed_fb.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_fb.setTextColor(Color.parseColor("#8b8b8b"));
						ed_tw.setEnabled(false);
						ed_tw.setClickable(false);
						ed_tw.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_tw.setTextColor(Color.parseColor("#8b8b8b"));
						ed_gp.setEnabled(false);
						ed_gp.setClickable(false);
						ed_gp.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_gp.setTextColor(Color.parseColor("#8b8b8b"));
						ed_li.setEnabled(false);
						ed_li.setClickable(false);
						ed_li.setBackgroundColor(Color.parseColor("#e9e9e9"));
						ed_li.setTextColor(Color.parseColor("#8b8b8b"));
					}

					TextView lbl_fb = (TextView) rootView.findViewById(R.id.txt_fb);
					TextView lbl_tw = (TextView) rootView.findViewById(R.id.txt_tw);
					TextView lbl_gplus = (TextView) rootView.findViewById(R.id.txt_gplus);
					TextView lbl_in = (TextView) rootView.findViewById(R.id.txt_li);

					if (NetworkCheck.nullCheckWithField(settings, "FacebookLabel")) {
						String s1 = settings.getString("FacebookLabel");
						lbl_fb.setText(s1);
					}
					if (NetworkCheck.nullCheckWithField(settings, "TwitterLabel")) {
						String s1 = settings.getString("TwitterLabel");
						lbl_tw.setText(s1);
					}
					if (NetworkCheck.nullCheckWithField(settings, "GooglePlusLabel")) {
						String s1 = settings.getString("GooglePlusLabel");
						lbl_gplus.setText(s1);
					}
					if (NetworkCheck.nullCheckWithField(settings, "LinkedInLabel")) {
						String s1 = settings.getString("LinkedInLabel");
						lbl_in.setText(s1);
					}

				}

				// profile image
				profile_image = (ImageView) formView.findViewById(R.id.profile_image);

				// A photo picked earlier in this fragment is redrawn from its file, so it survives
				// register being called again.
				try {
					if (getUserProfileImage() != null) {
						File mFile = new File(getUserProfileImage());
						if (mFile.exists()) {
							Bitmap myBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());

							if (myBitmap != null) {
								// A radius of 160 is passed to getCircularBitmap, the same value
								// used by ImageLoader and the remote-image callback.
								int radius = 160;
								Bitmap bitmap = getCircularBitmap(myBitmap, profile_image, radius);

								profile_image.setImageBitmap(bitmap);
							}
						}
					}
				} catch (Exception e) {

				}

				// In edit mode the stored image is loaded through imageLoader from the profile
				// image base URL plus the path with backslashes turned into slashes. The result is
				// cached in memory and on disk and decoded as RGB_565, and a missing URI or a
				// failed load shows the dummy drawable.
				if (EditMode) {
					if (NetworkCheck.nullCheckWithField(Profile, UserProfileConstants.ProfileImage)) {
						if (Profile.getString(UserProfileConstants.ProfileImage) != null && !Profile.getString(UserProfileConstants.ProfileImage).equals("")) {
							String imgUrl = Profile.getString(UserProfileConstants.ProfileImage);
							if (imgUrl != null && !imgUrl.equals("")) {
								imgUrl = imgUrl.replace("\\", "/");

								DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.dummyperson).showImageOnFail(R.drawable.dummyperson).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
										.bitmapConfig(Bitmap.Config.RGB_565).build();
								// The listener shows the progress bar and a rounded default
								// picture while loading, and puts the circular result in its place
								// on completion. On failure, cancellation or a null bitmap the
								// default picture stays.
								imageLoader.displayImage(ApplicationClass.ProfileImageDownloadBaseUrl + imgUrl, profile_image, options, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {
										try {
											load_loading_progressbar.setVisibility(View.VISIBLE);
											profile_image.setVisibility(View.VISIBLE);
											Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.rounded_defaultperson);
											profile_image.setImageBitmap(bm);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										try {
											load_loading_progressbar.setVisibility(View.GONE);
											profile_image.setVisibility(View.VISIBLE);
											Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.rounded_defaultperson);
											profile_image.setImageBitmap(bm);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										try {
											if (loadedImage != null) {
												int radius = 160;
												Bitmap bitmap = getCircularBitmap(loadedImage, profile_image, radius);
												profile_image.setImageBitmap(bitmap);
												load_loading_progressbar.setVisibility(View.GONE);
												profile_image.setVisibility(View.VISIBLE);
											} else {
												load_loading_progressbar.setVisibility(View.GONE);
												profile_image.setVisibility(View.VISIBLE);
												Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.rounded_defaultperson);
												profile_image.setImageBitmap(bm);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										try {
											load_loading_progressbar.setVisibility(View.GONE);
											profile_image.setVisibility(View.VISIBLE);
											Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.rounded_defaultperson);
											profile_image.setImageBitmap(bm);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}

						}
					}

				}

				// Passed to the registration task together with the form.
				final CheckBox activityFeedsCheckbox = (CheckBox) rootView.findViewById(R.id.checkbox_activityFeeds);

				// Tapping the avatar area opens a dialog with take photo, select photo and cancel
				// options.
				RelativeLayout selImage = (RelativeLayout) formView.findViewById(R.id.selImage);
				selImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						dialog.setContentView(R.layout.ps_photoupload_dialog);
						dialog.setCancelable(false);
						dialog.getWindow().setGravity(Gravity.CENTER);
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						TextView takePhoto = (TextView) dialog.findViewById(R.id.takephoto);
						TextView selectPhoto = (TextView) dialog.findViewById(R.id.selectph);
						TextView cancelDialog = (TextView) dialog.findViewById(R.id.cancel);

						takePhoto.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// From API 23 the camera path first checks camera, write and read
								// storage permissions. When any is missing it requests all three
								// with code 1, and onRequestPermissionsResult resumes the flow.
								if (Build.VERSION.SDK_INT >= 23) { // Marshmallow
									if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
											&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
										onCameraButtonClicked();
									} else {
										requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
									}
								} else {
									onCameraButtonClicked();
								}
								// The choice dialog closes right after the action or the
								// permission request.
								if (dialog != null)
									dialog.dismiss();
							}
						});
						selectPhoto.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Selecting a photo needs write and read storage from API 23 and
								// asks for them with code 2 when missing.
								if (Build.VERSION.SDK_INT >= 23) { // Marshmallow
									if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
										onGalleryButtonClicked();
									} else {
										requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
									}
								} else {
									onGalleryButtonClicked();
								}
								if (dialog != null)
									dialog.dismiss();
							}
						});

						cancelDialog.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (dialog != null)
									dialog.dismiss();
							}
						});
						dialog.show();

					}
				});

				final Button submit = (Button) rootView.findViewById(R.id.submit);
				Button butSkip = (Button) rootView.findViewById(R.id.butSkip);
				submit.setBackgroundColor(thm.getHeaderBackColor());
				butSkip.setBackgroundColor(thm.getHeaderBackColor());
				// Skip: from the firstnew origin it opens the sign-in activity with dialogtype
				// Signin; from any other origin it pops the current fragment of the main
				// container. A null origin throws, and the exception is only logged.
				butSkip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							if (f.equalsIgnoreCase("firstnew")) {
								Intent j = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
								j.putExtra("dialogtype", "Signin");
								j.putExtra("from", "");
								startActivity(j);
							} else {
								MainFragmentsContainerActivity.mActivity.popFragments();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});

				final ImageView back = (ImageView) formView.findViewById(R.id.Back);

				// A failure while applying the label settings leaves the remaining fields as they are
				try {
					// Sets the global email pattern, which the submit paths check through
					// EmailValidator.validateEmailAddress.
					EmailValidator.EmailPatternPstring = settings.getString("EmailValidationRegEx");

					TextView t1 = (TextView) formView.findViewById(R.id.mandatoryfield);
					t1.setText(settings.getString("RequiredFieldsLabel"));
					title.setText(settings.getString("RegistrationPageHeading"));
					// In edit mode the hidden heading gets the text "Update" instead of the
					// registration heading.
					if (EditMode) {
						title.setText("Update");
					}

					EmailValidator.EmailPatternPstring = settings.getString("EmailValidationRegEx");

					changePassword.setText(settings.getString("ChangePasswordLinkLabel"));

					// The change-password button opens the dialog from the same response string,
					// with isFromLogin false.
					changePassword.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setForGotpasswordData(s, false);

						}
					});

					// Each field below follows one pattern: label and hint from settings with a
					// default, a pre-filled value in edit mode, then its Display code. Code 0
					// hides the field, 1 shows it, 2 shows it tagged "req" as required, 3 shows it
					// disabled in grey, 4 is required and disabled. A code outside 0 to 4 keeps
					// the layout's visibility.
					final TextView fName = (TextView) formView.findViewById(R.id.firstName);
					fName.setHint(TextUtils.isEmpty(settings.getString("FirstNameLabel")) ? "" : settings.getString("FirstNameLabel"));

					EditText firstName = (EditText) formView.findViewById(R.id.ed_firstName);
					firstName.setHint(NetworkCheck.nullCheck(settings.getString("FirstNameLabel")) ? settings.getString("FirstNameLabel") : "First Name");
					if (EditMode) {
						// The strings "" and "null" are both treated as empty. org.json on Android
						// returns "null" from getString for a JSON null value, so this check
						// catches empty server fields.
						if (Profile.getString(UserProfileConstants.FirstName) != null && !Profile.getString(UserProfileConstants.FirstName).equals("") && !Profile.getString(UserProfileConstants.FirstName).equals("null"))
							firstName.setText(Profile.getString(UserProfileConstants.FirstName));
						else
							firstName.setText("");
					}

					if (settings.getInt("DisplayFirstName") == 0) {
						firstName.setVisibility(View.GONE);
						fName.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayFirstName") == 1) {
						firstName.setVisibility(View.VISIBLE);
						fName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayFirstName") == 2) {
						firstName.setTag("req");
						firstName.setVisibility(View.VISIBLE);
						fName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayFirstName") == 3) {
						firstName.setVisibility(View.VISIBLE);
						fName.setVisibility(View.GONE);
						firstName.setEnabled(false);
						firstName.setClickable(false);
						// For code 3 the first name uses fixed grey colours; code 4 and the other
						// fields use the un_ed colour resources.
						firstName.setBackgroundColor(Color.parseColor("#e9e9e9"));
						firstName.setTextColor(Color.parseColor("#8b8b8b"));
					}

					if (settings.getInt("DisplayFirstName") == 4) {
						firstName.setTag("req");
						firstName.setVisibility(View.VISIBLE);
						fName.setVisibility(View.GONE);
						firstName.setEnabled(false);
						firstName.setClickable(false);
						firstName.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						firstName.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// Middle name follows the same codes; its label text is set without a default
					// and the label is hidden for codes 1 to 4.
					final TextView mName = (TextView) formView.findViewById(R.id.MiddleName);
					mName.setText(TextUtils.isEmpty(settings.getString("MiddleNameLabel")) ? "" : settings.getString("MiddleNameLabel"));

					EditText middleName = (EditText) formView.findViewById(R.id.ed_middleName);
					middleName.setHint(NetworkCheck.nullCheck(settings.getString("MiddleNameLabel")) ? settings.getString("MiddleNameLabel") : "Middle Name");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.MiddleName) != null && !Profile.getString(UserProfileConstants.MiddleName).equals("") && !Profile.getString(UserProfileConstants.MiddleName).equals("null"))
							middleName.setText(Profile.getString(UserProfileConstants.MiddleName));
						else
							middleName.setText("");
					}

					if (settings.getInt("DisplayMiddleName") == 0) {
						middleName.setVisibility(View.GONE);
						mName.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayMiddleName") == 1) {
						middleName.setVisibility(View.VISIBLE);
						mName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayMiddleName") == 2) {
						middleName.setTag("req");
						middleName.setVisibility(View.VISIBLE);
						mName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayMiddleName") == 3) {
						middleName.setVisibility(View.VISIBLE);
						mName.setVisibility(View.GONE);
						middleName.setEnabled(false);
						middleName.setClickable(false);
						middleName.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						middleName.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					if (settings.getInt("DisplayMiddleName") == 4) {
						middleName.setTag("req");
						middleName.setVisibility(View.VISIBLE);
						mName.setVisibility(View.GONE);
						middleName.setEnabled(false);
						middleName.setClickable(false);
						middleName.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						middleName.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// Last name: same codes and pre-fill as the first name.
					final TextView lName = (TextView) formView.findViewById(R.id.lastName);
					lName.setText(TextUtils.isEmpty(settings.getString("LastNameLabel")) ? "" : settings.getString("LastNameLabel"));

					EditText lastName = (EditText) formView.findViewById(R.id.ed_lastName);
					lastName.setHint(NetworkCheck.nullCheck(settings.getString("LastNameLabel")) ? settings.getString("LastNameLabel") : "Last Name");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.LastName) != null && !Profile.getString(UserProfileConstants.LastName).equals("") && !Profile.getString(UserProfileConstants.LastName).equals("null"))
							lastName.setText(Profile.getString(UserProfileConstants.LastName));
						else
							lastName.setText("");
					}

					if (settings.getInt("DisplayLastName") == 0) {
						lastName.setVisibility(View.GONE);
						lName.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayLastName") == 1) {
						lastName.setVisibility(View.VISIBLE);
						lName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayLastName") == 2) {
						lastName.setTag("req");
						lastName.setVisibility(View.VISIBLE);
						lName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayLastName") == 3) {
						lastName.setVisibility(View.VISIBLE);
						lName.setVisibility(View.GONE);
						lastName.setEnabled(false);
						lastName.setClickable(false);
						lastName.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						lastName.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					if (settings.getInt("DisplayLastName") == 4) {
						lastName.setTag("req");
						lastName.setVisibility(View.VISIBLE);
						lName.setVisibility(View.GONE);
						lastName.setEnabled(false);
						lastName.setClickable(false);
						lastName.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						lastName.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// prefix
					EditText edtPrefix = (EditText) formView.findViewById(R.id.edtPrefix);
					// Prefix, suffix and designation have no label view; only the edit field is
					// shown, tagged or disabled.
					edtPrefix.setHint(NetworkCheck.nullCheck(settings.getString("PrefixLabel")) ? settings.getString("PrefixLabel") : "Prefix");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Prefix) != null && !Profile.getString(UserProfileConstants.Prefix).equals("") && !Profile.getString(UserProfileConstants.Prefix).equals("null"))
							edtPrefix.setText(Profile.getString(UserProfileConstants.Prefix));
						else
							edtPrefix.setText("");
					}

					if (settings.getInt("DisplayPrefix") == 0) {
						edtPrefix.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayPrefix") == 1) {
						edtPrefix.setVisibility(View.VISIBLE);
					} else if (settings.getInt("DisplayPrefix") == 2) {
						edtPrefix.setVisibility(View.VISIBLE);
						edtPrefix.setTag("req");
					} else if (settings.getInt("DisplayPrefix") == 3) {
						edtPrefix.setVisibility(View.VISIBLE);

						edtPrefix.setEnabled(false);
						edtPrefix.setClickable(false);
						edtPrefix.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtPrefix.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					} else if (settings.getInt("DisplayPrefix") == 4) {
						edtPrefix.setVisibility(View.VISIBLE);
						edtPrefix.setTag("req");

						edtPrefix.setEnabled(false);
						edtPrefix.setClickable(false);
						edtPrefix.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtPrefix.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// suffix
					EditText edtSuffix = (EditText) formView.findViewById(R.id.edtSuffix);
					edtSuffix.setHint(NetworkCheck.nullCheck(settings.getString("SuffixLabel")) ? settings.getString("SuffixLabel") : "Suffix");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Suffix) != null && !Profile.getString(UserProfileConstants.Suffix).equals("") && !Profile.getString(UserProfileConstants.Suffix).equals("null"))
							edtSuffix.setText(Profile.getString(UserProfileConstants.Suffix));
						else
							edtSuffix.setText("");
					}

					if (settings.getInt("DisplaySuffix") == 0) {
						edtSuffix.setVisibility(View.GONE);

					} else if (settings.getInt("DisplaySuffix") == 1) {
						edtSuffix.setVisibility(View.VISIBLE);

					} else if (settings.getInt("DisplaySuffix") == 2) {
						edtSuffix.setVisibility(View.VISIBLE);
						edtSuffix.setTag("req");

					} else if (settings.getInt("DisplaySuffix") == 3) {
						edtSuffix.setVisibility(View.VISIBLE);

						edtSuffix.setEnabled(false);
						edtSuffix.setClickable(false);
						edtSuffix.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtSuffix.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					} else if (settings.getInt("DisplaySuffix") == 4) {
						edtSuffix.setVisibility(View.VISIBLE);
						edtSuffix.setTag("req");

						edtSuffix.setEnabled(false);
						edtSuffix.setClickable(false);
						edtSuffix.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtSuffix.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// designation
					EditText edtDesignation = (EditText) formView.findViewById(R.id.edtDesignation);
					edtDesignation.setHint(NetworkCheck.nullCheck(settings.getString("DesignationLabel")) ? settings.getString("DesignationLabel") : "Designation");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Designation) != null && !Profile.getString(UserProfileConstants.Designation).equals("") && !Profile.getString(UserProfileConstants.Designation).equals("null"))
							edtDesignation.setText(Profile.getString(UserProfileConstants.Designation));
						else
							edtDesignation.setText("");
					}

					if (settings.getInt("DisplayDesignation") == 0) {
						edtDesignation.setVisibility(View.GONE);

					} else if (settings.getInt("DisplayDesignation") == 1) {
						edtDesignation.setVisibility(View.VISIBLE);

					} else if (settings.getInt("DisplayDesignation") == 2) {
						edtDesignation.setVisibility(View.VISIBLE);
						edtDesignation.setTag("req");

					} else if (settings.getInt("DisplayDesignation") == 3) {
						edtDesignation.setVisibility(View.VISIBLE);

						edtDesignation.setEnabled(false);
						edtDesignation.setClickable(false);
						edtDesignation.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtDesignation.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					} else if (settings.getInt("DisplayDesignation") == 4) {
						edtDesignation.setVisibility(View.VISIBLE);
						edtDesignation.setTag("req");

						edtDesignation.setEnabled(false);
						edtDesignation.setClickable(false);
						edtDesignation.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						edtDesignation.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// The nickname label defaults to "Nick Name" when the settings text is empty.
					final TextView nickName = (TextView) formView.findViewById(R.id.nickName);
					nickName.setText(TextUtils.isEmpty(settings.getString("NickNameLabel")) ? "Nick Name" : settings.getString("NickNameLabel"));

					EditText nickname = (EditText) formView.findViewById(R.id.ed_nickName);
					nickname.setHint(NetworkCheck.nullCheck(settings.getString("NickNameLabel")) ? settings.getString("NickNameLabel") : "Nick Name");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.NickName) != null && !Profile.getString(UserProfileConstants.NickName).equals("") && !Profile.getString(UserProfileConstants.NickName).equals("null"))
							nickname.setText(Profile.getString(UserProfileConstants.NickName));
						else
							nickname.setText("");
					}

					if (settings.getInt("DisplayNickName") == 0) {
						nickname.setVisibility(View.GONE);
						nickName.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayNickName") == 1) {
						nickname.setVisibility(View.VISIBLE);
						nickName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayNickName") == 2) {
						nickname.setTag("req");
						nickname.setVisibility(View.VISIBLE);
						nickName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayNickName") == 3) {
						nickname.setVisibility(View.VISIBLE);
						nickName.setVisibility(View.GONE);
						nickname.setEnabled(false);
						nickname.setClickable(false);
						nickname.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						nickname.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					if (settings.getInt("DisplayNickName") == 4) {
						nickname.setTag("req");
						nickname.setVisibility(View.VISIBLE);
						nickName.setVisibility(View.GONE);
						nickname.setEnabled(false);
						nickname.setClickable(false);
						nickname.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						nickname.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					// Title uses DisplayTitle; its value is also read back into the cached profile
					// and the Parse name fields after a save.
					final TextView titleName = (TextView) formView.findViewById(R.id.title);
					titleName.setText(TextUtils.isEmpty(settings.getString("TitleLabel")) ? "" : settings.getString("TitleLabel"));

					EditText title1 = (EditText) formView.findViewById(R.id.ed_title);
					title1.setHint(NetworkCheck.nullCheck(settings.getString("TitleLabel")) ? settings.getString("TitleLabel") : "Title");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Title) != null && !Profile.getString(UserProfileConstants.Title).equals("") && !Profile.getString(UserProfileConstants.Title).equals("null"))
							title1.setText(Profile.getString(UserProfileConstants.Title));
						else
							title1.setText("");
					}

					if (settings.getInt("DisplayTitle") == 0) {
						title1.setVisibility(View.GONE);
						titleName.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayTitle") == 1) {
						title1.setVisibility(View.VISIBLE);
						titleName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayTitle") == 2) {
						title1.setTag("req");
						title1.setVisibility(View.VISIBLE);
						titleName.setVisibility(View.GONE);
					}
					if (settings.getInt("DisplayTitle") == 3) {
						title1.setVisibility(View.VISIBLE);
						titleName.setVisibility(View.GONE);
						title1.setEnabled(false);
						title1.setClickable(false);
						title1.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						title1.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					if (settings.getInt("DisplayTitle") == 4) {
						title1.setTag("req");
						title1.setVisibility(View.VISIBLE);
						titleName.setVisibility(View.GONE);
						title1.setEnabled(false);
						title1.setClickable(false);
						title1.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						title1.setTextColor(getResources().getColor(R.color.un_ed_text_color));
					}

					final TextView phoneNo = (TextView) formView.findViewById(R.id.phoneNo);
					phoneNo.setText(TextUtils.isEmpty(settings.getString("PhoneLabel")) ? "" : settings.getString("PhoneLabel"));

					EditText phone = (EditText) formView.findViewById(R.id.ed_phoneNo);
					phone.setHint(NetworkCheck.nullCheck(settings.getString("PhoneLabel")) ? settings.getString("PhoneLabel") : "Phone Number");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Phone) != null && !Profile.getString(UserProfileConstants.Phone).equals("") && !Profile.getString(UserProfileConstants.Phone).equals("null"))
							phone.setText(Profile.getString(UserProfileConstants.Phone));
						else
							phone.setText("");
					}

					// contact records whether any phone, email or address field is visible.
					boolean contact = false;
					if (settings.getInt("DisplayPhone") == 0) {
						phone.setVisibility(View.GONE);
						phoneNo.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayPhone") == 1) {
						phone.setVisibility(View.VISIBLE);
						phoneNo.setVisibility(View.GONE);
						contact = true;
					}
					if (settings.getInt("DisplayPhone") == 2) {
						phone.setTag("req");
						phone.setVisibility(View.VISIBLE);
						phoneNo.setVisibility(View.GONE);
						contact = true;
					}
					// Phone code 3 keeps its label visible; phone code 4 and the other fields hide
					// the label.
					if (settings.getInt("DisplayPhone") == 3) {
						phone.setVisibility(View.VISIBLE);
						phoneNo.setVisibility(View.VISIBLE);
						phone.setClickable(false);
						phone.setEnabled(false);
						phone.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						phone.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					if (settings.getInt("DisplayPhone") == 4) {
						phone.setTag("req");
						phone.setVisibility(View.VISIBLE);
						phoneNo.setVisibility(View.GONE);
						phone.setClickable(false);
						phone.setEnabled(false);
						phone.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						phone.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					// Email uses RegisterPageEmailLabel. It is validated against the regex at
					// submit only when it is visible and non-empty.
					final TextView email = (TextView) formView.findViewById(R.id.email);
					email.setText(TextUtils.isEmpty(settings.getString("RegisterPageEmailLabel")) ? "" : settings.getString("RegisterPageEmailLabel"));

					EditText semail = (EditText) formView.findViewById(R.id.ed_email);
					semail.setHint(NetworkCheck.nullCheck(settings.getString("RegisterPageEmailLabel")) ? settings.getString("RegisterPageEmailLabel") : "Email");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.Email) != null && !Profile.getString(UserProfileConstants.Email).equals("") && !Profile.getString(UserProfileConstants.Email).equals("null"))
							semail.setText(Profile.getString(UserProfileConstants.Email));
						else
							semail.setText("");
					}

					if (settings.getInt("DisplayEmail") == 0) {
						semail.setVisibility(View.GONE);
						email.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayEmail") == 1) {
						semail.setVisibility(View.VISIBLE);
						email.setVisibility(View.GONE);
						contact = true;
					}
					if (settings.getInt("DisplayEmail") == 2) {
						semail.setTag("req");
						semail.setVisibility(View.VISIBLE);
						email.setVisibility(View.GONE);
						contact = true;
					}
					if (settings.getInt("DisplayEmail") == 3) {
						semail.setVisibility(View.VISIBLE);
						email.setVisibility(View.GONE);
						semail.setEnabled(false);
						semail.setClickable(false);
						semail.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						semail.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					if (settings.getInt("DisplayEmail") == 4) {
						semail.setTag("req");
						semail.setVisibility(View.VISIBLE);
						email.setVisibility(View.GONE);
						semail.setEnabled(false);
						semail.setClickable(false);
						semail.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						semail.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					final TextView address = (TextView) formView.findViewById(R.id.address);

					EditText address1 = (EditText) formView.findViewById(R.id.ed_address1);
					address1.setHint(NetworkCheck.nullCheck(settings.getString("AddressLine1Label")) ? settings.getString("AddressLine1Label") : "Address Line 1");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.AddressLine1) != null && !Profile.getString(UserProfileConstants.AddressLine1).equals("") && !Profile.getString(UserProfileConstants.AddressLine1).equals("null"))
							address1.setText(Profile.getString(UserProfileConstants.AddressLine1));
						else
							address1.setText("");
					}

					boolean hasAddress = false;
					if (settings.getInt("DisplayAddressLine1") == 0) {
						address1.setVisibility(View.GONE);
						address.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayAddressLine1") == 1) {
						address1.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						hasAddress = true;
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine1") == 2) {
						address1.setTag("req");
						address1.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						hasAddress = true;
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine1") == 3) {
						address1.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address1.setClickable(false);
						address1.setEnabled(false);
						address1.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address1.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						hasAddress = true;
						contact = true;
					}

					if (settings.getInt("DisplayAddressLine1") == 4) {
						address1.setTag("req");
						address1.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address1.setClickable(false);
						address1.setEnabled(false);
						address1.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address1.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						hasAddress = true;
						contact = true;
					}

					EditText address2 = (EditText) formView.findViewById(R.id.ed_address2);
					address2.setHint(NetworkCheck.nullCheck(settings.getString("AddressLine2Label")) ? settings.getString("AddressLine2Label") : "Address Line 2");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.AddressLine2) != null && !Profile.getString(UserProfileConstants.AddressLine2).equals("") && !Profile.getString(UserProfileConstants.AddressLine2).equals("null"))
							address2.setText(Profile.getString(UserProfileConstants.AddressLine2));
						else
							address2.setText("");
					}

					if (settings.getInt("DisplayAddressLine2") == 0) {
						address2.setVisibility(View.GONE);
						if (!hasAddress)
							address.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayAddressLine2") == 1) {
						address2.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						hasAddress = true;
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine2") == 2) {
						address2.setTag("req");
						address2.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						hasAddress = true;
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine2") == 3) {
						address2.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address2.setClickable(false);
						address2.setEnabled(false);
						address2.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address2.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						hasAddress = true;
						contact = true;
					}

					if (settings.getInt("DisplayAddressLine2") == 4) {
						address2.setTag("req");
						address2.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address2.setClickable(false);
						address2.setEnabled(false);
						address2.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address2.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						hasAddress = true;
						contact = true;
					}

					EditText address3 = (EditText) formView.findViewById(R.id.ed_address3);
					address3.setHint(NetworkCheck.nullCheck(settings.getString("AddressLine3Label")) ? settings.getString("AddressLine3Label") : "Address Line 3");

					if (EditMode) {
						if (Profile.getString(UserProfileConstants.AddressLine3) != null && !Profile.getString(UserProfileConstants.AddressLine3).equals("") && !Profile.getString(UserProfileConstants.AddressLine3).equals("null"))
							address3.setText(Profile.getString(UserProfileConstants.AddressLine3));
						else
							address3.setText("");
					}

					if (settings.getInt("DisplayAddressLine3") == 0) {
						address3.setVisibility(View.GONE);
						if (!hasAddress)
							address.setVisibility(View.GONE);
					} else if (settings.getInt("DisplayAddressLine3") == 1) {
						address3.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine3") == 2) {
						address3.setTag("req");
						address3.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						contact = true;
					}
					if (settings.getInt("DisplayAddressLine3") == 3) {
						address3.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address3.setClickable(false);
						address3.setEnabled(false);
						address3.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address3.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					if (settings.getInt("DisplayAddressLine3") == 4) {
						address3.setTag("req");
						address3.setVisibility(View.VISIBLE);
						address.setVisibility(View.GONE);
						address3.setClickable(false);
						address3.setEnabled(false);
						address3.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
						address3.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						contact = true;
					}

					// Both outcomes hide the share-contacts checkbox and show the contact block.
					LinearLayout ll_contact = (LinearLayout) formView.findViewById(R.id.layout_contact);
					if (contact) {
						chkShowContacts.setVisibility(View.GONE);
						ll_contact.setVisibility(View.VISIBLE);
					}else {
						chkShowContacts.setVisibility(View.GONE);
						ll_contact.setVisibility(View.VISIBLE);
					}

					// City, fax, state, postcode, country, user name, password, employer, chapter,
					// description, summary, detail info and notes are set in this inner try, so a
					// failure there leaves the fields above it configured.
					try {
						// City
						final TextView city = (TextView) formView.findViewById(R.id.city);
						city.setText(NetworkCheck.nullCheck(settings.getString("CityLabel")) ? settings.getString("CityLabel") : "");

						EditText edtCity = (EditText) formView.findViewById(R.id.ed_city);
						edtCity.setHint(NetworkCheck.nullCheck(settings.getString("CityLabel")) ? settings.getString("CityLabel") : "City");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.City) != null && !Profile.getString(UserProfileConstants.City).equals("") && !Profile.getString(UserProfileConstants.City).equals("null"))
								edtCity.setText(Profile.getString(UserProfileConstants.City));
							else
								edtCity.setText("");
						}

						if (settings.getInt("DisplayCity") == 0) {
							edtCity.setVisibility(View.GONE);
							city.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayCity") == 1) {
							edtCity.setVisibility(View.VISIBLE);
							city.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayCity") == 2) {
							edtCity.setTag("req");
							edtCity.setVisibility(View.VISIBLE);
							city.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayCity") == 3) {
							edtCity.setVisibility(View.VISIBLE);
							city.setVisibility(View.GONE);

							edtCity.setClickable(false);
							edtCity.setEnabled(false);
							edtCity.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtCity.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayCity") == 4) {
							edtCity.setTag("req");
							edtCity.setVisibility(View.VISIBLE);
							city.setVisibility(View.GONE);

							edtCity.setClickable(false);
							edtCity.setEnabled(false);
							edtCity.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtCity.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// Fax
						final TextView fax = (TextView) formView.findViewById(R.id.fax);
						fax.setText(NetworkCheck.nullCheck(settings.getString("FaxLabel")) ? settings.getString("FaxLabel") : "");

						EditText edtFax = (EditText) formView.findViewById(R.id.ed_fax);
						edtFax.setHint(NetworkCheck.nullCheck(settings.getString("FaxLabel")) ? settings.getString("FaxLabel") : "Fax");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Fax) != null && !Profile.getString(UserProfileConstants.Fax).equals("") && !Profile.getString(UserProfileConstants.Fax).equals("null"))
								edtFax.setText(Profile.getString(UserProfileConstants.Fax));
							else
								edtFax.setText("");
						}

						// Fax keeps its label visible for codes 1 to 4, unlike most other fields.
						if (settings.getInt("DisplayFax") == 0) {
							edtFax.setVisibility(View.GONE);
							fax.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayFax") == 1) {
							edtFax.setVisibility(View.VISIBLE);
							fax.setVisibility(View.VISIBLE);
						}
						if (settings.getInt("DisplayFax") == 2) {
							edtFax.setTag("req");
							edtFax.setVisibility(View.VISIBLE);
							fax.setVisibility(View.VISIBLE);

						}
						if (settings.getInt("DisplayFax") == 3) {
							edtFax.setVisibility(View.VISIBLE);
							fax.setVisibility(View.VISIBLE);
							edtFax.setEnabled(false);
							edtFax.setClickable(false);
							edtFax.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtFax.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayFax") == 4) {
							edtFax.setTag("req");
							edtFax.setVisibility(View.VISIBLE);
							fax.setVisibility(View.VISIBLE);
							edtFax.setEnabled(false);
							edtFax.setClickable(false);
							edtFax.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtFax.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// State
						final TextView state = (TextView) formView.findViewById(R.id.state);
						state.setText(NetworkCheck.nullCheck(settings.getString("StateLabel")) ? settings.getString("StateLabel") : "");

						EditText edtState = (EditText) formView.findViewById(R.id.ed_state);
						edtState.setHint(NetworkCheck.nullCheck(settings.getString("StateLabel")) ? settings.getString("StateLabel") : "State");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.State) != null && !Profile.getString(UserProfileConstants.State).equals("") && !Profile.getString(UserProfileConstants.State).equals("null"))
								edtState.setText(Profile.getString(UserProfileConstants.State));
							else
								edtState.setText("");
						}

						if (settings.getInt("DisplayState") == 0) {
							edtState.setVisibility(View.GONE);
							state.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayState") == 1) {
							edtState.setVisibility(View.VISIBLE);
							state.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayState") == 2) {
							edtState.setTag("req");
							edtState.setVisibility(View.VISIBLE);
							state.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayState") == 3) {
							edtState.setVisibility(View.VISIBLE);
							state.setVisibility(View.GONE);
							edtState.setEnabled(false);
							edtState.setClickable(false);
							edtState.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtState.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayState") == 4) {
							edtState.setTag("req");
							edtState.setVisibility(View.VISIBLE);
							state.setVisibility(View.GONE);
							edtState.setEnabled(false);
							edtState.setClickable(false);
							edtState.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtState.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// Postal code
						final TextView postcode = (TextView) formView.findViewById(R.id.postcode);
						postcode.setText(NetworkCheck.nullCheck(settings.getString("PostalCodeLabel")) ? settings.getString("PostalCodeLabel") : "");

						EditText postCode = (EditText) formView.findViewById(R.id.ed_postcode);
						postCode.setHint(NetworkCheck.nullCheck(settings.getString("PostalCodeLabel")) ? settings.getString("PostalCodeLabel") : "Postal Code");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.PostalCode) != null && !Profile.getString(UserProfileConstants.PostalCode).equals("") && !Profile.getString(UserProfileConstants.PostalCode).equals("null"))
								postCode.setText(Profile.getString(UserProfileConstants.PostalCode));
							else
								postCode.setText("");
						}

						if (settings.getInt("DisplayPostalCode") == 0) {
							postCode.setVisibility(View.GONE);
							postcode.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayPostalCode") == 1) {
							postCode.setVisibility(View.VISIBLE);
							postcode.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayPostalCode") == 2) {
							postCode.setTag("req");
							postCode.setVisibility(View.VISIBLE);
							postcode.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayPostalCode") == 3) {
							postCode.setVisibility(View.VISIBLE);
							postcode.setVisibility(View.GONE);

							postCode.setEnabled(false);
							postCode.setClickable(false);
							postCode.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							postCode.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayPostalCode") == 4) {
							postCode.setTag("req");
							postCode.setVisibility(View.VISIBLE);
							postcode.setVisibility(View.GONE);
							postCode.setEnabled(false);
							postCode.setClickable(false);
							postCode.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							postCode.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// Country
						final TextView country = (TextView) formView.findViewById(R.id.txt_country);
						country.setText(NetworkCheck.nullCheck(settings.getString("CountryLabel")) ? settings.getString("CountryLabel") : "");

						EditText edtCountry = (EditText) formView.findViewById(R.id.ed_country);
						edtCountry.setHint(NetworkCheck.nullCheck(settings.getString("CountryLabel")) ? settings.getString("CountryLabel") : "Country");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Country) != null && !Profile.getString(UserProfileConstants.Country).equals("") && !Profile.getString(UserProfileConstants.Country).equals("null"))
								edtCountry.setText(Profile.getString(UserProfileConstants.Country));
							else
								edtCountry.setText("");
						}

						if (settings.getInt("DisplayCountry") == 0) {
							edtCountry.setVisibility(View.GONE);
							country.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayCountry") == 1) {
							edtCountry.setVisibility(View.VISIBLE);
							country.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayCountry") == 2) {
							edtCountry.setTag("req");
							edtCountry.setVisibility(View.VISIBLE);
							country.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayCountry") == 3) {
							edtCountry.setVisibility(View.VISIBLE);
							country.setVisibility(View.GONE);

							edtCountry.setEnabled(false);
							edtCountry.setClickable(false);
							edtCountry.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtCountry.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayCountry") == 4) {
							edtCountry.setTag("req");
							edtCountry.setVisibility(View.VISIBLE);
							country.setVisibility(View.GONE);
							edtCountry.setEnabled(false);
							edtCountry.setClickable(false);
							edtCountry.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtCountry.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// User Id
						final TextView userId = (TextView) formView.findViewById(R.id.txt_userID);
						// The user name field follows DisplayUserName; in edit mode it is also
						// disabled below, so an existing user name cannot be changed.
						userId.setText(TextUtils.isEmpty(settings.getString("UserNameLabel")) ? "" : settings.getString("UserNameLabel"));

						EditText edtUserID = (EditText) formView.findViewById(R.id.ed_userID);
						edtUserID.setHint(NetworkCheck.nullCheck(settings.getString("UserNameLabel")) ? settings.getString("UserNameLabel") : "Username");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.UserName) != null && !Profile.getString(UserProfileConstants.UserName).equals("") && !Profile.getString(UserProfileConstants.UserName).equals("null"))
								edtUserID.setText(Profile.getString(UserProfileConstants.UserName));
							else
								edtUserID.setText("");
						}

						if (settings.getInt("DisplayUserName") == 0) {
							edtUserID.setVisibility(View.GONE);
							userId.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayUserName") == 1) {
							edtUserID.setVisibility(View.VISIBLE);
							userId.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayUserName") == 2) {
							edtUserID.setTag("req");
							edtUserID.setVisibility(View.VISIBLE);
							userId.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayUserName") == 3) {
							edtUserID.setVisibility(View.VISIBLE);
							userId.setVisibility(View.GONE);
							edtUserID.setEnabled(false);
							edtUserID.setClickable(false);
							edtUserID.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtUserID.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayUserName") == 4) {
							edtUserID.setTag("req");
							edtUserID.setVisibility(View.VISIBLE);
							userId.setVisibility(View.GONE);
							edtUserID.setEnabled(false);
							edtUserID.setClickable(false);
							edtUserID.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtUserID.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						// Edit mode disables the user name field whatever its display code.
						if (EditMode) {
							edtUserID.setEnabled(false);
							edtUserID.setClickable(false);

						}

						final TextView lbl_password = (TextView) formView.findViewById(R.id.password);
						// Password labels are trimmed before the empty check, so a label of only
						// spaces counts as empty.
						lbl_password.setText(TextUtils.isEmpty(settings.getString("RegisterPagePasswordLabel").trim()) ? "" : settings.getString("RegisterPagePasswordLabel").trim());

						EditText password = (EditText) formView.findViewById(R.id.ed_password);
						password.setHint(NetworkCheck.nullCheck(settings.getString("RegisterPagePasswordLabel").trim()) ? settings.getString("RegisterPagePasswordLabel").trim() : "Password");

						final TextView lbl_confirm_password = (TextView) formView.findViewById(R.id.confirm_password);
						lbl_confirm_password.setText(TextUtils.isEmpty(settings.getString("ConfirmPasswordLabel").trim()) ? "" : settings.getString("ConfirmPasswordLabel").trim());

						EditText confirm = (EditText) formView.findViewById(R.id.confirm_ed_password);
						confirm.setHint(NetworkCheck.nullCheck(settings.getString("ConfirmPasswordLabel").trim()) ? settings.getString("ConfirmPasswordLabel").trim() : "Confirm Password");

						// Edit mode hides both password fields; new registrations apply
						// DisplayPassword and DisplayConfirmPassword, starting from visible.
						if (EditMode) {

							lbl_password.setVisibility(View.GONE);
							password.setVisibility(View.GONE);
							lbl_confirm_password.setVisibility(View.GONE);
							confirm.setVisibility(View.GONE);
						} else {

							lbl_password.setVisibility(View.GONE);
							password.setVisibility(View.VISIBLE);
							if (settings.getInt("DisplayPassword") == 0) {
								password.setVisibility(View.GONE);
								lbl_password.setVisibility(View.GONE);
							} else if (settings.getInt("DisplayPassword") == 1) {
								password.setVisibility(View.VISIBLE);
								lbl_password.setVisibility(View.GONE);
							}
							if (settings.getInt("DisplayPassword") == 2) {
								password.setTag("req");
								password.setVisibility(View.VISIBLE);
								lbl_password.setVisibility(View.GONE);
							}
							if (settings.getInt("DisplayPassword") == 3) {
								password.setVisibility(View.VISIBLE);
								lbl_password.setVisibility(View.GONE);
								password.setEnabled(false);
								password.setClickable(false);
								password.setBackgroundColor(getResources()
										.getColor(R.color.un_ed_back_color));
								password.setTextColor(getResources().getColor(
										R.color.un_ed_text_color));
							}

							if (settings.getInt("DisplayPassword") == 4) {
								password.setTag("req");
								password.setVisibility(View.VISIBLE);
								lbl_password.setVisibility(View.GONE);
								password.setEnabled(false);
								password.setClickable(false);
								password.setBackgroundColor(getResources()
										.getColor(R.color.un_ed_back_color));
								password.setTextColor(getResources().getColor(
										R.color.un_ed_text_color));
							}

							lbl_confirm_password.setVisibility(View.GONE);
							confirm.setVisibility(View.VISIBLE);
							if (settings.getInt("DisplayConfirmPassword") == 0) {
								confirm.setVisibility(View.GONE);
								lbl_confirm_password.setVisibility(View.GONE);

							} else if (settings.getInt("DisplayConfirmPassword") == 1) {
								confirm.setVisibility(View.VISIBLE);
								lbl_confirm_password.setVisibility(View.GONE);
							}

							if (settings.getInt("DisplayConfirmPassword") == 2) {
								confirm.setTag("req");
								lbl_confirm_password.setVisibility(View.GONE);
								confirm.setVisibility(View.VISIBLE);

							}
							if (settings.getInt("DisplayConfirmPassword") == 3) {
								lbl_confirm_password.setVisibility(View.GONE);
								confirm.setVisibility(View.VISIBLE);
								confirm.setEnabled(false);
								confirm.setClickable(false);
								confirm.setBackgroundColor(getResources()
										.getColor(R.color.un_ed_back_color));
								confirm.setTextColor(getResources().getColor(
										R.color.un_ed_text_color));
							}

							if (settings.getInt("DisplayConfirmPassword") == 4) {
								confirm.setTag("req");
								lbl_confirm_password.setVisibility(View.GONE);
								confirm.setVisibility(View.VISIBLE);
								confirm.setEnabled(false);
								confirm.setClickable(false);
								confirm.setBackgroundColor(getResources()
										.getColor(R.color.un_ed_back_color));
								confirm.setTextColor(getResources().getColor(
										R.color.un_ed_text_color));
							}

						}

						final TextView employer = (TextView) formView
								.findViewById(R.id.employer);
						// The employer label is set from settings without a fallback.
						employer.setText(settings.getString("EmployerLabel"));

						EditText edtEmployer = (EditText) formView
								.findViewById(R.id.ed_employer);
						edtEmployer.setHint(NetworkCheck.nullCheck(settings
								.getString("EmployerLabel")) ? settings
								.getString("EmployerLabel") : "Employer");
						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Employer) != null && !Profile.getString(UserProfileConstants.Employer).equals("")&& !Profile.getString(UserProfileConstants.Employer).equals("null"))
								edtEmployer.setText(Profile
										.getString(UserProfileConstants.Employer));
							else
								edtEmployer.setText("");
						}
						// 0: hidden, 1: visible, 2: visible and mandatory, 3/4: read-only
						if (settings.getInt("DisplayEmployer") == 0) {
							// 0: hidden, 1: visible, 2: visible and mandatory, 3/4: read-only,
							// applied here to the employer field.
							edtEmployer.setVisibility(View.GONE);
							employer.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayEmployer") == 1) {
							edtEmployer.setVisibility(View.VISIBLE);
							employer.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayEmployer") == 2) {
							edtEmployer.setTag("req");
							edtEmployer.setVisibility(View.VISIBLE);
							employer.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayEmployer") == 3) {
							edtEmployer.setVisibility(View.VISIBLE);
							employer.setVisibility(View.GONE);
							edtEmployer.setEnabled(false);
							edtEmployer.setClickable(false);
							edtEmployer.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtEmployer.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayEmployer") == 4) {
							edtEmployer.setTag("req");
							edtEmployer.setVisibility(View.VISIBLE);
							employer.setVisibility(View.GONE);
							edtEmployer.setEnabled(false);
							edtEmployer.setClickable(false);
							edtEmployer.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtEmployer.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						final TextView chapter = (TextView) formView
								.findViewById(R.id.chapter);
						chapter.setText(TextUtils.isEmpty(settings
								.getString("ChapterLabel")) ? "" : settings
								.getString("ChapterLabel"));
						// The chapter label is always hidden; only the edit field follows
						// DisplayChapter.
						chapter.setVisibility(View.GONE);

						EditText edtChapter = (EditText) formView
								.findViewById(R.id.ed_chapter);
						edtChapter.setHint(NetworkCheck.nullCheck(settings
								.getString("ChapterLabel")) ? settings
								.getString("ChapterLabel") : "Chapter");

						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Chapter) != null && !Profile.getString(UserProfileConstants.Chapter).equals("")&& !Profile.getString(UserProfileConstants.Chapter).equals("null"))
								edtChapter.setText(Profile
										.getString(UserProfileConstants.Chapter));
							else
								edtChapter.setText("");
						}

						if (settings.getInt("DisplayChapter") == 0) {
							edtChapter.setVisibility(View.GONE);
							chapter.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayChapter") == 1) {
							edtChapter.setVisibility(View.VISIBLE);
							chapter.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayChapter") == 2) {
							edtChapter.setTag("req");
							edtChapter.setVisibility(View.VISIBLE);
							chapter.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayChapter") == 3) {
							edtChapter.setVisibility(View.VISIBLE);
							chapter.setVisibility(View.GONE);
							edtChapter.setEnabled(false);
							edtChapter.setClickable(false);
							edtChapter.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtChapter.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayChapter") == 4) {
							edtChapter.setTag("req");
							edtChapter.setVisibility(View.VISIBLE);
							chapter.setVisibility(View.GONE);
							edtChapter.setEnabled(false);
							edtChapter.setClickable(false);
							edtChapter.setBackgroundColor(getResources().getColor(R.color.un_ed_back_color));
							edtChapter.setTextColor(getResources().getColor(R.color.un_ed_text_color));
						}

						final TextView description = (TextView) formView
								.findViewById(R.id.txt_desc);
						// Description, summary, detail info and notes fall back to fixed English
						// labels when their settings label fails nullCheck.
						description
								.setText(!NetworkCheck.nullCheck(settings
										.getString("DescriptionLabel")) ? "Description"
										: settings.getString("DescriptionLabel"));

						EditText edtDescription = (EditText) formView
								.findViewById(R.id.ed_description);
						edtDescription
								.setHint(!NetworkCheck.nullCheck(settings
										.getString("DescriptionLabel")) ? "Description"
										: settings.getString("DescriptionLabel"));
						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Description) != null && !Profile.getString(UserProfileConstants.Description).equals("")&& !Profile.getString(UserProfileConstants.Description).equals("null"))
								edtDescription
										.setText(Profile
												.getString(UserProfileConstants.Description));
							else
								edtDescription.setText("");
						}
						if (settings.getInt("DisplayDescription") == 0) {
							edtDescription.setVisibility(View.GONE);
							description.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayDescription") == 1) {
							edtDescription.setVisibility(View.VISIBLE);
							description.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayDescription") == 2) {
							edtDescription.setTag("req");
							edtDescription.setVisibility(View.VISIBLE);
							description.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplayDescription") == 3) {
							edtDescription.setVisibility(View.VISIBLE);
							description.setVisibility(View.GONE);
							edtDescription.setEnabled(false);
							edtDescription.setClickable(false);
							edtDescription
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtDescription.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayDescription") == 4) {
							edtDescription.setTag("req");
							edtDescription.setVisibility(View.VISIBLE);
							description.setVisibility(View.GONE);
							edtDescription.setEnabled(false);
							edtDescription.setClickable(false);
							edtDescription
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtDescription.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						final TextView summary = (TextView) formView
								.findViewById(R.id.txt_summary);
						summary
								.setText(!NetworkCheck.nullCheck(settings
										.getString("SummaryLabel")) ? "Summary"
										: settings.getString("SummaryLabel"));

						EditText edtSummary = (EditText) formView
								.findViewById(R.id.ed_summary);
						edtSummary
								.setHint(!NetworkCheck.nullCheck(settings
										.getString("SummaryLabel")) ? "Summary"
										: settings.getString("SummaryLabel"));
						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Summary) != null && !Profile.getString(UserProfileConstants.Summary).equals("")&& !Profile.getString(UserProfileConstants.Summary).equals("null"))
								edtSummary
										.setText(Profile
												.getString(UserProfileConstants.Summary));
							else
								edtSummary.setText("");
						}
						// Summary is driven by DisplaySummaryFields rather than a key named after
						// the field.
						if (settings.getInt("DisplaySummaryFields") == 0) {
							edtSummary.setVisibility(View.GONE);
							summary.setVisibility(View.GONE);
						} else if (settings.getInt("DisplaySummaryFields") == 1) {
							edtSummary.setVisibility(View.VISIBLE);
							summary.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplaySummaryFields") == 2) {
							edtSummary.setTag("req");
							edtSummary.setVisibility(View.VISIBLE);
							summary.setVisibility(View.GONE);

						}
						if (settings.getInt("DisplaySummaryFields") == 3) {
							edtSummary.setVisibility(View.VISIBLE);
							summary.setVisibility(View.GONE);
							edtSummary.setEnabled(false);
							edtSummary.setClickable(false);
							edtSummary
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtSummary.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplaySummaryFields") == 4) {
							edtSummary.setTag("req");
							edtSummary.setVisibility(View.VISIBLE);
							summary.setVisibility(View.GONE);
							edtSummary.setEnabled(false);
							edtSummary.setClickable(false);
							edtSummary
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtSummary.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						final TextView detailInfo = (TextView) formView
								.findViewById(R.id.txt_detailinfo);
						detailInfo
								.setText(!NetworkCheck.nullCheck(settings
										.getString("DetailInfoLabel")) ? "Detail Info"
										: settings.getString("DetailInfoLabel"));

						EditText edtDetailInfo = (EditText) formView
								.findViewById(R.id.ed_detailinfo);
						edtDetailInfo
								.setHint(!NetworkCheck.nullCheck(settings
										.getString("DetailInfoLabel")) ? "Detail Info"
										: settings.getString("DetailInfoLabel"));
						if (EditMode) {
							if (Profile.getString(UserProfileConstants.DetailInfo) != null&& !Profile.getString(UserProfileConstants.DetailInfo).equals("")&& !Profile.getString(UserProfileConstants.DetailInfo).equals("null"))
								edtDetailInfo
										.setText(Profile
												.getString(UserProfileConstants.DetailInfo));
							else
								edtDetailInfo.setText("");
						}

						if (settings.getInt("DisplayDetailInfo") == 0) {
							edtDetailInfo.setVisibility(View.GONE);
							detailInfo.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayDetailInfo") == 1) {
							edtDetailInfo.setVisibility(View.VISIBLE);
							detailInfo.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayDetailInfo") == 2) {
							edtDetailInfo.setTag("req");
							edtDetailInfo.setVisibility(View.VISIBLE);
							detailInfo.setVisibility(View.GONE);
						}
						if (settings.getInt("DisplayDetailInfo") == 3) {
							edtDetailInfo.setVisibility(View.VISIBLE);
							detailInfo.setVisibility(View.GONE);
							edtDetailInfo.setEnabled(false);
							edtDetailInfo.setClickable(false);
							edtDetailInfo
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtDetailInfo.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayDetailInfo") == 4) {
							edtDetailInfo.setTag("req");
							edtDetailInfo.setVisibility(View.VISIBLE);
							detailInfo.setVisibility(View.GONE);
							edtDetailInfo.setEnabled(false);
							edtDetailInfo.setClickable(false);
							edtDetailInfo
									.setBackgroundColor(getResources()
											.getColor(
													R.color.un_ed_back_color));
							edtDetailInfo.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						final TextView lblnotes = (TextView) formView
								.findViewById(R.id.txt_notes);
						lblnotes.setText(!NetworkCheck.nullCheck(settings
								.getString("NotesLabel")) ? "Notes" : settings
								.getString("NotesLabel"));

						EditText edtNotes = (EditText) formView.findViewById(R.id.ed_notes);
						edtNotes.setHint(!NetworkCheck.nullCheck(settings
								.getString("NotesLabel")) ? "Notes" : settings
								.getString("NotesLabel"));
						if (EditMode) {
							if (Profile.getString(UserProfileConstants.Notes) != null && !Profile.getString(UserProfileConstants.Notes).equals("") && !Profile.getString(UserProfileConstants.Notes).equals("null"))
								edtNotes.setText(Profile
										.getString(UserProfileConstants.Notes));
							else
								edtNotes.setText("");
						}

						// Notes keep their label visible for codes 1 to 4.
						if (settings.getInt("DisplayNotes") == 0) {
							edtNotes.setVisibility(View.GONE);
							lblnotes.setVisibility(View.GONE);
						} else if (settings.getInt("DisplayNotes") == 1) {
							edtNotes.setVisibility(View.VISIBLE);
							lblnotes.setVisibility(View.VISIBLE);
						}
						if (settings.getInt("DisplayNotes") == 2) {
							edtNotes.setTag("req");
							edtNotes.setVisibility(View.VISIBLE);
							lblnotes.setVisibility(View.VISIBLE);
						}
						if (settings.getInt("DisplayNotes") == 3) {
							edtNotes.setVisibility(View.VISIBLE);
							lblnotes.setVisibility(View.VISIBLE);
							edtNotes.setEnabled(false);
							edtNotes.setClickable(false);
							edtNotes.setBackgroundColor(getResources()
									.getColor(R.color.un_ed_back_color));
							edtNotes.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						if (settings.getInt("DisplayNotes") == 4) {
							edtNotes.setTag("req");
							edtNotes.setVisibility(View.VISIBLE);
							lblnotes.setVisibility(View.VISIBLE);
							edtNotes.setEnabled(false);
							edtNotes.setClickable(false);
							edtNotes.setBackgroundColor(getResources()
									.getColor(R.color.un_ed_back_color));
							edtNotes.setTextColor(getResources().getColor(
									R.color.un_ed_text_color));
						}

						// Edit mode labels the button "Save"; registration uses
						// RegisterPageRegisterButtonLabel.
						if (EditMode) {

							submit.setText("Save");
						} else {
							submit.setText(settings
									.getString("RegisterPageRegisterButtonLabel"));
						}

					} catch (Exception e) {
					}
				} catch (Exception e) {
				}

				// Back from "login" or "firstnew" clears the skip status and any pending
				// single-event download, then closes the activity. "formSigin" returns to the
				// sign-in screen built from the same response, and "changePassword", "c_menu", ""
				// and "checkin" close the activity. Any other origin does nothing.
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (from.equals("login") || from.equals("firstnew")) {
							writeRegistrationData.saveSkipStatus(getActivity(), "");

							if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
								ApplicationClass.aftersignInIntent = null;
								try {
									EventListActivity.setAsyntaskNull();
								} catch (Exception ex) {
								}
							}
							getActivity().finish();
							setUserProfileImage(null);
						} else if (from.equals("formSigin")) {
							setLoginData(s);
						} else if (from.equals("changePassword")) {
							getActivity().finish();
						} else if (from.equals("c_menu") || from.equals("")) {
							getActivity().finish();
							setUserProfileImage(null);
						} else if (from.equals("checkin")) {
							getActivity().finish();
						}
					}
				});

				// Plain submit used when no match-making or wizard host is present. It re-finds
				// every field, checks required ones, builds the JSON body, validates email and
				// password and runs AsynForMemberRegistration without a listener.
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideKeyboard();
						EditText firstName = (EditText) formView.findViewById(R.id.ed_firstName);
						EditText lastName = (EditText) formView.findViewById(R.id.ed_lastName);
						EditText middleName = (EditText) formView.findViewById(R.id.ed_middleName);
						EditText password = (EditText) formView.findViewById(R.id.ed_password);
						EditText confirm = (EditText) formView.findViewById(R.id.confirm_ed_password);
						EditText phone = (EditText) formView.findViewById(R.id.ed_phoneNo);
						EditText address1 = (EditText) formView.findViewById(R.id.ed_address1);
						EditText address2 = (EditText) formView.findViewById(R.id.ed_address2);
						EditText address3 = (EditText) formView.findViewById(R.id.ed_address3);
						EditText edtFax = (EditText) formView.findViewById(R.id.ed_fax);
						EditText nickname = (EditText) formView.findViewById(R.id.ed_nickName);
						EditText edtChapter = (EditText) formView.findViewById(R.id.ed_chapter);
						EditText title1 = (EditText) formView.findViewById(R.id.ed_title);
						EditText semail = (EditText) formView.findViewById(R.id.ed_email);
						EditText edtEmployer = (EditText) formView.findViewById(R.id.ed_employer);
						EditText postCode = (EditText) formView.findViewById(R.id.ed_postcode);
						EditText edtCountry = (EditText) formView.findViewById(R.id.ed_country);
						EditText edtUserID = (EditText) formView.findViewById(R.id.ed_userID);
						EditText edtState = (EditText) formView.findViewById(R.id.ed_state);
						EditText edtCity = (EditText) formView.findViewById(R.id.ed_city);
						EditText edtPrefix = (EditText) formView.findViewById(R.id.edtPrefix);
						EditText edtSuffix = (EditText) formView.findViewById(R.id.edtSuffix);
						EditText edtDesignation = (EditText) formView.findViewById(R.id.edtDesignation);
						EditText ed_fb = (EditText) formView.findViewById(R.id.ed_fb);
						EditText ed_tw = (EditText) formView.findViewById(R.id.ed_tw);
						EditText ed_gp = (EditText) formView.findViewById(R.id.ed_gp);
						// ed_gp is hidden again at each submit.
						ed_gp.setVisibility(View.GONE);
						EditText ed_li = (EditText) formView.findViewById(R.id.ed_li);
						EditText edtDescription = (EditText) formView.findViewById(R.id.ed_description);
						EditText edtSummary = (EditText) formView.findViewById(R.id.ed_summary);
						EditText edtDetailInfo = (EditText) formView.findViewById(R.id.ed_detailinfo);
						EditText edtNotes = (EditText) formView.findViewById(R.id.ed_notes);
						// A field counts as missing when it is visible, tagged "req" and its text
						// is exactly empty; whitespace counts as filled. Employer and user name
						// are not checked.
						boolean isRequired = false;
						if (firstName.getVisibility() == View.VISIBLE
								&& firstName.getTag() != null
								&& firstName
								.getTag()
								.toString()
								.equals("req")
								&& firstName.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtDescription.getVisibility() == View.VISIBLE
								&& edtDescription.getTag() != null
								&& edtDescription
								.getTag()
								.toString()
								.equals("req")
								&& edtDescription.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtSummary.getVisibility() == View.VISIBLE
								&& edtSummary.getTag() != null
								&& edtSummary
								.getTag()
								.toString()
								.equals("req")
								&& edtSummary.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtDetailInfo.getVisibility() == View.VISIBLE
								&& edtDetailInfo.getTag() != null
								&& edtDetailInfo
								.getTag()
								.toString()
								.equals("req")
								&& edtDetailInfo.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtNotes.getVisibility() == View.VISIBLE
								&& edtNotes.getTag() != null
								&& edtNotes
								.getTag()
								.toString()
								.equals("req")
								&& edtNotes.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						// The social links are required as a group: with ed_fb tagged "req",
						// filling any one of ed_fb, ed_tw, ed_gp or ed_li satisfies the rule.
						if (ed_fb.getVisibility() == View.VISIBLE && ed_fb.getTag() != null
								&& ed_fb.getTag().toString().equals("req") && ed_fb.getText().toString().equals("")) {

							if (ed_tw.getText().toString().equals("") && ed_gp.getText().toString().equals("") && ed_li.getText().toString().equals(""))
								isRequired = true;
						}
						if (edtFax.getVisibility() == View.VISIBLE
								&& edtFax.getTag() != null
								&& edtFax
								.getTag()
								.toString()
								.equals("req")
								&& edtFax.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtPrefix.getVisibility() == View.VISIBLE
								&& edtPrefix.getTag() != null
								&& edtPrefix
								.getTag()
								.toString()
								.equals("req")
								&& edtPrefix.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtSuffix.getVisibility() == View.VISIBLE
								&& edtSuffix.getTag() != null
								&& edtSuffix
								.getTag()
								.toString()
								.equals("req")
								&& edtSuffix.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtDesignation.getVisibility() == View.VISIBLE
								&& edtDesignation.getTag() != null
								&& edtDesignation
								.getTag()
								.toString()
								.equals("req")
								&& edtDesignation.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (nickname.getVisibility() == View.VISIBLE
								&& nickname.getTag() != null
								&& nickname
								.getTag()
								.toString()
								.equals("req")
								&& nickname.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtChapter.getVisibility() == View.VISIBLE
								&& edtChapter.getTag() != null
								&& edtChapter
								.getTag()
								.toString()
								.equals("req")
								&& edtChapter.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (title1.getVisibility() == View.VISIBLE
								&& title1.getTag() != null
								&& title1
								.getTag()
								.toString()
								.equals("req")
								&& title1.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (lastName.getVisibility() == View.VISIBLE
								&& lastName.getTag() != null
								&& lastName
								.getTag()
								.toString()
								.equals("req")
								&& lastName.getText().toString()
								.equals("")) {
							isRequired = true;
						}

						// The password check runs only in edit mode, when the password field is
						// hidden.
						if (EditMode == true) {
							if (password.getVisibility() == View.VISIBLE
									&& password.getTag() != null
									&& password
									.getTag()
									.toString()
									.equals("req")
									&& password.getText().toString()
									.equals("")) {
								isRequired = true;
							}
						}
						if (phone.getVisibility() == View.VISIBLE
								&& phone.getTag() != null
								&& phone.getTag()
								.toString().equals("req")
								&& phone.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (address1.getVisibility() == View.VISIBLE
								&& address1.getTag() != null
								&& address1
								.getTag()
								.toString()
								.equals("req")
								&& address1.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (address2.getVisibility() == View.VISIBLE
								&& address2.getTag() != null
								&& address2
								.getTag()
								.toString()
								.equals("req")
								&& address2.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (address3.getVisibility() == View.VISIBLE
								&& address3.getTag() != null
								&& address3
								.getTag()
								.toString()
								.equals("req")
								&& address3.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (semail.getVisibility() == View.VISIBLE
								&& semail.getTag() != null
								&& semail
								.getTag()
								.toString()
								.equals("req")
								&& semail.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (postCode.getVisibility() == View.VISIBLE
								&& postCode.getTag() != null
								&& postCode
								.getTag()
								.toString()
								.equals("req")
								&& postCode.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtCountry.getVisibility() == View.VISIBLE
								&& edtCountry.getTag() != null
								&& edtCountry
								.getTag()
								.toString()
								.equals("req")
								&& edtCountry.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtState.getVisibility() == View.VISIBLE
								&& edtState.getTag() != null
								&& edtState
								.getTag()
								.toString()
								.equals("req")
								&& edtState.getText().toString()
								.equals("")) {
							isRequired = true;
						}
						if (edtCity.getVisibility() == View.VISIBLE
								&& edtCity.getTag() != null
								&& edtCity
								.getTag()
								.toString()
								.equals("req")
								&& edtCity.getText().toString()
								.equals("")) {
							isRequired = true;
						}

						// With no missing field, the body is built. Validation messages below stop
						// the save before anything is sent.
						if (!isRequired) {

							try {
								JSONObject input = new JSONObject();
								JSONObject social = new JSONObject();

								// All four social links go into a nested SocialInfo object,
								// including hidden and empty ones.
								try {
									social.put(UserProfileConstants.FacebookPageURL, ed_fb.getText().toString());
									social.put(UserProfileConstants.TwitterPageURL, ed_tw.getText().toString());
									social.put(UserProfileConstants.LinkedInPageURL, ed_li.getText().toString());
									social.put(UserProfileConstants.GooglePlusPageURL, ed_gp.getText().toString());
									input.put(UserProfileConstants.SocialInfo, social);
								} catch (Exception e) {

									e.printStackTrace();
								}

								// The attendee flag is sent as 1 or 0 together with the current
								// event key.
								if (displayInAttendeeFlag)
									input.put("DisplayInAttendeeList", 1);
								else
									input.put("DisplayInAttendeeList", 0);

								String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
								input.put("EventKey", eventKey);

								input.put(UserProfileConstants.ShareDisplayPhone,displayPhoneFlag);
								input.put(UserProfileConstants.ShareDisplayEmail,displayEmailFlag);
								input.put(UserProfileConstants.ShareDisplayAddress,displayAddressFlag);
								// ShareDisplayEmployerInfo is copied from the profile in edit mode
								// and is 1 for new registrations.
								if (Profile != null) {
									input.put(UserProfileConstants.ShareDisplayEmployerInfo,Profile.getString(UserProfileConstants.ShareDisplayEmployerInfo));
								} else {
									input.put(UserProfileConstants.ShareDisplayEmployerInfo,1);
								}

								// A visible field sends its current text; a hidden one sends the
								// stored profile value when present. With DisplayPhone 0 and a
								// stored phone "555", for example, "555" is still sent so the save
								// does not blank it.
								if (firstName.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.FirstName,firstName.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("FirstName"))) {
									input.put(UserProfileConstants.FirstName,Profile.getString("FirstName"));
								}
								if (edtDescription.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Description,edtDescription.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Description"))) {
									input.put(UserProfileConstants.Description,Profile.getString("Description"));
								}
								if (edtSummary.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Summary,edtSummary.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Summary"))) {
									input.put(UserProfileConstants.Summary,Profile.getString("Summary"));
								}
								if (edtDetailInfo.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.DetailInfo,edtDetailInfo.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("DetailInfo"))) {
									input.put(UserProfileConstants.DetailInfo,Profile.getString("DetailInfo"));
								}
								if (edtNotes.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Notes,edtNotes.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Notes"))) {
									input.put(UserProfileConstants.Notes,Profile.getString("Notes"));
								}
								if (edtChapter.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Chapter,edtChapter.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Chapter"))) {
									input.put(UserProfileConstants.Chapter,Profile.getString("Chapter"));
								}
								if (title1.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Title,title1.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Title"))) {
									input.put(UserProfileConstants.Title,Profile.getString("Title"));
								}
								if (nickname.getVisibility() == View.VISIBLE) {
									input.put( UserProfileConstants.NickName,nickname.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("NickName"))) {
									input.put(UserProfileConstants.NickName,Profile.getString("NickName"));
								}
								if (middleName.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.MiddleName,middleName.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("MiddleName"))) {
									input.put(UserProfileConstants.MiddleName,Profile.getString("MiddleName"));
								}
								if (edtPrefix.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Prefix,edtPrefix.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Prefix"))) {
									input.put(UserProfileConstants.Prefix,Profile.getString("Prefix"));
								}
								if (edtSuffix.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Suffix,edtSuffix.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Suffix"))) {
									input.put(UserProfileConstants.Suffix,Profile.getString("Suffix"));
								}
								if (edtDesignation.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Designation,edtDesignation.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Designation"))) {
									input.put(UserProfileConstants.Designation,Profile.getString("Designation"));
								}
								if (edtFax.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Fax,edtFax.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Fax"))) {
									input.put(UserProfileConstants.Fax,Profile.getString("Fax"));
								}
								if (lastName.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.LastName,lastName.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("LastName"))) {
									input.put(UserProfileConstants.LastName,Profile.getString("LastName"));
								}
								if (phone.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Phone,phone.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Phone"))) {
									input.put(UserProfileConstants.Phone,Profile.getString("Phone"));
								}
								if (address1.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.AddressLine1,address1.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("AddressLine1"))) {
									input.put(UserProfileConstants.AddressLine1,Profile.getString("AddressLine1"));
								}
								if (address2.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.AddressLine2,address2.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("AddressLine2"))) {
									input.put(UserProfileConstants.AddressLine2,Profile.getString("AddressLine2"));
								}
								if (address3.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.AddressLine3,address3.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("AddressLine3"))) {
									input.put(UserProfileConstants.AddressLine3,Profile.getString("AddressLine3"));
								}
								if (semail.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Email,semail.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Email"))) {
									input.put(UserProfileConstants.Email,Profile.getString("Email"));
								}
								if (edtEmployer.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Employer,edtEmployer.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Employer"))) {
									input.put(UserProfileConstants.Employer,Profile.getString("Employer"));
								}
								if (postCode.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.PostalCode,postCode.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("PostalCode"))) {
									input.put(UserProfileConstants.PostalCode,Profile.getString("PostalCode"));
								}
								if (edtCountry.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.Country,edtCountry.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("Country"))) {
									input.put(UserProfileConstants.Country,Profile.getString("Country"));
								}
								if (edtUserID.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.UserName,edtUserID.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("UserName"))) {
									input.put(UserProfileConstants.UserName,Profile.getString("UserName"));
								}
								if (edtState.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.State,edtState.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("State"))) {
									input.put(UserProfileConstants.State,Profile.getString("State"));
								}
								if (edtCity.getVisibility() == View.VISIBLE) {
									input.put(UserProfileConstants.City,edtCity.getText().toString());
								} else if (Profile != null&& NetworkCheck.nullCheck(Profile.getString("City"))) {
									input.put(UserProfileConstants.City,Profile.getString("City"));
								}

								// A newly uploaded image path wins; otherwise, in edit mode, the
								// stored profile image path is sent again.
								try {
									if (NetworkCheck.nullCheck(memberProfileImageKey)) {
										input.put(UserProfileConstants.ProfileImage,memberProfileImageKey);
									} else if (NetworkCheck
											.nullCheck(Profile
													.getString(UserProfileConstants.ProfileImage))&& EditMode) {
										if (Profile != null)
											input.put(UserProfileConstants.ProfileImage,Profile.getString(UserProfileConstants.ProfileImage));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (chkShowContacts.getVisibility()==View.VISIBLE)
								{
									// getValue maps the checkbox to 2 when checked and 0 when not,
									// and that one value is used for all three share flags.
									int inValue=getValue(chkShowContacts);
									input.put(UserProfileConstants.ShareDisplayAddress, inValue);
									input.put(UserProfileConstants.ShareDisplayEmail, inValue);
									input.put(UserProfileConstants.ShareDisplayPhone, inValue);
								}
								else if ( Profile != null) {
									// With the checkbox hidden, the stored share values from the
									// profile are used for any of the three that pass nullCheck.
									if (NetworkCheck.nullCheck(Profile .getString("ShareDisplayAddress"))) {
										input.put(UserProfileConstants.ShareDisplayAddress,Profile.getString("ShareDisplayAddress"));
									}if (NetworkCheck.nullCheck(Profile .getString("ShareDisplayEmail"))) {
									input.put(UserProfileConstants.ShareDisplayEmail, Profile.getString("ShareDisplayEmail"));
								}if (NetworkCheck.nullCheck(Profile .getString("ShareDisplayPhone"))) {
									input.put(UserProfileConstants.ShareDisplayPhone, Profile.getString("ShareDisplayPhone"));
								}
								}

								// Edit mode identifies the member by lowercased client key and
								// stored profile key. A new registration sends a lowercased
								// password, or the lowercased default password from settings when
								// the password field is hidden.
								if (EditMode == true) {
									input.put(UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
									input.put(UserProfileConstants.UserProfileKEY, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
								} else {
									if (password.getVisibility() == View.GONE) {
										input.putOpt(UserProfileConstants.Password,AppSetting.getDefaultPassword().toLowerCase());
									} else {
										input.putOpt(UserProfileConstants.Password,password.getText().toString().toLowerCase());
									}
									input.put( UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
								}

								// Event key falls back from the current key to the static key and
								// then to "".
								if (NetworkCheck.nullCheck(eventKey)) {
									input.put(UserProfileConstants.EventKey,eventKey);
								} else if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
									input.put(UserProfileConstants.EventKey,ApplicationClass.EventKey);
								} else {
									input.put(UserProfileConstants.EventKey,"");
								}

								boolean internet = NetworkCheck.checkNetworkConnection(getActivity());

								boolean Wifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

								// Saving stops as offline only when both network checks fail;
								// sign-in requires only one, and the initial download requires
								// both.
								if (internet == false && Wifi == false) {
									showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
								} else {

									// Email is checked against the regex only when the field is
									// visible and non-empty.
									if (semail.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(semail.getText().toString())&& !EmailValidator.validateEmailAddress(semail .getText().toString()))
									{
										AlertMessageDialog.showAlertDialoh(getActivity(),"Alert","Email address not matching","Ok",EventKey);
										return;
									}
									// The passwords are compared in lowercase. In edit mode both
									// hidden fields are empty, so they always match.
									String pwd = confirm.getText().toString().toLowerCase();
									if (!((password.getText().toString().toLowerCase()
											.equals(pwd)))) {
										AlertMessageDialog
												.showAlertDialoh(
														getActivity(),
														"Error",
														"password and confirm password not matching",
														"Ok", EventKey);
										confirm.setText("");
										return;
									}

									// The registration task gets a fresh progress dialog, the
									// activity-feeds checkbox, the settings response and the
									// origin, and no listener.
									new AsynForMemberRegistration(
											getActivity(),
											new ProgressDialog(
													getActivity(),
													ProgressDialog.THEME_HOLO_LIGHT),
											activityFeedsCheckbox, s, f,
											null).execute(input);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							String title = AppResource.getValue( "MEM_PRO.RequiredFieldsValidationTitle","Alert");
							String msg = AppResource .getValue("MEM_PRO.RequiredFieldsValidationMessage","Please enter required field(s)");
							String btn = AppResource .getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel","OK");
							Drawable d = getActivity().getResources().getDrawable(R.drawable.alert);
							AlertMessageDialog.showAlertDialogWithImage(getActivity(), title, msg, btn, d,EventKey);
						}
					}

					// Returns 2 when the share-contacts box is checked and 0 otherwise.
					private int getValue(CheckBox chkShowContacts) {
						int showContacts = 0;
						if (chkShowContacts.isChecked())
							showContacts = 2;

						return showContacts;
					}
				});

				if (fromMatchMaking) {
					// Save callback for the match-making host. The container calls save when the
					// user moves between steps. It checks the same required fields as the plain
					// submit, but sends only visible fields, and reports the outcome through the
					// handler.
					MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface() {

						@Override
						public void save(
								MatchMakingAsyncTaskCompleteHandler matchMakingAsyncTaskCompleteHandler,
								boolean fromPreviousClick) {
							hideKeyboard();
							EditText firstName = (EditText) formView.findViewById(R.id.ed_firstName);
							EditText lastName = (EditText) formView.findViewById(R.id.ed_lastName);
							EditText middleName = (EditText) formView.findViewById(R.id.ed_middleName);
							EditText password = (EditText) formView.findViewById(R.id.ed_password);
							EditText confirm = (EditText) formView.findViewById(R.id.confirm_ed_password);
							EditText phone = (EditText) formView.findViewById(R.id.ed_phoneNo);
							EditText address1 = (EditText) formView.findViewById(R.id.ed_address1);
							EditText address2 = (EditText) formView.findViewById(R.id.ed_address2);
							EditText address3 = (EditText) formView.findViewById(R.id.ed_address3);
							EditText edtFax = (EditText) formView.findViewById(R.id.ed_fax);
							EditText nickname = (EditText) formView.findViewById(R.id.ed_nickName);
							EditText edtChapter = (EditText) formView.findViewById(R.id.ed_chapter);
							EditText title1 = (EditText) formView.findViewById(R.id.ed_title);
							EditText semail = (EditText) formView.findViewById(R.id.ed_email);
							EditText edtEmployer = (EditText) formView.findViewById(R.id.ed_employer);
							EditText postCode = (EditText) formView.findViewById(R.id.ed_postcode);
							EditText edtCountry = (EditText) formView.findViewById(R.id.ed_country);
							EditText edtUserID = (EditText) formView.findViewById(R.id.ed_userID);
							EditText edtState = (EditText) formView.findViewById(R.id.ed_state);
							EditText edtCity = (EditText) formView.findViewById(R.id.ed_city);
							EditText edtPrefix = (EditText) formView.findViewById(R.id.edtPrefix);
							EditText edtSuffix = (EditText) formView.findViewById(R.id.edtSuffix);
							EditText edtDesignation = (EditText) formView.findViewById(R.id.edtDesignation);
							EditText ed_fb = (EditText) formView.findViewById(R.id.ed_fb);
							EditText ed_tw = (EditText) formView.findViewById(R.id.ed_tw);
							EditText ed_gp = (EditText) formView.findViewById(R.id.ed_gp);
							ed_gp.setVisibility(View.GONE);
							EditText ed_li = (EditText) formView.findViewById(R.id.ed_li);
							EditText edtDescription = (EditText) formView.findViewById(R.id.ed_description);
							EditText edtSummary = (EditText) formView.findViewById(R.id.ed_summary);
							EditText edtDetailInfo = (EditText) formView.findViewById(R.id.ed_detailinfo);
							EditText edtNotes = (EditText) formView.findViewById(R.id.ed_notes);
							boolean isRequired = false;
							if (edtPrefix.getVisibility() == View.VISIBLE
									&& edtPrefix.getTag() != null
									&& edtPrefix
									.getTag()
									.toString()
									.equals("req")
									&& edtPrefix.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtSuffix.getVisibility() == View.VISIBLE
									&& edtSuffix.getTag() != null
									&& edtSuffix
									.getTag()
									.toString()
									.equals("req")
									&& edtSuffix.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtDesignation.getVisibility() == View.VISIBLE
									&& edtDesignation.getTag() != null
									&& edtDesignation
									.getTag()
									.toString()
									.equals("req")
									&& edtDesignation.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (firstName.getVisibility() == View.VISIBLE
									&& firstName.getTag() != null
									&& firstName
									.getTag()
									.toString()
									.equals("req")
									&& firstName.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtDescription.getVisibility() == View.VISIBLE
									&& edtDescription.getTag() != null
									&& edtDescription
									.getTag()
									.toString()
									.equals("req")
									&& edtDescription.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtSummary.getVisibility() == View.VISIBLE
									&& edtSummary.getTag() != null
									&& edtSummary
									.getTag()
									.toString()
									.equals("req")
									&& edtSummary.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtDetailInfo.getVisibility() == View.VISIBLE
									&& edtDetailInfo.getTag() != null
									&& edtDetailInfo
									.getTag()
									.toString()
									.equals("req")
									&& edtDetailInfo.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtNotes.getVisibility() == View.VISIBLE
									&& edtNotes.getTag() != null
									&& edtNotes
									.getTag()
									.toString()
									.equals("req")
									&& edtNotes.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							// The same group rule for the social links as the plain submit.
							if (ed_fb.getVisibility() == View.VISIBLE && ed_fb.getTag() != null && ed_fb.getTag().toString().equals("req") && ed_fb.getText().toString().equals("")) {

								if (ed_tw.getText().toString().equals("") && ed_gp.getText().toString().equals("") && ed_li.getText().toString().equals(""))
									isRequired = true;
							}

							if (edtFax.getVisibility() == View.VISIBLE
									&& edtFax.getTag() != null
									&& edtFax
									.getTag()
									.toString()
									.equals("req")
									&& edtFax.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (nickname.getVisibility() == View.VISIBLE
									&& nickname.getTag() != null
									&& nickname
									.getTag()
									.toString()
									.equals("req")
									&& nickname.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtChapter.getVisibility() == View.VISIBLE
									&& edtChapter.getTag() != null
									&& edtChapter
									.getTag()
									.toString()
									.equals("req")
									&& edtChapter.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (title1.getVisibility() == View.VISIBLE
									&& title1.getTag() != null
									&& title1
									.getTag()
									.toString()
									.equals("req")
									&& title1.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (lastName.getVisibility() == View.VISIBLE
									&& lastName.getTag() != null
									&& lastName
									.getTag()
									.toString()
									.equals("req")
									&& lastName.getText().toString()
									.equals("")) {
								isRequired = true;
							}

							if (EditMode == true) {
								if (password.getVisibility() == View.VISIBLE
										&& password.getTag() != null
										&& password
										.getTag()
										.toString()
										.equals("req")
										&& password.getText().toString()
										.equals("")) {
									isRequired = true;
								}
							}
							if (phone.getVisibility() == View.VISIBLE
									&& phone.getTag() != null
									&& phone.getTag()
									.toString().equals("req")
									&& phone.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (address1.getVisibility() == View.VISIBLE
									&& address1.getTag() != null
									&& address1
									.getTag()
									.toString()
									.equals("req")
									&& address1.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (address2.getVisibility() == View.VISIBLE
									&& address2.getTag() != null
									&& address2
									.getTag()
									.toString()
									.equals("req")
									&& address2.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (address3.getVisibility() == View.VISIBLE
									&& address3.getTag() != null
									&& address3
									.getTag()
									.toString()
									.equals("req")
									&& address3.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (semail.getVisibility() == View.VISIBLE
									&& semail.getTag() != null
									&& semail
									.getTag()
									.toString()
									.equals("req")
									&& semail.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (postCode.getVisibility() == View.VISIBLE
									&& postCode.getTag() != null
									&& postCode
									.getTag()
									.toString()
									.equals("req")
									&& postCode.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtCountry.getVisibility() == View.VISIBLE
									&& edtCountry.getTag() != null
									&& edtCountry
									.getTag()
									.toString()
									.equals("req")
									&& edtCountry.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtState.getVisibility() == View.VISIBLE
									&& edtState.getTag() != null
									&& edtState
									.getTag()
									.toString()
									.equals("req")
									&& edtState.getText().toString()
									.equals("")) {
								isRequired = true;
							}
							if (edtCity.getVisibility() == View.VISIBLE
									&& edtCity.getTag() != null
									&& edtCity
									.getTag()
									.toString()
									.equals("req")
									&& edtCity.getText().toString()
									.equals("")) {
								isRequired = true;
							}

							if (!isRequired) {

								try {
									JSONObject input = new JSONObject();
									JSONObject social = new JSONObject();

									try {
										social.put(UserProfileConstants.FacebookPageURL, ed_fb.getText().toString());
										social.put(UserProfileConstants.TwitterPageURL, ed_tw.getText().toString());
										social.put(UserProfileConstants.LinkedInPageURL, ed_li.getText().toString());
										social.put(UserProfileConstants.GooglePlusPageURL, ed_gp.getText().toString());
										input.put(UserProfileConstants.SocialInfo, social);
									} catch (Exception e) {

									}

									if (displayInAttendeeFlag)
										input.put("DisplayInAttendeeList", 1);
									else
										input.put("DisplayInAttendeeList", 0);

									String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
									input.put("EventKey", eventKey);

									input.put(UserProfileConstants.ShareDisplayPhone, displayPhoneFlag);
									input.put(UserProfileConstants.ShareDisplayEmail, displayEmailFlag);
									input.put(UserProfileConstants.ShareDisplayAddress, displayAddressFlag);
									// ShareDisplayEmployerInfo is sent only when a stored profile
									// exists; new registrations omit it here.
									if (Profile != null)
										input.put(UserProfileConstants.ShareDisplayEmployerInfo, Profile.getString(UserProfileConstants.ShareDisplayEmployerInfo));

									// Hidden fields are left out of the body entirely, unlike the
									// plain submit, which fills them from Profile.
									if (edtPrefix.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Prefix,edtPrefix.getText().toString());
									if (edtSuffix.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Suffix,edtSuffix.getText().toString());
									if (edtDesignation.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Designation,edtDesignation.getText().toString());
									if (firstName.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.FirstName,firstName.getText().toString());
									if (edtDescription.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Description,edtDescription.getText().toString());
									if (edtSummary.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Summary,edtSummary.getText().toString());
									if (edtDetailInfo.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.DetailInfo,edtDetailInfo.getText().toString());
									if (edtNotes.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Notes,edtNotes.getText().toString());
									if (edtChapter.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Chapter,edtChapter.getText().toString());
									if (title1.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Title,title1.getText().toString());
									if (nickname.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.NickName,nickname.getText().toString());
									if (middleName.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.MiddleName,middleName.getText().toString());
									if (edtFax.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Fax,edtFax.getText().toString());
									if (lastName.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.LastName,lastName.getText().toString());
									if (phone.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Phone,phone.getText().toString());
									if (address1.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.AddressLine1,address1.getText().toString());
									if (address2.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.AddressLine2,address2.getText().toString());
									if (address3.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.AddressLine3,address3.getText().toString());
									if (semail.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Email,semail.getText().toString());
									if (edtEmployer.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Employer,edtEmployer.getText().toString());
									if (postCode.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.PostalCode,postCode.getText().toString());
									if (edtCountry.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.Country,edtCountry.getText().toString());
									if (edtUserID.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.UserName,edtUserID.getText().toString());
									if (edtState.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.State,edtState.getText().toString());
									if (edtCity.getVisibility() == View.VISIBLE)
										input.put(UserProfileConstants.City,edtCity.getText().toString());

									try {
										if (NetworkCheck.nullCheck(memberProfileImageKey)) {
											input.put(UserProfileConstants.ProfileImage,memberProfileImageKey);
										} else if (NetworkCheck .nullCheck(Profile.getString(UserProfileConstants.ProfileImage))&& EditMode) {
											input.put(UserProfileConstants.ProfileImage,Profile.getString(UserProfileConstants.ProfileImage));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									if (chkShowContacts.getVisibility()==View.VISIBLE)
									{
										int inValue=getValue(chkShowContacts);
										input.put(UserProfileConstants.ShareDisplayAddress, inValue);
										input.put(UserProfileConstants.ShareDisplayEmail, inValue);
										input.put(UserProfileConstants.ShareDisplayPhone, inValue);
									}

									if (EditMode == true) {
										input.put(UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
										input.put(UserProfileConstants.UserProfileKEY, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
									} else {
										if (password.getVisibility() == View.GONE) {
											input.putOpt(UserProfileConstants.Password,AppSetting.getDefaultPassword().toLowerCase());
										} else {
											input.putOpt(UserProfileConstants.Password,password.getText().toString().toLowerCase());
										}
										input.put( UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
									}

									if (NetworkCheck.nullCheck(eventKey)) {
										input.put(UserProfileConstants.EventKey,eventKey);
									} else if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
										input.put(UserProfileConstants.EventKey,ApplicationClass.EventKey);
									} else {
										input.put(UserProfileConstants.EventKey,"");
									}

									boolean internet = NetworkCheck.checkNetworkConnection(getActivity());

									boolean Wifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

									if (internet == false && Wifi == false) {
										showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
									} else {
										if (semail.getVisibility() == View.VISIBLE&& !TextUtils.isEmpty(semail.getText().toString())&& !EmailValidator.validateEmailAddress(semail.getText().toString()))
										{
											AlertMessageDialog.showAlertDialoh(getActivity(),"Alert","Email address not matching","Ok",EventKey);
											return;
										}
										String pwd = confirm.getText().toString().toLowerCase();
										if (!((password.getText().toString().toLowerCase().equals(pwd)))) {
											AlertMessageDialog.showAlertDialoh(getActivity(),"Error","password and confirm password not matching","Ok", EventKey);
											confirm.setText("");
											return;
										}

										// The listener passes the save result and the direction
										// flag back to the match-making host.
										new AsynForMemberRegistration(getActivity(),new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT),activityFeedsCheckbox, s, f,new PostResultHandeler() {

											@Override
											public void handleResult(String result) {
											}

											@Override
											public void handleResult(boolean success) {
												matchMakingAsyncTaskCompleteHandler.taskComplete(success, fromPreviousClick);
											}
										}).execute(input);
									}

								} catch (Exception e) {
								}
							} else {
								String title = AppResource.getValue("MEM_PRO.RequiredFieldsValidationTitle","Alert");
								String msg = AppResource.getValue("MEM_PRO.RequiredFieldsValidationMessage","Please enter required field(s)");
								String btn = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel","OK");
								Drawable d = getActivity().getResources().getDrawable(R.drawable.alert);
								AlertMessageDialog.showAlertDialogWithImage(getActivity(), title, msg, btn, d,EventKey);
							}
						}

						// Same mapping as the plain submit's helper: checked gives 2, unchecked
						// gives 0.
						private int getValue(CheckBox chkShowContacts) {
							int showContacts = 0;
							if (chkShowContacts.isChecked())
								showContacts = 2;

							return showContacts;
						}
					};
					// The match-making container keeps this interface and calls save when the user
					// moves between steps.
					matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);
				}

				if (fromLoginWizard) {
					// Save callback for the login wizard. It has the same checks and body as the
					// match-making one; a Previous press, labelled Cancel by onCreateView,
					// finishes the wizard without saving.
					LoginWizardInterface loginWizardInterface =new LoginWizardInterface() {

						@Override
						public void save(
								LoginWizardTaskCompleteHandler loginWizardTaskCompleteHandler,
								boolean fromPreviousClick) {
							// Only a forward move validates and saves.
							if (!fromPreviousClick) {
								hideKeyboard();
								EditText firstName = (EditText) formView.findViewById(R.id.ed_firstName);
								EditText lastName = (EditText) formView.findViewById(R.id.ed_lastName);
								EditText middleName = (EditText) formView.findViewById(R.id.ed_middleName);
								EditText password = (EditText) formView.findViewById(R.id.ed_password);
								EditText confirm = (EditText) formView.findViewById(R.id.confirm_ed_password);
								EditText phone = (EditText) formView.findViewById(R.id.ed_phoneNo);
								EditText address1 = (EditText) formView.findViewById(R.id.ed_address1);
								EditText address2 = (EditText) formView.findViewById(R.id.ed_address2);
								EditText address3 = (EditText) formView.findViewById(R.id.ed_address3);
								EditText edtFax = (EditText) formView.findViewById(R.id.ed_fax);
								EditText nickname = (EditText) formView.findViewById(R.id.ed_nickName);
								EditText edtChapter = (EditText) formView.findViewById(R.id.ed_chapter);
								EditText title1 = (EditText) formView.findViewById(R.id.ed_title);
								EditText semail = (EditText) formView.findViewById(R.id.ed_email);
								EditText edtEmployer = (EditText) formView.findViewById(R.id.ed_employer);
								EditText postCode = (EditText) formView.findViewById(R.id.ed_postcode);
								EditText edtCountry = (EditText) formView.findViewById(R.id.ed_country);
								EditText edtUserID = (EditText) formView.findViewById(R.id.ed_userID);
								EditText edtState = (EditText) formView.findViewById(R.id.ed_state);
								EditText edtCity = (EditText) formView.findViewById(R.id.ed_city);
								EditText edtPrefix = (EditText) formView.findViewById(R.id.edtPrefix);
								EditText edtSuffix = (EditText) formView.findViewById(R.id.edtSuffix);
								EditText edtDesignation = (EditText) formView.findViewById(R.id.edtDesignation);
								EditText ed_fb = (EditText) formView.findViewById(R.id.ed_fb);
								EditText ed_tw = (EditText) formView.findViewById(R.id.ed_tw);
								EditText ed_gp = (EditText) formView.findViewById(R.id.ed_gp);
								ed_gp.setVisibility(View.GONE);
								EditText ed_li = (EditText) formView.findViewById(R.id.ed_li);
								EditText edtDescription = (EditText) formView.findViewById(R.id.ed_description);
								EditText edtSummary = (EditText) formView.findViewById(R.id.ed_summary);
								EditText edtDetailInfo = (EditText) formView.findViewById(R.id.ed_detailinfo);
								EditText edtNotes = (EditText) formView.findViewById(R.id.ed_notes);
								boolean isRequired = false;
								if (edtPrefix.getVisibility() == View.VISIBLE
										&& edtPrefix.getTag() != null
										&& edtPrefix
										.getTag()
										.toString()
										.equals("req")
										&& edtPrefix.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtSuffix.getVisibility() == View.VISIBLE
										&& edtSuffix.getTag() != null
										&& edtSuffix
										.getTag()
										.toString()
										.equals("req")
										&& edtSuffix.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtDesignation.getVisibility() == View.VISIBLE
										&& edtDesignation.getTag() != null
										&& edtDesignation
										.getTag()
										.toString()
										.equals("req")
										&& edtDesignation.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (firstName.getVisibility() == View.VISIBLE
										&& firstName.getTag() != null
										&& firstName
										.getTag()
										.toString()
										.equals("req")
										&& firstName.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtDescription.getVisibility() == View.VISIBLE
										&& edtDescription.getTag() != null
										&& edtDescription
										.getTag()
										.toString()
										.equals("req")
										&& edtDescription.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtSummary.getVisibility() == View.VISIBLE
										&& edtSummary.getTag() != null
										&& edtSummary
										.getTag()
										.toString()
										.equals("req")
										&& edtSummary.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtDetailInfo.getVisibility() == View.VISIBLE
										&& edtDetailInfo.getTag() != null
										&& edtDetailInfo
										.getTag()
										.toString()
										.equals("req")
										&& edtDetailInfo.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtNotes.getVisibility() == View.VISIBLE
										&& edtNotes.getTag() != null
										&& edtNotes
										.getTag()
										.toString()
										.equals("req")
										&& edtNotes.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (ed_fb.getVisibility() == View.VISIBLE && ed_fb.getTag() != null && ed_fb.getTag().toString().equals("req") && ed_fb.getText().toString().equals("")) {

									if (ed_tw.getText().toString().equals("") && ed_gp.getText().toString().equals("") && ed_li.getText().toString().equals(""))
										isRequired = true;
								}

								if (edtFax.getVisibility() == View.VISIBLE
										&& edtFax.getTag() != null
										&& edtFax
										.getTag()
										.toString()
										.equals("req")
										&& edtFax.getText().toString()
										.equals("")) {
									isRequired = true;
								}

								if (nickname.getVisibility() == View.VISIBLE
										&& nickname.getTag() != null
										&& nickname
										.getTag()
										.toString()
										.equals("req")
										&& nickname.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtChapter.getVisibility() == View.VISIBLE
										&& edtChapter.getTag() != null
										&& edtChapter
										.getTag()
										.toString()
										.equals("req")
										&& edtChapter.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (title1.getVisibility() == View.VISIBLE
										&& title1.getTag() != null
										&& title1
										.getTag()
										.toString()
										.equals("req")
										&& title1.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (lastName.getVisibility() == View.VISIBLE
										&& lastName.getTag() != null
										&& lastName
										.getTag()
										.toString()
										.equals("req")
										&& lastName.getText().toString()
										.equals("")) {
									isRequired = true;
								}

								if (EditMode == true) {
									if (password.getVisibility() == View.VISIBLE
											&& password.getTag() != null
											&& password
											.getTag()
											.toString()
											.equals("req")
											&& password.getText().toString()
											.equals("")) {
										isRequired = true;
									}
								}
								if (phone.getVisibility() == View.VISIBLE
										&& phone.getTag() != null
										&& phone.getTag()
										.toString().equals("req")
										&& phone.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (address1.getVisibility() == View.VISIBLE
										&& address1.getTag() != null
										&& address1
										.getTag()
										.toString()
										.equals("req")
										&& address1.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (address2.getVisibility() == View.VISIBLE
										&& address2.getTag() != null
										&& address2
										.getTag()
										.toString()
										.equals("req")
										&& address2.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (address3.getVisibility() == View.VISIBLE
										&& address3.getTag() != null
										&& address3
										.getTag()
										.toString()
										.equals("req")
										&& address3.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (semail.getVisibility() == View.VISIBLE
										&& semail.getTag() != null
										&& semail
										.getTag()
										.toString()
										.equals("req")
										&& semail.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (postCode.getVisibility() == View.VISIBLE
										&& postCode.getTag() != null
										&& postCode
										.getTag()
										.toString()
										.equals("req")
										&& postCode.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtCountry.getVisibility() == View.VISIBLE
										&& edtCountry.getTag() != null
										&& edtCountry
										.getTag()
										.toString()
										.equals("req")
										&& edtCountry.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtState.getVisibility() == View.VISIBLE
										&& edtState.getTag() != null
										&& edtState
										.getTag()
										.toString()
										.equals("req")
										&& edtState.getText().toString()
										.equals("")) {
									isRequired = true;
								}
								if (edtCity.getVisibility() == View.VISIBLE
										&& edtCity.getTag() != null
										&& edtCity
										.getTag()
										.toString()
										.equals("req")
										&& edtCity.getText().toString()
										.equals("")) {
									isRequired = true;
								}

								if (!isRequired) {

									try {
										JSONObject input = new JSONObject();
										JSONObject social = new JSONObject();

										try {
											social.put(UserProfileConstants.FacebookPageURL, ed_fb.getText().toString());
											social.put(UserProfileConstants.TwitterPageURL, ed_tw.getText().toString());
											social.put(UserProfileConstants.LinkedInPageURL, ed_li.getText().toString());
											social.put(UserProfileConstants.GooglePlusPageURL, ed_gp.getText().toString());
											input.put(UserProfileConstants.SocialInfo, social);
										} catch (Exception e) {
										}

										if (displayInAttendeeFlag)
											input.put("DisplayInAttendeeList", 1);
										else
											input.put("DisplayInAttendeeList", 0);

										String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
										input.put("EventKey", eventKey);

										input.put(UserProfileConstants.ShareDisplayPhone, displayPhoneFlag);
										input.put(UserProfileConstants.ShareDisplayEmail, displayEmailFlag);
										input.put(UserProfileConstants.ShareDisplayAddress, displayAddressFlag);
										if (Profile != null)
											input.put(UserProfileConstants.ShareDisplayEmployerInfo, Profile.getString(UserProfileConstants.ShareDisplayEmployerInfo));
										if (edtPrefix.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Prefix,edtPrefix.getText().toString());
										if (edtSuffix.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Suffix,edtSuffix.getText().toString());
										if (edtDesignation.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Designation,edtDesignation.getText().toString());
										if (firstName.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.FirstName,firstName.getText().toString());
										if (edtDescription.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Description,edtDescription.getText().toString());
										if (edtSummary.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Summary,edtSummary.getText().toString());
										if (edtDetailInfo.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.DetailInfo,edtDetailInfo.getText().toString());
										if (edtNotes.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Notes,edtNotes.getText().toString());
										if (edtChapter.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Chapter,edtChapter.getText().toString());
										if (title1.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Title,title1.getText().toString());
										if (nickname.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.NickName,nickname.getText().toString());
										if (middleName.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.MiddleName,middleName.getText().toString());
										if (edtFax.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Fax,edtFax.getText().toString());
										if (lastName.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.LastName,lastName.getText().toString());
										if (phone.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Phone,phone.getText().toString());
										if (address1.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.AddressLine1,address1.getText().toString());
										if (address2.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.AddressLine2,address2.getText().toString());
										if (address3.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.AddressLine3,address3.getText().toString());
										if (semail.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Email,semail.getText().toString());
										if (edtEmployer.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Employer,edtEmployer.getText().toString());
										if (postCode.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.PostalCode,postCode.getText().toString());
										if (edtCountry.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.Country,edtCountry.getText().toString());
										if (edtUserID.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.UserName,edtUserID.getText().toString());
										if (edtState.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.State,edtState.getText().toString());
										if (edtCity.getVisibility() == View.VISIBLE)
											input.put(UserProfileConstants.City,edtCity.getText().toString());

										try {
											if (NetworkCheck.nullCheck(memberProfileImageKey)) {
												input.put(UserProfileConstants.ProfileImage,memberProfileImageKey);
											} else if (NetworkCheck .nullCheck(Profile.getString(UserProfileConstants.ProfileImage))&& EditMode) {
												input.put(UserProfileConstants.ProfileImage,Profile.getString(UserProfileConstants.ProfileImage));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										if (chkShowContacts.getVisibility()==View.VISIBLE)
										{
											int inValue=getValue(chkShowContacts);
											input.put(UserProfileConstants.ShareDisplayAddress, inValue);
											input.put(UserProfileConstants.ShareDisplayEmail, inValue);
											input.put(UserProfileConstants.ShareDisplayPhone, inValue);
										}

										if (EditMode == true) {
											input.put(UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
											input.put(UserProfileConstants.UserProfileKEY, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
										} else {
											if (password.getVisibility() == View.GONE) {
												input.putOpt(UserProfileConstants.Password,AppSetting.getDefaultPassword().toLowerCase());
											} else {
												input.putOpt(UserProfileConstants.Password,password.getText().toString().toLowerCase());
											}
											input.put( UserProfileConstants.ClientKEY,ApplicationClass.ClientKey.toLowerCase());
										}

										if (NetworkCheck.nullCheck(eventKey)) {
											input.put(UserProfileConstants.EventKey,eventKey);
										} else if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
											input.put(UserProfileConstants.EventKey,ApplicationClass.EventKey);
										} else {
											input.put(UserProfileConstants.EventKey,"");
										}

										boolean internet = NetworkCheck.checkNetworkConnection(getActivity());

										boolean Wifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

										if (internet == false && Wifi == false) {
											showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
										} else {

											if (semail.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(semail.getText().toString())&& !EmailValidator.validateEmailAddress(semail .getText().toString()))
											{
												AlertMessageDialog.showAlertDialoh(getActivity(),"Alert","Email address not matching","Ok",EventKey);
												return;
											}
											String pwd = confirm.getText().toString().toLowerCase();
											if (!((password.getText().toString().toLowerCase().equals(pwd)))) {
												AlertMessageDialog.showAlertDialoh(getActivity(),"Error","password and confirm password not matching","Ok", EventKey);
												confirm.setText("");
												return;
											}

											// The outcome and direction go back to the wizard's
											// completion handler, which decides whether to
											// advance.
											new AsynForMemberRegistration(getActivity(),new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT),activityFeedsCheckbox, s, f,new PostResultHandeler() {

												@Override
												public void handleResult(boolean success) {
													loginWizardTaskCompleteHandler.taskComplete(success, fromPreviousClick);
												}

												@Override
												public void handleResult(String result) {
												}
											}).execute(input);
										}

									} catch (Exception e) {
									}
								} else {
									String title = AppResource.getValue( "MEM_PRO.RequiredFieldsValidationTitle","Alert");
									String msg = AppResource .getValue("MEM_PRO.RequiredFieldsValidationMessage","Please enter required field(s)");
									String btn = AppResource .getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel","OK");
									Drawable d = getActivity().getResources().getDrawable(R.drawable.alert);
									AlertMessageDialog.showAlertDialogWithImage(getActivity(), title, msg, btn, d,EventKey);
								}
							}else {
								// The previous button ends the wizard immediately.
								loginWizardContainerActivity.finishLoginWizard();
							}


						}

						private int getValue(CheckBox chkShowContacts) {
							int showContacts = 0;
							if (chkShowContacts.isChecked())
								showContacts = 2;

							return showContacts;
						}
					};
					// The wizard title shows "Edit Profile" while this step is active.
					loginWizardContainerActivity.txtLoginWizardTitle.setVisibility(View.VISIBLE);
					loginWizardContainerActivity.txtLoginWizardTitle.setText("Edit Profile");
					loginWizardContainerActivity.setLoginWizardInterface(loginWizardInterface);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Swaps in the forgot-password screen. Cancel clears the skip status and returns to
		 * sign-in from the same string. The labels are read from the top level of the string, and
		 * the submit button is wired only after all of them are read.
		 */
		private void ForgotPassword(final String jsonObjectString) {
				 LayoutInflater liflater=getActivity().getLayoutInflater();
				 JSONObject json=null;
				 final View view=liflater.inflate(R.layout.member_forgot_password_email_send_layout, null);
				 llEditProfileContainer.removeAllViews();
				 llEditProfileContainer.addView(view);
				 
				 try {
					 json=new JSONObject(jsonObjectString);
				 }catch(Exception json_ex) {}
				 
				 ImageView imgCancel =(ImageView)view.findViewById(R.id.cancel);
				
					imgCancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							writeRegistrationData.saveSkipStatus(getActivity().getBaseContext(), "");
							JsonSettingsAndProfileDownloadTask.this.setLoginData(jsonObjectString);	
						}
					});
					// One try covers every label and the submit wiring, so a missing key leaves
					// the button without a handler.
					try {
					EmailValidator.EmailPatternPstring=json.getString("EmailValidationRegEx");
					TextView title_signin=(TextView)view.findViewById(R.id.Title_signin);
					TextView title_upgot=(TextView)view.findViewById(R.id.Title_Forgot);
					title_upgot.setText("Forgot Password");
          	    	title_signin.setVisibility(view.GONE);
					TextView txtemailsend=((TextView)view.findViewById(R.id.send_edit_text));
					EditText de_email=(EditText)view.findViewById(R.id.txt_email);
					txtemailsend.setText(json.getString("ForgotPasswordPageHeading"));
					
					de_email.setHint(json.getString("FPEmailLabel"));
					Button submit=(Button)view.findViewById(R.id.Submit_Reset_Password_Mail_Send);
					submit.setText(json.getString("FPOKButtonLabel"));
					title_signin.setText(json.getString("ForgotPasswordPageHeading"));
					sendEmailForPssword(getActivity(),de_email,submit);
					}catch (Exception ex) {}
	}
		/**
		 * Wires the forgot-password submit. A non-empty email starts SendMailPasswordTask when
		 * both network checks pass; an empty one shows "Please enter" followed by the field hint,
		 * for example "Please enter Email".
		 */
		private void sendEmailForPssword(final Context context, final EditText emailEditText,	final Button submit) {
			   submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideKeyboard();
								String  emailValue =emailEditText.getText().toString();
								JSONObject json_password_senemail_data=getJsonPasswordSendMailObject(emailValue);
								 
								if(NetworkCheck.nullCheck(emailValue)) {
									boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(context);
							        boolean isWifi =NetworkCheck.checkNetworkConnectionWithWifi(context);
									if(isNetworkConnaction && isWifi) {
										SendMailPasswordTask sendMailPasswordTask=new SendMailPasswordTask(context,emailEditText);
										// Endpoint is the events base URL plus
										// "event/UserProfile/Password/Forgot"; the body is the
										// JSON built below.
										String urlForgotPassword=ApplicationClass.EventsUrl+"event/UserProfile/Password/Forgot";
										sendMailPasswordTask.execute(urlForgotPassword,json_password_senemail_data.toString());
									}else{
										Toast toast = Toast.makeText(context, AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								}
								else {
									AlertMessageDialog.showAlertDialoh(context, "Alert", "Please enter "+emailEditText.getHint().toString(),"Ok",EventKey);
								}
						
							}
							
							});
						}
		/**
		 * Builds the forgot-password body with UserName set to the typed email and the lowercased
		 * ClientKEY. A failure returns whatever was put before it.
		 */
		private JSONObject getJsonPasswordSendMailObject(String email) {
			 JSONObject json=new JSONObject();
			  try {
				  	json.put(UserProfileConstants.UserName, email);
					json.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());				  	
			  }catch(Exception ex) {}
			return json;
		}
			
			//**********************Login FUnctionality************************************************//
			public void setLoginData(final String JsonObjectString) {
				// Builds the sign-in screen from a settings string, or from a combined profile
				// response whose labels sit under Settings, and wires the forgot-password, cancel,
				// sign-in, register and remember-me controls.
				JSONObject json_data_mainList=null;
				JSONObject json_list=null;
				try {
					json_data_mainList=new JSONObject(JsonObjectString);
					 // A response with Profiles supplies its nested Settings; anything else is
					 // read as settings directly. Invalid JSON leaves json_list null, and each
					 // settings read below fails and skips its own step.
					 if ( NetworkCheck.nullCheckWithField(json_data_mainList,"Profiles")) {
						JSONObject json_settings=json_data_mainList.getJSONObject("Settings");
						json_list=json_settings;
					 }else {
						  json_list=new JSONObject(JsonObjectString); 
					 }
			}catch(Exception ex) {	
			} 
				
				final View view=getActivity().getLayoutInflater().inflate(R.layout.member_profile_login_layout, null);
				llEditProfileContainer.removeAllViews();
				llEditProfileContainer.addView(view);
				
				TextView register=(TextView)view.findViewById(R.id.register);
				// DisplayCreateProfile
				try {
					// DisplayCreateProfile 0 hides the register link; 1 and 2 show it.
					if(json_list.getInt("DisplayCreateProfile")==0) {
						register.setVisibility(View.GONE);
					}else if(json_list.getInt("DisplayCreateProfile")==1) {
						register.setVisibility(View.VISIBLE);	
					}else if(json_list.getInt("DisplayCreateProfile")==2) {
						register.setVisibility(View.VISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				Button ok_btn=(Button)view.findViewById(R.id.ok);
				ImageView imgCancel =(ImageView)view.findViewById(R.id.cancel);
				TextView forgot_password_text=(TextView)view.findViewById(R.id.forgot_password_text);
				
				// DisplayForgotPassword START 
				try {
					// DisplayForgotPassword 0 makes the link invisible but keeps its space in the
					// layout.
					if(json_list.getInt("DisplayForgotPassword")==0) {
						forgot_password_text.setVisibility(View.INVISIBLE);
					}else if(json_list.getInt("DisplayForgotPassword")==1) {
						forgot_password_text.setVisibility(View.VISIBLE);
					}else if(json_list.getInt("DisplayForgotPassword")==2) {
						forgot_password_text.setVisibility(View.VISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				TextView title_signin =(TextView)view.findViewById(R.id.Title_signin);
				title_signin.setVisibility(view.GONE);
				try {
					forgot_password_text.setText(json_list.getString("ForgotPasswordLabel"));
				title_signin.setText(json_list.getString("SignInPageHeading"));
				
				}catch (Exception e) {}
				
				// Remember me starts checked, so stored credentials are kept unless the user
				// clears it.
				final CheckBox Remtoggle_btn =(CheckBox)view.findViewById(R.id.togglerem);
				Remtoggle_btn.setChecked(true);
				forgot_password_text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hideKeyboard();
						ForgotPassword(JsonObjectString);
						
					}
				});
				final EditText userNameEditText=(EditText)view.findViewById(R.id.ed_username);
				final RelativeLayout rel_pass=(RelativeLayout)view.findViewById(R.id.rel_pass);
				final	EditText passwordEditText=(EditText)view.findViewById(R.id.ed_password);
				final TextView sep=(TextView)view.findViewById(R.id.sep);
				
				// Stored credentials pre-fill both fields, with the cursor placed after the user
				// name.
				try {
					if(!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
						ClientAuth clientAuth=writeRegistrationData.getClientUSER_PASS(getActivity(),ApplicationClass.ClientKey);
						if(clientAuth!=null) {
							userNameEditText.setText(clientAuth.getUsername());
							passwordEditText.setText(clientAuth.getPassword());
							if(clientAuth.getUsername().length() > 0 )
								userNameEditText.setSelection(clientAuth.getUsername().length()); 
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				

				// DisplayPassword START 
				try {
					
					// SignInDisplayPassword 0 hides the password row and its separator, 1 shows
					// them, and 2 shows them with a "req" tag.
					if(json_list.getInt("SignInDisplayPassword")==0) {
						passwordEditText.setVisibility(TextView.GONE);
						rel_pass.setVisibility(RelativeLayout.GONE);
						sep.setVisibility(TextView.GONE);
					}else if(json_list.getInt("SignInDisplayPassword")==1) {
						passwordEditText.setVisibility(TextView.VISIBLE);
						rel_pass.setVisibility(RelativeLayout.VISIBLE);
						sep.setVisibility(TextView.VISIBLE);
					}
					if(json_list.getInt("SignInDisplayPassword")==2) {
						passwordEditText.setTag("req");
						passwordEditText.setVisibility(TextView.VISIBLE);
						rel_pass.setVisibility(RelativeLayout.VISIBLE);
						sep.setVisibility(TextView.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			try {
				userNameEditText.setHint(json_list.getString("SignInPageEmailLabel"));
				passwordEditText.setHint(json_list.getString("SignInPagePasswordLabel"));
				((TextView)view.findViewById(R.id.username)).setText(json_list.getString("SignInPageEmailLabel"));
				((TextView)view.findViewById(R.id.rem)).setText(json_list.getString("RememberMeLabel"));
				ok_btn.setText(json_list.getString("SignInPageSignInButtonLabel"));
				register.setText(json_list.getString("SignInPageRegisterButtonLabel"));
			}catch (Exception e) {}
				

			  imgCancel.setOnClickListener(new View.OnClickListener() {
			
				@Override
					public void onClick(View v) {
						hideKeyboard();
						// Because the flag is set true in onCreateView, cancel shows a message
						// here instead of closing the activity.
						if(isSinglebrandedWithAuthReq){
							showMessage("getActivity() requires authorization.");
						}else{
						getActivity().finish();
						if(ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask){
							EventListActivity.AllDownloadTask=null;	
						}
						writeRegistrationData.saveSkipStatus(getActivity().getBaseContext(), "");
					}
				}
			
			});
			ok_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					hideKeyboard();
					String user_NAme=userNameEditText.getText().toString();
					String pass_word="";
					boolean viewPassword=true;
					// A hidden password field sends the lowercased default password and drops the
					// password-required rule; a visible one sends the typed password in lowercase.
					if(passwordEditText.getVisibility() == View.VISIBLE) {
						pass_word=passwordEditText.getText().toString().toLowerCase();
						viewPassword=true;
					}else if(passwordEditText.getVisibility()==View.GONE) {
						pass_word=AppSetting.getDefaultPassword().toLowerCase();
						viewPassword=false;
					}
					
					// Sign-in needs a user name, and a password only when the field is shown;
					// otherwise the required-fields alert appears.
					if(NetworkCheck.nullCheck(user_NAme) && (!viewPassword || NetworkCheck.nullCheck(pass_word))) {
							JSONObject json_sigin_profile_data=new JSONObject();
							try {
								json_sigin_profile_data.put(UserProfileConstants.UserName,user_NAme);
								json_sigin_profile_data.put(UserProfileConstants.Password, pass_word);
								json_sigin_profile_data.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
								String equal_eventkey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
								if (NetworkCheck.nullCheck(equal_eventkey)) {
									json_sigin_profile_data.put(UserProfileConstants.EventKey, equal_eventkey);
								}else if(NetworkCheck.nullCheck(ApplicationClass.EventKey)){
									json_sigin_profile_data.put(UserProfileConstants.EventKey, ApplicationClass.EventKey);	
								}else {
									json_sigin_profile_data.put(UserProfileConstants.EventKey, "");	
								}
								
								boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
								boolean isWifi =NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
								// Either network check passing is enough to sign in.
								if(isNetworkConnaction || isWifi) {
									// Progress dialog theme 3 equals
									// ProgressDialog.THEME_HOLO_LIGHT. The raw settings string
									// goes along for the change-password case.
									AsynForMemberLogin asynForMemberLogin=new AsynForMemberLogin(new ProgressDialog(getActivity(), 3),user_NAme,pass_word, Remtoggle_btn,JsonObjectString);
									asynForMemberLogin.execute(json_sigin_profile_data);
									
								}else{
									showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));}
							}catch (Exception ex) {
							}
								
						}else {
							String SignInRequiredFiledsTitle=AppResource.getValue("MEM_PRO.SignInRequiredFiledsTitle", "Alert");
							String SignInRequiredFiledsMessage=AppResource.getValue("MEM_PRO.SignInRequiredFiledsMessage", "Please enter user name and password");
							String ExpenseLineValidationOKButtonLabel=AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
							Drawable d = getActivity().getResources().getDrawable( R.drawable.alert);
							
							AlertMessageDialog.showAlertDialogWithImage(getActivity(), SignInRequiredFiledsTitle, SignInRequiredFiledsMessage, ExpenseLineValidationOKButtonLabel, d,EventKey);
						}
					}
					
				});
			
			// Register reloads the form with origin "formSigin": edit mode when stored
			// authentication exists and the client is registered, registration otherwise. Only the
			// basic connection check is required here.
			register.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
					
							boolean isNetworkConnaction=NetworkCheck.checkNetworkConnection(getActivity());
							if(isNetworkConnaction ) {
		                 if(writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey)!=null) {
		                	if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
		                		  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("EditModeProfile","formSigin");
							 	  jsonSettingsAndProfileDownloadTask.execute();	
		                	}else {
		                		  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("Register","formSigin");
									jsonSettingsAndProfileDownloadTask.execute();
		                	}
		                	
		                 }else {
		                	  JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("Register","formSigin");
								jsonSettingsAndProfileDownloadTask.execute();
		                 }
							
							}else {
								 showMessage("No Network Available.");
							}
					} catch (Exception e) {
						Log.i("Exception", e.getMessage());
					}

				}
			});
			Remtoggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				 @Override
				    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				        CheckBox cb = (CheckBox) buttonView;
				        if (cb.isChecked()) {
				            if (!(userNameEditText.getText().toString() == null || userNameEditText.getText().toString().trim().length() <= 0 || passwordEditText.getText().toString() == null || passwordEditText.getText().toString().trim().length() <= 0)) {
				            	
				            }
				        } else {
				            cb.setChecked(false);
				        }
				    }
				});
			}


    /**
     * POSTs the forgot-password request and reports the outcome in an alert. The response body
     * lines are joined with a carriage return.
     */
    class SendMailPasswordTask extends AsyncTask<String, Integer, String> {
        public SendMailPasswordTask(Context context, EditText forgot_email_txt) {
            this.context = context;
            this.email_edittext = forgot_email_txt;
        }

        Context context = null;
        ProgressDialog pd = null;
        EditText email_edittext = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is themed against the context passed to the constructor.
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("please wait...");
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * params[0] is the address and params[1] the JSON body. Any failure returns null.
         */
        @Override
        protected String doInBackground(String... params) {


            URL url;
            HttpURLConnection connection = null;
            String result = null;
            try {
                // Create connection
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                String urlParameters = params[1].toString();
                connection.setRequestProperty("Content-Length", "" +
                        Integer.toString(urlParameters.getBytes().length));
                connection.setRequestProperty("Content-Language", "en-US");

                connection.setUseCaches(false);

                connection.setRequestProperty(
                        "Authorization", ApplicationClass.BasicAuth);


                connection.connect();

                //now write body
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(params[1].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                InputStream response = connection.getInputStream();
                // read response here
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        response));
                String line;
                StringBuffer response1 = new StringBuffer();
                while ((line = in.readLine()) != null) {
                    response1.append(line);
                    response1.append('\r');
                }
                in.close();
                result = response1.toString();
            } catch (Exception e) {


            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        /**
         * The dialog is dismissed first. A null or non-JSON response throws in the JSONObject
         * constructor, and the catch shows nothing.
         */
        @Override
        protected void onPostExecute(String Response) {
            super.onPostExecute(Response);

            pd.dismiss();

            JSONObject jobj = null;
            try {
                jobj = new JSONObject(Response);
                Boolean IsSuccess = jobj.getBoolean("IsSuccess");
                String Status = jobj.getString("Status");

                // SUCCESS shows a confirmation that includes AdditionalData when present and
                // clears the email field; PROFILE_NOT_FOUND, or IsSuccess false with any status,
                // says the hinted field does not exist.
                if (IsSuccess == true) {
                    if (Status.equals("SUCCESS")) {
                        String AdditionalData="";

                        if (NetworkCheck.nullCheckWithField(jobj, "AdditionalData")) {
                            AdditionalData = jobj.getString("AdditionalData");
                        }
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Send Password",
                                "Your new account password has been send to following email address.\n" + AdditionalData + "\nPlease check your inbox/spam email",
                                "Ok",
                                EventKey);
                         email_edittext.setText("");
                    } else if (Status.equals("PROFILE_NOT_FOUND")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Alert",
                                email_edittext.getHint().toString() + " does not exist. Please try again",
                                "Ok",
                                EventKey);

                    }
                } else {
                    AlertMessageDialog.showAlertDialoh(getActivity(),
                            "Alert",
                            email_edittext.getHint().toString() + " does not exist. Please try again",
                            "Ok",
                            EventKey);
                }

            } catch (Exception ex) {

            }

        }
    }
    }

    /**
     * Posts the change-password request and acts on the outcome. Success shows a toast, moves to
     * the next screen and dismisses the dialog; known failure statuses show an error and leave the
     * dialog open for another try.
     */
    class ResetPasswordTask extends AsyncTask<String, Integer, String> {
        ProgressDialog pd = null;
        Context context = null;
        String UserNamelbl;
        boolean isFromLogin = false;
        /**
         * Response used to rebuild the sign-in screen when the change started from an expired
         * login.
         */
        String Res;
        /**
         * The change-password dialog, dismissed only after a successful change.
         */
        Dialog vv;

        public ResetPasswordTask(Context context, String userNamelbl, boolean isFromLogin, String loginResponse, Dialog dialog) {
            this.context = context;
            this.UserNamelbl = userNamelbl;
            this.isFromLogin = isFromLogin;
            this.Res = loginResponse;
            this.vv = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("please wait...");
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Same request shape as SendMailPasswordTask: POST with JSON, basic authorization and
         * chunked streaming, body joined with carriage returns, null on failure.
         */
        @Override
        protected String doInBackground(String... params) {


            URL url;
            HttpURLConnection connection = null;
            String result = null;
            try {
                // Create connection
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                String urlParameters = params[1].toString();
                connection.setRequestProperty("Content-Length", "" +
                        Integer.toString(urlParameters.getBytes().length));
                connection.setRequestProperty("Content-Language", "en-US");

                connection.setUseCaches(false);

                connection.setRequestProperty(
                        "Authorization", ApplicationClass.BasicAuth);


                connection.connect();

                //now write body
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

                wr.write(params[1].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                InputStream response = connection.getInputStream();
                // read response here
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        response));
                String line;
                StringBuffer response1 = new StringBuffer();
                while ((line = in.readLine()) != null) {
                    response1.append(line);
                    response1.append('\r');
                }
                in.close();
                result = response1.toString();
            } catch (Exception e) {


            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String Response) {
            super.onPostExecute(Response);
            pd.dismiss();

            // Any failure in the request leaves Response null, and anything not parsable as JSON
            // throws here into the catch below, which shows the connection-timeout message. The
            // progress dialog has already been dismissed above, so it never stays on screen.
            try {
                JSONObject jsonObject = new JSONObject(Response);
                String Status = "";

                boolean IsSuccess = jsonObject.getBoolean("IsSuccess");
                Status = jsonObject.getString("Status");
                // After SUCCESS: from login, the sign-in screen is rebuilt from Res. Otherwise, a
                // pending after-sign-in intent closes the activity outside the wizard, and without
                // one the form reloads as registration when the stored profile key is "" or as
                // edit mode otherwise, both with origin "changePassword".
                if (IsSuccess) {
                    if (Status.equals("SUCCESS")) {
                        Toast.makeText(context, "Password reset sucessfully.", Toast.LENGTH_LONG).show();

                        if (isFromLogin) {

                            JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask = new JsonSettingsAndProfileDownloadTask("", "");
                            jsonSettingsAndProfileDownloadTask.setLoginData(Res);
                        } else {
                            if (ApplicationClass.aftersignInIntent != null) {
                                if (fromLoginWizard == false) {
                                    getActivity().finish();
                                }
                            } else {
                                String isClientRegisterGetProfileKEY = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                if (isClientRegisterGetProfileKEY.equals("")) {
                                    new JsonSettingsAndProfileDownloadTask("Register", "changePassword").execute();
                                } else {
                                    new JsonSettingsAndProfileDownloadTask("EditModeProfile", "changePassword").execute();
                                }
                            }
                        }
                        vv.dismiss();
                    } else if (Response.equals("")) {

                    }
                } else {
                    // OLD_PASS_NOT_MATCHING and EMAIL_ADDRESS_NOT_MATCHING show their errors, the
                    // latter naming the user-name label. Other failure statuses show nothing, and
                    // the dialog stays open.
                    if (Status.equals("OLD_PASS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Error",
                                "Current password not matching",
                                "Ok",
                                EventKey);


                    } else if (Status.equals("EMAIL_ADDRESS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Error",
                                UserNamelbl + " does not match",
                                "Ok",
                                EventKey);


                    }

                }
            } catch (Exception ex) {
                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }
    }
}
