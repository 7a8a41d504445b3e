/*
 * A FrameLayout that intercepts every touch event from its start, so child views never receive
 * touches and the events go to this layout's own touch handling.
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptedFrameLayout extends FrameLayout {
    public InterceptedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
