/*
 * Hosts the sign-in, registration, profile-edit, change-password and forgot-password screens in
 * one activity, switching between them by replacing the content view or adding a profile fragment.
 * onCreate starts JsonSettingsAndProfileDownloadTask, which fetches either the client's sign-in
 * settings or the stored profile; its result drives setLoginData (the sign-in form) or register
 * (the profile fragment). Signing in posts credentials through AsynForMemberLogin, which stores
 * keys and remembered credentials, then SaveDataAfterLogin loads the profile, mirrors the user
 * into Parse, restarts the message service and syncs schedules. Camera or gallery images go
 * through the crop dialog into ImageLoader, which fills UserProfileImage and imag;
 * AsynForMemberRegistration uploads that image before saving the profile. The flow ends in
 * setResultBack, which opens the login wizard, starts the after-sign-in intent or returns
 * reqestCode to the caller.
 */
package com.valdatix.signin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.loginwizard.LoginWizardContainerActivity;
import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.PubnubService;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.ApplicationSettings;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.GetGroupsForNotificationAsyncTask;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.ProgressWheel;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoshare.Constants;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.popup.dialog.ActionItem;
import com.popup.dialog.QuickAction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.ClientAuth;
import utils.CommonMethodsForSyncSchedules;
import utils.CropDialog;
import utils.EmailValidator;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.imageDecoderListener;

/**
 * The nested tasks are inner classes that read and write this activity's fields (EditMode,
 * UserProfileImage, imag, isThirdParty, reqestCode), so they must run against the instance that
 * created them, and the order in which they run decides what those fields hold when the next task
 * reads them.
 */
