package com.ixrovo.video.goods.entities;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing fields changes the computed version.
 * price and origPrice are yuan strings, e.g. "19.99" from 1999 fen.
 */
public class Api_ADROUTER_AdGood implements Serializable {
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品的类型
     */
    public int type;
    /**
     * 当前价格，单位：元
     */
    public String price;
    /**
     * 原价，单位：元
     */
    public String origPrice;
    /*** 图片地址*/
    public String pictures;
    /*** 数量*/
    public int itemCount;
    /**
     * 卖家id
     */
    public long sellerId;
    /*** 店铺名称*/
    public String storeName;
    /*** 商品对应的ID*/
    public long productId;
    /*** 商品SPUID*/
    public long spuId;
    /*** 商品子类型*/
    public int subType;
    /*** 商品来源*/
    public String source;
    /*** 下单页面的URL*/
    public String orderUrl;
    /*** 商品详情页地址*/
    public String goodsDetailUrl;
    /**
     * 店铺id
     */
    public long storeId;
    /**
     * 优惠信息
     */
    public String promotionalPhrase;
    /*** 讲解状态，见 GoodsConstants.EXPLAIN_STATE_* */
    public int explainState;
    /*** 商品讲解时间戳*/
    public long explainStartTime;
    /*** 商品播放回看地址*/
    public String pullSeekUrl;
    /*** 商品播放时间偏移量*/
    public long timeOffset;
    /** 是否包含index字段*/
    public boolean containIndex;
    /**
     * convert2Api_ADROUTER_AdGood always sets containIndex to true when it fills index.
     */
    public int index; // 商品序号（排序用）
}
