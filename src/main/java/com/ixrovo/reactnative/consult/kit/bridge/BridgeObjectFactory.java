package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

/**
 * Makes the app's bridge for a module name; null when the app has none.
 */
public interface BridgeObjectFactory {
    ConsultBridge get(ReactContext reactContext, String name);
}
