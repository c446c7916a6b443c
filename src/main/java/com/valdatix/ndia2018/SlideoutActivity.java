package com.valdatix.ndia2018;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that opens a slide out menu from the side of the screen.
 */
public class SlideoutActivity extends Activity {
	public static boolean backtwice=true;


	/**
	 * SlideoutHelper instance to assist in slide out operation.
	 */
	private SlideoutHelper mSlideoutHelper;


	/**
	 * Prepares a slide out for the given activity.
	 *
	 * @param activity
	 *            Parent activity.
	 * @param containerResource
	 *            Container resource id.
	 * @param layoutResource
	 *            Layout resource id.
	 */
	public static void prepare(Activity activity, int containerResource,
			int layoutResource) {
		// Delegates to the helper, which sets up the slide out in the parent activity.
		SlideoutHelper.prepare(activity, containerResource, layoutResource);
	}


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The helper is activated before it opens, and the menu opens as soon as this activity is
		// created.
		mSlideoutHelper = new SlideoutHelper(this);
		mSlideoutHelper.activate();
		mSlideoutHelper.open();

	}

}
