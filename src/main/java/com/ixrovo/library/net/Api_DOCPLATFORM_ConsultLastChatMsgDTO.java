/*
 * Holds the last message of a consult with type, patient and count fields, plus a further group of
 * string, int and boolean attributes, all mapped to and from JSON keys of the same name. Strings
 * are read only when present and non-null, and they are left out of the output when null. Ints,
 * longs and booleans default to 0 or false and are always written. The snake_case keys are read
 * and written under exactly the names shown.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最后一条服务消息
 */
public class Api_DOCPLATFORM_ConsultLastChatMsgDTO {

    /**
     * 消息ID，立即发送成功，服务端返回MID
     */
    public String	msgId;
    /**
     * 消息发送方限制，8位，长度为：用户 ID 长度|用户 ID|医生 ID 长度|医生 ID
     */
    public long	fromId;
    /**
     * 消息接收方 ID，同上
     */
    public long	toId;
    /**
     * 发送者头像
     */
    public String	avatar;
    /**
     * 发送姓名
     */
    public String	sendName;
    /**
     * text：0，image：1
     */
    public int	contentType;
    /**
     * 消息内容
     */
    public String	content;
    /**
     * 发送消息时间， 格式为：yyyy-MM-dd HH:mm:ss
     */
    public String	gmtCreate;
    /**
     * 0：图文，1：电话
     */
    public int	type;
    /**
     * 关联用户消息，subType
     */
    public int	subType;
    /**
     * patientId
     */
    public long	patientId;
    /**
     * 未读信息数
     */
    public long	unReadCount;
    /**
     * badgeCount is read apart from unReadCount. Each defaults to 0 when missing, and both are
     * always written.
     */
    public long	badgeCount;
    /**
     * feature is read first in deserialize but written after the counters. Each key is
     * independent, so this order does not matter.
     */
    public String feature;
    /** The patient as the message list shows them: memo, user id as text and domain, avatar, name... */
    public String memo;
    /**
     * These attributes are read with the ternary form, which works the same as the if-guarded
     * reads above: an absent or JSON-null key leaves the field null.
     */
    public String uid;
    public String udomain;
    public String imgurl;
    public String title;
    /**
     * gender is a string here, so a numeric value such as 1 is stored as "1". The consult detail
     * type keeps gender as an int instead.
     */
    public String gender;
    /**
     * status is an int with a 0 default and is always written, so a missing status and 0 look the
     * same.
     */
    public int status;
    /**
     * is_star and is_system_user are read with optBoolean. JSON true/false and the strings
     * "true"/"false" map as expected, and anything else, including 1, gives false.
     */
    public boolean is_star;
    public boolean is_system_user;
    public String owner_tenant_type;
    public String patient_state;


    public static Api_DOCPLATFORM_ConsultLastChatMsgDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultLastChatMsgDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultLastChatMsgDTO obj = null;
        // Null, JSONObject.NULL and an empty object produce null instead of an instance with
        // default values.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultLastChatMsgDTO();
            if (!jsonObj.isNull("feature")) {
                obj.feature = jsonObj.optString("feature", null);
            }
            if (!jsonObj.isNull("msgId")) {
                obj.msgId = jsonObj.optString("msgId", null);
            }
            obj.fromId = jsonObj.optLong("fromId");
            obj.toId = jsonObj.optLong("toId");
            if (!jsonObj.isNull("avatar")) {
                obj.avatar = jsonObj.optString("avatar", null);
            }
            if (!jsonObj.isNull("sendName")) {
                obj.sendName = jsonObj.optString("sendName", null);
            }
            obj.contentType = jsonObj.optInt("contentType");
            if (!jsonObj.isNull("content")) {
                obj.content = jsonObj.optString("content", null);
            }
            if (!jsonObj.isNull("gmtCreate")) {
                obj.gmtCreate = jsonObj.optString("gmtCreate", null);
            }
            obj.type = jsonObj.optInt("type");
            obj.subType = jsonObj.optInt("subType");
            obj.patientId = jsonObj.optLong("patientId");
            // unReadCount is a long, so a fractional value is truncated and a non-numeric one
            // gives 0.
            obj.unReadCount = jsonObj.optLong("unReadCount");
            obj.badgeCount = jsonObj.optLong("badgeCount");
            // When memo is present, optString turns a non-string value into its text.
            obj.memo = jsonObj.isNull("memo") ? null : jsonObj.optString("memo", null);
            obj.uid = jsonObj.isNull("uid") ? null : jsonObj.optString("uid", null);
            obj.udomain = jsonObj.isNull("udomain") ? null : jsonObj.optString("udomain", null);
            obj.imgurl = jsonObj.isNull("imgurl") ? null : jsonObj.optString("imgurl", null);
            obj.title = jsonObj.isNull("title") ? null : jsonObj.optString("title", null);
            obj.gender = jsonObj.isNull("gender") ? null : jsonObj.optString("gender", null);
            obj.status = jsonObj.optInt("status");
            obj.is_star = jsonObj.optBoolean("is_star");
            obj.is_system_user = jsonObj.optBoolean("is_system_user");
            obj.owner_tenant_type = jsonObj.isNull("owner_tenant_type") ? null : jsonObj.optString("owner_tenant_type", null);
            obj.patient_state = jsonObj.isNull("patient_state") ? null : jsonObj.optString("patient_state", null);
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if (this.msgId != null) {
            jsonObj.put("msgId", this.msgId);
        }
        jsonObj.put("fromId", this.fromId);
        jsonObj.put("toId", this.toId);
        if (this.avatar != null) {
            jsonObj.put("avatar", this.avatar);
        }
        if (this.sendName != null) {
            jsonObj.put("sendName", this.sendName);
        }
        jsonObj.put("contentType", this.contentType);
        if (this.content != null) {
            jsonObj.put("content", this.content);
        }
        if (this.gmtCreate != null) {
            jsonObj.put("gmtCreate", this.gmtCreate);
        }
        jsonObj.put("type", this.type);
        jsonObj.put("subType", this.subType);
        jsonObj.put("patientId", this.patientId);
        jsonObj.put("unReadCount", this.unReadCount);
        jsonObj.put("badgeCount", this.badgeCount);
        // feature is left out of the output when null, so a message without it round-trips without
        // the key.
        if (this.feature != null) {
            jsonObj.put("feature", this.feature);
        }
        if (this.memo != null) {
            jsonObj.put("memo", this.memo);
        }
        if (this.uid != null) {
            jsonObj.put("uid", this.uid);
        }
        if (this.udomain != null) {
            jsonObj.put("udomain", this.udomain);
        }
        if (this.imgurl != null) {
            jsonObj.put("imgurl", this.imgurl);
        }
        if (this.title != null) {
            jsonObj.put("title", this.title);
        }
        if (this.gender != null) {
            jsonObj.put("gender", this.gender);
        }
        // status and the two booleans are always written. An object built from JSON without these
        // keys therefore serializes them as 0 and false.
        jsonObj.put("status", this.status);
        jsonObj.put("is_star", this.is_star);
        jsonObj.put("is_system_user", this.is_system_user);
        if (this.owner_tenant_type != null) {
            jsonObj.put("owner_tenant_type", this.owner_tenant_type);
        }
        if (this.patient_state != null) {
            jsonObj.put("patient_state", this.patient_state);
        }

        return jsonObj;
    }
}
