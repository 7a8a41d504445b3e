package com.ixrovo.speech.VPR;

/**
 * Answer of unbinding the voiceprint.
 */
public interface IVprUnBindResponseListener {
    void OnVprUnBindResponse(boolean success);
}
