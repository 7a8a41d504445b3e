/*
 * Shows the privacy policy from a bundled HTML asset in a dialog that neither outside touches nor
 * the back key can close. Agreeing, either directly or from the disagree confirmation, asks the
 * presenter to tag the user on the server. When a tag-user result reaches onRequestReceived, the
 * dialog closes and the presenter notifies registered listeners. Declining in the confirmation
 * sends the user to the logo activity. The dialog also acts as the presenter's view and passes
 * loading indicators to the host BaseActivity.
 */
package com.pingan.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.view.CircularDialog;
import com.pingan.papd.utils.Utility;

public class PrivacyPolicyDialog extends Dialog implements IPrivacyPolicyDialog {

    /**
     * Sent by PrivacyPolicyModel as the tag value and tag name of the user.tagUser request.
     */
    public static final String AGREE_PRIVACY_POLICY = "Y";
    public static final String TAG_AGREE_PRIVACY_POLICY = "privacy_agreement";

    /**
     * Callback run after a tag-user result reaches onRequestReceived.
     */
    public interface Listener {
        void onAgreePolicy();
    }

    private PrivacyPolicyPresenter mPresenter;
    private Button mDisagreeBtn;
    private Button mAgreeBtn;
    private WebView mWebView;
    private BaseActivity mActivity;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrivacyPolicyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PrivacyPolicyDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The presenter keeps listeners only as weak references, so callers must hold their own
     * reference; adding the same listener twice notifies it twice.
     */
    public void addListener(Listener listener) {
        mPresenter.addListener(listener);
    }

    private void initWebView(View view) {
        mWebView = (WebView)Const.findViewById(view, R.id.privacy_web_view);
        WebSettings settings = mWebView.getSettings(); //web前期设置

        settings.setPluginState(WebSettings.PluginState.ON);

        // 启动JavaScript支持
        settings.setJavaScriptEnabled(true);
        // 设置WebView可以访问文件
        settings.setAllowFileAccess(true);
        // 设置localStorage可以运行
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A fixed 100 percent text zoom stops the page from following the system font size
        // setting.
        settings.setTextZoom(100);
        // 设定加载的view的缩放模式
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {
            // Every link loads inside this WebView and is reported as handled, so tapped links
            // stay in the dialog.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 改写url请求进行loadUrl
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // url完全加载完成
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        String url = "file:///android_asset/privacy_policy.html";
        // 加载url
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            mWebView.loadUrl(url);
        } else {
            // 加载html数据
            mWebView.loadData(url, "text/html; charset=UTF-8", null);
        }
    }

    private void init(Context context) {
        mPresenter = new PrivacyPolicyPresenter(this);
        setCanceledOnTouchOutside(false);
        // Returning true for the back key's up event consumes it before the dialog's own back
        // handling; the down event and other keys pass through.
        setOnKeyListener((dialog, keyCode, event) -> mPresenter.isBackKey(keyCode,event)); //设置按返回按钮不可dismiss窗口
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_policy, null);
        setContentView(root);
        mDisagreeBtn = (Button) Const.findViewById(root, R.id.btn_privacy_disagree);
        mDisagreeBtn.setOnClickListener(v -> showConfirmDialog());
        mAgreeBtn = (Button) Const.findViewById(root, R.id.btn_privacy_agree);
        // Agreeing closes the dialog at once without waiting for the tag request; listeners are
        // notified only if a success result arrives later.
        mAgreeBtn.setOnClickListener(v -> {
            mPresenter.tagUser();
            dismiss();
        });
        initWebView(root);
        // The context must be a BaseActivity, or this cast throws ClassCastException and
        // construction fails.
        mActivity = (BaseActivity) context;
    }

    /**
     * Asks the user to confirm declining. Left (disagree) goes to the logo activity and closes
     * both dialogs; right (agree) tags the user and closes both, like the agree button.
     */
    private void showConfirmDialog() {
        CircularDialog dialog = new CircularDialog(getContext());
        dialog.showTextDialog(getContext(), null, getContext().getString(R.string.privacy_policy_confirm_content)
                , new CircularDialog.OnDialogListener() {
            @Override
            public void onLeftClicked() {
                Utility.jumpToLogoActivity(mActivity);
                dialog.dismiss();
                PrivacyPolicyDialog.this.dismiss();
            }

            @Override
            public void onRightClicked(String s) {
                mPresenter.tagUser();
                dialog.dismiss();
                PrivacyPolicyDialog.this.dismiss();
            }
        });
        dialog.setLeftText(getContext().getString(R.string.privacy_policy_disagree));
        dialog.setRightText(getContext().getString(R.string.privacy_policy_agree));
    }

    @Override
    public void showToast(String str) {
        Const.showToast(getContext(), str);
    }

    @Override
    public void showToast(int resId) {
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void finishView() {
    }

    /**
     * The agree button may already have dismissed the dialog; after this, the presenter notifies
     * its live listeners.
     */
    private void onTagUserReceived() {
        dismiss();
        mPresenter.onAgreePolicy();
    }

    @Override
    public void onRequestReceived(int code) {
        switch (code) {
            case PrivacyPolicyModel.REQUEST_TYPE_TAG_USER:
                onTagUserReceived();
                break;
            default:
                break;

        }
    }

    @Override
    public void showLoadingView() {
        mActivity.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        mActivity.dismissLoadingView();
    }
}
