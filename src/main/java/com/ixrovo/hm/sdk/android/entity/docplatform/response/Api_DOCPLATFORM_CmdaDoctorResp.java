/*
 * Groups three nested results (a base result, a doctor record and doctor info), each converted by
 * its own class's deserialize and serialize. The string entry point parses text and defers to the
 * JSONObject overload, which returns null for null, JSON null or an empty object.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_DoctorInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_DpmCmdaDoctor;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_CmdaDoctorResp {
    public Api_DOCPLATFORM_BaseResult baseResult;
    public Api_DOCPLATFORM_DpmCmdaDoctor dpmCmdaDoctor;
    public Api_DOCPLATFORM_DoctorInfo doctorInfo;

    public Api_DOCPLATFORM_CmdaDoctorResp() {
    }

    public static Api_DOCPLATFORM_CmdaDoctorResp deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_CmdaDoctorResp deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_CmdaDoctorResp value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_CmdaDoctorResp();
            // optJSONObject yields null when the key is missing or not an object, and that null is
            // handed to the nested deserialize as is.
            value.baseResult = Api_DOCPLATFORM_BaseResult.deserialize(json.optJSONObject("baseResult"));
            value.dpmCmdaDoctor = Api_DOCPLATFORM_DpmCmdaDoctor.deserialize(json.optJSONObject("dpmCmdaDoctor"));
            value.doctorInfo = Api_DOCPLATFORM_DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Each part is serialized only when set, so an unset part's key is absent from the output
        // instead of null.
        if (this.baseResult != null) {
            json.put("baseResult", this.baseResult.serialize());
        }

        if (this.dpmCmdaDoctor != null) {
            json.put("dpmCmdaDoctor", this.dpmCmdaDoctor.serialize());
        }

        if (this.doctorInfo != null) {
            json.put("doctorInfo", this.doctorInfo.serialize());
        }

        return json;
    }
}
