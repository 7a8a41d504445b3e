package com.pingan.doctor.zenrimex.window;

import android.view.ViewTreeObserver;

/**
 * Pre-draw listener for the window. Returning false cancels the current frame.
 */
class InnerWindow$6 implements ViewTreeObserver.OnPreDrawListener {
    final InnerWindow this$0;

    InnerWindow$6(InnerWindow window) {
        this.this$0 = window;
    }

    @Override
    public native boolean onPreDraw();
}
