/*
 * Contract for an NLU engine: begin starts with EngineParams, writeStream feeds byte buffers,
 * isListening reports state, and cancel, softCancel and release stop it.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;

/**
 * nlu引擎抽象类
 */
public abstract class NluEngine {

    public abstract void begin(EngineParams engineParams);

    public abstract void writeStream(byte[] buffers);

    public abstract void cancel();

    public abstract void softCancel();

    public abstract boolean isListening();

    public abstract void release();
}
