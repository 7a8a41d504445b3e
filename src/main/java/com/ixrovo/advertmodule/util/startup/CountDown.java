package com.ixrovo.advertmodule.util.startup;

/**
 * The startup ad's countdown; once cancelled it stays cancelled.
 */
public class CountDown {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
