package com.ixrovo.videosdk.vod.scrollvideo.presenter;

import com.ixrovo.videosdk.entities.CommentListVO;
import com.ixrovo.videosdk.entities.CommentVO;

/**
 * What the comment presenter reports to its view; ret is 0 on success, else the error code.
 */
public interface CommentView {
    void onCommentsLoaded(int ret, CommentListVO commentListVO);

    void onCommentSent(int ret, CommentVO vo);
}
