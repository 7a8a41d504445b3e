/*
 * Permission task for external storage, type 0, described by the storage string.
 */
package com.pingan.doctor.task;

import android.Manifest;
import android.content.Context;

import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class StoragePermissionTask extends AbsPermissionTask {
    public StoragePermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        // Counts as granted only when both the read and write checks pass, while the request below
        // names WRITE_EXTERNAL_STORAGE alone.
        return PermissionValidator.checkReadStorage(context) && PermissionValidator.checkWriteStorage(context);
    }

    @Override public int getPermission() {
        return 0;
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override public int getDescriptionId() {
        return R.string.storage_permission_desc;
    }
}
