package com.ixrovo.videosdk.entities;

/**
 * The counts here are display strings, not numbers; host and guest ids stay 0 when absent.
 */
public class BroadcastRefreshAppVO {

    //主播id
    public long hostAnchorId;

    //连麦主播id
    public long guestAnchorId;

    //主播貢獻值
    public String contributionValue;

    //在线人数
    public String onlineNum;

    //连麦状态
    public int onConnectStatus;

    //主播图像
    public String guestAnchorAvatar;

    //主播昵称
    public String guestAnchorNick;

    //主播粉丝数
    public String fansNum;

    //连麦主播粉丝数
    public String guestFansNum;
}
