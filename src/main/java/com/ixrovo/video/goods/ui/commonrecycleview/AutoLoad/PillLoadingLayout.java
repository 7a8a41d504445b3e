/*
 * Adds a rounded bar in front of the spinner and hint whose width follows the pull through
 * onPullProgress. The bar hides while refreshing and shows again on reset.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The goods sheet's refresh header: a pill that stretches with the pull before the hint text.
 */
public class PillLoadingLayout extends LoadingLayout {
    private final View pillView;
    private final int pillHeight;
    private final int pillMinWidth;

    public PillLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pillHeight = (int) (8 * density);
        pillMinWidth = pillHeight;
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(0xFFFF6A3D);
        pill.setCornerRadius(pillHeight / 2f);
        pillView = new View(context);
        pillView.setBackground(pill);
        LayoutParams params = new LayoutParams(pillMinWidth, pillHeight);
        params.rightMargin = (int) (6 * density);
        // Index 0 puts the pill before the views LoadingLayout already added.
        addView(pillView, 0, params);
    }

    @Override
    protected void onPullProgress(float deltaY) {
        // LoadingLayout's constructor calls reset, and so this method, before pillView is
        // assigned, while it is still null.
        if (pillView == null) {
            return;
        }
        // At density 2 the pill is 16px high and 16px wide at rest; an 80px pull makes it 36px
        // wide, and from 128px on it stays at 48px.
        ViewGroup.LayoutParams params = pillView.getLayoutParams();
        // The pill grows by a quarter of the pull, up to three times its height.
        params.width = (int) Math.min(pillMinWidth + Math.max(deltaY, 0) / 4, pillHeight * 3);
        pillView.setLayoutParams(params);
    }

    @Override
    public void refreshing() {
        super.refreshing();
        pillView.setVisibility(GONE);
    }

    @Override
    public void reset() {
        super.reset();
        // Same null check as in onPullProgress, for the reset run by the super constructor.
        if (pillView != null) {
            pillView.setVisibility(VISIBLE);
        }
    }
}
