/*
 * Builds a JSON response by collecting key/value pairs with chained addRespItem calls and then
 * wrapping them in buildResp. The result has the form {"action":…, "type":…, "data":{…}}. JSON
 * errors are swallowed, so a failed put leaves that field out instead of throwing.
 */
package com.pingan.doctor.zenrimex.prescription.schemecall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsCallResp {
    /**
     * A HashMap, so a repeated key keeps only the last value and the order of keys in "data" is
     * not kept.
     */
    private Map<String, Object> respMap = new HashMap<>();

    /**
     * 构建resp
     */
    private JSONObject createRespJson(int action, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("type", type);
        } catch (Throwable e) {
        }
        return json;
    }

    public JsCallResp addRespItem(String key, Object value) {
        respMap.put(key, value);
        return this;
    }

    public JSONObject buildResp(int action, int type) {
        // The action and type fields go in first, so they are still returned even if building
        // "data" fails.
        JSONObject json = createRespJson(action, type);
        try {
            JSONObject data = new JSONObject();
            for (String key : respMap.keySet()) {
                data.put(key, respMap.get(key));
            }
            json.put("data", data);
        } catch (Throwable e) {

        }
        return json;
    }
}
