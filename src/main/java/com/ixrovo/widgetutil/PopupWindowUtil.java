/*
 * Wraps a content view in a PopupWindow with a fixed size and animation style. With the focus flag
 * set, it makes the popup take focus and soft input, resizing for the keyboard, and closes it on
 * the back key. The caller still has to show the returned window.
 */
package com.ixrovo.widgetutil;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    public static PopupWindow CreatePop(View view, int w, int h, boolean foucs) {
        PopupWindow pop = null;
        // A null view yields a null result, so callers must check the return value before showing
        // it.
        if (view != null) {
            pop = new PopupWindow(view, w, h);
            pop.setAnimationStyle(R.style.PopupAnimation);
            if (foucs) {
                pop.setFocusable(true);
                pop.setOutsideTouchable(false);
                pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // pop is reassigned above, so it cannot be captured by the anonymous listener;
                // this final copy can.
                final PopupWindow mPopupWindow = pop;
                view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // The listener gets both the down and up events of a back press. The first
                        // dismisses the popup, and the isShowing guard makes the second do
                        // nothing. Returning false leaves the event unconsumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                            }
                        }
                        return false;
                    }
                });
            }
        }
        return pop;
    }
}
