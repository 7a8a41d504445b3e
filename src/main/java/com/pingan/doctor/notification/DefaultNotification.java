/*
 * Gives pushes of every type without a dedicated class a tap target that opens WelcomeActivity
 * with the push type and the raw JSON payload.
 */
package com.pingan.doctor.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.ui.activities.WelcomeActivity;

public class DefaultNotification extends BaseNotification {

    public DefaultNotification(NotificationInfo info) {
        super(info);
    }

    @Override
    public PendingIntent getClickIntent(Context context) {
        Intent intentClick = new Intent(context, WelcomeActivity.class);

        intentClick.putExtra("form_type", getNotificationId());
        intentClick.putExtra("key_data_json",getNotificationInfo().dataJson);
        intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the push type, so with FLAG_UPDATE_CURRENT a newer push of the same
        // type overwrites the extras of the earlier one.
        return PendingIntent.getActivity(context, getNotificationId(), intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
