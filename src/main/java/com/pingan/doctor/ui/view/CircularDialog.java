package com.pingan.doctor.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 封装的Dialog
 */
@Instrumented
public class CircularDialog extends AlertDialog implements View.OnClickListener {
    private final Context mContext;
    private Button bt_dialog_left;
    private Button bt_dialog_right;
    private EditText tv_dialog_edit;
    private TextView tv_dialog_message;
    private TextView tv_dialog_title;

    /**
     * Static, holding the most recently constructed instance. Each new dialog overwrites it.
     */
    private static CircularDialog dialog;
    private OnDialogListener onDialogListener;

    private View layout;
    private View view_line;

    /**
     * 按钮回调监听
     */
    public interface OnDialogListener {
        /**
         * The right button passes the current text along. The left button passes nothing.
         */
        void onRightClicked(String text);

        void onLeftClicked();
    }

    public CircularDialog(Context context) {
        super(context, R.style.style_jayson_dialog);
        mContext = context;
        // Overwrites the shared reference, so only the latest dialog is kept in it.
        dialog = this;
    }

    public native void setTitle(String title);

    public native void setMessage(String message, boolean isLink);

    public native void setLeftText(String leftText);

    public native void setRightText(String rightText);

    public native void setCancelButtonClose();

    @Override
    public native void onClick(View v);


    /**
     * 显示单行的编辑框等
     */
    public native void showEditDialog(Context mContext, String title, String hint, TextWatcher listener,
                                      OnDialogListener onDialogListener);


    /**
     * 监听回调
     */
    private native void setEditListener(TextWatcher listener);

    private native void setDialogListener(OnDialogListener onDialogListener);

    /**
     * 初始化控件
     */
    private native void initView();

    /**
     * 显示纯文本框等
     */
    public native void showTextDialog(Context mContext, String title, String hint, OnDialogListener onDialogListener);

}
