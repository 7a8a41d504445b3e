package com.pingan.doctor.zenrimex.window;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.ixrovo.support.util.DisplayUtil;

/**
 * Moves the window with the finger and snaps it to the nearer side edge on release.
 */
class InnerWindow$9 implements View.OnTouchListener {
    float changeX;
    float changeY;
    float lastX;
    float lastY;
    int newX;
    int newY;
    final InnerWindow this$0;

    InnerWindow$9(InnerWindow window) {
        this.this$0 = window;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                this$0.mClick = false;
                this$0.downX = event.getRawX();
                this$0.downY = event.getRawY();
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                // Stops a running snap so it does not fight the new drag.
                this$0.cancelAnimator();
                break;
            case 1:
                this$0.upX = event.getRawX();
                this$0.upY = event.getRawY();
                // a move beyond the touch slop counts as a drag, not a click
                this$0.mClick = Math.abs(this$0.upX - this$0.downX) > this$0.mSlop
                        || Math.abs(this$0.upY - this$0.downY) > this$0.mSlop;
                int startX = this$0.getX();
                int screenWidth = DisplayUtil.getScreenWidth(this$0.context);
                int destX;
                // snap to the nearer horizontal screen edge
                if (startX + view.getWidth() / 2.0F > screenWidth / 2.0F) {
                    // Example: screen 1080 and view 200 with startX 500 give a centre of 600, past
                    // 540, so destX = 1080 - 200 - mHMargin.
                    destX = screenWidth - view.getWidth() - this$0.mHMargin;
                } else {
                    destX = this$0.mHMargin;
                }

                // Animates through setX on the window over 300 ms, decelerating.
                this$0.mAnimator = ObjectAnimator.ofInt(this$0, "x", new int[]{startX, destX}).setDuration(300L);
                this$0.mAnimator.setInterpolator(this$0.mDecelerateInterpolator);
                this$0.mAnimator.start();
                break;
            case 2:
                // Moves by the change since the previous event, so the window keeps its offset
                // from the finger. lastX and lastY are refreshed after each step.
                this.changeX = event.getRawX() - this.lastX;
                this.changeY = event.getRawY() - this.lastY;
                this.newX = (int) (this$0.getX() + this.changeX);
                this.newY = (int) (this$0.getY() + this.changeY);
                this$0.updateXY(this.newX, this.newY);
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                break;
        }

        // Returning true on up after a drag stops the view's own click handling. Down and taps
        // return false, so clicks still reach onClick.
        return this$0.mClick;
    }
}
