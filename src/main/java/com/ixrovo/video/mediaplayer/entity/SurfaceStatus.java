package com.ixrovo.video.mediaplayer.entity;

import com.ixrovo.videocore.videoview.VideoView;

/**
 * What PlayerManager.getCacheVideoView hands back: the cached view for a play form, and whether its
 * surface already exists (false for a view built by this call).
 */
public class SurfaceStatus {
    public VideoView mVideoView;
    public boolean mSurfaceCreated;
}
