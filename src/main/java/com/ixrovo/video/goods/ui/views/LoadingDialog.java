/*
 * Dialog showing a looping frame animation with an optional message, built from one inflated
 * layout in every constructor.
 */
package com.ixrovo.video.goods.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;

public class LoadingDialog extends Dialog {

    private TextView msgView;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.wg_loading_dialog, null);
        setContentView(view);
        msgView = (TextView) view.findViewById(R.id.tv_msg);
        ImageView ivDialog = (ImageView)view.findViewById(R.id.ls_waiting_iv);
        // The waiting image's background must be an AnimationDrawable, or the cast throws; the
        // animation starts at construction, before the dialog is shown.
        AnimationDrawable drawable = (AnimationDrawable) ivDialog.getBackground();
        drawable.start();

    }

    /**
     * 设置dialog文字消息
     */
    public void setDlgMessage(String msg) {
        // Null or empty messages are ignored, leaving the earlier text and visibility as they
        // were.
        if (!TextUtils.isEmpty(msg)) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(msg);
        }
    }
}
