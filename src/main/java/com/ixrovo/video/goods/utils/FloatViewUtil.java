/*
 * Checks the floating-window permission and, when it is missing, requests it at most once per user
 * per day. The day is the yyyyMMdd date in the default time zone. The check reads a JSON record
 * through SharedPreferenceUtil. If no record exists for today and the current user, it calls
 * applyPermission and then writes a fresh record, so a second call that day returns
 * CODE_NOT_SHOW_PROMOTE.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.permission.util.FloatPermissionManager;
import com.ixrovo.videocore.entity.FloatViewRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FloatViewUtil {


    public static final int CODE_OK = 0;
    public static final int CODE_NOT_SHOW_PROMOTE = -1;
    public static final int CODE_SHOW_PROMOTE = -2;

    public static boolean checkPermission(Context context) {
        return FloatPermissionManager.getInstance().checkPermission(context);
    }

    public static void applyPermission(Context context) {
        FloatPermissionManager.getInstance().applyPermission(context);
    }

    /**
     * 检测浮窗权限，同时一天只提示一次开启浮窗的建议
     */
    public static int checkPermissionAndShowDialog(Context context) {
        if (context == null) return CODE_NOT_SHOW_PROMOTE;

        // A null context returns CODE_NOT_SHOW_PROMOTE. All later calls use the application
        // context. Returns CODE_OK when the permission is granted, CODE_SHOW_PROMOTE right after a
        // request, otherwise CODE_NOT_SHOW_PROMOTE.
        Context applicationContext = context.getApplicationContext();
        boolean checkPermission = checkPermission(applicationContext);
        if (!checkPermission) {
            boolean hasPromote = hasFloatViewPromoteToday(applicationContext);
            if (!hasPromote) {
                applyPermission(applicationContext);
                setHasFloatViewPromote(applicationContext);
                return CODE_SHOW_PROMOTE;
            }
        } else {
            return CODE_OK;
        }
        return CODE_NOT_SHOW_PROMOTE;
    }

    /**
     * 今天是否浮窗提醒过
     */
    public static boolean hasFloatViewPromoteToday(Context context) {
        String data = SharedPreferenceUtil.getFloatViewRecord(context);
        // Gson returns null for a null string, which the next check treats as never prompted.
        FloatViewRecord floatViewRecord = new Gson().fromJson(data, FloatViewRecord.class);
        if (floatViewRecord == null || TextUtils.isEmpty(floatViewRecord.date)) return false;

        long userId = ServiceManager.get().getUserInfoService().getUserId();
        String currentDate = new SimpleDateFormat("yyyyMMdd")
        .format(new Date(System.currentTimeMillis()));
        // A record from another user or an earlier day counts as not prompted, so switching
        // accounts allows a new prompt.
        return userId == floatViewRecord.userId && floatViewRecord.hasPromote && currentDate
            .equalsIgnoreCase(floatViewRecord.date);
    }

    /**
     * Overwrites any earlier record, so only the latest user and day are kept.
     */
    public static void setHasFloatViewPromote(Context context) {
        FloatViewRecord floatViewRecord = new FloatViewRecord();
        floatViewRecord.userId = ServiceManager.get().getUserInfoService().getUserId();
        floatViewRecord.date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        floatViewRecord.hasPromote = true;
        SharedPreferenceUtil.setFloatViewRecord(context, new Gson().toJson(floatViewRecord));
    }


}
