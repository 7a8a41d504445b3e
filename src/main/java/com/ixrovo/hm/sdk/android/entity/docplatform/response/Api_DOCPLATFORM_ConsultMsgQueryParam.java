/*
 * Carries doctor and patient ids plus a msgId string and converts them to and from a flat JSON
 * object; deserialize returns null for null, JSON null or empty input.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultMsgQueryParam {
    public long doctorId;
    public long patientId;
    public String msgId;

    public Api_DOCPLATFORM_ConsultMsgQueryParam() {
    }

    public static Api_DOCPLATFORM_ConsultMsgQueryParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultMsgQueryParam deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultMsgQueryParam value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultMsgQueryParam();
            // Missing ids default to 0 via optLong, while msgId stays null when missing or JSON
            // null, so {"msgId":"m1"} gives both ids 0.
            value.doctorId = json.optLong("doctorId");
            value.patientId = json.optLong("patientId");
            if (!json.isNull("msgId")) {
                value.msgId = json.optString("msgId", null);
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Ids are always written; msgId only when set, so null never appears as JSON null.
        json.put("doctorId", this.doctorId);
        json.put("patientId", this.patientId);
        if (this.msgId != null) {
            json.put("msgId", this.msgId);
        }

        return json;
    }
}
