/*
 * Exposes one JS method that hands its parameter map, together with the application context, to
 * the app-side ImagePlugin fetched in initialize.
 */
package com.ixrovo.reactnative.consult.kit.plugin.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

/**
 * Opens the app's large-image browser for JS.
 */
public class JKNPictureBrowserViewManager extends BasicMedicJavaModule<ImagePlugin> {
    public static final String RN_NAME = "JKNPictureBrowserViewManager";
    private ImagePlugin imagePlugin;

    public JKNPictureBrowserViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        imagePlugin = getImpl(ImagePlugin.class);
    }

    @ReactMethod
    public void openBigImagePage(ReadableMap params) {
        // No promise or callback is taken, so when the plugin is missing the call does nothing and
        // JS gets no signal.
        if (imagePlugin != null) {
            imagePlugin.openBigImagePage(getReactApplicationContext(), params);
        }
    }
}
