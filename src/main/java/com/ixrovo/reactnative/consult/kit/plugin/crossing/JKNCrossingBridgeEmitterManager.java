/*
 * Lets JS post a named notification to native listeners. sendCrossingBridgeNotification converts
 * the JS payload map into an Android Bundle and hands it to CrossingBridgeNotifier, together with
 * the application context and the name. The module keeps no state and returns nothing to JS.
 */
package com.ixrovo.reactnative.consult.kit.plugin.crossing;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.infra.platform.helper.CrossingBridgeNotifier;

public class JKNCrossingBridgeEmitterManager extends BasicMedicJavaModule {

    public static final String RN_NAME = "JKNCrossingBridgeEmitterManager";

    public JKNCrossingBridgeEmitterManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @ReactMethod
    public void sendCrossingBridgeNotification(String name, ReadableMap payload) {
        // Arguments.toBundle copies the ReadableMap into a Bundle, the form
        // CrossingBridgeNotifier.sendNotification takes.
        CrossingBridgeNotifier.sendNotification(
                getReactApplicationContext(),
                name,
                Arguments.toBundle(payload));
    }

}
