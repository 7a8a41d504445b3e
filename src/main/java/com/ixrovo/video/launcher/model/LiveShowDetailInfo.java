/*
 * Holds video launch parameters parsed from a JSON string or object, as a Serializable bean.
 * deserialize reads each known key only when it is present and not null, and otherwise leaves the
 * field default. fromHeadLine fills a smaller set of fields and supplies its own defaults for
 * videotype, sourcetype and style. Both factories decode retScheme from Base64 into UTF-8 text.
 * Both return null for a null or empty input.
 */
package com.ixrovo.video.launcher.model;

import java.io.Serializable;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RN跳转V视频H5时所带的参数bean
 */
public class LiveShowDetailInfo implements Serializable {
    private static final long serialVersionUID = -5226905246886858743L;
    /// <summary>
    /// 直播广播类型，目前分为：LIVE（点播），BROADCAST（直播普通），CCLIVE（CC直播）
    /// </summary>
    public String videotype = null;
    /// <summary>
    /// videotype = ”videoplay” 时有意义，代表该视频id
    /// </summary>
    public String targetid = null;
    /// <summary>
    /// videotype为非“videoplay“时，代表视频id (不为0时代表是展业id，为0时可能是B2B2B的视频id)
    /// </summary>
    public String infoId = null;
    /// <summary>
    /// 调用的多媒体级别
    /// </summary>
    public String sourcetype = null;
    /// <summary>
    /// 多媒体的云端地址
    /// </summary>
    public String videourl = null;
    /// <summary>
    /// 该视频适用的终端列表
    /// </summary>
    public String timescode = null;
    /// <summary>
    /// 是否强制用APP播放视频（不跳转浏览器播放）
    /// </summary>
    public boolean needback = false;

    public String style = null;

    /**
     * Stays "0" in both factories unless the input has a non-null playPage key.
     */
    public String playPage = "0";

    /**
     * CC视频的roomid
     */
    public String ccRoomID = null;

    public int vendor = 0;

    /**
     * 返回url
     */
    public String retUrl;
    /**
     * 返回scheme，由Base64编码的参数解码得到
     */
    public String retScheme;
    /**
     * 进入播流的位置
     */
    public String seekPosition;

    /**
     * Parses the text into a JSONObject and hands it to the object overload. A null or empty
     * string returns null, and malformed JSON throws JSONException from the JSONObject
     * constructor.
     */
    public static LiveShowDetailInfo deserialize(String InitParam)
            throws JSONException {
        if (InitParam != null && !InitParam.isEmpty()) {
            JSONObject RN_jInitParam = new JSONObject(InitParam);
            return deserialize(RN_jInitParam);
        }
        return null;
    }

    /**
     * The comparison ignores case, so "Mobile" also matches. A null sourcetype gives false.
     */
    public boolean isAppBroadcast() {
        return "mobile".equalsIgnoreCase(this.sourcetype);
    }

