/*
 * Lazily created singleton holding a single boolean, plugin mode, which starts as true and is read
 * and replaced through the getter and setter.
 */
package com.ixrovo.video.launcher;

public class VideoLauncherConfig {
    private static VideoLauncherConfig mInstance;
    private boolean mPluginMode = true;

    private VideoLauncherConfig() {

    }

    public static VideoLauncherConfig getInstance() {
        if (mInstance == null) {
            mInstance = new VideoLauncherConfig();
        }
        return mInstance;
    }

    public boolean getPluginMode() {
        return mPluginMode;
    }

    public void setPluginMode(boolean mode) {
        mPluginMode = mode;
    }
}
