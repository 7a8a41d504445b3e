package com.ixrovo.reactnative.consult.kit.plugin.location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNMedLocationManagerImpl).
 */
public interface LocationPlugin extends ConsultBridge {
    void getLocation(ReactContext reactContext, Promise promise);
}
