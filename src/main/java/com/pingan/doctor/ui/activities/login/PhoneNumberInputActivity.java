/*
 * Takes a phone number for registration, password login or password reset, checks it, confirms it
 * and requests an SMS dynamic code before moving on to VerifyCodeInputActivity. The launching
 * intent's action picks the title and is forwarded unchanged to the next screen. A text watcher
 * enables the Next button only while the number looks valid, and both the button and the keyboard
 * lead to doNextStep. The network callback does not touch views itself; it posts success or
 * failure messages to MyHandler, which passes them to handleMesage on the thread that created the
 * handler.
 */
package com.pingan.doctor.ui.activities.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.listener.OnRequestDynamicListener;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.usercenter.utils.Tools;
import com.pingan.doctor.utils.UserCenterUtil;

import java.lang.ref.WeakReference;

public class PhoneNumberInputActivity extends LoginBaseActivity {

    /**
     * Usage values passed to NetManager.doRequestDynamic; LoginActivity sends USAGE_LOGIN, while
     * this screen always sends USAGE_REGISTER.
     */
    public static final String USAGE_REGISTER = "REGISTER";
    public static final String USAGE_LOGIN = "LOGIN";

    /**
     * Message codes posted from the request callback to MyHandler.
     */
    private static final int MSG_REQUEST_DYNAMIC_CODE_OK = 0;
    private static final int MSG_REQUEST_DYNAMIC_CODE_KO = 1;

    private Context context;
    private EditText phoneNumberEt;
    private String action;
    private TextView errorMsgView;
    /**
     * Formatted number kept in step with the input by the text watcher and refreshed in
     * doNextStep; used in the dialog and the next intent.
     */
    private String phoneNumber;
    private String mUpstreamSmsPhoneNumber;
    private String mSmsContent;
    private MyHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Created in onCreate on the main thread, so its messages are handled on that thread.
        mHandler = new MyHandler(this);

