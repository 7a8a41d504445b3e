/*
 * Wraps a result block and an optional single schedule item in one response object, reading and
 * writing each nested value through its own class.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_ScheduleSkuResp {

    public Api_DOCTOR_BaseResult baseResult;
    public Api_DOCTOR_ScheduleSku scheduleSku;

    public static Api_DOCTOR_ScheduleSkuResp deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_ScheduleSkuResp deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_ScheduleSkuResp adt = new Api_DOCTOR_ScheduleSkuResp();
        adt.baseResult = Api_DOCTOR_BaseResult.deserialize(data.optJSONObject("baseResult"));
        // optJSONObject gives null when the key is missing or not an object, and the item
        // deserializer then returns null. The field is therefore null in that case, as it is for
        // an empty object.
        adt.scheduleSku = Api_DOCTOR_ScheduleSku.deserialize(data.optJSONObject("scheduleSku"));
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        if (baseResult != null) {
            data.put("baseResult", baseResult.serialize());
        }
        if (scheduleSku != null) {
            data.put("scheduleSku", scheduleSku.serialize());
        }
        return data;
    }

}
