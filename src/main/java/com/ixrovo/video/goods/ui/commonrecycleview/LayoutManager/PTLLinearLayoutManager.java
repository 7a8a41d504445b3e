package com.ixrovo.video.goods.ui.commonrecycleview.LayoutManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager of the pull-to-load list; built without a context, which a
 * LinearLayoutManager does not need.
 */
public class PTLLinearLayoutManager extends LinearLayoutManager {
    public PTLLinearLayoutManager(int orientation) {
        super(null, orientation == RecyclerView.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
    }
}
