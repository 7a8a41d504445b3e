/*
 * Reserves height pixels below each item in getItemOffsets and paints the drawable into that gap
 * in onDraw, so the gap and the line share one height. Both methods skip the adapter's last
 * position. The drawable is fetched once; if none is found, nothing is drawn but the gaps remain.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.Divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider below every item but the last of a vertical list: the drawable at the given height,
 * as wide as width (pixels) and centred; the full list width when width is 0 or less.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int height;
    private final int width;

    public BaseItemDecoration(Context context, int drawableRes, int height, int width) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.height = height;
        this.width = width;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, every item counts as last and gets no gap.
        boolean last = adapter == null || position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        // A width larger than the list is cut to the list width; e.g. width 300 in a 1080px list
        // gives left 390 and right 690.
        int lineWidth = width > 0 ? Math.min(width, parentWidth) : parentWidth;
        int left = (parentWidth - lineWidth) / 2;
        int right = left + lineWidth;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views without an adapter position, such as ones being removed, get no line.
            if (adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1) {
                continue;
            }
            // The line starts below the child's bottom margin, at the top of the gap reserved in
            // getItemOffsets.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
