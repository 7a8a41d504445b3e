// Stand-in for the Xiaomi push SDK's notification-click handler (com.xiaomi.mipush.sdk.b1, not
// served by Maven Central): HelpActivity hands it the click intent; it opens the app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class b1 {
    public static void a(Context context, Intent intent, Object extra) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            if (intent != null && intent.getExtras() != null) {
                launch.putExtras(intent.getExtras());
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
