package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class Adapter$2 implements View.OnClickListener {

    final ImChatData imChatData;

    final Adapter adapter;

    Adapter$2(Adapter adapter, ImChatData imChatData) {
        this.adapter = adapter;
        this.imChatData = imChatData;
    }

    @Override
    public native void onClick(View v);
}
