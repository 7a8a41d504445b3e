/*
 * Static shortcuts that hand every call, with its arguments unchanged, to the one LogWrapper
 * instance, so callers need no reference to it or to the logger it uses. Each level has a
 * tag-and-message form and a form that also carries a Throwable; log2File has three forms.
 */
package com.ixrovo.consult.im.log;

public class LogUtils {

    /**
     * 常用日志
     */
    public static void d(String tag, String msg){
        LogWrapper.get().d(tag, msg);
    }

    public static void e(String tag, String msg){
        LogWrapper.get().e(tag, msg);
    }

    public static void i(String tag, String msg){
        LogWrapper.get().i(tag, msg);
    }

    public static void log2File(String msg){
        LogWrapper.get().log2File(msg);
    }

    public static void v(String tag, String msg){
        LogWrapper.get().v(tag, msg);
    }

    public static void w(String tag, String msg){
        LogWrapper.get().w(tag, msg);
    }

    /**
     * 异常日志
     */
    public static void d(String tag, String msg, Throwable t){
        LogWrapper.get().d(tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t){
        LogWrapper.get().e(tag, msg, t);
    }

    public static void i(String tag, String msg, Throwable t){
        LogWrapper.get().i(tag, msg, t);
    }

    /**
     * Sits with the Throwable forms but takes none; it is the tag-and-message variant of file
     * logging.
     */
    public static void log2File(String tag, String msg){
        LogWrapper.get().log2File(tag, msg);
    }

    public static void v(String tag, String msg, Throwable t){
        LogWrapper.get().v(tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t){
        LogWrapper.get().w(tag, msg, t);
    }

    public static void log2File(String tag, String msg, Throwable t){
        LogWrapper.get().log2File(tag, msg, t);
    }

}
