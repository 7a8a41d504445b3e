package com.ixrovo.reactnative.download;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin downloads running now, by plugin id.
 */
public class PluginTaskRegistry {
    private static final PluginTaskRegistry INSTANCE = new PluginTaskRegistry();

    private final Map<String, Long> mDownloads = new HashMap<>();

    public static PluginTaskRegistry getInstance() {
        return INSTANCE;
    }

    synchronized void put(String pluginId, long downloadId) {
        mDownloads.put(pluginId, downloadId);
    }

    /** The plugin whose download has this id; null when it is not one of them. */
    synchronized String remove(long downloadId) {
        for (Map.Entry<String, Long> entry : mDownloads.entrySet()) {
            if (entry.getValue() == downloadId) {
                mDownloads.remove(entry.getKey());
                return entry.getKey();
            }
        }
        return null;
    }

    /** 0 when the plugin has no download running. */
    public synchronized long getDownloadId(String pluginId) {
        Long id = pluginId == null ? null : mDownloads.get(pluginId);
        return id == null ? 0 : id;
    }

    public synchronized int getRemainCount() {
        return mDownloads.size();
    }
}
