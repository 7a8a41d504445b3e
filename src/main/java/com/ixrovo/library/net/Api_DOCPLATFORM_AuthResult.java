/*
 * Result holder pairing a nested base result with an image address. The nested object is read and
 * written through Api_DOCPLATFORM_Result's own deserialize and serialize, and the address is plain
 * text.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_AuthResult {

    private static final String K_BASE_RESULT = "baseResult";
    private static final String K_IMAGE_URL = "imageUrl";

    public Api_DOCPLATFORM_Result baseResult;
    public String imageUrl;

    public static Api_DOCPLATFORM_AuthResult deserialize(String source) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_DOCPLATFORM_AuthResult deserialize(JSONObject source) throws JSONException {
        // An object with no keys gives null rather than a holder with both fields empty.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_DOCPLATFORM_AuthResult result= new Api_DOCPLATFORM_AuthResult();
        // optJSONObject passes null when the key is missing or holds something other than an
        // object, such as "baseResult":"x".
        result.baseResult = Api_DOCPLATFORM_Result.deserialize(source.optJSONObject(K_BASE_RESULT));
        // A missing or null imageUrl leaves the field null; other values are turned into text.
        if (!source.isNull(K_IMAGE_URL)) {
            result.imageUrl = source.optString(K_IMAGE_URL, null);
        }
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // A null baseResult is omitted entirely; otherwise its own serialized object is nested
        // under the key.
        if (baseResult != null) {
            result.put(K_BASE_RESULT, baseResult.serialize());
        }
        if (imageUrl != null) {
            result.put(K_IMAGE_URL, imageUrl);
        }
        return result;
    }

}
