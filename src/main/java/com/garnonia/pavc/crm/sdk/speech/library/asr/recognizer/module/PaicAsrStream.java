/*
 * Adds no behaviour of its own: the constructor only forwards the audio type and listener to
 * PaicAsrRecognizer, which keeps them.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module;

import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizer;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizerListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * Recognizer over audio the app feeds in.
 */
public class PaicAsrStream extends PaicAsrRecognizer {

    public PaicAsrStream(AudioType audioType, PaicAsrRecognizerListener listener) {
        super(audioType, listener);
    }
}
