/*
 * Carries the paging request for a consult's chat history and maps it to and from JSON. lastMsgId
 * is optional and is left out when null. consultOrderId and pageSize are always sent, and they
 * default to 0 when read from input that lacks them.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询服务聊天记录
 */
public class Api_DOCPLATFORM_ConsultChatRecordParam {

    /**
     * 服务单ID
     */
    public long	consultOrderId;
    /**
     * 最后一条消息ID
     */
    public String	lastMsgId;
    /**
     * 分页尺寸
     */
    public int	pageSize;

    public static Api_DOCPLATFORM_ConsultChatRecordParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultChatRecordParam deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultChatRecordParam obj = null;
        // Gives null for a null reference, JSONObject.NULL or an empty object, so "{}" does not
        // produce a parameter with zero values.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultChatRecordParam();
            obj.consultOrderId = jsonObj.optLong("consultOrderId");
            if (!jsonObj.isNull("lastMsgId")) {
                obj.lastMsgId = jsonObj.optString("lastMsgId", null);
            }
            obj.pageSize = jsonObj.optInt("pageSize");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("consultOrderId", this.consultOrderId);
        // A null lastMsgId sends no key at all rather than a JSON null.
        if (this.lastMsgId != null) {
            jsonObj.put("lastMsgId", this.lastMsgId);
        }
        jsonObj.put("pageSize", this.pageSize);

        return jsonObj;
    }
}
