/*
 * Puts the download or install behind the storage permission. requestPermission calls the view's
 * startLoadOrInstall either at once or after the permission helper reports every requested
 * permission granted. A denial shows a toast and opens this app's page in the system settings,
 * where the user can grant it.
 */
package com.pingan.doctor.ui.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixrovo.support.permission.PermissionHelper;
import com.ixrovo.support.permission.PermissionListener;

/**
 * 升级Presenter
 */

class UpgradePresenter {
    /**
     * view层的接口对象
     */
    private final IUpgradeView mView;

    UpgradePresenter(IUpgradeView iUpgradeView) {
        mView = iUpgradeView;
    }


    void requestPermission(final Context context) {
        // 仅 Android M 及以上申请存储权限，其余直接下载或安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof Activity) {
            PermissionHelper.Builder builder = new PermissionHelper.Builder();
            builder.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            builder.request((Activity) context, new PermissionListener() {
                @Override
                public void onAllGranted(String[] allPermissions) {
                    mView.startLoadOrInstall();
                }

                @Override
                public void onDeined(boolean rationale, String[] dinedPermissions) {
                    mView.showToast("请开启存储权限后再升级");
                    gotoAppSettingsActivity(context);
                }
            });
        } else {
            mView.startLoadOrInstall();
        }
    }


    private void gotoAppSettingsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name selects its own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
