package com.ixrovo.reactnative.base;

import android.app.Application;
import android.text.TextUtils;

import com.ixrovo.reactnative.model.PlugModuleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared {@link RnReactNativeHost} per plugin, so the pages of a plugin run on one
 * instance.
 */
public class ReactHostManager {
    private static final ReactHostManager INSTANCE = new ReactHostManager();

    private final Map<String, RnReactNativeHost> mHosts = new HashMap<>();
    private String mCurrentPlugin;

    public static ReactHostManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the module has no bundle or the React Native side was never initialised.
     */
    public synchronized RnReactNativeHost getHost(PlugModuleInfo info) {
        Application application = ReactNativeManager.getInstance().getApplication();
        if (application == null || info == null || TextUtils.isEmpty(info.getBundlePath())) {
            return null;
        }
        RnReactNativeHost host = mHosts.get(info.getPluginId());
        if (host == null) {
            host = new RnReactNativeHost(application, info.getPluginId(), false);
            mHosts.put(info.getPluginId(), host);
        }
        return host;
    }

    public synchronized void setCurrentPlugin(String pluginId) {
        mCurrentPlugin = pluginId;
    }
}
