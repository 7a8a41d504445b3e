/*
 * Thin wrappers that each name one Manifest permission and pass it to isPermissionGranted, which
 * in turn asks PermissionChecker; nothing is stored here, so each call checks again.
 */
package com.ixrovo.android.base.utility.permission;

import android.Manifest;
import android.content.Context;

/**
 * Named checks for the runtime permissions the app asks for; each goes through
 * PermissionChecker.
 */
public class PermissionValidator {

    /**
     * Any permission string can be checked here, not only the four that have named helpers.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker.hasPermission(context, permission);
    }

    public static boolean checkReadStorage(Context context) {
        return isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkWriteStorage(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkReadPhoneState(Context context) {
        return isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkCamera(Context context) {
        return isPermissionGranted(context, Manifest.permission.CAMERA);
    }
}
