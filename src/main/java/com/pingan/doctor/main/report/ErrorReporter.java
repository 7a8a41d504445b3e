package com.pingan.doctor.main.report;

import android.util.Log;

/**
 * Reports caught exceptions under a tag: each report is written to android.util.Log as an error
 * with its stack trace.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    /** Shared reporter for callers that report without creating their own. */
    public static final ErrorReporter reporter = new ErrorReporter(TAG);
    public static final ErrorReporter instance = reporter;

    private final String mTag;
    private Throwable mThrowable;

    private ErrorReporter(String tag) {
        mTag = tag;
    }

    public static ErrorReporter create(String tag) {
        return new ErrorReporter(tag);
    }

    public static void report(Throwable throwable, String tag) {
        Log.e(TAG, String.valueOf(tag), throwable);
    }

    public static void log(String tag, String type, String message) {
        Log.e(String.valueOf(tag), type + ": " + message);
    }

    public ErrorReporter attach(Throwable throwable) {
        mThrowable = throwable;
        return this;
    }

    public void report() {
        Log.e(TAG, mTag, mThrowable);
    }

    public void reportException(Throwable throwable, String tag) {
        report(throwable, tag);
    }

    public void record(Throwable throwable, String tag) {
        report(throwable, tag);
    }
}
