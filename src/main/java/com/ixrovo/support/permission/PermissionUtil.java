package com.ixrovo.support.permission;

import android.content.Context;

/**
 * Checks under the name some callers use; see PermissionUtils.
 */
public class PermissionUtil extends PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }
}
