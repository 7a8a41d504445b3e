/*
 * Wraps a single boolean under the key value, read leniently and always written back.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_BoolResp {

    private static final String K_VALUE = "value";

    public boolean value;

    public static Api_BoolResp deserialize(String source) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_BoolResp deserialize(JSONObject source) throws JSONException {
        // {} gives null rather than a false value, so a caller must handle null separately.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_BoolResp result= new Api_BoolResp();
        // optBoolean gives true only for a boolean true or the text "true" in any case; anything
        // else, including a missing key, gives false.
        result.value = source.optBoolean(K_VALUE);
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(K_VALUE, value);
        return result;
    }

}
