/*
 * Plain parameter holder for adding a reply: target ids, reply-to user, author, text and image
 * string.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_AddReplyParam {

    public long infoId;
    public long parentId;
    public long commentId;
    public long replyToUserId;
    /*** 发起回复的用户id*/
    public long createUserId;
    public String textContent;
    public String cmtImages;
}
