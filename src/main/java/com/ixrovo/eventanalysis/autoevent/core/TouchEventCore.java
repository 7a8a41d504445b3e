/*
 * Finds, for a touch event, the innermost view under the touch point that has a listener or tag
 * the analytics layer can observe. findTouchPointView recurses from the root into every child that
 * is hit and can receive pointer events. Among qualifying children it keeps the one drawn on top.
 * If no child qualifies, the group itself becomes the candidate. The candidate is then tested with
 * canViewHandleEvent, which combines listener checks from ViewEventChecker with tag checks from
 * AutoEventTagHelper.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Logger;

class TouchEventCore {

    private static final String TAG = "TouchEventCore";

    private TouchEventCore() {
    }

    // 根据View本身的特征判断是否可响应事件，如OnClick, onTouch监听等
    private static boolean canHandleEvents(View view) {
        // A null view has nothing to inspect, so it is treated as unable to handle events.
        if (null == view) {
            return false;
        }

        // 1.如果View设置了onClick，则直接返回true
        if (view.isClickable() && ViewEventChecker.hasViewClickListener(view)) {
            Logger.d(TAG, "The view hasClickListener:" + view.toString());
            return true;
        }

        // 2.检查View的长按事件
        if (view.isLongClickable() && ViewEventChecker.hasViewLongClickListener(view)) {
            Logger.d(TAG, "The view hasLongClickListener: " + view.toString());
            return true;
        }

        // 3.检查View的触摸事件
        if(ViewEventChecker.hasViewTouchListener(view)){
            Logger.d(TAG, "The view hasTouchListener: " + view.toString());
            return true;
        }

        // 4.通过View是继承的类进行判断可处理事件列表，只判断与点击相关的事件
        if (view instanceof CompoundButton) {
            if (ViewEventChecker.hasViewCheckedChangeListener((CompoundButton) view)) {
                Logger.d(TAG, "The view hasViewCheckedChangeListener: " + view.toString());
                return true;
            }
        } else if (view instanceof RadioGroup) {
            if (ViewEventChecker.hasViewCheckedChangeListener((RadioGroup) view)) {
                Logger.d(TAG, "The view hasViewCheckedChangeListener: " + view.toString());
                return true;
            }
        } else if (view instanceof AdapterView) {
            if (ViewEventChecker.hasAdapterViewItemClickListener((AdapterView) view)) {
                Logger.d(TAG, "The view hasAdapterViewItemClickListener: " + view.toString());
                return true;
            }
        } else if (view instanceof RecyclerView) {
            if (ViewEventChecker.hasRecyclerViewItemTouchListener((RecyclerView) view)) {
                Logger.d(TAG, "The view hasRecyclerViewItemTouchListener: " + view.toString());
                return true;
            }
        }

        return canHandleSpecialEvents(view);
    }

    // 通过View是继承的类进行判断可处理事件列表，主要判断与点击无关的事件
    private static boolean canHandleSpecialEvents(View view) {
        if (view instanceof RatingBar) {
            // RatingBar exposes a public getter for its listener, so only this case avoids
            // reflection.
            return ((RatingBar) view).getOnRatingBarChangeListener() != null;
        } else if (view instanceof SeekBar) {
            return ViewEventChecker.hasSeekBarChangeListener((SeekBar) view);
        } else if (view instanceof Toolbar) {
            return ViewEventChecker.hasMenuItemClickListener((Toolbar) view);
        } else if (view instanceof ActionMenuView) {
            return ViewEventChecker.hasMenuItemClickListener((ActionMenuView) view);
        } else {
            return false;
        }
    }

    private static boolean canReceivePointerEvents(View view) {
        // A view that is INVISIBLE or GONE still counts while an Animation is attached to it, so
        // views fading in or out can still be hit.
        return view.getVisibility() == View.VISIBLE || view.getAnimation() != null;
    }

    // 判断实际交互的view是否可响应事件，包括View本身或TAG事件
    private static boolean canViewHandleEvent(View view) {
        // A view without any detectable listener still qualifies if its tags mark it as clickable.
        return canHandleEvents(view) || hasClickableTag(view);
    }

    /**
     * Returns a TouchViewInfo whose topTouchView is the view that handles the event, or null. When
     * topTouchView is null, canConsumeEvent set to true means a clickable view without a
     * detectable listener took the touch, so no ancestor should be reported. An empty
     * TouchViewInfo is returned when the root is null, not receiving events or not under the touch
     * point.
     */
    static TouchViewInfo findTouchPointView(View rootView, MotionEvent event) {
        TouchViewInfo touchViewInfo = new TouchViewInfo();
        if (rootView == null || !canReceivePointerEvents(rootView) || !AutoEventUtil.isTouchPointInView(rootView, event)) {
            Logger.w(TAG, "Can't do findTouchPointView");
            return touchViewInfo;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup rootGroup = (ViewGroup) rootView;

            // Starts below any real Z, including negative elevations; Float.MIN_VALUE would be the
            // smallest positive float and would reject negative Z values.
            float maxZ = -Float.MAX_VALUE;
            // Iterates from the last child to the first, so later-drawn children, which sit on
            // top, are seen first.
            for (int i = rootGroup.getChildCount() - 1; i >= 0; i--) {
                // 忽略AnyDoor的View
                if (rootView.getClass().getName().contains("com.pingan.anydoor.")) {
                    continue;
                }

                View childView = rootGroup.getChildAt(i);
                // 判断childView是否可以响应点击事件
                if (canReceivePointerEvents(childView) && AutoEventUtil.isTouchPointInView(childView, event)) {
                    TouchViewInfo childTouchViewInfo = findTouchPointView(childView, event);
                    // 在childView中找到touchView或者childView可消费事件
                    if (childTouchViewInfo.topTouchView != null || childTouchViewInfo.canConsumeEvent) {
                        // Only a strictly greater Z replaces the current choice, so ties go to the
                        // child seen first. Example: B at index 1 with z=2 and A at index 0 with
                        // z=0 gives B. If both have z=0, B is taken first and A's 0 > 0 fails, so
                        // B stays.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            float z = childView.getZ();
                            if (z > maxZ) {
                                maxZ = z;
                                touchViewInfo = childTouchViewInfo;
                            }
                        } else {
                            // Without Z values, the first qualifying child from the top wins and
                            // the search stops.
                            touchViewInfo = childTouchViewInfo;
                            break;
                        }
                    }
                }
            }

            // No child yielded a handler or a consuming view, so the group itself is tested below.
            if (touchViewInfo.topTouchView == null && !touchViewInfo.canConsumeEvent) {
                touchViewInfo.topTouchView = rootGroup;
            } else {
                // childView的结果已经检查过，直接返回
                return touchViewInfo;
            }
        } else {
            touchViewInfo.topTouchView = rootView;
        }

        // If the candidate cannot handle events, its result is cleared. A clickable candidate
        // marks the event as consumed so the parent's loop accepts this result instead of falling
        // back to itself. A non-clickable one returns an empty result so the parent becomes the
        // candidate.
        if (!canViewHandleEvent(touchViewInfo.topTouchView)) {
            if (touchViewInfo.topTouchView.isClickable()) {
                touchViewInfo.canConsumeEvent = true;
            }
            touchViewInfo.topTouchView = null;
        }

        return touchViewInfo;
    }

    // 判断设置TAG是否可处理事件
    private static boolean hasClickableTag(View view) {
        // && binds tighter than ||, so this reads (event tag and tag clickable) or RN event tag.
        return AutoEventTagHelper.hasViewEventTAG(view) && AutoEventTagHelper.isTagClickable(view) || AutoEventTagHelper.hasRNViewEventTAG(view);
    }

}
