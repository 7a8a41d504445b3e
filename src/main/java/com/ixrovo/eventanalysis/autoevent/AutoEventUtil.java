/*
 * Hit-tests a touch against a view using screen coordinates.
 */
package com.ixrovo.eventanalysis.autoevent;

import android.view.MotionEvent;
import android.view.View;

public class AutoEventUtil {

    /** Whether the event's screen (raw) point lies inside the view's on-screen bounds. */
    public static boolean isTouchPointInView(View view, MotionEvent event) {
        // A null view or event counts as not inside.
        return view != null && event != null && isTouchPointInView(view, event.getRawX(), event.getRawY());
    }

    public static boolean isTouchPointInView(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // The edges count as inside: a view at (100, 200) sized 50×40 accepts raw x from 100 to
        // 150 and raw y from 200 to 240.
        return rawX >= left && rawX <= left + view.getWidth()
                && rawY >= top && rawY <= top + view.getHeight();
    }
}
