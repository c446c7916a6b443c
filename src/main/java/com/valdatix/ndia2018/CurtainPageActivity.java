/*
 * Builds the page before an event starts from the intent extras, coloured by the event's Theme,
 * and counts down each second to midnight of the event day. The enter button and the end of the
 * count-down both call enterEvent, which opens the event screen and finishes this page. A start
 * time that has already passed skips the page at once. onDestroy cancels the timer.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

import utils.Theme;

/**
 * "Curtain" page shown before an event starts: event name, image, welcome text, description and a
 * count-down to the start day. The enter button (when the event allows it) or the end of the
 * count-down opens the event with ISCurTainShowed, so the curtain is not shown again.
 * Extras: ekey, image, WelcomeText, Description, Status, ButtonLbl, EventDate, EventName.
 */
public class CurtainPageActivity extends Activity {

	private CountDownTimer timer;
	private String ekey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_curtain_page);
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		Theme thm = Theme.getInstance(this, ekey);
		findViewById(R.id.start_curtain_page).setBackgroundColor(thm.getPageBackColor());

		TextView name = (TextView) findViewById(R.id.start_curtain_name);
		name.setText(extras.getString("EventName"));
		name.setTextColor(thm.getPageForeColor());

		ImageView image = (ImageView) findViewById(R.id.start_curtain_image);
		String imagePath = extras.getString("image");
		// The extra may hold the text "null". The picture stays hidden unless the file exists
		// under the files folder; backslashes are turned into slashes first.
		if (imagePath != null && !imagePath.equals("null")) {
			File file = new File(getFilesDir(), imagePath.replace("\\", "/"));
			if (file.exists()) {
				image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
				image.setVisibility(View.VISIBLE);
			}
		}

		TextView welcome = (TextView) findViewById(R.id.start_curtain_welcome);
		welcome.setText(html(extras.getString("WelcomeText")));
		welcome.setTextColor(thm.getPageForeColor());
		TextView description = (TextView) findViewById(R.id.start_curtain_description);
		description.setText(html(extras.getString("Description")));
		description.setTextColor(thm.getPageForeColor());

		Button enter = (Button) findViewById(R.id.start_curtain_enter);
		Object status = extras.get("Status");
		// Status may arrive as a Boolean or as a String. toString lets true, "true" or "1" show
		// the button; any other value leaves it hidden.
		if (status != null && ("true".equalsIgnoreCase(status.toString()) || "1".equals(status.toString()))) {
			String label = extras.getString("ButtonLbl");
			if (label != null && label.length() > 0) {
				enter.setText(label);
			}
			enter.setBackgroundColor(thm.getHeaderBackColor());
			enter.setTextColor(thm.getHeaderForeColor());
			enter.setVisibility(View.VISIBLE);
			enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterEvent();
				}
			});
		}

		final TextView countdown = (TextView) findViewById(R.id.start_curtain_countdown);
		countdown.setTextColor(thm.getHeaderBackColor());
		// startOfDay gives 0 for a missing or unreadable date, so left becomes negative and the
		// event opens straight away.
		long left = startOfDay(extras.getString("EventDate")) - System.currentTimeMillis();
		if (left <= 0) {
			enterEvent();
			return;
		}
		timer = new CountDownTimer(left, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Splits the remaining seconds into days, hours, minutes and seconds. For example,
				// 90061000 ms gives s = 90061, shown as 1 day, 1 hour, 1 minute and 1 second.
				long s = millisUntilFinished / 1000;
				countdown.setText(getString(R.string.start_curtain_countdown,
						s / 86400, (s / 3600) % 24, (s / 60) % 60, s % 60));
			}

			@Override
			public void onFinish() {
				enterEvent();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from opening the event after this page is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void enterEvent() {
		// The button and the timer's end can both call this, and the check keeps the event from
		// being opened twice.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(this, MainFragmentsContainerActivity.class);
		intent.putExtra("eventkey", ekey);
		intent.putExtra("ISCurTainShowed", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	private static CharSequence html(String text) {
		// Null and the text "null" both show as empty.
		return text == null || text.equals("null") ? "" : Html.fromHtml(text);
	}

	/**
	 * Midnight (device time) of the day of a .NET date "/Date(1521072000000-0500)/"; 0 when the
	 * text has no such date.
	 */
	private static long startOfDay(String netDate) {
		try {
			// Without '(' indexOf gives -1, so the scan starts at index 0.
			int start = netDate.indexOf('(') + 1;
			int end = start;
			// Takes the digits after '(' and allows a '-' only as the first character. In
			// "/Date(1521072000000-0500)/" the scan stops at the '-' of the offset, so the offset
			// is ignored.
			while (end < netDate.length() && (Character.isDigit(netDate.charAt(end)) || (end == start && netDate.charAt(end) == '-'))) {
				end++;
			}
			Calendar day = Calendar.getInstance();
			// An empty digit run, or a null text, throws here and falls to the catch, which
			// returns 0.
			day.setTimeInMillis(Long.parseLong(netDate.substring(start, end)));
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			return day.getTimeInMillis();
		} catch (Exception e) {
			return 0;
		}
	}
}
