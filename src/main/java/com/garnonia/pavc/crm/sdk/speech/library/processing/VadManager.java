/*
 * Detects voice activity in 16-bit audio and reports each change between voiced and silent states.
 * process cuts the input into 160-byte chunks, and frame converts each chunk to samples and asks
 * the native detector whether it holds voice. calc keeps the last 50 per-chunk verdicts in a ring
 * and treats 40 or more voiced ones as speech. A callback fires only when that state flips, with
 * the running time and the time since the previous flip. The counters and the ring persist across
 * process calls.
 */
package com.garnonia.pavc.crm.sdk.speech.library.processing;

public class VadManager {

    public interface VadProcessCallback {
        /**
         * time and voiceDuration advance by 10 per chunk processed; the last argument carries the
         * new state, true for voice.
         */
        void onVadResult(String uniqueId, long time, long voiceDuration, boolean lastProcess);
    }

    private VadProcessCallback mCallback;
    private long time = 0;


    private long nativeObject;
    private int mSampleNumber;
    private boolean[] results;//存储结果的数据
    private int sampleRate;//采样率
    private final boolean SO;
    /**
     * Starts true while the ring starts all false, so the first chunk always triggers a callback
     * reporting silence, e.g. onVadResult(id, 10, 10, false).
     */
    private boolean lastVoice = true;//true 为有声音，false 为静音
    private long lastTime = 0;
    private final byte[] buffer = new byte[160];
    private short[] frame;

    /**
     * Creates a new VAD object.
     * 创建一个新的VAD对象
     */
    public VadManager(boolean SO, int sampleRate) {
        this.sampleRate = sampleRate;
        results = new boolean[50];
        mSampleNumber = 40;
        this.SO = SO;
        init();
    }

    public void setVadProcessCallback(VadProcessCallback callback) {
        this.mCallback = callback;
    }

    public void init() {
        if (SO) {
            if (nativeObject != 0L) {
                release();
            }
            nativeObject = nativeInit();
            if (nativeObject == -1L) {
                nativeObject = 0L;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeInit();

    private static native void nativeRelease(long nativeData);

    public void release() {
        if (nativeObject != 0L && SO) {
            nativeRelease(nativeObject);
        }
        nativeObject = 0L;
    }

    private static native int nativeProcess(long nativeData, int sampleRate, short[] samps, int sampCount);

    public void process(final String uniqueId, byte[] data) {
        // A final chunk shorter than 160 bytes passes its real length, so stale bytes left in
        // buffer from the previous chunk are ignored.
        for (int offset = 0; offset < data.length; offset += buffer.length) {
            int left = data.length - offset;
            int h = Math.min(left, buffer.length);
            System.arraycopy(data, offset, buffer, 0, h);
            frame(uniqueId, buffer, h);
        }
    }

    private int resultIndex = 0;

    private void frame(String uniqueId, byte[] frame, int length) {
        if (this.frame == null || this.frame.length * 2 != length) {
            this.frame = new short[length / 2];
        }
        Utils.bytesToShorts(frame, this.frame, length);
        int result = 0;
        // Without the native library the result stays 0, so no chunk ever counts as voiced.
        if (SO) {
            result = nativeProcess(nativeObject, sampleRate, this.frame, this.frame.length);
        }
        // The index advances before the write, so the first verdict lands in slot 1 and slot 49 is
        // followed by slot 0.
        resultIndex += 1;
        resultIndex = resultIndex > results.length - 1 ? resultIndex - results.length : resultIndex;
        results[resultIndex] = result == 1;
        calc(uniqueId);
    }

    private void calc(String uniqueId) {
        boolean queryVoice = false;
        int tempVoice = 0;
        time += 10;
        for (boolean voice : results) {
            if (voice) {
                tempVoice += 1;
            }
        }
        // For example, 39 voiced chunks out of 50 still count as silence and 40 count as voice.
        queryVoice = tempVoice >= mSampleNumber;
        if (lastVoice != queryVoice) {
            lastVoice = queryVoice;
            if (mCallback != null) {
                mCallback.onVadResult(uniqueId, time, time - lastTime, queryVoice);
            }
            lastTime = time;
        }
    }
}
