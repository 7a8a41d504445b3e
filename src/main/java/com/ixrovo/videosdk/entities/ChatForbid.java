/*
 * Converts a chat forbid message between JSON and fields. deserialize(String) parses the text and
 * hands the object to deserialize(JSONObject), while serialize writes the fields back. Both
 * directions treat a null string as an absent key, so a round trip keeps null strings null and
 * numbers unchanged.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatForbid {

    public long actionType;
    public long groupId;
    public String message;
    public long operatorId;
    public String operatorName;

    public long receiverId;
    public String receiverName;
    public int type;
    public long duration;

    /**
     * A null or empty string returns null without parsing; malformed text makes the JSONObject
     * constructor throw JSONException.
     */
    public static ChatForbid deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return ChatForbid.deserialize(jsonObject);
    }

    /**
     * Numeric fields are always written, even when 0, but null strings are left out rather than
     * written as JSON null.
     */
    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("actionType", actionType);
        jsonObject.put("groupId", groupId);
        if (message != null) {
            jsonObject.put("message", message);
        }
        jsonObject.put("operatorId", operatorId);
        if (operatorName != null) {
            jsonObject.put("operatorName", operatorName);
        }
        jsonObject.put("receiverId", receiverId);
        if (receiverName != null) {
            jsonObject.put("receiverName", receiverName);
        }
        jsonObject.put("type", type);
        jsonObject.put("duration", duration);

        return jsonObject;
    }

    /**
     * An empty object {} returns null, the same as a missing one; any key absent from a non-empty
     * object falls back to 0 through the opt getters.
     */
    public static ChatForbid deserialize(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final ChatForbid chatForbid = new ChatForbid();

        chatForbid.actionType = jsonObject.optLong("actionType");
        chatForbid.groupId = jsonObject.optLong("groupId");
        // isNull is true both for a missing key and for an explicit JSON null, so in either case
        // message stays null instead of becoming the text "null".
        if (!jsonObject.isNull("message")) {
            chatForbid.message = jsonObject.optString("message", null);
        }
        chatForbid.operatorId = jsonObject.optLong("operatorId");
        if (!jsonObject.isNull("operatorName")) {
            chatForbid.operatorName = jsonObject.optString("operatorName", null);
        }

        chatForbid.receiverId = jsonObject.optLong("receiverId");
        if (!jsonObject.isNull("receiverName")) {
            chatForbid.receiverName = jsonObject.optString("receiverName", null);
        }

        chatForbid.type = jsonObject.optInt("type");
        chatForbid.duration = jsonObject.optLong("duration");

        return chatForbid;
    }


}
