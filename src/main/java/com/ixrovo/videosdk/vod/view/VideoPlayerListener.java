package com.ixrovo.videosdk.vod.view;

import java.util.Map;

/**
 * Host of a scroll-feed video view: playback, buffering and control events, and tracking.
 */
public interface VideoPlayerListener {
    /** Network state changes, as the view reports them (0 none, 1 mobile, 2 wifi). */
    void onPlayerState(int state);

    /** The video has opened and shows its first frame. */
    void onPlayerReady();

    void onVideoStart();

    void onVideoPlaying(long position, long total);

    void onVideoPause();

    void onVideoPlayComplete();

    void onVideoPlayError(int errorCode);

    void onBufferStart();

    void onBufferComplete(boolean success, long position, long total);

    void onSharePressed();

    void onVideoFullscreen(boolean fullScreen);

    void onAttention();

    void onBackPressed();

    void onShowControls(boolean show);

    void onScreenOrientation(boolean landscape);

    void onPrivateData(long msid, String data);

    void makeEvent(String event, String label);

    void makeEvent(String event, String label, Map<String, Object> param);

    void makeEvent(String event, String label, Map<String, Object> param, String spm);

    void makeExposureEvent(String event, String label, Map<String, Object> param, String spm);

    void setBrightness(float brightness);
}
