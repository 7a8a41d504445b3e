/*
 * Response wrapper carrying a result code, a message and a list of coupons.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

/**
 * 优惠券相关
 */
public class Api_ADROUTER_AdCouponResponse {
    public String code;
    public String msg;
    public List<Api_ADROUTER_Coupon> coupons;
}
