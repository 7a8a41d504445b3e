/*
 * Reads this app's display label from the package manager, returning "" when there is none, and
 * takes the version name from the inherited getVersionName.
 */
package com.ixrovo.support.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PackageUtil extends AppUtil {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The version name, e.g. "3.9.0". */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
