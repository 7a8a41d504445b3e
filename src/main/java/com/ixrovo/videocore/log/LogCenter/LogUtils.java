/*
 * Wraps android.util.Log behind a debug switch and builds a tag from the calling class, method and
 * line unless the caller passes a tag. Debug, info and warning calls are dropped after
 * setDebuggable(false); error calls always log.
 */
package com.ixrovo.videocore.log.LogCenter;

import android.util.Log;

public class LogUtils {

    /**
     * Shared by every gated method and on by default, so logs print until setDebuggable(false) is
     * called.
     */
    private static boolean isDebug = true;

    /**
     * 调试开关
     */
    public static void setDebuggable(boolean debug) {
        isDebug = debug;
    }

    /**
     * 获取tag
     */
    private static String generateTag() {
        // Index 4 skips the VM's stack-capture frame, Thread.getStackTrace, generateTag and the
        // public LogUtils method, landing on their caller; routing generateTag through one more
        // helper method would point the tag at the wrong frame.
        final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        final String callerClazzName = caller.getClassName();
        final String tag = String.format("LiveSDK.VideoCore.%s.%s(L:%d)",
                callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1),
                caller.getMethodName(), Integer.valueOf(caller.getLineNumber()));
        return tag;
    }

    public static void d(String text) {
        if (!isDebug) {
            return;
        }
        Log.d(generateTag(), String.valueOf(text));
    }

    public static void i(String text) {
        if (!isDebug) {
            return;
        }
        Log.i(generateTag(), String.valueOf(text));
    }

    public static void i(String tag, String text) {
        if (!isDebug) {
            return;
        }
        Log.i(tag, String.valueOf(text));
    }

    /**
     * Error logging ignores isDebug here and in the other e overloads.
     */
    public static void e(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }

    public static void log(String text) {
        if (!isDebug) {
            return;
        }
        Log.i(generateTag(), String.valueOf(text));
    }

    public static void w(String text) {
        if (!isDebug) {
            return;
        }
        Log.w(generateTag(), String.valueOf(text));
    }

    public static void e(String text) {
        Log.e(generateTag(), String.valueOf(text));
    }

    public static void e(String text, Throwable throwable) {
        Log.e(generateTag(), String.valueOf(text), throwable);
    }

    public static void d(String text, Throwable throwable) {
        if (!isDebug) {
            return;
        }
        Log.d(generateTag(), String.valueOf(text), throwable);
    }

}
