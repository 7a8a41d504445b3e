/*
 * AlertDialog with its own layout: a title, a message or a single-line input, and two buttons. No
 * view exists until initView runs, which showEditDialog, showTextDialog and Builder.build each
 * call first, inflating a fresh layout every time. So setters such as setTitle, setLeftText or
 * setCancelButtonClose work only after one of those. Taps go to OnDialogListener, and the right
 * button carries the edit line's text.
 */
package com.pingan.doctor.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
    /**
     * Used by initView for inflation; the Context parameters of the show methods are not used for
     * it.
     */
    private final Context mContext;
    private Button bt_dialog_left;
    private Button bt_dialog_right;
    private EditText tv_dialog_edit;
    private TextView tv_dialog_message;
    private TextView tv_dialog_title;

    /**
     * While this is null, every button just closes the dialog.
     */
    private OnDialogListener onDialogListener;

    private View layout;
    private View view_line;

    /**
     * 按钮回调监听
     */
    public interface OnDialogListener {
        /**
         * Gets the edit line's text as it stands, even when that line is hidden; it is empty for a
         * fresh layout.
         */
        void onRightClicked(String text);

        void onLeftClicked();
    }

    public CircularDialog(Context context) {
        super(context, R.style.style_jayson_dialog);
        mContext = context;
    }

    /**
     * An empty title hides the title line.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_dialog_title.setVisibility(View.GONE);
        } else {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title);
        }
    }

    /**
     * With isLink the message is read as HTML and its links can be tapped.
     */
    public void setMessage(String message, boolean isLink) {
        if (isLink) {
            tv_dialog_message.setText(Html.fromHtml(message == null ? "" : message));
            tv_dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_dialog_message.setText(message);
        }
    }

    public void setLeftText(String leftText) {
        bt_dialog_left.setText(leftText);
    }

    public void setRightText(String rightText) {
        bt_dialog_right.setText(rightText);
    }

    /**
     * Leaves only the right button.
     */
    public void setCancelButtonClose() {
        bt_dialog_left.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    /**
     * Without a listener a button just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (onDialogListener == null) {
            dismiss();
            return;
        }
        // With a listener set, the dialog stays open here; the listener decides whether to dismiss
        // it.
        if (v == bt_dialog_left) {
            onDialogListener.onLeftClicked();
        } else if (v == bt_dialog_right) {
            onDialogListener.onRightClicked(tv_dialog_edit.getText().toString());
        }
    }


    /**
     * 显示单行的编辑框等
     */
    public void showEditDialog(Context mContext, String title, String hint, TextWatcher listener,
                                      OnDialogListener onDialogListener) {
        // A fresh layout is built on every call, so anything set earlier is replaced, and the
        // watcher goes onto the new edit line only.
        initView();
        setTitle(title);
        tv_dialog_message.setVisibility(View.GONE);
        tv_dialog_edit.setVisibility(View.VISIBLE);
        tv_dialog_edit.setHint(hint);
        setEditListener(listener);
        setDialogListener(onDialogListener);
        show();
        // AlertDialog keeps the keyboard away unless told otherwise.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * 监听回调
     */
    private void setEditListener(TextWatcher listener) {
        // A null watcher adds nothing. Each call adds one more watcher rather than replacing the
        // last.
        if (listener != null) {
            tv_dialog_edit.addTextChangedListener(listener);
        }
    }

    public void setDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflated without a parent; setView then gives it to the AlertDialog as its content.
        layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_circular, null);
        tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        tv_dialog_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        tv_dialog_edit = (EditText) layout.findViewById(R.id.tv_dialog_edit);
        bt_dialog_left = (Button) layout.findViewById(R.id.bt_dialog_left);
        bt_dialog_right = (Button) layout.findViewById(R.id.bt_dialog_right);
        view_line = layout.findViewById(R.id.view_line);
        bt_dialog_left.setOnClickListener(this);
        bt_dialog_right.setOnClickListener(this);
        setView(layout);
    }

    /**
     * 显示纯文本框等
     */
    public void showTextDialog(Context mContext, String title, String hint, OnDialogListener onDialogListener) {
        initView();
        setTitle(title);
        // The hint becomes plain message text. The edit line is hidden, so onRightClicked gets its
        // empty text.
        setMessage(hint, false);
        tv_dialog_edit.setVisibility(View.GONE);
        setDialogListener(onDialogListener);
        show();
    }

    /**
     * Builds a confirmation with a title and two buttons and no message or edit line; show() it
     * after setting a listener.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mLeftText;
        private String mRightText;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setLeftButtonText(String leftText) {
            mLeftText = leftText;
            return this;
        }

        public Builder setRightButtonText(String rightText) {
            mRightText = rightText;
            return this;
        }

        /**
         * Being nested, the builder can reach the dialog's private views. A null title hides the
         * title line through setTitle's empty check.
         */
        public CircularDialog build() {
            CircularDialog dialog = new CircularDialog(mContext);
            dialog.initView();
            dialog.setTitle(mTitle);
            dialog.tv_dialog_message.setVisibility(View.GONE);
            dialog.tv_dialog_edit.setVisibility(View.GONE);
            dialog.setLeftText(mLeftText);
            dialog.setRightText(mRightText);
            return dialog;
        }
    }

}
