/*
 * A FrameLayout whose interception hook returns true for every event, so touches on the video area
 * go to the container's own onTouchEvent instead of its children.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 拦截视频页面的触摸事件
 */
class JPVideoContainerView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true also sends ACTION_CANCEL to a child already tracking a gesture, unless
        // that child has asked its parent not to intercept.
        return true
    }
}
