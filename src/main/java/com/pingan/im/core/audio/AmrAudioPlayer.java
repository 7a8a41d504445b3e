/*
 * Plays one audio file at a time through a shared instance: play stops and releases any current
 * MediaPlayer, then builds a new one that prepares asynchronously and starts itself when ready.
 * stop releases the player and clears it, so the next play starts fresh. The optional listener
 * hears onStart when playback begins and onStop each time a player is released.
 */
package com.pingan.im.core.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * 音频播放器
 */
public class AmrAudioPlayer {
    private static final String TAG = AmrAudioPlayer.class.getSimpleName();

    private static AmrAudioPlayer mInstance = null;
    private MediaPlayer mMediaPlayer;
    /**
     * Last path passed to play, kept even when it is empty or fails to load.
     */
    private String path;
    private IOnAudioPlayerLisenter mOnAudioPlayerLisenter;

    private AmrAudioPlayer() {

    }

    public static AmrAudioPlayer getInstance() {
        mInstance = null == mInstance ? new AmrAudioPlayer() : mInstance;
        return mInstance;
    }

    public void play(final String path) {
        this.path = path;
        if (TextUtils.isEmpty(path)) return;
        stop();

        // 重置mediaPlayer
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "播放失败.");
            // The failed player is released and cleared, so isPlaying reports false and no onStop
            // is sent.
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // 异步准备 准备完成监听
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // 开始播放
                Log.i(TAG, "开始播放......");
                mp.start();
                if (null != mOnAudioPlayerLisenter) {
                    mOnAudioPlayerLisenter.onStart();
                }
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing releases the player and fires onStop through stop().
                stop();
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "音频播放发生错误......");
                // Returning false makes MediaPlayer call the completion listener, so an error also
                // ends in stop().
                return false;
            }
        });
    }

    public void stop() {
        Log.i(TAG, "停止播放......");
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.i(TAG, "停止播放失败.");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (null != mOnAudioPlayerLisenter) {
                mOnAudioPlayerLisenter.onStop();
            }
        }
    }

    public boolean isPlaying() {
        // False while the player is still preparing.
        return null != mMediaPlayer && mMediaPlayer.isPlaying();
    }

    public String getAudioPath() {
        return path;
    }

    public void setIOnAudioPlayerLisenter(IOnAudioPlayerLisenter onAudioPlayerLisenter) {
        this.mOnAudioPlayerLisenter = onAudioPlayerLisenter;
    }


    public interface IOnAudioPlayerLisenter {
        void onStart();

        void onStop();
    }
}
