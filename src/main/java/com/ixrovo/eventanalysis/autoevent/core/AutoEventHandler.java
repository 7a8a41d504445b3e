package com.ixrovo.eventanalysis.autoevent.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Logger;

/**
 * Turns the raw touch events of one Activity into "click" events and reports a "load" event when
 * asked. The config object must itself be that Activity.
 */
public class AutoEventHandler {

    private static final String TAG = "AutoEventHandler";

    private IAutoEventConfig eventConfig;
    private Context context;

    private GestureDetector gestureDetector;
    private View rootView;

    private PointF touchDownPoint;


    /**
     * Rejects a null config and any config that is not an Activity. The root view is the window's
     * decor view when checkFromWindow() is true, otherwise the android.R.id.content container.
     */
    public AutoEventHandler(IAutoEventConfig eventConfig) {
        if (eventConfig == null) {
            throw new IllegalArgumentException("config can't be null!");
        }
        this.eventConfig = eventConfig;
        if (eventConfig instanceof Activity) {
            this.context = (Activity) eventConfig;
        } else {
            throw new IllegalArgumentException("unexpected config type!");
        }
        if (eventConfig.checkFromWindow()) {
            rootView = ((Activity) context).getWindow().getDecorView();
        } else {
            rootView = ((Activity) context).findViewById(android.R.id.content);
        }

        gestureDetector = new GestureDetector(context, new AutoEventGestureListener());
    }

    /**
     * Runs the same checks as the one-argument constructor, then replaces the chosen root with
     * contentView, so click paths are measured from contentView. A null contentView throws only
     * after the base constructor has run.
     */
    public AutoEventHandler(IAutoEventConfig eventConfig, View contentView) {
        this(eventConfig);
        if (contentView == null) {
            throw new IllegalArgumentException("contentView can't be null!");
        }
        this.rootView = contentView;
    }

    public void handleOnCreateEvent() {
        // 处理OnCreate 的 曝光事件
        AutoEventInfoCollector.collectEventInfo(context, eventConfig, "load");
    }

    /**
     * Feed events in their natural order. A click is judged against the point stored by onDown, so
     * an up without its down is checked against a stale or null point. With no root view the event
     * is only logged.
     */
    public void handleTouchEvent(MotionEvent ev) {
        if (rootView == null) {
            Logger.w(TAG, "Can't handle the touch event. The rootview is null!");
            return;
        }

        // 监听 触屏事件
        gestureDetector.onTouchEvent(ev);
    }

    private class AutoEventGestureListener implements GestureDetector.OnGestureListener {

        /**
         * Notified when a tap occurs with the down {@link MotionEvent}
         * that triggered it. This will be triggered immediately for
         * every down event. All other events should be preceded by this.
         *
         * @param e The down motion event.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.d(TAG, "==========> Touch onDown");
            // Raw screen coordinates are stored so clickHandle can test whether the finger went
            // down inside the same view it was lifted from. The return value is ignored by
            // handleTouchEvent.
            touchDownPoint = new PointF(e.getRawX(), e.getRawY());
            return false;
        }

        /**
         * The user has performed a down {@link MotionEvent} and not performed
         * a move or up yet. This event is commonly used to provide visual
         * feedback to the user to let them know that their action has been
         * recognized i.e. highlight an element.
         *
         * @param e The down motion event
         */
        @Override
        public void onShowPress(MotionEvent e) {
            // Do nothing
        }

        /**
         * Notified when a tap occurs with the up {@link MotionEvent}
         * that triggered it.
         *
         * @param e The up motion event that completed the first tap
         * @return true if the event is consumed, else false
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.d(TAG, "<========== Touch onSingleTapUp");
            // Any failure while collecting is swallowed, so analytics can never break the host's
            // touch handling.
            try {
                clickHandle(e);
            } catch (Exception ex) {
                // ignore
            }
            return false;
        }

        /**
         * Notified when a long press occurs; handled the same way as a single tap up.
         *
         * @param e The motion event of the long press
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Logger.d(TAG, "<========== Touch onLongPress");
            // A long press is reported exactly like a click, with the same view checks.
            onSingleTapUp(e);
        }

        /**
         * Reports a click only when the topmost view under the up point also contains the down
         * point and is enabled. Relies on onDown having set touchDownPoint.
         */
        private void clickHandle(MotionEvent ev) {
            TouchViewInfo touchViewInfo = TouchEventCore.findTouchPointView(rootView, ev);

            if (touchViewInfo.topTouchView != null) {
                // The collector drops a click without rootView and ends the view path there.
                touchViewInfo.rootView = rootView;

                // 检查touch up是否在touch down的区域，否则将不会触发 click事件
                if (!AutoEventUtil.isTouchPointInView(touchViewInfo.topTouchView,
                        touchDownPoint.x, touchDownPoint.y)) {
                    Logger.w(TAG, "Touch up is not in touch down area. Will not trigger click event!");
                    return;
                }

                // 检查 touch目标是否处于 DISABLE 状态
                if (!touchViewInfo.topTouchView.isEnabled()) {
                    Logger.w(TAG, "The touch view is DISABLE " + touchViewInfo.topTouchView.toString());
                    return;
                }

                AutoEventInfoCollector.collectEventInfo(context, eventConfig, touchViewInfo, "click");
            } else {
                Logger.w(TAG, "Have not find any touch view!");
            }
        }

        /**
         * Notified when a scroll occurs with the initial on the down {@link MotionEvent} and the
         * current move {@link MotionEvent}. The distance in x and y is also supplied for
         * convenience.
         *
         * @param e1        The first down motion event that started the scrolling.
         * @param e2        The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between { @code e1}
         *                  and { @code e2}.
         * @param distanceY The distance along the Y axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between { @code e1}
         *                  and { @code e2}.
         * @return true if the event is consumed, else false
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * Notified when a fling event occurs.  This is trigged by the motion of
         * a finger across the screen (which then lifts off the screen) fast enough
         * to trigger a fling.  Note that the movement that triggers a fling can
         * begin before the screen is touched, so the movement that triggers the
         * fling does not necessarily start at e1.  To get the beginning of the fling,
         * use computeCurrentVelocity(1000) to get the pointer velocity. Then compute
         * the initial location based on the current location minus the distance moved
         * based on the velocity.
         *
         * @param e1        The first down motion event that started the fling.
         * @param e2        The move motion event that triggered the current onFling.
         * @param velocityX The velocity of this fling measured in pixels per second
         *                  along the x axis.
         * @param velocityY The velocity of this fling measured in pixels per second
         *                  along the y axis.
         * @return true if the event is consumed, else false
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 忽略 fling event 暂时不需要
            return false;
        }
    }
}
