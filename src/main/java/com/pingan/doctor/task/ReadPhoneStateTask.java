/*
 * Permission task for reading phone state, type 1. PermissionValidator.checkReadPhoneState
 * supplies the grant check, and the request names READ_PHONE_STATE alone, with its own description
 * string.
 */
package com.pingan.doctor.task;

import android.Manifest;
import android.content.Context;

import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class ReadPhoneStateTask extends AbsPermissionTask {
    public ReadPhoneStateTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override public int getPermission() {
        return 1;
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        return PermissionValidator.checkReadPhoneState(context);
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.READ_PHONE_STATE};
    }

    @Override public int getDescriptionId() {
        return R.string.read_phone_state_permission_desc;
    }
}
