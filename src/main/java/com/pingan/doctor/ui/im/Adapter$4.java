package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class Adapter$4 implements View.OnClickListener {

    final ImChatData imChatData;

    final Adapter adapter;

    Adapter$4(Adapter adapter, ImChatData imChatData) {
        this.adapter = adapter;
        this.imChatData = imChatData;
    }

    @Override
    public void onClick(View v) {
        adapter.openCard(imChatData);
    }
}
