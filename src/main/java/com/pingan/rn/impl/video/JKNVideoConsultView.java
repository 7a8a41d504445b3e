/*
 * Registers a React Native view manager named JKNVideoConsultView whose instances are plain
 * FrameLayout containers. The ConsultBridge lifecycle and operation callbacks are implemented with
 * empty bodies.
 */
package com.pingan.rn.impl.video;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

public class JKNVideoConsultView extends SimpleViewManager<View> implements ConsultBridge {
    @NonNull
    @Override
    public String getName() {
        // JS must use this exact string as the native component name to get this view.
        return "JKNVideoConsultView";
    }

    @NonNull
    @Override
    protected View createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The container the consult call puts its video views in.
        return new FrameLayout(reactContext);
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String method, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }
}
