package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that keeps a reference to its AudioView.
 */
@Instrumented
class AudioView$1 implements View.OnClickListener {
    final AudioView audioView;

    AudioView$1(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public native void onClick(View view);
}
