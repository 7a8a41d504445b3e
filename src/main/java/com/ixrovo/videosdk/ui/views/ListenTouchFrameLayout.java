/*
 * FrameLayout that reports touches reaching it to one listener and consumes them.
 */
package com.ixrovo.videosdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListenTouchFrameLayout extends FrameLayout {
    private ListenTouchListener listener;

    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onListenTouchView();
        }
        return true;
    }


    public void setListener(ListenTouchListener listener) {
        this.listener = listener;
    }


    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ListenTouchListener {
        void onListenTouchView();
    }
}
