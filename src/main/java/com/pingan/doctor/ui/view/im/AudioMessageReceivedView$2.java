package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.im.core.audio.AmrAudioPlayer;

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
    public void onClick(View view) {
        // 再次点击正在播放的语音则停止
        String url = this.url;
        if (url != null && url.startsWith("tfs://")) {
            url = TFSToPathManager.get().getVoiceUrl(url);
        }
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (player.isPlaying() && url != null && url.equals(player.getAudioPath())) {
            player.stop();
            return;
        }
        player.setIOnAudioPlayerLisenter(new AudioMessageReceivedView$2$1(this));
        player.play(url);
    }
}
