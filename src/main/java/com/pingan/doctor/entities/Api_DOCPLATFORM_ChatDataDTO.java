/*
 * Chat record entry with four string fields, converted to and from an org.json JSONObject by hand.
 * Deserializing copies only keys that are present and not JSON null, and serializing writes only
 * fields that are not null. Absent values therefore stay absent across a round trip:
 * {"avatar":"a","content":null} becomes avatar a and content null, and serializes back to
 * {"avatar":"a"}.
 */
package com.pingan.doctor.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息记录 消息记录
 */
public class Api_DOCPLATFORM_ChatDataDTO {

    public String avatar;
    public String content;
    public String messageFrom;
    public String image;

    /**
     * 从JSONObject中获取实体
     *
     * @param source 数据源
     * @return 实体，数据源为空时返回 null
     * @throws JSONException 异常
     */
    public static Api_DOCPLATFORM_ChatDataDTO deserialize(JSONObject source) throws JSONException {
        // A null reference, the JSONObject.NULL sentinel and an object with no keys all return
        // null, so callers must check for null before using the result.
        if (source == null
                || source == JSONObject.NULL
                || source.length() <= 0) {
            return null;
        }
        Api_DOCPLATFORM_ChatDataDTO destination = new Api_DOCPLATFORM_ChatDataDTO();
        // isNull is true both for a missing key and for a JSON null, so such keys leave the field
        // null. optString turns a non-string value, such as a number, into its string form.
        if (!source.isNull("avatar")) {
            destination.avatar = source.optString("avatar", null);
        }

        if (!source.isNull("content")) {
            destination.content = source.optString("content", null);
        }


        if (!source.isNull("messageFrom")) {
            destination.messageFrom = source.optString("messageFrom", null);
        }

        if (!source.isNull("image")) {
            destination.image = source.optString("image", null);
        }

        return destination;
    }

    /**
     * 转换为JSONObject
     *
     * @return JSONObject
     * @throws JSONException 异常
     */
    public JSONObject serialize() throws JSONException {
        // Null fields are skipped, so the output contains only keys that carry values. An empty
        // object comes back when every field is null.
        JSONObject object = new JSONObject();
        if (this.avatar != null) {
            object.put("avatar", this.avatar);
        }

        if (this.content != null) {
            object.put("content", this.content);
        }

        if (this.messageFrom != null) {
            object.put("messageFrom", this.messageFrom);
        }

        if (this.image != null) {
            object.put("image", this.image);
        }

        return object;
    }
}
