package com.ixrovo.videosdk.vod.video.view;

/**
 * What the replay views ask of the page that plays the video: the comment view closes the chat
 * layout through it (layout 1 is the chat window, 3 the share panel).
 */
public interface PlayViewCallback {

    void showStopStatus(boolean stop);

    void showLayout(int layoutId, boolean show);

    void onControllerToggled(boolean shown);
}
