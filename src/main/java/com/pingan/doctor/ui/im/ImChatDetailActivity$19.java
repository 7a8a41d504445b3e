package com.pingan.doctor.ui.im;

import com.pingan.doctor.ui.view.CircularDialog;

/**
 * Bound to one dialog instance. The left click takes no input, while the right click receives the
 * text typed in the dialog.
 */
class ImChatDetailActivity$19 implements CircularDialog.OnDialogListener {
    final ImChatDetailActivity activity;
    final com.pingan.doctor.ui.view.CircularDialog val$dialog;

    ImChatDetailActivity$19(ImChatDetailActivity imChatDetailActivity, com.pingan.doctor.ui.view.CircularDialog circularDialog) {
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