public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends FragmentActivity {
	/**
	 * Static handle to the current instance, assigned in onCreate before any task starts, so other
	 * classes can reach this activity while the sign-in flow is open.
	 */
	public static SignUpSignInRegisterResetPasswordForgotPasswordActivty mSignActivity = null;
	ImageView profile_image = null;
	/**
	 * Server file path returned by a successful profile-image upload in AsynForMemberRegistration;
	 * the same value is written into the profile JSON under ProfileImage before the profile insert
	 * is sent.
	 */
	String memberProfileImageKey="";
	/**
	 * Copied from the launching intent and handed back unchanged, either to the login wizard or in
	 * the result intent built by setResultBack.
	 */
	String menuType="";
	ProgressBar load_loading_progressbar=null;
	ApplicationResource AppResource=null;
	LinearLayout fragment_container=null,llProgressWheel=null;
	boolean BackResult	= false;

	/**
	 * True when an existing profile is being edited. The EditModeProfile download sets it before
	 * its request, and register sets it when the client already has stored credentials or a
	 * session. AsynForMemberRegistration reads it to decide whether to update the Parse user and
	 * whether to finish through setResultBack or return to the sign-in form.
	 */
	boolean EditMode	= false;
	/**
	 * Request code received from the launching intent. setResultBack uses it both as the request
	 * code for the login wizard and as this activity's result code, and the value 111 makes it
	 * start the stored after-sign-in intent instead of returning a result.
	 */
	int reqestCode=0;
	/**
	 * PNG bytes of the last cropped image, filled by ImageLoader on its background thread; the
	 * profile save turns them into the Parse picture and thumbnail files. A crop that cannot be
	 * decoded leaves the previous bytes in place.
	 */
	byte imag[] = null;
	/**
	 * Request code for the gallery chooser; onActivityResult matches it as case 0.
	 */
	static final int FILE_SELECT_CODE = 0;
	ApplicationSettings AppSetting		= null;
	boolean isPhotoActivity=false;
	JSONObject Profile=null;
	/**
	 * Optional AccessCode extra from the launching intent; read inside a try so a missing extra
	 * just leaves it null. It is forwarded with every result and wizard launch.
	 */
	String AccessCode=null;
	ProgressWheel ImageDownloadProgrssBar;
	/**
	 * Passed as the last argument of the AlertMessageDialog calls in this activity; the login code
	 * declares local variables with the same name that shadow this field inside their blocks.
	 */
	String EventKey = null;
	/**
	 * Launch extra; when true, both the back button and the sign-in form's close icon refuse to
	 * leave the activity and show a toast instead.
	 */
	boolean isSinglebrandedWithAuthReq = false;
	/**
	 * Set when the sign-in response contains a ThirdPartyResult object, saved through
	 * writeRegistrationData, and read by GetParseImageFile when it chooses the Parse password.
	 */
	boolean isThirdParty = false;
	@Override
	public void onBackPressed() {
		// Both guards keep the activity open with a toast when sign-in is mandatory, either
		// because the launch extra asked for it or because the application settings mark
		// registration as required; only when neither applies is the screen closed.
		if(isSinglebrandedWithAuthReq){
			showMessage("This requires authorization.");
			return;
		}
		if(AppSetting != null && AppSetting.isIsRegistrationRequired()){
			showMessage("This requires authorization.");
			return;
		}

		// When the stored after-sign-in action is a pending single-event download, both this
		// reference and the event list's task reference are cleared before closing, so leaving
		// without signing in does not leave that download queued behind this screen.
		if(ApplicationClass.aftersignInIntent instanceof com.valdatix.ndia2018.SingleEventDownloadAsynTask) {
			ApplicationClass.aftersignInIntent=null;
			com.valdatix.ndia2018.EventListActivity.setAsyntaskNull();
		}
		hideKeyboard();
		finish();
	}
	static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Hides the soft keyboard for whichever view currently has focus. With no focused view nothing
	 * happens, and any exception is ignored, so callers can use it right before swapping layouts
	 * or starting requests.
	 */
	private void hideKeyboard() {
		try {

			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	public void setVisibilityOff(){
		fragment_container.setVisibility(View.GONE);
	}

	/**
	 * Shows the transparent, full-screen sign_in_dialog layout with its spinning progress wheel,
	 * reads the launch extras, and starts the download whose kind comes from the dialogtype extra.
	 * When the network and Wi-Fi checks do not both pass, only a toast is shown and the progress
	 * wheel keeps spinning, since no download will replace it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.sign_in_dialog);
		// Assigned before any task starts so that code holding the static reference reaches this
		// instance while the flow runs.
		mSignActivity=this;
		ImageDownloadProgrssBar=(ProgressWheel)findViewById(R.id.Imagedownoad_progressBar);
		ImageDownloadProgrssBar.spin();
		fragment_container=(LinearLayout)findViewById(R.id.fragment_container);
		llProgressWheel  = (LinearLayout)findViewById(R.id.llProgressWheel);
		AppSetting		 	= ApplicationSettings.getAppSetting(getApplicationContext());
		AppResource			= ApplicationResource.getInstance(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		Bundle IntentExtras =  getIntent().getExtras();
		try {
			menuType=IntentExtras.getString("menuType");
			// isSinglebrandedWithAuthReq keeps its default false unless the launching intent
			// carries that extra.
			if(getIntent().getExtras().containsKey("isSinglebrandedWithAuthReq")){
				isSinglebrandedWithAuthReq = IntentExtras.getBoolean("isSinglebrandedWithAuthReq");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// dialogtype selects the request in JsonSettingsAndProfileDownloadTask: EditModeProfile
		// downloads the stored profile, any other value downloads the sign-in settings. Only
		// Register, EditModeProfile and Signin then lead to a screen; other values download but
		// show nothing.
		String DialogType=IntentExtras.getString("dialogtype");
		String from=IntentExtras.getString("from");
		isPhotoActivity=IntentExtras.getBoolean("isPhotoActivity");
		reqestCode=IntentExtras.getInt("reqestCode");
		try {
			AccessCode = IntentExtras.getString("AccessCode");
		} catch (Exception e) {
		}

		boolean isNetwork 		= NetworkCheck.checkNetworkConnection(this);
		boolean isWifiNetwork 	= NetworkCheck.checkNetworkConnectionWithWifi(this);

		// Both connectivity checks have to pass before the first download starts; the same rule
		// applies to the password requests, while the sign-in button accepts either one.
		if(isNetwork && isWifiNetwork)
		{
			new JsonSettingsAndProfileDownloadTask(DialogType,from).execute();
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/**
	 * Replaces the content with the change-password screen, labels it from the settings JSON and
	 * pre-fills username and current password from remembered credentials. settings may be the
	 * combined profile-and-settings response, in which case its Settings object is used, or the
	 * bare settings object. resultLog is true when the screen was reached from a sign-in whose
	 * password expired, which later sends the user back to the sign-in form.
	 */
	private void setForGotpasswordData(final String settings, final boolean resultLog){

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.member_profile_change_password, null);
		setContentView(view);
		JSONObject settingJson = null;
		try {
			JSONObject ProfileAndSettingsJson = new JSONObject(settings);
			// The presence of Profiles tells the combined response apart from the bare settings
			// response; for example {"Profiles":[...],"Settings":{...}} yields the inner Settings
			// object, while a settings-only response is used as it is.
			if(NetworkCheck.nullCheckWithField(ProfileAndSettingsJson, "Profiles")){
				settingJson = ProfileAndSettingsJson.getJSONObject("Settings");
			}else{
				settingJson = new JSONObject(settings);
			}

		} catch (Exception e) {
		}

		TextView TitleLabel 						= (TextView)findViewById(R.id.Title_signin);
		TitleLabel.setVisibility(View.GONE);

		final EditText old_password_tv 				= (EditText)findViewById(R.id.old_password_edittext);
		final EditText new_password_tv 				= (EditText)findViewById(R.id.new_password_edittext);
		final EditText email_edittext 				= (EditText)findViewById(R.id.email_edittext);
		final TextView email_textview 				= (TextView) findViewById(R.id.email_textview);
		final TextView old_password_textview 		= (TextView)findViewById(R.id.old_password_textview);
		final TextView new_password_textview 		= (TextView)findViewById(R.id.new_password_textview);
		final TextView new_password_confirm_textview= (TextView)findViewById(R.id.new_password_confirm_textview);
		Button Forgot_reset_password_btn 			= (Button)findViewById(R.id.Submit_Reset_Password);
		try {
			// The email regex is stored in a static field of EmailValidator, so it applies to
			// every later email check in the app. If settingJson is still null or a key is
			// missing, the first failing line throws and the remaining labels keep their layout
			// text.
			EmailValidator.EmailPatternPstring 			= settingJson.getString("EmailValidationRegEx");
			TitleLabel.setText(settingJson.getString("ChangePasswordPageHeading"));
			email_textview.setText(settingJson.getString("UserNameLabel"));
			old_password_textview.setText(settingJson.getString("CPOldPasswordLabel"));
			new_password_textview.setText(settingJson.getString("CPNewPasswordLabel"));
			new_password_confirm_textview.setText(settingJson.getString("CPConfirmNewPasswordLabel"));
			Forgot_reset_password_btn.setText(settingJson.getString("CPOKButtonLabel"));
		} catch (Exception e) {
		}


		try {
			// Credentials stored by the Remember me path of AsynForMemberLogin are pre-filled
			// here, so after an expired-password sign-in the user usually only needs to type the
			// new password twice.
			if(!TextUtils.isEmpty(ApplicationClass.ClientKey)){
				ClientAuth auth=writeRegistrationData.getClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey);
				if(auth!=null){
					email_edittext.setText(auth.getUsername());
					old_password_tv.setText(auth.getPassword());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final EditText new_password_confirm_edittext= (EditText)findViewById(R.id.new_password_edittext_confirm);
		final TextView new_password_confirm_password_not_match= (TextView)findViewById(R.id.new_password_confirm_password_not_match);

		/******Method for OLD  New and confirm password***********/

		getEnterOldOrNewPaswword(old_password_tv,new_password_tv,new_password_confirm_edittext, new_password_confirm_password_not_match,
				email_edittext,email_textview.getText().toString(),resultLog,settings);


	}

	/**
	 * Wires up the change-password screen: the close icon returns to sign-in or to profile editing
	 * or registration, the submit button validates and posts the change, and two text watchers
	 * hide the mismatch label while the user types. UserNamelbl is the username label used in
	 * server error messages; isFromLogin and result carry the sign-in context through to
	 * ResetPasswordTask so it can choose the next screen after success.
	 */
	private void getEnterOldOrNewPaswword(final EditText oldPsswordEditText,final EditText newPsswordEditText,
			final EditText newConfirmPsswordEditText,final TextView textPasswordNotMatch, final EditText email_edittext,final String UserNamelbl,final boolean isFromLogin,final String result){
		Button Submit_Reset_Password 		= (Button) findViewById(R.id.Submit_Reset_Password);

		ImageView ImageClose = (ImageView) findViewById(R.id.cancel_button);
		ImageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After an expired-password sign-in, closing rebuilds the sign-in form from the
				// same settings JSON; setLoginData is called on a fresh task that is never
				// executed, so nothing is downloaded. Otherwise the stored member profile key
				// decides: when it is an empty string the registration flow is downloaded,
				// otherwise the edit-profile flow.
				if(isFromLogin){
					new JsonSettingsAndProfileDownloadTask("", "").setLoginData(result);
				}else{
					if(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey).equals("")){
						new JsonSettingsAndProfileDownloadTask("Register","changePassword").execute();
					}else{
						new JsonSettingsAndProfileDownloadTask("EditModeProfile","changePassword").execute();
					}
				}
			}
		});
		Submit_Reset_Password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three password fields are lowercased before validation and before sending,
				// so "Secret" and "secret" count as the same password here and the server only
				// ever receives lowercase; the username keeps the case the user typed.
				String oldPasswordText=oldPsswordEditText.getText().toString().toLowerCase();
				String newPasswordText=newPsswordEditText.getText().toString().toLowerCase();
				String ConfirmPasswordText=newConfirmPsswordEditText.getText().toString().toLowerCase();
				String FEmailText=email_edittext.getText().toString();


				// All four fields must pass NetworkCheck.nullCheck; if any one fails, a single
				// generic "Please enter all fields" alert is shown and nothing is sent.
				boolean isFEmail=NetworkCheck.nullCheck(FEmailText);
				boolean isEmail=NetworkCheck.nullCheck(oldPasswordText);
				boolean isPassword=NetworkCheck.nullCheck(newPasswordText);
				boolean isOLDPassword=NetworkCheck.nullCheck(ConfirmPasswordText);

				if(isFEmail==false || isEmail==false || isPassword==false || isOLDPassword==false){
					AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Please enter all fields", "Ok",EventKey);
				}
				else if(!(newPasswordText.equals(ConfirmPasswordText))){
					AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "New password does not match with Confirm password", "Ok",EventKey);

				}
				else if(ConfirmPasswordText.length()>newPasswordText.length()){
					AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "New password does not match with Confirm password", "Ok",EventKey);

				}
				else

				{
					if(!oldPasswordText.equals("") && !newPasswordText.equals("") && (!ConfirmPasswordText.equals("") && (newPasswordText.equals(ConfirmPasswordText)))){
						boolean isNetwork=NetworkCheck.checkNetworkConnection(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
						boolean isWifiNetwork=NetworkCheck.checkNetworkConnectionWithWifi(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);

						// Posting requires both the network and Wi-Fi checks, as in onCreate; when
						// either fails only a centered toast appears and the typed values stay in
						// the fields.
						if(isNetwork && isWifiNetwork) {
							JSONObject senPasswordObj=getJsonObjectPasswordChange(oldPasswordText,newPasswordText,FEmailText);
							// Posts to event/UserProfile/Password/Change. UserNamelbl, isFromLogin
							// and result travel with the task so ResetPasswordTask can word its
							// error alerts and pick the screen to show after success.
							new ResetPasswordTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,UserNamelbl,isFromLogin,result).execute(ApplicationClass.EventsUrl	+ "event/UserProfile/Password/Change",senPasswordObj.toString());

						}else{
							Toast horizntl_toast = Toast.makeText(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
							horizntl_toast.setGravity(Gravity.CENTER, 0, 0);
							horizntl_toast.show();
						}

					}
				}

			}

			// Builds the change request from username, new password, client key and old password;
			// passwords and client key are lowercased again here. If a put fails, the object
			// returned holds only the fields added before the failure.
			private JSONObject getJsonObjectPasswordChange(String oldPassword,String newPsswordText,String FEmailText) {
				JSONObject MemberLogin 	= new JSONObject();
				try {
					MemberLogin.put(UserProfileConstants.UserName, FEmailText);
					MemberLogin.put("Password", newPsswordText.toLowerCase());
					MemberLogin.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
					MemberLogin.put("OldPassword", oldPassword.toLowerCase());
				} catch (Exception e) {
				}
				return MemberLogin;
			}
		});

		// The mismatch label is hidden as soon as the new password equals the confirmation text;
		// this watcher never makes it visible again.
		newPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().equals(newConfirmPsswordEditText.getText().toString())){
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

		// Typing any character into the old-password field also hides the mismatch label.
		oldPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().length()>0){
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
	 * Opens a chooser for any openable content type; the result comes back to onActivityResult
	 * under FILE_SELECT_CODE (0). When no app can handle the intent, the exception is caught and
	 * nothing happens.
	 */
	public void onGalleryButtonClicked()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(Intent.createChooser(intent, "Select a File"), FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Request code 1 retries the camera once three permissions are granted, and request code 2
	 * retries the gallery once two are granted; any denial is passed on to the default handling
	 * without retrying.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1:{
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					onCameraButtonClicked();
				}else{
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}

			break;
		}

		case 2:{
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					onGalleryButtonClicked();
				}else{
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}

			break;
		}
		default:
			break;

		}
	}

	/**
	 * Deletes any leftover pickImageResult.jpeg in the external cache, then asks the camera app to
	 * write its picture to the URI from FileUtils. When that URI is null the intent is sent
	 * without EXTRA_OUTPUT. The answer arrives in onActivityResult as CAMERA_PIC_REQUEST (2).
	 */
	public void onCameraButtonClicked()
	{
		Uri outputFileUri=null;
		Intent camIntent=null;
		File fileDir = getExternalCacheDir();
		if (fileDir != null) {
			File imageFile = new File(fileDir.getPath(), "pickImageResult.jpeg");
			if (imageFile.exists())
				imageFile.delete();
		}
		outputFileUri = FileUtils.getCaptureImageOutputUri();

		camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (outputFileUri != null) {
			camIntent.putExtra(MediaStore.EXTRA_OUTPUT , outputFileUri);
		}
		startActivityForResult(camIntent, CAMERA_PIC_REQUEST);
	}




	/**
	 * UserProfileImage holds the local path of the chosen image. ImageLoader sets it,
	 * AsynForMemberRegistration uploads it and clears it to null after a successful upload, so
	 * saving again does not upload the same file a second time.
	 */
	public String getUserProfileImage() {
		return UserProfileImage;
	}

	public void setUserProfileImage(String userProfileImage) {
		UserProfileImage = userProfileImage;
	}

	public String UserProfileImage=null;
	/**
	 * Resolves a content URI through its _data column, or a file URI to its path; any other
	 * scheme, an empty cursor or a query error gives null. ImageLoader uses it below API 19. The
	 * cursor is closed in finally on every path, including the early return with the found path.
	 */
	public String getPath(Context context, Uri uri) {

		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 0 and 2 pass the picked or captured image to the crop dialog, whose output reaches
		// imageCroper. Codes 21 and 22 forward a child's matching result code and data to this
		// activity's caller and finish. Code 111, returned by the login wizard, starts the stored
		// after-sign-in intent and finishes.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {

				Uri selectedImageUri = FileUtils.getPickImageResultUri(data);
				// A null URI means nothing usable came back from the chooser, so no crop dialog is
				// opened and the current image stays.
				if(selectedImageUri==null){
					return;
				}

				new CropDialog(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,selectedImageUri,imageCroper).showCropper();

			}
			break;
		case CAMERA_PIC_REQUEST:
			if (resultCode == RESULT_OK)
			{
				try {
					Uri selectedImageUri = FileUtils.getPickImageResultUri(data);

					if (selectedImageUri != null)
					{
						new CropDialog(this,selectedImageUri,imageCroper).showCropper();
					}


				} catch (Exception e) {
				}
			}

			break;
		case 21:
			if(resultCode==21){
				setResult(21, data);
				finish();
			}
			break;
		case 22:
			if(resultCode==22){
				setResult(22, data);
				finish();
			}
			break;
		case 111:
			if(resultCode==111){
				startActivity((Intent)ApplicationClass.aftersignInIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callback handed to CropDialog; each cropped URI starts a new ImageLoader, so two quick crops
	 * can overwrite UserProfileImage and imag in the order their tasks finish.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {

		@Override
		public void makeByteArrayFromCropUri(Uri uri) {
			new com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.ImageLoader(uri).execute();
		}
	};


	/**
	 * Turns a cropped image URI into a file path, a decoded bitmap and PNG bytes on a background
	 * thread, then shows the bitmap and hides the loading indicator. It writes the activity fields
	 * UserProfileImage and imag, which the profile save reads later.
	 */
	class ImageLoader extends AsyncTask<Void, Void, Void>{

		Bitmap Decoded = null;
		Uri OutputUri = null;
		public ImageLoader(Uri outputFileUri) {
			this.OutputUri = outputFileUri;
		}
		@Override
		protected Void doInBackground(Void... params) {
			// From API 19 on, FileUtils.getPath resolves the URI; older versions use this
			// activity's own getPath, which only handles content and file schemes.
			if(Build.VERSION.SDK_INT >=19){
				UserProfileImage=FileUtils.getPath(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, OutputUri);
			}else{
				UserProfileImage=getPath(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, OutputUri);
			}

			if(UserProfileImage!=null){
				// When the path cannot be decoded, Decoded stays null, imag keeps its earlier
				// bytes and the preview image is not changed, but UserProfileImage still holds the
				// new path.
				Decoded = BitmapFactory.decodeFile(UserProfileImage);
				if(Decoded!=null){
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 90 does not change the bytes produced.
					Decoded.compress(Bitmap.CompressFormat.PNG, 90, stream);
					imag = stream.toByteArray();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(Decoded!=null){
				profile_image.setImageBitmap(Decoded);
			}
			load_loading_progressbar.setVisibility(View.GONE);
			// The toast depends only on the URI text containing that documents-storage authority,
			// not on whether decoding worked, so it can appear even when an image was shown.
			if(OutputUri.toString().contains("com.google.android.apps.docs.storage")){
				Toast toast = Toast.makeText(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Photo is not accessible.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}

	}



	/**
	 * Ends the sign-in flow. When the login wizard should be shown for the stored profile key, it
	 * is started for a result with the same extras and reqestCode, and onActivityResult forwards
	 * its outcome. Otherwise reqestCode 111 starts the after-sign-in intent directly, and any
	 * other code returns reqestCode as the result code with result, AccessCode and menuType.
	 * Example: launched with reqestCode 21 and no wizard, the caller receives setResult(21,
	 * intent) and this activity finishes.
	 */
	public void setResultBack(boolean result){
		if(reqestCode==111){
			// With reqestCode 111 the in-event flag is saved as false before either branch runs.
			writeRegistrationData.saveInEvent(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, false);
			if(writeRegistrationData.isShowLoginWizard(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,writeRegistrationData.getUserProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey))){
				Intent mIntent = new Intent(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,LoginWizardContainerActivity.class);
				mIntent.putExtra("result", result);
				mIntent.putExtra("AccessCode", AccessCode);
				mIntent.putExtra("menuType", menuType);
				mIntent.putExtra("reqestCode", reqestCode);
				startActivityForResult(mIntent,reqestCode);
			}else{
				startActivity((Intent)ApplicationClass.aftersignInIntent);
				finish();
			}

		}else{
			if(writeRegistrationData.isShowLoginWizard(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,writeRegistrationData.getUserProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey))){
				Intent mIntent = new Intent(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,LoginWizardContainerActivity.class);
				mIntent.putExtra("result", result);
				mIntent.putExtra("AccessCode", AccessCode);
				mIntent.putExtra("menuType", menuType);
				mIntent.putExtra("reqestCode", reqestCode);
				startActivityForResult(mIntent,reqestCode);
			}else{
				Intent mIntent = new Intent();
				mIntent.putExtra("result", result);
				mIntent.putExtra("AccessCode", AccessCode);
				mIntent.putExtra("menuType", menuType);
				setResult(reqestCode,mIntent);
				finish();
			}

		}

	}
	/**
	 * Pops a quick-action menu at anchor with Hide, Show & Share and Share, added in that order so
	 * Hide comes first. Picking any of the three ids writes the item's title into txt_share and
	 * dismisses the menu; any other id only dismisses it.
	 */
	public void showActions(final View anchor ,final TextView txt_share) {
		QuickAction mQuickAction		= 	new QuickAction(this,1);

		mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {

			@Override
			public void onDismiss() {
			}


		});

		final QuickAction MiniQuickAction = mQuickAction;
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				switch (actionId) {
				case 1:
					String selected=source.getActionItem(pos).getTitle().toString();
					txt_share.setText(selected);
					MiniQuickAction.dismiss();
					break;
				case 2:
					selected=source.getActionItem(pos).getTitle().toString();
					txt_share.setText(selected);
					MiniQuickAction.dismiss();
					break;

				case 3:
					selected=source.getActionItem(pos).getTitle().toString();
					txt_share.setText(selected);
					MiniQuickAction.dismiss();
					break;
				default:
					MiniQuickAction.dismiss();
					break;
				}

			}
		});

		ActionItem showInPublicDirItem1 	= new ActionItem(1, "Show & Share");
		ActionItem showInPublicDirItem2 	= new ActionItem(2, "Share");
		ActionItem hideItems 				= new ActionItem(3, "Hide");
		hideItems.setSticky(true);
		mQuickAction.addActionItem(hideItems);
		mQuickAction.addActionItem(showInPublicDirItem1);
		mQuickAction.addActionItem(showInPublicDirItem2);

		mQuickAction.show(anchor);

	}
	/**
	 * Long toast centered on screen; the second overload lets callers pass another context.
	 */
	public void showMessage(String msg) {
		Toast horizntl_toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		horizntl_toast.setGravity(Gravity.CENTER, 0, 0);
		horizntl_toast.show();
	}
	public void showMessage(Context mContext,String msg) {
		Toast horizntl_toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		horizntl_toast.setGravity(Gravity.CENTER, 0, 0);
		horizntl_toast.show();
	}
	/**
	 * Phones are locked back to portrait on each configuration change; devices that
	 * writeRegistrationData reports as tablets keep rotating freely.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		writeRegistrationData wRD = new writeRegistrationData();
		if(!wRD.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}






	/**********************************RESET ASYNCRROR************************************/
	class ResetPasswordTask extends AsyncTask<String, Integer, String> {

		ProgressDialog pd = null;
		String UserNamelbl = null;

		Context context = null;
		boolean isFromLogin=false;
		String Res=null;
		/**
		 * UserNamelbl words the username-mismatch alert, isFromLogin says the screen came from an
		 * expired-password sign-in, and Res is the settings JSON used to rebuild the sign-in form
		 * after success. execute expects the URL in params[0] and the JSON body in params[1].
		 */
		public ResetPasswordTask(Context context,String UserNamelbl,boolean isFromLogin,String Res) {
			this.context = context;
			this.UserNamelbl=UserNamelbl;
			this.isFromLogin=isFromLogin;
			this.Res=Res;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context,3);
			pd.setMessage("please wait...");
			pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * POSTs params[1] as UTF-8 JSON with the application's Basic authorization header and
		 * returns the body with a carriage return after each line. Any exception, including the
		 * IOException getInputStream raises for an HTTP error status, leaves the result null.
		 */
		@Override
		protected String doInBackground(String... params) {
			String errorReturn = null;
			HttpURLConnection urlConnection = null;
			try {

				URL url = new URL(params[0]);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setChunkedStreamingMode(0);

				urlConnection.setRequestProperty("Content-Type", "application/json");
				urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				// Content-Length is counted with the platform default charset while the body is
				// written as UTF-8; on Android the default charset is UTF-8, so the two counts
				// agree.
				urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(params[1].toString().getBytes().length));
				urlConnection.setRequestProperty("Content-Language", "en-US");
				urlConnection.setUseCaches(false);
				urlConnection.connect();

				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				wr.write(params[1].toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();



				InputStream inputStream = urlConnection.getInputStream();

				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


				StringBuffer buffer = new StringBuffer();
				String line;

				while ((line = reader.readLine()) != null) {
					buffer.append(line);
					buffer.append('\r');
				}

				reader.close();
				errorReturn=buffer.toString();

			} catch (Exception e) {

			}
			finally{
				if(urlConnection != null)
				{
					try {
						urlConnection.disconnect();
						urlConnection = null;
					} catch (Exception e) {

					}
				}
			}
			return errorReturn;
		}

		/**
		 * Reads IsSuccess and Status. On SUCCESS it returns to the sign-in form after an
		 * expired-password sign-in, just finishes when an after-sign-in action is waiting, and
		 * otherwise opens registration or profile editing depending on whether a member profile
		 * key is stored. OLD_PASS_NOT_MATCHING and EMAIL_ADDRESS_NOT_MATCHING get their own
		 * alerts. A null or malformed response throws into the catch, which shows the
		 * connection-timeout message.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			JSONObject jo = null;
			String Status =  "";
			boolean isSuccess = false;


			try {
				jo 			= 	new JSONObject(result);
				isSuccess 	= 	jo.getBoolean("IsSuccess");
				Status 		=  	jo.getString("Status");
				if(isSuccess)
				{
					if(Status.equals("SUCCESS"))
					{
						Toast.makeText(context, "Password reset sucessfully.", Toast.LENGTH_LONG).show();
						if(isFromLogin){
							new JsonSettingsAndProfileDownloadTask("", "").setLoginData(Res);
						}else if(ApplicationClass.aftersignInIntent!=null){
							finish();
						}
						else if(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey).equals("")){
							new JsonSettingsAndProfileDownloadTask("Register","changePassword").execute();
						}else{
							new JsonSettingsAndProfileDownloadTask("EditModeProfile","changePassword").execute();
						}
					}else if(Status.equals("")){


					}
				}
				else
				{
					if(Status.equals("OLD_PASS_NOT_MATCHING")){
						AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", "Current password not matching", "Ok",EventKey);

					}else if(Status.equals("EMAIL_ADDRESS_NOT_MATCHING"))
					{
						AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Error", UserNamelbl+" does not match", "Ok",EventKey);
					}
				}
			} catch (Exception e) {
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" +AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}


		}

	}

	/**********************************MEMBER REGISTRATION************************************/
	class AsynForMemberRegistration extends AsyncTask<JSONObject, Integer, String>
	{
		Context			context			=	null;
		ProgressDialog 	pd 				= 	null;
		CheckBox		activityfeeds	=	null;
		JSONObject		ValueJson		=	null;
		String			resultLog		=	null;
		String			cfrom			=	null;
		String			user			=	"";

		/**
		 * pd is supplied by the caller and shown in onPreExecute. resultLog is the settings JSON
		 * used to rebuild the sign-in form after a new registration; cfrom names where
		 * registration started, and c_menu or firstnew make the task finish instead. activityfeeds
		 * is only stored.
		 */
		public AsynForMemberRegistration(Context context, ProgressDialog pd, CheckBox activityfeeds, String resultLog, String cfrom) {
			this.context		=	context;
			this.pd				=	pd;
			this.activityfeeds	=	activityfeeds;
			this.resultLog		=	resultLog;
			this.cfrom			=	cfrom;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
			pd.setMessage("Saving");
			pd.show();
		}

		/**
		 * Sends two requests in order: an optional multipart upload of UserProfileImage, then the
		 * JSON profile insert. The upload comes first because on success it writes the returned
		 * FilePath into params[0] under ProfileImage, so the insert carries the server path. An
		 * upload failure is caught and the insert still runs with whatever ProfileImage the JSON
		 * already held.
		 */
		@Override
		protected String doInBackground(JSONObject... params) {
			// Upload the selected profile image first, if there is one
			FileInputStream fileInputStream = null;
			HttpURLConnection uploadConnection = null;
			try {
				ValueJson = params[0];
				if(getUserProfileImage() != null){
					String lineEnd		= "\r\n";
					String twoHyphens	= "--";
					// Each part starts with two hyphens plus this boundary, and the body ends with
					// the boundary followed by two more hyphens; the same boundary is declared in
					// the Content-Type header so the server can split the parts.
					String boundary		= "*****";
					fileInputStream = new FileInputStream(getUserProfileImage());
					URL uploadUrl = new URL(ApplicationClass.EventsUrl + "event/UserProfile/UploadProfileImage");
					uploadConnection = (HttpURLConnection) uploadUrl.openConnection();
					uploadConnection.setDoInput(true);
					uploadConnection.setDoOutput(true);
					uploadConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
					uploadConnection.setUseCaches(false);
					uploadConnection.setRequestMethod("POST");
					uploadConnection.setRequestProperty("Connection", "Keep-Alive");
					uploadConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

					DataOutputStream dos = new DataOutputStream(uploadConnection.getOutputStream());
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					// The first part is the lowercased client key as a plain form field named
					// ClientKey; the second carries the file bytes under uploadedfile, always
					// named profileImage.jpg whatever format the file actually has.
					dos.writeBytes("Content-Disposition: form-data; name=\"ClientKey\"" + lineEnd);
					dos.writeBytes(lineEnd);
					dos.writeBytes(ApplicationClass.ClientKey.toLowerCase());
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + "profileImage.jpg" + "\"" + lineEnd);
					dos.writeBytes(lineEnd);
					Log.e("file Uploading", "Headers are written");

					// Copies the file in pieces of at most 1024 bytes, sized from available(). For
					// example a 2500-byte file goes out as 1024, 1024 and 452 bytes; then
					// available() is 0, a read of 0 bytes returns 0 and the loop stops.
					int bufferSize = Math.min(fileInputStream.available(), 1024);
					byte[] buffer = new byte[bufferSize];
					int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
					while (bytesRead > 0) {
						dos.write(buffer, 0, bytesRead);
						bufferSize = Math.min(fileInputStream.available(), 1024);
						bytesRead = fileInputStream.read(buffer, 0, bufferSize);
					}
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
					dos.flush();
					Log.e("file Uploading", "File Sent, Response: " + String.valueOf(uploadConnection.getResponseCode()));

					InputStream is = uploadConnection.getInputStream();
					StringBuffer b = new StringBuffer();
					int ch;
					// The upload response is read one byte at a time and each byte is cast to a
					// char, so only single-byte text arrives unchanged.
					while ((ch = is.read()) != -1) {
						b.append((char) ch);
					}
					String uploadResult = b.toString();
					if(uploadResult != null){
						try {
							JSONObject uploadJson = new JSONObject(uploadResult);
							// On IsSuccess the pending path is cleared so a later save does not
							// upload again, and FilePath becomes the profile's ProfileImage in the
							// JSON that the insert below sends and that onPostExecute later
							// stores.
							if(uploadJson.getBoolean("IsSuccess")){
								setUserProfileImage(null);
								memberProfileImageKey = uploadJson.getString("FilePath");
								params[0].put(UserProfileConstants.ProfileImage, memberProfileImageKey);
							}
						} catch (Exception e) {
						}
					}
					Log.i("Response", uploadResult);
					fileInputStream.close();
					dos.close();
				}
			} catch (Exception e) {
			} finally {
				if(fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
					}
				}
				if(uploadConnection != null) {
					uploadConnection.disconnect();
				}
			}

			String errorReturn = null;
			HttpURLConnection urlConnection = null;
			try {
				// The profile JSON, now possibly carrying the uploaded image path, goes to
				// MemberProfileinsert with the same JSON POST setup as the password requests.
				urlConnection = (HttpURLConnection) (new URL(ApplicationClass.MemberProfileinsert)).openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setChunkedStreamingMode(0);
				urlConnection.setRequestProperty("Content-Type", "application/json");
				urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(params[0].toString().getBytes().length));
				urlConnection.setRequestProperty("Content-Language", "en-US");
				urlConnection.setUseCaches(false);
				urlConnection.connect();

				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				wr.write(params[0].toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();

				InputStream inputStream = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

				StringBuffer buffer = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
					buffer.append('\r');
				}

				reader.close();
				errorReturn = buffer.toString();

				// Keep the Parse user in sync with the edited profile
				try {
					// Parse is touched only after the server reports IsSuccess, a Parse user is
					// signed in and an existing profile is being edited, so new registrations
					// never change a Parse user here. Any Parse error is caught inside this block
					// and does not change the server response returned below.
					if(errorReturn != null && new JSONObject(errorReturn.toString()).getBoolean("IsSuccess") && ParseUser.getCurrentUser() != null && EditMode){
						ParseUser currentUser = ParseUser.getCurrentUser();
						currentUser.setUsername(params[0].getString(UserProfileConstants.UserName).toLowerCase());
						user = params[0].getString(UserProfileConstants.UserName).toLowerCase();
						if(NetworkCheck.nullCheckWithField(params[0], UserProfileConstants.NickName)){
							// Display name is the nickname when present, otherwise first and last
							// name joined by a space; for example FirstName "Ann" and LastName
							// "Lee" give "Ann Lee".
							currentUser.put(Constants.PARSE_USER_DISPNAME, params[0].getString(UserProfileConstants.NickName));
						}else{
							currentUser.put(Constants.PARSE_USER_DISPNAME, params[0].getString(UserProfileConstants.FirstName) + " " + params[0].getString(UserProfileConstants.LastName));
						}
						currentUser.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
						currentUser.put(Constants.PARSE_USER_FNAME, params[0].getString(UserProfileConstants.FirstName));
						currentUser.put(Constants.PARSE_USER_LNAME, params[0].getString(UserProfileConstants.LastName));
						// imag comes from ImageLoader; the same bytes are saved as two Parse
						// files, one stored under the picture key and one under the thumbnail key.
						// save() blocks, and here it runs on the task's background thread.
						if(imag != null){
							ParseFile imageFile = new ParseFile("file.png", imag);
							imageFile.save();
							ParseFile imageFileThumnail = new ParseFile("file.png", imag);
							imageFileThumnail.save();
							currentUser.put(Constants.PARSE_USER_PROFPIC, imageFile);
							currentUser.put(Constants.PARSE_USER_PROFTHUMB, imageFileThumnail);
						}
						currentUser.saveInBackground();
					}
				} catch (Exception e) {
				}
			}
			catch(Exception e){
				// A failed insert request makes the result null, so onPostExecute only dismisses
				// the dialog and shows no message.
				errorReturn = null;
			}
			finally {
				if(urlConnection != null) {
					try {
						urlConnection.disconnect();
						urlConnection = null;
					} catch (Exception e) {
					}
				}
			}
			return errorReturn;
		}

		/**
		 * DUPLICATE gets the username-exists alert with the stop icon. On IsSuccess the submitted
		 * profile is copied to local storage and the returned PrimaryKey saved as the client's
		 * member profile key before the flow moves on.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(context != null){
				if(pd != null)
					pd.dismiss();
			}
			if(result != null){
				String Status = "";
				boolean isSuccess = false;
				String PrimaryKey = "";
				// Missing keys keep the defaults: without Status it stays empty and isSuccess
				// stays false, so neither branch below runs and nothing is shown.
				try {
					JSONObject jo = new JSONObject(result.toString());
					PrimaryKey 	= jo.getString("PrimaryKey");
					isSuccess 	= jo.getBoolean("IsSuccess");
					Status 		= jo.getString("Status");
				} catch (Exception e) {
				}
				if(Status.equals("DUPLICATE")){
					String EmailVAlidationTitle 	= AppResource.getValue("MEM_PRO.EmailValidationTitle", "Alert");
					String EmailVAlidationMessage 	= AppResource.getValue("MEM_PRO.EmailValidationMessage", "Username entered is already exists.");
					String okBtn 					= AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
					Drawable errorIcon 				= getResources().getDrawable(R.drawable.stop);
					AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,EmailVAlidationTitle,EmailVAlidationMessage,okBtn,errorIcon,EventKey);
				}else if(isSuccess){
					if(ValueJson != null){
						String EmailLabel			=	"";
						String User_Name			=	"";
						String Company				=	"";
						String Titl					=	"";
						String Telephone_number		=	"";
						String ClientKey			=	"";
						String Password				=	"";
						String ProfileImage			=	"";
						String FirstName			=	"";
						String LastName				=	"";
						String NickName				=	"";
						String emailNickName		=	"";
						// Password and ProfileImage are read with plain getString, which throws
						// when the key is missing; the catch then sets emailNickName to empty and
						// every field read after the failing one stays empty. For example, with no
						// Password key, EmailLabel is kept but FirstName, LastName and the rest
						// are saved as empty strings.
						try {
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Email)){
								EmailLabel		=	ValueJson.getString(UserProfileConstants.Email);
							}
							if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.Password))){
								Password		=	ValueJson.getString(UserProfileConstants.Password);
							}
							if(NetworkCheck.nullCheck(ValueJson.getString(UserProfileConstants.ProfileImage))){
								ProfileImage	=	ValueJson.getString(UserProfileConstants.ProfileImage);
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.FirstName)){
								// User_Name becomes the first name, extended with a space and the
								// last name when that is present.
								User_Name		=	ValueJson.getString(UserProfileConstants.FirstName);
								FirstName		=	ValueJson.getString(UserProfileConstants.FirstName);
								if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.LastName)){
									LastName	=	ValueJson.getString(UserProfileConstants.LastName);
									User_Name	=	User_Name+" "+ValueJson.getString(UserProfileConstants.LastName);
								}
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.NickName)){
								NickName		=	ValueJson.getString(UserProfileConstants.NickName);
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Employer)){
								Company			=	ValueJson.getString(UserProfileConstants.Employer);
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Title)){
								Titl			=	ValueJson.getString(UserProfileConstants.Title);
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.Phone)){
								Telephone_number	=	ValueJson.getString(UserProfileConstants.Phone);
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.ClientKEY)){
								ClientKey		=	ValueJson.getString(UserProfileConstants.ClientKEY).toLowerCase();
							}
							if(NetworkCheck.nullCheckWithField(ValueJson, UserProfileConstants.UserName)){
								emailNickName	=	ValueJson.getString(UserProfileConstants.UserName);
							}
						} catch (JSONException e) {
							emailNickName = "";
						}
						writeRegistrationData.saveRegisterData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ClientKey, User_Name, Company, EmailLabel, Telephone_number, Titl, emailNickName, Password, ProfileImage, FirstName, LastName, NickName);
					}
					// Edit mode also clears a pending single-event download before returning
					// through setResultBack(true), so the edited profile ends the flow like a
					// sign-in.
					if(EditMode){
						writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, PrimaryKey, ApplicationClass.ClientKey, "");
						if(ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
							ApplicationClass.aftersignInIntent=null;
							try {
								EventListActivity.setAsyntaskNull();
							} catch (Exception e) {
							}
						}
						setResultBack(true);
					}else{
						writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, PrimaryKey, ApplicationClass.ClientKey, "");
						// Registrations started from c_menu or firstnew just finish; all others
						// return to the sign-in form built from resultLog. cfrom must not be null
						// here, because equals is called on it.
						if(!cfrom.equals("c_menu") && !cfrom.equals("firstnew")){
							new JsonSettingsAndProfileDownloadTask("", "").setLoginData(resultLog);
						}else{
							finish();
						}
					}
				}
			}
		}
	}

	/**
	 * Posts the sign-in JSON to MemberProfilevalidate and applies the answer. An expired password
	 * leads to the change-password screen; a valid sign-in stores keys and credentials, starts
	 * SaveDataAfterLogin and ends the flow; an invalid one shows an alert. pd is shown here; the
	 * failure paths dismiss it in this class, while in the photo flow SaveDataAfterLogin or the
	 * Parse callbacks dismiss it later.
	 */
	class AsynForMemberLogin extends AsyncTask<JSONObject, Integer, String>
	{
		ProgressDialog 	pd 		= 	null;
		String 			mUserName		= 	null ;
		String			mPassword		= 	null;
		CheckBox		mrbtn			=	null ;
		String			settings=null;


		/**
		 * user and password are the values that were sent, the password already lowercased; rbtn
		 * is the Remember me box read after success; settings is the sign-in settings JSON kept so
		 * the change-password screen can be built from it.
		 */
		public AsynForMemberLogin(ProgressDialog pd, String user, String password,CheckBox rbtn, String settings) {
			this.pd 		= 	pd;
			this.mUserName		= 	user;
			this.mPassword		=	password;
			this.mrbtn			=   rbtn;
			this.settings=settings;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
			pd.setMessage("Sign in...");
			pd.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(JSONObject... params) {
			String 				errorReturn  		= 	null;
			HttpURLConnection 	urlConnection 		= 	null;

			try
			{
				urlConnection 	= (HttpURLConnection) (new URL(ApplicationClass.MemberProfilevalidate)).openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type", "application/json");
				urlConnection.setRequestProperty("Content-Length","" + Integer.toString(params[0].toString().getBytes().length));
				urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

				urlConnection.setRequestProperty("Content-Language", "en-US");
				urlConnection.setUseCaches(false);
				// Connect and read timeouts are 100000 ms each, that is 100 seconds, longer than
				// the 30 and 50 seconds used by the profile and settings downloads.
				urlConnection.setConnectTimeout(100000);
				urlConnection.setReadTimeout(100000);

				urlConnection.connect();


				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				wr.write(params[0].toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();

				InputStream inputStream = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


				StringBuffer buffer = new StringBuffer();

				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without any separator, unlike the password tasks, which add
					// a carriage return after each line.
					buffer.append(line);
				}

				reader.close();

				errorReturn=buffer.toString();
			}
			catch(Exception e){

			}
			finally {

				if(urlConnection != null) {
					try {
						urlConnection.disconnect();
						urlConnection = null;
					} catch (Exception e) {
					}
				}
			}

			return errorReturn;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null body, which every connection or HTTP error produces, or the literal text
			// false counts as a timeout and shows the connection-timeout message.
			if(result == null || result.equals("false"))
			{
				if(pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" +AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
			else
			{
				try
				{
					JSONObject joResult = new JSONObject(result);

					try {
						// getJSONObject throws when ThirdPartyResult is missing or not an object,
						// so the flag is only set and saved when the response really carries that
						// object; otherwise it keeps its earlier value.
						if(joResult.getJSONObject("ThirdPartyResult") !=null){
							isThirdParty = true;
							writeRegistrationData.saveThirdPartyFlag(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, isThirdParty);
						}
					} catch (Exception e1) {
					}
					boolean IsValid         = 	joResult.getBoolean("IsValid");
					String  ProfileKey      = 	joResult.getString("UserProfileKEY");
					// The login-wizard flag for this profile key is reset to false before any
					// other decision; IsValid or UserProfileKEY missing from the response throws
					// into the outer catch, which only dismisses the dialog.
					writeRegistrationData.saveShowLoginWizard(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ProfileKey, false);
					// Either PasswordExpired or PasswordState equal to 1 sends the user to the
					// change-password screen with resultLog true, so closing it or a successful
					// change comes back to this sign-in form built from settings.
					if(joResult.getInt("PasswordExpired")==1 || joResult.getInt("PasswordState") == 1){
						if(pd != null)
							pd.dismiss();
						setForGotpasswordData(settings,true);
					}else{
						if(IsValid && ProfileKey != null)
						{
							ApplicationClass.isUserLogout=false;
							if(!joResult.isNull("Categories")){
								if(joResult.getJSONArray("Categories").length()>0){
									// The whole response, not just the Categories array, is
									// written to UserCategories.json in internal storage,
									// overwriting any earlier file; a null or empty Categories
									// array leaves the previous file untouched.
									File File = new File(getFilesDir()+ "/", "UserCategories.json");
									String categories=joResult.toString();

									FileOutputStream outputStream = new FileOutputStream(File,false);
									outputStream.write(categories.getBytes());

									outputStream.close();

								}
							}
							// The application's current event key is preferred, then the static
							// ApplicationClass.EventKey; when neither passes the check it stays
							// null. This local shadows the field of the same name.
							String EventKey=null;
							if(NetworkCheck.nullCheck(((ApplicationClass)getApplication()).getCurrentEventKey())){
								EventKey=((ApplicationClass)getApplication()).getCurrentEventKey();

							}else
								if(NetworkCheck.nullCheck(ApplicationClass.EventKey)){
									EventKey=ApplicationClass.EventKey;
								}
							try
							{
								// Remember me stores username, profile key and password for the
								// client, which setLoginData and setForGotpasswordData later
								// pre-fill. Unchecked, the session is only marked authenticated
								// for this client and any stored credentials are deleted.
								if(mrbtn.isChecked())
								{
									writeRegistrationData.saveClient(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mUserName, ProfileKey, ApplicationClass.ClientKey.toLowerCase(),mPassword);
									writeRegistrationData.saveClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey.toLowerCase(),new ClientAuth(ProfileKey, mUserName, mPassword));
								}
								else
								{
									ApplicationClass appClass = ((ApplicationClass)SignUpSignInRegisterResetPasswordForgotPasswordActivty.this.getApplicationContext());
									appClass.setAuthenticatedSessionforClient(true);
									writeRegistrationData.deleteClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey.toLowerCase());
								}
								// The client mapping and both member profile keys are saved
								// whether or not Remember me is checked; SaveDataAfterLogin reads
								// the stored key to build its profile URL.
								writeRegistrationData.saveClientMapping(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(ProfileKey, mUserName, mPassword));
								writeRegistrationData.saveClientMemprofileKey(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ProfileKey, ApplicationClass.ClientKey, "");
								writeRegistrationData.saveClientMemprofileKeyForEventlist(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ProfileKey, ApplicationClass.ClientKey, "");
								if(NetworkCheck.nullCheck(EventKey)){
									if(writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey)){
										// Notification groups are fetched only when an event key
										// was found and the client counts as registered.
										new GetGroupsForNotificationAsyncTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey), false).execute();
									}
								}
								// SaveDataAfterLogin starts before setResultBack; outside the
								// photo flow setResultBack runs right away and may finish the
								// activity while the profile download is still running. In the
								// photo flow the result is sent later, from SaveDataAfterLogin or
								// the Parse callbacks.
								new SaveDataAfterLogin(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,pd,mPassword).execute();
								if(!isPhotoActivity)
								{
									setResultBack(true);
									if(pd != null)
										pd.dismiss();
								}

							}
							catch (Exception e) {
								if(pd != null && pd.isShowing())
								{
									pd.dismiss();
								}
							}
						}
						else
						{
							if(!IsValid)
							{
								if(pd != null && pd.isShowing())
								{
									pd.dismiss();
								}

								// The invalid-login alert uses the stop icon and a fixed message;
								// a valid answer without a profile key does nothing beyond what
								// already ran above.
								String okBtn 				= AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
								Drawable errorIcon 			= getResources().getDrawable(R.drawable.stop);
								AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,"","Invalid login information or you do not have valid event registration.  Please check and try again.",okBtn,errorIcon,EventKey);
							}
						}


					}
				}
				catch(Exception ex)
				{
					if(pd != null && pd.isShowing())
					{
						pd.dismiss();
					}
				}
			}
		}
	}
	/**************************************SAVE DATA AFTER LOGIN*****************************************/
	public  class SaveDataAfterLogin extends AsyncTask<Void, Void, String> {
		Context c				= null;
		ProgressDialog pd 		= null;
		String        mPassword="";
		/**
		 * Runs after a valid sign-in: downloads the stored profile, saves it locally together with
		 * the typed password, mirrors the user into Parse, restarts the message service and syncs
		 * schedules. pd is the sign-in dialog; it is dismissed here or in the Parse callbacks when
		 * this path owns it.
		 */
		public SaveDataAfterLogin(Context c, ProgressDialog pd,String mPassword) {
			this.c = c;
			this.pd = pd;
			this.mPassword = mPassword;
		}

		/**
		 * GETs the profile for the stored member profile key with 30-second timeouts. Only 200 and
		 * 201 bodies are read; other status codes return an empty string, and only an exception
		 * returns null.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String  errorReturn	= null;
			HttpURLConnection urlConnection = null;
			try {

				URL url = null;
				url = new URL(ApplicationClass.EventsUrl+"Event/UserProfile?ClientKey="+ApplicationClass.ClientKey.toLowerCase()+"&UserProfileKEY="+
						writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey));


				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("Content-length", "0");
				urlConnection.setUseCaches(false);
				urlConnection.setAllowUserInteraction(false);
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(30000);
				urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				urlConnection.connect();

				StringBuilder sb = new StringBuilder();
				int HttpResult = urlConnection.getResponseCode();

				switch(HttpResult)
				{
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String line = null;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					break;

				default:
					break;
				}
				errorReturn	= sb.toString();
			} catch (Exception e) {
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			return errorReturn;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty body is not null, so it still enters this branch; parsing it fails and the
			// catch dismisses the dialog and, in the photo flow, still completes with
			// setResultBack(true).
			if(result != null){
				try {


					JSONArray 	ProfileArray 	= 	(new JSONObject(result)).getJSONArray("Profiles");
					// Only the first entry of Profiles is used; an empty array throws into the
					// catch below.
					JSONObject 	JsonObject = 	ProfileArray.getJSONObject(0);
					if(JsonObject != null){
						String EmailLabel				=	"";
						String User_Name	 			=   "";
						String Company					=	"";
						String Titl						=	"";
						String Telephone_number			=	"";
						String ClientKey				=	"";
						String emailNickName	 		=   "";
						try {
							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.Email)){
								EmailLabel		=	JsonObject.getString(UserProfileConstants.Email);
							}

							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.FirstName)){
								User_Name		=	JsonObject.getString(UserProfileConstants.FirstName);
								if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.LastName)){
									User_Name		=	User_Name+" "+JsonObject.getString(UserProfileConstants.LastName);
								}

							}

							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.Employer)){
								Company		=	JsonObject.getString(UserProfileConstants.Employer);
							}
							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.Title)){
								Titl		=	JsonObject.getString(UserProfileConstants.Title);
							}
							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.Phone)){
								Telephone_number		=	JsonObject.getString(UserProfileConstants.Phone);
							}
							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.ClientKEY)){
								ClientKey		=	JsonObject.getString(UserProfileConstants.ClientKEY).toLowerCase();
							}

							if(NetworkCheck.nullCheckWithField(JsonObject, UserProfileConstants.UserName)){
								emailNickName		=	JsonObject.getString(UserProfileConstants.UserName);
							}
						} catch (JSONException e) {
						}
						// Unlike the optional fields above, ProfileImage, FirstName, LastName and
						// NickName are read with plain getString, so a missing one throws into the
						// outer catch and nothing is saved for this profile.
						writeRegistrationData.saveRegisterData(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ClientKey, User_Name, Company, EmailLabel, Telephone_number, Titl,emailNickName,mPassword, JsonObject.getString(UserProfileConstants.ProfileImage),JsonObject.getString(UserProfileConstants.FirstName),JsonObject.getString(UserProfileConstants.LastName),JsonObject.getString(UserProfileConstants.NickName));

						// Parse is synced only in the photo flow or for a registered client: an
						// existing Parse user with this lowercased username and the client key is
						// signed in; otherwise GetParseImageFile downloads the profile picture and
						// creates the Parse user.
						if(isPhotoActivity || writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)){
							ParseQuery<ParseUser> userCheck = ParseUser.getQuery();
							userCheck.whereExists(Constants.PARSE_USER_UNAME);
							if("".equalsIgnoreCase("")){
								userCheck.whereEqualTo(Constants.PARSE_USER_UNAME,JsonObject.getString( UserProfileConstants.UserName).toLowerCase());

							}else{
								userCheck.whereEqualTo(Constants.PARSE_USER_UNAME,JsonObject.getString( UserProfileConstants.UserName));

							}
							userCheck.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
							// count() runs the query synchronously and throws a ParseException on
							// failure, which lands in the outer catch.
							if(userCheck.count() > 0){
								try{
									// The Parse password is derived from the typed sign-in
									// password by NetworkCheck.getParsePassword, so it changes
									// whenever the sign-in password changes.
									String parsePassword = NetworkCheck.getParsePassword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mPassword);
									ParseUser.logInInBackground("".equalsIgnoreCase("")? JsonObject.getString(UserProfileConstants.UserName).toLowerCase(): JsonObject.getString(UserProfileConstants.UserName),parsePassword,
											new LogInCallback() {
										// In the photo flow the activity result is sent only after
										// the Parse sign-in succeeds; on failure the dialog is
										// dismissed and the activity stays open.
										public void done(ParseUser user, ParseException e) {
											if (user != null) {
												Log.i("------------>", "");

												if(pd != null)
												{
													pd.dismiss();
												}
												if(isPhotoActivity)
													setResultBack(true);
											} else {
												if(pd != null)
													pd.dismiss();
												Log.i("------------>", "");
											}
										}

									});
								}catch (Exception ex) {
									Log.i("------------->", ex.getMessage());
								}
							}else{
								new GetParseImageFile(JsonObject,pd,mPassword).execute(ApplicationClass.ProfileImageDownloadBaseUrl);
							}

						}

					}
				} catch (Exception e) {
					if(pd != null)
						pd.dismiss();
					if(isPhotoActivity)
						setResultBack(true);
					e.printStackTrace();
				}




				// Restart the message center service when it is enabled for the current event
				try {
					// When the current event's message-center status in the local database is 1
					// and the client is registered, PubnubService is stopped and started again for
					// the newly signed-in profile. The database is opened for this one query and
					// closed right after.
					String EventKey=((ApplicationClass)getApplication()).getCurrentEventKey();
					if(NetworkCheck.nullCheck(EventKey)){
						MeetingCaddiesSQLiteQueries SQLQueries	= 	new MeetingCaddiesSQLiteQueries();
						int msgCenterStatus = SQLQueries.get_message_center_status(DatabaseManager.getInstance().openDatabase(),EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
						DatabaseManager.getInstance().closeDatabase();
						if(writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) && msgCenterStatus==1){
							Intent intent_pubnub= new Intent(c,PubnubService.class);

							stopService(intent_pubnub);
							startService(intent_pubnub);
						}
					}
				} catch (Exception e) {	e.printStackTrace(); }
				// Synchronize schedules with the server
				try {

					String EventKey=((ApplicationClass)getApplication()).getCurrentEventKey();
					if(NetworkCheck.nullCheck(EventKey)){
						String urlEvent = ApplicationClass.syncOnLogInUrl+"EventKey="+EventKey+"&UserProfileKey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);

						// Schedules waiting locally are posted first through
						// PostScheduleAsyncTask; when none are waiting,
						// SyncSchedulesOnLogInAsyncTask downloads them using the event key and
						// profile key placed in the query string.
						int countSync=CommonMethodsForSyncSchedules.isScheduleAvailableToSync(c, EventKey);
						if(countSync>0){
							String obj =prepareSyncData(EventKey);
							new PostScheduleAsyncTask(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, obj.toString(), true).execute(ApplicationClass.syncUrl);
						}
						else{
							new SyncSchedulesOnLogInAsyncTask(c, false).execute(urlEvent);
						}
					}

				} catch (Exception e1) { e1.printStackTrace(); }

			}
			else{

				if(pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				// A null body means the profile request itself failed, so the sign-in dialog is
				// closed and the timeout message shown; the Parse, message-service and schedule
				// steps are skipped.
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" +AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));

			}

		}

		/**
		 * Packs the locally stored schedules for one event into an object with EventKey,
		 * UserProfileKey and Schedules; a JSON error leaves only the keys added before it.
		 */
		public String prepareSyncData(String EventKey){
			JSONArray schedules_Array = new JSONArray();
			schedules_Array		= CommonMethodsForSyncSchedules.getSchedulesArray(c, EventKey);
			JSONObject Obj_json = new JSONObject();
			try {
				Obj_json.put("EventKey", EventKey);
				Obj_json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
				Obj_json.put("Schedules", schedules_Array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return Obj_json.toString();
		}

	}



	/**
	 * Downloads the profile picture from ProfileImageDownloadBaseUrl plus the profile's image
	 * path, then creates a new Parse user for the profile with that picture attached.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		JSONObject valueJson = null;
		ProgressDialog pd = null;
		String mPassword = "";
		public GetParseImageFile(JSONObject valueJson, ProgressDialog pd, String mPassword) {
			this.valueJson = valueJson;
			this.pd = pd;
			this.mPassword = mPassword;
		}

		/**
		 * An image path that fails the check skips the download. Backslashes in the stored path
		 * become slashes before it is appended to the base URL, so Images\a.png becomes
		 * Images/a.png. If the server does not answer 200, getHttpConnection returns null,
		 * decoding yields null and compress throws; the outer catch then returns null and sign-up
		 * continues without a picture.
		 */
		@Override
		protected byte[] doInBackground(String... urls) {

			try {
				byte[] bytArray = null;

				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 1 decodes at full resolution.
				options.inSampleSize = 1;
				InputStream inputStream = null;// Download Image from URL
				try {
					Bitmap bitmapPicture = null;

					if(NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.ProfileImage))){

						String ImageUrl = valueJson.getString(UserProfileConstants.ProfileImage).replace("\\","/");
						inputStream = getHttpConnection(urls[0]+""+ImageUrl);
						bitmapPicture = BitmapFactory.decodeStream(inputStream, null, options);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, stream);
						inputStream .close();
						bytArray = stream.toByteArray();


					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}

				return bytArray;
			} catch (Exception e) {

			}
			return null;
		}

		/**
		 * Sets the lowercased username and derived Parse password, the display name (nickname, or
		 * first plus last name), the client key and both names. Picture and thumbnail are built
		 * from the same bytes and saved synchronously on the main thread before
		 * signUpInBackground; any failure only dismisses the dialog.
		 */
		@Override
		protected void onPostExecute(byte[] byteArray) {
			try {
				String parsePassword = NetworkCheck.getParsePassword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, mPassword);

				ParseUser user = new ParseUser();
				if (!TextUtils.isEmpty("")) {
					user.setUsername(valueJson.getString(UserProfileConstants.UserName));
					user.setPassword(parsePassword);

				}else{
					user.setUsername(valueJson.getString(UserProfileConstants.UserName).toLowerCase());
					if(!isThirdParty){
						if(writeRegistrationData.isParseFixPasswrodFlag(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this)){
							user.setPassword(parsePassword);
						}else{
							user.setPassword(parsePassword);
						}	
					}else{
						user.setPassword(parsePassword);
					}
				}

				if(NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.NickName))){
					user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.NickName));
				}else{
					user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.FirstName) + " " + valueJson.getString(UserProfileConstants.LastName));	
				}
				user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
				user.put(Constants.PARSE_USER_FNAME,valueJson.getString(UserProfileConstants.FirstName) );
				user.put(Constants.PARSE_USER_LNAME, valueJson.getString(UserProfileConstants.LastName));
				if (byteArray != null) {
					ParseFile imageFile = new ParseFile("file.png", byteArray);
					imageFile.save();
					ParseFile imageFileThumnail = new ParseFile("file.png", byteArray);
					imageFileThumnail.save();
					user.put(Constants.PARSE_USER_PROFPIC,imageFile);
					user.put(Constants.PARSE_USER_PROFTHUMB, imageFileThumnail);

				}
				user.signUpInBackground(new SignUpCallback() {
					public void done(ParseException e) {
						// In the photo flow the result is sent only after Parse sign-up succeeds;
						// on failure the dialog closes and the exception message is logged.
						if (e == null) {
							if(pd != null)
								pd.dismiss();
							if(isPhotoActivity)
								setResultBack(true);

						} else {
							// Sign up didn't succeed. Look at the ParseException to see what happened.
							if(pd != null)
								pd.dismiss();
							Log.i("------------->", e.getMessage());
						}
					}
				});
			} catch (Exception e) {
				try{
					if(pd != null)
						pd.dismiss();
				}catch (Exception ex) {
					if(pd != null)
						pd.dismiss();
				}
			}
		}

		/**
		 * Opens an authorized GET and returns its stream only for HTTP 200; other codes disconnect
		 * and return null, and exceptions after the connection is opened are printed and also give
		 * null. The caller must close the returned stream.
		 */
		private InputStream getHttpConnection(String urlString) throws IOException {

			InputStream inputStream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = httpConnection.getInputStream();
				} else {
					httpConnection.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return inputStream;
		}
	}

	/**
	 * Downloads a bitmap with the same authorized GET and puts it into the given ImageView when
	 * both the view and the bitmap are non-null.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		ImageView ImageProfile = null;

		public GetXMLTask(ImageView imageView) {
			ImageProfile = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				return downloadImage(urls[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(ImageProfile != null && result != null){
				ImageProfile.setImageBitmap(result);
			}
		}

		/**
		 * With a non-200 answer the stream is null, decodeStream returns null and close() throws a
		 * NullPointerException, which doInBackground's catch turns into a null result, so the view
		 * keeps its image.
		 */
		private Bitmap downloadImage(String url) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			Bitmap bitmap = null;
			try {
				InputStream inputStream = getHttpConnection(url);
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		private InputStream getHttpConnection(String urlString) throws IOException {

			InputStream inputStream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = httpConnection.getInputStream();
				} else {
					httpConnection.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return inputStream;
		}
	}

	/**********************************JSON DOWNLOAD ASYNCRROR************************************/
	public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>
	{

		ProgressDialog pd 	= 	null;
		String Type			=	null;
		String from			=	null;
		/**
		 * type chooses both the request and the screen: EditModeProfile downloads the stored
		 * profile, any other value downloads the sign-in settings. from is passed to register.
		 * Some callers create an instance only to call setLoginData and never execute it.
		 */
		public JsonSettingsAndProfileDownloadTask(String type,String from) {
			this.Type	=	type;
			this.from	=	from;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd  = new ProgressDialog(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, 3);
			pd.setCancelable(true);
			pd.setMessage("Please wait...");
		}

		@Override
		protected String doInBackground(String... params)
		{
			String errorReturn  = 	null;
			HttpURLConnection 	urlConnection 		= 	null;
			try {
				if(Type.equals("EditModeProfile"))
				{
					// EditMode is set before the request, so a later profile save knows it is
					// editing even if this download fails.
					EditMode	=	true;
					URL url = null;
					url = new URL(ApplicationClass.EventsUrl+"Event/UserProfile?ClientKey="+ApplicationClass.ClientKey.toLowerCase()+"&UserProfileKEY="+
							writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey));


					urlConnection = (HttpURLConnection) url.openConnection();

					urlConnection.setRequestMethod("GET");
					urlConnection.setRequestProperty("Content-length", "0");
					urlConnection.setUseCaches(false);
					urlConnection.setAllowUserInteraction(false);
					// Connect and read timeouts of 50 seconds each, used by both requests of this
					// task.
					urlConnection.setConnectTimeout(50000);
					urlConnection.setReadTimeout(50000);
					urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
					urlConnection.connect();

					StringBuilder sb = new StringBuilder();
					int HttpResult = urlConnection.getResponseCode();

					switch(HttpResult)
					{
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						br.close();
						break;

					default:
						break;
					}

					// A non-200/201 answer leaves sb empty, so this branch returns an empty
					// string, while the settings branch below returns null for the same case.
					errorReturn	=	sb.toString();

				}
				else
				{
					String 				ResultLog 			= null;

					urlConnection 	= (HttpURLConnection) (new URL(ApplicationClass.EventsUrl+ "event/UserProfile/settings?ClientKey=" + ApplicationClass.ClientKey.toLowerCase())).openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setRequestProperty("Content-length", "0");
					urlConnection.setUseCaches(false);
					urlConnection.setAllowUserInteraction(false);
					urlConnection.setConnectTimeout(50000);
					urlConnection.setReadTimeout(50000);
					urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
					urlConnection.connect();

					StringBuilder sb = new StringBuilder();

					int HttpResult = urlConnection.getResponseCode();

					switch (HttpResult) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						String line = null;
						while ((line = br.readLine()) != null)
						{
							sb.append(line);
						}
						br.close();
						ResultLog	=	sb.toString();
						break;

					default:
						break;
					}
					errorReturn	=	ResultLog;
				}
			} catch (Exception e) {
			} finally {
				if(urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return errorReturn;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(pd.isShowing())
			{
				pd.dismiss();
			}
			// Only Register and EditModeProfile (both to register) and Signin (to setLoginData)
			// lead to a screen; any other type with a usable result shows nothing.
			if(NetworkCheck.nullCheck(result))
			{
				if(Type.equals("Register"))
				{
					register(result, from);
				}
				else if(Type.equals("EditModeProfile"))
				{
					register(result, from);
				}
				else if(Type.equals("Signin"))
				{
					setLoginData(result);
				}

			}
			else
			{
				showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" +AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
			}
		}

		/**
		 * Builds a rectangle with a white-to-white bottom-to-top gradient and a 2-pixel #666666
		 * border; it returns null only if building it throws.
		 */
		public GradientDrawable getGradientStaticColorWithRound( ) {

			try {
				int[] colors=new int[]{
						Color.parseColor("#FFFFFF"),
						Color.parseColor("#FFFFFF"),
				};
				GradientDrawable gradientDrawable =null;
				gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

				gradientDrawable.setShape(GradientDrawable.RECTANGLE);
				gradientDrawable.setStroke(2, Color.parseColor("#666666"));

				return gradientDrawable;


			} catch (Exception e) {
			}
			return null;
		}


		/**
		 * Shows the profile fragment for editing or registering. A client counts as existing when
		 * an auth object, a registered preference or an authenticated session is stored; then
		 * EditMode becomes true and the first entry of Profiles is kept in Profile. The fragment
		 * gets dialogtype matching EditMode and from set to firstnew whatever from holds.
		 */
		@SuppressWarnings("unused")
		private void register(String Json, String from) {
			boolean clientExist= false;
			try {
				if(writeRegistrationData.getClientAuthObject(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)!= null || writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey) || ((ApplicationClass)getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)){
					clientExist=true;
				}
				if(clientExist){
					EditMode	= true;

					JSONArray 	ProfileArray 	= null;
					JSONObject 	ProfileAndSettingsJson = new JSONObject(Json);
					ProfileArray = ProfileAndSettingsJson.getJSONArray("Profiles");
					Profile			= ProfileArray.getJSONObject(0);// Return Profile
					JSONObject settingsJson = ProfileAndSettingsJson.getJSONObject("Settings");// return Settings
				}else{
					JSONObject jObj = new JSONObject(Json);
				}
				try {
					// The views are looked up again because callers can replace the content view
					// with a fresh sign_in_dialog layout before this runs, which would leave the
					// fields pointing at views no longer shown.
					fragment_container=(LinearLayout)findViewById(R.id.fragment_container); llProgressWheel=(LinearLayout)findViewById(R.id.llProgressWheel);
					fragment_container.setVisibility(View.VISIBLE);
					llProgressWheel.setVisibility(View.GONE);
					FragmentManager fm 		= 	getSupportFragmentManager();
					FragmentTransaction ftran = fm.beginTransaction();
					Fragment MatchMakingEditProfile	= 	new MatchMakingEditProfile();
					Bundle bundle	= 	new Bundle();
					bundle.putBoolean("FromMyProfile",false);
					bundle.putString("dialogtype", EditMode ? "EditModeProfile" : "Register");
					bundle.putString("from", "firstnew");

					MatchMakingEditProfile.setArguments(bundle);
					// The fragment is added on the back stack, so pressing back removes it before
					// onBackPressed's own checks are reached.
					ftran.addToBackStack("back");
					ftran.add(R.id.fragment_container, MatchMakingEditProfile).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
			}
		}
		/**
		 * Replaces the content with the forgot-password screen, labelled from jsonObjectString,
		 * which is parsed directly as the settings object. Closing it clears the skip status and
		 * rebuilds the sign-in form from the same string.
		 */
		private void ForgotPassword(final String jsonObjectString) {

			LayoutInflater inflater 			= getLayoutInflater();
			View inflatedLayout 				= inflater.inflate(R.layout.member_forgot_password_email_send_layout, null);
			setContentView(inflatedLayout);
			JSONObject settingJson 				= null;
			try{
				settingJson 					= 	new JSONObject(jsonObjectString);
			}catch(Exception ex){
			}

			ImageView cancel_Image_SendMail 	= (ImageView) findViewById(R.id.cancel);
			cancel_Image_SendMail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					writeRegistrationData.saveSkipStatus(getBaseContext(),"");
					setLoginData(jsonObjectString);
				}
			});
			try {
				// If any settings key is missing, the remaining labels are skipped and, because
				// sendEmailForPssword is the last call in this block, the submit button then has
				// no click listener.
				EmailValidator.EmailPatternPstring 			= settingJson.getString("EmailValidationRegEx");
				TextView TitleLabel 								= (TextView)findViewById(R.id.Title_signin);
				TextView Title_forgot 								= (TextView)findViewById(R.id.Title_Forgot);
				Title_forgot.setText("Forgot Password");
				TitleLabel.setVisibility(View.GONE);
				TextView pass_sub_title					 			= (TextView)findViewById(R.id.send_edit_text);
				pass_sub_title.setText(settingJson.getString("ForgotPasswordPageHeading"));
				final EditText email_edittext 						= (EditText)findViewById(R.id.txt_email);
				email_edittext.setHint(settingJson.getString("FPEmailLabel"));
				Button Forgot_reset_password_btn 					= (Button)findViewById(R.id.Submit_Reset_Password_Mail_Send);
				Forgot_reset_password_btn.setText(settingJson.getString("FPOKButtonLabel"));
				TitleLabel.setText(settingJson.getString("ForgotPasswordPageHeading"));
				sendEmailForPssword(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,email_edittext,Forgot_reset_password_btn);
			} catch (Exception e) {
			}


		}
		/**********************************SEND EMAIL FOR FORGOT PASSWORD***********************************/

		private void sendEmailForPssword(final Context cc, final EditText email_edittext,Button Forgot_reset_password_btn) {
			// On submit the keyboard is hidden and the username is checked; empty input gets an
			// alert naming the field's hint. With both network and Wi-Fi checks passing, the
			// request goes to event/UserProfile/Password/Forgot; otherwise only a toast appears.
			Forgot_reset_password_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard();
					String EmailId=email_edittext.getText().toString();
					JSONObject send_FPassword_MailJsonObj=getJsonPasswordSendMailObject(EmailId);
					if(!NetworkCheck.nullCheck(EmailId) ){
						AlertMessageDialog.showAlertDialoh(cc, "Alert", "Please enter "+email_edittext.getHint().toString(), "Ok",EventKey);
					}
					else{
						boolean isNetwork=NetworkCheck.checkNetworkConnection(cc);
						boolean isWifiNetwork=NetworkCheck.checkNetworkConnectionWithWifi(cc);
						if(isNetwork && isWifiNetwork){
							new SendMailPasswordTask(cc,email_edittext).execute(ApplicationClass.EventsUrl+"event/UserProfile/Password/Forgot",send_FPassword_MailJsonObj.toString());
						}
						else{
							Toast horizntl_toast = Toast.makeText(cc, AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
							horizntl_toast.setGravity(Gravity.CENTER, 0, 0);
							horizntl_toast.show();
						}

					}

				}
			});
		}

		/**
		 * The forgot-password request carries only the username and the lowercased client key; a
		 * put failure leaves the fields added before it.
		 */
		private JSONObject getJsonPasswordSendMailObject(String emailId) {
			JSONObject json =  new JSONObject();
			try {
				json.put(UserProfileConstants.UserName, emailId);
				json.put("ClientKEY", ApplicationClass.ClientKey.toLowerCase());
			} catch (Exception e) {
			}
			return json;
		}
		/*******************************Set Login Data******************************************************/
		public void setLoginData(final String JsonObjectString){
			// Builds the sign-in form: takes the Settings object from a combined response or the
			// whole string otherwise, swaps in the login layout, and shows or hides the register
			// link, forgot-password link and password row from DisplayCreateProfile,
			// DisplayForgotPassword and SignInDisplayPassword. If parsing fails, settingJson stays
			// null, each settings block throws into its catch and the layout defaults remain.
			JSONObject settingJson 		= 	null;
			try{
				JSONObject ProfileAndSettingsJson= new JSONObject(JsonObjectString);
				if(NetworkCheck.nullCheckWithField(ProfileAndSettingsJson, "Profiles")){
					settingJson = ProfileAndSettingsJson.getJSONObject("Settings");// return Settings
				}else{
					settingJson 		= 	new JSONObject(JsonObjectString);
				}
			}catch(Exception ex){
			}

			LayoutInflater inflater 			= getLayoutInflater();
			View inflatedLayout= inflater.inflate(R.layout.member_profile_login_layout, null);
			setContentView(inflatedLayout);
			TextView register_subTitle = (TextView)findViewById(R.id.register);

			try {

				// DisplayCreateProfile 0 hides the register link, 1 and 2 show it, and any other
				// value leaves the layout default.
				if(settingJson.getInt("DisplayCreateProfile")==0){
					register_subTitle.setVisibility(View.GONE);
				}else
				if(settingJson.getInt("DisplayCreateProfile")==1){
					register_subTitle.setVisibility(View.VISIBLE);
				}else
				if(settingJson.getInt("DisplayCreateProfile")==2){
					register_subTitle.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Button ok_btn = (Button)findViewById(R.id.ok);
			ImageView ImageCancel = (ImageView)findViewById(R.id.cancel);
			TextView forgot_password_text=(TextView)findViewById(R.id.forgot_password_text);
			try {

				// 0 makes the forgot-password link INVISIBLE, which keeps its space in the layout,
				// unlike the GONE used for the register link.
				if(settingJson.getInt("DisplayForgotPassword")==0){
					forgot_password_text.setVisibility(View.INVISIBLE);
				}else
				if(settingJson.getInt("DisplayForgotPassword")==1){
					forgot_password_text.setVisibility(View.VISIBLE);
				}else
				if(settingJson.getInt("DisplayForgotPassword")==2){
					forgot_password_text.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			final TextView TitleLabel 								= (TextView)findViewById(R.id.Title_signin);
			TitleLabel.setVisibility(View.GONE);
			try {
				forgot_password_text.setText(settingJson.getString("ForgotPasswordLabel"));
				TitleLabel.setText(settingJson.getString("SignInPageHeading"));
			} catch (Exception e) {
			}

			final CheckBox RemtoggleButton = (CheckBox)findViewById(R.id.togglerem);
			// Remember me starts checked each time the form is built, so a sign-in stores
			// credentials unless the user unticks it.
			RemtoggleButton.setChecked(true);

			forgot_password_text.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard();
					ForgotPassword(JsonObjectString);
				}

			});

			final EditText UserNameEditText  				=(EditText)findViewById(R.id.ed_username);
			final RelativeLayout rel_Pass					=(RelativeLayout)findViewById(R.id.rel_pass);
			final EditText PasswordEditText  				=(EditText)findViewById(R.id.ed_password);
			TextView sep									= (TextView)findViewById(R.id.sep);

			try {
				if(!TextUtils.isEmpty(ApplicationClass.ClientKey)){
					ClientAuth auth=writeRegistrationData.getClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,ApplicationClass.ClientKey);
					if(auth!=null){
						UserNameEditText.setText(auth.getUsername());
						PasswordEditText.setText(auth.getPassword());
						// Puts the cursor after the pre-filled username.
						if(auth.getUsername().length()>0){
							UserNameEditText.setSelection(auth.getUsername().length());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// SignInDisplayPassword 0 hides the password row, which makes the OK handler send
				// the default password without requiring input; 1 shows it; 2 shows it and tags
				// the field req. A missing or non-integer value leaves the layout default.
				if(settingJson.getInt("SignInDisplayPassword")==0){
					PasswordEditText.setVisibility(View.GONE);
					rel_Pass.setVisibility(View.GONE);
					sep.setVisibility(View.GONE);
				}else
				if(settingJson.getInt("SignInDisplayPassword")==1){
					PasswordEditText.setVisibility(View.VISIBLE);
					rel_Pass.setVisibility(View.VISIBLE);
					sep.setVisibility(View.VISIBLE);
				}
				if(settingJson.getInt("SignInDisplayPassword")==2){
					PasswordEditText.setTag("req");
					PasswordEditText.setVisibility(View.VISIBLE);
					rel_Pass.setVisibility(View.VISIBLE);
					sep.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				UserNameEditText.setHint(settingJson.getString("SignInPageEmailLabel"));
				PasswordEditText.setHint(settingJson.getString("SignInPagePasswordLabel"));
				TextView memUser=(TextView)findViewById(R.id.username);
				memUser.setText(settingJson.getString("SignInPageEmailLabel"));
				TextView RemTextview=(TextView)findViewById(R.id.rem);
				RemTextview.setText(settingJson.getString("RememberMeLabel"));
				ok_btn.setText(settingJson.getString("SignInPageSignInButtonLabel"));
				register_subTitle.setText(settingJson.getString("SignInPageRegisterButtonLabel"));
			} catch (Exception e) {
			}

			ImageCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard();
					// Closing follows the same authorization guards as the back button. finish()
					// only schedules the close, so the pending-download reference and the skip
					// status are still cleared afterwards.
					if(isSinglebrandedWithAuthReq){
						showMessage("This requires authorization.");
						return;
					}
					if(AppSetting != null && AppSetting.isIsRegistrationRequired()){
						showMessage("This requires authorization.");
						return;
					}
					finish();
					if(ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {
						EventListActivity.AllDownloadTask=null;
					}
					writeRegistrationData.saveSkipStatus(getBaseContext(),"");
				}
			});

			ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					hideKeyboard();

					String memberProfileUser			= 	UserNameEditText.getText().toString();
					String memberProfilePassword		= 	"";
					boolean isPasswordRequired			= 	true;
					// A visible password field supplies the lowercased typed password and makes it
					// required. With the field GONE, the default password from AppSetting is sent,
					// lowercased, or an empty string when none exists; for example a default of
					// "Welcome1" is sent as "welcome1".
					if(PasswordEditText.getVisibility()==View.VISIBLE){
						memberProfilePassword			= 	PasswordEditText.getText().toString().toLowerCase();
						isPasswordRequired				= true;
					}else
						if(PasswordEditText.getVisibility()==View.GONE){
							// Hidden password field: sign in with the default password
							memberProfilePassword			=AppSetting!=null && AppSetting.getDefaultPassword()!=null?(!AppSetting.getDefaultPassword().equals("")?AppSetting.getDefaultPassword().toLowerCase():""):"";
							isPasswordRequired				= false;
						}

					boolean isUseranmeAvail			= 	NetworkCheck.nullCheck(memberProfileUser);



					// The username must always pass the check; the password only when it is
					// required, so a hidden password field never blocks sign-in.
					if(!isUseranmeAvail || (isPasswordRequired && !NetworkCheck.nullCheck(memberProfilePassword)))
					{
						String EmailVAlidationTitle 			= AppResource.getValue("MEM_PRO.SignInRequiredFiledsTitle", "Alert");
						String EmailVAlidationMessage 			= AppResource.getValue("MEM_PRO.SignInRequiredFiledsMessage", "Please enter user name and password");
						String okBtn 							= AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						Drawable errorIcon 						= getResources().getDrawable(R.drawable.alert);
						AlertMessageDialog.showAlertDialogWithImage(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,EmailVAlidationTitle,EmailVAlidationMessage,okBtn,errorIcon,EventKey);
					}
					else
					{
						JSONObject Obj_json = new JSONObject();
						try
						{

							Obj_json.put(UserProfileConstants.UserName, memberProfileUser);
							Obj_json.put(UserProfileConstants.Password, memberProfilePassword);
							Obj_json.put("ClientKEY",  ApplicationClass.ClientKey.toLowerCase());
							// Same event-key fallback as after sign-in, but here an empty string
							// is sent when neither key passes the check.
							String EventKey=((ApplicationClass)getApplication()).getCurrentEventKey();
							if(NetworkCheck.nullCheck(EventKey)){
								Obj_json.put(UserProfileConstants.EventKey,  EventKey);
							}else{
								if(NetworkCheck.nullCheck(ApplicationClass.EventKey)){
									Obj_json.put(UserProfileConstants.EventKey,  ApplicationClass.EventKey);
								}else{
									Obj_json.put(UserProfileConstants.EventKey,  "");	
								}
							}

							boolean IsNetWork=	NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean isWifiNet= NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
							// Here either network or Wi-Fi is enough, whereas the other requests
							// in this activity require both. Each attempt gets a new progress
							// dialog, and JsonObjectString is passed along so an expired password
							// can reopen the change-password screen from the same settings.
							if(IsNetWork || isWifiNet){
								new AsynForMemberLogin(new ProgressDialog(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,3), memberProfileUser, memberProfilePassword, RemtoggleButton,JsonObjectString).execute(Obj_json);
							}
							else{
								showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
							}
						}
						catch(Exception e){}
					}
				}
			});

			register_subTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try{
						boolean Isnetwork=NetworkCheck.checkNetworkConnection(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this);
						if(Isnetwork){

							// With a stored auth object and a registered client the link opens
							// profile editing, otherwise registration. The sign_in_dialog layout
							// is set right after the download starts, so its progress wheel shows
							// until register swaps in the fragment.
							if(writeRegistrationData.getClientAuthObject(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey) != null && writeRegistrationData.checkPreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, ApplicationClass.ClientKey)){
								new JsonSettingsAndProfileDownloadTask("EditModeProfile","formSigin").execute();

							}else{
								new JsonSettingsAndProfileDownloadTask("Register","formSigin").execute();

							}


							LayoutInflater inflater 			= getLayoutInflater();
							View inflatedLayout= inflater.inflate(R.layout.sign_in_dialog, null);
							setContentView(inflatedLayout);

						}else{
							showMessage("No Network Available.");


						}
					}
					catch(Exception e){
						Log.i("Exception", e.getMessage());
					}
				}
			});



			// Unchecking the box sets it unchecked again; checking it triggers no further action,
			// both branches of the inner test being empty.
			RemtoggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					CheckBox cb = (CheckBox) buttonView;
					if(cb.isChecked()){
						if(UserNameEditText.getText().toString() == null || UserNameEditText.getText().toString().trim().length() <=0 || PasswordEditText.getText().toString() == null || PasswordEditText.getText().toString().trim().length() <=0){

						}else{

						}
					}else{
						cb.setChecked(false);
					}
				}
			});

		}

		/**********************************PASSWORD ASYNCRROR************************************/
		class SendMailPasswordTask extends AsyncTask<String, Integer, String> {

			Context context = null;
			ProgressDialog pd = null;
			EditText email_edittext=null;

			/**
			 * context owns the progress dialog; email_edittext supplies the hint used in error
			 * text and is cleared after a successful request.
			 */
			public SendMailPasswordTask(Context context,EditText email_edittext) {
				this.context = context;
				this.email_edittext=email_edittext;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(context,3);
				pd.setMessage("please wait...");
				pd.show();
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected String doInBackground(String... params) {
				String errorReturn = null;
				HttpURLConnection urlConnection = null;
				try {

					URL url = new URL(params[0]);

					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestMethod("POST");
					urlConnection.setChunkedStreamingMode(0);

					urlConnection.setRequestProperty("Content-Type", "application/json");
					urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
					urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(params[1].toString().getBytes().length));
					urlConnection.setRequestProperty("Content-Language", "en-US");
					urlConnection.setUseCaches(false);
					urlConnection.connect();

					DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
					wr.write(params[1].toString().getBytes("UTF-8"));
					wr.flush();
					wr.close();



					InputStream inputStream = urlConnection.getInputStream();

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


					StringBuffer buffer = new StringBuffer();
					String line;

					while ((line = reader.readLine()) != null) {
						buffer.append(line);
						buffer.append('\r');
					}

					reader.close();
					errorReturn=buffer.toString();

				} catch (Exception e) {

				}
				finally{
					if(urlConnection != null)
					{
						try {
							urlConnection.disconnect();
							urlConnection = null;
						} catch (Exception e) {

						}
					}
				}
				return errorReturn;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pd.dismiss();
				JSONObject jo = null;
				String Status =  "";
				boolean isSuccess = false;

				try {
					jo 			= 	new JSONObject(result);
					isSuccess 	= 	jo.getBoolean("IsSuccess");
					Status 		=  	jo.getString("Status");
					if(isSuccess){
						if(Status.equals("SUCCESS")){
							String	Addationl 	=  NetworkCheck.nullCheckWithField(jo, "AdditionalData")?jo.getString("AdditionalData"):"";
							AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Send Password", "Your new account password has been send to following email address.\n"+Addationl+"\nPlease check your inbox/spam email", "Ok",EventKey);
							email_edittext.setText("");
						}
						else if(Status.equals("PROFILE_NOT_FOUND")){
							AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Alert", email_edittext.getHint().toString()+" does not exist. Please try again", "Ok",EventKey);
						}
					}
					else{
						AlertMessageDialog.showAlertDialoh(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, "Alert", email_edittext.getHint().toString()+" does not exist. Please try again", "Ok",EventKey);
					}
				} catch (Exception e) {
				}

			}

		}


	}

}
