/*
 * Streams an audio file to a remote speech recognition HTTP service as one session and reports
 * results through an IEngineCallback. begin() resets state, makes a session id and a
 * HandlerThread, then posts SESSION_BEGIN, after a token refresh if the token has expired. On that
 * thread noticeMessage sends the begin request. Once it succeeds, each SESSION_IN reads up to 6400
 * bytes, sends one packet (raw or Speex-encoded, Base64) and schedules the next when the reply
 * arrives. At end of data, SESSION_END sends the end request and handles the final results and the
 * recorded file. A second handler on the same looper counts down VAD timeouts in one-second ticks,
 * and the cancel methods stop those timers and end or drop the session. An empty mCurrentSessionId
 * marks "no session", and most steps check it before doing anything.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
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
 * Engine whose static instance is set by getInstance and set to null by cancel, softCancel and
 * release. Objects already handed out keep working after that, but the next two-argument
 * getInstance builds a fresh engine.
 */
@Instrumented
public class AsrFileEngine extends AsrEngine {
    private static final String TAG = "AsrFileEngine";
    /**
     * Shared encoder taken from Speex.getInstance() in getInstance and freed and set to null in
     * release. SESSION_IN calls init on it before each Speex-encoded packet.
     */
    private static Speex mSpeex;
    /**
     * Compared with a failed SESSION_IN resultCode, but only to write a log line; the error path
     * after it is the same.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;
    /**
     * Compared with the resultCode string of SESSION_IN replies. The SESSION_BEGIN reply is
     * checked against the literal "0" instead.
     */
    private static final String SUCCESS = "0";
    /**
     * Holds the engine returned by getInstance. The Activity overload releases the old value
     * first, while the two-argument overload reuses it.
     */
    private static AsrFileEngine instance;
    private Activity mActivity;
    /**
     * A new thread is made on each begin and named after the session id. Posts are gated on
     * isAlive(), so nothing is queued once it has quit.
     */
    private volatile HandlerThread mNoticeThread;
    /**
     * Message codes. 7, 8, 9, 12 and 13 go to mNoticeHandler and 10 and 11 go to
     * mCountDownTimerHandler. Both handlers share one looper, so the codes only need to differ
     * within a handler.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    private final int what_result_back = 12;
    private final int what_session_end_notice = 13;
    /**
     * Empty means no session: noticeMessage returns before any request, cancel returns early, and
     * the end notice and the error path clear it.
     */
    private volatile String mCurrentSessionId;
    /**
     * Set to null by release, so later callbacks are skipped by the null checks around each call.
     */
    private volatile IEngineCallback mEngineCallback;
    private volatile Handler mNoticeHandler;
    private Handler mMainHandler;
    /**
     * Counts SESSION_IN requests sent but not yet answered. It goes up just before the send and
     * down in both onSuccess and onFailure. SESSION_END waits for it to reach zero and skips the
     * end request if it is negative.
     */
    private volatile AtomicInteger mSessionInCount = new AtomicInteger(0);
    /**
     * Runs on mNoticeThread's looper, so timer ticks never overlap with notice messages.
     */
    private Handler mCountDownTimerHandler;                   //vad策略的handler
    private AudioType mAudioType;

    //记录读取已读入缓存的字节数目
    private int mTotalIntRead;
    /**
     * Opened in begin from getAsrFilePath and read in 6400-byte blocks by SESSION_IN. It is closed
     * at end of file, on cancel, on a network error and in release.
     */
    private InputStream mFileIn;
    /**
     * Set by softCancel. When a SESSION_IN then finds the byte buffer empty, it posts SESSION_END
     * instead of sending a packet.
     */
    private volatile boolean mSoftCancelFlag = false;
    /**
     * Parameters of the current session. A null value means the defaults chosen at each use: 5 s
     * VAD times, "pcm" encoding and no recording.
     */
    private EngineParams mEngineParams;
    /**
     * Bytes read from the file but not yet sent. SESSION_IN appends to it, deConcat removes the
     * leading 6400 bytes, and cancel, begin and release empty it.
     */
    private byte[] mOriginalByteArray = new byte[0];
    /**
     * Holds format, language and encoding, which are rewritten on every notice message. Each
     * request gets a copy, so per-request keys never stay in this map.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();

    /**
     * Remaining one-second ticks before the end-point timeout acts. begin sets it from
     * getVadEndTime(), or 5 without params.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    /**
     * Remaining ticks before the start-point timeout cancels the session. begin sets it from
     * getVadStartTime(), or 5 without params.
     */
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Source of voicePkgSeq. It is reset to 0 at SESSION_BEGIN and SESSION_END, so the first audio
     * packet of a session is numbered 1.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * While set, SESSION_IN returns without reading or sending. SESSION_BEGIN clears it.
     */
    private volatile boolean mCancelFlag = false;
    /**
     * True when the configured start time is zero or negative, which makes the start-point ticks
     * do nothing. It is left unchanged when begin gets null params.
     */
    private boolean mNoTimeVadStartTimer;
    /**
     * Same rule as the start-point flag, applied to the end-point ticks and to getVadEndTime().
     */
    private boolean mNoTimeVadEndTimer;
    /**
     * Value that limitTimeForVADEnd returns to when a vad_start flag arrives and when a
     * keep-recognise countdown restarts.
     */
    private int vadEndTimeForEndOriginal = 0;
    //写录音文件的线程池
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    //记录开始时间，做时间差console
    private long mStartTime = 0L;


    /**
     * Stores the activity, the audio type and the callback. Handlers, threads and the input stream
     * are not created until begin.
     */
    private AsrFileEngine(Activity mActivity, AudioType audioType, IEngineCallback engineCallback) {
        this.mEngineCallback = engineCallback;
        this.mAudioType = audioType;
        this.mActivity = mActivity;
    }

    /**
     * Same as the other constructor without an activity; both getInstance overloads use this one.
     */
    private AsrFileEngine(AudioType audioType, IEngineCallback engineCallback) {
        this.mEngineCallback = engineCallback;
        this.mAudioType = audioType;
    }

    /**
     * Empty: this engine never calls the permission callback.
     */
    @Override
    public void checkRecordPermission(IRecordPermissionCallBack callBack) {
    }

