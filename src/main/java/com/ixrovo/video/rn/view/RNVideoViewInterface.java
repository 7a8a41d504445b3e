/*
 * Declares the contracts between a video player view and the code around it, as nested interfaces.
 * VideoPlayer takes media info, playback commands and activity lifecycle calls, and reports back
 * through a Listener. IContainer supplies the layouts that the video and its status overlay go
 * into. The smaller pairs cover a no-Wi-Fi dialog, broadcast receiving, the loading and buffering
 * status view, and a retry button, each with its own callback interface. Several of these
 * callbacks have makeEvent methods that take an event type, a page source and, in some overloads,
 * a map of extra fields.
 */
package com.ixrovo.video.rn.view;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixrovo.video.floatvideo.LiveShowUtils;

import java.util.Map;

public interface RNVideoViewInterface {

  /**
   * Callbacks from a player to its owner; a VideoPlayer takes one at a time through setListener.
   */
  interface Listener {

    void onSharePressed();

    void onVideoStart();

    void onVideoPause();

    /**
     * Reports the current position together with the total duration, both as long values, while
     * playback runs.
     */
    void onVideoPlaying(long position, long duration);

    void onVideoPlayComplete();

    void onVideoStop();

    void onVideoFullscreen(boolean fullscreen);

    void onFirstFrame(String pageSource);

    void onVideoPlayError(int eventCode);

    void onAttention();

    void onShowControls(boolean show);

    void onBackPressed();

    void setBrightness(float brightness);

    void onScreenOrientation(boolean isHorizontal);

    /**
     * makeEventEx has the same parameters as makeEvent but is a separate method, so an
     * implementation can route the two apart; the third overload carries no map.
     */
    void makeEvent(String type, String pageSource, Map<String, Object> eventMap);

    void makeEventEx(String type, String pageSource, Map<String, Object> eventMap);

    void makeEvent(String type, String pageSource);

    void networkChanged(int networkType, boolean isNetworkConnected);

    void onBufferStart();

    /**
     * Reports whether playback is running once buffering ends, with the total buffered size and
     * the time taken, both as longs.
     */
    void onBufferComplete(boolean isPlaying, long totalBufferSize, long timeCost);

    void onVideoClick();

    void onPrivateData(long quoteValue, String json);
  }

  interface VideoPlayer {

    boolean onScrollTouchEvent(MotionEvent event);

    boolean isInitialized();

    String getPageSource();

    void handlePhoneVideoFullScreen();

    /**
     * Same as the overload below without the trailing autoPlay flag, for callers that leave the
     * choice to the implementation.
     */
    void setMediaInfo(final long liveId, final String title,
        final String url, final String playerSource, final String poster,
        final int imageWidth, final boolean needAutoSize, final boolean flvOrM3u8,
        final long startPosition, final String videoId, final String videoSource,
        LiveShowUtils.ShowType showType);

    void setMediaInfo(final long liveId, final String title,
        final String url, final String playerSource, final String poster,
        final int imageWidth, final boolean needAutoSize, final boolean flvOrM3u8,
        final long startPosition, final String videoId, final String videoSource,
        LiveShowUtils.ShowType showType, final boolean autoPlay);

    /**
     * liveid and vid arrive here as strings, while setMediaInfo takes the live id as a long.
     */
    void setShowInfo(LiveShowUtils.ShowType showType, String liveid, String vid, String extraJsonStr);

    void pauseVideo();

    void playVideo();

    void destroy();

    boolean isPlaying();

    void onActivityResume();

    void onActivityPause();

    void clearInfoByNewIntent();

    /**
     * Attaches the Listener that receives the callbacks declared above.
     */
    void setListener(Listener listener);

    void seekToPosition(long position);

    void setPlayerVolume(float volume);

    void resumeVideo();
  }

  interface IContainer {

    void onBackPressed();

    boolean isRootActivity();

    void makeEvent(String type, String pageSource, Map<String, Object> eventMap);

    void makeEventEx(String type, String pageSource, Map<String, Object> eventMap);

    void onLoadData();

    /**
     * Two separate layouts: one to hold the video itself and one for the status views drawn over
     * it.
     */
    RelativeLayout getVideoContainer();

    RelativeLayout getVideoStatusContainer();
  }

  interface INoWifiDialog {

    void show();

    void hide();
  }

  interface INoWifiDialogListener {

    void onDialog(boolean isOnClickState);

    void makeEvent(String type, String pageSource, Map<String, Object> eventMap);
  }

  /**
   * addListener attaches an IReceiverListener, which is told about headset plug state, network
   * changes, user-present and screen on or off.
   */
  interface IBroadcastReceiver {

    void register();

    void unRegister();

    void addListener(IReceiverListener receiverListener);
  }

  interface IReceiverListener {

    void onHeadsetPlugReceiver(int state);

    void onNetWorkReceiver();

    void onUserPresent();

    void onScreen(boolean isOn);
  }

  interface IStatusView {

    /**
     * Takes the status type and the show type together, so the loading layout can differ by both.
     */
    void setVideoLoadingLayoutVisibility(int visibility,
        LiveShowUtils.StatusType statusType, LiveShowUtils.ShowType showType);

    void showBufferingView(LiveShowUtils.StatusType statusType);

    void hideBufferingView();

    void setRetryBtnListener(IRetryBtnListener retryBtnListener);
  }

  /**
   * Retry button callback, attached through IStatusView.setRetryBtnListener.
   */
  interface IRetryBtnListener {

    void onClick();

    void makeEvent(String type, String pageSource);
  }
}
