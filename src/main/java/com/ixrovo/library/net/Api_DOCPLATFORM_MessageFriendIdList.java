/*
 * Wraps a list of id records and converts it to and from an org.json object whose single key holds
 * an array of objects. Each element goes through the id record's own methods. This class only
 * walks the list and decides which entries to keep.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriendIdList {
    public List<Api_DOCPLATFORM_MessageFriendId> messageFriendIdList;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendIdList.
    */
    public static Api_DOCPLATFORM_MessageFriendIdList deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null list writes nothing and gives {}, and deserializing {} returns null rather than
        // an instance holding a null list.
        if(messageFriendIdList != null) {
            JSONArray messageFriendIdListJSONArray = new JSONArray();
            int messageFriendIdListLen = messageFriendIdList.size();
            for(int messageFriendIdListIndex = 0; messageFriendIdListIndex < messageFriendIdListLen; messageFriendIdListIndex++) {
                Api_DOCPLATFORM_MessageFriendId messageFriendIdListItem = messageFriendIdList.get(messageFriendIdListIndex);
                // Null entries are dropped, so a list holding id 5 and a null writes
                // [{"friendId":5}].
                if(messageFriendIdListItem != null) {
                    messageFriendIdListJSONArray.put(messageFriendIdListItem.serialize());
                }

             }

            jsonObject.put("messageFriendIdList", messageFriendIdListJSONArray);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendIdList.
    */
    public static Api_DOCPLATFORM_MessageFriendIdList deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriendIdList instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriendIdList();
            // A missing or non-array key leaves the list field null, while [] gives an empty list.
            JSONArray messageFriendIdListJSONArray = jsonObject.optJSONArray("messageFriendIdList");
            if(messageFriendIdListJSONArray != null) {
                int messageFriendIdListLen = messageFriendIdListJSONArray.length();
                instance.messageFriendIdList = new ArrayList<Api_DOCPLATFORM_MessageFriendId>(messageFriendIdListLen);
                for(int messageFriendIdListIndex = 0; messageFriendIdListIndex < messageFriendIdListLen; messageFriendIdListIndex++) {
                    JSONObject messageFriendIdListJSONObject = messageFriendIdListJSONArray.optJSONObject(messageFriendIdListIndex);
                    // Entries that are not objects, or are empty objects, are skipped. For
                    // example, [{"friendId":5}, {}, null, 3] gives a one-element list whose
                    // capacity was reserved for four.
                    if(messageFriendIdListJSONObject != null && messageFriendIdListJSONObject != JSONObject.NULL && messageFriendIdListJSONObject.length() > 0) {
                        // Because of the check above, the element deserialize never returns null
                        // here, so the list holds no null entries.
                        instance.messageFriendIdList.add(Api_DOCPLATFORM_MessageFriendId.deserialize(messageFriendIdListJSONObject));
                    }
                }
            }
        }

        return instance;
    }

}
