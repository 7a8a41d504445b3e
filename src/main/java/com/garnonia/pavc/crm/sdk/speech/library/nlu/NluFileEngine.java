/*
 * Streams audio read from a file to a remote speech-recognition gateway as one session, then sends
 * the recognised text to PaUnderStander for a language-understanding result. begin resets the
 * session state, starts a fresh HandlerThread and posts SESSION_BEGIN. Each SESSION_IN step reads
 * up to 6400 bytes, optionally Speex-encodes them, Base64-encodes them and posts them; its
 * response schedules the next step until end of file, a short last chunk or cancel posts
 * SESSION_END. The SESSION_END response delivers the last results, and an end notice 100 ms later
 * starts the understanding request. Network steps and the one-second front and back endpoint
 * countdowns share the session looper, so they run one at a time, while recognition results reach
 * the callback on the main thread. The engine is a singleton that cancel, softCancel and release
 * detach; release also stops the thread, the file-writing executor and the Speex encoder.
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
 * The caller's thread (begin, cancel, softCancel, release) and the session looper share all
 * session state in plain fields. Only the cancel flags, the countdown counters, the packet
 * sequence and the in-flight count use volatile or atomic types.
 */
@Instrumented
public class NluFileEngine  extends NluEngine{

    /**
     * Cleared by cancel, softCancel and release, so the next getInstance call builds a new engine
     * while this object still finishes its own queued session work.
     */
    private static NluFileEngine instance;
    /**
     * Compared against the string value of resultCode in every gateway response.
     */
    private static final String SUCCESS="0";
    /**
     * Only logged when a SESSION_IN response carries this code; the error then goes through
     * onNetError like any other failure code.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;
    /**
     * Created in begin and sent as both requestId and sessionId. It is cleared to an empty string
     * after a successful understanding result, which makes a later cancel return early.
     */
    private String mCurrentSessionId;
    private EngineParams mEngineParams;
    private HandlerThread mNoticeThread;
    /**
     * Running total of bytes read from the file, reset at SESSION_BEGIN.
     */
    private int mTotalIntRead;
    /**
     * Opened in begin from the configured file path and read in SESSION_IN. It is closed at end of
     * file, in cancel, in release and in onNetError.
     */
    InputStream mFileIn;
    /**
     * Handler on the session thread that dispatches every what_* code except the two countdown
     * codes to noticeMessage.
     */
    private Handler mNoticeHandler;
    /**
     * Main-thread handler used only to deliver recognition results to the callback.
     */
    private Handler mMainHandler;
    /**
     * Message codes for the session looper. Codes 10 and 11 go to mCountDownTimerHandler and all
     * others to mNoticeHandler; both handlers share one looper.
     */
    private  final int what_session_in=7;
    private  final int what_session_end=8;
    private  final int what_session_begin=9;
    private  final int what_vad_end=10;
    private  final int what_vad_start=11;
    private final  int what_result_back=12;
    private final  int what_session_end_notice=13;
    /**
     * Concatenation of every final text received in the session; it becomes the input to the
     * understanding request.
     */
    private String mAsrResultString="";
    /**
     * Copy of the session id taken in begin and passed to PaUnderStander as its session id.
     */
    private  String mCopyCurrentSessionId;
    private IEngineCallback mEngineCallback;
    private Activity mActivity;
    private AudioType mAudioType;
    /**
     * Set by softCancel. SESSION_IN then ends the session once a read leaves the pending buffer
     * empty, instead of ending it at once.
     */
    private volatile boolean mSoftCancelFlag=false;
    private static final String TAG = "NluFileEngine";
    /**
     * Pending audio bytes: each read appends to it and each full send removes the first 6400
     * bytes. It is replaced rather than mutated, so arrays already handed out stay unchanged.
     */
    private byte[] mOriginalByteArray=new byte[0];
    /**
     * Runs the endpoint countdowns on the session looper. Each tick reschedules itself one second
     * later until its counter reaches zero.
     */
    private Handler mCountDownTimerHandler;
    /**
     * Refilled with format, language and encoding on every message, then copied, so each request
     * gets its own asrParam map to add event fields to.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();
    /**
     * Shared Speex encoder. It is static, so it outlives instances until release frees it.
     */
    private static Speex mSpeex;

    private NluFileEngine(Activity activity,AudioType AudioType,IEngineCallback engineCallback){
        mEngineCallback=engineCallback;
        mAudioType=AudioType;
        mActivity=activity;
    }

    /**
     * Used by both getInstance overloads; the activity is left unset.
     */
    private NluFileEngine(AudioType AudioType,IEngineCallback engineCallback){
        mEngineCallback=engineCallback;
        mAudioType=AudioType;
    }

    /**
     * Remaining back-endpoint ticks, one per second. It starts at the configured vadEndTime, or 5
     * when begin gets no parameters.
     */
    private AtomicInteger limitTimeForVADEnd  = new AtomicInteger( 5  );  // 倒数限制时间

    /**
     * Remaining front-endpoint ticks. When they run out before the gateway reports speech start,
     * the session is cancelled.
     */
    private AtomicInteger limitTimeForVADStart  = new AtomicInteger( 5  );  // 前端点倒数限制时间
    /**
     * voicePkgSeq counter. It is reset at SESSION_BEGIN and SESSION_END and incremented before
     * each SESSION_IN, so the first packet is 1.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel and cleared at SESSION_BEGIN. While set, any queued SESSION_IN step returns
     * without reading or sending.
     */
    private volatile boolean mCancelFlag = false;
    /**
     * Configured back-endpoint length, kept so the counter can be refilled after speech starts or
     * after a keep-recognise silence notice.
     */
    private int vadEndTimeForEndOriginal=0;
    /**
     * Single worker that appends raw audio to the recording file, so chunks are written in order.
     * SESSION_END waits for it before converting to WAV.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Set at SESSION_BEGIN; the SESSION_END handling logs elapsed time against it.
     */
    private long mStartTime=0;
    /**
     * Latest non-final text. It is used as the understanding input when no final text arrived.
     */
    private String mMiddleResult = "";
    /**
     * True when the configured front or back endpoint time is zero or less, which turns that
     * countdown's ticks into no-ops. When begin gets null parameters, both flags keep their
     * earlier values.
     */
    private boolean mNoTimeVadStartTimer = false;
    private boolean mNoTimeVadEndTimer = false;
    /**
     * SESSION_IN requests that have not yet had a response.
     */
    private volatile  AtomicInteger mSessionInCount = new AtomicInteger(0);


