package com.ixrovo.speech.VPR;

/**
 * Answer of the voice-login status query; code is the gateway error, 0 on success.
 */
public interface IVprGetVoiceLoginStatusListener {
    void OnResponse(VoiceLoginStatus status, int code);
}
