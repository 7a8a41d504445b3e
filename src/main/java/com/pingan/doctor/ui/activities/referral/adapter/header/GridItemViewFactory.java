/*
 * Turns a list of tfs keys into square image grid rows: each non-empty key becomes a BaseItemView
 * whose ImageView is sized to the given width on both sides and loads a thumbnail URL of that same
 * size with Glide. The shared instance is created on the first getInstance call and reused
 * afterwards.
 */
package com.pingan.doctor.ui.activities.referral.adapter.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pingan.doctor.R;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;

import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.ArrayList;
import java.util.List;

//  tfs key to IItemView.
public class GridItemViewFactory {
    private static GridItemViewFactory mInstance;

    private GridItemViewFactory() {
    }

    public static GridItemViewFactory getInstance() {
        if (mInstance == null) {
            mInstance = new GridItemViewFactory();
        }
        return mInstance;
    }

    public List<IItemView> tfsKeys2ItemViews(Context context, List<String> keys, int width) {
        // A null or empty key list returns null rather than an empty list, while a list holding
        // only empty keys returns an empty list.
        int size = keys == null ? 0 : keys.size();
        if (size < 1) {
            return null;
        }
        List<IItemView> views = new ArrayList<>();
        for (String k : keys) {
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            // For example, keys ["a", "", null, "b"] give two rows.
            views.add(tfsKey2ItemView(context, k, width));
        }
        return views;
    }

    private IItemView tfsKey2ItemView(Context context, String key, int widthP) {
        return new BaseItemView<String, ImageView>(key) {
            @Override
            public int getViewType() {
                // Every grid cell reports TYPE_IMAGE, the one type counted by ImageAdapter.
                return IRowType.TYPE_IMAGE;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.item_grid_image;
            }

            @Override
            protected ImageView createViewHolder(View view) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_grid_image);
                // 格子为 widthP 见方
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = widthP;
                params.height = widthP;
                imageView.setLayoutParams(params);
                return imageView;
            }

            @Override
            protected void bindItemViews(ImageView imageView, String tfsKey) {
                // Requesting the thumbnail at widthP by widthP matches the cell size; for example,
                // 240 gives a 240x240 request.
                String url = TFSToPathManager.get().getPrivateThumbImageUrl(tfsKey, widthP, widthP);
                Glide.with(context).load(url).into(imageView);
            }
        };
    }
}
