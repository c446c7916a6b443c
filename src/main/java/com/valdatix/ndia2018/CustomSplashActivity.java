package com.valdatix.ndia2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.valdatix.matchmaking.MatchMakingContainerActivity;

/**
 * Event sponsor splash shown after an event download (single-event build): the sponsor image
 * (extra Path) fills the screen for a few seconds or until tapped, then the event opens, or the
 * login wizard when the event asks for it the first time. Extras: eventkey, display_login_wizard,
 * event_level_login_flag, Path.
 */
public class CustomSplashActivity extends Activity {

	private static final long SHOW_MS = 3000;

	private final Handler handler = new Handler();
	private boolean done = false;
	private final Runnable goOn = new Runnable() {
		@Override
		public void run() {
			openEvent();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_custom_splash);
		ImageView image = (ImageView) findViewById(R.id.start_splash_image);
		String path = getIntent().getStringExtra("Path");
		if (path != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEvent();
			}
		});
		((ApplicationClass) getApplication()).setCustomSponsorsmap(getIntent().getStringExtra("eventkey"), true);
		handler.postDelayed(goOn, SHOW_MS);
	}

	/** The sponsor splash is not skipped with Back; it goes on by itself. */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(goOn);
		super.onDestroy();
	}

	private void openEvent() {
		if (done) {
			return;
		}
		done = true;
		handler.removeCallbacks(goOn);
		String ekey = getIntent().getStringExtra("eventkey");
		boolean displayWizard = getIntent().getBooleanExtra("display_login_wizard", false);
		boolean eventLogin = getIntent().getBooleanExtra("event_level_login_flag", false);
		ApplicationSettings appSettings = ApplicationSettings.getAppSetting(this);
		Intent intent;
		if (displayWizard && writeRegistrationData.getDisplayLoginWizardFlagFirstTime(this)
				&& ((appSettings != null && appSettings.isIsRegistrationRequired()) || eventLogin)
				&& writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)) {
			intent = new Intent(this, MatchMakingContainerActivity.class);
			intent.putExtra("fromMenuClick", false);
		} else {
			intent = new Intent(this, MainFragmentsContainerActivity.class);
			intent.putExtra("eventkey", ekey);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
