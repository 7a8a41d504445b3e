package com.ixrovo.videosdk.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one voice reply at a time from its address. onStart is called when playback begins and
 * onStop when it ends, fails or is stopped; starting another address replaces the current one
 * without an onStop.
 */
public class LSAudioPlayer {

    public interface AudioListener {
        void onStart();

        void onStop();
    }

    private final AudioListener listener;
    private MediaPlayer player;
    private String currentUrl;

    public LSAudioPlayer(AudioListener listener) {
        this.listener = listener;
    }

    /** Whether url is the address now playing or being prepared. */
    public boolean isPlaying(String url) {
        return player != null && currentUrl != null && TextUtils.equals(currentUrl, url);
    }

    public void start(String url) {
        // A switch from another reply releases it quietly: the new one's onStart follows.
        release();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        currentUrl = url;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (player != p) {
                    return;
                }
                p.start();
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player == p) {
                    stop();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (player == p) {
                    stop();
                }
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        MediaPlayer mp = player;
        player = null;
        currentUrl = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    public void release() {
        MediaPlayer mp = player;
        player = null;
        currentUrl = null;
        if (mp != null) {
            mp.release();
        }
    }
}
