package com.ixrovo.videosdk.entities;

/**
 * 商品
 */
public class Api_WEBCAST_BroadcastGoodsVO {
    public long id;
    /**
     * The price and times are raw longs; onlineStatus below is a yes/no string, not a boolean.
     */
    public long broadcastId;
    //商品图片
    public String goodsPic;
    //商品名称
    public String goodsName;
    //商品Url
    public String goodsUrl;
    //售价
    public long sellPrice;
    //商品id
    public long goodsId;
    //排序号
    public int sortNum;
    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 更新时间
     */
    public long updateTime;
    public long anchorUserId;
    /**
     * 是否在贩卖中 yes：在贩卖中  no：下线
     */
    public String onlineStatus;
}
