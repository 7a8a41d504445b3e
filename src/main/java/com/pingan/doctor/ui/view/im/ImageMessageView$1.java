package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImageMessageView$1 implements View.OnClickListener {
    final ImageMessageView this$0;
    /**
     * Fixed when the listener is built. Rebinding a recycled row to another message does not
     * update it.
     */
    final MessageIm val$msg;

    ImageMessageView$1(ImageMessageView outer, MessageIm msg) {
        this$0 = outer;
        val$msg = msg;
    }

    @Override
    public native void onClick(View v);
}
