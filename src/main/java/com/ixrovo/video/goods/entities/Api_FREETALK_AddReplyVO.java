/*
 * Serializable result of an added reply: its reply, comment and info ids, the reply target, and
 * the author.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

public class Api_FREETALK_AddReplyVO implements Serializable {

    public long replyId;
    public long commentId;
    public long infoId;
    public long replyToUserId;
    public long createUserId;
    public Api_FREETALK_UserInfo createUserInfo;
}
