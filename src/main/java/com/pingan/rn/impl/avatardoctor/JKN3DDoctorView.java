package com.pingan.rn.impl.avatardoctor;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * A React Native view manager typed to WebView instances.
 */
public class JKN3DDoctorView extends SimpleViewManager<WebView> {

    @NonNull
    @Override
    public String getName() {
        return null;
    }

    @NonNull
    @Override
    protected WebView createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        return null;
    }
}
