/*
 * Carries a reply id, its text and an integer sortFactor, converting them to and from org.json
 * objects. Api_DOCPLATFORM_QuickReplyResult uses this class for each entry of its data list.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_QuickReplyDTO {

    public long quickReplyId;
    public String content;
    public int sortFactor;

    public static Api_DOCPLATFORM_QuickReplyDTO deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_QuickReplyDTO deserialize(JSONObject json) throws JSONException {
        // Returns null for null, JSON null or {}. Api_DOCPLATFORM_QuickReplyResult checks the same
        // conditions before calling, so its list never receives a null from here.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_QuickReplyDTO value = new Api_DOCPLATFORM_QuickReplyDTO();

            value.quickReplyId = json.optLong("quickReplyId");

            if (!json.isNull("content")) {
                value.content = json.optString("content", null);
            }

            value.sortFactor = json.optInt("sortFactor");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // quickReplyId and sortFactor are always written, so after a round trip a zero id and a
        // missing one look the same.
        json.put("quickReplyId", quickReplyId);

        if (content != null) {
            json.put("content", content);
        }

        json.put("sortFactor", sortFactor);

        return json;
    }

}
