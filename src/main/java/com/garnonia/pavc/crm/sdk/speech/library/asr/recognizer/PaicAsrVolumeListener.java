package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

/**
 * Measured values of the audio of a request: "decibel", "signal_ratio", "vocal" (1 voice, 0
 * silence) and "network_env".
 */
public interface PaicAsrVolumeListener {

    void onValue(String requestId, String type, int value);
}
