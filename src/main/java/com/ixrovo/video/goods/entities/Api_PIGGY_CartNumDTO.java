package com.ixrovo.video.goods.entities;

/** Number of goods in the cart of one business line. */
public class Api_PIGGY_CartNumDTO {
    public long bizCartNum;
}
