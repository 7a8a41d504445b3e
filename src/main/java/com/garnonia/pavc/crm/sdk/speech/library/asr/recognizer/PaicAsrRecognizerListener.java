package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

/**
 * Receives the results of a PaicAsrRecognizer.
 */
public interface PaicAsrRecognizerListener {
}
