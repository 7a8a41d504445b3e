package com.pingan.doctor.zenrimex.window;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class InnerWindow$10 implements View.OnClickListener {
    final InnerWindow innerWindow;

    InnerWindow$10(InnerWindow window) {
        innerWindow = window;
    }

    @Override
    public void onClick(View view) {
        this.innerWindow.onMaxClick(view);
    }
}
