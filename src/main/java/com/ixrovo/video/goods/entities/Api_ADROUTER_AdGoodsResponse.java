package com.ixrovo.video.goods.entities;

import com.ixrovo.videosdk.entities.Api_ADROUTER_Coupon;

import java.util.List;

/**
 * One page of the goods sheet: paging, the shopping cart, the coupons and the goods.
 */
public class Api_ADROUTER_AdGoodsResponse {
    public int pageNo;
    public int pageSize;
    public boolean hasNext;
    public int total;
    public long shoppingCartCount;
    public String shoppingCartUrl;
    public List<Api_ADROUTER_Coupon> coupons;
    public List<Api_ADROUTER_AdGood> adGoods;
}
