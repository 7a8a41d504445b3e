/*
 * Shows one TextView per page of a ViewPager in a horizontally scrolling strip and draws the
 * selected-tab indicator itself. setViewPager builds the titles from the pager's adapter and
 * registers a page listener. Scroll events set the strip's position and offset, which onDraw turns
 * into an indicator sliding between two neighbouring tabs. Page selection recolors the titles,
 * scrolls the chosen tab to the middle and reports it to the listener. Text size and even
 * distribution are read only when titles are built, so they must be set before setViewPager;
 * colors and indicator settings apply at once.
 */
package com.ixrovo.videosdk.liveshow.doctor.tabControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab titles of a ViewPager in a row, with an indicator line under the selected one that follows
 * the paging. Tapping a title selects its page; every page selection is told to the listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public interface TabSelectListener {
        void onTabSelected(int selectedPos);
    }

    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int TAB_PADDING_DP = 12;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabSelectListener tabSelectListener;
    private int titleTextSizeSp = 14;
    private int activeTextColor = 0xFF000000;
    private int stillTextColor = 0xFF666666;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The strip is stretched to at least this view's width, so weighted tabs can share it when
        // distributeEvenly is set.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setTabTitleTextSize(int sp) {
        titleTextSizeSp = sp;
    }

    public void setTabColors(int activeColor, int stillColor) {
        activeTextColor = activeColor;
        stillTextColor = stillColor;
        updateTitleColors();
    }

    /** Width of the indicator line in px; 0 spans the whole tab. */
    public void setTabStripWidth(int width) {
        tabStrip.indicatorWidth = width;
        tabStrip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setLSSlidingTabListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }

    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    public void setViewPager(ViewPager pager) {
        // Titles of a previous pager are dropped; a null pager leaves the strip empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Offset 0 snaps the indicator fully under the selected tab.
                tabStrip.onPageScrolled(position, 0f);
                updateTitleColors();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Centers the tab. A tab at left 300 and width 100 in a 400-wide view scrolls
                    // to 150, which shows 150..550 with the tab in the middle;
                    // HorizontalScrollView keeps the target within its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        // Without an adapter no titles are made, though the page listener is already registered.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
            title.setPadding(padding, padding, padding, padding);
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only changes the page; recoloring and the listener call come from
                    // onPageSelected.
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(title, params);
        }
        // Places the indicator and colors for the pager's current page without waiting for a page
        // event.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        updateTitleColors();
    }

    private void updateTitleColors() {
        // With no pager, the first title is treated as selected.
        int selected = viewPager != null ? viewPager.getCurrentItem() : 0;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? activeTextColor : stillTextColor);
            }
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33 + 0.5 = 33.5, which truncates
        // to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        int[] indicatorColors = {0xFF000000};
        int indicatorWidth;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw when it has no background unless this is cleared, and then
            // the indicator would not appear.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        private float centerOf(int index) {
            View tab = getChildAt(index);
            return tab == null ? 0 : (tab.getLeft() + tab.getRight()) / 2f;
        }

        private float widthOf(int index) {
            View tab = getChildAt(index);
            return tab == null ? 0 : tab.getWidth();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || indicatorColors.length == 0) {
                return;
            }
            // At the last tab next equals position, so any offset leaves the indicator where it
            // is.
            int next = Math.min(position + 1, getChildCount() - 1);
            // Interpolates between two tabs. At position 1 with offset 0.25, centers 150 and 250
            // give 175, and widths 100 and 140 give 110; an indicatorWidth of 40 then narrows the
            // bar to 40.
            float center = centerOf(position) + (centerOf(next) - centerOf(position)) * offset;
            float tabWidth = widthOf(position) + (widthOf(next) - widthOf(position)) * offset;
            float width = indicatorWidth > 0 ? Math.min(indicatorWidth, tabWidth) : tabWidth;
            // Colors cycle by position: with three colors, tab 4 uses the second.
            paint.setColor(indicatorColors[position % indicatorColors.length]);
            int height = (int) (INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
            // The bar sits on the strip's bottom edge, 2 dp high, for example 6 px at density 3
            // (6.5 truncated).
            canvas.drawRect(center - width / 2, getHeight() - height, center + width / 2, getHeight(), paint);
        }
    }
}
