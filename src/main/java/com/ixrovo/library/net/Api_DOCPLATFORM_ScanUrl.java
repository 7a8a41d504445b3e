/*
 * Pairs a key string with a url string and maps them to and from org.json objects. Each field is
 * written only when non-null, and read only when its key is present and not JSON null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_ScanUrl {

    public String key;
    public String url;

    public static Api_DOCPLATFORM_ScanUrl deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_ScanUrl deserialize(JSONObject json) throws JSONException {
        // Both fields are optional, so an instance with both null serializes to {}, and that reads
        // back as null rather than as an empty instance.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_ScanUrl value = new Api_DOCPLATFORM_ScanUrl();

            if (!json.isNull("key")) {
                value.key = json.optString("key", null);
            }

            if (!json.isNull("url")) {
                value.url = json.optString("url", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        if (key != null) {
            json.put("key", key);
        }

        if (url != null) {
            json.put("url", url);
        }

        return json;
    }

}
