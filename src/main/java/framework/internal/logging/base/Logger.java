/*
 * Static logging helpers that all write to android.util.Log after normalizing the tag and the
 * message. Calls without a tag, and calls with a null or empty tag, use the fixed default tag; a
 * null message is written as the text "null". The method name only chooses the priority: log,
 * info, send and logToFile log at info; d, debug, print, h and z at debug; trace at verbose; warn
 * at warn; and error, e and logException at error.
 */
package framework.internal.logging.base;

import android.util.Log;

/**
 * The app's general logger: static calls that write through android.util.Log. The level name
 * each call site uses picks the Log priority.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger2";

    /**
     * An instance holds no state; every method is static.
     */
    public Logger() {
    }

    /**
     * For example, tag(null) and tag("") both give the default tag, while tag("Net") gives "Net".
     */
    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String msg(String msg) {
        // A null message is written as the four letters null instead of being passed on to Log.
        return msg == null ? "null" : msg;
    }

    public static void log(String msg) {
        Log.i(DEFAULT_TAG, msg(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag(tag), msg(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag(tag), msg(msg), t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), msg(msg), t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void h(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void z(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag(tag), msg(msg));
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, msg(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag(tag), msg(msg), t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg(msg));
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, msg(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(DEFAULT_TAG, msg(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag(tag), msg(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), msg(msg), t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag(tag), msg(msg), t);
    }

    /** Logs a named event with its message. */
    public static void send(String event, String msg) {
        // The event name is used as the tag, so an empty event name falls back to the default tag.
        Log.i(tag(event), msg(msg));
    }

    public static void logToFile(String tag, String msg) {
        // This writes to logcat at info priority, the same as log; no file is involved.
        Log.i(tag(tag), msg(msg));
    }
}
