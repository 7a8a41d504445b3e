package com.pingan.doctor.ui.view.im;

import com.pingan.im.core.audio.AmrAudioPlayer;

/**
 * Player callback with onStart and onStop, tied to the click listener that created it.
 */
class AudioMessageReceivedView$2$1 implements AmrAudioPlayer.IOnAudioPlayerLisenter {
    final AudioMessageReceivedView$2 parent;

    AudioMessageReceivedView$2$1(AudioMessageReceivedView$2 parent) {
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
