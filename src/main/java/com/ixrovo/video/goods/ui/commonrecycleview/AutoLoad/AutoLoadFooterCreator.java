/*
 * Abstract factory that supplies one RecyclerView footer view for the loading state and another
 * for the no-more-data state.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class  AutoLoadFooterCreator {
    protected abstract View getLoadView(Context context, RecyclerView parent);

    protected abstract View getNoMoreView(Context context, RecyclerView parent);
}
