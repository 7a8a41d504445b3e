/*
 * Posts notifications that open WelcomeActivity, and creates the notification channel they use.
 * createChannel registers "id_notification_doctor" on Android 8.0 and later. createNotification
 * posts to that channel id, so the channel should exist before posting on those versions.
 * cancelAll clears all of the app's notifications.
 */
package com.pingan.doctor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixrovo.im.core.xmpp.R;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.activities.WelcomeActivity;

public class NotificationUtil {
  private static final String TAG = NotificationUtil.class.getSimpleName();

  /**
   * count is used as the notification id, so a repeated count replaces the earlier notification.
   * Count 0 cancels all notifications instead, and the built notification is discarded. type and
   * patientId travel as the "form_type" and "key_patient_id" extras.
   */
  public static void createNotification(Context context, String title, int count,
      int type, long patientId) {
    PLog.i(TAG, "create notification");
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra("form_type", type);
    intent.putExtra("key_patient_id", patientId);

    // With request code 0 and FLAG_UPDATE_CURRENT, every call shares one PendingIntent. Its extras
    // are overwritten by the latest call, so older notifications also open with the newest patient
    // id.
    PendingIntent activity = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    // Defaults turn on sound and lights but not vibration.
    Notification notification = new NotificationCompat.Builder(context, "id_notification_doctor")
        .setContentTitle(title)
        .setSmallIcon(R.drawable.ic_launcher)
        .setLargeIcon(
            BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher))
        .setAutoCancel(true).setContentIntent(activity)
        .setDefaults(
            Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
        .build();
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    if (count == 0) {
      notificationManager.cancelAll();
    } else {
      notificationManager.notify(count,
          notification);
    }
  }

  public static void createChannel(Context context) {
    // Notification channels exist only from API 26. Below that, nothing is created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create a channel
      NotificationChannel channel = new NotificationChannel("id_notification_doctor",
              "name_notification_doctor",
              NotificationManager.IMPORTANCE_DEFAULT);

      // Public visibility shows the full notification on the lock screen.
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
              .NOTIFICATION_SERVICE);
      // Registers the channel unless Const.isInvalid rejects the manager.
      if (!Const.isInvalid(notificationManager)) {
        notificationManager.createNotificationChannel(channel);
      }
    }
  }

  public static void cancelAll(Context context) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    notificationManager.cancelAll();
  }
}
