/*
 * Builds one playback log record and serializes it for upload. The full constructor takes a player
 * status code, sets event and logMessage from it through initVideoDataByStatus, stamps the
 * generation time, and gathers device and network details through AppHelperUtil. Callers set the
 * event-specific measurements (durations, speeds, definitions) on the public fields afterwards.
 * generateMap then always emits a shared block of keys and adds extra keys chosen by mStatus.
 * getJsonString returns that map as JSON. getUpLoadString returns it Base64-encoded and
 * URL-encoded.
 */
package com.ixrovo.video.mediaplayer.log.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.log.Utils.Base64Util;
import com.ixrovo.videocore.log.Utils.UrlEncodeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoLogModel implements Serializable {
    private static final String TAG = "VideoLogModel";
    /** 播放模块参数 */
    public String appName = "player_info"; // 日志来源APP

    /** 视频播放中的一些重要参数信息 */
    public int mStatus = 9; // 播放器状态
    public String mVideoType = ""; // 直播还是点播的类型参数
    public String mPageSource = ""; // 页面来源
    public String logTime = ""; // 当前日志的日志时间
    public String logLevel = "info"; // 日志级别
    public String ip = ""; // ip地址
    public String logMessage = ""; // 当前发生事件的日志信息
    public String event = ""; // 日志事件要和logMessage保持一致
    public String videoID = ""; // 视频id
    public String roomID = ""; // 当前房间id
    public String infoID = "";//收藏或者推荐id
    public String timesCode = ""; // 以liveID上报
    /**
     * The full constructor fills this with System.currentTimeMillis(). For status 15 it is also
     * sent as endTime, so it marks when the abort ended.
     */
    public long genTime = 0; // 日志生成时间戳
    public String userID = ""; // 用户id

    /** 用户信息 */
    public transient Context mContext;

    /** 终端信息 */
    public String os = ""; // 操作系统版本, eg: android 7.0
    public String memory = ""; // 手机内存大小
    public String graphicCard = ""; // 显卡型号
    public String appVersion = ""; // app version
    public String sdkVersion = ""; // sdk version
    public String network = ""; // 网络名称: eg wifi 4g
    public String telecomOperator = ""; // 运营商: 移动 联通 电信
    public String clientIP = ""; // 客户端ip

    /** 拉流信息 */
    // 拉流地址
    public String pullUrl = "";
    // 播流鉴权 pass fail
    public String auth = "pass";
    // 分辨率(清晰度)变更-原清晰度 只针对change_definition事件
    public String oriDefinition = "";
    // 分辨率(清晰度)变更-更改后清晰度 只针对change_definition事件
    public String newDefinition = "";
    // 拉流成功时间 只针对first_frame事件
    public long firstPicDuration = 0;
    // 拉流速度 只针对heart事件
    public long pullSpeed = 0;
    // 卡顿时间
    public long bufferDuration = 0;
    // 直播流被掐断到拉流成功的时长
    public long abortDuration = 0;
    // 播放时长
    public long playDuration = 0;
    // 推流方式 CC_SDK CC_CDN WS_CDN
    public String mVendor = "";

    /** 其他信息 */
    // 设备型号
    public String deviceType = "";

    // 统计播放时长、时间戳
    public long playStartTime = 0;
    /**
     * Nothing here assigns this field. A caller must set it before a status-15 record is
     * serialized, or startTime goes out as 0.
     */
    public long netBlockStartTime = 0;

    /** 播放事件 */
    // 视频播放第一个关键帧接收时触发该事件
    private final static String mFirstPkg = "first_package";
    // 视频播放第一帧画面显示时触发该事件
    private final static String mFirstFrame = "first_frame";
    // 观众手动播放视频触发该事件
    private final static String mManualPlay = "manual_play";
    // 直播停止 or 点播播放完毕触发该事件
    private final static String mPlayEnd = "play_end";
    // 开始播放触发该事件
    private final static String mPlay = "play";
    // 直播 or 点播缓冲开始触发该事件
    private final static String mPlayerBufferStart = "player_buffer_start";
    // 直播 or 点播缓冲结束触发该事件
    private final static String mPlayerBufferEnd = "player_buffer_end";
    // 暂停播放触发该事件
    private final static String mPause = "pause";
    // 播放过程中，直播流被掐断触发该事件
    private final static String mNetWorkAbort = "network_abort";
    // 心跳，上报拉流速度
    private final static String mHeart = "heart";

    //清晰度切换
    private final static String mChangeVef = "change_definition";
    // 播流鉴权失败
    private final static String mAuthFailed = "auth_failed";
    // 拉流失败
    private final static String mPullFailed = "pull_stream_failed";

    /**
     * Leaves mStatus at its default of 9 without running initVideoDataByStatus. So event and
     * logMessage stay empty, yet generateMap still adds the status-9 device block, whose fields
     * are empty here.
     */
    public VideoLogModel() {
        super();
    }

    /**
     * Context must be non-null, because getNetWork, getMobileType and getAvailableMemory call
     * getSystemService on it directly. serviceType is mapped to a vendor label: 0, 10 and 20 give
     * the three named labels, and anything else gives an empty string.
     */
    public VideoLogModel(Context context, int playerStatus, String videoType, String pageSource,
            String timesCode, String videoID, String roomId, String infoId, String userId,
            String pullUrl, String appVersion, long serviceType) {
        // 用户信息
        this.mContext = context;

        // 日志属性
        this.mStatus = playerStatus;
        this.mVideoType = videoType;
        this.mPageSource = pageSource;
        // Taken once at construction, so every later serialization of this object reports the same
        // genTime and endTime.
        this.genTime = System.currentTimeMillis();
        this.timesCode = timesCode;
        this.userID = userId;
        this.roomID = roomId;
        this.videoID = videoID;
        this.infoID = infoId;

        //状态日志
        initVideoDataByStatus(playerStatus);
        //时间戳
        this.logTime = AppHelperUtil.getBeijingTimeStr();

        this.pullUrl = pullUrl;
        this.appVersion = appVersion;
        this.sdkVersion = AppHelperUtil.getSdkVersion();

        this.os = AppHelperUtil.getVersion();
        this.network = AppHelperUtil.getNetWork(mContext);
        this.telecomOperator = AppHelperUtil.getMobileType(mContext);
        this.memory = AppHelperUtil.getAvailableMemory(mContext);
        this.ip = AppHelperUtil.getLocalIpAddress(mContext);
        // clientIP is just a copy of the Wi-Fi address read one line above; the two keys always
        // carry the same value.
        this.clientIP = this.ip;
        this.deviceType = AppHelperUtil.getDeviceType();
        this.mVendor = AppHelperUtil.getVideoServiceType(serviceType);
    }


    /**
     * Builds a fresh map on each call from the current field values. Every status gets the shared
     * keys. The later chain adds per-status keys. For example, status 5 adds only bufferDuration,
     * statuses 3 and 11 add playDuration and playStartTime, and statuses 1, 4, 10 or unknown codes
     * add nothing extra.
     */
    private Map<String, Object> generateMap() {
        Map<String, Object> params = new HashMap<>();
        // 播放模块参数
        params.put("appName", appName);
        params.put("videoType", mVideoType);
        params.put("pageSource", mPageSource);
        params.put("logTime", logTime);
        params.put("logLevel", logLevel);
        params.put("ip", ip);
        params.put("logMessage", logMessage);
        params.put("event", event);

        params.put("userID", userID);
        params.put("videoID", videoID);
        params.put("roomID", roomID);
        params.put("infoID", infoID);
        // The timesCode field is sent under the key liveID, so the wire name differs from the
        // field name.
        params.put("liveID", timesCode);
        params.put("genTime", genTime);

        params.put("platform", "Android");
        params.put("sdkVersion", sdkVersion);
        params.put("appVersion", this.appVersion);
        params.put("clientIP", clientIP);
        //时间戳
        params.put("@timestamp", AppHelperUtil.getUTCTimeStr());
        params.put("vendor", mVendor);

        // 按播放器状态补充事件相关字段
        if (1 == mStatus || 10 == mStatus) {
            // do nothing
        } else if (2 == mStatus) {
            // Only the first_frame record (status 2) carries firstPicDuration; the field's value
            // is ignored for every other status.
            params.put("firstPicDuration", firstPicDuration);
        } else if (3 == mStatus) {
            params.put("playDuration", playDuration);
            params.put("playStartTime", playStartTime);
        } else if (11 == mStatus) {
            params.put("playDuration", playDuration);
            params.put("playStartTime", playStartTime);
        } else if (4 == mStatus) {
            // do nothing
        } else if (5 == mStatus) {
            params.put("bufferDuration", bufferDuration);
        } else if (15 == mStatus) {
            // The network_abort record sends the abort window as startTime (caller-set
            // netBlockStartTime) to endTime (genTime), alongside the caller-set abortDuration.
            params.put("startTime", netBlockStartTime);
            params.put("endTime", genTime);
            params.put("abortDuration", abortDuration);
        } else if (7 == mStatus) {
            params.put("pullSpeed", pullSpeed);
        } else if (8 == mStatus){
            params.put("oriDefinition", oriDefinition);
            params.put("newDefinition", newDefinition);
        } else if (9 == mStatus){
            // The full device and stream description is attached only to the play record (status
            // 9), so other events stay small.
            params.put("os", os);
            params.put("memory", memory);
            params.put("graphicCard", graphicCard);
            params.put("network", network);
            params.put("telecomOperator", telecomOperator);
            params.put("pullUrl", pullUrl);
            params.put("auth", auth);
            params.put("deviceType", deviceType);
        } else if (12 == mStatus) {
            params.put("pullUrl", pullUrl);
        } else if (13 == mStatus) {
            // The pull-failure record always sends errCode -1; no field holds a real error code.
            params.put("errCode", -1);
        }
        return params;
    }

    public String getJsonString(){
        Gson gson = new Gson();
        Map<String, Object> params = generateMap();
        LogUtils.i(TAG, gson.toJson(params));
        return gson.toJson(params);
    }

    /**
     * Android Base64 with DEFAULT flags wraps the output into lines. The URL-encoding step is
     * applied after that wrapping, so the result can be sent as a single request parameter.
     */
    public String getUpLoadString() {
        Gson gson = new Gson();
        Map<String, Object> params = generateMap();
        LogUtils.i(TAG, gson.toJson(params));
        return UrlEncodeUtil.toURLEncoded(Base64Util.Base64Encode(gson.toJson(params)));
    }

    public void initVideoDataByStatus(int status) {
        // Maps status codes to event names: 1 first_package, 10 manual_play, 2 first_frame, 3
        // play_end, 11 pause, 4 buffer start, 5 buffer end, 15 network_abort, 7 heart, 8
        // change_definition, 9 play, 12 auth_failed, 13 pull_stream_failed. Any other code leaves
        // event and logMessage unchanged.
        if (1 == status) {
            this.logMessage = mFirstPkg;
            this.event = mFirstPkg;
        } else if (10 == status) {
            this.logMessage = mManualPlay;
            this.event = mManualPlay;
        } else if (2 == status) {
            this.logMessage = mFirstFrame;
            this.event = mFirstFrame;
        } else if (3 == status) {
            this.logMessage = mPlayEnd;
            this.event = mPlayEnd;
        } else if (11 == status) {
            this.logMessage = mPause;
            this.event = mPause;
        } else if (4 == status) {
            this.logMessage = mPlayerBufferStart;
            this.event = mPlayerBufferStart;
        } else if (5 == status) {
            this.logMessage = mPlayerBufferEnd;
            this.event = mPlayerBufferEnd;
        } else if (15 == status) {
            this.logMessage = mNetWorkAbort;
            this.event = mNetWorkAbort;
        } else if (7 == status) {
            this.logMessage = mHeart;
            this.event = mHeart;
        } else if (8 == status) {
            this.logMessage = mChangeVef;
            this.event = mChangeVef;
        } else if (9 == status) {
            this.logMessage = mPlay;
            this.event = mPlay;
        } else if (12 == status) {
            this.logMessage = mAuthFailed;
            this.event = mAuthFailed;
        } else if (13 == status) {
            this.logMessage = mPullFailed;
            this.event = mPullFailed;
        }
    }
}
