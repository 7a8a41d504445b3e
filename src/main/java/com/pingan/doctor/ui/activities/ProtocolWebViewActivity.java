package com.pingan.doctor.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import core.web.util.UrlUtils;

@Instrumented
public class ProtocolWebViewActivity extends BaseActivity {

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	public native void onViewCreated();

	@Override
	public native Context getAppContext();


	@Override
	protected native void onRestart();

	public static final String ACT_DATA_TITLE = "act.data.TITLE";
	public static final String ACT_DATA_URL = "act.data.URL";

	private WebView mWebView;
	private String mUrl;
	private boolean mExitAppFlag;

	public static native Intent getIntent(Context context, String title, String url);

	@SuppressLint("NewApi")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = mWebView.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setTextZoom(100);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebViewSaleUtils.fixJELLY_BEANJavaScriptBug(mWebView);
		WebView webView = mWebView;
		WebViewClient client = new WebViewClient() {
			@Override
			public native void onPageFinished(WebView view, String url);

			@Override
			public native void onPageStarted(WebView view, String url, Bitmap favicon);

			@Override
			public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

			@Override
			public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

			@Override
			public native void onReceivedHttpError(WebView view, WebResourceRequest request,
					WebResourceResponse errorResponse);

			@Override
			public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

			@Override
			public native boolean shouldOverrideUrlLoading(WebView view, String url);
		};
		// client registration goes through the APM instrumentation
		if (!(webView instanceof WebView)) {
			webView.setWebViewClient(client);
		} else {
			WebViewInstrumentation.setsetWebViewClient(webView, client);
		}
		mUrl = getIntent().getStringExtra(ACT_DATA_URL);
		mUrl = UrlUtils.formatUrl(mUrl);
		if (!TextUtils.isEmpty(mUrl)) {
			// anything that is not a URL is shown as HTML content
			if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://") && !mUrl.startsWith("file://")) {
				mWebView.loadData(mUrl, "text/html; charset=UTF-8", null);
			} else {
				mWebView.loadUrl(mUrl);
			}
		}
	}

    private native void initTitleBar();

	@Override
	public native void onStart();

	@Override
	protected native void onResume();

	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	@Override
	public native void onPause();

	@Override
	public native void onStop();

	@Override
	public native void finish();
}
