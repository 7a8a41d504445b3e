package rnbundle.plugin.file.util;

import android.content.Context;

import com.ixrovo.reactnative.download.PluginTaskStore;

/**
 * Files of downloaded RN plugins.
 */
public final class PluginFileUtils {
    private PluginFileUtils() {
    }

    /** Removes the plugin's downloaded bundles, so its pages use the bundles in assets again. */
    public static void deletePlugin(Context context, String pluginId) {
        PluginTaskStore.removePlugin(context, pluginId);
    }
}
