/*
 * Streams PCM audio to a speech recognition gateway in numbered HTTP packages and, once the
 * session ends, passes the collected text to PaUnderStander for language understanding. A caller
 * gets the singleton, calls begin, feeds audio with writeStream, and stops with cancel or
 * softCancel. begin starts a per-session HandlerThread. On it, a notice handler runs the
 * SESSION_BEGIN, SESSION_IN, SESSION_END, result and end-notice messages, and a countdown handler
 * ticks once a second for the start and end silence timeouts. Audio builds up in
 * mOriginalByteArray. Each SESSION_IN step cuts up to 7680 bytes off its front, optionally
 * Speex-encodes them, base64-encodes them and posts them, and each successful reply queues the
 * next step. Results reach the IEngineCallback on the main thread, and the text sent for
 * understanding is the final results joined together, or the last intermediate text if no final
 * one arrived.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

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

@Instrumented
public class NluStreamEngine extends NluEngine {
    private static final String TAG = "NluStreamEngine";
    /**
     * Shared by both getInstance overloads. cancel, softCancel and release set it to null, so the
     * next getInstance builds a fresh engine while the old object finishes whatever its own thread
     * still has queued.
     */
    private static NluStreamEngine instance;
    /**
     * Message codes. 7, 8, 9, 12 and 13 go to the notice handler; 10 and 11 go to the countdown
     * handler, whose switch in dealWithCountDown matches the literals 10 and 11, so a change here
     * must be made there as well.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;//会话开始
    private final int what_vad_end = 10;    //后端点
    private final int what_vad_start = 11;  //前端点
    private final int what_result_back = 12; //结果回调
    private final int what_session_end_notice = 13; //所有结果结束回调
    private Handler mNoticeHandler;
    private HandlerThread mNoticeThread;
    /**
     * Static, so one encoder serves every engine object. release frees it and sets it to null; the
     * Activity overload of getInstance fetches it again whenever it is null, but the two-argument
     * overload only does so when it creates the instance.
     */
    private static Speex mSpeex;
    private AudioType mAudioType;
    private IEngineCallback mEngineCallback;
    private EngineParams mEngineParams;
    /**
     * Audio received but not yet sent. writeStream appends to it under the engine lock and
     * deConcat removes the sent prefix; both replace the array instead of editing it, and volatile
     * lets the notice thread read the newest reference.
     */
    private volatile byte[] mOriginalByteArray = new byte[0];
    private Activity mActivity;
    /**
     * Set by begin and cleared to empty after a successful understanding reply; cancel returns
     * early on an empty id, so a finished session is not ended twice.
     */
    private String mCurrentSessionId;
    /**
     * Holds only format, language and encoding. noticeMessage copies it into a new map for every
     * message, so per-request keys such as sessionEventCode, voicePkgSeq and audio go into the
     * copy and never pile up here.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();
    /**
     * Remaining one-second ticks before the end and start silence timeouts fire; begin loads them
     * from the params, or 5 when params is null.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Numbers SESSION_IN packages from 1; reset when a session begins and when SESSION_END is
     * sent.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel; a SESSION_IN step that sees it returns without sending. Cleared when the next
     * SESSION_BEGIN is handled.
     */
    private volatile boolean mCancelFlag = false;
    private Handler mMainHandler;
    private Handler mCountDownTimerHandler;
    /**
     * Server resultCode for a session id the server no longer knows; it is only logged, and the
     * error then goes to onError like any other code.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;//sessionID已经不存在
    /**
     * The configured end timeout, kept so limitTimeForVADEnd can be refilled when speech starts or
     * when keep-recognise restarts the end countdown.
     */
    private int vadEndTimeForEndOriginal = 0;
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Taken when SESSION_BEGIN is handled; doWithSessionEnd subtracts it from the clock to log
     * total session time.
     */
    private long mStartTime = 0;
    private static final String SUCCESS = "0";
    /**
     * Set by softCancel. Unlike a hard cancel, SESSION_IN keeps sending whatever is buffered,
     * including a final package shorter than 3840 bytes, and sends SESSION_END only once the
     * buffer is empty.
     */
    private volatile boolean mSoftCancelFlag = false;
    /**
     * Final texts are appended here and the latest intermediate text goes to mMiddleResult; both
     * are written on the main thread in the result handler.
     */
    private String mAsrResultString = "";
    private String mMiddleResult = "";
    /**
     * True when the configured timeout is zero or less, which turns that countdown off. With null
     * params begin leaves both flags as they were.
     */
    private boolean mNoTimeVadStartTimer = false;
    private boolean mNoTimeVadEndTimer = false;
    /**
     * SESSION_IN requests sent but not yet answered; SESSION_END waits for it to reach zero.
     */
    private volatile AtomicInteger mSessionInCount = new AtomicInteger(0);
    /**
     * Copy of the session id that begin sets and nothing clears; the understanding request uses
     * it, while mCurrentSessionId may be emptied.
     */
    private String mCopyCurrentSessionId;


    /**
     * Loads both native libraries on every call and only logs a failure. The Activity argument is
     * not passed on, and once an instance exists the audio type and callback of later calls are
     * ignored.
     */
    public static synchronized NluStreamEngine getInstance(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        try {
            // Throwable is caught because a missing library raises an Error, not an Exception; the
            // engine is still created.
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary","加载so");
        } catch (Throwable ex) {
            PaicLog.e(TAG, ex.toString());
        }
        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary","加载speexso");
        } catch (Throwable ex) {
            PaicLog.e(TAG, "加载speexso"+ex.toString());
        }
        if (instance == null) {
            instance = new NluStreamEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        // Covers an instance that outlived release, which frees the encoder and nulls mSpeex.
        if (mSpeex == null){
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * Unlike the Activity overload, this one loads the libraries and fetches the encoder only when
     * it creates the instance.
     */
    public static synchronized NluStreamEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
        if (instance == null) {
            try {
                System.loadLibrary("paic_asr_new");
                PaicLog.i("loadLibrary","加载so");
            } catch (Throwable ex) {
                PaicLog.e(TAG, ex.toString());
            }
            try {
                System.loadLibrary("speexso");
                PaicLog.i("loadLibrary","加载speexso");
            } catch (Throwable ex) {
                PaicLog.e(TAG, "加载speexso"+ex.toString());
            }
            instance = new NluStreamEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        return instance;
    }


    private NluStreamEngine(Activity activity, AudioType audioType, IEngineCallback listener) {
        mEngineCallback = listener;
        mAudioType = audioType;
        mActivity = activity;
    }

    /**
     * Stores the callback and audio type; every session-level field is set later by begin.
     */
    private NluStreamEngine(AudioType audioType, IEngineCallback listener) {
        mEngineCallback = listener;
        mAudioType = audioType;
    }

    /**
     * Sets up one session: it resets state, makes a new session id and handler thread, sets the
     * timeouts and audio focus, and queues SESSION_BEGIN at once or after a token refresh.
     * Synchronized with writeStream and deConcat on the engine lock.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized void begin(EngineParams params) {

        if (params != null) {
            // Deletes <recorder folder>/<custom file name> with .pcm and .wav appended;
            // String.valueOf turns a null part into the text "null" instead of throwing.
            String fielPath = new File(String.valueOf(params.getRecorderFileFolderPath()), String.valueOf(params.getCustomFileName())).getPath();
            boolean isDelete = deleteFile(fielPath);
            PaicLog.e("oldFileDelete", fielPath + "****" + isDelete);
        }
        // Drops audio left from an earlier session so it is not sent under the new id.
        mOriginalByteArray = new byte[0];
        mCurrentSessionId = getSessionId();
        mCopyCurrentSessionId = mCurrentSessionId;
        mEngineParams = params;
        // A new thread for each session, named after its id; the end-notice step quits it. Both
        // handlers share its looper, so countdown ticks and notice steps never run at the same
        // time.
        mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        // Results are delivered to the callback through this main-thread handler.
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // Example: with an end time of 3, both the saved original and the live counter become 3;
        // with null params both are 5.
        vadEndTimeForEndOriginal = (params == null) ? 5 : params.getVadEndTime();
        limitTimeForVADEnd.set((params == null) ? 5 : params.getVadEndTime());
        limitTimeForVADStart.set((params == null) ? 5 : params.getVadStartTime());
        if (params != null && params.getVadStartTime() > 0) {
            mNoTimeVadStartTimer = false;
        } else if (params != null && params.getVadStartTime() <= 0) {
            mNoTimeVadStartTimer = true;
        }
        if (params != null && params.getVadEndTime() > 0) {
            mNoTimeVadEndTimer = false;
        } else if (params != null && params.getVadEndTime() <= 0) {
            mNoTimeVadEndTimer = true;
        }
        PaicLog.e("timeset", "weidian" + ((params == null) ? 5 : params.getVadEndTime()) + "qidian" + ((params == null) ? 5 : params.getVadStartTime()));
        // When muting is requested, transient audio focus is taken so other players pause; the
        // SESSION_END step gives it back.
        if (params != null) {
            boolean isMuteBgm = params.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), isMuteBgm);
        }
        // An expired token is refreshed first and SESSION_BEGIN is queued only if that succeeds.
        // On failure onError gets the session id "-1", and the handler thread started above stays
        // idle.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken(params == null ? null : params.getCustomCookies(), new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onSuccess() {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onError("-1", errorCode, msg);
                    }
                }
            });
        } else {
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                if (message != null) {
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Stops the countdowns, drops unsent audio and queues SESSION_END, which waits for any package
     * in flight before ending the session on the server. It is also reached from both timeouts and
     * from a refused SESSION_BEGIN.
     */
    @Override
    public void cancel() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call nluStream cancel method");
        instance=null;
        // Clears pending ticks so a timeout cannot fire again after cancelling;
        // removeCallbacksAndMessages(null) on its own already removes both codes.
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mOriginalByteArray = new byte[0];
        // An empty id means no session was begun or the last one already finished, so there is
        // nothing to end.
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        // A thread that has already quit gets no SESSION_END; only a null thread is logged.
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
            if (message != null) {
                message.sendToTarget();
            }
        } else if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");
        }
    }

    @Override
    public boolean isListening() {
        // Reports the shared recorder's state, not whether this engine is streaming.
        return PARecorderManager.getInstance().isRecording();
    }

    /**
     * Frees the encoder, the thread and the pool, and clears the singleton; later use should go
     * through getInstance, which builds a new engine.
     */
    @Override
    public void release() {
        instance = null;
        mActivity = null;
        mNoticeHandler = null;
        mMainHandler = null;
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex=null;
        }
        mEngineCallback = null;
        if (mNoticeThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages that are already due finish; quit drops everything
                // still queued.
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
     * Unlike cancel, it keeps the buffered audio and queues nothing; the SESSION_IN loop drains
     * the buffer and queues SESSION_END once it is empty. Only the countdowns are stopped here.
     */
    @Override
    public void softCancel() {
        mSoftCancelFlag = true;
        PaicLog.e("cancel", "call nluStream softcancel method");
        instance=null;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
    }

    @Override
    public synchronized void writeStream(byte[] byteArray) {
        if (byteArray == null) {
            return;
        }
        // The appending thread needs the engine lock, which this synchronized method holds, so the
        // append happens after writeStream returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (NluStreamEngine.this) {
                    mOriginalByteArray = concat(mOriginalByteArray, byteArray);
                }
            }
        }).start();
        // The level comes from this chunk alone, not from the whole buffer.
        if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
            int decibels = calculateVolume(byteArray, byteArray.length);
            if (mEngineCallback != null) {
                mEngineCallback.onVolumeChanged(mCurrentSessionId, decibels);
            }
        }
    }


    /**
     * Its handleMessage is synchronized on the callback object, not on the engine, so it does not
     * block writeStream or deConcat.
     */
    private class NoticeCallback implements Handler.Callback {
        @Override
        public synchronized boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }

    /**
     * Runs on the same looper as the notice handler, so a tick waits while a notice step is
     * running.
     */
    private class CountDownCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    /**
     * Takes or gives back transient focus on the music stream with a null listener; a null context
     * or AudioManager does nothing.
     */
    private void controlBackgroundVoice(Context context, boolean isPause) {
        if (context == null) {
            return;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) {
            return;
        }
        if (isPause) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            mAudioManager.abandonAudioFocus(null);
        }


    }

    /**
     * Only logs; this engine takes audio only through writeStream.
     */
    private void sendFile(String filePath) {
        PaicLog.e(TAG, "stream engine do not support send file");
    }


    /**
     * Returns the mean absolute sample level in decibels, 20·log10(level). Example: 16-bit samples
     * 1000 and -1000 (bytes E8 03 18 FC) fold to 1000 and 999, v = 1999 over 4 bytes gives 999.5,
     * which rounds to 1000, so the result is 60. All-zero input gives log10(0) = -Infinity, whose
     * rounded long casts to 0.
     */
    private int calculateVolume(byte[] buffer, int readSize) {
        long v = 0;
        // A null audio type is treated as 16-bit.
        boolean is16Bit = mAudioType == null || mAudioType.getByteCount() == 2;
        for (int i = 0; i < readSize; i += is16Bit ? 2 : 1) {
            int vv = 0;
            if (is16Bit) {
                // Little-endian: low byte first.
                vv = (buffer[i] & 0xFF) | ((buffer[i + 1] & 0xFF) << 8);
                // Values from 32768 up are negative samples; 65535 - vv turns them into their
                // magnitude minus one.
                vv = vv >= 32768 ? (65535 - vv) : (vv);
            } else {
                // For 8-bit data each byte is read unsigned, and values above 128 are folded back
                // to 256 - vv.
                vv = (buffer[i] & 0xFF);
                vv = vv > 128 ? (256 - vv) : vv;
            }
            v += vv;
        }
        // For 16-bit data readSize bytes hold readSize/2 samples, so v·2/readSize is the mean per
        // sample.
        double volume = (v * 2.0f / readSize);
        int decibels = (int) Math.round(20 * Math.log10(Math.round(volume)));
        return decibels;
    }

    /**
     * If either array is null the result is empty, so the other side is dropped too.
     */
    private byte[] concat(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return new byte[0];
        }
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }


    /**
     * Each message rebuilds the URL, headers and body; url stays empty for a status that no case
     * matches.
     */
    private void noticeMessage(Message msg) {
        String url = "";
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case PROXY:
                // The proxy base comes from shared preferences, with the fixed gateway path added.
                url = SpfUtil.getString("sp_gateway_proxy", "");
                url += "/gateway/voice/v1/asr";
                break;
            case STG:
                url = "https://voice-api-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                url = "http://voicegw-stg-inner.example:80/voice/v1/asr";
                break;
            case PRD:
                url = "https://voice-api.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                url = "http://voicegw-inner.example:80/voice/v1/asr";
                break;
        }
        HttpTask task = PaicTokenHttp.getInstance().getTask();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        headerMap.put("X-Auth-Type", "App_Token");
        headerMap.put("ixrezaNetwork", "");
        headerMap.put("client", PaicTokenHttp.getInstance().getClient());

        // requestId and sessionId both carry the session id; the body fields are the same for
        // every event type.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cid", "admin");
        paramMap.put("requestId", mCurrentSessionId);
        paramMap.put("sessionId", mCurrentSessionId);
        paramMap.put("appId", PaicTokenHttp.getInstance().getAppId());
        paramMap.put("sceneId", mEngineParams == null ? "" : mEngineParams.mSceneID);
        paramMap.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);
        // format holds the sample rate as text, 16000 when no audio type is set.
        asrParamMap.put("format", mAudioType == null ? "16000" : mAudioType.getSampleRate() + "");
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());
        // A fresh copy per message, so the event code and audio added below stay out of
        // asrParamMap.
        Map<String, Object> asrParam = new HashMap<>(asrParamMap);
        paramMap.put("asrParam", asrParam);
        if (mEngineParams != null) {
            paramMap.put("CustomCookie", mEngineParams.getCustomCookies());
        }
        switch (msg.what) {
            // Resets the per-session counters and texts, then opens the session on the server. A
            // success starts the start-silence countdown and the first SESSION_IN.
            case what_session_begin:
                // Releases the shared recorder first if it is still recording.
                if (PARecorderManager.getInstance().isRecording()) {
                    PARecorderManager.getInstance().release();
                }
                PaicLog.e(TAG, "begin");
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mAsrPkgSequence.set(0);
                mSessionInCount.set(0);
                mAsrResultString = "";
                mMiddleResult = "";
                mStartTime = System.currentTimeMillis();
                // onBeginOfSpeech fires only when the queued id is still the current one; a begin
                // queued for a replaced id still sends its request.
                if (mEngineCallback != null && msg.obj != null && msg.obj.toString().equals(mCurrentSessionId)) {
                    mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                }
                asrParam.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl",url);
                task.asr(url, headerMap, paramMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        PaicLog.e(TAG, data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String resultCode = jsonObject.getString("resultCode");
                            if (SUCCESS.equals(resultCode)) {
                                // The first start tick is sent with no delay, so the counter drops
                                // by one as soon as the server accepts the session.
                                if (mCountDownTimerHandler != null) {
                                    Message vadSstatrtMsge = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    vadSstatrtMsge.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (message != null) {
                                        message.sendToTarget();
                                    }
                                }
                            } else {
                                // A refused begin goes through cancel, which queues SESSION_END
                                // for this id, before the error is reported. A non-numeric
                                // resultCode throws in parseInt and is only logged.
                                cancel();
                                String message = "";
                                try {
                                    message = jsonObject.getString("resultMsg");
                                } catch (Exception e) {
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), message, null);
                            }
                        } catch (Exception ex) {
                            PaicLog.e("error", ex.toString());
                        }
                    }


                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable error) {
                        onNetError(mCurrentSessionId, errorCode, errorMsg, error);
                    }

                    @Override
                    public void onPackageIndex(int index) {
                    }

                    @Override
                    public void onSttsProgress(long fileLength, float progress) {

                    }
                });
                break;
            // Decides how much audio to send. Example: a 10000-byte buffer sends 7680 and keeps
            // 2320; 5000 bytes go out whole. 2000 bytes wait 50 ms and retry, unless softCancel
            // was called, in which case they are sent as the last package.
            case what_session_in:
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                // A hard cancel ends the loop; the SESSION_END queued by cancel does the rest.
                if (mCancelFlag) {
                    return;
                }
                // After softCancel, an empty buffer means everything has been sent, so the session
                // is ended.
                if (mSoftCancelFlag && mOriginalByteArray.length == 0) {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }
                    return;
                }
                byte[] sendByteArray;
                if (mOriginalByteArray.length >= 120 * 32) {//>=3840
                    if (mOriginalByteArray.length >= 120 * 64) {//>=7680
                        sendByteArray = deConcat(mOriginalByteArray, 120 * 64);
                    } else {
                        sendByteArray = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                    }
                    PaicLog.e("发送长度: ", sendByteArray.length + "");
                } else {
                    if (!mSoftCancelFlag) {
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message message = new Message();
                            message.obj = mCurrentSessionId;
                            message.what = what_session_in;
                            if (mNoticeHandler != null) {
                                // Each retry checks the buffer again, so the loop keeps running
                                // while under 3840 bytes are buffered.
                                mNoticeHandler.sendMessageDelayed(message, 50);//计算一帧的时间
                            }

                        }
                        return;
                    }
                    sendByteArray = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                    PaicLog.e("发送长度: ", sendByteArray.length + "");
                }
                // Ends up as the request body: Speex frames when the encoding is speex, otherwise
                // the raw PCM cut above.
                byte[] speexByte = new byte[0];
                long ms = System.currentTimeMillis();
                if (mEngineParams != null && mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    //参数不正确会报错.
                    short[] speexShortByteArray;
                    byte[] totalByteArray;
                    // Speex frames are 20 ms: 640 bytes (320 samples) at 16 kHz, 320 bytes (160
                    // samples) at 8 kHz. Bytes past the last whole frame are padded with silence to a
                    // last frame. 7680 bytes give 12 frames at 16 kHz; a 1000-byte flush gives two
                    // frames, the second 360 bytes of audio and 280 of silence.
                    int psize = 16 * 40;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        psize = 16 * 20;//8k采样率的音频数据
                    } else {
                        psize = 16 * 40;//16k采样率的音频数据
                    }
                    // The encoder is set up again for every package; any rate other than 16000 is
                    // treated as 8000.
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }
                    // Rounds up, so a partial last frame still gets its own frame.
                    int chunk = (sendByteArray.length + psize - 1) / psize;
                    for (int k = 0; k < chunk; k++) {
                        // A frame whose encoding throws is left out of the body and the loop goes
                        // on.
                        try {
                            totalByteArray = new byte[psize];
                            System.arraycopy(sendByteArray, k * psize, totalByteArray, 0, Math.min(psize, sendByteArray.length - k * psize));
                            speexShortByteArray = AudioUtils.toShortArray(totalByteArray);
                            // Each frame is encoded into a 100-byte scratch array, and only the
                            // len bytes the encoder reports are kept.
                            byte[] total = new byte[100];
                            int len = mSpeex.encode(speexShortByteArray, 0, total, speexShortByteArray.length);
                            byte[] realBody = new byte[len];
                            System.arraycopy(total, 0, realBody, 0, len);
                            speexByte = concat(speexByte, realBody);

                        } catch (Exception ex) {
                        }
                    }

                    PaicLog.e("sws", "压缩后的大小======" + speexByte.length + "耗时：" + (System.currentTimeMillis() - ms));
                } else {
                    speexByte = sendByteArray;
                }
                //写入文件
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String folderPath = mEngineParams.getRecorderFileFolderPath();
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.getParentFile().mkdirs();
                        folder.mkdirs();
                    }
                    // Each package's uncompressed audio is appended, in order, to
                    // <session id>_.pcm in the recorder folder.
                    File pcmFile = new File(folder, mCurrentSessionId + "_" + ".pcm");
                    writeFile(sendByteArray, pcmFile.getAbsolutePath());
                }

                // The first package of a session gets sequence 1.
                int pkgIndex = mAsrPkgSequence.incrementAndGet();
                paramMap.put("eid", "");
                asrParam.put("sessionEventCode", "SESSION_IN");
                asrParam.put("voicePkgSeq", pkgIndex + "");
                // NO_WRAP keeps the base64 audio on one line inside the JSON body.
                asrParam.put("audio", Base64.encodeToString(speexByte, Base64.NO_WRAP));
                // Counted before the request so SESSION_END can wait for it; the counter is
                // decremented when the request succeeds or fails.
                mSessionInCount.incrementAndGet();
                task.asr(url, headerMap, paramMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Decremented before the reply is parsed, so a waiting SESSION_END is
                        // released even by a reply that cannot be parsed.
                        mSessionInCount.decrementAndGet();
                        // Reply bodies are logged only for the two staging statuses.
                        switch (status) {
                            case STG_INNER:
                            case STG:
                                PaicLog.e(TAG, data);
                                break;
                        }
                        JSONObject jsonObject;
                        String errorCode;
                        try {
                            jsonObject = new JSONObject(data);
                            errorCode = jsonObject.getString("resultCode");
                            // Only a successful reply queues the next SESSION_IN, so packages go
                            // out one at a time, each after the previous answer. Any other reply
                            // reports onError and stops the chain.
                            if (SUCCESS.equals(errorCode)) {
                                dealWithResult(jsonObject);
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (message != null) {
                                        message.sendToTarget();
                                    }
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onNetError(mCurrentSessionId, -1, data, null);
                            return;
                        }
                        // resultMsg is optional; when it is missing, the message stays empty.
                        String message = null;
                        try {
                            message = "";
                            message = jsonObject.getString("resultMsg");
                        } catch (Exception e) {
                        }
                        try {
                            if (jsonObject.getInt("resultCode") == SESSION_ID_NOT_EXIST) {
                                PaicLog.e("run into", "SESSION_ID_NOT_EXIST");
                            }
                        } catch (Exception e) {

                        }
                        onNetError(mCurrentSessionId, Integer.parseInt(errorCode), message, null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable error) {
                        // A transport failure also decrements the counter so SESSION_END does not
                        // wait the full 5 s.
                        mSessionInCount.decrementAndGet();
                        onNetError(mCurrentSessionId, errorCode, errorMsg, error);
                    }

                    @Override
                    public void onPackageIndex(int index) {
                    }

                    @Override
                    public void onSttsProgress(long fileLength, float progress) {

                    }
                });
                break;
            // Ends the session on the server once no packages are in flight or the wait has run
            // out. A success parses the final results, saves the recording and, 100 ms later,
            // queues the end notice.
            case what_session_end:
                int timeout = 0;
                // Waits on the notice thread for outstanding SESSION_IN requests, polling every 10
                // ms for at most 500 rounds (about 5 s). Each SESSION_IN reply, success or
                // failure, decrements the counter. While waiting, this thread handles no notice or
                // countdown messages.
                while (mSessionInCount.get() != 0) {
                    timeout++;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (timeout >= 10 * 50) {
                        break;
                    }
                }
                PaicLog.e("sessionIN_count", mSessionInCount.get() + "");
                paramMap.put("eid", "");
                PaicLog.e("'tatttt", "发送sesson end");
                asrParam.put("sessionEventCode", "SESSION_END");
                // The sequence restarts so a following session numbers from 1 again.
                mAsrPkgSequence.set(0);
                // Gives back the audio focus taken in begin.
                if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                    controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                }
                PaicLog.e("'tatttt", "mOriginalByteArray" + mOriginalByteArray.length);
                task.asr(url, headerMap, paramMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        PaicLog.e("结束成功", data);
                        // Drops queued notice messages, such as a delayed SESSION_IN retry, before
                        // the final results are queued.
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                doWithSessionEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // With a recorder folder, the session PCM file is turned into a WAV next
                        // to it; onFile always gets the PCM path, and onWaveFileBack fires only if
                        // the conversion reports success.
                        if (mEngineParams != null && mEngineCallback != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            String folderPath = mEngineParams.getRecorderFileFolderPath();
                            File folder = new File(folderPath);
                            if (!folder.exists()) {
                                folder.getParentFile().mkdirs();
                                folder.mkdirs();
                            }
                            File pcmFile = new File(folder, mCurrentSessionId + "_" + ".pcm");
                            boolean wavWritten = false;
                            if (mAudioType != null) {
                                wavWritten = AudioUtils.convertPcmToWav(pcmFile.getAbsolutePath(), pcmFile.getAbsolutePath() + ".wav", mAudioType.getSampleRate(), 1, mAudioType.getByteCount() * 2);
                            }
                            if (mEngineCallback != null) {
                                mEngineCallback.onFile(mCurrentSessionId, pcmFile.getAbsolutePath());
                            }
                            if (mEngineCallback != null && wavWritten) {
                                mEngineCallback.onWaveFileBack(mCurrentSessionId, pcmFile.getAbsolutePath() + ".wav");
                            }
                            PaicLog.e("pcm_path", pcmFile.getAbsolutePath());
                            PaicLog.e("wav_path", pcmFile.getAbsolutePath() + ".wav");
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The delay puts the end notice behind the result messages that
                            // doWithSessionEnd has just queued; a body without an integer
                            // resultCode skips the end notice.
                            int resultCode = jsonObject.getInt("resultCode");
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                mNoticeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mNoticeHandler != null) {
                                            Message message = Message.obtain(mNoticeHandler, what_session_end_notice);
                                            if (message != null) {
                                                message.sendToTarget();
                                            }
                                        }
                                    }
                                }, 100);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    // Only onError is reported; no end notice follows, so the understanding step
                    // does not run for this session.
                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable error) {
                        PaicLog.e("结束失败", errorMsg + "****" + (error == null ? "" : error.toString()));
                        PaicLog.e("sessionEndOnFailure", errorMsg + "" + (error == null ? "" : error.toString()));
                        onNetError(mCurrentSessionId, errorCode, errorMsg, error);
                    }

                    @Override
                    public void onPackageIndex(int index) {
                    }

                    @Override
                    public void onSttsProgress(long fileLength, float progress) {

                    }
                });
                break;
            // msg.obj is {result JSON string, final flag}. On the main thread a final text is
            // appended to mAsrResultString, an intermediate one replaces mMiddleResult, and the
            // callback gets the whole JSON string.
            case what_result_back:
                final Object[] resultArray = (Object[]) msg.obj;
                if (mEngineCallback != null && mMainHandler != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mEngineCallback != null) {
                                // A JSON string without "text" leaves text empty; the callback
                                // still gets the result.
                                boolean flag = (boolean) resultArray[1];
                                String js = "" + resultArray[0].toString();
                                String text = "";
                                try {
                                    JSONObject jo = new JSONObject(js);
                                    text = jo.getString("text");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (flag) {
                                    mAsrResultString += text;
                                } else {
                                    mMiddleResult = text;
                                }
                                mEngineCallback.onResult(mCurrentSessionId, resultArray[0].toString(), (boolean) resultArray[1]);
                            }
                        }
                    });
                }
                break;
            // Sends the collected text for understanding, then stops this session's thread. If no
            // final text arrived, the last intermediate text is used.
            case what_session_end_notice:
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }

                if (mEngineCallback != null) {
                    PaicLog.e("endNotice", mAsrResultString);
                    if (TextUtils.isEmpty(mAsrResultString)) {
                        mAsrResultString = mMiddleResult;
                    }
                    // On success the callback gets the understanding result and onEndOfSpeech, and
                    // the session id is cleared; on failure only onError fires and the id stays
                    // set.
                    PaUnderStander.getInstance().begin(mCopyCurrentSessionId, mAsrResultString, new PaUnderStander.UnderStanderCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            PaicLog.e("nluFileResult", response);
                            if (mEngineCallback != null) {
                                mEngineCallback.onReceiveNLUResult(mCurrentSessionId, response);
                                if (mEngineCallback != null) {
                                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                                }
                                // With the id empty, a later cancel returns early and sends no
                                // second SESSION_END.
                                mCurrentSessionId = "";
                            }
                        }

                        @Override
                        public void onFail(String response, String errorMsg) {
                            PaicLog.e("nluFileResultError", response + "*****" + errorMsg);
                            if (mEngineCallback != null) {
                                mEngineCallback.onError(mCurrentSessionId, -1, errorMsg);
                            }
                        }
                    });
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                }
                // The session is over, so the handler thread running it stops once its queue
                // drains; the next begin creates a new one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Looper.myLooper().quitSafely();
                } else {
                    Looper.myLooper().quit();
                }
                break;
        }
    }


    /**
     * Returns the first l bytes of the snapshot a and drops as many from the live buffer; Math.min
     * keeps this from failing when cancel has swapped in a shorter buffer. Example: 10000 buffered
     * with l = 7680 returns 7680 bytes and leaves 2320.
     */
    private synchronized byte[] deConcat(byte[] a, int l) {
        byte[] target = Arrays.copyOfRange(a, 0, l);
        // Appends may have landed since a was read, so the remainder is cut from the live buffer.
        mOriginalByteArray = Arrays.copyOfRange(mOriginalByteArray, Math.min(l, mOriginalByteArray.length), mOriginalByteArray.length);
        return target;
    }


    /**
     * Turns one SESSION_IN reply into result messages and uses the VAD flags in extendResult to
     * drive the countdowns. Any exception, including a missing field, skips the rest of the reply
     * without a report.
     */
    private void dealWithResult(JSONObject jsonObject) {
        try {
            StringBuilder sb = new StringBuilder();
            JSONObject dataObject = jsonObject.getJSONObject("data");
            long time = dataObject.getLong("resultTime");
            JSONArray jsonArray = null;
            try {
                jsonArray = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {

            }
            // A reply without asrResult produces no result message at all.
            if (jsonArray == null) {
                return;
            }
            // An empty result list still sends one empty, non-final result, so the caller sees
            // every reply.
            if (jsonArray.length() == 0) {
                Object[] aaa = new Object[2];
                JSONObject jo = new JSONObject();
                jo.put("text", sb.toString());
                jo.put("vadEndTime", 0);
                jo.put("vadStartTime", 0);
                jo.put("pgs", 0);
                aaa[0] = jo.toString();
                aaa[1] = false;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, aaa);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }

            // Each item becomes {text, vadEndTime, vadStartTime, pgs}, with pgs 1 for a final
            // item.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject ob = jsonArray.getJSONObject(j);
                boolean pingsheng = ob.getBoolean("finalFlag");
                // The builder is cleared for every item, so each message carries only its own
                // item's text.
                sb.delete(0, sb.length());
                String text = "";
                if (pingsheng) {
                    text = ob.getString("text");
                    sb.append(text);
                } else {
                    text = ob.getString("text");
                    // The literal text "null" is dropped for intermediate items only; a final item
                    // passes it through.
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        sb.append(text);
                    }
                }
                String vadEndTime = ob.getString("vadEndTime");
                String vadStartTime = ob.getString("vadStartTime");
                Object[] aaa = new Object[2];
                JSONObject jo = new JSONObject();
                jo.put("text", sb.toString());
                jo.put("vadEndTime", vadEndTime);
                jo.put("vadStartTime", vadStartTime);
                jo.put("pgs", pingsheng ? 1 : 0);
                aaa[0] = jo.toString();
                aaa[1] = pingsheng;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, aaa);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // An item without extendResult skips this block, and later items in this reply
                // are still sent.
                JSONObject extendObj = ob.optJSONObject("extendResult");
                // An extendResult present on an item is handled whether or not that item is final.
                if (extendObj != null) {
                    // property is a JSON string inside extendResult. A missing one becomes "{}"
                    // and both flags read false; an unparseable one throws and ends the loop.
                    String propertyJson = extendObj.optString("property", "{}");
                    JSONObject jo2 = new JSONObject(propertyJson);
                    boolean vadStartFlag = jo2.optBoolean("vad_start");
                    boolean vadEndFlag = jo2.optBoolean("vad_end");
                    // Speech has begun: the start timeout is stopped and the end counter refilled,
                    // but no end countdown starts until vad_end arrives.
                    if (vadStartFlag) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e("NluStreamEngine", "收到了vadStartFlag ==true 的标志");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    // removeCallbacksAndMessages here only removes messages aimed at the countdown
                    // handler; notice messages on the same looper stay. The new end countdown
                    // takes its first tick at once.
                    if (vadEndFlag && mCountDownTimerHandler != null) {
                        mCountDownTimerHandler.removeMessages(what_vad_start);
                        PaicLog.e("NluStreamEngine", "收到了vadEndFlag ==true 的标志开始数秒");
                        mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        Message vadStart = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                        vadStart.sendToTarget();
                    }
                    // extendResult goes to the callback as a string, with the reply's resultTime
                    // as the time.
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendObj instanceof JSONObject ? JSONObjectInstrumentation.toString(extendObj) : extendObj.toString(), time + "");
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Like dealWithResult, but for the SESSION_END reply: it logs timing, queues the last results
     * and forwards extendResult without touching the countdowns.
     */
    private void doWithSessionEnd(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            long time = dataObject.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", time + "");
            // Server processing time (resultTime) is subtracted from the whole session time to log
            // the time spent on requests.
            long totalTime = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", (totalTime - time) + "");
            PaicLog.e("全部耗时：", totalTime + "");
            StringBuilder sb = new StringBuilder();
            JSONArray jsonArray = null;
            try {
                jsonArray = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {

            }
            // A reply without asrResult queues no result, so the final text stays whatever earlier
            // replies produced.
            if (jsonArray == null) {
                return;
            }
            // An empty list queues one empty final result, so mAsrResultString still gets an
            // append.
            if (jsonArray.length() == 0) {
                Object[] aaa = new Object[2];
                JSONObject jo = new JSONObject();
                jo.put("text", sb.toString());
                jo.put("vadEndTime", 0);
                jo.put("vadStartTime", 0);
                jo.put("pgs", 1);
                aaa[0] = jo.toString();
                aaa[1] = true;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, aaa);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ob = jsonArray.getJSONObject(i);
                boolean pingsheng = ob.getBoolean("finalFlag");
                // The builder is cleared only on final items, so intermediate text piles up after
                // them. Example: final "A" then intermediate "B" gives messages "A" and "AB".
                if (pingsheng) {
                    String text = "";
                    sb.delete(0, sb.length());
                    text = ob.getString("text");
                    sb.append(text);
                } else {
                    String text = ob.getString("text");
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        sb.append(text);
                    }
                }
                String vadEndTime = ob.getString("vadEndTime");
                String vadStartTime = ob.getString("vadStartTime");
                Object[] aaa = new Object[2];
                JSONObject jo = new JSONObject();
                jo.put("text", sb.toString());
                jo.put("vadEndTime", vadEndTime);
                jo.put("vadStartTime", vadStartTime);
                jo.put("pgs", pingsheng ? 1 : 0);
                aaa[0] = jo.toString();
                aaa[1] = pingsheng;

                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, aaa);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }

                // VAD flags in extendResult are not acted on here, since the session is already
                // ending.
                JSONObject ex = ob.optJSONObject("extendResult");
                if (ex != null) {
                    if (ex != null && mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, ex instanceof JSONObject ? JSONObjectInstrumentation.toString(ex) : ex.toString(), time + "");
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Opens in append mode, so every package adds to the same file; write errors are only logged.
     * Synchronized on the engine, like writeStream.
     */
    private synchronized void writeFile(final byte[] byteArray, final String writePath) {
        try (FileOutputStream outputStream = new FileOutputStream(writePath, true)) {
            outputStream.write(byteArray);
        } catch (Exception ex) {
            PaicLog.e(TAG, "文件录音出错：" + ex.toString());

        }
    }

    /**
     * Maps the token status to one digit used in the session id; statuses without a case give 9.
     */
    private int getEnvironment() {
        int env;
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case PRD:
                env = 1;
                break;
            case PRD_INNER:
                env = 4;
                break;
            case STG:
                env = 0;
                break;
            case STG_INNER:
                env = 3;
                break;
            case PROXY:
                env = 2;
                break;
            default:
                env = 9;
                break;

        }
        return env;
    }


    /**
     * Builds "aNt" + environment digit + version digits + "_" + clock digits + the unique id, cut
     * to 29 characters.
     */
    private String getSessionId() {
        //在创建session的时候获取uuid和时间戳
        String cid = getUniqueId();
        String name = "";
        if (!TextUtils.isEmpty(cid)) {
            name = cid.replaceAll("[^0-9a-zA-Z]", "");
        }
        String time = System.currentTimeMillis() + "";
        // A 13-digit millisecond clock keeps its last 8 digits.
        time = time.substring(5);
        String version = "2.2.3".replace(".", "");
        String sessionId = "aNt" + getEnvironment() + version + "_" + time + name;
        // Example: with 8 clock digits after the underscore, the rest of the 29 characters comes
        // from the unique id, and anything longer is cut off.
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }

    /**
     * Uses two short UUIDs joined together; with no context, or if they come back empty, the
     * current millisecond clock is used instead.
     */
    private String getUniqueId() {
        if (PaicTokenHttp.getInstance().getContext() == null) {
            return System.currentTimeMillis() + "";
        }
        String uuid = StringUtils.getShortUuid() + StringUtils.getShortUuid();
        if (TextUtils.isEmpty(uuid)) {
            return System.currentTimeMillis() + "";
        }
        return uuid;
    }

    /**
     * Returns the result of the last delete tried, so a missing WAV leaves the PCM result; false
     * when neither file exists or an exception is thrown.
     */
    private boolean deleteFile(String filePath) {
        boolean isDelete = false;
        try {
            File pcmFile = new File(filePath + ".pcm");
            if (pcmFile.isFile() && pcmFile.exists()) {
                isDelete = pcmFile.delete();
            }
            File wavFile = new File(filePath + ".wav");
            if (wavFile.isFile() && wavFile.exists()) {
                isDelete = wavFile.delete();
            }
        } catch (Exception ex) {
            return false;
        }
        return isDelete;

    }


    /**
     * The throwable is not passed on; only the code and message reach the callback.
     */
    private void onNetError(String sessionId, int errorCode, String errorMsg, Throwable error) {
        if (mEngineCallback != null) {
            mEngineCallback.onError(sessionId, errorCode, errorMsg);
        }
    }


    /**
     * Each tick lowers a counter; while it is above zero the tick is sent again one second later.
     * Example: with 3 the first tick, sent at once, gives 2, then 1 a second later and 0 a second
     * after that, so the timeout fires about 2 s after the countdown starts.
     */
    private void dealWithCountDown(Message message) {
        switch (message.what) {
            case 10:
                //倒计时后端点
                if (mNoTimeVadEndTimer) {
                    return;
                }
                // The counter is decremented before the check, so a configured 1 fires on the
                // first tick.
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() > 0) {
                    if (mCountDownTimerHandler != null) {
                        Message vadSstatrtMsge = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                        mCountDownTimerHandler.sendMessageDelayed(vadSstatrtMsge, 1000);
                    }
                } else {
                    PaicLog.e(TAG, "后断点倒计时完毕开始发送结束请求。");
                    // With keep-recognise, the end timeout reports silence and restarts the end
                    // countdown instead of cancelling; this happens only while a callback is set.
                    if (mEngineParams != null && mEngineParams.isKeepRecognise()) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onSilenceNodeNotification(mCurrentSessionId);
                            if (mCountDownTimerHandler != null) {
                                limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                                Message vadSstatrtMsge = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                                mCountDownTimerHandler.sendMessageDelayed(vadSstatrtMsge, 1000);
                            }
                        }
                    } else {
                        cancel();
                    }
                    PaicLog.e(TAG, "后端点倒计时完毕");
                }
                break;
            case 11:
                //倒计时前端点
                if (mNoTimeVadStartTimer) {
                    return;
                }
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                if (limitTimeForVADStart.get() > 0) {
                    if (mCountDownTimerHandler != null) {
                        Message vadSstatrtMsge = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                        mCountDownTimerHandler.sendMessageDelayed(vadSstatrtMsge, 1000);
                    }
                } else {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    // No speech before the start countdown ran out, so the session is cancelled
                    // and SESSION_END is queued.
                    cancel();
                    PaicLog.e(TAG, "前断点倒计时完毕开始发送结束请求。");
                }
                break;
        }
    }


}