    /**
     * Routes the countdown codes from the looper into dealWithCountDown.
     */
    private class CountDownCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    /**
     * Handles one countdown tick: it decrements the matching counter, reschedules itself in one
     * second while the counter is still positive, and acts when it reaches zero. For example, with
     * a back endpoint of 3, the tick sent at the vad_end flag takes the counter to 2, and the
     * ticks at 1 s and 2 s take it to 1 and 0, so the action fires about 2 s after the flag.
     */
    private void dealWithCountDown(Message msg) {
        switch (msg.what) {
            case what_vad_end:
                if (mNoTimeVadEndTimer) {
                    break;
                }
                // The tick decrements before testing, so a counter of 1 expires on the first tick.
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG,limitTimeForVADEnd.get()+"    后端点倒数次数");
                if (limitTimeForVADEnd.get() > 0) {
                    if (mCountDownTimerHandler != null) {
                        Message newMsg = mCountDownTimerHandler.obtainMessage();
                        newMsg.what = what_vad_end;
                        newMsg.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(newMsg, 1000);
                    }
                } else {
                    // With keepRecognise, expiry reports a silence node, refills the counter and
                    // keeps counting instead of ending the session. Without a callback, the
                    // countdown stops and nothing else happens.
                    if (mEngineParams!=null&&mEngineParams.isKeepRecognise()){
                        if (mEngineCallback!=null) {
                            mEngineCallback.onSilenceNodeNotification(mCurrentSessionId);
                            if (mCountDownTimerHandler!=null){
                                limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                                Message newMsg = mCountDownTimerHandler.obtainMessage();
                                newMsg.what = what_vad_end;
                                newMsg.obj = mCurrentSessionId;
                                mCountDownTimerHandler.sendMessageDelayed(newMsg, 1000);
                            }
                        }
                    }else {
                        // Without keepRecognise, back-endpoint expiry ends the session through
                        // cancel, which posts SESSION_END.
                        cancel();
                    }
                    PaicLog.e(TAG,"倒计时完毕");
                    break;
                }
                break;
            // The front-endpoint countdown starts when SESSION_BEGIN succeeds. It is cancelled
            // only when the gateway reports vad_start or vad_end, or when the session ends or is
            // cancelled.
            case  what_vad_start:
                if (mNoTimeVadStartTimer) {
                    break;
                }
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG,limitTimeForVADStart.get()+"    前端点倒数次数");
                if (limitTimeForVADStart.get() > 0) {
                    if (mCountDownTimerHandler != null) {
                        Message newMsg = mCountDownTimerHandler.obtainMessage();
                        newMsg.what = what_vad_start;
                        newMsg.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(newMsg, 1000);
                    }
                } else {
                    PaicLog.e(TAG,"前端点倒计时完毕");
                    cancel();
                    break;
                }
                break;
        }
    }


    /**
     * Turns a successful SESSION_IN response into result messages. Each asrResult entry becomes a
     * JSON string with text, vadEndTime, vadStartTime and pgs (1 when final), posted with its
     * final flag to the session looper. The vad flags inside extendResult drive the countdowns.
     * Any parse error ends processing quietly, skipping that entry and all entries after it.
     */
    private void dealWithResult(JSONObject result) {
        try {
            JSONObject data = result.getJSONObject("data");
            // A missing resultTime throws here, and the catch at the end drops the whole response.
            long resultTime = data.getLong("resultTime");
            JSONArray asrResult = null;
            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            // A response without an asrResult array produces no result and leaves the countdowns
            // untouched.
            if (asrResult == null) {
                return;
            }
            StringBuilder string = new StringBuilder();
            // An empty array still sends one empty non-final result, so the caller sees a reply
            // for the packet.
            if (asrResult.length() == 0) {
                Object[] objects = new Object[2];
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("text", string.toString());
                jsonObject.put("vadEndTime", 0);
                jsonObject.put("vadStartTime", 0);
                jsonObject.put("pgs", 0);
                objects[0] =JSONObjectInstrumentation.toString(jsonObject);
                objects[1] =false;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message obtain = Message.obtain(mNoticeHandler, what_result_back,objects);
                    if (obtain != null) {
                        obtain.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject bean = asrResult.getJSONObject(i);
                boolean finalFlag = bean.getBoolean("finalFlag");
                // The builder is cleared for every entry, so each message carries only that
                // entry's own text.
                string.delete(0, string.length());
                if (finalFlag) {
                    string.append(bean.getString("text"));
                } else {
                    String text = bean.getString("text");
                    // Non-final text equal to null in any letter case is dropped, leaving an empty
                    // text; final text is passed through as given.
                    if (!"null".equalsIgnoreCase(text)&&text!=null) {
                        string.append(text);
                    }
                }
                String mEndTime = bean.getString("vadEndTime");
                String mStartTime = bean.getString("vadStartTime");
                Object[] objects = new Object[2];
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("text", string.toString());
                jsonObject.put("vadEndTime", mEndTime);
                jsonObject.put("vadStartTime", mStartTime);
                jsonObject.put("pgs", finalFlag ? 1 : 0);
                objects[0] = JSONObjectInstrumentation.toString(jsonObject);
                objects[1] = finalFlag;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message obtain = Message.obtain(mNoticeHandler,what_result_back, objects);
                    if (obtain != null) {
                        obtain.sendToTarget();
                    }
                }
                // optJSONObject gives null when extendResult is missing, and the entry then skips
                // the extended handling.
                JSONObject extendResult = bean.optJSONObject( "extendResult" );
                if (extendResult!=null) {
                    // property arrives as a JSON string. A missing property parses as an empty
                    // object, so both vad flags read false.
                    String property = extendResult.optString( "property", "{}" );
                    JSONObject propertyJson = new JSONObject( property );
                    boolean vadBegin = propertyJson.optBoolean( "vad_start" );
                    boolean vadEndFlag = propertyJson.optBoolean( "vad_end" );
                    // Speech has started: every pending countdown tick is dropped, which stops the
                    // front countdown, and the back counter is refilled so a later vad_end counts
                    // from the full configured time.
                    if (vadBegin) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages( what_vad_start );
                            PaicLog.e( "NluFileEngine", "收到了vadStartFlag ==true 的标志" );
                            mCountDownTimerHandler.removeCallbacksAndMessages( null );
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }

                    // Speech has ended: pending ticks are dropped and the back countdown starts
                    // with an immediate tick. The counter is not refilled here, so it continues
                    // from wherever an earlier vad_start or silence notice left it.
                    if (vadEndFlag) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages( what_vad_start );
                            PaicLog.e( "NluFileEngine", "收到了vadEndFlag ==true 的标志开始数秒" );
                            mCountDownTimerHandler.removeCallbacksAndMessages( null );
                            Message message = mCountDownTimerHandler.obtainMessage( what_vad_end, mCurrentSessionId );
                            if (message != null) {
                                message.sendToTarget();
                            }
                        }
                    }

                    // Forwarded for every entry that has an extendResult, with the response's
                    // resultTime as a string.
                    if (mEngineCallback!=null) {
                        mEngineCallback.onExtendResult( this.mCurrentSessionId, extendResult instanceof JSONObject ? JSONObjectInstrumentation.toString( extendResult ) : extendResult.toString(), resultTime + "" );
                    }
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Routes all non-countdown codes from the session looper into noticeMessage.
     */
    private class NoticeCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }

    /**
     * Same reporting as dealWithResult, but for the SESSION_END response, with three differences:
     * an empty asrResult sends one empty final result (pgs 1), non-final texts accumulate across
     * entries, and the vad flags are ignored because the session is ending. Parse errors end
     * processing quietly.
     */
    private void doWithSessionEnd(JSONObject result) {
        try {
            JSONObject data = result.getJSONObject("data");
            long resultTime = data.getLong( "resultTime" );
            PaicLog.e("Session_END_耗时：",resultTime+"");
            // Elapsed time since SESSION_BEGIN. Subtracting the server's resultTime gives the
            // logged request overhead.
            long termTime = System.currentTimeMillis()-mStartTime;
            PaicLog.e("请求耗时：",(termTime-resultTime)+"");
            PaicLog.e("全部耗时：",termTime+"");
            JSONArray asrResult = null;
            try {
                asrResult = data.getJSONArray( "asrResult" );
            } catch (Exception e) {
            }
            if (asrResult == null) {
                return;
            }
            StringBuilder string = new StringBuilder();
            if (asrResult.length() == 0) {
                Object[] objects = new Object[2];
                JSONObject json=new JSONObject();
                json.put("text", string.toString());
                json.put("vadEndTime", 0);
                json.put("vadStartTime", 0);
                json.put("pgs", 1);
                objects[0] = JSONObjectInstrumentation.toString(json);
                objects[1] = true;
                if ((mNoticeThread != null) && (mNoticeThread.isAlive())) {
                    Message msg = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (msg != null) {
                        msg.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject bean = asrResult.getJSONObject(i);
                boolean finalFlag = bean.getBoolean("finalFlag");
                // A final entry replaces the accumulated text, and non-final entries append to it.
                // For example, entries "ab" and "c" (non-final) then "abc!" (final) send "ab",
                // "abc" and "abc!".
                if (finalFlag) {
                    string.delete(0, string.length());
                    string.append(bean.getString("text"));
                }else{
                    String text = bean.getString("text");
                    if (!"null".equalsIgnoreCase(text)&&text!=null) {
                        string.append(text);
                    }
                }
                String mEndTime = bean.getString("vadEndTime");
                String mStartTime = bean.getString("vadStartTime");
                Object[] objects = new Object[2];
                JSONObject json=new JSONObject();
                json.put("text", string.toString());
                json.put("vadEndTime", mEndTime);
                json.put("vadStartTime", mStartTime);
                json.put("pgs", finalFlag ? 1 : 0);
                objects[0] = JSONObjectInstrumentation.toString(json);
                objects[1] = finalFlag;
                if ((mNoticeThread != null) && (mNoticeThread.isAlive())) {
                    Message msg = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (msg != null) {
                        msg.sendToTarget();
                    }
                }
                JSONObject extendResult = bean.optJSONObject( "extendResult" );
                if (extendResult != null) {
                    if (mEngineCallback != null){
                        mEngineCallback.onExtendResult( this.mCurrentSessionId, extendResult instanceof JSONObject ? JSONObjectInstrumentation.toString( extendResult ) : extendResult.toString(), resultTime + "" );
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Caller must pass at least 6400 bytes. Returns the first 6400 and keeps the rest as the new
     * pending buffer; for example, 9000 bytes return 6400 and leave 2600 pending.
     */
    private synchronized byte[] deConcat(byte[] total) {
        byte[] buffer = Arrays.copyOfRange(total, 0, 6400);
        mOriginalByteArray = Arrays.copyOfRange(total, 6400, total.length);
        return buffer;
    }

    /**
     * Returns a new array with pcm after total. A null on either side yields an empty array and
     * loses the other side's bytes.
     */
    private synchronized byte[] concat(byte[] total, byte[] pcm) {
        if (total == null || pcm == null) {
            return new byte[]{};
        }
        byte[] dispose = new byte[total.length + pcm.length];
        System.arraycopy(total, 0, dispose, 0, total.length);
        System.arraycopy(pcm, 0, dispose, total.length, pcm.length);
        return dispose;
    }


    /**
     * Deletes base.pcm and base.wav. The result is the WAV deletion result when a WAV file exists,
     * otherwise the PCM one, and false on any exception.
     */
    private boolean deleteFile(String file) {
        try {
            boolean getPcm=false;
            File pcmFile = new File(file+".pcm");
            if (pcmFile.isFile() && pcmFile.exists()) {
               getPcm= pcmFile.delete();
            }
            File wavFile = new File(file+".wav");
            if (wavFile.isFile() && wavFile.exists()) {
               return wavFile.delete();
            }
            return getPcm;
        } catch (Exception e) {
        }
        return false;
    }
    @Override
    public synchronized void begin(EngineParams engineParams) {
        if (engineParams != null) {
            // String.valueOf turns a null folder or name into the text null, so the path is still
            // built and the delete simply finds nothing.
            String lastPath = new File(String.valueOf(engineParams.getRecorderFileFolderPath()), String.valueOf(engineParams.getCustomFileName())).getPath();
            boolean deleteFile = deleteFile(lastPath);
            PaicLog.e("oldFileDelete",lastPath+"****"+deleteFile);
        }
        // Releases the shared recorder if it is still capturing, because this engine reads a file
        // rather than the microphone.
        if (PARecorderManager.getInstance().isRecording()) {
            PARecorderManager.getInstance().release();
        }
        mOriginalByteArray = new byte[]{};
        mCurrentSessionId = getSessionId();
        mCopyCurrentSessionId = mCurrentSessionId;
        mEngineParams = engineParams;
        // Quitting the previous thread drops whatever it still had queued from an earlier session.
        if (mNoticeThread != null) {
            mNoticeThread.quit();
        }
        mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // Parameters that are null fall back to 5 ticks for both endpoints.
        vadEndTimeForEndOriginal=mEngineParams==null?5:mEngineParams.getVadEndTime();
        limitTimeForVADEnd.set( mEngineParams == null ? 5 : mEngineParams.getVadEndTime());
        limitTimeForVADStart.set( mEngineParams == null ? 5 : mEngineParams.getVadStartTime());

        if (mEngineParams!=null&& mEngineParams.getVadStartTime()>0){
            mNoTimeVadStartTimer=false;
        }else if (mEngineParams!=null&& mEngineParams.getVadStartTime()<=0){
            mNoTimeVadStartTimer=true;
        }

        if (mEngineParams!=null&& mEngineParams.getVadEndTime()>0){
            mNoTimeVadEndTimer=false;
        }else if (mEngineParams!=null&& mEngineParams.getVadEndTime()<=0){
            mNoTimeVadEndTimer=true;
        }

        PaicLog.e("timeset","weidian"+ (mEngineParams==null?5:mEngineParams.getVadEndTime())+"qidian"+(mEngineParams==null?5:mEngineParams.getVadStartTime()));
        if (mEngineParams!=null) {
            // Passing true requests transient music focus, which pauses other playback until
            // SESSION_END or release gives it back.
            boolean isMute = mEngineParams.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), isMute);
        }
        // A missing file reports an error and returns before SESSION_BEGIN, so no request is sent,
        // although the new thread is already running.
        if (engineParams != null && !TextUtils.isEmpty(engineParams.getAsrFilePath())) {
            File inFile = new File(engineParams.getAsrFilePath());
            if (!inFile.exists()) {
                if (mEngineCallback!=null) {
                    mEngineCallback.onError(mCurrentSessionId, -1, "file not exits");
                }
                return;
            }
            // A failed open is only printed, and the session still begins with whatever stream
            // mFileIn held before.
            try {
                mFileIn = new FileInputStream(inFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // With an expired token, SESSION_BEGIN waits for the refresh. A refresh failure is
        // reported with session id -1 and no session starts.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken( engineParams!=null?engineParams.getCustomCookies():null, new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onFail(int code, String msg) {
                    if (mEngineCallback!=null){
                        mEngineCallback.onError("-1",code,msg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message obtain = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                        if (obtain != null)
                            obtain.sendToTarget();
                    }
                }
            } );
        } else {
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message obtain = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                if (obtain != null)
                    obtain.sendToTarget();
            }
        }
    }

    @Override
    public void writeStream(byte[] buffer) {

    }

    @Override
    public void cancel() {
        mCancelFlag = true;
        PaicLog.e("cancel", "call nluFile cancel method");
        instance = null;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mOriginalByteArray=new byte[]{};
        // An empty id means no session is active, for example after the understanding result
        // cleared it, so no SESSION_END is sent.
        if (TextUtils.isEmpty(mCurrentSessionId)){
            return;
        }
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            // The Runnable sends the end message when it runs, which places SESSION_END behind
            // messages already queued on the looper.
            mNoticeHandler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain( mNoticeHandler, what_session_end,mCurrentSessionId );
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            } , 0);
            try {
                if (mFileIn!=null) {
                    mFileIn.close();
                }
            } catch (Exception e) {

            }
        } else {
            if (mNoticeThread==null) {
                PaicLog.e(TAG,"mNoticeThread==null。");
            }
        }

    }

    @Override
    public void softCancel() {
        mSoftCancelFlag=true;
        PaicLog.e("cancel", "call nluFile softcancel method");
        instance = null;
        if (mCountDownTimerHandler!=null){
            mCountDownTimerHandler.removeCallbacksAndMessages( null );
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
    }

    @Override
    public boolean isListening() {
        return PARecorderManager.getInstance().isRecording();
    }

    @Override
    public void release() {
            if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
            }
            mMainHandler = null;
            mNoticeHandler=null;
            instance=null;
            mActivity=null;
            mEngineCallback=null;
            if (mSpeex!=null){
                mSpeex.free();
                mSpeex=null;
            }
        if (mNoticeThread!=null) {
            // On API 18 and later, quitSafely lets messages already due run before the looper
            // stops; quit drops them.
            if(Build.VERSION.SDK_INT>= 18){
                mNoticeThread.quitSafely();
            }else{
                mNoticeThread.quit();
            }
        }
        mNoticeThread =null;
        if (mThreadPool!=null) {
            mThreadPool.shutdown();
        }
        mThreadPool=null;
        mOriginalByteArray=new byte[]{};
        closeFileIn();
    }

    /**
     * Close errors are ignored; the stream field keeps its reference.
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
     * Loads the native libraries and creates the engine only while no instance exists. Later calls
     * return the existing engine and ignore the arguments. Library load failures are logged and do
     * not stop creation.
     */
    public static synchronized NluFileEngine getInstance(Activity activity, AudioType AudioType, IEngineCallback engineCallback) {
        if (instance == null) {
            try {
                System.loadLibrary("paic_asr_new");
                PaicLog.i("loadLibrary","加载so");
            }catch (Throwable e){
                PaicLog.e( TAG, e.toString() );
            }
            try {
                System.loadLibrary("speexso");
                PaicLog.i("loadLibrary","加载speexso");
            } catch (Throwable e) {
                PaicLog.e( TAG, "加载speexso"+e.toString() );
            }
            instance = new NluFileEngine(AudioType, engineCallback);
            mSpeex=Speex.getInstance();
        }
        return instance;
    }

    /**
     * Tries to load both native libraries on every call, reuses any existing instance and its
     * callback, and fetches the Speex encoder again if release freed it.
     */
    public static synchronized NluFileEngine getInstance(AudioType AudioType, IEngineCallback engineCallback) {
        try {
            System.loadLibrary("paic_asr_new");
            PaicLog.i("loadLibrary","加载so");
        } catch (Throwable e) {
            PaicLog.e( TAG, e.toString() );
        }
        try {
            System.loadLibrary("speexso");
            PaicLog.i("loadLibrary","加载speexso");
        } catch (Throwable e) {
            PaicLog.e( TAG, "加载speexso"+e.toString() );
        }
        if (instance == null) {
            instance = new NluFileEngine(AudioType, engineCallback);
            mSpeex=Speex.getInstance();
        }
        if (mSpeex==null){
            mSpeex=Speex.getInstance();
        }
        return instance;
    }

    /**
     * Loudness in decibels from the mean absolute sample value. With 16-bit audio, two
     * little-endian bytes form each sample and negative values fold to their size (0xFFFF gives
     * 0). Dividing the doubled sum by the byte count gives the mean per sample: 3200 samples of
     * 1000 give 20·log10(1000) = 60. An all-silent chunk gives log10(0), and the int cast of the
     * rounded result yields 0.
     */
    private int calculateVolume(byte[] buffer, int readSize) {
        int bufferIndex;
        long v = 0;
        int isHigh = 0;
        boolean isBit16Export = true;
        if (mAudioType!=null&&mAudioType.getByteCount()!=2){
            isBit16Export=false;
        }
        // isHigh is the loop stride minus one: a step of two bytes for 16-bit audio and one byte
        // otherwise.
        if (!isBit16Export) {
            isHigh = 0;
        } else {
            isHigh = 1;
        }
        for (bufferIndex = 0; bufferIndex < readSize; bufferIndex += isHigh + 1) {
            int b;
            if (isBit16Export) {
                b = buffer[bufferIndex] & 255;
                int highByte = buffer[bufferIndex + 1] & 255;
                b = b | (highByte << 8);
                if ((b) >= 32768) {
                    b = 65535 - b;
                }
            } else {
                b = buffer[bufferIndex] & 0xFF;
                if ((b) > 128) {
                    b = 256 - b;
                }
            }
            v += b;
        }
        double volume = 20.0 * Math.log10(Math.round(v * 2.0F / readSize));
        return (int) Math.round(volume);
    }

    /**
     * Builds an id of at most 29 characters: aNf, the environment digit, 223, an underscore, the
     * millisecond time without its first five digits, then the letters and digits of a unique id.
     * With a 13-digit time, the prefix and time take 16 characters, leaving 13 for the unique id.
     */
    private String getSessionId() {
        String uniqueId = getUniqueId();
        String fixedId = "";
        if (!TextUtils.isEmpty(uniqueId)) {
            fixedId = uniqueId.replaceAll("[^0-9a-zA-Z]", "");
        }
        String timeStamp = "" + System.currentTimeMillis();
        timeStamp = timeStamp.substring(5);
        //版本号
        String version = "2.2.3".replace(".", "");
        String sessionId = "aNf" + getEnvironment() + version + "_" + timeStamp + fixedId;
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }

    /**
     * Maps the token environment to the digit in the session id; statuses other than the five
     * listed give 9.
     */
    private int getEnvironment() {
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            case PRD:
                return 1;
            case PRD_INNER:
                return 4;
            case PROXY:
                return 2;
            case STG:
                return 0;
            case STG_INNER:
                return 3;
            default:
                return 9;
        }
    }

    /***
     *
     * 获得唯一id
     *
     */
    private String getUniqueId() {
        if(PaicTokenHttp.getInstance().getContext()==null){
            return System.currentTimeMillis() + "";
        }
        String id = StringUtils.getShortUuid() + StringUtils.getShortUuid();
        if (TextUtils.isEmpty(id)) {
            id = System.currentTimeMillis() + "";
        }
        return id;
    }

    /**
     * Queues an append of the raw chunk to the recording file. Each call opens the file in append
     * mode, and the single worker keeps chunk order. Write errors are logged, and calls after
     * release are ignored.
     */
    private synchronized void writeFile(final byte[] bytes, final String path) {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.execute(() -> {
            try (FileOutputStream fileOut = new FileOutputStream(path, true)) {
                fileOut.write(bytes);
            } catch (Exception e) {
                PaicLog.e(TAG, "文件录音出错：" + e.toString());
            }
        });
    }

    /**
     * Audio focus is requested and abandoned with a null listener, so focus changes from other
     * apps go unobserved.
     */
    private void controlBackgroundVoice(Context context, boolean isCanVoice) {
        if (context==null){
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (isCanVoice) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Runs every session step on the session looper. Each message rebuilds the gateway URL,
     * headers and base parameters, then the case adds its sessionEventCode to a fresh asrParam
     * copy. Requests complete through HttpListener callbacks, which drive the next step only by
     * posting messages back to this looper.
     */
    private void noticeMessage(Message msg){
        Status status = PaicTokenHttp.getInstance().getStatus();
        HttpTask task = PaicTokenHttp.getInstance().getTask();
        String asrUrl = "";
        // Picks the gateway for the token environment. PROXY reads its base address from stored
        // preferences, and any other status leaves the URL empty.
        switch (status) {
            case STG:
                asrUrl = "https://asr-gateway-stg.example:30073/gateway/voice/v1/asr";
                break;
            case PRD:
                asrUrl = "https://asr-gateway.example:30007/gateway/voice/v1/asr";
                break;
            //内网开发和生产测试
            case STG_INNER:
                asrUrl = "http://asr-inner-stg.example:80/voice/v1/asr";
                break;
            case PRD_INNER:
                asrUrl = "http://asr-inner.example:80/voice/v1/asr";
                break;
            case PROXY:
                asrUrl = SpfUtil.getString( "sp_gateway_proxy", "" ) + "/gateway/voice/v1/asr";
                break;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put( "X-Authorization", PaicTokenHttp.getInstance().getToken() );
        headers.put( "X-Auth-Type", "App_Token" );
        headers.put("ixrezaNetwork","");
        headers.put("client",PaicTokenHttp.getInstance().getClient());
        Map<String, Object> params = new HashMap<>();
        params.put("cid", "admin");
        params.put("requestId", mCurrentSessionId);
        params.put("sessionId", mCurrentSessionId);
        params.put("appId", PaicTokenHttp.getInstance().getAppId());//应用唯一标识
        params.put("sceneId",mEngineParams == null ? "" : mEngineParams.mSceneID);
        params.put("extendParam",mEngineParams == null ? "" : mEngineParams.extendParam);
        // format carries the sample rate as a string, defaulting to 16000 without an audio type.
        asrParamMap.put("format", mAudioType == null ? "16000" : mAudioType.getSampleRate() + "");
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());
        Map<String, Object> param = new HashMap<>(asrParamMap);
        params.put("asrParam", param);
        if (mEngineParams!=null){
            params.put( "CustomCookie", mEngineParams.getCustomCookies() );
        }
        switch (msg.what){
            // Resets per-session counters and text, then sends SESSION_BEGIN. A 0 result starts
            // the front countdown and the first SESSION_IN. Any other code cancels the session and
            // reports the error; a non-numeric code fails inside parseInt and is only logged.
            case   what_session_begin:
                mStartTime=System.currentTimeMillis();
                PaicLog.e(TAG, "begin");
                mCancelFlag=false;
                mSoftCancelFlag=false;
                mAsrPkgSequence.set(0);
                mSessionInCount.set( 0 );
                mTotalIntRead = 0;
                mAsrResultString="";
                mMiddleResult = "";
                if (mEngineCallback!=null) {
                    Object obj = msg.obj;
                    // onBeginOfSpeech fires only when the message carries the current session id,
                    // so a begin message left over from an older session stays silent.
                    if (obj != null && obj.toString().equals(mCurrentSessionId)) {
                        mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                    }
                }
                param.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", asrUrl);
                task.asr(asrUrl, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSttsProgress(long index, float progress) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        PaicLog.e(TAG, result);
                        try {
                            JSONObject bean = new JSONObject(result);
                            String resultCode = bean.getString("resultCode");
                            if (SUCCESS.equals(resultCode)) {
                                if (mCountDownTimerHandler != null) {
                                    Message msgVad = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    msgVad.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message obtain = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (obtain != null)
                                        obtain.sendToTarget();
                                }
                            } else {
                                cancel();
                                String resultMsg = "";
                                try {
                                    resultMsg = bean.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                onNetError(mCurrentSessionId,  Integer.parseInt(resultCode),resultMsg,null);
                            }
                        } catch (Exception e) {
                            PaicLog.e("error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        onNetError(mCurrentSessionId, code,result,throwable);
                    }

                    @Override
                    public void onPackageIndex(int packageIndex) {

                    }

                });
                break;
            case  what_session_end:
                // Music focus is given back before waiting, so other playback resumes as soon as
                // the end phase starts.
                if (mEngineParams != null && mEngineParams.ismMuteBackgroundMusic()) {
                    controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                }
                int zeroRead=0;
                // Waits until every SESSION_IN request has had its response, polling up to
                // 500 times at 10 ms (about 5 s) before sending SESSION_END anyway. This blocks
                // the session looper, so countdown ticks wait too.
                while (mSessionInCount.get() != 0){
                    zeroRead++;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (zeroRead>=500){
                        break;
                    }
                }
                PaicLog.e("sessionIN_count",mSessionInCount.get()+"");
                // eid is sent empty with every SESSION_END and SESSION_IN request.
                params.put("eid", "");
                param.put("sessionEventCode", "SESSION_END");
                // The sequence resets so the next session's first packet is 1 again.
                mAsrPkgSequence.set(0);
                task.asr(asrUrl, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSttsProgress(long index, float progress) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Drops everything still queued on the notice handler, such as earlier
                        // result messages or a pending SESSION_IN, before the end results are
                        // posted. Countdown messages belong to the other handler and are not
                        // touched here.
                        PaicLog.e( "end:", result );
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages( null );
                        }
                        if (!TextUtils.isEmpty(result)){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                doWithSessionEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }}
                        // When a recording folder is set, it waits for queued appends, converts
                        // sessionId_.pcm to a WAV with .wav appended, and reports the PCM path.
                        // The WAV path is reported only when conversion succeeded. Nothing here
                        // depends on the SESSION_END result code.
                        if (mEngineParams != null&& mEngineCallback!=null) {
                            if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                                String recorderFileFolderPath = mEngineParams.getRecorderFileFolderPath();
                                File mFolder = new File(recorderFileFolderPath);
                                if (!mFolder.exists()) {
                                    // Creates the parent folders first and then the folder itself.
                                    mFolder.getParentFile().mkdirs();
                                    mFolder.mkdirs();
                                }
                                File cribFile = new File(mFolder,mCurrentSessionId+"_"+".pcm");
                                AudioUtils.waitForFileWrites(mThreadPool);
                                boolean wavWritten = false;
                                if (mAudioType != null) {
                                    wavWritten = AudioUtils.convertPcmToWav(cribFile.getAbsolutePath(), cribFile.getAbsolutePath() + ".wav", mAudioType.getSampleRate(), 1, mAudioType.getByteCount() * 2);
                                }
                                if (mEngineCallback!=null) {
                                    mEngineCallback.onFile(mCurrentSessionId, cribFile.getAbsolutePath());
                                    if (mEngineCallback!=null && wavWritten) {
                                        mEngineCallback.onWaveFileBack(mCurrentSessionId, cribFile.getAbsolutePath() + ".wav");
                                    }
                                }
                            }
                        }
                        // The end notice is scheduled 100 ms later only if the response parses and
                        // has an integer resultCode. Otherwise no understanding request follows.
                        try {
                            JSONObject jsonObject = new JSONObject( result );
                            jsonObject.getInt( "resultCode" );
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                mNoticeHandler.postDelayed( new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = Message.obtain( mNoticeHandler, what_session_end_notice);
                                        if (message != null) {
                                            message.sendToTarget();
                                        }
                                    }
                                }
                                        , 100 );
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        PaicLog.e("结束失败",result+"****"+(throwable==null?"":throwable.toString()));
                        PaicLog.e("sessionEndOnFailure",result+(throwable==null?"":throwable.toString()));
                        onNetError(mCurrentSessionId, code,result,throwable);
                    }

                    @Override
                    public void onPackageIndex(int packageIndex) {

                    }

                });
                break;
            // One streaming step: it reads the next chunk, decides whether this is the last one,
            // encodes it, records it and posts it. The response then schedules either the next
            // step or SESSION_END, so at most one step is pending on the looper at a time.
            case   what_session_in:
                if (TextUtils.isEmpty(mCurrentSessionId)) {
                    return;
                }
                if (mCancelFlag) {
                    return;
                }
                // Used only for its name, to check whether the input is a WAV file.
                File inFile = new File(mEngineParams == null ? "" : mEngineParams.getAsrFilePath());
                // At 16 kHz, 16-bit mono, 6400 bytes are 200 ms of audio, matching the 200 ms
                // pacing base below.
                int BUFFER_SIZE = 3200 * 2;
                byte[] mBuffer = new byte[BUFFER_SIZE];
                try {
                    // A 100 ms pause before each read, on the session looper, also delays
                    // countdown ticks queued behind it.
                    Thread.sleep(100);
                    int intRead = mFileIn.read(mBuffer, 0, BUFFER_SIZE);
                    // End of file ends the session: SESSION_END is queued, the stream closed and
                    // the countdowns cleared.
                    if (intRead == -1 && mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                        PaicLog.e("eee","0end");
                        try {
                            if (mFileIn != null) {
                                mFileIn.close();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (mCountDownTimerHandler!=null){
                                mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            }
                            return;
                        }catch (Exception e){
                            PaicLog.e(TAG, e.toString() + "dddfdfdf");
                        }
                    } else {
                        mTotalIntRead += intRead;
                        if (inFile.getName().endsWith("wav")) {
                            // Both branches append only the bytes read.
                            if (mOriginalByteArray.length == 0) {
                                byte[] copyOfRange = Arrays.copyOfRange(mBuffer, 0, intRead);
                                mOriginalByteArray = concat(mOriginalByteArray, copyOfRange);
                            } else {
                                mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOfRange(mBuffer, 0, intRead));
                            }
                        } else {
                            mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOfRange(mBuffer, 0, intRead));
                        }
                    }
                } catch (Exception e) {
                    PaicLog.e(TAG, e.toString() + "dddfdfdf");
                }
                PaicLog.e("readCountgaga", mOriginalByteArray.length + "");
                // After softCancel, a read that leaves nothing pending ends the session without
                // sending.
                if (mSoftCancelFlag && mOriginalByteArray != null && mOriginalByteArray.length == 0) {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                        PaicLog.e("eee","1end");
                    }
                    return;
                }
                boolean shouldClosed = false;
                byte[] pcm = null;
                // Chooses what to send. With 6400 bytes or more pending, the first 6400 go and the
                // rest stays; with fewer, everything goes and this packet is marked last. For
                // example, a 16000-byte file sends 6400, 6400 and then 3200 as the last packet,
                // and its response ends the session.
                if (mOriginalByteArray != null && mOriginalByteArray.length >= 6400) {
                    pcm = deConcat(mOriginalByteArray);
                } else if (mOriginalByteArray.length > 0) {
                    pcm = mOriginalByteArray;
                    shouldClosed = true;
                } else {
                    // Nothing pending and no end of file: the countdowns stop and the session ends
                    // at once.
                    cancelCountDown();
                    PaicLog.e("eee","2end");
                    Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                    if (message != null) {
                        message.sendToTarget();
                    }
                    return;
                }
                PaicLog.e("shouldLeng", pcm.length + "");

                // Loudness is measured on the raw chunk before any Speex encoding.
                if (mEngineParams!=null&& mEngineParams.isOpenDecibel()){
                    int decibel = calculateVolume( pcm,pcm.length );
                    if (mEngineCallback!=null) {
                        mEngineCallback.onVolumeChanged( mCurrentSessionId, decibel );
                    }
                }

                byte[] bytes = new byte[]{};
                long time = System.currentTimeMillis();
                if (mEngineParams!=null&&mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    // Speex frames are 640 bytes at 16 kHz or 320 bytes at 8 kHz, 20 ms each. A
                    // 6400-byte chunk makes exactly 10 frames. Bytes after the last whole frame
                    // are padded with silence to a last frame. Any rate other than 16000
                    // initialises the encoder at 8000.
                    int offset = 640;
                    if (mAudioType!=null&&mAudioType.getSampleRate()==8000){
                        offset = 320;
                    }
                    if (mSpeex != null) {
                        if (mAudioType!=null&&mAudioType.getSampleRate()==16000) {
                            mSpeex.init( 16000 );
                        }else {
                            mSpeex.init( 8000 );
                        }
                    }
                    // Number of frames, rounded up. For example, 4000 bytes at 16 kHz make 7
                    // frames: 6 full frames and a seventh holding 160 real bytes.
                    int packagCount = (pcm.length + offset - 1) / offset;
                    int local = 0;
                    for (int i = 0; i < packagCount; i++) {
                        try {
                            byte[] pcmByte = new byte[offset];
                            System.arraycopy( pcm, i * offset, pcmByte, local, Math.min( offset, pcm.length - i * offset ) );
                            short[] shortS = AudioUtils.toShortArray( pcmByte );
                            int maxSize = 100;
                            byte[] speexData = new byte[maxSize];
                            // Each frame encodes into a 100-byte scratch array. Only the returned
                            // length is kept, and the pieces are joined in frame order. A failing
                            // frame is skipped without notice.
                            int speexlength = mSpeex.encode( shortS, 0, speexData, shortS.length );
                            byte[] specialLengthByte = new byte[speexlength];
                            System.arraycopy( speexData, 0, specialLengthByte, 0, speexlength );
                            bytes = concat( bytes, specialLengthByte );
                        } catch (Exception e) {

                        }
                    }
                    PaicLog.e( "sws", "压缩后的大小======" + bytes.length + "耗时：" + (System.currentTimeMillis() - time) );
                }else {
                    bytes=pcm;
                }

                // The recording always receives the raw chunk, even when the gateway gets Speex
                // data.
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String pcmFolderPath = mEngineParams.getRecorderFileFolderPath();
                    File pcmFolder = new File(pcmFolderPath);
                    if (!pcmFolder.exists()) {
                        pcmFolder.getParentFile().mkdirs();
                        pcmFolder.mkdirs();
                    }
                    File pcmFile = new File(pcmFolder, mCurrentSessionId+"_" + ".pcm");
                    writeFile(pcm, pcmFile.getAbsolutePath());
                }
                int seq = mAsrPkgSequence.incrementAndGet();
                params.put("eid", "");
                param.put("sessionEventCode", "SESSION_IN");
                param.put("voicePkgSeq",String.valueOf(seq));
                // NO_WRAP keeps the Base64 audio on one line inside the JSON request.
                param.put("audio",Base64.encodeToString(bytes,Base64.NO_WRAP));
                long start = System.currentTimeMillis();
                // Counted before sending, and lowered in both onSuccess and onFailure, so
                // SESSION_END can wait for replies.
                mSessionInCount.incrementAndGet();
                boolean finalShouldClosed = shouldClosed;
                task.asr(asrUrl, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSttsProgress(long index, float progress) {
                    }
                    @Override
                    public void onSuccess(String result) {
                        // Each response lowers the in-flight count that SESSION_END waits on.
                        mSessionInCount.decrementAndGet();
                        // Full responses are logged only in the two staging environments.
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
                                // Aims for about one packet per 200 ms. A 50 ms reply waits 150
                                // ms, a 140 ms reply waits 60 ms, and a 180 ms reply waits
                                // (200-180)/2 = 10 ms. A 300 ms reply gives -50, and Handler
                                // treats a negative delay as zero.
                                long offsetTime = 0;
                                long end = System.currentTimeMillis();
                                offsetTime = end - start;
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    long delay = 0;
                                    long baseTime = 200;
                                    if (offsetTime > 140) {
                                        delay = (baseTime - offsetTime) / 2;
                                    } else {
                                        delay = baseTime - offsetTime;
                                        if (delay<0){
                                            delay=0;
                                        }
                                    }
                                    // With no full chunk left after this one, the next step runs
                                    // at once.
                                    if(mOriginalByteArray.length<= 6400){
                                        delay=0;
                                    }
                                    if (finalShouldClosed){
                                        delay=0;
                                    }
                                    mNoticeHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After the last packet, the countdowns stop and
                                            // SESSION_END is queued. Otherwise the next read is
                                            // queued.
                                            if (finalShouldClosed) {
                                                cancelCountDown();
                                                PaicLog.e("eee","3end");
                                                Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                                                if (message != null) {
                                                    message.sendToTarget();
                                                }
                                            } else {
                                                Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                                if (message != null) {
                                                    message.sendToTarget();
                                                }
                                            }
                                        }
                                    }, delay);
                                }
                            } else {
                                String resultMsg = "";
                                try {
                                    resultMsg = jsonObject.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                try {
                                    if (jsonObject.getInt("resultCode") == SESSION_ID_NOT_EXIST) {
                                        PaicLog.e("run into", "SESSION_ID_NOT_EXIST");

                                    }
                                } catch (Exception e) {

                                }
                                // Any non-zero code, including a session-not-found code, is
                                // reported as a network error. The step chain stops here because
                                // no further step is posted.
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode),resultMsg,null);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON is reported with code -1 and the raw body
                            // as the message.
                            onNetError(mCurrentSessionId, -1, result, null);
                        }


                    }
                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        mSessionInCount.decrementAndGet();
                        onNetError(mCurrentSessionId, code,result,throwable);
                    }

                    @Override
                    public void onPackageIndex(int packageIndex) {

                    }

                });
                break;
            case what_result_back:
                // obj holds the result JSON string and its final flag, built by dealWithResult or
                // doWithSessionEnd. Final texts are appended to the session text; a non-final text
                // replaces the latest partial text.
                Object obj[] = (Object[]) msg.obj;
                boolean flag = (boolean) obj[1];
                String s = obj[0].toString();
                String textFinalTemp = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    textFinalTemp = jsonObject.getString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (flag) {
                    mAsrResultString += textFinalTemp;
                } else {
                    mMiddleResult  = textFinalTemp;
                }
                if (mEngineCallback!=null) {
                    if (mMainHandler!=null) {
                        // The callback runs on the main thread. It is checked again there because
                        // release may have cleared it in the meantime.
                        mMainHandler.post( new Runnable() {
                            @Override
                            public void run() {
                                if (mEngineCallback!=null) {
                                    mEngineCallback.onResult( mCurrentSessionId,s, flag );
                                }
                            }
                        } );
                    }
                }
                break;
            case what_session_end_notice:
                // Finishes the session. It clears queued messages and falls back to the latest
                // partial text when no final text arrived. It then sends the text to the
                // understanding service under the session id copy and reports the result followed
                // by end of speech.
                if (mNoticeHandler!=null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                if (mEngineCallback!=null){
                    PaicLog.e("endNotice",mAsrResultString);
                    if (TextUtils.isEmpty(mAsrResultString)){
                        mAsrResultString = mMiddleResult;
                    }
                    PaUnderStander.getInstance().begin(mCopyCurrentSessionId,mAsrResultString,new PaUnderStander.UnderStanderCallBack() {
                        @Override
                        public void onFail(String code, String msg) {
                            PaicLog.e("nluFileResultError" ,code+"*****"+msg);
                            if (mEngineCallback!=null) {
                                mEngineCallback.onError(mCurrentSessionId,-1,msg);
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            PaicLog.e("nluFileResult",result);
                            if (mEngineCallback!=null) {
                                mEngineCallback.onReceiveNLUResult(mCurrentSessionId, result);
                                mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                            }
                            PaicLog.w( TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId );
                            // Clearing the id makes a later cancel skip sending SESSION_END for
                            // this finished session.
                            mCurrentSessionId="";
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the input and reports the error, then end of speech. The callback is checked again
     * because the error handler may have released the engine, which sets it to null.
     */
    private  void onNetError(String asrSessionId,int resultCode,String resultMsg,Throwable throwable){
        closeFileIn();
        if (mEngineCallback!=null) {
            mEngineCallback.onError(asrSessionId,resultCode, resultMsg);
            if (mEngineCallback!=null){
                mEngineCallback.onEndOfSpeech(mCurrentSessionId,resultMsg,throwable);
            }
        }
    }

    /**
     * Drops every queued countdown tick so neither endpoint can cancel a session that is already
     * ending.
     */
    private void cancelCountDown() {
        if (mCountDownTimerHandler!=null){
            mCountDownTimerHandler.removeCallbacksAndMessages( null );
            mCountDownTimerHandler.removeMessages( what_vad_start );
            mCountDownTimerHandler.removeMessages( what_vad_end );
        }
    }

}
