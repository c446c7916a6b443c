/*
 * Shared base for the login wizard's fragments, giving them helpers for centered long toasts, a
 * rear-camera check, random ids, round image cropping, lettered color circles and a one-button
 * alert dialog. onCreate must run first: it casts the host to LoginWizardContainerActivity, loads
 * ten event colors into COLORS and sizes imageSize for the screen density. imageSize is shared
 * state: getSize scales its current value, and getCircularBitmap overwrites it with a
 * density-scaled size before cropping through getResizedBitmap, which also sets margins on the
 * target ImageView.
 */
package com.valdatix.loginwizard;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.ndia2018.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

import utils.Theme;

public class LoginWizardBaseFragament extends Fragment{
	

	/**
	 * Set in onCreate by casting getActivity(); a host of another type makes onCreate throw
	 * ClassCastException.
	 */
	public LoginWizardContainerActivity loginWizardContainerActivity;

	public int index = 0;
	/**
	 * Ten colors loaded in onCreate; index 0 is the fill used when the lettered circle is given
	 * color 0.
	 */
	public int[] COLORS;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public String getUUID() {
		// A new random id on every call.
		UUID uuid = UUID.randomUUID();

		return uuid.toString();
	}


	/*
	 * Name : isCameraAvailable Purpose : To check any camera application is
	 * available in phone or not Input : None Return : boolean
	 */
	public boolean isCameraAvailable() {
		PackageManager pm = getActivity().getPackageManager();
		// FEATURE_CAMERA is the rear-facing camera hardware feature, so the result says nothing
		// about installed camera apps or a device with only a front camera.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loginWizardContainerActivity = (LoginWizardContainerActivity) getActivity();
		// getSize scales the current imageSize, so a fresh fragment at 320 dpi goes from 120 to
		// 160.
		imageSize = getSize(getActivity().getResources().getDisplayMetrics());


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

	public void showMessage(String string) {
		// Gravity.CENTER with zero offsets places the toast in the middle of the screen.
		Toast toast = Toast.makeText(getActivity(), string, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Toast Message
	 */
	public void showMessage(Context context, String string) {
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * change size of the bitmap
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth,
			ImageView imageViewCategory) {
		Bitmap resizedBitmap = null;
		try {
			// Scales so the image covers newWidth by newHeight while keeping its aspect ratio.
			// Example: 200x100 into 120x120 gives factors 0.6 and 1.2; 1.2 wins, so the scaled
			// image is 240x120.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Double scaleWidth = ((double) newWidth) / width;
			Double scaleHeight = ((double) newHeight) / height;
			if (scaleHeight > scaleWidth) {
				scaleWidth = scaleHeight;
			}
			// both sides use the larger scale factor
			width = (int) (width * scaleWidth);
			height = (int) (height * scaleWidth);
			// Truncation to int can leave a side one pixel short, so each side is raised to at
			// least its target.
			if (width < newWidth)
				width = newWidth;
			if (height < newHeight)
				height = newHeight;

			resizedBitmap = Bitmap.createBitmap(width, height,Config.ARGB_8888);
			Paint paint = new Paint();
			final Canvas canvas = new Canvas(resizedBitmap);
			LayoutParams parms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Continuing the example, w = 120 - 240 = -120, so the left and right margins are -60
			// and top and bottom are 0; the wider bitmap overhangs the view equally on both sides.
			int w = newWidth - width;
			int h = newHeight - height;

			int halfw = 0;
			int halfh = 0;

			if (w != 0)
				halfw = w / 2;
			if (h != 0)
				halfh = h / 2;

			int l = halfw;
			int t = halfh;
			int r = halfw;
			int b = halfh;

			parms.setMargins(l, t, r, b);

			imageViewCategory.setLayoutParams(parms);
			Rect rect = new Rect(0, 0, width, height);
			paint.setAntiAlias(true);
			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height,true);
			// Cleared to transparent, then a circle of diameter newHeight is drawn at the center;
			// SRC_IN keeps the scaled image's pixels only inside that circle and leaves everything
			// else transparent.
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(newBitmap, rect, rect, paint);
			// createScaledBitmap can return the source itself when the size already matches, so
			// only a separate copy is recycled and the caller's bitmap is left alone.
			if (bitmap != newBitmap)
				newBitmap.recycle();
		} catch (Exception e) {
			// On failure the exception is printed and the method returns null, or the partly drawn
			// bitmap if it was already created.
			e.printStackTrace();
		}
		return resizedBitmap;
	}

	/**
	 * Draws a filled circle of the given color (0 picks COLORS[0]) with category as white bold
	 * text at its center. radius is the side of the square bitmap and so the circle's diameter; y
	 * is the width it is centered within.
	 */
	public Bitmap getResizedBitmap(String category, int radius, int y,ImageView imageViewCategory,int color) {
		Bitmap resizedBitmap = null;
		resizedBitmap = Bitmap.createBitmap(radius, radius ,	Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(color==0 ? COLORS[0]:color);
		paint.setTextAlign(Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		final Canvas canvas = new Canvas(resizedBitmap);
		LayoutParams parms = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// h is always 0, so top and bottom margins stay 0 and only a left margin is set. Example:
		// radius 100 and y 140 give w = 40 and a left margin of 20.
		int w = y - radius;
		int h = radius - radius;

		int halfw = 0;
		int halfh = 0;

		if (w != 0)
			halfw = w / 2;
		if (h != 0)
			halfh = h / 2;

		int l = halfw;
		int t = halfh;
		int r = 0;
		int b = halfh;
		parms.setMargins(l, t, r, b);


		imageViewCategory.setLayoutParams(parms);
		paint.setAntiAlias(true);
		canvas.drawCircle(radius/2.0F, radius/2.0F,
				radius/2.0F, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		// With SRC_IN, drawPaint fills only the pixels the circle already covers, so the corners
		// stay transparent.
		canvas.drawPaint(paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(50);


		// The text baseline sits yy below the center so the glyphs look vertically centered: 20
		// for size 50 text, or 30 for size 70 on API levels above 15.
		int yy = 20 ;
		if (Build.VERSION.SDK_INT > 15){
			try{
				paint.setTextSize(70);
				yy = 30 ;
			}catch (Exception e ){

			}
		}


		// With Align.CENTER the x coordinate is the horizontal middle of the text.
		canvas.drawText(category, canvas.getWidth()/2, canvas.getHeight()/2 + yy, paint);
		return resizedBitmap;
	}

	/**
	 * Returns null for a null or recycled bitmap. size is written to imageSize and then scaled by
	 * getSize, so the crop target depends on density: size 120 at 320 dpi gives 160. The new value
	 * stays in imageSize after the call.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView image,int size) {
		Bitmap output = null;
		if(bitmap!= null && !bitmap.isRecycled()){
			try{
				imageSize = size;
				imageSize = getSize(getActivity().getResources().getDisplayMetrics());
				output = getResizedBitmap(bitmap, imageSize,imageSize,image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			output = null;
		}
		return output;
	}

	/*
	 * Name : getSize Purpose : getting image size to change Input : DisplayMetrics
	 * Return : int
	 */
	int imageSize = 120;
	/**
	 * Scales imageSize relative to 240 dpi. Integer arithmetic multiplies before dividing. For
	 * 120: 160 dpi gives 80, 120 dpi gives 60, 480 dpi gives 240, and 560 or any other density
	 * gives 120 * dpi / 240.
	 */
	int getSize(DisplayMetrics displayMetrics) {
		int size = imageSize;
		int density = displayMetrics.densityDpi;
		switch (density) {
			case DisplayMetrics.DENSITY_HIGH://240
				size = imageSize;
				break;

			case DisplayMetrics.DENSITY_MEDIUM: //160
				size = imageSize * 2 / 3;
				break;

			case DisplayMetrics.DENSITY_LOW: //120
				size = imageSize * 1 / 2;
				break;

			case DisplayMetrics.DENSITY_XHIGH: //320
				// For 120 this gives 160; at 400 dpi the default branch gives 120 * 400 / 240 =
				// 200.
				size = imageSize * 4 / 3;
				break;

			case DisplayMetrics.DENSITY_XXHIGH: //480
			case 560:
				size = imageSize * density / 240;
				break;

			default:
				size = imageSize * density / 240;
				break;
		}
		return size;
	}


	public void showDialogForPoll(String message,Theme theme) {

		final Dialog dialog = new Dialog(
				getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The layout must provide dialog_ok, dialog_cancel, message and the title view, because
		// each lookup is used without a null check. Cancelable, so the back key also closes the
		// dialog.
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button dialogButton = (Button) dialog
				.findViewById(R.id.dialog_ok);
		dialogButton.setText("OK");

		dialogButton.requestFocus();

		Button dialogButtonCancel = (Button) dialog
				.findViewById(R.id.dialog_cancel);

		// The OK text takes the theme's header background color; the cancel button is hidden, so
		// OK is the only action.
		dialogButton.setTextColor(theme.getHeaderBackColor());


		dialogButtonCancel.setVisibility(View.GONE);
		TextView alertNotify = (TextView) dialog.findViewById(android.support.v4.R.id.title);
		TextView alertMessage = (TextView) dialog.findViewById(R.id.message);
		alertNotify.setVisibility(View.VISIBLE);
		alertNotify.setText("Alert");
		alertMessage.setText(message);

		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Always reports the key as not handled; Fragment has no such callback, so this runs only when
	 * something calls it directly.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}


}
