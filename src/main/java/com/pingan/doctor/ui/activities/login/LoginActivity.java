/*
 * Collects a phone number for SMS login, validates it, confirms it in a dialog, then asks
 * NetManager for a dynamic code. On success it opens VerifyCodeInputActivity with the number, the
 * login action and the SMS details from the reply. The phoneNumber field carries the number from
 * doLogin through the confirm dialog to the network callback, so the request always uses whatever
 * doLogin last stored. The new-user button hands off to PhoneNumberInputActivity for registration,
 * and an intent carrying ACTION_FINISH delivered to onNewIntent ends the flow with RESULT_OK.
 */
package com.pingan.doctor.ui.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.video.goods.ui.views.LoadingDialog;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.listener.OnRequestDynamicListener;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.Trace;
import com.ixrovo.usercenter.utils.Const;
import com.ixrovo.usercenter.utils.DialogUtil;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.usercenter.utils.Tools;
import com.pingan.doctor.ui.activities.SimpleWebViewActivity;

public class LoginActivity extends Activity implements ILoginView {
    /**
     * Created lazily by showLoadingDialog and reused for every later request; stays null until the
     * first request.
     */
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Formatted number shared by doLogin, the confirmation dialog text and the dynamic-code
     * request.
     */
    String phoneNumber;
    private EditText mPhoneNumberEditText;
    /**
     * Intent action to start after login, read from EXTRA_MAIN_UI; replaced on every onNewIntent
     * and forwarded to the registration screen.
     */
    private String mEnterAppAction;
    /**
     * Filled, like the next field, from a successful dynamic-code reply and then copied into the
     * verification intent.
     */
    private String mSmsContent;
    private String mUpstreamSmsPhoneNumber;
    private LoginPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is used only to reset the mobile API setup after a failed code request.
        mPresenter = new LoginPresenter(this);
        context = this;
        mEnterAppAction = getIntent().getStringExtra(Preference.EXTRA_MAIN_UI);
        setContentView(com.ixrovo.usercenter.R.layout.activity_login);
        // initUI must follow setContentView because it looks up views in the inflated layout.
        initUI();
    }

    @Override
    protected void onResume() {
        // Refills the input with the stored mobile number each time the screen resumes, replacing
        // whatever was typed; nothing changes when no number is stored.
        String lastPhoneNumber = getLastPhoneNumber();
        if (lastPhoneNumber != null && mPhoneNumberEditText != null) {
            mPhoneNumberEditText.setText(getLastPhoneNumber());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive this window.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the custom slide animation replaces the default exit
        // transition.
        overridePendingTransition(com.ixrovo.hm.sdk.android.R.anim.right_in, com.ixrovo.hm.sdk.android.R.anim.left_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Trace.i("onNewIntent");
        String action = intent.getStringExtra(Preference.ACTION);
        // Overwritten even when the new intent lacks the extra, which sets it to null so that
        // afterLogin skips launching the entry action.
        mEnterAppAction = intent.getStringExtra(Preference.EXTRA_MAIN_UI);
        if (action != null) {
            // Only ACTION_FINISH ends the screen; any other action, or none, just updates
            // mEnterAppAction.
            if (action.equals(Preference.ACTION_FINISH)) {
                afterLogin();
            }
        }
    }

    private void initUI() {
        mPhoneNumberEditText = (EditText) findViewById(com.ixrovo.usercenter.R.id.phone_number_edit);
        mPhoneNumberEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Any of these keyboard actions submits the number, including Next and
                        // Previous; returning true consumes the event.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                            login();
                            return true;
                        }
                        return false;
                    }
                });
        Button loginBtn = (Button) findViewById(com.ixrovo.usercenter.R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        Button new_user_btn = (Button) findViewById(com.ixrovo.usercenter.R.id.new_user_btn);
        new_user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        // The label is HTML from resources rendered as spans, and the whole view is the click
        // target.
        TextView privacyTv = (TextView) Const.findViewById(this, R.id.privacy_policy);
        Spanned spanned = Html.fromHtml(getString(R.string.agree_privacy_policy));
        privacyTv.setText(spanned);
        privacyTv.setOnClickListener(view -> {
            // Opens the privacy policy page bundled in assets in the in-app web view.
            Intent intent = SimpleWebViewActivity.getIntent(LoginActivity.this,
                    "file:///android_asset/privacy_policy.html",
                    getString(R.string.title_privacy_policy)
            );
            startActivity(intent);
        });

    }

    private void doRegister() {
        Intent intent = new Intent(context, PhoneNumberInputActivity.class);
        // Passes the register action and the entry action along so the registration flow can
        // finish the same way.
        intent.putExtra(Preference.ACTION, Preference.ACTION_REGISTER);
        intent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
        startActivity(intent);
    }

    /**
     * True only when the activity was started with ACTION_START_APP; it reads getIntent(), which
     * onNewIntent never replaces, so it reflects the first intent.
     */
    private boolean isAsStartActivity() {
        String from = getIntent().getStringExtra(Preference.ACTION);
        if (from == null)
            return false;
        return (from.equals(Preference.ACTION_START_APP));
    }

    private String getLastPhoneNumber() {
        // May return null when nothing was saved, which onResume checks for.
        return SharedPreferenceUtil.getMobilePhone(this);
    }

    private void login() {
        doLogin();
    }

    /**
     * 校验手机号，通过后弹出确认框
     *
     * @return boolean 手机号是否非空
     */
    private boolean doLogin() {
        boolean result = true;
        phoneNumber = mPhoneNumberEditText.getText().toString();
        phoneNumber = Tools.formatPhoneNumber(phoneNumber);
        // An empty or blank number shows the empty-number message and is the only path that
        // returns false; the invalid and unsupported cases still return true.
        if (phoneNumber.trim().length() < 1) {
            showErrorMsg(getString(com.ixrovo.usercenter.R.string.phone_number_null));
            result = false;
        } else if (Tools.isMobileNO(phoneNumber)) {
            // Numbers that pass isMobileNO but start with 11 or 12 are refused; for example, a
            // number starting 12 gets the unsupported message, while one starting 13 reaches the
            // confirm dialog.
            if (phoneNumber.startsWith("11") || phoneNumber.startsWith("12")) {
                showErrorMsg(getString(com.ixrovo.usercenter.R.string.label_not_support_number));
            } else {
                showPhoneNumberConfirmDialog();
            }
        } else {
            showErrorMsg(getString(com.ixrovo.usercenter.R.string.label_invalid_phonenumber));
        }

        return result;
    }

    private void showPhoneNumberConfirmDialog() {
        // Fills the resource template with the stored number to build the dialog message.
        final String detail = String.format(getString(R.string.ensure_phone_number_info), phoneNumber);

        new AlertDialog.Builder(this)
                .setTitle(com.ixrovo.usercenter.R.string.ensure_phone_number)
                .setMessage(detail)
                .setPositiveButton(getString(com.ixrovo.hm.sdk.android.R.string.label_btn_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only the positive button sends the request; Cancel has no
                                // listener and just closes the dialog.
                                requestDynamicCode();
                            }
                        }).setNegativeButton(getString(com.ixrovo.usercenter.R.string.label_btn_cancel), null)
                .show();
    }

    private void requestDynamicCode() {
        // Shown before the asynchronous call; every callback branch hides it again.
        showLoadingDialog(getString(com.ixrovo.usercenter.R.string.dlg_msg_requesting_dynamic));

        // Sends the login usage constant so the request is made for login.
        NetManager.getInstance(this).doRequestDynamic(phoneNumber,
                PhoneNumberInputActivity.USAGE_LOGIN,
                new OnRequestDynamicListener() {
                    @Override
                    public void onComplete(boolean isOK,
                                           String upstreamSmsPhoneNumber, String smsContent,
                                           int errorCode, String errorMsg) {
                        if (isOK) {
                            mSmsContent = smsContent;
                            mUpstreamSmsPhoneNumber = upstreamSmsPhoneNumber;
                            hideLoadingDialog();
                            Intent intent = new Intent(context, VerifyCodeInputActivity.class);
                            intent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
                            intent.putExtra(Preference.ACTION, Preference.ACTION_LOGIN_BY_SMSPWD);
                            // The entry action is read from the launching intent here, not from
                            // mEnterAppAction, so a value updated by onNewIntent is not forwarded.
                            intent.putExtra(Preference.EXTRA_MAIN_UI, getIntent().getStringExtra(Preference.EXTRA_MAIN_UI));
                            intent.putExtra(Preference.EXTRA_SMS_CONTENT, mSmsContent);
                            intent.putExtra(Preference.EXTRA_UP_STREAM_SMS_PHONE_NUMBER, mUpstreamSmsPhoneNumber);
                            context.startActivity(intent);
                        } else {
                            // Lets the presenter reset the API configuration for certain error
                            // codes before the error toast is shown.
                            mPresenter.resetMobileApi(errorCode);
                            hideLoadingDialog();
                            LocalUtils.showToast(context, StringUtil.getErrorMessage(context, errorCode));
                        }
                    }

                    // Handles local failures by showing the given message directly instead of
                    // mapping an error code.
                    public void onInnerError(int errorCode, String errorMessage) {
                        hideLoadingDialog();
                        LocalUtils.showToast(context, errorMessage);
                    }
                });
    }

    private void afterLogin() {
        // Launches the entry action only when started as the start screen and an action is
        // present; in every case the result is OK and the screen closes.
        if (isAsStartActivity() && !TextUtils.isEmpty(mEnterAppAction)) {
            Intent intent = new Intent(mEnterAppAction);
            startActivity(intent);
        }

        setResult(RESULT_OK);
        finish();
    }

    protected void showLoadingDialog(String msg) {
        // Created once; later calls reuse the same dialog and only change its text.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(this, msg, true);
        }

        // An empty message keeps whatever text the dialog already shows.
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setDlgMessage(msg);
        }

        // The guard avoids calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showErrorMsg(String msg) {
        // Modal message dialog with no title and no button listener.
        DialogUtil.showMessageDialog(this, null, msg, null);
    }

    @Override
    public Context getAppContext() {
        // Satisfies ILoginView by returning the application context rather than this activity.
        return super.getApplicationContext();
    }
}
