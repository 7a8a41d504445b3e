/*
 * GridView that passes its width spec through unchanged and measures its height as AT_MOST a very
 * large bound.
 */
package com.ixrovo.video.goods.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaxHeightGridView extends GridView {

    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int minn = 0x1fffffff;
        // The spec named width is passed as the height spec. With AT_MOST and a huge bound,
        // GridView measures a height that covers all its rows instead of one limited by the
        // parent.
        int width = MeasureSpec.makeMeasureSpec(minn, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, width);
    }
}
