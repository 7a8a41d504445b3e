/*
 * Response to a coupon-receive request, carrying only a result code and message.
 */
package com.ixrovo.videosdk.entities;

public class Api_ADROUTER_AdReceiveCouponResponse {
    public String code;
    public String msg;
}
