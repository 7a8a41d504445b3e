package com.ixrovo.component.activity;

import android.app.Activity;

import com.ixrovo.usercenter.manager.ActivityManager;

/**
 * The open screens, as kept by the usercenter ActivityManager; see there.
 */
public class JKActivityManager {
    private static final JKActivityManager INSTANCE = new JKActivityManager();

    public static JKActivityManager get() {
        return INSTANCE;
    }

    /** The screen opened last and not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return ActivityManager.get().getTop();
    }
}
