/*
 * Subclasses PopupWindow so touches in a popup's separate window can be reported to the automatic
 * event handler. The constructors only delegate to PopupWindow's. A caller builds an
 * AutoEventTouchListener for the content view and installs it with setAutoEventTouchInterceptor.
 * The listener tags the content view with a section name when it is built. On each touch inside
 * that view, it passes the event to an AutoEventHandler while auto events are enabled both
 * globally and in the given config.
 */
package com.ixrovo.eventanalysis.autoevent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventTagHelper;

/**
 * 因PopupWindow显示时不是Activity的Window的子View，所以事件处理需要单独处理，
 * 该类就是用来处理子Window中的事件
 */
public class AutoEventPopupWindow extends PopupWindow{
    
    public AutoEventPopupWindow(Context context) {
        this(context, null);
    }

    /**
     * Same as setTouchInterceptor, but the parameter type makes sure the analytics listener is the
     * one installed.
     */
    public void setAutoEventTouchInterceptor(AutoEventTouchListener touchInterceptor) {
        super.setTouchInterceptor(touchInterceptor);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoEventPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Resolves to the (View, int, int) constructor: no content view, zero width and height.
     */
    public AutoEventPopupWindow() {
        this(null, 0, 0);
    }

    public AutoEventPopupWindow(View contentView) {
        this(contentView, 0, 0);
    }

    public AutoEventPopupWindow(int width, int height) {
        this(null, width, height);
    }

    public AutoEventPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public AutoEventPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public static class AutoEventTouchListener implements View.OnTouchListener {

        private IAutoEventConfig mEventConfig;
        private View mContentView;
        private AutoEventHandler autoEventHandler;

        public AutoEventTouchListener(IAutoEventConfig eventConfig, View contentView) {
            this(eventConfig, contentView, null);
        }

        public AutoEventTouchListener(IAutoEventConfig eventConfig, View contentView, String sectionName) {
            this.mEventConfig = eventConfig;
            this.mContentView = contentView;

            // With a null or empty section name, the content view is tagged with the default
            // "PopupWindow".
            if (TextUtils.isEmpty(sectionName)) {
                AutoEventTagHelper.setSectionViewEventTAG(mContentView, "PopupWindow");
            } else {
                AutoEventTagHelper.setSectionViewEventTAG(mContentView, sectionName);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                // The checks run in order and stop at the first failure: touch inside the content
                // view, the global switch, then the config. A null config throws here and is
                // caught below.
                if (AutoEventUtil.isTouchPointInView(mContentView, event) && EventAnalysisManager.isAutoEventEnable && mEventConfig.isAutoEventEnable()) {
                    // The handler is created on the first qualifying touch and then reused for
                    // this listener's content view.
                    if(autoEventHandler == null){
                        autoEventHandler = new AutoEventHandler(mEventConfig, mContentView);
                    }
                    autoEventHandler.handleTouchEvent(event);
                }
            } catch (Exception e) {
            }
            // 不消费事件
            return false;
        }
    }
}
