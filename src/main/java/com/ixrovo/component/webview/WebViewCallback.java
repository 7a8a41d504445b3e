package com.ixrovo.component.webview;

import android.app.Activity;

import feature.jsbridge.base.view.IWebView;

/**
 * The H5 screen contract (see IWebView) for a web page that is an Activity itself.
 */
public interface WebViewCallback extends IWebView {
    Activity getActivity();
}
