package com.ixrovo.reactnative.download;

/**
 * Told when a plugin task (download and unpacking) has finished.
 */
public interface PluginTaskListener {
    void onTaskFinished(String pluginId, int remainCount, boolean isSuccess, int errCode);
}
