/*
 * Checks the camera, audio recording and external storage read and write permissions together. If
 * any are missing, it shows one short toast naming them and reports false. checkPermission drives
 * each check through addPermission, which picks the checking API by the app's target SDK.
 */
package com.ixrovo.video.launcher.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.ixrovo.video.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPermissionChecker {

    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Context mContext;

    public VideoPermissionChecker(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns true when the permission is granted; otherwise appends it to permissionsList and
     * returns false. Apps targeting API 23 or later use ContextCompat, and older targets use
     * PermissionChecker, which also takes app-op state into account. If the app's own package
     * cannot be found, the permission is treated as granted.
     */
    private static boolean addPermission(Context context, List<String> permissionsList, String permission) {

        try {
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) // Marshmallow+
            {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                    return false;
                } else {
                    return true;
                }
            } else { // Pre-Marshmallow
                if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                    return false;
                } else {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks run in a fixed order (camera, record, read, write), so the toast lists labels in that
     * order. With camera and record denied, it shows those two labels joined by a comma, followed
     * by the text of video_launcher_permission_close_need_open.
     */
    public static boolean checkPermission(Context context) {
        List<String> errorPermissions = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();

        if (!addPermission(context, permissionsList, Manifest.permission.CAMERA)) {
            errorPermissions.add(context.getString(R.string.video_launcher_camera));
        }

        if (!addPermission(context, permissionsList, Manifest.permission.RECORD_AUDIO)) {
            errorPermissions.add(context.getString(R.string.video_launcher_record));
        }

        if (!addPermission(context, permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            errorPermissions.add(context.getString(R.string.video_launcher_read_external_storage));
        }

        if (!addPermission(context, permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            errorPermissions.add(context.getString(R.string.video_launcher_write_external_storage));
        }

        boolean resultPermission = true;

        if (errorPermissions.size() > 0) {
            String allPermissions = errorPermissions.get(0);
            for (int i = 1; i < errorPermissions.size(); i++) {
                allPermissions += ", " + errorPermissions.get(i);
            }
            Toast.makeText(context, allPermissions + context.getString(R.string.video_launcher_permission_close_need_open),
                    Toast.LENGTH_SHORT).show();
            resultPermission = false;
        }

        return resultPermission;
    }

    /**
     * An empty result array returns false rather than true, since no permission was confirmed.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
