/*
 * Holds one configuration entry, a key, a value and an int domain, and converts it to and from
 * org.json objects. Both deserialize overloads return null for absent or empty input rather than
 * an entry with default fields.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemConfigInfo {

    public String configKey;
    public String configValue;
    public int domain;

    public static SystemConfigInfo deserialize(String content) throws JSONException {
        return content == null || content.isEmpty() ? null : deserialize(new JSONObject(content));
    }

    /**
     * Null strings are left out of the output, while domain is always written, as 0 when unset.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (configKey != null) {
            jsonObject.put("configKey", configKey);
        }
        if (configValue != null) {
            jsonObject.put("configValue", configValue);
        }
        jsonObject.put("domain", domain);
        return jsonObject;
    }

    public static SystemConfigInfo deserialize(JSONObject jsonObject) throws JSONException {
        // A null object, JSONObject.NULL or an object with no keys gives null. isNull is true for
        // a missing key or a JSON null, and either case leaves that field null.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            SystemConfigInfo service = new SystemConfigInfo();
            if (!jsonObject.isNull("configKey")) {
                service.configKey = jsonObject.optString("configKey", null);
            }

            if (!jsonObject.isNull("configValue")) {
                service.configValue = jsonObject.optString("configValue", null);
            }

            // A missing or non-numeric domain reads as 0, so {"configKey":"k"} gives configKey
            // "k", configValue null and domain 0.
            service.domain = jsonObject.optInt("domain");
            return service;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "SystemConfigInfo{configKey='" + this.configKey + '\'' + ", configValue='" + this.configValue + '\'' + ", domain=" + this.domain + '}';
    }
}
