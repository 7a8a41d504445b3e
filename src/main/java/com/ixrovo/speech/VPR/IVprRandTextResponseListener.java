package com.ixrovo.speech.VPR;

/**
 * The random text to read aloud for a voiceprint step; code is the error, 0 on success.
 */
public interface IVprRandTextResponseListener {
    void OnVprRandTextResponse(boolean success, String randText, int code);
}
