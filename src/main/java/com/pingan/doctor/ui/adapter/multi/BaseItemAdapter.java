package com.pingan.doctor.ui.adapter.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over IItemView rows: each row builds its own view, and its view type picks which
 * recycled views it may reuse. Subclasses give the number of row types.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Held by reference; subclasses may replace it and then notify.
     */
    protected List<IItemView> mList;

    public BaseItemAdapter(Context context, List<IItemView> itemViews) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = itemViews;
    }

    protected abstract int getRowTypeCount();

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public IItemView getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getRowTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(mInflater, convertView);
    }
}
