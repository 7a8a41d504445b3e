/*
 * Keeps one app-wide bridge factory, replaced by each register call, and asks it for bridges;
 * before any registration every bridge request yields null.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

/**
 * Holds the app's {@link BridgeObjectFactory}, registered once at start.
 */
public final class RnBridgeFactory {
    private static volatile BridgeObjectFactory sFactory;

    private RnBridgeFactory() {
    }

    public static void register(BridgeObjectFactory factory) {
        sFactory = factory;
    }

    public static ConsultBridge createBridge(ReactContext reactContext, String name) {
        // Read once so the null check and the call use the same factory.
        BridgeObjectFactory factory = sFactory;
        return factory == null ? null : factory.get(reactContext, name);
    }
}
