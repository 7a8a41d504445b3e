package com.pingan.im.core.sync;

/**
 * A task that ImSyncService runs once its delay (ms) has passed.
 */
abstract class DelayedTask {

    private final long delay;

    DelayedTask(long delay) {
        this.delay = delay;
    }

    public abstract void execute();

    public long getDelay() {
        return delay;
    }
}
