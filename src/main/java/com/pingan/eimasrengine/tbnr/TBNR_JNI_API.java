package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

/**
 * The recognition engine's native entry points (in the engine's .so, which the app does not ship
 * on any normal path; nothing here loads it). Results and events come back through
 * TBNREnginer.resultCallbackFunc and eventCallbackFunc.
 */
@Keep
public class TBNR_JNI_API {
    /** Data type code of 16 kHz 16-bit samples for TBNR_SendData. */
    public static final int TBNR_TSR_16K_16 = Integer.parseInt(TBNR_SpeechType.TSR_16K_16.toString());

    public static native int TBNR_Init(String dataPath, String conf, int configType);

    public static native int TBNR_Exit();

    public static native int TBNR_Start(int sessionId, String param);

    public static native int TBNR_Stop(int sessionId);

    public static native int TBNR_SendData(byte[] data, int dataLen, int sessionId, int type, long saveFileIdx);

    public static native int TBNR_StopRecording(int sessionId);

    public static native int TBNR_SetResultCallbackFunc(int asrVersion, int sessionId);

    public static native int TBNR_SetEventCallbackFunc(int asrVersion, int sessionId);
}
