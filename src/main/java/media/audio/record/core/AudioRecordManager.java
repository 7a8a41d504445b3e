/*
 * Drives one MediaRecorder through prepare, start and stop, and turns each step into a handler
 * message with the codes in the class comment. All public methods are synchronized on the manager,
 * and the metering runnable takes the same lock, so it never reads a recorder that stop or release
 * is tearing down. After stop, or any failure, the recorder is released and prepare must be called
 * again before start.
 */
package media.audio.record.core;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Records with MediaRecorder and reports to a handler: what 0 started, 3 loudness (arg1, 0 to 160
 * as 20·log10 of the amplitude, every 250 ms when metering is on), 1 finished (obj the path),
 * -1 prepare failed, -2 start failed, -3 stop failed (too short to keep).
 */
public class AudioRecordManager {
    private static final int METERING_INTERVAL_MS = 250;

    private MediaRecorder mRecorder;
    private RecordConfig mConfig;
    private Handler mHandler;
    private boolean mRecording;

    private final Runnable mMetering = new Runnable() {
        @Override
        public void run() {
            synchronized (AudioRecordManager.this) {
                MediaRecorder recorder = mRecorder;
                if (!mRecording || recorder == null) {
                    return;
                }
                int amplitude = recorder.getMaxAmplitude();
                // getMaxAmplitude gives the peak since the last call, at most 32767, which becomes
                // 90 here (20·log10 32767 ≈ 90.3); an amplitude of 0 gives 0.
                int level = amplitude > 0 ? (int) (20 * Math.log10(amplitude)) : 0;
                send(3, level, null);
                // Re-posts itself; stop removes it, and the guard above ends the chain if a run
                // was already queued.
                mHandler.postDelayed(this, METERING_INTERVAL_MS);
            }
        }
    };

    public synchronized boolean isRecording() {
        return mRecording;
    }

    public synchronized void prepare(RecordConfig config, Handler handler) {
        // A second prepare discards the previous recorder.
        release();
        mConfig = config;
        mHandler = handler;
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder, then the
            // remaining settings and output file, then prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            String encoding = config.getEncoding() == null ? "" : config.getEncoding().toLowerCase();
            // "amr_wb" is tested before "amr" because it also starts with "amr"; null, "aac" or
            // anything else gives AAC in MPEG-4.
            if (encoding.startsWith("amr_wb")) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            } else if (encoding.startsWith("amr")) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Zero or less keeps the recorder's default; 16000.0 becomes 16000.
            if (config.getSampleRate() > 0) {
                recorder.setAudioSamplingRate((int) config.getSampleRate());
            }
            if (config.getChannels() > 0) {
                recorder.setAudioChannels(config.getChannels());
            }
            recorder.setAudioEncodingBitRate(bitRate(config.getQuality()));
            File file = new File(config.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            recorder.setOutputFile(config.getPath());
            recorder.prepare();
            mRecorder = recorder;
        } catch (Exception e) {
            recorder.release();
            // mRecorder stays null here, so a later start does nothing.
            send(-1, 0, null);
        }
    }

    private static int bitRate(String quality) {
        if ("High".equalsIgnoreCase(quality)) {
            return 128000;
        } else if ("Low".equalsIgnoreCase(quality)) {
            return 16000;
        }
        // Null, "Medium" or any other value.
        return 32000;
    }

    public synchronized void start() {
        if (mRecorder == null || mRecording) {
            return;
        }
        try {
            mRecorder.start();
            mRecording = true;
            send(0, 0, null);
            if (mConfig.isMeteringEnabled()) {
                mHandler.postDelayed(mMetering, METERING_INTERVAL_MS);
            }
        } catch (Exception e) {
            release();
            send(-2, 0, null);
        }
    }

    public synchronized void stop() {
        if (mRecorder == null || !mRecording) {
            return;
        }
        // Cleared and the metering removed before stopping, so no loudness message follows the
        // result.
        mRecording = false;
        mHandler.removeCallbacks(mMetering);
        try {
            mRecorder.stop();
            send(1, 0, mConfig.getPath());
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded; the file is of no use then.
            new File(mConfig.getPath()).delete();
            send(-3, 0, null);
        } finally {
            // Every stop frees the recorder, whether it succeeded or not.
            release();
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mRecording = false;
    }

    private void send(int what, int arg1, Object obj) {
        // Without a handler the message is dropped.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what, arg1, 0, obj);
            mHandler.sendMessage(message);
        }
    }
}
