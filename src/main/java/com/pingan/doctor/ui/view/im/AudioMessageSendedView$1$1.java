package com.pingan.doctor.ui.view.im;

import com.pingan.im.core.audio.AmrAudioPlayer;

/**
 * Player callback with onStart and onStop, tied to the click listener that created it.
 */
class AudioMessageSendedView$1$1 implements AmrAudioPlayer.IOnAudioPlayerLisenter {
    final AudioMessageSendedView$1 parent;

    AudioMessageSendedView$1$1(AudioMessageSendedView$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.msg.isPlaying = true;
        parent.viewHolder.audioView.getImgAudio().setSelected(true);
    }

    @Override
    public void onStop() {
        parent.msg.isPlaying = false;
        parent.viewHolder.audioView.getImgAudio().setSelected(false);
    }
}
