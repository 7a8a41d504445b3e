/*
 * Common result holder with a success flag, a numeric error code and two error texts, converted to
 * and from org.json objects. The flag and the code are always written, and the texts only when
 * they are set.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_BaseResult {

    private static final String K_IS_SUCCESS = "isSuccess";
    private static final String K_ERROR_CODE = "errorCode";
    private static final String K_ERROR_MESSAGE = "errorMessage";
    private static final String K_DESC_ERROR_MESSAGE = "descErrorMessage";

    public boolean isSuccess;
    public long errorCode;
    public String errorMessage;
    public String descErrorMessage;

    public static Api_DOCPLATFORM_BaseResult deserialize(String source) throws JSONException {
        // Null or empty text gives null; text that isn't a JSON object throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_DOCPLATFORM_BaseResult deserialize(JSONObject source) throws JSONException {
        // {} gives null rather than a failed result with code 0.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_DOCPLATFORM_BaseResult result= new Api_DOCPLATFORM_BaseResult();
        // The flag is true only for a boolean true or the text "true" in any case; a missing key
        // gives false, so an absent flag reads as failure.
        result.isSuccess = source.optBoolean(K_IS_SUCCESS);
        // The code is read as a long and defaults to 0 when it is missing or not a number.
        result.errorCode = source.optLong(K_ERROR_CODE);
        // Absent or null messages leave the field null; other values are turned into text.
        if (!source.isNull(K_ERROR_MESSAGE)) {
            result.errorMessage = source.optString(K_ERROR_MESSAGE, null);
        }
        if (!source.isNull(K_DESC_ERROR_MESSAGE)) {
            result.descErrorMessage = source.optString(K_DESC_ERROR_MESSAGE, null);
        }
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // The flag and the code are always written, so false and 0 appear in the output even when
        // they were never set.
        result.put(K_IS_SUCCESS, isSuccess);
        result.put(K_ERROR_CODE, errorCode);
        if (errorMessage != null) {
            result.put(K_ERROR_MESSAGE, errorMessage);
        }
        if (descErrorMessage != null) {
            result.put(K_DESC_ERROR_MESSAGE, descErrorMessage);
        }
        return result;
    }

}
