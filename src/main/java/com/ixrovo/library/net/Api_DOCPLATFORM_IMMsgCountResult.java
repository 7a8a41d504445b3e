/*
 * Parses and writes an IM message-count result: a base result, three arrays of longs, a list of
 * last chat messages and a hasNext flag. deserialize fills each array or list only when its key
 * holds a JSON array, otherwise leaving it null. Each one is built in its own do/while(false)
 * block, which breaks out early when the array is absent. serialize mirrors this: it skips null
 * arrays and lists and null list entries, and always writes hasNext.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three long arrays are each sized from their own JSON array; nothing here checks that their
 * lengths agree.
 */
public class Api_DOCPLATFORM_IMMsgCountResult {

    // 徽章数
    public long[] badgeCounts;
    // response
    public Api_DOCPLATFORM_Result baseResult;
    // 消息内容
    public List<Api_DOCPLATFORM_ConsultLastChatMsgDTO> chatMsgList;
    // 来源id
    public long[] fromIds;
    // 是否有下一页
    public boolean hasNext;
    // 未读消息数
    public long[] unreadCounts;

    public static Api_DOCPLATFORM_IMMsgCountResult deserialize(
            String json) throws JSONException {
        // Null or empty text returns null; malformed text throws JSONException.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    public static Api_DOCPLATFORM_IMMsgCountResult deserialize(
            JSONObject jobject) throws JSONException {
        // An empty {} returns null rather than an instance with null arrays and hasNext false.
        if (jobject == null || jobject == JSONObject.NULL
                || jobject.length() <= 0) {
            return null;
        }

        Api_DOCPLATFORM_IMMsgCountResult item = new Api_DOCPLATFORM_IMMsgCountResult();

        // optJSONObject passes null when "baseResult" is missing or not an object; what comes back
        // then depends on Result's deserialize.
        item.baseResult = Api_DOCPLATFORM_Result
                .deserialize(jobject.optJSONObject("baseResult"));
        do {
            JSONArray jarr = jobject.optJSONArray("fromIds");
            if (jarr == null) {
                break;
            }
            int len = jarr.length();
            // Every slot is filled, and optLong gives 0 for an element it can't convert, so
            // [5,"x",null] becomes {5, 0, 0}.
            item.fromIds = new long[len];
            for (int i = 0; i < len; i++) {
                item.fromIds[i] = jarr.optLong(i);
            }
        } while (false);

        do {
            // Same rule as fromIds: missing or non-array leaves the field null, and unconvertible
            // elements become 0.
            JSONArray jarr = jobject.optJSONArray("unreadCounts");
            if (jarr == null) {
                break;
            }
            int len = jarr.length();
            item.unreadCounts = new long[len];
            for (int i = 0; i < len; i++) {
                item.unreadCounts[i] = jarr.optLong(i);
            }
        } while (false);

        do {
            // Same handling again; an empty JSON array gives a zero-length array, not null.
            JSONArray jarr = jobject.optJSONArray("badgeCounts");
            if (jarr == null) {
                break;
            }
            int len = jarr.length();
            item.badgeCounts = new long[len];
            for (int i = 0; i < len; i++) {
                item.badgeCounts[i] = jarr.optLong(i);
            }
        } while (false);

        do {
            JSONArray jarr = jobject.optJSONArray("chatMsgList");
            if (jarr == null) {
                break;
            }
            int len = jarr.length();
            item.chatMsgList = new ArrayList<Api_DOCPLATFORM_ConsultLastChatMsgDTO>(
                    len);
            for (int i = 0; i < len; i++) {
                // Non-object elements and empty objects are skipped, so the list can be shorter
                // than the JSON array.
                JSONObject jv = jarr.optJSONObject(i);
                if (jv == null || jv == JSONObject.NULL
                        || jv.length() <= 0) {
                    continue;
                }

                // Each non-empty object is added as whatever ConsultLastChatMsgDTO.deserialize
                // returns for it.
                item.chatMsgList
                        .add(Api_DOCPLATFORM_ConsultLastChatMsgDTO
                                .deserialize(jv));
            }
        } while (false);

        // False when the key is missing or not a boolean.
        item.hasNext = jobject.optBoolean("hasNext");

        return item;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jmodel = new JSONObject();

        if (this.baseResult != null) {
            jmodel.put("baseResult", this.baseResult.serialize());
        }

        do {
            // A null array leaves the key out, while an empty array is written as [].
            if (this.fromIds == null) {
                break;
            }
            JSONArray jarr = new JSONArray();
            // Every element is written, zeros included, so the order and length of the array are
            // kept.
            for (long item : this.fromIds) {
                jarr.put(item);
            }
            jmodel.put("fromIds", jarr);
        } while (false);

        do {
            if (this.unreadCounts == null) {
                break;
            }
            JSONArray jarr = new JSONArray();
            for (long item : this.unreadCounts) {
                jarr.put(item);
            }
            jmodel.put("unreadCounts", jarr);
        } while (false);

        do {
            if (this.badgeCounts == null) {
                break;
            }
            JSONArray jarr = new JSONArray();
            for (long item : this.badgeCounts) {
                jarr.put(item);
            }
            jmodel.put("badgeCounts", jarr);
        } while (false);

        do {
            if (this.chatMsgList == null) {
                break;
            }
            JSONArray jarr = new JSONArray();
            for (Api_DOCPLATFORM_ConsultLastChatMsgDTO item : this.chatMsgList) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if (item == null) {
                    continue;
                }
                jarr.put(item.serialize());
            }
            jmodel.put("chatMsgList", jarr);
        } while (false);

        // Always written, so output carries hasNext even when it is false.
        jmodel.put("hasNext", this.hasNext);

        return jmodel;
    }
}
