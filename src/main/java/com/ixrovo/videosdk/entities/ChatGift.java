/*
 * Converts a chat gift message between JSON and fields. The string overload parses text and
 * delegates to the JSONObject overload; serialize writes the fields back and leaves out null
 * strings. The float total takes its own parsing path.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGift {

    public long presentId;
    public String presentName;
    public String presentImgKey;
    public int animationType;
    public int presentCount;
    public int repeatCount;
    public float total;

    /**
     * A null or empty string returns null; invalid JSON throws JSONException.
     */
    public static ChatGift deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return ChatGift.deserialize(jsonObject);
    }

    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("presentId", presentId);
        if (presentName != null) {
            jsonObject.put("presentName", presentName);
        }
        if (presentImgKey != null) {
            jsonObject.put("presentImgKey", presentImgKey);
        }
        jsonObject.put("animationType", animationType);
        jsonObject.put("presentCount", presentCount);
        jsonObject.put("repeatCount", repeatCount);
        // The float is widened to double on the way out, so 0.1f is written as
        // 0.10000000149011612; a NaN or infinite total makes put throw JSONException.
        jsonObject.put("total", total);

        return jsonObject;
    }

    public static ChatGift deserialize(JSONObject jsonObject) throws JSONException {

        // An empty object returns null; absent numeric keys become 0.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final ChatGift chatGift = new ChatGift();

        chatGift.presentId = jsonObject.optLong("presentId");
        if (!jsonObject.isNull("presentName")) {
            chatGift.presentName = jsonObject.optString("presentName", null);
        }
        if (!jsonObject.isNull("presentImgKey")) {
            chatGift.presentImgKey = jsonObject.optString("presentImgKey", null);
        }
        chatGift.animationType = jsonObject.optInt("animationType");
        chatGift.presentCount = jsonObject.optInt("presentCount");
        chatGift.repeatCount = jsonObject.optInt("repeatCount");
        if (!jsonObject.isNull("total")) {
            // Reading the raw value as text accepts both a number and a numeric string, so 12.5
            // and "12.5" both give 12.5f, and 0.10000000149011612 goes back to 0.1f; non-numeric
            // text throws NumberFormatException, not JSONException.
            chatGift.total = Float.valueOf(jsonObject.opt("total").toString());
        }

        return chatGift;
    }

}
