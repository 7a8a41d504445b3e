package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * Engine invokes these from its notice thread, not from the caller's thread, so implementations
 * cannot assume they run on the main thread.
 */
public interface IEngineCallback {


    /**
     * identify the begin of speech
     *
     */
    void onBeginOfSpeech(String id );

    /**
     * identify the final result
     *
     */
    void onResult(String id, String result );

    void onResult(String id, String result, boolean is_final);

    /**
     * identify the interim result
     *
     */
    void onMessage(String id, String message, boolean isFinalFlag);

    /**
     * identify the recording file(PCM)
     *
     */
    void onFile(String id,  String file);

    /**
     * identify the end of speech
     *
     */
    void onEndOfSpeech(String id,              String error, Throwable exception);

    /**
     * This is the overload Engine calls, after the finished session has been removed.
     */
    void onEndOfSpeech(String messageID);

    /**
     * identify the occur error
     *
     */
    void onError(String id,              int code, String message);


    void onExtendResult(String id, String message, String pkgTime);//当前进行业务拓展的结果返回

    void onReceiveExtendResult(String id, String message, String pkgTime);//执行业务拓展结果时接收到的信息

    void onValue(String id, int value);

    void onReceiveNLUResult(String id, String nlu);

    void onVolumeChanged(String id, int volume);


    void onSilenceNodeNotification(String id);

    void onLogInfo(String id, String info);


    void silenceToQuit(String id);



    //音频录制文件获取
    void onWaveFileBack(String id, String file);
    //当前句话的识别的录音文件获取
    void onResultFile(String id, String file);




    public enum RECORDER_STATUS{

        END,
        ERROR,
        BEGIN,
        RELEASE,
        STOP
    }

    void onRecorderStatus(RECORDER_STATUS status);

}
