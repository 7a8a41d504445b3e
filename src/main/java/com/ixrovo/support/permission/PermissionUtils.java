/*
 * Checks whether runtime permissions are granted to this app. isGranted is the single check, and
 * the list, group and named helpers all go through it. Before Android M every permission counts as
 * granted.
 */
package com.ixrovo.support.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAllGranted(Context context, String... permissions) {
        // A null or empty array needs nothing, so the answer is true.
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the asked order and drops duplicates; null gives an empty array, which
     * PermissionRequester answers without showing a dialog.
     */
    static String[] notGranted(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (!isGranted(context, p) && !list.contains(p)) {
                    list.add(p);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    /**
     * Both storage permissions must be granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return isAllGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Either location permission is enough, so coarse-only access still returns true.
     */
    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
