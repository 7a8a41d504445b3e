// Stand-in for the APM agent's WebView hooks: calls pass through to the WebView; the page
// timing the agent would collect is only kept per WebView for its own log.
package com.ixreza.agent.android.instrumentation;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.WeakHashMap;

public class WebViewInstrumentation {
    private static final String TAG = "WebViewInstrumentation";
    private static final Map<WebView, Long> sLoadStart = new WeakHashMap<>();

    public static void loadUrl(WebView webView, String url) {
        synchronized (sLoadStart) {
            sLoadStart.put(webView, System.currentTimeMillis());
        }
        webView.loadUrl(url);
    }

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void setProgressChanged(WebView webView, int newProgress) {
        if (newProgress >= 100) {
            webViewPageFinished(webView, webView == null ? null : webView.getUrl());
        }
    }

    public static void webViewPageFinished(WebView webView, String url) {
        Long start;
        synchronized (sLoadStart) {
            start = sLoadStart.remove(webView);
        }
        if (start != null) {
            Log.d(TAG, "page " + url + " loaded in " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    public static void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        Log.w(TAG, "ssl error " + (error == null ? null : error.getPrimaryError()) + " on " + (webView == null ? null : webView.getUrl()));
    }
}
