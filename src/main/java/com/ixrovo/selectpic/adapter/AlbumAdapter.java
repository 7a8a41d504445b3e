package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovo.selectpic.bean.AlbumBean;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder list: cover, name and count; the current folder is highlighted.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    public interface AlbumClickListener {
        void onAlbumClick(int position, int folderIndex);
    }

    private final Context context;
    private final ArrayList<Object> items;
    private final AlbumClickListener listener;
    private int selected;

    public AlbumAdapter(Context context, ArrayList<Object> items, int selected, AlbumClickListener listener) {
        this.context = context;
        this.items = items;
        this.selected = selected;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        Holder(LinearLayout root, ImageView cover, TextView name) {
            super(root);
            this.cover = cover;
            this.name = name;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = dp(56);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(dp(12), dp(6), dp(12), dp(6));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.LTGRAY);
        root.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.BLACK);
        name.setPadding(dp(12), 0, 0, 0);
        root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new Holder(root, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AlbumBean album = (AlbumBean) items.get(position);
        if (album.coverPath != null) {
            Glide.with(context).load(new File(album.coverPath)).centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        holder.name.setText(album.name + " (" + album.medias.size() + ")");
        holder.itemView.setBackgroundColor(position == selected ? 0xFFE8F0FE : Color.WHITE);
        final int index = position;
        holder.itemView.setOnClickListener(v -> {
            int old = selected;
            selected = index;
            notifyItemChanged(old);
            notifyItemChanged(index);
            listener.onAlbumClick(index, index);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
