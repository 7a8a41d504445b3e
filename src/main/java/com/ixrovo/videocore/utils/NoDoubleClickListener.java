/*
 * Click listener that drops clicks arriving within intervalsTime milliseconds of the last accepted
 * one. Accepted clicks put params on the view's tag and then call onViewClick.
 */
package com.ixrovo.videocore.utils;

import android.view.View;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int INTERVALS_TIME_300 = 300;
    public static final int INTERVALS_TIME_1000 = 1000;
    public static final int INTERVALS_TIME_1500 = 1500;
    public static final int INTERVALS_TIME_2000 = 2000;

    private long lastClickTime = 0;

    private int intervalsTime = INTERVALS_TIME_300;

    private Object params;

    public abstract void onViewClick(View v);

    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(int intervalsTime) {
        this.intervalsTime = intervalsTime;
    }

    /**
     * Leaves intervalsTime at its 300 ms default.
     */
    public NoDoubleClickListener(Object params) {
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        // With 300 ms, clicks at 1000, 1200 and 1400 give gaps of 200 (ignored) and 400
        // (accepted), because lastClickTime moves only on accepted clicks. A gap of zero or less,
        // such as a clock moved backwards, is accepted.
        if (timeSpace > 0 && timeSpace < intervalsTime) {
            // click too soon after the previous one, ignore
        } else {
            lastClickTime = currentTime;
            // Overwrites any existing tag, with null unless the params constructor was used.
            v.setTag(params);
            onViewClick(v);
        }
    }
}
