/*
 * Carries one video's details, from ids and counts to anchor, album, reward-box and feedback
 * settings, and converts them to and from org.json objects. serialize builds a JSONObject keyed by
 * the field names, always writing primitives and writing text fields only when present.
 * deserialize(JSONObject) reads the same keys back, using zero, false or null for anything
 * missing. deserialize(String) parses the text first and then delegates. Nested PositionVo entries
 * go through PositionVo's own serialize and deserialize, so their layout is defined there.
 * Instances are plain mutable holders with no shared state and no required call order.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers read and write the public fields directly, and so do the two conversion paths below. A
 * new field needs its key added to both serialize and deserialize, or it is lost on a round trip.
 */
public class VideoVO {
    
    /**
     * Vote state values. deserialize reads voteStatus with optInt's default of 0, so a payload
     * without the key comes back as VOTE_STATUS_UNDO.
     */
    public final static int VOTE_STATUS_UNDO = 0;

    public final static int VOTE_STATUS_DONE = 1;

    /**
     * 未反馈问卷
     */
    public final static int FEEDBACK_STATUS_UNDO = 20;

    /**
     * 已反馈问卷
     */
    public final static int FEEDBACK_STATUS_DONE = 10;


    /**
     * 视频id
     */
    public long id;

    /**
     * 主播用户id
     */
    public long anchorUserId;
    
    /**
     * 主播用户昵称
     */
    public String anchorUserNick;
    
    /**
     * 主播用户头像
     */
    public String anchorUserAvatar;
    
    /**
     * 视频分类id
     */
    public long categoryId;

    /**
     * 视频分类名称
     */
    public String categoryName;

    /**
     * 视频标题
     */
    public String title;

    /**
     * 视频时长
     */
    public long duration;

    /**
     * 云通信视频id
     */
    public String ccVideoId;

    /**
     * gs视频标识符
     */
    public String timesCode;
    
    /**
     * 观看人数
     */
    public long viewerNum;

    /**
     * 评论人数
     */
    public long replyNum;

    /**
     * 评论数量
     */
    public long commentNum;

    /**
     * 状态
     */
    public int status;

    /**
     * 视频图片
     */
    public String videoImg;
    
    /**
     * 视频标记
     */
    public int videoType;
    
    /**
     * oscar视频id
     */
    public String oscarVideoId;

    /**
     * 直播产品形态
     */
    public String videoPlayType;

    /**
     * 聊天室id
     */
    public long roomId;

    /**
     * 关注提醒浮层展示：开始/结束 前的分钟数
     */
    public int followAlertDuration;

    /**
     * Always serialized; a payload without the key reads back as 0.
     */
    public long lastViewTime;



    /**
     * 云通信的uid
     */
    public String ccUserId;

    /**
     * 云通信的roomId
     */
    public String ccRoomId;

    /**
     * Kept as a single string; nothing here splits or parses it.
     */
    public String shareLinks;

    public String currentUserFollowStatus;

    /**
     * Text counterpart of viewerNum. The two are stored and converted independently, so nothing
     * here keeps them consistent, and the same holds for replyNumStr and replyNum.
     */
    public String viewerNumStr;

    public String replyNumStr;

    /**
     * 主播粉丝数
     */
    public long followerNum;

    /**
     * startTime and endTime are always serialized, so a zero survives a round trip as 0. Nothing
     * here checks that endTime follows startTime.
     */
    public long startTime;

    public long endTime;

    public long gmtCreated;

    public long gmtModified;

    public String downLoadUrl;

    /**
     * 是否触犯规则
     */
    public boolean ruleBreak;

    public String diamondBuyUrl;

    /**
     * 是否为app直播
     */
    public boolean appBroadcast;

    public String contributionValue;

    public String level;

    public String tags;

    /**
     * 流媒体类型
     */
    public int streamVendor;

    /**
     * baseLine, categoryOrdinal, hotOrdinal and appId are plain ints copied through unchanged; a
     * missing key reads as 0.
     */
    public int baseLine;
    
    public int categoryOrdinal;
    
    public int hotOrdinal;

    public int appId;

    public String subTitle;

    /**
     * releatedVideo and relatedVideo, like releatedProduct and relatedProduct, are separate fields
     * with separate JSON keys. Each one is converted on its own, so a payload using only one
     * spelling leaves the other null.
     */
    public String releatedVideo;

