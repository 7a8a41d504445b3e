/*
 * Contract that NotificationFactory drives to turn one notification type into a built
 * notification, with BaseNotification supplying the defaults.
 */
package com.pingan.doctor.notification;

import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

public interface INotification {
    
    boolean isShowNotification(Context context);
    PendingIntent getClickIntent(Context context);
    int getNotificationId();
    void updateNotificationBuilder(Context context, NotificationCompat.Builder nBuilder);
}
