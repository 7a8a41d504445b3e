package com.pingan.doctor.ui.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Text watcher that keeps the ok and count views captured when it was created, so every callback
 * works on those same two views.
 */
class ImChatDetailActivity$16 implements TextWatcher {
    final ImChatDetailActivity activity;
    final TextView val$okTv;
    final TextView val$countTv;

    ImChatDetailActivity$16(ImChatDetailActivity imChatDetailActivity, TextView okTv, TextView countTv) {
        this.activity = imChatDetailActivity;
        this.val$okTv = okTv;
        this.val$countTv = countTv;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
