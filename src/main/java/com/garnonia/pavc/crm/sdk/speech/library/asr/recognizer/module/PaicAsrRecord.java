/*
 * Adds no behaviour of its own: the constructor only passes the audio type and listener up to
 * PaicAsrRecognizer, which keeps them.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module;

import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizer;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizerListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * Recognizer over audio from the microphone.
 */
public class PaicAsrRecord extends PaicAsrRecognizer {

    public PaicAsrRecord(AudioType audioType, PaicAsrRecognizerListener listener) {
        super(audioType, listener);
    }
}
