/*
 * Runs speech-recognition sessions on one background HandlerThread. begin opens a session under a
 * random request ID. write queues caller audio into a shared byte queue and posts a filter
 * message. On the notice thread, filter drains that chunk into the session's file and cache and
 * reports decibel, signal-ratio and voice-activity values. endWrite asks for the last data to be
 * sent and posts session_end. noticeMessage forwards results, files, ends and errors to the
 * IEngineCallback; the begin, data and session_end messages fall to its default branch, so a
 * subclass must act on them. begin must come before write and endWrite.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garnonia.pavc.crm.sdk.speech.library.asr.config.PaicAsrEnv;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrSocketStatus;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrVolumeListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioFileWrite;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.core.ByteQueue;
import com.garnonia.pavc.crm.sdk.speech.library.core.IBuffer;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.processing.DetectionSignalRatio;
import com.garnonia.pavc.crm.sdk.speech.library.processing.NSManager;
import com.garnonia.pavc.crm.sdk.speech.library.processing.VadManager;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/**
 * 引擎抽象类
 */
public abstract class Engine {
    /**
     * Shared by every Engine in the process, so the native library is loaded at most once. It
     * stays false when loading throws, so the next constructor tries again, and NS and VAD are
     * built with false.
     */
    private volatile static boolean soLoaded = false;
    protected final String TAG = getClass().getSimpleName();
    protected final int what_base = 2000;
    /**
     * Local message codes start at 2000 / 2 = 1000, so what_result is 1001 and what_extendresult
     * is 1011.
     */
    private final int what_local = what_base / 2;
    /**
     * 识别结果
     */
    protected final int what_result = what_local + 1;
    /**
     * 识别文件
     */
    protected final int what_file = what_local + 2;
    /**
     * 识别结束
     */
    protected final int what_end = what_local + 3;
    /**
     * Carries the error code in arg1 and, in obj, a Data holding the request ID and the message.
     */
    protected final int what_error = what_local + 4;
    /**
     * arg1 holds the size and arg2 the step given to write; noticeMessage passes their difference
     * to filter as the byte count.
     */
    protected final int what_filter = what_local + 5;
    /**
     * This class's noticeMessage has no case for this code, nor for what_data, session_end or the
     * VAD codes.
     */
    protected final int what_begin = what_local + 6;
    protected final int what_data = what_local + 7;
    protected final int session_end = what_local + 8;
    // VAD结束事件
    protected final int what_vad_end = what_local + 9;
    // VAD开始事件
    protected final int what_vad_start = what_local + 10;
    protected final int what_extendresult = what_local + 11;  // 当前进行业务拓展结果

    /**
     * Gives the sample rate for NS, VAD and the output file, and the bytes per sample used by
     * calculateVolume and for the file's bit depth.
     */
    protected AudioType mAudioType;
    protected final IEngineCallback mEngineCallback;
    protected HandlerThread mNoticeThread;
    protected Handler mNoticeHandler;
    /**
     * Bound to the same looper as mNoticeHandler and built with the same callback type, so its
     * messages also run through noticeMessage on the notice thread.
     */
    protected Handler mCountDownTimerHandler;
    // 当前会话ID
    protected volatile String CURRENT_ID;
    // 会话表
    protected Map<String, Session> mSessions = new Hashtable();
    // 监听socket-异常情况
    protected PaicAsrSocketStatus mSocketStatus;
    // NS
    protected NSManager NS;
    // VAD
    protected VadManager VAD;
    // 用于统计信噪比
    protected DetectionSignalRatio SIGNALRATIO;
    // 用于统计波值
    protected PaicAsrVolumeListener mVolumeListener;

    // 会话是否结束
    protected boolean mIsSessionEnd = true;
    // 音频源 消息通信
    private IBuffer mCache = new ByteQueue();

