/*
 * Converts a chat system message between JSON and fields. The string overload parses and delegates
 * to the JSONObject overload; serialize leaves out null strings and always writes type.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSystemMsg {

    public String message;
    public String textColor;
    public String anchorMessage;
    public int type;

    /**
     * Null or empty input returns null; invalid JSON throws JSONException.
     */
    public static ChatSystemMsg deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return ChatSystemMsg.deserialize(jsonObject);
    }

    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        if (message != null) {
            jsonObject.put("message", message);
        }
        if (textColor != null) {
            jsonObject.put("textColor", textColor);
        }
        if (anchorMessage != null) {
            jsonObject.put("anchorMessage", anchorMessage);
        }
        jsonObject.put("type", type);

        return jsonObject;
    }

    /**
     * An empty object returns null; a missing or JSON-null text key leaves that field null.
     */
    public static ChatSystemMsg deserialize(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final ChatSystemMsg chatSystemMsg = new ChatSystemMsg();

        if (!jsonObject.isNull("message")) {
            chatSystemMsg.message = jsonObject.optString("message", null);
        }
        if (!jsonObject.isNull("textColor")) {
            chatSystemMsg.textColor = jsonObject.optString("textColor", null);
        }
        if (!jsonObject.isNull("anchorMessage")) {
            chatSystemMsg.anchorMessage = jsonObject.optString("anchorMessage", null);
        }
        // When type is absent it reads as 0, the same value as
        // ChatSystemMsgType.TYPE_MSG_FORBIDDEN, so a message without a type reads as that code.
        chatSystemMsg.type = jsonObject.optInt("type");

        return chatSystemMsg;
    }

}
