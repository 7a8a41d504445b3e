package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可控制是否拦截触摸事件的ViewPager
 */

public class PhotoViewPager extends ViewPager {

    /**
     * Defaults to false, meaning no disallow request has been recorded yet.
     */
    private boolean mIsDisallowIntercept = false;

    public PhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    /**
     * Overrides the ViewGroup hook that children call to stop this pager from intercepting their
     * touches.
     */
    @Override
    public native void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
