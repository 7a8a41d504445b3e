/*
 * Generic ListView adapter that holds its items in a list and reuses row views through a holder
 * stored in each row's tag. getView calls newView and onViewHolderCreate only when no recycled
 * view is passed in. On every call it hands the item and holder to onBindViewHolder. Subclasses
 * supply those three hooks.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseListAdapter<T,VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {
    protected Context thisContext;
    protected Context thatContext;
    protected LayoutInflater thisInflater;
    protected List<T> mDataList = new ArrayList<T>();

    /**
     * The first context becomes thisContext and feeds the inflater, and the second is kept as
     * thatContext. A null list leaves the empty ArrayList in place, so the add methods never see
     * null.
     */
    public BaseListAdapter(Context parentContext, Context thisContext,List<T> mDataList) {
        this.thisContext = parentContext;
        this.thatContext = thisContext;
        this.thisInflater= LayoutInflater.from(parentContext);
        if (null!=mDataList) this.mDataList =mDataList;
    }

    public void addData(T t){
        mDataList.add(t);
        notifyDataSetChanged();
    }
    public void addDataAll(List<T> mDataList){
          addDataAll(mDataList,true);
    }
    /**
     * With isMove true the current items are replaced, otherwise the new ones are appended; the
     * one-argument overload replaces.
     */
    public void addDataAll(List<T> mDataList,boolean isMove){
        if(isMove){
            this.mDataList.clear();
        }
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }
    /**
     * Observers are not notified, so the ListView keeps showing old rows until a later
     * notifyDataSetChanged.
     */
    public void cleanAll(){
        mDataList.clear();
    }
    @Override
    public int getCount() {
        return mDataList==null?0:mDataList.size();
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
        VH holder;
        if (convertView == null) {
            convertView = newView(position,thisInflater,parent);

            holder = onViewHolderCreate(position, convertView);
            convertView.setTag(holder);
        } else
            holder = (VH) convertView.getTag();
        onBindViewHolder(position,getItem(position),holder);
        return convertView;
    }

    public abstract VH  onViewHolderCreate(int pos,View view);
    public abstract View newView(int position, LayoutInflater holder,ViewGroup parent);
    public abstract void onBindViewHolder(int pos, T t, VH holder);


    public static abstract class ViewHolder {

        View rootView;

        public ViewHolder(){
        }
        public ViewHolder(View view){
        rootView=view;
        }
    }


}
