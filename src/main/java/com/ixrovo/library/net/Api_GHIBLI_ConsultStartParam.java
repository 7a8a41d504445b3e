/*
 * Maps two long ids to and from a flat JSON object.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_ConsultStartParam {

    public long consultId;
    public long assistantDoctorId;

    public static Api_GHIBLI_ConsultStartParam deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_ConsultStartParam deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_GHIBLI_ConsultStartParam adt = new Api_GHIBLI_ConsultStartParam();
        // optLong returns 0 for a missing key or for a value that cannot be read as a number.
        // serialize always writes both keys, so an input of {} reads as null, while a default
        // instance serializes with both ids at 0.
        adt.consultId = data.optLong("consultId");
        adt.assistantDoctorId = data.optLong("assistantDoctorId");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("consultId", consultId);
        data.put("assistantDoctorId", assistantDoctorId);
        return data;
    }

}
