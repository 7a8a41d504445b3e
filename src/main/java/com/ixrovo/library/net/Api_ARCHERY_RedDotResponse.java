/*
 * Response holder with two numbers, action and count. It is read with opt accessors that default
 * to 0 and is written back with both keys always present.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_ARCHERY_RedDotResponse {

    private static final String K_ACTION = "action";
    private static final String K_COUNT = "count";

    public int action;
    public int count;

    public static Api_ARCHERY_RedDotResponse deserialize(String source) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_ARCHERY_RedDotResponse deserialize(JSONObject source) throws JSONException {
        // An empty object gives null, not a response with a count of 0.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_ARCHERY_RedDotResponse result= new Api_ARCHERY_RedDotResponse();
        result.action = source.optInt(K_ACTION);
        // A count given as text such as "4" is read as 4; a missing or non-numeric count becomes
        // 0.
        result.count = source.optInt(K_COUNT);
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(K_ACTION, action);
        result.put(K_COUNT, count);
        return result;
    }

}
