/*
 * Builds and shows one-button message dialogs from the shared dialog_box layout. There are two
 * variants: one puts a title and message in their own views and returns the dialog; the other
 * hides those views and puts an image and message in a separate group. Both hide the cancel
 * button, colour the buttons with the header background colour of the named Theme, and make OK
 * dismiss the dialog. The context must be an Activity, because it is cast before showing.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.ndia2018.R;

public class AlertMessageDialog {

	/**
	 * Each call overwrites this field. Each OK button dismisses its own dialog.
	 */
	static Dialog dialog;

	public static Dialog showAlertDialoh(Context context, String title,
			String message, String button, String themeName) {

		dialog = new Dialog(context,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		LinearLayout ll_alert_stop = (LinearLayout) dialog
				.findViewById(R.id.ll_alert_stop);
		// Hides the image group so that only the title and message views are visible in this
		// variant.
		ll_alert_stop.setVisibility(View.GONE);		

		TextView tv = (TextView) dialog.findViewById(R.id.message);
		tv.setVisibility(View.VISIBLE);
		// The title view is looked up by the support library's id, not by an id from the app's own
		// R.
		TextView Tittle = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		Tittle.setVisibility(View.VISIBLE);
		tv.setText(message);
		Tittle.setText(title);
		
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText(button);		
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancel.setVisibility(View.GONE);

		// Both buttons take the header background colour from the theme resolved by this name.
		Theme themedata = Theme.getInstance(context, themeName);
		ok.setTextColor(themedata.getHeaderBackColor());
		cancel.setTextColor(themedata.getHeaderBackColor());

		final Dialog shown = dialog;
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (shown != null)
					shown.dismiss();

			}
		});

		// While the activity is finishing the dialog is built but not shown, and it is still
		// returned.
		if (dialog != null && !((Activity) context).isFinishing()) {
			dialog.show();
		}

		return dialog;

	}
	
	public static void showAlertDialogWithImage(Context context, String title,
			String message, String button,Drawable image ,String themeName) {

		dialog = new Dialog(context,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		
		// This variant reverses the visibility used by showAlertDialoh: title and message are
		// hidden and the image group is shown.
		TextView Tittle = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		Tittle.setVisibility(View.GONE);
		TextView tv = (TextView) dialog.findViewById(R.id.message);
		tv.setVisibility(View.GONE);
		
		LinearLayout ll_alert_stop = (LinearLayout) dialog
				.findViewById(R.id.ll_alert_stop);
		ll_alert_stop.setVisibility(View.VISIBLE);
		// The message goes into this view inside the image group, not into the message view hidden
		// above.
		TextView maesage = (TextView) dialog.findViewById(R.id.messag);
		
		
		ImageView AlertIcone = (ImageView) dialog
				.findViewById(R.id.alert);		
		
		AlertIcone.setVisibility(View.VISIBLE);
		AlertIcone.setImageDrawable(image);
		
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancel.setVisibility(View.GONE);
		ok.setText(button);	
		// Gives OK the initial focus.
		ok.requestFocus();

		Theme themedata = Theme.getInstance(context, themeName);
		ok.setTextColor(themedata.getHeaderBackColor());
		cancel.setTextColor(themedata.getHeaderBackColor());
		maesage.setText(message);

		final Dialog shown = dialog;
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (shown != null)
					shown.dismiss();

			}
		});

		if (dialog != null && !((Activity) context).isFinishing()) {
			dialog.show();
		}

	}
}
