package com.ixrovo.videosdk.vod.scrollvideo.controller;

/**
 * What the page asks of the short-video list.
 */
public interface ListController {
    /** Loads the video and then the related list after it. */
    void playVideo(long videoId);

    void seekTo(long videoId, long position);

    void onProgress(long videoId, long position, long duration);

    void switchVideo(long videoId);

    void setEventListener(ListCallback eventListener);

    boolean hasNextVideo(int location);

    void playNextVideo(int location);

    void setFollowState(long anchorId, boolean followState);

    void updateCommentCount(long videoId, long commentCount);

    void destroy();
}
