/*
 * Request parameters for fetching consult details. doctorId and userId are primitives that default
 * to 0 and are always sent. consultId and packageId are boxed, so null means "not given" and the
 * key is left out of the JSON.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务详情信息
 */
public class Api_DOCPLATFORM_ConsultInfoParam {

    /**
     * 获取详情接口支持医生身份获取
     */
    public long	doctorId;
    /**
     * 用户Id
     */
    public long	userId;
    public Long consultId;
    public Long packageId;


    public static Api_DOCPLATFORM_ConsultInfoParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultInfoParam deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultInfoParam obj = null;
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultInfoParam();
            // The isNull check keeps consultId null for a missing key or JSON null. A present
            // value that is not a number, such as "abc", still becomes 0 through optLong.
            if (!jsonObj.isNull("consultId")) {
                obj.consultId = jsonObj.optLong("consultId");
            }
            if (!jsonObj.isNull("packageId")) {
                obj.packageId = jsonObj.optLong("packageId");
            }
            obj.doctorId = jsonObj.optLong("doctorId");
            obj.userId = jsonObj.optLong("userId");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("doctorId", this.doctorId);
        jsonObj.put("userId", this.userId);
        // A consultId of 0 is written as 0; only null drops the key.
        if (this.consultId != null) {
            jsonObj.put("consultId", this.consultId);
        }
        if (this.packageId != null) {
            jsonObj.put("packageId", this.packageId);
        }

        return jsonObj;
    }
}
