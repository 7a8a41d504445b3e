/*
 * One live-sale good as received, with prices as longs in hundredths and spuId as a string. The
 * class converts such goods into the ad-router good shape so both sources can feed the same goods
 * list. The list converter runs the single converter on each element and drops null results, so
 * both paths fill fields identically.
 */
package com.ixrovo.video.goods.entities;

import java.util.ArrayList;
import java.util.List;

public class Api_LiveSaleApi_Good {
    public int index;//排序号
    /*** 商品来源*/
    public String source;
    /*** 关联的sku个数*/
    public int itemCount;
    /*** 商品子类型*/
    public int subType;
    /*** 优惠信息*/
    public String promotionalPhrase;
    /*** 下单的URL*/
    public String orderUrl;
    /*** 商品详情页地址*/
    public String goodsDetailUrl;
    /*** 商品ID*/
    public String spuId;
    /*** 讲解状态，见 GoodsConstants.EXPLAIN_STATE_* */
    public int explainState;
    /*** 商品讲解时间戳*/
    public long explainStartTime;
    /*** 商品播放回看地址*/
    public String pullSeekUrl;
    /*** 商品播放时间偏移量*/
    public long timeOffset;
    /**
     * 商品的副标题
     */
    public String subTitle;
    /**
     * 商品的名称
     */
    public String itemTitle;
    /**
     * 商品的类型
     */
    public int type;
    /**
     * 商品价格，单位：分
     */
    public long price;
    /**
     * 原价，单位：分
     */
    public long origPrice;
    /**
     * 积分价格
     */
    public long pointPrice;
    /**
     * 卖家id
     */
    public long sellerId;
    /**
     * 商品来源
     */
    public int itemSource;
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 店铺名
     */
    public String storeName;
    /**
     * 商品状态
     */
    public int status;
    /**
     * 商品库存
     */
    public int inventory;
    /**
     * 0不发票 1需要发票
     */
    public int receipt;
    /**
     * 店铺id
     */
    public long storeId;

    /**
     * 将直播商品转换为 Api_ADROUTER_AdGood
     */
    public static Api_ADROUTER_AdGood convert2Api_ADROUTER_AdGood(Api_LiveSaleApi_Good good){
        // A null good converts to null.
        if(good == null){
            return null;
        }
        // Fields with no counterpart are dropped, including subTitle, pointPrice, itemSource,
        // status, inventory and receipt. productId is left at 0.
        Api_ADROUTER_AdGood adGood = new Api_ADROUTER_AdGood();
        adGood.name = good.itemTitle;
        // Hundredths become a two-decimal string, so 12345 becomes "123.45" and 5 becomes "0.05".
        // String.format uses the default locale for the decimal mark.
        adGood.price = String.format("%.2f", good.price / 100.0);
        adGood.origPrice = String.format("%.2f", good.origPrice / 100.0);
        adGood.pictures = good.imgUrl;
        adGood.itemCount = good.itemCount;
        adGood.type = good.type;
        adGood.sellerId = good.sellerId;
        adGood.storeName = good.storeName;
        adGood.source = good.source;
        adGood.orderUrl = good.orderUrl;
        adGood.goodsDetailUrl = good.goodsDetailUrl;
        adGood.storeId = good.storeId;
        adGood.promotionalPhrase = good.promotionalPhrase;
        adGood.explainState = good.explainState;
        adGood.explainStartTime = good.explainStartTime;
        adGood.timeOffset = good.timeOffset;
        adGood.pullSeekUrl = good.pullSeekUrl;
        try {
            // A null or non-numeric spuId, such as "ab12", makes parseLong throw. The trace is
            // printed, spuId is set to 0, and the conversion still completes.
            adGood.spuId = Long.parseLong(good.spuId);
        }catch (Exception e){
            e.printStackTrace();
            adGood.spuId = 0;
        }
        adGood.subType = good.subType;
        adGood.index = good.index;
        // Every good made by this converter has containIndex set to true, because index was copied
        // above.
        adGood.containIndex = true;
        return adGood;
    }

    /**
     * 将直播商品列表转换为 Api_ADROUTER_AdGood 列表
     */
    public static List<Api_ADROUTER_AdGood> convert2Api_ADROUTER_AdGoods(List<Api_LiveSaleApi_Good> goods){
        // A null list gives null, but an empty list gives an empty list.
        if(goods == null){
            return null;
        }
        List<Api_ADROUTER_AdGood> result = new ArrayList<>();
        for(Api_LiveSaleApi_Good tmpGood : goods){
            Api_ADROUTER_AdGood adGood = convert2Api_ADROUTER_AdGood(tmpGood);
            // Null elements come back null from the single converter and are skipped, so the
            // result can be shorter than the input.
            if(adGood != null){
                result.add(adGood);
            }
        }
        return result;
    }


}
