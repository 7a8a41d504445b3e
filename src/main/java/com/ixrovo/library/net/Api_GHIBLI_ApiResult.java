/*
 * Wraps a single result block under the baseResult key, reading and writing it through the result
 * class's own methods.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_ApiResult {

    public Api_GHIBLI_Result baseResult;

    public static Api_GHIBLI_ApiResult deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_ApiResult deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_GHIBLI_ApiResult adt = new Api_GHIBLI_ApiResult();
        // The result deserializer returns null for a missing, non-object or empty value.
        // baseResult is then null, and serialize leaves the key out.
        adt.baseResult = Api_GHIBLI_Result.deserialize(data.optJSONObject("baseResult"));
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        if (baseResult != null) {
            data.put("baseResult", baseResult.serialize());
        }
        return data;
    }

}
