/*
 * Builds theme visuals. Two factories create three-colour gradient drawables, and a loader decodes
 * a bitmap from a file in the app's internal files directory.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import java.io.File;

public class ApplicationThemeClass {

	public GradientDrawable createDrawable(int backcolor, int selectionColor,
			int surroundingColor, int GradientType, float radius) {
		GradientDrawable shapeDrawablePress_selection = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						backcolor, selectionColor, surroundingColor });
		// The type is applied as given, for example GradientDrawable.RADIAL_GRADIENT.
		shapeDrawablePress_selection.setGradientType(GradientType);
		// The radius is set only when it is positive; with 0 or a negative value the drawable
		// keeps its default radius.
		if (radius > 0) {
			shapeDrawablePress_selection.setGradientRadius(radius);
		}

		return shapeDrawablePress_selection;

	}

	public GradientDrawable createDrawable(int backcolor, int selectionColor,
			int surroundingColor) {
		// A top-to-bottom linear gradient with the default gradient type; no radius is set.
		GradientDrawable shapeDrawablePress_selection = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						backcolor, selectionColor, surroundingColor });

		return shapeDrawablePress_selection;

	}

	public Bitmap createBitmap(Context context, String imageName) {
		Bitmap backgroundimage = null;

		// The name is resolved as a child of the files directory, so "logo.png" becomes the file
		// logo.png inside getFilesDir().
		File imageFolder = new File(
				context.getApplicationContext().getFilesDir().toString(), "/"+imageName);
		  
		// decodeFile returns null when the file is missing or cannot be decoded, and that null is
		// passed on to the caller.
		backgroundimage = BitmapFactory.decodeFile(imageFolder.getAbsolutePath());				
		return backgroundimage;
		
	}

}
