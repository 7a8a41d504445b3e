package com.ixrovo.reactnative.download;

/**
 * Progress and result of an RN plugin download; remainCount is the number of plugin downloads
 * still running.
 */
public interface PluginDownloadListener {
    void onDownloading(String pluginId, int currentSize, int totalSize, float progress);

    void onFail(String pluginId, int remainCount, int errCode);

    void onSuccess(String pluginId, int remainCount);
}
