package com.pingan.doctor.interf;

import android.content.Context;

/**
 * What a permission task needs from the manager that runs it.
 */
public interface IPermissionTaskManager {
    Context getAppContext();
}
