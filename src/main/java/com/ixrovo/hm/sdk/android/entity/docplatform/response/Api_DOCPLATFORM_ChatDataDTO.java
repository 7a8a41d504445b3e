/*
 * Carries one chat message with avatar, content, messageFrom and image strings, converting it
 * between JSON and fields. Deserialize turns null, JSON null or an empty object into null and
 * leaves a field null when its key is missing or JSON null. serialize writes back only non-null
 * fields, so a missing key stays missing after a round trip.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ChatDataDTO {
    public String avatar;
    public String content;
    public String messageFrom;
    public String image;

    public Api_DOCPLATFORM_ChatDataDTO() {
    }

    /**
     * Parses the text and defers to the JSONObject overload; null or empty text returns null,
     * while malformed text throws JSONException.
     */
    public static Api_DOCPLATFORM_ChatDataDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ChatDataDTO deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ChatDataDTO value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ChatDataDTO();
            if (!json.isNull("avatar")) {
                value.avatar = json.optString("avatar", null);
            }

            if (!json.isNull("content")) {
                value.content = json.optString("content", null);
            }

            if (!json.isNull("messageFrom")) {
                value.messageFrom = json.optString("messageFrom", null);
            }

            if (!json.isNull("image")) {
                value.image = json.optString("image", null);
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Skipping nulls keeps JSON null out of the output, matching the isNull checks on the way
        // in.
        if (this.avatar != null) {
            json.put("avatar", this.avatar);
        }

        if (this.content != null) {
            json.put("content", this.content);
        }

        if (this.messageFrom != null) {
            json.put("messageFrom", this.messageFrom);
        }

        if (this.image != null) {
            json.put("image", this.image);
        }

        return json;
    }
}
