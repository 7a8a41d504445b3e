/*
 * Carries one doctor-assistant record with two numeric ids and an optional mobile and name, and
 * converts between JSON and the model. Numeric ids are always written, while null strings are left
 * out.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorAssistantDTO {
    public long id;

    public long assistantId;

    public String mobile;

    public String name;

    public static Api_DOCPLATFORM_DoctorAssistantDTO deserialize(String json)
            throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Missing ids read as 0, so after parsing an unset id cannot be told apart from 0.
     */
    public static Api_DOCPLATFORM_DoctorAssistantDTO deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_DoctorAssistantDTO model = new Api_DOCPLATFORM_DoctorAssistantDTO();
            model.id                                = json.optLong("id");
            model.assistantId                        = json.optLong("assistantId");
            // The isNull guard covers both a missing key and an explicit JSON null, and in either
            // case mobile and name stay null.
            if (!json.isNull("mobile"))
                model.mobile                        = json.optString("mobile", null);
            if (!json.isNull("name"))
                model.name                          = json.optString("name", null);
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("assistantId", assistantId);
        if (mobile != null)
            json.put("mobile", mobile);
        if (name != null)
            json.put("name", name);
        return json;
    }

}
