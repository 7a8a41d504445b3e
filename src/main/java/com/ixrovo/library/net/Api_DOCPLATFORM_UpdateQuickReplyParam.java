/*
 * Holds a reply id, a sortFactor, a bizType and the reply text, mapping them to and from org.json
 * objects. The numbers fall back to 0 when their key is missing, and content stays null unless it
 * is present and not JSON null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_UpdateQuickReplyParam {

    public long quickReplyId;
    public int sortFactor;
    public int bizType;
    public String content;

    public static Api_DOCPLATFORM_UpdateQuickReplyParam deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_UpdateQuickReplyParam deserialize(JSONObject json) throws JSONException {
        // Null, JSON null and {} all return null; any other object gives an instance.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_UpdateQuickReplyParam value = new Api_DOCPLATFORM_UpdateQuickReplyParam();

            value.quickReplyId = json.optLong("quickReplyId");

            value.sortFactor = json.optInt("sortFactor");

            value.bizType = json.optInt("bizType");

            if (!json.isNull("content")) {
                value.content = json.optString("content", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // The three numbers are always written, so an unset id goes out as 0 instead of being left
        // out; only content can be missing from the output.
        json.put("quickReplyId", quickReplyId);

        json.put("sortFactor", sortFactor);

        json.put("bizType", bizType);

        if (content != null) {
            json.put("content", content);
        }

        return json;
    }

}
