/*
 * Converts a doctor–user relation record, made of two long ids and an int relation type, to and
 * from JSON. deserialize fills each number by key, and serialize always writes all three keys.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorUserRelationDTO {

    /** 医生Id */
    public long doctorId;

    /** 用户Id */
    public long userId;

    /** 关系类型 */
    public int relationType;

    public static Api_DOCPLATFORM_DoctorUserRelationDTO deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    public static Api_DOCPLATFORM_DoctorUserRelationDTO deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorUserRelationDTO value = null;
        // Null, JSONObject.NULL and "{}" all give null. Otherwise any missing or non-numeric key
        // becomes 0.
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorUserRelationDTO();
            value.doctorId = jO.optLong("doctorId");

            value.userId = jO.optLong("userId");

            value.relationType = jO.optInt("relationType");

        }
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        jO.put("doctorId", doctorId);
        jO.put("userId", userId);
        // Always written, so a relationType that defaulted to 0 on input is written back as 0.
        jO.put("relationType", relationType);

        return jO;
    }
}
