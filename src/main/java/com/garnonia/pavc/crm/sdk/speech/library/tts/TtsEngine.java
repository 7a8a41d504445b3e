/*
 * Defines the controls shared by the speech synthesis engines and a factory that picks one. GTTS
 * builds SyntheticVoiceGpu and STTS builds SyntheticVoice, both from the same listener, chunk size
 * and delay.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import java.io.File;
import java.util.Map;

public abstract class TtsEngine {

    /** 创建什么类型的语音合成器 */
    public enum EngineType{
        STTS,
        GTTS;
    }

    /**
     * audioType(音频格式)
     * 0-pcm（不压缩，可以直接播放）
     * 3-aac
     */
    public static final int PCM = 0;

    public static final int AAC = 3;

    /**
     * 按类型创建语音合成器
     */
    public static TtsEngine creatEngine(EngineType engineType, PaicSyntheticListener callback, 
            int size , int delay) {

        // A null engineType throws NullPointerException at the switch, and since both constants
        // are handled, no current value reaches the default branch.
        switch (engineType) {
            case GTTS:
                return new SyntheticVoiceGpu(callback, size, delay);

            case STTS:
                return new SyntheticVoice(callback, size, delay);

            default:
                return null;
        }
    }

    /**
     * 创建默认的语音合成器 默认为流式tts
     */
    public static TtsEngine creatEngine( PaicSyntheticListener callback, int size , int delay) {

        // Without a type this always builds SyntheticVoice, the same engine STTS selects.
        return new SyntheticVoice(callback, size, delay);
    }

    /**
     * 是否正在播放语音合成音频
     */
    public abstract boolean isSpeaking();

    /**
     * 暂停正在播放的语音合成音频
     * 
     * @param keyString
     */
    public abstract void pause(String keyString);

    /**
     * 释放语音合成引擎和语音合成音频
     */
    public abstract void release();

    /**
     * 继续播放从暂停的位置继续播放
     * 
     * @param keyString
     */
    public abstract void resume(String keyString);

    /**
     * 设置语音合成文件的缓存文件夹
     * 
     * @param cache
     */
    public abstract void setCache(File cache);

    /**
     * 停止语音合成
     * 
     * @param keyString
     */
    public abstract void stop(String keyString);

    /**
     * 将文本转换成语音
     * 
     * @param origin
     * @param config
     * @return
     */
    public abstract  String transform(String origin, Map<String, Object> config);
}
