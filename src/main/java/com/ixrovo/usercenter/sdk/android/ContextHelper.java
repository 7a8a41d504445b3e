/*
 * Holds a process-wide environment URL behind static accessors, and opens the lock screen activity
 * by its action string after setting the black-house flag in preferences.
 */
package com.ixrovo.usercenter.sdk.android;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;

public class ContextHelper {

    private static String mEnvUrl = null;

    public static void setEnvUrl(String envUrl) {
        mEnvUrl = envUrl;
    }

    public static String getEnvUrl() {
        return mEnvUrl;
    }

    public static void gotoBlackHouse(Context context, long lockTime) {
        SharedPreferenceUtil.setBlackHouse(context, true);
        Intent intent = new Intent("com.ixrovo.usercenter.action.black");
        intent.putExtra("EXTRA_TIME", lockTime);
        // Needed when the context is not an Activity, since Android refuses to start an activity
        // without a task otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
