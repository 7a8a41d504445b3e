package com.ixrovo.videosdk.vod.scrollvideo.controller;

import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.VideoVO;

import java.util.Map;

/**
 * What the short-video list tells its page: load results, taps on a row and the events to report.
 */
public interface ListCallback {
    void onVideoPageResult(int code, long videoId, Api_WEBCAST_VideoPageVO page);

    void onVideoResult(int code, long videoId, VideoVO video);

    /** A further page of related videos is being loaded. */
    void onRelatedListLoad();

    void onExposureEvent(String event, String label, Map<String, Object> param, String spm);

    void onCommentClick(long videoId);

    void onSpmEvent(String event, String label, Map<String, Object> param, String spm);

    void onShare(VideoVO video);

    /** The play icon of a row was tapped. */
    void onItemExposed(VideoVO video, int index);

    /** The album line of a row was tapped. */
    void onRecommendClick(VideoVO video);

    /** The row now playing and where its video area lies. */
    void onVideoLayout(VideoVO video, int width, int height, int topMargin, int bottomMargin, int leftMargin,
                       int rightMargin);

    /** Scroll state of the playing row: 0 idle, 1 moving. */
    void onScrollStateChanged(VideoVO video, int position, int state);

    void makeEvent(String event, String label, Map<String, Object> param);
}
