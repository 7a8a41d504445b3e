package com.ixrovo.speech.VPR;

/**
 * Result of the spoken living detection.
 */
public interface ILivingDetectListener {
    void onDetectResult(boolean success, int uscCode, String uscMsg);
}
