package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One showcase of an RCBooth. Nothing reads its fields, so the JSON object is kept as received
 * (as text, to stay Serializable) and written back unchanged.
 */
public class RCShowcase implements Serializable {
    private static final long serialVersionUID = 1L;

    public String json;

    public JSONObject serialize() throws JSONException {
        return json == null ? new JSONObject() : new JSONObject(json);
    }

    public static RCShowcase deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL) {
            return null;
        }
        RCShowcase result = new RCShowcase();
        result.json = jo.toString();
        return result;
    }
}
