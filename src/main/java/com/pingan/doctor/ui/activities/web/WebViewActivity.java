/*
 * Hosts one H5 page in a SystemWebView. It reads the URL, cookie domain and back scheme from the
 * launching intent, injects the session cookie, and loads the page 200 ms after creation. A
 * WeakHandler carries work from WebView callbacks to handleMessage, which loads pages, hides the
 * loading view and routes custom-scheme links to the title-bar manager or to SchemeRouter. File
 * inputs open a camera-or-gallery dialog, check permissions, and hand results to WebViewPresenter
 * through request codes 0 to 3. Back tries a JavaScript close first, then WebView history, then
 * the optional back scheme.
 */
package com.pingan.doctor.ui.activities.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.ixrovo.component.permission.IPermissionListener;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.support.permission.PermissionRequestDialog;
import com.ixrovo.support.permission.PermissionUtil;
import com.ixrovo.support.util.PackageUtil;
import com.ixrovo.support.util.WeakHandler;
import com.pingan.doctor.R;
import com.pingan.doctor.data.AppUpgradeDelegate;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import com.pingan.doctor.presenter.WebViewPresenter;
import com.pingan.doctor.interf.IWebViewActivity;
import framework.internal.logging.base.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

import kotlin.Unit;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class WebViewActivity extends BaseActivity implements WeakHandler.Callback, IWebViewTitleable, IWebViewActivity,
        IPermissionListener {
    public static final String KEY_HAS_TITLE_BAR = "key_has_title_bar";
    public static final String KEY_HAS_TITLE_LEFT_ARROW = "key_has_title_left_arrow";
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Current page URL. changeUrl writes it and getUrl reads it; getUrl returns "" only when this
     * model is null.
     */
    protected UrlModel mUrlModel = new UrlModel();
    /**
     * When true, back presses ask the page to close itself through JavaScript instead of going
     * through history. useJsBack sets it, and each new intent resets it to false.
     */
    protected boolean isJsBack = false;
    private WebChromeClient mWebChromeClient;
    private SystemWebViewClient mWebViewClient;
    private SystemWebView mWebView;
    private WebViewTitleManager mWebViewTitleManager;
    private ImageView mLeftArrowIv;
    private WebViewPresenter mPresenter;
    private CookieUtil mCookieUtil;
    /**
     * Cookie domain from the "domain" extra. When it is null or empty, the cookie is set on the
     * page URL itself.
     */
    private String mDomain;
    /**
     * Scheme routed from closePage, or from a back press once history is used up. When it is null
     * or empty, nothing is routed.
     */
    private String mBackScheme;
    /**
     * Gates cookie injection in checkTkValid and reNewTokenOK. initData and onNewIntent set it to
     * true.
     */
    private boolean isSyncCookie = true;
    /**
     * Lets onResume skip the refresh message on the first resume after creation, so the page is
     * only notified when the user comes back to it.
     */
    private boolean isFirstStart = true;
    /**
     * Delivers WebActControl messages to handleMessage and runs the delayed first load. onDestroy
     * removes everything still pending.
     */
    private final WeakHandler myHandler = new WeakHandler(this);
    /**
     * Gets a chance to consume each navigation that is not a scheme link. It is destroyed in
     * onDestroy.
     */
    private final AppUpgradeDelegate mAppUpgradeDelegate = new AppUpgradeDelegate(this);

    private void log2File(String tag, String log) {
        try {
            Logger.logToFile(tag, log);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the page, through its jsCallBack object, to run window.close(). mWebView is a WebView
     * subclass, so a non-null field takes the instrumented branch; a null field makes the else
     * branch throw, and the catch absorbs it.
     */
    private void jsBack() {
        try {
            if (mWebView instanceof WebView)
                WebViewInstrumentation.loadUrl(mWebView, "javascript:jsCallBack.executeJavaScript (\"window.close()\")");
            else
                mWebView.loadUrl("javascript:jsCallBack.executeJavaScript (\"window.close()\")");
        } catch (Exception e) {
        }
    }

    private void setTitleBarTitle(String title) {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setTitle(title);
        }
    }

    /**
     * Compares by exact string with the intent's "web_url" extra. For example, the same URL with
     * one extra query parameter counts as another page and shows the close icon.
     */
    private void showCloseIconOrNotByUrl(String url) {
        // 入口页不显示关闭按钮，跳转到其他页面后显示
        shouldShowClosePage(!TextUtils.equals(url, getIntent().getStringExtra("web_url")));
    }

    /**
     * Order matters here. The presenter must exist before the configured callbacks use it,
     * initView must set mWebView before initWebViewConfig, and initBar reads the URL stored by
     * initData. The first load runs 200 ms later through the handler, not inline.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(WebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            parseStatusBarColor();
        }
        mPresenter = new WebViewPresenter(this);
        initData();
        initView();
        initWebViewConfig();
        initBar();
        // 延迟加载页面
        myHandler.postDelayed(this::checkTkValid, 200);
        ActivityInfo.endTraceActivity(WebViewActivity.class.getName());
    }

    private void initView() {
        mWebView = (SystemWebView) findViewById(R.id.web_view);
        mWebViewTitleManager = WebViewTitleManager.of().attach(this);
        // The title bar stays visible when the extra is absent.
        boolean hasTitleBar = getIntent().getBooleanExtra(KEY_HAS_TITLE_BAR, true);
        getTitleBar().setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        mLeftArrowIv = (ImageView) findViewById(R.id.left_arrow);
        // The arrow defaults to the opposite of the title bar: with no title bar it is shown
        // unless the intent says otherwise, so the page still has a way back.
        boolean hasLeftArrow = getIntent().getBooleanExtra(KEY_HAS_TITLE_LEFT_ARROW, !hasTitleBar);
        mLeftArrowIv.setVisibility(hasLeftArrow ? View.VISIBLE : View.GONE);
        mLeftArrowIv.setOnClickListener(this::onBackArrowClick);
    }

    /**
     * Does nothing when the base activity has no title bar view. Otherwise it installs the back
     * icon and sets the close icon for the first URL.
     */
    private void initBar() {
        if (getTitleBarView() == null) {
            return;
        }
        showLeftBack();
        showCloseIconOrNotByUrl(getUrl());
    }

    public void useJsBack(Boolean isJsBack) {
        this.isJsBack = isJsBack;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig() {
        mWebChromeClient = new WebChromeClient() {
            private final GeolocationPermission mGeolocationPermission = new GeolocationPermission(WebViewActivity.this);

            // Only one chooser callback is kept. One still held by the presenter is completed with
            // null first, so the page's earlier request ends as cancelled. Returning true tells
            // the WebView that this activity delivers the result.
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                String tag = TAG;
                if (mPresenter.isValid(mPresenter.getFilePathCallback())) {
                    mPresenter.getFilePathCallback().onReceiveValue(null);
                }
                mPresenter.setFilePathCallBack(filePathCallback);
                createSelectImageDialog(filePathCallback, fileChooserParams);
                return true;
            }

            // A window.close() from the page arrives here and closes the activity, routing the
            // back scheme first.
            @Override
            public void onCloseWindow(WebView window) {
                closePage();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                mGeolocationPermission.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the title bar text.
                setTitleBarTitle(title);
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebViewClient = new SystemWebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                log2File(TAG, "onPageFinished()------>url= {" + url + "}");
                // Hides the loading view through the handler rather than directly from this
                // callback.
                Message.obtain(myHandler, WebActControl.HIDE_LOADING).sendToTarget();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                log2File(TAG, "onPageStarted()------>url= {" + url + "}");
            }

            // Logs the failure, hides the loading view and shows the network toast, and leaves the
            // error page shown by the WebView.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                log2File(TAG, "onReceivedError()------>errorCode= {" + errorCode + "}; description={" + description + "}; failingUrl={" + failingUrl + "}");
                Message.obtain(myHandler, WebActControl.HIDE_LOADING).sendToTarget();
                showNetworkInvalid();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                log2File(TAG, "onReceivedSslError()------>error= {" + error + "}");
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Scheme links go to the handler and are consumed; next, the upgrade delegate may
            // consume the URL. Any other URL becomes the stored URL and gets the token cookie
            // before it loads. The close icon is updated, and super's false lets the WebView load
            // the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // pajk:// 走scheme跳转
                if (parseUrl(url)) {
                    // Posted, not handled inline, so routing runs after this callback has
                    // returned.
                    Message.obtain(myHandler, WebActControl.SCHEME_URL, url).sendToTarget();
                    return true;
                }
                if (mAppUpgradeDelegate.handleUrl(url)) {
                    return true;
                }
                changeUrl(url);
                // changeUrl has just stored url, so getUrl() here is that same URL.
                syncCookie(getUrl());
                showCloseIconOrNotByUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        WebView webView = mWebView;
        // mWebView is declared as SystemWebView, which is a WebView, so a non-null view always
        // takes the instrumented branch.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(mWebViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, mWebViewClient);
        }
        // clearCache(true) also deletes the disk files, and that cache is shared by all of the
        // app's WebViews.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends app markers and the version name to the default user agent, which the pages
        // receive with every request.
        settings.setUserAgentString(settings.getUserAgentString() + " pajkExDoctorWorkshop doctor pajkAppVersion/"
                + PackageUtil.getVersionName(this));
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE fetches from the network and ignores the HTTP cache. Only the client's
        // resourceMap files are served locally.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setGeolocationEnabled(true);
    }

    /**
     * Item 0 is take photo and item 1 is gallery, matching the which values tested in
     * onSelectImageItemClick. Cancelling the dialog completes any pending chooser callback with
     * null and clears the presenter's chooser state.
     */
    private void createSelectImageDialog(final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        String[] items = {getString(R.string.take_photo), getString(R.string.select_from_gallery)};
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setOnCancelListener(this::resetFileChooserCallbacks)
                .setItems(items, (dialog, which) -> onSelectImageItemClick(filePathCallback, fileChooserParams, dialog, which))
                .show();
    }

    /**
     * Reuses this instance for a new page. setIntent makes later getIntent calls, such as the
     * close-icon check, see the new extras, and the fields are reset as in initData. The new URL
     * loads at once, not after the 200 ms delay used on create.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isJsBack = false;
        mDomain = intent.getStringExtra("domain");
        mBackScheme = intent.getStringExtra("back_scheme");
        mCookieUtil = new CookieUtil(this, mDomain);
        isSyncCookie = true;
        String url = intent.getStringExtra("web_url");
        // Without a "web_url" extra the reset still applies, but the stored URL and the loaded
        // page stay as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        changeUrl(url);
        checkTkValid();
        showCloseIconOrNotByUrl(url);
    }

    /**
     * Both permission listeners call this. It stores their callback in the presenter only when
     * none is pending, and then lets the presenter handle the permission result.
     */
    void onFileChoosePermissionCallback(ValueCallback<Uri[]> uriCallback, int action) {
        if (mPresenter != null) {
            if (!mPresenter.isValid(mPresenter.getFilePathCallback())) {
                mPresenter.setFilePathCallBack(uriCallback);
            }
            mPresenter.handleFilePermissionResult();
        }
        // -1 is the value of DialogInterface.BUTTON_POSITIVE, and that button routes to the system
        // settings scheme.
        if (action == -1) {
            SchemeRouter.getInstance().route(SchemeRequest.create(this::openSystemSettings));
        }
    }

    /**
     * Prefers the WebView's live URL, which can differ from the stored one after history
     * navigation. It re-sends the cookie for that URL, then reloads through JavaScript.
     */
    private void reloadUrl() {
        syncCookie(mWebView.getUrl() != null ? mWebView.getUrl() : getUrl());
        mWebView.loadUrl("javascript:window.location.reload( true )");
    }

    /**
     * The isFinishing guard keeps a second close request from routing the back scheme twice.
     */
    private void closePage() {
        if (isFinishing()) {
            return;
        }
        checkBackScheme();
        finish();
    }

    /**
     * Request codes match the starts in onAllPermissionGranted (0 for the camera on API 21+, 1 for
     * older camera) and in onSelectImageItemClick (2 for the chooser on API 21+, 3 for older
     * GET_CONTENT). Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0:
                mPresenter.onCameraLollipopRequest(resultCode);
                break;
            case 1:
                mPresenter.onCameraLessLollipopRequest(resultCode);
                break;
            case 2:
                mPresenter.onFileChooserLollipopRequest(resultCode, intent);
                break;
            case 3:
                mPresenter.onFileChooserLessLollipopRequest(resultCode, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestReceived(int requestCode) {
        super.onRequestReceived(requestCode);
    }

    @Override
    public void onAllPermissionGranted() {
        // 相机权限已授予：创建拍照文件并打开相机
        mPresenter.createImageFile();
        // The presenter must create the image file first so that getCameraUri returns the output
        // target. The flags let the camera app write to that URI, and on Lollipop and later read
        // it too.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, mPresenter.getCameraUri());
        if (mPresenter.isGreaterOrEqualLollipop()) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(i, 0);
        } else {
            startActivityForResult(i, 1);
        }
    }

    /**
     * On the page side the arguments arrive as result, callback name, error. Any exception while
     * loading is dropped.
     */
    public void executeJsCallBack(String callBackName, String result, String errorString) {
        try {
            // 参数转义为JS字符串字面量，避免脚本注入
            String url = "javascript:TaskJsCallback.taskCallback(" + JSONObject.quote(result) + "," + JSONObject.quote(callBackName) + "," + JSONObject.quote(errorString) + ");";
            if (mWebView instanceof WebView)
                WebViewInstrumentation.loadUrl(mWebView, url);
            else
                mWebView.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * Completes a pending chooser with null, so the page sees a cancellation, then clears all
     * chooser state so the next file input starts fresh.
     */
    public void resetFileChooserCallbacks(DialogInterface dialog) {
        if (mPresenter.isValid(mPresenter.getFilePathCallback())) {
            mPresenter.getFilePathCallback().onReceiveValue(null);
        }
        mPresenter.setUploadMsg(null);
        mPresenter.setCameraUri(null);
        mPresenter.setFilePathCallBack(null);
    }

    /**
     * Without the permission, a request dialog opens and its listener reports back through
     * onFileChoosePermissionCallback. With the permission, the camera or a picker starts directly.
     * Other which values do nothing.
     */
    public void onSelectImageItemClick(ValueCallback uriCallback, WebChromeClient.FileChooserParams fileChooserParams, DialogInterface dialog, int which) {
        if (which == 0) {
            // 拍照
            if (!PermissionUtil.hasCameraPermission(getAppContext())) {
                PermissionRequestDialog.show(getActivity(), getString(R.string.app_name),
                        new String[]{"android.permission.CAMERA"}, new CameraPermissionListener(this, uriCallback));
            } else {
                onAllPermissionGranted();
            }
        } else if (which == 1) {
            // 从相册选择
            if (!PermissionUtil.hasStoragePermission(getAppContext())) {
                PermissionRequestDialog.show(getActivity(), getString(R.string.app_name),
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"},
                        new StoragePermissionListener(this, uriCallback));
            } else if (mPresenter.isGreaterOrEqualLollipop()) {
                // The presenter builds the intent from the page's chooser parameters, and then
                // data and type are overridden to external images.
                Intent intent = mPresenter.getFileChooserIntent(fileChooserParams);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Builder lambda for SchemeRouter. It sets the context and the settings URI, and returns Unit
     * because the router takes a Kotlin function.
     */
    public Unit openSystemSettings(SchemeRequest.Builder b) {
        b.setContext(getActivity());
        b.setUri(Uri.parse("pajk://setting/system"));
        return Unit.INSTANCE;
    }

    public void onCloseButtonClick(View button) {
        closePage();
    }

    public void onBackArrowClick(View img) {
        onBackPressed();
    }

    public void onBackButtonClick(View button) {
        onBackPressed();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(WebViewActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(WebViewActivity.class.getSimpleName());
    }

    /**
     * On every resume but the first after creation, and once a page is loaded, notifies the page
     * through jsOnMessage and pajkOnMessage; the second message adds type 1 only when the network
     * is connected. A null WebView skips all of this but still closes the resume trace.
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(WebViewActivity.class.getName(), WebViewActivity.class.getName());
        super.onResume();
        if (mWebView == null) {
            ActivityInfo.endResumeTrace(WebViewActivity.class.getName());
            return;
        }
        try {
            // 返回本页面时通知H5刷新
            if (getUrl() != null && !TextUtils.isEmpty(mWebView.getUrl()) && !isFirstStart) {
                mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1});");
                if (NetworkUtil.isConnected(getActivity())) {
                    mWebView.loadUrl("javascript:pajkOnMessage({\"action\": 1,\"type\": 1});");
                } else {
                    mWebView.loadUrl("javascript:pajkOnMessage({\"action\": 1});");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Cleared after the first pass even when the notification was skipped or threw.
        isFirstStart = false;
        ActivityInfo.endResumeTrace(WebViewActivity.class.getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(WebViewActivity.class.getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * Stops and destroys the WebView before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        mAppUpgradeDelegate.destroy();
        // Drops pending messages and the delayed load so that none runs against the destroyed
        // WebView.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Copies the launch extras into fields. It must run before initBar and the delayed first load,
     * which read the URL, and before any syncCookie, which needs mCookieUtil.
     */
    private void initData() {
        Intent intent = getIntent();
        changeUrl(intent.getStringExtra("web_url"));
        mDomain = intent.getStringExtra("domain");
        mBackScheme = intent.getStringExtra("back_scheme");
        mCookieUtil = new CookieUtil(this, mDomain);
        isSyncCookie = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(WebViewActivity.class.getName());
    }

    /**
     * Removes every view from the decor, which detaches the WebView from the window before
     * finishing.
     */
    @Override
    public void finish() {
        ActivityInfo.finishActivity(WebViewActivity.class.getName());
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * Parses the query of url, which must not be null, into a map. For example, "p?x=1&y&z=2=3"
     * gives x=1, y="" and z=2: pairs split on '&' and then on '=', keeping only the first two
     * pieces. Duplicate keys keep the last value, and values are not URL-decoded.
     */
    public Map<String, String> urlSplit(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = truncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    // 只有参数没有值，值记为空字符串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    private String truncateUrlPage(String strURL) {
        // 只取第一个'?'之后、第二个'?'之前的部分
        String strAllParam = null;
        // For example, "p?a=1?b=2" gives "a=1". "p?" splits into just "p" because trailing empties
        // are dropped, so the result is null.
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }

    /**
     * Back priority is JavaScript back, then WebView history. Only when neither applies is the
     * back scheme routed and the activity finished by the base class. An exception in those steps
     * falls through to the default back.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isJsBack) {
                jsBack();
                return;
            }
            // webView里面的返回
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }
            checkBackScheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Runs on the main thread for each WebActControl code. Token OK syncs the cookie and then
     * loads the stored URL; token KO loads it without a cookie.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WebActControl.LOAD_WEBTK_OK:
                syncCookie(getUrl());
                mWebView.loadUrl(getUrl());
                break;
            case WebActControl.LOAD_WEBTK_KO:
                mWebView.loadUrl(getUrl());
                break;
            case WebActControl.RENEW_TOKEN_OK:
                reNewTokenOK();
                break;
            case WebActControl.HIDE_LOADING:
                dismissLoadingView();
                break;
            case WebActControl.TIMEOUT_ERROR:
                // Shows the network toast only when progress is below 20 out of 100, meaning the
                // page has barely started.
                if (mWebView.getProgress() < 20) {
                    showNetworkInvalid();
                }
                break;
            case WebActControl.SCHEME_URL:
                // A null or non-String payload drops the message.
                if (!(msg.obj instanceof String)) {
                    break;
                }
                final String scheme = (String) msg.obj;
                // Title-bar schemes go to WebViewTitleManager. Any other scheme is routed with
                // this activity as context.
                if (mWebViewTitleManager.handleTitleBarScheme(scheme)) {
                    mWebViewTitleManager.processTitleBarScheme(scheme);
                } else {
                    SchemeRouter.getInstance().route(SchemeRequest.create(b -> {
                        b.setContext(getActivity());
                        b.setUri(Uri.parse(scheme));
                        // The page's handlers that answer it (pajk://webview/...) take its presenter.
                        b.setAny(mPresenter);
                        return Unit.INSTANCE;
                    }));
                }
                break;
            case WebActControl.LOAD_WEBURL:
                // Opens the URL in a new WebViewActivity, which reads it from the "web_url" extra
                // in initData.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", (String) msg.obj);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void finishView() {
        finish();
    }


    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    /**
     * Reports the renew outcome to the page as jsOnMessage type 3, with code "0" on success and
     * "-1" on failure.
     */
    @Override
    public void callbackRenewToken(boolean result) {
        if (result) {
            mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"0\"}});");
        } else {
            mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"-1\"}});");
        }
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    @Override
    public TitleBarView getTitleBarView() {
        return getTitleBar();
    }

    @Override
    public void showLeftBack() {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setLeftIcon(R.drawable.titlebar_back, this::onBackButtonClick);
        }
    }

    @Override
    public WebView provider() {
        return mWebView;
    }

    /**
     * Runs stringUrl unchanged as script after the javascript: prefix. Any failure is swallowed.
     */
    @Override
    public void executeJavaScript(String stringUrl) {
        try {
            String url = "javascript:" + stringUrl;
            if (mWebView instanceof WebView)
                WebViewInstrumentation.loadUrl(mWebView, url);
            else
                mWebView.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * Re-injects the token cookie for the stored URL.
     */
    @Override
    public void syncCookie() {
        syncCookie(getUrl());
    }

    @Override
    public void showBackView() {
        showLeftBack();
    }

    /**
     * Does nothing until a page is loaded, which needs both a stored URL and a non-empty WebView
     * URL.
     */
    @Override
    public void onH5TileBarCallback(String js) {
        if (getUrl() == null || TextUtils.isEmpty(mWebView.getUrl())) {
            return;
        }
        mWebView.loadUrl("javascript:" + js);
    }

    @Override
    public void onScreenshotValueChange(boolean result) {
        super.onScreenshotValueChange(result);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Context getWebContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the statusbarcolor query parameter of the launch URL, written without '#'. For
     * example, statusbarcolor=ff0000 becomes #ff0000. A value that Color.parseColor rejects throws
     * IllegalArgumentException, which is caught and leaves the default color.
     */
    private void parseStatusBarColor() {
        try {
            String webUrl = getIntent().getStringExtra("web_url");
            if (!TextUtils.isEmpty(webUrl)) {
                String statusBarColor = urlSplit(webUrl).get("statusbarcolor");
                if (!TextUtils.isEmpty(statusBarColor)) {
                    setStatusBarColor(this, Color.parseColor("#" + statusBarColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the translucent status bar with a solid colored one and resets the system UI flags
     * to 0. It then stops the content root from fitting system windows and requests insets again
     * so the layout updates at once.
     */
    void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(0);
        ViewGroup contentChild = (ViewGroup) window.findViewById(android.R.id.content);
        // Only the first child of the content frame, the layout from setContentView, is adjusted.
        // If there is no child, this step is skipped.
        View view = contentChild.getChildAt(0);
        if (view != null) {
            ViewCompat.setFitsSystemWindows(view, false);
            ViewCompat.requestApplyInsets(view);
        }
    }

    public void shouldShowClosePage(boolean isShowClosePage) {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setLeft1Icon(isShowClosePage ? R.drawable.titlebar_close : -1, this::onCloseButtonClick);
        }
    }

    private boolean parseUrl(String result) {
        // 是否是pajk://开头的scheme跳转
        return !TextUtils.isEmpty(result) && result.startsWith("pajk://");
    }

    private void syncCookie(String url) {
        mCookieUtil.syncCookie(url);
    }

    /**
     * Routes mBackScheme, when it is set, before the page goes away.
     */
    private void checkBackScheme() {
        if (TextUtils.isEmpty(mBackScheme)) {
            return;
        }
        SchemeRouter.getInstance().route(SchemeRequest.create(b -> {
            b.setContext(getActivity());
            b.setUri(Uri.parse(mBackScheme));
            return Unit.INSTANCE;
        }));
    }

    /**
     * Loads the stored URL. Prefixed URLs get the token cookie first when isSyncCookie is set.
     */
    private void checkTkValid() {
        // 加载本页面的Url
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("file://") && !url.startsWith("https://")) {
            mWebView.loadUrl("http://" + url);
        } else {
            if (isSyncCookie) {
                syncCookie(url);
            }
            mWebView.loadUrl(url);
        }
    }

    /**
     * Static entry that lets callers outside the class trigger the same load as onCreate's delayed
     * run.
     */
    public static void verifyTokenValid(WebViewActivity activity) {
        activity.checkTkValid();
    }

    /**
     * After a token renewal, reloads the page with the new cookie when cookie sync is on.
     */
    private void reNewTokenOK() {
        if (isSyncCookie) {
            reloadUrl();
        }
    }

    /**
     * Can return null when no URL was ever set or the "web_url" extra was absent.
     */
    private String getUrl() {
        return (null == mUrlModel) ? "" : mUrlModel.getUrl();
    }

    private void showNetworkInvalid() {
        Toast.makeText(this, R.string.web_view_network_invalid, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores null as is. onNewIntent filters out empty URLs before calling this; initData does
     * not.
     */
    private void changeUrl(String url) {
        if (null == mUrlModel) {
            return;
        }
        mUrlModel.setUrl(url);
    }
}
