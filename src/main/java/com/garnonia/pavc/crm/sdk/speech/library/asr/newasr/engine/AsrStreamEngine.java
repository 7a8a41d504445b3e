/*
 * Streams audio passed in through writeStream to an HTTP speech-recognition service as one
 * session: a SESSION_BEGIN request, a chain of SESSION_IN chunks and a final SESSION_END.
 * Recognized text goes back through IEngineCallback. begin builds a session id and a fresh notice
 * HandlerThread with its handlers, refreshes the token if needed, then queues SESSION_BEGIN.
 * noticeMessage runs every session step on that thread, and each accepted SESSION_IN queues the
 * next, so the buffer mOriginalByteArray drains one request at a time. Two one-second countdowns,
 * steered by VAD flags in responses, end the session through cancel. Token, SESSION_BEGIN and
 * SESSION_IN failures retry after one second until the shared retry counter passes RETRY_MAX, then
 * report onError and clear the session id.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.asr.IRecordPermissionCallBack;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One engine is kept in the static instance. Each getInstance call releases the previous engine
 * before building a new one, so callers must stop using an engine they got earlier.
 */
@Instrumented
public class AsrStreamEngine extends AsrEngine {

    private static final String TAG = "AsrStreamEngine";
    private AudioType mAudioType;
    /**
     * Read from the notice thread, the main thread and caller threads. release sets it to null,
     * and every callback site checks it first, so after release all callbacks are skipped.
     */
    private volatile IEngineCallback mEngineCallback;
    private Activity mActivity;
    private static AsrStreamEngine instance;
    /**
     * Message codes. Session in, end, begin, result back and end notice go to the notice handler;
     * the two VAD codes go to the countdown handler, which shares the same looper.
     */
    private final int what_session_in = 0x007;
    private final int what_session_end = 0x008;
    private final int what_session_begin = 0x009;
    private final int what_vad_end = 0x00a;
    private final int what_vad_start = 0x00b;
    private final int what_result_back = 0x00c;
    private final int what_session_end_notice = 0x00d;
    /**
     * Retry ceiling shared by token, SESSION_BEGIN and SESSION_IN failures; begin replaces it with
     * params.getNetRetryTimes(). A failure gives up only when mReTryTimes is already above it. So
     * with 5, retries run with the counter at 0 through 5, six in all, and the seventh failure
     * reports the error.
     */
    private int RETRY_MAX = 5;
    /**
     * Largest chunk in bytes per SESSION_IN: 15 * 1024 = 15360. Any failure lowers it to 240 * 16
     * = 3840, the same as the minimum chunk. The next SESSION_IN success sets it to (4 * 60 * 320)
     * / 5, which is again 15360. For 16-bit mono audio at 16000 Hz these are 480 ms and 120 ms of
     * sound.
     */
    private int MAX_TRANS = 15 * 1024;
    /**
     * One counter for the token, begin and chunk retry paths. Only a success resets it, so
     * failures in different phases of a session add up toward RETRY_MAX.
     */
    private int mReTryTimes;
    /**
     * Compared as a string with the response's resultCode; any other value is handled as a service
     * error.
     */
    private static final String SUCCESS = "0";
    /**
     * Replaced by each begin. Every session step and both countdowns run on this one thread, so
     * they never overlap each other.
     */
    private volatile HandlerThread mNoticeThread;
    private volatile Handler mNoticeHandler;
    /**
     * Audio waiting to be sent. writeStream appends to it and deConcat cuts chunks off its front;
     * begin, cancel and release reset it to empty. It is always reassigned rather than changed in
     * place, so volatile makes each new array visible across threads.
     */
    private volatile byte[] mOriginalByteArray = new byte[0];
    /**
     * Holds only format, language and encoding. noticeMessage copies it into each request, so
     * event codes and audio put into that copy never reach later requests.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();
    private EngineParams mEngineParams;
    // 倒计时的时间 秒
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    // 倒计时的时间 秒
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Used only to move SESSION_IN results onto the main thread before onResult is called.
     */
    private Handler mMainHandler;

    /**
     * An empty value means there is no live session. onNetError, cancelImmediately and the end
     * notice clear it, and noticeMessage returns early for every message code while it is empty;
     * that is how a failed or finished session stops its chain of requests.
     */
    private volatile String mCurrentSessionId;

    /**
     * Shared by every engine. release frees it and sets it to null, and only getInstance sets it
     * again.
     */
    private static Speex mSpeex;

    /**
     * Numbers SESSION_IN chunks from 1; SESSION_BEGIN and SESSION_END set it back to 0.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel, cancelImmediately and cancelWithOutSendEnd to stop the chunk loop and pending
     * chunk retries. Only SESSION_BEGIN handling clears it again.
     */
    private volatile boolean mCancelFlag = false;
    /**
     * The configured VAD-end time, kept so the live countdown can be refilled when speech starts
     * again or when keepRecognise restarts the countdown.
     */
    private int vadEndTimeForEndOriginal = 0;
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Set when SESSION_BEGIN is handled. doWithSessionEnd subtracts it from the clock to log total
     * time and time spent outside the service.
     */
    private long mStartTime = 0;

    /**
     * Set by softCancel. The chunk loop then sends whatever is buffered, even below 3840 bytes,
     * and queues SESSION_END once the buffer is empty.
     */
    private volatile boolean mSoftCancelFlag = false;
    private Handler mCountDownTimerHandler;
    /**
     * True when the configured time is zero or negative, which turns each countdown tick into a
     * no-op. With null params, begin leaves both flags at their previous values.
     */
    private boolean mNoTimeVadStartTimer = false;
    private boolean mNoTimeVadEndTimer = false;
    //会话请求
    private volatile AtomicInteger mSessionInCount = new AtomicInteger(0);

    /**
     * Estimates loudness in decibels from the mean absolute sample value. Samples are read as
     * 16-bit little-endian when mAudioType is null or two bytes wide, and as single signed bytes
     * otherwise. For 16-bit data readSize is expected to be even, because each step reads the byte
     * at i + 1.
     */
    private int calculateVolume(byte[] audioData, int readSize) {
        int sampleNumber = readSize;
        int volume = 0;
        boolean bitSize = (this.mAudioType == null) || 2 == this.mAudioType.getByteCount();

        long v = 0;

        int t = 0;

        for (int i = 0; i < readSize; i += (bitSize ? 2 : 1)) {
            if (bitSize) {
                t = audioData[i] & 0xFF;
                t = t + ((audioData[i + 1] & 0xFF) << 8);
                // Folds negative 16-bit values to about their magnitude: 0xFFFF (-1) becomes 0,
                // and 0x8000 becomes 0x7FFF.
                if (t >= 0x8000) {
                    t = 0xFFFF - t;
                }
            } else {
                t = audioData[i] & 0xFF;
                // Single bytes are taken as signed: 200 (that is -56) becomes 56, and 60 stays 60.
                if (t > 128) {
                    t = 256 - t;
                }
            }
            v += t;
        }
        // 幅值之和按数据长度换算，得到音量大小。
        double mean = v * 2.0F / sampleNumber;
        double volumeFlag = Math.round(mean);
        // Silence gives log10(0) = -Infinity. Math.round then yields Long.MIN_VALUE, which casts
        // to the int 0, so an all-zero chunk reports 0. An empty chunk ends the same way, because
        // its NaN mean rounds to 0.
        volume = (int) Math.round(
                        20 * Math.log10(volumeFlag)); // 分贝
        return volume;
    }

    /**
     * This result code only adds a special log line; SESSION_IN still reports it through
     * onNetError like any other failure code.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;

    /**
     * Stops the session locally without a SESSION_END request. It sets the cancel flag, clears all
     * countdown messages and drops buffered audio. A rejected SESSION_BEGIN uses it. Unlike
     * cancel, it leaves the notice queue and the session id as they are.
     */
    private synchronized void cancelWithOutSendEnd() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrStream cancel method");

