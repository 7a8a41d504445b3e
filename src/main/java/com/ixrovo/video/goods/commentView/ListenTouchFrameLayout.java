/*
 * A FrameLayout that reports each touch-down on itself to one optional listener and consumes every
 * touch event reaching its onTouchEvent, so those touches do not pass on to views behind it.
 */
package com.ixrovo.video.goods.commentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListenTouchFrameLayout extends FrameLayout {
    public ListenTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until setListener is called; touches are still consumed but nobody is notified.
     */
    private OnListenTouchViewListener listener;

    /**
     * Only ACTION_DOWN notifies, so one tap or drag triggers the listener once. Returning true for
     * every action keeps this view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onListenTouchView();
            }
        }
        return true;
    }

    public void setListener(OnListenTouchViewListener listener) {
        this.listener = listener;
    }

    public interface OnListenTouchViewListener {

        void onListenTouchView();

    }
}
