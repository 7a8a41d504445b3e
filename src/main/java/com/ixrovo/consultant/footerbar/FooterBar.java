/*
 * Builds a four-tab bottom bar entirely in code; no layout file is used. Each tab is a frame
 * holding an icon above a title, with a red count badge drawn over its top right. Four parallel
 * lists keep each tab's frame, title, icon and badge at the same index. The public methods address
 * a tab by that index. Selection only sets the selected state on the tab's views, so the colours
 * must come from state-list drawables assigned elsewhere, such as FooterBarManager.bindTabs.
 */
package com.ixrovo.consultant.footerbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the consultant home: four tabs, each an icon over a title with a red count
 * badge at its top right. One tab is marked selected at a time.
 */
public class FooterBar extends LinearLayout {
    /**
     * Only this many tabs exist, so every index argument must be 0 to 3; any other index makes
     * List.get throw IndexOutOfBoundsException.
     */
    private static final int TAB_COUNT = 4;

    /** Tab titles, by tab index. */
    public final List<TextView> tabsText = new ArrayList<>();
    /** Tab icons, by tab index. */
    public final List<ImageView> tabsIcon = new ArrayList<>();
    /**
     * Each entry matches the entry at the same index in tabsText and tabsIcon.
     */
    private final List<TextView> badges = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private Activity activity;

    public FooterBar(Context context) {
        this(context, null);
    }

    public FooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TAB_COUNT; i++) {
            addTab(context);
        }
    }

    /**
     * The column is fixed at 52dp tall, and the badge is a sibling in the same frame, so it
     * overlays the column instead of pushing it down.
     */
    private void addTab(Context context) {
        FrameLayout tab = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        column.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(52)));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.parseColor("#F5515F"));
        red.setCornerRadius(dp(8));
        badge.setBackground(red);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP|CENTER_HORIZONTAL, FrameLayout first centres the badge and then shifts it right
        // by leftMargin. A 16dp-wide badge therefore spans 14dp to 30dp right of centre, just past
        // the 24dp icon's right edge at 12dp.
        badgeParams.leftMargin = dp(22);
        badgeParams.topMargin = dp(2);
        tab.addView(badge, badgeParams);

        // A width of 0 with weight 1 splits the bar into four equal widths, whatever the title
        // lengths.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
        tabsText.add(text);
        tabsIcon.add(icon);
        badges.add(badge);
    }

    private int dp(int value) {
        // The cast truncates instead of rounding; at a density of 1.5, dp(24) gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The activity whose pages the tabs switch. */
    public void attachActivity(Activity activity) {
        // Only stored here, so that getActivity can return it.
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOnTabClickListener(int index, View.OnClickListener listener) {
        tabs.get(index).setOnClickListener(listener);
    }

    /**
     * Does not clear the other tabs; a caller switching tabs must call setUnSelected on the
     * previous one.
     */
    public void setSelected(int index) {
        setTabState(index, true);
    }

    public void setUnSelected(int index) {
        setTabState(index, false);
    }

    /**
     * The state is set on the text, the icon and the frame together, so their state-list colours
     * and drawables change at once.
     */
    private void setTabState(int index, boolean selected) {
        tabsText.get(index).setSelected(selected);
        tabsIcon.get(index).setSelected(selected);
        tabs.get(index).setSelected(selected);
    }

    /** A count of 0 or less hides the badge; above 99 shows "99+". */
    public void setTabBadge(int index, int count) {
        TextView badge = badges.get(index);
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            // For example, 5 shows "5", 99 shows "99", and 120 shows "99+".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        }
    }
}
