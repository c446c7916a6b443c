/*
 * Fills an about page from the extras. Theme colours come from the event key, the title from Name,
 * the version line from the app's package info, and the back button finishes the activity.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import utils.Theme;

/**
 * "About" page behind the "powered by" banner: who made the app and the installed version, in
 * the event's theme colours. Extras: ekey (event whose theme is used), Name (page title).
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_about_us);
		String ekey = getIntent().getStringExtra("ekey");
		String name = getIntent().getStringExtra("Name");
		Theme thm = Theme.getInstance(this, ekey);

		View header = findViewById(R.id.start_about_header);
		header.setBackgroundColor(thm.getHeaderBackColor());
		TextView title = (TextView) findViewById(R.id.start_about_title);
		// A missing Name extra falls back to the start_about_title string.
		title.setText(name != null ? name : getString(R.string.start_about_title));
		title.setTextColor(thm.getHeaderForeColor());
		Button back = (Button) findViewById(R.id.start_about_back);
		back.setTextColor(thm.getHeaderForeColor());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.start_about_page).setBackgroundColor(thm.getPageBackColor());
		((ImageView) findViewById(R.id.start_about_logo)).setImageResource(R.drawable.poweredbyavodigy);
		TextView text = (TextView) findViewById(R.id.start_about_text);
		text.setTextColor(thm.getPageForeColor());
		TextView version = (TextView) findViewById(R.id.start_about_version);
		version.setTextColor(thm.getPageForeColor());
		// versionName comes from PackageManager for this package. If the lookup throws, the
		// version line is hidden rather than shown empty.
		try {
			version.setText(getString(R.string.start_about_version,
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (Exception e) {
			version.setVisibility(View.GONE);
		}
	}
}
