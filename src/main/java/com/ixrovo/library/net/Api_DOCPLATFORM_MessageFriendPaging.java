/*
 * Holds one page of contact records together with its paging flags and counters, and converts it
 * to and from org.json. serialize writes every flag and counter, and writes the list through each
 * record's own serialize. deserialize reads them back, using false or 0 when a key is absent. No
 * value is computed here: flags, counters and the list are copied as given and never checked
 * against each other.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriendPaging {
    public boolean isFirstPage;
    public boolean isLastPage;
    public boolean hasPrevPage;
    public boolean hasNextPage;
    /**
     * These are plain longs copied from JSON, so a missing key becomes 0 and cannot be told apart
     * from a real value of 0.
     */
    public long firstPageNumber;
    public long lastPageNumber;
    public long prevPageNumber;
    public long nextPageNumber;
    public long pageFirstElementIndex;
    public long pageSize;
    public long pageNumber;
    public List<Api_DOCPLATFORM_MessageFriend> messageFriendPageElements;
    public long elementCount;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendPaging.
    */
    public static Api_DOCPLATFORM_MessageFriendPaging deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // All twelve flags and counters are written on every call, elementCount after the list.
        // Even a default instance therefore serializes to a non-empty object and deserializes back
        // to an instance.
        jsonObject.put("isFirstPage", isFirstPage);

        jsonObject.put("isLastPage", isLastPage);

        jsonObject.put("hasPrevPage", hasPrevPage);

        jsonObject.put("hasNextPage", hasNextPage);

        jsonObject.put("firstPageNumber", firstPageNumber);

        jsonObject.put("lastPageNumber", lastPageNumber);

        jsonObject.put("prevPageNumber", prevPageNumber);

        jsonObject.put("nextPageNumber", nextPageNumber);

        jsonObject.put("pageFirstElementIndex", pageFirstElementIndex);

        jsonObject.put("pageSize", pageSize);

        jsonObject.put("pageNumber", pageNumber);

        if(messageFriendPageElements != null) {
            JSONArray messageFriendPageElementsJSONArray = new JSONArray();
            int messageFriendPageElementsLen = messageFriendPageElements.size();
            for(int messageFriendPageElementsIndex = 0; messageFriendPageElementsIndex < messageFriendPageElementsLen; messageFriendPageElementsIndex++) {
                Api_DOCPLATFORM_MessageFriend messageFriendPageElementsItem = messageFriendPageElements.get(messageFriendPageElementsIndex);
                // Null entries are dropped, so the array can be shorter than
                // messageFriendPageElements.
                if(messageFriendPageElementsItem != null) {
                    messageFriendPageElementsJSONArray.put(messageFriendPageElementsItem.serialize());
                }

             }

            jsonObject.put("messageFriendPageElements", messageFriendPageElementsJSONArray);
        }

        jsonObject.put("elementCount", elementCount);

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriendPaging.
    */
    public static Api_DOCPLATFORM_MessageFriendPaging deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriendPaging instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriendPaging();
            // Missing flags read as false: {"pageNumber":2} gives page 2 with every flag false and
            // every other counter 0.
            instance.isFirstPage = jsonObject.optBoolean("isFirstPage");
            instance.isLastPage = jsonObject.optBoolean("isLastPage");
            instance.hasPrevPage = jsonObject.optBoolean("hasPrevPage");
            instance.hasNextPage = jsonObject.optBoolean("hasNextPage");
            instance.firstPageNumber = jsonObject.optLong("firstPageNumber");
            instance.lastPageNumber = jsonObject.optLong("lastPageNumber");
            instance.prevPageNumber = jsonObject.optLong("prevPageNumber");
            instance.nextPageNumber = jsonObject.optLong("nextPageNumber");
            instance.pageFirstElementIndex = jsonObject.optLong("pageFirstElementIndex");
            instance.pageSize = jsonObject.optLong("pageSize");
            instance.pageNumber = jsonObject.optLong("pageNumber");
            // A missing or non-array key leaves the list null, which differs from an empty page,
            // where [] gives an empty list.
            JSONArray messageFriendPageElementsJSONArray = jsonObject.optJSONArray("messageFriendPageElements");
            if(messageFriendPageElementsJSONArray != null) {
                int messageFriendPageElementsLen = messageFriendPageElementsJSONArray.length();
                instance.messageFriendPageElements = new ArrayList<Api_DOCPLATFORM_MessageFriend>(messageFriendPageElementsLen);
                for(int messageFriendPageElementsIndex = 0; messageFriendPageElementsIndex < messageFriendPageElementsLen; messageFriendPageElementsIndex++) {
                    JSONObject messageFriendPageElementsJSONObject = messageFriendPageElementsJSONArray.optJSONObject(messageFriendPageElementsIndex);
                    // Non-objects and empty objects are skipped, so the stored list can be shorter
                    // than the JSON array: three entries with one {} give two records.
                    if(messageFriendPageElementsJSONObject != null && messageFriendPageElementsJSONObject != JSONObject.NULL && messageFriendPageElementsJSONObject.length() > 0) {
                        instance.messageFriendPageElements.add(Api_DOCPLATFORM_MessageFriend.deserialize(messageFriendPageElementsJSONObject));
                    }
                }
            }
            // elementCount comes from its own key and not from the list size, so a page holding
            // two records may report elementCount 40.
            instance.elementCount = jsonObject.optLong("elementCount");
        }

        return instance;
    }

}
