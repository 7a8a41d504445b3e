package com.pingan.doctor;

/**
 * The app's build settings. This is the release build (online environment, see
 * bridge/BuildConfigBridge), so DEBUG is off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
