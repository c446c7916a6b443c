package com.valdatix.matchmaking;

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

// Fragment for editing the match-making profile: sets up the edit-profile view,
// the change-password dialog and the image pick and capture flow.
public class MatchMakingEditProfile extends MatchMakingBaseFragment {

	View matchMakingEditProfileView;
	public String UserProfileImage = null;
	private ViewGroup rootLayout;
	ImageView profile_image = null;
	LinearLayout llEditProfileContainer;
	LinearLayout llBotButton;
	Fragment tempFragment;
	public MatchMakingContainerActivity matchMakingContainerActivity;
	public LoginWizardContainerActivity loginWizardContainerActivity;
	String memberProfileImageKey = "";
	String menuType = "";
	ProgressBar load_loading_progressbar;

	ApplicationResource AppResource = null;
	String headerName;
	boolean BackResult = false, EditMode = false;
	int reqestCode = 0;
	byte[] imag = null;
	ApplicationSettings AppSetting = null;
	boolean isPhotoActivity = false;
	JSONObject Profile = null;
	String AccessCode = null, EventKey = null;
	boolean isSinglebrandedWithAuthReq = false;

	Theme thm = null;
	Fragment fragment;
	static final int FILE_SELECT_CODE = 0;
	static final int CAMERA_PIC_REQUEST = 2;
	String dialogtype = "EditModeProfile";
	String from = "";
	private boolean keyboardListenersAttached = false;
	String displayPhoneFlag = "0";
	String displayEmailFlag = "0";
	String displayAddressFlag = "0";
	boolean displayInAttendeeFlag = false;

