package com.ixrovo.videosdk.utils;

import android.util.Log;

/**
 * Static log shortcuts over android.util.Log.
 */
public class LogUtil2 {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
