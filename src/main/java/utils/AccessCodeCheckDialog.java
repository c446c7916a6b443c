/*
 * Shows a full-screen, untitled prompt for an access code and acts on the answer. On OK the typed
 * text is trimmed and compared, ignoring case, with the expected code. A match runs whichever
 * follow-up actions were passed in, closes the dialog and stores the accepted code in the
 * ApplicationClass singleton under the kind named by isFrom; a mismatch stores null instead,
 * clears the field and shows a toast. The cancel image and the Back key both act on
 * EventListActivity.AllDownloadTask, a static shared with that activity. The context must be an
 * Activity, and a MainFragmentsContainerActivity whenever a fragment is passed.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.Downloader;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;

public class AccessCodeCheckDialog {

	/**
	 * Static and shared by every call. It is written only inside the OK click handler: 1 after a
	 * matching code closes the dialog, 0 after a mismatch. It starts at 0.
	 */
	static int ReturnValue = 0;

	/**
	 * Returns as soon as the dialog is shown, before any click on it is handled. The result is
	 * whatever an earlier OK click left in ReturnValue. An exception while building the dialog is
	 * logged and 0 is returned.
	 */
	public static int showDialog(final Context context, final String code,
			final SingleEventDownloadAsynTask AllDownloadTask, final Fragment ActivityFragment, Downloader docloader, String docpath, String Eventkey, String isFrom) {
		try {
			final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);
			try {
				// A transparent window background leaves only the custom layout visible; if this
				// step fails the error is logged and the dialog is still built.
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Window features must be requested before content is added, so this has to come
			// before setContentView.
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_validation);
			Accessdialog.setCancelable(true);
			// Makes the window fill the screen in both directions.
			Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.FILL_PARENT);
			Button button = (Button) Accessdialog.findViewById(R.id.ok);
			button.requestFocus(); 
			ImageView Cancel = (ImageView) Accessdialog.findViewById(R.id.cancel);
			final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager inputManager =
							(InputMethodManager) context.
							getSystemService(Context.INPUT_METHOD_SERVICE);

					// Hides the keyboard first, so it does not cover the toast or stay up after
					// the dialog closes.
					inputManager.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					// Example: with code "ABC12", the input " abc12 " trims to "abc12" and matches
					// because case is ignored; "ABC1" does not match.
					if (meaasge.getText().toString().trim().equalsIgnoreCase(code)) {
						// Each follow-up runs only when its argument is non-null. If any of them
						// throws, the handler returns before dismissing, so the dialog stays open
						// and neither ReturnValue nor the stored code changes.
						try{
							if (AllDownloadTask != null &&
									AllDownloadTask instanceof SingleEventDownloadAsynTask) {
								AllDownloadTask.execute("");
							}
							// This cast requires the context to be a
							// MainFragmentsContainerActivity; any other type throws here, and that
							// exception is caught below.
							if (ActivityFragment != null) {
								((MainFragmentsContainerActivity)context).
								pushFragments(ActivityFragment, true, true, true);
							}
							if(docloader !=null && docpath != null){
								docloader.execute(docpath);
							}
						} catch(Exception e){
							e.printStackTrace();
							return;
						}
						if (Accessdialog != null) {
							Accessdialog.dismiss();
							ReturnValue = 1;
						}
						// isFrom must not be null, because a switch on a null String throws
						// NullPointerException outside the try. A value that matches no case
						// stores nothing.
						switch (isFrom) {
						case ApplicationSettingClass.ACCESSCODE_EVENT:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForEvent(Eventkey, code);
							break;
							
						case ApplicationSettingClass.ACCESSCODE_DOC:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForDocument(Eventkey, code);
							break;

						case ApplicationSettingClass.ACCESSCODE_MODULE:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForModule(Eventkey, code);
							break;
						default:
							break;
						}
					} else {
						// On a mismatch, any code stored for this key and kind is overwritten with
						// null.
						switch (isFrom) {
						case ApplicationSettingClass.ACCESSCODE_EVENT:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForEvent(Eventkey, null);
							break;
							
						case ApplicationSettingClass.ACCESSCODE_DOC:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForDocument(Eventkey, null);
							break;

						case ApplicationSettingClass.ACCESSCODE_MODULE:
							ApplicationClass.getInstance().setIsCheckedAccessCodeForModule(Eventkey, null);
							break;
						default:
							break;
						}
						ReturnValue = 0;
						
						meaasge.setText("");
						showMessage(context, "Please enter valid access code");
					}
				}
			});
			Cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager inputManager =
							(InputMethodManager) context.
							getSystemService(Context.INPUT_METHOD_SERVICE);

					inputManager.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					// While a global event key is set and a task was passed, cancel only shows a
					// toast and the dialog stays open. Otherwise the dialog closes and the shared
					// static task reference is cleared, without cancelling the task.
					if (!TextUtils.isEmpty(ApplicationClass.EventKey)
							&& AllDownloadTask != null) {
						showMessage(
								context,
								"Access code is required, Please enter access code");
					} else {
						if (Accessdialog != null) {
							Accessdialog.dismiss();
						}
						if (AllDownloadTask != null) {
							EventListActivity.AllDownloadTask = null;
						}
					}
				}
			});
			Accessdialog.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode,
						KeyEvent event) {
					// Back cancels the shared download task with interruption and clears the
					// reference. Returning false lets the dialog handle Back itself, and since it
					// is cancelable that closes it.
					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						if (EventListActivity.AllDownloadTask != null) {
							EventListActivity.AllDownloadTask.cancel(true);
							EventListActivity.AllDownloadTask = null;
						}
					}
					return false;
				}
			});
			// The dialog is not shown while the activity is finishing.
			if (!((Activity) context).isFinishing()) {
				Accessdialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return ReturnValue;
	}

	public static void showMessage(Context c, String msg) {

		// The toast is shown for the long duration and centred on the screen, not at its default
		// position.
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
