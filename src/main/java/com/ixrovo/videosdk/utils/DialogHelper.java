package com.ixrovo.videosdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;

/**
 * Titled two-button dialogs of the video pages (such as the mobile-network prompt), built on the
 * real activity behind the page; the caller shows them.
 */
public class DialogHelper {

    public static Dialog create(Activity activity, Context context, String title, String content, String ok,
                                String cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return ConfirmDialogs.build(context, title, content, ok, cancel, okListener, cancelListener);
    }

    public static Dialog createConfirmDialog(Activity activity, Context context, String title, String content, String ok,
                                             String cancel, View.OnClickListener okListener,
                                             View.OnClickListener cancelListener) {
        return create(activity, context, title, content, ok, cancel, okListener, cancelListener);
    }
}
