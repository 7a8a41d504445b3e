/*
 * Pairs a result status with a contact list and converts both to and from org.json through their
 * own serialize and deserialize methods. Each part is written only when non-null and read on its
 * own, so a response may carry either part without the other.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriendListResp {
    public Api_DOCPLATFORM_BaseResult baseResult;
    public Api_DOCPLATFORM_MessageFriendList messageFriendList;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendListResp.
    */
    public static Api_DOCPLATFORM_MessageFriendListResp deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Null parts are left out, so a response with neither part serializes to {}, which
        // deserializes to null.
        if(baseResult != null) {
            jsonObject.put("baseResult", baseResult.serialize());
        }

        if(messageFriendList != null) {
            jsonObject.put("messageFriendList", messageFriendList.serialize());
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendListResp.
    */
    public static Api_DOCPLATFORM_MessageFriendListResp deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriendListResp instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriendListResp();
            // optJSONObject gives null for a missing or non-object key. For messageFriendList,
            // that null or an empty object leaves the field null.
            instance.baseResult  = Api_DOCPLATFORM_BaseResult.deserialize(jsonObject.optJSONObject("baseResult"));
            instance.messageFriendList  = Api_DOCPLATFORM_MessageFriendList.deserialize(jsonObject.optJSONObject("messageFriendList"));
        }

        return instance;
    }

}
