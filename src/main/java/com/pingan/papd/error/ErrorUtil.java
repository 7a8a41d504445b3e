/*
 * Reports the app's version as "versionName (versionCode)" from the package manager, for example
 * "2.3.1 (45)", and returns an empty string on any failure.
 */
package com.pingan.papd.error;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ErrorUtil {
    private final Context myContext;

    public ErrorUtil(Context context) {
        myContext = context;
    }

    public String getVersionName() {
        try {
            final PackageInfo info = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            return "";
        }
    }
}
