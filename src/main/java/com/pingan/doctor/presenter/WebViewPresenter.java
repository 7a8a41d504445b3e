/*
 * Drives a WebView screen: title bar visibility from the launching intent, a permission request,
 * and the file chooser and camera results that must go back to the page. The page's pending
 * callback is stored with setFilePathCallBack in array form or setUploadMsg in single-URI form.
 * Each result handler then delivers one value, either mapped URIs or null, and clears the callback
 * so it is not answered twice. Picked files go through WebViewFile, which also creates the camera
 * file and sets mCameraUri. Token, script and cookie calls pass through to the view.
 */
package com.pingan.doctor.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.entities.common.Visibility;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.interf.IWebViewActivity;
import com.pingan.doctor.interf.IWebViewPresenter;
import com.pingan.doctor.manager.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class WebViewPresenter extends BasePresenter implements IWebViewPresenter, WebViewFileIf {
    private IWebViewActivity mView;
    private WebViewFile mWebViewFile;
    private boolean mHasTitleBar;
    /**
     * Set by createImageFile through WebViewFile and returned to the page by the camera handlers.
     */
    private Uri mCameraUri;
    /**
     * Single-URI callback used below Lollipop, and null when nothing is pending.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Array callback used on Lollipop and later, and null when nothing is pending.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Results of requestPermission arrive here. A denial is answered like a cancelled chooser, so
     * the page is not left waiting.
     */
    private PermissionManager.Listener mPermissionListener = new PermissionManager.Listener() {
        @Override
        public void onAllPermissionsGranted(int requestCode) {
            mView.onAllPermissionGranted();
        }

        @Override
        public void onPermissionDenied() {
            handleFilePermissionResult();
        }
    };

    /**
     * A permission that was not granted is handled as a non-OK camera result. Any pending
     * callback receives null and is cleared.
     */
    public void handleFilePermissionResult() {
        if (isGreaterOrEqualLollipop()) {
            onCameraLollipopRequest(Activity.RESULT_CANCELED);
        } else {
            onCameraLessLollipopRequest(Activity.RESULT_FIRST_USER);
        }
    }

    public WebViewPresenter(IWebViewActivity iWebViewActivity) {
        mView = iWebViewActivity;
        mWebViewFile = new WebViewFile(this);
    }

    public void initTitleBar(Intent intent) {
        // The title bar is shown when the extra is absent.
        mHasTitleBar = intent.getBooleanExtra("key_has_title_bar", true);
    }

    @Visibility
    public int getTitleBarVisible() {
        return mHasTitleBar ? View.VISIBLE : View.GONE;
    }

    @Visibility
    public int getLeftArrowVisible() {
        // The left arrow shows only when the title bar is hidden, so exactly one of the two is
        // visible.
        return getTitleBarVisible() == View.GONE ? View.VISIBLE : View.GONE;
    }

    public void requestPermission(PermissionDelegateActivity delegateActivity) {
        // Requests the single permission in the list through the delegate activity, and the
        // outcome reaches mPermissionListener.
        PermissionData permissionData = new PermissionData.Builder()
                .setPermissionDelegateActivity(delegateActivity)
                .setPermissionList(new ArrayList<Integer>() {
                    {
                        add(2);
                    }
                })
                .build();
        PermissionManager.get().requestPermission(permissionData, mPermissionListener);
    }

    /**
     * True only when a callback is pending and the result is RESULT_OK. A pending callback with
     * any other result is answered with null and cleared here, so callers handle only the success
     * path.
     */
    private boolean isFilePathOk(int resultCode) {
        boolean isFilePathOk = false;
        if (!isInvalid(mFilePathCallback)) {
            if (!isResultOk(resultCode)) {
                onFilePathReceiveValue(null);
                setFilePathCallBack(null);
            } else {
                isFilePathOk = true;
            }
        }
        return isFilePathOk;
    }

    /**
     * Same rule as isFilePathOk, applied to the single-URI callback.
     */
    private boolean isUploadMsgOk(int resultCode) {
        boolean isUploadMsgOk = false;
        if (!isInvalid(mUploadMsg)) {
            if (!isResultOk(resultCode)) {
                onUploadMsgReceiveValue(null);
                setUploadMsg(null);
            } else {
                isUploadMsgOk = true;
            }
        }
        return isUploadMsgOk;
    }

    public void onCameraLollipopRequest(int resultCode) {
        if (isFilePathOk(resultCode)) {
            // The camera path does not check the file, so whatever createImageFile stored is
            // returned.
            onFilePathReceiveValue(getUriArrayByCameraUri());
            setFilePathCallBack(null);
        }
    }

    public void onCameraLessLollipopRequest(int resultCode) {
        if (isUploadMsgOk(resultCode)) {
            onUploadMsgReceiveValue(mCameraUri);
            setUploadMsg(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onFileChooserLollipopRequest(int resultCode, Intent intent) {
        if (isFilePathOk(resultCode)) {
            if (isGreaterOrEqualLollipop()) {
                Uri[] resultArray = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                if (!isInvalid(resultArray)) {
                    Uri[] uriArray = mWebViewFile.getFileChooserLollipopUriArray(resultArray);
                    if (!isInvalid(uriArray)) {
                        // If any entry could not be mapped, the callback gets null and is cleared.
                        for (Uri uri : uriArray) {
                            if (isInvalid(uri)) {
                                uriArray = null;
                                break;
                            }
                        }
                        mFilePathCallback.onReceiveValue(uriArray);
                        setFilePathCallBack(null);
                    }
                }
            }
            // When the mapped array was delivered, the callback is already null and this delivery
            // is skipped. It reaches the page only when parsing or mapping produced nothing or the
            // device is below Lollipop.
            onFilePathReceiveValue(null);
            setFilePathCallBack(null);
        }
    }

    public void onFileChooserLessLollipopRequest(int resultCode, Intent intent) {
        if (isUploadMsgOk(resultCode)) {
            if (!isInvalid(intent)) {
                Uri uriResult = intent.getData();
                if (!isInvalid(uriResult)) {
                    Uri uri = mWebViewFile.getFileChooserLessLollipopUri(uriResult);
                    // When mapping gives null, mUploadMsg gets null below and is cleared.
                    if (!isInvalid(uri)) {
                        mUploadMsg.onReceiveValue(uri);
                        setUploadMsg(null);
                    }
                }
            }
            // Skipped after a successful delivery because the callback is already cleared.
            // Otherwise it answers with null for a missing intent or data URI.
            onUploadMsgReceiveValue(null);
            setUploadMsg(null);
        }
    }

    private Uri[] getUriArrayByCameraUri() {
        return new Uri[]{mCameraUri};
    }

    @Override
    public <T> boolean isInvalid(T t) {
        return Const.isInvalid(t);
    }

    public boolean isResultOk(int resultCode) {
        return resultCode == Activity.RESULT_OK;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Intent getFileChooserIntent(WebChromeClient.FileChooserParams fileChooserParams) {
        // Below Lollipop there is no chooser intent, and null is returned.
        return isGreaterOrEqualLollipop() ? fileChooserParams.createIntent() : null;
    }

    public boolean isGreaterOrEqualLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public Uri getCameraUri() {
        return mCameraUri;
    }

    public void createImageFile() {
        mWebViewFile.createImageFile();
    }

    public void onUploadMsgReceiveValue(Uri uri) {
        if (!isInvalid(mUploadMsg)) {
            mUploadMsg.onReceiveValue(uri);
        }
    }

    public void onFilePathReceiveValue(Uri[] results) {
        if (!isInvalid(mFilePathCallback)) {
            mFilePathCallback.onReceiveValue(results);
        }
    }

    @Override
    public <T> boolean isValid(T t) {
        return Const.isValid(t);
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public void setFilePathCallBack(ValueCallback<Uri[]> filePathCallBack) {
        mFilePathCallback = filePathCallBack;
    }

    public void setUploadMsg(ValueCallback<Uri> uploadMsg) {
        mUploadMsg = uploadMsg;
    }

    @Override
    public void callbackRenewToken(boolean isSuccess) {
        // Observing on the Android main thread lets this be called from any thread while the view
        // callback runs on the UI thread.
        Observable.just(isSuccess).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> mView.callbackRenewToken(aBoolean));
    }

    @Override
    public void executeJavaScript(String function) {
        mView.executeJavaScript(function);
    }

    @Override
    public void syncCookie() {
        mView.syncCookie();
    }

    @Override
    public Activity getActivity() {
        return mView.getActivity();
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    @Override
    public void setCameraUri(Uri uri) {
        // Called from WebViewFile.createImageFile before the camera result comes back.
        mCameraUri = uri;
    }
}
