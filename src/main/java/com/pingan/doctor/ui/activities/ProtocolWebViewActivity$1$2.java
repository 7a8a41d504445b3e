package com.pingan.doctor.ui.activities;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ProtocolWebViewActivity$1$2 implements View.OnClickListener {
    final ProtocolWebViewActivity$1 owner;

    ProtocolWebViewActivity$1$2(ProtocolWebViewActivity$1 client) {
        owner = client;
    }

    @Override
    public native void onClick(View view);
}
