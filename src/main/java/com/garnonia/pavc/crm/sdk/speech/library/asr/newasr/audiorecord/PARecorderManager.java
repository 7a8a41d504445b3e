/*
 * Wraps one LingoRecorder behind a lazily created static singleton, so callers can start and stop
 * audio capture for speech recognition. startListening sets the sample format from an AudioType.
 * It then registers a stop listener and an "asrRecorder" processor that pass start, data, end,
 * release and stop events on to a RecordStatusListener, and starts recording. The
 * echo-cancellation choice made through openAEC is stored and applied again on every start.
 * release stops capture and clears the recorder and the singleton, so the next getInstance builds
 * a fresh manager.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord;

import android.content.Context;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.processor.AudioProcessor;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PARecorderManager {
    private static PARecorderManager instance;
    private String TAG=PARecorderManager.class.getSimpleName();
    private  LingoRecorder mLingoRecorder;
    /**
     * Holds the caller's weak reference as given, so getContext returns null before init or once
     * the referent is collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Kept so that startListening can apply the echo-cancellation setting again to each new
     * session.
     */
    private boolean mAecFlag;

    private PARecorderManager() {
        mLingoRecorder = new LingoRecorder();
    }

    /**
     * Synchronized so that concurrent first calls share one manager; after release clears the
     * field, the next call creates a new manager with a new recorder.
     */
    public static synchronized com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager getInstance() {
        if (instance == null) {
            instance = new com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager();
        }
        return instance;
    }
    public Context getContext() {
        if (mContext != null) {
            return mContext.get();
        }
        return null;
    }

    public void init(WeakReference<Context> context) {
        mContext = context;
    }
    public boolean isRecording() {
        if (mLingoRecorder != null) {
            return mLingoRecorder.isRecording();
        }
        return false;
    }
    /**
     * 打开和关闭回声消除功能
     *
     * @param isOpenAEC true表示打开
     */
    public void openAEC(boolean isOpenAEC) {
        mAecFlag = isOpenAEC;
        if (mLingoRecorder != null) {
            mLingoRecorder.setOpenAEC(isOpenAEC);
        }
    }
    public void release() {
        // After this, an instance still held by a caller has a null recorder, so isRecording
        // returns false and startListening and stopListening do nothing.
        if (mLingoRecorder != null && mLingoRecorder.isRecording()) {
            mLingoRecorder.stop();
        }
        mLingoRecorder = null;
        instance = null;
        mContext = null;
    }
    /**
     * 此处放一个类似debug模式的参数（用于开发者方便测试录音文件）
     *
     * @param isCacheSoundFile true表示开启
     */
    public void setCacheFile(boolean isCacheSoundFile) {
        // A static field, so it applies to every LingoRecorder, not only this manager's.
        LingoRecorder.isCacheSoundFile = isCacheSoundFile;
    }
    public void startListening(AudioType audioType, final RecordStatusListener statusInterface) {
        // With no listener, nothing is configured or started.
        if (statusInterface == null) {
            return;
        }
        if (audioType != null) {
            if (mLingoRecorder != null) {
                // Converts bytes per sample to bits, for example 2 bytes gives 16; the channel
                // count is fixed at mono. When audioType is null, the recorder keeps its earlier
                // format.
                mLingoRecorder.bitsPerSample(audioType.getByteCount() * 8);
                mLingoRecorder.channels(1);
                mLingoRecorder.setOpenAEC(mAecFlag);
                mLingoRecorder.sampleRate(audioType.getSampleRate());
            }
        }
        if (mLingoRecorder != null) {
            mLingoRecorder.setOnRecordStopListener(new LingoRecorder.OnRecordStopListener() {

                @Override
                public void onRecordStop(Throwable t, Result flag) {
                    // The listener gets the throwable, or null on a normal stop; the Result flag
                    // is not passed on.
                    if (t != null) {
                        if (statusInterface != null) {
                            statusInterface.onRecordStop(t);
                        }
                    } else {
                        if (statusInterface != null) {
                            statusInterface.onRecordStop(null);
                        }
                    }
                }
            });
        }
        if (mLingoRecorder != null) {
            // The processing-stop callback is left empty, so that event is ignored.
            mLingoRecorder.setOnProcessStopListener(new LingoRecorder.OnProcessStopListener() {

                @Override
                public void onProcessStop(Throwable t, Map<String, AudioProcessor> processors) {
                }
            });
        }
        if (mLingoRecorder != null) {
            mLingoRecorder.put("asrRecorder", new AudioProcessor() {
                @Override
                public void start() {
                    PaicLog.e(TAG,"onRecordStart");
                    if (statusInterface != null) {
                        statusInterface.onRecordStart();
                    }
                }

                @Override
                public void flow(byte[] data, int length) {
                    if (statusInterface != null) {
                        statusInterface.onRecordData(data, length);
                    }
                }

                @Override
                public boolean needExit() {
                    return false;
                }

                @Override
                public void end() {
                    if (statusInterface != null) {
                        statusInterface.onRecordEnd();
                    }
                }

                @Override
                public void release() {
                    if (statusInterface != null) {
                        statusInterface.onRecordRelease();
                    }
                }
            });
        }
        if (mLingoRecorder != null) {
            // A recording already in progress is stopped and started again, so the new listeners
            // and format take effect. If the recorder is idle but still processing, nothing starts
            // and the call returns without notice.
            if (mLingoRecorder.isRecording()) {
                mLingoRecorder.stop();
                mLingoRecorder.start();
            } else if (!mLingoRecorder.isProcessing()) {
                mLingoRecorder.start();
            }
        }
    }

    public void stopListening() {
        if (mLingoRecorder != null) {
            mLingoRecorder.stop();
        }
    }
    /**
     * Returns a fixed string; it is not read from the recorder.
     */
    public static String version() {
        return "2.2.3";
    }
}
