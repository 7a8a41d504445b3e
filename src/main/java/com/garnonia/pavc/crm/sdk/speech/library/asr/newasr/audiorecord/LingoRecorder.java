/*
 * Records PCM from the microphone on a new thread per start and feeds each chunk to a snapshot of
 * the registered processors. start and stop are synchronized and share a generation counter. The
 * thread loops only while its own generation is current, so a stop, or a stop followed by a new
 * start, ends it without waiting for it. On leaving, the thread releases the AudioRecord, the echo
 * canceller and the optional cache file, then calls the record-stop listener. Next it ends and
 * releases the processors and calls the process-stop listener, all on the recording thread.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.processor.AudioProcessor;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderInitException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderStartException;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Microphone recorder over android.media.AudioRecord. start() records on its own thread and hands
 * each chunk of PCM to every registered AudioProcessor until stop() or a processor asks to exit;
 * then the processors are ended and released, and the two stop listeners are told.
 */
public class LingoRecorder {

    private static final String TAG = "LingoRecorder";

    /** When true, each recording is also written to a .pcm file in the temp (cache) directory. */
    public static boolean isCacheSoundFile = false;

    public interface OnRecordStopListener {
        void onRecordStop(Throwable t, Result flag);
    }

    public interface OnProcessStopListener {
        void onProcessStop(Throwable t, Map<String, AudioProcessor> processors);
    }

    /**
     * Insertion-ordered, so processors see each chunk in the order they were put. A recording
     * copies it when it begins, so a processor put later joins only the next recording.
     */
    private final Map<String, AudioProcessor> processors = new LinkedHashMap<>();
    private OnRecordStopListener onRecordStopListener;
    private OnProcessStopListener onProcessStopListener;
    /**
     * The defaults give 16 kHz mono 16-bit. The recording thread reads these fields when it
     * begins, so a change affects the next start, not one in progress.
     */
    private int sampleRate = 16000;
    private int channels = 1;
    private int bitsPerSample = 16;
    private boolean openAEC;
    /**
     * recording covers the capture loop, while processing stays true until that recording's
     * processors are ended and released, so it falls after recording does.
     */
    private volatile boolean recording;
    private volatile boolean processing;
    /** Bumped by every start and stop; a recording thread runs while it still holds the latest. */
    private volatile int generation;

    /**
     * Returns this so the format setters can be chained.
     */
    public LingoRecorder sampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public LingoRecorder channels(int channels) {
        this.channels = channels;
        return this;
    }

