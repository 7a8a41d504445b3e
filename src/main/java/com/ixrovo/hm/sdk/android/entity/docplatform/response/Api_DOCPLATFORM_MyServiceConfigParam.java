/*
 * Carries a single doctorId between JSON and a Java long.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MyServiceConfigParam {
    public long doctorId;

    public static Api_DOCPLATFORM_MyServiceConfigParam deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty())
            return deserialize(new JSONObject(json));
        return null;
    }

    public static Api_DOCPLATFORM_MyServiceConfigParam deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_MyServiceConfigParam output = null;
        if(json != null && json != JSONObject.NULL && json.length() > 0) {
            output = new Api_DOCPLATFORM_MyServiceConfigParam();

            // A missing or non-numeric doctorId reads as 0, and serialize always writes the key,
            // so {"other":1} round-trips to {"doctorId":0}.
            output.doctorId = json.optLong("doctorId");
        }
        return output;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject output = new JSONObject();

        output.put("doctorId",doctorId);
        return output;
   }
}
