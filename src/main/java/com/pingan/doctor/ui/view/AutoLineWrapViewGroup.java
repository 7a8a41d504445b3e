/*
 * Lays out equally sized children in rows that wrap to the next line when the width runs out, and
 * fills itself with images loaded from URLs. The init methods set the child size and gaps and add
 * ImageView children. onMeasure and onLayout then both use the same per-row count, (width +
 * marginLeft) / (childWidth + marginLeft), so the measured height matches the rows actually
 * placed. While the child width is 0, measuring falls back to ViewGroup defaults and nothing is
 * placed.
 */
package com.pingan.doctor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.main.ActivityNavigator;
import com.pingan.papd.common.ImageLoader;

import java.util.List;

public class AutoLineWrapViewGroup extends ViewGroup {

    public static final int TYPE_URL_IMAGE = 0;

    private int mChildWidth;
    private int mChildHeight;
    private List<String> mUrlList;
    private int mType;
    private int mMarginLeft;
    private int mMarginTop;

    public AutoLineWrapViewGroup(Context context) {
        super(context);
    }

    public AutoLineWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineWrapViewGroup(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLineWrapViewGroup(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mChildWidth == 0) {
            //do nothing
        } else {
            // Adding one gap to the width lets the last child sit flush with no trailing gap:
            // width 330, child 100 and gap 15 give 345 / 115 = 3 per row.
            int perLineNum = (getMeasuredWidth() + mMarginLeft) / (mChildWidth + mMarginLeft);

            // A child wider than the view would give 0, and the modulo below would then divide by
            // zero, so at least one child per row is kept.
            if (perLineNum < 1) {
                perLineNum = 1;
            }

            int childCount = getChildCount();

            int defaultHeight = 0;

            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                // The column is i mod perLineNum, and each child gets exactly the fixed child
                // size; the children's own measured sizes play no part.
                childView.layout((i % perLineNum) * (mChildWidth + mMarginLeft), defaultHeight, (i % perLineNum) * (mChildWidth + mMarginLeft) + mChildWidth, defaultHeight + mChildHeight);
                // The top moves down by one row height plus the vertical gap only after the last
                // column of a row.
                if ((i % perLineNum) == (perLineNum - 1)) {
                    defaultHeight += mChildHeight + mMarginTop;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measuredWidth = measureWidth(widthMeasureSpec);
            int measuredHeight = measureHeight(heightMeasureSpec, measuredWidth);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            int variableChildWidth = mChildWidth;
            // Unconstrained width is every child in one row with gaps between them; with no
            // children this is -marginLeft, hence the max with 0.
            int containWidth = variableChildWidth * getChildCount()
                    + (getChildCount() - 1) * mMarginLeft;
            result = resolveSize(Math.max(0, containWidth), widthMeasureSpec);

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    private int measureHeight(int heightMeasureSpec, int measuredWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {

            int variableMarginTop = mMarginTop;
            int variableChildHeight = mChildHeight;
            int childCount = getChildCount();
            int perLineChildCount = (measuredWidth + mMarginLeft)
                    / (mChildWidth + mMarginLeft);
            if (perLineChildCount < 1) {
                perLineChildCount = 1;
            }
            // Rows round up: 7 children at 3 per row give ceil(7/3) = 3 rows, so the height is 3 *
            // childHeight + 2 * marginTop. With no children the formula gives -marginTop, which is
            // clamped to 0.
            int lineCount = (int) Math.ceil((float) childCount
                    / (float) perLineChildCount);
            result = Math.max(0, lineCount * variableChildHeight
                    + (lineCount - 1) * variableMarginTop);

            if (mode == MeasureSpec.AT_MOST) {
                // wrap_content
                result = Math.min(result, size);
            }
        }

        return result;
    }

    public void init(int type, int childWidth, int childHeight, int marginLeft,
                     int marginTop, List<String> list) {
        // This list version replaces all existing children; the single-URL version below does not,
        // so each call to it adds another image.
        removeAllViews();

        mType = type;
        mChildWidth = childWidth;
        mChildHeight = childHeight;
        mUrlList = list;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;

        // Only TYPE_URL_IMAGE adds children; any other type just stores the sizes. The list must
        // not be null here.
        if (type == TYPE_URL_IMAGE) {
            for (int i = 0; i < list.size(); i++) {
                ImageView image = new ImageView(getContext());
                ImageLoader.loadImage(getContext(), image, list.get(i), R.color.white);
                addView(image);
            }
        }
    }

    public void init(int type, int childWidth, int childHeight, int marginLeft,
                     int marginTop, final String url) {
        mType = type;
        mChildWidth = childWidth;
        mChildHeight = childHeight;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;

        if (type == TYPE_URL_IMAGE) {
            ImageView image = new ImageView(getContext());
            ImageLoader.loadImage(getContext(), image, url, R.color.white);
            // Each image added here opens the image display screen for its URL when tapped; images
            // added by the list version have no click handler.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.navigate2ImageDisplayActivity(getContext(), url);
                }
            });
            addView(image);
        }
    }

}
