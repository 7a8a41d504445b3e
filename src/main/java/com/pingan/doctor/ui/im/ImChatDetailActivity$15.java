package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImChatDetailActivity$15 implements View.OnClickListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$15(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // This hides the medical advice banner. mMedicalAdviceInfo must already be bound when the
        // click arrives.
        this.activity.mMedicalAdviceInfo.setVisibility(View.GONE);
    }
}
