/*
 * Names a store and SKU for a cart request, with count starting at 1.
 */
package com.ixrovo.videosdk.entities;

public class CartSkuCountDTO {
    public long storeId;

    public long skuId;
    public int count = 1;
    public String trace;
}
