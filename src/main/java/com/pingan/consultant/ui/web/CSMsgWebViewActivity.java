/*
 * Hosts a WebView page whose start URL, cookie domain and back scheme come from the launching
 * intent, and loads that page 200 ms after creation, syncing cookies first. Navigation requests
 * pass through a client that queues custom-scheme links for scheme routing and lets a second
 * router claim other links. Any link neither claims is recorded as the current URL, which also
 * updates the title bar close icon. File-chooser requests from the page become a camera-or-gallery
 * dialog; the pending callback, permission results and activity results go to a presenter. Back
 * presses go first to a JS handler when flagged, then to WebView history, then to the main tab or
 * the back scheme. A query parameter on the start URL can recolor the status bar.
 */
package com.pingan.consultant.ui.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.ixrovo.component.navigation.BackSchemeHelper;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.component.webview.WebViewCallback;
import com.ixrovo.support.permission.PermissionUtils;
import com.ixrovo.support.permission.PermissionRequester;
import com.ixrovo.support.util.AppUtil;
import com.ixrovo.support.util.MessageHandler;
import com.pingan.doctor.R;
import com.pingan.doctor.data.AppUpgradeDelegate;
import com.pingan.doctor.interf.IWebViewActivity;
import com.pingan.doctor.main.MainNavigator;
import com.pingan.doctor.presenter.WebViewPresenter;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.web.CookieUtil;
import com.pingan.doctor.ui.activities.web.GeolocationPermission;
import com.pingan.doctor.ui.activities.web.IWebViewTitleable;
import com.pingan.doctor.ui.activities.web.SystemWebView;
import com.pingan.doctor.ui.activities.web.SystemWebViewClient;
import com.pingan.doctor.ui.activities.web.UrlModel;
import com.pingan.doctor.ui.activities.web.WebViewTitleManager;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import framework.common.biz.scheme.UrlSchemeHelper;
import framework.internal.logging.base.Logger;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * The activity is its own MessageHandler callback, so work posted from WebView callbacks runs
 * later in handleMessage instead of inside the callback.
 */
