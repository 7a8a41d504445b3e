/*
 * Declares log calls at the levels v, d, i, w and e, plus dLog and log2File. Each comes with a tag
 * and message, and optionally a Throwable. Every implementation decides where each call goes.
 */
package com.ixrovo.consult.im.log;

/**
 * Log sink of the IM library, installed with LogWrapper.setLogger.
 */
public interface ILogger {

    void d(String tag, String msg);

    void dLog(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void log2File(String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void d(String tag, String msg, Throwable t);

    /**
     * dLog and log2File also have overloads without a tag, which the level methods lack.
     */
    void dLog(String msg);

    void e(String tag, String msg, Throwable t);

    void i(String tag, String msg, Throwable t);

    void log2File(String tag, String msg);

    void v(String tag, String msg, Throwable t);

    void w(String tag, String msg, Throwable t);

    void dLog(String tag, String msg, Throwable t);

    void log2File(String tag, String msg, Throwable t);
}
