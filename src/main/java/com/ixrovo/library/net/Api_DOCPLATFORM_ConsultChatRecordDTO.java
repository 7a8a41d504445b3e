/*
 * Holds one chat message record and converts it to and from org.json objects. The string overload
 * of deserialize parses the text and hands it to the JSONObject overload, which fills the fields
 * key by key; serialize does the reverse. String fields stay null when their key is absent or JSON
 * null, and serialize then leaves them out. The numeric ids and contentType fall back to 0 and are
 * always written.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务消息
 */
public class Api_DOCPLATFORM_ConsultChatRecordDTO {

    /**
     * 消息ID，立即发送成功，服务端返回MID
     */
    public String	msgId;
    /**
     * 消息发送方限制，8位，长度为：用户 ID 长度|用户 ID|医生 ID 长度|医生 ID
     */
    public long	fromId;
    /**
     * 消息接收方 ID，同上
     */
    public long	toId;
    /**
     * 发送者头像
     */
    public String	avatar;
    /**
     * 消息来源
     */
    public String	messageFrom;
    /**
     * text：0，image：1
     */
    public int	contentType;
    /**
     * 消息内容
     */
    public String	content;
    /**
     * 发送消息时间， 格式为：yyyy-MM-dd HH:mm:ss
     */
    public String	gmtCreate;

    /**
     * Null or empty text gives null without parsing. Malformed text makes the JSONObject
     * constructor throw JSONException to the caller.
     */
    public static Api_DOCPLATFORM_ConsultChatRecordDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultChatRecordDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultChatRecordDTO obj = null;
        // An empty object "{}" also gives null, so callers must null-check the result even when
        // the input is well-formed JSON.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultChatRecordDTO();
            if (!jsonObj.isNull("msgId")) {
                // optString turns a non-string value into its text, so a numeric msgId such as 123
                // is stored as "123".
                obj.msgId = jsonObj.optString("msgId", null);
            }
            // A missing or non-numeric id becomes 0 instead of failing. A numeric string like "42"
            // is parsed to 42.
            obj.fromId = jsonObj.optLong("fromId");
            obj.toId = jsonObj.optLong("toId");
            if (!jsonObj.isNull("avatar")) {
                obj.avatar = jsonObj.optString("avatar", null);
            }
            if (!jsonObj.isNull("messageFrom")) {
                obj.messageFrom = jsonObj.optString("messageFrom", null);
            }
            obj.contentType = jsonObj.optInt("contentType");
            if (!jsonObj.isNull("content")) {
                obj.content = jsonObj.optString("content", null);
            }
            if (!jsonObj.isNull("gmtCreate")) {
                obj.gmtCreate = jsonObj.optString("gmtCreate", null);
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if (this.msgId != null) {
            jsonObj.put("msgId", this.msgId);
        }
        jsonObj.put("fromId", this.fromId);
        jsonObj.put("toId", this.toId);
        if (this.avatar != null) {
            jsonObj.put("avatar", this.avatar);
        }
        if (this.messageFrom != null) {
            jsonObj.put("messageFrom", this.messageFrom);
        }
        jsonObj.put("contentType", this.contentType);
        if (this.content != null) {
            jsonObj.put("content", this.content);
        }
        if (this.gmtCreate != null) {
            jsonObj.put("gmtCreate", this.gmtCreate);
        }

        return jsonObj;
    }
}
