/*
 * Query parameters for a consult's status: a doctor id, a user id and a reply status code. All
 * three are primitives read with 0 defaults and always written back, so a query built from
 * {"doctorId":5} serializes with userId 0 and replyStatus 0.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务状态查询Param
 */
public class Api_DOCPLATFORM_ConsultQueryParam {

    /**
     * 医生Id
     */
    public long	doctorId;
    /**
     * 用户Id
     */
    public long	userId;
    /**
     * 用户回复状态，1：未回复，2：通知回复，3：回复超时，4：解除暂停回复
     */
    public int	replyStatus;

    public static Api_DOCPLATFORM_ConsultQueryParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultQueryParam deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultQueryParam obj = null;
        // Null, JSONObject.NULL and "{}" give null rather than an all-zero query.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultQueryParam();
            obj.doctorId = jsonObj.optLong("doctorId");
            obj.userId = jsonObj.optLong("userId");
            // replyStatus is not checked against the listed codes; 0 or any other number is kept
            // as sent.
            obj.replyStatus = jsonObj.optInt("replyStatus");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("doctorId", this.doctorId);
        jsonObj.put("userId", this.userId);
        jsonObj.put("replyStatus", this.replyStatus);

        return jsonObj;
    }
}
