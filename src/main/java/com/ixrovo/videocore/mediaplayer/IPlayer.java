package com.ixrovo.videocore.mediaplayer;

import android.view.SurfaceHolder;

import com.ixrovo.videocore.entity.MediaInfo;

/**
 * One media player as MediaPlayerService drives it, one per business type.
 */
public interface IPlayer {
    boolean setDataSourceAndPrepare(MediaInfo mediaInfo, IVPlayerListener listener);

    void setDisplay(SurfaceHolder holder);

    /** True while a display surface is bound to the player. */
    boolean bindSurface();

    void releaseSurface();

    void start();

    void pause();

    void stop();

    void seekTo(long msec);

    void release();

    void resetInfo();

    void setVolume(float leftVolume, float rightVolume);

    void setPlayerEventListener(IPlayerEventListener listener);

    void setVPlayerListener(IVPlayerListener listener);

    int getBufferProgress();

    long getCurrentPosition();

    long getDuration();

    PlayerStatus getState();

    float getVideoAspectRatio();

    int getVideoHeight();

    int getVideoWidth();

    boolean isBuffering();

    boolean isInitialized();

    boolean isPlaying();
}
