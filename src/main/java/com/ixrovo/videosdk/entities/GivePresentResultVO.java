/*
 * Result of giving a present, converted to and from JSON. The string overload parses and delegates
 * to the JSONObject overload; the nested present goes through PresentVO's serialize and
 * deserialize.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class GivePresentResultVO {

    public boolean giveResult;
    public long healthGold;
    public String showBalance;
    public PresentVO presentVO;
    public long amount;
    public long anchorUserId;
    public String videoType;
    public long comboNumber;
    public long priceType;

    /**
     * A null or empty string returns null; invalid JSON throws JSONException.
     */
    public static GivePresentResultVO deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return GivePresentResultVO.deserialize(jsonObject);
    }

    /**
     * Booleans and numbers are always written; null strings and a null presentVO are left out.
     */
    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("giveResult", giveResult);
        jsonObject.put("healthGold", healthGold);
        if (showBalance != null) {
            jsonObject.put("showBalance", showBalance);
        }
        if (presentVO != null) {
            jsonObject.put("presentVO", presentVO.serialize());
        }
        jsonObject.put("amount", amount);
        jsonObject.put("anchorUserId", anchorUserId);
        if (videoType != null) {
            jsonObject.put("videoType", videoType);
        }
        jsonObject.put("comboNumber", comboNumber);
        jsonObject.put("priceType", priceType);

        return jsonObject;
    }

    public static GivePresentResultVO deserialize(JSONObject jsonObject) throws JSONException {

        // An empty object returns null; a missing giveResult reads as false and missing numbers as
        // 0.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final GivePresentResultVO givePresentResultVO = new GivePresentResultVO();

        givePresentResultVO.giveResult = jsonObject.optBoolean("giveResult");
        givePresentResultVO.healthGold = jsonObject.optLong("healthGold");
        if (!jsonObject.isNull("showBalance")) {
            givePresentResultVO.showBalance = jsonObject.optString("showBalance", null);
        }
        // optJSONObject returns null when presentVO is missing or not an object, and that value
        // goes to PresentVO.deserialize without the emptiness check used for nested objects in
        // CommentVO.
        givePresentResultVO.presentVO = PresentVO.deserialize(jsonObject.optJSONObject("presentVO"));
        givePresentResultVO.amount = jsonObject.optLong("amount");
        givePresentResultVO.anchorUserId = jsonObject.optLong("anchorUserId");
        if (!jsonObject.isNull("videoType")) {
            givePresentResultVO.videoType = jsonObject.optString("videoType", null);
        }
        givePresentResultVO.comboNumber = jsonObject.optLong("comboNumber");
        givePresentResultVO.priceType = jsonObject.optLong("priceType");

        return givePresentResultVO;
    }

}
