/*
 * Streams microphone audio to an HTTP speech-recognition gateway and reports the recognized text
 * through an IEngineCallback. begin() creates a session id and a new HandlerThread. Once a
 * SESSION_BEGIN request is accepted, a SESSION_IN loop starts: each reply posts the next packet,
 * drained from mCacheList, which the recorder callback fills. cancel, softCancel or a silence
 * countdown lead to SESSION_END, whose reply gives the last results and optional PCM/WAV files
 * before onEndOfSpeech. The request handler and the one-second countdown handler share one looper,
 * so their messages run one at a time. An empty mCurrentSessionId means no session, and many steps
 * return early on it.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garnonia.pavc.crm.sdk.speech.library.asr.IRecordPermissionCallBack;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderInitException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderStartException;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.AudioUtils;
import com.garnonia.pavc.crm.sdk.speech.library.utils.ClickUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.Speex;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one engine is live, held in a static field. getInstance releases the previous engine before
 * building the next, and that release nulls its callback, so an old engine stops reporting.
 */
@Instrumented
public class AsrSDKEngine extends AsrEngine {
    private static final int SESSION_ID_NOT_EXIST = 1007601;
    /**
     * Used only to request RECORD_AUDIO in begin. It is static, so it is shared by whichever
     * instance is current, and release clears it.
     */
    private static Activity mActivity;
    private static final String TAG = "AsrSDKEngine";
    /**
     * The current engine. release sets this to null, even when release is called on the instance
     * itself.
     */
    private static AsrSDKEngine instance;
    /**
     * Speech codec shared by every instance. It is re-initialised on each SESSION_IN when the
     * encoding is speex and freed in release.
     */
    private static Speex mSpeex;

    /**
     * Codes 7, 8, 9 and 13 drive the notice handler's session flow, 12 hands a result on, and 10
     * and 11 are ticks for the countdown handler. removeCallbacksAndMessages on one handler leaves
     * the other handler's messages on the shared looper.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    private final int what_result_back = 12;
    private final int what_session_end_notice = 13;
    /**
     * Retries are allowed while mReTryTimes <= RETRY_MAX, so the default of 5 permits six retries.
     * begin overwrites it with the configured count. The counter is shared by token, SESSION_BEGIN
     * and SESSION_IN failures and is reset only on a successful response.
     */
    private int RETRY_MAX = 5;
    /**
     * Caps how many queued buffers one SESSION_IN merges when the backlog is large. Any failure
     * drops it to 3, and a successful SESSION_IN restores 12.
     */
    private int MAX_TRANS = 12;
    private int mReTryTimes = 0;

    private AudioType mAudioType;
    private static final String SUCCESS = "0";
    private volatile IEngineCallback mEngineCallback;
    private EngineParams mEngineParams;
    private volatile HandlerThread mNoticeThread;
    private volatile Handler mNoticeHandler;
    private Handler mMainHandler;
    /**
     * An empty string marks no active session. Error paths, the end notice and cancelImmediately
     * clear it, and noticeMessage then drops every message, including queued results.
     */
    private volatile String mCurrentSessionId;
    /**
     * Set by softCancel: SESSION_IN keeps draining the queue and sends SESSION_END once it is
     * empty. Reset at SESSION_BEGIN.
     */
    private volatile boolean mSoftCancelFlag = false;
    /**
     * The recorder callback appends buffers and the notice thread removes them from the head. A
     * copy-on-write list lets both threads use it without extra locking. Every clear in begin or
     * the cancel methods drops audio not yet sent.
     */
    private volatile CopyOnWriteArrayList<byte[]> mCacheList = new CopyOnWriteArrayList<>();

