/*
 * ViewHolder that caches child views by id, so each findViewById lookup runs once per holder.
 * getView casts the result to whatever view type the caller asks for.
 */
package com.ixrovo.video.goods.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArrayCompat<View> mViews;
    private View mConvertView;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArrayCompat<>();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {

        //缓存中按 id 存放由该 id 得到的 View
        View view = mViews.get(viewId);

        //如果没有从该容器中找到，就通过系统方法进行获取
        if (view == null) {
            // A null result is stored but reads back as null, so an id that is absent from the
            // layout is searched again on every call.
            view = mConvertView.findViewById(viewId);
            //得到后存入缓存中保存
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

}
