/*
 * Wraps a native noise-suppression handle that filters 16-bit audio in place. When SO is true,
 * construction creates the handle for the given sample rate. process converts the bytes to shorts,
 * runs the native filter and writes the result back into the same byte array. release frees the
 * handle and is also called from finalize. When SO is false, every native call is skipped.
 */
package com.garnonia.pavc.crm.sdk.speech.library.processing;

public class NSManager {

    private final boolean SO;
    /**
     * Zero means no native handle; a create result of -1 is also stored as zero.
     */
    private long nativeObject = 0L;
    private short[] buffer;
    private int sampleRate;

    public NSManager(boolean SO, int sampleRate) {
        this.sampleRate = sampleRate;
        this.SO = SO;
        init();
    }

    private void init() {
        if (SO) {
            if (nativeObject != 0L) {
                release();
            }
            // Any earlier handle has been freed first, so calling init again does not leave a
            // handle behind.
            nativeObject = nativeNSCreate(sampleRate);
            if (nativeObject == -1L) {
                nativeObject = 0L;
            }
        }
    }

    private static native long nativeNSCreate(int sampleRate);


    private static native int nativeNSProcess(long nativeData, short[] nsIn, int samplesCount);

    private static native void nativeRelease(long nativeData);

    /**
     * Resets the handle to zero after freeing it, so a second call or the later finalize does not
     * free it again.
     */
    public void release() {
        if (nativeObject != 0L && SO) {
            nativeRelease(nativeObject);
        }
        nativeObject = 0L;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }


    public void process(byte[] buffer, int length) {
        if (!SO) return;
        // The short scratch array is reused and only reallocated when the byte length changes; an
        // odd length gives length/2 samples and reallocates on every call.
        if (this.buffer == null || this.buffer.length * 2 != length) {
            this.buffer = new short[length / 2];
        }
        Utils.bytesToShorts(buffer, this.buffer);
        nativeNSProcess(nativeObject, this.buffer, this.buffer.length);
        Utils.shortsToBytes(this.buffer, buffer);
    }

    public void process(byte[] buffer) {
        if (!SO) return;
        if (this.buffer == null || this.buffer.length * 2 != buffer.length) {
            this.buffer = new short[buffer.length / 2];
        }
        Utils.bytesToShorts(buffer, this.buffer);
        nativeNSProcess(nativeObject, this.buffer, this.buffer.length);
        Utils.shortsToBytes(this.buffer, buffer);
    }
}
