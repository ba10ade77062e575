/*
 * Posts a ready-made Notification that arrives in a broadcast intent under the NOTIFICATION extra,
 * using the NOTIFICATION_ID extra as its id. On Android 8.0 and later it first creates a
 * high-importance channel.
 */
package com.me.snorefree;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MyNotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);

        // Overwrites any flags already on the notification. It is dismissed when tapped, and
        // FLAG_INSISTENT repeats its sound until it is cancelled or the shade is opened.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        // Without the extra the id is 0, so notifications sent without an id replace each other.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        // Channels exist only from Android 8.0. Creating a channel with an existing ID again keeps
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "10001";
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(id, notification);
    }
}