    //拼接两个byte数组
    private synchronized byte[] concat(byte[] a, byte[] b) {
        // If either side is null the result is an empty array, not a copy of the other side.
        if (a == null || b == null) {
            return new byte[0];
        }
        // For example a of 3 bytes and b of 2 bytes give a 5-byte array with b starting at index
        // 3.
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Returns the leading 6400 bytes and stores the rest back into mOriginalByteArray as a side
     * effect. For example 9000 bytes give 6400 returned and 2600 left. Callers pass at least 6400
     * bytes. With fewer, copyOfRange(data, 6400, length) throws and the method returns an empty
     * array with the buffer unchanged.
     */
    private synchronized byte[] deConcat(byte[] data) {
        byte[] result;
        byte[] left;
        try {
            result = Arrays.copyOfRange(data, 0, 6400);
            left = Arrays.copyOfRange(data, 6400, data.length);
            mOriginalByteArray = left;
        } catch (Exception e) {
            return new byte[0];
        }
        return result;
    }

    /**
     * 初始化静态引用mSpeex
     */
    public static synchronized AsrFileEngine getInstance(Activity mActivity, AudioType audioType, IEngineCallback engineCallback) {
        // Releasing the old engine quits its thread, frees Speex and drops its callback before the
        // new one is built, so every call yields a new engine.
        if (instance != null) {
            instance.release();
        }
        try {
            // A failure to load either native library is only logged, and the engine is still
            // returned. Repeated loads of an already loaded library are ignored by
            // System.loadLibrary.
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
        instance = new AsrFileEngine(audioType, engineCallback);
        mSpeex = Speex.getInstance();
        return instance;
    }

    /**
     * Unlike the Activity overload, this returns the existing engine when there is one, and the
     * audioType and callback passed in are then not applied.
     */
    public static synchronized AsrFileEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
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
        if (instance == null) {
            instance = new AsrFileEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        // release sets the shared encoder to null, so it is fetched again here when an engine
        // outlives it.
        if (mSpeex == null) {
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * Handles one timer tick on the notice thread. Each branch lowers its counter and either posts
     * itself again 1000 ms later or acts once the counter reaches zero or below.
     */
    private void dealWithCountDown(Message msg) {
        switch (msg.what) {

            // The first tick is sent with no delay when a vad_end flag arrives. With a count of 3
            // the ticks give 2, then 1 one second later, then 0 at two seconds, when the code
            // below acts.
            case what_vad_end:
                //后端点倒计时
                if (mNoTimeVadEndTimer) {
                    break;
                }
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() <= 0) {
                    // With keep-recognise on, reaching zero reports silence and restarts the
                    // countdown from the original value, so the notification repeats every N ticks
                    // instead of ending the session.
                    if (mEngineParams != null && mEngineParams.isKeepRecognise()) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onSilenceNodeNotification(mCurrentSessionId);
                            if (mCountDownTimerHandler != null) {
                                limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                                Message m = mCountDownTimerHandler.obtainMessage();
                                m.what = what_vad_end;
                                m.obj = mCurrentSessionId;
                                mCountDownTimerHandler.sendMessageDelayed(m, 1000);
                            }
                        }
                    } else {
                        // Without keep-recognise, cancel posts SESSION_END, so the end request
                        // still goes out.
                        cancel();
                    }
                    PaicLog.e(TAG, "倒计时完毕");
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message m = mCountDownTimerHandler.obtainMessage();
                        m.what = what_vad_end;
                        m.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(m, 1000);
                    }
                }
                break;
            // The first tick is sent as soon as SESSION_BEGIN succeeds. With vadStartTime 5 the
            // session is cancelled about 4 s later, unless a vad_start flag from dealWithResult
            // removes the pending ticks.
            case what_vad_start:
                //前端点倒计时
                if (mNoTimeVadStartTimer) {
                    break;
                }
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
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
        }
    }

    /**
     * 计算音量大小(分贝)
     *
     * @param audiodata ：音频数据
     * @param size      ：数据大小
     * @return 音量分贝值
     */
    private int calculateVolume(final byte[] audiodata, final int size) {
        //采样绝对值之和
        long sum = 0L;
        //16位采样时每次读取两个字节
        boolean ReadLeft = audioTypeIsLeft();

        // The step is 2 bytes per sample for 16-bit audio and 1 byte for 8-bit audio.
        for (int i = 0; i < size; i = ReadLeft ? i + 2 : i + 1) {
            if (ReadLeft) {
                // Reads a little-endian 16-bit sample as an unsigned value from 0 to 65535.
                int value = (audiodata[i] & 0xff) + ((audiodata[i + 1] & 0xff) << 8);
                // Values of 32768 and above are negative samples, and 65535 - value gives their
                // magnitude less one. For example 0xFFFF (-1) gives 0 and 0x8000 gives 32767.
                if (value >= 32768) {
                    value = 65535 - value;
                }
                sum += value;
            } else {
                int value = audiodata[i] & 0xff;
                // 8-bit bytes are treated the same way: 200 gives 56, while 128 stays 128.
                if (value > 128) {
                    value = 256 - value;
                }
                sum += value;
            }

        }

        // For 16-bit audio, sum*2/size is the mean magnitude per sample, so a mean of 1000 gives
        // 20*log10(1000) = 60. A sum of 0 gives log10(0) = -Infinity, Math.round gives
        // Long.MIN_VALUE and the int cast turns that into 0.
        return (int) Math.round(
                20 * Math.log10(Math.round(sum * 2.0F / size)));
    }

    //判断是否为16位采样
    private boolean audioTypeIsLeft() {
        // A null audio type counts as 16-bit.
        return mAudioType == null || mAudioType.getByteCount() == 2;
    }

    /**
     * 删除同名的pcm和wav文件
     *
     * @param folder 文件路径(不含扩展名)
     * @return 是否删除成功
     */
    private boolean deleteFile(String folder) {
        //处理PCM文件
        File noteFile = null;
        // Returns the result of the last delete tried. The .wav result overrides the .pcm one, and
        // false means neither file was deleted or an exception was thrown.
        boolean result = false;
        try {
            // folder is a full path without extension; ".pcm" and ".wav" are appended to it.
            noteFile = new File(folder + ".pcm");
            if (noteFile.isFile() && noteFile.exists()) {
                result = noteFile.delete();
            }
        } catch (Exception ex) {
            return false;
        }
        //处理WAVE文件
        try {
            noteFile = new File(folder + ".wav");
            if (noteFile.isFile() && noteFile.exists()) {
                result = noteFile.delete();
            }
        } catch (Exception ex) {
            return false;
        }
        return result;
    }

