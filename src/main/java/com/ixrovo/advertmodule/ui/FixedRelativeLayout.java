/*
 * Measures a RelativeLayout so that it keeps the aspect ratio given by the demoWidth and
 * demoHeight attributes. The axis named by standard, "w" by default or "h", keeps the size offered
 * by the parent, and the other axis is derived from the ratio. RelativeLayout then measures the
 * children against those two exact sizes.
 */
package com.ixrovo.advertmodule.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.pingan.doctor.R;


public class FixedRelativeLayout extends RelativeLayout {
    /**
     * -1 means the attribute was not set, which turns the ratio off.
     */
    private float demoHeight = -1;
    private float demoWidth = -1;
    private String standardAxis = "w";

    public FixedRelativeLayout(final Context context, final AttributeSet attrset) {
        this(context, attrset, 0);
    }

    public FixedRelativeLayout(final Context context, final AttributeSet attrset, final int defStyle) {
        super(context, attrset, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrset, R.styleable.FixedRelativeLayout,
                defStyle, 0);
        if (a != null) {
            this.demoHeight = a.getFloat(R.styleable.FixedRelativeLayout_demoHeight, -1);
            this.demoWidth = a.getFloat(R.styleable.FixedRelativeLayout_demoWidth, -1);
            final String standard = a.getString(R.styleable.FixedRelativeLayout_standard);
            if (standard != null) {
                this.standardAxis = standard;
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; the
        // branches below read this back as the base axis.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        if (standardAxis.length() > 0 && demoWidth != -1 && demoHeight != -1) {
            if (standardAxis.equals("w")) {
                final int width = getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                        MeasureSpec.EXACTLY);
                // With width 720, demoWidth 360 and demoHeight 180, the height becomes 720 * 180 /
                // 360 = 360.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (width * demoHeight / demoWidth),
                        MeasureSpec.EXACTLY);
            } else if (standardAxis.equals("h")) {
                final int height = getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (height * demoWidth / demoHeight),
                        MeasureSpec.EXACTLY);
            }
        }
        // Any other standard value, or an unset demo size, passes the parent's specs through
        // unchanged; RelativeLayout sets the final measured size here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
