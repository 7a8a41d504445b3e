/*
 * Answers whether the app holds one runtime permission, returning true when it cannot tell.
 */
package com.ixrovo.android.base.utility.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.Log;

public class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        boolean rlt = true;
        // Before API 23 permissions are granted at install, so true is returned. The "MNC"
        // codename check also treats the M preview build as a runtime-permission build.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !"MNC".equals(Build.VERSION.CODENAME)) {
            return rlt;
        }
        try {
            // If the check throws, the exception is logged and the result stays true.
            rlt = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.i("PermissionChecker", "check permission exception");
        }
        return rlt;
    }
}
