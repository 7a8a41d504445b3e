/*
 * Shows the comment list as ListView rows; the holder factory decides each row's layout, its
 * binding and whether it can be clicked. The adapter reads the public items list directly, so
 * whoever changes that list must call notifyDataSetChanged afterwards for the rows to follow.
 */
package com.ixrovo.videosdk.vod.scrollvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows of the short-video feed. items is filled by the comment presenter; rows are made
 * and bound by the given holder factory.
 */
public class CommentAdapter<H extends ViewHolderAdapter<CommentVO, H>> extends BaseAdapter {
    public final List<CommentVO> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final H factory;

    public CommentAdapter(Context context, H factory) {
        this.inflater = LayoutInflater.from(context);
        this.factory = factory;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommentVO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return factory.isSelectable(position, getCount(), getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        // A recycled row without a tag is rebuilt rather than reused; otherwise its tag is cast to
        // H without a check.
        if (view == null || view.getTag() == null) {
            view = factory.createItemView(position, inflater, parent);
            holder = factory.createHolder(position, view);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, with the row's position and
        // the total count.
        factory.bindItem(position, getCount(), getItem(position), holder);
        return view;
    }
}
