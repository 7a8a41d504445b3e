package com.ixrovo.speech.VPR;

/**
 * Answer of saving the voice-login status; code is the gateway error, 0 on success.
 */
public interface IVprSaveVoiceLoginStatusListener {
    void OnResponse(boolean success, int code);
}
