package com.ixrovo.reactnative.base.debug;

import com.ixrovo.reactnative.base.ReactNativeManager;
import com.ixrovo.reactnative.base.RnReactNativeHost;

import java.util.HashMap;
import java.util.Map;

/**
 * One debug host per plugin; it loads the plugin's modules from the packager whose address is set
 * in the debug screen.
 */
public class DebugHostManager {
    private static final DebugHostManager INSTANCE = new DebugHostManager();

    private final Map<String, RnReactNativeHost> mHosts = new HashMap<>();

    public static DebugHostManager getInstance() {
        return INSTANCE;
    }

    public synchronized RnReactNativeHost getHost(String pluginId) {
        RnReactNativeHost host = mHosts.get(pluginId);
        if (host == null) {
            host = new RnReactNativeHost(ReactNativeManager.getInstance().getApplication(), pluginId, true);
            mHosts.put(pluginId, host);
        }
        return host;
    }
}
