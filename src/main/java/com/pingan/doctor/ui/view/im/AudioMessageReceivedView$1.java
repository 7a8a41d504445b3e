package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.utils.ImConst;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that keeps a reference to its AudioMessageReceivedView.
 */
@Instrumented
class AudioMessageReceivedView$1 implements View.OnClickListener {
    final AudioMessageReceivedView receivedView;

    AudioMessageReceivedView$1(AudioMessageReceivedView receivedView) {
        this.receivedView = receivedView;
    }

    @Override
    public void onClick(View view) {
        ImConst.goToPatientAvatarUrl(view.getContext());
    }
}
