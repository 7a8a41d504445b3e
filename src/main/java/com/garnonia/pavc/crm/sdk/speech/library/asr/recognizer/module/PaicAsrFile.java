/*
 * Adds no behaviour of its own: the constructor hands the audio type and listener to
 * PaicAsrRecognizer, which keeps them for subclasses.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module;

import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizer;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizerListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * Recognizer over audio read from a file.
 */
public class PaicAsrFile extends PaicAsrRecognizer {

    public PaicAsrFile(AudioType audioType, PaicAsrRecognizerListener listener) {
        super(audioType, listener);
    }
}
