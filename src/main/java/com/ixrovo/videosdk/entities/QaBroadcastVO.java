/*
 * Groups broadcast details, game status, an invite code and a sign-up count into one holder.
 */
package com.ixrovo.videosdk.entities;

public class QaBroadcastVO {
    // qa直播基本信息
    public BroadcastVO broadcast;

    // 游戏状态
    public GameStatusVO gameStatus;

    // 邀请码
    public String inviteCode;

    // 报名人数
    public int totalItem;
}
