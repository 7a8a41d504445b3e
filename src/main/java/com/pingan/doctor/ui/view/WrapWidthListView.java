/*
 * Measures a list whose width its parent does not fix: each adapter item is built, measured with
 * no limit, and the widest one plus horizontal padding becomes the list's exact width, capped by
 * an AT_MOST limit.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose width, unless fixed by its parent, is that of its widest item, so a popup
 * menu is as wide as its longest entry.
 */
public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // With an EXACTLY spec or no adapter, the parent's spec passes through unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
            int width = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convert view is passed, so each item is inflated anew just for measuring.
                View item = adapter.getView(i, null, this);
                item.measure(unspecified, unspecified);
                width = Math.max(width, item.getMeasuredWidth());
            }
            width += getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: widest item 300 plus padding 20 under AT_MOST 250 gives 250.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
