/*
 * Shows an agreement page in a WebView and lets the user accept or reject it from the title bar.
 * The Intent from getIntent carries a URL and a title; onCreate sets the layout, and onViewCreated
 * then sets the title and configures the WebView, its client and the first load. The client drives
 * the loading view from page-start, finish and error events, and it installs the reject and accept
 * buttons only once a page finishes. Back first walks the WebView history; after that, a second
 * press within two seconds, tracked by mExitAppFlag, finishes every activity.
 */
package com.pingan.doctor.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.doctor.R;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.personalinfo.GuideBasicInfoActivity;
import com.pingan.doctor.ui.activities.web.WebViewSaleUtils;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import core.web.util.UrlUtils;

@Instrumented
public class ProtocolWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_web_view);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onViewCreated() {
		// initTitleBar runs before initView, so the title is in place before the first page load
		// starts.
		initTitleBar();
		initView();
	}

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		AppStaticUtils.onAppRestart(getClass().getName());
	}

	/**
	 * Extra keys read by initTitleBar and initView.
	 */
	public static final String ACT_DATA_TITLE = "act.data.TITLE";
	public static final String ACT_DATA_URL = "act.data.URL";

	private WebView mWebView;
	private String mUrl;
	/**
	 * True for two seconds after a back press that found no WebView history; a second press in
	 * that window finishes all activities.
	 */
	private boolean mExitAppFlag;

	/**
	 * url may be a web or file address or raw HTML; initView decides which by its prefix.
	 */
	public static Intent getIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, ProtocolWebViewActivity.class);
		intent.putExtra(ACT_DATA_URL, url);
		intent.putExtra(ACT_DATA_TITLE, title);
		return intent;
	}

	@SuppressLint("NewApi")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = mWebView.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		// Together with setLoadWithOverviewMode, this lays the page out at its viewport width and
		// zooms it out to fit the screen.
		settings.setUseWideViewPort(true);
		// Pins text at 100% so system font scaling does not change the page layout.
		settings.setTextZoom(100);
		settings.setLoadWithOverviewMode(true);
		// Each load goes to the network rather than the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebViewSaleUtils.fixJELLY_BEANJavaScriptBug(mWebView);
		WebView webView = mWebView;
		WebViewClient client = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs on every finished load, so the buttons are set again after each
				// navigation.
				dismissLoadingView();
				// 协议读完后：不同意则退出应用，同意则去完善基本信息
				getTitleBar().setLeftButton("不同意", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rejecting closes every activity tracked by ActivityManager.
						ActivityManager.get().finishAllActivities();
					}
				});
				getTitleBar().setRightButton("同意", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Accepting opens GuideBasicInfoActivity with from=register and does not
						// finish this page.
						startActivity(new Intent(ProtocolWebViewActivity.this, GuideBasicInfoActivity.class)
								.putExtra("from", "register"));
					}
				});
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Paired with the dismissLoadingView calls in the finish and error callbacks.
				showLoadingView();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissLoadingView();
				// Only this older (errorCode, description) callback shows the network toast; the
				// request-based callback below only hides the loading view.
				showToast(getString(R.string.web_view_network_invalid));
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				dismissLoadingView();
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request,
					WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
				dismissLoadingView();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// pajk:// 协议交给对应页面处理，网页在本页打开
				if (SchemeManager.isPlatformScheme(url)) {
				    SchemeManager.operateUrl(ProtocolWebViewActivity.this, url);
				    return true;
				}
				// Returning false lets the WebView load the URL itself in this page.
				return false;
			}
		};
		// client registration goes through the APM instrumentation
		if (!(webView instanceof WebView)) {
			webView.setWebViewClient(client);
		} else {
			WebViewInstrumentation.setsetWebViewClient(webView, client);
		}
		// formatUrl runs before the empty check, and an empty result loads nothing.
		mUrl = getIntent().getStringExtra(ACT_DATA_URL);
		mUrl = UrlUtils.formatUrl(mUrl);
		if (!TextUtils.isEmpty(mUrl)) {
			// anything that is not a URL is shown as HTML content
			if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://") && !mUrl.startsWith("file://")) {
				// Raw HTML is passed with a null encoding, so it is not treated as base64.
				mWebView.loadData(mUrl, "text/html; charset=UTF-8", null);
			} else {
				mWebView.loadUrl(mUrl);
			}
		}
	}

    private void initTitleBar() {
        getTitleBar().setTitle(getIntent().getStringExtra(ACT_DATA_TITLE));
    }

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-back keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
		    return super.onKeyDown(keyCode, event);
		}
		// mWebView is null only until initView has run.
		if (mWebView != null && mWebView.canGoBack()) {
		    mWebView.goBack();
		    return true;
		}
		// 再按一次退出：第一次提示，2秒内再按则退出应用
		if (!mExitAppFlag) {
		    mExitAppFlag = true;
		    showToast(getString(R.string.back_twice_exit));
		    // The reset runs on the main looper, the same thread that delivers key events, so the
		    // flag needs no locking.
		    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		        @Override
		        public void run() {
		            // 超过2秒未再次按返回键，重新计数
		            mExitAppFlag = false;
		        }
		    }, 2000);
		} else {
		    ActivityManager.get().finishAllActivities();
		}
		// Back is consumed on every path, so the default back handling never closes this activity.
		return true;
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
	public void finish() {
		ActivityInfo.finishActivity(getClass().getName());
		super.finish();
	}
}
