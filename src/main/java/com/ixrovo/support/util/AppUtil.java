/*
 * packageInfo is the one lookup both getters share. Any failure there becomes null, which the
 * getters turn into their fallback values.
 */
package com.ixrovo.support.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's version, read from the package manager (0 / "" when it can't be read).
 */
public class AppUtil {

    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A package without a versionName gives "" rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
