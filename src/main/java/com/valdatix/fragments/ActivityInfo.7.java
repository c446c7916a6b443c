package com.valdatix.fragments;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Shows one activity's details and handles checking the user in to that session or out of it. It
 * supports direct, QR-scan and code-entry check-in.
 */
public class ActivityInfo extends BaseFragment {
	View activityInfoView;

	TextView txt_chkin;
	ImageView addto_checkin_Image;

	String isDeleteSessionCheckIn=null;
	String sessionCheckInMethod =null;



	Theme thm=null;
	ActivityClassSingleton ActModel=null;
	String CheckedInCode=null;


	private String ActivityKey=null,Eventkey=null;



    /**
     * Sends the stored method and delete flag for the current session when the user is registered
     * and online. Otherwise it offers sign-in, or shows the no-network message.
     */
    public void sessionUncheck() {

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    // The handler reads ActivityKey when the task finishes, not when it was
                    // created, so a change to that field in between changes which session is
                    // checked.
                    new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                        @Override
                        public void onResultHandle(String result) {
                            // A null result leaves the icon and label as they were. Otherwise the
                            // shown state is re-read through isSessionCheckedIn rather than
                            // inferred from the request that was sent.
                            if (result != null) {
                                if (isSessionCheckedIn(ActivityKey)) {
                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                    txt_chkin.setText(R.string.lbl_checked_in);
                                } else {
                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                    txt_chkin.setText(R.string.lbl_check_in);
                                }
                            }
                        }
                    }).execute();
                } else {
                    noNetWorkMes();
                }


        } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            showNoAttendeeDialog();
        } else {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                intent.putExtra("dialogtype", "Signin");
                intent.putExtra("from", "");
                intent.putExtra("reqestCode", 220);
                intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                // Each check-in method launches sign-in under its own request code: 220 here, 320
                // for QR and 520 for the code entry. The same number also goes in the "reqestCode"
                // extra, so a returning result can be matched to the path that started it.
                startActivityForResult(intent, 220);
            } else {
                noNetWorkMes();
            }
        }

    }

    /**
     * Requires activityInfoView and ActModel to be set first. Method "1" posts the check-in
     * straight away, "2" goes through the camera/QR scanner and "3" asks for a check-in code.
     */
    public void checkedInSession() {
        // Every check-in started from this method is sent with "0" for the delete flag, whatever
        // an earlier uncheck left in the field.
        isDeleteSessionCheckIn = "0";
        LinearLayout layoutCheckIn = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

        // A null display setting throws here, since Java's switch on a String dereferences it. Any
        // value other than "1", "2" or "3" leaves the check-in row untouched and does nothing.
        switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
            case "1":
                sessionCheckInMethod = "1";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        new SessionCheckedIntask(ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                if (result != null) {
                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                }
                            }
                        }).execute();
                    } else {
                        noNetWorkMes();
                    }


                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 220);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 220);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            case "2":
                sessionCheckInMethod = "2";
                isDeleteSessionCheckIn = "0";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    // Runtime permissions exist only from API 23 (M). Below that the camera
                    // permission is granted at install, so the scanner opens directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            startQRActivity();
                        } else {
                            // Request code 2 comes back in the permission result callback. The
                            // scanner is not started from here on this path.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        }
                    } else {
                        startQRActivity();
                    }
                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 320);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 320);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            case "3":
                sessionCheckInMethod = "3";
                isDeleteSessionCheckIn = "0";
                layoutCheckIn.setVisibility(View.VISIBLE);
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    // CheckedInCode is passed as it stands, so it must be set before this point
                    // for the dialog to validate against it.
                    sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                } else if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 520);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 520);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            default:
                break;

        }
    }

	/**
	 * Asks for confirmation before unchecking, and the confirmed path runs sessionUncheck. Cancel
	 * or a back press simply closes the dialog.
	 */
	void showAlertForSessionUncheck(String message) {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton_cancel.setVisibility(View.VISIBLE);
        dialogButton_cancel.setText("Cancel");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(R.string.unCheckIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sessionUncheck();
                dialog.dismiss();
            }
        });
        dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
	}


	void showAlertForSessionCheckIn() {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
		// The no-title feature must be requested before setContentView. Android rejects feature
		// requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A failure here is only logged. The dialog still shows, with the theme's default
        // background.
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        // thm must be set before any of these dialogs is built, or the colour lookups fail.
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton_cancel.setVisibility(View.VISIBLE);
        dialogButton_cancel.setText("Cancel");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(R.string.checkedIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check-in flow runs before the dialog is dismissed. Any sign-in activity or
                // permission prompt it starts opens over the closing dialog.
                checkedInSession();
                dialog.dismiss();
            }
        });
        dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

	}

	
	/**
	 * Shows the given message with a single Ok button. Its only effect is to dismiss the dialog.
	 */
	void showAlert(String message) {
		
		final Dialog dialog = new Dialog(getActivity() , R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        // Only the Ok button is shown for a plain message. The cancel button is still configured
        // so the shared layout stays consistent.
        dialogButton_cancel.setVisibility(View.GONE);
        dialogButton_cancel.setText("No");
        dialogButton_cancel.setTextColor(thm.getHeaderBackColor());

        TextView dialogttle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogMessageTnter = (TextView) dialog.findViewById(R.id.message);

        dialogttle.setVisibility(View.VISIBLE);
        dialogttle.setText("Alert");
        dialogMessageTnter.setText(message);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
	}
}
