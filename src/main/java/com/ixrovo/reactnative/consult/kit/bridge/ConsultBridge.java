package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

/**
 * The app side of a consult-kit module: created per React context by {@link RnBridgeFactory}
 * under the module's name.
 */
public interface ConsultBridge {
    void initialize(ReactContext reactContext);

    void onDestroy(ReactContext reactContext);

    void operation(ReactContext reactContext, String action, Object... params);
}
