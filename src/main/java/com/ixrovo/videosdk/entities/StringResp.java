/*
 * Wraps one string value and converts it to and from JSON.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResp {

    public String value;

    public static StringResp deserialize(String jsonStr) throws JSONException {
        return (jsonStr == null || jsonStr.isEmpty()) ? null : deserialize(new JSONObject(jsonStr));
    }

    /**
     * An object without a non-null value key still yields a StringResp, with value left null.
     */
    public static StringResp deserialize(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }
        StringResp ret = new StringResp();
        if(!jsonObj.isNull("value")){
            ret.value = jsonObj.optString("value", null);
        }

        return ret;
    }

    /**
     * A null value is left out, giving an empty object, and deserialize turns that into null
     * rather than a StringResp.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if(this.value != null){
            jsonObj.put("value", this.value);
        }
        return jsonObj;
    }
}
