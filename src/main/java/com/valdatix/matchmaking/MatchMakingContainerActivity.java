/*
 * Runs a two-step matchmaking wizard in one fragment container. currentStep holds the state that
 * showStep, showIndicator, the back handling and the saved instance state all share. Next only
 * asks the page's registered interface to save; the page reports back through taskCompleteHandler,
 * and a success moves to the next step. Back and Previous go down one step and, on the first step,
 * leave the wizard. The completion-page texts load in the background into matchMakingSettings and
 * stay null until a reply parses.
 */
package com.valdatix.matchmaking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Matchmaking wizard: step 1 is the profile form (MatchMakingEditProfile, saved through the
 * step-indicator interface when Next is pressed), step 2 is MatchMakingFinal (match now or later).
 * Started from the menu (extra fromMenuClick true) or, for a single-event build, instead of the
 * main screen after the event download (fromMenuClick false).
 */
public class MatchMakingContainerActivity extends FragmentActivity {

	/** Texts of the completion page, from EventsUrl + "event/MatchMaking/Settings?EventKey=". */
	public static class MatchMakingSettings {
		/**
		 * Gson fills fields by name, so this field and those below must match the keys of the
		 * settings reply.
		 */
		Settings Settings;

		public Settings getSettings() {
			return Settings;
		}

		public static class Settings {
			String CompleteDescription;
			String CompletePageConfirmationMessage;

			public String getCompleteDescription() {
				return CompleteDescription;
			}

			public String getCompletePageConfirmationMessage() {
				return CompletePageConfirmationMessage;
			}
		}
	}

	/**
	 * Only read when leaving from step 0: false opens the main screen before finishing.
	 */
	public boolean fromMenu = false;
	public MatchMakingSettings matchMakingSettings = null;
	public Button btnNext;
	Button btnPrev;
	TextView txtStepProfile, txtStepFinish;
	/**
	 * The current page sets this. showStep clears it so a page that has been replaced is never
	 * asked to save.
	 */
	MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = null;
	/**
	 * Valid values are 0 (profile form) and 1 (final page).
	 */
	int currentStep = 0;
	String ekey;
	Theme thm;

	/** The profile page reports here when its save has finished; a successful save moves on. */
	MatchMakingAsyncTaskCompleteHandler taskCompleteHandler = new MatchMakingAsyncTaskCompleteHandler() {
		@Override
		public void taskComplete(boolean success, boolean fromPreviousClick) {
			// No step change once the activity is finishing. Example: a successful Next on step 0
			// calls showStep(1). A report with fromPreviousClick true on step 0 asks for -1, which
			// showStep ignores.
			if (success && !isFinishing()) {
				showStep(fromPreviousClick ? currentStep - 1 : currentStep + 1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_match_making_container);

		if (getIntent().getExtras() != null) {
			fromMenu = getIntent().getExtras().getBoolean("fromMenuClick", false);
		}
		ekey = ((ApplicationClass) getApplication()).getCurrentEventKey();
		// Without a current event, the build's EventKey is used and stored on the application so
		// later screens share it.
		if (ekey == null) {
			ekey = ApplicationClass.EventKey;
			((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
		}
		thm = Theme.getInstance(this, ekey);

		TextView title = (TextView) findViewById(R.id.auth_mm_title);
		txtStepProfile = (TextView) findViewById(R.id.auth_mm_step_profile);
		txtStepFinish = (TextView) findViewById(R.id.auth_mm_step_finish);
		btnPrev = (Button) findViewById(R.id.auth_mm_prev);
		btnNext = (Button) findViewById(R.id.auth_mm_next);
		// Theme colours are applied inside a try, so a theme failure leaves the title unstyled
		// instead of stopping the activity.
		try {
			title.setBackgroundColor(thm.getHeaderBackColor());
			title.setTextColor(thm.getHeaderForeColor());
		} catch (Exception e) {
			e.printStackTrace();
		}

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is saved until the profile form has registered its interface (its
				// settings download has finished).
				if (stepIndicatorActionInterface != null) {
					stepIndicatorActionInterface.save(taskCompleteHandler, false);
				}
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous and the system Back key share one path, so both step down or leave in
				// the same way.
				onBackPressed();
			}
		});

		// Offline, no request is made and matchMakingSettings stays null.
		if (NetworkCheck.checkNetworkConnection(this)) {
			new GetDataFromServerTask(this, ApplicationClass.EventsUrl + "event/MatchMaking/Settings?EventKey=" + ekey,
					false, new DataResponseListener() {
						@Override
						public void getResponseData(String response) {
							if (NetworkCheck.nullCheck(response)) {
								try {
									// A reply that fails to parse is only logged and leaves the
									// settings null.
									matchMakingSettings = new Gson().fromJson(response, MatchMakingSettings.class);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}).execute();
		}

		// After recreation the fragment manager restores the page itself. Only the step and its
		// indicator are restored, because calling showStep would replace the restored page with a
		// new one.
		if (savedInstanceState == null) {
			showStep(0);
		} else {
			currentStep = savedInstanceState.getInt("currentStep", 0);
			showIndicator();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentStep", currentStep);
	}

	public void setStepIndicatorActionInterface(MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface) {
		this.stepIndicatorActionInterface = stepIndicatorActionInterface;
	}

	/** Step 0: the profile form; step 1: MatchMakingFinal, which has its own buttons. */
	void showStep(int step) {
		// Out-of-range steps are ignored without changing state.
		if (step < 0 || step > 1) {
			return;
		}
		currentStep = step;
		stepIndicatorActionInterface = null;
		Fragment fragment;
		if (step == 0) {
			fragment = new MatchMakingEditProfile();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FromMatchMaking", true);
			bundle.putString("dialogtype", "EditModeProfile");
			bundle.putString("from", "");
			// These arguments are read by MatchMakingEditProfile when it opens as step 1 of this
			// wizard.
			bundle.putString("HeaderName", getString(R.string.auth_match_making_title));
			fragment.setArguments(bundle);
		} else {
			fragment = new MatchMakingFinal();
		}
		// The page is not added to the back stack; stepping back is handled by onBackPressed
		// through showStep.
		getSupportFragmentManager().beginTransaction().replace(R.id.auth_mm_fragment_container, fragment).commit();
		showIndicator();
	}

	void showIndicator() {
		// Black is the active colour if reading the theme throws.
		int active = Color.BLACK;
		try {
			active = thm.getHeaderBackColor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtStepProfile.setTextColor(currentStep == 0 ? active : Color.GRAY);
		txtStepFinish.setTextColor(currentStep == 1 ? active : Color.GRAY);
		// INVISIBLE rather than GONE keeps Previous in the same place on both steps.
		btnNext.setVisibility(currentStep == 0 ? View.VISIBLE : View.INVISIBLE);
		// The first step offers Cancel, since Previous there leaves the wizard.
		btnPrev.setText(currentStep == 0 ? R.string.auth_cancel : R.string.auth_previous);
	}

	@Override
	public void onBackPressed() {
		// Going back from step 1 builds a new profile form; it does not restore the old one.
		if (currentStep > 0) {
			showStep(currentStep - 1);
			return;
		}
		// Opened instead of the main screen: leaving the wizard goes on to it.
		if (!fromMenu) {
			Intent intent = new Intent(this, MainFragmentsContainerActivity.class);
			intent.putExtra("eventkey", ekey);
			// CLEAR_TOP removes any activities above an existing main screen in the task, so it is
			// the one shown.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
}
