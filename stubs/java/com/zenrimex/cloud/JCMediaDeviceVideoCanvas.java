package com.zenrimex.cloud;

import android.view.SurfaceView;

/**
 * Stand-in for the RTC SDK's video canvas (the SDK is not available here): the view a video
 * source is shown in and the source it stands for.
 */
public class JCMediaDeviceVideoCanvas {
    private final SurfaceView mVideoView;
    private final String mVideoSource;

    JCMediaDeviceVideoCanvas(SurfaceView view, String videoSource) {
        mVideoView = view;
        mVideoSource = videoSource;
    }

    public SurfaceView getVideoView() {
        return mVideoView;
    }

    public String getVideoSource() {
        return mVideoSource;
    }
}
