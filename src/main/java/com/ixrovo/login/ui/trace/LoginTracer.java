package com.ixrovo.login.ui.trace;

import android.os.SystemClock;

import com.ixrovo.component.log.AppLogger;

/**
 * Logs the steps from app start to login, each with the time since the first step.
 */
public final class LoginTracer {
    private static long sStartTime = -1;

    private LoginTracer() {
    }

    public static synchronized void trace(String step) {
        long now = SystemClock.elapsedRealtime();
        if (sStartTime < 0) {
            sStartTime = now;
        }
        AppLogger.getLogger("login_step").info(step + " +" + (now - sStartTime) + "ms");
    }
}
