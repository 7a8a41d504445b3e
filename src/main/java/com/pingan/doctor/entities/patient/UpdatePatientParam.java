/*
 * Patient-memo update request that converts to and from org.json objects. serialize always writes
 * both ids and writes each memo field only when it is non-null. deserialize reverses this, so a
 * null memo leaves the key out and comes back as null.
 */
package com.pingan.doctor.entities.patient;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePatientParam {
    /**
     * 医生的标识
     */
    public long doctorId;
    /**
     * 病人的ID
     */
    public long patientId;
    /**
     * 病人名字
     */

    public String memoName;

    /**
     * 病人描述
     */

    public String memoDescription;

    /**
     * 序列化到Json
     */
    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("doctorId", doctorId);
        result.put("patientId", patientId);
        if (memoName != null) result.put("memoName", memoName);
        if (memoDescription != null) {
            result.put("memoDescription", memoDescription);
        }
        return result;
    }

    /**
     * 从Json字符串解析
     */
    public static UpdatePatientParam deserialize(String data) throws JSONException {
        // A null or empty string returns null. Malformed text throws JSONException from the
        // JSONObject constructor.
        return (data != null && !data.isEmpty()) ? deserialize(new JSONObject(data)) : null;
    }

    /**
     * 从Json解析
     */
    public static UpdatePatientParam deserialize(JSONObject data) throws JSONException {
        // An empty object {} also returns null. Missing ids read as 0: {"doctorId":5} yields
        // doctorId 5, patientId 0 and both memos null.
        if (data != null && data != JSONObject.NULL && data.length() > 0) {
            UpdatePatientParam profile = new UpdatePatientParam();
            profile.doctorId = data.optLong("doctorId");
            profile.patientId = data.optLong("patientId");
            // isNull is true both for a missing key and for a JSON null, and in either case the
            // memo stays null.
            if (!data.isNull("memoName")) {
                profile.memoName = data.optString("memoName", null);
            }
            if (!data.isNull("memoDescription")) {
                profile.memoDescription = data.optString("memoDescription", null);
            }
            return profile;
        }
        return null;
    }
}
