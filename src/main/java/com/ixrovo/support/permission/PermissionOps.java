/*
 * Checks whether the app op behind a runtime permission lets this app use it. Before Android M,
 * for a permission with no op, and when the service is missing, the answer is true.
 */
package com.ixrovo.support.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * App-op check: a runtime permission can be granted while its app op is switched off.
 */
public class PermissionOps {

    public static boolean isAllowed(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return true;
        }
        int mode = ops.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
        // MODE_DEFAULT counts as allowed too; modes such as MODE_IGNORED or MODE_ERRORED give
        // false.
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT;
    }
}
