/*
 * Draws a count over another view as a small white-on-red TextView with top-right FrameLayout
 * params. setTargetView places it in a FrameLayout that takes the target's spot, so the badge sits
 * in that frame's top-right corner.
 */
package com.ixrovo.videosdk.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge drawn over a target view: setTargetView wraps the target in a FrameLayout (in the
 * target's place) and puts the badge in its top-right corner.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = dip2Px(4);
        setPadding(padding, 0, padding, 0);
        setBadgeBackground(9, Color.RED);
    }

    /**
     * A rounded background of the given corner radius (dp) and colour.
     */
    public void setBadgeBackground(int radiusDp, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2Px(radiusDp));
        background.setColor(color);
        setBackground(background);
    }

    /**
     * Text size in sp and background colour.
     */
    public void setBadgeStyle(int textSizeSp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // The text size doubles as the corner radius in dp, so size 11 gives an 11dp radius.
        setBadgeBackground(textSizeSp, color);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /**
     * Margins in dp inside the wrapper around the target.
     */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only margin-capable params are changed; setting them again makes the new margins take
        // effect.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dip2Px(leftDp), dip2Px(topDp), dip2Px(rightDp), dip2Px(bottomDp));
            setLayoutParams(params);
        }
    }

    public void setTargetView(View target) {
        // Leaves any earlier target first; a null target, or one without a ViewGroup parent,
        // leaves the badge detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A frame parent, including a wrapper from an earlier call, takes the badge directly, so
        // calling again with the same target wraps it only once.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The wrapper takes the target's index and original layout params, so siblings keep their
        // order and the target keeps its size in the old parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(this);
        parent.addView(wrapper, index, targetParams);
    }

    private int dip2Px(float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 9dp at density 1.5 is 13.5,
        // giving 14.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
