// Stand-in for the fentanex utility library's logger (org.fentanex.util, not served by Maven
// Central): writes to Android's log.
package org.fentanex.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
