package com.pingan.doctor.ui.im;

import com.pingan.doctor.ui.view.CircularDialog;

/**
 * Holds the dialog it listens to, so its callbacks refer to that instance. The right-button
 * callback also gets the entered text.
 */
class ImChatDetailActivity$20 implements CircularDialog.OnDialogListener {
    final ImChatDetailActivity activity;
    final com.pingan.doctor.ui.view.CircularDialog val$dialog;

    ImChatDetailActivity$20(ImChatDetailActivity imChatDetailActivity, com.pingan.doctor.ui.view.CircularDialog circularDialog) {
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
