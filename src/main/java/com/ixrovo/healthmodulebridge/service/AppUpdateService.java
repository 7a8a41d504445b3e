package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

/**
 * Lets a module ask the app to check for a newer version. The fallback has no update channel and
 * does nothing.
 */
public interface AppUpdateService {

    AppUpdateService DEFAULT = new AppUpdateService() {
        @Override
        public void checkAppUpdate(Context context, boolean silent) {
        }
    };

    /** silent false shows the result to the user. */
    void checkAppUpdate(Context context, boolean silent);
}
