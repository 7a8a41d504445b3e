/*
 * Wraps an Api_DOCPLATFORM_Result status together with an int array, a flag and a jump string, and
 * maps them to and from org.json objects. The nested baseResult is handed to
 * Api_DOCPLATFORM_Result in both directions. The int array is copied element by element from and
 * to a JSONArray.
 */
package com.ixrovo.library.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_PrescribeAuthorityResult {

    public Api_DOCPLATFORM_Result baseResult;
    public int[] authorityList;
    public int prescribeFlag;
    public String jumpUrl;

    public static Api_DOCPLATFORM_PrescribeAuthorityResult deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_PrescribeAuthorityResult deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_PrescribeAuthorityResult value = new Api_DOCPLATFORM_PrescribeAuthorityResult();

            // optJSONObject gives null when the key is missing or not an object.
            // Api_DOCPLATFORM_Result.deserialize then returns null, so baseResult stays null.
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));

            JSONArray authorityList = json.optJSONArray("authorityList");
            // A missing or non-array value leaves authorityList null, while an empty array gives a
            // zero-length array. Each element goes through optInt, so a non-numeric entry becomes
            // 0 but keeps its slot: [3,"x",5] becomes {3,0,5}.
            if (authorityList != null) {
                int len = authorityList.length();
                value.authorityList = new int[len];
                for (int i = 0; i < len; i++) {
                    value.authorityList[i] = authorityList.optInt(i);
                }
            }

            value.prescribeFlag = json.optInt("prescribeFlag");

            if (!json.isNull("jumpUrl")) {
                value.jumpUrl = json.optString("jumpUrl", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        if (baseResult != null) {
            json.put("baseResult", baseResult.serialize());
        }

        // A null array omits the key entirely; an empty array is written as [].
        if (authorityList != null) {
            JSONArray authorityList = new JSONArray();
            for (int value : this.authorityList) {
                authorityList.put(value);
            }
            json.put("authorityList", authorityList);
        }

        json.put("prescribeFlag", prescribeFlag);

        if (jumpUrl != null) {
            json.put("jumpUrl", jumpUrl);
        }

        return json;
    }

}
