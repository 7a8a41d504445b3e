package com.ixrovo.speech.VPR;

/**
 * Answer of a voiceprint login, with its ticket; code is the error, 0 on success.
 */
public interface IVprLoginResponseListener {
    void OnVprLoginResponse(boolean success, String ticket, int code);
}
