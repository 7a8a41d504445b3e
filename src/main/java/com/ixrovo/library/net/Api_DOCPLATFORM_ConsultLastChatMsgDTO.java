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
    public long	badgeCount;
    public String feature;


    public static Api_DOCPLATFORM_ConsultLastChatMsgDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    /**
     * Returns null for null or an empty object. Strings that are absent or JSON null stay null,
     * and absent numbers read as 0.
     */
    public static Api_DOCPLATFORM_ConsultLastChatMsgDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultLastChatMsgDTO obj = null;
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultLastChatMsgDTO();
            if (!jsonObj.isNull("feature")) {
                obj.feature = jsonObj.optString("feature", null);
            }
            // A numeric msgId such as 123 is stored as the string "123".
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
            // A missing type reads as 0, which is also the documented value for 图文. An absent type
            // therefore cannot be told apart from an explicit 0.
            obj.type = jsonObj.optInt("type");
            obj.subType = jsonObj.optInt("subType");
            obj.patientId = jsonObj.optLong("patientId");
            // unReadCount and badgeCount are read independently, and nothing here derives one from
            // the other.
            obj.unReadCount = jsonObj.optLong("unReadCount");
            obj.badgeCount = jsonObj.optLong("badgeCount");
        }
        return obj;
    }

    /**
     * Null strings are omitted, but all numeric fields are always written, so counts of 0 are sent
     * explicitly.
     */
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

        return jsonObj;
    }
}
