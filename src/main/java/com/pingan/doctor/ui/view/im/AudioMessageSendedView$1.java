package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.im.core.audio.AmrAudioPlayer;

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
    public void onClick(View view) {
        // 再次点击正在播放的语音则停止
        String url = msg.msgAudioUrl;
        if (url != null && url.startsWith("tfs://")) {
            url = TFSToPathManager.get().getVoiceUrl(url);
        }
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (player.isPlaying() && url != null && url.equals(player.getAudioPath())) {
            player.stop();
            return;
        }
        player.setIOnAudioPlayerLisenter(new AudioMessageSendedView$1$1(this));
        player.play(url);
    }
}
