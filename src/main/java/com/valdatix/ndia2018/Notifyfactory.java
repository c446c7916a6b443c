/*
 * Turns each incoming Urban Airship push message into an Android notification titled with the app
 * name, showing the message's alert text and the app icon, and dismissed when tapped.
 * createNotification picks its build path by the device's API level: on Android O and later it
 * builds against a high-importance channel and registers that channel, while below O it uses the
 * support-library compat builder.
 */
package com.valdatix.ndia2018;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

public class Notifyfactory extends NotificationFactory {
    public Notifyfactory(Context context) {
        super(context);
    }
    @Nullable
    @Override
    public android.app.Notification createNotification(PushMessage message, int notificationId) {



        // Built only from the app name, so every push yields the same id and all messages share
        // one channel.
        String CHANNEL_ID = "Push Notifications "+ getContext().getResources().getString(R.string.app_name);// The id of the channel.
        android.app.Notification notification;
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            CharSequence name = getContext().getResources().getString(R.string.app_name);// The user-visible name of the channel.
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            android.app.NotificationChannel mChannel   = new android.app.NotificationChannel(CHANNEL_ID, name, importance);
            notification = new  android.app.Notification.Builder(getContext(),CHANNEL_ID)
                    .setContentTitle(getContext().getResources().getString(R.string.app_name))
                    .setContentText(message.getAlert())
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(),R.drawable.app_icon))
                    .setColor(getContext().getResources().getColor(R.color.transparent_color))
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ID)
                    .build();
            // The channel is registered on every call, after the build; Android treats creating an
            // id that already exists as an update, so no duplicate channels appear.
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);


        }else {
            // Below O channels do not exist, so the compat builder's channel id has no effect
            // here.
            notification = new NotificationCompat.Builder(getContext())
                    .setContentTitle(getContext().getResources().getString(R.string.app_name))
                    .setContentText(message.getAlert())
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(),R.drawable.app_icon))
                    .setColor(getContext().getResources().getColor(R.color.transparent_color))
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ID)
                    .build();
        }
        return notification;
    }

}
