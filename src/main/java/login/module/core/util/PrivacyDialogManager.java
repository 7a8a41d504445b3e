/*
 * Shows the privacy-policy page from the app's assets in a dialog and reports the user's choice to
 * a PrivacyDialogListener. One shared instance holds at most one dialog reference, and both
 * showing and each button press go through dismiss() first.
 */
package login.module.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.ixrovo.login.ui.callback.PrivacyDialogListener;

import login.module.core.R;

/**
 * The privacy policy dialog (the policy page from assets, "agree" / "not now"). One at a time.
 */
public class PrivacyDialogManager {
    private static final PrivacyDialogManager INSTANCE = new PrivacyDialogManager();
    private Dialog dialog;

    public static PrivacyDialogManager getInstance() {
        return INSTANCE;
    }

    public void showPrivacyDialog(Activity activity, final PrivacyDialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Drops any earlier dialog first, so the field never refers to more than one window.
        dismiss();
        final Dialog d = new Dialog(activity);
        d.setContentView(R.layout.dialog_privacy_policy);
        // Back presses and outside taps do nothing; only the two buttons close it.
        d.setCancelable(false);
        WebView webView = d.findViewById(R.id.privacy_web_view);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
        d.findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener may open another
            // dialog or screen.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });
        d.findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
        dialog = d;
        d.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Dismiss can throw once the owning window is gone; the error is swallowed and the
                // field is still cleared below.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            dialog = null;
        }
    }
}
