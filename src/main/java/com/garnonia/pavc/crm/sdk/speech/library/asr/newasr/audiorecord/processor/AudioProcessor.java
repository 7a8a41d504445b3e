package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.processor;

/**
 * Consumer of recorded PCM: start before the first chunk, flow for each chunk, end after the
 * last, release when the recorder lets go of it. needExit asks the recorder to stop.
 */
public interface AudioProcessor {

    void start() throws Exception;

    void flow(byte[] data, int length) throws Exception;

    boolean needExit();

    void end() throws Exception;

    void release();
}
