/*
 * Holds doctor, patient and person ids plus two optional memo strings, mapping them to and from
 * org.json objects. The three ids are always written and default to 0 when read. The memo strings
 * are written only when non-null, and read only when present and not JSON null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_UpdatePatientParam {

    public long doctorId;
    public long patientId;
    public String memoName;
    public String memoDescription;
    public long personId;


    public static Api_DOCPLATFORM_UpdatePatientParam deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_UpdatePatientParam deserialize(JSONObject json) throws JSONException {
        // JSON null or {} returns null instead of an instance with zero ids.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_UpdatePatientParam value = new Api_DOCPLATFORM_UpdatePatientParam();

            // Each key is looked up by name, so reading personId before patientId, in a different
            // order from serialize, has no effect on the result.
            value.doctorId = json.optLong("doctorId");
            value.personId = json.optLong("personId");

            value.patientId = json.optLong("patientId");

            if (!json.isNull("memoName")) {
                value.memoName = json.optString("memoName", null);
            }

            if (!json.isNull("memoDescription")) {
                value.memoDescription = json.optString("memoDescription", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("doctorId", doctorId);

        json.put("patientId", patientId);

        json.put("personId", personId);

        if (memoName != null) {
            json.put("memoName", memoName);
        }

        if (memoDescription != null) {
            json.put("memoDescription", memoDescription);
        }

        return json;
    }

}
