/*
 * Collects a new password twice, checks it, and sends it to the server through NetManager, either
 * as a password change or as a reset using the phone number and code passed in the intent. The
 * ACTION extra picks both the title and which of the two calls is made. Network listener callbacks
 * never touch the UI directly; they post toast text to a Handler that holds the activity only
 * weakly. A successful change returns RESULT_OK to the caller and finishes. A successful reset
 * stores the phone number and goes back to LoginActivity.
 */
package com.pingan.doctor.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.listener.OnChangePasswordListener;
import com.ixrovo.usercenter.sdk.android.listener.OnResetPasswordListener;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.Trace;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.utils.StringUtil;

import java.lang.ref.WeakReference;

public class SetPasswordActivity extends LoginBaseActivity {

    /**
     * Inline error text: shown by showErrorMsg and hidden again at the start of every submit
     * attempt by resetErrorMsg.
     */
    private TextView errorMsgView;
    /**
     * Read from the intent in initTitleBar. doSetPassword(String) checks it again, so initTitleBar
     * must run before any submit.
     */
    private String action;
    /**
     * Kept only so the reset path can forward it to LoginActivity.
     */
    private String mEnterAppAction;
    private MyHandler mHandler;

    private static final int MSG_SHOW_TOAST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request can start, because every listener callback posts through it.
        mHandler = new MyHandler(this);
        mEnterAppAction = getIntent().getStringExtra(Preference.EXTRA_MAIN_UI);

        // The layout must be inflated before initTitleBar and initUI look up views by id.
        setContentView(R.layout.activity_modify_password);
        initTitleBar();
        initUI();
    }

    private void initUI() {
        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);
    }

    private void initTitleBar() {
        action = getIntent().getStringExtra(Preference.ACTION);
        showBackView();

        // A missing ACTION extra fails this check, so it gets the reset title and, later, the
        // reset request.
        if (action != null && action.equals(Preference.ACTION_SET_PASSWORD)) {
            setTitle(R.string.pwd_set);
        } else {
            setTitle(R.string.pwd_get);
        }
        EditText confirmText = (EditText) findViewById(R.id.pwd_confirm_et);
        // Pressing Done or Send on the confirm field submits the same way as the title bar button.
        // Returning true consumes the key so the IME takes no further action.
        confirmText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    doSetPassword();
                    return true;
                }
                return false;
            }
        });
        setRightButton(R.string.label_btn_finish, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSetPassword();
            }
        });
    }

    private void doSetPassword() {
        resetErrorMsg();
        String pwd = ((EditText) findViewById(R.id.pwd_et)).getText().toString();
        String pwdConfirm = ((EditText) findViewById(R.id.pwd_confirm_et)).getText().toString();
        // Mismatch is checked first, and an empty first entry counts as a mismatch. For example,
        // "123456" against "123457" shows pwd_not_same, and two empty fields show the same
        // message.
        if (pwd.length() == 0 || !pwd.equals(pwdConfirm)) {
            showErrorMsg(getString(R.string.pwd_not_same));
        } else {
            // Both strings are equal here, so this is really one length check, and only length is
            // tested. For example, "12345" shows pwd_number_not_enough, while any six characters
            // are sent on.
            if (pwd.length() != 6 || pwdConfirm.length() != 6) {
                showErrorMsg(getString(R.string.pwd_number_not_enough));
            } else {
                doSetPassword(pwd);
            }
        }
    }

    private void doSetPassword(String password) {
        // Both extras are used only by the reset request below.
        String phoneNumber = getIntent().getStringExtra(Preference.PHONE_NUMBER);
        String code = getIntent().getStringExtra(Preference.DYNAMIC_CODE);
        if (action != null && action.equals(Preference.ACTION_SET_PASSWORD)) {
            NetManager.getInstance(this).doChangePassword(password,
                    new OnChangePasswordListener() {

                        @Override
                        public void onComplete(boolean requestSucceeded, boolean success, int errorCode, String errorMessage) {
                            // Only the success flag decides the outcome; requestSucceeded is just
                            // logged.
                            Trace.i("change pwd:" + requestSucceeded + "  i:" + errorCode + "  s:" + errorMessage);
                            if (success) {
                                // The toast is routed through mHandler, so it is shown on the
                                // handler's looper whatever thread this callback runs on.
                                Message.obtain(mHandler, MSG_SHOW_TOAST, getString(R.string.set_success)).sendToTarget();
                                // The result must be set before finish so the calling activity
                                // receives RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // The numeric error code is turned into user text by StringUtil,
                                // not taken from errorMessage.
                                Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(SetPasswordActivity.this, errorCode)).sendToTarget();
                            }
                        }

                        // Posts only when there is text to show.
                        public void onInnerError(int errorCode, String errorMessage) {
                            if (errorMessage != null)
                                Message.obtain(mHandler, MSG_SHOW_TOAST, errorMessage).sendToTarget();
                        }
                    });
        } else {
            NetManager.getInstance(this).doResetPassword(
                    phoneNumber,
                    code,
                    password,
                    new OnResetPasswordListener() {

                        @Override
                        public void onComplete(boolean requestSucceeded, boolean success, int errorCode, String errorMessage) {
                            Trace.i("reset pwd:" + requestSucceeded + "  i:" + errorCode + "  s:" + errorMessage);
                            if (success) {
                                // The phone number is stored before leaving, so it is in place
                                // when LoginActivity opens.
                                SharedPreferenceUtil.setMobilePhone(SetPasswordActivity.this, phoneNumber);

                                Message.obtain(mHandler, MSG_SHOW_TOAST, getString(R.string.set_success)).sendToTarget();
                                Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                                intent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
                                intent.putExtra(Preference.ACTION, Preference.ACTION_START_APP);
                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the
                                // task. Everything above it is removed, and that instance gets the
                                // intent in onNewIntent instead of a new copy being created.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(SetPasswordActivity.this, errorCode)).sendToTarget();
                            }
                        }

                        public void onInnerError(int errorCode, String errorMessage) {
                            Message.obtain(mHandler, MSG_SHOW_TOAST, errorMessage).sendToTarget();
                        }
                    });
        }
    }

    private void showErrorMsg(String msg) {
        errorMsgView.setVisibility(View.VISIBLE);
        errorMsgView.setText(msg);
    }

    private void resetErrorMsg() {
        errorMsgView.setVisibility(View.GONE);
        errorMsgView.setText("");
    }

    /**
     * Runs on the handler's looper. It is reached only through MyHandler, and only while the
     * activity has not been collected.
     */
    private void handlerMessage(Message msg) {
        switch (msg.what) {
        case MSG_SHOW_TOAST:
            LocalUtils.showToast(SetPasswordActivity.this, (String) msg.obj);
            break;
        default:
            break;
        }
    }

    /**
     * A static class holding a WeakReference, so messages queued by slow network callbacks do not
     * keep a finished activity alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<SetPasswordActivity> mOuter;

        public MyHandler(SetPasswordActivity activity) {
            mOuter = new WeakReference<SetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is silently dropped.
            SetPasswordActivity outer = mOuter.get();
            if (outer != null) {
                outer.handlerMessage(msg);
            }
        }
    }
}
