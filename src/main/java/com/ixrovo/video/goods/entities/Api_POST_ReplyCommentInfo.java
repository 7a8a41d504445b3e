/*
 * One reply as received: ids of the reply, its parent, comment and info item, and the replier's
 * nick, avatar and id. It also holds text, images, praise and reply counts, and page fields with
 * an error code and message. It is nested inside comments and also filled from reply pages.
 */
package com.ixrovo.video.goods.entities;

public class Api_POST_ReplyCommentInfo {
    public long id;
    public long parentId;
    public String replyContext;
    public String replyUserNick;
    public long replyUserId;
    public String replyUserAvatar;
    public long replyNum;
    public long replyPraiseNum;
    public long commentId;

    /**
     * 评论包含的图片
     */
    public String cmtImages;
    /**
     * 评论包含图片的类型：1-含有文本和单张图片; 2-含有多张图片
     */
    public int cmtImageType;

    public boolean hasNext;
    public long infoId;
    public long createUserId;
    public long gmtCreated;
    public int errorCode;
    /**
     * 评论内容
     */
    public String textContent;
    public int pageNo;
    public String resultMsg;
    /**
     * 是否已点赞
     */
    public boolean praised;

    public String avatar;// 头像URL
    public String nick;

    /**
     * 发起回复的用户类型:0-普通评论，1-讯享号账号
     */
    public int createUserType;



}
