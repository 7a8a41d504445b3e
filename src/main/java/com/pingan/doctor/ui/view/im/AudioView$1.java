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
    public void onClick(View view) {
        // 点击后未读红点消失
        AudioView.access$100(audioView).setVisibility(View.GONE);
        AudioView.IOnAudioClickLisenter listener = AudioView.access$000(audioView);
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
