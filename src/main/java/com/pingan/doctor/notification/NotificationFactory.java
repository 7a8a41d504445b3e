/*
 * Builds the platform Notification for an INotification. The notification object fills a builder
 * on the "id_notification_doctor" channel and supplies the tap intent, and then sound, vibration,
 * lights and auto-cancel are added on top. The result is null when there is nothing to show, so
 * callers must check it before posting.
 */
package com.pingan.doctor.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

class NotificationFactory {
    
    public static Notification createNotification(Context context, INotification iNotification) {
        Notification notification = null;
        if (iNotification == null) {
            return notification;
        }
        
        notification = doCreateNotification(context, iNotification);
        return notification;
        
    }
    
    private static Notification doCreateNotification(Context context, INotification iNotification) {
        Notification notification = null;
        // A type that declines to show yields null here, the same as a null INotification.
        if (iNotification.isShowNotification(context)) {
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, "id_notification_doctor");
            iNotification.updateNotificationBuilder(context, nBuilder);
            PendingIntent pendingIntent = iNotification.getClickIntent(context);
            
            nBuilder.setContentIntent(pendingIntent);
            notification = nBuilder.build();
            // The defaults are OR-ed in after build, so any defaults the builder already set are
            // kept.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            
        }
        return notification;
    }
}
