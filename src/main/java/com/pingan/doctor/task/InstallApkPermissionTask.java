/*
 * Permission task for installing packages, type 6; both its check and its permission list depend
 * on the platform version.
 */
package com.pingan.doctor.task;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class InstallApkPermissionTask extends AbsPermissionTask {
    public InstallApkPermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        // Below API 26 it counts as granted, and the short-circuit keeps
        // canRequestPackageInstalls, added in API 26, from running there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    @Override public int getPermission() {
        return 6;
    }

    @Override public String[] getPermissionArray() {
        // From API 26 the list names REQUEST_INSTALL_PACKAGES; earlier it is empty, matching the
        // check above that always passes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new String[] {Manifest.permission.REQUEST_INSTALL_PACKAGES};
        }
        return new String[0];
    }

    @Override public int getDescriptionId() {
        return R.string.install_apk_permission_desc;
    }
}
