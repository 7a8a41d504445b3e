/*
 * Holds only a nested result block, read from and written to the baseResult key through that
 * block's own deserialize and serialize.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_SimpleResp {

    public Api_DOCTOR_BaseResult baseResult;

    public static Api_DOCTOR_SimpleResp deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_SimpleResp deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_SimpleResp adt = new Api_DOCTOR_SimpleResp();
        // optJSONObject returns null when the key is missing or holds a non-object, and that null
        // is handed to the block's deserializer.
        adt.baseResult = Api_DOCTOR_BaseResult.deserialize(data.optJSONObject("baseResult"));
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