    /**
     * Builds "aAf" + environment digit + "223" + "_" + the time digits after the first five + a
     * unique id, cut to 29 characters. For example, in PRD "aAf1223_" is 8 characters and the
     * 13-digit time gives 8 more, so 13 characters of the id fit.
     */
    private String getSessionId() {
        String uniqueId = getUniqueId();
        if (!TextUtils.isEmpty(uniqueId)) {
            // Strips everything but ASCII letters and digits so that only those characters reach
            // the id.
            uniqueId = uniqueId.replaceAll("[^0-9a-zA-Z]", "");
        } else {
            uniqueId = "";
        }
        // Drops the first five digits of the millisecond clock, leaving the digits that change
        // fastest.
        String timeStamp = (System.currentTimeMillis() + "").substring(5);
        //SDK标识
        String sessionSdkFlag = "aAf";

        String sessionId = sessionSdkFlag + getEnvironment() +
                "2.2.3".replace(".", "")
                + "_" + timeStamp + uniqueId;
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }

    /**
     * Falls back to the current milliseconds when the token client has no context or the short
     * UUIDs come back empty. Otherwise it joins two short UUIDs.
     */
    private String getUniqueId() {
        if (PaicTokenHttp.getInstance().getContext() == null) {
            return "" + System.currentTimeMillis();
        }
        String uuid = StringUtils.getShortUuid() + StringUtils.getShortUuid();
        return TextUtils.isEmpty(uuid) ? "" + System.currentTimeMillis() : uuid;
    }

    /**
     * 获取环境参数值
     *
     * @return 0 STG, 1 PRD, 2 PROXY, 3 STG_INNER, 4 PRD_INNER
     */
    private int getEnvironment() {
        // Maps the token status to one digit for the session id; any status not listed gives 9.
        switch (PaicTokenHttp.getInstance().getStatus()) {
            case STG:
                return 0;
            case PRD:
                return 1;
            case PROXY:
                return 2;
            case STG_INNER:
                return 3;
            case PRD_INNER:
                return 4;
        }
        return 9;
    }

