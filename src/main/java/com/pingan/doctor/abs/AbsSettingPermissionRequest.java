package com.pingan.doctor.abs;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.pingan.doctor.manager.PermissionManager;

/**
 * Request handler whose final handle delegates to handleInner, then reports one handled permission
 * to PermissionManager, passing false, and always returns true.
 */
public abstract class AbsSettingPermissionRequest extends AbsPermissionRequest {

    /**
     * 调用setting界面
     * @param activity def
     * @param requestCode def
     * @param permissionArray def
     * @return true
     */
    @Override
    public final boolean handle(@NonNull Activity activity, int requestCode, @NonNull String[] permissionArray) {
        handleInner(activity);
        PermissionManager.get().onOnePermissionHandled(false);
        return true;
    }

    public abstract void handleInner(@NonNull Activity activity);

}
