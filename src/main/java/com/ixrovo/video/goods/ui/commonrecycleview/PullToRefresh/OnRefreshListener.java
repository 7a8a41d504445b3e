package com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh;

/** Told when the list is pulled down far enough and released. */
public interface OnRefreshListener {
    void onStartRefreshing();
}
