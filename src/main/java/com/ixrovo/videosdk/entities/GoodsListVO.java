/*
 * One page of goods with paging fields, a shopping-cart link and a cart item count.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class GoodsListVO {

    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    public String shoppingCartUrl;
    public long shoppingCartCount;

    public List<GoodsVO> goodsList;

}
