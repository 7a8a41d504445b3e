package com.ixrovo.video.goods.launcher;

/**
 * Listener a caller of ShowGoodsUtils.showGoods leaves for the goods sheet's response; held weakly
 * by ShowGoodsConfig.
 */
public interface OnShowGoodsResponseListener {
}
