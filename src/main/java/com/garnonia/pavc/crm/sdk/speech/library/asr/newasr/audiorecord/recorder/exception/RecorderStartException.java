package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception;

/**
 * The recorder could not start recording.
 */
public class RecorderStartException extends Exception {

    public RecorderStartException(String message) {
        super(message);
    }
}
