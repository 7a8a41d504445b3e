package com.ixrovo.plugin.ui;

/**
 * Progress and result of one plugin download.
 */
public interface PluginDownloadListener {
    void onFail(String msg);

    void onDownloading(String pluginId, int currentBytes, int totalBytes, float progress);

    void onSuccess(String pluginId);
}
