package com.pingan.doctor.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher tied to one activity instance. It can reach that activity's presenter and count
 * view through the static accessors.
 */
class EditQuickReplyActivity$1 implements TextWatcher {
    final EditQuickReplyActivity this$0;

    EditQuickReplyActivity$1(EditQuickReplyActivity activity) {
        this.this$0 = activity;
    }

    public native void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3);

    public native void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3);

    public native void afterTextChanged(Editable paramEditable);
}
