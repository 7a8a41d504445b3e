/*
 * Wraps the IM status response. It pulls the baseResult, consultDataInfo and consultInfo objects
 * out of the JSON and hands each to its own type's deserialize, then reads hasNext, userId and
 * type directly. serialize writes the nested objects only when they are non-null and always writes
 * the three scalar keys.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回IM服务状态
 */
public class Api_DOCPLATFORM_ConsultImStatusResult {

    /**
     * 接口返回
     */
    public Api_DOCPLATFORM_Result baseResult;
    /**
     * 咨询信息
     */
    public Api_DOCPLATFORM_ConsultImStatusDTO consultDataInfo;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
    public boolean	hasNext;
    public long	userId;
    public int	type;

    public static Api_DOCPLATFORM_ConsultImStatusResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultImStatusResult deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultImStatusResult obj = null;
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultImStatusResult();
            obj.baseResult = Api_DOCPLATFORM_Result.deserialize(jsonObj.optJSONObject("baseResult"));
            // optJSONObject returns null for a missing or non-object value. The DTO's deserialize
            // turns that null, or "{}", into null, so check consultDataInfo before use.
            obj.consultDataInfo = Api_DOCPLATFORM_ConsultImStatusDTO.deserialize(jsonObj.optJSONObject("consultDataInfo"));
            // consultInfo follows the same path: a missing key, a non-object value or an empty
            // object leaves it null.
            obj.consultInfo = Api_DOCPLATFORM_ConsultInfoDTO.deserialize(jsonObj.optJSONObject("consultInfo"));
            // optBoolean accepts JSON true/false or the strings "true"/"false" in any case.
            // Anything else, including 1, gives false.
            obj.hasNext = jsonObj.optBoolean("hasNext");
            obj.userId = jsonObj.optLong("userId");
            // type defaults to 0 when absent and is always written back by serialize.
            obj.type = jsonObj.optInt("type");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if (this.baseResult != null) {
            jsonObj.put("baseResult", this.baseResult.serialize());
        }
        if (this.consultDataInfo != null) {
            jsonObj.put("consultDataInfo", this.consultDataInfo.serialize());
        }
        if (this.consultInfo != null) {
            jsonObj.put("consultInfo", this.consultInfo.serialize());
        }
        jsonObj.put("hasNext", this.hasNext);
        jsonObj.put("userId", this.userId);
        jsonObj.put("type", this.type);

        return jsonObj;
    }
}
