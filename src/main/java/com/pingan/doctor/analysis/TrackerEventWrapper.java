package com.pingan.doctor.analysis;

import android.content.Context;

import com.pingan.common.EventHelper;

/**
 * 监测sdk接口封装
 */
public class TrackerEventWrapper {
    /**
     * app登出事件上报
     * @param context
     * @param step 类型
     */
    public static void onLogoutEvent(Context context, int step) {
        // Event id is "logout_" plus the step; step 2 gives "logout_2".
        EventHelper.onEvent(context, "logout_"+step);
    }
}
