/*
 * Boutique-course image ad view for the home bottom info flow. It takes every behaviour from
 * HomeBottomTabsAdInnerView and supplies only its own booth code.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 精品课（内循环
 */
public class HomeBottomBoutiqueAdInnerView extends HomeBottomTabsAdInnerView{

    public HomeBottomBoutiqueAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomBoutiqueAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomBoutiqueAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        // Booth code MP021 is the only value that sets this view apart from the other tab views
        // built on the same base.
        return "MP021";
    }
}
