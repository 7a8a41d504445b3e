/*
 * Wraps a response that holds a base result, one friend entry and a friend list. Each nested part
 * is parsed and written by its own class's deserialize and serialize methods.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ContactGroupResp {
    public Api_DOCPLATFORM_BaseResult baseResult;

    public Api_DOCPLATFORM_MessageFriend messageFriend;

    public Api_DOCPLATFORM_MessageFriendList messageFriendList;

    public static Api_DOCPLATFORM_ContactGroupResp deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Nested parts are read with optJSONObject, which gives null when a key is missing or does not
     * hold an object. Each nested deserialize then decides what that input becomes.
     */
    public static Api_DOCPLATFORM_ContactGroupResp deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_ContactGroupResp model = new Api_DOCPLATFORM_ContactGroupResp();
            model.baseResult
                    = Api_DOCPLATFORM_BaseResult.deserialize(json.optJSONObject("baseResult"));
            model.messageFriend
                    = Api_DOCPLATFORM_MessageFriend.deserialize(
                            json.optJSONObject("messageFriend"));
            model.messageFriendList
                    = Api_DOCPLATFORM_MessageFriendList.deserialize(
                            json.optJSONObject("messageFriendList"));
            return model;
        }
    }

    /**
     * Only non-null parts are written. A model with all three fields null therefore serializes to
     * an empty object, and parsing that empty object returns null, not a model.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (baseResult != null)
            json.put("baseResult", baseResult.serialize());
        if (messageFriend != null)
            json.put("messageFriend", messageFriend.serialize());
        if (messageFriendList != null)
            json.put("messageFriendList", messageFriendList.serialize());
        return json;
    }

}
