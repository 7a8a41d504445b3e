/*
 * Maps a response made of a base result and doctor info between JSON and two public fields. Each
 * nested object is handed to its own type's deserialize and serialize. Writing produces a new
 * object holding only the parts that are not null.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_DoctorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorResp {
    public Api_DOCPLATFORM_BaseResult baseResult;
    public Api_DOCPLATFORM_DoctorInfo doctorInfo;

    /**
     * Null or empty text returns null without parsing, while text that is not a JSON object makes
     * the JSONObject constructor throw.
     */
    public static Api_DOCPLATFORM_DoctorResp deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty())
            return deserialize(new JSONObject(json));
        return null;
    }

    public static Api_DOCPLATFORM_DoctorResp deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_DoctorResp output = null;
        if(json != null && json != JSONObject.NULL && json.length() > 0) {
            output = new Api_DOCPLATFORM_DoctorResp();

            output.baseResult = Api_DOCPLATFORM_BaseResult.deserialize(json.optJSONObject("baseResult"));
            output.doctorInfo = Api_DOCPLATFORM_DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
        }
        return output;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject output = new JSONObject();

        if (baseResult != null)
            output.put("baseResult",baseResult.serialize());
        if (doctorInfo != null)
            output.put("doctorInfo",doctorInfo.serialize());
        return output;
   }
}
