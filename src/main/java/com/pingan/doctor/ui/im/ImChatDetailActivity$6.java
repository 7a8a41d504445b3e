package com.pingan.doctor.ui.im;

import com.pingan.doctor.ui.view.CircularDialog;

/**
 * Keeps its dialog instance so both button callbacks refer to it. The right click also carries the
 * typed input.
 */
class ImChatDetailActivity$6 implements CircularDialog.OnDialogListener{
    final ImChatDetailActivity activity;
    final CircularDialog val$dialog;

    ImChatDetailActivity$6(ImChatDetailActivity activity, CircularDialog circularDialog) {
        this.activity = activity;
        this.val$dialog = circularDialog;
    }

    @Override
    public void onLeftClicked() {
    }

    @Override
    public void onRightClicked(String input) {
    }
}
