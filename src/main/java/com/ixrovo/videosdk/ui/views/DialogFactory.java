package com.ixrovo.videosdk.ui.views;

import android.content.Context;

import com.ixrovo.video.goods.ui.views.LoadingDialog;

/**
 * Dialogs of the video pages.
 */
public class DialogFactory {

    /**
     * A loading dialog showing message (none when empty); the caller shows it.
     */
    public static LoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setDlgMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
