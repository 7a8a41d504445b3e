package com.pingan.doctor.ui.im;

import com.pingan.im.core.audio.AmrAudioPlayer;

/**
 * Player listener created inside Adapter$1. parent links back to that audio click listener.
 */
class Adapter$1$1 implements AmrAudioPlayer.IOnAudioPlayerLisenter
{
    final Adapter$1 parent;
    Adapter$1$1(Adapter$1 parent)
    {
        this.parent = parent;
    }
    @Override
    public void onStart() {
        parent.imChatData.setIsPlaying(true);
        parent.audioIv.setSelected(true);
    }

    @Override
    public void onStop() {
        parent.imChatData.setIsPlaying(false);
        parent.audioIv.setSelected(false);
    }
}
