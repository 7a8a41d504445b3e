/*
 * Holds the contents of the next intercepted ajax or form request, handed in through
 * nextMessageIsAjaxRequest or nextMessageIsFormRequest. They are kept until the next URL loading
 * decision clears them, so each new navigation starts with no pending request contents.
 */
package com.pingan.doctor.ui.activities.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView client that registers a JavaScript interface named "interception",
 * through which intercepted ajax and form requests are handed to this client.
 */
public class DNSWebViewClient extends WebViewClient {
    private static final String TAG = "DNSWebViewClient";
    private WebView mWebView;

    private PostInterceptJSInterface mJSSubmitIntercept;
    private PostInterceptJSInterface.AjaxRequestContents mNextAjaxRequestContents;
    private PostInterceptJSInterface.FormRequestContents mNextFormRequestContents;

    public DNSWebViewClient(WebView webView) {
        mWebView = webView;
        mJSSubmitIntercept = new PostInterceptJSInterface(this);
        // The interface object is exposed to page scripts under the global name 'interception'.
        mWebView.addJavascriptInterface(mJSSubmitIntercept, "interception");
    }

    public void nextMessageIsAjaxRequest(PostInterceptJSInterface.AjaxRequestContents ajaxRequestContents) {
        mNextAjaxRequestContents = ajaxRequestContents;
    }
    public void nextMessageIsFormRequest(PostInterceptJSInterface.FormRequestContents formRequestContents) {
        mNextFormRequestContents = formRequestContents;
    }
    protected void cleanRequestContents() {
        mNextAjaxRequestContents = null;
        mNextFormRequestContents = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Pending contents are dropped before the default decision runs, so they cannot carry over
        // to a later page load.
        cleanRequestContents();
        return super.shouldOverrideUrlLoading(view, url);
    }
}
