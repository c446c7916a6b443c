package com.valdatix.ndia2018;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Slide-out menu: prepare() takes a picture of the calling activity's content; the slide-out
 * activity then shows its menu layout under that picture (activate) and slides the picture aside
 * (open). A tap on the picture slides it back and closes the slide-out activity.
 */
public class SlideoutHelper {

	private static final int DURATION_MS = 300;
	/** Share of the screen width the content is moved aside. */
	private static final float OPEN_FRACTION = 0.75f;

	private static Bitmap sCoverBitmap;
	private static int sLayoutResource;

	private final Activity activity;
	private ImageView cover;

	public SlideoutHelper(Activity activity) {
		this.activity = activity;
	}

	/** Pictures the view containerResource of activity and remembers the menu layout to show. */
	public static void prepare(Activity activity, int containerResource, int layoutResource) {
		View content = activity.findViewById(containerResource);
		if (content == null) {
			content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		}
		if (sCoverBitmap != null) {
			sCoverBitmap.recycle();
			sCoverBitmap = null;
		}
		if (content.getWidth() > 0 && content.getHeight() > 0) {
			sCoverBitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
			content.draw(new Canvas(sCoverBitmap));
		}
		sLayoutResource = layoutResource;
	}

	/** Shows the menu layout with the picture of the previous screen on top of it. */
	public void activate() {
		FrameLayout root = new FrameLayout(activity);
		LayoutInflater.from(activity).inflate(sLayoutResource, root, true);
		cover = new ImageView(activity);
		cover.setScaleType(ImageView.ScaleType.FIT_START);
		if (sCoverBitmap != null) {
			cover.setImageBitmap(sCoverBitmap);
		}
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(root);
	}

	/** Slides the picture aside so the menu shows. */
	public void open() {
		final int shift = (int) (activity.getResources().getDisplayMetrics().widthPixels * OPEN_FRACTION);
		TranslateAnimation slide = new TranslateAnimation(0, shift, 0, 0);
		slide.setDuration(DURATION_MS);
		slide.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				cover.clearAnimation();
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cover.getLayoutParams();
				lp.leftMargin = shift;
				lp.rightMargin = -shift;
				cover.setLayoutParams(lp);
			}
		});
		cover.startAnimation(slide);
	}

	/** Slides the picture back over the menu and closes the slide-out activity. */
	private void close() {
		final int shift = ((FrameLayout.LayoutParams) cover.getLayoutParams()).leftMargin;
		TranslateAnimation slide = new TranslateAnimation(0, -shift, 0, 0);
		slide.setDuration(DURATION_MS);
		slide.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		});
		cover.startAnimation(slide);
	}
}
