/*
 * Each level method maps to the same-named Log call, and log() is info under the default tag;
 * send() is the only path to the APM reporter and writes nothing to the Android log.
 */
package foundation.infra.common.base.log;

import android.util.Log;

import apm.sdk.log.core.api.ApmLogReporter;

/**
 * Log levels that also go to the APM log: the level methods write to the Android log, send()
 * posts one tagged line through the APM reporter.
 */
public class LogReporter {

    private static final String TAG = "LogReporter";

    public static void verbose(String log) {
        // String.valueOf turns a null message into the text "null", since android.util.Log does
        // not take a null message.
        Log.v(TAG, String.valueOf(log));
    }

    public static void debug(String log) {
        Log.d(TAG, String.valueOf(log));
    }

    public static void info(String log) {
        Log.i(TAG, String.valueOf(log));
    }

    public static void warn(String log) {
        Log.w(TAG, String.valueOf(log));
    }

    public static void error(String log) {
        Log.e(TAG, String.valueOf(log));
    }

    public static void wtf(String log) {
        Log.wtf(TAG, String.valueOf(log));
    }

    public static void log(String log) {
        Log.i(TAG, String.valueOf(log));
    }

    public static void verbose(String tag, String log) {
        Log.v(tag, String.valueOf(log));
    }

    public static void debug(String tag, String log) {
        Log.d(tag, String.valueOf(log));
    }

    public static void info(String tag, String log) {
        Log.i(tag, String.valueOf(log));
    }

    public static void warn(String tag, String log) {
        Log.w(tag, String.valueOf(log));
    }

    public static void error(String tag, String log) {
        Log.e(tag, String.valueOf(log));
    }

    public static void wtf(String tag, String log) {
        Log.wtf(tag, String.valueOf(log));
    }

    public static void send(String tag, String log) {
        // Tag and message pass through as given, with "log" as the fixed middle argument; a null
        // message is not replaced here.
        ApmLogReporter.postLog(tag, "log", log);
    }
}
