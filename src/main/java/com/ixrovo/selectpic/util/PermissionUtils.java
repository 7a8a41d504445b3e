/*
 * Asks the support library's permission helper whether every given permission is already granted;
 * it requests none.
 */
package com.ixrovo.selectpic.util;

import android.content.Context;

public class PermissionUtils {

    /** Whether every permission is granted already. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return com.ixrovo.support.permission.PermissionUtils.isAllGranted(context, permissions);
    }
}
