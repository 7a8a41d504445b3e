/*
 * Converts text to speech audio through an HTTP streaming request and feeds the bytes to a
 * PaicSyntheticListener in fixed-size chunks on a background HandlerThread. transform returns a
 * session key at once, refreshing the token first when it has expired. startTransform rebuilds the
 * thread and HTTP task, sends one request per non-empty text segment into a cache file, and
 * registers a SyntheticInputStream under the key. VoiceListener callbacks start the read loop by
 * posting message 101. Each 101 reads a chunk, reports it with progress and reschedules itself
 * after mDelay, until a short read ends the stream. Pause, resume and stop act through the key,
 * the handler messages and the shared mMap and mIndex tables.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SyntheticVoiceGpu extends TtsEngine {

    /**
     * Message codes handled by mHandlerCall: 101 drives the chunk read loop, 102 pauses and 103
     * resumes. A bare 100 is posted internally on resume to report it before falling into the read
     * step.
     */
    private final int          what_each   = 101;
    private final int          what_pause  = 102;
    private final int          what_resume = 103;
    private HttpTask           mTask;
    static final String        TAG         = "SyntheticVoice";
    /**
     * Maps each in-flight request's Data to its session key. The entry is removed when that
     * request succeeds or fails, so a key missing from the values means no more audio will be
     * written for it.
     */
    private Map<Data, String>  mMap        = new Hashtable<>();
    /**
     * Maps a session key to the stream the read loop drains; the entry is removed when playback
     * completes or is stopped.
     */
    private Map<String, SyntheticInputStream> mIndex = new Hashtable<>();
    private boolean            mIsPlaying  = false;
    private final PaicSyntheticListener mCallback;
    private HandlerThread      mThread;
    private Handler            mHandler;
    /**
     * mSize is the byte size of each chunk handed to onBufferProgress, and mDelay is the number of
     * milliseconds between chunks.
     */
    private int                mSize;
    private int                mDelay;

    private File               mCache;
    /**
     * Bytes delivered so far for the key being read; it is shared across keys and reset to 0 when
     * a stream begins.
     */
    private int                mSpeakProgress;

    public SyntheticVoiceGpu(PaicSyntheticListener callback, int size, int delay) {

        mCallback = callback;
        mSize = size;
        mDelay = delay;
        init();
    }

    /**
     * Encodes the token environment as the single digit used in session ids, with 9 for any status
     * not listed.
     */
    private int getEnvironment() {
        int ret;
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case STG:
                //冒烟环境
                ret = 0;
                break;
            case STG_INNER:
                //金融灰度环境
                ret = 3;
                break;
            case PRD:
                //生产环境
                ret = 1;
                break;
            case PRD_INNER:
                //企业灰度环境
                ret = 4;
                break;
            case PROXY:
                //Proxy环境
                ret = 2;
                break;
            default:
                ret = 9;
                break;
        }
        return ret;
    }

    /**
     * Builds a session id of at most 29 characters: a prefix, the environment digit, the dotted
     * literal with its dots removed, an underscore, the current millis without its first five
     * digits, then the unique id stripped to letters and digits. With environment 1 the fixed part
     * is 8 characters, and a 13-digit millis adds 8 more, leaving room for 13 characters of the
     * unique id before truncation.
     */
    private String getSessionId() {

        String uuid = getUniqueId();
        if (!TextUtils.isEmpty(uuid)) {

            uuid =uuid.replaceAll("[^0-9a-zA-Z]", "");
        }
        String system = System.currentTimeMillis() + "";
        system = system.substring(5);

        String sessionId = "aTg" + getEnvironment() + "2.2.3".replace(".", "") + "_" + system + uuid;
        if (sessionId.length() > 29) {

            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }

    /**
     * Falls back to the current millis when no context is set or when the two short UUIDs join to
     * an empty string.
     */
    private static String getUniqueId() {

        if (PaicTokenHttp.getInstance().getContext() == null) {

            return System.currentTimeMillis() + "";
        }
        String uuid = StringUtils.getShortUuid() + StringUtils.getShortUuid();
        if (TextUtils.isEmpty(uuid)) {

            return System.currentTimeMillis() + "";
        } else {

            return uuid;
        }
    }

    /**
     * Creates a fresh HttpTask with an os header, plus a new handler thread and handler. mHandler
     * must exist before any message is posted, so this runs from the constructor and again in
     * resetAll.
     */
    private void init() {

        mTask = new HttpTask();
        Map<String, String> headers = new HashMap<>();
        headers.put("os", "Android");
        mTask.setHeader(headers);
        mThread = new HandlerThread("SyntheticVoice");
        mThread.start();
        mHandler = new Handler(mThread.getLooper(), mHandlerCall);
    }

    /**
     * Quits the current thread and starts a new one, so each new transform runs on a new looper
     * and handler.
     */
    private void resetAll() {

        release();
        init();
    }

    /**
     * Always yields exactly one Data whose text is the whole input, so startTransform sends a
     * single request with file suffix _1. A null input gives one Data with null text, which
     * startTransform skips.
     */
    private List<Data> split(String origin) {

        // 不分段处理，整段文本作为一个片段
        List<Data> result = new ArrayList<>();
        String[] split = {origin};
        for (int i = 0; i < split.length; i++) {

            String s = split[i];
            Data data = new Data();
            data.mText = s;
            result.add(data);
        }

        return result;
    }


    /**
     * Runs on mThread, so message handling for every key is serialized. Each call allocates a
     * fresh mSize buffer and looks up the stream by the message's key, using "" when the message
     * carries no object.
     */
    private Handler.Callback mHandlerCall = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            int size = mSize;
            byte[] buffer = new byte[size];
            String keyString = msg.obj == null ? "" : msg.obj.toString();
            SyntheticInputStream sis = mIndex.get(keyString);
            Point point;
            switch (msg.what) {
                // There is no break here: after reporting the resume with code 1, control falls
                // through into the read step so playback continues at once.
                case 100: {
                    if (mCallback != null) {

                        mCallback.onSpeakResumed(keyString, 1);
                        mIsPlaying = true;
                    }
                }
                // 恢复播放后继续读取下一段数据
                case what_each: {
                    if (sis != null) {
                        // The first read of a stream reports onSpeakBegin and a progress of 0, and
                        // resets the byte counter.
                        if (!sis.iStart) {

                            sis.iStart = true;

                            if (mCallback != null) {

                                mIsPlaying = true;
                                mCallback.onSpeakBegin(keyString);
                                mSpeakProgress = 0;
                                mCallback.onSpeakProgress(keyString, 0);
                            }
                        }
                        // x is used as the readable length and y as the number of bytes actually
                        // copied into buffer; only x > 0 counts as data.
                        point = sis.read(buffer);
                        int idealLength = point.x;
                        int realLength = point.y;
                        if (idealLength > 0) {
                            // A short read is copied into an exact-size array, so the listener
                            // does not receive leftover bytes from the unused tail of the buffer.
                            if (realLength != buffer.length) {
                                byte[] dis = new byte[realLength];
                                System.arraycopy(buffer, 0, dis, 0, realLength);
                                buffer = dis;
                            }


                            if (mCallback != null) {

                                mCallback.onBufferProgress(keyString, buffer);
                                mSpeakProgress = buffer.length + mSpeakProgress;
                                try {
                                    // Percentage with one decimal: 1234 bytes of a 5000-byte total
                                    // is 24.68, times 10 is 246.8, which rounds to 247, and
                                    // dividing by 10 gives 24.7.
                                    float round = Math.round((float) mSpeakProgress / sis.getTotalLength() * 100.0F * 10.0F) / 10.0F;
                                    String s = "" + round;
                                    mCallback.onSpeakProgress(keyString, round);
                                    PaicLog.e("GpuSpeakProgress",s);
                                } catch (Exception e) {

                                }
                                mIsPlaying = true;
                            }

                            // A full chunk means more may follow, so the next read is scheduled
                            // after mDelay; a shorter chunk is taken as the end of the stream.
                            if (buffer.length == size) {

                                if (mHandler != null) {

                                    mHandler.sendMessageDelayed(Message.obtain(mHandler, what_each, keyString), mDelay);
                                }
                            } else {
                                // At end of stream the key is dropped, the stream reset and
                                // completion reported with 0, and only then is the working flag
                                // cleared.
                                if (mIndex != null) {
                                    mIndex.remove(keyString);
                                }
                                sis.reset();
                                if (mCallback != null) {

                                    mCallback.onBufferCompleted(keyString, 0);
                                    mIsPlaying = false;
                                }
                                sis.setWorking(false);
                            }
                        } else {

                            // Nothing is readable yet. If no request for this key is pending, no
                            // more data will arrive and completion is reported: 0 once audio was
                            // delivered, else -1. Otherwise the loop idles until a VoiceListener
                            // restarts it with message 101.
                            if (!mMap.containsValue(keyString)) {
                                if (mIndex != null) {
                                    mIndex.remove(keyString);
                                }
                                sis.reset();
                                if (mCallback != null) {

                                    mCallback.onBufferCompleted(keyString, mSpeakProgress > 0 ? 0 : -1);
                                    mIsPlaying = false;
                                }
                            }

                            // Clearing the working flag lets the next VoiceListener callback
                            // restart the loop.
                            sis.setWorking(false);
                        }
                    } else {
                        // When no stream exists for the key, as after stop removed it, completion
                        // is still reported with 0 so the listener sees an end.
                        mIndex.remove(keyString);
                        if (mCallback != null) {

                            mCallback.onBufferCompleted(keyString, 0);
                            mIsPlaying = false;
                        }
                    }
                }
                break;

                // Pause result codes: 1 when the loop was running and its queued read messages
                // carrying this key object were removed, 0 when the stream exists but is idle, and
                // -1 when the key is unknown.
                case what_pause: {
                    mIsPlaying = false;
                    if (sis != null) {
                        if (sis.iWorking()) {

                            mHandler.removeMessages(what_each, keyString);
                            if (mCallback != null) {

                                mCallback.onSpeakPaused(keyString, 1);
                            }
                        } else {

                            if (mCallback != null) {

                                mCallback.onSpeakPaused(keyString, 0);
                            }
                        }
                    } else {

                        if (mCallback != null) {

                            mCallback.onSpeakPaused(keyString, -1);
                        }
                    }
                }
                break;
                // Resume result codes: a working stream goes through message 100, which reports 1
                // and continues reading. An idle stream reports 0 and an unknown key reports -1,
                // and neither schedules a read.
                case what_resume: {
                    mIsPlaying = true;
                    if (sis != null) {
                        if (sis.iWorking()) {

                            Message.obtain(mHandler, 100, keyString).sendToTarget();
                        } else {

                            if (mCallback != null) {

                                mCallback.onSpeakResumed(keyString, 0);
                            }
                        }
                    } else {

                        if (mCallback != null) {

                            mCallback.onSpeakResumed(keyString, -1);
                        }
                    }
                }
                break;
            }
            return true;
        }
    };

    /**
     * quitSafely, available from API 18, still delivers messages that are already due but discards
     * delayed ones; older versions use quit, which discards all pending messages. The thread is
     * recreated only by resetAll.
     */
    @Override
    public synchronized void release() {

        if (Build.VERSION.SDK_INT >= 18) {

            mThread.quitSafely();
        } else {

            mThread.quit();
        }
    }

    /**
     * Holds one text segment and the cache file its audio is written to. mStatus becomes 1 once
     * its request has succeeded or failed, and equality compares the text only.
     */
    class Data {

        File   mFile = null;
        String mText = null;
        int    mStatus = 0;

        @Override
        public boolean equals(Object obj) {

            if (obj instanceof Data) {

                Data d = (Data) obj;
                return TextUtils.equals(mText, d.mText);
            }
            return false;
        }
    }

    /**
     * Receives the HTTP result for one Data. Both outcomes remove it from mMap first, which lets
     * the read loop tell when no requests remain for the key.
     */
    private class VoiceListener implements HttpListener<File> {

        private Data mName;

        VoiceListener(Data name) {

            mName = name;
        }

        @Override
        public void onPackageIndex(int index) {

        }

        @Override
        public void onSttsProgress(long current, float progress) {

        }

        /**
         * After the error is reported the loop is still started. The handler then finds nothing
         * readable and no pending request, and reports completion with -1 if no audio was
         * delivered.
         */
        @Override
        public void onFailure(int code, String dest, Throwable t) {

            PaicLog.e(TAG, "onFailure " + mName.mFile.getName() + " " + code + " " + dest);
            String key = mMap.remove(mName);
 
            if (null != mCallback) {

                mCallback.onError(key, "code:" + code
                        + " dest:" + dest);
            }
           
            mName.mStatus = 1;
            if (mCallback != null) {
                // The working flag is checked and set before posting 101, so a stream already
                // being read is not given a second loop.
                synchronized (this) {
                    SyntheticInputStream sis = mIndex.get(key);
                    if (sis != null && !sis.iWorking()) {

                        sis.setWorking(true);
                        Message.obtain(mHandler, 101, key).sendToTarget();
                    }
                }

            }
        }

        @Override
        public void onSuccess(File file) {

            PaicLog.i(TAG, "onSuccess " + mName.mFile.getName());
            String key = mMap.remove(mName);
            mName.mStatus = 1;
            if (mCallback != null) {
                synchronized (this) {
                    SyntheticInputStream sis = mIndex.get(key);
                    if (sis != null && !sis.iWorking()) {

                        sis.setWorking(true);
                        Message.obtain(mHandler, 101, key).sendToTarget();
                    }
                }

            }

            // Checks that the expected cache file exists on disk, then reports the path of the
            // file passed in as the cached sound.
            File realFile = new File(mName.mFile.getAbsolutePath());
            if (!realFile.exists()) {

                if (null != mCallback) {

                    mCallback.onError(key, "server not send any file  ");
                }
            } else {

                if (null != mCallback) {


                    PaicLog.e("",file.getAbsolutePath());

                    if (file!=null)
                        mCallback.onCachedSoundFilePath(key,file.getAbsolutePath());
                }

            }
        }
    }

    @Override
    public boolean isSpeaking() {

        return mIsPlaying;
    }

    /**
     * Removes and resets only this key's stream. A read message already queued then finds no
     * stream and reports completion with 0.
     */
    @Override
    public synchronized void stop(String key) {

        mIsPlaying = false;
        SyntheticInputStream sis = mIndex.remove(key);
        if (sis != null) {
            sis.reset();
        }
    }

    /**
     * Copies the table before clearing it, so each stream is reset after the index is already
     * empty.
     */
    public synchronized void stop() {

        Map<String, SyntheticInputStream> map = new Hashtable<>(mIndex);
        mIndex.clear();
        for (Map.Entry<String, SyntheticInputStream> input : map.entrySet()) {

            SyntheticInputStream sis = input.getValue();
            sis.reset();
        }
    }

    /**
     * Returns the new session key at once. When the token has expired, synthesis starts only after
     * the token request succeeds, inside that callback, and a token failure is reported through
     * onError with the same key. A CustomCookie entry in para must be a HashMap.
     */
    @Override
    public synchronized String transform(String origin, Map<String, Object> para) {

        final String key = getSessionId();
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            HashMap CustomCookie = new HashMap<>();
            if (para!=null && para.containsKey("CustomCookie")){
                CustomCookie =(HashMap)para.get("CustomCookie");
            }
            PaicTokenHttp.getInstance().token(CustomCookie, new PaicTokenHttp.InitListener() {
                @Override
                public void onSuccess() {
                    PaicLog.i(TAG, "token onSuccess");
                    startTransform(origin, para, key);
                }

                @Override
                public void onError(int code, String msg) {
                    PaicLog.e(TAG, "token onerror");
                    if (null != mCallback) {

                        mCallback.onError(key, msg);
                    }
                }
            });
            return key;
        }
        startTransform(origin, para, key);

        return key;
    }
 

    /**
     * Each call first restarts the handler thread and HTTP task. Every recognised option is read
     * with a cast; a wrong type or a null number is caught and logged, and the default stays, such
     * as sampleRate 8000.
     */
    public synchronized String startTransform(String text, Map<String, Object> param, final String key) {

        resetAll();
        List<Data> split = split(text);
        int vol = 0;
        int spd = 0;
        int pit = 0;
        int sampleRate = 8000;
        String vid = "";
        int smooth = 0;
        String sceneId = "";
        Map<String, Object> extendParam = new HashMap<>();
        if (param != null) {
            if (param.containsKey("vid")) {
                try {
                    Object oVid = param.get("vid");
                    vid = (String) oVid;
                    if (vid == null) {
                        vid = "";
                    }
                } catch (Exception e) {

                    PaicLog.e(TAG, "vid must be String");
                }
            }

            if (param.containsKey("vol")) {
                try {
                    Object oVol = param.get("vol");
                    vol = (int) oVol;
                } catch (Exception e) {

                    PaicLog.e(TAG, "vol must be int [-100,100])");
                }
            }

            if (param.containsKey("pit")) {
                try {
                    Object oPit = param.get("pit");
                    pit = (int) oPit;
                } catch (Exception e) {

                    PaicLog.e(TAG, "pit must be int [-100,100])");
                }
            }

            if (param.containsKey("sampleRate")) {
                try {
                    Object oFrequency = param.get("sampleRate");
                    sampleRate = (int) oFrequency;
                } catch (Exception e) {
                    PaicLog.e(TAG, "sampleRate must be 8000 or 16000");

                }
            }

            if (param.containsKey("smooth")) {
                try {
                    Object oSmooth = param.get("smooth");
                    smooth = (int) oSmooth;
                } catch (Exception e) {
                    PaicLog.e(TAG, "smooth must be int [0,1,2] one of them. )");

                }
            }


            if (param.containsKey("spd")) {
                try {
                    Object oSpd = param.get("spd");
                    spd = (int) oSpd;
                } catch (Exception e) {
                    PaicLog.e(TAG, "spd must be int [-100,100])");
                }
            }

            if (param.containsKey("sceneId")) {
                try {
                    Object oSceneId = param.get("sceneId");
                    sceneId = (String) oSceneId;
                } catch (Exception e) {
                    PaicLog.e(TAG, "sceneId must be String");
                }
            }

            if (param.containsKey("extendParam")) {
                try {
                    Object oExtendParam = param.get("extendParam");
                    extendParam = (Map<String, Object>) oExtendParam;
                } catch (Exception e) {
                    PaicLog.e(TAG, "extendMap parameter must be Map<String,Object>");
                }
            }
        }

        // An out-of-range vol or spd falls back to 0, so vol 150 is sent as 0; pit, sampleRate and
        // smooth are sent as parsed.
        if (vol > 100 || vol < -100) {

            vol = 0;
        }
        if (spd > 100 || spd < -100) {

            spd = 0;
        }
        for (int i = 0; i < split.size(); i++) {

            Data data = split.get(i);
            if (!TextUtils.isEmpty(data.mText)) {

                // Audio for segment i goes to mCache/key_(i+1), and the Data is registered as
                // pending under the key before its request is sent.
                data.mFile = new File(mCache, key + "_" + (i + 1));
                mMap.put(data, key);
                PaicLog.i(TAG, "synthetic " + data.mFile.getName());
                Map<String, String> header = new HashMap<>();
                header.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
                header.put("X-Auth-Type", "App_Token");
                header.put("client", PaicTokenHttp.getInstance().getClient());

                Map<String, Object> params = new HashMap<>();
                params.put("cid", "admin");
                params.put("requestId", key);
                params.put("sessionId", key);
                params.put("sceneId", sceneId==null?"":sceneId);
                params.put("appId", PaicTokenHttp.getInstance().getAppId());
                params.put("extendParam",extendParam);

                Map<String, Object> ttsParam = new HashMap<>();
                params.put("ttsParam", ttsParam);
                if (param!= null && param.containsKey("CustomCookie")) {
                    params.put("CustomCookie", param.get("CustomCookie"));
                }
                ttsParam.put("vol", vol);
                ttsParam.put("spd", spd);
                ttsParam.put("vid", vid);
                ttsParam.put("pit", pit);
                ttsParam.put("sampleRate", sampleRate);
                ttsParam.put("smooth", smooth);
                ttsParam.put("text", data.mText);
                String url="";
                // The endpoint follows the token environment. PROXY prepends the stored gateway
                // proxy base, and an unlisted status leaves the url empty.
                switch (PaicTokenHttp.getInstance().getStatus()) {
                    case STG:
                        //冒烟环境
                        url = "https://voice-stg.example:30073/gateway/voice/v1/stream/tts";
                        break;
                    case STG_INNER:
                        //金融灰度环境
                        url = "http://voicegw-inner-stg.example:80/voice/v1/stream/tts";
                        break;
                    case PRD:
                        //生产环境
                        url = "https://voice.example:30007/gateway/voice/v1/stream/tts";
                        break;
                    case PRD_INNER:
                        //企业灰度环境
                        url = "http://voicegw-inner.example:80/voice/v1/stream/tts";
                        break;
                    case PROXY:
                        //Proxy环境
                        url = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/stream/tts";
                        break;
                    default:
                        break;
                }
                mTask.tts(url, header, params, data.mFile, new VoiceListener(data));
            }
        }
        // The stream is registered only after the requests are sent; until then VoiceListener
        // callbacks find no stream and post no read.
        mIndex.put(key, new SyntheticInputStream(split));

        return key;
    }

    /**
     * mIsPlaying is cleared at once, and the rest of the pause runs on the handler thread, after
     * any reads already queued.
     */
    @Override
    public void pause(String key) {

        mIsPlaying = false;
        Message.obtain(mHandler, what_pause, key).sendToTarget();
    }

    @Override
    public void resume(String key) {

        Message.obtain(mHandler, what_resume, key).sendToTarget();
    }

    /**
     * Must be set before transform, because the cache file path of each segment is built from it.
     */
    @Override
    public void setCache(File cache) {

        mCache = cache;
    }
}
