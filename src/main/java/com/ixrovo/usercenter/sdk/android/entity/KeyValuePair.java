/*
 * Pairs a string key with a string value and maps them to and from org.json objects with "key" and
 * "value" fields. The String overload of deserialize parses the text and hands it to the
 * JSONObject overload, which returns null for null or JSON null input. serialize leaves out null
 * fields, and optString reads a missing field back as an empty string, so a null field comes back
 * as "".
 */
package com.ixrovo.usercenter.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValuePair {

    public String key;

    public String value;


    public static KeyValuePair deserialize(String keyValueJson) throws JSONException {

        JSONObject json = new JSONObject(keyValueJson);

        return deserialize(json);
    }


    public static KeyValuePair deserialize(JSONObject keyValueJson) throws JSONException {

        if (keyValueJson != null && keyValueJson != JSONObject.NULL) {
            KeyValuePair pair = new KeyValuePair();
            pair.key = keyValueJson.optString("key");
            pair.value = keyValueJson.optString("value");
            return pair;
        }

        return null;
    }


    public JSONObject serialize() throws JSONException {

        JSONObject keyValueJson = new JSONObject();

        if (key != null) {
            keyValueJson.put("key", key);
        }
        if (value != null) {
            keyValueJson.put("value", value);
        }

        return keyValueJson;
    }
}