    public LingoRecorder bitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
        return this;
    }

    public void setOpenAEC(boolean openAEC) {
        this.openAEC = openAEC;
    }

    public void setOnRecordStopListener(OnRecordStopListener listener) {
        this.onRecordStopListener = listener;
    }

    public void setOnProcessStopListener(OnProcessStopListener listener) {
        this.onProcessStopListener = listener;
    }

    public void put(String key, AudioProcessor processor) {
        synchronized (processors) {
            processors.put(key, processor);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isProcessing() {
        return processing;
    }

    public synchronized void start() {
        // A second start while recording is ignored. After stop a new start is allowed at once,
        // even though the old thread may still be cleaning up.
        if (recording) {
            return;
        }
        recording = true;
        processing = true;
        // The new thread captures its generation, and any later start or stop makes that
        // generation stale.
        final int gen = ++generation;
        Thread thread = new Thread(() -> record(gen), TAG);
        thread.start();
    }

    /**
     * Asks the recording thread to finish; it ends and releases the processors on its way out.
     */
    public synchronized void stop() {
        // Bumping the generation ends the loop at its next check, after the read in progress
        // returns.
        generation++;
        recording = false;
    }

    private void record(int gen) {
        Map<String, AudioProcessor> current;
        synchronized (processors) {
            // The copy is taken under the map's lock so concurrent put calls cannot disturb
            // iteration on this thread.
            current = new LinkedHashMap<>(processors);
        }
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int source = openAEC ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;
        // Chunks of 100 ms, and never less than what AudioRecord needs.
        int chunk = sampleRate * channels * (bitsPerSample / 8) / 10;
        // With the defaults, chunk is 16000 * 1 * 2 / 10 = 3200 bytes; the AudioRecord buffer gets
        // twice the larger of that and the platform minimum.
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        Throwable error = null;
        Result result = Result.STOPPED;
        AudioRecord audioRecord = null;
        AcousticEchoCanceler aec = null;
        FileOutputStream cache = null;
        try {
            try {
                // Constructor failures become RecorderInitException, so the stop listener receives
                // a typed cause.
                audioRecord = new AudioRecord(source, sampleRate, channelConfig, encoding, Math.max(minSize, chunk) * 2);
            } catch (Exception e) {
                throw new RecorderInitException(String.valueOf(e.getMessage()));
            }
            // getMinBufferSize returns a negative error code for an unsupported format, and the
            // constructor can leave the object uninitialized instead of throwing; both count as
            // init failures.
            if (minSize <= 0 || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new RecorderInitException("AudioRecord init failed");
            }
            // Echo cancelling is attached only when asked for and the device offers it; if create
            // returns null, recording goes on without it.
            if (openAEC && AcousticEchoCanceler.isAvailable()) {
                aec = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                if (aec != null) {
                    aec.setEnabled(true);
                }
            }
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                throw new RecorderStartException(String.valueOf(e.getMessage()));
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new RecorderStartException("AudioRecord start failed");
            }
            // The cache file gets raw PCM with no WAV header.
            if (isCacheSoundFile) {
                File file = new File(System.getProperty("java.io.tmpdir"), "lingo_" + System.currentTimeMillis() + ".pcm");
                cache = new FileOutputStream(file);
                PaicLog.d(TAG, "cache sound file " + file.getAbsolutePath());
            }
            // Processors start only once the microphone is recording. If one throws, the rest are
            // not started, and end is skipped for all, but every one is still released.
            for (AudioProcessor processor : current.values()) {
                processor.start();
            }
            byte[] buffer = new byte[chunk];
            // Compared with the volatile generation on each pass, so a stop from another thread
            // ends the loop.
            while (gen == generation) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // Negative values are AudioRecord error codes; a read of zero is simply retried.
                if (read < 0) {
                    throw new RecorderStartException("AudioRecord read error " + read);
                }
                if (read == 0) {
                    continue;
                }
                // A fresh array per chunk, so what processors receive is not overwritten by the
                // next read into buffer.
                byte[] data = new byte[read];
                System.arraycopy(buffer, 0, data, 0, read);
                if (cache != null) {
                    cache.write(data);
                }
                boolean exit = false;
                // Every processor receives the chunk even after an earlier one has asked to exit;
                // the loop breaks only once all of them have seen it.
                for (AudioProcessor processor : current.values()) {
                    processor.flow(data, read);
                    exit |= processor.needExit();
                }
                if (exit) {
                    result = Result.PROCESSOR_EXIT;
                    break;
                }
            }
        } catch (Throwable t) {
            PaicLog.e(TAG, "record error " + t, t);
            error = t;
            result = Result.ERROR;
        } finally {
            // Only the thread of the current generation clears recording, so after a stop and a
            // quick restart the old thread leaves the new recording's flag alone.
            synchronized (this) {
                if (gen == generation) {
                    recording = false;
                }
            }
            if (audioRecord != null) {
                try {
                    // Stopped only while recording, and a failure there is logged so release still
                    // runs.
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (Exception e) {
                    PaicLog.e(TAG, e.toString());
                }
                audioRecord.release();
            }
            if (aec != null) {
                aec.release();
            }
            if (cache != null) {
                try {
                    cache.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Told before the processors end, with the error or null and the reason the loop ended.
        if (onRecordStopListener != null) {
            onRecordStopListener.onRecordStop(error, result);
        }
        Throwable processError = null;
        for (AudioProcessor processor : current.values()) {
            try {
                // After a capture error end is skipped. Release runs for each processor either
                // way, and only the last end failure is reported.
                if (error == null) {
                    processor.end();
                }
            } catch (Throwable t) {
                processError = t;
            } finally {
                processor.release();
            }
        }
        synchronized (this) {
            // Cleared when this is still the current generation or nothing new is recording; a
            // stale thread whose successor is running leaves processing true for it.
            if (gen == generation || !recording) {
                processing = false;
            }
        }
        if (onProcessStopListener != null) {
            onProcessStopListener.onProcessStop(processError, current);
        }
    }
}
