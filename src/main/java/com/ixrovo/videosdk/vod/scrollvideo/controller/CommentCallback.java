package com.ixrovo.videosdk.vod.scrollvideo.controller;

import java.util.Map;

/**
 * What the short-video comment sheet tells its page.
 */
public interface CommentCallback {
    /** The comment input got (true) or lost the focus. */
    void onInputStateChanged(boolean show);

    /** The total number of comments of a video, from the first page. */
    void onCommentCountChanged(long videoId, long commentCount);

    void makeEvent(String eventCode, String eventLabel, Map<String, Object> param);

    /** The sheet's fold button was tapped. */
    void onCollapse();

    /** A comment (id and text) is to be reported. */
    void onReport(long id, String title);
}
