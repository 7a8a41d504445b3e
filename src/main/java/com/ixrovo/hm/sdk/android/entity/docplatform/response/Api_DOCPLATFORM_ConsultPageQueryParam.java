/*
 * Carries a doctor id and an identityCode string and converts them to and from a flat JSON object;
 * deserialize returns null for null, JSON null or empty input.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultPageQueryParam {
    public long doctorId;
    public String identityCode;

    public Api_DOCPLATFORM_ConsultPageQueryParam() {
    }

    public static Api_DOCPLATFORM_ConsultPageQueryParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultPageQueryParam deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultPageQueryParam value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultPageQueryParam();
            // A missing doctorId becomes 0; identityCode stays null when absent or JSON null,
            // rather than becoming the text "null".
            value.doctorId = json.optLong("doctorId");
            if (!json.isNull("identityCode")) {
                value.identityCode = json.optString("identityCode", null);
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // doctorId is always written, so a 0 from a missing key is emitted explicitly.
        json.put("doctorId", this.doctorId);
        if (this.identityCode != null) {
            json.put("identityCode", this.identityCode);
        }

        return json;
    }
}
