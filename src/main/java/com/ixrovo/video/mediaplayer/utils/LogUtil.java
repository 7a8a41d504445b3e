/*
 * Thin static wrappers over android.util.Log: the tagged methods pass the caller's tag through,
 * while log and logError use the fixed "LogUtil" tag. String.valueOf turns a null message into the
 * text "null" before logging.
 */
package com.ixrovo.video.mediaplayer.utils;

import android.util.Log;

/**
 * Static log shortcuts over android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Same info level as i; log is its counterpart with the fixed tag.
     */
    public static void logTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
