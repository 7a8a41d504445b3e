package com.ixrovo.videosdk.vod.scrollvideo.controller;

/**
 * The page's handle on the short-video comment sheet.
 */
public interface CommentController {
    /** Shows the comments of this video, starting at the first page. */
    void loadComments(long videoId);

    void setCallback(CommentCallback callback);

    void destroy();
}