        if (mEngineCallback != null
                        && (mEngineParams != null && mEngineParams.isOnCallBackLogInfo())) {
            mEngineCallback.onLogInfo("" + mCurrentSessionId, "cancel"
                            + "call asrStream cancel method");
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }

        if (mCountDownTimerHandler != null) {
            // Clears everything queued on the countdown handler. mNoticeHandler is a separate
            // Handler, so notice messages on the shared looper stay queued.
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        mOriginalByteArray = new byte[0];
    }

    /**
     * Returns a new array holding A followed by B. If either argument is null the result is empty,
     * so a null argument discards the other array too.
     */
    private byte[] concat(byte[] arrayA, byte[] arrayB) {
        byte[] result = null;
        if (arrayA != null && arrayB != null) {
            result = new byte[arrayA.length + arrayB.length];
            System.arraycopy(arrayA, 0, result, 0, arrayA.length);
            System.arraycopy(arrayB, 0, result, arrayA.length, arrayB.length);
        } else {
            result = new byte[0];
        }
        return result;
    }

    /**
     * 当前环境在会话 ID 中的编号
     */
    private int getEnvironment() {
        // Gives the digit that getSessionId puts after its prefix. Any status outside the five
        // listed falls to 9.
        switch (PaicTokenHttp.getInstance().getStatus()) {
            case STG:
                // 测试环境
                return 0;
            case STG_INNER:
                // 内部测试环境
                return 3;
            case PROXY:
                return 2;
            case PRD_INNER:
                // 内部生产
                return 4;
            case PRD:
                // 外部生产
                return 1;
            default:
                return 9;
        }
    }

