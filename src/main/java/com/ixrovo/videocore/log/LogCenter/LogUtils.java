package com.ixrovo.videocore.log.LogCenter;

public class LogUtils {

    /**
     * Defaults to true, and the e() methods ignore it.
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
        // Index 4 assumes generateTag is called directly by one of the public methods here. An
        // extra call level would name the wrong frame. Example tag:
        // LiveSDK.VideoCore.CacheUtil.addLog2Queue(L:731).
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
        generateTag();
    }

    public static void i(String text) {
        if (!isDebug) {
            return;
        }
        generateTag();
    }

    public static void w(String text) {
        if (!isDebug) {
            return;
        }
        generateTag();
    }

    public static void e(String text) {
        generateTag();
    }

    public static void e(String text, Throwable throwable) {
        generateTag();
    }

    public static void d(String text, Throwable throwable) {
        if (!isDebug) {
            return;
        }
        generateTag();
    }

}
