package com.ixrovo.speech.VPR;

/**
 * Answer of one voiceprint registering (or reset) round: whether all and this round passed, rounds left, error code, text to show.
 */
public interface IVprRegisterResponseListener {
    void OnVprRegisterResponse(boolean finalSuccess, boolean singleSuccess, int remainOps, int code, String display);
}
