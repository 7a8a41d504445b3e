/*
 * Describes the goods list to show: the list type, the business id and type, the time code, outer
 * type, source and page source. It also holds a video mode with the replay or broadcast id for
 * that mode. It is Serializable, so it can travel as one object.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

public class ShowGoodsContent implements Serializable {
    /**
     * 商品列表类型- 直播间
     */
    public static final int TYPE_LIVE = 1;
    /**
     * 商品列表类型- 文章详情
     */
    public static final int TYPE_INFO = 2;

    public int type;
    //直播ID,咨询ID
    public long bizId;
    /**
     * 直播间标识 1;资讯 2
     */
    public int bizType;
    /**
     * 传入给删选字段的时间码
     */
    public String timesCode;
    /**
     * 外部业务bizType
     */
    public String outBizType;
    /**
     * 业务类型边界,例如saas
     */
    public String source;

    public String pageSource;

    /**
     * Video modes. Live and replay use the same numbers, 1 and 2, as the type field of the
     * goods-list request.
     */
    public static final int VIDEO_TYPE_NORMAL = 0;// 非直播，非回看
    public static final int VIDEO_TYPE_LIVE = 1;// 直播
    public static final int VIDEO_TYPE_REPLAY = 2;// 直播回看

    /** 直播回看的ID*/
    public long videoId;
    /** 直播中的ID*/
    public long broadcastId;
}
