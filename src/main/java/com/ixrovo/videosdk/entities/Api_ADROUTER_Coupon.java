/*
 * One coupon: prices are held as long integers, expiry as a string, and status as the codes noted
 * on that field.
 */
package com.ixrovo.videosdk.entities;

public class Api_ADROUTER_Coupon {
    public String id;
    public String name;
    public long discountPrice;
    public long thresholdPrice;
    public String expireTime;
    public int status;//0-已领取，1-未领取，2-已超出限制
    public String detailInfo;//券说明
    public String redirectUrl;
}
