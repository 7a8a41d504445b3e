/*
 * Base for one item in a mixed-type list: it holds the item's data and runs the inflate-once,
 * bind-every-time cycle. Subclasses supply the layout, the holder and the binding, and getViewType
 * is left to them.
 */
package com.pingan.doctor.ui.adapter.multi;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseItemView<T, VH> implements IItemView {
    private final T data;

    public BaseItemView(T data) {
        this.data = data;
    }

    public T getT() {
        return data;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View view);

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        VH holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout_ attributes are not
            // applied.
            convertView = inflater.inflate(getLayoutId(), null, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Unchecked cast: a recycled view must come from an item with the same holder type.
            holder = (VH) convertView.getTag();
        }
        bindItemViews(holder, data);
        return convertView;
    }

    protected abstract void bindItemViews(VH holder, T data);
}
