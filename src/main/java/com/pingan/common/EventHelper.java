package com.pingan.common;

import android.content.Context;

import com.ixrovo.dclib.SDOAnalyzeAgentInterface;

import java.util.Map;

/**
 * 事件统计接口所在类
 */
public class EventHelper {

    /**
     * 记录带有参数的事件
     * @param context
     * @param eventID 事件的id
     * @param params 参数的K-V对列表
     */
    public static void onEvent(Context context, String eventID, Map<String, Object> params) {
        // params must not be null; the whole map is sent as one label string built by
        // Map.toString().
        SDOAnalyzeAgentInterface.onEventLabel(context, eventID, params.toString());
    }

    /**
     * 记录事件
     * @param context
     * @param eventID 事件的id
     */
    public static void onEvent(Context context, String eventID) {
        // Records the event with no label, unlike the overload taking a map.
        SDOAnalyzeAgentInterface.onEvent(context, eventID);
    }

    /**
     * 用于统计activity的页面
     * onResume	一般放在自定义的BaseActivity中
     * @param context
     */
    public static void onResume(Context context) {
        SDOAnalyzeAgentInterface.onResume(context);
    }

    /**
     * 用于统计activity的页面
     * onPause	必须与onResume一一对应，一般放在自定义的BaseActivity中
     * @param context 上下文
     */
    public static void onPause(Context context) {
        SDOAnalyzeAgentInterface.onPause(context);
    }
}
