// Stand-in for the APM agent's JSON field reader: a missing or unreadable field gives the
// type's empty value.
package com.ixreza.jsonutil;

import org.json.JSONObject;

public class JsonFieldReader {
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(JSONObject json, String key) {
        return json == null ? 0f : (float) json.optDouble(key, 0d);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
