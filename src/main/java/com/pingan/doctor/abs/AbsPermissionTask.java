/*
 * Base for one permission check: subclasses give a permission id, its system permission strings
 * and a description string resource, and implement the raw check. hasPermission wraps that check
 * so any exception counts as not granted, and getDescription formats the description through the
 * manager's application context.
 */
package com.pingan.doctor.abs;

import android.content.Context;
import androidx.annotation.StringRes;

import com.pingan.doctor.R;
import com.pingan.doctor.interf.IPermissionTaskManager;

/**
 * 每个permission权限任务的父类，本地静默处理以及弹出系统讯问框由此抽象类的方法处理
 */
public abstract class AbsPermissionTask {
    private IPermissionTaskManager mPermissionManager;

    public AbsPermissionTask(IPermissionTaskManager manager) {
        mPermissionManager = manager;
    }

    private Context getAppContext() {
        return mPermissionManager.getAppContext();
    }


    public abstract int getPermission();

    @StringRes
    public abstract int getDescriptionId();

    public abstract String[] getPermissionArray();

    public boolean canHandle(int permission) {
        return permission == getPermission();
    }

    /**
     * 子类需要实现具体的判断权限是否存在逻辑，由父类捕捉异常
     *
     * @param context Application context
     * @return true 有权限
     * @throws Exception 由于部分机型的权限检测会出现异常，因此由父类捕捉
     */
    protected abstract boolean hasPermissionInner(Context context) throws Exception;

    /**
     * 父类捕捉exception，捕捉后返回false
     *
     * @param context Application context
     * @return boolean
     */
    public boolean hasPermission(Context context) {
        // Starts false so that an exception thrown by the subclass check yields false after its
        // stack trace is printed.
        boolean hasPermission = false;
        try {
            hasPermission = hasPermissionInner(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * 获取权限描述
     * @return String
     */
    public String getDescription() {
        // Inserts the subclass's description string into the format_permission_tips template.
        return getAppContext().getString(R.string.format_permission_tips, getAppContext().getString(getDescriptionId()));
    }
}
