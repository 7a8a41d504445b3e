package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.utils.ImConst;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class TextMessageReceivedView$1 implements View.OnClickListener {
    /**
     * This listener holds a strong reference to the outer view, so while it is registered that
     * view and its message stay reachable.
     */
    final TextMessageReceivedView this$0;

    TextMessageReceivedView$1(TextMessageReceivedView outer) {
        this$0 = outer;
    }

    @Override
    public void onClick(View v) {
        ImConst.goToPatientAvatarUrl(v.getContext());
    }
}
