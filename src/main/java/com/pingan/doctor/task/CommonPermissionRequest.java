/*
 * Fallback request handler that accepts every permission type and asks for the given permissions
 * through the runtime permission dialog.
 */
package com.pingan.doctor.task;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.pingan.doctor.abs.AbsPermissionRequest;

/**
 * 通用的权限申请管理类
 */

public class CommonPermissionRequest extends AbsPermissionRequest {
    @Override public boolean canHandle(int permissionType) {
        return true;
    }

    @Override public boolean handle(@NonNull Activity activity, int permissionType, @NonNull String[] permissions) {
        // permissionType doubles as the request code, so the result reaches the activity's
        // onRequestPermissionsResult tagged with that type. It returns true without waiting for
        // the user.
        ActivityCompat.requestPermissions(activity, permissions, permissionType);
        return true;
    }

    @Override public int getPriority() {
        return RequestPriority.COMMON.ordinal();
    }
}
