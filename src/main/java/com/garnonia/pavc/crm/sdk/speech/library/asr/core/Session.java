package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioFileWrite;
import com.garnonia.pavc.crm.sdk.speech.library.core.IBuffer;

/**
 * State of one recognition session in Engine: queued audio, parameters, optional output file,
 * the result text, and whether it has begun, is sending, or has ended.
 */
class Session {
    IBuffer mCache;
    StringBuffer mResult;
    EngineParams mParams;
    AudioFileWrite mOutput;
    volatile boolean iBegin;
    volatile boolean iSending;
    volatile boolean iEnd;
}
