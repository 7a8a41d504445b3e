/*
 * Describes one gift giver (user id, name, avatar, amount given, and a total as text with its
 * unit) and converts it to and from JSON.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentGiverVO {
    public long   userId;
    public String name;
    public String avatar;
    public long   giveHealthGold;
    public String totalAmount;
    public String unit;

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("userId", this.userId);

        // Strings are checked only for null, so empty strings are still written, unlike the
        // TextUtils.isEmpty checks in PositionVo.
        if (null != this.name) {
            json.put("name", this.name);
        }

        if (null != this.avatar) {
            json.put("avatar", this.avatar);
        }

        json.put("giveHealthGold", this.giveHealthGold);

        if (null != this.totalAmount) {
            json.put("totalAmount", this.totalAmount);
        }

        if (null != this.unit) {
            json.put("unit", this.unit);
        }


        return json;
    }

    public static PresentGiverVO deserialize(final JSONObject json) throws JSONException {
        if (null == json || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        PresentGiverVO entity = new PresentGiverVO();


        // userId and giveHealthGold read as 0 when they are missing or not numeric.
        entity.userId = json.optLong("userId");

        if (!json.isNull("name")) {
            // Behind the isNull guard, a present string is copied as text, while a missing or
            // JSON-null one stays null.
            entity.name = json.optString("name", null);
        }

        if (!json.isNull("avatar")) {
            entity.avatar = json.optString("avatar", null);
        }

        entity.giveHealthGold = json.optLong("giveHealthGold");

        if (!json.isNull("totalAmount")) {
            entity.totalAmount = json.optString("totalAmount", null);
        }

        if (!json.isNull("unit")) {
            entity.unit = json.optString("unit", null);
        }

        return entity;
    }

    public static PresentGiverVO deserialize(final String json_string) throws JSONException {
        // Null or empty text returns null; invalid text throws JSONException.
        if (null == json_string || json_string.isEmpty()) {
            return null;
        }

        JSONObject json = new JSONObject(json_string);
        return deserialize(json);
    }
}
