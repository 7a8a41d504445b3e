/*
 * Click listener that drops repeat clicks arriving within a debounce window. The window is 300 ms
 * by default or set through the constructor. An accepted click tags the view with the optional
 * params and is handed to onViewClick.
 */
package com.ixrovo.video.floatvideo;

import android.view.View;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int INTERVALS_TIME_300 = 300;
    public static final int INTERVALS_TIME_1000 = 1000;
    public static final int INTERVALS_TIME_1500 = 1500;
    public static final int INTERVALS_TIME_2000 = 2000;

    /**
     * Starts at 0, so the first click's interval is the full epoch time and is never dropped under
     * the preset windows.
     */
    private long lastClickTime = 0;
    private Object params;
    private int intervalsTime = INTERVALS_TIME_300;

    public abstract void onViewClick(View view);

    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(int intervalsTime) {
        this.intervalsTime = intervalsTime;
    }

    public NoDoubleClickListener(Object params) {
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, NoDoubleClickListener.class);
        long currentTime = System.currentTimeMillis();
        // A dropped click does not move lastClickTime, and an interval of zero or less, from the
        // clock stepping back, counts as a fresh click. With 300 ms, clicks at 1000, 1200 and 1300
        // drop only the second, since 300 is not below 300.
        final long clickInterval = currentTime - lastClickTime;
        // 距上次点击的间隔在防抖时间内时忽略本次点击
        if (clickInterval > 0 && clickInterval < intervalsTime) {
            return;
        }
        lastClickTime = currentTime;
        // The tag is set even when params is null, replacing any earlier tag on the view. The
        // params constructor keeps the 300 ms window.
        view.setTag(params);
        onViewClick(view);
    }
}
