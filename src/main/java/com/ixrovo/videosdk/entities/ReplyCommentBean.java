/*
 * Plain public-field holder of ids, user strings and counters with no parsing code; it is not
 * Serializable, and every field starts at 0, false or null.
 */
package com.ixrovo.videosdk.entities;

public class ReplyCommentBean {
    public long id;
    public long parentId;
    public long commentId;
    public long createUserId;
    public long replyUserId;
    public long gmtCreated;
    public String avatar;
    public String nick;
    public String textContent;
    public int cmtImageType;
    public String cmtImages;
    public String replyContext;
    public boolean praised;
    public int createUserType;
    public long replyPraiseNum;
    public String replyUserAvatar;
    public String replyUserNick;
}
