/*
 * Represents one chat message, with JSON mapping in both directions and a natural order by id.
 * deserialize builds an instance from text or from a JSONObject, and serialize writes it back.
 * compareTo lets a collection of these messages be sorted by ascending id.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineChatMessage implements Comparable<OfflineChatMessage>, Serializable {
    public long id;
    public long fromId;
    public int type;
    public int subType;
    public String content;
    public String attachContent;
    public String feature;
    public long gmtCreate;
    public long toId;
    public long flag;
    public long entranceDoctorId;

    /**
     * Null or empty text returns null. Malformed text throws JSONException from the JSONObject
     * constructor.
     */
    public static OfflineChatMessage deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty())
            return OfflineChatMessage.deserialize(new JSONObject(jsonStr));
        return null;
    }

    public static OfflineChatMessage deserialize(JSONObject jsonObject) throws JSONException {
        // A null reference, JSONObject.NULL, or an object with no keys gives null instead of an
        // empty message.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;

        OfflineChatMessage offlineChatMessage = new OfflineChatMessage();
        // Missing numeric keys read as 0 through optLong and optInt.
        offlineChatMessage.id = jsonObject.optLong("id");
        offlineChatMessage.fromId = jsonObject.optLong("fromId");
        offlineChatMessage.type = jsonObject.optInt("type");
        offlineChatMessage.subType = jsonObject.optInt("subType");
        // String fields stay null when the key is absent or holds JSON null. This lets them
        // round-trip with serialize, which omits null strings.
        if (!jsonObject.isNull("content"))
            offlineChatMessage.content = jsonObject.optString("content", null);
        if (!jsonObject.isNull("attachContent"))
            offlineChatMessage.attachContent = jsonObject.optString("attachContent", null);
        if (!jsonObject.isNull("feature"))
            offlineChatMessage.feature = jsonObject.optString("feature", null);
        offlineChatMessage.gmtCreate = jsonObject.optLong("gmtCreate");
        offlineChatMessage.toId = jsonObject.optLong("toId");
        offlineChatMessage.flag = jsonObject.optLong("flag");
        offlineChatMessage.entranceDoctorId = jsonObject.optLong("entranceDoctorId");

        return offlineChatMessage;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("fromId", fromId);
        jsonObject.put("type", type);
        jsonObject.put("subType", subType);
        // Null strings are left out of the output rather than written as JSON null.
        if (content != null)
            jsonObject.put("content", content);
        if (attachContent != null)
            jsonObject.put("attachContent", attachContent);
        if (feature != null)
            jsonObject.put("feature", feature);
        jsonObject.put("gmtCreate", gmtCreate);
        jsonObject.put("toId", toId);
        jsonObject.put("flag", flag);
        jsonObject.put("entranceDoctorId", entranceDoctorId);

        return jsonObject;
    }

    @Override
    public String toString() {
        return "OfflineChatMessage{" +
                "id=" + id +
                ", fromId=" + fromId +
                ", type=" + type +
                ", subType=" + subType +
                ", content='" + content + '\'' +
                ", attachContent='" + attachContent + '\'' +
                ", feature='" + feature + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", toId=" + toId +
                ", flag=" + flag +
                ", entranceDoctorId=" + entranceDoctorId +
                '}';
    }

    @Override
    public int compareTo(OfflineChatMessage o) {
        // Orders by id only and ignores every other field. For example, ids 5 and 9 give -1, and
        // equal ids give 0.
        if (id > o.id)
            return 1;
        else if (id == o.id)
            return 0;
        return -1;
    }
}
