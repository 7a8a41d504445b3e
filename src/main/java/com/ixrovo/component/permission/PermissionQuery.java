/*
 * Reads the current state of each requested permission without prompting the user. doProcess maps
 * each request type to its real permission name and checks it. It records granted (0) or denied
 * (-1) under the request type, then fires the callback once. Notification status comes from the
 * notification system by reflection instead of from a runtime permission check. PermissionRequire
 * reuses this check pass and overrides addPermissionResp and doFireCallback as hooks.
 */
package com.ixrovo.component.permission;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixrovo.component.callback.PermissionCallback;
import com.ixrovo.support.permission.PermissionOps;
import com.ixrovo.support.permission.PermissionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 查询权限状态
 */
public class PermissionQuery extends BasePermissionAction {

    public PermissionQuery(Context context, ReqData data, PermissionCallback callback) {
        super(context, data, callback);
    }

    /**
     * A normal permission counts as granted only when both the runtime grant and the app-op check
     * pass; for example, a permission that is granted but blocked by its op gives CODE_DENIED.
     */
    protected int checkPermission(String type) {
        if (ReqData.TYPE_NOTIFICATION.equals(type)) {
            return NotificationPermissionQuery.isNotifyEnabled(context);
        } else {
            boolean granted = PermissionUtils.isGranted(context, type);
            boolean allow = granted && PermissionOps.isAllowed(context, type);
            return allow ? PermissionResp.CODE_GRANTED : PermissionResp.CODE_DENIED;
        }
    }

    /**
     * Codes are keyed by the request type, such as camera, not by the Android permission name;
     * entries whose realType is null, as with a null type string, are skipped.
     */
    protected void doCheckPermissionList() {
        ReqData.PermissionTypes[] types = findReqTypes();
        if (types != null) {
            for (int i = 0; i < types.length; i++) {
                ReqData.PermissionTypes type = types[i];
                if(type.realType!=null) {
                    int code = checkPermission(type.realType);
                    addPermissionResp(type.type, code);
                }
            }
        }
    }

    /**
     * Hook between checking and reporting, so a subclass can defer the callback.
     */
    protected void doFireCallback() {
        fireCallback(0);
    }


    @Override
    public void doProcess() {
        doCheckPermissionList();
        doFireCallback();
    }


    /**
     * Returns notification status as a PermissionResp code, choosing a reflection path by API
     * level.
     */
    static class NotificationPermissionQuery {

        private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        private static boolean isEnabledV19(Context context) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored; the value read is the op
                // code passed to checkOpNoThrow.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            // Any reflection failure reads as disabled.
            return false;
        }

        /**
         * Calls the notification service's areNotificationsEnabledForPackage by reflection. On any
         * failure this falls back to NotificationManager#areNotificationsEnabled.
         */
        private static boolean isEnableV26(Context context) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Class appOpsClass = mNotificationManager.getClass();

                // getService is looked up among the concrete class's declared methods and made
                // accessible before it is invoked.
                Method getServiceMethod = appOpsClass.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                Object o = getServiceMethod.invoke(mNotificationManager);

                Method sServiceMethod = o.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
                sServiceMethod.setAccessible(true);
                return (boolean) sServiceMethod.invoke(o, pkg, uid);
            } catch (Exception ignored) {
            }
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }

        public static int isNotifyEnabled(Context context) {
            final boolean enabled;
            // Android 8.0 (API 26) and later use the per-package service query; older versions use
            // the app-op check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                enabled = isEnableV26(context);
            else
                enabled = isEnabledV19(context);
            return enabled ? PermissionResp.CODE_GRANTED : PermissionResp.CODE_DENIED;
        }
    }
}
