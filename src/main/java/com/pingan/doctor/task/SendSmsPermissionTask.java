/*
 * Permission task for sending SMS, type 5. The check compares ActivityCompat.checkSelfPermission
 * for SEND_SMS with PERMISSION_GRANTED, and the request names SEND_SMS alone.
 */
package com.pingan.doctor.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;

import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class SendSmsPermissionTask extends AbsPermissionTask {
    public SendSmsPermissionTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        return ActivityCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getPermission() {
        // Code 5 is what a request handler's canHandle sees for this task; CommonPermissionRequest
        // accepts it like every other code.
        return 5;
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.SEND_SMS};
    }

    @Override public int getDescriptionId() {
        return R.string.send_sms_permission_desc;
    }
}
