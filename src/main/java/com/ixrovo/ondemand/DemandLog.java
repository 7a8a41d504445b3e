package com.ixrovo.ondemand;

import android.util.Log;

/**
 * Debug log of the on-demand plugin download service.
 */
public class DemandLog {
    private static final String TAG = "DemandRes";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
