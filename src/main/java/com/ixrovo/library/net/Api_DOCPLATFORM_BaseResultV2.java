/*
 * Wraps a single nested base result, delegating its conversion in both directions to
 * Api_DOCPLATFORM_Result.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_BaseResultV2 {

    private static final String K_BASE_RESULT = "baseResult";

    public Api_DOCPLATFORM_Result baseResult;

    public static Api_DOCPLATFORM_BaseResultV2 deserialize(String source) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_DOCPLATFORM_BaseResultV2 deserialize(JSONObject source) throws JSONException {
        // An object with no keys gives null rather than a wrapper with a null baseResult.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_DOCPLATFORM_BaseResultV2 result= new Api_DOCPLATFORM_BaseResultV2();
        // optJSONObject passes null when the key is absent or not an object.
        result.baseResult = Api_DOCPLATFORM_Result.deserialize(source.optJSONObject(K_BASE_RESULT));
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // With a null baseResult the output is an empty object, which deserialize in turn reads as
        // null.
        if (baseResult != null) {
            result.put(K_BASE_RESULT, baseResult.serialize());
        }
        return result;
    }

}
