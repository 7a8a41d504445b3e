/*
 * Flat data holder for a notification record that converts to and from org.json objects. Each
 * public field maps to the JSON key in its K_ constant. deserialize reads every key with lenient
 * opt accessors, and serialize always writes the numeric fields but writes text fields only when
 * they are non-null. A holder read and written back therefore loses explicit nulls and gains zeros
 * for numbers that were absent.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_ARCHERY_NotificationProfile {

    /**
     * Wire key names shared by deserialize and serialize, so renaming one changes the format in
     * both directions.
     */
    private static final String K_BADGE = "badge";
    private static final String K_PLANES = "planes";
    private static final String K_SOUND = "sound";
    private static final String K_MID = "mid";
    private static final String K_TIT = "tit";
    private static final String K_DAT = "dat";
    private static final String K_EXTRA = "extra";
    private static final String K_NOTIF_TYPE = "notifType";
    private static final String K_CHANNEL = "channel";
    private static final String K_CONTENT = "content";
    private static final String K_EXT_PARAMS = "extParams";
    private static final String K_ACTION = "action";
    private static final String K_STYLE = "style";
    private static final String K_TICKER = "ticker";
    private static final String K_IMG_URL = "imgUrl";
    private static final String K_JUMP_URL = "jumpUrl";
    private static final String K_GMT_CREATED = "gmtCreated";

    /**
     * Numeric fields become 0 when the key is absent or can't be read as a number: "badge":"7"
     * gives 7, while "badge":"x" gives 0.
     */
    public int badge;
    public int planes;
    /**
     * Text fields stay null when the key is absent or holds JSON null.
     */
    public String sound;
    public long mid;
    public String tit;
    public String dat;
    public String extra;
    public int notifType;
    public String channel;
    public String content;
    public String extParams;
    public int action;
    public String style;
    public String ticker;
    public String imgUrl;
    public String jumpUrl;
    public long gmtCreated;

    /**
     * Null or empty text yields null without parsing; any other text that isn't a JSON object
     * makes the JSONObject constructor throw JSONException.
     */
    public static Api_ARCHERY_NotificationProfile deserialize(String source) throws JSONException {
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_ARCHERY_NotificationProfile deserialize(JSONObject source) throws JSONException {
        // An object with no keys, such as {}, also yields null rather than a holder of defaults,
        // so callers must handle null for both empty and missing input.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_ARCHERY_NotificationProfile result= new Api_ARCHERY_NotificationProfile();
        result.badge = source.optInt(K_BADGE);
        result.planes = source.optInt(K_PLANES);
        // isNull is true both for a missing key and for an explicit null, so the field keeps its
        // null. Other values are turned into text: "sound":5 is stored as "5".
        if (!source.isNull(K_SOUND)) {
            result.sound = source.optString(K_SOUND, null);
        }
        result.mid = source.optLong(K_MID);
        if (!source.isNull(K_TIT)) {
            result.tit = source.optString(K_TIT, null);
        }
        if (!source.isNull(K_DAT)) {
            result.dat = source.optString(K_DAT, null);
        }
        if (!source.isNull(K_EXTRA)) {
            result.extra = source.optString(K_EXTRA, null);
        }
        result.notifType = source.optInt(K_NOTIF_TYPE);
        if (!source.isNull(K_CHANNEL)) {
            result.channel = source.optString(K_CHANNEL, null);
        }
        if (!source.isNull(K_CONTENT)) {
            result.content = source.optString(K_CONTENT, null);
        }
        if (!source.isNull(K_EXT_PARAMS)) {
            result.extParams = source.optString(K_EXT_PARAMS, null);
        }
        result.action = source.optInt(K_ACTION);
        if (!source.isNull(K_STYLE)) {
            result.style = source.optString(K_STYLE, null);
        }
        if (!source.isNull(K_TICKER)) {
            result.ticker = source.optString(K_TICKER, null);
        }
        if (!source.isNull(K_IMG_URL)) {
            result.imgUrl = source.optString(K_IMG_URL, null);
        }
        if (!source.isNull(K_JUMP_URL)) {
            result.jumpUrl = source.optString(K_JUMP_URL, null);
        }
        result.gmtCreated = source.optLong(K_GMT_CREATED);
        return result;
    }

    /**
     * Numbers are never omitted: an unset badge is written as 0, which a reader can't tell apart
     * from a real 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(K_BADGE, badge);
        result.put(K_PLANES, planes);
        // Null text fields are left out instead of being written as JSON null.
        if (sound != null) {
            result.put(K_SOUND, sound);
        }
        result.put(K_MID, mid);
        if (tit != null) {
            result.put(K_TIT, tit);
        }
        if (dat != null) {
            result.put(K_DAT, dat);
        }
        if (extra != null) {
            result.put(K_EXTRA, extra);
        }
        result.put(K_NOTIF_TYPE, notifType);
        if (channel != null) {
            result.put(K_CHANNEL, channel);
        }
        if (content != null) {
            result.put(K_CONTENT, content);
        }
        if (extParams != null) {
            result.put(K_EXT_PARAMS, extParams);
        }
        result.put(K_ACTION, action);
        if (style != null) {
            result.put(K_STYLE, style);
        }
        if (ticker != null) {
            result.put(K_TICKER, ticker);
        }
        if (imgUrl != null) {
            result.put(K_IMG_URL, imgUrl);
        }
        if (jumpUrl != null) {
            result.put(K_JUMP_URL, jumpUrl);
        }
        result.put(K_GMT_CREATED, gmtCreated);
        return result;
    }

}
