/*
 * Checks the overlay permission and opens the system page where the user can grant it to this
 * package. Before Android M the permission counts as granted and nothing is opened.
 * applyPermission reports nothing back, so callers must call checkPermission again later.
 */
package com.ixrovo.support.permission.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay ("draw over other apps") permission: check it, or open its settings page.
 */
public class FloatPermissionManager {
    private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();

    public static FloatPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    public void applyPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets any context start the page, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the intent, the exception is swallowed and the call simply does
        // nothing.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
