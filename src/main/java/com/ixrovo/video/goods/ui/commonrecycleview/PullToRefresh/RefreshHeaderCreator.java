package com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies the pull-to-refresh header and follows the pull. onStartPull is called while the pull
 * is short of the refresh distance (state 0 while pulling, 2 after coming back from the release
 * distance); onReleaseToRefresh once it is past it. The boolean results are not used to stop the
 * pull.
 */
public abstract class RefreshHeaderCreator {
    public abstract View getRefreshView(Context context, RecyclerView recyclerView);

    public abstract boolean onReleaseToRefresh(float deltaY, int currentHeaderHeight);

    public abstract boolean onStartPull(float deltaY, int currentHeaderHeight);

    public abstract void onStartRefreshing();

    public abstract void onStopRefresh();
}
