package com.ixrovo.speech.VPR;

/**
 * Answer of a voiceprint verification; code is the error, 0 on success.
 */
public interface IVprVerifyResponseListener {
    void OnVprVerifyResponse(boolean success, int code);
}
