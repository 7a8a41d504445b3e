// Stand-in for the APM agent's custom-event collector: events are written to the log only.
package com.ixreza.event;

import android.util.Log;

import java.util.Map;

public class EventManager {
    private static final String TAG = "EventManager";

    public static void onEvent(String category, String event) {
        Log.d(TAG, "event " + category + "/" + event);
    }

    public static void onEventWithParams(String category, String event, Map<String, Object> parameterMap) {
        Log.d(TAG, "event " + category + "/" + event + " " + parameterMap);
    }

    public static void onPageStart(String pageName, String bundleScope) {
        Log.d(TAG, "page start " + pageName + " " + bundleScope);
    }

    public static void onPageEnd(String pageName, String bundleScope) {
        Log.d(TAG, "page end " + pageName + " " + bundleScope);
    }

    public static void setDefinedLog(String description, String value) {
        Log.d(TAG, description + ": " + value);
    }

    public static void setUserException(String description, String desc, String stackTrace) {
        Log.w(TAG, description + ": " + desc + "\n" + stackTrace);
    }
}
