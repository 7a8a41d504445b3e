/*
 * Base list adapter that inflates item rows and reuses each row's view holder through the row's
 * tag; subclasses supply the layout, the holder, the view binding and the per-position data.
 */
package com.pingan.doctor.abs;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.usercenter.utils.Const;

/**
 * 抽象Adapter，负责getView方法的调用，包括ViewHolder的创建，重用
 */
public abstract class AbsAdapter<T extends AbsViewHolder> extends BaseAdapter {
    /**
     * {@link BaseAdapter#getItem(int)}
     */
    @Override
    public Object getItem(int i) {
        // Always null; lookup of an item by position is left to setData.
        return null;
    }

    /**
     * {@link BaseAdapter#getItemId(int)}
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * {@link BaseAdapter#getView(int, View, ViewGroup)}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only an invalid one is inflated, with no parent
        // passed to the inflater.
        if (Const.isInvalid(convertView)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getResId(), null);
        }

        // A holder is created and its views bound once per row object; later calls reuse the
        // tagged holder, so setView runs once per row while setData runs on every call.
        T holder = (T) convertView.getTag();
        if (Const.isInvalid(holder)) {
            holder = createViewHolder();
            setView(convertView, holder);
            convertView.setTag(holder);
        }

        setData(holder, position);

        return convertView;
    }

    /**
     * 创建ViewHolder
     *
     * @return ViewHolder对象
     */
    @NonNull
    public abstract T createViewHolder();

    /**
     * 获取list_item_xxxx View的ResourceId
     *
     * @return int
     */
    @LayoutRes
    public abstract int getResId();

    /**
     * 解析View，存在于ViewHolder中
     *
     * @param view   list_item_xxxx view
     * @param holder AbsViewHolder
     */
    public abstract void setView(View view, T holder);

    /**
     * 设置数据
     *
     * @param holder   AbsViewHolder
     * @param position view position
     */
    public abstract void setData(T holder, int position);

}
