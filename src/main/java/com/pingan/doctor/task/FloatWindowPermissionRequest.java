/*
 * Request handler for type 7, the code FloatWindowPermissionTask reports. It hands the activity to
 * FloatWindowManager.applyPermission instead of calling requestPermissions.
 */
package com.pingan.doctor.task;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.ixrovo.permission.FloatWindowManager;
import com.pingan.doctor.abs.AbsPermissionRequest;
import com.pingan.doctor.abs.AbsSettingPermissionRequest;

/**
 * 浮窗权限申请管理类
 */

public class FloatWindowPermissionRequest extends AbsSettingPermissionRequest {
    @Override public boolean canHandle(int permissionType) {
        return permissionType == 7;
    }

    @Override public void handleInner(@NonNull Activity activity) {
        FloatWindowManager.getInstance().applyPermission(activity);
    }

    @Override public int getPriority() {
        return AbsPermissionRequest.RequestPriority.FLOAT_WINDOW.ordinal();
    }
}
