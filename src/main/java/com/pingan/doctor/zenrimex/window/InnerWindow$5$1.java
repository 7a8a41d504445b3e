package com.pingan.doctor.zenrimex.window;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Pre-draw listener holding the resumed activity. Returning false cancels the frame about to be
 * drawn.
 */
class InnerWindow$5$1 implements ViewTreeObserver.OnPreDrawListener {
    final InnerWindow$5 this$1;
    final Activity val$activity;

    InnerWindow$5$1(InnerWindow$5 callbacks, Activity activity) {
        this.this$1 = callbacks;
        this.val$activity = activity;
    }

    @Override
    public native boolean onPreDraw();
}
