/*
 * FrameLayout that reports touches to an OnListenTouchViewListener and consumes them.
 * super.onTouchEvent is never called, so a click listener set on this layout does not fire.
 */
package com.ixrovo.video.goods.ui.views;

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

    public ListenTouchFrameLayout(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnListenTouchViewListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将touch事件拦截并且消耗掉，不触发点击
        if(null != listener) {
            listener.onListenTouchView();
        }
        // Returning true for the down keeps the rest of the gesture here, and the listener runs
        // for every event that reaches this method (the down, each move, the up), not once per
        // tap. Events that a child consumes never arrive.
        return true;
    }

    public void setListener(OnListenTouchViewListener listener) {
        this.listener = listener;
    }

    public interface OnListenTouchViewListener {
        void onListenTouchView();
    }
}
