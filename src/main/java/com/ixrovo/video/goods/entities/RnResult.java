/*
 * Wraps a single result string and writes it out as a JSONObject under the key result.
 */
package com.ixrovo.video.goods.entities;

import framework.internal.logging.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RnResult {
    public String result;

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", this.result);
        } catch (JSONException e) {
            // A JSONException is only logged, and the object is still returned without the key.
            Logger.h("RnResult", e.toString());
        }
        return jsonObject;
    }
}
