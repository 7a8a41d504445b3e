/*
 * Converts one IM chat message record between JSON and public fields. Numeric fields (ids, times,
 * type codes, flags) are read with optInt or optLong and become 0 when missing. The four string
 * fields (id, conversationId, content, feature, bizConversationId) are read only when present and
 * not JSON null. serialize writes every numeric field unconditionally and each string only when it
 * is non-null, so numeric keys always appear in output.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_IMChatDataDTO {

    /**
     * Read with optInt; defaults to 0, as do type and subType.
     */
    public int action;

    public long agentId;

    public long appUid;

    //医助id
    public long assistantId;

    public String bizConversationId;

    public long bizTenantId;

    // 消息内容
    public String content;

    public int contentType;

    //会话id
    public String conversationId;

    //消息扩展字段
    public String feature;

    public long flag;

    //发送者id
    public long fromId;

    //创建时间
    public long gmtCreate;

    //更新时间
    public long gmtUpdate;

    /**
     * Message id is a string, unlike the long ids below; a numeric JSON id is stored as its text.
     */
    public String id;

    // 消息是否已读
    public int isRead;

    //总医师id
    public long mentorId;

    //负责人id
    public long principalId;

    public int subType;

    //接收者id
    public long toId;

    public int type;

    public static Api_DOCPLATFORM_IMChatDataDTO deserialize(
            String json) throws JSONException {
        // Null or empty text returns null; malformed text throws JSONException.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    public static Api_DOCPLATFORM_IMChatDataDTO deserialize(JSONObject jobject)
            throws JSONException {
        // An empty {} returns null rather than an instance with zero ids.
        if (jobject == null || jobject == JSONObject.NULL
                || jobject.length() <= 0) {
            return null;
        }

        Api_DOCPLATFORM_IMChatDataDTO item = new Api_DOCPLATFORM_IMChatDataDTO();
        // isNull is true for a missing key and for JSON null, so either leaves the field null.
        if (!jobject.isNull("id")) {
            item.id = jobject.optString("id", null);
        }

        // Each numeric id reads as 0 when absent, so 0 can't be told apart from a missing id.
        item.fromId = jobject.optLong("fromId");

        item.toId = jobject.optLong("toId");
        if (!jobject.isNull("conversationId")) {
            item.conversationId = jobject.optString(
                    "conversationId", null);
        }

        item.contentType = jobject.optInt("contentType");

        item.bizTenantId = jobject.optLong("bizTenantId");
        if (!jobject.isNull("content")) {
            item.content = jobject.optString("content", null);
        }

        // Copied as plain longs; nothing here converts units or checks that gmtUpdate is not
        // earlier than gmtCreate.
        item.gmtCreate = jobject.optLong("gmtCreate");

        item.gmtUpdate = jobject.optLong("gmtUpdate");

        item.mentorId = jobject.optLong("mentorId");

        item.assistantId = jobject.optLong("assistantId");

        item.appUid = jobject.optLong("appUid");

        item.agentId = jobject.optLong("agentId");

        item.principalId = jobject.optLong("principalId");

        item.flag = jobject.optLong("flag");

        item.type = jobject.optInt("type");

        item.subType = jobject.optInt("subType");

        item.action = jobject.optInt("action");
        if (!jobject.isNull("feature")) {
            item.feature = jobject.optString("feature", null);
        }

        // Read as an int, not a boolean: values optInt can't convert read as 0.
        item.isRead = jobject.optInt("isRead");
        if (!jobject.isNull("bizConversationId")) {
            item.bizConversationId = jobject.optString(
                    "bizConversationId", null);
        }

        return item;
    }

    /**
     * Key names here must match those in deserialize exactly, or a field is lost on a round trip.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jmodel = new JSONObject();

        if (this.id != null) {
            jmodel.put("id", this.id);
        }

        // The numeric fields are written even when they are 0, so a new instance still serializes
        // every numeric key.
        jmodel.put("fromId", this.fromId);

        jmodel.put("toId", this.toId);
        if (this.conversationId != null) {
            jmodel.put("conversationId",
                    this.conversationId);
        }

        jmodel.put("contentType", this.contentType);

        jmodel.put("bizTenantId", this.bizTenantId);
        if (this.content != null) {
            jmodel.put("content", this.content);
        }

        jmodel.put("gmtCreate", this.gmtCreate);

        jmodel.put("gmtUpdate", this.gmtUpdate);

        jmodel.put("mentorId", this.mentorId);

        jmodel.put("assistantId", this.assistantId);

        jmodel.put("appUid", this.appUid);

        jmodel.put("agentId", this.agentId);

        jmodel.put("principalId", this.principalId);

        jmodel.put("flag", this.flag);

        jmodel.put("type", this.type);

        jmodel.put("subType", this.subType);

        jmodel.put("action", this.action);
        if (this.feature != null) {
            jmodel.put("feature", this.feature);
        }

        jmodel.put("isRead", this.isRead);
        // Written only when non-null, the same as the other string fields.
        if (this.bizConversationId != null) {
            jmodel.put("bizConversationId",
                    this.bizConversationId);
        }

        return jmodel;
    }
}
