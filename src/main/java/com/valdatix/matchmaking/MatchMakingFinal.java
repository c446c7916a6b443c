/*
 * The final page of the matchmaking wizard shows a completion text taken from the host activity's
 * settings and offers two choices. Match Later goes straight to MainFragmentsContainerActivity.
 * Match Now first builds a confirmation message, either the configured one or one made from menu
 * labels and the schedule settings, and shows it in a dialog. Ok in that dialog starts
 * MatchMakingAsyncTask, and the task's result comes back through the handler, which opens the main
 * container. The fragment reads settings and fromMenu from its host, so it only works inside a
 * MatchMakingContainerActivity.
 */
package com.valdatix.matchmaking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.models.ScaheduleSettings;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

import utils.MatchMakingAsyncTask;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

public class MatchMakingFinal extends MatchMakingBaseFragment {


	String loginUserKey = "";
	/**
	 * Event key read in onCreateView; it is used in both intents, the theme lookup, the schedule
	 * settings path and the async task, so nothing may use it before onCreateView runs.
	 */
	String ekey = "";
	ApplicationResource AppRes = null;
	TextView txt_Msg = null;
	Button btnMatchNow = null;
	Button btnMatchLater = null;
	Theme thm = null;
	public MatchMakingContainerActivity matchMakingContainerActivity;
	boolean network_no_wifi;
	boolean network_no_wifi_Available;

	/**
	 * Only handleResultInNextActivity does anything; results passed to the two handleResult
	 * overloads are dropped.
	 */
	MatchmakingPostResultHandler handler = new MatchmakingPostResultHandler() {
		@Override
		public void handleResult(String result) {
		}

		@Override
		public void handleResult(boolean result) {
		}

		@Override
		public void handleResultInNextActivity(boolean result) {

			Intent intent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
			intent.putExtra("eventkey", ekey);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FromMatchWizard is the inverse of the host's fromMenu, so it is true when the wizard
			// was not opened from the menu.
			intent.putExtra("FromMatchWizard", (!matchMakingContainerActivity.fromMenu));
			intent.putExtra("FromMatchMakingContainerActivity", true);
			// Both wizard-display preferences are set to false before leaving, the same as on the
			// Match Later path.
			writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
			writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);
			getActivity().startActivity(intent);
			// Finishing the host removes the wizard from the back stack after the main container
			// starts.
			getActivity().finish();
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();

	}

	View matchMakingFinalView;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		matchMakingContainerActivity = (MatchMakingContainerActivity)getActivity();
		matchMakingFinalView =  inflater.inflate(R.layout.match_making_final_layout, null);

		txt_Msg = (TextView)matchMakingFinalView.findViewById(R.id.txt_Msg);

		// Any exception in the settings chain is printed and swallowed, and the layout's own text
		// stays in place.
		try
		{
			if(  matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription() != null
					&&  matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription().length() > 0 )
			{
				txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription());
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}

		this.loginUserKey = writeRegistrationData
				.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		// Taken from the application's current event before the theme is looked up, because
		// Theme.getInstance is keyed by it.
		this.ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
		thm = Theme.getInstance(getActivity(), ekey);

	    btnMatchNow = (Button)matchMakingFinalView.findViewById(R.id.btnMatchNow);
		btnMatchLater = (Button)matchMakingFinalView.findViewById(R.id.btnMatchLater);

		// Unlike the handler path, this sends FromMatchMakingContainerActivity as false and adds
		// no FromMatchWizard extra.
		btnMatchLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
				intent.putExtra("eventkey", ekey);
				intent.putExtra("FromMatchMakingContainerActivity", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
				writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);

				System.out.println( "Match Making Final ****************" );

