/*
 * Permission task for the microphone, type 3, that requests RECORD_AUDIO alone and describes it
 * with the microphone string.
 */
package com.pingan.doctor.task;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import androidx.core.app.ActivityCompat;

import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.interf.IPermissionTaskManager;

public class RecordAudioTask extends AbsPermissionTask {
    public RecordAudioTask(IPermissionTaskManager manager) {
        super(manager);
    }

    @Override protected boolean hasPermissionInner(Context context) throws Exception {
        // Both checks must pass: PermissionValidator.isPermissionGranted and
        // ActivityCompat.checkSelfPermission for RECORD_AUDIO. The second runs only if the first
        // returns true.
        return PermissionValidator.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO) && ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PERMISSION_GRANTED;
    }

    @Override public int getPermission() {
        return 3;
    }

    @Override public String[] getPermissionArray() {
        return new String[] {Manifest.permission.RECORD_AUDIO};
    }

    @Override public int getDescriptionId() {
        return R.string.microphone_permission_desc;
    }


}
