/*
 * Paged response of the live goods list, carrying paging, cart count and URL, coupons and
 * live-sale goods. Its converter turns the whole response into the ad-router response shape. That
 * lets code written for ad-router goods use live-sale results unchanged.
 */
package com.ixrovo.video.goods.entities;

import com.ixrovo.videosdk.entities.Api_ADROUTER_Coupon;

import java.util.List;

public class Api_LiveSaleApi_getLiveGoodsListResponse {
    /*** 分页页码*/
    public int pageNo ;
    /*** 每页记录数*/
    public int pageSize ;
    /*** 是否还有下一页*/
    public boolean hasNext ;
    /**总数 */
    public int total ;
    /**购物车数量*/
    public long shoppingCartCount ;
    /**购物车链接*/
    public String shoppingCartUrl ;
    /**优惠券列表*/
    public List<Api_ADROUTER_Coupon> coupons ;
    /*** 商品列表*/
    public List<Api_LiveSaleApi_Good> liveGoods;


    /**
     * Copies the paging, cart and coupon fields one to one, then converts each good through the
     * good converter.
     */
    public static Api_ADROUTER_AdGoodsResponse convert2Api_ADROUTER_AdGoodsResponse(Api_LiveSaleApi_getLiveGoodsListResponse response){
        // A null response converts to null.
        if(response == null){
            return null;
        }
        Api_ADROUTER_AdGoodsResponse adGoodsResponse = new Api_ADROUTER_AdGoodsResponse();
        adGoodsResponse.pageNo = response.pageNo;
        adGoodsResponse.pageSize = response.pageSize;
        adGoodsResponse.hasNext = response.hasNext;
        adGoodsResponse.total = response.total;
        adGoodsResponse.shoppingCartCount = response.shoppingCartCount;
        adGoodsResponse.shoppingCartUrl = response.shoppingCartUrl;
        // The coupon list object is shared by reference, not copied, so a change to one response's
        // coupons shows in the other.
        adGoodsResponse.coupons = response.coupons;
        // A null goods list stays null here, and null goods inside the list are dropped.
        adGoodsResponse.adGoods = Api_LiveSaleApi_Good.convert2Api_ADROUTER_AdGoods(response.liveGoods);
        return adGoodsResponse;
    }
}
