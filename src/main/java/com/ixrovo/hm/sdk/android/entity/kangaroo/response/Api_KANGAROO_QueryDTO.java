/*
 * Holds the parameters of a message query and converts them to and from a JSONObject: tenant,
 * message kinds, a time window in milliseconds, a cursor id, direction, sort and page size. The
 * two filter arrays keep their meaning across a round trip. A null array is left out of the JSON
 * and reads back as null, while an empty array is written as [] and reads back as a zero-length
 * array. Numeric fields are always written, and they read back as 0 when absent.
 */
package com.ixrovo.hm.sdk.android.entity.kangaroo.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_KANGAROO_QueryDTO {
    /**
     * 业务租户
     */
    public long    bizTenantId;
    /**
     * 内容类型
     */
    public int     contentType;
    /**
     * 消息类型
     */
    public int     type;
    /**
     * 消息小类型
     */
    public int     subType;
    /**
     * 要过来的消息类型，null标识不过滤， []标识全部不返回
     */
    public int[]   filterTypes;
    /**
     * 要过来的消息小类型，null标识不过滤， []标识全部不返回
     */
    public int[]   filterSubTypes;
    /**
     * 起始时间，毫秒
     */
    public long    startTime;
    /**
     * 结束时间，毫秒
     */
    public long    endTime;
    /**
     * 消息游标
     */
    public String  lastMsgId;
    /**
     * 拉去方向
     */
    public int     direction;
    /**
     * 排序方式
     */
    public int     sort;
    /**
     * 单页返回条数
     */
    public int     limit;

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bizTenantId", this.bizTenantId);
        json.put("contentType", this.contentType);
        json.put("type", this.type);
        json.put("subType", this.subType);
        if (filterTypes != null) {
            JSONArray arr = new JSONArray();
            for (int v : filterTypes) {
                arr.put(v);
            }
            json.put("filterTypes", arr);
        }
        if (filterSubTypes != null) {
            JSONArray arr = new JSONArray();
            for (int v : filterSubTypes) {
                arr.put(v);
            }
            json.put("filterSubTypes", arr);
        }
        json.put("startTime", this.startTime);
        json.put("endTime", this.endTime);
        if (lastMsgId != null) {
            json.put("lastMsgId", this.lastMsgId);
        }
        json.put("direction", this.direction);
        json.put("sort", this.sort);
        json.put("limit", this.limit);
        return json;
    }

    public static Api_KANGAROO_QueryDTO deserialize(JSONObject json) throws JSONException {
        Api_KANGAROO_QueryDTO obj = null;
        // A null input, JSONObject.NULL or {} returns null, not a query filled with default
        // values.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new Api_KANGAROO_QueryDTO();
            obj.bizTenantId = json.optLong("bizTenantId");
            obj.contentType = json.optInt("contentType");
            obj.type = json.optInt("type");
            obj.subType = json.optInt("subType");
            // optJSONArray returns null when the key is missing or holds something other than an
            // array, such as a single number, and filterTypes then stays null. Each element goes
            // through optInt, so [1,"x"] becomes {1, 0}.
            JSONArray jArrayfilterTypes = json.optJSONArray("filterTypes");
            if (jArrayfilterTypes != null) {
                int size = jArrayfilterTypes.length();
                obj.filterTypes = new int[size];
                for (int i = 0; i < size; i++) {
                    obj.filterTypes[i] = jArrayfilterTypes.optInt(i);
                }
            }
            JSONArray jArrayfilterSubTypes = json.optJSONArray("filterSubTypes");
            if (jArrayfilterSubTypes != null) {
                int size = jArrayfilterSubTypes.length();
                obj.filterSubTypes = new int[size];
                for (int i = 0; i < size; i++) {
                    obj.filterSubTypes[i] = jArrayfilterSubTypes.optInt(i);
                }
            }
            obj.startTime = json.optLong("startTime");
            obj.endTime = json.optLong("endTime");
            // A missing or JSON-null lastMsgId leaves the cursor null, and serialize then leaves
            // it out as well.
            if (!json.isNull("lastMsgId")) {
                obj.lastMsgId = json.optString("lastMsgId", null);
            }
            obj.direction = json.optInt("direction");
            obj.sort = json.optInt("sort");
            obj.limit = json.optInt("limit");
        }
        return obj;
    }

    /**
     * Null or empty text returns null. Other text must parse as a single JSON object, or a
     * JSONException is thrown to the caller.
     */
    public static Api_KANGAROO_QueryDTO deserialize(String jsonstr) throws JSONException {
        if (jsonstr != null && !jsonstr.isEmpty()) {
            return deserialize(new JSONObject(jsonstr));
        }
        return null;
    }
}