@Instrumented
public class CSMsgWebViewActivity extends BaseActivity implements MessageHandler.Callback,
        IWebViewTitleable, IWebViewActivity, WebViewCallback {
    private static final String TAG = CSMsgWebViewActivity.class.getSimpleName();
    /**
     * Holds the current URL, updated on each navigation the client lets through. It can therefore
     * differ from the intent's start URL, and that difference decides whether the close icon
     * shows.
     */
    protected UrlModel urlHolder = new UrlModel();
    private SystemWebView webView;
    private SystemWebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String domain;
    private String backScheme;
    private CookieUtil cookieUtil;
    /**
     * Set to true by initData and onNewIntent; checkTkValid and reNewTokenOK push cookies before
     * loading only while it is true.
     */
    private boolean shouldSyncCookie = true;
    /**
     * Lets the first onResume, which follows creation before the delayed load has run, skip the JS
     * resume notifications.
     */
    private boolean firstResume = true;
    private WebViewTitleManager titleManager;
    private ImageView leftArrow;
    /**
     * Delivers posted messages to handleMessage and also runs the delayed first load.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Gets a chance to claim each navigation URL that is not a custom-scheme link; released in
     * onDestroy.
     */
    private final AppUpgradeDelegate urlRouter = new AppUpgradeDelegate(this);
    /**
     * Holds the pending file-chooser callback, the camera URI and the title bar visibility;
     * created in onCreate before initData and initView, which both call it.
     */
    private WebViewPresenter fileChooserHelper;
    /**
     * While true, back presses go to the page's JS back function instead of navigating;
     * onNewIntent clears it.
     */
    protected boolean goBackByJs = false;

    // 改变Url
    private void changeUrl(String url){
        // With no holder the URL is dropped, and getUrl reports an empty string.
        if(null == urlHolder){
            return ;
        }
        urlHolder.setUrl(url);
    }

    // 本页面的Url
    private String getUrl(){
        return (null == urlHolder)?"": urlHolder.getUrl();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The trace start and end calls bracket all of creation for the instrumentation agent.
        ActivityInfo.startTraceActivity(CSMsgWebViewActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        // Window.setStatusBarColor, used by parseStatusBarColor, exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            parseStatusBarColor();
        }
        // Must exist before initData and initView, which read title bar settings from it.
        fileChooserHelper = new WebViewPresenter(this);
        // Order matters: initData fills the URL and cookie helper, initView finds the WebView that
        // initWebViewConfig configures, and initBar compares the filled URL to the start URL.
        initData();
        initView();
        initWebViewConfig();
        initBar();
        // 延迟加载页面
        messageHandler.postDelayed(this::checkTkValid, 200L);
        ActivityInfo.endTraceActivity(CSMsgWebViewActivity.class.getName());
    }

    private void initBar() {
        // Without a title bar, neither the back icon nor the close icon is set.
        if (getTitleBarView() == null) {
            return;
        }
        showLeftBack();
        // At creation the holder URL equals the intent's start URL, so the close icon starts
        // hidden.
        showCloseIconOrNotByUrl(urlHolder.getUrl());
    }

    @Override
    public void showBackView(){
        showLeftBack();
    }

    @Override
    public void showLeftBack() {
        TitleBarView titleBarView = getTitleBarView();
        if (getTitleBarView() != null) {
            // The back icon takes the same path as the hardware back key.
            titleBarView.setLeftIcon(R.drawable.titlebar_back, view -> onBackPressed());
        }
    }


    @Override
    public void onBack() {
        onBackPressed();
    }

    private void setTitleBarTitle(String title) {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setTitle(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig() {

        //WebChrome
        webChromeClient = new WebChromeClient(){
            // One geolocation helper per chrome client, bound to this activity, receives every
            // location prompt from the page.
            private final GeolocationPermission geolocationPermission = new GeolocationPermission(CSMsgWebViewActivity.this);

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // If an earlier chooser callback is still pending, it is completed with null
                // before the new one is stored, so the page's older request is closed out.
                if (fileChooserHelper.isValid(fileChooserHelper.getFilePathCallback())) {
                    fileChooserHelper.getFilePathCallback().onReceiveValue(null);
                }

                fileChooserHelper.setFilePathCallBack(filePathCallback);
                createSelectImageDialog(filePathCallback, fileChooserParams);
                // Returning true tells WebView that the result will arrive later through the
                // stored callback.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows each page title the WebView reports.
                setTitleBarTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onCloseWindow(WebView window) {
                // A page calling window.close goes through closePage, which also dispatches the
                // back scheme.
                closePage();
            }

            /**
             * onGeolocationPermissionsShowPrompt
             * @param origin 来源URL。即调用地理位置API的网页
             * @param callback 关联的GeolocationPermissions.Callback，通过invoke方法将权限设置返回给网页
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                geolocationPermission.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /**
             * 为WebView加载提供进度提示，使得开发人员能够控制加载过程中各个阶段的展现
             * @param view WebView
             * @param newProgress 0 ~ 100 (加载进度大小)
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The instrumentation agent sees each progress value before default handling.
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // WebViewClient
        webViewClient = new SystemWebViewClient() {
            /**
             * 页面开始加载
             * @param view
             * @param url 网页Url
             * @param favicon 网页icon图标 (Bitmap)
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                log2File(TAG, "onPageStarted()------>url= {" + url + "}");
            }

            /**
             * 重定向过滤规则
             *      1.pajk://开头的url ==> 拦截,走scheme跳转 (return true)
             *      2.urlRouter处理的url ==> 拦截 (return true)
             *      3.其余url ==> 更新url、同步cookie后默认处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Custom-scheme links never load in the WebView; they are posted with what 6 so
                // handleMessage routes them. For example, a custom-scheme link returns true here,
                // while an https link falls through to the router check.
                if (parseUrl(url)) {
                    Message.obtain(messageHandler, 6, url)
                            .sendToTarget();
                    return true;
                }
                if (urlRouter.handleUrl(url)) {
                    return true;
                }

                // For a URL the WebView will load, this records it, syncs cookies for it, and
                // shows the close icon once it differs from the start URL.
                changeUrl(url);
                // Reads back the URL just stored, so cookies match the page about to load.
                syncCookie(CSMsgWebViewActivity.this.getUrl());
                showCloseIconOrNotByUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * WebView将要加载的网页加载完毕时回调。
             * @param view WebView
             * @param url 网页Url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                log2File(TAG, "onPageFinished()------>url= {" + url + "}");
                // Calls the view's scroll-change hook with the old vertical position one pixel
                // off, so scroll-dependent logic runs after each load even though nothing moved.
                webView.onScrollChanged(webView.getScrollX(), webView.getScrollY() + 1,
                        webView.getScrollX(), webView.getScrollY());
                Message.obtain(messageHandler, 38184).sendToTarget();
            }

            /**
             * WebView加载的网页出现错误时回调
             * @param view WebView
             * @param errorCode 网络错误码
             * @param description 错误描述
             * @param failingUrl 错误页面的Url
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                log2File(TAG, "onReceivedError()------>errorCode= {" + errorCode + "}; description={" + description + "}; failingUrl={" + failingUrl + "}");
                Message.obtain(messageHandler, 38184).sendToTarget();
                if (TextUtils.isEmpty(failingUrl)) {
                    Message.obtain(messageHandler, 6, failingUrl).sendToTarget();
                }
                // Every reported load error shows the network toast, then sends a load-failure
                // event with the URL, code and description.
                showNetworkInvalid();
                EventTracker eventTrackerLoadFail = EventTracker.getInstance();
                eventTrackerLoadFail.setEventId("social_doctor.doctor_webview_native.webview_load_fail.1");
                eventTrackerLoadFail.put("url", failingUrl);
                eventTrackerLoadFail.put("errorCode", errorCode);
                eventTrackerLoadFail.put("errorMsg", description);
                eventTrackerLoadFail.report();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                log2File(TAG, "onReceivedSslError()------>error= {" + error.toString() + "}");
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        };

        // WebViewClient 通过instrumentation的静态方法设置
        if(!(webView instanceof WebView)){
            webView.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }
        // Cache and history are cleared before the first load, so canGoBack starts false and pages
        // are fetched fresh.
        webView.clearCache(true);
        webView.clearHistory();

        /* 设置支持javascript */
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true); // 支持javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true); // 启用DOMStorage
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); //以局最大化支持
        // Appends app tokens and the version name to the default user agent, so pages receive them
        // with every request.
        String webContentUa = webSettings.getUserAgentString() + " pajkExDoctorWorkshop doctor pajkAppVersion/"
                + AppUtil.getVersionName(this);
        webSettings.setUserAgentString(webContentUa);
        // Lets scripts open windows without a user gesture; a page closing its window reaches
        // onCloseWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true); // 设置缩放按钮
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
        // With LOAD_NO_CACHE every load comes from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Location requests from pages arrive at onGeolocationPermissionsShowPrompt above.
        webSettings.setGeolocationEnabled(true);
    }

    // 是否是pajk://开头的scheme跳转
    private boolean parseUrl(String url) {
        // Null or empty URLs are not custom-scheme links, so they go on to the router check.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The prefix match is case-sensitive, so an upper-case scheme is not treated as a scheme
        // link.
        return url.startsWith("pajk://");
    }

    private void initView() {
        // The cast requires the layout's web_view element to be a SystemWebView.
        webView = (SystemWebView) findViewById(R.id.web_view);

        // The title manager is used in handleMessage to handle title-bar schemes locally.
        titleManager = WebViewTitleManager.of().attach(this);
        // Visibility comes from the intent, read through initTitleBar in initData, which runs
        // earlier.
        super.getTitleBar().setVisibility(fileChooserHelper.getTitleBarVisible());
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        leftArrow.setVisibility(fileChooserHelper.getLeftArrowVisible());
        // The left arrow shares the back-press path.
        leftArrow.setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        Intent intent = getIntent();
        // May be null; checkTkValid then loads nothing.
        String url = intent.getStringExtra("web_url");
        changeUrl(url);
        domain = intent.getStringExtra("domain");
        backScheme = getIntent().getStringExtra("back_scheme");
        // Cookies are written for the domain passed in the intent; onNewIntent rebuilds this
        // helper.
        cookieUtil = new CookieUtil(this, domain);
        shouldSyncCookie = true;
        fileChooserHelper.initTitleBar(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the JS-back flag, domain, back scheme and cookie helper even when it
        // carries no URL.
        goBackByJs = false;
        domain = intent.getStringExtra("domain");
        backScheme = intent.getStringExtra("back_scheme");
        cookieUtil = new CookieUtil(this, domain);
        shouldSyncCookie = true;
        String url = intent.getStringExtra("web_url");
        // Without a URL the current page stays, but later loads use the new domain and back
        // scheme.
        if (null == url || TextUtils.isEmpty(url)) {
            return;
        }
        changeUrl(url);
        // Unlike creation, a new intent loads its URL immediately instead of after a delay.
        checkTkValid();
        showCloseIconOrNotByUrl(url);
    }

    // 加载本页面的Url
    private void checkTkValid () {
        String url = getUrl();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("file://") && !url.startsWith("https://")) {
            url = "http://" + url;
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(url)) {
            if(shouldSyncCookie){
                syncCookie(url);
            }
            webView.loadUrl(url);
        }
    }

    private void syncCookie(String url) {
        cookieUtil.syncCookie(url);
    }

    private void createSelectImageDialog(ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Item 0 is the camera and item 1 is the gallery, matching the which checks below.
        String[] items = {getString(R.string.take_photo), getString(R.string.select_from_gallery)};
        new AlertDialog.Builder(this)
                .setCancelable(true).setOnCancelListener(dialog -> {
                    if (fileChooserHelper.isValid(fileChooserHelper.getFilePathCallback())) {
                        fileChooserHelper.getFilePathCallback().onReceiveValue(null);
                    }
                    fileChooserHelper.setCameraUri(null);
                    fileChooserHelper.setUploadMsg(null);
                    fileChooserHelper.setFilePathCallBack(null);
                }).setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        // With camera permission, capture starts at once. Otherwise the permission
                        // result reaches CameraPermissionCallback, which is built with this
                        // activity and the page's callback.
                        if (PermissionUtils.hasCameraPermission(getAppContext())) {
                            onAllPermissionGranted();
                        } else {
                            PermissionRequester.request(getActivity(), getString(com.ixrovo.speech.R.string.app_name),
                                    new String[]{Manifest.permission.CAMERA}, new CameraPermissionCallback(this, uriCallback));
                        }
                    } else if (which == 1) {
                        if (PermissionUtils.hasStoragePermission(getAppContext())) {

                            // Request code 2 (the chooser intent from the params, on API 21+) and
                            // code 3 (plain GET_CONTENT below it) select the matching presenter
                            // handler in onActivityResult.
                            if (fileChooserHelper.isGreaterOrEqualLollipop()) {
                                Intent intent = fileChooserHelper.getFileChooserIntent(fileChooserParams);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // Replaces the chooser intent's data and type, narrowing the pick
                                // to images in the external media store.
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 2);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 调用android的图库
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                startActivityForResult(intent, 3);
                            }
                        } else {
                            PermissionRequester.request(getActivity(), getString(com.ixrovo.speech.R.string.app_name),
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, new GalleryPermissionCallback(this, uriCallback));
                        }
                    }
                }).show();
    }

    /**
     * Receives the callback captured when the dialog opened and stores it only if none is pending,
     * so a newer pending callback is kept. The presenter then handles the result; a denial also
     * opens system settings through a scheme.
     */
    final void onFileChoosePermissionCallback(ValueCallback<Uri[]> uriCallback, int result) {
        if (fileChooserHelper != null) {
            if (!fileChooserHelper.isValid(fileChooserHelper.getFilePathCallback())) {
                fileChooserHelper.setFilePathCallBack(uriCallback);
            }
            fileChooserHelper.handleFilePermissionResult();
        }
        // PERMISSION_DENIED 时打开系统设置
        if (result == PackageManager.PERMISSION_DENIED) {
            SchemeRouter.getInstance().dispatch(SchemeRequest.create(builder -> {
                getActivity();
                builder.setContext(this);
                builder.setUri(Uri.parse("pajk://setting/system"));
                // The builder lambda is a Kotlin function type, so it must return Unit.INSTANCE.
                return Unit.INSTANCE;
            }));
        }
    }

    @Override
    public void onAllPermissionGranted() {
        fileChooserHelper.createImageFile();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileChooserHelper.getCameraUri());
        // Request code 0 (with read and write URI grants, on API 21+) or 1 (below it) selects the
        // camera handler in onActivityResult.
        if (fileChooserHelper.isGreaterOrEqualLollipop()) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(i, 0);
        } else {
            startActivityForResult(i, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 0 and 1 are camera captures and codes 2 and 3 are gallery picks, each split by API
        // level; any other code is ignored here.
        switch (requestCode) {
            case 0:
                fileChooserHelper.onCameraLollipopRequest(resultCode);
                break;

            case 1:
                fileChooserHelper.onCameraLessLollipopRequest(resultCode);
                break;

            case 2:
                fileChooserHelper.onFileChooserLollipopRequest(resultCode, intent);
                break;

            case 3:
                fileChooserHelper.onFileChooserLessLollipopRequest(resultCode, intent);
                break;
        }
    }

    public void shouldShowClosePage(boolean show) {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            // Clicking the close icon runs closePage, which dispatches any back scheme before
            // finishing.
            titleBarView.setLeft1Icon(show ? R.drawable.titlebar_close : -1, v -> closePage());
        }
    }

    private void showCloseIconOrNotByUrl(String url) {
        boolean notHomeActivity = !TextUtils.equals(url, getIntent().getStringExtra("web_url"));
        shouldShowClosePage(notHomeActivity);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(CSMsgWebViewActivity.class.getName(), CSMsgWebViewActivity.class.getName());
        super.onResume();
        if (webView == null) {
            ActivityInfo.endResumeTrace(CSMsgWebViewActivity.class.getName());
            return;
        }
        try {
            // Skipped on the first resume and while the WebView has no URL. On later returns the
            // page is notified through two JS functions, and the second one gets type 1 only when
            // the network is connected.
            if (getUrl() != null && webView.getUrl() != null && !TextUtils.isEmpty(webView.getUrl()) && !firstResume) {
                boolean isNetOk = NetworkUtil.isConnected(getActivity());
                if (isNetOk) {
                    webView.loadUrl("javascript:jsOnMessage({\"action\": 1});");
                    webView.loadUrl("javascript:pajkOnMessage({\"action\": 1,\"type\": 1});");
                } else {
                    webView.loadUrl("javascript:jsOnMessage({\"action\": 1});");
                    webView.loadUrl("javascript:pajkOnMessage({\"action\": 1});");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        firstResume = false;
        // 统计
        EventTracker eventTrackerShow = EventTracker.getInstance();
        eventTrackerShow.setEventId("social_doctor.doctor_webview_native.webview_appear.1");
        eventTrackerShow.put("url", getUrl());
        eventTrackerShow.report();

        ActivityInfo.endResumeTrace(CSMsgWebViewActivity.class.getName());
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 38192:
                // Syncs cookies before reloading the holder URL; the next case reloads without
                // syncing.
                syncCookie(getUrl());
                webView.loadUrl(getUrl());
                break;
            case 38193:
                webView.loadUrl(getUrl());
                break;
            case 38197:
                reNewTokenOK();
                break;
            case 38183:
                if (webView.getProgress() < 20 && TextUtils.isEmpty(getUrl())) {
                    Message.obtain(messageHandler, 6, null)
                            .sendToTarget();
                }
                break;
            case 6:
                // Anything but a String, including null, is dropped.
                if (!(message.obj instanceof String)) {
                    break;
                }
                // Title-bar schemes are handled by the title manager. Every other scheme goes to
                // SchemeRouter in a request that also carries the presenter.
                if (titleManager.handleTitleBarScheme((String) message.obj)) {
                    titleManager.processTitleBarScheme((String) message.obj);
                } else {
                    SchemeRouter.getInstance().dispatch(UrlSchemeHelper.createRequest(CSMsgWebViewActivity.this, (String) message.obj, fileChooserHelper));
                }
                break;
            case 38194:
                // Opens the URL as the start URL of a new instance of this activity, so that page
                // starts with the close icon hidden.
                Intent intent = new Intent(CSMsgWebViewActivity.this, CSMsgWebViewActivity.class);
                String url = (String) message.obj;
                intent.putExtra("web_url", url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void reNewTokenOK() {
        // The reload happens only while cookie syncing is enabled.
        if (shouldSyncCookie) {
            reloadUrl();
        }
    }

    /**
     * 重新加载当前webView
     */
    private void reloadUrl() {
        // Prefers the WebView's live URL for the cookie sync and falls back to the holder URL;
        // both branches force a reload through JS.
        if (webView.getUrl() != null) {
            syncCookie(webView.getUrl());
            webView.loadUrl("javascript:window.location.reload( true )");
        } else {
            syncCookie(getUrl());
            webView.loadUrl("javascript:window.location.reload( true )");
        }
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void onRequestReceived(int action) {
    }

    @Override
    public void dismissLoadingView() {
    }

    /**
     * 网络异常
     */
    private void showNetworkInvalid() {
        ToastUtil.show(this, getString(R.string.web_view_network_invalid));
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        // Prevents a second back-scheme dispatch and finish if the page and the close icon both
        // request closing.
        if (isFinishing()) {
            return;
        }
        // The back scheme is dispatched before the activity finishes.
        checkBackScheme();
        finish();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(CSMsgWebViewActivity.class.getName());
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * WebView 调用JS-JAVA,JAVA调用返回结果
     */
    @Override
    public void callbackRenewToken(boolean isRenewTokenOK) {
        // Reports the token renewal result to the page as action 1, type 3, with code "0" on
        // success and "-1" on failure.
        if (isRenewTokenOK) {
            webView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"0\"}});");
        } else {
            webView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"-1\"}});");
        }
    }

    /**
     * WebView 调用JS-JAVA,JS调用返回结果
     */
    @Override
    public void executeJavaScript(String js) {
        // The argument is a function name called with no arguments; for example, "refresh" loads
        // "javascript:refresh()".
        webView.loadUrl("javascript:" + js + "()");
    }


    @Override
    public void showToast(String text) {

    }

    @Override
    public void syncCookie() {
        // Calls from the interface sync cookies for the holder URL.
        syncCookie(getUrl());
    }

    @Override
    public void finishView() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public TitleBarView getTitleBarView() {
        return getTitleBar();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Context getWebContext() {
        return getActivity();
    }

    @Override
    public void onBackPressed() {
        try {
            // Order of precedence: the page's JS back function, then WebView history, then leaving
            // the page.
            if (goBackByJs) { // JS接口存在标识
                jsBack();
                return; // JS-goBack()
            }
            // webView里面的返回
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            // When nothing is below this activity, it opens tab 0 if connected or the home screen
            // if not; otherwise it dispatches the back scheme.
            if (!BackSchemeHelper.getInstance().hasActivityBelow(this)) {
                // 默认返回Tab主页
                if (NetworkUtil.isConnected(this)) {
                    MainNavigator.openTab(this, 0);
                } else {
                    MainNavigator.openHome(this);
                }
            } else {
                checkBackScheme();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when neither JS back nor WebView history handled the press.
        super.onBackPressed();
    }

    private void checkBackScheme() {
        // With no back scheme, nothing is dispatched.
        if (TextUtils.isEmpty(backScheme)) {
            return;
        }
        SchemeRouter.getInstance().dispatch(UrlSchemeHelper.createBackRequest(mContext, backScheme));
    }

    private void jsBack() {
        if (webView != null) {
            // The page is expected to define pajkGoBack; the load happens only while the WebView
            // exists.
            webView.loadUrl("javascript:pajkGoBack();"); // JS-goBack()
        }
    }

    @Override
    public WebView provider() {
        return webView;
    }

    @Override
    public void onH5TileBarCallback(String js) {
        // Runs only once a page has loaded. The script is appended as it is, unlike
        // executeJavaScript, which adds "()".
        if(getUrl() == null || (webView.getUrl() == null || TextUtils.isEmpty(webView.getUrl()))){
            return;
        }
        webView.loadUrl("javascript:" + js);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(CSMsgWebViewActivity.class.getName());
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(CSMsgWebViewActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(CSMsgWebViewActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(CSMsgWebViewActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped, the view hidden and the WebView destroyed before super.onDestroy;
        // the URL router is released too.
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        webView.destroy();
        urlRouter.destroy();
        super.onDestroy();

    }

    private void parseStatusBarColor() {
        try {
            // Reads the colour from the start URL's query. For example,
            // "...?statusbarcolor=ff0000" gives Color.parseColor("#ff0000"). An invalid value
            // throws and is caught below.
            String webUrl = getIntent().getStringExtra("web_url");
            if (!TextUtils.isEmpty(webUrl)) {
                String statusbarcolor = urlSplit(webUrl).get("statusbarcolor");
                if (!TextUtils.isEmpty(statusbarcolor)) {
                    setStatusBarColor(this, Color.parseColor("#" + statusbarcolor));
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 取出url中最后一个?之后的参数部分(转为小写)
     *
     * @param url 带参数的url
     * @return 参数部分, 没有参数时返回null
     */
    private String truncateUrlPage(String url) {

        String strAllParam = null;
        String strUrl = null;
        String[] arrSplit = null;

        // The whole URL is lower-cased, so both keys and values come back in lower case.
        strUrl = url.trim().toLowerCase();
        arrSplit = strUrl.split("[?]");
        // Only the last segment after a "?" is kept. For example, "a?b=1?c=2" yields "c=2", and
        // "a?" yields null because split drops the trailing empty segment.
        if (strUrl.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }

        return strAllParam;
    }

    /**
     * 截取URL后面的参数信息
     *
     * @param url
     * @return 将URL参数以key-value的形式存入Map
     */
    public Map<String, String> urlSplit(String url) {
        Map<String, String> mapRequest = new HashMap<>();

        String[] arrSplit = null;
        String strUrlParam;

        strUrlParam = truncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // For example, "x=1&y&z=" maps x to "1", y to "" and z to ""; "k=a=b" maps k to "a"; with
        // duplicate keys the last one wins.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                // Empty segments, such as the one between "&&", are skipped.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    void setStatusBarColor(Activity activity, int statusColor) {

        Window window = activity.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(statusColor);

        // Clearing the system UI flags and turning off fitsSystemWindows on the first content
        // child lets it lay out without system-bar padding; the insets are then reapplied.
        window.getDecorView().setSystemUiVisibility(0);
        final ViewGroup mContentChild = (ViewGroup) window.findViewById(android.R.id.content);
        final View view = mContentChild.getChildAt(0);
        if (view != null) {
            ViewCompat.setFitsSystemWindows(view, false);
            ViewCompat.requestApplyInsets(view);
        }
    }

    @Override
    public void onScreenshotValueChange(boolean isOn) {
        super.onScreenshotValueChange(isOn);
    }

    private void log2File(String tag,String msg){
        try {
            // Logging failures are printed and never reach the WebView callbacks that call this.
            Logger.logToFile(tag, msg);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
