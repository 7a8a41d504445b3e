package app.live.video.util.common;

import android.util.Log;

/**
 * Log of the live rooms, under one tag.
 */
public class LiveLog {
    private static final String TAG = "LiveLog";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
