package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

/**
 * Listener for the recognition connection's abnormal states, set through
 * Engine.setSocketStatusListener.
 */
public interface PaicAsrSocketStatus {
}
