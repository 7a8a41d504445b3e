/*
 * RelativeLayout that can hold a fixed aspect ratio from its demoWidth and demoHeight attributes.
 * It takes either its width (standard "w") or its height ("h") from the parent's spec and derives
 * the other before children are measured.
 */
package com.ixrovo.videosdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.video.ui.R;

public class FiexedRelativeLayout extends RelativeLayout {
    /**
     * -1 means unset, and the ratio applies only when both values come from attributes.
     */
    private float demoHeight = -1, demoWidth = -1;
    private String standard = "w";

    public FiexedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiexedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray types = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FiexedRelativeLayout, defStyle, 0);
        if (null == types) {
            return;
        }
        demoHeight = types.getFloat(R.styleable.FiexedRelativeLayout_demoHeight, -1);
        demoWidth = types.getFloat(R.styleable.FiexedRelativeLayout_demoWidth, -1);
        String standardValue = types.getString(R.styleable.FiexedRelativeLayout_standard);
        // 未设置时保留默认的 "w"
        if (standardValue != null) {
            standard = standardValue;
        }
        types.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 gives the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so an unconstrained base side yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if ((standard.length()) > 0 && demoWidth != -1 && demoHeight != -1) {
            if (standard.equals("w")) {
                int width = getMeasuredWidth();

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                // For width 1080, demoWidth 16 and demoHeight 9, the height spec becomes EXACTLY
                // (int) 607.5 = 607.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * demoHeight / demoWidth), MeasureSpec.EXACTLY);
            } else if (standard.equals("h")) {
                int hegiht = getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(hegiht, MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (hegiht * demoWidth / demoHeight), MeasureSpec.EXACTLY);
            }
        }
        // With any other standard value, an empty one, or unset demo sizes, the parent's specs
        // pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
