package com.pingan.doctor.ui.activities;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that holds its activity and is instrumented like the activity itself.
 */
@Instrumented
class EditQuickReplyActivity$2 implements View.OnClickListener {
    final EditQuickReplyActivity this$0;

    EditQuickReplyActivity$2(EditQuickReplyActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View paramView) {
        EditQuickReplyActivity.access$000(this$0).operation();
    }
}
