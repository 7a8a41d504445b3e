package com.pingan.doctor.ui.activities.web;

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
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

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
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation;

import app.h5.web.presenter.WebPresenter;
import app.h5.web.view.IWebView;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class WebViewActivity extends BaseActivity implements WeakHandler.Callback, IWebViewTitleable, IWebView,
        IPermissionListener {
    public static final String KEY_HAS_TITLE_BAR = "key_has_title_bar";
    public static final String KEY_HAS_TITLE_LEFT_ARROW = "key_has_title_left_arrow";
    private static final String TAG = WebViewActivity.class.getSimpleName();
    protected UrlModel mUrlModel = new UrlModel();
    protected boolean isJsBack = false;
    private WebChromeClient mWebChromeClient;
    private SystemWebViewClient mWebViewClient;
    private SystemWebView mWebView;
    private WebViewTitleManager mWebViewTitleManager;
    private ImageView mLeftArrowIv;
    private WebPresenter mPresenter;
    private CookieUtil mCookieUtil;
    private String mDomain;
    private String mBackScheme;
    private boolean isSyncCookie = true;
    private boolean isFirstStart = true;
    /**
     * This activity is the handler's callback, so its messages arrive in handleMessage.
     */
    private final WeakHandler myHandler = new WeakHandler(this);
    /**
     * Field initializers run during construction, before onCreate, so this delegate is built while
     * the activity has no window or views yet.
     */
    private final AppUpgradeDelegate mAppUpgradeDelegate = new AppUpgradeDelegate(this);

    private native void log2File(String tag, String log);

    private native void jsBack();

    private native void setTitleBarTitle(String title);

    private native void showCloseIconOrNotByUrl(String url);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    private native void initView();

    private native void initBar();

    public native void useJsBack(Boolean isJsBack);

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig() {
        mWebChromeClient = new WebChromeClient() {
            private final GeolocationPermission mGeolocationPermission = new GeolocationPermission(WebViewActivity.this);

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                String tag = TAG;
                // Only one chooser callback may be pending. A still valid earlier one is answered
                // with null first, which WebView treats as a cancelled selection; without that
                // answer it would not open another chooser.
                if (mPresenter.isValid(mPresenter.getFilePathCallback())) {
                    mPresenter.getFilePathCallback().onReceiveValue(null);
                }
                mPresenter.setFilePathCallback(filePathCallback);
                createSelectImageDialog(filePathCallback, fileChooserParams);
                // Returning true takes over the request, so the callback now stored on the
                // presenter must be answered exactly once.
                return true;
            }

            @Override
            public native void onCloseWindow(WebView window);

            @Override
            public native void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

            @Override
            public native void onProgressChanged(WebView view, int newProgress);

            @Override
            public native void onReceivedTitle(WebView view, String title);
        };
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebViewClient = new SystemWebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public native void onPageFinished(WebView view, String url);

            @Override
            public native void onPageStarted(WebView view, String url, Bitmap favicon);

            @Override
            public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

            @Override
            public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

            @Override
            public native boolean shouldOverrideUrlLoading(WebView view, String url);
        };
        // mWebView is declared as SystemWebView, a WebView subclass, so any non-null view takes
        // the instrumentation branch.
        WebView webView = mWebView;
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(mWebViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, mWebViewClient);
        }
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends app markers and the version to the default agent. For version name 1.2.3 the
        // result is "<default> pajkExDoctorWorkshop doctor pajkAppVersion/1.2.3"; a null version
        // name appends the text "null".
        settings.setUserAgentString(settings.getUserAgentString() + " pajkExDoctorWorkshop doctor pajkAppVersion/"
                + PackageUtil.getVersionName(this));
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // Together with clearCache(true) above, this keeps pages from being served out of the
        // WebView HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setGeolocationEnabled(true);
    }

    /**
     * Item order matters: index 0 is the camera and index 1 the gallery, matching the which checks
     * in onSelectImageItemClick. Cancelling the dialog clears all chooser state on the presenter.
     */
    private void createSelectImageDialog(final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        String[] items = {getString(R.string.take_photo), getString(R.string.select_from_gallery)};
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setOnCancelListener(this::resetFileChooserCallbacks)
                .setItems(items, (dialog, which) -> onSelectImageItemClick(filePathCallback, fileChooserParams, dialog, which))
                .show();
    }

    @Override
    protected native void onNewIntent(Intent intent);

    /**
     * An already pending valid callback is kept in place of the one passed in. An action of -1
     * also routes to the system settings scheme.
     */
    private void onFileChoosePermissionCallback(ValueCallback<Uri[]> uriCallback, int action) {
        if (mPresenter != null) {
            if (!mPresenter.isValid(mPresenter.getFilePathCallback())) {
                mPresenter.setFilePathCallback(uriCallback);
            }
            mPresenter.handleFilePermissionResult();
        }
        if (action == -1) {
            SchemeRouter.getInstance().route(SchemeRequest.create(this::openSystemSettings));
        }
    }

    private native void reloadUrl();

    private native void closePage();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, final Intent intent);

    @Override
    public native void onRequestReceived(int requestCode);

    @Override
    public native void onAllPermissionGranted();

    public native void executeJsCallBack(String callBackName, String result, String errorString);

    /**
     * Drops every file-chooser field on the presenter. The dialog argument is unused and exists
     * only so the method fits the cancel-listener signature.
     */
    public void resetFileChooserCallbacks(DialogInterface dialog) {
        mPresenter.setUploadMessage(null);
        mPresenter.setCameraFilePath(null);
        mPresenter.setCameraUri(null);
        mPresenter.setFilePathCallback(null);
    }

    /**
     * which follows the item order from createSelectImageDialog, and any other value does nothing.
     * Without the needed permission a request dialog is shown instead, and its listener keeps the
     * callback for later.
     */
    public void onSelectImageItemClick(ValueCallback uriCallback, WebChromeClient.FileChooserParams fileChooserParams, DialogInterface dialog, int which) {
        if (which == 0) {
            // 拍照
            if (!PermissionUtil.hasCameraPermission(getAppContext())) {
                PermissionRequestDialog.show(getActivity(), getString(R.string.app_name),
                        new String[]{"android.permission.CAMERA"}, new CameraPermissionListener(this, uriCallback));
            } else {
                mPresenter.takePhoto(this);
            }
        } else if (which == 1) {
            // 从相册选择
            if (!PermissionUtil.hasStoragePermission(getAppContext())) {
                PermissionRequestDialog.show(getActivity(), getString(R.string.app_name),
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"},
                        new StoragePermissionListener(this, uriCallback));
            } else if (mPresenter.supportsFileChooserIntent()) {
                Intent intent = mPresenter.createFileChooserIntent(fileChooserParams);
                // setDataAndType replaces whatever data and type the presenter's intent carried,
                // so picks are limited to images in external media. The two chooser paths use
                // different request codes, 2 and 3, so their results can be told apart.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // OPENABLE limits results to content that can be opened as a stream.
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public native void onBack();

    /**
     * Builder callback for SchemeRouter. It returns Unit.INSTANCE because the Kotlin lambda type
     * requires a value.
     */
    public Unit openSystemSettings(SchemeRequest.Builder b) {
        b.activity(getActivity());
        b.uri(Uri.parse("pajk://setting/system"));
        return Unit.INSTANCE;
    }

    public void onCloseButtonClick(View button) {
        closePage();
    }

    /**
     * Both back views go through onBackPressed, while the close button calls closePage directly
     * and skips it.
     */
    public void onBackArrowClick(View img) {
        onBackPressed();
    }

    public void onBackButtonClick(View button) {
        onBackPressed();
    }

    @Override
    public native void onStart();

    @Override
    protected native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onDestroy();

    private native void initData();

    @Override
    protected native void onRestart();

    @Override
    public native void finish();

    /**
     * Splits the string returned by truncateUrlPage into a map, with no decoding. For example,
     * "a=1&b&c=&a=3&&x=1=2" gives {a=3, b="", c="", x=1}: a later duplicate wins, text after a
     * second '=' is dropped, and empty segments are skipped. A segment like "=v" is stored under
     * the empty key.
     */
    public Map<String, String> urlSplit(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = truncateUrlPage(url);
        // A null query yields an empty map, never null.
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
                // A trailing '=' leaves a single element after split, so "c=" also lands here with
                // an empty value.
                if (!"".equals(arrSplitEqual[0])) {
                    // 只有参数没有值，值记为空字符串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    private native String truncateUrlPage(String strURL);

    @Override
    public native void onBackPressed();

    @Override
    public native void handleMessage(Message msg);

    @Override
    public native void finishView();


    @Override
    public native void showLoadingView();

    @Override
    public native void callbackRenewToken(boolean result);

    @Override
    public native void dismissLoadingView();

    @Override
    public native TitleBarView getTitleBarView();

    @Override
    public native void showLeftBack();

    @Override
    public native WebView provider();

    @Override
    public native void executeJavaScript(String stringUrl);

    @Override
    public native void syncCookie();

    @Override
    public native void showBackView();

    @Override
    public native void onH5TileBarCallback(String arg0);

    @Override
    public native void onScreenshotValueChange(boolean result);

    @Override
    public native Activity getActivity();

    @Override
    public native Context getAppContext();

    @Override
    public native Context getWebContext();

    @Override
    public native void showToast(String msg);

    private native void parseStatusBarColor();

    native void setStatusBarColor(Activity activity, int statusColor);

    public native void shouldShowClosePage(boolean isShowClosePage);

    private native boolean parseUrl(String result);

    private native void syncCookie(String url);

    private native void checkBackScheme();

    private native void checkTkValid();

    /**
     * Static entry that lets callers run the private token check on a given activity; a null
     * activity throws.
     */
    public static void verifyTokenValid(WebViewActivity activity) {
        activity.checkTkValid();
    }

    private native void reNewTokenOK();

    private native String getUrl();

    private native void showNetworkInvalid();

    private native void changeUrl(String url);
}
