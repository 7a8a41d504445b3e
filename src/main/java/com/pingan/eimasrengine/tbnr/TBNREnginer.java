/*
 * Wraps one session of a native speech recognition engine reached through TBNR_JNI_API, and routes
 * native callbacks back to Java objects. Each instance registers itself in a static array at index
 * sessionId, and the static resultCallbackFunc and eventCallbackFunc use that index to reach the
 * instance's OnCallBackListener. The expected order is the static init, construction, start,
 * setOnCallbackListener, sendData calls, then stopRecording, which waits for a completion event,
 * stops the session and exits the engine once no other session is started. The invalid flag gates
 * each step, and -55 means the session was in the wrong started state for the call.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

@Keep
public class TBNREnginer {
    private static final String TAG = TBNREnginer.class.getSimpleName();

    /**
     * Sized by the decoderMax of the first instance built, and later sizes are ignored; each
     * sessionId must be below that first size or construction throws
     * ArrayIndexOutOfBoundsException. A newer instance with the same sessionId replaces the older
     * one for callbacks.
     */
    private static TBNREnginer[] enginers;

    private int asrVersion = 0;
    private int sessionId = -1;
    /**
     * True until start succeeds and true again after stop succeeds; canDo, isAlive and every -55
     * check read it.
     */
    private boolean invalid = true;
    private OnCallBackListener listener = null;
    /**
     * Set by eventCallbackFunc and polled by waitStopComplete; volatile makes the callback's write
     * visible to the polling thread.
     */
    private volatile boolean isStopRecorded = false;
    /**
     * Only setState changes this; start and stop leave it alone, so it is separate from the
     * invalid flag.
     */
    private EngineState state = EngineState.INIT;
    private long lastOperateTime = 0;

    public static enum EngineState {
        INIT, RECOG, STOPING, STOPED
    }

    public TBNREnginer(int asrVersion, int decoderMax, int sessionId) {
        if (enginers == null) {
            synchronized(TBNREnginer.class) {
                if (enginers == null)
                    enginers = new TBNREnginer[decoderMax];
            }
        }
        this.asrVersion = asrVersion;
        this.sessionId = sessionId;
        enginers[sessionId] = this;
    }

    public int getSessionId() {
        return sessionId;
    }

    private boolean canDo() {
        return !invalid;
    }

    private void disable() {
        invalid = true;
    }
    private void enable() {
        invalid = false;
    }


    /**
     * 是否可用..SDK使用判断
     *
     * @return true可用  false不可用
     */
    public boolean isAlive() {
        return canDo();
    }
    /**
     * 设置引擎状态并记录操作时间
     */
    public void setState(EngineState state) {
        this.state = state;
        this.lastOperateTime = System.currentTimeMillis();
    }

    /**
     * 获取上次操作时长
     */
    public long getLastOperateTime() {
        // Returns the milliseconds elapsed since the last setState, not a timestamp; before any
        // setState it counts from the epoch, because the stored time starts at 0.
        return System.currentTimeMillis() - this.lastOperateTime;
    }

    /**
     * 获取当前引擎状态
     */
    public EngineState getState() {
        return this.state;
    }
    /**
     * 初始化
     */
    public static int init(String dataPath, String strConf, int configType) {
        return TBNR_JNI_API.TBNR_Init(dataPath, strConf, configType);
    }

    /**
     * 反初始化
     */
    public static int exit() {
        return TBNR_JNI_API.TBNR_Exit();
    }

    /**
     * 启动流session
     */
    public int start() {
        // Refuses to start a session that is already started; a negative native result leaves the
        // session not started.
        if(canDo()) return -55;
        int ret = TBNR_JNI_API.TBNR_Start(this.sessionId, "");
        if (ret >= 0) enable();
        return ret;
    }

    /**
     * 停止流session，成功后置为不可用
     */
    private int stop() {
        if(!canDo()) return -55;
        int ret = TBNR_JNI_API.TBNR_Stop(this.sessionId);
        // Only a return of exactly 0 marks the session stopped; any other result keeps it started.
        if (ret == 0) disable();
        return ret;
    }


    /**
     * 发送音频数据
     */
    public int sendData(byte[] data, int datalen, int type, long saveFileIdx) {
        if(!canDo()) return -55;
        return TBNR_JNI_API.TBNR_SendData(data, datalen, this.sessionId, type, saveFileIdx);
    }


    /**
     * 关闭音频流。通知引擎录音数据已经发送完成。数据发送完成后要调用此接口，用来通知引擎录音数据已经发送完成。完成编码以及通知编码
     */
    public int stopRecording() {

        // Blocks the caller in this order: native stop-recording, wait for the completion event,
        // stop the session, then exit if no other session is still started.
        long beginStopRecordingTime = System.currentTimeMillis();
        // Reset before the native call so that a completion flag left from an earlier stop does
        // not end the wait at once.
        this.isStopRecorded = false;
        int ret = TBNR_JNI_API.TBNR_StopRecording(sessionId);
        long stopIng = System.currentTimeMillis() - beginStopRecordingTime;
        PaicLog.d(TAG, "enginers[" + sessionId + "].stopRecording()...ret=" + ret + ", cost time:" + stopIng);
        long beginWaitingFinish = System.currentTimeMillis();
        // Only after a successful native call on a started session, polls every 5 ms, with no
        // timeout, until eventCallbackFunc sees a stop-complete or recognition-complete event.
        if (ret >= 0 && canDo()) waitStopComplete();
        long waitingFinish = System.currentTimeMillis() - beginWaitingFinish;
        PaicLog.d(TAG, "enginers[" + sessionId + "].decodeComplete(). cost time:" + waitingFinish);
        long beginStoping = System.currentTimeMillis();
        int stop = stop();
        long stopping = System.currentTimeMillis() - beginStoping;
        PaicLog.d(TAG, "enginers[" + sessionId + "].stop()...ret:" + stop + ", cost time:" + stopping);

        // exit() takes no session id, so it acts on the whole engine: it runs only once no other
        // session is still started. The method still returns stop's result.
        boolean othersStarted = false;
        for (TBNREnginer e : enginers) othersStarted |= e != null && e != this && e.canDo();
        int exit = othersStarted ? 0 : TBNREnginer.exit();
        if(exit == 0){
            PaicLog.e("222backPress_b", "result" + 0);
        }else{
            PaicLog.e("222backPress_b", "result" + exit);
        }
        PaicLog.e("222backPress_mm", "222mm");
        PaicLog.e("222backPress_b", "0 end " + System.currentTimeMillis());
        return stop;
    }

    private void waitStopComplete() {
        while (!this.isStopRecorded) {
            try {
                //休眠一下线程...
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt status and stops waiting, so stopRecording goes on to
                // stop the session without the completion event.
                Thread.currentThread().interrupt();
                return;
            }
        }

    }

    /**
     * 设置识别结果回调方法
     */
    public int setOnCallbackListener(OnCallBackListener callback) {
        if(!canDo()) return -55;
        // Stored before native registration so that callbacks arriving right away find a listener.
        // A failed result registration returns -1 and a failed event registration returns -2, and
        // both stop the session first.
        this.listener = callback;
        int resultFunc = setResultCallbackFunc();
        PaicLog.e("Model", resultFunc + "set  callback");
        if (resultFunc >= 0) {
            int eventFunc = setEventCallbackFunc();
            if (eventFunc >= 0) {
                return 0;
            } else {
                stop();
                return -2;
            }
        } else {
            stop();
            return -1;
        }

    }

    /**
     * 设置结果回调函数
     */
    private int setResultCallbackFunc() {
        return TBNR_JNI_API.TBNR_SetResultCallbackFunc(this.asrVersion, sessionId);
    }

    /**
     * 结果回调方法
     */
    public static int resultCallbackFunc(TBNR_Task[] t, int decoderId) {
        TBNREnginer enginer = TBNREnginer.enginers[decoderId];
        // Drops results for a session that is not started. If the first task's JSON is empty or
        // only whitespace, -44 is returned and the listener is not called, while a null JSON
        // passes through; otherwise the listener's return value goes back to the caller.
        if(!enginer.canDo()) return -55;
        if(t[0].jsonContext != null && t[0].jsonContext.trim().isEmpty())
            return -44;
        return enginer.listener.result(t);
    }

    /**
     * 用于设置事件回调方法
     */
    private int setEventCallbackFunc() {
        return TBNR_JNI_API.TBNR_SetEventCallbackFunc(this.asrVersion, sessionId);
    }

    /**
     * 事件回调方法
     */
    public static int eventCallbackFunc(TBNR_Event event, int decoderId) {
        TBNREnginer enginer = TBNREnginer.enginers[decoderId];
        if(!enginer.canDo()) return -55;
        // The listener sees every event first; only stop-complete and recognition-complete then
        // release waitStopComplete.
        int result = enginer.listener.event(event);
        switch (event) {
            case TBNR_EVENT_STOP_COMPLETE:
                enginer.isStopRecorded = true;
                break;
            case TBNR_EVENT_RECOGNITION_COMPLETE:
                enginer.isStopRecorded = true;
                break;
        }
        return result;

    }

    /**
     * Builds a one-task placeholder result with final set and "no speech" as its text. _id becomes
     * the task's sessionId, this instance's sessionId becomes its decoderId, and saveFileIdx is
     * -1.
     */
    public TBNR_Task[] emptyTask(long _id) {
        TBNR_Task[] t = new TBNR_Task[]{new TBNR_Task()};
        t[0].dataTimestamp = 0;
        t[0].dataTimestampEnd = 0;
        t[0].saveFileIdx = -1;
        t[0].sessionId = _id;
        t[0].decoderId = this.sessionId;
        t[0].jsonContext = "{\"final\":\"true\",\"text\":\"no speech\",\"snr\":\"\",\"role\":\"\"}";
        t[0].wordresult = new TBNR_WORDRESULT[]{new TBNR_WORDRESULT()};
        t[0].wordresult[0].candNum = 1;
        t[0].wordresult[0].ACand = new TBNR_ACand[]{new TBNR_ACand()};
        t[0].wordresult[0].ACand[0].text = "no speech";
        t[0].wordresult[0].ACand[0].phone = "no speech";
        t[0].wordresult[0].ACand[0].score = 1.0f;
        t[0].wordresult[0].ACand[0].segTime = "";
        t[0].wordresult[0].ACand[0].startTime = 0;
        t[0].wordresult[0].ACand[0].endTime = 0;
        return t;
    }
}
