/*
 * Shows a single web page, or a raw HTML snippet, that arrives in the starting Intent, with the
 * title bar text taken from the same Intent. getIntent builds that Intent. onViewCreated runs
 * initView, which configures the WebView and installs a client that shows the loading view when a
 * page starts and hides it when the page finishes or a load or SSL error arrives. initView then
 * picks between loadUrl and loadData from the string's prefix. Lifecycle overrides call
 * ActivityInfo and AppStaticUtils around or after each super call.
 */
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
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import core.web.util.UrlUtils;

@Instrumented
@SuppressWarnings("deprecation")
public class SimpleWebViewActivity extends BaseActivity {

    /**
     * Extra key for the content to show: either a URL or HTML markup, as decided in initView.
     */
    public static final String ACT_DATA_URL = "act.data.URL";
    /**
     * Extra key for the title bar text, read in onTitleBarCreated.
     */
    public static final String ACT_DATA_TITLE = "act.data.TITLE";
    private WebView mWebView;
    private String mUrl;

    @Override
    public void onViewCreated() {
        initView();
    }

    @Override
    public void onTitleBarCreated() {
        // getStringExtra returns null when the extra is absent, and that null goes straight to
        // setTitle.
        getTitleBar().setTitle(getIntent().getStringExtra(ACT_DATA_TITLE));
        showLeftBack();
    }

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
        // Text zoom is fixed at 100%, so the page text is not scaled with the system font size
        // setting.
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE every load goes to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebViewSaleUtils.fixJELLY_BEANJavaScriptBug(mWebView);
        // The loading view is shown on each onPageStarted and hidden by onPageFinished or an error
        // callback; onReceivedHttpError only delegates and leaves hiding to onPageFinished.
        WebViewClient viewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default result is false, so the WebView loads every clicked link itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissLoadingView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources, and the loading view is hidden
                // here without checking request.isForMainFrame().
                dismissLoadingView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
                // The load has been cancelled, so the loading view is hidden here and does not
                // wait on that load.
                dismissLoadingView();
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                                   WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

        };
        // mWebView is declared as WebView, so a non-null view makes this test false and the client
        // is registered through WebViewInstrumentation.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(viewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(mWebView, viewClient);
        }
        mUrl = getIntent().getStringExtra(ACT_DATA_URL);
        // The string is formatted before the scheme check, so the check below sees the formatted
        // value.
        mUrl = UrlUtils.formatUrl(mUrl);
        // A null or empty string loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("file://")) {
                mWebView.loadUrl(mUrl);
            }else {
                // A null encoding tells loadData that the data is not base64.
                mWebView.loadData(mUrl, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * Either argument may be null; the receiving activity reads them back with getStringExtra.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(ACT_DATA_URL, url);
        intent.putExtra(ACT_DATA_TITLE, title);
        return intent;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls wrap both super.onCreate and setContentView, so the traced
        // span covers layout inflation.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

}
