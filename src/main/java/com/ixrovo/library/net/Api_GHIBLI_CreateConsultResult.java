/*
 * Holds a single consult id, read from and written to JSON.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_CreateConsultResult {

    public long consultId;

    public static Api_GHIBLI_CreateConsultResult deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_CreateConsultResult deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            // An empty object gives null, while a non-empty object lacking consultId gives an
            // instance with id 0. Callers therefore see two different outcomes for a missing id.
            return null;
        }
        Api_GHIBLI_CreateConsultResult adt = new Api_GHIBLI_CreateConsultResult();
        adt.consultId = data.optLong("consultId");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("consultId", consultId);
        return data;
    }

}
