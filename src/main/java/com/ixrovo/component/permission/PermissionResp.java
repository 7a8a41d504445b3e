/*
 * Holds one code per permission type and serialises them as a JSON object with fixed action and
 * type fields and a data array of type and code entries.
 */
package com.ixrovo.component.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionResp {
    public static final int CODE_GRANTED = 0;
    public static final int CODE_DENIED = -1;
    private Map<String, Integer> respMap = new HashMap<>();


    public static final int CB_CODE_TYPE = 30;
    public static final int CB_CODE_ACTION = 101;

    private JSONObject createRespJson() {
        JSONObject resp = new JSONObject();
        try {
            resp.put("action", CB_CODE_ACTION);
            resp.put("type", CB_CODE_TYPE);
        } catch (Throwable e) {
        }
        return resp;
    }

    /**
     * A later code for the same type replaces the earlier one.
     */
    public void addRespItem(String type, int code) {
        respMap.put(type, code);
    }

    /**
     * Array order follows HashMap iteration, so it is unspecified; a JSON error leaves out the
     * data field and returns only the header.
     */
    public JSONObject buildResp() {
        JSONObject json = createRespJson();
        try {
            Set<String> keySet = respMap.keySet();
            List items = new ArrayList<>();
            for (String key : keySet) {
                JSONObject item = new JSONObject();
                item.put("type", key);
                item.put("code", respMap.get(key));
                items.add(item);
            }
            JSONArray data = new JSONArray(items);
            json.put("data", data);
        } catch (Throwable e) {
        }
        return json;
    }
}
