package com.ixrovo.healthmodulebridge.businessbridge;

import android.app.Activity;

/**
 * The host's activity tracking. The fallback tracks nothing and returns null.
 */
public interface IActivityUtilsBridge {

    IActivityUtilsBridge DEFAULT = new IActivityUtilsBridge() {
        @Override
        public Activity getTopActivity() {
            return null;
        }
    };

    /** The activity currently in front, or null. */
    Activity getTopActivity();
}
