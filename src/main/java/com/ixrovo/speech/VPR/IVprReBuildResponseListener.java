package com.ixrovo.speech.VPR;

/**
 * Answer of rebuilding the voiceprint; code is the error, 0 on success.
 */
public interface IVprReBuildResponseListener {
    void OnVprReBuildResponse(boolean success, int code);
}
