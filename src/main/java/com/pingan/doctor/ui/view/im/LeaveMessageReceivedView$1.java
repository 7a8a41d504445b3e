package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.utils.ImConst;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class LeaveMessageReceivedView$1 implements View.OnClickListener {
    /**
     * This listener holds a strong reference to the outer view, so while it is registered that
     * view and its message stay reachable.
     */
    final LeaveMessageReceivedView this$0;

    LeaveMessageReceivedView$1(LeaveMessageReceivedView outer) {
        this$0 = outer;
    }

    @Override
    public void onClick(View v) {
        ImConst.goToPatientAvatarUrl(v.getContext());
    }
}
