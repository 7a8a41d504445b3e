/*
 * Converts a user id and an int relation type to and from a JSON object, with the same
 * null-on-empty and zero-default rules as the relation record.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorUserRelationParam {

    /** 用户Id */
    public long userId;

    /** 关系类型 */
    public int relationType;

    /**
     * Null or empty text gives null, while malformed text makes the JSONObject constructor throw
     * JSONException.
     */
    public static Api_DOCPLATFORM_DoctorUserRelationParam deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    public static Api_DOCPLATFORM_DoctorUserRelationParam deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorUserRelationParam value = null;
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorUserRelationParam();
            // Both values default to 0 when their key is missing, so a parsed instance never holds
            // unset data that differs from 0.
            value.userId = jO.optLong("userId");

            value.relationType = jO.optInt("relationType");

        }
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        // Both keys are written on every call, zeros included.
        jO.put("userId", userId);
        jO.put("relationType", relationType);

        return jO;
    }
}
