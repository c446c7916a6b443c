package com.valdatix.loginwizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONObject;

import utils.Theme;

/**
 * Login wizard shown once after a profile's first sign-in (started for result by the sign-in
 * activity with the extras result, AccessCode, menuType and reqestCode). It opens with
 * WellcomeFragment; "Continue" pushes the profile form (MatchMakingEditProfile with
 * FromLoginWizard), which is saved through the LoginWizardInterface when Next is pressed.
 * Finishing hands the sign-in extras back with reqestCode as the result code.
 */
public class LoginWizardContainerActivity extends FragmentActivity {

	public LinearLayout llBtnLayout;
	public TextView txtLoginWizardTitle;
	public Button btnNext, btnPrev;
	LoginWizardInterface loginWizardInterface = null;
	JSONObject Profile = null;

	boolean result = false;
	String AccessCode = null;
	String menuType = null;
	int reqestCode = 0;

	/** A successful save of the profile form ends the wizard. */
	LoginWizardTaskCompleteHandler taskCompleteHandler = new LoginWizardTaskCompleteHandler() {
		@Override
		public void taskComplete(boolean success, boolean fromPreviousClick) {
			if (success && !isFinishing()) {
				finishLoginWizard();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_login_wizard_container);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			result = extras.getBoolean("result", false);
			AccessCode = extras.getString("AccessCode");
			menuType = extras.getString("menuType");
			reqestCode = extras.getInt("reqestCode", 0);
		}

		llBtnLayout = (LinearLayout) findViewById(R.id.auth_lw_buttons);
		txtLoginWizardTitle = (TextView) findViewById(R.id.auth_lw_title);
		btnNext = (Button) findViewById(R.id.auth_lw_next);
		btnPrev = (Button) findViewById(R.id.auth_lw_prev);
		try {
			Theme thm = Theme.getInstance(this, ((ApplicationClass) getApplication()).getCurrentEventKey());
			txtLoginWizardTitle.setBackgroundColor(thm.getHeaderBackColor());
			txtLoginWizardTitle.setTextColor(thm.getHeaderForeColor());
		} catch (Exception e) {
			e.printStackTrace();
		}

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginWizardInterface != null) {
					loginWizardInterface.save(taskCompleteHandler, false);
				}
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginWizardInterface != null) {
					loginWizardInterface.save(taskCompleteHandler, true);
				} else {
					finishLoginWizard();
				}
			}
		});

		if (savedInstanceState == null) {
			pushFragment(new WellcomeFragment(), false);
		}
	}

	/** Shows the fragment in the wizard; with addToBackStack, Back returns to the page before. */
	public void pushFragment(Fragment fragment, boolean addToBackStack) {
		loginWizardInterface = null;
		llBtnLayout.setVisibility(View.VISIBLE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.auth_lw_fragment_container, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	public void setLoginWizardInterface(LoginWizardInterface loginWizardInterface) {
		this.loginWizardInterface = loginWizardInterface;
	}

	/** The profile loaded by the profile form. */
	public void setProfile(JSONObject profile) {
		this.Profile = profile;
	}

	/** Marks the wizard as seen for this profile and returns to the sign-in activity. */
	public void finishLoginWizard() {
		writeRegistrationData.saveShowLoginWizard(this,
				writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey), false);
		Intent data = new Intent();
		data.putExtra("result", result);
		data.putExtra("AccessCode", AccessCode);
		data.putExtra("menuType", menuType);
		setResult(reqestCode, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			loginWizardInterface = null;
			getSupportFragmentManager().popBackStack();
		} else {
			finishLoginWizard();
		}
	}
}
