/*
 * A WebView subclass that, from each constructor, turns on remote debugging of web contents when
 * the app is built debuggable. Its loadUrl and onScrollChanged overrides only delegate to WebView.
 */
package com.pingan.doctor.ui.activities.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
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
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    private void enableRemoteDebugging() {
        // 仅可调试包开启 WebView 远程调试
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // setWebContentsDebuggingEnabled is a static, process-wide switch, so it affects every
            // WebView in the app, not only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

}
