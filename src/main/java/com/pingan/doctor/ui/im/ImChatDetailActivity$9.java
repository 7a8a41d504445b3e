package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImChatDetailActivity$9 implements View.OnClickListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$9(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
