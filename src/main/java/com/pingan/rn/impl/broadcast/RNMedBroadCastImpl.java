/*
 * Broadcast plugin whose only working call forwards a script-side action and its map to native
 * code through CrossingBridgeNotifier; the lifecycle hooks and operation do nothing.
 */
package com.pingan.rn.impl.broadcast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.plugin.broadcast.BroadcastPlugin;

import framework.infra.platform.helper.CrossingBridgeNotifier;

public class RNMedBroadCastImpl implements BroadcastPlugin {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void sendBroadcastToNative(ReactContext reactContext,String action, ReadableMap readableMap) {
        // The ReadableMap is converted to a Bundle, so native receivers get platform types under
        // the same keys as the script map.
        CrossingBridgeNotifier.sendNotification(reactContext, action, Arguments.toBundle(readableMap));
    }

    @Override
    public void operation(ReactContext reactContext,String action, Object... object) {

    }
}
