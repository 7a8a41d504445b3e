package com.pingan.consultant.ui.web;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.ixrovo.support.permission.PermissionListener;

/**
 * The storage permission asked for a page's file chooser. Either way the pending choice is answered
 * with nothing, so the page can choose again; a denial also opens the system settings.
 */
class GalleryPermissionCallback implements PermissionListener {
    private final CSMsgWebViewActivity activity;
    private final ValueCallback<Uri[]> uriCallback;

    GalleryPermissionCallback(CSMsgWebViewActivity activity, ValueCallback<Uri[]> uriCallback) {
        this.activity = activity;
        this.uriCallback = uriCallback;
    }

    @Override
    public void onAllGranted(String[] permissions) {
        activity.onFileChoosePermissionCallback(uriCallback, PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onDeined(boolean allForeverDenied, String[] deniedPermissions) {
        activity.onFileChoosePermissionCallback(uriCallback, PackageManager.PERMISSION_DENIED);
    }
}
