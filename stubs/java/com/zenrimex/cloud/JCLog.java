package com.zenrimex.cloud;

import android.util.Log;

/**
 * Stand-in for the RTC SDK's logger (the SDK is not available here): formats the message and
 * writes it to the Android log under the given tag.
 */
public class JCLog {
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
