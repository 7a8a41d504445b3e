package com.pingan.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.doctor.push.PushManager;
import com.pingan.doctor.ui.activities.MainActivity;

/**
 * Receives the JPush broadcasts: a new registration ID lets the push token be saved; an opened
 * notification is handed to ImPushReceiver while the main screen is up, otherwise it starts the
 * app. It keeps the opened notification's Intent until it is handed on.
 */
public class JPushReceiver  extends BroadcastReceiver {
    private static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private Intent pendingIntent;
    private Context mContext;

    /** Whether the main screen is open and can take the opened notification. */
    boolean isMainScreenOpen() {
        return ActivityManager.get().isActivityOpened(MainActivity.class);
    }

    /** Hands the kept notification's payload to ImPushReceiver, then forgets it. */
    void forwardPendingNotification() {
        if (pendingIntent == null) {
            return;
        }
        Intent intent = new Intent("com.pingan.doctor.receiver.JPushReceiver");
        intent.setClass(mContext, ImPushReceiver.class);
        intent.putExtra("key_data_json", pendingIntent.getStringExtra(EXTRA_EXTRA));
        pendingIntent = null;
        mContext.sendBroadcast(intent);
    }

    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        mContext = context.getApplicationContext();
        String action = intent.getAction();
        Log.i(Model.TAG, "action = " + action);
        if (ACTION_REGISTRATION.equals(action)) {
            PushManager.get().onReceiverNext();
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            pendingIntent = intent;
            if (isMainScreenOpen()) {
                forwardPendingNotification();
            } else {
                pendingIntent = null;
                Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch.putExtra("key_data_json", intent.getStringExtra(EXTRA_EXTRA));
                    mContext.startActivity(launch);
                }
            }
        }
    }
}
