package com.pingan.doctor.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.web.WebViewSaleUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import common.util.url.UrlProcessor;

@Instrumented
@SuppressWarnings("deprecation")
public class SimpleWebViewActivity extends BaseActivity {

    public static final String ACT_DATA_URL = "act.data.URL";
    public static final String ACT_DATA_TITLE = "act.data.TITLE";
    private WebView mWebView;
    private String mUrl;

    @Override
    public native void onViewCreated();

    @Override
    public native void onTitleBarCreated();

    @SuppressLint("NewApi")
    @SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
    private void initView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        //基本的配置
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebViewSaleUtils.fixJELLY_BEANJavaScriptBug(mWebView);
        WebViewClient viewClient = new WebViewClient() {

            @Override
            public native boolean shouldOverrideUrlLoading(WebView view, String url);

            @Override
            public native void onPageStarted(WebView view, String url, Bitmap favicon);

            @Override
            public native void onPageFinished(WebView view, String url);

            @SuppressWarnings("deprecation")
            @Override
            public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

            @Override
            public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

            @Override
            public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

            @Override
            public native void onReceivedHttpError(WebView view,
                                                   WebResourceRequest request, WebResourceResponse errorResponse);

        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(viewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(mWebView, viewClient);
        }
        mUrl = getIntent().getStringExtra(ACT_DATA_URL);
        mUrl = UrlProcessor.process(mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("file://")) {
                mWebView.loadUrl(mUrl);
            }else {
                mWebView.loadData(mUrl, "text/html; charset=UTF-8", null);
            }
        }
    }

    public static native Intent getIntent(Context context, String title, String url);

    @Override
    public native Context getAppContext();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    @Override
    protected native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    @Override
    public native void finish();

}
