/*
 * Response holder for the replay goods call: a single list of live-sale goods.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_LiveSaleApi_LiveGoodsExt {
    /**
     * 商品列表
     */
    public List<Api_LiveSaleApi_Good> liveGoods;
}
