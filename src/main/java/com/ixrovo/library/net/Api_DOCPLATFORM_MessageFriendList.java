/*
 * Wraps a list of contact records and converts it to and from an org.json object with one array
 * key, leaving element conversion to the record class. A round trip drops null list entries and
 * empty JSON objects, so the list size and the JSON array length can differ.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriendList {
    public List<Api_DOCPLATFORM_MessageFriend> messageFriends;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendList.
    */
    public static Api_DOCPLATFORM_MessageFriendList deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Without a list the output is {}, which deserialize turns into null rather than an
        // instance with a null list.
        if(messageFriends != null) {
            JSONArray messageFriendsJSONArray = new JSONArray();
            int messageFriendsLen = messageFriends.size();
            for(int messageFriendsIndex = 0; messageFriendsIndex < messageFriendsLen; messageFriendsIndex++) {
                Api_DOCPLATFORM_MessageFriend messageFriendsItem = messageFriends.get(messageFriendsIndex);
                // A null entry is left out, so a three-item list with one null writes a
                // two-element array.
                if(messageFriendsItem != null) {
                    messageFriendsJSONArray.put(messageFriendsItem.serialize());
                }

             }

            jsonObject.put("messageFriends", messageFriendsJSONArray);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendList.
    */
    public static Api_DOCPLATFORM_MessageFriendList deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriendList instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriendList();
            JSONArray messageFriendsJSONArray = jsonObject.optJSONArray("messageFriends");
            // A missing key or a non-array value leaves messageFriends null, while [] gives an
            // empty list.
            if(messageFriendsJSONArray != null) {
                int messageFriendsLen = messageFriendsJSONArray.length();
                // The capacity is the raw JSON length, which includes entries the loop later
                // skips.
                instance.messageFriends = new ArrayList<Api_DOCPLATFORM_MessageFriend>(messageFriendsLen);
                for(int messageFriendsIndex = 0; messageFriendsIndex < messageFriendsLen; messageFriendsIndex++) {
                    JSONObject messageFriendsJSONObject = messageFriendsJSONArray.optJSONObject(messageFriendsIndex);
                    // Non-objects and {} are skipped: [{"friendId":1}, "x", {}] yields one record,
                    // so every stored entry is non-null.
                    if(messageFriendsJSONObject != null && messageFriendsJSONObject != JSONObject.NULL && messageFriendsJSONObject.length() > 0) {
                        instance.messageFriends.add(Api_DOCPLATFORM_MessageFriend.deserialize(messageFriendsJSONObject));
                    }
                }
            }
        }

        return instance;
    }

}
