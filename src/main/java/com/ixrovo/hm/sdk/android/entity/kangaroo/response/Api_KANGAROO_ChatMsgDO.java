/*
 * Holds one chat message as public fields and converts it to and from an org.json JSONObject.
 * serialize writes every numeric field, zeros included, but writes a string field only when it is
 * non-null. The deserialize overloads read the same keys back, so after a round trip an absent
 * string stays null and an absent number reads as 0. The String overload parses the text and
 * passes the result to the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity.kangaroo.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_KANGAROO_ChatMsgDO {
    /**
     * 消息id
     */
    public String  id;
    /**
     * 发送人
     */
    public long    fromId;
    /**
     * 接收人
     */
    public long    toId;
    /**
     * 会话id
     */
    public String  conversationId;
    /**
     * 内容类型
     */
    public int     contentType;
    /**
     * 业务租户
     */
    public long    bizTenantId;
    /**
     * 正文
     */
    public String  content;
    /**
     * 创建时间
     */
    public long    gmtCreate;
    /**
     * 更新时间
     */
    public long    gmtUpdate;
    /**
     * 医生id
     */
    public long    mentorId;
    /**
     * 助教id
     */
    public long    assistantId;
    /**
     * 用户id
     */
    public long    appUid;
    /**
     * 代理人id
     */
    public long    agentId;
    /**
     * toId对应人的id
     */
    public long    principalId;
    /**
     * 标志
     */
    public long    flag;
    /**
     * 类型
     */
    public int     type;
    /**
     * 小类型
     */
    public int     subType;
    /**
     * 动作
     */
    public int     action;
    /**
     * 特征码
     */
    public String  feature;
    /**
     * 是否已读: 0未读，1已读
     */
    public int     isRead;
    /**
     * 业务会话id
     */
    public String  bizConversationId;

    /**
     * Keys are named exactly as the fields, and deserialize reads the same names, so renaming a
     * key in only one of the two methods breaks the round trip. The string fields are guarded
     * because they may be null; primitives always have a value and are written even when it is 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (id != null) {
            json.put("id", this.id);
        }
        json.put("fromId", this.fromId);
        json.put("toId", this.toId);
        if (conversationId != null) {
            json.put("conversationId", this.conversationId);
        }
        json.put("contentType", this.contentType);
        json.put("bizTenantId", this.bizTenantId);
        if (content != null) {
            json.put("content", this.content);
        }
        json.put("gmtCreate", this.gmtCreate);
        json.put("gmtUpdate", this.gmtUpdate);
        json.put("mentorId", this.mentorId);
        json.put("assistantId", this.assistantId);
        json.put("appUid", this.appUid);
        json.put("agentId", this.agentId);
        json.put("principalId", this.principalId);
        json.put("flag", this.flag);
        json.put("type", this.type);
        json.put("subType", this.subType);
        json.put("action", this.action);
        if (feature != null) {
            json.put("feature", this.feature);
        }
        json.put("isRead", this.isRead);
        if (bizConversationId != null) {
            json.put("bizConversationId", this.bizConversationId);
        }
        return json;
    }

    public static Api_KANGAROO_ChatMsgDO deserialize(JSONObject json) throws JSONException {
        Api_KANGAROO_ChatMsgDO obj = null;
        // A null input, JSONObject.NULL or an object with no keys yields null instead of an empty
        // message, so callers must handle a null result; for example, deserialize(new
        // JSONObject("{}")) returns null.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new Api_KANGAROO_ChatMsgDO();
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves id null rather than storing it as text.
            if (!json.isNull("id")) {
                obj.id = json.optString("id", null);
            }
            // optLong returns 0 for a missing key or for a value it cannot convert, so
            // {"fromId":"abc"} gives fromId 0 without an exception; every numeric field below
            // behaves the same way.
            obj.fromId = json.optLong("fromId");
            obj.toId = json.optLong("toId");
            if (!json.isNull("conversationId")) {
                obj.conversationId = json.optString("conversationId", null);
            }
            obj.contentType = json.optInt("contentType");
            obj.bizTenantId = json.optLong("bizTenantId");
            if (!json.isNull("content")) {
                obj.content = json.optString("content", null);
            }
            obj.gmtCreate = json.optLong("gmtCreate");
            obj.gmtUpdate = json.optLong("gmtUpdate");
            obj.mentorId = json.optLong("mentorId");
            obj.assistantId = json.optLong("assistantId");
            obj.appUid = json.optLong("appUid");
            obj.agentId = json.optLong("agentId");
            obj.principalId = json.optLong("principalId");
            obj.flag = json.optLong("flag");
            obj.type = json.optInt("type");
            obj.subType = json.optInt("subType");
            obj.action = json.optInt("action");
            if (!json.isNull("feature")) {
                obj.feature = json.optString("feature", null);
            }
            obj.isRead = json.optInt("isRead");
            if (!json.isNull("bizConversationId")) {
                obj.bizConversationId = json.optString("bizConversationId", null);
            }
        }
        return obj;
    }

    /**
     * Null or empty text returns null. Any other text must parse as a JSON object, or the
     * JSONObject constructor throws a JSONException to the caller. The text "{}" parses but still
     * returns null through the overload above.
     */
    public static Api_KANGAROO_ChatMsgDO deserialize(String jsonstr) throws JSONException {
        if (jsonstr != null && !jsonstr.isEmpty()) {
            return deserialize(new JSONObject(jsonstr));
        }
        return null;
    }
}
