/*
 * Debug, info and warning lines go straight to android.util.Log; String.valueOf turns a null
 * message into the text null.
 */
package com.pingan.doctor.utils;

import android.util.Log;

/**
 * App log lines, through android.util.Log.
 */
public final class PLog {

    private PLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
