package com.ixrovo.selectedphoto;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrovo.cameraphontopop.ImageItem;

import java.io.File;
import java.util.List;

import lib.modules.photo.R;

/**
 * Grid cells of the album picker: the picture, and a mark (id iv_image_select) shown when picked.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private List<ImageItem> images;

    public ImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : context.getResources().getDisplayMetrics().widthPixels / 3;
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View mark = new View(context);
            mark.setId(R.id.iv_image_select);
            mark.setBackgroundColor(0xFF4A90F6);
            int m = (int) (20 * context.getResources().getDisplayMetrics().density);
            cell.addView(mark, new FrameLayout.LayoutParams(m, m, Gravity.TOP | Gravity.END));
        }
        ImageItem item = getItem(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        Glide.with(context).load(new File(path)).centerCrop().into(image);
        cell.findViewById(R.id.iv_image_select).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return cell;
    }
}
