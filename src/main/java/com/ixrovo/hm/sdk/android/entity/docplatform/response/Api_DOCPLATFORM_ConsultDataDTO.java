/*
 * Converts a department summary entry (an id, name, count and content) between JSON and fields;
 * deserialize returns null for null, JSON null or empty input.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultDataDTO {
    public long deptId;
    public String deptName;
    public int count;
    public String content;

    public Api_DOCPLATFORM_ConsultDataDTO() {
    }

    public static Api_DOCPLATFORM_ConsultDataDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultDataDTO deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultDataDTO value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultDataDTO();
            // Numeric keys default to 0 when missing, while the string fields stay null, so
            // {"deptName":"A"} gives deptId 0, count 0 and content null.
            value.deptId = json.optLong("deptId");
            if (!json.isNull("deptName")) {
                value.deptName = json.optString("deptName", null);
            }

            value.count = json.optInt("count");
            if (!json.isNull("content")) {
                value.content = json.optString("content", null);
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Numbers are written unconditionally and strings only when non-null, so a round trip
        // turns a missing deptId into an explicit 0.
        json.put("deptId", this.deptId);
        if (this.deptName != null) {
            json.put("deptName", this.deptName);
        }

        json.put("count", this.count);
        if (this.content != null) {
            json.put("content", this.content);
        }

        return json;
    }
}
