/*
 * Exposes React Native's built-in AsyncStorage under the module name that the community package's
 * JavaScript looks for. The wrapper owns one inner module built on the same context and passes its
 * lifecycle on to it. Every storage method is forwarded with its callback unchanged, so reads,
 * writes and errors reach JavaScript exactly as the built-in module reports them.
 */
package com.pingan.rn.third.reactnativecommunity.asyncstorage;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

/**
 * The community AsyncStorage module ("RNCAsyncStorage"): the same key-value store as React
 * Native's own AsyncStorage, whose module does the work.
 */
public class AsyncStorageModule extends ReactContextBaseJavaModule {
    private final com.facebook.react.modules.storage.AsyncStorageModule mStorage;

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mStorage = new com.facebook.react.modules.storage.AsyncStorageModule(reactContext);
    }

    @Override
    public String getName() {
        return "RNCAsyncStorage";
    }

    @Override
    public void initialize() {
        super.initialize();
        // The inner module starts after the wrapper and, in onCatalystInstanceDestroy, is torn
        // down before it, so it never outlives the module JavaScript calls.
        mStorage.initialize();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        mStorage.onCatalystInstanceDestroy();
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void multiGet(ReadableArray keys, Callback callback) {
        mStorage.multiGet(keys, callback);
    }

    @ReactMethod
    public void multiSet(ReadableArray keyValueArray, Callback callback) {
        mStorage.multiSet(keyValueArray, callback);
    }

    @ReactMethod
    public void multiRemove(ReadableArray keys, Callback callback) {
        mStorage.multiRemove(keys, callback);
    }

    @ReactMethod
    public void multiMerge(ReadableArray keyValueArray, Callback callback) {
        mStorage.multiMerge(keyValueArray, callback);
    }

    @ReactMethod
    public void clear(Callback callback) {
        mStorage.clear(callback);
    }

    @ReactMethod
    public void getAllKeys(Callback callback) {
        mStorage.getAllKeys(callback);
    }
}
