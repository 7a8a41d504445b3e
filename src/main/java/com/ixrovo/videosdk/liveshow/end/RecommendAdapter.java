/*
 * Each cell is built in code rather than inflated: a vertical layout holding a cover image and a
 * title of at most two lines. getView fills it from the item's broadcast, preview or video record,
 * taking the first one that is present. A null list counts as empty. Positions that do not resolve
 * give a null item, and the cell is then shown with an empty title.
 */
package com.ixrovo.videosdk.liveshow.end;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.CategoryMediaInfoVO;
import com.pingan.doctor.R;

import java.util.List;

/**
 * The recommended shows of the live-ended page: each cell shows the cover and title of a live, a
 * preview or a video.
 */
public class RecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategoryMediaInfoVO> items;

    /**
     * The list is kept as passed, not copied. Later changes to the caller's list show up on the
     * next layout pass, and a null list shows no cells.
     */
    public RecommendAdapter(LiveEndActivity activity, Context context, List<CategoryMediaInfoVO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CategoryMediaInfoVO getItem(int position) {
        // Returns null for a null list or for any position outside 0 to size-1, so getView needs
        // no bounds check of its own.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Sizes are dp values multiplied by density and truncated. At density 2.0 the padding
            // is 8px and the cover 192px tall; at 1.5 they are 6px and 144px.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (4 * density);
            cell.setPadding(pad, pad, pad, pad);
            // AbsListView.LayoutParams is used because the cell is a direct child of the list.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (96 * density)));
            holder.title = new TextView(context);
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.title.setMaxLines(2);
            cell.addView(holder.title);
            // The holder rides on the view's tag, so a recycled cell skips building and goes
            // straight to binding.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        CategoryMediaInfoVO item = getItem(position);
        String title = null;
        String cover = null;
        // The order is broadcast, then preview, then video. An item with none of the three leaves
        // both title and cover null.
        if (item != null) {
            if (item.broadcastVO != null) {
                title = item.broadcastVO.title;
                cover = item.broadcastVO.broadcastImg;
            } else if (item.previewVO != null) {
                title = item.previewVO.title;
                cover = item.previewVO.cover;
            } else if (item.videoVO != null) {
                title = item.videoVO.title;
                cover = item.videoVO.videoImg;
            }
        }
        // Text is set on every bind, including to empty, so a recycled cell never keeps the
        // previous item's title.
        holder.title.setText(TextUtils.isEmpty(title) ? "" : title);
        // Called on every bind, even with a null cover, so the recycled ImageView gets this cell's
        // URL and the goods_default_bg drawable rather than the last image.
        ServiceManager.get().getImageService().displayImage(context, holder.cover, cover, "", R.drawable.goods_default_bg);
        return convertView;
    }

    private static class Holder {
        ImageView cover;
        TextView title;
    }
}
