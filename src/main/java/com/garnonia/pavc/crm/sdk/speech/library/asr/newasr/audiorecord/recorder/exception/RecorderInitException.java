package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception;

/**
 * The recorder could not be initialized (for example, no record permission).
 */
public class RecorderInitException extends Exception {

    public RecorderInitException(String message) {
        super(message);
    }
}
