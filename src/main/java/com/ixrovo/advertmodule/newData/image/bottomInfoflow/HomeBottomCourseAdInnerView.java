/*
 * Course image ad view for the home bottom info flow. It inherits exposure registration, the null
 * picture size and the null child view from HomeBottomTabsAdInnerView, and adds only a booth code.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class HomeBottomCourseAdInnerView extends HomeBottomTabsAdInnerView {

    public HomeBottomCourseAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomCourseAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomCourseAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        // MP023 is this view's whole difference from its sibling tab views; changing it moves the
        // view to another booth.
        return "MP023";
    }
}
