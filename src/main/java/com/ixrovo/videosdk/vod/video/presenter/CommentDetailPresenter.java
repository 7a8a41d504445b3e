package com.ixrovo.videosdk.vod.video.presenter;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.vod.video.view.SubCommentDetailView;

import java.util.UUID;

/**
 * Holds the comment the reply page shows. Replies come with the comment (its replyListVO); a
 * pull shows them again, as there is no separate reply request.
 */
public class CommentDetailPresenter {
    private final SubCommentDetailView view;
    private CommentVO commentVO;
    // one token per opened comment, sent with replies so a repeated send is recognised
    private String reqToken;

    public CommentDetailPresenter(SubCommentDetailView view) {
        this.view = view;
    }

    public void setCommentVO(CommentVO commentVO) {
        if (this.commentVO == null || commentVO == null || this.commentVO.id != commentVO.id) {
            reqToken = UUID.randomUUID().toString();
        }
        this.commentVO = commentVO;
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }

    public long getCommentId() {
        return commentVO != null ? commentVO.id : 0L;
    }

    public String getReqToken() {
        return reqToken;
    }

    public void loadReplies(boolean refresh) {
        view.post(() -> {
            if (commentVO != null) {
                view.setComments(commentVO, commentVO.replyListVO != null ? commentVO.replyListVO.replyVOs : null);
            }
            view.stopRefresh();
        });
    }
}