    /**
     * Releases any existing engine first, which frees the shared Speex encoder and quits its
     * thread. It then loads the two native libraries and creates a new engine. Load failures are
     * only logged, so a missing library shows up later, when the encoder or native code is used.
     */
    public static synchronized AsrStreamEngine getInstance(
                    Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        if (instance != null) {
            instance.release();
        }
        try {
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary", "加载so");
        } catch (Throwable e) {
            PaicLog.e(TAG, e.toString());
        }

        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary", "加载speexso");
        } catch (Throwable e) {
            PaicLog.e(TAG, "加载speexso" + e.toString());
        }
        instance = new AsrStreamEngine(audioType, engineCallback);
        // Set after the release above cleared it, so the new engine has an encoder again.
        mSpeex = Speex.getInstance();
        return instance;
    }

    /**
     * Same steps as the overload above, without an Activity.
     */
    public static synchronized AsrStreamEngine getInstance(
                    AudioType audioType, IEngineCallback engineCallback) {
        if (instance != null) {
            instance.release();
        }
        try {
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary", "加载so");
        } catch (Throwable e) {
            PaicLog.e(TAG, e.toString());
        }

        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary", "加载speexso");
        } catch (Throwable e) {
            PaicLog.e(TAG, "加载speexso" + e.toString());
        }
        instance = new AsrStreamEngine(audioType, engineCallback);
        mSpeex = Speex.getInstance();
        return instance;
    }

    /**
     * Builds an id of at most 29 characters. It joins "aAt", the environment digit, "223", an
     * underscore, the millisecond clock without its first five digits, and the unique id with
     * non-alphanumerics removed. With a 13-digit clock the fixed part is 3 + 1 + 3 + 1 + 8 = 16
     * characters, so 13 characters of the unique id survive the cut.
     */
    private String getSessionId() {
        String uuid = getUniqueId();
        if (!TextUtils.isEmpty(uuid)) {
            uuid = uuid.replaceAll("[^0-9a-zA-Z]", "");
        } else {
            uuid = "";
        }
        String delay = ("" + System.currentTimeMillis()).substring(5);
        String sessionId =
                        "aAt"
                                        + getEnvironment()
                                        + "2.2.3".replace(".", "")
                                        + "_"
                                        + delay
                                        + uuid;

        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }

        return sessionId;
    }

    /**
     * Falls back to the clock when the token service has no context, or when the two short uuids
     * come back empty.
     */
    private String getUniqueId() {
        if (PaicTokenHttp.getInstance().getContext() == null) {
            return "" + System.currentTimeMillis();
        } else {
            String uuid = StringUtils.getShortUuid() + StringUtils.getShortUuid();
            return TextUtils.isEmpty(uuid) ? "" + System.currentTimeMillis() : uuid;
        }
    }

    /**
     * Runs one session step for a notice message, on the notice thread. Each call rebuilds the URL
     * from the token status, plus the auth headers and request params; the switch then adds event
     * fields and sends. Steps chain by queueing further notice messages. A begin success queues
     * the first SESSION_IN, each accepted SESSION_IN queues the next, and a SESSION_END success
     * queues the end notice.
     */
    private synchronized void noticeMessage(final Message msg) {
        final Status status = PaicTokenHttp.getInstance().getStatus();
        final HttpTask task = PaicTokenHttp.getInstance().getTask();
        // 流式识别地址
        String asrUrl = "";
        // Statuses outside the five listed leave url empty. For the proxy status, the base address
        // is read from shared preferences and the gateway path is appended.
        switch (status) {
            case PRD:
                asrUrl = "https://voice-api.example:30007/gateway/voice/v1/asr";
                break;
            case STG:
                asrUrl = "https://voice-api-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                asrUrl = "http://voice-gw-stg.example:80/voice/v1/asr";
                break;
            case PRD_INNER:
                asrUrl = "http://voice-gw.example:80/voice/v1/asr";
                break;
            case PROXY:
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
            default:
                break;
        }

        final String url = asrUrl;

        // The headers hold the token read now. A SESSION_IN retry reuses this map, so it sends the
        // same token even if it is refreshed in between.
        Map<String, String> heads = new HashMap<>();
        heads.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        heads.put("X-Auth-Type", "App_Token");
        heads.put("ixrezaNetwork", "");
        heads.put("client", PaicTokenHttp.getInstance().getClient());

        Map<String, Object> params = new HashMap<>();
        params.put("cid", "admin");
        // 设置相关参数
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            // This check runs before the switch, so it applies to every message code, including
            // result delivery and the end notice. Once the id is cleared, queued steps and
            // undelivered results are dropped.
            return;
        }
        params.put("requestId", mCurrentSessionId);
        params.put("sessionId", mCurrentSessionId);
        params.put("appId", PaicTokenHttp.getInstance().getAppId());
        params.put("sceneId", mEngineParams == null ? "" : mEngineParams.mSceneID);
        params.put("sessionWords", mEngineParams == null ? "" : mEngineParams.getHotWords());
        params.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);

        // The sample rate is sent as text, and is 16000 when no audio type is set.
        asrParamMap.put("format", mAudioType == null ? "16000" : ("" + mAudioType.getSampleRate()));
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());

        // The copy is what the request carries. SESSION_IN puts its event code, sequence number
        // and audio into it, and the chunk retry resends the same params, so a retried chunk keeps
        // its audio and number.
        final Map<String, Object> asrParam = new HashMap<>(asrParamMap);
        params.put("asrParam", asrParam);

        if (mEngineParams != null) {
            params.put("CustomCookie", mEngineParams.getCustomCookies());
        }

        switch (msg.what) {
            // Sends the next chunk of buffered audio. Once at least 3840 bytes are buffered it
            // takes up to MAX_TRANS bytes. With less, it polls again after 50 ms, unless
            // softCancel has asked for the remainder to be flushed.
            case what_session_in:
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                if (mCancelFlag) {
                    return;
                }

                // 此处判断本地是否软取消内存中的数据

                if (mSoftCancelFlag) {
                    // After softCancel an empty buffer means all audio has gone out, so
                    // SESSION_END is queued instead of another chunk.
                    if (mOriginalByteArray.length == 0) {
                        if (mNoticeThread != null
                                        && mNoticeThread.isAlive()
                                        && mNoticeHandler != null) {
                            Message msgss = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                            if (msgss != null) {
                                msgss.sendToTarget();
                            }
                        }

                        return;
                    }
                }

                byte[] arrayCopy = null;
                // Example with MAX_TRANS at 15360: a 20000-byte buffer sends 15360 bytes and keeps
                // 4640; a 5000-byte buffer sends all 5000; a 2000-byte buffer waits unless
                // soft-cancelled.
                if (mOriginalByteArray.length >= 3840) {
                    if (mOriginalByteArray.length >= MAX_TRANS) {
                        arrayCopy = deConcat(mOriginalByteArray, MAX_TRANS);
                    } else {
                        arrayCopy = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                    }
                    PaicLog.e("send length: ", "" + arrayCopy.length);
                } else {
                    if (mSoftCancelFlag) {
                        arrayCopy = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                        PaicLog.e("send length: ", "" + arrayCopy.length);
                    } else {
                        // While the buffer is short, no request from this chain is in flight, so
                        // this delayed message alone keeps the loop going until writeStream has
                        // added enough audio.
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message msgs = new Message();
                            msgs.obj = mCurrentSessionId;
                            msgs.what = what_session_in;

                            if (mNoticeHandler != null) {
                                mNoticeHandler.sendMessageDelayed(msgs, 50);
                            }
                        }
                        return;
                    }
                }

                // 转码 可配
                byte[] arrayCopyResult = new byte[0];
                long epo = System.currentTimeMillis();

                // Speex is used when params name it, ignoring case and surrounding spaces. Any
                // other encoding sends the raw bytes unchanged.
                if (mEngineParams != null
                                && mEngineParams
                                .getEncoding()
                                .trim()
                                .toLowerCase()
                                .equals("speex")) {
                    // 640 bytes hold 320 16-bit samples, which is 20 ms at 16000 Hz. At 8000 Hz
                    // the 320-byte frame holds 160 samples, also 20 ms.
                    int frameSize = 640;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        frameSize = 320;
                    }

                    // The encoder is set up again for every chunk. It uses 16000 Hz only for a
                    // 16000 Hz audio type, and 8000 Hz otherwise, including when no audio type is
                    // set.
                    if ((mSpeex != null) && (mAudioType != null) && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }

                    // Frames are encoded in order: 3840 bytes at frameSize 640 gives 6 frames.
                    // Trailing bytes that do not fill a frame are padded with silence to a last frame.
                    // A frame that throws is skipped without ending the chunk.
                    int num = (arrayCopy.length + frameSize - 1) / frameSize;
                    for (int i = 0; i < num; i++) {
                        try {
                            byte[] array = new byte[frameSize];
                            System.arraycopy(arrayCopy, i * frameSize, array, 0, Math.min(frameSize, arrayCopy.length - i * frameSize));

                            short[] stestEncode = AudioUtils.toShortArray(array);
                            // encode writes into a 100-byte scratch buffer. Only the byte count it
                            // returns is copied out and appended, so unused scratch space is not
                            // sent.
                            byte[] btestEncode = new byte[100];
                            int tests = mSpeex.encode(stestEncode, 0, btestEncode, stestEncode.length);
                            byte[] btestEncodeZ = new byte[tests];
                            System.arraycopy(btestEncode, 0, btestEncodeZ, 0, btestEncodeZ.length);
                            arrayCopyResult = concat(arrayCopyResult, btestEncodeZ);
                        } catch (Exception e) {
                            // 跳过编码失败的帧
                        }
                    }
                    PaicLog.e(
                                    "sws",
                                    "压缩后的大小======"
                                                    + arrayCopyResult.length
                                                    + "耗时："
                                                    + (System.currentTimeMillis() - epo));
                } else {
                    arrayCopyResult = arrayCopy;
                }

                // With a recording folder set, the raw chunk (not the Speex output) is appended to
                // a .pcm file. The file is named after the custom file name, or after the session
                // id plus "_.pcm" when none is set. A SESSION_END success later converts this file
                // to .wav.
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String folderPath = mEngineParams.getRecorderFileFolderPath();
                    File fileFolder = new File(folderPath);
                    if (!fileFolder.exists()) {
                        fileFolder.getParentFile().mkdirs();
                        fileFolder.mkdirs();
                    }
                    String fileaName = "";
                    if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        fileaName = mCurrentSessionId + "_" + ".pcm";
                    }
                    String fileaNamess = "";
                    if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        fileaNamess = mEngineParams.getCustomFileName() + ".pcm";
                    }

                    if (!TextUtils.isEmpty(fileaNamess)) {
                        fileaName = fileaNamess;
                    }
                    File file = new File(fileFolder, fileaName);
                    writeFile(arrayCopy, file.getAbsolutePath());
                }

                // The number is taken before the send, so chunks are numbered 1, 2, 3, and a
                // retried chunk keeps its number.
                int intTemp = mAsrPkgSequence.incrementAndGet();

                params.put("eid", "");
                // 设置会话事件
                asrParam.put("sessionEventCode", "SESSION_IN");
                asrParam.put("voicePkgSeq", String.valueOf(intTemp));
                asrParam.put("audio", Base64.encodeToString(arrayCopyResult, Base64.NO_WRAP));

                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }

                // Counted up before the request and down in both callbacks. SESSION_END waits for
                // this count to reach 0. A retry counts itself up again when it resends.
                mSessionInCount.incrementAndGet();
                task.asr(
                                url,
                                heads,
                                params,
                                new HttpListener<String>() {

                                    @Override
                                    public void onPackageIndex(final int index) {
                                    }

                                    @Override
                                    public void onSttsProgress(final long time, final float progress) {
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // A success puts back the large chunk size that an earlier
                                        // failure reduced to 3840.
                                        MAX_TRANS = (4 * 60 * 320) / 5;
                                        mReTryTimes = 0;
                                        mSessionInCount.decrementAndGet();
                                        // 成功回调
                                        switch (status) {
                                            case PRD:

                                                break;
                                            case STG:
                                            case STG_INNER:
                                                PaicLog.e(TAG, result);
                                                break;
                                        }

                                        try {
                                            // 拿到回调
                                            JSONObject jsonObject = new JSONObject(result);
                                            String resultCode = jsonObject.getString("resultCode");
                                            // Only an accepted response both delivers results and
                                            // queues the next chunk. An error code ends the chain
                                            // through onNetError, which clears the session id.
                                            if (SUCCESS.equals(resultCode)) {
                                                dealWithResult(jsonObject);
                                                // 返回成功

                                                if (mNoticeThread != null
                                                                && mNoticeThread.isAlive()
                                                                && mNoticeHandler != null) {

                                                    Message msgs = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                                    if (msgs != null) {
                                                        msgs.sendToTarget();
                                                    }
                                                }
                                            } else {
                                                String resultMsg = "";
                                                try {
                                                    resultMsg = jsonObject.getString("resultMsg");
                                                } catch (Exception e) {
                                                }
                                                int resultCodes = 0;
                                                try {
                                                    resultCodes = jsonObject.getInt("resultCode");
                                                } catch (Exception e) {
                                                }
                                                if (resultCodes == SESSION_ID_NOT_EXIST) {
                                                    PaicLog.e(
                                                                    "run into",
                                                                    "SESSION_ID_NOT_EXIST");
                                                }
                                                onNetError(
                                                                mCurrentSessionId,
                                                                Integer.parseInt(resultCode),
                                                                resultMsg,
                                                                null);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A body that is not JSON is reported with code -1 and
                                            // the raw body as the message.
                                            onNetError(mCurrentSessionId, -1, result, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String message, Throwable e) {
                                        mSessionInCount.decrementAndGet();
                                        // Retries resend the same url, headers and params after
                                        // 1000 ms. They are skipped if the engine was cancelled or
                                        // the session id cleared in the meantime.
                                        if (mReTryTimes > RETRY_MAX) {
                                            onNetError(mCurrentSessionId, code, message, e);
                                            return;
                                        }
                                        MAX_TRANS = 240 * 16;
                                        PaicLog.e("asr stream session in retry", mReTryTimes + "次");
                                        if (mEngineCallback != null
                                                        && (mEngineParams != null
                                                        && mEngineParams.isOnCallBackLogInfo())) {
                                            mEngineCallback.onLogInfo(
                                                            "" + mCurrentSessionId,
                                                            "asr stream session in retry"
                                                                            + mReTryTimes + "次");
                                        }
                                        mReTryTimes++;
                                        // The listener passes itself to the resend, so a retried
                                        // chunk gets the same success and failure handling,
                                        // including further retries.
                                        final HttpListener<String> self = this;
                                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                            mNoticeHandler.postDelayed(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mNoticeHandler != null && !mCancelFlag
                                                                                    && !TextUtils.isEmpty(mCurrentSessionId)) {
                                                                        mSessionInCount.incrementAndGet();
                                                                        task.asr(url, heads, params, self);
                                                                    }
                                                                }
                                                            },
                                                            1000);
                                        }
                                    }

                                    @Override
                                    public void onDownloadingProgress(float progress) {
                                        HttpListener.super.onDownloadingProgress(progress);
                                    }
                                });
                break;
            // Restores background audio focus if begin took it. It then clears queued notices, so
            // no further chunk or poll runs after the end is decided.
            case what_session_end:
                if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                    controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                }
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }

                // This waits for in-flight SESSION_IN requests so that SESSION_END is sent after
                // them. The wait is capped at 500 polls of 10 ms, which is 5 s. It waits on the
                // engine's lock, which noticeMessage holds, so writeStream, begin and cancel are
                // not held off meanwhile.
                int test_time = 0;
                while (true) {
                    if (mSessionInCount.get() != 0) {
                        test_time++;
                        try {
                            wait(10);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (test_time >= 500) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                PaicLog.e("sessionIN_count", "" + mSessionInCount.get());

                params.put("eid", "");

                PaicLog.e("'tatttt", "发送sesson end");
                if (mEngineCallback != null
                                && (mEngineParams != null
                                && mEngineParams.isOnCallBackLogInfo())) {
                    mEngineCallback.onLogInfo("" + mCurrentSessionId, "发送sesson end");
                }

                // SESSION_END carries no audio, because this request's copy of asrParamMap never
                // had audio put into it.
                asrParam.put("sessionEventCode", "SESSION_END");
                // Reset here so that a following session's first chunk is numbered 1 again.
                mAsrPkgSequence.set(0);

                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }

                // SESSION_END is not retried; a failure goes straight to onNetError.
                task.asr(
                                url,
                                heads,
                                params,
                                new HttpListener<String>() {

                                    @Override
                                    public void onFailure(int code, String message, Throwable e) {
                                        PaicLog.e("结束失败", "" + message + "****" + (e != null ? e.toString() : ""));
                                        if (mEngineCallback != null
                                                        && (mEngineParams != null
                                                        && mEngineParams.isOnCallBackLogInfo())) {
                                            mEngineCallback.onLogInfo(
                                                            "" + mCurrentSessionId,
                                                            "结束失败" + message
                                                                            + "****"
                                                                            + (e != null ? e.toString()
                                                                            : ""));
                                        }
                                        PaicLog.e("sessionEndOnFailure", message
                                                        + (e != null ? e.toString() : ""));

                                        onNetError(mCurrentSessionId, code, message, e);
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        mReTryTimes = 0;
                                        PaicLog.e("结束成功", result);
                                        if (mEngineCallback != null
                                                        && (mEngineParams != null
                                                        && mEngineParams.isOnCallBackLogInfo())) {
                                            mEngineCallback.onLogInfo(
                                                            "" + mCurrentSessionId, "结束成功" + result);
                                        }

                                        if (mNoticeHandler != null) {
                                            mNoticeHandler.removeCallbacksAndMessages(null);
                                        }
                                        // Final results in the END response are delivered directly
                                        // on this thread by doWithSessionEnd, not through the main
                                        // thread.
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                // 拿到回调
                                                JSONObject jsonObject =
                                                                new JSONObject(result);
                                                doWithSessionEnd(jsonObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // 保存录音文件
                                        if (mEngineParams != null && mEngineCallback != null
                                                        && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                                            String folderPath = mEngineParams.getRecorderFileFolderPath();
                                            File fileFolder = new File(folderPath);
                                            if (!fileFolder.exists()) {
                                                fileFolder.getParentFile().mkdirs();
                                                fileFolder.mkdirs();
                                            }
                                            String fileaName = "";
                                            if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                                fileaName = mCurrentSessionId + "_" + ".pcm";
                                            }
                                            String fileaNamess = "";
                                            if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                                fileaNamess = mEngineParams.getCustomFileName() + ".pcm";
                                            }

                                            if (!TextUtils.isEmpty(fileaNamess)) {
                                                fileaName = fileaNamess;
                                            }
                                            File file = new File(fileFolder, fileaName);
                                            // The .wav path is the .pcm path with its last four
                                            // characters (".pcm") replaced, so both files sit side
                                            // by side with the same base name.
                                            String wav_file_name = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 4) + ".wav";

                                            boolean wavWritten = false;
                                            if (mAudioType != null) {
                                                wavWritten = AudioUtils.convertPcmToWav(file.getAbsolutePath(), wav_file_name, mAudioType.getSampleRate(), 1, 2 * mAudioType.getByteCount());
                                            }

                                            // onFile is reported whether or not the .wav was
                                            // written. onWaveFileBack follows only a successful
                                            // conversion, which needs an audio type.
                                            if (mEngineCallback != null && mEngineCallback != null) {
                                                if (mEngineCallback != null) {
                                                    mEngineCallback.onFile(mCurrentSessionId, file.getAbsolutePath());
                                                }
                                                if (mEngineCallback != null && wavWritten) {
                                                    mEngineCallback.onWaveFileBack(mCurrentSessionId, wav_file_name);
                                                }
                                                PaicLog.e("pcm_path", file.getAbsolutePath());
                                                PaicLog.e("wav_path", wav_file_name);
                                            }
                                        }
                                        try {
                                            // 只有返回中带有 resultCode 时才通知结束
                                            JSONObject jsonObject =
                                                            new JSONObject(result);
                                            // getInt throws when resultCode is not numeric too.
                                            // The end notice is then skipped, and the session id
                                            // stays set.
                                            jsonObject.getInt("resultCode");
                                        if (mNoticeThread != null
                                            && mNoticeThread.isAlive()
                                            && mNoticeHandler != null) {

                                            Message msgss = Message.obtain(mNoticeHandler, what_session_end_notice);
                                            if (msgss != null) {
                                                msgss.sendToTarget();
                                            }
                                        }

                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onPackageIndex(int index) {

                                    }

                                    @Override
                                    public void onSttsProgress(long index, float progress) {

                                    }

                                    @Override
                                    public void onDownloadingProgress(float progress) {
                                        HttpListener.super.onDownloadingProgress(progress);
                                    }
                                });
                break;
            // Opens the session. A recording still running in the shared recorder manager is
            // released, flags and counters from the previous session are reset, and SESSION_BEGIN
            // is sent with no audio.
            case what_session_begin:

                if (PARecorderManager.getInstance().isRecording()) {
                    PARecorderManager.getInstance().release();
                }
                PaicLog.e(TAG, "begin");
                if (mEngineCallback != null
                                && (mEngineParams != null
                                && mEngineParams.isOnCallBackLogInfo())) {
                    mEngineCallback.onLogInfo("" + mCurrentSessionId, "begin");
                }

                asrParam.put("sessionEventCode", "SESSION_BEGIN");
                mCancelFlag = false;
                mSoftCancelFlag = false;

                mAsrPkgSequence.set(0);
                // Reset so that a count left over from a cancelled session cannot hold up this
                // session's SESSION_END.
                mSessionInCount.set(0);
                mStartTime = System.currentTimeMillis();

                // onBeginOfSpeech fires only when the message carries the current id. A begin
                // message queued for an older id still sends the request, but without the
                // callback.
                if (mEngineCallback != null) {
                    // 回调
                    if (msg.obj != null
                                    && msg.obj.toString().equals(mCurrentSessionId)
                                    && mEngineCallback != null) {
                        mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                    }
                }

                PaicLog.e("asrUrl", url + "");
                // 发送开始请求
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }

                task.asr(
                                url,
                                heads,
                                params,
                                new HttpListener<String>() {

                                    // Begin failures retry by calling begin again after 1000 ms.
                                    // That makes a new session id and a new notice thread instead
                                    // of resending this request.
                                    @Override
                                    public void onFailure(int code, String message, Throwable e) {
                                        if (mReTryTimes > RETRY_MAX) {

                                            onNetError(mCurrentSessionId, code, message, e);
                                            return;
                                        }
                                        MAX_TRANS = 240 * 16;
                                        PaicLog.e("asr stream begin retry", mReTryTimes + "次");
                                        if (mEngineCallback != null
                                                        && (mEngineParams != null
                                                        && mEngineParams.isOnCallBackLogInfo())) {
                                            mEngineCallback.onLogInfo(
                                                            "" + mCurrentSessionId,
                                                            "asr stream begin retry"
                                                                            + mReTryTimes
                                                                            + "次");
                                        }
                                        mReTryTimes++;
                                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                            mNoticeHandler.postDelayed(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mEngineParams != null) {
                                                                        begin(mEngineParams);
                                                                    } else {
                                                                        onNetError(mCurrentSessionId, code, message, e);
                                                                    }
                                                                }
                                                            },
                                                            1000);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        mReTryTimes = 0;
                                        PaicLog.e(TAG, result);
                                        // 成功回调
                                        try {
                                            // 拿到回调
                                            JSONObject jsonObject = new JSONObject(result);
                                            String resultCode = jsonObject.getString("resultCode");
                                            if (SUCCESS.equals(resultCode)) {
                                                if (mCountDownTimerHandler != null) {
                                                    Message tests =
                                                                    mCountDownTimerHandler
                                                                                    .obtainMessage();

                                                    tests.what = what_vad_start;
                                                    tests.obj = mCurrentSessionId;
                                                    // The first VAD-start tick is sent with no delay,
                                                    // then the first SESSION_IN is queued. With a
                                                    // 5-second setting the count reaches 0 about 4
                                                    // seconds after this success unless vad_start
                                                    // arrives.
                                                    tests.sendToTarget();
                                                }

                                                // 开始发送音频
                                                if (mNoticeHandler != null) {
                                                    Message msgss = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);

                                                    if (msgss != null) {
                                                        msgss.sendToTarget();
                                                    }
                                                }
                                            } else {
                                                // 发送错误
                                                cancelWithOutSendEnd();
                                                String resultMsg = "";
                                                try {
                                                    resultMsg = jsonObject.getString("resultMsg");
                                                } catch (Exception e) {
                                                }
                                                // A rejected begin is stopped locally without
                                                // SESSION_END, because the service holds no session
                                                // to end. The service's code and message are then
                                                // reported.
                                                onNetError(
                                                                mCurrentSessionId,
                                                                Integer.parseInt(resultCode),
                                                                resultMsg,
                                                                null);
                                            }

                                        } catch (Exception e) {
                                            // Exceptions here, such as a non-numeric resultCode,
                                            // are only logged, and the session then neither sends
                                            // audio nor reports an error.
                                            PaicLog.e("error", e.toString());
                                            if (mEngineCallback != null
                                                            && (mEngineParams != null
                                                            && mEngineParams.isOnCallBackLogInfo())) {
                                                mEngineCallback.onLogInfo(
                                                                "" + mCurrentSessionId,
                                                                e.toString());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPackageIndex(int index) {

                                    }

                                    @Override
                                    public void onSttsProgress(long index, float progress) {

                                    }

                                    @Override
                                    public void onDownloadingProgress(float progress) {
                                        HttpListener.super.onDownloadingProgress(progress);
                                    }
                                });
                break;
            // Last step of a normal session. It clears the notice queue, reports onEndOfSpeech
            // with the reason "normal quite", and clears the session id so that nothing further is
            // sent.
            case what_session_end_notice:
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                if (mEngineCallback != null
                                && mEngineCallback != null) {
                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                    if (mEngineCallback != null
                                    && (mEngineParams != null
                                    && mEngineParams.isOnCallBackLogInfo())) {
                        mEngineCallback.onLogInfo(
                                        "" + mCurrentSessionId, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                    }
                    mCurrentSessionId = "";
                }
                break;
            // Carries a pair of JSON text and final flag from dealWithResult and re-posts onResult
            // to the main thread. The session id is read when the runnable runs, so it may have
            // been cleared by then.
            case what_result_back:

                final Object[] obj = (Object[]) msg.obj;
                if (mEngineCallback != null && mMainHandler != null) {
                    mMainHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (mEngineCallback != null
                                            && mEngineCallback != null) {
                                        mEngineCallback.onResult(mCurrentSessionId, obj[0].toString(), (boolean) obj[1]);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports the error with the id passed in, which hides the field of the same name, and then
     * clears the field. The log line below therefore reads the cleared field. Clearing the id
     * makes queued steps and chunk retries return early.
     */
    private void onNetError(String mCurrentSessionId, int code, String message, Throwable e) {
        if (mEngineCallback != null) {
            PaicLog.e("on error callback", message + code);
            if (mEngineCallback != null) {
                mEngineCallback.onError(mCurrentSessionId, code, message);
                this.mCurrentSessionId = "";
            }
            if (mEngineCallback != null
                    && (mEngineParams != null && mEngineParams.isOnCallBackLogInfo())) {
                mEngineCallback.onLogInfo("" + this.mCurrentSessionId, "on error callback" + message + code);
            }
        }
    }

    /**
     * Deletes path + ".pcm" and path + ".wav". It returns the result of the .wav deletion when
     * that file exists, otherwise the .pcm result, and false on any exception.
     */
    private boolean deleteFile(String path) {
        try {
            File file = new File(path + ".pcm");
            boolean flagPcm = false;
            if (file.isFile() && file.exists()) {
                flagPcm = file.delete();
            }

            File t_file = new File(path + ".wav");
            if (t_file.isFile() && t_file.exists()) {
                return t_file.delete();
            }
            return flagPcm;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Delivers the final results from the SESSION_END response straight to onResult on the calling
     * thread, while dealWithResult routes results through the main thread. Missing data or
     * resultTime, or any bad item, ends delivery silently at that point.
     */
    private void doWithSessionEnd(JSONObject jsonObject) {

        String eid;
        try {
            JSONObject subObj = jsonObject.getJSONObject("data");
            long resultTime = subObj.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", resultTime + "");
            long t_time = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", "" + (t_time - resultTime));
            PaicLog.e("全部耗时：", "" + t_time);
            JSONArray resultArray = null;
            try {
                resultArray = subObj.getJSONArray("asrResult");
            } catch (Exception e) {
            }

            if (resultArray == null) {
                return;
            }
            // An empty result list is reported as one empty, final result with pgs 1 and zero VAD
            // times, so the caller still receives a final onResult.
            if (resultArray.length() == 0) {
                Object[] objs = new Object[2];
                JSONObject js = new JSONObject();
                js.put("text", "" + "" );
                js.put("vadEndTime", 0);
                js.put("vadStartTime", 0);
                js.put("pgs", 1);
                objs[0] = JSONObjectInstrumentation.toString(js);
                objs[1] = true;
                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onResult(mCurrentSessionId, objs[0].toString(), (boolean) objs[1]);
                    }
                }
            }

            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jsontemp = resultArray.getJSONObject(i);
                // pgs mirrors finalFlag as 1 or 0. Both branches take the text the same way, so
                // the flag changes only pgs and the final argument.
                boolean finalFlag = jsontemp.getBoolean("finalFlag");
                eid = "";
                if (finalFlag) {
                    eid = jsontemp.getString("text");
                } else {
                    eid = jsontemp.getString("text");
                }

                String vadEndTime = jsontemp.getString("vadEndTime");
                String vadStartTime = jsontemp.getString("vadStartTime");

                Object[] obj = new Object[2];
                JSONObject js = new JSONObject();
                js.put("text", "" + eid );
                js.put("vadEndTime", vadEndTime);
                js.put("vadStartTime", vadStartTime);
                js.put("pgs", finalFlag ? 1 : 0);
                obj[0] = JSONObjectInstrumentation.toString(js);
                obj[1] = finalFlag;

                if (mEngineCallback != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onResult(mCurrentSessionId, obj[0].toString(), (boolean) obj[1]);
                    }
                }

                // extendResult is passed on as JSON text together with resultTime. Unlike
                // dealWithResult, this method does not read its VAD flags.
                JSONObject extendResult = jsontemp.optJSONObject("extendResult");
                if (extendResult != null && mEngineCallback != null) {
                    mEngineCallback.onExtendResult(
                            mCurrentSessionId,
                            extendResult instanceof JSONObject ? JSONObjectInstrumentation.toString(extendResult) : extendResult.toString(),
                            resultTime + "");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ticks one of the two countdowns once per second on the notice thread. Each tick decrements
     * first and checks afterwards. With 5, the first tick, sent with no delay, leaves 4, and the
     * fifth tick, about 4 seconds later, reaches 0. Running out of VAD-start time means no speech
     * began; running out of VAD-end time means speech has stopped.
     */
    private void dealWithCountDown(Message msg) {
        switch (msg.what) {
            case what_vad_start:
                // A disabled timer ignores the tick and schedules no next one, so this countdown
                // stays stopped for the session.
                if (mNoTimeVadStartTimer) {
                    return;
                }
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");

                if (mEngineCallback != null) {
                    if (mEngineParams != null
                                    && mEngineParams.isOnCallBackLogInfo()) {
                        mEngineCallback.onLogInfo(
                                        mCurrentSessionId + "",
                                        limitTimeForVADStart.get() + "    前端点倒数次数");
                    }
                }

                // Reaching 0 means no vad_start flag arrived in time to clear the pending ticks.
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    if (mEngineCallback != null) {
                        if (mEngineParams != null
                                        && mEngineParams.isOnCallBackLogInfo()) {
                            mEngineCallback.onLogInfo(
                                            mCurrentSessionId + "", "前端点倒计时完毕");
                        }
                    }

                    // cancel ends the session with a queued SESSION_END rather than dropping it
                    // locally.
                    this.cancel();
                    PaicLog.e(TAG, "前断点倒计时完毕开始发送结束请求。");
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message msgs = mCountDownTimerHandler.obtainMessage();
                        msgs.what = what_vad_start;
                        msgs.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(msgs, 1000);
                    }
                }
                break;
            case what_vad_end:
                if (mNoTimeVadEndTimer) {
                    return;
                }
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");

                if (mEngineCallback != null) {
                    if (mEngineParams != null
                                    && mEngineParams.isOnCallBackLogInfo()) {
                        mEngineCallback.onLogInfo(
                                        mCurrentSessionId + "",
                                        limitTimeForVADEnd.get() + "    后端点倒数次数");
                    }
                }

                if (limitTimeForVADEnd.get() <= 0) {
                    PaicLog.e(TAG, "后断点倒计时完毕开始发送结束请求。");
                    if (mEngineCallback != null) {
                        if (mEngineParams != null
                                        && mEngineParams.isOnCallBackLogInfo()) {
                            mEngineCallback.onLogInfo(
                                            mCurrentSessionId + "", "后断点倒计时完毕开始发送结束请求。");
                        }
                    }
                    // With keepRecognise the session goes on: the caller gets
                    // onSilenceNodeNotification, and the countdown starts again from the
                    // configured value after 1000 ms. Without it, cancel ends the session.
                    if (mEngineParams != null && mEngineParams.isKeepRecognise()) {
                        if (mEngineCallback != null) {
                            if (mEngineCallback != null) {
                                mEngineCallback.onSilenceNodeNotification(this.mCurrentSessionId);
                            }
                            // The restart sits inside the callback check, so without a callback
                            // the countdown stops here.
                            if (mCountDownTimerHandler != null) {
                                limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                                Message msgs = mCountDownTimerHandler.obtainMessage();
                                msgs.what = what_vad_end;
                                msgs.obj = mCurrentSessionId;
                                mCountDownTimerHandler.sendMessageDelayed(
                                                msgs, 1000);
                            }
                        }
                    } else {
                        this.cancel();
                    }
                    PaicLog.e(TAG, "后端点倒计时完毕");
                    if (mEngineCallback != null) {
                        if (mEngineParams != null
                                        && mEngineParams.isOnCallBackLogInfo()) {
                            mEngineCallback.onLogInfo(
                                            mCurrentSessionId + "", "后端点倒计时完毕");
                        }
                    }
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message msgs = mCountDownTimerHandler.obtainMessage();
                        msgs.what = what_vad_end;
                        msgs.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(msgs, 1000);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes every notice message on the notice thread into noticeMessage.
     */
    private class NoticeCallback implements Handler.Callback {

        /**
         * Handling is synchronized, and noticeMessage also locks the engine, so notice messages
         * never overlap with writeStream, begin or cancel, save while SESSION_END waits on the
         * engine's lock.
         */
        @Override
        public synchronized boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }

    /**
     * Not synchronized, but its handler shares the notice thread's looper, so ticks never run
     * alongside a session step.
     */
    private class CountDownCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    /**
     * Stores only the callback and audio type. The thread, handlers and parameters are created in
     * begin, so no request can be sent before begin runs.
     */
    private AsrStreamEngine(
            Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        this.mEngineCallback = engineCallback;
        mAudioType = audioType;

        mActivity = activity;
    }

    private AsrStreamEngine(AudioType audioType, IEngineCallback engineCallback) {
        this.mEngineCallback = engineCallback;
        mAudioType = audioType;
    }


    /**
     * Handles the data of an accepted SESSION_IN response. Each item becomes a pair of JSON text
     * and final flag, routed through what_result_back to the main thread, and VAD flags in
     * extendResult steer the countdowns. Any exception, such as a missing field or a property that
     * is not JSON, ends processing of the remaining items.
     */
    private void dealWithResult(JSONObject jsonObject) {
        JSONArray subObj = null;

        try {
            JSONObject sub = jsonObject.getJSONObject("data");
            long resultTime = sub.getLong("resultTime");
            // 拿到data
            try {
                subObj = sub.getJSONArray("asrResult");
            } catch (Exception e) {

            }
            if (subObj == null) {
                return;
            }
            // An empty list still produces one empty, non-final result with pgs 0, so the caller
            // sees that a response arrived.
            if (subObj.length() == 0) {
                Object[] objs = new Object[2];
                JSONObject js = new JSONObject();
                js.put("text", "" + "" );
                js.put("vadEndTime", 0);
                js.put("vadStartTime", 0);
                js.put("pgs", 0);
                objs[0] = JSONObjectInstrumentation.toString(js);
                objs[1] = false;
                if (mNoticeThread != null
                                && mNoticeThread.isAlive()
                                && mNoticeHandler != null) {

                    Message msgs = Message.obtain(mNoticeHandler, what_result_back, objs);
                    if (msgs != null) msgs.sendToTarget();
                }
            }

            for (int i = 0; i < subObj.length(); i++) {
                JSONObject obj = subObj.getJSONObject(i);
                boolean finalFlag = obj.getBoolean("finalFlag");

                String eid = "";

                if (finalFlag) {
                    eid = obj.getString("text");
                } else {
                    eid = obj.getString("text");
                    if ("null".equalsIgnoreCase(eid)) {
                    }
                }

                String vadEndTime = obj.getString("vadEndTime");
                String vadStartTime = obj.getString("vadStartTime");

                Object[] objs = new Object[2];
                JSONObject js = new JSONObject();
                js.put("text", "" + eid );
                js.put("vadEndTime", vadEndTime);
                js.put("vadStartTime", vadStartTime);
                js.put("pgs", finalFlag ? 1 : 0);
                objs[0] = JSONObjectInstrumentation.toString(js);
                objs[1] = finalFlag;
                if (mNoticeThread != null
                                && mNoticeThread.isAlive()
                                && mNoticeHandler != null) {

                    // Results go through the notice queue, so they stay in order with session
                    // steps and are dropped once the session id is cleared.
                    Message msgs = Message.obtain(mNoticeHandler, what_result_back, objs);
                    if (msgs != null) msgs.sendToTarget();
                }

                // An absent extendResult is skipped, and later items in the same response are
                // still delivered.
                JSONObject extendResult = obj.optJSONObject("extendResult");
                if (extendResult != null) {
                    // The VAD flags sit inside extendResult.property as a JSON string. When
                    // property is missing, "{}" is parsed, and both flags read as false.
                    String result = extendResult.optString("property", "{}");
                    JSONObject jsonResult = new JSONObject(result);
                    boolean currentVADStart = jsonResult.optBoolean("vad_start");
                    boolean vadEndFlag = jsonResult.optBoolean("vad_end");

                    // Speech started: all countdown messages are dropped, which stops the
                    // VAD-start countdown, and the VAD-end count is refilled so a later pause
                    // counts from the full value.
                    if (currentVADStart) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }

                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }

                    // Speech ended: pending ticks are dropped, and the VAD-end countdown starts
                    // with an immediate tick; a later vad_start stops it again. If one item sets
                    // both flags, the end countdown is the one left running, because it is handled
                    // second.
                    if (vadEndFlag) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);

                            mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId).sendToTarget();
                        }
                    }

                    if (mEngineCallback != null) {

                        mEngineCallback.onExtendResult(
                                        mCurrentSessionId,
                                        extendResult instanceof JSONObject ? JSONObjectInstrumentation.toString(extendResult) : extendResult.toString(),
                                        resultTime + "");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Splits the given array at index, returns the front part and stores the rest as the new
     * buffer. Being synchronized like writeStream, no append can land between reading the buffer
     * and replacing it. If copyOfRange throws, an empty chunk is returned and the buffer is left
     * as it was.
     */
    private synchronized byte[] deConcat(byte[] arrayCopy, int index) {
        try {
            byte[] result = Arrays.copyOfRange(arrayCopy, 0, index);

            mOriginalByteArray = Arrays.copyOfRange(arrayCopy, index, arrayCopy.length);

            return result;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * The file is opened in append mode and each chunk is written on the calling thread, so the
     * appends keep their order.
     */
    private synchronized void writeFile(final byte[] data, final String wtr) {
        // Write errors are logged and passed to onLogInfo but not rethrown, so streaming goes on
        // without the file.
        try (FileOutputStream writerStream = new FileOutputStream(wtr, true)) {
            writerStream.write(data);
        } catch (Exception e) {
            PaicLog.e(TAG, "文件录音出错：" + e.toString());
            if (mEngineCallback != null) {
                if (mEngineParams != null
                                && mEngineParams.isOnCallBackLogInfo()) {
                    mEngineCallback.onLogInfo(
                                    mCurrentSessionId + "",
                                    "文件录音出错：" + e.toString());
                }
            }
        }
    }

    /**
     * Mutes other music by taking transient audio focus on the music stream, and unmutes by
     * abandoning focus. Both pass a null listener, so focus changes made by other apps are not
     * observed. A null context or a missing audio service does nothing.
     */
    private void controlBackgroundVoice(Context context, boolean isMute) {
        if (context == null) {
            return;
        }
        AudioManager mAudioManager =
                        (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (mAudioManager == null) {
            return;
        }

        if (isMute) {
            mAudioManager.requestAudioFocus(
                            null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Starts a new session. The old notice thread is replaced before anything is queued, and the
     * countdown values are set before SESSION_BEGIN can succeed. An expired token is fetched
     * first, so SESSION_BEGIN is queued either from the token success or directly.
     */
    @Override
    public synchronized void begin(EngineParams params) {
        mOriginalByteArray = new byte[0];

        // A restart that comes too quickly is refused with code 40006. When a callback is set, the
        // session id is also cleared, which stops any older session's queued steps.
        if (params != null && ClickUtil.isFastClick(params.getFastClickTime())) {
            PaicLog.e(TAG, "快速点击");
            if (mEngineCallback != null) {
                if (mEngineCallback != null) {
                    mEngineCallback.onError(
                                    mCurrentSessionId, 40006, "启动间隔时间过短");
                }
                this.mCurrentSessionId = "";
            }
            return;
        }

        if (params != null) {
            // 重试
            RETRY_MAX = params.getNetRetryTimes();
            // The old files are looked up at the folder path joined to the custom file
            // name, with ".pcm" and ".wav" added by deleteFile.
            String oldFilePath = new File(String.valueOf(params.getRecorderFileFolderPath()), String.valueOf(params.getCustomFileName())).getPath();
            PaicLog.e("oldFileDelete", oldFilePath + "****" + deleteFile(oldFilePath));
        }
        mOriginalByteArray = new byte[0];

        // A new id on every call, including begin retries after a failed begin or token request.
        mCurrentSessionId = getSessionId();
        /**
         * 以下是异步步调处理
         */
        mEngineParams = params;

		// quitSafely lets messages already due still run on the old thread. New steps go to a
		// fresh thread whose name includes the session id.
		if (mNoticeThread != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				mNoticeThread.quitSafely();
			} else {
				mNoticeThread.quit();
			}
		}
		mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
		mNoticeThread.start();
		mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
		mMainHandler = new Handler(Looper.getMainLooper());
		// The countdown handler is built on the notice looper, which keeps ticks and session steps
		// on one thread.
		mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());

        // 设置倒计时（秒）


        if (mEngineParams == null) {
            // Without params both countdowns use 5 seconds, and the VAD-end refill value matches.
            vadEndTimeForEndOriginal = 5;
        } else {
            vadEndTimeForEndOriginal = params.getVadEndTime();
        }

        if (params == null) {
            limitTimeForVADEnd.set(5);
        } else {
            limitTimeForVADEnd.set(params.getVadEndTime());
        }

        if (params == null) {
            limitTimeForVADStart.set(5);
        } else {
            limitTimeForVADStart.set(params.getVadStartTime());
        }

        // A zero or negative time disables that countdown. Null params leave the previous flag in
        // place.
        if (mEngineParams != null && mEngineParams.getVadStartTime() > 0) {
            mNoTimeVadStartTimer = false;
        } else if (mEngineParams != null && mEngineParams.getVadStartTime() <= 0) {
            mNoTimeVadStartTimer = true;
        }

        if (mEngineParams != null && mEngineParams.getVadEndTime() > 0) {
            mNoTimeVadEndTimer = false;
        } else if (mEngineParams != null && mEngineParams.getVadEndTime() <= 0) {
            mNoTimeVadEndTimer = true;
        }

        PaicLog.e(
                        "timeset",
                        "weidian"
                                        + (params == null ? 5 : params.getVadEndTime())
                                        + "qidian"
                                        + (params == null ? 5 : params.getVadStartTime()));

        // Background audio is muted only when params ask for it; SESSION_END and release undo it
        // under the same condition.
        if (params != null) {
            boolean muteBackground = params.ismMuteBackgroundMusic();

            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), muteBackground);
        }

        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance()
                            .getToken(
                                            params != null ? params.getCustomCookies() : null,
                                            new PaicTokenHttp.OnTokenStatusListener() {

                                                @Override
                                                public void onFail(int code, String message) {
                                                    // Token failures share mReTryTimes and RETRY_MAX
                                                    // with the network retries, and retry by running
                                                    // begin again after 1000 ms.
                                                    if (mReTryTimes > RETRY_MAX) {
                                                        if (mEngineCallback != null) {
                                                            if (mEngineCallback != null) {
                                                                mEngineCallback.onError("" + mCurrentSessionId, code, message);
                                                                mCurrentSessionId = "";
                                                            }
                                                        }
                                                    } else {
                                                        // Lowering the chunk size here means chunks stay at
                                                        // 3840 bytes after recovery until a SESSION_IN
                                                        // succeeds.
                                                        MAX_TRANS = 240 * 16;
                                                        PaicLog.e("asr stream token retry", mReTryTimes
                                                                        + "次");
                                                        if (mEngineCallback != null) {
                                                            if (mEngineParams != null
                                                                            && mEngineParams.isOnCallBackLogInfo()) {
                                                                mEngineCallback.onLogInfo(
                                                                                mCurrentSessionId + "",
                                                                                "asr stream token retry"
                                                                                                + mReTryTimes
                                                                                                + "次");
                                                            }
                                                        }
                                                        mReTryTimes++;
                                                        if (mNoticeThread != null
                                                                        && mNoticeThread.isAlive()
                                                                        && mNoticeHandler != null) {
                                                            mNoticeHandler.postDelayed(
                                                                            new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (mEngineParams != null) {
                                                                                        // Retrying through begin creates a new session id
                                                                                        // and notice thread rather than reusing this one.
                                                                                        begin(mEngineParams);
                                                                                    } else {
                                                                                        if (mEngineCallback != null) {
                                                                                            if (mEngineCallback != null) {
                                                                                                mEngineCallback.onError("" + mCurrentSessionId, code, message);
                                                                                                mCurrentSessionId = "";
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            },
                                                                            1000);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    // 启动成功，回调定义
                                                    if (mNoticeThread != null
                                                                    && mNoticeThread.isAlive()
                                                                    && mNoticeHandler != null) {

                                                        Message msgs = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                                                        if (msgs != null) {
                                                            msgs.sendToTarget();
                                                        }
                                                    }
                                                }
                                            });
        } else {
            // 启动成功，回调定义
            if (mNoticeThread != null
                            && mNoticeThread.isAlive()
                            && mNoticeHandler != null) {
                Message msgs = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                if (msgs != null) {
                    msgs.sendToTarget();
                }
            }
        }
    }

    /**
     * Ends the session gracefully. It marks the session cancelled so no further chunk is sent,
     * drops queued notices, countdown ticks and buffered audio, then queues SESSION_END, which
     * first waits for in-flight chunks. Buffered audio is discarded rather than sent; softCancel
     * is the path that flushes it. With no session id, nothing is sent.
     */
    @Override
    public synchronized void cancel() {
        mCancelFlag = true;

        if (mNoticeHandler != null) {
            mNoticeHandler.removeCallbacksAndMessages(null);
        }

        PaicLog.e("cancel", "call asrStream cancel method");
        if (mEngineCallback != null
                        && (mEngineParams != null && mEngineParams.isOnCallBackLogInfo())) {
            mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrStream cancel method");
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        mOriginalByteArray = new byte[0];
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }

        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            // Posted with no delay after the queue was cleared, so SESSION_END is the next step on
            // the notice thread.
            mNoticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNoticeHandler != null) {
                        try {
                            Message msg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                            if (msg != null) {
                                msg.sendToTarget();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }, 0);
        } else {
            if (mNoticeThread == null) {
                PaicLog.e(TAG, "mNoticeThread==null。");
            }
        }
    }

    /**
     * Stops at once without SESSION_END. It clears countdowns and the buffer, reports
     * onEndOfSpeech itself and clears the session id. Queued notice messages stay queued but
     * return early on the empty id.
     */
    @Override
    public synchronized void cancelImmediately() {
        mCancelFlag = true;

        PaicLog.e("cancel", "call asrStream cancelImmediately method");
        if (mEngineCallback != null
                        && (mEngineParams != null && mEngineParams.isOnCallBackLogInfo())) {
            mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrStream cancelImmediately method");
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        mOriginalByteArray = new byte[0];
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }

        if (mEngineCallback != null
                        && mEngineCallback != null) {
            mEngineCallback.onEndOfSpeech("" + mCurrentSessionId, "normal quite", null);
            this.mCurrentSessionId = "";
        }
    }

    /**
     * 检查录音权限
     */
    @Override
    public void checkRecordPermission(IRecordPermissionCallBack iRecordPermissionCallBack) {
    }

    /**
     * Reflects the shared recorder manager, not whether a session is open.
     */
    @Override
    public boolean isListening() {
        return PARecorderManager.getInstance().isRecording();
    }

    /**
     * Tears the engine down: restores background audio if it was muted, clears the static
     * instance, frees the shared encoder and quits the notice thread. With the callback and
     * handlers set to null, pending network callbacks skip their handler and callback steps. A
     * later begin rebuilds the handlers, but the encoder stays null until getInstance runs.
     */
    @Override
    public void release() {
        if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        }
        // Clearing the static instance means the next getInstance builds a new engine without
        // releasing this one a second time.
        instance = null;
        mMainHandler = null;
        mActivity = null;


        mNoticeHandler = null;
        mMainHandler = null;
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex = null;
        }

        mEngineCallback = null;
        mCountDownTimerHandler = null;

        if (mNoticeThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mNoticeThread.quitSafely();
            } else {
                mNoticeThread.quit();
            }
        }

        if (mThreadPool != null) {
            mThreadPool.shutdown();
        }
        mThreadPool = null;

        mNoticeThread = null;
        mOriginalByteArray = new byte[0];
    }

    /**
     * Asks the chunk loop to flush what is buffered and then queue SESSION_END, instead of cutting
     * the session off, and stops both countdowns. It only sets a volatile flag and clears
     * countdown messages, which is why it runs without the engine lock.
     */
    @Override
    public void softCancel() {
        mSoftCancelFlag = true;

        PaicLog.e("cancel", "call asrStream softCancel method");
        if (mEngineCallback != null
                        && (mEngineParams != null && mEngineParams.isOnCallBackLogInfo())) {
            mEngineCallback.onLogInfo("" + mCurrentSessionId, "call asrStream softCancel method");
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
    }

    /**
     * Appends audio to the send buffer. It is the only producer, and the SESSION_IN step the only
     * consumer. Bytes written before begin are lost, because begin resets the buffer.
     */
    @Override
    public synchronized void writeStream(byte[] audioData) {
        if (audioData == null) {
            return;
        }
        // concat builds a new array on each call, so every append copies the whole pending buffer.
        mOriginalByteArray = concat(mOriginalByteArray, audioData);

        // 设置是否需要分贝
        if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
            // Volume is computed on the new chunk alone, not on the whole buffer, and reported on
            // the caller's thread.
            int len = audioData.length;
            int volume = calculateVolume(audioData, len);
            if (mEngineCallback != null) {
                mEngineCallback.onVolumeChanged(mCurrentSessionId, volume);
            }
        }
    }
}
