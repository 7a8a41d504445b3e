package com.pingan.doctor.zenrimex.window;

import android.view.ViewTreeObserver;

import com.ixrovo.support.util.DisplayUtil;

/**
 * Pre-draw listener for the window. Returning false cancels the current frame.
 */
class InnerWindow$6 implements ViewTreeObserver.OnPreDrawListener {
    final InnerWindow this$0;

    InnerWindow$6(InnerWindow window) {
        this.this$0 = window;
    }

    /**
     * On the window's first draw, a window that was never moved goes to the right edge, a quarter
     * down the screen.
     */
    @Override
    public boolean onPreDraw() {
        this$0.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this$0.getX() == 0 && this$0.getY() == 0) {
            int screenWidth = DisplayUtil.getScreenWidth(this$0.context);
            int screenHeight = this$0.rootView.getResources().getDisplayMetrics().heightPixels;
            this$0.updateXY(screenWidth - this$0.rootView.getWidth() - this$0.mHMargin, screenHeight / 4);
        }
        return true;
    }
}
