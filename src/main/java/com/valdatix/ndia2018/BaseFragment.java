/*
 * Base for fragments hosted in MainFragmentsContainerActivity. It keeps a reference to the host
 * when attached, loads the ten event colours on create, and offers an alert dialog, centred
 * toasts, a camera check and a circular-picture helper. getCircularBitmap scales its size for the
 * screen density through getSize, then draws the picture through getResizedBitmap.
 */
package com.valdatix.ndia2018;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import utils.Theme;

/**
 * Base of the fragments shown inside MainFragmentsContainerActivity: gives them the host activity,
 * the shared image loader, toasts and the circular profile-picture helper.
 */
public class BaseFragment extends Fragment {

	/** The host activity, set when the fragment is attached. */
	public MainFragmentsContainerActivity mainFragmentActivity;
	/**
	 * The library's shared instance, so every fragment uses the same loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** The ten event colours, read in onCreate. */
	public int[] COLORS;

	/** Base picture size in pixels at hdpi; getSize scales it for the screen density. */
	int imageSize = 120;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// When attached to any other host, mainFragmentActivity stays null.
		if (context instanceof MainFragmentsContainerActivity) {
			mainFragmentActivity = (MainFragmentsContainerActivity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading colours needs resources, so this runs in onCreate, after attachment.
		COLORS = new int[] { getResources().getColor(R.color.event_color_01),
				getResources().getColor(R.color.event_color_02),
				getResources().getColor(R.color.event_color_03),
				getResources().getColor(R.color.event_color_04),
				getResources().getColor(R.color.event_color_05),
				getResources().getColor(R.color.event_color_06),
				getResources().getColor(R.color.event_color_07),
				getResources().getColor(R.color.event_color_08),
				getResources().getColor(R.color.event_color_09),
				getResources().getColor(R.color.event_color_10) };
	}

	/** A single-button alert in the dialog_box layout, its button in the theme's header colour. */
	public void showDialogForPoll(String message, Theme theme) {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_box);
		// The back key also closes the dialog.
		dialog.setCancelable(true);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
		// The button text is fixed in English rather than read from ApplicationResource.
		dialogButton.setText("OK");
		dialogButton.setTextColor(theme.getHeaderBackColor());
		dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		TextView alertNotify = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		alertNotify.setVisibility(View.VISIBLE);
		alertNotify.setText("Alert");
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showMessage(String msg) {
		showMessage(getActivity(), msg);
	}

	public void showMessage(Context context, String msg) {
		try {
			// Failures are logged rather than thrown to the caller.
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isCameraAvailable() {
		PackageManager pm = getActivity().getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Crops the bitmap to a circle of the density-scaled size and sets matching layout margins on
	 * the image view. Returns null for a null or recycled bitmap.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView image, int size) {
		// A recycled bitmap cannot be drawn, so it is treated like a missing one.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		try {
			// The field keeps the scaled size afterwards: for size 120 on an xhdpi screen it
			// becomes 160, used as both width and height.
			imageSize = size;
			imageSize = getSize(getActivity().getResources().getDisplayMetrics());
			return getResizedBitmap(bitmap, imageSize, imageSize, image);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Scales the bitmap to cover newWidth x newHeight and clips it to a circle. */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView iv) {
		Bitmap output = null;
		try {
			// Taking the larger ratio makes the scaled picture cover the target in both
			// directions: a 200x100 bitmap for a 160x160 target gives max(0.8, 1.6) = 1.6 and a
			// 320x160 result.
			double ratio = Math.max((double) newWidth / bm.getWidth(), (double) newHeight / bm.getHeight());
			int width = Math.max((int) (bm.getWidth() * ratio), newWidth);
			int height = Math.max((int) (bm.getHeight() * ratio), newHeight);

			output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// Negative margins centre the oversized result in the view: here x is (160 - 320) / 2
			// = -80 and y is 0.
			int xMargin = (newWidth - width) / 2;
			int yMargin = (newHeight - height) / 2;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(xMargin, yMargin, xMargin, yMargin);
			if (iv != null) {
				iv.setLayoutParams(lp);
			}

			Bitmap scaled = Bitmap.createScaledBitmap(bm, width, height, true);
			Rect rect = new Rect(0, 0, width, height);
			canvas.drawARGB(0, 0, 0, 0);
			// The circle has the target's radius around the centre and is drawn first, then SRC_IN
			// keeps the picture only inside it and leaves the rest transparent.
			canvas.drawCircle(width / 2.0f, height / 2.0f, newHeight / 2.0f, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(scaled, rect, rect, paint);
			// createScaledBitmap can return the source itself, which belongs to the caller and
			// must not be recycled.
			if (scaled != bm) {
				scaled.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/** imageSize scaled relative to hdpi (240 dpi). */
	int getSize(DisplayMetrics displayMetrics) {
		// Integer arithmetic truncates: for 100 px, medium density gives 100 * 2 / 3 = 66. Other
		// densities scale by dpi / 240, so 120 px at 480 dpi gives 240.
		switch (displayMetrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				return imageSize;
			case DisplayMetrics.DENSITY_MEDIUM:
				return imageSize * 2 / 3;
			case DisplayMetrics.DENSITY_LOW:
				return imageSize / 2;
			case DisplayMetrics.DENSITY_XHIGH:
				return imageSize * 4 / 3;
			case DisplayMetrics.DENSITY_XXHIGH:
			case DisplayMetrics.DENSITY_560:
				return imageSize * displayMetrics.densityDpi / DisplayMetrics.DENSITY_HIGH;
			default:
				return imageSize * displayMetrics.densityDpi / DisplayMetrics.DENSITY_HIGH;
		}
	}
}
