/*
 * A WebViewClient that can serve resource requests from local files. When a requested URL is a key
 * in resourceMap and its path is an existing file, the response is built from that file, with a
 * MIME type taken from the URL's extension. Otherwise the request falls through to the default
 * network load. Both shouldInterceptRequest overrides funnel into loadLocalCache, and an SSL error
 * cancels the load.
 */
package com.pingan.doctor.ui.activities.web;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

@Instrumented
public class SystemWebViewClient extends WebViewClient {

    private static final String TAG = "SystemWebViewClient";

    /**
     * Maps exact request URLs to local file paths. Lookups use the whole URL string, so a
     * different query or fragment means no match.
     */
    protected HashMap<String, String> resourceMap = new HashMap<>();

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    protected String shouldReplaceWithLocal(String url) {
        return isResourceUrl(url) ? getLocalResourcePath(url) : null;
    }

    // 只包括的资源在缓冲中
    private boolean isResourceUrl(String url) {
        return url != null && resourceMap.containsKey(url);
    }

    // 为缓冲的资源 获取本地地址
    private String getLocalResourcePath(String url) {
        String path = resourceMap.get(url);
        // Returns null when no path is mapped, or when the path is missing or is a directory, so
        // the request goes to the network.
        return (path != null && new File(path).isFile()) ? path : null;
    }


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
        // A null request or URI yields a null URL, which isResourceUrl rejects, so the default
        // handling runs.
        Uri uri = request == null ? null : request.getUrl();
        WebResourceResponse response = loadLocalCache(uri == null ? null : uri.toString());
        if (response == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    private WebResourceResponse loadLocalCache(String mUrl) {
        String localPath = shouldReplaceWithLocal(mUrl);
        if (localPath == null) {
            return null;
        }
        try {
            // For example, ".../style.css" yields the extension "css" and the type "text/css". An
            // unknown extension yields a null MIME type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(mUrl);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The body is declared UTF-8 whatever the file's real encoding. If the file vanished
            // after the check, the FileNotFoundException lands in the catch and the network is
            // used.
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(localPath));
        } catch (IOException e) {
            Log.w(TAG, "loadLocalCache failed: " + mUrl, e);
            return null;
        }
    }


}
