package lib.base.plugin;

import android.util.Log;

/**
 * Log lines of the plugin download and launch flow, under one tag.
 */
public class PluginLogger {
    private static final String TAG = "PluginManager";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
