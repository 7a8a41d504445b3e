package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImChatDetailActivity$8 implements View.OnClickListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$8(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The click is logged first, then handed to onPatientInfoClick, which ignores it when
        // there is no patient id above 0.
        this.activity.mPresenter.apm("view back patient infomation");
        this.activity.onPatientInfoClick(v);
    }
}
