package com.ixrovo.ui.state;

import android.app.ActivityManager;

/**
 * Whether this app's process is in the foreground, asked of the system each time.
 */
public class AppStateMonitor {

    public static boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Nothing is held between calls, so there is nothing to free. */
    public static void release() {
    }
}
