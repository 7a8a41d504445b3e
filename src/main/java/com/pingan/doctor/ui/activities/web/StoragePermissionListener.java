/*
 * Click handler for the storage permission prompt: it dismisses the dialog, then gives
 * WebViewActivity the page's file callback and the clicked button code.
 */
package com.pingan.doctor.ui.activities.web;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class StoragePermissionListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;
    final ValueCallback filePathCallback;

    StoragePermissionListener(WebViewActivity activity, ValueCallback filePathCallback) {
        this.activity = activity;
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onFileChoosePermissionCallback(filePathCallback, which);
    }
}
