package com.ixrovo.videosdk.vod.video.view;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.ReplyVO;

import java.util.Map;

/**
 * What CommentInputBox sends: a cancel, a tracking event, and the text as a video comment or a
 * reply to a comment or to a reply.
 */
public interface CommentInputListener {
    void onCancel();

    void makeEvent(String eventId, String label, Map<String, Object> params);

    void sendVideoComment(String text);

    void sendReplyToComment(CommentVO commentVO, String text);

    void sendReplyToReply(ReplyVO replyVO, String text);
}
