/*
 * Holds a comment count together with the call's error code and message.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_CommentNumVO {
    public long commentNum;
    public int errorCode;
    public String resultMsg;
}
