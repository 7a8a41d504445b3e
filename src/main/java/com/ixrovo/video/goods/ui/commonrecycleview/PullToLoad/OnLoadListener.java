package com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad;

/** Told when the list has been scrolled to its end and more items should load; nPage counts the loads. */
public interface OnLoadListener {
    void onStartLoading(int nPage);
}
