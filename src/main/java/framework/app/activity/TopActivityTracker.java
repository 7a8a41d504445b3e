package framework.app.activity;

import android.app.Activity;

import com.ixrovo.usercenter.manager.ActivityManager;

/**
 * The screen on top, as kept by the usercenter ActivityManager; see there.
 */
public class TopActivityTracker {
    private static final TopActivityTracker INSTANCE = new TopActivityTracker();

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The screen opened last and not yet destroyed, or null. */
    public Activity getTopActivity() {
        return ActivityManager.get().getTop();
    }
}
