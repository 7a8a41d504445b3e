package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord;

/**
 * Why a LingoRecorder recording ended: stop() was called, a processor asked to exit, or an error.
 */
public enum Result {
    STOPPED,
    PROCESSOR_EXIT,
    ERROR
}
