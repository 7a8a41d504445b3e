/*
 * One product entry: ids, store, name, pictures and links, with both prices kept as strings.
 * mIsExposure is a local flag that nothing in this class sets.
 */
package com.ixrovo.videosdk.entities;

public class GoodsVO {

    public long spuId;
    public String pictures;
    public long productId;
    public long storeId;
    public long sellerId;
    public String source;
    public String storeName;
    public String name;
    public String orderUrl;
    public int itemCount;
    public String origPrice;
    public String price;
    public int type;
    public int subType;
    public String goodsDetailUrl;
    public boolean mIsExposure;

}
