package com.ixrovo.selectedphoto;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The folder list of the album picker: name and count; the current folder is highlighted.
 */
public class BucketAdapter extends BaseAdapter {
    private final Context context;
    private List<AlbumBucket> buckets;
    private int selected;

    public BucketAdapter(Context context, List<AlbumBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    public void setBuckets(List<AlbumBucket> buckets) {
        this.buckets = buckets;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public AlbumBucket getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.BLACK);
        }
        AlbumBucket bucket = getItem(position);
        view.setText(bucket.name + " (" + bucket.images.size() + ")");
        view.setBackgroundColor(position == selected ? 0xFFE8F0FE : Color.WHITE);
        return view;
    }
}
