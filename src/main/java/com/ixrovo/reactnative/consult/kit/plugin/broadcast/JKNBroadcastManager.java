/*
 * Lets JavaScript send an action name and a data map to the native side through a BroadcastPlugin
 * implementation looked up in initialize.
 */
package com.ixrovo.reactnative.consult.kit.plugin.broadcast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

/**
 * Forwards broadcasts from JS to the native BroadcastPlugin implementation.
 */
public class JKNBroadcastManager extends BasicMedicJavaModule<BroadcastPlugin> {
    public static final String RN_NAME = "JKNBroadcastManager";
    /**
     * Remains null when no BroadcastPlugin is available, and sendBroadcastToNative is then a
     * no-op.
     */
    private BroadcastPlugin medBroadCast;

    public JKNBroadcastManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        medBroadCast = getImpl(BroadcastPlugin.class);

    }

    @ReactMethod
    public void sendBroadcastToNative(String action, ReadableMap data) {
        if (medBroadCast != null) {
            // Passes the application context along with the action and the map untouched.
            medBroadCast.sendBroadcastToNative(getReactApplicationContext(), action, data);
        }
    }


}
