/*
 * Adapts one pulled offline chat record to MessagePacker. Type, subtype, sender and feature are
 * read straight from the record, with 0 or null when there is no record. msgFromType is fixed at
 * MSG_TYPE_OFF_LINE, so the base marks the built ImMessage as a leave message. The message body is
 * built on first request by turning the record into JSON and back into a MessageDate, then cached.
 */
package com.ixrovo.consult.im.msg;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.remote.resp.OfflineChatMessage;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import org.json.JSONException;

public class OffLineMessageMessage extends MessagePacker {

    private OfflineChatMessage offlineChatMessage;

    private MessageBody messageBody;

    public OffLineMessageMessage(OfflineChatMessage offlineChatMessage) {
        this.offlineChatMessage = offlineChatMessage;
    }

    @Override
    public String feature() {
        if (offlineChatMessage != null) {
            return offlineChatMessage.feature;
        }
        return null;
    }

    @Override
    public MessageFeatureMap featureMap() {
        if (!TextUtils.isEmpty(feature())) {
            // Re-parses on every call with a non-empty feature; an empty one returns whatever map
            // is already cached, which may be null.
            featureMap = JsonWrapper.json2Obj(feature(), MessageFeatureMap.class);
        }
        return featureMap;
    }

    @Override
    public int getMessageActType() {
        // isServiceIM reads the cached map, so featureMap() is run first here.
        featureMap();
        if(isServiceIM()){
            // A service message gets act type 4; every other message gets 1, including one with no
            // feature.
            return 4;
        }

        return 1;
    }

    // feature中c5为1时表示服务类消息
    private boolean isServiceIM(){
        if (featureMap == null){
            return false;
        }

        Object obj = featureMap.get("c5");
        if (obj instanceof String) {
            return "1".equals(obj);
        } else if (obj instanceof Double || obj instanceof Float || obj instanceof Integer
                || obj instanceof Long) {
            // Numbers are compared through their text, so Integer 1 ("1") and Double 1.0 ("1.0")
            // both parse to 1.0 and match. A String "1.0" does not match, because strings must
            // equal "1" exactly.
            return 1 == Double.parseDouble(obj.toString());
        }

        return false;
    }

    @Override
    public @Type int msgFromType() {
        return MSG_TYPE_OFF_LINE;
    }

    /**
     * 返回消息发送者的ID，没有数据时返回0
     */
    @Override
    public long msgFromId() {
        if (offlineChatMessage != null) {
            return offlineChatMessage.fromId;
        }
        return 0;
    }

    @Override
    public int messageSubType() {
        if (offlineChatMessage != null) {
            return offlineChatMessage.subType;
        }
        return 0;
    }

    @Override
    public int messageType() {
        if (offlineChatMessage != null) {
            return offlineChatMessage.type;
        }
        return 0;
    }

    private void convertMessageBody() {
        if (offlineChatMessage == null) {
            return;
        }
        messageBody = new MessageBody();
        messageBody.data = new MessageDate();
        // The JSON round trip maps the record's fields onto MessageDate by JSON name.
        messageBody.data = JsonUtil.jsonToBean(JsonUtil.objectToJson(offlineChatMessage), MessageDate.class);
    }


    @Override
    public MessageBody messageBody() throws JSONException {
        // Both body methods share this cache and return null when there is no record.
        if (messageBody == null && offlineChatMessage != null){
            convertMessageBody();
        }
        return messageBody;
    }

    @Override
    public MessageBody optMessageBody() {
        if (messageBody == null && offlineChatMessage != null){
            convertMessageBody();
        }
        return messageBody;
    }

    @Override
    public String toString() {
        return "OffLineMessageMessage{" +
                "offlineChatMessage=" + offlineChatMessage +
                ", messageBody=" + messageBody +
                '}';
    }
}
