/*
 * Places a CircularProgressBar that fills the layout and a white label centred on top of it. Each
 * setMax or setProgress passes the value to the inner bar, then rewrites the label through
 * showRate. getProgress reads the inner bar, which lets callers such as ImageDownloaderForEvent
 * compare the current value with a new one before they set it.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A CircularProgressBar with the progress written in its middle ("42%" during a download). The
 * event download dialog (layout_progress) drives it with setMax/setProgress.
 */
public class RateTextCircularProgressBar extends FrameLayout {

	private final CircularProgressBar circularProgressBar;
	private final TextView rateText;

	public RateTextCircularProgressBar(Context context) {
		this(context, null);
	}

	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		circularProgressBar = new CircularProgressBar(context);
		// Added before the label, so the label is drawn over the ring.
		addView(circularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rateText = new TextView(context);
		rateText.setTextColor(Color.WHITE);
		rateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		rateText.setGravity(Gravity.CENTER);
		addView(rateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Writes the label once at construction, so the starting value is shown before any call.
		showRate();
	}

	/**
	 * Gives callers the inner bar for settings this wrapper does not pass through.
	 */
	public CircularProgressBar getCircularProgressBar() {
		return circularProgressBar;
	}

	public void setMax(int max) {
		circularProgressBar.setMax(max);
		showRate();
	}

	public void setProgress(int progress) {
		circularProgressBar.setProgress(progress);
		showRate();
	}

	public int getProgress() {
		return circularProgressBar.getProgress();
	}

	/** View.VISIBLE, INVISIBLE or GONE for the text in the middle. */
	public void setTextVisibility(int visibility) {
		rateText.setVisibility(visibility);
	}

	private void showRate() {
		int progress = circularProgressBar.getProgress();
		// The static CircularProgressBar.isDownload picks the format: a percentage of max or the
		// raw value. Example: progress 30 of max 60 gives "50%"; integer division drops fractions,
		// so 1 of 3 gives "33%".
		if (CircularProgressBar.isDownload) {
			rateText.setText(progress * 100 / circularProgressBar.getMax() + "%");
		} else {
			rateText.setText(String.valueOf(progress));
		}
	}
}
