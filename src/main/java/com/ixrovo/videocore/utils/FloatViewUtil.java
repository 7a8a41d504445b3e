/*
 * Decides whether to send the user to the floating-window permission screen, at most once per user
 * per calendar day. checkPermissionAndShowDialog checks the permission through FloatWindowManager.
 * If it is missing, the method consults the stored record from hasFloatViewPromoteToday, and when
 * it prompts it writes a new record through setHasFloatViewPromote. The record is a single JSON
 * object kept through SharedPreferenceUtil.
 */
package com.ixrovo.videocore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.videocore.bridge.UserInfoConfig;
import com.ixrovo.videocore.entity.FloatViewRecord;
import com.ixrovo.permission.FloatWindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FloatViewUtil {
    public static final int CODE_OK = 0;
    public static final int CODE_SHOW_PROMOTE = -2;
    public static final int CODE_NOT_SHOW_PROMOTE = -1;

    public static void applyPermission(Context context) {
        FloatWindowManager.getInstance().applyPermission(context);
    }

    public static boolean checkPermission(Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    /**
     * Returns CODE_OK when the permission is granted. Otherwise it prompts and returns
     * CODE_SHOW_PROMOTE the first time today, or returns CODE_NOT_SHOW_PROMOTE if this user was
     * already prompted today.
     */
    public static int checkPermissionAndShowDialog(Context context) {
        if (!checkPermission(context)) {
            if (!hasFloatViewPromoteToday(context)) {
                applyPermission(context);
                setHasFloatViewPromote(context);
                return CODE_SHOW_PROMOTE;
            } else {
                return CODE_NOT_SHOW_PROMOTE;
            }
        }

        return CODE_OK;
    }

    public static boolean hasFloatViewPromoteToday(Context context) {
        String record = SharedPreferenceUtil.getFloatViewRecord(context);

        Gson gson = new Gson();
        // Gson returns null for a null string, which is the case when nothing has been stored yet,
        // so this path yields false.
        FloatViewRecord floatViewRecord = gson.fromJson(record, FloatViewRecord.class);

        if (floatViewRecord != null && !TextUtils.isEmpty(floatViewRecord.date)) {
            long currentUserId = UserInfoConfig.getInstance().getUserId();

            // The day is compared as a "yyyyMMdd" string in the device's default time zone, so the
            // prompt becomes allowed again after local midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDate = sdf.format(new Date(System.currentTimeMillis()));

            if (currentUserId == floatViewRecord.userId && floatViewRecord.hasPromote && currentDate.equalsIgnoreCase(floatViewRecord.date)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only one record is kept, so prompting one user overwrites the record of any other user.
     */
    public static void setHasFloatViewPromote(Context context) {
        FloatViewRecord floatViewRecord = new FloatViewRecord();
        floatViewRecord.userId = UserInfoConfig.getInstance().getUserId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        floatViewRecord.date = sdf.format(new Date(System.currentTimeMillis()));
        floatViewRecord.hasPromote = true;

        Gson gson = new Gson();
        String result = gson.toJson(floatViewRecord);
        SharedPreferenceUtil.setFloatViewRecord(context, result);
    }
}
