/*
 * Plain data holder for one live broadcast room: room and anchor identity, texts, timing, stream
 * URLs, display positions, goods, sharing and promotion settings. It has no methods and no checks,
 * so each field keeps Java's default (0, false or null) until a caller assigns it, and the nested
 * lists and objects may be null.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class BroadcastVO {
    public long id;
    //主播user id
    public long anchorUserId;
    //房间id
    public long roomId;
    //房间标题
    public String title;
    //房间公告
    public String notice;
    //房间介绍
    public String introduction;
    //状态码
    public int status;
    //状态码
    public int onState;
    //开播时间
    public long startTime;
    //结束时间
    public long endTime;
    public long mucId;
    public String pullFlvUrl;
    public String pullSeekUrl;
    public String routeCode;
    public String diamondBuyUrl;
    public int ordinal;
    //视频封面
    public String broadcastImg;
    public int userType; //player:0 admin:1 streamer:2
    public String userTypeDesc;
    public long categoryId;
    public String categoryName;
    public String contributionValue;
    public String level;
    public long positionId;
    public String positionImg;
    public String positionTargetUrl;
    //1代表轮播图。2代表直播顶置图
    public int positionType;
    public int position;
    /**
     * Stays null unless assigned, so callers must check before iterating.
     */
    public List<PositionVo> positionVOList;
    public int followAlertDuration;
    public String tags;
    public long followerNum;
    /**
     * Kept as text rather than a boolean, so callers compare string values instead of testing a
     * flag.
     */
    public String currentUserFollowStatus;
    public int watcherNum;
    //连麦状态，10表示连麦中
    public int onConnectStatus;
    public int gmv;
    public String guestAnchorNick;
    public String guestAnchorAvatar;
    public long guestAnchorId;
    public String guestFansNum;
    /**
     * The watcher count is held both as the int watcherNum and as this text; nothing in this class
     * keeps the two in step.
     */
    public String watcherNumStr;
    //app推广：是否直播
    public boolean appBroadcast;
    public boolean reqBoxOnShare;
    //分享文案
    public String shareLinks;
    public String defaultShareLinks;
    public List<Api_WEBCAST_BroadcastGoodsVO> broadcastGoodsVOList;
    public int shareBoxRoad;
    public int watchBoxRoad;
    //滚动条图片
    public String taskIcon;
    //推流方商（0：金山云，1：快手）
    public int streamVendor;
    public String reqBoxTip;
    public int reqBoxInterval;

    //app token信息
    public Api_WEBCAST_AppShareInfo appShareInfo;

    public RoomActivityResult roomActivityResult;
    public Api_WEBCAST_ExplainGoodVO explainGood;
    public String colorShade;
    public long previewTime;

    public int categoryOrdinal;
    public int hotOrdinal;
    public String timesCode;
    public String ccRoomId;
    public String ccUserId;
    public int groupViewNum;
   public String guideLanguage;
   public String anchorUserNick;
   public String anchorUserAvatar;
    public int uiStyle;
    public int baseLine;
}
