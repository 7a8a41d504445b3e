/*
 * Permission task for placing phone calls. It reports the grant by comparing
 * ActivityCompat.checkSelfPermission for CALL_PHONE with PERMISSION_GRANTED, and gives
 * AbsPermissionTask its type code, permission list and description string.
 */
package com.pingan.doctor.task;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import androidx.core.app.ActivityCompat;

import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class CallPhonePermissionTask extends AbsPermissionTask {
    public CallPhonePermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        return ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE) == PERMISSION_GRANTED;
    }

    @Override
    public int getPermission() {
        // Type code 4. The tasks in this package use 0 through 7, one each, and
        // CommonPermissionRequest passes the code on as the request code.
        return 4;
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.CALL_PHONE};
    }

    @Override public int getDescriptionId() {
        return R.string.call_phone_permission_desc;
    }


}
