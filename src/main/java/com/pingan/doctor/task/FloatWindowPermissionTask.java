/*
 * Permission task for the float window, type 7. Both the check and, through
 * FloatWindowPermissionRequest, the request go through FloatWindowManager.
 */
package com.pingan.doctor.task;

import android.content.Context;

import com.ixrovo.permission.FloatWindowManager;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class FloatWindowPermissionTask extends AbsPermissionTask {

    public FloatWindowPermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    @Override public int getPermission() {
        return 7;
    }

    @Override public String[] getPermissionArray() {
        // Lists no runtime permission names, since this grant is not requested through
        // requestPermissions. The 0 from getDescriptionId names no string resource.
        return new String[0];
    }

    @Override public int getDescriptionId() {
        return 0;
    }
}
