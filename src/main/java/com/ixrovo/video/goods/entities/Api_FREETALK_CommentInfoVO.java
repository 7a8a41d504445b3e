/*
 * One comment with its author, text, images, praise and comment counts, and nested replies. It
 * also carries its own error code and message, since it is returned by itself as well.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_FREETALK_CommentInfoVO {
    public long id;
    public long infoId;
    public long createUserId;
    public long gmtCreated;
    /**
     * 点赞量
     */
    public long praiseNum;
    public boolean praised;
    /**
     * 评论包含的文本内容
     */
    public String textContent;
    /**
     * 评论数
     */
    public long commentNum;
    /**
     * 评论包含的图片
     */
    public String cmtImages;
    /**
     * 评论包含图片的类型：1-含有文本和单张图片;2-含有多张图片
     */
    public int cmtImageType;
    /**
     * Replies to this comment use the same holder as the separate reply pages.
     */
    public List<Api_POST_ReplyCommentInfo> replyCommentInfoList;
    public String nick;
    public String avatar;// 头像URL
    public int errorCode;
    public String resultMsg;
}
