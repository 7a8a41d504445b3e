package com.ixrovo.videosdk.vod.scrollvideo.presenter;

/**
 * Loads a video's comments page by page (refresh starts again at the first page) and sends new
 * comments.
 */
public interface CommentPresenter {
    void loadComments(long videoId, boolean refresh);

    void sendComment(long videoId, String commentType, String content);

    void destroy();
}
