package com.ixrovo.component.log;

import android.util.Log;

/**
 * A logger bound to one tag. Lines go to android.util.Log under that tag; message() gathers
 * text that print() then writes as one line.
 */
public class AppLogger {

    /** Entry point for callers that reach the factory through an instance. */
    public static final Factory instance = new Factory();

    public static class Factory {
        public AppLogger tag(String tag) {
            return new AppLogger(tag);
        }
    }

    private final String mTag;
    private final StringBuilder mMessage = new StringBuilder();

    private AppLogger(String tag) {
        mTag = tag == null || tag.length() == 0 ? "AppLogger" : tag;
    }

    public static AppLogger tag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger getLogger(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger withTag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger create(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger get(String tag) {
        return new AppLogger(tag);
    }

    public void log(String msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(mTag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(mTag, String.valueOf(msg));
    }

    public AppLogger message(String msg) {
        if (mMessage.length() > 0) {
            mMessage.append(' ');
        }
        mMessage.append(msg);
        return this;
    }

    public void print() {
        Log.i(mTag, mMessage.toString());
        mMessage.setLength(0);
    }
}
