package com.valdatix.ndia2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring with an arc from twelve o'clock that grows with the progress (progress / max of the
 * circle). Used inside RateTextCircularProgressBar for the event download.
 */
public class CircularProgressBar extends View {

	/**
	 * True while an event download is shown (set by the download tasks, cleared before the
	 * count-down page): the progress is then a percentage and RateTextCircularProgressBar writes
	 * it with a '%'.
	 */
	public static boolean isDownload = false;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int max = 100;
	private int progress = 0;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(0x33FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.WHITE);
		setCircleWidth(6 * getResources().getDisplayMetrics().density);
	}

	/** Stroke width of the ring and the arc, in pixels. */
	public void setCircleWidth(float width) {
		trackPaint.setStrokeWidth(width);
		arcPaint.setStrokeWidth(width);
		invalidate();
	}

	void setMax(int max) {
		this.max = max > 0 ? max : 1;
		invalidate();
	}

	int getMax() {
		return max;
	}

	void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = arcPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawArc(bounds, 0, 360, false, trackPaint);
		canvas.drawArc(bounds, -90, 360f * progress / max, false, arcPaint);
	}
}
