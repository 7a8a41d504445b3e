/*
 * Holds one instant-message record and converts it to and from org.json objects. serialize writes
 * the numeric fields on every call and the text fields only when they are non-null. The string
 * overload of deserialize parses its input and passes the result to the JSONObject overload, which
 * does all the field reading.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ImMessage {
    public String content;
    public int type;
    public int subType;
    public long fromId;     //发送人id
    public long toId;       //接收人id

    public int audioLength;         //音频的长度

    public String imageScale;       //图片的比例

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_ImMessage.
    */
    public static Api_DOCPLATFORM_ImMessage deserialize(String jsonStr) throws JSONException {
        // A null or empty string returns null without parsing, while malformed text makes the
        // JSONObject constructor throw JSONException.
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(content != null) {
            jsonObject.put("content", content);
        }

        jsonObject.put("type", type);

        jsonObject.put("subType", subType);

        jsonObject.put("fromId", fromId);

        jsonObject.put("toId", toId);

        jsonObject.put("audioLength", audioLength);

        if(imageScale != null) {
            jsonObject.put("imageScale", imageScale);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_ImMessage.
    */
    public static Api_DOCPLATFORM_ImMessage deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_ImMessage instance = null;
        // Null, JSON null or an object with no keys returns null rather than an instance with
        // default fields.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_ImMessage();
            if(!jsonObject.isNull("content")) {
                instance.content = jsonObject.optString("content", null);
            }

            // A missing or non-numeric key reads as 0, so after a round trip an explicit 0 and an
            // absent key look the same.
            instance.type = jsonObject.optInt("type");
            instance.subType = jsonObject.optInt("subType");
            instance.fromId = jsonObject.optLong("fromId");
            instance.toId = jsonObject.optLong("toId");
            instance.audioLength = jsonObject.optInt("audioLength");

            if(!jsonObject.isNull("imageScale")) {
                instance.imageScale = jsonObject.optString("imageScale", null);
            }
        }

        return instance;
    }

}
