package com.garnonia.pavc.crm.sdk.speech.library.utils;

import android.os.SystemClock;

/**
 * Guards against starting twice in quick succession.
 */
public class ClickUtil {

    private static long lastClickTime = 0;

    /**
     * True when the previous call was less than intervalMillis ago; each call that is not fast
     * becomes the new reference time.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
