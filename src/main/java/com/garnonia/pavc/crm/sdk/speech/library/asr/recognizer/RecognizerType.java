package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

/**
 * Source of the audio a recognizer works on: a stream the app feeds, the microphone, or a file.
 */
public enum RecognizerType {
    Stream,
    Record,
    File
}
