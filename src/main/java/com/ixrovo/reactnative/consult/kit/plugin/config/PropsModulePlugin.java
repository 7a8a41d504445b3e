/*
 * Declares the app-side lookups behind a consult-kit props module: two pairs of calls, each pair
 * taking either one key or an array of keys, all answering JS through the given Promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNMedPropsModuleImpl).
 */
public interface PropsModulePlugin extends ConsultBridge {
    void getEnvProp(ReactContext reactContext,String key, Promise promise);

    void getEnvProps(ReactContext reactContext,ReadableArray keys, Promise promise);

    void getConfig(ReactContext reactContext,String key, Promise promise);

    void getConfigs(ReactContext reactContext,ReadableArray keys, Promise promise);
}
