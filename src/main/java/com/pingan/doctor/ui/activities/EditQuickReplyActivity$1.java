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

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // 只在文本变化后处理
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // 只在文本变化后处理
    }

    public void afterTextChanged(Editable paramEditable) {
        EditPresenter presenter = EditQuickReplyActivity.access$000(this$0);
        presenter.setEditingText(paramEditable.toString());
        EditQuickReplyActivity.access$100(this$0).setText(presenter.getNumText());
    }
}
