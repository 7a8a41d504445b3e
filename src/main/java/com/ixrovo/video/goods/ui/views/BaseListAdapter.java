/*
 * Backs a list widget with the in-memory mDataList, handing view creation and binding to the one
 * ViewHolder instance passed at construction. getView asks that instance whether a position is a
 * spacer, and spacers become empty Space views. Other positions reuse the holder tagged on a
 * recycled view, or create a view and holder through newView and onViewHolderCreate, then bind
 * through onBindViewHolder. The mutators change mDataList, and all of them except cleanAll then
 * call notifyDataSetChanged.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T,VH extends BaseListAdapter.ViewHolder<T,VH>> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    public List<T> mDataList = new ArrayList<T>();
    protected VH mVH;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null holder leaves mVH null, and getView then returns the recycled view unchanged without
     * binding anything.
     */
    public BaseListAdapter(Context context, VH holder) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if(holder != null) {
            mVH = holder;
        }
    }

    @Override
    public int getCount() {
        return mDataList == null?0:mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mVH == null) {
            return convertView;
        }

        View view = convertView;

        // A recycled Space has no holder tag, so it is never reused for a normal row. For example,
        // a position that was a spacer and is now content gets a fresh view from newView.
        if (mVH.isCreateSpace(position, getCount(), getItem(position))) {
            view = new Space(mContext);
        }else{
            VH holder;
            if (view == null || view instanceof Space) {
                view = mVH.newView(position, mLayoutInflater, parent);
                holder = mVH.onViewHolderCreate(position, view);
                view.setTag(holder);
            } else {
                // The branch above always tags created views with their holder, so a recycled
                // non-Space view from this adapter carries one.
                holder = (VH)view.getTag();
            }
            mVH.onBindViewHolder(position, getCount(), getItem(position), holder);
        }

        return view;
    }

    public void addData(T data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addData(int index,T data) {
        mDataList.add(index, data);
        notifyDataSetChanged();
    }

    public void addDataAll(List<T> data) {
        addDataAll(data, true);
    }

    /**
     * isClean true replaces the list and false appends to it. A null list only clears (or leaves
     * the list as is) and still notifies.
     */
    public void addDataAll(List<T> data, boolean isClean) {
        if (isClean) {
            mDataList.clear();
        }
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(int pos, T data) {
        mDataList.set(pos, data);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the widget keeps showing the old rows until the next
     * notify.
     */
    public void cleanAll() {
        mDataList.clear();
    }

    public static abstract class ViewHolder<T,VH extends ViewHolder> {

        public abstract boolean isCreateSpace(int position, int count, T data);
        public abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);
        public abstract VH onViewHolderCreate(int position, View convertView);
        public abstract void onBindViewHolder(int position, int count, T data, VH holder);

    }
}
