/*
 * Entry point for showing a push notification. It packs the message into an intent and starts
 * NotificationService, which builds and posts the notification on the service's worker thread.
 */
package com.pingan.doctor.notification;

import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.main.PriDocApplication;

public class IMNotificationManager {
    
    public static void showNotification(long msgId, int msgType, String dataJson) {
        Context context = PriDocApplication.getAppContext();
        Intent intent = NotificationService.getIntent(msgId, msgType, dataJson);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
    
    public static void showNotification(int msgType, String dataJson) {
        showNotification(0, msgType, dataJson);
    }
}
