/*
 * Callbacks an IPlayer session makes to its owner about opening, buffering, closing, completion
 * and video size; IjkPlayer asks isReloadVideoAfterPlayComplete at completion and reopens the
 * media when it answers true.
 */
package com.ixrovo.videocore.mediaplayer;

/**
 * Playback callbacks of an IPlayer session.
 */
public interface IVPlayerListener {
    void getCurrentPositionRoughlyByMediaPlayer(long position);

    boolean isReloadVideoAfterPlayComplete();

    void onBufferComplete();

    void onBufferStart();

    void onCloseComplete();

    void onCloseStart();

    void onOpenFailed(int what, int extra);

    void onOpenStart();

    void onOpenSuccess();

    void onPlaybackComplete();

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    void onVideoPrivateData(long timestamp, String data);
}
