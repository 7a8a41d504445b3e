package com.pingan.doctor.ui.activities;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class TestActivity$2 implements View.OnClickListener {
    final /* synthetic */ TestActivity this$0;

    TestActivity$2(TestActivity testActivity) {
        this.this$0 = testActivity;
    }

    @Override
    public native void onClick(View v);
}
