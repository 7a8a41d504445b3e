/*
 * Streams text-to-speech audio from an HTTP gateway and hands it to a listener in fixed-size
 * chunks at a fixed pace. transform creates a session id and, after an optional token refresh, the
 * private handler thread runs startTransform. startTransform rebuilds that thread, resets all
 * buffers and posts the text. Once the gateway accepts the text, requestAgain polls for numbered
 * audio packages: 204 means poll again, 206 is a partial package, 200 is the last one and 410 ends
 * the session. Decoded PCM is appended to mOriginByteArray, and once mSize bytes are buffered a
 * what_start_jet message starts a what_each loop that hands out mSize bytes every mDelay ms until
 * the download has finished and the buffer is drained. The caller, the HTTP callbacks and the
 * handler thread share these fields, and what_each messages carry the session id so ticks from an
 * older session are dropped.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SyntheticVoice extends TtsEngine {

    static final String TAG = "SyntheticVoice";

    /**
     * Receives every progress, buffer, pause, resume, cache-path and error event. When it is null
     * the message handler returns at once, so neither playback nor polling messages are acted on.
     */
    private final PaicSyntheticListener mCallback;

    /**
     * Bound to mThread's looper and replaced with a handler on a new looper each time
     * startTransform calls resetAll.
     */
    private Handler mHandler;

    /**
     * Message codes handled by mSttsCall. Each message's obj is the session id as a String.
     */
    private final int what_each = 101;

    private final int what_pause = 102;

    private final int what_resume = 103;

    /**
     * Starts playback with the first chunk. It is sent at most once per session, guarded by
     * mAlreadyJet.
     */
    private final int what_start_jet = 104;

    private final int what_transform = 105;

    /**
     * Makes the handler run requestAgain after a further 50 ms on the handler thread.
     */
    private final int what_request_again = 106;

    /**
     * Bytes per chunk given to onBufferProgress. It is also the amount that must be buffered
     * before playback starts.
     */
    private int mSize;

    /**
     * Milliseconds between two chunk deliveries.
     */
    private int mDelay;

    /**
     * Bytes handed to onBufferProgress so far in this session. It is the numerator of the
     * speak-progress percentage.
     */
    private int mSpeakProgress;

    /**
     * Set when the gateway reports the last package (200 or 410), so the chunk loop sends the
     * final partial chunk and completes. It is volatile because HTTP callbacks write it while the
     * handler thread reads it.
     */
    private volatile boolean mAlreadyFinish;

    /**
     * Ensures what_start_jet is sent only once per session. startTransform resets it.
     */
    private boolean mAlreadyJet;

    private HandlerThread mThread;

    /**
     * Links each Data request to its session id. VoiceListener removes the entry when its request
     * ends.
     */
    private Map<Data, String> mMap = new Hashtable<>();

    /**
     * Input streams keyed by session id. stop() resets and clears them.
     */
    private Map<String, SyntheticInputStream> mIndex = new Hashtable<>();

    /**
     * Sum of PCM bytes received in this session, used only in log output.
     */
    private float mTotalLength = 0;

    /**
     * Running sum of the byteTotal values passed to onSttsProgress, used to estimate the full
     * length while downloading.
     */
    private float mDownLoadTotalLength = 0;

    /**
     * Estimated full PCM length, used as the denominator of speak progress. It is replaced by the
     * real length when the final package arrives.
     */
    private float mPredictTotalLength = 0;

    /**
     * Holds the same bytes as mOriginByteArray, boxed. Its size is compared with mSize to decide
     * when playback starts.
     */
    private List<Byte> mPcmByteList = new ArrayList<Byte>();

    /**
     * When set, the chunk loop stops once at most one chunk is left, without a completion
     * callback. startTransform clears it.
     */
    private volatile boolean mPlayErrorFlag = false;

    private boolean mLock = false;

    /**
     * HTTP calls of the current session. startTransform cancels and clears them before it sends
     * new text.
     */
    private List<Call> mCallList = new ArrayList<Call>();

    /**
     * Set when the synthesis request fails or the last poll retry fails. The acceptance handler
     * checks it before it starts polling.
     */
    private boolean mHandCancel = false;

    /**
     * Read position in mOriginByteArray. Every delivered chunk advances it by the chunk's length.
     */
    private int mReadCount = 0;

    /**
     * All decoded PCM of the session. concat replaces it with a new array for each package rather
     * than growing it in place.
     */
    private byte[] mOriginByteArray = new byte[0];

    /**
     * Raw AAC bytes of the session, filled only when mResType is 3 so they can be cached as an
     * .aac file.
     */
    private byte[] mOriginAACByteArray = new byte[0];

    /**
     * Folder for the cached _tts.pcm and _tts.aac files. When it is null, nothing is written.
     */
    private File mCache;

    private HttpTask mTask;

    // id of the voice currently being synthesized and played
    private String mCurrentVoiceId = "";

    // index of the last received package; packages are requested in order
    private int mCurrentIndex = 0;

    /**
     * True while chunks are being handed out. isSpeaking reads it.
     */
    private boolean mIsPlaying;

    /**
     * A value of 3 selects AAC packages that are decoded to PCM; any other value treats the data
     * as PCM. It also decides how mPredictTotalLength is estimated.
     */
    private int mResType = 0;

    /**
     * Text saved by transform, so the delayed what_transform runnable can pass it to
     * startTransform.
     */
    private String mTx;

    /**
     * Config saved by transform. startTransform and every requestAgain poll read it later.
     */
    private Map<String, Object> mConfig;

    /**
     * Count of consecutive failed polls. Any successful response resets it to 0.
     */
    private int mReTryTimes = 0;

    /**
     * Combined with the <= test in onFailure, this allows six retries. The counter is tested
     * before it is incremented, so values 0 to 5 all pass.
     */
    private static final int RETRY_MAX = 5;

    /**
     * Last download percentage from onSttsProgress. The AAC length estimate in the 206 branch uses
     * it.
     */
    private float mDownPercent = 0;

    /**
     * Runs on mThread and drives both playback and polling. It returns true so the Handler does
     * nothing more with the message.
     */
    private Handler.Callback mSttsCall = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // len is read once per message, so every branch below uses the same chunk size even if
            // mSize were changed meanwhile.
            final int len = mSize;
            byte[] chunk = new byte[len];

            Object obj = msg.obj;
            String voiceId = "";
            if (obj != null) {
                voiceId = obj.toString();
            }

            final PaicSyntheticListener callback = SyntheticVoice.this.mCallback;
            if (callback == null) {
                return true;
            }

            switch (msg.what) {

                // This 50 ms delay adds to the delay used to post the message. That gives 150 ms
                // after a 204, 100 ms after a 206 and 1050 ms after a failure.
                case what_request_again:
                    if (mHandler != null) {
                        final String finalId = voiceId;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the config saved by transform, not one carried in the
                                // message.
                                requestAgain(finalId, mConfig);
                            }
                        }, 50);
                    }
                    break;

                case what_each:
                    // Drops ticks left over from an older or stopped session, because transform
                    // and stop() change mCurrentVoiceId.
                    if (!mCurrentVoiceId.equals(voiceId)) {
                        break;
                    }
                    try {
                        // A full chunk is available. E.g. with len 3200, 10000 bytes buffered and
                        // mReadCount 6400, 3600 bytes remain, so bytes 6400 to 9599 are sent and
                        // mReadCount becomes 9600.
                        if (mOriginByteArray.length - mReadCount >= len) {
                            chunk = new byte[len];
                            System.arraycopy(mOriginByteArray, mReadCount, chunk, 0, len);
                            callback.onBufferProgress(voiceId, chunk);
                            mSpeakProgress = mSpeakProgress + len;
                            try {
                                // Rounds to one decimal. With 3200 bytes spoken of a predicted
                                // 64000, 0.05 × 1000 = 50, which is rounded and divided by 10 to
                                // give 5.0. Exactly 100 is held back here, so 100 is only reported
                                // on completion.
                                float tempProgress = Math.round((mSpeakProgress / mPredictTotalLength) * 100f * 10f) / 10f;
                                if (tempProgress != 100f) {
                                    callback.onSpeakProgress(voiceId, tempProgress);
                                }
                                PaicLog.e("STTS", "onSpeakProgress: " + tempProgress + " %");
                            } catch (Exception E) {
                                //do nothing
                            }
                            mIsPlaying = true;
                            mReadCount = mReadCount + len;
                            // The next tick is scheduled only while the handler thread is alive,
                            // so release ends the loop.
                            if (mHandler != null && mThread != null && mThread.isAlive()) {
                                Message message = Message.obtain(mHandler, what_each, voiceId);
                                mHandler.sendMessageDelayed(message, mDelay);
                            }
                        } else if (mPlayErrorFlag
                                && mOriginByteArray.length - mReadCount <= len) {
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            PaicLog.e("STTS", "onSpeakStage2");

                        } else {
                            // Less than a full chunk is buffered while the download is still
                            // running, so the loop waits another mDelay and checks again.
                            if (mOriginByteArray.length - mReadCount < len
                                    && !mAlreadyFinish) {
                                if (mHandler != null && mThread != null
                                        && mThread.isAlive()) {

                                    Message message = Message.obtain(mHandler, what_each, voiceId);
                                    mHandler.sendMessageDelayed(message, mDelay);

                                }

                                PaicLog.e("STTS", "onSpeakStage3");
                            } else {
                                PaicLog.e("STTS", "onSpeakStage4" + mAlreadyFinish);
                                if (mAlreadyFinish) {
                                    // the remaining length must be computed before copying
                                    int length = mOriginByteArray.length
                                            - mReadCount;
                                    chunk = new byte[length];

                                    System.arraycopy(mOriginByteArray, mReadCount, chunk, 0, mOriginByteArray.length - mReadCount);

                                    callback.onBufferProgress(voiceId, chunk);
                                    mSpeakProgress = mSpeakProgress + length;
                                    mIsPlaying = false;
                                    mCallback.onSpeakProgress(voiceId, 100);
                                    mCallback.onBufferCompleted(voiceId, 0);
                                    PaicLog.e("STTS", "onBufferCompleted: " + 100 + " finished");

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while delivering clears the playing state without scheduling
                        // another tick, so the loop ends here.
                        PaicLog.e(TAG, e.toString());
                        mIsPlaying = false;
                    }


                    break;

                // Removes only the pending chunk ticks for this id. Posted polling runnables stay
                // queued, so downloading continues while playback is paused.
                case what_pause:
                    mIsPlaying = false;
                    if (mHandler != null) {
                        mHandler.removeMessages(what_each, voiceId);
                    }
                    if (mCallback != null) {
                        mCallback.onSpeakPaused(voiceId, 1);
                        PaicLog.e(TAG, "onSpeakPaused");
                    }
                    break;

                // Restarts the tick loop from the current mReadCount after mDelay.
                case what_resume:
                    if (mHandler != null && mThread != null && mThread.isAlive()) {
                        Message message = Message.obtain(mHandler, what_each, voiceId);
                        mHandler.sendMessageDelayed(message, mDelay);

                    }
                    mCallback.onSpeakResumed(voiceId, 1);
                    PaicLog.e(TAG, "onSpeakResumed");
                    break;
                // Delivers the first chunk and calls onSpeakBegin. This message is sent only once
                // mPcmByteList, which mirrors mOriginByteArray, holds at least mSize bytes, so
                // copying len bytes from mReadCount 0 has enough data.
                case what_start_jet:
                    chunk = new byte[len];
                    try {
                        System.arraycopy(mOriginByteArray, mReadCount, chunk, 0, len);
                        mReadCount = mReadCount + len;
                        callback.onBufferProgress(voiceId, chunk);
                        mSpeakProgress = mSpeakProgress + len;
                        mIsPlaying = true;
                        callback.onSpeakBegin(voiceId);
                        PaicLog.e("STTS", "onSpeakBeagin " + voiceId);
                        if (mHandler != null && mThread != null && mThread.isAlive()) {
                            Message message = Message.obtain(mHandler, what_each, voiceId);
                            mHandler.sendMessageDelayed(message, mDelay);
                        }
                    } catch (Exception E) {
                        PaicLog.e(TAG, E.toString());
                        mIsPlaying = false;
                    }
                    break;
                // Waits a further 50 ms, then runs startTransform with the text and config saved
                // by transform and the id from this message.
                case what_transform:
                    if (mHandler != null) {
                        final String finalId = voiceId;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startTransform(mTx, mConfig, finalId);
                            }
                        }, 50);
                    }

                    break;
                default:
                    break;

            }

            return true;
        }
    };


    /**
     * Starts the handler thread immediately, so messages can be sent as soon as the object exists.
     * size is the chunk length in bytes and delay is the pacing in ms.
     */
    SyntheticVoice(PaicSyntheticListener callback, int size, int delay) {
        mCallback = callback;
        mSize = size;
        mDelay = delay;

        init();
    }


    /**
     * Synchronized on this instance. A null list is ignored.
     */
    private synchronized void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Returns a new array with b placed after a; e.g. joining 4 and 6 bytes gives 10, with b
     * starting at index 4. If either argument is null the result is empty, so the other argument's
     * bytes are not kept.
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
     * Trims cached TTS files on a new thread, so the HTTP callback that calls this does no disk
     * scanning itself. Exceptions are swallowed.
     */
    private void deleteFolder(final File srcFolder, final int number) {
        if (srcFolder == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] childFiles = srcFolder.listFiles();
                    if (childFiles == null || childFiles.length == 0) {
                        return;
                    }
                    // CompratorByLastModified sorts newest first, so positions from number onward
                    // hold the oldest entries.
                    Arrays.sort(childFiles, new CompratorByLastModified());
                    // Nothing is deleted unless the folder holds more than 10 entries and more
                    // than number. E.g. 14 entries with number 10 keeps the 10 newest and
                    // considers indices 10 to 13 for deletion.
                    if (childFiles == null || childFiles.length <= 10 || childFiles.length <= number) {
                        return;
                    }
                    for (int i = number; i < childFiles.length; i++) {
                        String childFileName = childFiles[i].getName();
                        if (!childFiles[i].isDirectory()) {
                            // Only files with these suffixes are removed. Subdirectories and other
                            // files count toward the total but are left alone.
                            if (childFiles[i].getName().endsWith("_tts.pcm") ||
                                    childFiles[i].getName().endsWith("_tts.aac")) {
                                boolean deleteSuccess = childFiles[i].delete();
                                System.out.println("\t\t" + (deleteSuccess ? "\u6210\u529f" : "\u5931\u8d25") + "\u5220\u9664\u4e86" + childFileName + "\u6587\u4ef6!!!");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();


    }

    /**
     * Maps the current gateway status to the environment code used in the session id.
     *
     * @return environment
     */
    private int getEnvironment() {
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case STG:
                return 0;
            case STG_INNER:
                return 3;
            case PRD:
                return 1;
            case PRD_INNER:
                return 4;
            case PROXY:
                return 2;
            default:

        }
        // Reached for any status outside the five listed cases.
        return 9;
    }

    /**
     * Builds a session id of at most 29 characters from the environment code, the SDK version,
     * part of the current timestamp and a unique id.
     *
     * @return sessionId
     */
    private String getSessionId() {
        String uuid = getUniqueId();
        String validUid = "";
        if (!TextUtils.isEmpty(uuid)) {
            // Strips every character that is not a letter or digit, so only alphanumerics reach
            // the id.
            validUid = uuid.replaceAll("[^0-9a-zA-Z]", "");
        }
        String current = "" + System.currentTimeMillis();
        // Drops the first five digits of the millisecond time. With a 13-digit time, 8 digits
        // remain.
        String ts = current.substring(5);
        int env = getEnvironment();
        String envDigit = "" + env;
        String versionDigits = "2.2.3".replace(".", "");
        // E.g. PRD gives env 1, so the prefix is aTs1223_ (8 characters). Adding 8 time digits
        // leaves 13 characters of the unique id before the 29-character cut.
        String sessionId = "aTs" + envDigit + versionDigits + "_" + ts + validUid;
        int length = sessionId.length();
        if (length > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }


    /**
     * Unique id, falling back to the current timestamp.
     *
     * @return unique id
     */
    private static String getUniqueId() {
        // Without a context no short UUIDs are made, and the id falls back to the current time.
        if (PaicTokenHttp.getInstance().getContext() == null) {
            return "" + System.currentTimeMillis();
        }
        // Two short UUIDs are joined. Only an empty result falls back to the time.
        String string = StringUtils.getShortUuid() + StringUtils.getShortUuid();
        if (TextUtils.isEmpty(string)) {
            return "" + System.currentTimeMillis();
        } else {
            return string;
        }

    }

    /**
     * Creates a new HandlerThread on every call, with mSttsCall handling its messages. It is
     * called from the constructor and from resetAll after release.
     */
    private void init() {
        mThread = new HandlerThread("SyntheticVoice");
        mThread.start();
        mHandler = new Handler(mThread.getLooper(), mSttsCall);
    }


    /**
     * Polls for the next audio package of session id. The request sends packageIndex mCurrentIndex
     * + 1 and no text. Its callbacks then poll again (204, 206, failure), finish (200, 410) or
     * report an error. Each call joins mCallList so the next startTransform can cancel it.
     */
    private void requestAgain(final String id, Map<String, Object> config) {
        HttpTask task = PaicTokenHttp.getInstance().getTask();
        String vid = "";
        if (config != null) {
            vid = (String) config.get("vid");
        }
        if (vid == null) {
            vid = "";
        }

        //header
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("X-Authorization", "Bearer " + PaicTokenHttp.getInstance().getToken());
        headerParams.put("X-Auth-Type", "App_Token");
        headerParams.put("Content-Type", "application/json");
        headerParams.put("ixrezaNetwork", "");
        headerParams.put("client", PaicTokenHttp.getInstance().getClient());

        // body
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("cid", "admin");

        bodyParams.put("requestId", id);
        bodyParams.put("sessionId", id);

        // request the next package in order
        bodyParams.put("packageIndex", (mCurrentIndex + 1));

        bodyParams.put("appId", PaicTokenHttp.getInstance().getAppId());
        bodyParams.put("vid", vid);

        Map<String, Object> ttsParam = new HashMap<>();
        bodyParams.put("ttsParam", ttsParam);
        if (config != null && config.containsKey("CustomCookie")) {
            bodyParams.put("CustomCookie", config.get("CustomCookie"));
        }
        ttsParam.put("vid", vid);

        String requestAddress = "";
        Status status = PaicTokenHttp.getInstance().getStatus();
        // The address is chosen by gateway status, as in startTransform. PROXY appends the path to
        // the proxy base stored in preferences.
        switch (status) {
            case STG:
                requestAddress = "https://tts-gateway-stg.example:30073/gateway/voice/v1/tts";
                break;
            case STG_INNER:
                requestAddress = "http://tts-inner-stg.example:80/voice/v1/tts";
                break;
            case PRD:
                requestAddress = "https://tts-gateway.example:30007/gateway/voice/v1/tts";
                break;
            case PRD_INNER:
                requestAddress = "http://tts-inner.example:80/voice/v1/tts";
                break;
            case PROXY:
                String proxy = SpfUtil.getString("sp_gateway_proxy", "");
                requestAddress = proxy + "/gateway/voice/v1/tts";
                break;
            default:
                break;

        }
        // Start time for the round trip that is logged with the result code.
        final long time = System.currentTimeMillis();
        if (task != null) {
            Call newCall = task.stts(requestAddress, headerParams, bodyParams, new HttpListener<String>() {
                @Override
                public void onPackageIndex(int index) {
                    PaicLog.e("indexback", index + "");
                    // Stored so the next requestAgain asks for index + 1.
                    mCurrentIndex = index;
                }

                @Override
                public void onSttsProgress(long byteTotal, float percent) {
                    // The percentage is kept for the AAC estimate in the 206 branch.
                    mDownPercent = percent;
                    mDownLoadTotalLength = mDownLoadTotalLength + ((float) byteTotal);
                    if (mResType == 0) {
                        try {
                            // For PCM, the full length is estimated from the bytes counted so far.
                            // E.g. 32000 bytes at 25 % gives 32000 / 0.25 = 128000.
                            mPredictTotalLength = mDownLoadTotalLength / (percent / 100f);
                        } catch (Exception e) {
                            //do nothing
                        }

                        PaicLog.e("guagua", mDownLoadTotalLength + ":" + percent + "pred\u603b\u957f\u5ea6\uff1a" + mPredictTotalLength);

                    }
                }

                @Override
                public void onSuccess(String result) {
                    // reset the retry counter
                    mReTryTimes = 0;
                    try {
                        JSONObject json = new JSONObject(result);
                        String resCode = json.getString("resultCode");

                        PaicLog.e("sttsCode", "sttsCode: " + resCode + "  time" + (System.currentTimeMillis() - time) + "ms");
                        byte[] pcmFile = null;
                        switch (resCode) {
                            // 200 is the last package. Its audio is appended, the session is
                            // marked finished, the real length replaces the estimate and the whole
                            // session is cached.
                            case "200":
                                String data = json.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    byte[] audio = Base64.decode(data, Base64.NO_WRAP);
                                    PaicLog.e(TAG, audio.length + " onsuccess size200");
                                    // AAC packages are kept raw for the .aac cache and decoded to
                                    // PCM for playback. Other types are used as PCM directly.
                                    if (mResType == 3) {
                                        mOriginAACByteArray = concat(mOriginAACByteArray, audio);
                                        AACToPCM aacToPCM = new AACToPCM(audio);
                                        aacToPCM.decode2Pcm();
                                        pcmFile = aacToPCM.getPcmFile();
                                        PaicLog.e("resType", "aac");
                                    } else {
                                        pcmFile = audio;
                                        PaicLog.e("resType", "pcm");
                                    }
                                    if (pcmFile != null) {
                                        mOriginByteArray = concat(mOriginByteArray, pcmFile);
                                        mTotalLength = mTotalLength + pcmFile.length;
                                        mLock = true;
                                        for (Byte b : pcmFile) {
                                            mPcmByteList.add(b);
                                        }
                                    }
                                    // Set only after the bytes are appended, so the tick loop
                                    // never sees the session as finished before the final bytes
                                    // are in mOriginByteArray.
                                    mAlreadyFinish = true;



                                    mLock = false;

                                    // Covers short texts whose first package is already the 200
                                    // one: playback starts here if it has not started yet.
                                    if (mPcmByteList.size() >= mSize && !mAlreadyJet) {
                                        mAlreadyJet = true;
                                        PaicLog.e("STTS", "200jet");
                                        Message message = Message.obtain(mHandler, what_start_jet, id);
                                        message.sendToTarget();
                                    }

                                    // Replaces the estimate with the real length, so progress from
                                    // here on is exact.
                                    mPredictTotalLength = mOriginByteArray.length;

                                    PaicLog.e(TAG, mTotalLength + "   finish 200");
                                    PaicLog.e(TAG, mPcmByteList.size() + "   finish 200 list size");
                                    PaicLog.e(TAG, mOriginByteArray.length + "   finish 200  array");


                                    // Creates the folder and its parent if they are missing, then
                                    // writes the files.
                                    if (mCache != null) {
                                        if (!mCache.exists()) {
                                            if (mCache.getParentFile() != null) {
                                                mCache.getParentFile()
                                                        .mkdirs();
                                            }
                                            mCache.mkdirs();
                                        }
                                        // Files are named by session id with the suffixes that
                                        // deleteFolder looks for.
                                        File pcmFileCache = new File(mCache, id + "_tts.pcm");
                                        File aacFileCache = new File(mCache, id + "_tts.aac");
                                        String pcmPath = pcmFileCache.getAbsolutePath();

                                        // Writes the full PCM of the session on a background
                                        // thread. Because concat builds a new array for each
                                        // package, the array handed over is not modified
                                        // afterward.
                                        writeFile(mOriginByteArray, pcmPath);
                                        if (mCallback != null) {
                                            // Reports the path under mCurrentVoiceId, which is
                                            // empty if stop() was called in the meantime.
                                            mCallback.onCachedSoundFilePath(mCurrentVoiceId, pcmPath);
                                        }
                                        if (mResType == 3) {
                                            String aacPath = aacFileCache.getAbsolutePath();
                                            writeAACFile(mOriginAACByteArray, aacPath);
                                            if (mCallback != null) {
                                                mCallback.onCachedAACSoundFilePath(mCurrentVoiceId, aacPath);
                                            }
                                        }

                                        // Keeps the ten newest entries and lets deleteFolder
                                        // remove older TTS files.
                                        deleteFolder(mCache, 10);
                                    }
                                } else {
                                    // A 200 with empty data still ends the session, so the tick
                                    // loop can drain and complete.
                                    mAlreadyFinish = true;
                                }
                                break;

                            // 204 means the package is not ready yet. The next poll is sent after
                            // 100 ms plus the 50 ms in what_request_again.
                            case "204":
                                if (mHandler != null) {
                                    // request again
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                Message message = Message.obtain(mHandler, what_request_again, id);
                                                message.sendToTarget();
                                            }
                                        }
                                    }, 100);
                                }

                                break;

                            // 206 is a partial package. Its audio is appended as in 200, but the
                            // session stays unfinished and the next package is requested.
                            case "206":
                                String audio206 = json.getString("data");
                                if (!TextUtils.isEmpty(audio206)) {
                                    byte[] audio = Base64.decode(audio206, Base64.NO_WRAP);
                                    if (mResType == 3) {
                                        mOriginAACByteArray = concat(mOriginAACByteArray, audio);
                                        AACToPCM aacToPCM = new AACToPCM(audio);
                                        aacToPCM.decode2Pcm();
                                        pcmFile = aacToPCM.getPcmFile();
                                        PaicLog.e("resType", "aac");
                                    } else {
                                        pcmFile = audio;
                                        PaicLog.e("resType", "pcm");
                                    }
                                    if (pcmFile != null) {
                                        mOriginByteArray = concat(mOriginByteArray, pcmFile);
                                        if (mResType == 3) {
                                            try {
                                                // The AAC estimate divides decoded PCM length by
                                                // download percent. E.g. 16000 bytes at 20 % gives
                                                // 16000 / 20 × 100 = 80000.
                                                mPredictTotalLength = (mOriginByteArray.length / mDownPercent) * 100f;
                                            } catch (Exception e) {
                                                //do nothing
                                            }
                                        }
                                        mTotalLength = mTotalLength + pcmFile.length;
                                        mLock = true;
                                        for (Byte b : pcmFile) {
                                            mPcmByteList.add(b);
                                        }
                                        mLock = false;
                                        PaicLog.e(TAG, mPcmByteList.size() + " onsuccess size206");

                                        // Playback starts once at least one full chunk is
                                        // buffered.
                                        if (mPcmByteList.size() >= mSize && !mAlreadyJet) {
                                            mAlreadyJet = true;
                                            Message message = Message.obtain(mHandler, what_start_jet, id);
                                            message.sendToTarget();
                                        }
                                    }
                                }

                                // Polls again after 50 ms plus the 50 ms in what_request_again,
                                // whether or not this package carried audio.
                                if (mHandler != null) {
                                    // request the next package
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                Message message = Message.obtain(mHandler, what_request_again, id);
                                                if (message != null) {
                                                    message.sendToTarget();
                                                }
                                            }
                                        }
                                    }, 50);
                                }

                                break;

                            // 410 ends the session with what is already buffered. The tick loop
                            // then drains the buffer and completes.
                            case "410":
                                mAlreadyFinish = true;
                                break;

                            // Any other code is reported through both onError forms, and all
                            // pending polls and ticks are cleared.
                            default:

                                if (mCallback != null) {
                                    mCallback.onError(id, JSONObjectInstrumentation.toString(json));
                                    mCallback.onError(id, resCode, JSONObjectInstrumentation.toString(json));

                                }
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }

                        }

                    } catch (JSONException e) {
                        // An unparsable reply is reported as code 4100, and all pending messages
                        // are cleared.
                        if (mCallback != null) {
                            mCallback.onError(id, e.toString());
                            mCallback.onError(id, "4100", e.toString());

                        }
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                    }

                }

                @Override
                public void onFailure(int code, String result, Throwable t) {
                    // Failed polls are retried after 1000 ms. Counts 0 to 5 pass this test, so six
                    // retries happen before the error is reported.
                    if (mReTryTimes <= RETRY_MAX) {
                        PaicLog.e("tts retry", mReTryTimes + "\u6b21");
                        mReTryTimes++;
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain(mHandler, what_request_again, id);
                                    if (message != null) {
                                        message.sendToTarget();
                                    }
                                }
                            }, 1000);
                        }

                    } else {
                        // Out of retries: the error is reported and every pending tick and poll is
                        // cleared.
                        PaicLog.e(TAG, "fails:  code=" + code + " desc" + result + " netError:"
                                + t.toString());
                        if (mCallback != null) {
                            mCallback.onError(id, "fails:  code=" + code + " desc" + result + " netError:"
                                    + t.toString());
                            mCallback.onError(id, code + "", result);


                        }
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        if (mCallback != null) {
                            // startTransform's acceptance handler checks this flag before it starts
                            // polling.
                            mHandCancel = true;
                        }
                    }

                }
            });
            // Kept so startTransform can cancel the call when new text arrives.
            if (mCallList != null) {
                mCallList.add(newCall);
            }
        }
    }

    /**
     * Quits the current handler thread and starts a fresh one, dropping every queued message and
     * runnable of the old one.
     */
    private void resetAll() {
        release();
        init();
    }


    /**
     * Wraps the whole text in one Data without dividing it, so startTransform sends a single
     * request.
     */
    private List<Data> split(String tx) {
        List<Data> fls = new ArrayList<Data>();
        String[] split = new String[1];
        split[0] = tx;
        for (String t : split) {
            Data data = new Data();
            data.mTx = t;
            fls.add(data);
        }
        return fls;
    }


    /**
     * Starts a new session for id. It replaces the handler thread, cancels earlier calls, resets
     * every buffer and counter, reads config and posts the text. Polling starts through
     * what_request_again only after the gateway answers resultCode "0". It is synchronized with
     * transform, stop and release on this instance.
     */
    private synchronized String startTransform(String tx, Map<String, Object> config, final String id) {
        // This runs inside a runnable on the old handler thread. quitSafely lets that runnable
        // finish, and all later messages go to the new handler.
        resetAll();
        List<Data> fls = split(tx);
        pause("");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mOriginByteArray = new byte[0];
        mOriginAACByteArray = new byte[0];
        mReadCount = 0;
        mAlreadyFinish = false;
        mPlayErrorFlag = false;
        // Calls of the previous session are canceled and then forgotten.
        for (Call call : mCallList) {
            if (call != null) {
                call.cancel();
            }
        }
        if (mCallList != null) {
            mCallList.clear();
        }

        // Set before any request, so ticks for the new id are accepted and older ones are dropped.
        mCurrentVoiceId = id;
        mHandCancel = false;

        mPcmByteList.clear();
        mTotalLength = 0;
        mCurrentIndex = 0;

        mDownLoadTotalLength = 0;
        mPredictTotalLength = 0;
        mSpeakProgress = 0;
        mAlreadyFinish = false;
        mAlreadyJet = false;
        mResType = 0;
        mDownPercent = 0;
        String vid = "";
        int vol = 0;
        int pit = 0;
        int spd = 0;
        // Defaults used when config lacks a key or holds a value of the wrong type.
        int sampleRate = 8000;
        int smooth = 0;
        String sceneId = "";
        Map<String, Object> extendParam = new HashMap<String, Object>();
        if (config != null) {
            if (config.containsKey("vid")) {
                try {
                    vid = (String) config.get("vid");
                    if (vid == null) {
                        vid = "";
                    }
                } catch (Exception e) {
                    PaicLog.e("SyntheticVoice", "vid must be String");
                }
            }

            if (config.containsKey("vol")) {
                try {
                    // A wrong type or a null value makes the cast or unboxing throw. The exception
                    // is logged and the default stays; the other keys below follow the same
                    // pattern.
                    vol = (Integer) config.get("vol");
                } catch (Exception e) {
                    vol = 0;
                    PaicLog.e("SyntheticVoice", "vol must be int [-100,100])");
                }
            }
            if (config.containsKey("resType")) {
                try {
                    // If this cast fails, mResType stays 0 and the data is treated as PCM.
                    mResType = (Integer) config.get("resType");
                } catch (Exception e) {
                    PaicLog.e("SyntheticVoice", "restype must be int");
                }
            }

            if (config.containsKey("pit")) {
                try {
                    pit = (Integer) config.get("pit");
                } catch (Exception e) {
                    pit = 0;
                    PaicLog.e("SyntheticVoice", "pit must be int [-100,100])");
                }
            }

            if (config.containsKey("sampleRate")) {
                try {
                    // sampleRate is sent as given. Only a failed cast or a missing key sets 8000.
                    sampleRate = (Integer) config.get("sampleRate");
                } catch (Exception e) {
                    sampleRate = 8000;
                    PaicLog.e("SyntheticVoice", "sampleRate must be 8000 or 16000");
                }
            } else {
                sampleRate = 8000;
            }

            if (config.containsKey("smooth")) {
                try {
                    smooth = (Integer) config.get("smooth");
                } catch (Exception e) {
                    smooth = 0;
                    PaicLog.e("SyntheticVoice", "smooth must be int [0,1,2] one of them. )");
                }
            }

            if (config.containsKey("spd")) {
                try {
                    spd = (Integer) config.get("spd");
                } catch (Exception e) {
                    spd = 0;
                    PaicLog.e("SyntheticVoice", "spd must be int [-100,100])");
                }
            }
            if (config.containsKey("sceneId")) {
                try {
                    sceneId = (String) config.get("sceneId");
                } catch (Exception e) {
                    PaicLog.e("SyntheticVoice", "sceneId must be String");
                }
            }
            if (config.containsKey("extendParam")) {
                try {
                    extendParam = (Map<String, Object>) config.get("extendParam");

                } catch (Exception e1) {
                    PaicLog.e("SyntheticVoice", "extendMap parameter must be Map<String,Object>");
                }
            }
        }

        // Only vol and spd are range-checked: values outside [-100, 100] become 0, e.g. vol 150
        // becomes 0. pit, smooth and sampleRate are sent unchanged.
        if (vol > 100 || vol < -100) {
            vol = 0;
        }

        if (spd > 100 || spd < -100) {
            spd = 0;
        }

        for (int i = 0; i < fls.size(); i++) {

            final Data data = fls.get(i);
            // Empty text sends no request, so no callback ever arrives for this id.
            if (!TextUtils.isEmpty(data.mTx)) {
                mMap.put(data, id);
                //header
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("X-Authorization", "Bearer " + PaicTokenHttp.getInstance().getToken());
                headerParams.put("X-Auth-Type", "App_Token");
                headerParams.put("Content-Type", "application/json");
                headerParams.put("client", PaicTokenHttp.getInstance().getClient());
                headerParams.put("ixrezaNetwork", "");

                // The current time is sent as a per-request salt header.
                headerParams.put("salt", "" + System.currentTimeMillis());


                // body
                Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("cid", "admin");
                bodyParams.put("requestId", id);
                bodyParams.put("sessionId", id);
                bodyParams.put("sceneId", sceneId == null ? "" : sceneId);
                bodyParams.put("appId", PaicTokenHttp.getInstance().getAppId());

                bodyParams.put("vid", vid);
                bodyParams.put("extendParam", extendParam);

                Map<String, Object> ttsParam = new HashMap<>();
                bodyParams.put("ttsParam", ttsParam);

                if (config != null && config.containsKey("CustomCookie")) {
                    bodyParams.put("CustomCookie", config.get("CustomCookie"));
                }

                ttsParam.put("vid", vid);
                ttsParam.put("vol", vol);
                ttsParam.put("spd", spd);
                ttsParam.put("pit", pit);
                ttsParam.put("sampleRate", sampleRate);
                ttsParam.put("resType", mResType);
                ttsParam.put("smooth", smooth);
                // Only this first request carries the text and voice settings. Polls send just the
                // ids, vid and the package index.
                ttsParam.put("text", data.mTx);

                String requestAddress = "";
                Status status = PaicTokenHttp.getInstance().getStatus();
                switch (status) {
                    case STG:
                        requestAddress = "https://tts-gateway-stg.example:30073/gateway/voice/v1/tts";
                        break;
                    case STG_INNER:
                        requestAddress = "http://tts-inner-stg.example:80/voice/v1/tts";
                        break;
                    case PRD:
                        requestAddress = "https://tts-gateway.example:30007/gateway/voice/v1/tts";

                        break;
                    case PRD_INNER:
                        requestAddress = "http://tts-inner.example:80/voice/v1/tts";
                        break;
                    case PROXY:
                        String proxy = SpfUtil.getString("sp_gateway_proxy", "");
                        requestAddress = proxy + "/gateway/voice/v1/tts";
                        break;
                    default:
                        break;

                }
                final HttpTask task = PaicTokenHttp.getInstance().getTask();
                if (task != null) {
                    // Listener for the acceptance reply. The audio itself arrives later through
                    // requestAgain.
                    Call tx2VoiceTask = task.stts(requestAddress, headerParams, bodyParams, new HttpListener<String>() {
                        @Override
                        public void onSttsProgress(long byteTotal, float percent) {
                            //do nothing
                        }

                        @Override
                        public void onFailure(int code, String result, Throwable t) {
                            PaicLog.e(TAG, result);
                            // Marks the session as failed so a late acceptance does not start
                            // polling, then reports the error with or without the network cause.
                            mHandCancel = true;
                            if (mCallback != null) {
                                if (t != null) {
                                    mCallback.onError(id, "fails:  code=" + code + " desc" + result + " netError:" +
                                            t.toString());
                                    mCallback.onError(id, code + "", result);
                                } else {
                                    mCallback.onError(id, "fails:  code=" + code + " desc" + result + " netError:");
                                    mCallback.onError(id, code + "", result);

                                }

                            }
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            if (t != null)
                                try {
                                    PaicLog.e(TAG, "fails:  code=" + code + " desc" + result + " netError:" +
                                            t.toString());
                                } catch (Exception e) {
                                    // ignored
                                }

                        }

                        @Override
                        public void onPackageIndex(int index) {
                            PaicLog.e("indexback222", index + "");
                        }

                        @Override
                        public void onSuccess(String result) {
                            // reset the retry counter
                            mReTryTimes = 0;
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                String code = json.getString("resultCode");
                                String msg = json.getString("resultMsg");
                                // resultCode "0" means the text was accepted. Any other code is
                                // reported together with resultMsg.
                                if ("0".equals(code)) {
                                    // start fetching the synthesized packages

                                    if (!mHandCancel) {
                                        // The first poll is sent after 100 ms plus the 50 ms in
                                        // what_request_again.
                                        if (mHandler != null) {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Message message = Message.obtain(mHandler, what_request_again, id);
                                                    if (message != null) {
                                                        message.sendToTarget();
                                                    }
                                                }
                                            }, 100);
                                        }

                                    }

                                } else {
                                    if (mCallback != null) {
                                        mCallback.onError(id, JSONObjectInstrumentation.toString(json));
                                        mCallback.onError(id, code, msg);
                                    }

                                    if (mHandler != null) {
                                        mHandler.removeCallbacksAndMessages(null);
                                    }
                                    PaicLog.e(TAG, "code " + code + "  " + msg);
                                }

                            } catch (JSONException e) {
                                PaicLog.e("jsonException", "jsonException" + e.toString());
                                if (mCallback != null) {
                                    mCallback.onError(id, e.toString());
                                    mCallback.onError(id, "4100", e.toString());


                                }
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }

                        }
                    });
                    // Tracked so the next startTransform can cancel it.
                    if (mCallList != null) {
                        mCallList.add(tx2VoiceTask);
                    }
                }

            }
        }
        return id;
    }

    /**
     * @return whether the synthesized audio is currently being played
     */
    @Override
    public boolean isSpeaking() {
        return mIsPlaying;
    }

    /**
     * Writes the session's AAC bytes on a new thread. On failure it closes the stream, reports
     * code 4101 under the current id and clears every pending message, which also stops playback.
     */
    private void writeAACFile(final byte[] file, final String writePath) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(writePath);
                    fos.write(file);
                    fos.close();
                } catch (Exception e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (mCallback != null && !TextUtils.isEmpty(mCurrentVoiceId)) {
                        mCallback.onError(mCurrentVoiceId, e.toString());
                        mCallback.onError(mCurrentVoiceId, "4101", e.toString());
                    }
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * Works like writeAACFile for the PCM file, except that a failure only reports code 4101 and
     * leaves playback and polling running.
     */
    private void writeFile(final byte[] file, final String writePath) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(writePath);
                    fos.write(file);
                    fos.close();
                } catch (Exception e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (mCallback != null && !TextUtils.isEmpty(mCurrentVoiceId)) {
                        mCallback.onError(mCurrentVoiceId, e.toString());
                        mCallback.onError(mCurrentVoiceId, "4101", e.toString());
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * Marks playback as stopped and sends a pause message if the handler thread is alive.
     *
     * @param voiceId id
     */
    @Override
    public void pause(String voiceId) {
        // Cleared at once, so isSpeaking is false even before the handler removes the pending
        // ticks.
        mIsPlaying = false;

        // Skipped once the thread has quit, e.g. after release.
        if (mHandler != null && mThread != null && mThread.isAlive()) {
            Message message = Message.obtain(mHandler, what_pause, voiceId);
            message.sendToTarget();
        }
    }

    @Override
    public synchronized void release() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (mThread != null) {
                mThread.quitSafely();
            }
        } else {
            if (mThread != null)
                mThread.quit();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume(String voiceId) {
        // Skipped when the thread has quit. Otherwise the handler restarts the tick loop and
        // notifies the listener.
        if (mHandler != null && mThread != null && mThread.isAlive()) {
            Message message = Message.obtain(mHandler, what_resume, voiceId);
            message.sendToTarget();
        }
    }

    @Override
    public void setCache(File cache) {
        mCache = cache;
    }

    /**
     * Clearing mCurrentVoiceId turns any tick that still arrives for the old id into a no-op.
     * Downloads are not canceled here.
     */
    @Override
    public synchronized void stop(String voiceId) {
        mIsPlaying = false;
        pause(voiceId);
        mCurrentVoiceId = "";
    }

    /**
     * Returns the new session id at once. Synthesis starts about 50 ms later through
     * what_transform, after a token refresh if the current token has expired, and what_transform
     * waits a further 50 ms before running startTransform.
     */
    @Override
    public synchronized String transform(String tx, Map<String, Object> config) {
        PaicTokenHttp.getInstance().getTask();
        final String id = getSessionId();
        // Set now, so ticks of the previous session are ignored even before startTransform runs.
        mCurrentVoiceId = id;
        mSpeakProgress = 0;
        PaicLog.e("stts_sid", id);
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        if (mHandler != null) {
            // Clears queued ticks and polls of the previous session. Its HTTP calls are canceled
            // later in startTransform.
            mHandler.removeCallbacksAndMessages(null);
        }
        mTx = tx;
        mConfig = config;
        if (PaicTokenHttp.getInstance().isTokenExpire()) {

            HashMap<String, String> customCookies = new HashMap<String, String>();
            if (mConfig != null && mConfig.containsKey("CustomCookie")) {
                // The cookie value must be a HashMap<String, String> here, while startTransform
                // and requestAgain put it into the body as it is.
                customCookies = (HashMap<String, String>) mConfig.get("CustomCookie");
            }
            // If the token refresh fails, the error is reported for this id and startTransform never
            // runs.
            PaicTokenHttp.getInstance().token(customCookies, new PaicTokenHttp.InitListener() {
                @Override
                public void onError(int code, String msg) {
                    PaicLog.e("SyntheticVoice", "token onerror " + msg);
                    if (mCallback != null) {
                        mCallback.onError(id, msg);
                        mCallback.onError(id, code + "", msg);

                    }
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void onSuccess() {
                    PaicLog.i("SyntheticVoice", "token onSuccess");
                    if (mHandler != null) {
                        // After a successful refresh, the same 50 ms delay and what_transform path
                        // runs as when no refresh is needed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain(mHandler, what_transform, id);
                                message.sendToTarget();
                            }
                        }, 50);
                    }

                }
            });
        } else {
            // No refresh is needed, so what_transform is sent after 50 ms.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Message message = Message.obtain(mHandler, what_transform, id);
                        message.sendToTarget();

                    }
                }, 50);
            }
        }
        // Returned before any audio request is made. Errors for this id arrive later through
        // onError.
        return id;
    }

    /**
     * Copies mIndex and empties it, then resets each copied stream, so the map is already empty
     * before any reset runs.
     */
    public synchronized void stop() {
        Map<String, SyntheticInputStream> copy = new Hashtable<>(mIndex);
        if (mIndex != null) {
            mIndex.clear();
        }
        Set<Map.Entry<String, SyntheticInputStream>> entrySet = copy.entrySet();
        for (Map.Entry<String, SyntheticInputStream> entry : entrySet) {
            SyntheticInputStream inputStream = entry.getValue();
            inputStream.reset();
        }
    }

    /**
     * Holds one text request. equals compares only mTx and ignores mFl and mStatus.
     */
    class Data {

        File mFl = null;
        String mTx = null;
        /**
         * Set to 1 by VoiceListener once its request succeeds or fails.
         */
        int mStatus = 0;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Data) {
                Data d = (Data) o;
                return TextUtils.equals(mTx, d.mTx);
            }

            return false;
        }
    }

    /**
     * Listener for a file request tied to one Data. Either outcome removes the Data from mMap and
     * marks it done. If that session's stream is not yet working, it marks the stream working and
     * sends one what_each tick.
     */
    private class VoiceListener implements HttpListener<File> {

        private Data mName;

        VoiceListener(Data p) {
            mName = p;
        }

        @Override
        public void onFailure(int code, String result, Throwable t) {
            PaicLog.e(TAG, "onFailure " + mName.mFl.getName() + " " + code + " " + result);
            String voiceId = mMap.remove(mName);
            mName.mStatus = 1;
            if (mCallback != null) {
                synchronized (this) {

                    SyntheticInputStream is = mIndex.get(voiceId);
                    if (is != null && !is.iWorking()) {
                        is.setWorking(true);
                        if (mHandler != null) {
                            Message message = Message.obtain(mHandler, what_each, voiceId);
                            message.sendToTarget();
                        }
                    }
                }
            }
        }

        @Override
        public void onSuccess(File t) {
            PaicLog.i(TAG, "onSuccess " + mName.mFl.getName());
            String voiceId = mMap.remove(mName);
            mName.mStatus = 1;

            if (mCallback != null) {
                synchronized (this) {

                    SyntheticInputStream is = mIndex.get(voiceId);
                    if (is != null && !is.iWorking()) {
                        is.setWorking(true);
                        Message message = Message.obtain(mHandler, what_each, voiceId);
                        message.sendToTarget();
                    }
                }

            }
        }

        @Override
        public void onPackageIndex(int index) {

        }

        @Override
        public void onSttsProgress(long byteTotal, float percent) {

        }

    }

    /**
     * Orders files newest first, so a later lastModified sorts before an earlier one. Only the
     * sign of the long difference is returned, because the difference itself might not fit in an
     * int.
     */
    private class CompratorByLastModified implements Comparator<File> {
        @Override
        public int compare(File o1, File o2) {
            long diff = o1.lastModified() - o2.lastModified();
            if (diff > 0)
                return -1;
            else if (diff == 0)
                return 0;
            else
                return 1;
        }

    }


}
