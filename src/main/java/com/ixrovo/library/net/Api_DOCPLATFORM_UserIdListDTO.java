/*
 * Holds a list of id strings and an integer total, and maps them to and from org.json objects. The
 * list is copied element by element through a JSONArray in both directions.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_UserIdListDTO {

    public List<String> idList;
    public int total;

    public static Api_DOCPLATFORM_UserIdListDTO deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_UserIdListDTO deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_UserIdListDTO value = new Api_DOCPLATFORM_UserIdListDTO();

            JSONArray idList = json.optJSONArray("idList");
            // A missing or non-array idList leaves the list null; an empty array yields an empty
            // list.
            if (idList != null) {
                int len = idList.length();
                value.idList = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    // Each array slot adds exactly one list element, so the list keeps the array's
                    // length and order, with null standing in for each JSON null entry.
                    if (!idList.isNull(i)) {
                        // A non-string entry such as 42 is kept as the text "42".
                        value.idList.add(idList.optString(i, null));
                    } else {
                        // Each earlier iteration added one element, so the list size equals i here
                        // and add(i, null) appends. For ["a",null,"b"] the list becomes [a, null,
                        // b].
                        value.idList.add(i, null);
                    }
                }
            }

            // total is read on its own and need not match the size of idList.
            value.total = json.optInt("total");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        if (idList != null) {
            JSONArray idList = new JSONArray();
            for (String value : this.idList) {
                idList.put(value);
            }
            json.put("idList", idList);
        }

        json.put("total", total);

        return json;
    }

}
