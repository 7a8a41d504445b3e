/*
 * Holds one playback event record and turns it into the JSON payload sent to the log collector.
 * The full constructor stamps ids, times and device facts, then initVideoDataByStatus derives
 * event and logMessage from the status. generateMap writes a common set of keys and adds extra
 * keys chosen by mStatus, and getJsonString and getUpLoadString serialize that map with Gson, the
 * second also Base64- and URL-encoding it. Duration fields are not set by the constructor and stay
 * 0 unless assigned before serializing.
 */
package com.ixrovo.videocore.log.Model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.videocore.bridge.UserInfoConfig;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.log.Utils.AppHelperUtil;
import com.ixrovo.videocore.log.Utils.Base64Util;
import com.ixrovo.videocore.log.Utils.UrlEncodeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoLogModel implements Serializable {
    private static final String TAG = "VideoLogModel";
    /**
     * Chooses which extra keys generateMap adds; the no-argument constructor leaves it at PLAY
     * without setting event or logMessage.
     */
    public int mStatus = VideoStatus.PLAY;
    public String appName = "player_info";

    public String mVideoType = "";
    public String mPageSource = "";

    public String logTime = "";
    public String logLevel = "info";
    public String ip = "";
    public String logMessage = "";
    public String event = "";
    public String videoID = "";
    public String roomID = "";
    public String infoID = "";

    /**
     * Sent under the key "liveID"; the full constructor fills it from its liveId argument.
     */
    public String timesCode = "";

    /**
     * Epoch milliseconds when the record was built; also sent as "endTime" for NET_BLOCK_END.
     */
    public long genTime = 0;

    public String userID = "";

    //opt 可选用(如果有需要增加的，可以新增)
    public String os = "";
    public String memory = "";
    public String graphicCard = "";
    public String appVersion = "";
    public String sdkVersion = "";
    public String network = "";
    public String telecomOperator = "";
    public String clientIP = "";

    public String pullUrl = "";

    /**
     * Sent only with PLAY status.
     */
    public String auth = "pass";

    public String oriDefinition = "";
    public String newDefinition = "";
    public long firstPicDuration = 0;

    public long pullSpeed = 0;// 拉流速率
    public long bufferDuration = 0;
    public long abortDuration = 0;// 异常断开时长

    public String deviceType = "";
    public String mVendor = "";

    public long playDuration = 0;
    public long playStartTime = 0;
    /**
     * Sent as "startTime" next to genTime as "endTime" when the status is NET_BLOCK_END.
     */
    public long netBlockStartTime = 0;

    /**
     * Excluded from Java serialization; the full constructor uses it only to query system
     * services.
     */
    public transient Context mContext;

    public VideoLogModel() {
    }

    private Map<String, Object> generateMap() {
        Map<String, Object> maps = new HashMap<String, Object>();

        maps.put("appName", appName);

        maps.put("videoType", mVideoType);
        maps.put("pageSource", mPageSource);

        maps.put("logTime", logTime);
        maps.put("logLevel", logLevel);
        maps.put("ip", ip);
        maps.put("logMessage", logMessage);
        maps.put("event", event);
        // getUserID can overwrite the userID field as a side effect.
        maps.put("userID", getUserID());
        maps.put("videoID", videoID);
        maps.put("roomID", roomID);
        maps.put("infoID", infoID);

        maps.put("liveID", timesCode);

        maps.put("genTime", genTime);
        maps.put("platform", "Android");
        maps.put("sdkVersion", sdkVersion);

        maps.put("appVersion", appVersion);
        maps.put("clientIP", clientIP);

        // Taken at serialization time in UTC, unlike logTime, which is Beijing time fixed at
        // construction.
        maps.put("@timestamp", AppHelperUtil.getUTCTimeStr());
        maps.put("vendor", mVendor);

        // FIRST_PACKAGE_COME, MANUAL_PLAY and VIDEO_BLOCK_START add no extra keys; statuses with
        // no branch, such as VIDEO_START, also get only the common keys.
        if (VideoStatus.FIRST_PACKAGE_COME == mStatus || VideoStatus.MANUAL_PLAY == mStatus) {

        } else if (VideoStatus.FIRST_FRAME_COME == mStatus) {
            maps.put("firstPicDuration", firstPicDuration);
        } else if (VideoStatus.VIDEO_PLAY_END == mStatus) {
            maps.put("playDuration", playDuration);
            maps.put("playStartTime", playStartTime);
        } else if (VideoStatus.PAUSE == mStatus) {
            maps.put("playDuration", playDuration);
            maps.put("playStartTime", playStartTime);
        } else if (VideoStatus.VIDEO_BLOCK_START == mStatus) {

        } else if (VideoStatus.VIDEO_BLOCK_END == mStatus) {
            maps.put("bufferDuration", bufferDuration);
        } else if (VideoStatus.NET_BLOCK_END == mStatus) {
            maps.put("startTime", netBlockStartTime);
            maps.put("endTime", genTime);
            maps.put("abortDuration", abortDuration);
        } else if (VideoStatus.HEART_BEAT == mStatus) {
            maps.put("pullSpeed", pullSpeed);
        } else if (VideoStatus.SWITCH_DEFINITION == mStatus) {
            maps.put("oriDefinition", oriDefinition);
            maps.put("newDefinition", newDefinition);
        } else if (VideoStatus.PLAY == mStatus) {
            maps.put("os", os);
            maps.put("memory", memory);
            maps.put("graphicCard", graphicCard);
            maps.put("network", network);
            maps.put("telecomOperator", telecomOperator);
            maps.put("pullUrl", pullUrl);

            maps.put("auth", auth);

            maps.put("deviceType", deviceType);

        } else if (VideoStatus.AUTH_FAIL == mStatus) {
            maps.put("pullUrl", pullUrl);
        } else if (VideoStatus.PULL_STREAM_FAIL == mStatus) {
            // The error code is the constant -1, not a value from the player.
            maps.put("errCode", -1);
        }

        return maps;
    }

    /**
     * Falls back to UserInfoConfig when userID is empty or equals INVALID_USER_ID as text,
     * compared case-insensitively, and stores the fetched id so a valid one is not fetched again.
     */
    private String getUserID() {
        if (TextUtils.isEmpty(userID) || userID.equalsIgnoreCase(String.valueOf(UserInfoConfig.INVALID_USER_ID))) {
            userID = String.valueOf(UserInfoConfig.getInstance().getUserId());
        }
        return userID;
    }

    //消息体json格式
    public String getJsonString() {
        // The map is serialized twice, once for the log line and once for the return value.
        Gson videoLogGson = new Gson();
        Map<String, Object> maps = generateMap();

        LogUtils.i(videoLogGson.toJson(maps));

        return videoLogGson.toJson(maps);
    }

    //base64和url编码后的消息体json格式
    public String getUpLoadString() {
        Gson videoLogGson = new Gson();
        Map<String, Object> maps = generateMap();

        LogUtils.i(videoLogGson.toJson(maps));

        // Uses the same Base64-then-URL encoding as LogCenter, so the result can be passed to
        // JKHttpUtils directly.
        return UrlEncodeUtil.toURLEncoded(Base64Util.Base64Encode(videoLogGson.toJson(maps)));
    }

    /**
     * The parameter shadows the mStatus field and does not change it; a status with no branch
     * leaves event and logMessage unchanged, "" by default.
     */
    public void initVideoDataByStatus(int mStatus) {
        if (VideoStatus.FIRST_PACKAGE_COME == mStatus) {
            this.logMessage = "first_package";
            this.event = "first_package";
        } else if (VideoStatus.MANUAL_PLAY == mStatus) {
            this.logMessage = "manual_play";
            this.event = "manual_play";
        } else if (VideoStatus.FIRST_FRAME_COME == mStatus) {
            this.logMessage = "first_frame";
            this.event = "first_frame";
        } else if (VideoStatus.VIDEO_PLAY_END == mStatus) {
            this.logMessage = "play_end";
            this.event = "play_end";
        } else if (VideoStatus.PAUSE == mStatus) {
            this.logMessage = "pause";
            this.event = "pause";
        } else if (VideoStatus.VIDEO_BLOCK_START == mStatus) {
            this.logMessage = "player_buffer_start";
            this.event = "player_buffer_start";
        } else if (VideoStatus.VIDEO_BLOCK_END == mStatus) {
            this.logMessage = "player_buffer_end";
            this.event = "player_buffer_end";
        } else if (VideoStatus.NET_BLOCK_END == mStatus) {
            this.logMessage = "network_abort";
            this.event = "network_abort";
        } else if (VideoStatus.HEART_BEAT == mStatus) {
            this.logMessage = "heart";
            this.event = "heart";
        } else if (VideoStatus.SWITCH_DEFINITION == mStatus) {
            this.logMessage = "change_definition";
            this.event = "change_definition";
        } else if (VideoStatus.AUTH_FAIL == mStatus) {
            this.logMessage = "auth_failed";
            this.event = "auth_failed";
        } else if (VideoStatus.PULL_STREAM_FAIL == mStatus) {
            this.logMessage = "pull_stream_failed";
            this.event = "pull_stream_failed";
        } else if(VideoStatus.PLAY == mStatus){
            this.logMessage = "play";
            this.event = "play";
        }
    }

    /**
     * mContext must be assigned before the AppHelperUtil calls that need it, and a null context
     * makes getNetWork throw. clientIP copies ip, so both keys carry the same address; serviceType
     * 0, 10 or 20 becomes a vendor name and any other value becomes "".
     */
    public VideoLogModel(Context context, int status, String videoType, String pageSource, String liveId, String videoId, String roomId, String infoId, String userId,
                         String pullUrl, String pViewVersion, long serviceType) {
        mContext = context;
        this.mStatus = status;
        this.mVideoType = videoType;
        this.mPageSource = pageSource;
        this.genTime = System.currentTimeMillis();
        this.timesCode = liveId;
        this.userID = userId;
        this.roomID = roomId;
        this.videoID = videoId;
        this.infoID = infoId;
        initVideoDataByStatus(status);
        this.logTime = AppHelperUtil.getBeijingTimeStr();
        this.pullUrl = pullUrl;
        this.appVersion = pViewVersion;
        this.sdkVersion = AppHelperUtil.getSdkVersion();
        this.os = AppHelperUtil.getVersion();
        this.network = AppHelperUtil.getNetWork(mContext);
        this.telecomOperator = AppHelperUtil.getMobileType(mContext);
        this.memory = AppHelperUtil.getAvailableMemory(mContext);
        this.ip = AppHelperUtil.getLocalIpAddress(mContext);
        this.clientIP = ip;
        this.deviceType = AppHelperUtil.getDeviceType();
        this.mVendor = AppHelperUtil.getVideoServiceType(serviceType);
    }
}
