// Stand-in for the Urban Airship push SDK's com.urbanairship.push.PushManager: holds the
// notification factory used for incoming pushes and this device's tags (the server sends a push to
// the devices carrying its tags). Tags are kept in the app's SharedPreferences; nothing is sent.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.push.notifications.NotificationFactory;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private static final String PREFS = "com.urbanairship.push";
    private static final String KEY_TAGS = "tags";

    private final SharedPreferences prefs;
    private NotificationFactory notificationFactory;

    public PushManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setNotificationFactory(NotificationFactory factory) {
        this.notificationFactory = factory;
    }

    public NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    /** A copy of this device's tags. */
    public Set<String> getTags() {
        return new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    /** Replaces this device's tags. */
    public void setTags(Set<String> tags) {
        prefs.edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }
}
