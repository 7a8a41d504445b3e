/*
 * Shows a two-button permission prompt whose title, message and button labels callers set through
 * chained setters before the dialog is shown. onCreate reads those values once when it builds the
 * views. It then wires the confirm and cancel buttons to report BUTTON_POSITIVE or BUTTON_NEGATIVE
 * to the optional listener and dismiss the dialog. Touching outside does not close it, and the
 * back key reports BUTTON_NEGATIVE, so each way the user closes it reports one of the two buttons.
 */
package com.ixrovo.android.base.utility.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.android.base.R;

/**
 * @hide internal class
 */
class DefaultPermissionDialog extends Dialog{
    private Button mButtonConfirm;
    private Button mButtonCancel;
    private TextView mTitleView;
    private String mMessage;
    private TextView mMessageView;

    /**
     * Defaults used when a setter is not called: the platform's title, OK and Cancel strings.
     */
    private int mTitleResId = android.R.string.unknownName;
    private int mConfirmTitleResId = android.R.string.ok;
    private int mCancleTitleResId = android.R.string.cancel;
    private DialogInterface.OnClickListener mClickListener;

    /**
     * Constructor.
     *
     * @param context
     *            context
     */
    public DefaultPermissionDialog(Context context) {
        super(context, R.style.permissionDialogTheme);
    }

    /**
     * Runs when the dialog is first shown, so the setter values must be in place before show().
     * Later setter calls do not change views that are already built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission);
        setCanceledOnTouchOutside(false);
        mButtonConfirm = (Button) findViewById(R.id.perm_btn_confirm);
        mButtonCancel = (Button) findViewById(R.id.perm_btn_cancel);
        mTitleView = (TextView) findViewById(R.id.perm_title);
        mMessageView = (TextView) findViewById(R.id.perm_message);

        mTitleView.setText(mTitleResId);
        mMessageView.setText(mMessage);
        mButtonConfirm.setText(mConfirmTitleResId);
        mButtonCancel.setText(mCancleTitleResId);
        initEvent();
    }

    private void initEvent(){
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener runs before dismiss, so it still sees the dialog while it is
               // showing.
               if (mClickListener != null) {
                   mClickListener.onClick(DefaultPermissionDialog.this, DialogInterface.BUTTON_POSITIVE);
               }
                DefaultPermissionDialog.this.dismiss();
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(DefaultPermissionDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                DefaultPermissionDialog.this.dismiss();
            }
        });
    }

    public DefaultPermissionDialog setTitleResId(int titleResId) {
        mTitleResId = titleResId;
        return this;
    }

    /**
     * Takes the cancel label first and the confirm label second.
     */
    public DefaultPermissionDialog setButtonResId(int cancelResId, int clickResId) {
        mCancleTitleResId = cancelResId;
        mConfirmTitleResId = clickResId;
        return this;
    }

    public DefaultPermissionDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    @Override
    public void onBackPressed() {
        // The superclass closes the dialog first, and the listener is then told the user declined.
        super.onBackPressed();
        if (mClickListener != null) {
            mClickListener.onClick(DefaultPermissionDialog.this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public DefaultPermissionDialog setClickListener(DialogInterface.OnClickListener l) {
        mClickListener = l;
        return this;
    }
}
