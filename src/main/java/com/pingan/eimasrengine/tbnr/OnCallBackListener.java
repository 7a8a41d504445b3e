/*
 * Receives the events and result tasks that TBNREnginer's static callbacks route here; each int
 * returned goes back to that callback's caller.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public abstract interface OnCallBackListener {

    /**
     * 状态回调
     */
    public abstract int event(TBNR_Event event);

    /**
     * 数据回调
     */
    public abstract int result(TBNR_Task[] task);
}
