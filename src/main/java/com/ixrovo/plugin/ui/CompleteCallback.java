package com.ixrovo.plugin.ui;

/**
 * Called when one queued plugin task ends (downloaded and checked, or failed); remainCount is the
 * number of tasks still running.
 */
public interface CompleteCallback {
    void onComplete(String pluginId, int remainCount, boolean isSuccess, String errorMsg);
}
