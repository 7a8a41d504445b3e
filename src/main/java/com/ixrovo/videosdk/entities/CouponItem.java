/*
 * Serializable coupon record holding an id, a name and two long amounts, with no logic.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

/**
 * 优惠券数据对象
 *
 */

public class CouponItem implements Serializable {
    /**
     * 优惠券id
     */
    public String couponId;
    public String couponName;
    public long discount;
    public long threshold;
}
