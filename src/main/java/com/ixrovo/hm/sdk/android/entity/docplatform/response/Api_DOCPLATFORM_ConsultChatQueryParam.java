/*
 * Wraps a single consult order id and converts it between JSON and the field; it relies on the
 * implicit no-argument constructor.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultChatQueryParam {
    public long consultOrderId;

    public static Api_DOCPLATFORM_ConsultChatQueryParam deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultChatQueryParam deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultChatQueryParam value;
        // An empty object {} gives null, not an instance with id 0, while {"x":1} gives an
        // instance with consultOrderId 0 from optLong's default.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultChatQueryParam();
            value.consultOrderId = json.optLong("consultOrderId");
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // The id is always written, even when 0.
        json.put("consultOrderId", this.consultOrderId);
        return json;
    }
}
