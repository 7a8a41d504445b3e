package com.ixrovo.reactnative.consult.kit.plugin.image;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNPictureBrowserImpl).
 */
public interface ImagePlugin extends ConsultBridge {
    void openBigImagePage(ReactContext context, ReadableMap params);
}
