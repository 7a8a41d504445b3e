/*
 * Wraps a single text field and maps it to and from an org.json object under the key of the same
 * name.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_JSONResponse {
    public String jsonResponse;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_JSONResponse.
    */
    public static Api_DOCPLATFORM_JSONResponse deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // When the field is null nothing is written, so the result is {} and deserialize on it
        // returns null, not an instance with a null field.
        if(jsonResponse != null) {
            jsonObject.put("jsonResponse", jsonResponse);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_JSONResponse.
    */
    public static Api_DOCPLATFORM_JSONResponse deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_JSONResponse instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_JSONResponse();
            // A JSON null leaves the field null, and any other value is stored as its text, so 5
            // becomes "5".
            if(!jsonObject.isNull("jsonResponse")) {
                instance.jsonResponse = jsonObject.optString("jsonResponse", null);
            }
        }

        return instance;
    }

}
