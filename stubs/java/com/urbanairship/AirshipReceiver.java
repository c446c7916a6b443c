// Stand-in for the Urban Airship push SDK's com.urbanairship.AirshipReceiver. A BroadcastReceiver:
// an Intent with ACTION_PUSH_RECEIVED or ACTION_NOTIFICATION_OPENED whose extras are the push
// payload (alert text under PushMessage.EXTRA_ALERT) is turned into a PushMessage and handed to
// onPushReceived / onNotificationOpened. On receipt, a push with alert text is posted as a
// notification built by the factory set on UAirship's PushManager (when takeOff was called and one is set);
// tapping it broadcasts ACTION_NOTIFICATION_OPENED with the same payload to this app's receivers.
package com.urbanairship;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

public abstract class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";

    private static int lastNotificationId = 1000;

    /** A posted push notification. */
    public static class NotificationInfo {
        private final PushMessage message;

        NotificationInfo(PushMessage message) {
            this.message = message;
        }

        public PushMessage getMessage() {
            return message;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushMessage message = new PushMessage(intent.getExtras());
        if (ACTION_PUSH_RECEIVED.equals(intent.getAction())) {
            onPushReceived(context, message, postNotification(context, message));
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, new NotificationInfo(message));
        }
    }

    private boolean postNotification(Context context, PushMessage message) {
        if (TextUtils.isEmpty(message.getAlert())) {
            return false;
        }
        NotificationFactory factory;
        try {
            factory = UAirship.shared().getPushManager().getNotificationFactory();
        } catch (IllegalStateException notStarted) {
            return false;
        }
        if (factory == null) {
            return false;
        }
        int id;
        synchronized (AirshipReceiver.class) {
            id = ++lastNotificationId;
        }
        Notification notification = factory.createNotification(message, id);
        if (notification == null) {
            return false;
        }
        if (notification.contentIntent == null) {
            Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                    .putExtras(message.getPushBundle());
            notification.contentIntent = PendingIntent.getBroadcast(context, id, opened,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.notify(id, notification);
        return true;
    }

    /** Called for every push; notificationPosted tells whether a notification was shown for it. */
    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    /** Called when the user opens a push notification; return true when the launch was handled. */
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }
}
