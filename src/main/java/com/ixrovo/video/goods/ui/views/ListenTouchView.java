/*
 * FrameLayout that behaves the same as ListenTouchFrameLayout with its own listener interface.
 * Each touch event reaching onTouchEvent calls the listener and is consumed, and super is never
 * called, so a click listener on this view does not fire.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListenTouchView extends FrameLayout {

    public ListenTouchView(@NonNull Context context) {
        super(context);
    }

    public ListenTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenTouchView(@NonNull Context context,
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
        // Returning true on the down routes the gesture's later moves and its up here, so one tap
        // calls the listener at least twice.
        return true;
    }

    public void setListener(OnListenTouchViewListener listener) {
        this.listener = listener;
    }

    public interface OnListenTouchViewListener {
        void onListenTouchView();
    }
}