    /**
     * Loads the native library when the environment reports one, then starts the notice thread; NS
     * and VAD are then built with whatever load state resulted, and a failed load is only logged.
     */
    public Engine(String threadName, AudioType audioType, IEngineCallback listener) {
        if (PaicAsrEnv.getInstance().hasSo() && !soLoaded) {
            try {
                System.loadLibrary("paic_asr_new");
                PaicLog.i("loadLibrary", "加载so");
                soLoaded=true;
            } catch (Throwable e) {
                PaicLog.e(TAG, e.toString());
            }
        }
        mNoticeThread = new HandlerThread(threadName);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mAudioType = audioType;
        mEngineCallback = listener;
        // 统计信噪比
        SIGNALRATIO = new DetectionSignalRatio();
        // 降噪
        NS = new NSManager(soLoaded, mAudioType.getSampleRate());// 初始化
        // 初始化vad模块
        VAD = new VadManager(soLoaded, mAudioType.getSampleRate());
        // 初始化vad回调
        VAD.setVadProcessCallback(new VadManager.VadProcessCallback() {
            // Reports each VAD verdict to the volume listener under the key "vocal", as 1 for
            // speech and 0 otherwise.
            @Override
            public void onVadResult(String requestID, long startTime, long endTime, boolean isVocal) {
                // 做统计用
                PaicLog.i(Engine.this.TAG, "vad " + startTime + " " + endTime + " " + isVocal);
                if (mVolumeListener != null) {
                    mVolumeListener.onValue(requestID, "vocal", (isVocal ? 1 : 0));
                }
            }
        });
    }

    /**
     * Hook that begin calls after the session and output file are set up; the returned object
     * becomes the obj of the what_begin message, and is null by default.
     */
    protected Object onBegin(@NonNull EngineParams params) {
        return null;
    }

    /**
     * 从mCache读取指定字节数写入Session中
     */
    private synchronized void filter(final String requestID, int bytesSize) {
        // Runs on the notice thread for each what_filter message. The buffer is sized to the
        // requested count, but the queue read may return fewer bytes; that returned count is what
        // the file write, the volume calculation and the session cache use.
        byte[] data = new byte[bytesSize];
        Session session = mSessions.get(requestID);
        // Returns before reading, which leaves this chunk's bytes in mCache.
        if (session == null) {
            return;
        }
        bytesSize = mCache.read(data);
        if (session.mOutput != null) {
            if (bytesSize > 0) {
                try {
                    session.mOutput.write(data, bytesSize);
                } catch (Exception e) {
                    PaicLog.e(TAG, e.getMessage(), e);
                }
            }
        }

        // 加上对于分贝和信噪比和vad和ns处理
        if (session.mParams != null) {
            // 如果注册了监听，则进行检测
            if (mVolumeListener != null) {
                // 当用户设置检测分贝值的时候
                if (session.mParams.mStatus.iDetectionDecibel) {
                    int decibelVal = calculateVolume(data, bytesSize);
                    mVolumeListener.onValue(requestID, "decibel", decibelVal);
                    PaicLog.i(TAG, "分贝: " + decibelVal);
                }
                // 当用户设置计算信噪比的时候
                if (session.mParams.mStatus.iDetectionSignalRatio) {
                    int signalRatio = SIGNALRATIO.process(data);
                    mVolumeListener.onValue(requestID, "signal_ratio", signalRatio);
                    PaicLog.i(TAG, "信噪比: " + signalRatio);
                }
            }
            // 降噪处理
            if (session.mParams.OPEN_NS && NS != null) {
                // Noise suppression runs only after decibel and signal ratio have been taken from
                // the same buffer.
                NS.process(data, bytesSize);
            }
            // vad处理
            if (session.mParams.mStatus.iDetectionVocal && VAD != null) {
                // Voice detection runs whenever the vocal flag is set, even without a volume
                // listener; its verdict comes back through the callback set in the constructor.
                VAD.process(requestID, data);
            }
        }

        // Once the session is marked as ended, chunks still reach the file and the detectors but
        // are no longer cached for sending.
        if (!session.iEnd) {
            session.mCache.write(data, 0, bytesSize);
        }

        // A send is requested only once the session has begun and no send is already running;
        // otherwise the chunk just waits in the session cache.
        if (session.iBegin) {
            if (!session.iSending) {
                // 发送数据
                Message.obtain(mNoticeHandler, what_data, requestID).sendToTarget();
            }
        }
    }

