/*
 * Measures how loud the surroundings are. startRecord opens a mono 16 kHz recorder and resets the
 * running sums. Each UpdateAmp call reads one buffer and adds that buffer's level in dB. IsNoisily
 * compares the mean of those levels with NOISY_DB, and stopRecord releases the recorder. UpdateAmp
 * must be called repeatedly between start and stop; with no updates, the result is not noisy. All
 * methods share the instance lock, so UpdateAmp's blocking read holds up the other calls while it
 * waits.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Noise check of the surroundings: records while running, and each UpdateAmp takes the loudness
 * of the latest audio; the place counts as noisy when the average loudness is high.
 */
public class UnisoundEnv {
    private static final int SAMPLE_RATE = 16000;
    /** Average level (dB of the 16 bit full scale, 0 to about 90) from which it counts as noisy. */
    private static final double NOISY_DB = 60;
    private static final UnisoundEnv INSTANCE = new UnisoundEnv();

    private AudioRecord mRecord;
    private short[] mBuffer;
    private double mDbSum;
    private int mDbCount;

    public static UnisoundEnv getInstant() {
        return INSTANCE;
    }

    public synchronized void startRecord() {
        // A second start while running keeps the sums collected so far.
        if (mRecord != null) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            record.release();
            return;
        }
        mRecord = record;
        // The size is in bytes and each 16 bit sample takes 2 bytes, so 1280 bytes give a buffer
        // of 640 shorts.
        mBuffer = new short[size / 2];
        mDbSum = 0;
        mDbCount = 0;
    }

    public synchronized boolean IsRunning() {
        return mRecord != null;
    }

    public synchronized void UpdateAmp() {
        if (mRecord == null) {
            return;
        }
        int read = mRecord.read(mBuffer, 0, mBuffer.length);
        if (read <= 0) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < read; i++) {
            sum += (double) mBuffer[i] * mBuffer[i];
        }
        // Root mean square of the samples. If every sample is plus or minus 1000, the RMS is 1000,
        // which gives 20 * log10(1000) = 60 dB, exactly the threshold.
        double rms = Math.sqrt(sum / read);
        // An RMS of 1 or less counts as 0 dB, which avoids the log of 0 and negative levels for
        // near silence.
        mDbSum += rms > 1 ? 20 * Math.log10(rms) : 0;
        mDbCount++;
    }

    public synchronized boolean IsNoisily() {
        // With no updates the count is 0, and the result is false.
        return mDbCount > 0 && mDbSum / mDbCount >= NOISY_DB;
    }

    public synchronized void stopRecord() {
        if (mRecord != null) {
            try {
                mRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            mRecord.release();
            mRecord = null;
        }
    }
}
