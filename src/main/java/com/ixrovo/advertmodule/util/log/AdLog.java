package com.ixrovo.advertmodule.util.log;

import android.util.Log;

/**
 * Debug log of the ad module.
 */
public class AdLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
