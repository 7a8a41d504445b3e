package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Request header of a robot protocol: flat string keys and values.
 */
public class HeaderMap extends HashMap<String, String> {

    /**
     * Adds the keys of a JSON object; text that is not an object adds nothing.
     */
    public HeaderMap parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    public HeaderMap copyOf() {
        HeaderMap copy = new HeaderMap();
        copy.putAll(this);
        return copy;
    }
}
