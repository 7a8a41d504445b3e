package com.ixrovo.videosdk.vod.contentvideo.callback;

import android.view.SurfaceView;

import com.ixrovo.videosdk.common.LiveShowUtils;

/**
 * What the player presenter asks of the page that shows the video.
 */
public interface VideoViewCallback {
    boolean isRootActivity();

    boolean isLiveStream();

    SurfaceView getVideoSurface();

    void setStatusView(int statusVisibility, LiveShowUtils.StatusType statusType);

    void onVideoSizeChanged();
}
