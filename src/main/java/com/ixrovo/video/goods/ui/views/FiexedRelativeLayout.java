/*
 * RelativeLayout that fixes its aspect ratio from the demoWidth and demoHeight attributes. The
 * standard attribute picks the side that is measured: "w" (the default) keeps the width and
 * derives the height, and "h" keeps the height and derives the width. Both resulting specs are
 * EXACTLY and are then passed to RelativeLayout's own measuring, which lays out the children at
 * that size.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixrovo.video.goods.ui.R;

public class FiexedRelativeLayout extends RelativeLayout {

    // demo的宽度
    private float mDemoWidth;
    // demo的高度
    private float mDemoHeight;
    // 标准字段 "w"：宽度 "h":高度
    private String mStandard;

    public FiexedRelativeLayout(Context context) {
        this(context, null);
    }

    public FiexedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiexedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 marks an unset demo size, and onMeasure keeps the incoming specs unless both sizes
        // are set.
        mDemoHeight = -1;
        mDemoWidth = -1;
        mStandard = "w";
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FiexedRelativeLayout, defStyle, 0);
        if (a != null) {
            mDemoHeight = a.getFloat(R.styleable.FiexedRelativeLayout_demoHeight, -1);
            mDemoWidth = a.getFloat(R.styleable.FiexedRelativeLayout_demoWidth, -1);
            String standard = a.getString(R.styleable.FiexedRelativeLayout_standard);
            // 未设置时保留默认的 "w"
            if (standard != null) {
                mStandard = standard;
            }
            a.recycle();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with 0 yields the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED. So under "w" an unbounded width gives a height of 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // A standard other than "w" or "h", or an empty one, leaves the specs as given.
        if(mStandard.length() > 0 && mDemoWidth != -1 && mDemoHeight != -1) {
            //以宽为标尺，调整高
            if(mStandard.equals("w")) {
                int measureWidth = this.getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth,MeasureSpec.EXACTLY);
                // Example: a measured width of 1080 with demo 750 × 400 gives 1080 × 400 / 750 =
                // 576, truncated to int.
                int measureHeight = (int) (measureWidth * mDemoHeight / mDemoWidth);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
            }
            else if(mStandard.equals("h")) {
                //以高为标尺，调整宽
                int measureHeight = this.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight,MeasureSpec.EXACTLY);
                int measureWidth = (int) (measureHeight * mDemoWidth / mDemoHeight);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
