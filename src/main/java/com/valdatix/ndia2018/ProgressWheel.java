/*
 * Draws a ring centred in the padded area and, after spin(), a 90-degree arc that moves 6 degrees
 * forward on each frame. onDraw both paints and, while the wheel is visible, asks for the next
 * frame. onVisibilityChanged restarts that loop when the wheel becomes visible again. No method
 * clears spinning, so once started the arc turns whenever the wheel is shown.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate loading wheel: a faint rim with a short arc turning round it once spin() is
 * called (sign-in dialog and profile form while their settings download).
 */
public class ProgressWheel extends View {

	/**
	 * Length of the arc in degrees; STEP is the turn per frame, so a full circle takes 60 frames.
	 */
	private static final int BAR_LENGTH = 90;
	private static final int STEP = 6;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning = false;
	private int angle = 0;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 4 dp; on a screen with density 2 that is 8 pixels.
		float width = 4 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x33000000);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setColor(Color.parseColor("#5588FF"));
	}

	/** Starts turning the arc; it keeps turning while the wheel is shown. */
	public void spin() {
		spinning = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the stroke is inset so the outer edge of the line is not clipped by the view's
		// bounds.
		float inset = rimPaint.getStrokeWidth() / 2;
		// The side of the ring is the smaller padded dimension. Example: 200 x 120 with no padding
		// gives size 120, left 40, top 0.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning) {
			// drawArc measures angles from 3 o'clock, so subtracting 90 starts the arc at 12
			// o'clock.
			canvas.drawArc(bounds, angle - 90, BAR_LENGTH, false, barPaint);
			angle = (angle + STEP) % 360;
			// Frames are requested only while visible, so a hidden wheel stops redrawing until it
			// is shown again.
			if (getVisibility() == VISIBLE) {
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (spinning && visibility == VISIBLE) {
			invalidate();
		}
	}
}
