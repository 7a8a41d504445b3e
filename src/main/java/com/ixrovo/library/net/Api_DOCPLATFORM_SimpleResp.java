/*
 * Wraps a single Api_DOCPLATFORM_BaseResult and maps it to and from org.json objects, leaving the
 * nested conversion to that class in both directions.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_SimpleResp {

    public Api_DOCPLATFORM_BaseResult baseResult;

    public static Api_DOCPLATFORM_SimpleResp deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_SimpleResp deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_SimpleResp value = new Api_DOCPLATFORM_SimpleResp();

            // optJSONObject yields null when baseResult is missing, JSON null or not an object,
            // and that null is passed to Api_DOCPLATFORM_BaseResult.deserialize as it is.
            value.baseResult = Api_DOCPLATFORM_BaseResult.deserialize(json.optJSONObject("baseResult"));

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // A null baseResult serializes to {}, which deserialize then turns into null.
        if (baseResult != null) {
            json.put("baseResult", baseResult.serialize());
        }

        return json;
    }

}
