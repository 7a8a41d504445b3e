package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNMedConfigManagerImpl).
 */
public interface ConfigManagerPlugin extends ConsultBridge {
    void deviceInfo(ReactContext reactContext,Promise promise);

    void appInfo(ReactContext reactContext,Promise promise);

    void configInfo(ReactContext reactContext,Promise promise);
}