    /**
     * Parses the SESSION_END reply and posts each result to the notice thread. A final entry
     * replaces the text built so far, while a non-final entry is appended to it. For example
     * entries "a", "b" and then a final "c" post "a", "ab" and "c".
     */
    private void doWithSessionEnd(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // resultTime is required; without it the catch below swallows the error and nothing is
            // posted.
            long time = dataObject.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", time + "");
            // Time since SESSION_BEGIN. Subtracting the server's resultTime leaves the part spent
            // outside the server.
            long tem = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", (tem - time) + "");
            PaicLog.e("全部耗时：", tem + "");
            JSONArray resultArray = null;
            try {
                resultArray = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            // A reply without asrResult posts no result at all, not even an empty one.
            if (resultArray == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // An empty result list still gives the caller one final, empty result, with pgs 1 and
            // the last flag true.
            if (resultArray.length() == 0) {
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("text", stringBuilder.toString());
                jsonObjectResult.put("vadEndTime", 0);
                jsonObjectResult.put("vadStartTime", 0);
                jsonObjectResult.put("pgs", 1);
                Object[] object = new Object[2];
                object[0] = JSONObjectInstrumentation.toString(jsonObjectResult);
                object[1] = true;
                //这里的回调对于整个静音片段，也是只回调一次。
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler,
                            what_result_back, object);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject tempObject = resultArray.getJSONObject(i);
                // finalFlag is required; an entry without it throws and stops the loop for the
                // remaining entries.
                boolean finalFlat = tempObject.getBoolean("finalFlag");
                //这里是将已有的拼接好的取出来。然后根据接下来的判断，再对最后一个文本进行处理。
                if (finalFlat) {
                    stringBuilder.delete(0, stringBuilder.length());
                    stringBuilder.append(tempObject.getString("text"));
                } else {
                    String value = tempObject.getString("text");
                    // The literal text "null", in any case, is skipped rather than appended.
                    if (!"null".equalsIgnoreCase(value) && value != null) {
                        stringBuilder.append(value);
                    }
                }
                String vadEndNodeTime = tempObject.getString("vadEndTime");
                String vadStartTime = tempObject.getString("vadStartTime");
                String result = "";
                JSONObject resultJson = new JSONObject();
                resultJson.put("text", stringBuilder.toString());
                resultJson.put("vadEndTime", vadEndNodeTime);
                resultJson.put("vadStartTime", vadStartTime);
                // pgs is 1 for a final entry and 0 for a partial one; object[1] carries the same
                // flag to onResult.
                resultJson.put("pgs", finalFlat ? 1 : 0);
                result = JSONObjectInstrumentation.toString(resultJson);
                Object[] object = new Object[2];
                object[0] = result;
                object[1] = finalFlat;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler,
                            what_result_back, object);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // An entry without extendResult reports no extend result, and the loop goes on to
                // the later entries.
                JSONObject extendResult = tempObject.optJSONObject("extendResult");
                if (extendResult != null) {
                    if (mEngineCallback != null) {
                        // A non-null optJSONObject result is always a JSONObject, so its JSON text
                        // is passed with resultTime as a string.
                        if (extendResult instanceof JSONObject) {
                            mEngineCallback.onExtendResult(mCurrentSessionId, JSONObjectInstrumentation.toString(extendResult), time + "");
                        } else {
                            mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), time + "");
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public synchronized void begin(EngineParams engineParams) {
        // A fast repeat call reports error 40006 with the current id and then clears it. The
        // running session's thread and stream are left as they are.
        if (engineParams != null && ClickUtil.isFastClick(engineParams.getFastClickTime())) {
            PaicLog.e(TAG, "快速点击");
            if (mEngineCallback != null) {
                if (mEngineCallback != null) {
                    mEngineCallback.onError(mCurrentSessionId,
                            40006, "启动间隔时间过短");
                }
                mCurrentSessionId = "";
            }
            return;
        }
        // Removes a leftover .pcm and .wav with the custom name, because writeFile appends to the
        // PCM file. A null folder or name becomes the text "null" in the path.
        if (engineParams != null) {
            String oldFilePath = new File(String.valueOf(engineParams.getRecorderFileFolderPath()),
                    String.valueOf(engineParams.getCustomFileName())).getAbsolutePath();
            boolean result = deleteFile(oldFilePath);
            PaicLog.e("oldFileDelete", oldFilePath + "****" + result);
        }
        // Stops the shared recorder if it is running.
        if (PARecorderManager.getInstance().isRecording()) {
            PARecorderManager.getInstance().release();
        }
        // Clears unsent bytes left from a previous session before the new id is made.
        mOriginalByteArray = new byte[0];
        mCurrentSessionId = getSessionId();
        mEngineParams = engineParams;
        // quit drops whatever the old thread still had queued. Both new handlers share the new
        // looper, so notice messages and timer ticks run one at a time.
        if (mNoticeThread != null) {
            mNoticeThread.quit();
        }
        mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        // Results are forwarded from the notice thread through this handler so that onResult runs
        // on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());

        // Without params every VAD time defaults to 5 ticks; the timer flags below then keep their
        // earlier values.
        vadEndTimeForEndOriginal = null == mEngineParams ? 5 : mEngineParams.getVadEndTime();
        limitTimeForVADEnd.set(null == mEngineParams ? 5 : mEngineParams.getVadEndTime());
        limitTimeForVADStart.set(null == mEngineParams ? 5 : mEngineParams.getVadStartTime());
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
        PaicLog.e("timeset", "weidian" + (null == engineParams ? 5 : mEngineParams.getVadEndTime()) + "qidian" + (mEngineParams != null ? mEngineParams.getVadStartTime() : 5));
        if (mEngineParams != null) {
            // When the mute option is set, transient audio focus is requested. SESSION_END and
            // release abandon it again.
            boolean isMuteBackGround = mEngineParams.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), isMuteBackGround);
        }
        // A missing input file reports error -1 with the already cleared id and returns. The new
        // thread stays running, and no request is sent.
        if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getAsrFilePath())) {
            File file = new File(mEngineParams.getAsrFilePath());
            if (!file.exists()) {
                if (mNoticeThread != null) {
                    mNoticeThread.isAlive();
                }
                if (mEngineCallback != null) {
                    mCurrentSessionId = "";
                    mEngineCallback.onError(mCurrentSessionId,
                            -1, "file not exits");
                }
                return;
            } else {
                try {
                    // An open failure is only printed, leaving mFileIn as it was.
                    mFileIn = new FileInputStream(file);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // With an expired token, SESSION_BEGIN is posted only after a new token arrives. A token
        // failure reports the error with the id "-1" and clears the session.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken(mEngineParams != null ? mEngineParams.getCustomCookies() : null, new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onSuccess() {
                    if (null != mNoticeThread && mNoticeThread.isAlive()) {
                        // The message carries the id that was current when it was posted;
                        // SESSION_BEGIN compares it with the current id before calling
                        // onBeginOfSpeech.
                        Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (mEngineCallback != null) {
                        mCurrentSessionId = "";
                        mEngineCallback.onError("-1", code, msg);
                    }
                }
            });
        } else if (null != mNoticeThread && mNoticeThread.isAlive()) {
            Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
            if (message != null) {
                message.sendToTarget();
            }
        }
    }

    /**
     * Runs every notice message on the notice thread while holding the engine lock. The 100 ms
     * sleep in SESSION_IN and the wait in SESSION_END therefore also delay begin and cancel. The
     * URL, headers and common parameters are rebuilt for each message.
     */
    private synchronized void noticeMessage(Message message) {
        Status status = PaicTokenHttp.getInstance().getStatus();
        HttpTask httpTask = PaicTokenHttp.getInstance().getTask();
        String asrUrl = "";
        // The gateway URL follows the token status. PROXY takes its prefix from shared
        // preferences, and a status not listed leaves the URL empty.
        switch (status) {
            //开发环境
            case STG:
                asrUrl = "https://asr-gateway-stg.example:30073/gateway/voice/v1/asr";
                break;
            //无加密开发环境
            case STG_INNER:
                asrUrl = "http://asr-inner-stg.example:80/voice/v1/asr";
                break;
            //生产环境
            case PRD:
                asrUrl = "https://asr-gateway.example:30007/gateway/voice/v1/asr";
                break;
            //无加密生产环境
            case PRD_INNER:
                asrUrl = "http://asr-inner.example:80/voice/v1/asr";
                break;
            //代理环境
            case PROXY:
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
        }
        Map<String, String> headers = new HashMap<>();
        // Every request carries the current app token, read again for each message.
        headers.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("ixrezaNetwork", "");
        headers.put("client", PaicTokenHttp.getInstance().getClient());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cid", "admin");
        // Once the session id is cleared by an end notice, an error or a failed start, queued
        // messages end here without a request.
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        paramsMap.put("requestId", mCurrentSessionId);
        paramsMap.put("sessionId", mCurrentSessionId);
        paramsMap.put("appId", PaicTokenHttp.getInstance().getAppId());
        paramsMap.put("sceneId", mEngineParams == null ? "" : mEngineParams.mSceneID);
        paramsMap.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);

        // format carries the sample rate as text, "16000" without an audio type, and encoding
        // defaults to "pcm".
        asrParamMap.put("format", null == mAudioType ? "16000" : mAudioType.getSampleRate() + "");
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", null == mEngineParams ? "pcm" : mEngineParams.getEncoding());
        // paramsMap holds this copy by reference, so the sessionEventCode, sequence and audio put
        // into it below are part of the request. The shared asrParamMap never receives them.
        Map<String, Object> tempParamMap = new HashMap<>(asrParamMap);
        paramsMap.put("asrParam", tempParamMap);
        if (mEngineParams != null) {
            paramsMap.put("CustomCookie", mEngineParams.getCustomCookies());
        }
        switch (message.what) {
            // Starts a session. Flags, counters and the sequence are reset first, so packets of an
            // earlier session can't affect this one.
            case what_session_begin:
                mStartTime = System.currentTimeMillis();
                PaicLog.e(TAG, "begin");
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mAsrPkgSequence.set(0);
                mSessionInCount.set(0);
                mTotalIntRead = 0;
                if (mEngineCallback != null) {
                    if (message.obj != null) {
                        // onBeginOfSpeech is skipped for a SESSION_BEGIN posted under an older id,
                        // for example one queued before begin was called again.
                        if (message.obj.toString().equals(mCurrentSessionId)) {
                            mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                        }
                    }
                }
                tempParamMap.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", asrUrl);
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                httpTask.asr(asrUrl, headers, paramsMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PaicLog.e(TAG, result);
                        String resultCode = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            resultCode = jsonObject.getString("resultCode");
                            // On success the start-point countdown gets its first tick at once and
                            // the first SESSION_IN is queued.
                            if ("0".equals(resultCode)) {
                                //启动vad策略的handler
                                if (mCountDownTimerHandler != null) {
                                    Message vadStartMessage = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    vadStartMessage.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message sessionInMessage = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (sessionInMessage != null) {
                                        sessionInMessage.sendToTarget();
                                    }
                                }
                            } else {
                                //会话启动失败，停止会话并回调错误
                                cancelWithOutSendEnd();
                                String errorString = "";
                                try {
                                    errorString = jsonObject.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                // Stops the timers and closes the file without an end request,
                                // then reports the server's code and message. A non-numeric
                                // resultCode makes parseInt throw; that is only logged and no
                                // error is reported.
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), errorString, null);
                            }
                        } catch (Exception ex) {
                            PaicLog.e("error", ex.toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        // A transport failure ends the session through onNetError, which closes
                        // the file and clears the id.
                        onNetError(mCurrentSessionId, code, result, throwable);
                    }

                    @Override
                    public void onSttsProgress(long sttsDone, float downloadProgress) {

                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }
                });
                break;
            // Sends one audio packet. The sleep paces reads, the buffer gives 6400-byte packets,
            // and a short last packet marks the end. For example a 14000-byte file is sent as
            // 6400, 6400 and then 1200 bytes with the end flag, after which SESSION_END follows.
            case what_session_in:
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }

                // After cancel or a failed start, a queued SESSION_IN does nothing.
                if (mCancelFlag) {
                    return;
                }
                boolean endflag = false;
                // Used only for its file name, to check the extension.
                File file = new File(mEngineParams == null ? "" : mEngineParams.getAsrFilePath());
                //分包的逻辑
                final byte[] readBuffer = new byte[6400];
                int wRead = -1;
                try {
                    // Sleeps 100 ms on the notice thread before each read while holding the engine
                    // lock.
                    Thread.sleep(100);
                    if (mFileIn != null) {
                        wRead = mFileIn.read(readBuffer, 0, 6400);
                    }
                    // End of file posts SESSION_END, closes the stream and clears the timers, so
                    // an input that ends on an exact 6400-byte boundary ends here and not through
                    // the end flag.
                    if (wRead == -1 && mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (sessionEndMessage != null) {
                            sessionEndMessage.sendToTarget();
                        }
                        PaicLog.e("eee", 0 + "end");
                        try {
                            if (mFileIn != null) {
                                mFileIn.close();
                            }
                        } catch (Exception e) {
                        }
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        return;
                    } else {
                        // Running total of bytes read in this session; SESSION_BEGIN resets it.
                        mTotalIntRead += wRead;
                        // Both branches append the bytes just read; the file type does not change
                        // what is buffered or sent.
                        if (file.getName().endsWith("wav")) {
                            if (mOriginalByteArray.length == 0) {
                                byte[] tempByteArray = Arrays.copyOfRange(readBuffer, 0, wRead);
                                mOriginalByteArray = concat(mOriginalByteArray, tempByteArray);
                            } else {
                                mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOfRange(readBuffer, 0, wRead));
                            }
                        } else {
                            mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOfRange(readBuffer, 0, wRead));
                        }
                    }
                } catch (Exception e) {
                    PaicLog.e(TAG, e.toString() + "dddfdfdf");
                }
                PaicLog.e("readCountgaga", mOriginalByteArray.length + "");
                // After softCancel, an empty buffer ends the session instead of sending a packet.
                if (mSoftCancelFlag && mOriginalByteArray != null && mOriginalByteArray.length == 0) {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (sessionEndMessage != null) {
                            sessionEndMessage.sendToTarget();
                        }
                        PaicLog.e("eee", 1 + "end");
                    }
                    return;
                }
                PaicLog.e("eee", mOriginalByteArray.length + "");
                byte[] shouldtoSendbyteArray;
                // At 6400 bytes or more, the first 6400 are sent and the rest stays buffered. A
                // shorter remainder is sent whole with the end flag, and an empty buffer ends the
                // session directly.
                if (mOriginalByteArray != null && (mOriginalByteArray.length >= 6400)) {
                    shouldtoSendbyteArray = deConcat(mOriginalByteArray);
                } else {
                    if (mOriginalByteArray.length <= 0) {
                        cancelCountDown();
                        PaicLog.e("eee", 2 + "end");
                        Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (sessionEndMessage != null) {
                            sessionEndMessage.sendToTarget();
                        }
                        return;
                    }
                    shouldtoSendbyteArray = mOriginalByteArray;
                    endflag = true;
                }
                PaicLog.e("shouldLeng", shouldtoSendbyteArray.length + "");
                //音量回调---计算转换
                if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
                    int volume = calculateVolume(shouldtoSendbyteArray, shouldtoSendbyteArray.length);
                    if (mEngineCallback != null) {
                        mEngineCallback.onVolumeChanged(mCurrentSessionId, volume);
                    }
                }
                // Stays empty if every Speex frame fails, in which case an empty audio field is
                // sent.
                byte[] encode = new byte[0];
                long start = System.currentTimeMillis();
                // Speex path. 6400 bytes split into 10 frames of 640 bytes at 16 kHz, or 20 frames
                // of 320 bytes at 8 kHz. Each frame's output is cut from a 100-byte buffer and
                // joined. Bytes past the last whole frame are padded with silence to a last frame,
                // and a frame that throws is skipped, so the packet can come out shorter or empty.
                if (mEngineParams != null && mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    //每帧640 byte，即320个16位采样
                    int frameSize = 640;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        frameSize = 320;
                    }
                    // The encoder is initialised on every packet, at 16000 when the audio type
                    // says 16 kHz and at 8000 otherwise, including when there is no audio type.
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }
                    byte[] encodedata;
                    //分包
                    int frameSolitNum = (shouldtoSendbyteArray.length + frameSize - 1) / frameSize;
                    byte[] temp;
                    for (int solitFrame = 0; solitFrame < frameSolitNum; solitFrame++) {
                        try {
                            byte[] sessionBytes = new byte[frameSize];
                            // The last frame copies only the bytes that are left; the rest of the
                            // new frame array stays zero.
                            System.arraycopy(shouldtoSendbyteArray, solitFrame * frameSize, sessionBytes, 0, Math.min(frameSize, shouldtoSendbyteArray.length - solitFrame * frameSize));
                            // 将字节数组转换为short数组
                            short[] toBeSplit = AudioUtils.toShortArray(sessionBytes);
                            encodedata = new byte[100];
                            //压缩
                            int loadLen = mSpeex.encode(toBeSplit, 0, encodedata, toBeSplit.length);
                            temp = new byte[loadLen];
                            System.arraycopy(encodedata, 0, temp, 0, loadLen);
                            encode = concat(encode, temp);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    PaicLog.e("sws", "压缩后的大小======" + encode.length + "耗时：" + (System.currentTimeMillis() - start));
                } else {
                    // Without Speex the raw packet is sent as it is.
                    encode = shouldtoSendbyteArray;
                }
                //录音文件回调--支持存储指定音频文件
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String folder = mEngineParams.getRecorderFileFolderPath();
                    //创建文件夹
                    File inFile = new File(folder);
                    if (!inFile.exists()) {
                        inFile.getParentFile().mkdirs();
                        inFile.mkdirs();
                    }
                    //创建文件
                    String fileName = (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) ?
                            (mCurrentSessionId + "_" + ".pcm") : ("");
                    if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        fileName = mEngineParams.getCustomFileName() + ".pcm";
                    }
                    File outFile = new File(inFile, fileName);
                    // Chunks are appended on the single-thread executor, so they land in the order
                    // the packets were sent.
                    writeFile(shouldtoSendbyteArray, outFile.getAbsolutePath());
                }
                // Sequence numbers run 1, 2, 3 and so on within a session.
                int assPkgSequence = mAsrPkgSequence.incrementAndGet();
                paramsMap.put("eid", "");
                tempParamMap.put("sessionEventCode", "SESSION_IN");
                tempParamMap.put("voicePkgSeq", String.valueOf(assPkgSequence));
                // NO_WRAP keeps the Base64 text on one line.
                tempParamMap.put("audio", Base64.encodeToString(encode, Base64.NO_WRAP));
                final boolean finalEndFlag = endflag;
                final long startTime = System.currentTimeMillis();
                // Counted before the request goes out so that a SESSION_END queued meanwhile waits
                // for this reply.
                mSessionInCount.incrementAndGet();
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                // The reply decides what follows: results go to dealWithResult, and the next
                // SESSION_IN or the SESSION_END is scheduled from here.
                httpTask.asr(asrUrl, headers, paramsMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mSessionInCount.decrementAndGet();
                        // Full replies are logged only in the STG environments.
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, result);
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.getString("resultCode");
                            if (SUCCESS.equals(resultCode)) {
                                dealWithResult(jsonObject);
                                //按请求耗时计算下一包的发送延时，目标间隔200毫秒
                                long timeConsum = System.currentTimeMillis() - startTime;
                                long delayTime = 0L;
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    if (timeConsum > 140) {
                                        delayTime = (200 - timeConsum) / 2;
                                    } else {
                                        delayTime = 200 - timeConsum < 0 ? 0 : 200 - timeConsum;
                                    }
                                    // Overrides the computed delay with 0 whenever the buffer
                                    // holds at most 6400 bytes.
                                    if (mOriginalByteArray.length <= 6400) {
                                        //剩余数据不足一包时不延时
                                        delayTime = 0;
                                    }
                                    // Both branches post the same step: SESSION_END after the
                                    // end-flag packet, otherwise the next SESSION_IN. They differ
                                    // only in the delay, and the last packet goes at once.
                                    if (!finalEndFlag) {
                                        mNoticeHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalEndFlag) {
                                                    cancelCountDown();
                                                    PaicLog.e("eee", 3 + "end");
                                                    Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                                                    if (sessionEndMessage != null) {
                                                        sessionEndMessage.sendToTarget();
                                                    }
                                                } else {
                                                    Message sessionInMessage = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                                    if (sessionInMessage != null) {
                                                        sessionInMessage.sendToTarget();
                                                    }
                                                }
                                            }
                                        }, delayTime);
                                    } else {
                                        mNoticeHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalEndFlag) {
                                                    cancelCountDown();
                                                    PaicLog.e("eee", 3 + "end");
                                                    Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                                                    if (sessionEndMessage != null) {
                                                        sessionEndMessage.sendToTarget();
                                                    }
                                                } else {
                                                    Message sessionInMessage = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                                    if (sessionInMessage != null) {
                                                        sessionInMessage.sendToTarget();
                                                    }
                                                }
                                            }
                                        }, 0L);
                                    }
                                }
                            } else {
                                // A non-zero code reports the server's message and ends the
                                // session. resultMsg is optional and an empty string is used when
                                // it is missing.
                                String errorString = "";
                                try {
                                    errorString = jsonObject.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                try {
                                    int parsedResultCode = jsonObject.getInt("resultCode");
                                    if (parsedResultCode == SESSION_ID_NOT_EXIST) {
                                        PaicLog.e("run into", "SESSION_ID_NOT_EXIST");
                                    }
                                } catch (Exception e) {

                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), errorString, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onNetError(mCurrentSessionId, -1, result, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        // A failed request still lowers the count, so SESSION_END doesn't wait for
                        // it.
                        mSessionInCount.decrementAndGet();
                        onNetError(mCurrentSessionId, code, result, throwable);
                    }

                    @Override
                    public void onSttsProgress(long sttsDone, float downloadProgress) {

                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }
                });
                break;
            case what_result_back:
                // object[0] is the result JSON text and object[1] the Boolean final flag, as built
                // in dealWithResult and doWithSessionEnd.
                Object[] resultArray = (Object[]) message.obj;
                if (mEngineCallback != null) {
                    if (mMainHandler != null) {
                        // onResult runs on the main thread with the session id read when it
                        // was posted.
                        final String resultSessionId = mCurrentSessionId;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEngineCallback != null) {
                                    mEngineCallback.onResult(resultSessionId,
                                            resultArray[0].toString(), (Boolean) resultArray[1]);
                                }
                            }
                        });
                    }
                }
                break;
            // Posted after the end reply. It drops every pending notice message and delayed step,
            // reports the normal end and clears the id, so later messages find no session.
            case what_session_end_notice:
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                    //这里直接把session设置为空了
                    mCurrentSessionId = "";
                }
                break;
            // Sends the end request. Audio focus is given back first when it was taken at begin.
            case what_session_end:
                if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                    controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                }
                // Waits up to 500 x 10 ms = 5 s for outstanding SESSION_IN replies, blocking the
                // notice thread and its timer ticks meanwhile, but not begin or cancel: it waits on
                // the engine's lock, which noticeMessage holds. After the wait, the end is sent
                // even if some replies are still open.
                int totalWaiTime = 0;
                while (mSessionInCount.get() != 0) {
                    totalWaiTime++;
                    try {
                        wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (totalWaiTime >= 500) {
                        break;
                    }
                }
                // A negative count returns without an end request and without an end notice.
                if (mSessionInCount.get() < 0) {
                    return;
                }
                PaicLog.e("sessionIN_count", "" + mSessionInCount.get());
                //发送结束包
                paramsMap.put("eid", "");
                tempParamMap.put("sessionEventCode", "SESSION_END");
                // Resets the sequence so the next session starts again at 1.
                mAsrPkgSequence.set(0);
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                // The reply first drops queued notice messages, so no stray SESSION_IN runs after
                // the end, then delivers the final results.
                httpTask.asr(asrUrl, headers, paramsMap, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PaicLog.e("end:", result);
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                doWithSessionEnd(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //生成录音文件
                        if (mEngineParams != null && mEngineCallback != null
                                && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            String folder = mEngineParams.getRecorderFileFolderPath();
                            //创建文件夹
                            File inFile = new File(folder);
                            if (!inFile.exists()) {
                                inFile.getParentFile().mkdirs();
                                inFile.mkdirs();
                            }
                            //创建文件名
                            String filename = mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName()) ? (mCurrentSessionId + "_" + ".pcm") : ("");
                            if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                filename = mEngineParams.getCustomFileName() + ".pcm";
                            }
                            File outFile = new File(inFile, filename);
                            // Replaces the last four characters, ".pcm", with ".wav", next to the
                            // PCM file.
                            String wavFileName = outFile.getAbsolutePath().substring(0, outFile.getAbsolutePath().length() - 4) + ".wav";
                            // Runs before the conversion and receives the same executor that
                            // appends the PCM chunks.
                            AudioUtils.waitForFileWrites(mThreadPool);
                            boolean wavWritten = false;
                            // Without an audio type no WAV is made and only onFile is called.
                            if (mAudioType != null) {
                                wavWritten = AudioUtils.convertPcmToWav(outFile.getAbsolutePath(), wavFileName,
                                        mAudioType.getSampleRate(), 1, mAudioType.getByteCount() * 2);
                            }
                            if (mEngineCallback != null) {
                                // onFile is reported whether or not a WAV was written, and
                                // onWaveFileBack only when the conversion returned true.
                                mEngineCallback.onFile(mCurrentSessionId, outFile.getAbsolutePath());
                                if (mEngineCallback != null && wavWritten) {
                                    mEngineCallback.onWaveFileBack(mCurrentSessionId, wavFileName);
                                }
                            }
                        }
                        // The end notice is posted only when the reply parses and has an integer
                        // resultCode; the value itself is not checked.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("resultCode");
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                Message endNoticeMessage = Message.obtain(mNoticeHandler, what_session_end_notice);
                                if (endNoticeMessage != null) {
                                    endNoticeMessage.sendToTarget();
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        PaicLog.e("结束失败", result + "****" + (throwable != null ? throwable.toString() : ""));
                        PaicLog.e("sessionEndOnFailure", result + (throwable != null ? throwable.toString() : ""));
                        // A failed end request takes the error path, which reports the error and
                        // the end and clears the id.
                        onNetError(mCurrentSessionId, code, result, throwable);
                    }

                    @Override
                    public void onSttsProgress(long sttsDone, float downloadProgress) {

                    }

                    @Override
                    public void onPackageIndex(int index) {

                    }
                });
                break;
        }
    }

    /**
     * Closes the input and clears the id before reporting. onError receives the id passed in, and
     * onEndOfSpeech then receives the cleared, empty id.
     */
    private void onNetError(String sessionId, int code, final String result, Throwable throwable) {
        closeFileIn();
        if (mEngineCallback != null) {
            PaicLog.e("on error callback", result + code);
            mCurrentSessionId = "";
            mEngineCallback.onError(sessionId, code, result);
            if (mEngineCallback != null) {
                mEngineCallback.onEndOfSpeech(mCurrentSessionId, result, throwable);
            }
        }
    }

    /**
     * Empty: this engine takes its audio from a file only.
     */
    @Override
    public void writeStream(byte[] audioBytes) {

    }

    /**
     * Close failures are ignored, and the stream reference is kept after closing.
     */
    private void closeFileIn() {
        try {
            if (mFileIn != null) {
                mFileIn.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends one chunk in a background task. After release the pool is null and the chunk is
     * dropped, and a rejected submission is swallowed.
     */
    private synchronized void writeFile(byte[] outVoiceData, String outFileName) {
        if (null == mThreadPool) {
            return;
        }
        try {
            mThreadPool.execute(
                    () -> {
                        try (FileOutputStream voiceFileOutOuterTemp = new FileOutputStream(outFileName, true)) {
                            voiceFileOutOuterTemp.write(outVoiceData);
                        } catch (Exception e) {
                            PaicLog.e(TAG, "文件录音出错：" + e.toString());
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Same clean-up as cancel but without SESSION_END and with the session id kept. The failed
     * SESSION_BEGIN path uses it and then reports the error itself.
     */
    private synchronized void cancelWithOutSendEnd() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrFile cancel method");
        // Only the static reference is cleared; this engine and its thread keep running until
        // release.
        instance = null;
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mOriginalByteArray = new byte[0];
        try {
            if (mFileIn != null) {
                mFileIn.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the timers and drops unsent bytes, then queues SESSION_END. The end request and final
     * results therefore still arrive before onEndOfSpeech. With no session it stops after clearing
     * the timers and the buffer.
     */
    @Override
    public synchronized void cancel() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrFile cancel method");
        instance = null;
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mOriginalByteArray = new byte[0];
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        if (null != mNoticeThread && mNoticeThread.isAlive()) {
            // Posted as a runnable rather than handled here, because SESSION_END has to run on the
            // notice thread, after anything already queued there.
            mNoticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message sessionEndMessage = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                    if (sessionEndMessage != null) {
                        sessionEndMessage.sendToTarget();
                    }
                }
            }, 0);

            try {
                if (mFileIn != null) {
                    mFileIn.close();
                }
            } catch (Exception e) {

            }
        } else if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");
        }
    }

    @Override
    public synchronized void cancelImmediately() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call asrFile cancelImmediately method");
        instance = null;
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mOriginalByteArray = new byte[0];
        closeFileIn();
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            return;
        }
        if (mEngineCallback != null) {
            mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
            mCurrentSessionId = "";
        }
        release();
    }

    @Override
    public boolean isListening() {
        // Reports the shared recorder's state, not whether a file session is in progress.
        return PARecorderManager.getInstance().isRecording();
    }

    @Override
    public void release() {
        // Gives audio focus back when it was taken at begin.
        if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        }
        // Setting the handlers and callback to null makes later posts and callbacks fall through
        // their null checks.
        mMainHandler = null;
        mNoticeHandler = null;
        instance = null;
        mEngineCallback = null;
        mActivity = null;
        if (null != mSpeex) {
            // The encoder is shared through a static field, so freeing it here affects any other
            // engine until getInstance fetches it again.
            mSpeex.free();
            mSpeex = null;
        }
        if (null != mNoticeThread) {
            // From API 18 quitSafely lets messages that are already due run first; before that,
            // quit drops them.
            if (Build.VERSION.SDK_INT >= 18) {
                mNoticeThread.quitSafely();
            } else {
                mNoticeThread.quit();
            }
        }
        mNoticeThread = null;
        if (null != mThreadPool) {
            // shutdown still runs appends already queued, but writeFile drops any later ones
            // because the pool is now null.
            mThreadPool.shutdown();
            mThreadPool = null;
        }
        mOriginalByteArray = new byte[0];
        closeFileIn();

    }

    @Override
    public void softCancel() {
        mSoftCancelFlag = true;
        PaicLog.e("cancel", "call asr file softCancel method");
        instance = null;
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
    }

    /**
     * Handles a SESSION_IN reply. Each entry is posted with its own text, because the builder is
     * cleared for every entry. vad_start and vad_end flags in extendResult drive the countdowns.
     */
    private void dealWithResult(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            long time = dataObject.getLong("resultTime");
            JSONArray resultArray = null;
            try {
                resultArray = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            if (resultArray == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // An empty list still posts one empty, non-final result.
            if (resultArray.length() == 0) {
                //处理服务器识别不出结果的情况
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("text", stringBuilder.toString());
                jsonObjectResult.put("vadEndTime", 0);
                jsonObjectResult.put("vadStartTime", 0);
                jsonObjectResult.put("pgs", 0);
                Object[] object = new Object[2];
                object[0] = JSONObjectInstrumentation.toString(jsonObjectResult);
                object[1] = false;
                //这里的回调对于整个静音片段，也是只回调一次。
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler,
                            what_result_back, object);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject tempObject = resultArray.getJSONObject(i);
                boolean finalFlat = tempObject.getBoolean("finalFlag");
                stringBuilder.delete(0, stringBuilder.length());
                //这里是将已有的拼接好的取出来。然后根据接下来的判断，再对最后一个文本进行处理。
                if (finalFlat) {
                    stringBuilder.append(tempObject.getString("text"));
                } else {
                    String value = tempObject.getString("text");
                    if (!"null".equalsIgnoreCase(value) && value != null) {
                        stringBuilder.append(value);
                    }
                }
                String vadEndNodeTime = tempObject.getString("vadEndTime");
                String vadStartTime = tempObject.getString("vadStartTime");
                String result;
                JSONObject resultJson = new JSONObject();
                resultJson.put("text", stringBuilder.toString());
                resultJson.put("vadEndTime", vadEndNodeTime);
                resultJson.put("vadStartTime", vadStartTime);
                resultJson.put("pgs", finalFlat ? 1 : 0);
                result = JSONObjectInstrumentation.toString(resultJson);
                Object[] object = new Object[2];
                object[0] = result;
                object[1] = finalFlat;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler,
                            what_result_back, object);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // extendResult.property is a JSON string carrying vad_start and vad_end. An entry
                // without extendResult skips this block, and a missing property or flag reads as
                // false.
                JSONObject extendResult = tempObject.optJSONObject("extendResult");
                if (extendResult != null) {
                    String property = extendResult.optString("property", "{}");
                    JSONObject propertyJson = new JSONObject(property);
                    boolean isVadStart = propertyJson.optBoolean("vad_start");
                    boolean isVadEnd = propertyJson.optBoolean("vad_end");
                    // vad_start removes all pending ticks, including end-point ticks, and resets
                    // the end count, so silence is timed again from the full value.
                    if (isVadStart) {
                        //前端点识别成功，后端点超时时间变为vadEndTime重置超时时间
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    // vad_end restarts the end countdown with an immediate first tick. The count
                    // continues from its current value unless a vad_start or a keep-recognise
                    // restart reset it.
                    if (isVadEnd) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            Message message = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                            message.sendToTarget();
                        }
                    }
                    // The extend result is reported after the VAD flags are handled, with
                    // resultTime as text.
                    if (mEngineCallback != null) {
                        if (extendResult instanceof JSONObject) {
                            mEngineCallback.onExtendResult(mCurrentSessionId, JSONObjectInstrumentation.toString(extendResult), time + "");
                        } else {
                            mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), time + "");
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    //控制其他播放器的背景音
    private void controlBackgroundVoice(Context context, boolean control) {
        // With no context or no audio service the call does nothing. true requests transient music
        // focus with a null listener, and false abandons focus held for that same null listener.
        if (context == null) {
            return;
        }
        //使用AudioManager来中控手机的音频播放
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (control) {
            //申请焦点，不让其他的播放器产生声音响。
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            //不做其他的播放处理，交给其他的播放器做。
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Drops every pending tick of both countdowns.
     */
    private void cancelCountDown() {
        if (null != mCountDownTimerHandler) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
            if (null != mCountDownTimerHandler) {
                mCountDownTimerHandler.removeMessages(what_vad_start);
            }
            if (null != mCountDownTimerHandler) {
                mCountDownTimerHandler.removeMessages(what_vad_end);
            }
        }
    }

    /**
     * Routes timer ticks to dealWithCountDown. Returning true stops the Handler from calling its
     * own handleMessage.
     */
    private class CountDownCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    /**
     * Routes every notice message to noticeMessage on the notice thread. Returning true marks it
     * handled.
     */
    private class NoticeCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }
}
