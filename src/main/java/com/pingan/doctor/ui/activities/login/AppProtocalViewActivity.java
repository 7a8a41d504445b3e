/*
 * Shows one web page in a WebView for the login flow. The URL comes from the "web_url" extra and
 * the title from the "title" extra. mMyWebViewClient shows a loading dialog while each page loads.
 * MyWebChromeClient handles full-screen content by swapping the activity's content view for a
 * black container, then restoring the original root layout. onBackPressed checks three things in
 * order: first it leaves full-screen, then it steps back through the WebView history, and only
 * then closes the activity. The activity and the chrome client share mContentView,
 * mCustomViewContainer and LayoutParameters.
 */
package com.pingan.doctor.ui.activities.login;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.ixrovo.usercenter.R;

/**
 * 网页展示页面
 */
public class AppProtocalViewActivity extends LoginBaseActivity {

    public static final String EXTRA_DATA = "data";
    /**
     * Intent key whose int value is stored in actionType by onCreate.
     */
    public static final String EXTRA_TYPE = "type";

    public static final int TYPE_ACTIONEVALUATION = 1;

    protected WebView mAdvWebView;
    private LinearLayout mContentView;
    private FrameLayout mCustomViewContainer;

    private String mUrl;

    protected MyWebChromeClient mWebChrome;

    /**
     * Pairs a loading dialog with each page load: it opens when a page starts and closes when that
     * page finishes.
     */
    protected WebViewClient mMyWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs again for every page start, including redirects, so the dialog is reshown each
            // time.
            showLoadingDialog("");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingDialog();
        }
    };

    /**
     * Match-parent in both directions; used for both the black full-screen container and the
     * custom view placed inside it.
     */
    FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_protocal);
        actionType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        // Replaces this thread's StrictMode policy with one that permits everything, so nothing
        // running on the main thread is flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // initUI starts the page load, so the title is set first; initActions does nothing here.
        initTitleBar();
        initUI();
        initActions();
    }


    public void initActions() {
    }

    @SuppressLint("NewApi")
    private void showTitleBar() {
        // ActionBar lookup is guarded by API level 11 and above; getActionBar() may return null if
        // the theme has no action bar.
        if (Build.VERSION.SDK_INT > 10) {
            ActionBar actionBar = getActionBar();
            actionBar.show();
        }
    }

    @SuppressLint("NewApi")
    private void hideTitleBar() {
        if (Build.VERSION.SDK_INT > 10) {
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        }
    }

    /**
     * Stays -1 when the intent has no EXTRA_TYPE value.
     */
    int actionType = -1;

    /**
     * Any non-null title, even an empty one, sets that title and shows the back view; when the
     * extra is missing the title is blanked and no back view is added.
     */
    public void initTitleBar() {
        String title = getIntent().getStringExtra("title");

        if (title != null) {
            setTitle(title);
            showBackView();
        } else {
            setTitle("");
        }
    }

    public void initUI() {
        mUrl = getIntent().getStringExtra("web_url");
        // The URL is passed through HttpsUrlTools before any scheme check below.
        mUrl = HttpsUrlTools.httpChangeHttps(mUrl);
        mAdvWebView = findViewById(R.id.webview);
        mWebChrome = new MyWebChromeClient();
        mAdvWebView.setWebViewClient(mMyWebViewClient);
        mAdvWebView.setWebChromeClient(mWebChrome);
        WebSettings ws = mAdvWebView.getSettings();
        ws.setPluginState(WebSettings.PluginState.ON);// 设置可以支持插件
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("https://") || mUrl.startsWith("http://")
                    || mUrl.startsWith("file://") || mUrl.startsWith("content://")) {
                mAdvWebView.loadUrl(mUrl);
            } else {
                mAdvWebView.loadUrl("http://" + mUrl);
            }
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // mCustomView is non-null only while full-screen content is shown, so back closes
            // full-screen before touching the page history.
            if (mWebChrome.mCustomView != null) {
                mWebChrome.onHideCustomView();
            } else {
                if (mAdvWebView.canGoBack()) {
                    mAdvWebView.goBack();
                } else {
                    super.onBackPressed();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the single full-screen view the page may show, and the callback that must be told
     * when that view goes away.
     */
    class MyWebChromeClient extends WebChromeClient {
        private View mCustomView = null;
        private CustomViewCallback mCustomViewCallback = null;

        public MyWebChromeClient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * 进入全屏时，将需要全屏显示的视图放入黑色背景的容器中，并替换当前内容视图
         *
         * @param view
         * @param callback
         */

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            try {
                // A second full-screen request while one is already shown is refused at once
                // through its own callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                } else {
                    // The root layout is kept in mContentView so onHideCustomView can put the same
                    // view back.
                    mContentView = (LinearLayout) findViewById(R.id.root);
                    mContentView.setVisibility(View.GONE);
                    mCustomViewContainer = new FrameLayout(AppProtocalViewActivity.this);
                    mCustomViewContainer.setLayoutParams(LayoutParameters);
                    mCustomViewContainer.setBackgroundResource(android.R.color.black);
                    view.setLayoutParams(LayoutParameters);
                    mCustomViewContainer.addView(view);
                    mCustomViewContainer.setVisibility(View.VISIBLE);
                    // The black container replaces the whole activity content; the view and
                    // callback are stored only after the swap succeeds.
                    setContentView(mCustomViewContainer);
                    mCustomView = view;
                    mCustomViewCallback = callback;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 退出全屏时，移除全屏视图并恢复原内容视图
         */
        @Override
        public void onHideCustomView() {
            try {
                // Does nothing unless a view is currently shown, so it is also safe to call from
                // onBackPressed.
                if (mCustomView != null) {
                    mCustomView.setVisibility(View.GONE);
                    mCustomViewContainer.removeView(mCustomView);
                    mCustomView = null;
                    mCustomViewContainer.setVisibility(View.GONE);
                    // The WebView is told the view is gone before the original layout is
                    // reattached as the content view.
                    mCustomViewCallback.onCustomViewHidden();
                    mContentView.setVisibility(View.VISIBLE);
                    setContentView(mContentView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
