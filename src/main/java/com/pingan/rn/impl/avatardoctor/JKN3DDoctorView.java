/*
 * React Native view manager that gives scripts a JavaScript-enabled WebView under the name
 * "JKN3DDoctorView".
 */
package com.pingan.rn.impl.avatardoctor;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class JKN3DDoctorView extends SimpleViewManager<WebView> {

    @NonNull
    @Override
    public String getName() {
        return "JKN3DDoctorView";
    }

    @NonNull
    @Override
    protected WebView createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        // The 3D doctor is a web page; its scripts drive the model.
        WebView webView = new WebView(themedReactContext);
        // JavaScript is switched on for every instance; no page is loaded here, so this only
        // prepares the view.
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
