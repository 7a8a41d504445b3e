/*
 * Backs a ListView with the public videoList, which other code fills and changes directly; the
 * adapter never calls notifyDataSetChanged on its own, so whoever changes the list must. Count,
 * item and id all read that list by position. The holder factory decides how a row is inflated and
 * bound and whether it can be selected, and getView reuses a row through the holder kept as its
 * tag.
 */
package com.ixrovo.videosdk.vod.scrollvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the short-video feed. videoList is filled by the scroll presenter; rows are made and
 * bound by the given holder factory, whose holder is kept as each row's tag.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ScrollAdapter extends BaseAdapter {
    public final List<VideoVO> videoList = new ArrayList<>();
    private final LayoutInflater inflater;
    private final ViewHolderAdapter factory;

    public ScrollAdapter(Context context, ViewHolderAdapter<VideoVO, ?> factory) {
        this.inflater = LayoutInflater.from(context);
        this.factory = factory;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public VideoVO getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the video's own id rather than its position in the list.
        return videoList.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return factory.isSelectable(position, getCount(), getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolderAdapter holder;
        // A recycled view without a tag is treated as new, so the cast below runs only on views
        // that carry a tag.
        if (view == null || view.getTag() == null) {
            view = factory.createItemView(position, inflater, parent);
            holder = factory.createHolder(position, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderAdapter) view.getTag();
        }
        // Binding runs on both paths, so a reused row is filled with the data now at this
        // position.
        factory.bindItem(position, getCount(), getItem(position), holder);
        return view;
    }
}
