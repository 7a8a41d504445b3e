/*
 * Holds one selling-point popup for live-room shopping and builds it from a RoomBuyInfoMsg through
 * to(). defaultImage and getShowTime read raw fields and return adjusted values: the first
 * comma-separated picture and a display time no shorter than the minimum.
 */
package com.ixrovo.videosdk.entities;

import androidx.annotation.NonNull;

/**
 * 直播间购物过程中的商品卖点信息, 包括图片, 标题, 副标题, 跳转连接
 */
public class BuyInfo {

    /**
     * Floor enforced by getShowTime, so any stored showTime below 3 is reported as 3.
     */
    public static final int MIN_SHOW_TIME = 3;

    /**
     * 商品图片url, 以逗号分隔
     */
    public String pictures;
    /**
     * 商品标题
     */
    public String title;
    /**
     * 商品副标题
     */
    public String subtitle;
    /**
     * 商品链接
     */
    public String url;
    /**
     * 弹幕显示多久
     */
    public long showTime;
    /**
     * 弹幕显示的位置0:中间; 1:底部
     */
    public int showPosition;
    /**
     * 商品spuId
     */
    public long bizId;
    /**
     * 扩展字段
     */
    public String ext;

    /**
     * Copies each of the eight message fields into a new BuyInfo one by one; a field added to
     * either class must be added here too, or it is silently left at its default.
     */
    @NonNull
    public static BuyInfo to(@NonNull RoomBuyInfoMsg roomBuyInfoMsg) {

        final BuyInfo buyInfo = new BuyInfo();

        buyInfo.pictures = roomBuyInfoMsg.pictures;
        buyInfo.title = roomBuyInfoMsg.title;
        buyInfo.subtitle = roomBuyInfoMsg.subtitle;
        buyInfo.url = roomBuyInfoMsg.url;
        buyInfo.showTime = roomBuyInfoMsg.showTime;
        buyInfo.showPosition = roomBuyInfoMsg.showPosition;
        buyInfo.bizId = roomBuyInfoMsg.bizId;
        buyInfo.ext = roomBuyInfoMsg.ext;

        return buyInfo;
    }

    /**
     * 拿到当前pictures的第一个图片
     */
    public String defaultImage() {

        if (pictures == null) return null;

        // For "a.png,b.png" the array is [a.png, b.png] and a.png is returned; a string made only
        // of commas splits to an empty array, which the next check turns into null.
        final String[] pictureArray = pictures.split(",");
        if (pictureArray.length == 0) return null;

        return pictureArray[0];
    }

    public long getShowTime(){
        // A stored showTime of 1 returns 3; a stored showTime of 5 returns 5 unchanged.
        return showTime < MIN_SHOW_TIME ? MIN_SHOW_TIME : showTime;
    }
}
