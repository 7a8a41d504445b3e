/*
 * Makes a view draggable: touch-down records the point and time, each later move shifts the view
 * by the finger's offset from that point, and the result is clamped to the screen and applied to
 * both the layout and the margins. Moves within the constructor's delay after touch-down are
 * ignored.
 */
package com.pingan.doctor.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.usercenter.utils.Const;

/**
 * 触摸监听
 */
class TouchListener implements View.OnTouchListener {
    /**
     * Touch-down point in the view's own coordinates; because the view moves with the finger,
     * later moves are measured against this same point.
     */
    private float mDownX;
    private float mDownY;
    private long  mDownTime;
    private long  mDelayDuration; // 按下后允许开始拖动的延迟时间

    TouchListener(long delayDuration) {
        mDelayDuration = delayDuration;
    }

    private void onActionDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        mDownTime = System.currentTimeMillis();
    }

    private void onActionMove(View view, MotionEvent event) {
        // Example: with a 300 ms delay, a move 200 ms after touch-down is dropped, and one at 350
        // ms moves the view.
        if (System.currentTimeMillis() - mDownTime < mDelayDuration) {
            return; // 防误触一定时间内禁止拖动
        }
        float offsetX = event.getX() - mDownX;
        float offsetY = event.getY() - mDownY;
        if (offsetX == 0 && offsetY == 0) {
            return;
        }
        int left = (int) (view.getLeft() + offsetX);
        int right = (int) (view.getRight() + offsetX);
        int top = (int) (view.getTop() + offsetY);
        int bottom = (int) (view.getBottom() + offsetY);
        layout(view, left, right, top, bottom);
    }

    private void layout(View view, int left, int right, int top, int bottom) {
        Context context = view.getContext().getApplicationContext();
        int screenWidth = Const.getScreenWidth(context);
        int screenHeight = Const.getScreenHeight(context);

        // 限制在屏幕范围内
        if (left < 0) {
            // Each clamp slides the view back rather than shrinking it: left -10 and right 90
            // become left 0 and right 100.
            right = right - left;
            left = 0;
        }
        if (right > screenWidth) {
            left = left - (right - screenWidth);
            right = screenWidth;
        }
        if (top < 0) {
            bottom = bottom - top;
            top = 0;
        }
        if (bottom > screenHeight) {
            top = top - (bottom - screenHeight);
            bottom = screenHeight;
        }

        view.layout(left, top, right, bottom);
        // 重新设置ViewLayoutParams
        ViewGroup.MarginLayoutParams originParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        originParams.leftMargin = left;
        originParams.topMargin = top;
        originParams.rightMargin = 0;
        originParams.bottomMargin = 0;
        view.setLayoutParams(originParams);
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(view, event);
                break;
        }
        // Runs only on release, and its result decides whether the release is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return view.performClick();
        }
        // Consuming down and move events keeps this listener receiving the rest of the gesture.
        return true;
    }
}
