/*
 * Represents one reply text with its id, doctorId and bizType, mapping them to and from org.json
 * objects. The ids and bizType are always written and read back as 0 when absent; content is
 * written only when it is non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_QuickReply {

    public long id;
    public String content;
    public long doctorId;
    public int bizType;

    public static Api_DOCPLATFORM_QuickReply deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_QuickReply deserialize(JSONObject json) throws JSONException {
        // Null, JSON null and {} produce null. Any other object produces an instance, even if none
        // of the four keys is present.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_QuickReply value = new Api_DOCPLATFORM_QuickReply();

            value.id = json.optLong("id");

            if (!json.isNull("content")) {
                value.content = json.optString("content", null);
            }

            value.doctorId = json.optLong("doctorId");

            value.bizType = json.optInt("bizType");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // id is written even when it is 0, so a serialized instance always has at least three
        // keys.
        json.put("id", id);

        if (content != null) {
            json.put("content", content);
        }

        json.put("doctorId", doctorId);

        json.put("bizType", bizType);

        return json;
    }

}
