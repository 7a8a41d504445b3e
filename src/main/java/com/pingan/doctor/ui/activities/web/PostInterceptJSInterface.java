package com.pingan.doctor.ui.activities.web;

import android.webkit.JavascriptInterface;

/**
 * The page's "interception" object: the page's script hands each ajax call and form submit it
 * intercepts to the web view client before the request is sent, so the client knows the method
 * and body of the load that follows.
 */
public class PostInterceptJSInterface {
    private final DNSWebViewClient mWebViewClient;

    public PostInterceptJSInterface(DNSWebViewClient webViewClient) {
        mWebViewClient = webViewClient;
    }

    @JavascriptInterface
    public void customAjax(final String method, final String body) {
        mWebViewClient.nextMessageIsAjaxRequest(new AjaxRequestContents(method, body));
    }

    @JavascriptInterface
    public void customSubmit(final String method, final String enctype, final String json) {
        mWebViewClient.nextMessageIsFormRequest(new FormRequestContents(method, enctype, json));
    }

    public static class AjaxRequestContents {
        public final String method;
        public final String body;

        public AjaxRequestContents(String method, String body) {
            this.method = method;
            this.body = body;
        }
    }

    public static class FormRequestContents {
        public final String method;
        public final String enctype;
        public final String json;

        public FormRequestContents(String method, String enctype, String json) {
            this.method = method;
            this.enctype = enctype;
            this.json = json;
        }
    }
}
