package com.twitter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts a tweet for a Twitter tab: the user's Twitter app (or any app that can share text) opens
 * with the tab's profile ("@name") or hashtag ("#tag") already typed in. The tweet is sent from the
 * user's own account in that app, so the app's consumer key and secret are not needed for it.
 */
public class Twitt {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    private final Activity activity;

    public Twitt(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
    }

    /** Opens the tweet composer with profileOrHashtag; eventKey only names the event the tab is of. */
    public void shareToTwitter(String profileOrHashtag, String eventKey) {
        String text = profileOrHashtag != null ? profileOrHashtag.trim() + " " : "";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);

        Intent twitter = new Intent(send).setPackage(TWITTER_PACKAGE);
        if (twitter.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(twitter);
            return;
        }
        try {
            activity.startActivity(Intent.createChooser(send, "Tweet"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
