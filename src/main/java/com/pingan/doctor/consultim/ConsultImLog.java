/*
 * Sends the log calls of the IM libraries to android.util.Log. Calls without a tag use one of two
 * fixed tags, one for connection-level messages and one for the consult client. Tagged calls keep
 * the caller's tag. Every message goes through String.valueOf, so a null message is written as the
 * text null.
 */
package com.pingan.doctor.consultim;

import android.util.Log;

import com.ixrovo.consult.im.log.ILogger;
import com.ixrovo.im.core.xmpp.log.IXMPPLogger;

/**
 * The app's log for all three IM layers (consult client, XMPP core, XMPP events), written to the
 * Android log under one tag per layer.
 */
public class ConsultImLog extends com.ixrovo.im.core.xmpp.conn.LogWrapper.Log implements ILogger, IXMPPLogger {

    private static final String TAG = "ConsultIm";
    private static final String TAG_XMPP = "ConsultIm-xmpp";

    // XMPP core (com.ixrovo.im.core.xmpp.conn.LogWrapper)

    @Override
    public void d(String msg) {
        Log.d(TAG_XMPP, String.valueOf(msg));
    }

    @Override
    public void d(String msg, Exception e) {
        Log.d(TAG_XMPP, String.valueOf(msg), e);
    }

    @Override
    public void e(String msg) {
        Log.e(TAG_XMPP, String.valueOf(msg));
    }

    @Override
    public void e(String msg, Exception e) {
        Log.e(TAG_XMPP, String.valueOf(msg), e);
    }

    @Override
    public void w(String msg) {
        Log.w(TAG_XMPP, String.valueOf(msg));
    }

    @Override
    public void w(String msg, Exception e) {
        Log.w(TAG_XMPP, String.valueOf(msg), e);
    }

    @Override
    public void i(String msg) {
        Log.i(TAG_XMPP, String.valueOf(msg));
    }

    @Override
    public void log2File(String tag, String msg, Exception e) {
        // Every log2File overload writes to the Android log at info level.
        Log.i(tag, String.valueOf(msg), e);
    }

    // XMPP connection events (LogManager)

    @Override
    public void logger(String eventName, String msg) {
        // Built by concatenation, so a null event name or message also shows as null.
        Log.i(TAG_XMPP, eventName + ": " + msg);
    }

    // consult client (com.ixrovo.consult.im.log.LogWrapper)

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void dLog(String tag, String msg) {
        // dLog maps to debug level, the same as d.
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
        // The consult client's untagged calls (log2File, dLog) use TAG, which keeps them apart
        // from the XMPP core's TAG_XMPP lines.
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

    @Override
    public void d(String tag, String msg, Throwable t) {
        // Overloads taking a Throwable pass it to Log, which appends its stack trace to the
        // message.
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

    @Override
    public void log2File(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }
}
