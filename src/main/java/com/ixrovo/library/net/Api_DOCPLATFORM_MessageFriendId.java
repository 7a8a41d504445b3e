/*
 * Wraps a single long id and converts it to and from an org.json object with one key. Because
 * serialize always writes friendId, its output is never empty and always deserializes back to an
 * instance, with an unset id coming back as 0.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriendId {
    public long friendId;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendId.
    */
    public static Api_DOCPLATFORM_MessageFriendId deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("friendId", friendId);

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendId.
    */
    public static Api_DOCPLATFORM_MessageFriendId deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriendId instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriendId();
            // A missing or non-numeric "friendId" reads as 0.
            instance.friendId = jsonObject.optLong("friendId");
        }

        return instance;
    }

}
