/*
 * Explained-goods entry: title, image, time code, detail link, a long price and spu id, plus state
 * flags.
 */
package com.ixrovo.videosdk.entities;

public class Api_WEBCAST_ExplainGoodVO {
    public String itemTitle;
    public String imgUrl;
    public String timeCode;
    public String goodsDetailUrl;
    public long price;
    public long spuId;
    public int explainState; //1-已发布 0-未发布
    public int receipt; // 1-有返豆数,0-没有返豆数
}
