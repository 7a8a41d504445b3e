/*
 * Feeds a list of IMessageView rows to a ListView. Each item reports its own view type and builds
 * its own row, so the adapter only forwards getItemViewType and getView. The add methods change
 * the list passed to the constructor and then call notifyDataSetChanged so the list redraws.
 */
package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends ArrayAdapter<IMessageView> {
    private final List<IMessageView> mList;
    private final LayoutInflater mInflater;

    public MessageAdapter(Context context, List<IMessageView> list) {
        super(context, 0, list);
        // Kept so the add methods and row lookups work on the list object the caller passed in.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void addAll(int position, List<IMessageView> collection){
        if (mList != null) {
            // The position must be between 0 and the list size, or List.addAll throws
            // IndexOutOfBoundsException.
            mList.addAll(position, collection);
            notifyDataSetChanged();
        }
    }

    public void addItem(int position, IMessageView iMessageView) {
        if (mList != null) {
            mList.add(position, iMessageView);
            notifyDataSetChanged();
        }
    }

    public List<IMessageView> getViewList(){
        return mList;
    }

    public void addAll(List<IMessageView> collection) {
        if (mList != null) {
            mList.addAll(collection);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // There is one type per MessageRowType constant, so each ordinal returned by getViewType
        // falls in the range 0 to count minus 1, as ListView requires.
        return MessageRowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mList.get(position).getView(mInflater, convertView);
    }
}
