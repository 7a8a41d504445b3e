/*
 * Keeps a whole JSON object as its text instead of mapping individual keys.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_JSONString {

    public String value;

    public static Api_JSONString deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_JSONString deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_JSONString adt = new Api_JSONString();
        // The whole object is kept as raw JSON text
        adt.value = data.toString();
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        if (value != null) {
            // The output is an object whose single string member "value" holds that text, so the
            // stored object is not rebuilt as nested JSON.
            data.put("value", value);
        }
        return data;
    }

}
