package com.garnonia.pavc.crm.sdk.speech.library.tts;

/**
 * Callbacks for a synthesis job, each tagged with the utteranceId of its message. The two-argument
 * onError is deprecated in favour of the overload that also carries an error code; onSpeakPaused
 * and onSpeakResumed report the playback offset where audio stopped or resumed.
 */
public interface PaicSyntheticListener {

    /**
     * 开始播报
     *
     * @param utteranceId 消息ID
     */
    void onSpeakBegin(String utteranceId);

    /**
     * 缓存合成完成
     *
     * @param utteranceId 消息ID
     * @param status      状态值
     */
    void onBufferCompleted(String utteranceId, int status);

    /**
     * @param utteranceId 每条消息的唯一id（消息的标识）
     * @param progress    播放进度
     */
    void onSpeakProgress(String utteranceId, float progress);

    /**
     * 合成或各个流程中的错误回调
     *
     * @param utteranceId 消息ID
     * @param errorCode   错误码
     * @param msg         相关描述
     */
    void onError(String utteranceId, String errorCode, String msg);

    /**
     * 合成或各个流程中的错误回调
     *
     * @param utteranceId 消息ID
     * @param msg         相关描述
     */
    @Deprecated
    void onError(String utteranceId, String msg);


    /**
     * 音频停止播放
     *
     * @param utteranceId 消息ID
     * @param offset      停止播放的位置
     */
    void onSpeakPaused(String utteranceId, int offset);

    /**
     * 恢复播放
     *
     * @param utteranceId 消息ID
     * @param offset      恢复播放的位置
     */
    void onSpeakResumed(String utteranceId, int offset);

    /**
     * 合成已缓存音频文件的路径
     *
     * @param utteranceId 消息ID
     * @param path        音频路径
     */
    void onCachedSoundFilePath(String utteranceId, String path);

    /**
     * 合成已缓存mp3/aac格式音频文件的路径
     *
     * @param utteranceId 消息ID
     * @param path        音频路径
     */
    void onCachedAACSoundFilePath(String utteranceId, String path);

    /**
     * 合成过程中的日志回调
     *
     * @param utteranceId 消息ID
     * @param msg         相关日志信息
     */
    void onLogInfo(String utteranceId, String msg);

    /**
     * 合成得到的音频数据
     *
     * @param utteranceId 消息ID
     * @param buffer      音频数据
     */
    void onBufferProgress(String utteranceId, byte[] buffer);
}
