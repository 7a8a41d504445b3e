package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImageMessageSendedView$1 implements View.OnClickListener {
    /**
     * This listener holds a strong reference to the outer view, so while it is registered that
     * view and its message stay reachable.
     */
    final ImageMessageSendedView this$0;

    ImageMessageSendedView$1(ImageMessageSendedView outer) {
        this$0 = outer;
    }

    @Override
    public void onClick(View v) {
        ImageMessageSendedView.access$000(this$0, v.getContext());
    }
}
