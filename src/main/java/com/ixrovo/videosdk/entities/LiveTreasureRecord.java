/*
 * Records for one user and date whether a box was opened, and converts that record to and from
 * JSON.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTreasureRecord {
    /**
     * 用户id
     */
    public long userId;

    /**
     * 日期
     */
    public String date;

    /**
     * 是否开过宝箱
     */
    public boolean hasBox;

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("userId", this.userId);

        // An empty date is left out, so after a round trip it comes back as null, not as an empty
        // string.
        if (!TextUtils.isEmpty(this.date)) {
            json.put("date", this.date);
        }

        json.put("hasBox", this.hasBox);

        return json;
    }

    public static LiveTreasureRecord deserialize(final JSONObject json) throws JSONException {
        if (null == json || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        LiveTreasureRecord entity = new LiveTreasureRecord();
        // userId is required: getLong throws JSONException when the key is missing or not numeric,
        // unlike the optional fields below.
        entity.userId = json.getLong("userId");

        if (!json.isNull("date")) {
            entity.date = json.optString("date", null);
        }

        // An absent or unreadable hasBox reads as false.
        entity.hasBox = json.optBoolean("hasBox", false);

        return entity;
    }

    public static LiveTreasureRecord deserialize(final String json_string) throws JSONException {
        // Null or empty text returns null without parsing.
        if (!TextUtils.isEmpty(json_string)) {
            JSONObject json = new JSONObject(json_string);
            return deserialize(json);
        }

        return null;
    }
}
