/*
 * Opens the bundled license agreement page from the app assets in AppProtocalViewActivity, passing
 * its URL and title as extras.
 */
package com.pingan.doctor.utils;

import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.ui.activities.login.AppProtocalViewActivity;

public class UserCenterUtil {

    public static void jumpToAppProtocalPage(Context context) {
        Intent intent = new Intent(context, AppProtocalViewActivity.class);
        intent.putExtra("web_url", "file:///android_asset/protocal.html");
        intent.putExtra("title", "软件许可协议");
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
