/*
 * Maps a consult id, two text fields and a numeric period to and from a flat JSON object with one
 * key per field.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_ConsultFinishParam {

    public long consultId;
    public String suggestion;
    public String diagnosis;
    public long consultPeriod;

    public static Api_GHIBLI_ConsultFinishParam deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_ConsultFinishParam deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_GHIBLI_ConsultFinishParam adt = new Api_GHIBLI_ConsultFinishParam();
        adt.consultId = data.optLong("consultId");
        // Both text fields stay null when the key is missing or JSON null, and serialize then
        // omits them, so absent text round-trips as absent.
        if (!data.isNull("suggestion")) {
            adt.suggestion = data.optString("suggestion", null);
        }
        if (!data.isNull("diagnosis")) {
            adt.diagnosis = data.optString("diagnosis", null);
        }
        // Like the id, a missing period reads as 0 and is always written. After a round trip, an
        // absent period cannot be told apart from a zero one.
        adt.consultPeriod = data.optLong("consultPeriod");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("consultId", consultId);
        if (suggestion != null) {
            data.put("suggestion", suggestion);
        }
        if (diagnosis != null) {
            data.put("diagnosis", diagnosis);
        }
        data.put("consultPeriod", consultPeriod);
        return data;
    }

}
