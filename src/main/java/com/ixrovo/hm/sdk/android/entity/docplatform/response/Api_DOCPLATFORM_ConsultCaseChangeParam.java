/*
 * Pairs a consult order id with a state value and converts them to and from a flat JSON object;
 * deserialize returns null for null, JSON null or empty input.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultCaseChangeParam {
    public long consultOrderId;
    public int state;

    public Api_DOCPLATFORM_ConsultCaseChangeParam() {
    }

    public static Api_DOCPLATFORM_ConsultCaseChangeParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultCaseChangeParam deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultCaseChangeParam value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultCaseChangeParam();
            // Missing or non-numeric keys fall back to 0, so {"state":2} gives consultOrderId 0
            // and state 2.
            value.consultOrderId = json.optLong("consultOrderId");
            value.state = json.optInt("state");
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Both numbers are always written, so a 0 read from a missing key comes back out as an
        // explicit 0.
        json.put("consultOrderId", this.consultOrderId);
        json.put("state", this.state);
        return json;
    }
}
