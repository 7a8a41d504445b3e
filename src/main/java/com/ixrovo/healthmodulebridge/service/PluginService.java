/*
 * Declares what the modules ask the host: plugin download paths, a partial-bundle flag, local and
 * current plugin versions, whether an automatic event is tracked, how to open a React Native page
 * for a result and how to unpack a bundle. DEFAULT implements every method without a host, so
 * modules can call through it before a real implementation exists.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.os.Bundle;

/**
 * The host's plugin and environment information. The fallback knows no plugins, runs as
 * production and tracks no automatic events.
 */
public interface PluginService {

    /**
     * Every String query here returns null and unZipBundle returns false. Code that falls back to
     * DEFAULT gets no path or version and a failed unpack, and startReactNativePageForResult opens
     * nothing.
     */
    PluginService DEFAULT = new PluginService() {
        @Override
        public boolean isProdLevel(Context context) {
            return true;
        }

        @Override
        public String getPluginDownloadPath(Context context, String pluginName) {
            return null;
        }

        @Override
        public String getPluginIsPartialBundle(Context context, String pluginName) {
            return null;
        }

        @Override
        public String getPluginLocalVersion(Context context, String pluginName) {
            return null;
        }

        @Override
        public String getPluginVersion(Context context, String pluginName) {
            return null;
        }

        @Override
        public boolean isAutoEventEnable(String eventKey) {
            return false;
        }

        @Override
        public void startReactNativePageForResult(Context context, String pluginId, String componentName, String title, Bundle bundle) {
        }

        @Override
        public boolean unZipBundle(Context context, String bundlePath) {
            return false;
        }
    };

    boolean isProdLevel(Context context);

    String getPluginDownloadPath(Context context, String pluginName);

    /**
     * The flag comes back as text rather than a boolean. DEFAULT gives null, not "false".
     */
    String getPluginIsPartialBundle(Context context, String pluginName);

    String getPluginLocalVersion(Context context, String pluginName);

    String getPluginVersion(Context context, String pluginName);

    boolean isAutoEventEnable(String eventKey);

    void startReactNativePageForResult(Context context, String pluginId, String componentName, String title, Bundle bundle);

    boolean unZipBundle(Context context, String bundlePath);
}
