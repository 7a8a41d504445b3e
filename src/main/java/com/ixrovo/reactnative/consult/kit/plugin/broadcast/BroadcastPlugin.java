package com.ixrovo.reactnative.consult.kit.plugin.broadcast;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNMedBroadCastImpl).
 */
public interface BroadcastPlugin extends ConsultBridge {
    void sendBroadcastToNative(ReactContext reactContext,String action, ReadableMap readableMap);
}
