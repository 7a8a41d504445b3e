package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * A recognizer made by PaicSpeechSDK.create: the audio format it expects and the listener it
 * reports to.
 */
public abstract class PaicAsrRecognizer {

    protected final AudioType mAudioType;
    protected final PaicAsrRecognizerListener mListener;

    protected PaicAsrRecognizer(AudioType audioType, PaicAsrRecognizerListener listener) {
        mAudioType = audioType;
        mListener = listener;
    }
}
