/*
 * Supplies a pull-to-refresh header by creating one PillLoadingLayout and forwarding each refresh
 * callback to it as a state change. getRefreshView must run first, because until then mRefreshView
 * is null and every callback does nothing.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.RefreshHeaderCreator;

public class PillRefreshHeaderCreator extends RefreshHeaderCreator {
    /**
     * Set only by getRefreshView, and each call replaces it, so callbacks reach the most recently
     * created layout.
     */
    private LoadingLayout mRefreshView;

    @Override
    public View getRefreshView(Context context, RecyclerView recyclerView) {
        mRefreshView = new PillLoadingLayout(context, null);
        mRefreshView.setHeight(-2);
        return mRefreshView;
    }

    @Override
    public boolean onReleaseToRefresh(float deltaY, int currentHeaderHeight) {
        if (mRefreshView != null) {
            mRefreshView.releaseToRefresh();
        }
        return true;
    }

    /**
     * currentHeaderHeight is compared with fixed codes: 0 passes deltaY to onPull, 2 switches to
     * pull-to-refresh, and any other value changes nothing. The method returns true either way.
     */
    @Override
    public boolean onStartPull(float deltaY, int currentHeaderHeight) {
        if (mRefreshView != null) {
            if (currentHeaderHeight == 0) {
                mRefreshView.onPull(deltaY);
            } else if (currentHeaderHeight == 2) {
                mRefreshView.pullToRefresh();
            }
        }
        return true;
    }

    @Override
    public void onStartRefreshing() {
        if (mRefreshView != null) {
            mRefreshView.refreshing();
        }
    }

    @Override
    public void onStopRefresh() {
        if (mRefreshView != null) {
            mRefreshView.reset();
        }
    }
}
