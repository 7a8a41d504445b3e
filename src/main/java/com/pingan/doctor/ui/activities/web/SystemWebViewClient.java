package com.pingan.doctor.ui.activities.web;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class SystemWebViewClient extends WebViewClient {

    private static final String TAG = "SystemWebViewClient";

    /**
     * Protected so subclasses can fill or read it, and it starts empty.
     */
    protected HashMap<String, String> resourceMap = new HashMap<>();

    @Override
    public native void onPageFinished(WebView view, String url);

    @SuppressWarnings("deprecation")
    @Override
    public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    @Override
    public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    @Override
    public native void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    @Override
    public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    protected native String shouldReplaceWithLocal(String url);

    // 只包括的资源在缓冲中
    private native boolean isResourceUrl(String url);

    // 为缓冲的资源 获取本地地址
    private native String getLocalResourcePath(String url);


    /**
     * Entry point for older WebViews. A null result from the local cache means there is no local
     * copy, so the request falls through to the default WebViewClient behaviour.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = loadLocalCache(url);
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request or url is passed on as a null url instead of failing here, so
        // loadLocalCache can receive null.
        Uri uri = request == null ? null : request.getUrl();
        WebResourceResponse response = loadLocalCache(uri == null ? null : uri.toString());
        if (response == null) {
            // On a miss, the default implementation forwards to the url overload above, which
            // looks up the same url in the local cache once more.
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    private native WebResourceResponse loadLocalCache(String mUrl);


}
