package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.pingan.im.core.model.MessageIm;

/**
 * Audio click listener; msg and viewHolder are fixed at construction and never change.
 */
class AudioMessageSendedView$1 implements AudioView.IOnAudioClickLisenter {
    final MessageIm msg;
    final AudioMessageSendedView sendedView;
    final AudioMessageSendedView.AudioViewHolder viewHolder;

    AudioMessageSendedView$1(AudioMessageSendedView sendedView, MessageIm messageIm,
            AudioMessageSendedView.AudioViewHolder audioViewHolder) {
        this.sendedView = sendedView;
        msg = messageIm;
        viewHolder = audioViewHolder;
    }

    @Override
    public native void onClick(View view);
}
