/*
 * Builds one child tab per adapter page when setViewPager runs and fills their titles from
 * getPageTitle. It keeps the selection in step with the pager through a page-change listener and
 * per-tab click listeners. The current tab gets setSelected and the highlight colour, the rest the
 * normal colour, and onDraw paints a bar under the current tab. setCustomTabView must come before
 * setViewPager, because tabs are only created there.
 */
package com.pingan.doctor.ui.patientpage.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's page title. Tapping a
 * tab shows its page; the current tab's text is highlighted and underlined.
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#4A90F6");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this call the indicator bar would never be
        // painted.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        // This is 2dp in pixels; at density 3.0, for example, the bar is 6 px high.
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each tab is inflated from layoutResId; its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Old tabs are dropped first, so calling again rebuilds the row instead of appending to
        // it.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Keeps the tab highlight in step with swipes as well as with taps.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection();
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // The tab count is fixed here; pages added to the adapter later get no tab until
        // setViewPager runs again.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = createTabView();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        updateTabTitle();
    }

    /**
     * Re-reads every tab's title from the adapter, e.g. after a count in a title changed.
     */
    public void updateTabTitle() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // Bounded by both counts, so an adapter that shrank or an extra tab never indexes past
        // either one.
        for (int i = 0; i < getChildCount() && i < adapter.getCount(); i++) {
            getTitleView(getChildAt(i)).setText(adapter.getPageTitle(i));
        }
        updateSelection();
    }

    private View createTabView() {
        // An id of 0 means no custom layout was set, so a plain TextView is built with 12dp
        // padding, width 0 and weight 1, sharing the row equally among tabs.
        if (mTabViewLayoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, this, false);
        }
        TextView textView = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    private TextView getTitleView(View tab) {
        // With a custom layout, the title is looked up by the given TextView id; otherwise the tab
        // itself is the TextView.
        if (mTabViewTextViewId != 0) {
            return (TextView) tab.findViewById(mTabViewTextViewId);
        }
        return (TextView) tab;
    }

    private void updateSelection() {
        // Without a pager this is -1, so no tab matches and all are shown unselected.
        int current = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == current);
            getTitleView(tab).setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws so that onDraw moves the bar to the new current tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when the current page has no tab yet, for example before the tabs exist.
        if (mViewPager == null || mViewPager.getCurrentItem() >= getChildCount()) {
            return;
        }
        View selected = getChildAt(mViewPager.getCurrentItem());
        // The bar spans the selected tab's edges along the bottom: a tab at x 0..120 in a 48 px
        // tall row with a 6 px bar gives the rectangle (0, 42, 120, 48).
        canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorHeight, selected.getRight(),
                getHeight(), mIndicatorPaint);
    }
}
