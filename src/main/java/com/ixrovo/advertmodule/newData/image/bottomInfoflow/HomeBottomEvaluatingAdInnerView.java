/*
 * Evaluation image ad view for the home bottom info flow. It reuses HomeBottomTabsAdInnerView
 * unchanged apart from the booth code it reports.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 评测（内循环
 */
public class HomeBottomEvaluatingAdInnerView extends HomeBottomTabsAdInnerView {

    public HomeBottomEvaluatingAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomEvaluatingAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomEvaluatingAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        // Booth code MP022 is the only override, so every other behaviour stays identical to the
        // base.
        return "MP022";
    }
}