    public static LiveShowDetailInfo deserialize(JSONObject jInitParam)
            throws JSONException {
        // The NULL check rejects the JSON null sentinel. An object with no keys yields null rather
        // than an empty bean.
        if (jInitParam != null && jInitParam != JSONObject.NULL && jInitParam.length() > 0) {
            LiveShowDetailInfo bi = new LiveShowDetailInfo();
            // Each isNull guard skips keys that are missing or explicitly null, so the field keeps
            // its default. When the guard passes, optString returns the value as text; for
            // example, a number 12 becomes "12".
            if (!jInitParam.isNull("videotype")) {
                bi.videotype = jInitParam.optString(
                        "videotype", null);
            }
            if (!jInitParam.isNull("targetid")) {
                bi.targetid = jInitParam.optString(
                        "targetid", null);
            }
            if (!jInitParam.isNull("infoId")) {
                bi.infoId = jInitParam.optString(
                        "infoId", null);
            }
            if (!jInitParam.isNull("sourcetype")) {
                bi.sourcetype = jInitParam.optString(
                        "sourcetype", null);
            }
            if (!jInitParam.isNull("videourl")) {
                bi.videourl = jInitParam.optString(
                        "videourl", null);
            }
            if (!jInitParam.isNull("timescode")) {
                bi.timescode = jInitParam.optString(
                        "timescode", null);
            }
            if (!jInitParam.isNull("ccRoomID")) {
                bi.ccRoomID = jInitParam.optString(
                        "ccRoomID", null);
            }

            // vendor is overwritten on every parse with no isNull guard. optInt gives 0 when the
            // key is missing or cannot be converted to an int.
            bi.vendor = jInitParam.optInt("vendor");

            if (!jInitParam.isNull("style")) {
                bi.style = jInitParam.optString("style", "10");
            }

            if (!jInitParam.isNull("playPage")) {
                bi.playPage = jInitParam.optString("playPage", "0");
            }
            //返回url和返回scheme
            if (!jInitParam.isNull("retUrl")) {
                bi.retUrl = jInitParam.optString("retUrl", null);
            }
            if (!jInitParam.isNull("retScheme")) {
                //对返回的scheme解码
                String retSchemeBase64 = jInitParam.optString("retScheme", null);
                if (retSchemeBase64 != null) {
                    // decodeBase64 returns null for input that is not valid Base64, and retScheme
                    // then stays null. Otherwise the decoded bytes are read as UTF-8 text.
                    ByteString retScheme = ByteString.decodeBase64(retSchemeBase64);
                    if (retScheme != null) {
                        bi.retScheme = retScheme.utf8();
                    }
                }
            }

            //进入播流的位置
            if (!jInitParam.isNull("seekPosition")) {
                bi.seekPosition = jInitParam.optString("seekPosition", "0");
            }

            // Read without an isNull guard. optBoolean gives false when the key is missing or its
            // value is neither a boolean nor the string "true" or "false".
            bi.needback = jInitParam.optBoolean("needback",
                    false);

            return bi;
        }
        return null;
    }


    //针对pajkinvideo的 头条直播数据

    public static LiveShowDetailInfo fromHeadLine(String InitParam)
            throws JSONException {
        // Like the string overload of deserialize: null or empty input returns null, and invalid
        // JSON throws JSONException.
        if (InitParam != null && !InitParam.isEmpty()) {
            JSONObject RN_jInitParam = new JSONObject(InitParam);
            return fromHeadLine(RN_jInitParam);
        }
        return null;
    }

    /**
     * Unlike deserialize, this overload does not declare JSONException, and it never reads vendor,
     * videourl, timescode, ccRoomID or retUrl.
     */
    public static LiveShowDetailInfo fromHeadLine(JSONObject jInitParam) {
        if (jInitParam != null && jInitParam != JSONObject.NULL && jInitParam.length() > 0) {
            LiveShowDetailInfo bi = new LiveShowDetailInfo();

            // These three fields are always set. When a key is missing they fall back to
            // "BROADCAST", "mobile" and "10", so isAppBroadcast returns true unless the input
            // names another sourcetype.
            bi.videotype = jInitParam.optString("videotype", "BROADCAST");
            bi.sourcetype = jInitParam.optString("sourcetype", "mobile");
            bi.style = jInitParam.optString("style", "10");

            if (!jInitParam.isNull("targetid")) {
                bi.targetid = jInitParam.optString(
                        "targetid", null);
            }


            if (!jInitParam.isNull("infoId")) {
                bi.infoId = jInitParam.optString(
                        "infoId", null);
            }


            if (!jInitParam.isNull("retScheme")) {
                //对返回的scheme解码
                String retSchemeBase64 = jInitParam.optString("retScheme", null);
                if (retSchemeBase64 != null) {
                    ByteString retScheme = ByteString.decodeBase64(retSchemeBase64);
                    if (retScheme != null) {
                        bi.retScheme = retScheme.utf8();
                    }
                }
            }

            if (!jInitParam.isNull("playPage")) {
                bi.playPage = jInitParam.optString("playPage", "1");
            }
            //进入播流的位置
            if (!jInitParam.isNull("seekPosition")) {
                bi.seekPosition = jInitParam.optString("seekPosition", "0");
            }

            bi.needback = jInitParam.optBoolean("needback", false);


            return bi;
        }
        return null;
    }

}
