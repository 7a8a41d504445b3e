package com.ixrovo.login.ui.callback;

/**
 * Answer of the privacy policy dialog.
 */
public interface PrivacyDialogListener {
    void onAgree();

    void cancel();
}
