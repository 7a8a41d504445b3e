/*
 * Holds the query parameters for an offline chat message request. Values are set through chainable
 * with-methods after create(), and paramToMap flattens them into a string map.
 */
package com.ixrovo.consult.im.internal.remote.req;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OfflineChatMessageReq {

    public long entranceDoctorId;
    public long chatUserId;
    public long lastMsgId;
    public int size;
    public long[] filterSubtypeList;
    public long startTime = 0;
    public long endTime = 0;

    public static OfflineChatMessageReq create() {
        return new OfflineChatMessageReq();
    }

    public OfflineChatMessageReq withEntranceDoctorId(long entranceDoctorId) {
        this.entranceDoctorId = entranceDoctorId;
        return this;
    }

    public OfflineChatMessageReq withChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
        return this;
    }

    public OfflineChatMessageReq withLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
        return this;
    }

    public OfflineChatMessageReq withSize(int size) {
        this.size = size;
        return this;
    }

    public OfflineChatMessageReq withFilterSubtypeList(long[] filterSubtypeList) {
        this.filterSubtypeList = filterSubtypeList;
        return this;
    }

    /**
     * A null list is sent as an empty JSON array; otherwise Gson writes the array, so {3, 5}
     * becomes [3,5].
     */
    private String getFilterSubtypeList() {
        if (filterSubtypeList == null) {
            return "[]";
        }
        return new Gson().toJson(filterSubtypeList);
    }

    /**
     * Builds a new map on every call with five keys, each value turned into a string. Numeric
     * fields that were never set are sent as 0.
     */
    public Map<String, String> paramToMap() {
        final Map<String, String> params = new HashMap<>();
        params.put("entranceDoctorId", String.valueOf(entranceDoctorId));
        params.put("chatUserId", String.valueOf(chatUserId));
        params.put("lastMsgId", String.valueOf(lastMsgId));
        params.put("size", String.valueOf(size));
        params.put("filterSubtypeList", getFilterSubtypeList());
        return params;
    }
}
