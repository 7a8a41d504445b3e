/*
 * Request handler for type 6 that opens the system settings screen for installing apps from
 * unknown sources, instead of showing a permission dialog.
 */
package com.pingan.doctor.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;

import com.pingan.doctor.abs.AbsPermissionRequest;
import com.pingan.doctor.abs.AbsSettingPermissionRequest;

/**
 * 安装未知来源应用的权限申请管理类
 */

public class InstallApkPermissionRequest extends AbsSettingPermissionRequest {
    @Override public boolean canHandle(int permissionType) {
        return permissionType == 6;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override public void handleInner(@NonNull Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);

        activity.startActivity(intent);
    }

    @Override public int getPriority() {
        return AbsPermissionRequest.RequestPriority.INSTALL_APK.ordinal();
    }
}
