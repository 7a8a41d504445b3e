package com.ixrovo.component.navigation;

import android.app.Activity;

/**
 * Decides where "back" leads from a page opened by scheme.
 */
public class BackSchemeHelper {
    private static final BackSchemeHelper INSTANCE = new BackSchemeHelper();

    public static BackSchemeHelper getInstance() {
        return INSTANCE;
    }

    /** Whether going back from this screen lands on another screen of its task. */
    public boolean hasActivityBelow(Activity activity) {
        return activity != null && !activity.isTaskRoot();
    }
}
