/*
 * Holds three long ids and maps them to and from org.json objects. All three are always written,
 * and each reads back as 0 when its key is missing or not numeric.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_StarTagInfo {

    public long id;
    public long doctorId;
    public long userId;

    public static Api_DOCPLATFORM_StarTagInfo deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_StarTagInfo deserialize(JSONObject json) throws JSONException {
        // Any non-empty object produces an instance, even one with none of the three keys, in
        // which case every id is 0.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_StarTagInfo value = new Api_DOCPLATFORM_StarTagInfo();

            value.id = json.optLong("id");

            value.doctorId = json.optLong("doctorId");

            value.userId = json.optLong("userId");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("id", id);

        json.put("doctorId", doctorId);

        json.put("userId", userId);

        return json;
    }

}
