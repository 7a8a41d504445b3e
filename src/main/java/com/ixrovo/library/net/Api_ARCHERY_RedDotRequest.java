/*
 * Request holder with three numbers, mapped to the keys action, startMid and limit. deserialize
 * reads them with opt accessors that fall back to 0, and serialize always writes all three.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_ARCHERY_RedDotRequest {

    private static final String K_ACTION = "action";
    private static final String K_START_MID = "startMid";
    private static final String K_LIMIT = "limit";

    public int action;
    public long startMid;
    public int limit;

    public static Api_ARCHERY_RedDotRequest deserialize(String source) throws JSONException {
        // Null or empty text gives null; text that isn't a JSON object throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_ARCHERY_RedDotRequest deserialize(JSONObject source) throws JSONException {
        // Both {} and null give null instead of an all-zero request.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_ARCHERY_RedDotRequest result= new Api_ARCHERY_RedDotRequest();
        result.action = source.optInt(K_ACTION);
        // startMid is read as a long, so values beyond the int range survive; a missing key
        // becomes 0.
        result.startMid = source.optLong(K_START_MID);
        result.limit = source.optInt(K_LIMIT);
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // All keys are written even when they hold 0, so the output always has exactly three
        // entries.
        result.put(K_ACTION, action);
        result.put(K_START_MID, startMid);
        result.put(K_LIMIT, limit);
        return result;
    }

}
