/*
 * Styles the footer tabs made by FooterBar. bindTabs gives each title view its text from TITLES by
 * index and a blue-or-grey colour list keyed on the selected state. It gives every icon a blue or
 * grey oval of the same kind. After this, FooterBar.setSelected and setUnSelected switch the
 * colours only through that state.
 */
package com.ixrovo.consultant.footerbar;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Gives the consultant home's footer tabs their titles and icons (首页, 顾问, 消息, 我的); the
 * selected tab shows in blue, the others in grey.
 */
public class FooterBarManager {
    /**
     * The order must match the tab index.
     */
    private static final String[] TITLES = {"首页", "顾问", "消息", "我的"};
    private static final int COLOR_SELECTED = Color.parseColor("#4A90F6");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final Activity activity;

    public FooterBarManager(Activity activity) {
        this.activity = activity;
    }

    public void bindTabs(Activity activity, FooterBar footerBar, List<TextView> tabsText, List<ImageView> tabsIcon) {
        footerBar.attachActivity(activity);
        // A ColorStateList uses the first entry that matches, so the selected entry must come
        // before the empty catch-all; otherwise every title stays grey.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL});
        // Stops at whichever runs out first, the views or the four titles, so any extra title
        // views get no text.
        for (int i = 0; i < tabsText.size() && i < TITLES.length; i++) {
            tabsText.get(i).setText(TITLES[i]);
            tabsText.get(i).setTextColor(textColors);
        }
        for (ImageView icon : tabsIcon) {
            // Each icon gets its own StateListDrawable, since one drawable instance follows the
            // state of a single view.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected}, dot(COLOR_SELECTED));
            states.addState(new int[]{}, dot(COLOR_NORMAL));
            icon.setImageDrawable(states);
        }
    }

    /**
     * No size is set, so the oval takes the ImageView's bounds (24dp square in FooterBar).
     */
    private static GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
