package cn.jpush.android.util;

import android.util.Log;

/**
 * Stand-in for the JPush SDK's logger (the SDK is not available here): writes to the Android
 * log. The doubled names (dd, ww, ee) are the SDK's always-shown variants.
 */
public class Logger {
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void dd(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void ww(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void ww(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void ee(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void ee(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
