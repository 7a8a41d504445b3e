package com.pingan.doctor.ui.view.im;

import android.view.View;

/**
 * Long-click listener that keeps a reference to its AudioView.
 */
class AudioView$2 implements View.OnLongClickListener {
    final AudioView audioView;

    AudioView$2(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public boolean onLongClick(View view) {
        AudioView.IOnAudioLongClickLisenter listener = AudioView.access$200(audioView);
        if (listener == null) {
            return false;
        }
        listener.onLongClick(view);
        return true;
    }
}
