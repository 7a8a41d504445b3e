/*
 * Holds app id, version code, device id and channel and converts them to and from a flat JSON
 * object, with deserialize returning null for null, JSON null or empty input.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 739940027521772792L;

    public String channel;
    public int versionCode;
    public int appId;
    public String deviceId;

    public VersionInfo(){
    }

    public static VersionInfo deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static VersionInfo deserialize(JSONObject json) throws JSONException {
        VersionInfo value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new VersionInfo();
            // Unlike the string-only entities, absent keys are not skipped: optInt gives 0 and
            // optString gives an empty string, so {"appId":5} yields versionCode 0 and deviceId
            // "".
            value.appId = json.optInt("appId");
            value.versionCode = json.optInt("versionCode");
            value.deviceId = json.optString("deviceId");
            value.channel = json.optString("channel");
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", this.appId);
        json.put("versionCode", this.versionCode);
        // A null deviceId or channel removes the key rather than writing JSON null, while both
        // ints are always written.
        json.put("deviceId", this.deviceId);
        json.put("channel", this.channel);
        return json;
    }
}
