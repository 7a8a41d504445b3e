/*
 * Base of voice message rows: building a row goes through inflateAndBind, and playOrStop drives
 * the shared AmrAudioPlayer for a voice bubble. If the same audio is already playing it is
 * stopped; otherwise the new audio plays, and listener callbacks mark the message as playing and
 * select the bubble's audio image.
 */
package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;

/**
 * Shared base of the sent and received voice message rows.
 */
public abstract class AudioMessageView extends MessageView {

    public AudioMessageView(MessageIm mIm) {
        super(mIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        return inflateAndBind(layoutInflater, convertView);
    }

    /** A tap on the voice bubble plays the message's audio, or stops it when it is already playing. */
    protected static void playOrStop(String url, final MessageIm msg, final AudioView audioView) {
        // 再次点击正在播放的语音则停止
        if (url != null && url.startsWith("tfs://")) {
            url = TFSToPathManager.get().getVoiceUrl(url);
        }
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (player.isPlaying() && url != null && url.equals(player.getAudioPath())) {
            player.stop();
            return;
        }
        player.setIOnAudioPlayerLisenter(new AmrAudioPlayer.IOnAudioPlayerLisenter() {
            @Override
            public void onStart() {
                msg.isPlaying = true;
                audioView.getImgAudio().setSelected(true);
            }

            @Override
            public void onStop() {
                msg.isPlaying = false;
                audioView.getImgAudio().setSelected(false);
            }
        });
        player.play(url);
    }
}
