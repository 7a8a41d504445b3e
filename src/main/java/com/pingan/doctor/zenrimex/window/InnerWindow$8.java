package com.pingan.doctor.zenrimex.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pairs the window with another touch listener. The return value tells the view whether the event
 * was consumed.
 */
class InnerWindow$8 implements View.OnTouchListener {
    final InnerWindow this$0;
    final View.OnTouchListener val$onTouchListener;

    InnerWindow$8(InnerWindow window, View.OnTouchListener listener) {
        this.this$0 = window;
        this.val$onTouchListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return val$onTouchListener.onTouch(view, event);
    }
}
