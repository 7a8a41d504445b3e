/*
 * Shows a modal loading indicator, with a message when one is given. The constructor passes the
 * theme to Dialog, then init picks one of two layouts by whether the message is empty. It then
 * starts the icon's frame animation, so the animation is already running when the caller shows the
 * dialog.
 */
package com.ixrovo.widgetutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private Context mContext = null;
    private ImageView imgLoading = null;
    private TextView txtMsg = null;

    public LoadingDialog(Context context, int theme, String msg) {
        super(context, theme);
        init(context, msg);
    }

    private void init(Context context, String msg) {
        LayoutInflater mLayoutInflater = null;
        View rootView = null;

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        // A null or empty message selects the icon-only layout, and txtMsg then stays null.
        if (!TextUtils.isEmpty(msg)) {
            rootView = mLayoutInflater.inflate(R.layout.loading_text_view, null);
            setContentView(rootView);

            txtMsg = (TextView) rootView.findViewById(R.id.tv_loading_message);
            txtMsg.setText(msg);
        } else {
            rootView = mLayoutInflater.inflate(R.layout.loading_icon_view, null);
            setContentView(rootView);
        }

        // The icon is looked up in whichever layout was inflated. The animation starts only when
        // both the view and its background exist, and the background must be an AnimationDrawable
        // for the cast to succeed.
        imgLoading = (ImageView) rootView.findViewById(R.id.iv_loading_icon);
        if (null != imgLoading && null != imgLoading.getBackground()) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imgLoading.getBackground();
            animationDrawable.start();
        }
    }
}
