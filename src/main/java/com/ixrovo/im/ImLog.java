package com.ixrovo.im;

import android.util.Log;

/**
 * Log of the room-chat IM layer; info lines are written only while debuggable, errors always.
 */
public class ImLog {

    private static final String TAG = "ImCenter";

    private static volatile boolean sDebuggable = false;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void info(String msg) {
        if (sDebuggable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
