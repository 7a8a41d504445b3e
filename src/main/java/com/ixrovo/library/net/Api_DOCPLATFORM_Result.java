/*
 * Holds an error code, an error message and a success flag, mapping them to and from org.json
 * objects. It serves as the nested baseResult of Api_DOCPLATFORM_PrescribeAuthorityResult and
 * Api_DOCPLATFORM_QuickReplyResult.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_Result {

    public int errorCode;
    public String errorMessage;
    public boolean isSuccess;

    public static Api_DOCPLATFORM_Result deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_Result deserialize(JSONObject json) throws JSONException {
        // JSON null or {} yields null, which those callers store as a null baseResult.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_Result value = new Api_DOCPLATFORM_Result();

            value.errorCode = json.optInt("errorCode");

            if (!json.isNull("errorMessage")) {
                value.errorMessage = json.optString("errorMessage", null);
            }

            // optBoolean gives false for a missing key or JSON null, and it also accepts the
            // strings true and false. A missing flag therefore reads as false.
            value.isSuccess = json.optBoolean("isSuccess");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("errorCode", errorCode);

        if (errorMessage != null) {
            json.put("errorMessage", errorMessage);
        }

        json.put("isSuccess", isSuccess);

        return json;
    }

}
