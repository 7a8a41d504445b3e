/*
 * List adapter for service rows built on BaseItemAdapter. Rows can be replaced wholesale through
 * updateList, and it reports the single row type from IRowType.
 */
package com.pingan.doctor.ui.activities.myservice.adapter;

import android.content.Context;

import com.pingan.doctor.ui.adapter.multi.BaseItemAdapter;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.List;

/**
 * 我的服务adapter
 */
public class ServiceAdapter extends BaseItemAdapter {

    public ServiceAdapter(Context context, List<IItemView> itemViews) {
        super(context, itemViews);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws the list.
     */
    public void updateList(List<IItemView> itemViews) {
        this.mList = itemViews;
        notifyDataSetChanged();
    }

    @Override
    protected int getRowTypeCount() {
        return IRowType.TYPE_COUNT;
    }
}
