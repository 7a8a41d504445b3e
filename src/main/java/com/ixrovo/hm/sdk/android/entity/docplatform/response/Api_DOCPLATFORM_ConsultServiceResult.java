/*
 * Pairs a base result with a list of service entries, converting the base result through its own
 * class and each entry through Api_DOCPLATFORM_ServicesDTO's deserialize and serialize. The string
 * entry point parses text and defers to the JSONObject overload, which returns null for null, JSON
 * null or an empty object; serialize omits whichever field is null.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultServiceResult {
    public Api_DOCPLATFORM_Result baseResult;
    public List<Api_DOCPLATFORM_ServicesDTO> services;

    public Api_DOCPLATFORM_ConsultServiceResult() {
    }

    public static Api_DOCPLATFORM_ConsultServiceResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultServiceResult deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultServiceResult value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultServiceResult();
            // A missing or non-object "baseResult" passes null to the nested deserialize.
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));
            JSONArray jsonArray = json.optJSONArray("services");
            // Without a "services" array the list stays null, while [] gives an empty list.
            if (jsonArray != null) {
                int length = jsonArray.length();
                value.services = new ArrayList(length);

                for(int i = 0; i < length; ++i) {
                    JSONObject v = jsonArray.optJSONObject(i);
                    // Empty or non-object elements are dropped, so the list can be shorter than
                    // the array: [{}, {"a":1}] gives one entry.
                    if (v != null && v != JSONObject.NULL && v.length() > 0) {
                        value.services.add(Api_DOCPLATFORM_ServicesDTO.deserialize(v));
                    }
                }
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.baseResult != null) {
            json.put("baseResult", this.baseResult.serialize());
        }

        if (this.services != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = this.services.iterator();

            while(iterator.hasNext()) {
                Api_DOCPLATFORM_ServicesDTO value = (Api_DOCPLATFORM_ServicesDTO)iterator.next();
                // Null entries are skipped, so the written array can also be shorter than the
                // list.
                if (value != null) {
                    jsonArray.put(value.serialize());
                }
            }

            json.put("services", jsonArray);
        }

        return json;
    }
}
