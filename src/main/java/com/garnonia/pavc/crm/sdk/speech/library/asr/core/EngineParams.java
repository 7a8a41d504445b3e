/*
 * Holds the settings for one recognition request, which is handed to Engine.begin. Engine reads
 * the public fields OUTPUT_FILE, OPEN_NS and mTimeOut and the mStatus detection flags directly;
 * the private options are reached through getters and setters. Defaults include pcm encoding,
 * noise suppression on, VAD start and end times of 5, 10 network retries and every detection flag
 * on.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class EngineParams {
    // 自定义Cookie的key
    public static final String CUSTOM_COOKIES = "CustomCookie";
    // Token
    public String mToken;
    // 中间件地址
    public String mUrl;
    // 是否过滤标点和空格
    public boolean mUnpack = false;
    // 参数列表
    public Map<String, Object> asrParamMap = new HashMap();

    // 扩展参数Map
    public Map<String, Object> extendParam = new HashMap();
    // UID的key值
    public String mUID;
    // 引擎类型
    public String mEngineType;
    // 交互类型
    public String mInterfaceType;
    // 每一包数据大小
    public int mByteSize;
    // 无效录制时间
    public int mTimeOut;
    // 服务端处理超时时间
    public int mTimeServer;
    // VAD超时时间
    public int mTimeVad;
    // 领域标志
    public String mSceneID;

    // 前一次识别文本，缺省时为空，该字段是可选属性
    public String mMidText;

    // 需要识别的音频文件
    private String mASRFile;

    /**
     * 指定音频数据的编码格式，默认为pcm
     */
    private String encoding = "pcm";
    /**
     * 快速点击触发识别的时间差
     */
    private int mFastClickTime = 0;

    /**
     * 热词（英文;之间）
     */
    private String mHotWords[];
    /**
     * 是否开启VAD
     */
    public boolean mVad;

    /**
     * 检测开关
     */
    public Status mStatus = new Status();
    /**
     * 是否在进入识别的时候静音背景音乐[默认：false]
     */
    private boolean mMuteBackgroundMusic = false;
    /**
     * 是否开启降噪
     */
    public boolean OPEN_NS = true;
    /**
     * 是否开启分贝[默认：true]
     */
    private boolean mDetectionDecibel = true;
    /**
     * 录音文件保存的路径
     */
    public String OUTPUT_FILE;
    /**
     * 语音开始时间，开始出现静音的时间[默认：5秒]
     */
    private int vadStartTime = 5;
    /**
     * 语音结束静音时间，开始出现静音的时间[默认：5秒]
     */
    private int vadEndTime = 5;
    /**
     * 缓存文件名
     */
    private String mCustomFileName = "";
    /**
     * 是否保持识别
     */
    private boolean mKeepRecogniseFlag = false;
    /**
     * 使用自定义header:Cookie
     */
    private HashMap mCookieMap = new HashMap();

    /**
     * 开启日志回调
     */
    private boolean onCallBackLogInfo = false;

    /**
     * 网络重试次数
     */
    private int mRetryTimes = 10;

    public String getAsrFilePath() {
        return mASRFile;
    }

    /**
     * Returns the stored map itself, and setCookies stores the caller's map, so later changes made
     * on either side are shared.
     */
    public HashMap getCustomCookies() {
        return mCookieMap;
    }

    public void setCookies(HashMap map) {
        mCookieMap = map;
    }

    public String getCustomFileName() {
        return mCustomFileName;
    }

    public void setCustomOutPutFileName(String mCustomFileName) {
        this.mCustomFileName = mCustomFileName;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getFastClickTime() {
        return mFastClickTime;
    }

    public void setFastClickTime(int mFastClickTime) {
        this.mFastClickTime = mFastClickTime;
    }

    /**
     * Joins the hot words, each followed by a separator, so {"a", "b"} gives "a;b;". A null or
     * empty array gives "", and a null element adds the text "null".
     */
    public String getHotWords() {
        if (mHotWords == null || mHotWords.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String hotWord : mHotWords) {
            builder.append(hotWord);
            builder.append(";");
        }

        return builder.toString();
    }


    /**
     * The setter is private, so isKeepRecognise returns false unless code inside this class sets
     * the flag.
     */
    private void setKeepRecognise(boolean keepRecognise) {
        mKeepRecogniseFlag = keepRecognise;
    }

    public boolean isKeepRecognise() {
        return mKeepRecogniseFlag;
    }

    public void setHotWords(String[] hotWords) {
        this.mHotWords = hotWords;
    }

    public boolean isOnCallBackLogInfo() {
        return onCallBackLogInfo;
    }

    public void setOnLogInfoCallBack(boolean onCallBackLogInfo) {
        this.onCallBackLogInfo = onCallBackLogInfo;
    }

    public boolean ismMuteBackgroundMusic() {
        return mMuteBackgroundMusic;
    }

    public int getNetRetryTimes() {
        return mRetryTimes;
    }

    public void setNetRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
    }

    public void setMuteBackgroundMusic(boolean mMuteBackgroundMusic) {
        this.mMuteBackgroundMusic = mMuteBackgroundMusic;
    }

    /**
     * OPEN_NS is also public, and Engine.filter reads the field directly, so this pair and the
     * field act on the same value.
     */
    public boolean isNoiseSuppression() {
        return OPEN_NS;
    }

    public void setNoiseSuppression(boolean openNS) {
        this.OPEN_NS = openNS;
    }

    /**
     * Engine.filter checks mStatus.iDetectionDecibel, not this flag.
     */
    public boolean isOpenDecibel() {
        return mDetectionDecibel;
    }

    public void setOpenDecibel(boolean openDecibel) {
        this.mDetectionDecibel = openDecibel;
    }

    public String getSceneID() {
        return mSceneID;
    }

    public void setSceneID(String mSceneID) {
        this.mSceneID = mSceneID;
    }

    /**
     * OUTPUT_FILE is the path that Engine.begin hands to AudioFileWrite; when it is null or empty,
     * no file is written.
     */
    public String getRecorderFileFolderPath() {
        return OUTPUT_FILE;
    }

    public void setSaveRecordFileFolderPath(String outPutFile) {
        this.OUTPUT_FILE = outPutFile;
    }

    public int getVadStartTime() {
        return vadStartTime;
    }

    public void setVadStartTime(int vadStartTime) {
        this.vadStartTime = vadStartTime;
    }

    public int getVadEndTime() {
        return vadEndTime;
    }

    public void setVadEndTime(int vadEndTime) {
        this.vadEndTime = vadEndTime;
    }

    public void setNeedAsrFilePath(String rawPath) {
        mASRFile = rawPath;
    }

    /**
     * Engine.filter reads iDetectionDecibel and iDetectionSignalRatio only when a volume listener
     * is set, and iDetectionVocal whenever VAD exists. begin and endWrite read
     * iDetectionNetworkEnv only when a volume listener is set. Every flag starts true.
     */
    public static class Status {
        public boolean iDetectionDecibel = true;
        // 信噪比检测
        public boolean iDetectionSignalRatio = true;
        public boolean iDetectionVocal = true;
        public boolean iDetectionNetworkStatus = true;
        public boolean iDetectionNetworkEnv = true;

        public boolean iWeak = true;
    }
}
