/*
 * Wraps a GridView in the pull-to-refresh base, building the inner grid and testing its edges from
 * the item count and from the bounds of the first and last laid-out cells against the padding.
 */
package com.ixrovo.videosdk.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        gridView.setId(android.R.id.list);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView grid = getRefreshableView();
        // The first child is the leftmost cell of the top row, so its top stands for the whole
        // row.
        return grid.getCount() == 0 || (grid.getFirstVisiblePosition() == 0
                && (grid.getChildCount() == 0 || grid.getChildAt(0).getTop() >= grid.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView grid = getRefreshableView();
        int count = grid.getCount();
        if (count == 0) {
            return true;
        }
        int lastIndex = grid.getChildCount() - 1;
        // At the end only when the last item shows and the last cell's bottom is within the bottom
        // padding; at height 800 with no padding, a bottom of 812 means there is more to scroll.
        return grid.getLastVisiblePosition() == count - 1 && lastIndex >= 0
                && grid.getChildAt(lastIndex).getBottom() <= grid.getHeight() - grid.getPaddingBottom();
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
