/*
 * Integer codes for an order state: started (1) or finished (2).
 */
package com.ixrovo.videosdk.roomchat.model;

/**
 * 订单状态
 */

public class OrderStatus {

    public static final int START_ORDER = 1;
    public static final int FINISH_ORDER = 2; //已结束
}
