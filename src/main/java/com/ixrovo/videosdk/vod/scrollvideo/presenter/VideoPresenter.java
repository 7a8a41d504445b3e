package com.ixrovo.videosdk.vod.scrollvideo.presenter;

/**
 * Data work behind the short-video list.
 */
public interface VideoPresenter {
    /** first: the first page after videoId; otherwise the next page. */
    void loadVideos(long videoId, boolean first);

    void playVideo(long videoId);

    void seekTo(long videoId, long position);

    void onProgress(long videoId, long position, long duration);

    void switchVideo(long videoId);

    /** alreadyFollowed is the current state; the request asks for the opposite. */
    void setFollowState(long anchorId, boolean alreadyFollowed);

    void vote(long videoId, int voteType);

    void destroy();
}