    /**
     * 开始识别
     */
    public synchronized void begin(@NonNull EngineParams params) {
        // One recognition at a time: begin is refused while mIsSessionEnd is false, and this class
        // only ever reads that flag.
        if (!mIsSessionEnd) {
            // 识别还未结束
            PaicLog.e(TAG, "上次识别还未结束");
            return;
        }
        PaicLog.i(TAG, "begin " + StringUtils.toJson(params));
        // A released engine reports error 40001 with an empty request ID.
        if (isRelease()) {
            Object data = new Data("", "已销毁", true);
            Message.obtain(mNoticeHandler, what_error, 40001, 0, data).sendToTarget();
            return;
        }

        // 首先生成请求id
        CURRENT_ID = generateServiceId();
        Session session = new Session();
        mSessions.put(CURRENT_ID, session);
        session.mCache = new ByteQueue();
        session.mResult = new StringBuffer();

        session.mParams = params;
        // A file that cannot be set up gives error 30001, and one that throws gives 30002; in both
        // cases the session still begins.
        if (!TextUtils.isEmpty(params.OUTPUT_FILE)) {
            try {
                session.mOutput = new AudioFileWrite(params.OUTPUT_FILE);
                // The file is mono, at the engine's sample rate, with bits per sample taken from
                // the byte count: 2 bytes give 16 bits.
                boolean bSuc = session.mOutput.init(mAudioType.getSampleRate(), 1,
                        (mAudioType.getByteCount() * 8));
                // 创建文件失败
                if (!bSuc) {
                    session.mOutput = null;
                    Object data = new Data(CURRENT_ID, "文件没有读写权限", true);
                    Message.obtain(mNoticeHandler, what_error, 30001, 0, data).sendToTarget();
                }
            } catch (Exception e) {
                Object data = new Data(CURRENT_ID, "", true);
                Message.obtain(mNoticeHandler, what_error, 30002, 0, data).sendToTarget();
            }
        }

        // 此处应该进程引擎开始处理数据了
        Object what = onBegin(params);

        // Posted after onBegin returns, so any file error reaches the notice thread before the
        // begin message.
        Message.obtain(mNoticeHandler, what_begin, params.mTimeOut, 0, what)
                .sendToTarget();
        // 开始波值监听
        if (mVolumeListener != null) {
            // The network_env value 0 is sent both here and in endWrite, at the start and end of
            // the session.
            if (params.mStatus.iDetectionNetworkEnv) {
                mVolumeListener.onValue(CURRENT_ID, "network_env", 0);
            }
        }
    }

    /**
     * 计算音量（分贝），取采样绝对值的平均，没有标记正负
     *
     * @param data
     * @return
     */
    protected int calculateVolume(byte[] data, int len) {
        // Sums sample magnitudes. sw is 1 for 16-bit little-endian samples and 0 for 8-bit ones,
        // so the loop steps 2 bytes or 1.
        long v = 0;
        int sw = 2 == mAudioType.getByteCount() ? 1 : 0;
        for (int i = 0; i < len; i += (1 + sw)) {
            int sample;
            if (sw != 0) {
                sample = (data[i] & 0xff) + ((data[i + 1] & 0xff) << 8);
                // Negative 16-bit values are folded as 0xffff minus the raw value, so 0xFF9C
                // (-100) gives 99.
                if (sample >= 0x8000) {
                    sample = 0xffff - sample;
                }
            } else {
                sample = data[i] & 0xff;
                // 8-bit values above 128 are folded to 256 minus the value; 128 and below are kept
                // as they are.
                if (sample > 128) {
                    sample = 256 - sample;
                }
            }
            v += sample;
        }
        // v * 2 / len is the mean magnitude for 16-bit data and twice the mean for 8-bit data.
        // Example: 16-bit samples 100 and -100 in 4 bytes give v = 199, and 398 / 4 = 99.5 rounds
        // to 100, so 20 * log10(100) = 40. A mean that rounds to 0 gives log10 of 0, which is
        // negative infinity; Math.round turns that into Long.MIN_VALUE, and the int cast then
        // yields 0.
        return (int) Math.round(Math.log10(Math.round(v * 2.0F / len)) * 20.0);
    }

