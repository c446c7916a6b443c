/*
 * Handles push events: each arriving push bumps the app-wide notification count and, when it has
 * alert text and the main container activity is alive, shows that text in a dialog and refreshes
 * the count display. When a notification is opened, the deep link under "^d" in the push's action
 * JSON is split into action, profile and, for booth or room links, map and coordinates keys. These
 * travel as extras on an intent starting the main container or the event list; without a usable
 * link the main container starts with an "AirshipPush" flag.
 */
package com.valdatix.ndia2018;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleAirshipReceiver extends AirshipReceiver {

	@Override
	protected void onPushReceived(final Context context, final PushMessage message, boolean notificationPosted) {
		// The static activity reference is null when no main screen is alive, so the dialog is
		// skipped then; the dialog must be built on the UI thread, hence runOnUiThread.
		if(!TextUtils.isEmpty(message.getAlert()) && MainFragmentsContainerActivity.mActivity != null) {
			MainFragmentsContainerActivity.mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showMessage(context, message.getAlert());

				}
			});

		}

		// The count rises for every push, even one with empty alert text or no live activity.
		int cnt = ((ApplicationClass)context.getApplicationContext()).getNotificationCount();
		((ApplicationClass)context.getApplicationContext()).setNotificationCount(cnt+1);
		if(!TextUtils.isEmpty(message.getAlert()) && MainFragmentsContainerActivity.mActivity != null) {
			MainFragmentsContainerActivity.mActivity.setupNoticationCount();

		}

	}

	@Override
	protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
		try {
			Intent startupIntent;
			String eventKey;


			// The "EventKey" extra, possibly null, is forwarded unchanged as the "eventkey" intent
			// extra.
			Bundle extras = notificationInfo.getMessage().getPushBundle();
			eventKey = extras.getString("EventKey");

			String deepLinkingProfileKey = null;
			String deepLinkingKey = null;

			String deepLinkingBoothMapKey = null;
			String deepLinkingBoothCoordinatesKey = null;

			String deepLinkingRoomMapKey = null;
			String deepLinkingRoomCoordinatesKey = null;

			try{
				if (extras.containsKey("com.urbanairship.actions")) {
					String jsonString = extras.getString("com.urbanairship.actions");
					JSONObject json1 = new JSONObject(jsonString);

					String dee_link = null;
					/*
					 * Deep link format: {Action}={ProfileKey}; for booth and room
					 * links the profile key is {MapKey}_{CoordinatesKey}
					 */
					if (json1.has("^d")) {
						dee_link = json1.getString("^d");
					}

					if(dee_link != null && dee_link.trim().length() > 0){
						// For a link X=abc_def, split("=") gives ["X", "abc_def"], so the action
						// key is X and the profile key abc_def; a link without "=" leaves the
						// profile key null.
						if(dee_link.split("=").length > 0 && dee_link.split("=")[0] != null){
							deepLinkingKey = dee_link.split("=")[0];
						}
						if(dee_link.split("=").length > 1 && dee_link.split("=")[1] != null){
							deepLinkingProfileKey = dee_link.split("=")[1];
						}

						if(deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_booth))) {
							if(deepLinkingProfileKey != null && deepLinkingProfileKey.length() > 0){
								// Splitting abc_def on "_" gives map key abc and coordinates key
								// def; a profile without "_" sets only the map key.
								if(deepLinkingProfileKey.split("_").length > 0 && dee_link.split("=")[0] != null){
									deepLinkingBoothMapKey = deepLinkingProfileKey.split("_")[0];
								}

								if(deepLinkingProfileKey.split("_").length > 1 && dee_link.split("=")[1] != null){
									deepLinkingBoothCoordinatesKey = deepLinkingProfileKey.split("_")[1];
								}
							}
						}

						if(deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_room))) {
							if(deepLinkingProfileKey != null && deepLinkingProfileKey.length() > 0){
								if(deepLinkingProfileKey.split("_").length > 0 && dee_link.split("=")[0] != null){
									deepLinkingRoomMapKey = deepLinkingProfileKey.split("_")[0];
								}

								if(deepLinkingProfileKey.split("_").length > 1 && dee_link.split("=")[1] != null){
									deepLinkingRoomCoordinatesKey = deepLinkingProfileKey.split("_")[1];
								}
							}
						}

						// My-schedule links carry no profile, so a placeholder lets them pass the
						// null check below.
						if( deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_my_schedule))){
							deepLinkingProfileKey = "no_key_for_my_schedule";
						}
					}
				}


			}catch (JSONException e) {
				// Malformed actions JSON is only logged; keys left null lead to the default intent
				// below.
				e.printStackTrace();
			}

			if(deepLinkingKey != null && deepLinkingProfileKey != null ) {
				// A non-empty current event key opens the main container; otherwise the event list
				// opens.
				if (ApplicationClass.EventKey.length() > 0) {
					startupIntent = new Intent(UAirship.shared().getApplicationContext(), MainFragmentsContainerActivity.class);
				} else {
					startupIntent = new Intent(UAirship.shared().getApplicationContext(), EventListActivity.class);
				}
				startupIntent.putExtra("eventkey", eventKey);
				// The flags are distinct single bits, so adding them equals OR-ing them.
				startupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						+ Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startupIntent.putExtra("deepLinkingKey", deepLinkingKey);
				if(deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_my_schedule))) {
					startupIntent.putExtra("deepLinkingProfileKey", "no_key_for_my_schedule".toLowerCase());
				}else{
					startupIntent.putExtra("deepLinkingProfileKey", deepLinkingProfileKey.toLowerCase());
				}
				// A null map or coordinates key throws here, so the outer catch returns false and
				// no activity starts.
				if(deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_booth))) {
					startupIntent.putExtra("deepLinkingBoothMapKey", deepLinkingBoothMapKey.toLowerCase());
					startupIntent.putExtra("deepLinkingBoothCoordinatesKey", deepLinkingBoothCoordinatesKey.toLowerCase());
				}
				if(deepLinkingKey.equalsIgnoreCase(context.getString(R.string.deeplinking_room))) {
					startupIntent.putExtra("deepLinkingRoomMapKey", deepLinkingRoomMapKey.toLowerCase());
					startupIntent.putExtra("deepLinkingRoomCoordinatesKey", deepLinkingRoomCoordinatesKey.toLowerCase());
				}
			}
			else {
				startupIntent = new Intent(UAirship.shared().getApplicationContext(), MainFragmentsContainerActivity.class);
				startupIntent.putExtra("eventkey", eventKey);
				startupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							+ Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startupIntent.putExtra("AirshipPush", true);
			}
			// FLAG_ACTIVITY_NEW_TASK is set in both branches, which starting from the application
			// context requires.
			UAirship.shared().getApplicationContext().startActivity(startupIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// False reports the open as not handled; true follows a successful start.
			return false;
		}
		return true;
	}
	
	public void showMessage(final Context context, String message) {
		try {
			MainFragmentsContainerActivity mActivity = MainFragmentsContainerActivity.mActivity;
			AlertDialog.Builder builder;
			// This integer is passed to the builder as the dialog theme id.
			int THEME_HOLO_LIGHT = 3;
			builder = new AlertDialog.Builder(mActivity, THEME_HOLO_LIGHT);
			
			
			builder.setTitle("Notification")
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The OK button is the only way to dismiss, since the dialog was created
					// non-cancelable.
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			builder.setCancelable(true);
			alert.show();

		}catch (Exception e) {
			e.printStackTrace();

		}

	}
}
