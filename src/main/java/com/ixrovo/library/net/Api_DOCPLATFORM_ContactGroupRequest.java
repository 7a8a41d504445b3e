/*
 * Models a request with a nested friend-id list and an optional memo, parsed from JSON and written
 * back with null values left out.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ContactGroupRequest {
    public Api_DOCPLATFORM_MessageFriendIdList messageFriendIdList;

    public String memo;

    public static Api_DOCPLATFORM_ContactGroupRequest deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static Api_DOCPLATFORM_ContactGroupRequest deserialize(JSONObject json)
            throws JSONException {
        // A JSON null, or an object with no keys, counts as no request and returns null instead of
        // an empty model.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_ContactGroupRequest model = new Api_DOCPLATFORM_ContactGroupRequest();
            model.messageFriendIdList
                    = Api_DOCPLATFORM_MessageFriendIdList.deserialize(
                            json.optJSONObject("messageFriendIdList"));
            // isNull is true for a missing key and for an explicit JSON null, so in both cases
            // memo stays null.
            if (!json.isNull("memo"))
                model.memo = json.optString("memo", null);
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (messageFriendIdList != null)
            json.put("messageFriendIdList", messageFriendIdList.serialize());
        // Because a null memo is left out, a round trip gives memo null again.
        if (memo != null)
            json.put("memo", memo);
        return json;
    }

}
