/*
 * Generic RecyclerView adapter that keeps its items in a list and hands the view work to three
 * abstract hooks. onCreateViewHolder gets the row view from newView and then wraps it with
 * onViewHolderCreate. onBindViewHolder looks up the item at the position and passes position, item
 * and holder, cast to VH, to the subclass. The add methods change the list and refresh every row
 * with notifyDataSetChanged.
 */
package com.ixrovo.video.goods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Starts as an empty list so that adds work when the constructor gets null. A non-null list
     * passed in is used directly, so later adds also change the caller's list.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    protected Context thatContext;

    public BaseRecyclerAdapter(Context cxt, List<T> list) {
        thatContext = cxt;
        mLayoutInflater = LayoutInflater.from(cxt);
        if (list != null) {
            mDataList = list;
        }
    }

    public void addData(T obj) {
        mDataList.add(obj);
        notifyDataSetChanged();
    }

    public void addDataAll(List<T> list) {
        addDataAll(list, true);
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * With isClear false the new items are appended after the old ones. A null list makes addAll
     * throw after any clearing has already happened.
     */
    public void addDataAll(List<T> list, boolean isClear) {
        if (isClear) {
            mDataList.clear();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The unchecked cast holds only while onViewHolderCreate returns the VH type.
        onBindViewHolder(position, mDataList.get(position), (VH) holder);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = newView(viewType, mLayoutInflater, parent);
        return onViewHolderCreate(viewType, view);
    }

    public abstract View newView(int viewType, LayoutInflater inflater, ViewGroup parent);

    public abstract VH onViewHolderCreate(int viewType, View convertView);

    public abstract void onBindViewHolder(int position, final T item, VH holder);


}
