package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.config.CacheHolder;
import com.ixrovo.selectpic.config.SelectionManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of the current folder. Tapping a cell picks or unpicks it; a picked cell shows
 * its number in the selection. Videos show their length and are refused when over the limits.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

    public interface SelectionListener {
        void onReset();

        void onSelectionChanged();

        /** Called with null when the maximum count is already picked. */
        void onMaxSelectWarning(@Nullable Integer num);
    }

    private final Context context;
    private final ArrayList<Object> items;
    private final SelectionListener listener;

    public ImageGridAdapter(Context context, ArrayList<Object> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Redraws the selection marks after the selection changed elsewhere (preview). */
    public void refreshSelection() {
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView badge;
        final TextView duration;

        Holder(FrameLayout root, ImageView image, TextView badge, TextView duration) {
            super(root);
            this.image = image;
            this.badge = badge;
            this.duration = duration;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3
                : context.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        root.setPadding(2, 2, 2, 2);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int badgeSize = dp(24);
        TextView badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
        lp.setMargins(dp(4), dp(4), dp(4), dp(4));
        root.addView(badge, lp);
        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        duration.setShadowLayer(2, 0, 0, Color.BLACK);
        FrameLayout.LayoutParams dl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        dl.setMargins(dp(4), dp(4), dp(4), dp(4));
        root.addView(duration, dl);
        return new Holder(root, image, badge, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MediaBean bean = (MediaBean) items.get(position);
        Glide.with(context).load(new File(bean.path)).centerCrop().into(holder.image);
        int number = SelectionManager.number(bean);
        holder.badge.setText(number > 0 ? String.valueOf(number) : "");
        holder.badge.setBackgroundColor(number > 0 ? 0xFF4A90F6 : 0x66000000);
        if (bean.isVideo()) {
            long s = bean.videoDuration / 1000;
            holder.duration.setText(String.format("%d:%02d", s / 60, s % 60));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> toggle(bean));
    }

    private void toggle(MediaBean bean) {
        if (SelectionManager.contains(bean)) {
            SelectionManager.remove(bean);
        } else {
            if (bean.isVideo()) {
                String tip = CacheHolder.getInstance().videoRejectTip(bean.videoDuration, bean.videoSize);
                if (tip != null) {
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!SelectionManager.add(bean)) {
                listener.onMaxSelectWarning(null);
                return;
            }
        }
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
