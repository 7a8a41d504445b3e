/*
 * Plain parameter holder for adding a comment: target info and parent ids, reply target ids, the
 * text, and the author's id and details.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_AddCommentParam {

    public long infoId;
    public long parentId;
    public int bizType;
    public long commentId;
    public long replyUserId;
    /**
     * 回复对象的userId
     */
    public long replyToUserId;
    public String textContent;
    public Api_FREETALK_UserInfo createUserInfo;// 发起评论的用户信息
    public long createUserId;// 发起评论的用户id
    public String replyUserNick;
}
