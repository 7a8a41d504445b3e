package com.garnonia.pavc.crm.sdk.speech.library.audio;

/**
 * Mono PCM format: sample rate in Hz and bytes per sample.
 */
public enum AudioType {
    FORMAT_8K_16bit(8000, 2),
    FORMAT_16K_16bit(16000, 2);

    private final int sampleRate;
    private final int byteCount;

    AudioType(int sampleRate, int byteCount) {
        this.sampleRate = sampleRate;
        this.byteCount = byteCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getByteCount() {
        return byteCount;
    }
}
