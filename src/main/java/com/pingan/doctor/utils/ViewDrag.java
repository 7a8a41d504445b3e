package com.pingan.doctor.utils;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * view拖动
 */
public class ViewDrag {

    /**
     * 拖动view
     * @param view    view
     * @param delayDuration 开始滑动时间间隔
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void drag(View view, long delayDuration) {
        // Replaces any touch listener already set on the view; the delay is in milliseconds.
        view.setOnTouchListener(new TouchListener(delayDuration));
    }
}
