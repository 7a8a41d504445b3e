package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class Adapter$3 implements View.OnClickListener
{
    final Adapter adapter;

    final ImChatData imChatData;

    Adapter$3(Adapter adapter, ImChatData imChatData)
    {
        this.adapter = adapter;
        this.imChatData = imChatData;
    }

    @Override
    public void onClick(View v) {
        adapter.openCard(imChatData);
    }
}