    public String releatedProduct;
    public String relatedVideo;

    public String relatedProduct;
    public String desc;

    public int anchorVideoCount;

    /**
     * Stored as a long and read with optLong, so counts beyond the int range are kept.
     */
    public long voteCount;

    public int voteStatus;

    public String albumVideoName;

    public String albumName;
    
    public int cornerMark;
    
    public long albumId;
    
    /**
     * reqBoxInterval, reqBoxTip and reqBoxOnShare are converted together near the end of each
     * method. reqBoxOnShare reads as false when its key is absent.
     */
    public int reqBoxInterval;
    
    public String reqBoxTip;

    /**
     * Declared among the fields here, but written and read last in both conversion methods, after
     * positionVOList.
     */
    public String notice;
    /**
     * 是否分享弹窗领钻石
     */
    public boolean reqBoxOnShare;
    /**
     * 分享领钻石方案
     */
    public int shareBoxRoad;

    /**
     * 观看领钻石方案
     */
    public int watchBoxRoad;

    /**
     * 视频A/B场对应配置
     */
    public int uiStyle;
    
    /**
     * 视频所属直播间平台
     */
    public String plat;

    /**
     * 0表示不反馈问卷，非0表示反馈问卷次数
     */
    public int feedbackNum;

    /**
     * 反馈问卷状态：10：已反馈；20：未反馈
     */
    public int feedbackStatus;


    /**
     * 直播路由
     */
    public String routeCode;

    /**
     * 竖屏封面
     */
    public String verticalCover;

    /**
     * 组合坑list
     */
    public List<PositionVo> positionVOList;
    
