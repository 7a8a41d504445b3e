/*
 * Maps a parent consult id and a channel string to and from a JSON object, one key per field.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_GHIBLI_ChildConsultParam {

    public long parentConsultId;
    public String channel;

    public static Api_GHIBLI_ChildConsultParam deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_GHIBLI_ChildConsultParam deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_GHIBLI_ChildConsultParam adt = new Api_GHIBLI_ChildConsultParam();
        // A missing or non-numeric value gives 0, and 0 is written back on serialize, so an unset
        // parent id is sent as 0 rather than omitted.
        adt.parentConsultId = data.optLong("parentConsultId");
        // channel stays null for a missing key or JSON null, and is then left out of the output.
        if (!data.isNull("channel")) {
            adt.channel = data.optString("channel", null);
        }
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("parentConsultId", parentConsultId);
        if (channel != null) {
            data.put("channel", channel);
        }
        return data;
    }

}
