/*
 * Permission task for the camera. The grant check goes through PermissionValidator.checkCamera,
 * and the runtime request names only CAMERA, with type code 2 and a camera description string.
 */
package com.pingan.doctor.task;

import android.Manifest;
import android.content.Context;

import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class CameraPermissionTask extends AbsPermissionTask {

    public CameraPermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        return PermissionValidator.checkCamera(context);
    }

    @Override public int getPermission() {
        return 2;
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.CAMERA};
    }

    @Override public int getDescriptionId() {
        return R.string.camera_permission_desc;
    }


}
