package com.ixrovo.video.goods.entities;

/**
 * Shared by getAdGoodsList and getLiveGoodsList. type, videoId and broadcastId only matter to the
 * latter.
 */
public class Api_ADROUTER_AdGoodsListRequest {
    /*** 场次码*/
    public String timesCode;
    /*** 视频/直播ID*/
    public long roomId;
    /*** 业务类型*/
    public int bizType;
    /*** 页码*/
    public int pageNo;
    /**
     * 外部业务类型
     */
    public String outBizType;
    /*** 每页记录数*/
    public int pageSize;
    /** 1：直播中，2：回看 */
    public int type ;
    /** 直播回看的ID*/
    public long videoId;
    /** 直播中的ID*/
    public long broadcastId;
}
