package com.valdatix.expenses;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.valdatix.ndia2018.R;

/**
 * Touch listener of one expense row ("Swipe to delete"): a horizontal swipe to the left shows the
 * row's delete button, a swipe to the right hides it again. swipeDetected() tells the row's click
 * listener that the touch was a swipe, so the row is not also opened for editing.
 */
public class SwipeDetector implements View.OnTouchListener {

	private final View row;
	private final float minDistance;
	private float downX, downY;
	private boolean swiped = false;

	public SwipeDetector(DisplayMetrics metrics, View row) {
		this.row = row;
		// 40 dp, so a small finger movement of a tap does not count as a swipe
		this.minDistance = 40 * metrics.density;
	}

	public boolean swipeDetected() {
		return swiped;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiped = false;
			// not consumed, so the row still gets its click
			return false;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(dy)) {
				swiped = true;
				View delete = row.findViewById(R.id.expensedelete);
				if (delete != null)
					delete.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
			}
			return false;
		default:
			return false;
		}
	}
}
