package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

/**
 * One word slot of a TBNR_Task result: its candidate texts, best first.
 */
@Keep
public class TBNR_WORDRESULT {
    public int candNum;
    public TBNR_ACand[] ACand;

    public TBNR_WORDRESULT() {
    }

    /** A copy that shares the candidate objects. */
    public TBNR_WORDRESULT(TBNR_WORDRESULT other) {
        candNum = other.candNum;
        ACand = other.ACand == null ? null : other.ACand.clone();
    }
}
