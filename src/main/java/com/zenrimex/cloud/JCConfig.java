/*
 * Keeps one lazily created JCConfigImpl: create returns the existing instance until destory clears
 * it. Callers reach the video settings through the call field, which the implementation's
 * constructor sets.
 */
package com.zenrimex.cloud;

public abstract class JCConfig {
    static final String TAG = JCConfig.class.getSimpleName();

    private static JCConfig sConfig;
    public Call call;

    public static JCConfig create() {
        if (sConfig != null) {
            return sConfig;
        }
        sConfig = new JCConfigImpl();
        return sConfig;
    }

    public static void destory() {
        sConfig = null;
    }

    public interface Call {
        boolean setVideoArs(boolean b);

        boolean getVideoArs();

        boolean setVideoSmoothMode(boolean b);

        boolean getVideoSmoothMode();
    }
}