				getActivity().startActivity(intent);
				// Finishes through the container reference, which is the same activity that
				// getActivity returned in onCreateView.
				matchMakingContainerActivity.finish();
			}
		});

		btnMatchNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MenuNameValueSingleton menuInstance = MenuNameValueSingleton
						.getMenu_instance(getActivity(),ekey);

				// This text is shown if neither a configured message nor the menu-based message
				// replaces it.
				String showMessage = "We are about to match your settings with Sessions, Exhibitors and other Attendees. This may take a while to complete. Do you want to match now?";

                boolean overrideDefaultMessage = false;

				String activityName = null;
				String attendeeName = null;
				String exhibitorName = null;

				// A configured confirmation message replaces the generated one
				try
				{
					// Failures are silently ignored here, and the default text and the menu-based
					// path are then still tried.
					if( matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage() != null
							&& matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage().length() > 0 )
					{
						showMessage = matchMakingContainerActivity.matchMakingSettings.getSettings().getCompletePageConfirmationMessage();
						overrideDefaultMessage = true;
					}
				}
				catch( Exception ex )
				{
				}

                // The message is built from menu labels only when no configured message exists and
                // a menu instance was returned.
                if( ! overrideDefaultMessage && menuInstance != null )
				{
					try
					{


						// The Schedule menu takes precedence, and ActivityTypeList is checked only
						// when Schedule is absent.
						if (menuInstance.isMenuAvailable("Schedule"))
						{

							ScaheduleSettings scahedSetting = null;

							// The path resolves to the app's files directory followed by the event
							// key and /schedulesetting.json.
							File querySetting = new File( getActivity().getFilesDir().toString(), "/" + ekey + "/schedulesetting.json");

							try
							{
								if (querySetting.exists())
								{
									Gson gson = new GsonBuilder().create();
									scahedSetting = FileUtils.readJsonFile(gson, querySetting, ScaheduleSettings.class);
								}
							}
							catch (JsonSyntaxException e)
							{
								e.printStackTrace();
							}
							catch (JsonIOException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}




							// activityName is set only if the JSON parsed and isDisplayActivity is
							// true; otherwise it stays null and the message later falls back to
							// Sessions.
							if (scahedSetting != null && scahedSetting.getSetting() != null && scahedSetting.getSetting().isDisplayActivity())
							{

								// A label that passes nullCheck is used as is, and otherwise the
								// fixed word Sessions is used.
								if (NetworkCheck.nullCheck(scahedSetting.getSetting().getActivityLabel()))
								{
									activityName = scahedSetting.getSetting().getActivityLabel();
								}
								else
								{
									activityName = "Sessions";
								}
							}
						}
						else if (menuInstance.isMenuAvailable("ActivityTypeList"))
						{
							activityName = menuInstance.getMenuName("ActivityTypeList",
									"Sessions");
						}

						if (menuInstance.isMenuAvailable("EventRegistrantList"))
							attendeeName = menuInstance.getMenuName("EventRegistrantList",
									"Attendees");

						if (menuInstance.isMenuAvailable("ExhibitorTypeList"))
							exhibitorName = menuInstance.getMenuName("ExhibitorTypeList",
									"Exhibitors");

						// For example, activity Workshops, no exhibitor label and attendee
						// Delegates give "We are about to match your settings with Workshops,
						// Exhibitors and other Delegates. This may take a while..." Because this
						// assignment comes last, an exception above leaves the default text.
						showMessage = "We are about to match your settings with " + (TextUtils.isEmpty(activityName) ? "Sessions" : activityName) + ", " +
								(TextUtils.isEmpty(exhibitorName) ? "Exhibitors" : exhibitorName) + " and other " + (!TextUtils.isEmpty(attendeeName) ? attendeeName : "Attendees")
								+ ". This may take a while to complete. Do you want to match now?";
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				showMatchDialoug(showMessage);
			}
		});

		return matchMakingFinalView;
	}

	/**
	 * A long toast centred on the screen, using the fragment's current activity as the context.
	 */
	@Override
	public void showMessage(String msg) {

		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The same as above, but with a caller-supplied context, for when getActivity may not be
	 * usable.
	 */
	@Override
	public void showMessage(Context cxt, String msg) {

		Toast toast = Toast.makeText(cxt, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shows a cancelable Alert dialog with the given text. Only Ok starts matching, while Cancel,
	 * Back or a tap outside just dismiss it.
	 */
	public void showMatchDialoug(String showMessage) {

		// custom dialog

				final Dialog dialog = new Dialog(getActivity(),
						R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// If the window is unavailable, the exception is printed and the dialog keeps its
				// default background.
				try {
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
				dialog_ok.setText("Ok");
				dialog_ok.requestFocus();
				Button dialog_cancel = (Button) dialog
						.findViewById(R.id.dialog_cancel);

				// Uses the theme set in onCreateView, so this method must not run before the view
				// is created.
				dialog_ok.setTextColor(thm.getHeaderBackColor());
				dialog_cancel.setTextColor(thm.getHeaderBackColor());

				dialog_cancel.setText("Cancel");
				dialog_cancel.setVisibility(View.VISIBLE);

				TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				title.setVisibility(View.VISIBLE);
				title.setText("Alert");
				message.setText(showMessage);
				dialog_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						dialog.dismiss();
						// Each Ok starts a new task. The dialog is dismissed first, so this dialog
						// can trigger only one run, and the task's outcome reaches the handler
						// above.
						new MatchMakingAsyncTask(ekey, matchMakingContainerActivity, handler, true).execute();

					}
				});

				dialog_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();


	}
}
