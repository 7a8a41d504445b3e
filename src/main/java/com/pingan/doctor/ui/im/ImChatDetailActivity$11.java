package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImChatDetailActivity$11 implements View.OnClickListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$11(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
