package com.ixrovo.support.util;

/**
 * A second pool of the TaskExecutor kind, so its jobs don't queue behind TaskExecutor's.
 */
public class BackgroundExecutor extends TaskExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private BackgroundExecutor() {
        super("background");
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }
}