    private final static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };
    private static final int GET_RECODE_AUDIO = 1;
    /**
     * Holds format, language and encoding. noticeMessage copies it for each message, so
     * per-request keys such as sessionEventCode and audio go only into that copy.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();
    /**
     * Seconds left in the end-silence and start-silence countdowns; each countdown tick subtracts
     * one.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);

    private Handler mCountDownTimerHandler;
    /**
     * voicePkgSeq of the next SESSION_IN. It is reset to 0 at SESSION_BEGIN and SESSION_END, so
     * the first packet of a session is numbered 1.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);

    /**
     * Stops the SESSION_IN loop and its resends. Set by the cancel methods and cleared at
     * SESSION_BEGIN.
     */
    private volatile boolean mCancelFlag = false;

    /**
     * The configured end-silence seconds, kept so the end countdown can restart after a vad_start
     * flag or a keep-recognising silence notice.
     */
    private int vadEndTimeForEndOriginal = 0;
    /**
     * A single worker, so appended recording chunks reach the file in submission order. release
     * shuts it down and nulls it; after that, writeFile writes nothing.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private long mStartTime = 0;
    /**
     * True when the configured start or end time is zero or negative, which makes that countdown's
     * ticks do nothing. Both flags change only when params are present.
     */
    private boolean mNoTimeVadStartTimer = false;
    private boolean mNoTimeVadEndTimer = false;
    /**
     * Counts SESSION_IN requests sent and not yet answered; SESSION_END waits for it to reach
     * zero. It is incremented before each send or resend and decremented in both reply callbacks.
     */
    private volatile AtomicInteger mSessionInCount = new AtomicInteger(0);

    /**
     * Set when the recorder fails to init or start. SESSION_IN then stops sending empty packets.
     */
    private boolean mIsInitRecorderError = false;

    /**
     * 0 before any data, 1 once granted has been reported, -1 after a denial. It keeps
     * onPermission(true) to a single call even though data keeps arriving.
     */
    private int mPermissionFlag = 0;

    //释放旧实例并创建新实例
    static synchronized AsrSDKEngine getInstance(Activity activity, AudioType audioType,
                                                 IEngineCallback engineCallback) {
        if (instance != null) {
            instance.release();
        }
        // Libraries are loaded on every call. A Throwable is caught, which covers
        // UnsatisfiedLinkError since that is an Error, and is only logged, so construction goes on
        // even when a library is missing.
        try {
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary", "加载so");
        } catch (Throwable e) {
            PaicLog.e("AsrSDKEngine", "加载paic_asr_new" + e.toString());
        }
        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary", "加载speexso");
        } catch (Throwable e) {
            PaicLog.e("AsrSDKEngine", "加载speexso" + e.toString());
        }
        // Built with the two-argument constructor. The activity is stored in the static field
        // afterwards, after releasing the old instance has cleared it.
        instance = new AsrSDKEngine(audioType, engineCallback);
        mSpeex = Speex.getInstance();
        mActivity = activity;
        return instance;
    }

    /**
     * Sets no activity. If an older instance was released here, mActivity is now null and begin
     * skips the permission request.
     */
    public static synchronized AsrSDKEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
        if (instance != null) {
            instance.release();
        }
        try {
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary", "加载so");
        } catch (Throwable e) {
            PaicLog.e("AsrSDKEngine", "加载paic_asr_new" + e.toString());
        }
        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary", "加载speexso");
        } catch (Throwable e) {
            PaicLog.e("AsrSDKEngine", "加载speexso" + e.toString());
        }
        instance = new AsrSDKEngine(audioType, engineCallback);
        mSpeex = Speex.getInstance();
        return instance;
    }

    private AsrSDKEngine(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
        mActivity = activity;
    }

    private AsrSDKEngine(AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
    }

    /**
     * 计算音量
     *
     * @param data       音频数据
     * @param dataLength 有效数据长度
     */
    private int calculateVolume(byte[] data, int dataLength) {
        long v = 0;
        // Two bytes per sample unless the audio type says one; a null type counts as 16-bit.
        boolean isTransFormDB16 = mAudioType == null || mAudioType.getByteCount() == 2 ? true : false;
        int step = 1;
        if (isTransFormDB16) {
            step = 2;
        } else {
            step = 1;
        }
        // 累加各采样点的幅值
        for (int i = 0; i < dataLength; i += step) {
            int b = 0;
            if (isTransFormDB16) {
                // Reads a little-endian 16-bit sample as unsigned. Values from 32768 up are
                // negative samples, folded to a magnitude by 65535 - b. Example: bytes E8 03 give
                // 1000, and -1000 arrives as 64536, which folds to 999.
                b = (data[i] & 0xff) + ((data[i + 1] & 0xff) << 8);
                if (b >= 32768) {
                    b = 65535 - b;
                }
            } else {
                // One-byte samples are treated as signed bytes, so values above 128 fold to 256 -
                // b.
                b = data[i] & 0xff;
                if (b > 128) {
                    b = 256 - b;
                }
            }
            v += b;
        }
        // 幅值和乘2除以数据长度，取对数换算为分贝值
        float mean = v * 2F / dataLength;
        // For 16-bit data, v*2/dataLength is the mean magnitude per sample. Example: samples 1000
        // and -1000 in 4 bytes give v = 1999, mean 999.5, rounded to 1000, and 20*log10(1000) =
        // 60. A zero mean gives log10(0) = -Infinity; Math.round turns that into Long.MIN_VALUE,
        // and the int cast yields 0.
        double volume = Math.log10(Math.round(mean)) * 20;
        return (int) (Math.round(volume));
    }

    //写音频到文件
    private synchronized void writeFile(final byte[] data, final String filePath) {
        if (mThreadPool != null) {
            try {
                mThreadPool.execute(() -> {
                    try (FileOutputStream fos = new FileOutputStream(filePath, true)) {
                        fos.write(data);
                    } catch (Exception e) {
                        PaicLog.e("AsrSDKEngine", "文件录音出错：" + e.toString());
                    }
                });
            } catch (Exception e) {
                PaicLog.e("AsrSDKEngine", "文件录音出错：" + e.toString());
            }

        }

    }

    /**
     * open=true asks for transient audio focus on the music stream with no listener. false gives
     * focus back with the same null listener.
     */
    private void controlBackgroundVoice(Context context, boolean open) {
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (open) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Runs on the notice looper once per tick. The first tick is sent immediately and later ones
     * every 1000 ms, so a configured 5 reaches 0 on the fifth tick, about 4 s after the first.
     */
    private void dealWithCountDown(Message msg) {
        switch (msg.what) {
            case what_vad_start:
                if (mNoTimeVadStartTimer) {
                    return;
                }
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                // At zero, cancel() stops recording and queues SESSION_END. Otherwise the next
                // tick is queued, carrying the session id.
                if (this.limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    if (mEngineCallback != null) {
                        if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                            mEngineCallback.onLogInfo("" + mCurrentSessionId, "");
                        }
                    }
                    cancel();
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message m = mCountDownTimerHandler.obtainMessage();
                        m.what = what_vad_start;
                        m.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(m, 1000);
                    }
                }
                break;
            case what_vad_end:
                if (mNoTimeVadEndTimer) {
                    return;
                }
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (this.limitTimeForVADEnd.get() <= 0) {
                    PaicLog.e(TAG, "倒计时完毕开始发送结束请求。");
                    // With keepRecognise the session stays open: the app gets a silence notice and
                    // the countdown restarts from the configured value. Without it, cancel ends
                    // the session.
                    if (mEngineParams != null && mEngineParams.isKeepRecognise()) {
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onSilenceNodeNotification(mCurrentSessionId);
                            }
                            if (mCountDownTimerHandler != null) {
                                limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                                Message m = mCountDownTimerHandler.obtainMessage();
                                m.what = what_vad_end;
                                m.obj = mCurrentSessionId;
                                mCountDownTimerHandler.sendMessageDelayed(m, 1000);
                            }
                        }
                    } else {
                        cancel();
                    }
                    PaicLog.e(TAG, "倒计时完毕");
                } else {
                    // Rescheduling also needs a live notice thread, so ticks stop once that thread
                    // quits.
                    if (mCountDownTimerHandler != null && (mNoticeThread != null && mNoticeThread.isAlive())) {
                        Message m = mCountDownTimerHandler.obtainMessage();
                        m.what = what_vad_end;
                        m.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(m, 1000);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Parses a SESSION_IN reply. If data, voicePkgSeq or resultTime is missing, the code throws
     * and the whole reply is dropped after logging. A missing asrResult returns quietly.
     */
    private void dealWithResult(JSONObject respBody) {
        try {
            JSONObject data = respBody.getJSONObject("data");
            int voicePkgSeq = data.getInt("voicePkgSeq");
            long resultTime = data.getLong("resultTime");
            JSONArray asrResults = null;
            try {
                asrResults = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            if (asrResults == null) {
                return;
            }
            // An empty list posts a blank non-final result with pgs 0 and zero times.
            if (asrResults.length() == 0) {
                Object[] result = new Object[2];
                JSONObject returnString = new JSONObject();
                returnString.put("text", "");
                returnString.put("vadEndTime", 0);
                returnString.put("vadStartTime", 0);
                returnString.put("pgs", 0);
                result[0] = returnString.toString();
                result[1] = false;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    if (this.mNoticeHandler != null) {
                        Message onResultMsg = Message.obtain(this.mNoticeHandler, what_result_back, result);
                        if (onResultMsg != null) {
                            onResultMsg.sendToTarget();
                        }
                    }
                }
            }
            for (int i = 0; i < asrResults.length(); i++) {
                // Each item must carry text, vadEndTime and vadStartTime, or the rest of the list
                // is abandoned. pgs mirrors finalFlag as 1 or 0.
                org.json.JSONObject asrItem = asrResults.getJSONObject(i);
                boolean finalFlag = asrItem.getBoolean("finalFlag");

                //是否是最终结果
                String text = "";
                if (finalFlag) {
                    text = asrItem.getString("text");
                } else {
                    text = asrItem.getString("text");
                }
                String vadEndTime = asrItem.getString("vadEndTime");
                String vadStartTime = asrItem.getString("vadStartTime");

                Object[] result = new Object[2];
                JSONObject returnString = new JSONObject();
                returnString.put("text", "" + text);
                returnString.put("vadEndTime", vadEndTime);
                returnString.put("vadStartTime", vadStartTime);
                if (finalFlag) {
                    returnString.put("pgs", 1);
                } else {
                    returnString.put("pgs", 0);
                }
                result[0] = returnString.toString();
                result[1] = finalFlag;

                // Results go through the notice handler as what_result_back, which re-posts them
                // to the main thread. Nothing is sent if the notice thread has quit.
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    if (this.mNoticeHandler != null) {
                        Message onResultMsg = Message.obtain(this.mNoticeHandler, what_result_back, result);
                        if (onResultMsg != null) {
                            onResultMsg.sendToTarget();
                        }
                    }
                }
                JSONObject extendResult = asrItem.optJSONObject("extendResult");
                if (extendResult != null) {
                    // property is JSON text inside extendResult. If it is missing, it parses as an
                    // empty object and both flags read false.
                    String property = extendResult.optString("property", "{}");
                    JSONObject properObject = new JSONObject(property);
                    boolean vad_start = properObject.optBoolean("vad_start");
                    boolean vad_end = properObject.optBoolean("vad_end");
                    // Speech started: every countdown message is removed, which stops the start
                    // countdown and any running end countdown, and the end counter is refilled.
                    if (vad_start) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                        try {
                            if (mCountDownTimerHandler != null) {
                                mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            }
                        } catch (Exception e) {
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }

                    // Speech paused: pending ticks are removed and the end countdown starts with
                    // an immediate tick. If both flags are set in one item, this branch runs last,
                    // so the countdown runs.
                    if (vad_end) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                        try {
                            if (mCountDownTimerHandler != null) {
                                mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            }
                        } catch (Exception e) {
                        }
                        if (mCountDownTimerHandler != null) {
                            Message timer = mCountDownTimerHandler.obtainMessage();
                            timer.what = what_vad_end;
                            timer.obj = mCurrentSessionId;
                            timer.sendToTarget();
                        }

                    }

                    // Unlike onResult, onExtendResult is called right here, not through the
                    // main-thread handler.
                    if (mEngineCallback != null) {
                        if (mEngineCallback != null) {
                            // Uses the instrumentation helper's string and falls back to
                            // toString() if that returns null.
                            String extendResultString = extendResult instanceof JSONObject ?
                                    JSONObjectInstrumentation.toString(extendResult) : null;
                            if (extendResultString == null) {
                                extendResultString = extendResult.toString();
                            }
                            mEngineCallback.onExtendResult(mCurrentSessionId, extendResultString, "" + resultTime);
                        }
                    }
                }
            }

        } catch (Exception e) {
            PaicLog.e("AsrSDK", e.toString());
        }
    }

    /**
     * Returns an empty array when either side is null, discarding the other side. getFirstData
     * never returns null, so the SESSION_IN merge never takes that branch.
     */
    private byte[] concat(byte[] a, byte[] b) {
        synchronized (this) {
            if (a == null || b == null) {
                return new byte[0];
            }
            byte[] c = new byte[a.length + b.length];
            System.arraycopy(a, 0, c, 0, a.length);
            System.arraycopy(b, 0, c, a.length, b.length);
            return c;
        }
    }

    /**
     * Parses the SESSION_END reply much like dealWithResult, with three differences. Callbacks
     * fire directly instead of through the main-thread handler, an empty list reports a final
     * empty result (pgs 1, true), and vad flags are ignored. Any parse error is swallowed.
     */
    private void doWithSessionEnd(JSONObject respBody) {
        try {
            JSONObject data = respBody.getJSONObject("data");
            long resultTime = data.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", resultTime + "");
            // Logs the server time, the round trip minus server time, and the total time since
            // SESSION_BEGIN.
            long used = (System.currentTimeMillis() - mStartTime);
            PaicLog.e("请求耗时：", (used - resultTime) + "");
            PaicLog.e("全部耗时：", used + "");
            JSONArray asrResults = null;
            try {
                asrResults = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }

            if (asrResults == null) {
                return;
            }
            if (asrResults.length() == 0) {
                Object[] result = new Object[2];
                JSONObject returnString = new JSONObject();
                returnString.put("text", "" + "" + "");
                returnString.put("vadEndTime", 0);
                returnString.put("vadStartTime", 0);
                returnString.put("pgs", 1);
                result[0] = returnString.toString();
                result[1] = true;
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onResult(mCurrentSessionId, result[0].toString(), (boolean) result[1]);
                    }
                }

            }
            for (int i = 0; i < asrResults.length(); i++) {
                org.json.JSONObject asrItem = asrResults.getJSONObject(i);
                boolean finalFlag = asrItem.getBoolean("finalFlag");

                //是否是最终结果
                String text = "";
                if (finalFlag) {
                    text = asrItem.getString("text");
                } else {
                    text = asrItem.getString("text");
                }
                String vadEndTime = asrItem.getString("vadEndTime");
                String vadStartTime = asrItem.getString("vadStartTime");

                Object[] result = new Object[2];
                JSONObject returnString = new JSONObject();
                returnString.put("text", "" + text);
                returnString.put("vadEndTime", vadEndTime);
                returnString.put("vadStartTime", vadStartTime);
                if (finalFlag) {
                    returnString.put("pgs", 1);
                } else {
                    returnString.put("pgs", 0);
                }
                result[0] = returnString.toString();
                result[1] = finalFlag;
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onResult(mCurrentSessionId, result[0].toString(), (boolean) result[1]);
                    }

                }

                JSONObject extendResult = asrItem.optJSONObject("extendResult");
                if (extendResult != null) {

                    if (mEngineCallback != null) {
                        if (mEngineCallback != null) {
                            String extendResultString = extendResult instanceof JSONObject ?
                                    JSONObjectInstrumentation.toString(extendResult) : null;
                            if (extendResultString == null) {
                                extendResultString = extendResult.toString();
                            }
                            mEngineCallback.onExtendResult(mCurrentSessionId, extendResultString, "" + resultTime);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Takes the oldest buffer, or an empty array when the queue is empty; it never returns null.
     */
    private synchronized byte[] getFirstData() {
        try {
            if (mCacheList != null && mCacheList.size() != 0) {
                return mCacheList.remove(0);
            }
            return new byte[0];
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Handles every notice-handler message on the notice thread, holding the engine lock that
     * begin and the cancel methods also take. Each call rebuilds the URL, headers and body from
     * the current token status and params.
     */
    private synchronized void noticeMessage(Message msg) {
        Status status = PaicTokenHttp.getInstance().getStatus();
        String asrUrl = "";
        String token = PaicTokenHttp.getInstance().getToken();
        HttpTask httpTask = PaicTokenHttp.getInstance().getTask();
        switch (status) {
            // Each status picks a fixed gateway address. PROXY appends the path to a stored
            // prefix, and any other status leaves the address empty.
            case STG:
                asrUrl = "https://voice-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                asrUrl = "http://voicegw-stg-inner.example:80/voice/v1/asr";
                break;
            case PRD:
                asrUrl = "https://voice-prd.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                asrUrl = "http://voicegw-prd-inner.example:80/voice/v1/asr";
                break;
            case PROXY:
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
            default:
                break;
        }
        Map<String, String> header = new HashMap<>();
        header.put("X-Authorization", token);
        header.put("X-Auth-Type", "App_Token");
        header.put("ixrezaNetwork", "");
        header.put("client", PaicTokenHttp.getInstance().getClient());
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "admin");
        // Any message, including result and end notices, is dropped once the session id is empty.
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        map.put("requestId", "" + mCurrentSessionId);
        map.put("sessionId", "" + mCurrentSessionId);
        map.put("appId", PaicTokenHttp.getInstance().getAppId());
        map.put("sceneId", mEngineParams == null ? "" : mEngineParams.getSceneID());
        map.put("sessionWords", mEngineParams == null ? "" : mEngineParams.getHotWords());
        map.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);
        // format is the sample rate as text, 16000 when there is no audio type. encoding defaults
        // to pcm when there are no params.
        asrParamMap.put("format", mAudioType == null ? "16000" : "" + mAudioType.getSampleRate());
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());
        // The body carries this per-message copy, so keys added below do not leak into asrParamMap
        // or into other messages' requests.
        Map<String, Object> asrParamMapTemp = new HashMap<>(asrParamMap);
        map.put("asrParam", asrParamMapTemp);
        if (mEngineParams != null) {
            map.put("CustomCookie", mEngineParams.getCustomCookies());
        }
        switch (msg.what) {
            case what_session_begin:
                // Recording starts before the request, so audio queues up while SESSION_BEGIN is
                // in flight.
                startRecorder();
                mStartTime = System.currentTimeMillis();
                PaicLog.e(TAG, "begin");
                if (mEngineCallback != null) {
                    if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                        mEngineCallback.onLogInfo("" + mCurrentSessionId, "begin");
                    }
                }
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mSessionInCount.set(0);
                mAsrPkgSequence.set(0);
                if (mEngineCallback != null) {
                    // onBeginOfSpeech fires only for a message carrying the current session id, so
                    // a begin message from an older session does not announce.
                    if (msg.obj != null && msg.obj.toString().equals(mCurrentSessionId)) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                        }
                    }
                }
                asrParamMapTemp.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", asrUrl);
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                httpTask.asr(asrUrl, header, map, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String dest, Throwable e) {
                        // A begin failure reruns the whole begin() after 1 s, which makes a new
                        // session id and a new notice thread. Past RETRY_MAX, the error is
                        // reported.
                        if (mReTryTimes <= RETRY_MAX) {
                            MAX_TRANS = 3;
                            PaicLog.e("asr sdk begin retry", (mReTryTimes) + "次");
                            if (mEngineCallback != null) {
                                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                    mEngineCallback.onLogInfo("" + mCurrentSessionId, "asr sdk begin retry" + (mReTryTimes) + "次");
                                }
                            }
                            mReTryTimes++;
                            if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                                mNoticeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mEngineParams != null) {
                                            begin(mEngineParams);
                                        } else {
                                            onNetError(mCurrentSessionId, code, dest, e);
                                        }
                                    }
                                }, 1000);
                            }
                        } else {
                            onNetError(mCurrentSessionId, code, dest, e);
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        mReTryTimes = 0;
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, "" + body);
                                break;
                            case PRD:
                            case PRD_INNER:
                                break;
                            default:
                                break;
                        }
                        try {
                            JSONObject respStatus = new JSONObject(body);
                            String code = respStatus.getString("resultCode");
                            // Accepted: the first start-countdown tick runs at once and the
                            // SESSION_IN loop starts.
                            if (SUCCESS.equals(code)) {
                                //开始计时
                                if (mCountDownTimerHandler != null) {
                                    Message m = mCountDownTimerHandler.obtainMessage();
                                    m.what = what_vad_start;
                                    m.obj = mCurrentSessionId;
                                    m.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message timer = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (timer != null) {
                                        timer.sendToTarget();
                                    }
                                }
                            } else {
                                // Rejected: recording and timers stop without SESSION_END, and the
                                // server code is reported. A non-numeric code makes parseInt throw
                                // into the catch below, which only logs.
                                cancelWithOutSendEnd();
                                String errorMsg = "";
                                try {
                                    errorMsg = respStatus.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(code), errorMsg, null);
                            }
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.toString());
                            if (mEngineCallback != null) {
                                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                    mEngineCallback.onLogInfo("" + mCurrentSessionId, e.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }

                    @Override
                    public void onSttsProgress(long length, float progress) {

                    }
                });

                break;
            case what_session_in:
                // The next SESSION_IN is posted from a successful reply or from the 5 ms wait
                // below, so packets go out in sequence.
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                if (mCancelFlag) {
                    return;
                }
                // After softCancel, the loop ends by sending SESSION_END once the queue is
                // drained.
                if (mSoftCancelFlag) {
                    //表示stop结束识别
                    if (mCacheList != null) {
                        if (mCacheList.size() == 0) {
                            if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                                Message timer = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                                if (timer != null) {
                                    timer.sendToTarget();
                                }
                            }
                            return;
                        }
                    }
                }

                byte[] realData = new byte[0];
                if (mCacheList != null && mCacheList.size() != 0) {
                    // While recording, this waits in 5 ms steps until about 3840 bytes are queued.
                    // Example: 640-byte buffers need 3840 / 640 = 6 buffers, which is 120 ms of 16
                    // kHz 16-bit mono. A first buffer longer than 3840 bytes makes the quotient 0,
                    // so it never waits.
                    if (mCacheList.size() < 3840 / mCacheList.get(0).length && PARecorderManager.getInstance().isRecording()) {
                        if (mNoticeHandler != null) {
                            mNoticeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mNoticeHandler != null) {
                                        Message m = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                        if (m != null) {
                                            m.sendToTarget();
                                        }
                                    }

                                }
                            }, 5);
                        }
                        return;
                    }
                }
                // After recording stops, the backlog is sent one buffer per request.
                if (PARecorderManager.getInstance() != null && !PARecorderManager.getInstance().isRecording()) {
                    if (mCacheList != null) {
                        byte[] firstData = getFirstData();
                        if (firstData.length != 0) {
                            realData = firstData;
                        }
                    }
                } else {
                    if (mCacheList != null && mCacheList.size() != 0 && mCacheList.get(0).length <= 3840) {
                        int ret = 0;
                        // The merge count measures the queue in 1280-byte units. Example: 8
                        // buffers of 640 give 8 * 1280 / 640 = 16, above 12, so MAX_TRANS is used.
                        // At 12, only 8 buffers exist, the other calls return empty, and 5120
                        // bytes go out. 6 buffers of 1280 give 6, and all six are merged.
                        int mergeCount = mCacheList.size() * 1280 / mCacheList.get(0).length;
                        if (mergeCount > 12) {
                            ret = MAX_TRANS;
                        } else {
                            ret = mergeCount;
                        }
                        for (int i = 0; i < ret; i++) {
                            realData = concat(realData, getFirstData());
                        }
                        PaicLog.e("send length", realData.length + "");
                    } else if (mCacheList != null && mCacheList.size() != 0) {
                        // Buffers longer than 3840 bytes go one per request.
                        realData = mCacheList.remove(0);
                    }
                }
                byte[] send = realData;
                long start = System.currentTimeMillis();
                // Encoding comes from params; without params the audio is sent as raw PCM.
                boolean speex = mEngineParams != null && (mEngineParams.getEncoding().trim().toLowerCase().equals("speex"));

                if (speex) {
                    int mSpeexEncodeFrameSize = 640;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        mSpeexEncodeFrameSize = 320;
                    }
                    // The encoder is re-initialised on every packet: at 16000 for a 16 kHz type,
                    // and at 8000 otherwise, including when the type is null.
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }
                    byte[] encodedBytes = new byte[0];
                    // Trailing bytes that do not fill a frame are padded with silence to a last
                    // frame. For example, 3840 bytes at 16 kHz make 3840 / 640 = 6 frames of 320
                    // samples each, while 8 kHz uses 320-byte frames of 160 samples. Both come to 20 ms
                    // per frame.
                    int frameCount = (send.length + mSpeexEncodeFrameSize - 1) / mSpeexEncodeFrameSize;
                    for (int i = 0; i < frameCount; i++) {
                        try {
                            byte[] dataToEncode = new byte[mSpeexEncodeFrameSize];
                            // Scratch space for one encoded frame, trimmed to encodeSize. A frame
                            // whose encoding throws is left out of the packet.
                            byte[] encodedData = new byte[100];
                            System.arraycopy(send, i * mSpeexEncodeFrameSize, dataToEncode, 0, Math.min(mSpeexEncodeFrameSize, send.length - i * mSpeexEncodeFrameSize));
                            short[] toShortArray = AudioUtils.toShortArray(dataToEncode);
                            int encodeSize = mSpeex.encode(toShortArray, 0, encodedData, toShortArray.length);
                            byte[] encodeBuffer = new byte[encodeSize];
                            System.arraycopy(encodedData, 0, encodeBuffer, 0, encodeSize);
                            encodedBytes = concat(encodedBytes, encodeBuffer);
                        } catch (Exception e) {

                        }
                    }
                    PaicLog.e("sws", "压缩后的大小======" + (encodedBytes.length) + "耗时：" + (System.currentTimeMillis() - start));
                    send = encodedBytes;
                } else {
                    send = realData;
                }
                if (mEngineParams != null) {
                    if (!TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                        //说明需要录制文件
                        String path = mEngineParams.getRecorderFileFolderPath();
                        File pathFolder = new File(path);
                        if (!pathFolder.exists()) {
                            pathFolder.getParentFile().mkdirs();
                            pathFolder.mkdirs();
                        }
                        String fileName = "";
                        if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                            fileName = mCurrentSessionId + "_" + ".pcm";
                        }
                        if (mEngineParams != null && (!TextUtils.isEmpty(mEngineParams.getCustomFileName()))) {
                            fileName = mEngineParams.getCustomFileName() + ".pcm";
                        }
                        File filePath = new File(pathFolder, fileName);
                        String recordPath = filePath.getAbsolutePath();
                        writeFile(realData, recordPath);
                    }
                }


                int sec = mAsrPkgSequence.incrementAndGet();
                map.put("eid", "");
                asrParamMapTemp.put("sessionEventCode", "SESSION_IN");
                asrParamMapTemp.put("voicePkgSeq", String.valueOf(sec));
                asrParamMapTemp.put("audio", Base64.encodeToString(send, Base64.NO_WRAP));
                // While the recorder is working, an empty packet is still sent, which keeps the
                // loop polling for results. It is skipped only after a recorder failure, which
                // also ends the loop.
                if (send.length == 0 && mIsInitRecorderError) {
                    return;
                }
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }

                // Counted before sending, so SESSION_END can wait for this reply.
                mSessionInCount.incrementAndGet();
                final String sessionInUrl = asrUrl;
                httpTask.asr(asrUrl, header, map, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String dest, Throwable e) {
                        mSessionInCount.decrementAndGet();
                        // A failed packet is resent unchanged after 1 s, with the same map, audio
                        // and voicePkgSeq, unless the session was cancelled or cleared. The count
                        // is raised again for the resend.
                        if (mReTryTimes <= RETRY_MAX) {
                            MAX_TRANS = 3;
                            PaicLog.e("asr sdk sessionIn retry", (mReTryTimes) + "次");
                            if (mEngineCallback != null) {
                                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                    mEngineCallback.onLogInfo("" + mCurrentSessionId, "asr sdk session in retry" + (mReTryTimes) + "次");
                                }
                            }
                            mReTryTimes++;
                            final HttpListener<String> self = this;
                            if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                                mNoticeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mNoticeHandler != null && !mCancelFlag
                                                && !TextUtils.isEmpty(mCurrentSessionId)) {
                                            mSessionInCount.incrementAndGet();
                                            httpTask.asr(sessionInUrl, header, map, self);
                                        }
                                    }
                                }, 1000);
                            }
                        } else {
                            onNetError(mCurrentSessionId, code, dest, e);
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        // A success restores the larger merge cap and posts the next SESSION_IN
                        // right away.
                        MAX_TRANS = 12;
                        mReTryTimes = 0;
                        mSessionInCount.decrementAndGet();
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, "" + body);
                                break;
                            case PRD:
                            case PRD_INNER:
                                break;
                            default:
                                break;
                        }
                        try {
                            org.json.JSONObject respStatus = new org.json.JSONObject(body);
                            String code = respStatus.getString("resultCode");
                            if (SUCCESS.equals(code)) {
                                dealWithResult(respStatus);
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    if (mNoticeHandler != null) {
                                        Message timer = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                        if (timer != null) {
                                            timer.sendToTarget();
                                        }
                                    }
                                }
                            } else {
                                // A non-numeric resultCode makes getInt throw JSONException, which
                                // is reported below as code -1 with the raw body.
                                int codeInt = respStatus.getInt("resultCode");
                                String errorMsg = "";
                                try {
                                    errorMsg = respStatus.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(code), errorMsg, null);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onNetError(mCurrentSessionId, -1, body, null);
                        }
                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }

                    @Override
                    public void onSttsProgress(long length, float progress) {

                    }
                });
                break;
            case what_session_end:
                // SESSION_END: background focus is given back first. Then all pending notice
                // messages are removed, so no further SESSION_IN or queued result runs.
                if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                    controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                }
                try {
                    if (mNoticeHandler != null) {
                        mNoticeHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                }
                // 等待未返回的SESSION_IN请求，最多约5秒
                int index = 0;
                // Blocks the notice thread while SESSION_IN responses are outstanding, polling
                // every 10 ms for at most 500 polls (about 5 s). The countdown handler shares this
                // looper, so its ticks are held back meanwhile. It waits on the engine's lock,
                // which noticeMessage holds, so begin and cancel are not held off.
                while (true) {
                    if (mSessionInCount.get() != 0) {
                        index++;
                        try {
                            wait(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mSessionInCount.get() != 0) {
                        if (index >= 500) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                //发送结束请求
                map.put("eid", "");
                // This copy of the params never received audio or voicePkgSeq, so the end request
                // carries only the event code.
                asrParamMapTemp.put("sessionEventCode", "SESSION_END");
                mAsrPkgSequence.set(0);
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                httpTask.asr(asrUrl, header, map, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String dest, Throwable e) {
                        String failInfo = "结束失败";
                        PaicLog.e(failInfo, dest + "****" + (e == null ? "" : e.toString()));
                        PaicLog.e("sessionEndOnFailure", dest + (e == null ? "" : e.toString()));
                        onNetError(mCurrentSessionId, code, dest, e);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            // The reply is parsed before the files are handled, so final results
                            // reach the app before the file callbacks.
                            if (mNoticeHandler != null) {
                                mNoticeHandler.removeCallbacksAndMessages(null);
                            }
                        } catch (Exception e) {
                        }
                        PaicLog.e("结束", body);
                        if (mEngineCallback != null) {
                            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                mEngineCallback.onLogInfo("" + mCurrentSessionId, "结束" + body);
                            }
                        }
                        try {
                            if (!TextUtils.isEmpty(body)) {
                                JSONObject respStatus = new JSONObject(body);
                                doWithSessionEnd(respStatus);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // When recording to file, AudioUtils.waitForFileWrites receives the file
                        // pool, and then the PCM is converted to a WAV beside it by replacing the
                        // last four characters, .pcm, with .wav. onFile gets the PCM path whenever
                        // a folder is set; onWaveFileBack fires only when conversion returned
                        // true.
                        if (mEngineParams != null) {
                            if (mEngineCallback != null) {
                                if (!TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                                    //说明需要录制文件
                                    String path = mEngineParams.getRecorderFileFolderPath();
                                    File pathFolder = new File(path);
                                    if (!pathFolder.exists()) {
                                        pathFolder.getParentFile().mkdirs();
                                        pathFolder.mkdirs();
                                    }
                                    String fileName = "";
                                    if (mEngineParams != null) {
                                        if (TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                            fileName = mCurrentSessionId + "_" + ".pcm";
                                        }
                                    }
                                    if (mEngineParams != null) {
                                        if (!TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                            fileName = mEngineParams.getCustomFileName() + ".pcm";
                                        }
                                    }
                                    File filePath = new File(pathFolder, fileName);
                                    String recordPath = filePath.getAbsolutePath();
                                    String wavPath = recordPath.substring(0, recordPath.length() - 4) + ".wav";
                                    AudioUtils.waitForFileWrites(mThreadPool);
                                    boolean wavWritten = false;
                                    if (mAudioType != null) {
                                        wavWritten = AudioUtils.convertPcmToWav(recordPath, wavPath, mAudioType.getSampleRate(), 1, mAudioType.getByteCount() * 2);
                                    }
                                    if (mEngineCallback != null) {
                                        mEngineCallback.onFile(mCurrentSessionId, recordPath);
                                    }
                                    if (mEngineCallback != null && wavWritten) {
                                        try {
                                            if (mEngineCallback != null) {
                                                mEngineCallback.onWaveFileBack(mCurrentSessionId, wavPath);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }

                        // The end notice is posted only if the body parses with an integer
                        // resultCode, whatever its value. An unparsable body skips it and leaves
                        // the session id set.
                        try {
                            JSONObject respStatus = new JSONObject(body);
                            respStatus.getInt("resultCode");
                            if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                                if (mNoticeHandler != null) {
                                    Message timer = Message.obtain(mNoticeHandler, what_session_end_notice);
                                    if (timer != null) {
                                        timer.sendToTarget();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }

                    @Override
                    public void onSttsProgress(long length, float progress) {

                    }
                });
                break;
            case what_session_end_notice:
                // End notice: reports onEndOfSpeech and clears the session id. With no callback,
                // the id stays set.
                try {
                    if (mNoticeHandler != null) {
                        mNoticeHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                }
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                    }
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech" + ":" + mCurrentSessionId);
                    if (mEngineCallback != null) {
                        if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                            mEngineCallback.onLogInfo("" + mCurrentSessionId, "sdk回调onEndOfSpeech" + ":" + mCurrentSessionId);
                        }
                    }
                    mCurrentSessionId = "";
                }
                break;
            case what_result_back:
                // [0] is the result JSON string and [1] the final flag. The callback runs on the
                // main thread, with the session id read when it was posted.
                Object[] resultArray = (Object[]) msg.obj;
                if (mEngineCallback != null) {
                    if (mMainHandler != null) {
                        final String resultSessionId = mCurrentSessionId;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEngineCallback != null) {
                                    if (mEngineCallback != null) {
                                        mEngineCallback.onResult(resultSessionId, resultArray[0].toString(), (boolean) resultArray[1]);
                                    }

                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Stops recording, reports the error and clears the session id so queued messages stop. The
     * log callback still reads the id before it is cleared. With no callback, nothing is reported
     * and the id stays.
     */
    private void onNetError(String sessionId, int code, String dest, Throwable e) {
        stopRecorder();
        if (mEngineCallback != null) {
            String failInfo = "on error callback";
            PaicLog.e(failInfo, dest + code);
            if (mEngineCallback != null) {
                mEngineCallback.onError(sessionId, code, dest);
            }
            if (mEngineCallback != null) {
                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                    mEngineCallback.onLogInfo("" + mCurrentSessionId, dest + (e == null ? "" : e.toString()));
                }
            }
            mCurrentSessionId = "";
        }
    }

    /**
     * Checks with the given activity but requests through the static one, with request code 1. The
     * request is not awaited, so begin goes on at once.
     */
    private void requestAudioPermissions(@NonNull Activity activity) {
        if (mActivity == null) {
            return;
        }
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, PERMISSION_AUDIO,
                        GET_RECODE_AUDIO);
            }
        }
    }

    /**
     * Only logs; this engine does not accept file input.
     */
    private void sendFile(String path) {
        //不允许传送文件
        PaicLog.e(TAG, "sdk engine can not read file");
    }


    /**
     * Stops and releases any previous recorder before starting. A missing permission is only
     * logged, and a failed start comes back through onRecordStop.
     */
    private void startRecorder() {
        mIsInitRecorderError = false;
        stopRecorder();
        if (!voicePermission()) {
            PaicLog.e("recorder", "No Audio Recorder Permission Error!!!!!!");
        }
        if (PARecorderManager.getInstance() != null) {
            if (PARecorderManager.getInstance().isRecording()) {
                return;
            }
        }
        if (mEngineParams != null) {
            PARecorderManager.getInstance().openAEC(mEngineParams.isNoiseSuppression());
        }
        PARecorderManager.getInstance().startListening(mAudioType, new RecordStatusListener() {
            @Override
            public void onRecordData(byte[] dataBuff, int dataLength) {
                if (mCacheList != null) {
                    // addIfAbsent skips an array object that is already queued.
                    mCacheList.addIfAbsent(dataBuff);
                }

                if (mEngineCallback != null) {
                    // Volume is computed on the recorder's callback thread and reported only while
                    // a session id is set.
                    if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
                        int vol = calculateVolume(dataBuff, dataLength);
                        if (mEngineCallback != null) {
                            if (!TextUtils.isEmpty(mCurrentSessionId)) {
                                mEngineCallback.onVolumeChanged(mCurrentSessionId, vol);
                            }
                        }
                    }
                }

            }

            @Override
            public void onRecordStart() {
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.BEGIN);
                    }
                }
            }

            @Override
            public void onRecordStop(Throwable e) {
                if (e != null) {
                    if (mEngineCallback != null) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.ERROR);
                        }
                    }
                    // Init and start failures report 40005 and 40007 and clear the session id,
                    // which stops further messages. The flag also stops empty SESSION_IN packets.
                    if (e instanceof RecorderInitException) {
                        PaicLog.e(TAG, "没有录音权限，初始化失败");
                        mIsInitRecorderError = true;
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onError(mCurrentSessionId, 40005, "recorder init error");
                            }
                            mCurrentSessionId = "";
                        }
                    }
                    if (e instanceof RecorderStartException) {
                        PaicLog.e(TAG, "录音机启动失败");
                        mIsInitRecorderError = true;
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onError(mCurrentSessionId, 40007, "RecorderStartException");
                            }
                            mCurrentSessionId = "";
                        }
                    }
                    PaicLog.e(TAG, "call record stop" + e.toString());
                } else {
                    if (mEngineCallback != null) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.STOP);
                        }
                    }
                    PaicLog.e(TAG, "call record stopwith no error");
                }
            }

            @Override
            public void onRecordEnd() {
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.END);
                    }
                }
            }

            @Override
            public void onRecordRelease() {
                if (mEngineCallback != null) {
                    try {
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.RELEASE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onSoundOnFile(File soundFile) {

            }
        });
    }

    /**
     * Deletes <name>.pcm and <name>.wav. It returns the WAV result if a WAV existed, otherwise the
     * PCM result. Example: if only a PCM existed and was deleted, it returns true; if both
     * existed, it returns whether the WAV was deleted.
     */
    private boolean deleteFile(String fileName) {
        boolean exitPcm = false;
        try {
            String fileNameT = fileName + ".pcm";
            File file = new File(fileNameT);
            if (file.isFile() && file.exists()) {
                exitPcm = file.delete();
            }
            fileNameT = fileName + ".wav";
            file = new File(fileNameT);
            if (file.isFile() && file.exists()) {
                return file.delete();
            }
            return exitPcm;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public synchronized void begin(EngineParams customEngineParams) {
        try {
            if (mCacheList != null) {
                mCacheList.clear();
            }
        } catch (Exception e) {
        }
        // A second begin within the configured interval reports 40006 with the previous session id
        // and clears it.
        if (customEngineParams != null && ClickUtil.isFastClick(customEngineParams.getFastClickTime())) {
            PaicLog.e(TAG, "快速点击");
            if (mEngineCallback != null) {
                if (mEngineCallback != null) {
                    mEngineCallback.onError(mCurrentSessionId, 40006, "启动间隔时间过短");
                }
                mCurrentSessionId = "";
            }
            return;
        }
        if (customEngineParams != null) {
            // Removes <folder>/<customFileName>.pcm and .wav left from an earlier run.
            // String.valueOf turns a null folder or name into the text "null", so a path is still
            // built.
            String path = new File(String.valueOf(customEngineParams.getRecorderFileFolderPath()), String.valueOf(customEngineParams.getCustomFileName())).getPath();
            boolean result = deleteFile(path);
            PaicLog.e("oldFileDelete", path + "****" + result);
        }
        if (mActivity != null) {
            requestAudioPermissions(mActivity);
        }
        mCurrentSessionId = getSessionId();

        mEngineParams = customEngineParams;
        if (mEngineParams != null) {
            // Noise suppression is applied here from the OPEN_NS field, and again in startRecorder
            // from isNoiseSuppression().
            PARecorderManager.getInstance().openAEC(mEngineParams.OPEN_NS);
        }
        if (mEngineParams != null) {
            // The configured count replaces the default in every retry check. mReTryTimes is not
            // reset here, so retries already used still count.
            this.RETRY_MAX = mEngineParams.getNetRetryTimes();
            boolean muteBackground = mEngineParams.ismMuteBackgroundMusic();
            //控制背景声音==是否需要播放背景音乐
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), muteBackground);
        }
        // Quitting drops messages still queued on the old looper, including pending countdown
        // ticks.
        if (mNoticeThread != null) {
            mNoticeThread.quit();
        }
        mNoticeThread = new HandlerThread("asrHandlerThread");
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());
        // Both handlers sit on this thread's looper, so a tick cannot run while a request step is
        // being handled.
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // Without params, both countdowns default to 5 s. A value of 0 or less disables that
        // countdown through the flags below.
        vadEndTimeForEndOriginal = mEngineParams == null ? 5 : mEngineParams.getVadEndTime();
        limitTimeForVADEnd.set(mEngineParams == null ? 5 : mEngineParams.getVadEndTime());
        limitTimeForVADStart.set(mEngineParams == null ? 5 : mEngineParams.getVadStartTime());
        if (mEngineParams != null) {
            if (mEngineParams.getVadStartTime() > 0) {
                mNoTimeVadStartTimer = false;
            } else if (mEngineParams.getVadStartTime() <= 0) {
                mNoTimeVadStartTimer = true;
            }
        }
        if (mEngineParams != null) {
            if (mEngineParams.getVadEndTime() > 0) {
                mNoTimeVadEndTimer = false;
            } else if (mEngineParams.getVadEndTime() <= 0) {
                mNoTimeVadEndTimer = true;
            }
        }
        PaicLog.e("timeset", "weidian" + (mEngineParams == null ? 5 : mEngineParams.getVadEndTime()) + "qidian" + (mEngineParams == null ? 5 : mEngineParams.getVadStartTime()));
        // A token failure reruns begin after 1 s, up to RETRY_MAX times, and only while the notice
        // thread is alive. Past the limit, the error is reported with the session id and the id is
        // cleared.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken(mEngineParams == null ? null : mEngineParams.getCustomCookies(), new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onFail(int code, String dest) {
                    if (mReTryTimes <= RETRY_MAX) {
                        MAX_TRANS = 3;
                        PaicLog.e("asr sdk token retry", (mReTryTimes) + "次");
                        if (mEngineCallback != null) {
                            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                mEngineCallback.onLogInfo("" + mCurrentSessionId, "asr sdk token retry" + (mReTryTimes) + "次");
                            }
                        }
                        mReTryTimes++;
                        if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                            mNoticeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mEngineParams != null) {
                                        begin(mEngineParams);
                                    } else {
                                        if (mEngineCallback != null) {
                                            if (mEngineCallback != null) {
                                                mEngineCallback.onError("" + mCurrentSessionId, code, dest);
                                            }
                                            if (mEngineCallback != null) {
                                                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                                    mEngineCallback.onLogInfo("" + mCurrentSessionId, dest);
                                                }
                                            }
                                            mCurrentSessionId = "";
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onError("" + mCurrentSessionId, code, dest);
                            }
                            if (mEngineCallback != null) {
                                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                                    mEngineCallback.onLogInfo("" + mCurrentSessionId, dest);
                                }
                            }
                            mCurrentSessionId = "";
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                        if (mNoticeHandler != null) {
                            Message timer = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                            if (timer != null) {
                                timer.sendToTarget();
                            }
                        }

                    }
                }
            });
        } else {
            if (mNoticeThread != null && (mNoticeThread.isAlive())) {
                if (mNoticeHandler != null) {
                    Message timer = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                    if (timer != null) {
                        timer.sendToTarget();
                    }
                }

            }
        }

    }

    @Override
    public synchronized void cancel() {
        stopRecorder();
        mCancelFlag = true;
        try {
            if (mNoticeHandler != null) {
                mNoticeHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }
        PaicLog.e("cancel", "call asrSdk cancel method");
        if (mEngineCallback != null) {
            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrSdk cancel method");
            }
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeMessages(what_vad_end);
            }
        }
        try {
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
        if (mCacheList != null) {
            mCacheList.clear();
        }

        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        // When called from a countdown tick, this runs on the notice thread itself, so SESSION_END
        // is handled after the current tick returns.
        if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");
        } else if (mNoticeThread.isAlive()) {
            if (mNoticeHandler != null) {
                Message timer = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                if (timer != null) {
                    timer.sendToTarget();
                }

            }
        }
    }

    @Override
    public synchronized void cancelImmediately() {
        stopRecorder();
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrSdk cancelImmediately method");
        if (mEngineCallback != null) {
            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrSdk cancelImmediately method");
            }
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeMessages(what_vad_end);
            }
        }
        try {
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
        if (mCacheList != null) {
            mCacheList.clear();
        }
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        if (mEngineCallback != null) {
            if (mEngineCallback != null) {
                mEngineCallback.onEndOfSpeech("" + mCurrentSessionId, "normal quite", null);
            }
            if (mEngineCallback != null) {
                if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                    mEngineCallback.onLogInfo("" + mCurrentSessionId, "normal quite");
                }
            }
            mCurrentSessionId = "";
        }
    }

    /**
     * Used when SESSION_BEGIN is rejected: stops recording and timers but leaves the session id,
     * so onNetError can still report it.
     */
    private synchronized void cancelWithOutSendEnd() {
        stopRecorder();
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrSdk cancel method");
        if (mEngineCallback != null) {
            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrSdk cancel method");
            }
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeMessages(what_vad_end);
            }
        }
        try {
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
        if (mCacheList != null) {
            mCacheList.clear();
        }
    }

    /**
     * Does nothing; audio reaches the engine only through the recorder callback in startRecorder.
     */
    @Override
    public void writeStream(byte[] buff) {
    }

    @Override
    public void softCancel() {
        mSoftCancelFlag = true;
        PaicLog.e("cancel", "call asrSdk softCancel method");
        if (mEngineCallback != null) {
            if (mEngineParams != null && mEngineParams.isOnCallBackLogInfo()) {
                mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrSdk softCancel method");
            }
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        try {
            if (mCountDownTimerHandler != null) {
                mCountDownTimerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
        stopRecorder();
    }

    @Override
    public void release() {
        if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        }
        instance = null;
        mActivity = null;
        if (mSpeex != null) {
            // Frees the codec shared by every instance and nulls the static reference; getInstance
            // fetches it again.
            mSpeex.free();
            mSpeex = null;
        }
        mEngineCallback = null;
        if (mNoticeThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mNoticeThread.quitSafely();
            } else {
                mNoticeThread.quit();
            }
        }
        mCountDownTimerHandler = null;
        mMainHandler = null;
        mNoticeHandler = null;
        mNoticeThread = null;
        stopRecorder();
        if (mCacheList != null) {
            mCacheList.clear();
        }
        if (mThreadPool != null) {
            mThreadPool.shutdown();
        }
        mThreadPool = null;
        PARecorderManager.getInstance().release();
    }

    /**
     * Stops listening, then releases the recorder manager.
     */
    private void stopRecorder() {
        PARecorderManager.getInstance().stopListening();
        PARecorderManager.getInstance().release();
    }

    /**
     * Routes countdown ticks to dealWithCountDown on the notice looper.
     */
    private class CountDownCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message as handled, so Handler's own handleMessage is not
            // called.
            dealWithCountDown(msg);
            return true;
        }
    }

    @Override
    public boolean isListening() {
        if (PARecorderManager.getInstance() != null) {
            if (PARecorderManager.getInstance().isRecording()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Routes session messages to noticeMessage on the notice looper.
     */
    private class NoticeCallback implements Handler.Callback {
        @Override
        public synchronized boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }

    private String getSessionId() {
        // Builds "aAs" + the environment digit + the dotted literal without dots + "_" + the last
        // 8 digits of a 13-digit millisecond time + the unique id, then cuts it to 29 characters.
        // The fixed part is 16 characters, which leaves 13 for the unique id.
        String uniqueId = getUniqueId();
        if (!TextUtils.isEmpty(uniqueId)) {
            uniqueId = uniqueId.replaceAll("[^0-9a-zA-Z]", "");
        } else {
            uniqueId = "";
        }
        String time = "" + System.currentTimeMillis();
        time = time.substring(5);
        String sessionId = "aAs" + getEnvironment() + "2.2.3".replace(".", "") + "_" + time + uniqueId;
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }

    /**
     * Two short ids joined together, or the current millisecond time when there is no context or
     * the result is empty.
     */
    private String getUniqueId() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) {
            return System.currentTimeMillis() + "";
        }
        String head = StringUtils.getShortUuid();
        head += StringUtils.getShortUuid();
        if (TextUtils.isEmpty(head)) {
            return System.currentTimeMillis() + "";
        }
        return head;
    }

    /**
     * Returns a single-digit code per token status, or 9 for any other status, placed after the
     * session prefix.
     */
    private int getEnvironment() {
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case PROXY:
                return 2;
            case PRD_INNER:
                return 4;
            case STG_INNER:
                return 3;
            case PRD:
                return 1;
            case STG:
                return 0;
            default:
                return 9;
        }
    }

    /**
     * Returns false when no context is available, even if the permission is granted.
     */
    private boolean voicePermission() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) {
            return false;
        } else {
            int flag = ContextCompat.checkSelfPermission(PaicTokenHttp.getInstance().getContext(), Manifest.permission.RECORD_AUDIO);
            if (flag == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkRecordPermission(IRecordPermissionCallBack callBack) {
        stopRecorder();
        PARecorderManager.getInstance().startListening(AudioType.FORMAT_16K_16bit, new RecordStatusListener() {
            @Override
            public void onRecordStart() {
                mPermissionFlag = 0;
                PaicLog.e("record", "onRecordStart");
            }

            @Override
            public void onRecordData(byte[] data, int dataLength) {
                PaicLog.e("record", "onRecordData");
                stopRecorder();
                if (callBack != null) {
                    if (mPermissionFlag == 0) {
                        mPermissionFlag = 1;
                        callBack.onPermission(true);
                    }
                }
            }

            @Override
            public void onRecordStop(Throwable e) {
                PaicLog.e("record", "onRecordStop");
                if (e != null) {
                    if ((e instanceof RecorderInitException) || (e instanceof RecorderStartException)) {
                        PaicLog.e(TAG, "没有录音权限，初始化失败");
                        if (callBack != null) {
                            mPermissionFlag = -1;
                            callBack.onPermission(false);
                        }
                    }
                    if (e != null) {
                        PaicLog.e(TAG, "call record stop" + e.toString());
                    }
                }
            }

            @Override
            public void onRecordEnd() {
                PaicLog.e("record", "onRecordEnd");
            }

            @Override
            public void onRecordRelease() {
                PaicLog.e("record", "onRecordRelease");
            }

            @Override
            public void onSoundOnFile(File f) {

            }
        });
    }
}
