/*
 * Bundles a base result with consult info, each converted by its own class's deserialize and
 * serialize; the string entry point parses text and defers to the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultDetailResult {
    public Api_DOCPLATFORM_Result baseResult;
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;

    public Api_DOCPLATFORM_ConsultDetailResult() {
    }

    public static Api_DOCPLATFORM_ConsultDetailResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultDetailResult deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultDetailResult value;
        // Null, JSON null or an empty object returns null instead of an instance with both parts
        // unset.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultDetailResult();
            // optJSONObject gives null for a missing or non-object key, and that null goes to the
            // nested deserialize unchanged.
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));
            value.consultInfo = Api_DOCPLATFORM_ConsultInfoDTO.deserialize(json.optJSONObject("consultInfo"));
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // An unset part leaves its key out of the output.
        if (this.baseResult != null) {
            json.put("baseResult", this.baseResult.serialize());
        }

        if (this.consultInfo != null) {
            json.put("consultInfo", this.consultInfo.serialize());
        }

        return json;
    }
}
