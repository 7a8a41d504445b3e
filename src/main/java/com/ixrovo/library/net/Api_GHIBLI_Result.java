/*
 * Maps a result block of an error code, an error message and a success flag to and from JSON.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_Result {

    public int errorCode;
    public String errorMsg;
    public boolean isSuccess;

    public static Api_GHIBLI_Result deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_Result deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_GHIBLI_Result adt = new Api_GHIBLI_Result();
        // Each of the three values is read on its own, and nothing here ties isSuccess to
        // errorCode. A missing code reads as 0 and a missing flag as false, independently of each
        // other.
        adt.errorCode = data.optInt("errorCode");
        if (!data.isNull("errorMsg")) {
            adt.errorMsg = data.optString("errorMsg", null);
        }
        adt.isSuccess = data.optBoolean("isSuccess");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("errorCode", errorCode);
        if (errorMsg != null) {
            data.put("errorMsg", errorMsg);
        }
        data.put("isSuccess", isSuccess);
        return data;
    }

}
