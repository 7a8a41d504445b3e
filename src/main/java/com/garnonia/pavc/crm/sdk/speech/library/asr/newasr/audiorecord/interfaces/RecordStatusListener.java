package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces;

import java.io.File;

/**
 * Events of one recording: start, each chunk of PCM, end of data, release, the stop (with the
 * error that caused it, or null), and the file the sound was cached to.
 */
public interface RecordStatusListener {

    void onRecordStart();

    void onRecordData(byte[] data, int dataLength);

    void onRecordStop(Throwable e);

    void onRecordEnd();

    void onRecordRelease();

    void onSoundOnFile(File soundFile);
}
