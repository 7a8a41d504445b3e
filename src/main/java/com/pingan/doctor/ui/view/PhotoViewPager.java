/*
 * ViewPager that remembers when a child asks it not to intercept touches and then refuses to
 * intercept. A child such as a zoomed photo can thus keep drags for itself. Each new gesture
 * starts with interception allowed again.
 */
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

    private boolean mIsDisallowIntercept = false;

    public PhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 新的手势开始时恢复拦截
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The reset comes before super, so the new gesture's ACTION_DOWN is dispatched with
            // interception allowed.
            mIsDisallowIntercept = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsDisallowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        // Also passed up, since ViewGroup forwards the request to its parents so they stop
        // intercepting too.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
