/*
 * Click listener that passes a click to onViewClick only when at least intervalsTime milliseconds
 * (1000 by default) have passed since the last accepted click. Subclasses implement onViewClick;
 * the int constructor sets the gap.
 */
package com.ixrovo.video.goods.utils;

import android.view.View;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 有效的避免点击快
 *
 */
@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int INTERVALS_TIME_2000=2000;
    public static final int INTERVALS_TIME_1500=1500;
    public static final int INTERVALS_TIME_1000=1000;
    public static final int INTERVALS_TIME_300=300;
    private long lastClickTime = 0;
    private int intervalsTime =1000;
    private Object params;

    /**
     *
     * @param time 毫秒
     */
    public NoDoubleClickListener( int time){
        this.intervalsTime =time;
    }
    public NoDoubleClickListener(Object params){
        this.params =params;
    }
    public NoDoubleClickListener(){
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
            // 间隔时间内不响应二次点击
        long currentTime = System.currentTimeMillis();
            long intervals;

            intervals = currentTime - lastClickTime;

        // A non-positive gap, from the clock stepping back or two clicks in one millisecond, is
        // let through. With 1000 ms, clicks at t and t+600 give one call, and a click at t+1000
        // passes again.
        if (intervals > 0) {
            if (intervals < intervalsTime) {
                return;
            }
        }

            lastClickTime = currentTime;
            // Replaces the view's tag with params when the Object constructor supplied one.
            if (params != null) {
                v.setTag(params);
            }
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
