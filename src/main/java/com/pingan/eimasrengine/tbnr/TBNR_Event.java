/*
 * Lists engine events; convert returns the constant at ordinal i, so reordering constants changes
 * the mapping, and an out-of-range code throws ArrayIndexOutOfBoundsException.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public enum TBNR_Event {

    TBNR_EVENT_START_COMPLETE,
    TBNR_EVENT_STOP_COMPLETE,
    TBNR_EVENT_RECOGNITION_COMPLETE,
    TBNR_EVENT_RECOGNITION_DOING,
    TBNR_EVENT_RECOGNITION_IDLE,
    TBNR_EVENT_RECOGNITION_ERROR;

    public static TBNR_Event convert(int i) {
        TBNR_Event[] es = TBNR_Event.values();
        return es[i];
    }

}
