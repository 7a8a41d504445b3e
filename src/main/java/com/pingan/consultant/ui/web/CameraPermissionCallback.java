package com.pingan.consultant.ui.web;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.ixrovo.support.permission.PermissionListener;

/**
 * The camera permission asked for a page's file chooser: granted opens the camera, denied answers
 * the page with nothing and opens the system settings.
 */
class CameraPermissionCallback implements PermissionListener {
    private final CSMsgWebViewActivity activity;
    private final ValueCallback<Uri[]> uriCallback;

    CameraPermissionCallback(CSMsgWebViewActivity activity, ValueCallback<Uri[]> uriCallback) {
        this.activity = activity;
        this.uriCallback = uriCallback;
    }

    @Override
    public void onAllGranted(String[] permissions) {
        activity.onAllPermissionGranted();
    }

    @Override
    public void onDeined(boolean allForeverDenied, String[] deniedPermissions) {
        activity.onFileChoosePermissionCallback(uriCallback, PackageManager.PERMISSION_DENIED);
    }
}
