/*
 * Holds a waiting-consultation count and a nested result object, and converts between JSON text or
 * objects and this model in both directions.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultWaitingCountResult {
    public Api_DOCPLATFORM_Result baseResult;

    public int waitingConsultCount;

    /**
     * Null or empty text returns null instead of throwing, but malformed text makes the JSONObject
     * constructor throw JSONException.
     */
    public static Api_DOCPLATFORM_ConsultWaitingCountResult deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static Api_DOCPLATFORM_ConsultWaitingCountResult deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_ConsultWaitingCountResult model = new Api_DOCPLATFORM_ConsultWaitingCountResult();
            model.baseResult
                    = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));
            // A missing or non-numeric value becomes 0, so after parsing an absent count looks the
            // same as a real zero.
            model.waitingConsultCount    = json.optInt("waitingConsultCount");
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (baseResult != null)
            json.put("baseResult", baseResult.serialize());
        // The count is written even when it is 0, so a round trip turns a missing count into an
        // explicit 0.
        json.put("waitingConsultCount", waitingConsultCount);
        return json;
    }

}
