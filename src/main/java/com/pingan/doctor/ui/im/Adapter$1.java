package com.pingan.doctor.ui.im;

import com.pingan.im.core.audio.AmrAudioPlayer;

import android.view.View;
import android.widget.ImageView;

import com.pingan.doctor.ui.view.im.AudioView;

/**
 * Audio click listener for one chat row. It captures the item, whether that row is the sender's,
 * and the audio icon view.
 */
class Adapter$1 implements AudioView.IOnAudioClickLisenter
{
    final boolean isSender;

    final Adapter adapter;

    final ImageView audioIv;

    final ImChatData imChatData;

    Adapter$1(Adapter adapter, ImChatData imChatData, boolean isSender, ImageView audioIv)
    {
        this.adapter = adapter;
        this.imChatData = imChatData;
        this.isSender = isSender;
        this.audioIv = audioIv;
    }

    @Override
    public void onClick(View view) {
        // 再次点击正在播放的语音则停止
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (imChatData.isPlaying()) {
            player.stop();
            return;
        }
        player.setIOnAudioPlayerLisenter(new Adapter$1$1(this));
        player.play(imChatData.getImageOrAudioUrl());
    }
}
