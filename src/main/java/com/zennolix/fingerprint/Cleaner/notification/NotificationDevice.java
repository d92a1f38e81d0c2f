package com.zennolix.fingerprint.Cleaner.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationDevice {

    /**
     * Takes the notification with this id off the status bar.
     */
    public static void cancle(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }
}
