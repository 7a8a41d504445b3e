package com.pingan.doctor.ui.activities.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
        // All three constructors call this right after super, so every instance gets it, whether
        // built in code or inflated from XML.
        enableRemoteDebugging();
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableRemoteDebugging();
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableRemoteDebugging();
    }


    @Override
    public native void loadUrl(String url);

    @Override
    public native void onScrollChanged(int l, int t, int oldl, int oldt);


    private native void enableRemoteDebugging();

}
