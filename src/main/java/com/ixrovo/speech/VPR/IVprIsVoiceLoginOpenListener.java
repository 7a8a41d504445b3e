package com.ixrovo.speech.VPR;

/**
 * Answer of whether voice login is open; code is the gateway error, 0 on success.
 */
public interface IVprIsVoiceLoginOpenListener {
    void OnResponse(boolean isOpen, int code);
}