        // Through LoginBaseActivity this also binds the title bar, so it must come before
        // initTitleBar.
        setContentView(com.ixrovo.usercenter.R.layout.activity_verify_code_get);
        initTitleBar();
        initUI();
    }

    private void initTitleBar() {
        showBackView();
        setTitle(com.ixrovo.usercenter.R.string.input_phone_number_title);
        setRightButton(com.ixrovo.usercenter.R.string.label_btn_next_step, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doNextStep();
            }
        });
        getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s3));
        // Next starts disabled and greyed out until the text watcher sees a number that passes
        // Tools.isPhoneNumber.
        getRightButton().setEnabled(false);

        Intent intent = getIntent();
        action = intent.getStringExtra(Preference.ACTION);
        // The title depends on the action; an empty or unknown action keeps the phone-number title
        // set above.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Preference.ACTION_LOGIN_BY_SMSPWD)) {
                setTitle(com.ixrovo.usercenter.R.string.login_by_password);
            } else if (action.equals(Preference.ACTION_REGISTER)) {
                setTitle(com.ixrovo.usercenter.R.string.register);
            } else if (action.equals(Preference.ACTION_FIND_PWD)) {
                setTitle(com.ixrovo.usercenter.R.string.reset_password);
            }
        }
    }

    private void initUI() {
        phoneNumberEt = (EditText) findViewById(com.ixrovo.usercenter.R.id.phone_number_edit);
        errorMsgView = (TextView) findViewById(com.ixrovo.usercenter.R.id.tv_error_msg);
        phoneNumberEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims and formats the text on every edit, storing it in phoneNumber so the
                // latest value is always ready.
                phoneNumber = phoneNumberEt.getText().toString().trim();
                phoneNumber = Tools.formatPhoneNumber(phoneNumber);
                if (Tools.isPhoneNumber(phoneNumber)) {
                    getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.title_right_btn_enable_color));
                    getRightButton().setEnabled(true);
                } else {
                    getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.title_right_btn_disbale_color));
                    getRightButton().setEnabled(false);
                }
            }
        });
        phoneNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard submission ignores the button's enabled state, which is why doNextStep
                // validates again.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    doNextStep();
                    return true;
                }

                return false;
            }
        });

        TextView tv_app_protocal = (TextView) findViewById(com.ixrovo.usercenter.R.id.tv_app_protocal);
        tv_app_protocal.setText(Html.fromHtml(getString(R.string.label_protocal_hint)));
        tv_app_protocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCenterUtil.jumpToAppProtocalPage(PhoneNumberInputActivity.this);
            }
        });
    }

    private void doNextStep() {
        // Re-reads the field instead of relying on the watcher's stored value.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        phoneNumber = Tools.formatPhoneNumber(phoneNumber);
        if (Tools.isMobileNO(phoneNumber)) {
            // Also refuses numbers starting with 19, unlike LoginActivity; for example, a number
            // starting 19 that passes isMobileNO gets the unsupported message.
            if (phoneNumber.startsWith("11") || phoneNumber.startsWith("12") || phoneNumber.startsWith("19")) {
                showErrorMsg(getString(com.ixrovo.usercenter.R.string.label_not_support_number));
            } else {
                // Clears an earlier error before the confirm dialog opens.
                resetErrorMsg();
                showPhoneNumberConfirmDialog();
            }
        } else {
            showErrorMsg(getString(com.ixrovo.usercenter.R.string.label_invalid_phonenumber));
        }
    }

    private void showPhoneNumberConfirmDialog() {
        final String detail = String.format(getString(R.string.ensure_phone_number_info), phoneNumber);

        new AlertDialog.Builder(PhoneNumberInputActivity.this)
                .setTitle(com.ixrovo.usercenter.R.string.ensure_phone_number)
                .setMessage(detail)
                .setPositiveButton(getString(com.ixrovo.hm.sdk.android.R.string.label_btn_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                requestDynamicCode();
                            }
                        }).setNegativeButton(getString(com.ixrovo.usercenter.R.string.label_btn_cancel), null)
                .show();
    }

    private void requestDynamicCode() {
        showLoadingDialog(getString(com.ixrovo.usercenter.R.string.dlg_msg_requesting_dynamic));
        // The loading dialog is hidden in handleMesage for both outcomes.
        NetManager.getInstance(this).doRequestDynamic(phoneNumber,
                PhoneNumberInputActivity.USAGE_REGISTER,
                new OnRequestDynamicListener() {
                    @Override
                    public void onComplete(boolean isOK,
                                           String upstreamSmsPhoneNumber, String smsContent,
                                           int errorCode, String errorMsg) {
                        if (isOK) {
                            mSmsContent = smsContent;
                            mUpstreamSmsPhoneNumber = upstreamSmsPhoneNumber;
                            // The SMS details are stored in fields before posting, and the handler
                            // reads them from there; the message itself carries no data.
                            Message.obtain(mHandler, MSG_REQUEST_DYNAMIC_CODE_OK, null).sendToTarget();
                        } else {
                            // The failure text travels in msg.obj for the toast.
                            Message.obtain(mHandler, MSG_REQUEST_DYNAMIC_CODE_KO, StringUtil.getErrorMessage(context, errorCode)).sendToTarget();
                        }
                    }

                    public void onInnerError(int errorCode, String errorMessage) {
                        // Inner errors reuse the failure path with the raw message.
                        Message.obtain(mHandler, MSG_REQUEST_DYNAMIC_CODE_KO, errorMessage).sendToTarget();
                    }
                });
    }

    private void showErrorMsg(String msg) {
        errorMsgView.setVisibility(View.VISIBLE);
        errorMsgView.setText(msg);
    }

    private void resetErrorMsg() {
        errorMsgView.setVisibility(View.GONE);
        // GONE removes the error line from the layout instead of leaving blank space.
        errorMsgView.setText("");
    }

    private void handleMesage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_DYNAMIC_CODE_OK:
                hideLoadingDialog();
                Intent intent = new Intent(context, VerifyCodeInputActivity.class);
                intent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
                // Forwards the launching action so the verification screen knows whether this was
                // registration, SMS login or password reset.
                intent.putExtra(Preference.ACTION, action);
                intent.putExtra(Preference.EXTRA_MAIN_UI, getIntent().getStringExtra(Preference.EXTRA_MAIN_UI));
                intent.putExtra(Preference.EXTRA_SMS_CONTENT, mSmsContent);
                intent.putExtra(Preference.EXTRA_UP_STREAM_SMS_PHONE_NUMBER, mUpstreamSmsPhoneNumber);
                context.startActivity(intent);
                break;
            case MSG_REQUEST_DYNAMIC_CODE_KO:
                hideLoadingDialog();
                // Both failure paths post a String, so the cast holds for this code.
                LocalUtils.showToast(context, (String) msg.obj);
                break;
            default:
                break;
        }
    }
    /**
     * A static nested class holding only a weak reference, so a queued message does not keep the
     * activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PhoneNumberInputActivity> mOuter;
        public MyHandler (PhoneNumberInputActivity activity) {
            mOuter = new WeakReference<PhoneNumberInputActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been garbage-collected, in which case the message is
            // dropped.
            PhoneNumberInputActivity outer = mOuter.get();
            if (outer != null) {
                outer.handleMesage(msg);
            }
        }
    }
}
