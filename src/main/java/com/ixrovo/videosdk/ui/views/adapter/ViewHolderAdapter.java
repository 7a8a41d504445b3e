package com.ixrovo.videosdk.ui.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row's holder that is also the factory of its rows: an instance handed to a list adapter
 * creates each row's view and holder (kept as the view's tag) and binds an item to it. count is
 * the number of rows in the list.
 */
public abstract class ViewHolderAdapter<T, H extends ViewHolderAdapter<T, H>> {

    public abstract View createItemView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract H createHolder(int position, View view);

    public abstract void bindItem(int position, int count, T item, H holder);

    /** Whether the row can be tapped (selected); none by default. */
    public boolean isSelectable(int position, int count, T item) {
        return false;
    }

    /** Whether the row shows the item being previewed (e.g. the question now answered); none by default. */
    public boolean isPreviewItem(int position, int itemType, T item) {
        return false;
    }
}
