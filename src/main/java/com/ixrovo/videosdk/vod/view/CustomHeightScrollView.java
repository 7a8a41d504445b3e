/*
 * ScrollView whose height is capped at maxHeight pixels, 100 by default, set through setMaxheight.
 */
package com.ixrovo.videosdk.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 高度不超过maxHeight的ScrollView
 */
public class CustomHeightScrollView extends ScrollView {
    private int maxHeight = 100;

    public CustomHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以maxHeight作为高度上限重设高度约束
        try {
            // The parent's height constraint is replaced outright, so the view sizes to its
            // content up to maxHeight and scrolls beyond it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxheight(int height) {
        // Zero or negative heights are ignored, keeping the previous cap.
        if (height > 0) {
            this.maxHeight = height;
        }
    }
}
