/*
 * Int codes for chat system message types. The values are not contiguous (0, 2, 3, 4, 8, 9, 100),
 * so they cannot be used as array indexes.
 */
package com.ixrovo.videosdk.entities;

public class ChatSystemMsgType {

    /** 禁言 0 */
    public static final int TYPE_MSG_FORBIDDEN = 0;
    /** 踢出 2 */
    public static final int TYPE_MSG_KICK = 2;
    /** 购买 3 */
    public static final int TYPE_MSG_BUY = 3;
    /** 购物车更新 8 */
    public static final int TYPE_MSG_ON_SHOPPING = 8;
    /** 进入直播间 4 */
    public static final int TYPE_ENTER_ROOM = 4;
    /** 关注主播 9 */
    public static final int TYPE_MSG_ATTENTION_ANCHOR = 9;


    /** 跑马灯 100 */
    public static final int TYPE_MSG_MARQUEE = 100;

    /**
     * Negative, so it cannot match any of the non-negative codes above.
     */
    public static final int TYPE_MSG_ANNOUNCEMENT_FROM_API = -100;

}
