package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.pingan.im.core.model.MessageIm;

/**
 * Audio click listener; url and msg are fixed at construction, so a click uses the values given
 * when it was created.
 */
class AudioMessageReceivedView$2 implements AudioView.IOnAudioClickLisenter {
    final MessageIm msg;
    final AudioMessageReceivedView receivedView;
    final AudioMessageReceivedView.AudioViewHolder viewHolder;
    final String url;

    AudioMessageReceivedView$2(AudioMessageReceivedView receivedView, String str, MessageIm messageIm,
            AudioMessageReceivedView.AudioViewHolder audioViewHolder) {
        this.receivedView = receivedView;
        url = str;
        msg = messageIm;
        viewHolder = audioViewHolder;
    }

    @Override
    public native void onClick(View view);
}
