package com.pingan.doctor.zenrimex.window;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.pingan.doctor.zenrimex.ext.EmptyActivityLifecycleCallbacks;

/**
 * Pre-draw listener holding the resumed activity. Returning false cancels the frame about to be
 * drawn.
 */
class InnerWindow$5$1 implements ViewTreeObserver.OnPreDrawListener {
    final EmptyActivityLifecycleCallbacks this$1;
    final Activity val$activity;

    InnerWindow$5$1(EmptyActivityLifecycleCallbacks callbacks, Activity activity) {
        this.this$1 = callbacks;
        this.val$activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        val$activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
        InnerWindow window = InnerWindow.create.get();
        if (window.checkShow()) {
            window.show();
        } else {
            window.hide();
        }
        return true;
    }
}
