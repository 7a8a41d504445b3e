package com.ixrovo.component.web;

import android.webkit.WebView;

/**
 * A fragment showing an H5 page, as seen by the screen hosting it.
 */
public interface IWebFragment {
    WebView provider();

    void executeJavaScript(String script);
}
