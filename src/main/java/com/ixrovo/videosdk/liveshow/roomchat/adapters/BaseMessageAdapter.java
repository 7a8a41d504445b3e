package com.ixrovo.videosdk.liveshow.roomchat.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.videosdk.liveshow.roomchat.view.ChatMessage;

import java.util.List;

/**
 * A list of room chat rows, one line of text each. Subclasses say how many kinds of row they
 * have.
 */
public abstract class BaseMessageAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<ChatMessage> list;

    public BaseMessageAdapter(Context context, List<ChatMessage> list) {
        this.context = context;
        this.list = list;
    }

    /** The number of row kinds (view types). */
    protected abstract int getItemCount();

    @Override
    public int getViewTypeCount() {
        return getItemCount();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).getDisplayText());
        return view;
    }
}
