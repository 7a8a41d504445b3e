package com.garnonia.pavc.crm.sdk.speech.library.utils;

/**
 * Speex encoder. The codec itself is JNI into the vendor library libspeexso.so, which the engines
 * load themselves; this class loads nothing.
 */
public class Speex {

    private static Speex instance;

    private Speex() {
    }

    public static synchronized Speex getInstance() {
        if (instance == null) {
            instance = new Speex();
        }
        return instance;
    }

    /**
     * Sets the encoder up for 8000 or 16000 Hz.
     */
    public native int init(int sampleRate);

    /**
     * Encodes size samples of lin from offset into encoded; returns the encoded byte count.
     */
    public native int encode(short[] lin, int offset, byte[] encoded, int size);

    public native void free();
}