    /**
     * 结束写入
     */
    public synchronized void endWrite(boolean isForce) {
        Object requestId = CURRENT_ID;
        PaicLog.i(TAG, "endWrite " + isForce + " " + requestId);

        if (isRelease()) {
            Object data = new Data((String) requestId, "已销毁", true);
            Message.obtain(mNoticeHandler, what_error, 40001, 0, data).sendToTarget();
            return;
        }

        // Nothing in this class clears CURRENT_ID, so this error only appears before the first
        // begin.
        if (TextUtils.isEmpty((String) requestId)) {
            Object data = new Data("", "未执行开始方法的结束", true);
            Message.obtain(mNoticeHandler, what_error, 40001, 0, data).sendToTarget();
            return;
        }

        Session session = mSessions.get(requestId);
        if (session != null) {
            // A forced end drops the audio still waiting in the session cache before the final
            // send is requested.
            if (isForce) {
                // 丢弃数据
                session.mCache.clean();
            }

            // When no send is running, a what_data message pushes out what remains in the session
            // cache.
            if (!session.iSending) {
                // 未发送数据，通知发送最后的数据
                Message.obtain(mNoticeHandler, what_data, requestId).sendToTarget();
            }
            //结束波值监听
            if (mVolumeListener != null) {
                if (session.mParams.mStatus.iDetectionNetworkEnv) {
                    //有request才能监听
                    mVolumeListener.onValue((String) requestId, "network_env", 0);
                }
            }
        }

        // session_end is posted even when no session is found for the ID.
        Message.obtain(mNoticeHandler, session_end, requestId).sendToTarget();
    }

    /**
     * 生成请求id
     */
    protected String generateServiceId() {
        // IDs are "1" followed by 17 random digits: 18 characters that never start with 0.
        StringBuilder requestId = new StringBuilder("1");
        Random random = new Random();
        for (int i = 0; i < 17; i++) {
            requestId.append(random.nextInt(10));
        }
        return requestId.toString();
    }

    /**
     * 是否释放
     */
    public boolean isRelease() {
        // Released means the notice thread has stopped. After release calls quitSafely, the thread
        // may still be finishing messages that were already due.
        return !mNoticeThread.isAlive();
    }

