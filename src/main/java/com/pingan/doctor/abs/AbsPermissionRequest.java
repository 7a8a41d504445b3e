package com.pingan.doctor.abs;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.ixrovo.im.core.xmpp.interf.IPriority;

/**
 * 抽象类，负责不同优先级权限检测方法
 * 实现IPriority接口，主要为解决为调用getPriority()
 */
public abstract class AbsPermissionRequest implements IPriority {

    /**
     * 当权限取消时处理回调函数
     *
     * @param activity        Activity
     * @param requestCode     integer
     * @param permissionArray permission
     * @return true 则取消流程继续执行 false 则权限流程停止处理
     */
    public abstract boolean handle(@NonNull Activity activity, int requestCode, @NonNull String[] permissionArray);

    /**
     * 负责判断是否能够处理
     *
     * @param requestCode 待处理的permission
     * @return true能够处理 false不能处理
     */
    public abstract boolean canHandle(int requestCode);

    /**
     * Declaration order fixes the ordinals: COMMON 0, INSTALL_APK 1, FLOAT_WINDOW 2; reordering
     * changes any ordinal-based comparison.
     */
    public enum RequestPriority {
        COMMON,
        INSTALL_APK,
        FLOAT_WINDOW
    }

}