	/**
	 * Each cropped image starts a new ImageLoader task with the crop Uri.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {

		@Override
		public void makeByteArrayFromCropUri(Uri cropImagePath) {
			new ImageLoader(cropImagePath).execute();

		}

	};

	boolean fromMyProfile = false;
	boolean fromMatchMaking = false;
	boolean fromLoginWizard = false;

	/**
	 * Does nothing when no view has focus; any exception, such as a detached fragment with no
	 * activity, is ignored.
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
	 * The container shows only a loading view until the settings and profile download finishes;
	 * nothing is fetched without a network.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		matchMakingEditProfileView = inflater.inflate(
				R.layout.match_making_edit_profile_layout, null);

		tempFragment = this;
		// ADJUST_RESIZE lets the window shrink for the soft keyboard so the lower fields stay
		// reachable.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		llEditProfileContainer = (LinearLayout) matchMakingEditProfileView
				.findViewById(R.id.llEditProfileContainer);
		// Without arguments, headerName stays null and "from" stays empty. With arguments but no
		// "from" key, getString returns null.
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

		// The cast needs the host to be a MatchMakingContainerActivity whenever FromMatchMaking is
		// set, or it throws ClassCastException. The same holds for the login wizard cast below.
		if (fromMatchMaking)
			matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();
		
		
		// The header label is set only outside the login wizard, and only when a main container
		// activity exists.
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

		// Anything already in the container is dropped, so only the loading view is left.
		llEditProfileContainer.removeAllViews();

		llEditProfileContainer.addView(viewl);

		// Start the loading spinner
		((ProgressWheel) viewl.findViewById(R.id.Imagedownoad_progressBar))
				.spin();

		AppSetting = ApplicationSettings.getAppSetting(UAirship
				.getApplicationContext());
		AppResource = ApplicationResource.getInstance(getActivity());

		getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		MenuNameValueSingleton.menu_object = null;

		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		// Falls back to the static key and stores it on the application object, so later
		// getCurrentEventKey calls return the same key.
		if (EventKey == null) {
			EventKey = ApplicationClass.EventKey;
			((ApplicationClass) getActivity().getApplication())
					.setCurrentEventKey(EventKey);
		}

		thm = Theme.getInstance(getActivity(), EventKey);

		MenuNameValueSingleton menu_instance = MenuNameValueSingleton
				.getMenu_instance(getActivity(), EventKey);

		isSinglebrandedWithAuthReq = true;

		if (fromMatchMaking) {
			(matchMakingContainerActivity.btnNext).setText("Next");
		}
		if (fromLoginWizard) {
			(loginWizardContainerActivity.btnNext).setText("Next");
			(loginWizardContainerActivity.btnPrev).setText("Cancel");
		}
		
		try {
			isPhotoActivity = menu_instance.isMenuAvailable("PhotoActivity");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// reqestCode stays 0 when opened from the login wizard. It is later sent back as the
		// result code in setResultBack.
		if (!fromLoginWizard)
			reqestCode = 3333;
		
		
		AccessCode = "";

		boolean isConneted = NetworkCheck.checkNetworkConnection(getActivity());
		boolean isConnetedwithWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getActivity());

		// Both checks must pass before the download starts. Otherwise only a message is shown and
		// the loading view stays in place.
		if (isConneted && isConnetedwithWifi) {

			// Download the registration settings and profile
			new JsonSettingsAndProfileDownloadTask(this.dialogtype, this.from)
					.execute();

		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
		return matchMakingEditProfileView;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Opens the change-password dialog. result may be the full response, with settings nested
	 * under "Settings" when "Profiles" is present, or the settings object itself.
	 */
	private void setForGotpasswordData( String result, boolean isFromLogin)
			{

				final Dialog forgotpassword = new Dialog(getActivity(),
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				forgotpassword.requestWindowFeature(Window.FEATURE_NO_TITLE);

				forgotpassword
						.setContentView(R.layout.member_profile_change_password);
				forgotpassword.setCancelable(true);
				forgotpassword.show();
				JSONObject JOs = null;
				try {

					JSONObject JsonOB = new JSONObject(result);
					// If parsing fails, JOs stays null. The label block below then throws and is
					// skipped, so the layout's own texts remain.
					if (NetworkCheck.nullCheckWithField(JsonOB, "Profiles")) {
						JOs = JsonOB.getJSONObject("Settings");
					} else {
						JOs = new JSONObject(result);
					}

				} catch (Exception ex) {

				}

				TextView chang_pass = (TextView) forgotpassword
						.findViewById(R.id.Title_signin);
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
				// Keys are read in order, and the first missing one stops the rest, leaving later
				// labels unchanged. EmailValidator's pattern is static, so setting it here affects
				// every later validation.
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
					// Prefill happens only when a client key is set and stored credentials exist
					// for it.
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

				// The label is read after the setText calls above, so it is the server's
				// UserNameLabel when one was given.
				getEnterOldOrNewPaswword(old_password, new_password,
						new_password_confirm, emailText, email_edittext,
						UserNamelbl.getText().toString(), isFromLogin, result,
						forgotpassword);

			}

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
		
		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forgotpassword.dismiss();
			}
		});
		Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// All three passwords are lower-cased before comparing and sending, so "Abc" and
				// "abc" count as equal. The email keeps its case.
				String old_password = oldPsswordEditText.getText().toString()
						.toLowerCase();
				String new_password = newPsswordEditText.getText().toString()
						.toLowerCase();
				String new_password_confirm = newConfirmPsswordEditText
						.getText().toString().toLowerCase();

				String email = email_edittext.getText().toString();

				boolean nullValid = NetworkCheck.nullCheck(email)
						&& NetworkCheck.nullCheck(old_password)
						&& NetworkCheck.nullCheck(new_password)
						&& NetworkCheck.nullCheck(new_password_confirm);

				if (nullValid) {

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

						boolean isConneted = NetworkCheck
								.checkNetworkConnection(getActivity());
						boolean isConnetedwithWifi = NetworkCheck
								.checkNetworkConnectionWithWifi(getActivity());

						if (isConneted && isConnetedwithWifi) {

							JSONObject postMessage = getJsonObjectPasswordChange(
									old_password, new_password, email);

							// The request body is the JSON built below. The dialog is handed to
							// the task along with the original result.
							String url = ApplicationClass.EventsUrl
									+ "event/UserProfile/Password/Change";
							new ResetPasswordTask(getActivity(), UserNamelbl,
									isFromLogin, result, forgotpassword).execute(url,
									postMessage.toString());
						} else {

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
					AlertMessageDialog.showAlertDialoh(getActivity(), "Error",
							"Please enter all fields", "Ok", EventKey);
				}

			}

			// A JSONException partway through returns the object with only the keys put so far.
			// ClientKEY is sent lower-cased.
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

		newPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// This check is case-sensitive, unlike the comparison on submit. It only ever
				// hides the notice.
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
		oldPsswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Typing anything into the old-password field hides the mismatch notice.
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
	 * Accepts any MIME type. If no app can handle the request, the click does nothing.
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

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Code 1 expects three grants and opens the camera; code 2 expects two and opens the
		// picker. Anything not fully granted is passed to the superclass.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {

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

	public void onCameraButtonClicked() {

		// A leftover pickImageResult.jpeg from an earlier capture is removed first. This is
		// skipped when external cache storage is unavailable.
		File cameraDir = getActivity().getExternalCacheDir();
		if (cameraDir != null) {
			File pickImageResult = new File(cameraDir.getPath(),
					"pickImageResult.jpeg");
			if (pickImageResult.exists())
				pickImageResult.delete();
		}
		Uri pickImageResultUri = FileUtils.getCaptureImageOutputUri();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// When no output Uri is available, the capture intent is sent without EXTRA_OUTPUT.
		if (pickImageResultUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pickImageResultUri);
		}

		startActivityForResult(intent, CAMERA_PIC_REQUEST);

	}

	public String getUserProfileImage() {
		return UserProfileImage;
	}

	public void setUserProfileImage(String userProfileImage) {
		UserProfileImage = userProfileImage;
	}

	/**
	 * Content Uris are resolved through the MediaStore DATA column and file Uris through their
	 * path. Other schemes, an empty cursor or a failed query return null.
	 */
	public String getPath(Context context, Uri selectedImageUri) {
		String selectedImagePath = null;
		if ("content".equalsIgnoreCase(selectedImageUri.getScheme())) {

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			try {
				Cursor cursor = context.getContentResolver().query(
						selectedImageUri, filePathColumn, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				if (cursor.moveToFirst()) {
					selectedImagePath = cursor.getString(columnIndex);
				}
			} catch (Exception ex) {

			}
		} else if ("file".equalsIgnoreCase(selectedImageUri.getScheme())) {
			selectedImagePath = selectedImageUri.getPath();
		}
		return selectedImagePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			Uri pickImageResultUri = null;
			switch (requestCode) {
			// Gallery and camera results both go through the same crop dialog, whose output
			// reaches imageCroper. A cancelled result or a null Uri ends silently.
			case FILE_SELECT_CODE:
				if (resultCode == -1) { // Result OK = -1
					pickImageResultUri = FileUtils.getPickImageResultUri(data);
					if (pickImageResultUri != null) {
						CropDialog oCrop=new CropDialog(getActivity(),pickImageResultUri,imageCroper);
						oCrop.showCropper();
					}
				}
				break;
			case CAMERA_PIC_REQUEST:

				try {

					if (resultCode == -1) {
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
	 * With reqestCode 111, the stored after-sign-in intent is started instead of setting a result.
	 * Otherwise reqestCode itself is used as the result code.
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
	 * Picking any of the three items copies its title into txt_share and closes the popup. "Hide"
	 * is added first and is sticky.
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
		showhide.setSticky(true);

		mQuickAction.addActionItem(showhide);

		mQuickAction.addActionItem(editItem);

		mQuickAction.addActionItem(musicItem);

		// Show quick action window for a views

		mQuickAction.show(v);

	}
}
