/*
 * Every method makes one android.util.Log call and the class holds no state, so output depends
 * only on the arguments and the fixed tag.
 */
package com.ixrovo.consult.im.log;

import android.util.Log;

/**
 * Logger used until the host installs its own: writes to the Android log; log2File lines go
 * there too, at info level, with dLog as debug.
 */
public class DefaultLogger implements ILogger {

    /**
     * Tag for the two calls that take none, dLog(msg) and log2File(msg), so their lines appear
     * under one name.
     */
    private static final String TAG = "ConsultIm";

    @Override
    public void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", here and in every other method, so
        // no null message is passed on to Log.
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void dLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void log2File(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * The Throwable variants pass t through, so Log appends its stack trace after the message.
     */
    @Override
    public void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    @Override
    public void dLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    @Override
    public void i(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    @Override
    public void log2File(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void v(String tag, String msg, Throwable t) {
        Log.v(tag, String.valueOf(msg), t);
    }

    @Override
    public void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    @Override
    public void dLog(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    /**
     * Like log2File(tag, msg), this writes to logcat at info level rather than to a file, with the
     * throwable's trace attached.
     */
    @Override
    public void log2File(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }
}
