/*
 * Plays one audio file at a time through a MediaPlayer held by a single shared instance. play
 * stops any current playback, sets the new source and prepares it asynchronously. The prepared
 * callback starts playback and fires onStart, and completion goes through stop, which releases the
 * player and fires onStop. pause, resume and isPlaying act on the current player and do nothing
 * when there is none.
 */
package com.ixrovo.consult.im.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;

import java.io.IOException;

public class AmrAudioPlayer {

    private static final String TAG = AmrAudioPlayer.class.getSimpleName();
    private static AmrAudioPlayer mInstance = null;
    private MediaPlayer mMediaPlayer = null;
    private String path;

    private IOnAudioPlayerLisenter mOnAudioPlayerLisenter;
    private AudioManager mAudioManager;

    private AmrAudioPlayer() {
    }

    /*获取实例*/
    public static AmrAudioPlayer getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        mInstance = mInstance == null ? new AmrAudioPlayer() : mInstance;
        return mInstance;
    }

    /*播放*/
    public void play(String path) {
        // The path is stored before the empty check, so getAudioPath reports even an empty path
        // passed in.
        this.path = path;
        if (TextUtils.isEmpty(path))
            return;
        // Releases any previous player first, firing onStop for it, so two players never exist at
        // once.
        stop();
        mMediaPlayer = new MediaPlayer();
        try {
            // If the source cannot be set, the new player is released and no listener callback
            // fires.
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {

            e.printStackTrace();
            LogWrapper.i("播放失败.");
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Returns at once, and playback begins only when the prepared callback calls start.
        mMediaPlayer.prepareAsync();
        // 设置资源加载监听
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                LogWrapper.i("开始播放......");
                player.start();
                if (mOnAudioPlayerLisenter != null)
                    mOnAudioPlayerLisenter.onStart();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion goes through stop, so the player is released and onStop fires.
                stop();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogWrapper.i("音频播放发生错误......");
                // Returning false makes MediaPlayer call the completion listener next, so an error
                // also ends in stop.
                return false;
            }
        });
    }

    /*停止*/
    public void stop() {
        LogWrapper.i("停止播放......");
        if (mMediaPlayer != null) {
            try {
                // stop can throw IllegalStateException when the player is not in a stoppable
                // state, and catching it lets release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogWrapper.i("停止播放失败.");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // onStop fires only when a player existed, so calling stop while idle notifies no one.
            if (mOnAudioPlayerLisenter != null) {
                mOnAudioPlayerLisenter.onStop();
            }
        }
    }

    /*暂停*/
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /*继续播放*/
    public void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /*是否在播放*/
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public String getAudioPath() {
        return path;
    }

    public void setIOnAudioPlayerLisenter(IOnAudioPlayerLisenter onAudioPlayerLisenter) {
        this.mOnAudioPlayerLisenter = onAudioPlayerLisenter;
    }

    public interface IOnAudioPlayerLisenter{
        void onStart();
        void onStop();
    }
}
