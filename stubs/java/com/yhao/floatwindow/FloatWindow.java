// Stand-in for FloatWindow (com.yhao.floatwindow, not served by Maven Central): windows kept by
// tag and shown over other apps through WindowManager (an overlay; without the overlay permission
// the window is not shown). The user can drag a window; with move type 3 it snaps to the nearer
// side on release. The per-activity filter is kept but not applied.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        synchronized (sWindows) {
            return sWindows.get(tag);
        }
    }

    public static void destroy(String tag) {
        IFloatWindow window;
        synchronized (sWindows) {
            window = sWindows.remove(tag);
        }
        if (window != null) {
            window.dismiss();
        }
    }

    public static class B {
        final Context context;
        View view;
        int x;
        int y;
        int moveType;
        int slideLeftMargin;
        int slideRightMargin;
        long duration;
        TimeInterpolator interpolator;
        boolean show = true;
        Class<?>[] activities;
        boolean desktopShow;
        String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        /**
         * The duration and interpolator are stored but never read, so the type-3 snap on release
         * jumps straight to the side, whereas the FloatWindow library animates that slide with
         * them.
         */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setFilter(boolean show, Class<?>... activities) {
            this.show = show;
            this.activities = activities;
            return this;
        }

        /**
         * The desktopShow flag is stored but never read in this stub, whereas the FloatWindow
         * library uses it to keep the window shown on the home screen.
         */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            synchronized (sWindows) {
                if (sWindows.containsKey(tag)) {
                    throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
                }
                sWindows.put(tag, new Window(this));
            }
        }
    }

    private static class Window extends IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean showing;

        Window(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = b.x;
            params.y = b.y;
            b.view.setOnTouchListener(new View.OnTouchListener() {
                float downX, downY;
                int startX, startY;
                boolean moved;

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = e.getRawX();
                            downY = e.getRawY();
                            startX = params.x;
                            startY = params.y;
                            moved = false;
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                            if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                                moved = true;
                                params.x = startX + (int) dx;
                                params.y = startY + (int) dy;
                                update();
                            }
                            return moved;
                        case MotionEvent.ACTION_UP:
                            if (moved && b.moveType == 3) {
                                int screen = v.getResources().getDisplayMetrics().widthPixels;
                                params.x = params.x + v.getWidth() / 2 < screen / 2
                                        ? b.slideLeftMargin : screen - v.getWidth() - b.slideRightMargin;
                                update();
                            }
                            return moved;
                        default:
                            return false;
                    }
                }
            });
        }

        private void update() {
            if (showing) {
                windowManager.updateViewLayout(b.view, params);
            }
        }

        @Override
        public void show() {
            if (showing) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(b.context)) {
                return;
            }
            windowManager.addView(b.view, params);
            showing = true;
        }

        @Override
        public void hide() {
            if (showing) {
                windowManager.removeView(b.view);
                showing = false;
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return b.view;
        }

        @Override
        void dismiss() {
            hide();
        }
    }
}
