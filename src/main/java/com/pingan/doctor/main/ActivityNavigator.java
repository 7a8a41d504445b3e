/*
 * Each navigate2 method builds the Intent for one screen and passes it to start, the one place
 * that launches it. The Intent comes either from that screen's getIntent factory or as a plain
 * class Intent. Because of start, any Context can be used: a caller that is not an Activity gets a
 * new-task launch. Nothing is stored, so the calls are independent.
 */
package com.pingan.doctor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.doctor.ui.activities.ImageDisplayActivity;
import com.pingan.doctor.ui.activities.QrCodeActivity;
import com.pingan.doctor.ui.activities.ToolBoxActivity;
import com.pingan.doctor.ui.activities.myservice.MyServiceActivity;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.ui.patientpage.activities.PatientReconsultActivity;

/**
 * Opens the app's screens that links and menus lead to.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void navigate2ImageDisplayActivity(Context context, String url) {
        start(context, ImageDisplayActivity.getIntent(context, url));
    }

    public static void navigate2MyServiceActivity(Activity activity) {
        start(activity, new Intent(activity, MyServiceActivity.class));
    }

    /**
     * The chat with one patient; the domain and the name shown are passed on when known.
     */
    public static void navigate2ImChatDetailActivity(Context context, long userId, String domainId, String chatName) {
        // Both extras are optional: null or "" leaves the key out. For example, domainId "d1" with
        // an empty chatName adds only KEY_DOMAIN_ID.
        Intent intent = ImChatDetailActivity.getIntent(context, userId);
        if (!TextUtils.isEmpty(domainId)) {
            intent.putExtra(ImChatDetailActivity.KEY_DOMAIN_ID, domainId);
        }
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra(ImChatDetailActivity.KEY_DOCTOR_NAME, chatName);
        }
        start(context, intent);
    }

    public static void navigate2PatientReconsultActivity(Context context) {
        start(context, PatientReconsultActivity.getIntent(context));
    }

    /**
     * The doctor's QR card.
     */
    public static void navigate2MaxCardActivity(Context context) {
        start(context, new Intent(context, QrCodeActivity.class));
    }

    public static void navigate2PageDoctorTool(Context context) {
        start(context, ToolBoxActivity.getIntent(context));
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity; an Activity context launches into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
