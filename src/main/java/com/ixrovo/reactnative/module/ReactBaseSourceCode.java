/*
 * Registers a React Native native module, "ReactBaseSourceCode", that lets JS read the source URL
 * of the bundle loaded in the current React context.
 */
package com.ixrovo.reactnative.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactBaseSourceCode extends ReactContextBaseJavaModule {
    private static final String NAME = "ReactBaseSourceCode";

    public ReactBaseSourceCode(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull public String getName() {
        return NAME;
    }

    /**
     * Being blocking synchronous, JS receives the string as a direct return value rather than a
     * promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getSourceCode() {
        String url = getReactApplicationContext().getSourceURL();
        // Throws when no bundle URL is set, so JS sees an error instead of null.
        Assertions.assertNotNull(url, "No source URL loaded, have you initialised the instance?");
        return url;
    }
}
