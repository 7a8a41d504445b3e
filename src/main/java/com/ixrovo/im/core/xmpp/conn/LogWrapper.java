/*
 * Forwards every static logging call to one replaceable Log held in a static field. Until setLog
 * installs a subclass, the default anonymous Log keeps the inherited empty bodies, so all output
 * is dropped.
 */
package com.ixrovo.im.core.xmpp.conn;

public class LogWrapper {


    private static Log sLog = new Log() {
    };

    /**
     * Takes effect for all later calls; passing null makes every forwarding method throw
     * NullPointerException.
     */
    public static void setLog(Log log) {
        sLog = log;
    }

    public static void d(String msg) {
        sLog.d(msg);
    }

    public static void d(String msg, Exception e) {
        sLog.d(msg, e);
    }

    public static void e(String msg) {
        sLog.e(msg);
    }

    public static void e(String msg, Exception e) {
        sLog.e(msg, e);
    }

    public static void w(String msg) {
        sLog.w(msg);
    }

    public static void w(String msg, Exception e) {
        sLog.w(msg, e);
    }

    public static void i(String msg) {
        sLog.i(msg);
    }

    /**
     * Both shorter overloads pass an empty tag where none is given and always pass a null
     * exception.
     */
    public static void log2File(String msg) {
        log2File("", msg, null);
    }

    public static void log2File(String tag, String msg) {
        log2File(tag, msg, null);
    }

    public static void log2File(String tag, String msg, Exception e) {
        sLog.log2File(tag, msg, e);
    }

    /**
     * Every method is a no-op, so a subclass overrides only the levels it wants.
     */
    public static abstract class Log {
        public void d(String msg) {
        }

        public void d(String msg, Exception e) {
        }

        public void e(String msg) {
        }

        public void e(String msg, Exception e) {
        }

        public void w(String msg) {
        }

        public void w(String msg, Exception e) {
        }

        public void i(String msg) {
        }

        public void log2File(String tag, String msg, Exception e) {
        }

    }

}
