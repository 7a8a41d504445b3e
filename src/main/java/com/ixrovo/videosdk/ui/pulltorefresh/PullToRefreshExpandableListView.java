/*
 * Wraps an ExpandableListView in the pull-to-refresh base. It builds the inner view and says
 * whether the list sits at its top or bottom edge, judged from the item count and from the pixel
 * bounds of the first and last laid-out children against the padding.
 */
package com.ixrovo.videosdk.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView list = getRefreshableView();
        // Ready when nothing is listed, or when row 0 is showing with its top no higher than the
        // top padding; with paddingTop 8, a first child at top 8 passes and one scrolled to top -3
        // does not.
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ExpandableListView list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        int lastIndex = list.getChildCount() - 1;
        return list.getLastVisiblePosition() == count - 1 && lastIndex >= 0
                && list.getChildAt(lastIndex).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
