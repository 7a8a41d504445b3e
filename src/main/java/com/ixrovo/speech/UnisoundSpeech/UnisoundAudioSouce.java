/*
 * Feeds microphone audio to the speech client through AudioSource's open, read and close cycle.
 * openAudioIn builds the AudioRecord if there is none, starts it and opens an optional PCM copy
 * file. readData hands out 16 bit mono samples and appends each chunk to that file. closeAudioIn
 * stops the recording, closes the file and releases the recorder unless keep-alive is on. The
 * settings and recorder live on one instance guarded by its lock, and readData releases the lock
 * during the blocking read. Changes to the save and stereo settings take effect at the next
 * openAudioIn.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sdk.speech.client.AudioSource;

/**
 * The microphone for recognition: 16 kHz 16 bit PCM, mono or (on stereo devices) the left channel
 * of a stereo recording, optionally written to a PCM file.
 */
public class UnisoundAudioSouce extends AudioSource {
    private static final int SAMPLE_RATE = 16000;
    private static final UnisoundAudioSouce INSTANCE = new UnisoundAudioSouce();

    private AudioRecord mRecord;
    private boolean mStereo;
    private boolean mKeepAlive;
    private boolean mAutoSavePcm;
    private boolean mSavePcm;
    private String mPcmPath = "";
    private FileOutputStream mPcmOut;

    public static UnisoundAudioSouce getInstance() {
        return INSTANCE;
    }

    /**
     * The path is used only while save is true; the new values take effect at the next
     * openAudioIn.
     */
    public synchronized void SetSavePcmPath(boolean save, String path) {
        mSavePcm = save;
        mPcmPath = path;
    }

    public synchronized void SetIsStereoMode(boolean stereo) {
        if (mStereo != stereo) {
            mStereo = stereo;
            // The channel layout is fixed when the recorder is built, so the recorder is released
            // here and rebuilt with the new layout at the next open.
            releaseRecord();
        }
    }

    /** With auto save on, a session without its own path is written to the cache folder. */
    public synchronized void SetAutoSavePcm(boolean autoSave) {
        mAutoSavePcm = autoSave;
    }

    /** A kept-alive source holds the microphone between sessions. */
    public synchronized void SetAudioSourceKeepAlive(boolean keepAlive) {
        mKeepAlive = keepAlive;
        // Turning keep-alive off while idle releases the held recorder at once; during a
        // recording, closeAudioIn releases it later.
        if (!keepAlive && mRecord != null
                && mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            releaseRecord();
        }
    }

    @Override
    public synchronized int openAudioIn() {
        if (mRecord == null) {
            int channel = mStereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, channel, AudioFormat.ENCODING_PCM_16BIT);
            if (size <= 0) {
                return -1;
            }
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channel,
                    AudioFormat.ENCODING_PCM_16BIT, size * 4);
            if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // A recorder that failed to initialise is released, and -1 tells the client that
                // opening failed.
                releaseRecord();
                return -1;
            }
        }
        try {
            // Recording starts here on every open, including when a kept-alive recorder is reused.
            mRecord.startRecording();
        } catch (IllegalStateException e) {
            releaseRecord();
            return -1;
        }
        String path = mSavePcm ? mPcmPath : null;
        // An explicit path takes precedence over auto save. The auto-save file has the same name
        // every session and is truncated on each open.
        if (TextUtils.isEmpty(path) && mAutoSavePcm) {
            path = new File(BSBaseApplication.getAppContext().getCacheDir(), "asr_record.pcm").getAbsolutePath();
        }
        if (!TextUtils.isEmpty(path)) {
            try {
                mPcmOut = new FileOutputStream(path);
            } catch (IOException e) {
                // A file that cannot be opened does not fail the open; recording goes on without a
                // copy.
                mPcmOut = null;
            }
        }
        return 0;
    }

    @Override
    public int readData(byte[] buffer, int size) {
        AudioRecord record;
        boolean stereo;
        synchronized (this) {
            record = mRecord;
            stereo = mStereo;
        }
        if (record == null) {
            return -1;
        }
        int count;
        if (stereo) {
            // Two frames of stereo give one of mono: the left sample of each frame is kept.
            byte[] both = new byte[size * 2];
            int read = record.read(both, 0, both.length);
            if (read < 0) {
                // Negative error codes from AudioRecord.read are passed through unchanged.
                return read;
            }
            count = 0;
            // The i + 3 < read test copies whole frames only; a trailing partial frame is dropped.
            for (int i = 0; i + 3 < read; i += 4) {
                buffer[count++] = both[i];
                buffer[count++] = both[i + 1];
            }
        } else {
            count = record.read(buffer, 0, size);
        }
        synchronized (this) {
            // The write takes the lock so that closeAudioIn cannot close the file in the middle of
            // it. A negative error count writes nothing.
            if (count > 0 && mPcmOut != null) {
                try {
                    mPcmOut.write(buffer, 0, count);
                } catch (IOException e) {
                    // After a failed write the copy stops, but the audio is still returned to the
                    // client.
                    closePcm();
                }
            }
        }
        return count;
    }

    @Override
    public synchronized void closeAudioIn() {
        closePcm();
        if (mRecord != null) {
            try {
                mRecord.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        // With keep-alive on, the stopped recorder is kept and the next openAudioIn restarts it
        // without building a new one.
        if (!mKeepAlive) {
            releaseRecord();
        }
    }

    private void closePcm() {
        if (mPcmOut != null) {
            try {
                mPcmOut.close();
            } catch (IOException ignored) {
            }
            mPcmOut = null;
        }
    }

    private void releaseRecord() {
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
    }
}