    /**
     * Builds a new JSONObject on each call from the current field values. Primitives are always
     * put, so the result is never empty and deserialize of it never returns null. Strings go in
     * only when non-null, and plat, routeCode and verticalCover only when they are also non-empty.
     * For example, an empty plat produces no "plat" key, which deserialize turns into a null plat.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject ob = new JSONObject();
        ob.put("id", this.id);
        ob.put("anchorUserId", this.anchorUserId);
        // Skipping a null string leaves the key out rather than writing JSON null. On read, a
        // missing key and a JSON null are treated alike, so the field stays null either way.
        if (this.anchorUserNick != null) {
            ob.put("anchorUserNick", this.anchorUserNick);
        }
        if (this.anchorUserAvatar != null) {
            ob.put("anchorUserAvatar", this.anchorUserAvatar);
        }
        ob.put("categoryId", this.categoryId);
        if (this.categoryName != null) {
            ob.put("categoryName", this.categoryName);
        }
        if (this.title != null) {
            ob.put("title", this.title);
        }
        ob.put("duration", this.duration);
        if (this.ccVideoId != null) {
            ob.put("ccVideoId", this.ccVideoId);
        }
        if (this.timesCode != null) {
            ob.put("timesCode", this.timesCode);
        }
        ob.put("viewerNum", this.viewerNum);
        ob.put("replyNum", this.replyNum);
        ob.put("commentNum", this.commentNum);
        ob.put("status", this.status);
        if (this.videoImg != null) {
            ob.put("videoImg", this.videoImg);
        }
        ob.put("videoType", this.videoType);
        if (this.oscarVideoId != null) {
            ob.put("oscarVideoId", this.oscarVideoId);
        }
        if (this.videoPlayType != null) {
            ob.put("videoPlayType", this.videoPlayType);
        }
        ob.put("roomId", this.roomId);
        ob.put("followAlertDuration", this.followAlertDuration);
        if (this.ccUserId != null) {
            ob.put("ccUserId", this.ccUserId);
        }
        if (this.ccRoomId != null) {
            ob.put("ccRoomId", this.ccRoomId);
        }
        if (this.shareLinks != null) {
            ob.put("shareLinks", this.shareLinks);
        }
        if (this.currentUserFollowStatus != null) {
            ob.put("currentUserFollowStatus", this.currentUserFollowStatus);
        }
        if (this.viewerNumStr != null) {
            ob.put("viewerNumStr", this.viewerNumStr);
        }
        if (this.replyNumStr != null) {
            ob.put("replyNumStr", this.replyNumStr);
        }
        ob.put("followerNum", this.followerNum);
        ob.put("startTime", this.startTime);
        ob.put("endTime", this.endTime);
        ob.put("gmtCreated", this.gmtCreated);
        ob.put("gmtModified", this.gmtModified);
        if (this.downLoadUrl != null) {
            ob.put("downLoadUrl", this.downLoadUrl);
        }
        ob.put("ruleBreak", this.ruleBreak);
        if (this.diamondBuyUrl != null) {
            ob.put("diamondBuyUrl", this.diamondBuyUrl);
        }
        ob.put("appBroadcast", this.appBroadcast);
        if (this.contributionValue != null) {
            ob.put("contributionValue", this.contributionValue);
        }
        if (this.level != null) {
            ob.put("level", this.level);
        }
        if (this.tags != null) {
            ob.put("tags", this.tags);
        }
        ob.put("streamVendor", this.streamVendor);
        ob.put("baseLine", this.baseLine);
        ob.put("categoryOrdinal", this.categoryOrdinal);
        ob.put("hotOrdinal", this.hotOrdinal);
        ob.put("appId", this.appId);
        if (this.subTitle != null) {
            ob.put("subTitle", this.subTitle);
        }
        if (this.releatedVideo != null) {
            ob.put("releatedVideo", this.releatedVideo);
        }
        if (this.releatedProduct != null) {
            ob.put("releatedProduct", this.releatedProduct);
        }
        if (this.relatedVideo != null) {
            ob.put("relatedVideo", this.relatedVideo);
        }
        if (this.relatedProduct != null) {
            ob.put("relatedProduct", this.relatedProduct);
        }
        if (this.desc != null) {
            ob.put("desc", this.desc);
        }
        ob.put("anchorVideoCount", this.anchorVideoCount);
        ob.put("voteCount", this.voteCount);
        ob.put("voteStatus", this.voteStatus);
        ob.put("lastViewTime", this.lastViewTime);
        if (this.albumVideoName != null) {
            ob.put("albumVideoName", this.albumVideoName);
        }
        if (this.albumName != null) {
            ob.put("albumName", this.albumName);
        }
        ob.put("cornerMark", this.cornerMark);
        ob.put("albumId", this.albumId);
        ob.put("reqBoxInterval", this.reqBoxInterval);
        if (this.reqBoxTip != null) {
            ob.put("reqBoxTip", this.reqBoxTip);
        }
        ob.put("reqBoxOnShare", this.reqBoxOnShare);
        ob.put("shareBoxRoad", this.shareBoxRoad);
        ob.put("watchBoxRoad", this.watchBoxRoad);
        ob.put("uiStyle", this.uiStyle);
        // TextUtils.isEmpty is true for null and for zero-length text, so these three fields also
        // drop empty values. Unlike the other strings, an empty value here does not survive a
        // round trip and comes back as null.
        if (!TextUtils.isEmpty(plat)) {
            ob.put("plat", this.plat);
        }
        ob.put("feedbackNum", this.feedbackNum);
        ob.put("feedbackStatus", this.feedbackStatus);
        if (!TextUtils.isEmpty(routeCode)) {
            ob.put("routeCode", this.routeCode);
        }
        if (!TextUtils.isEmpty(verticalCover)){
            ob.put("verticalCover", this.verticalCover);
        }

        // The array is written only when the list has entries. A null list and an empty one both
        // produce no key, and deserialize then leaves positionVOList null. Each element's JSON
        // comes from PositionVo.serialize, and any JSONException it throws propagates out of this
        // method.
        if (positionVOList != null && !positionVOList.isEmpty()) {
            JSONArray positionVOListJson = new JSONArray();
            for (PositionVo positionVO : positionVOList) {
                positionVOListJson.put(positionVO.serialize());
            }
            ob.put("positionVOList", positionVOListJson);
        }

        if (this.notice != null) {
            ob.put("notice", this.notice);
        }
        return ob;
    }
    
    /**
     * Returns null for a null or key-less object; otherwise returns a new VideoVO with every field
     * taken from the key serialize uses. Numbers and booleans use opt getters, so a missing or
     * unconvertible value yields 0 or false; uiStyle and feedbackStatus are the exceptions, with
     * their own defaults. Strings are set only when the key holds a non-null value, so absent ones
     * stay null.
     */
    public static VideoVO deserialize(JSONObject ob) throws JSONException {
        // An empty object such as {} also returns null, so callers must handle null even when
        // parsing succeeded.
        if (ob == null || ob == JSONObject.NULL || ob.length() <= 0) {
            return null;
        }
        VideoVO vo = new VideoVO();
        vo.id = ob.optLong("id");
        vo.anchorUserId = ob.optLong("anchorUserId");
        // isNull is true both when the key is missing and when it holds JSON null, so the field
        // stays null in either case. The same guard wraps every string read below.
        if (!ob.isNull("anchorUserNick")) {
            vo.anchorUserNick = ob.optString("anchorUserNick", null);
        }
        if (!ob.isNull("anchorUserAvatar")) {
            vo.anchorUserAvatar = ob.optString("anchorUserAvatar", null);
        }
        vo.categoryId = ob.optLong("categoryId");
        if (!ob.isNull("categoryName")) {
            vo.categoryName = ob.optString("categoryName", null);
        }
        if (!ob.isNull("title")) {
            vo.title = ob.optString("title", null);
        }
        vo.duration = ob.optLong("duration");
        if (!ob.isNull("ccVideoId")) {
            vo.ccVideoId = ob.optString("ccVideoId", null);
        }
        if (!ob.isNull("timesCode")) {
            vo.timesCode = ob.optString("timesCode", null);
        }
        vo.viewerNum = ob.optLong("viewerNum");
        vo.replyNum = ob.optLong("replyNum");
        vo.commentNum = ob.optLong("commentNum");
        vo.status = ob.optInt("status");
        if (!ob.isNull("videoImg")) {
            vo.videoImg = ob.optString("videoImg", null);
        }
        vo.videoType = ob.optInt("videoType");
        if (!ob.isNull("oscarVideoId")) {
            vo.oscarVideoId = ob.optString("oscarVideoId", null);
        }
        if (!ob.isNull("videoPlayType")) {
            vo.videoPlayType = ob.optString("videoPlayType", null);
        }
        vo.roomId = ob.optLong("roomId");
        vo.followAlertDuration = ob.optInt("followAlertDuration");

        if (!ob.isNull("ccUserId")) {
            vo.ccUserId = ob.optString("ccUserId", null);
        }
        if (!ob.isNull("ccRoomId")) {
            vo.ccRoomId = ob.optString("ccRoomId", null);
        }
        if (!ob.isNull("shareLinks")) {
            vo.shareLinks = ob.optString("shareLinks", null);
        }
        if (!ob.isNull("currentUserFollowStatus")) {
            vo.currentUserFollowStatus = ob.optString("currentUserFollowStatus", null);
        }
        if (!ob.isNull("viewerNumStr")) {
            vo.viewerNumStr = ob.optString("viewerNumStr", null);
        }
        if (!ob.isNull("replyNumStr")) {
            vo.replyNumStr = ob.optString("replyNumStr", null);
        }
        vo.followerNum = ob.optLong("followerNum");
        vo.startTime = ob.optLong("startTime");
        vo.endTime = ob.optLong("endTime");
        vo.gmtCreated = ob.optLong("gmtCreated");
        vo.gmtModified = ob.optLong("gmtModified");
        if (!ob.isNull("downLoadUrl")) {
            vo.downLoadUrl = ob.optString("downLoadUrl", null);
        }
        vo.ruleBreak = ob.optBoolean("ruleBreak");
        if (!ob.isNull("diamondBuyUrl")) {
            vo.diamondBuyUrl = ob.optString("diamondBuyUrl", null);
        }
        vo.appBroadcast = ob.optBoolean("appBroadcast");
        if (!ob.isNull("contributionValue")) {
            vo.contributionValue = ob.optString("contributionValue", null);
        }
        if (!ob.isNull("level")) {
            vo.level = ob.optString("level", null);
        }
        if (!ob.isNull("tags")) {
            vo.tags = ob.optString("tags", null);
        }
        vo.streamVendor = ob.optInt("streamVendor");
        vo.baseLine = ob.optInt("baseLine");
        vo.categoryOrdinal = ob.optInt("categoryOrdinal");
        vo.hotOrdinal = ob.optInt("hotOrdinal");
        vo.appId = ob.optInt("appId");
        if (!ob.isNull("subTitle")) {
            vo.subTitle = ob.optString("subTitle", null);
        }
        if (!ob.isNull("releatedVideo")) {
            vo.releatedVideo = ob.optString("releatedVideo", null);
        }
        if (!ob.isNull("releatedProduct")) {
            vo.releatedProduct = ob.optString("releatedProduct", null);
        }
        if (!ob.isNull("relatedVideo")) {
            vo.relatedVideo = ob.optString("relatedVideo", null);
        }
        if (!ob.isNull("relatedProduct")) {
            vo.relatedProduct = ob.optString("relatedProduct", null);
        }
        if (!ob.isNull("desc")) {
            vo.desc = ob.optString("desc", null);
        }
        vo.anchorVideoCount = ob.optInt("anchorVideoCount");
        vo.voteCount = ob.optLong("voteCount");
        vo.voteStatus = ob.optInt("voteStatus");
        vo.lastViewTime = ob.optLong("lastViewTime");
        if (!ob.isNull("albumVideoName")) {
            vo.albumVideoName = ob.optString("albumVideoName", null);
        }
        if (!ob.isNull("albumName")) {
            vo.albumName = ob.optString("albumName", null);
        }
        vo.cornerMark = ob.optInt("cornerMark");
        vo.albumId = ob.optLong("albumId");
        vo.reqBoxInterval = ob.optInt("reqBoxInterval");
        if (!ob.isNull("reqBoxTip")) {
            vo.reqBoxTip = ob.optString("reqBoxTip", null);
        }
        vo.reqBoxOnShare = ob.optBoolean("reqBoxOnShare", false);
        vo.shareBoxRoad = ob.optInt("shareBoxRoad");
        vo.watchBoxRoad = ob.optInt("watchBoxRoad");
        // A payload without uiStyle gets 10 rather than 0. serialize always writes uiStyle, so an
        // object built in code with the default 0 round-trips as 0, while a payload lacking the
        // key reads as 10.
        vo.uiStyle = ob.optInt("uiStyle", 10);

        if(!ob.isNull("plat")){
            vo.plat = ob.optString("plat", null);
        }

        vo.feedbackNum = ob.optInt("feedbackNum");
        // An absent key reads as FEEDBACK_STATUS_UNDO (20), not 0. As with uiStyle, a 0 set in
        // code is still written and read back as 0.
        vo.feedbackStatus = ob.optInt("feedbackStatus", FEEDBACK_STATUS_UNDO);

        if (!ob.isNull("routeCode")) {
            vo.routeCode = ob.optString("routeCode", null);
        }

        if (!ob.isNull("verticalCover")) {
            vo.verticalCover = ob.optString("verticalCover", null);
        }

        // When the key holds something other than an array, optJSONArray returns null, and that
        // case is skipped just like an empty array. In both cases positionVOList stays null.
        if (!ob.isNull("positionVOList")) {
            JSONArray positionVOListJson = ob.optJSONArray("positionVOList");
            if (positionVOListJson != null && positionVOListJson.length() > 0) {
                int length = positionVOListJson.length();
                vo.positionVOList = new ArrayList<PositionVo>();
                for (int i = 0; i < length; i++) {
                    JSONObject item = positionVOListJson.optJSONObject(i);
                    // Entries that are not objects, or are empty objects, are dropped, so the list
                    // can be shorter than the array. For example, an array of three objects whose
                    // middle one is {} yields two PositionVo entries. Whatever
                    // PositionVo.deserialize returns for a kept entry is added as is.
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        PositionVo positionVO = PositionVo.deserialize(item);
                        vo.positionVOList.add(positionVO);
                    }
                }
            }
        }

        if (!ob.isNull("notice")) {
            vo.notice = ob.optString("notice", null);
        }

        return vo;
    }
    
    /**
     * Returns null for null or zero-length text without parsing. Otherwise it parses the text and
     * hands off to deserialize(JSONObject), so "{}" also yields null.
     */
    public static VideoVO deserialize(String s) throws JSONException {
        if (s == null || s.isEmpty()) {
            return null;
        }
        // Malformed text makes the JSONObject constructor throw JSONException, which propagates to
        // the caller.
        JSONObject ob = new JSONObject(s);
        return deserialize(ob);
    }
    

}
