package com.pingan.doctor.ui.activities.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ixrovo.component.page.PageCallback;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.support.permission.PermissionTipDialog;
import com.ixrovo.support.permission.PermissionUtils;
import com.ixrovo.support.util.AppUtil;
import com.ixrovo.support.util.WeakHandler;
import com.ixrovo.ui.BaseFragment;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import feature.jsbridge.base.presenter.WebViewPresenter;
import feature.jsbridge.base.view.IWebView;
import framework.internal.logging.base.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * WebView H5 Fragment页面
 * <p>
 * 特别说明: H5 IWebViewTitleable 使用逻辑请确定是否在这个接口，是否在这个交互里头，很重要很重要
 *
 */
@Instrumented
public class WebViewFragment extends BaseFragment implements WeakHandler.MessageHandler, IWebViewTitleable, IWebView,
        PageCallback {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Argument key; when it is missing or there are no arguments, the title bar stays visible.
     */
    public static final String KEY_HAS_TITLE_BAR = "key_has_title_bar";
    public static final String KEY_HAS_TITLE_LEFT_ARROW = "key_has_title_left_arrow";

    protected SystemWebView mWebView;
    protected CookieUtil mCookieUtil;
    protected ImageView mLeftArrowIv;
    protected WebViewTitleManager mWebViewTitleManager;
    private TitleBarView mTitleBarView;
    protected String mDomain;
    protected String mBackScheme;

    /**
     * Holds the URL this fragment treats as current. changeUrl updates it on every non-scheme
     * navigation, and getUrl, cookie sync and loads all read it.
     */
    protected FragmentUrlModel mUrlModel = new FragmentUrlModel();

    protected boolean isSyncCookie = true; //是否需要同步cookie
    /**
     * True until the first onResume that finds a WebView, so only that onResume loads the URL;
     * later ones notify the page instead.
     */
    protected boolean isFirstStart = true; //记录是否第一次启动
    protected SystemWebViewClient mWebViewClient;
    protected WebChromeClient mWebChromeClient;
    protected WebViewPresenter mPresenter;

    /**
     * Every deferred step and posted message comes back through handleMessage on this handler;
     * onDestroy drops whatever is still queued.
     */
    protected final WeakHandler myHandler = new WeakHandler(this);

    //是否使用jsBack
    protected boolean isJsBack = false;

    /**
     * Set once any page finishes loading; DelayedInitTask reads it so the loading view is not
     * shown after the page is already up.
     */
    private boolean mPageFinished = false;

    /**
     * 初始化各种配置信息
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebViewConfig() {
        // The chrome client forwards title changes to the title bar, turns window.close into
        // closing the activity, and serves file and location requests from the page.
        mWebChromeClient = new WebChromeClient() {
            private final GeolocationPermission mGeolocationPermission = new GeolocationPermission(getActivity());

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleBarTitle(title);
            }

            @Override
            public void onCloseWindow(WebView window) {
                closePage();
                window.destroy();
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView,
                                             final ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams fileChooserParams) {
                // Only one chooser request is kept. An earlier request that is still valid is
                // answered with null (cancelled) before the new callback replaces it.
                if (mPresenter.isValid(mPresenter.getFilePathCallback()))
                    mPresenter.getFilePathCallback().onReceiveValue(null);
                mPresenter.setFilePathCallback(filePathCallback);
                createSelectImageDialog(filePathCallback, fileChooserParams);
                // Returning true tells the WebView the app shows its own chooser and will answer
                // filePathCallback later.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                                  GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                mGeolocationPermission.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };

        mWebView.setWebChromeClient(mWebChromeClient);


        mWebViewClient = new SystemWebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                log2File(TAG, "onPageFinished()------>url= {" + url + "}");
                mPageFinished = true;
                // Posted rather than called directly, so dismissing the loading view runs on the
                // handler in the same order as other messages.
                Message.obtain(myHandler, WebActControl.HIDE_LOADING).sendToTarget();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // pajk:// 走scheme跳转
                if (parseUrl(url)) {
                    // Returning true stops the WebView from trying to load the custom scheme
                    // itself; handleMessage routes it later.
                    Message.obtain(myHandler, WebActControl.SCHEME_URL, url).sendToTarget();
                    return true;
                }
                // Order matters: the model URL is updated first so syncCookie(getUrl()) sets
                // cookies for the new URL, and the close icon is then judged against it.
                changeUrl(url);
                syncCookie(getUrl());
                showCloseIconOrNotByUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem is never
                // shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description,
                        failingUrl);
                // ERROR_UNKNOWN is left out, so only the other error codes show the network toast.
                if (errorCode != WebViewClient.ERROR_UNKNOWN) {
                    showNetworkInvalid();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }
        };
        // When mWebView is a WebView, the client is set through WebViewInstrumentation's wrapper;
        // otherwise it is set directly. The same split is used for every loadUrl in this class.
        if (mWebView instanceof WebView)
            WebViewInstrumentation.setsetWebViewClient(mWebView, mWebViewClient);
        else
            mWebView.setWebViewClient(mWebViewClient);
        // Cache and history are wiped and LOAD_NO_CACHE is set below, so each page load fetches
        // from the network and back navigation starts empty.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String userAgent = webSettings.getUserAgentString();
        String appVer = AppUtil.getVersionName(getActivity());
        // The result is the default agent with markers appended, shaped like "<default UA>
        // pajkExDoctorWorkshop doctor pajkAppVersion/<versionName>".
        String ua = userAgent + " pajkExDoctorWorkshop" + " doctor " + "pajkAppVersion" + "/" + appVer;
        webSettings.setUserAgentString(ua);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
    }

    private void createSelectImageDialog(
            @Nullable final ValueCallback<Uri[]> filePathCallback,
            @Nullable final FileChooserParams fileChooserParams) {
        final String[] imageSource = new String[]{
                getString(R.string.take_photo),
                getString(R.string.select_from_gallery)
        };

        // Item order sets the index passed to onImageSourceChosen: 0 is take photo, 1 is gallery.
        // Cancelling the dialog clears the presenter state through clearPresenterCallbacks.
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setOnCancelListener(this::clearPresenterCallbacks)
                .setItems(
                        imageSource,
                        (dialog, which) -> onImageSourceChosen(filePathCallback, fileChooserParams, dialog, which))
                .show();
    }

    public void onImageSourceChosen(
            final ValueCallback filePathCallback,
            final FileChooserParams fileChooserParams,
            DialogInterface dialog,
            int which) {
        // When permission is missing, a tip dialog is shown and the chosen action does not go
        // ahead. Its listener then cancels the pending choice, so the page gets an answer either
        // way.
        switch (which) {
            case 0:
                // 拍照
                if (!PermissionUtils.hasCameraPermission(getAppContext())) {
                    PermissionTipDialog.show(getActivity(),
                            getString(R.string.app_name),
                            new String[]{Manifest.permission.CAMERA}, new CameraPermissionListener(this, filePathCallback));
                } else {
                    // With camera permission already held, photo capture is left to
                    // mPresenter.takePhoto.
                    mPresenter.takePhoto(getActivity());
                }
                break;
            case 1:
                // 相册
                if (!PermissionUtils.hasStoragePermission(getAppContext())) {
                    PermissionTipDialog.show(getActivity(),
                            getString(R.string.app_name),
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, new StoragePermissionListener(this, filePathCallback));
                } else {
                    // The request codes used here, 2 and 3, match the cases onActivityResult
                    // routes to the Lollipop and pre-Lollipop file chooser handlers.
                    if (mPresenter.supportsFileChooserParams()) {
                        Intent intent = mPresenter.createFileChooserIntent(
                                fileChooserParams);
                        // The type set after building the intent limits the pick to images from
                        // external storage.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        getActivity().startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        getActivity().startActivityForResult(intent, 3);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the source dialog is cancelled. It resets every piece of presenter state tied to a
     * photo or file pick and answers a still-valid page callback with null, so the page's file
     * input is not left waiting.
     */
    public void clearPresenterCallbacks(DialogInterface dialog) {
        mPresenter.setUploadMessage(null);
        mPresenter.setCameraUri(null);
        mPresenter.setCameraFilePath(null);
        if (mPresenter.isValid(mPresenter.getFilePathCallback()))
            mPresenter.getFilePathCallback().onReceiveValue(null);
        mPresenter.setFilePathCallback(null);
    }

    @Override
    @Deprecated
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * Called from StoragePermissionListener with the tip dialog's button index passed as
     * requestCode.
     */
    private void onFileChoosePermissionCallback(ValueCallback<Uri[]> filePathCallback, int requestCode) {
        if (mPresenter != null) {
            // If the presenter holds no valid callback, the one captured when the dialog was built
            // is stored first, so cancelFileChoose acts on it.
            if (!mPresenter.isValid(mPresenter.getFilePathCallback()))
                mPresenter.setFilePathCallback(filePathCallback);
            mPresenter.cancelFileChoose();
        }
        // The positive button value equals RESULT_OK (-1), so only that button goes on to open the
        // system settings scheme.
        if (requestCode == Activity.RESULT_OK) {

            SchemeRouter.getInstance().route(SchemeRequest.build(new SettingsSchemeCallback(this)));

        }
    }

    /**
     * 通过协议打开系统设置界面的回调
     */
    private static class SettingsSchemeCallback implements Function1<SchemeRequest.Builder, Unit> {

        final WebViewFragment webViewFragment;

        SettingsSchemeCallback(WebViewFragment webViewFragment) {
            this.webViewFragment = webViewFragment;
        }

        @Override
        public Unit invoke(SchemeRequest.Builder builder) {
            return webViewFragment.openSystemSettings(builder);
        }
    }

    /**
     * 打开系统设置界面
     */
    public Unit openSystemSettings(SchemeRequest.Builder builder) {
        // Fills the builder passed in by SchemeRouter: the activity as context and the settings
        // scheme URI. Unit.INSTANCE satisfies the Kotlin Function1 return type.
        builder.setContext(getActivity());
        builder.setUri(Uri.parse("pajk://setting/system"));
        return Unit.INSTANCE;
    }

    public void onCloseClick(View view) {
        closePage();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Listener for the storage tip dialog. It closes the dialog and passes the clicked button to
     * onFileChoosePermissionCallback together with the callback captured when the dialog was
     * built.
     */
    private static class StoragePermissionListener implements DialogInterface.OnClickListener {
        final ValueCallback filePathCallback;
        final WebViewFragment webViewFragment;

        StoragePermissionListener(WebViewFragment webViewFragment, ValueCallback filePathCallback) {
            this.webViewFragment = webViewFragment;
            this.filePathCallback = filePathCallback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            webViewFragment.onFileChoosePermissionCallback(filePathCallback, which);
        }
    }

    /**
     * Same flow as StoragePermissionListener, but written inline against the fragment's presenter.
     */
    private static class CameraPermissionListener implements DialogInterface.OnClickListener {
        final ValueCallback filePathCallback;
        final WebViewFragment webViewFragment;

        CameraPermissionListener(WebViewFragment webViewFragment, ValueCallback filePathCallback) {
            this.webViewFragment = webViewFragment;
            this.filePathCallback = filePathCallback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // RESULT_OK equals BUTTON_POSITIVE (-1), so only the positive button opens settings.
            // Every button cancels the pending choice the same way as
            // onFileChoosePermissionCallback.
            if (webViewFragment.mPresenter != null) {
                if (!webViewFragment.mPresenter.isValid(webViewFragment.mPresenter.getFilePathCallback()))
                    webViewFragment.mPresenter.setFilePathCallback(filePathCallback);
                webViewFragment.mPresenter.cancelFileChoose();
            }
            if (which == Activity.RESULT_OK) {
                SchemeRouter.getInstance().route(SchemeRequest.build(new SettingsSchemeCallback(webViewFragment)));
            }
        }
    }

    /**
     * 判断请求地址页面，如有特殊的地址对页面有特殊处理的地方
     */
    private void showCloseIconOrNotByUrl(String url) {
        // 入口页不显示关闭按钮，跳转到其他页面后显示
        Bundle args = getArguments();
        // The close icon shows only when the URL differs from the "web_url" argument. With no
        // arguments it is compared to null, so a null URL hides it and any other URL shows it.
        shouldShowClosePage(!TextUtils.equals(url, args == null ? null : args.getString("web_url")));
    }

    /**
     * 截取解析 url 获得到相关的参数，默认是以 ‘&’ 为标示符
     */
    public Map<String, String> urlSplit(String url) {
        // Only the text after the first '?' is read. For "p?x=1&y&z=" the pairs are x→"1", y→""
        // and z→"", because split drops the trailing empty part of "z=". For "a=b=c" only a→"b" is
        // kept, and a repeated key keeps its last value. An empty map comes back when there is no
        // query.
        Map<String, String> mapRequest = new HashMap<String, String>();
        url = truncateUrlPage(url);
        if (url == null) {
            return mapRequest;
        }
        String[] arrSplit = null;
        String strUrlParam = url;
        // Split on '&' alone; nothing is URL-decoded.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // A piece that splits to a single empty string, such as "" from "x=1&&y=2", is
                // skipped rather than stored as an empty key.
                if (!arrSplitEqual[0].isEmpty()) {
                    // 只有参数没有值，值置为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 掐头去尾提取中间的参数
     */
    private String truncateUrlPage(String url) {
        String strAllParam = null;
        String[] arrSplit = null;
        // Returns the part between the first and second '?', so "a?b?c" gives "b". It returns null
        // when there is no '?' or the URL is one character long, for example "?".
        arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    @Override
    public void executeJavaScript(String jscript) {
        try {
            // The script runs in the current page by loading it as a javascript: URL. Any
            // exception is swallowed, so a failed call does nothing.
            String url = "javascript:" + jscript;
            if (mWebView instanceof WebView)
                WebViewInstrumentation.loadUrl(mWebView, url);
            else
                mWebView.loadUrl(url);
        } catch (Exception e) {
        }
    }

    public void executeJsCallBack(String callbackId, String status, String result) {
        try {
            // 参数转义为JS字符串字面量，避免脚本注入
            String url = "javascript:TaskJsCallback.taskCallback(" + JSONObject.quote(result) + "," + JSONObject.quote(callbackId) + "," + JSONObject.quote(status) + ");";
            // Arguments reach taskCallback in the order result, callbackId, status.
            if (mWebView instanceof WebView)
                WebViewInstrumentation.loadUrl(mWebView, url);
            else
                mWebView.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * Used instead of native back when isJsBack is set. It asks the page-side jsCallBack object to
     * run window.close(), so the page decides whether to close.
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

    /**
     * 关闭页面
     */
    private void closePage() {
        // Through onBack and finishView this finishes the whole host activity, not only the
        // fragment.
        onBack();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBack() {
        finishView();
    }

    @Override
    public void onRequestReceived(int what) {
        // 请求结果由H5自行处理
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_web_view, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is required. The presenter must exist before any chooser callback; initData
        // fills the URL model that initBar reads; initView assigns mWebView and the title bar,
        // which initWebViewConfig and initBar use.
        mPresenter = new WebViewPresenter(this);
        initData();
        initView(view);
        initWebViewConfig();
        initBar();
        // After 200 ms the loading view is shown, but only if no page has finished by then. This
        // skips a brief flash on fast loads.
        myHandler.postDelayed(new DelayedInitTask(this), 200);
    }


    private static class DelayedInitTask implements Runnable {
        final WebViewFragment webViewFragment;

        DelayedInitTask(WebViewFragment webViewFragment) {
            this.webViewFragment = webViewFragment;
        }

        @Override
        public void run() {
            // Paired with onPageFinished: HIDE_LOADING only dismisses, so a page that finishes
            // first keeps the view from appearing at all.
            if (!webViewFragment.mPageFinished) {
                webViewFragment.showLoadingView();
            }
        }
    }

    /**
     * Forwards to Logger.logToFile; a failure there is printed and not rethrown.
     */
    private void log2File(String msg, String filePath) {
        try {
            Logger.logToFile(msg, filePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkBackScheme() {
        if (TextUtils.isEmpty(mBackScheme)) {
            return;
        }
        // Routes mBackScheme through SchemeRouter before the activity finishes; nothing happens
        // when it is null or empty.
        SchemeRouter.getInstance().route(SchemeRequest.build(builder -> {
            builder.setContext(getActivity());
            builder.setUri(Uri.parse(mBackScheme));
            return Unit.INSTANCE;
        }));
    }

    private boolean parseUrl(String url) {
        // 是否是pajk://开头的scheme跳转
        return !TextUtils.isEmpty(url) && url.startsWith("pajk://");
    }

    private void reNewTokenOK() {
        if (isSyncCookie) {
            // A reload after token renewal happens only when cookie sync is enabled.
            reloadUrl();
        }
    }

    private void reloadUrl() {
        // Cookies are set for the page actually shown, or the model URL when the WebView has none,
        // before the page reloads itself through JavaScript.
        syncCookie(mWebView.getUrl() != null ? mWebView.getUrl() : getUrl());
        mWebView.loadUrl("javascript:window.location.reload( true )");
    }

    private void setTitleBarTitle(String title) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(title);
        }
    }

    private void showNetworkInvalid() {
        showToast(getString(R.string.web_view_network_invalid));
    }

    private void syncCookie(String url) {
        mCookieUtil.syncCookie(url);
    }

    @Override
    public void callbackRenewToken(boolean success) {
        if (success) {
            // Reports the renewal result to the page's jsOnMessage: code "0" on success, "-1" on
            // failure.
            mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"0\"}});");
        } else {
            mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"-1\"}});");
        }
    }

    protected void changeUrl(String url) {
        if (null == mUrlModel) {
            return;
        }
        mUrlModel.setUrl(url);
    }

    protected void checkTkValid() {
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

    @Override
    public void dismissLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingView();
        }
    }

    @Override
    public void finishView() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getAppContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    protected String getUrl() {
        return (null == mUrlModel) ? "" : mUrlModel.getUrl();
    }

    @Override
    public Context getWebContext() {
        return getActivity();
    }

    /**
     * Runs on the handler's thread for every message posted to myHandler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WebActControl.LOAD_WEBTK_OK:
                // A successful token load syncs cookies before loading; a failed one loads the
                // same URL without syncing.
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
                // getProgress runs from 0 to 100, so the toast appears only when less than a fifth
                // of the page has loaded.
                if (mWebView.getProgress() < 20) {
                    showNetworkInvalid();
                }
                break;
            case WebActControl.SCHEME_URL:
                if (!(msg.obj instanceof String)) {
                    break;
                }
                final String scheme = (String) msg.obj;
                // The title manager gets the first chance to handle the scheme; anything it does
                // not claim goes to SchemeRouter with the activity as context.
                if (mWebViewTitleManager.handleTitleBarScheme(scheme)) {
                    mWebViewTitleManager.processTitleBarScheme(scheme);
                } else {
                    SchemeRouter.getInstance().route(SchemeRequest.build(builder -> {
                        builder.setContext(getActivity());
                        builder.setUri(Uri.parse(scheme));
                        return Unit.INSTANCE;
                    }));
                }
                break;
            case WebActControl.LOAD_WEBURL:
                // Opens the URL in a new WebViewActivity under the same "web_url" key that
                // initData and showCloseIconOrNotByUrl read.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", (String) msg.obj);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    protected void initBar() {
        // Without a title bar in the layout there is nothing to set up.
        if (mTitleBarView == null) {
            return;
        }
        showLeftBack();
        showCloseIconOrNotByUrl(getUrl());
    }

    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            changeUrl(args.getString("web_url"));
            mDomain = args.getString("domain");
            mBackScheme = args.getString("back_scheme");
        }
        // Built even with no arguments, in which case the cookie domain is null.
        mCookieUtil = new CookieUtil(getActivity(), mDomain);
        isSyncCookie = true;
    }

    protected void initView(View view) {
        mWebView = (SystemWebView) view.findViewById(R.id.web_view);
        mTitleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        mWebViewTitleManager = WebViewTitleManager.of().attach(this);
        Bundle args = getArguments();
        // With no arguments the title bar is shown and the left arrow hidden. With arguments the
        // arrow defaults to the opposite of the title bar, so hiding the bar without an arrow key
        // shows the arrow.
        boolean hasTitleBar = args == null || args.getBoolean(KEY_HAS_TITLE_BAR, true);
        if (mTitleBarView != null) {
            mTitleBarView.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        }
        mLeftArrowIv = (ImageView) view.findViewById(R.id.left_arrow);
        boolean hasLeftArrow = args != null && args.getBoolean(KEY_HAS_TITLE_LEFT_ARROW, !hasTitleBar);
        mLeftArrowIv.setVisibility(hasLeftArrow ? View.VISIBLE : View.GONE);
        mLeftArrowIv.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the ones started in this class: 0 and 1 for camera capture, 2 and 3
        // for the gallery chooser.
        switch (requestCode) {
            case 0:
                mPresenter.onCameraLollipopRequest(resultCode);
                break;
            case 1:
                mPresenter.onCameraLessLollipopRequest(resultCode);
                break;
            case 2:
                mPresenter.onFileChooserLollipopRequest(resultCode, data);
                break;
            case 3:
                mPresenter.onFileChooserLessLollipopRequest(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAllPermissionGranted() {
        // 相机权限已授予：创建拍照文件并打开相机
        mPresenter.createImageFile();
        // createImageFile runs before getCameraUri is read into EXTRA_OUTPUT, and the flags let
        // the camera app write to that URI.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, mPresenter.getCameraUri());
        // Request code 0 or 1 here picks the Lollipop or pre-Lollipop camera handler in
        // onActivityResult.
        if (mPresenter.isGreaterOrEqualLollipop()) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().startActivityForResult(i, 0);
        } else {
            getActivity().startActivityForResult(i, 1);
        }
    }

    public void onBackPressed() {
        // Back is tried in this order: page-side close when isJsBack is set, then WebView history,
        // then the back scheme followed by finishing the activity.
        if (isJsBack) {
            jsBack();
            return;
        }
        // webView里面的返回
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        // The back scheme is routed before finishing, so the target opens while the activity
        // closes.
        checkBackScheme();
        finishView();
    }

    @Override
    public void onDestroy() {
        // Queued messages and DelayedInitTask are removed first so none of them reaches the
        // WebView after it is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onH5TileBarCallback(String js) {
        // Skips the script until the WebView has loaded something, so the call does not land on an
        // empty page.
        if (getUrl() == null || TextUtils.isEmpty(mWebView.getUrl())) {
            return;
        }
        mWebView.loadUrl("javascript:" + js);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView == null) {
            return;
        }
        // The first visible start loads the page; later resumes tell the already-loaded page it is
        // active again.
        if (isFirstStart) {
            // 首次显示时加载本页面的Url
            checkTkValid();
        } else if (getUrl() != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            // 返回本页面时通知H5刷新
            mWebView.loadUrl("javascript:jsOnMessage({\"action\": 1});");
            // pajkOnMessage gets "type": 1 only when the device is online; offline it gets the
            // action alone.
            if (NetworkUtil.isConnected(getActivity())) {
                mWebView.loadUrl("javascript:pajkOnMessage({\"action\": 1,\"type\": 1});");
            } else {
                mWebView.loadUrl("javascript:pajkOnMessage({\"action\": 1});");
            }
        }
        // Cleared even when nothing was loaded, so a later resume never repeats the first load.
        isFirstStart = false;
    }

    @Override
    public WebView provider() {
        return mWebView;
    }

    void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucency cleared. The first content child then stops fitting system windows, and
        // insets are requested again so the layout updates.
        window.getDecorView().setSystemUiVisibility(0);
        ViewGroup contentChild = (ViewGroup) window.findViewById(android.R.id.content);
        View view = contentChild.getChildAt(0);
        if (view != null) {
            ViewCompat.setFitsSystemWindows(view, false);
            ViewCompat.requestApplyInsets(view);
        }
    }

    public void shouldShowClosePage(boolean show) {
        if (mTitleBarView != null) {
            // -1 is passed in place of a drawable when the icon should be hidden.
            mTitleBarView.setLeft1Icon(show ? R.drawable.titlebar_close : -1, this::onCloseClick);
        }
    }

    @Override
    public void showBackView() {
        showLeftBack();
    }

    public void showLeftBack() {
        if (mTitleBarView != null) {
            mTitleBarView.setLeftIcon(R.drawable.titlebar_back, this::onBackClick);
        }
    }

    @Override
    public void showLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView();
        }
    }

    @Override
    public void syncCookie() {
        syncCookie(getUrl());
    }

    public void useJsBack(Boolean useJsBack) {
        isJsBack = useJsBack;
    }
}
