package com.ixrovo.healthmodulebridge.service;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrovo.healthmodulebridge.ExposureInterface;

/**
 * Automatic exposure tracking: a registered view reports once each time it comes into sight.
 */
public interface AutoExposureService {

    /**
     * Built-in tracking: on every draw pass of the view's window, a registered view that is shown
     * on screen (some part of it, or all of it when wholly) calls its listener; once, or again
     * each time it comes back into sight when repeat is set.
     */
    AutoExposureService DEFAULT = new AutoExposureService() {
        @Override
        public void register(View view, ExposureInterface.AutoExposureListener listener) {
            register(view, listener, true, false);
        }

        @Override
        public void register(final View view, final ExposureInterface.AutoExposureListener listener,
                             final boolean repeat, final boolean wholly) {
            if (view == null || listener == null) {
                return;
            }
            final boolean[] exposed = {false};
            final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
                Rect rect = new Rect();
                boolean visible = view.isShown() && view.getGlobalVisibleRect(rect)
                        && (!wholly || (rect.width() >= view.getWidth() && rect.height() >= view.getHeight()));
                if (visible && !exposed[0]) {
                    exposed[0] = true;
                    listener.event();
                } else if (!visible && repeat) {
                    exposed[0] = false;
                }
                return true;
            };
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnPreDrawListener(preDraw);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnPreDrawListener(preDraw);
                    if (repeat) {
                        exposed[0] = false;
                    }
                }
            });
            if (view.isAttachedToWindow()) {
                view.getViewTreeObserver().addOnPreDrawListener(preDraw);
            }
        }

        @Override
        public boolean isChildInParentRange(View child, View parent, boolean partly) {
            if (child == null || parent == null || !child.isShown()) {
                return false;
            }
            Rect childRect = new Rect();
            Rect parentRect = new Rect();
            if (!child.getGlobalVisibleRect(childRect) || !parent.getGlobalVisibleRect(parentRect)) {
                return false;
            }
            return partly ? Rect.intersects(childRect, parentRect) : parentRect.contains(childRect);
        }
    };

    void register(View view, ExposureInterface.AutoExposureListener listener);

    void register(View view, ExposureInterface.AutoExposureListener listener, boolean repeat, boolean wholly);

    /**
     * Whether the child shows inside the parent's visible area: partly, or wholly when partly is
     * false.
     */
    boolean isChildInParentRange(View child, View parent, boolean partly);
}
