/*
 * Lets JS request the device location: the request and its promise go to the app-side
 * LocationPlugin fetched in initialize, which answers through that promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

/**
 * Gives JS the device's location through the app.
 */
public class JKNLocationManager extends BasicMedicJavaModule<LocationPlugin> {
    public static final String RN_NAME = "JKNLocationManager";
    private LocationPlugin locationPlugin;

    public JKNLocationManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Fetched after the base initialize; the field is null before this runs.
        locationPlugin = getImpl(LocationPlugin.class);
    }

    @ReactMethod
    public void getLocation(Promise promise) {
        if (locationPlugin != null) {
            locationPlugin.getLocation(getReactApplicationContext(), promise);
        } else {
            // Rejects with code -1 when no plugin was found, so the JS side still gets an answer.
            promise.reject("-1", "location is not available");
        }
    }
}