    /**
     * 消息通知
     */
    protected void noticeMessage(Message msg) {
        // Runs on the notice thread, for messages from both handlers.
        switch (msg.what) {
            case what_result: // 消息回调
                Data result = (Data) msg.obj;
                if (result == null || mEngineCallback == null) {
                    break;
                }
                mEngineCallback.onMessage(result.id, result.url, result.isFinalFlag);
                break;
            case what_file: // 录音文件
                Data file = (Data) msg.obj;
                if (file == null || mEngineCallback == null) {
                    break;
                }
                mEngineCallback.onFile(file.id, file.url);
                break;
            case what_end:
                // 识别结束
                String id = msg.obj.toString();
                // The session is removed before onEndOfSpeech, so later write or filter calls for
                // this ID find no session and return.
                Session session = mSessions.remove(id);
                if (session != null) {
                    AudioFileWrite output = session.mOutput;
                    if (output != null) {
                        try {
                            // A failed close is swallowed so that onEndOfSpeech still fires.
                            output.close();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onEndOfSpeech(id);
                }
                break;
            case what_error:
                // 发生错误
                Data error = (Data) msg.obj;
                if (mEngineCallback != null) {
                    mEngineCallback.onError(error.id, msg.arg1, error.url);
                }
                break;
            case what_filter:
                // write posted size in arg1 and step in arg2, so filter is asked for size - step
                // bytes; for example, step 0 and size 3200 give 3200.
                int bytesSize = msg.arg1;
                int step = msg.arg2;
                filter(msg.obj.toString(), bytesSize - step);
                break;
            case what_extendresult: // Extend
                Data extendResult = (Data) msg.obj;
                if (extendResult == null || mEngineCallback == null) {
                    break;
                }
                mEngineCallback.onExtendResult(extendResult.id, extendResult.url, extendResult.pkgTime);
                break;
            default:
        }
    }

    /**
     * 释放
     */
    public synchronized void release() {
        // A second call does nothing, because the first one stopped the thread. On API 18 and up,
        // quitSafely first lets messages that are already due run; plain quit drops them.
        PaicLog.i(TAG, "release ");
        if (!mNoticeThread.isAlive()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            mNoticeThread.quitSafely();
        } else {
            mNoticeThread.quit();
        }
        // 销毁NS
        if (NS != null) {
            NS.release();
            NS = null;
        }
        // 销毁VAD
        if (VAD != null) {
            VAD.release();
            VAD = null;
        }
        // 销毁SessionId
        for (Session session : mSessions.values()) {
            if (null != session.mOutput) {
                session.mOutput.close();
            }

            if (null != session.mCache) {
                session.mCache.clean();
            }
        }
        mSessions.clear();
    }

    /***
     * 公共的处理
     */
    public void setSocketStatusListener(PaicAsrSocketStatus socketStatus) {
        this.mSocketStatus = socketStatus;
    }

    /**
     * Read on the notice thread for each chunk; the values it receives are keyed "vocal",
     * "decibel", "signal_ratio" and "network_env".
     */
    public void setVolumeListener(PaicAsrVolumeListener volumeListener) {
        this.mVolumeListener = volumeListener;
    }

    /**
     * 写入数据
     */
    public synchronized void write(byte[] data, int step, int size) {
        // step is the start offset into data. Nothing is queued when size - step is not positive
        // or when no session exists for the current ID.
        Object requestId = CURRENT_ID;

        if (isRelease()) {
            Object error = new Data((String) requestId, "已销毁", true);
            Message.obtain(mNoticeHandler, what_error, 40001, 0, error).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty((String) requestId)) {
            Object error = new Data("", "未执行开始方法的写入", true);
            Message.obtain(mNoticeHandler, what_error, 40001, 0, error).sendToTarget();
            return;
        }

        Session session = mSessions.get(requestId);
        if (size - step <= 0 || session == null) {
            return;
        }

        // Each write queues its bytes into the shared mCache and posts one message; filter drains
        // them later on the notice thread.
        mCache.write(data, step, size);
        Message.obtain(mNoticeHandler, what_filter, size, step, requestId).sendToTarget();
    }

    /**
     * 异步通知
     */
    private class NoticeCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            noticeMessage(msg);
            // Returning true marks every message as handled.
            return true;
        }
    }

    /**
     * Payload for notice messages. url holds the text passed on, which is a result, a file path or
     * an error message depending on the message. pkgTime is set only by the four-argument
     * constructor and is read for extend results.
     */
    public static class Data {
        public String id;
        public String url;
        public boolean isFinalFlag;
        public String pkgTime;

        public Data() {}

        public Data(String sessionId, String result, boolean finished) {
            id = sessionId;
            url = result;
            isFinalFlag = finished;
        }

        public Data(String sessionId, String result, boolean finished, String time) {
            id = sessionId;
            url = result;
            isFinalFlag = finished;
            pkgTime = time;
        }
    }

}
