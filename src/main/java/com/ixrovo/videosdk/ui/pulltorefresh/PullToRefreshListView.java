/*
 * Wraps a ListView in the pull-to-refresh base. It builds the inner list and decides from counts
 * and child bounds whether the list is at its top or bottom edge. It also forwards the adapter,
 * header, empty view and scroll listener to the inner list, so callers can set them without
 * reaching into it.
 */
package com.ixrovo.videosdk.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // getCount includes header views, so a list with a header but no data rows still goes
        // through the position and bounds test rather than the empty shortcut.
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            // An empty list counts as being at both edges, so both edge tests pass.
            return true;
        }
        int lastIndex = list.getChildCount() - 1;
        return list.getLastVisiblePosition() == count - 1 && lastIndex >= 0
                && list.getChildAt(lastIndex).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void addHeaderView(View header) {
        getRefreshableView().addHeaderView(header);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
