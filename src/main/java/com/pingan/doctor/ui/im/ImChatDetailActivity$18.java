package com.pingan.doctor.ui.im;

import com.pingan.doctor.ui.view.CircularDialog;

/**
 * Keeps the dialog it was created for, so both button callbacks act on that same instance. The
 * right button receives the typed input.
 */
class ImChatDetailActivity$18 implements CircularDialog.OnDialogListener {
    final ImChatDetailActivity activity;
    final com.pingan.doctor.ui.view.CircularDialog val$dialog;

    ImChatDetailActivity$18(ImChatDetailActivity imChatDetailActivity, com.pingan.doctor.ui.view.CircularDialog circularDialog) {
        this.activity = imChatDetailActivity;
        this.val$dialog = circularDialog;
    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public void onRightClicked(String input) {

    }
}
