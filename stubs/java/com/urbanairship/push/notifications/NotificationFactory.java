// Stand-in for the Urban Airship push SDK's com.urbanairship.push.notifications.NotificationFactory:
// the app subclasses it to build the notification shown for a push.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.push.PushMessage;

public class NotificationFactory {
    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** Notification to post for this push, or null to post none. This base class posts none. */
    public Notification createNotification(PushMessage message, int notificationId) {
        return null;
    }
}
