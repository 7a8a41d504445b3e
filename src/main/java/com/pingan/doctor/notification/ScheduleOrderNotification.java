/*
 * Tap target for type-103 pushes. It opens WelcomeActivity with the push type and the message id.
 */
package com.pingan.doctor.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.ui.activities.WelcomeActivity;
import com.ixrovo.hm.sdk.android.util.Preference;

public class ScheduleOrderNotification extends BaseNotification {
    /**
     * The same object the base class holds, kept here for direct access to its fields.
     */
    private NotificationInfo notificationInfo;

    public ScheduleOrderNotification(NotificationInfo info) {
        super(info);
        notificationInfo = info;
    }

    @Override
    public PendingIntent getClickIntent(Context context) {
        Intent intentClick = new Intent(context, WelcomeActivity.class);
        intentClick.putExtra("form_type", getNotificationId());
        // The message id travels under the Preference.START_TIME key.
        intentClick.putExtra(Preference.START_TIME, notificationInfo.msgId);
        intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, getNotificationId(), intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
