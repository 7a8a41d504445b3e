/*
 * Serializable result of an added comment: its id, info id and author.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

public class Api_FREETALK_AddCommentVO implements Serializable {

    public long id;
    public long infoId;
    public long createUserId;
    public Api_FREETALK_UserInfo createUserInfo;
}
