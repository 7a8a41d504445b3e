package com.ixrovo.videosdk.util;

/**
 * Guards against repeated taps: isDoubleClick() is true when called again within the interval
 * of the last accepted call; an accepted call starts a new interval.
 */
public class NoDoubleClick {

    private final long intervalMs;
    private long lastClickTime;

    public NoDoubleClick(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (elapsed >= 0 && elapsed < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
