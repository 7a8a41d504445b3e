package com.ixrovo.speech.VPR;

/**
 * Voiceprint recording: its result and its progress messages.
 */
public interface IVprAudioResponseListener {
    void OnVprResponse(boolean isOk, String userId);

    void OnPrintVprResponse(String msg);
}
