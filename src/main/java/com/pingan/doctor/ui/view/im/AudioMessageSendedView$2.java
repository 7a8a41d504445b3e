package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that keeps a reference to its AudioMessageSendedView.
 */
@Instrumented
class AudioMessageSendedView$2 implements View.OnClickListener {
    final AudioMessageSendedView sendedView;

    AudioMessageSendedView$2(AudioMessageSendedView sendedView) {
        this.sendedView = sendedView;
    }

    @Override
    public void onClick(View view) {
        AudioMessageSendedView.access$000(sendedView, view.getContext());
    }
}
