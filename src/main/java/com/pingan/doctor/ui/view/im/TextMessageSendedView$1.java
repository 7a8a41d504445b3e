package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class TextMessageSendedView$1 implements View.OnClickListener {
    /**
     * This listener holds a strong reference to the outer view, so while it is registered that
     * view and its message stay reachable.
     */
    final TextMessageSendedView this$0;

    TextMessageSendedView$1(TextMessageSendedView outer) {
        this$0 = outer;
    }

    @Override
    public void onClick(View v) {
        TextMessageSendedView.access$000(this$0, v.getContext());
    }
}
