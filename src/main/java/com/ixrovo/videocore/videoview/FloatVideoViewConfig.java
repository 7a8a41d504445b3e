/*
 * Holds one process-wide IConfig in a static field; getConfig returns null until setConfig has
 * been called.
 */
package com.ixrovo.videocore.videoview;

public class FloatVideoViewConfig {

    public interface IConfig {
        boolean enableFloatVideo();
    }

    private static IConfig mConfig;

    public static IConfig getConfig() {
        return mConfig;
    }

    public static void setConfig(final IConfig config) {
        mConfig = config;
    }

}
