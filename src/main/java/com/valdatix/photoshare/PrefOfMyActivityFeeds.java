package com.valdatix.photoshare;

import android.content.Context;

/** The user's choice whether their own actions are posted to the photo-share activity feed. */
public class PrefOfMyActivityFeeds {

	private static final String PREFS = "MyActivityFeeds";
	private static final String SHOW_FEEDS_ACTIVITY = "ShowFeedsActivity";

	public static boolean getShowFeedsActivity(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean(SHOW_FEEDS_ACTIVITY, true);
	}
}
